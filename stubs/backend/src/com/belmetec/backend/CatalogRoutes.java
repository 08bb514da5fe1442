// Part of the backend stand-in (see Backend).
package com.belmetec.backend;

public final class CatalogRoutes {
    private CatalogRoutes() {
    }

    static void register(Backend backend) {
    }
}
