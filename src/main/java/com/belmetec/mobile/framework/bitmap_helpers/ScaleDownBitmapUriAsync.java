/*
 * Decodes the image behind a content Uri into a bitmap reduced toward the requested size.
 * getBitmap opens the Uri read-only through the content resolver and reads the image's options
 * from the file descriptor via BitmapHelpers. It then derives an inSampleSize, decodes with it
 * from the same descriptor and closes the descriptor.
 */
package com.belmetec.mobile.framework.bitmap_helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.belmetec.mobile.framework.helpers.BitmapHelpers;

import java.io.FileDescriptor;
import java.io.IOException;

public class ScaleDownBitmapUriAsync extends ScaleDownBitmapAsync {

    private final Uri uri;

    public ScaleDownBitmapUriAsync(final Context context, int width, int height, Uri uri) {
        super(context, width, height);
        this.uri = uri;
    }

    @Override
    protected Bitmap getBitmap() throws IOException {
        // openFileDescriptor throws FileNotFoundException, an IOException, when the Uri cannot be
        // opened, and that exception reaches the caller.
        ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

        BitmapFactory.Options options = BitmapHelpers.GetBitmapOptionsOfImage(fileDescriptor);
        // Calculate inSampleSize
        options.inSampleSize = BitmapHelpers.CalculateInSampleSize(options, width, height);
        // Without clearing inJustDecodeBounds, the decode would return only dimensions and no
        // pixels.
        options.inJustDecodeBounds = false;
        // Decode bitmap with inSampleSize set
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

        parcelFileDescriptor.close();
        return bitmap;
    }

}
