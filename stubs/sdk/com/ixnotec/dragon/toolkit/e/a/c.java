// Stand-in for the speech SDK toolkit's asset folder (com.ixnotec.dragon.toolkit, not served here): files
// of one folder of the app's assets with one suffix.
package com.ixnotec.dragon.toolkit.e.a;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class c {
    private final AssetManager assets;
    private final String suffix;
    private final String path;

    c(AssetManager assets, String suffix, String path) {
        this.assets = assets;
        this.suffix = suffix;
        this.path = path;
    }

    /** Opens the named file: path/name + suffix, the path taken relative to the assets' root. */
    public InputStream a(String name) throws IOException {
        return assets.open((path + "/" + name + suffix).replaceFirst("^/+", ""));
    }
}
