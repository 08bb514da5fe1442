// Stand-in for the evdedex messaging SDK (not served here): what EvdeDex.initialize needs: the brand
// (account) id, the app id and the callback told the outcome.
package com.evdedex.infra;

import com.evdedex.infra.callbacks.InitEvdeDexCallBack;

public class InitEvdeDexProperties {
    private final String brandId;
    private final String appId;
    private final InitEvdeDexCallBack initCallBack;

    public InitEvdeDexProperties(String brandId, String appId, InitEvdeDexCallBack initCallBack) {
        this.brandId = brandId;
        this.appId = appId;
        this.initCallBack = initCallBack;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getAppId() {
        return appId;
    }

    public InitEvdeDexCallBack getInitCallBack() {
        return initCallBack;
    }
}
