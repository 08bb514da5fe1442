/*
 * Holds relative endpoint paths as compile-time String constants. UploadSessionManager posts to
 * IMAGE, so these paths resolve against whatever base URL the Retrofit instance using them was
 * built with.
 */
package com.belmetec.mobile.webservices.restful.api;

public interface Api {
    String MANUFACTURERPARTS = "mfrparts";
    String DOCS = "docs";

    //Parts
    String PART_CATEGORIES = "partcategory";
    String PARTS = "parts";
    String USER_PUSHREAD = "user/pushread";
    String USER_LOGOUT = "user/logout";
    String USER_LOGIN = "user/login";
    String CHAIN_EQUIPMENT_CATEGORIES = "equipmentcategory";
    /**
     * Same value as MANUFACTURERS, and CHAIN_MODELS equals MODELS, so either name reaches the same
     * path.
     */
    String CHAIN_MANUFACTURERS = "mfrs";
    String CHAIN_MODELS = "models";
    String ORDERHISTORY = "orderhistory";
    String SUPPLIES_CATEGORIES = "supplyCategories";
    String SUPPLIES = "supplies";
    String PARTSCAN = "partscan";
    String DIAGRAMINFO = "diagraminfo";
    String QLIK_DISCOVERY = "discovery";
    String CART = "cart";
    String IMAGE = "image";
    String MANUFACTURERS = "mfrs";
    String MODELS = "models";
    /**
     * Brace segments are template placeholders that the request must fill before it is sent.
     */
    String DEVICE = "device/{platformID}/{uniqueID}/{pushToken}";
    String APP_ADDTOCART = "app/addtocart";
    String APP_CARTSTATUS = "app/cartstatus";
    String APP_REMOVEFROMCART = "app/removefromcart";
    String APP_UPDATEQTY = "app/updateqty";
    String PARTASSIST = "partassist/{partAssistID}";
    String PARTASSIST_HISTORY = "partassist/history";



}
