// Stand-in for the speech SDK toolkit's factory (com.ixnotec.dragon.toolkit, not served here): thread
// handles, worker threads and asset folders.
package com.ixnotec.dragon.toolkit.e.a;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

public final class b_2 {
    private b_2() {
    }

    /** The handle of the main thread. */
    public static h a() {
        return new Handler(Looper.getMainLooper())::post;
    }

    /** A new worker thread, not started. */
    public static i b() {
        return new i();
    }

    public static AssetManager a(Context context) {
        return context.getAssets();
    }

    public static c a(AssetManager assets, String suffix, String path) {
        return new c(assets, suffix, path);
    }
}
