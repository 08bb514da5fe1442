/*
 * Wraps the EvdeDex chat SDK for the app. initLiveChat initializes the SDK once, then sets the
 * user profile, fetches agent data and opens LiveChatActivity. handlePush and refreshNotifications
 * keep a ChatNotification in default SharedPreferences as JSON. They raise one system notification
 * through LiveEngageNotificationHandler, showing either the latest message or a message count.
 * isInitialized and the asynchronously filled agent are shared, mutable state across these calls.
 */
package com.belmetec.mobile.framework.live_engage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.evdedex.infra.ConversationViewParams;
import com.evdedex.infra.ICallback;
import com.evdedex.infra.InitEvdeDexProperties;
import com.evdedex.infra.auth.LPAuthenticationParams;
import com.evdedex.infra.callbacks.InitEvdeDexCallBack;
import com.evdedex.messaging.model.AgentData;
import com.evdedex.messaging.sdk.api.EvdeDex;
import com.evdedex.messaging.sdk.api.callbacks.ShutDownEvdeDexCallback;
import com.evdedex.messaging.sdk.api.model.ConsumerProfile;
import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.gcm.LiveChatRegistrationService;
import com.belmetec.mobile.framework.services_config.ConfigInterfaces;
import com.belmetec.mobile.framework.services_config.ConfigMngr;
import com.belmetec.mobile.framework.shared.Constants;

import java.util.Map;

/**
 * Singleton over the EvdeDex SDK. Chat config is read once, when the instance is created.
 */
public class LiveEngageMngr
{

    private boolean isInitialized = false;
    /**
     * Chat config is fetched when the singleton is created, so later config changes are not seen
     * by this instance.
     */
    private final ConfigInterfaces.Chat config = ConfigMngr.getInstance().getChatConfig();

    private static LiveEngageMngr singleton;

    private AgentData agent;
    
    private LiveEngageMngr()
    {

    }

    public synchronized static LiveEngageMngr getInstance()
    {
        if (singleton == null)
        {
            singleton = new LiveEngageMngr();
        }

        return singleton;
    }

    private void openActivity(Activity activity)
    {
        LPAuthenticationParams params = new LPAuthenticationParams();
        params.setAuthKey("");
        ConversationViewParams viewParams = new ConversationViewParams(false);
        EvdeDex.showConversation(activity, params, viewParams);
    }

    /**
     * Starts LiveChatActivity with the brand id, an empty auth key and non-read-only view params
     * as extras. It always returns true.
     */
    public boolean showConversation(Activity activity)
    {
        LPAuthenticationParams params;
        ConversationViewParams viewParams;
        Intent intent = new Intent(activity, LiveChatActivity.class);
        intent.putExtra("brand_id", config.getBrandId());
        params = new LPAuthenticationParams();
        params.setAuthKey("");
        viewParams = new ConversationViewParams(false);
        intent.putExtra("auth_key", params);
        intent.putExtra("view_params", viewParams);
        intent.putExtra("read_only", false);
        activity.startActivity(intent);

        return true;
    }

    public static final String BRAND_ID_KEY = "brand_id";

    /**
     * Gives a fresh ChatNotification when nothing has been stored. Otherwise it rebuilds the
     * stored JSON.
     */
    public ChatNotification getChatNotificationData(@NonNull final Context context)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = prefs.getString("chatNotificationData", "");

        if (TextUtils.isEmpty(json))
            return new ChatNotification();

        Gson gson = new Gson();

