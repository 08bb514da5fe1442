// Stand-in for the Salesforce Marketing Cloud SDK (not served here): the SDK entry point. The app
// never configures the SDK, so the stand-in is always ready: requestSdk hands the one in-process
// instance to the block at once, on the calling thread. It keeps the state the app sets: the
// profile id (contact key) through identity, and push on/off and handled pushes through the push
// module. Nothing is sent over a network.
package com.salesforce.marketingcloud.sfmcsdk;

import com.salesforce.marketingcloud.messages.push.PushMessageManager;

public final class SFMCSdk {
    private static final SFMCSdk INSTANCE = new SFMCSdk();

    private final ModuleIdentity pushModuleIdentity = new ModuleIdentity();
    private final Identity identity = new Identity(pushModuleIdentity);
    private final PushMessageManager pushMessageManager = new PushMessageManager();
    private final PushModuleInterface pushModule = new PushModuleInterface() {
        @Override
        public PushMessageManager getPushMessageManager() {
            return pushMessageManager;
        }

        @Override
        public ModuleIdentity getModuleIdentity() {
            return pushModuleIdentity;
        }
    };

    private SFMCSdk() {
    }

    public static void requestSdk(SFMCSdkReadyListener listener) {
        listener.ready(INSTANCE);
    }

    public Identity getIdentity() {
        return identity;
    }

    /** Hands the push (MobilePush) module to the block at once. */
    public void mp(PushModuleReadyListener listener) {
        listener.ready(pushModule);
    }
}
