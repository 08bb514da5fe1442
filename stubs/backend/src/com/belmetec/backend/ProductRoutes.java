// Part of the backend stand-in (see Backend).
package com.belmetec.backend;

public final class ProductRoutes {
    private ProductRoutes() {
    }

    static void register(Backend backend) {
    }
}
