/*
 * Builds the request a consumer sends to open a conversation with a brand. toJson nests two
 * objects in the inherited body. One carries the app id; the other carries a fixed context type
 * and the language from LanguageUtils. It then adds the TTR type, the brand and the skill.
 */
package com.evdedex.api.ams.cm;

import android.text.TextUtils;

import com.evdedex.api.ams.cm.types.RequestConversation;
import com.evdedex.api.ams.types.TTRType;
import com.evdedex.infra.utils.LanguageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumerRequestConversation extends RequestConversation {

    public TTRType ttrType;
    public String skillId;
    public String appId;
    public String brandId;

    private static final String CONVERSATION_CONTEXT = "MobileAppContext";
    private static final String CONVERSATION_CONTEXT_KEY = "conversationContext";

    private static final String APP_ID = "APP_ID";
    private static final String TTR_DEF_NAME = "ttrDefName";
    private static final String BRAND_ID = "brandId";
    private static final String CONTEXT = "context";
    private static final String SKILL_ID = "skillId";
    private static final String LANG = "lang";

    public ConsumerRequestConversation(String appId, TTRType ttrType, String brandId, String skillId) {
        this.ttrType = ttrType;
        this.appId = appId;
        this.brandId = brandId;
        this.skillId = skillId;
    }

    @Override
    protected void toJson(JSONObject json) throws JSONException {

        JSONObject context = new JSONObject();
        context.put(APP_ID, this.appId);

        final JSONObject contextObj = new JSONObject();
        contextObj.put("type", CONVERSATION_CONTEXT);
        contextObj.put(LANG, LanguageUtils.getLocale(null, null));

        body.put(CONVERSATION_CONTEXT_KEY, contextObj);
        body.put(CONTEXT, context);
        // Sends the enum constant's name; a null ttrType throws NullPointerException here.
        body.put(TTR_DEF_NAME, this.ttrType.name());
        body.put(BRAND_ID, this.brandId);

        // A null or empty skillId is sent as the number -1, not as a string. For example, ""
        // becomes -1 and "12" stays "12".
        if (TextUtils.isEmpty(skillId)) {
            body.put(SKILL_ID, -1);
        } else {
            body.put(SKILL_ID, skillId);
        }

        json.put("body", body);
    }

    @Override
    public String getMessageType() {
        return ".ams.cm.ConsumerRequestConversation";
    }
}
