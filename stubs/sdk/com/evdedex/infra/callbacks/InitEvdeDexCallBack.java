// Stand-in for the evdedex messaging SDK (not served here): told how EvdeDex.initialize ended.
package com.evdedex.infra.callbacks;

public interface InitEvdeDexCallBack {
    void onInitSucceed();

    void onInitFailed(Exception e);
}
