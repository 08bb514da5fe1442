// Part of the backend stand-in (see Backend).
package com.belmetec.backend;

public final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(Backend backend) {
    }
}
