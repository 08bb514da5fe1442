/*
 * Bundles image URLs, manufacturer and model IDs and a qualifiers object. The full constructor
 * takes the manufacturer before the model and stores the given list and qualifiers references as
 * passed.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;
import java.util.List;

public class KuznichRequest {
    private List<String> imageURLs = new ArrayList<>();
    private String modelID = "";
    private String manufacturerID = "";
    private KuznichQualifiers qualifiers = new KuznichQualifiers();
    public KuznichRequest(){}
    public KuznichRequest(List<String> urls, String mfr, String model, KuznichQualifiers quals){
        imageURLs = urls;
        manufacturerID = mfr;
        modelID = model;
        qualifiers = quals;
    }
}
