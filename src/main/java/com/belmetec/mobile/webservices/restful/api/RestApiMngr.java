/*
 * Lazily creates one shared manager that maps each Environment to a WebServiceInterface and keeps
 * one active environment. On first access the environment is chosen from marker files on external
 * storage. Implementations are registered with setService, and getServices returns the one for the
 * active environment, or null if none was registered for it.
 */
package com.belmetec.mobile.webservices.restful.api;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RestApiMngr {
    private static RestApiMngr singleton;
    /**
     * ConcurrentHashMap rejects null keys and values, so setService with a null environment or
     * service throws NullPointerException.
     */
    private final Map<Environment, WebServiceInterface> webServices = new ConcurrentHashMap<>();
    private Environment environment;

    private RestApiMngr() {
    }

    public static synchronized RestApiMngr getInstance() {
        if (singleton == null) {
            singleton = new RestApiMngr();
            singleton.setEnvironment();
        }
        return singleton;
    }

    // Marker files on external storage switch the app to a non-production backend
    private void setEnvironment() {
        environment = Environment.PRODUCTION;
        File sdCard = android.os.Environment.getExternalStorageDirectory();
        if (sdCard != null) {
            if ((new File(sdCard + "/partstownqa.txt")).exists()) {
                environment = RestApiMngr.Environment.QA;
            }

            // Checked after the QA file, so when both marker files exist STAGING wins.
            if ((new File(sdCard + "/partstownstaging.txt")).exists()) {
                environment = RestApiMngr.Environment.STAGING;
            }
        }
    }

    public WebServiceInterface getServices() {
        return this.webServices.get(this.environment);
    }

    public void setService(final Environment environment, final WebServiceInterface webService) {
        this.webServices.put(environment, webService);
    }

    /**
     * Replaces the file-based choice, and every later getServices call reads from the map under
     * this key.
     */
    public void setEnvironment(final Environment environment) {
        this.environment = environment;
    }

    public enum Environment {QA, STAGING, PRODUCTION}
}
