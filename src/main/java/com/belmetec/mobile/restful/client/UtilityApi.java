/*
 * Asks the service for upgrade information for a platform and app version, and for maintenance
 * information, each asynchronously. Each getter builds a fresh RestHttpClient, enqueues its call
 * and passes the result to a listener through a callback built here. Upgrade callbacks check
 * bListenerReady when they fire, so setListenerReady(false) mutes a pending upgrade reply, and the
 * next getUpgradeInfo sets it true again. Maintenance callbacks ignore the flag. A failed, non-2xx
 * or empty reply becomes a neutral value: UpgradeType.None with a null message, or a null
 * MaintenanceInfo.
 */
package com.belmetec.mobile.restful.client;

import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.restful.model.MaintenanceInfo;
import com.belmetec.mobile.restful.model.UpgradeInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public class UtilityApi {
    /**
     * Read by the upgrade callback when the reply is delivered, not when the request is sent.
     */
    private boolean bListenerReady;
    private final String url = RestServicesManager.getInstance().getUrl();
    private RestHttpClient httpClient;
    /**
     * Overwritten by each getter, so it refers only to the most recent call.
     */
    private Call request;

    public void getUpgradeInfo(String platform, String appVersion, UpgradeListener listener)
    {
        // Re-arms delivery so that a listener muted by setListenerReady(false) still receives this
        // reply.
        bListenerReady = true;
        httpClient = new RestHttpClient(url);
        request = httpClient.create(IGetUpgradeInformation.class).getUpgradeInfo(platform, appVersion);
        request.enqueue(createUpgradeInfoCallback(this, listener));
    }

    public void getMaintenanceInfo(MaintenanceInfoListener listener)
    {
        httpClient = new RestHttpClient(url);
        request = httpClient.create(IGetMaintenanceInformation.class).getMaintenanceInfo();
        request.enqueue(createMaintenanceInfoCallback(this, listener));
    }

    /**
     * Setting false before an upgrade reply arrives drops that reply entirely; maintenance replies
     * are unaffected.
     */
    public void setListenerReady(boolean ready)
    {
        bListenerReady = ready;
    }

    private interface IGetUpgradeInformation {
        @GET(API_UPGRADE_INFO) @Headers("Accept: application/json")
        Call<UpgradeInfo> getUpgradeInfo(@Query("platform") String platform, @Query("currentVersion") String appVersion);
    }

    private interface IGetMaintenanceInformation {
        @GET(API_MAINTENANCE_INFO) @Headers("Accept: application/json")
        Call<MaintenanceInfo> getMaintenanceInfo();
    }

    /**
     * Produces exactly one onReceiveUpgradeInfo call per reply, except when the listener is null,
     * the ready flag is false, or the call was cancelled.
     */
    private Callback<UpgradeInfo> createUpgradeInfoCallback(final Object owner, final UpgradeListener listener)
    {
        return new Callback<UpgradeInfo>() {
            @Override
            public void onResponse(Call<UpgradeInfo> call, Response<UpgradeInfo> response) {
                if (listener != null && bListenerReady) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            UpgradeInfo upgradeInfo = response.body();
                            listener.onReceiveUpgradeInfo(upgradeInfo.upgradeType, upgradeInfo.message);
                            return;
                        }
                    }
                    // Reached on a non-2xx status or a null body; for example, an HTTP 500 is
                    // reported as (None, null).
                    listener.onReceiveUpgradeInfo(UpgradeInfo.UpgradeType.None, null);
                }
            }

            @Override
            public void onFailure(Call<UpgradeInfo> call, Throwable t) {
                if (listener != null && bListenerReady) {
                    // A cancelled call stays silent; other transport errors get the same (None,
                    // null) fallback as a bad response.
                    if (!call.isCanceled()) {
                        listener.onReceiveUpgradeInfo(UpgradeInfo.UpgradeType.None, null);
                    }
                }
            }
        };
    }

    /**
     * Same shape as the upgrade callback but without the ready flag, so this listener is called
     * even after setListenerReady(false).
     */
    private Callback<MaintenanceInfo> createMaintenanceInfoCallback(final Object owner, final MaintenanceInfoListener listener)
    {
        return new Callback<MaintenanceInfo>() {
            @Override
            public void onResponse(Call<MaintenanceInfo> call, Response<MaintenanceInfo> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            MaintenanceInfo maintenanceInfo = response.body();
                            listener.onReceiveMaintenanceInfo(maintenanceInfo);
                            return;
                        }
                    }
                    // A non-2xx status or an empty body both reach the listener as null, so it
                    // must handle null.
                    listener.onReceiveMaintenanceInfo(null);
                }
            }

            @Override
            public void onFailure(Call<MaintenanceInfo> call, Throwable t) {
                if (listener != null) {
                    if (!call.isCanceled()) {
                        listener.onReceiveMaintenanceInfo(null);
                    }
                }
            }
        };
    }

    /**
     * msg is null whenever the type is the None fallback that the callbacks produce.
     */
    public interface UpgradeListener
    {
        void onReceiveUpgradeInfo(UpgradeInfo.UpgradeType type, String msg);
    }

    public interface MaintenanceInfoListener
    {
        void onReceiveMaintenanceInfo(MaintenanceInfo maintenanceInfo);
    }

    /**
     * Both paths are relative and resolve against the base URL given to RestHttpClient.
     */
    private static final String API_UPGRADE_INFO = "upgradeInfo";
    private static final String API_MAINTENANCE_INFO = "maintenance";
}
