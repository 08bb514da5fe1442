package com.belmetec.mobile.webservices.product_data_mngr;

import android.content.Context;

/**
 * Process-wide product data manager. It keeps the context given on the first getInstance call
 * until destroy releases it.
 */
public class ProductDataMngr {
    private static ProductDataMngr singleton;
    private Context context;

    private ProductDataMngr(Context context) {
        this.context = context;
    }

    public static synchronized ProductDataMngr getInstance(Context context) {
        if (singleton == null) {
            singleton = new ProductDataMngr(context);
        }
        return singleton;
    }

    /**
     * Releases the context; the next getInstance builds a new manager.
     */
    public void destroy() {
        context = null;
        singleton = null;
    }
}
