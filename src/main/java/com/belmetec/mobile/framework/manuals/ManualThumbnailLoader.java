/*
 * Makes a small bitmap of a PDF's first page in the background and keeps it as a PNG in the app's
 * private thumbnails directory, named after the PDF file. doInBackground returns null if the PDF
 * is missing. Otherwise it tries the stored PNG first and renders page 0 only when none can be
 * decoded, then saves the new bitmap for next time. Subclasses receive the bitmap in
 * onPostExecute.
 */
package com.belmetec.mobile.framework.manuals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ManualThumbnailLoader extends AsyncTask<Void, Void, Bitmap> {

    private static final String THUMBNAIL_DIR = "thumbnails";
    private final File downloadDirectory;
    private final File file;
    private final Context context;

    public ManualThumbnailLoader(Context context, File file) {

        // Context.getDir creates this private directory if it does not yet exist.
        this.downloadDirectory = context.getDir(THUMBNAIL_DIR, Context.MODE_PRIVATE);
        this.file = file;
        this.context = context;
    }

    private Bitmap scalePageKeepAspectRatio(PdfRenderer.Page page) {

        int width = dpToPx(80);
        // Height keeps the page's aspect ratio. A 612 by 792 page at a width of 200 px gives 200 *
        // 792 / 612 = 258 px after integer division.
        int height = width * page.getHeight() / page.getWidth();

        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    private int dpToPx(int dp) {

        // Density comes from the physical horizontal dpi over 160. At 320 xdpi that gives 2, so 80
        // dp becomes 160 px.
        float density = context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(dp * density);
    }

    private Bitmap getPdfThumbnail() throws IOException {

        Bitmap image;

        ParcelFileDescriptor mFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        if(mFileDescriptor == null) {
            return null;
        }

        PdfRenderer mPdfRenderer = null;
        PdfRenderer.Page mCurrentPage = null;
        try {
            mPdfRenderer = new PdfRenderer(mFileDescriptor);
            mCurrentPage = mPdfRenderer.openPage(0);
            image = scalePageKeepAspectRatio(mCurrentPage);
            mCurrentPage.render(image, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        }
        finally {
            if(mCurrentPage != null) {
                mCurrentPage.close();
            }
            if(mPdfRenderer != null) {
                mPdfRenderer.close();
            }
            mFileDescriptor.close();
        }

        // Only reached when rendering succeeded, so failures never leave a PNG behind.
        writeThumbnail(image);

        return image;
    }

    private void writeThumbnail(Bitmap img) {

        File thumbFile = new File(downloadDirectory, file.getName());
        try {
            FileOutputStream out = new FileOutputStream(thumbFile);
            // PNG is lossless, so the quality value of 90 has no effect.
            img.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
        }
        catch(Exception e) {
            // ignore.
        }
    }

    private Bitmap readThumbnail() {

        String filename = file.getName();
        File thumbFile = new File(downloadDirectory, filename);
        // Returns null when no stored PNG exists, which makes doInBackground render the page.
        return BitmapFactory.decodeFile(thumbFile.getAbsolutePath());
    }

    @Override
    protected Bitmap doInBackground(Void... params) {

        if(!file.exists()) {
            return null;
        }

        Bitmap img = null;
        try {
            img = readThumbnail();

            if(img == null) {
                img = getPdfThumbnail();
            }
        }
        catch (IOException e) {
            img = null;
        }

        return img;
    }
}
