// Stand-in for the evdedex messaging SDK (not served here): internal to the stand-in, not SDK API.
// The one in-process conversation shared by EvdeDex (which initialises it and feeds it pushes) and
// ConversationActivity (which shows it and adds what the consumer sends): init state, brand, consumer
// profile, messages, unread count, the agent last heard from, and the urgent flag.
package com.evdedex.infra.messaging_ui;

import android.os.Handler;
import android.os.Looper;

import com.evdedex.messaging.sdk.api.model.ConsumerProfile;

import java.util.ArrayList;
import java.util.List;

public final class ConversationStore {
    public static final class Message {
        public final String sender;
        public final String text;
        public final boolean fromConsumer;

        Message(String sender, String text, boolean fromConsumer) {
            this.sender = sender;
            this.text = text;
            this.fromConsumer = fromConsumer;
        }
    }

    private static boolean initialized;
    private static String brandId = "";
    private static String appId = "";
    private static ConsumerProfile profile;
    private static final List<Message> messages = new ArrayList<>();
    private static int unreadCount;
    private static String agentNickName;
    private static boolean urgent;
    private static String pushToken;
    private static Runnable observer;   // the visible conversation screen, if any

    private ConversationStore() {
    }

    public static synchronized void initialize(String brand, String app) {
        initialized = true;
        brandId = brand;
        appId = app;
    }

    public static synchronized void shutDown() {
        initialized = false;
        pushToken = null;
    }

    public static synchronized void setPushToken(String token) {
        pushToken = token;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized String getBrandId() {
        return brandId;
    }

    public static synchronized void setProfile(ConsumerProfile p) {
        profile = p;
    }

    public static synchronized String getAgentNickName() {
        return agentNickName;
    }

    /** A push from the agent: "Anna: Hello" is Hello from Anna; with no colon the sender is unknown. */
    public static void addIncoming(String pushText) {
        String sender = "";
        String text = pushText.trim();
        int idx = text.indexOf(':');
        if (idx > 0) {
            sender = text.substring(0, idx).trim();
            text = text.substring(idx + 1).trim();
        }
        synchronized (ConversationStore.class) {
            if (!sender.isEmpty()) {
                agentNickName = sender;
            }
            messages.add(new Message(sender.isEmpty() ? "Agent" : sender, text, false));
            if (observer == null) {
                unreadCount++;
            }
        }
        notifyObserver();
    }

    public static void addFromConsumer(String text) {
        synchronized (ConversationStore.class) {
            String name = profile == null || profile.getFirstName().isEmpty() ? "Me" : profile.getFirstName();
            messages.add(new Message(name, text, true));
        }
        notifyObserver();
    }

    public static void addNotice(String text) {
        synchronized (ConversationStore.class) {
            messages.add(new Message("", text, false));
        }
        notifyObserver();
    }

    public static synchronized List<Message> getMessages() {
        return new ArrayList<>(messages);
    }

    public static synchronized int getUnreadCount() {
        return unreadCount;
    }

    public static synchronized void markAllRead() {
        unreadCount = 0;
    }

    public static synchronized boolean isUrgent() {
        return urgent;
    }

    public static synchronized void setUrgent(boolean value) {
        urgent = value;
    }

    static synchronized void setObserver(Runnable r) {
        observer = r;
    }

    private static void notifyObserver() {
        final Runnable r;
        synchronized (ConversationStore.class) {
            r = observer;
        }
        if (r != null) {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
