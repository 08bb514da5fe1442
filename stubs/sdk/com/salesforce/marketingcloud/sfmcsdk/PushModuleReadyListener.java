// Stand-in for the Salesforce Marketing Cloud SDK (not served here): the block given to SFMCSdk.mp.
package com.salesforce.marketingcloud.sfmcsdk;

public interface PushModuleReadyListener {
    void ready(PushModuleInterface pushModule);
}
