// Stand-in for the Salesforce Marketing Cloud SDK (not served here): the block given to
// SFMCSdk.requestSdk.
package com.salesforce.marketingcloud.sfmcsdk;

public interface SFMCSdkReadyListener {
    void ready(SFMCSdk sdk);
}
