// Stand-in for the evdedex messaging SDK (not served here): the SDK entry point. It keeps one local
// conversation (ConversationStore) and contacts no server: initialize checks and records the brand
// and app ids, then reports on the main looper; showConversation opens the app's conversation
// screen (the manifest-declared subclass of ConversationActivity); handlePushMessage adds a chat
// push's "message" to the conversation and counts it unread; checkAgentID reports the agent named by
// the last push ("Name: text"), or null when no agent has written yet.
package com.evdedex.messaging.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.evdedex.infra.ConversationViewParams;
import com.evdedex.infra.ICallback;
import com.evdedex.infra.InitEvdeDexProperties;
import com.evdedex.infra.auth.LPAuthenticationParams;
import com.evdedex.infra.callbacks.InitEvdeDexCallBack;
import com.evdedex.infra.messaging_ui.ConversationActivity;
import com.evdedex.infra.messaging_ui.ConversationStore;
import com.evdedex.messaging.model.AgentData;
import com.evdedex.messaging.sdk.api.callbacks.ShutDownEvdeDexCallback;
import com.evdedex.messaging.sdk.api.model.ConsumerProfile;

import java.util.Map;

public final class EvdeDex {
    private static final String TAG = "EvdeDex";

    private EvdeDex() {
    }

    public static void initialize(Context context, InitEvdeDexProperties properties) {
        final InitEvdeDexCallBack callback = properties.getInitCallBack();
        final String brandId = properties.getBrandId();
        final String appId = properties.getAppId();
        if (TextUtils.isEmpty(brandId) || TextUtils.isEmpty(appId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onInitFailed(new IllegalArgumentException("A brand id and an app id are required"));
                    }
                }
            });
            return;
        }
        ConversationStore.initialize(brandId, appId);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onInitSucceed();
                }
            }
        });
    }

    /** Opens the conversation screen; false when the SDK is not initialised. */
    public static boolean showConversation(Activity activity, LPAuthenticationParams authParams, ConversationViewParams viewParams) {
        if (!ConversationStore.isInitialized()) {
            Log.w(TAG, "showConversation before initialize");
            return false;
        }
        Intent intent = new Intent(activity, conversationActivityClass(activity));
        intent.putExtra("brand_id", ConversationStore.getBrandId());
        intent.putExtra("auth_key", authParams == null ? new LPAuthenticationParams() : authParams);
        intent.putExtra("view_params", viewParams == null ? new ConversationViewParams(false) : viewParams);
        intent.putExtra("read_only", viewParams != null && viewParams.isReadOnly());
        activity.startActivity(intent);
        return true;
    }

    /**
     * Takes a chat push: its "message" joins the conversation and counts as unread until the
     * conversation screen is shown. The stand-in posts no notification of its own, whatever
     * showNotification says.
     */
    public static void handlePushMessage(Context context, Map<String, String> data, String brandId, boolean showNotification) {
        if (data == null || TextUtils.isEmpty(brandId)) {
            return;
        }
        String message = data.get("message");
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ConversationStore.addIncoming(message);
    }

    /** Registers this device's push token for the brand's conversations; kept until shutDown. */
    public static void registerPusher(String brandId, String appId, String pushToken) {
        ConversationStore.setPushToken(TextUtils.isEmpty(brandId) || TextUtils.isEmpty(appId) ? null : pushToken);
    }

    public static void setUserProfile(ConsumerProfile profile) {
        ConversationStore.setProfile(profile);
    }

    public static void checkAgentID(final ICallback<AgentData, Exception> callback) {
        final boolean initialized = ConversationStore.isInitialized();
        final String nickName = ConversationStore.getAgentNickName();
        post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    callback.onError(new IllegalStateException("EvdeDex is not initialized"));
                } else {
                    callback.onSuccess(nickName == null ? null : new AgentData(nickName));
                }
            }
        });
    }

    public static void shutDown(final ShutDownEvdeDexCallback callback) {
        ConversationStore.shutDown();
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onShutdownSucceed();
                }
            }
        });
    }

    /** The app's own subclass of ConversationActivity from its manifest, else the SDK screen. */
    private static Class<?> conversationActivityClass(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo ai : info.activities) {
                    try {
                        Class<?> c = Class.forName(ai.name, false, context.getClassLoader());
                        if (ConversationActivity.class.isAssignableFrom(c)) {
                            return c;
                        }
                    } catch (ClassNotFoundException ignored) {
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return ConversationActivity.class;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
