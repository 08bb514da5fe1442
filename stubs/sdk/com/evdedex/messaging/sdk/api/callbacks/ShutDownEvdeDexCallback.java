// Stand-in for the evdedex messaging SDK (not served here): told how EvdeDex.shutDown ended.
package com.evdedex.messaging.sdk.api.callbacks;

public interface ShutDownEvdeDexCallback {
    void onShutdownSucceed();

    void onShutdownFailed();
}