        return gson.fromJson(json, ChatNotification.class);
    }

    public void setChatNotificationData(@NonNull final Context context, @NonNull ChatNotification data)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(data);
        editor.putString("chatNotificationData", json);
        // commit() writes synchronously, so a getChatNotificationData call right after sees the
        // new value.
        editor.commit();
    }

    private static final String NOTIFICATION_DATA_KEY = "message";

    /**
     * A push without a "message" entry is ignored. Otherwise the stored count grows by one and the
     * text is saved before the SDK gets the push and the notification is shown.
     */
    public void handlePush(@NonNull final Context context, @Nullable final Class<?> startActivity, @NonNull Map<String, String> data)
    {
        String message = data.get(NOTIFICATION_DATA_KEY);

        if (TextUtils.isEmpty(message))
            return;

        ChatNotification chatNotificationData = getChatNotificationData(context);
        chatNotificationData.message = message;
        chatNotificationData.count++;
        setChatNotificationData(context, chatNotificationData);

        EvdeDex.handlePushMessage(context, data, config.getBrandId(), false);
        
        sendNotification(context, startActivity, chatNotificationData);
    }

    /**
     * Shows the notification again from stored data, only while the count is above zero.
     */
    public void refreshNotifications(@NonNull final Context context, @Nullable final Class<?> startActivity)
    {
        ChatNotification chatNotificationData = getChatNotificationData(context);

        if (chatNotificationData.count > 0)
            sendNotification(context, startActivity, chatNotificationData);
    }

    private void sendNotification(@NonNull final Context context, @Nullable final Class<?> startActivity, @NonNull ChatNotification data)
    {
        String message = data.message;
        String source = "";

        if (!TextUtils.isEmpty(message))
        {
            // The text before the first colon becomes the title and the rest the body. For
            // example, "Agent: Hello there" gives the title "Agent" and the body "Hello there".
            // With no colon the title stays empty.
            int idx = message.indexOf(":");

            if (idx != -1)
            {
                source = message.substring(0, idx).trim();
                message = message.substring(idx + 1, message.length()).trim();
            }
        }

        // Once more than one message is pending, the body reads like "3 Messages" instead of the
        // latest text.
        LiveEngageNotificationHandler notificationBuilder = new LiveEngageNotificationHandler(config.getBrandId(), context, startActivity, source, (data.count > 1) ? Integer.toString(data.count) + " Messages" : message);
        notificationBuilder.setIconResourceId(R.drawable.ic_box_notification);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.showNotification();
    }

    private void setUserProfileInfo(ConsumerProfile user)
    {
        EvdeDex.setUserProfile(user);
    }

    private void fetchAgentDetails()
    {
        // The agent is filled in asynchronously on success, so getAgentName may return an empty
        // string until this callback runs. Errors leave the previous value.
        EvdeDex.checkAgentID(new ICallback<AgentData, Exception>()
        {
            @Override
            public void onSuccess(AgentData agentData)
            {
                agent = agentData;
            }

            @Override
            public void onError(Exception e)
            {

            }
        });

    }

    /**
     * If the SDK is already initialized, this acts at once. Otherwise it shows a busy indicator
     * and initializes asynchronously. On success it marks the manager initialized, starts
     * LiveChatRegistrationService, then runs the same three steps. On failure it only dismisses
     * the indicator.
     */
    public void initLiveChat(final Activity activity, final ConsumerProfile profile)
    {
        if (isInitialized == true)
        {
            fetchAgentDetails();
            setUserProfileInfo(profile);
            showConversation(activity);
        } else
        {
            ProgressMngr progressMngr = ProgressMngr.getInstance(activity);
            if (progressMngr != null)
                progressMngr.busy.show();

            EvdeDex.initialize(activity, new InitEvdeDexProperties( config.getBrandId(), config.getAppId(), new InitEvdeDexCallBack()
            {
                @Override
                public void onInitSucceed()
                {
                    isInitialized = true;

                    ProgressMngr progressMngr = ProgressMngr.getInstance(activity);
                    if (progressMngr != null)
                    {
                        progressMngr.busy.dismiss();
                    }

                    Intent liveChatServiceIntent = new Intent(activity, LiveChatRegistrationService.class);
                    activity.startService(liveChatServiceIntent);
                    fetchAgentDetails();
                    setUserProfileInfo(profile);
                    showConversation(activity);
                }

                @Override
                public void onInitFailed(Exception e)
                {

                    ProgressMngr progressMngr = ProgressMngr.getInstance(activity);
                    if (progressMngr != null)
                    {
                        progressMngr.busy.dismiss();
                    }

                    // todo -  Handle error.  Don't call showConversation()
                }
            }));

        }
        getAgentName();
    }

    @NonNull
    public String getAgentName()
    {
        // Returns the empty constant when no agent has been fetched or the nickname is empty.
        return agent == null || TextUtils.isEmpty(agent.mNickName) ? Constants.EMPTY_STRING : agent.mNickName;
    }

    public void destroy() {
        EvdeDex.shutDown(new ShutDownEvdeDexCallback() {
            @Override
            public void onShutdownFailed() {
            }

            @Override
            public void onShutdownSucceed() {
            }
        });
        // The flag is cleared right away, without waiting for the shutdown callback, so the next
        // initLiveChat initializes the SDK again.
        isInitialized = false;
    }
}
