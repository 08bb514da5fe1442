// Part of the backend stand-in (see Backend): app upgrade and maintenance status, constants, news banner.
package com.belmetec.backend;

import com.google.gson.JsonObject;

public final class UtilityRoutes {
    private UtilityRoutes() {
    }

    static void register(Backend backend) {
        // A version below "hardBelow" must upgrade, below "softBelow" may; versions compare part by part.
        backend.route("GET", "upgradeInfo", call -> {
            JsonObject upgrade = call.store.object("settings").getAsJsonObject("upgrade");
            String version = call.query("currentVersion");
            String type = "None";
            if (version != null && compareVersions(version, upgrade.get("hardBelow").getAsString()) < 0) {
                type = "Hard";
            } else if (version != null && compareVersions(version, upgrade.get("softBelow").getAsString()) < 0) {
                type = "Soft";
            }
            JsonObject info = new JsonObject();
            info.addProperty("upgradeType", type);
            info.addProperty("message", type.equals("None") ? "" : upgrade.get("message").getAsString());
            return Reply.json(info);
        });
        backend.route("GET", "maintenance", call -> Reply.json(call.store.object("settings").get("maintenance")));
        backend.route("GET", "constants", call -> Reply.json(call.store.object("settings").get("constants")));
        backend.route("GET", "banner", call -> Reply.json(call.store.object("settings").get("banner")));
    }

    /** Negative when a is an earlier version than b ("10.9.3" < "10.10"); an empty b is earlier than all. */
    static int compareVersions(String a, String b) {
        if (b.isEmpty()) {
            return 1;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
