// Stand-in for the Salesforce Marketing Cloud SDK (not served here): the push (MobilePush) module as
// handed to the SFMCSdk.mp block.
package com.salesforce.marketingcloud.sfmcsdk;

import com.salesforce.marketingcloud.messages.push.PushMessageManager;

public interface PushModuleInterface {
    PushMessageManager getPushMessageManager();

    ModuleIdentity getModuleIdentity();
}
