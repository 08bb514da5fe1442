/*
 * A named landing page with a featured image and titled links; its equality check and activity
 * test both depend on the name.
 */
package com.belmetec.mobile.restful.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class LandingPage {
    private String name = "";
    private String featuredImageURL = "";
    private List<TitledLink> links = new ArrayList<>();

    /**
     * Active only when name is neither null nor empty, as TextUtils.isEmpty decides.
     */
    public boolean isActive(){
        return !TextUtils.isEmpty(this.name);
    }

    /**
     * Hashes the name alone, which stays consistent with equals because equal pages always share a
     * name.
     */
    @Override
    public int hashCode() {
        return this.name == null ? 0 : this.name.hashCode();
    }

    /**
     * Two pages match when their names are equal (two nulls match), their image URLs are equal and
     * their link lists have the same size; the links themselves are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null || !(obj instanceof LandingPage))
            return false;
        LandingPage instance = (LandingPage)obj;
        if(!TextUtils.equals(this.name, instance.name))
            return false;
        if(!this.featuredImageURL.equals(instance.featuredImageURL))
            return false;
        return this.links.size() == instance.links.size();
    }

    public String getFeaturedImageURL() {
        return featuredImageURL;
    }

    public List<TitledLink> getLinks() {
        return links;
    }

    /**
     * Returns the fixed text Chain in place of a null name, so callers never receive null here.
     */
    public String getName() {
        if(name == null)
            return "Chain";
        return name;
    }
}
