/*
 * Supplies thumbnails for a list of manuals from bundled placeholders and an in-memory map keyed
 * by manual key. getThumbnail returns a placeholder for interactive manuals and for manuals that
 * are absent or still downloading. The first request for a PDF manual stores the placeholder in
 * the map and starts a GenerateThumbnail task. On success, that task replaces the entry with the
 * rendered bitmap and refreshes the adapter.
 */
package com.belmetec.mobile.framework.manuals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.BaseAdapter;

import com.belmetec.mobile.R;

import java.util.HashMap;
import java.util.Map;

public class ManualThumbnailMngr {

    private final Context context;
    private final Bitmap placeholder;
    private final Bitmap interactivePlaceholder;
    /**
     * An entry holds the placeholder while generation is pending, or for good for a non-PDF manual
     * or a failed render, until clearCache empties the map.
     */
    private Map<String, Bitmap> thumbnailMap = new HashMap<>();

    private ManualThumbnailMngr(final Context context) {

        this.context = context;
        this.placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.manual_pdf_placeholder);
        this.interactivePlaceholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.interactive_diagrams_thumbnail);
    }

    public static ManualThumbnailMngr create(final Context context) {

        return new ManualThumbnailMngr(context);
    }

    public void clearCache() {

        this.thumbnailMap.clear();
    }

    public Bitmap getThumbnail(FirebaseManual manual, boolean isCurrentlyDownloading, BaseAdapter adapter) {

        if(manual.isInteractiveDiagram()) {

            return this.interactivePlaceholder;
        }

        if(!manual.isOnDevice() || isCurrentlyDownloading) {

            return this.placeholder;
        }

        Bitmap image = this.thumbnailMap.get(manual.getKey());
        if(image != null) {

            return image;
        }

        // Storing the placeholder first stops later calls for the same manual from starting
        // another task.
        this.thumbnailMap.put(manual.getKey(), placeholder);
        if(manual.isPdf()) {

            new GenerateThumbnail(context, manual, adapter).execute();
        }

        return this.placeholder;
    }

    private class GenerateThumbnail extends ManualThumbnailLoader {

        private final BaseAdapter adapter;
        private final FirebaseManual manual;

        public GenerateThumbnail(Context context, FirebaseManual manual, BaseAdapter adapter) {
            super(context, manual.getFileOnDevice());

            this.adapter = adapter;
            this.manual = manual;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            // A null result leaves the placeholder in place, so no retry happens until clearCache.
            if(bitmap != null) {

                ManualThumbnailMngr.this.thumbnailMap.put(manual.getKey(), bitmap);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
