package com.belmetec.mobile.framework.bitmap_helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belmetec.mobile.framework.helpers.BitmapHelpers;

import java.io.IOException;

/**
 * Uses the same two-pass decode as the resource variant, reading the image from a file path.
 */
public class ScaleDownBitmapFileAsync extends ScaleDownBitmapAsync {

    private final String path;

    public ScaleDownBitmapFileAsync(final Context context, int width, int height, String path) {
        super(context, width, height);
        this.path = path;
    }

    @Override
    protected Bitmap getBitmap() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Calculate inSampleSize
        options.inSampleSize = BitmapHelpers.CalculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        // Decode bitmap with inSampleSize set; null when the file is missing or not an image.
        return BitmapFactory.decodeFile(path, options);
    }
}
