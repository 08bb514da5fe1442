package com.belmetec.mobile.framework.helpers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.FileDescriptor;

/**
 * Decoding helpers that read an image's size first and then decode it no larger than needed.
 */
public class BitmapHelpers {

    /**
     * Width in pixels of the border AddGreyBorderToBitmap draws.
     */
    private static final int BORDER_WIDTH = 2;

    /**
     * The largest power of two that keeps both sides at or above the requested size. A 2000x1500
     * image asked for at 500x500 gives 2 (1000x750), since 4 would give 500x375.
     */
    public static int CalculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Reads only the bounds of a drawable resource. The returned options still have
     * inJustDecodeBounds set.
     */
    public static BitmapFactory.Options GetBitmapOptionsOfImage(Resources res, int resourceId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resourceId, options);
        return options;
    }

    /**
     * Reads only the bounds of the image behind an open file descriptor. The returned options still
     * have inJustDecodeBounds set.
     */
    public static BitmapFactory.Options GetBitmapOptionsOfImage(FileDescriptor fileDescriptor) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        return options;
    }

    /**
     * The image file framed by a grey border, or null when the file is missing or unreadable.
     */
    public static Drawable AddGreyBorderToBitmap(Resources res, String imagePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            return null;
        }

        Bitmap framed = Bitmap.createBitmap(bitmap.getWidth() + BORDER_WIDTH * 2,
                bitmap.getHeight() + BORDER_WIDTH * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        canvas.drawColor(Color.GRAY);
        canvas.drawBitmap(bitmap, BORDER_WIDTH, BORDER_WIDTH, null);
        bitmap.recycle();

        return new BitmapDrawable(res, framed);
    }

    /**
     * Decodes the image file so that its longer side is maxSize pixels, keeping the aspect ratio.
     * Returns null when the file cannot be decoded.
     */
    public static Bitmap LoadAndResizeBitmap(String imagePath, int maxSize) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }

        options.inSampleSize = CalculateInSampleSize(options, maxSize, maxSize);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }

        float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap resized = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (resized != bitmap) {
            bitmap.recycle();
        }
        return resized;
    }
}
