/*
 * Process-wide entry point for backend URLs. getInstance returns one shared manager that holds a
 * RestServiceInterface per Environment and forwards each URL request to the one for the current
 * environment, giving an empty string when none is registered, so services must be added through
 * setService first. The environment is either set directly or inferred from a stored URL on first
 * lookup, and inferring also hands it to RestHttpClient. A stored URL, kept in a static field,
 * replaces the base and image URLs outright.
 */
package com.belmetec.mobile.restful;

import android.content.Context;

import com.belmetec.mobile.R;
import com.belmetec.mobile.restful.client.RestHttpClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RestServicesManager implements RestServiceInterface {

    /**
     * ConcurrentHashMap rejects null keys and values, so setService needs a non-null environment
     * and service.
     */
    private final Map<Environment, RestServiceInterface> webServices = new ConcurrentHashMap<>();
    private Environment environment;

    private static RestServicesManager singleton;
    /**
     * Static, so it is shared across the process; setStoredUrl ignores null and empty input, so
     * once set it cannot be cleared through it.
     */
    private static String storedUrlTarget;

    @Override
    public String getUrl(String suffix) {
        RestServiceInterface service = getServices();
        if (service != null) {
            return service.getUrl(suffix);
        } else {
            return "";
        }
    }

    @Override
    public String getUrl() {
        String path;
        // A stored URL overrides the base URL here and, in getImageUploadUrl, the image base; the
        // other getters still use the environment's service.
        if (storedUrlTarget != null && !storedUrlTarget.equals("")) {
            path = storedUrlTarget;
        } else {
            RestServiceInterface service = getServices();
            if (service != null) {
                path = service.getUrl();
            } else {
                path = "";
            }
        }
        return path;
    }

    @Override
    public String getImageUploadUrl() {
        // Like every environment's, the image base is the base URL's host under "pm1/" instead of "v3/".
        if (storedUrlTarget != null && !storedUrlTarget.equals("")) {
            return storedUrlTarget.replace("/v3/", "/pm1/");
        }
        RestServiceInterface service = getServices();
        if (service != null) {
            return service.getImageUploadUrl();
        } else {
            return "";
        }
    }

    @Override
    public String getCreateAccountUrl(Context context) {
        RestServiceInterface service = getServices();
        if (service != null) {
            return service.getCreateAccountUrl(context);
        } else {
            return "";
        }
    }

    @Override
    public String getForgetPasswordUrl(Context context) {
        RestServiceInterface service = getServices();
        if (service != null) {
            return service.getForgetPasswordUrl(context);
        } else {
            return "";
        }
    }

    /**
     * Storing a URL does not re-infer the environment; if one was already chosen, it stays until
     * setEnvironment() runs again.
     */
    public void setStoredUrl(String storedUrl) {
        if (storedUrl != null && !storedUrl.equals("")) {
            storedUrlTarget = storedUrl;
        }
    }

    private RestServicesManager() {
    }

    /**
     * Synchronized so two threads calling at once cannot each build their own instance.
     */
    public static synchronized RestServicesManager getInstance() {
        if (singleton == null) {
            singleton = new RestServicesManager();
        }
        return singleton;
    }

    public void setEnvironment() {
        if (storedUrlTarget != null && !storedUrlTarget.equals("")) {
            // Checks run in order, so a URL containing "staging2" maps to STAGING2 before the
            // plain "staging" test, "staging3" and "stage4" both map to STAGING, and "dev" wins
            // over "staging" when both appear. QA, STAGING3 and STAGING4 come only from the other
            // overload.
            if (storedUrlTarget.contains("staging2")) {
                environment = Environment.STAGING2;
            } else if (storedUrlTarget.contains("staging3")) {
                environment = Environment.STAGING;
            } else if (storedUrlTarget.contains("stage4")) {
                environment = Environment.STAGING;
            } else if (storedUrlTarget.contains("dev")) {
                environment = Environment.DEV;
            } else if (storedUrlTarget.contains("staging")) {
                environment = Environment.STAGING;
            } else if (storedUrlTarget.contains("test")) {
                environment = Environment.TEST;
            } else {
                environment = Environment.PRODUCTION;
            }
        } else {
            environment = Environment.PRODUCTION;
        }

        // Keeps the HTTP client in step with the inferred environment; setEnvironment(Environment)
        // does not make this call.
        RestHttpClient.setEnviromnet(environment);
    }

    /**
     * Every environment other than PRODUCTION, including a still-null one before any lookup, gets
     * the sandbox URL.
     */
    public String getOrderReturnUrl(Context context) {
        String url = context.getString(R.string.order_return_url);
        if (environment == Environment.PRODUCTION) {
            return url;
        } else {
            return context.getString(R.string.order_return_sandbox_url);
        }
    }

    /**
     * Infers the environment on first use; get returns null when no service is registered for it,
     * and the public getters turn that into an empty string.
     */
    private RestServiceInterface getServices() {
        if (environment == null) {
            setEnvironment();
        }
        return webServices.get(environment);
    }

    public void setService(final Environment environment, final RestServiceInterface webService) {
        webServices.put(environment, webService);
    }

    /**
     * Overrides any inferred value without touching the stored URL or RestHttpClient.
     */
    public void setEnvironment(final Environment environment) {
        this.environment = environment;
    }

    public enum Environment {
        QA, STAGING, PRODUCTION, DEV, STAGING2, STAGING3, STAGING4, TEST
    }
}
