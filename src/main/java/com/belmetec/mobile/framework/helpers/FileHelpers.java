/*
 * Small file utilities: a cache path for numbered image thumbnails, and a marker that keeps a
 * directory's media out of scanning.
 */
package com.belmetec.mobile.framework.helpers;

import android.app.Activity;

import java.io.File;
import java.io.IOException;

public class FileHelpers {

    public static String GetThumbnailPath(Activity activity, int imageNumber)
    {
        return activity.getCacheDir().toString() + "/image" + imageNumber + "Thumb.jpg";
    }
    public static void makeDirectoryNonScannable(final File directory) {
        if(!directory.isDirectory()) {
            //SAFETY - bail out of any invalid directories
            return;
        }
        // A .nomedia file tells Android's media scanner to skip the directory; createNewFile
        // failures are swallowed, so the call gives no sign of success.
        final File nonScannableFile = new File(directory.getAbsolutePath() + "/.nomedia");
        if(!nonScannableFile.exists()) {
            try {
                nonScannableFile.createNewFile();
            } catch(IOException ignored) {}
        }
    }
}
