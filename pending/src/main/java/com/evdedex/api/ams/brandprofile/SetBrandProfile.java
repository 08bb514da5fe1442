/*
 * Sends a brand profile held in a GetBrandProfile.Response.Body back as a set request. The
 * constructor keeps a reference to the given Body. toJson copies its fields into the inherited
 * body under the key constants declared here, then attaches that body under "body".
 */
package com.evdedex.api.ams.brandprofile;

import com.evdedex.api.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Set brand profile in the CM
 */
public class SetBrandProfile extends AbstractRequest {

    public static final String BRAND_ID = "brandId";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String CATEGORY = "category";
    public static final String DATE_JOINED = "dateJoined";
    public static final String LAST_UPDATED = "lastUpdated";
    public static final String LOGO_IMG = "logoImg";
    public static final String BACKGROUND_IMG = "backgroundImg";
    public static final String DEFAULT_TT_RS = "defaultTTRs";
    public static final String DELAY = "delay";
    public static final String SKILL_IDS = "SkillIds";

    /**
     * The default instance is replaced by the constructor argument. Because toJson reads the
     * fields only when it runs, later changes to the passed Body are reflected in the message.
     */
    public GetBrandProfile.Response.Body _innerBody = new GetBrandProfile.Response.Body();

    /**
     * A null inner makes toJson throw NullPointerException on its first field access.
     */
    public SetBrandProfile(GetBrandProfile.Response.Body inner) {
        _innerBody = inner;
    }

    @Override
    protected void toJson(JSONObject json) throws JSONException {

        body.put(BRAND_ID, _innerBody.brandId);

        body.put(NAME, _innerBody.name);

        body.put(DESCRIPTION, _innerBody.description);

        body.put(CATEGORY, _innerBody.category);

        body.put(DATE_JOINED, _innerBody.dateJoined);

        body.put(LAST_UPDATED, _innerBody.lastUpdated);

        body.put(LOGO_IMG, _innerBody.logoImg);

        body.put(BACKGROUND_IMG, _innerBody.backgroundImg);

        body.put(SKILL_IDS, _innerBody.SkillIds);

        body.put(DEFAULT_TT_RS, _innerBody.defaultTTRs);

        body.put(DELAY, _innerBody.delay);

        json.put("body", body);
    }

    @Override
    public String getMessageType() {

        return ".ams.brandprofile.SetBrandProfile";
    }
}
