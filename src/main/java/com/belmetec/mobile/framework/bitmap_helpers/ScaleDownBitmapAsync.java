package com.belmetec.mobile.framework.bitmap_helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

/**
 * Decodes an image at reduced size off the main thread. Subclasses say where the image comes from
 * in getBitmap, which runs in the background; the listener is called on the main thread.
 */
public abstract class ScaleDownBitmapAsync {

    private static final String TAG = "ScaleDownBitmapAsync";

    public interface Listener {
        void result(Bitmap bitmap);
        void failed();
    }

    protected final Context context;
    protected final int width;
    protected final int height;

    /**
     * @param width the smallest width wanted, in pixels
     * @param height the smallest height wanted, in pixels
     */
    public ScaleDownBitmapAsync(final Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    protected abstract Bitmap getBitmap() throws IOException;

    /**
     * Starts the decode. A null bitmap or an exception from getBitmap reports failed().
     */
    public void run(final Listener listener) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try {
                    return getBitmap();
                } catch (IOException | RuntimeException e) {
                    Log.d(TAG, "Scaling failed: " + e.getMessage());
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (listener == null) {
                    return;
                }
                if (bitmap != null) {
                    listener.result(bitmap);
                } else {
                    listener.failed();
                }
            }
        }.execute();
    }
}
