/*
 * Decodes a drawable resource into a bitmap reduced toward the requested width and height.
 * getBitmap reads the image's options through BitmapHelpers, derives an inSampleSize from them and
 * the target size, and then decodes the resource with that sampling.
 */
package com.belmetec.mobile.framework.bitmap_helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belmetec.mobile.framework.helpers.BitmapHelpers;

import java.io.IOException;

public class ScaleDownBitmapResourceAsync extends ScaleDownBitmapAsync {

    private int resourceId;

    public ScaleDownBitmapResourceAsync(final Context context, int width, int height, int resourceId) {
        super(context, width, height);
        this.resourceId = resourceId;
    }

    @Override
    protected Bitmap getBitmap() throws IOException {
        Resources res = context.getResources();
        BitmapFactory.Options options = BitmapHelpers.GetBitmapOptionsOfImage(res, resourceId);
        // Calculate inSampleSize
        options.inSampleSize = BitmapHelpers.CalculateInSampleSize(options, width, height);
        // Clearing inJustDecodeBounds makes the decode below return pixel data rather than only
        // dimensions.
        options.inJustDecodeBounds = false;
        // Decode bitmap with inSampleSize set
        return BitmapFactory.decodeResource(res, resourceId, options);
    }
}
