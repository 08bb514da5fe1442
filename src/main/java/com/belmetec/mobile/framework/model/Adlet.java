/*
 * Holds ad content tied to a manufacturer and model ID: an inline ad plus PLP and PDP sections,
 * each with a title, description, image and accessories label. The PLP and PDP sections also carry
 * register-equipment and authorized-service links. The flat getters reach straight into these
 * nested objects, and isAdValid checks the whole tree through the inner classes' isValid methods.
 * simulate fills part of the object with fixed demo content.
 */
package com.belmetec.mobile.framework.model;

public class Adlet {
    String manufacturerID;
    String modelID;
    Integer accessoriesCount;
    boolean accessoriesEnabled = false;
    NonInlineAd plpAd;
    NonInlineAd pdpAd;
    InlineAd inlineAd;
    boolean AVOID_CLOUDFLARE_FOR_FRYMASTER = false;

    public boolean isAdValid(){
        // Needs inlineAd, plpAd and pdpAd to be set. Returns true only when every string in them,
        // and every link in the two non-inline sections, is non-null.
        return inlineAd.isValid() && plpAd.isValid() && pdpAd.isValid();
    }
    public String getPLPAccessoriesTitle(){
        return plpAd.accessoriesLabel;
    }
    public String getPLPAdTitle(){return plpAd.title;}
    /**
     * Like the other section getters, this dereferences plpAd, externalURLs and the link with no
     * null checks. It needs that whole chain to be non-null, which isAdValid returning true
     * guarantees.
     */
    public String getPLPRegisterEquipmentTitle(){return plpAd.externalURLs.registerEquipmentURL.title; }
    public String getPLPRegisterEquipmentURL(){return plpAd.externalURLs.registerEquipmentURL.url; }
    public String getPLPAuthorizedServiceTitle(){return plpAd.externalURLs.authorizedServiceURL.title; }
    public String getPLPAuthorizedServiceURL(){return plpAd.externalURLs.authorizedServiceURL.url; }
    public String getPDPAccessoriesTitle(){
        return pdpAd.accessoriesLabel;
    }
    public String getPDPAdTitle(){return pdpAd.title;}
    public String getPDPAdDescription(){return pdpAd.description;}
    public String getPDPRegisterEquipmentTitle(){return pdpAd.externalURLs.registerEquipmentURL.title; }
    public String getPDPRegisterEquipmentURL(){return pdpAd.externalURLs.registerEquipmentURL.url; }
    public String getPDPAuthorizedServiceTitle(){return pdpAd.externalURLs.authorizedServiceURL.title; }
    public String getPDPAuthorizedServiceURL(){return pdpAd.externalURLs.authorizedServiceURL.url; }
    public String getAdDescription(){
        return inlineAd.description;
    }
    public String getAdThumbnailImage(){
        return inlineAd.imageURL;
    }
    public String getPLPBrandLogoImage(){
        return plpAd.imageURL;
    }
    public String getPDPBrandLogoImage(){
        return pdpAd.imageURL;
    }
    public String getAdTitle(){
        return inlineAd.title;
    }
    public Integer getAccessoriesCount(){
            // A count that was never set reads as 0, so hasAccessories stays false until a
            // positive count is present.
            return accessoriesCount == null ? 0 : accessoriesCount;
    }
    public boolean hasAccessories(){
        return getAccessoriesCount() > 0;
    }
    public void simulate(){

        // Sets one accessory and fills plpAd and inlineAd with fixed demo text and links; pdpAd is
        // left as it was, so isAdValid still depends on it.
        accessoriesCount = new Integer(1);

        plpAd = new NonInlineAd();
        plpAd.accessoriesLabel = "Shop Accessories";
        plpAd.description = "Find yer stuff using our stuff.  Real good stuff";
        plpAd.imageURL = "https://s.yimg.com/rz/p/yahoo_homepage_en-US_s_f_p_bestfit_homepage.png";
        plpAd.title = "Demo Warehouse";
        plpAd.externalURLs = new ExternalURLs();
        plpAd.externalURLs.authorizedServiceURL = new AdLinks();
        plpAd.externalURLs.registerEquipmentURL = new AdLinks();
        plpAd.externalURLs.registerEquipmentURL.title = "Register Equipment";
        plpAd.externalURLs.authorizedServiceURL.title = "Find Authorized Service";
        plpAd.externalURLs.authorizedServiceURL.url = "www.yahoo.com";
        plpAd.externalURLs.registerEquipmentURL.url = "www.yahoo.com";


        inlineAd = new InlineAd();
        inlineAd.accessoriesLabel = "Shop Accessories";
        inlineAd.description = "Find yer stuff using our stuff.  Real good stuff";
        inlineAd.title = "Demo Warehouse";
        inlineAd.imageURL = "https://s.yimg.com/rz/p/yahoo_homepage_en-US_s_f_p_bestfit_homepage.png";


    }

    public String getManufacturerID() {
        return manufacturerID;
    }

    public String getModelID() {
        return modelID;
    }

    public boolean isAccessoriesEnabled() {
        return accessoriesEnabled;
    }

    class NonInlineAd{
        String title;
        String accessoriesLabel;
        String description;
        String imageURL;
        ExternalURLs externalURLs;

    public boolean isValid(){
        // All five fields must be non-null before externalURLs is dereferenced on the next test.
        if (!(accessoriesLabel != null &&
                description != null &&
                externalURLs != null &&
                imageURL != null &&
                title != null)) return false;
        if (!externalURLs.isValid())
            return false;
        return true;
    }
    }

    class InlineAd{
        String title;
        String description;
        String imageURL;
        String accessoriesLabel;

        public boolean isValid(){
            // Only null fails; empty strings count as valid.
            return (accessoriesLabel != null &&
                    description != null &&
                    imageURL != null &&
                    title != null);
        }
    }

    class ExternalURLs{
        AdLinks registerEquipmentURL;
        AdLinks authorizedServiceURL;

        public boolean isValid(){
            // The null checks come first, so the short-circuited isValid calls after them never
            // run on a null link.
            return (authorizedServiceURL != null &&
                    registerEquipmentURL != null &&
                    authorizedServiceURL.isValid() &&
                    registerEquipmentURL.isValid());
        }
    }

    class AdLinks{
        String title;
        String url;

        public boolean isValid(){
            // A link is valid with any non-null title and url, including empty ones.
            return (title != null &&
                    url != null);
        }
    }

}
