/*
 * Binds a list of manuals from a FirebaseManualMngr to reusable row views, showing thumbnail,
 * diagram count, translated title, manufacturer, model, a download-state icon and either a date
 * line or a selection checkbox with file size. The manager owns the data: count, items and
 * download state are read from it on every call, so the adapter keeps no copy of the documents.
 * Selection state lives here as document keys: a list of keys for deletion and a single key for
 * sharing. Callers change that state through the setters, then call showHideCheckBox or
 * resetInteractions, whose notifyDataSetChanged makes every visible row rebind against it.
 */
package com.belmetec.mobile.framework.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.helpers.LanguageHelpers;
import com.belmetec.mobile.framework.helpers.StringHelpers;
import com.belmetec.mobile.framework.manuals.FilterType;
import com.belmetec.mobile.framework.manuals.FirebaseManual;
import com.belmetec.mobile.framework.manuals.FirebaseManualMngr;
import com.belmetec.mobile.framework.manuals.ManualThumbnailMngr;
import com.belmetec.mobile.framework.shared.Constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyManualsListAdapter extends BaseAdapter {
    private final Activity context;
    private final ListView listView;
    private final FirebaseManualMngr firebaseMngr;

    /**
     * When true, getView shows checkboxes and file sizes in place of the date line; only
     * showHideCheckBox and resetInteractions change it.
     */
    private boolean checkBoxVisible = false;
    /**
     * In shared mode only PDF documents get a checkbox; other rows keep their date line.
     */
    private boolean sharedMode = false;

    // items selected for deletion or sharing, identified by the unique key of the document
    private List<String> toDeleteList = new ArrayList<>();
    /**
     * Key of the one document picked for sharing; the empty string means none, which findShareItem
     * turns into null.
     */
    private String toShareItem = Constants.EMPTY_STRING;

    // Shared by all adapter instances, created on first use
    private static ManualThumbnailMngr thumnailMngr = null;

    public MyManualsListAdapter(Activity context, ListView listView, FirebaseManualMngr manualMngr) {
        this.context = context;
        this.listView = listView;

        // Only the first adapter built creates the manager, from its own Activity; later adapters
        // reuse that instance.
        if (thumnailMngr == null)
            thumnailMngr = ManualThumbnailMngr.create(context);

        this.firebaseMngr = manualMngr;
    }

    @Override
    public FirebaseManual getItem(int position) {
        // Position-based lookup in the manager; getView reads the same way, so both follow the
        // manager's current order.
        return this.firebaseMngr.getDocument(position);
    }

    @Override
    public int getCount() {
        return this.firebaseMngr.getNumberDocuments();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; hasStableIds is not overridden, so ids are not expected
        // to survive reordering.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows whose document is still downloading cannot be tapped, and a null document at that
        // position also yields false.
        FirebaseManual doc = getItem(position);
        if (doc != null) {
            return !this.firebaseMngr.isDownloading(doc);
        }

        return false;
    }


    /**
     * Caches the row's child views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    private static final class Holder {
        private CheckBox checkbox;
        private ImageView pdfThumbnail;
        private TextView diagramCount;
        private TextView name;
        private TextView manufacturer;
        private TextView model;
        private TextView lastViewed;
        private ImageView downloaded;
        private ProgressBar downloadBar;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;

        Holder viewHolder;

        // A null view means nothing to recycle, so the row is inflated and a new Holder stored as
        // its tag; otherwise the tag set here earlier is reused.
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.row_mymanualsitem, null);


            viewHolder = new Holder();
            viewHolder.checkbox = (CheckBox) rowView.findViewById(R.id.checkbox);
            viewHolder.pdfThumbnail = (ImageView) rowView.findViewById(R.id.imgPdfThumbnail);
            viewHolder.diagramCount = (TextView) rowView.findViewById(R.id.tvNumberOfDiagrams);
            viewHolder.name = (TextView) rowView.findViewById(R.id.txtDocument);
            viewHolder.manufacturer = (TextView) rowView.findViewById(R.id.txtManufacturer);
            viewHolder.model = (TextView) rowView.findViewById(R.id.txtModel);
            viewHolder.lastViewed = (TextView) rowView.findViewById(R.id.txtLastViewed);
            viewHolder.downloaded = (ImageView) rowView.findViewById(R.id.imgDownloaded);
            viewHolder.downloadBar = (ProgressBar) rowView.findViewById(R.id.pbDownload);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) rowView.getTag();
        }


        FirebaseManual doc = this.firebaseMngr.getDocument(position);

        // The thumbnail manager receives the document, its download state and this adapter itself.
        Bitmap thumbnail = thumnailMngr.getThumbnail(doc, firebaseMngr.isDownloading(doc), MyManualsListAdapter.this);
        viewHolder.pdfThumbnail.setImageBitmap(thumbnail);

        // A count of zero or less hides the badge, so a manual with 0 diagrams shows no number
        // rather than "0".
        if (doc.getDiagramCount() > 0) {
            viewHolder.diagramCount.setText(Integer.toString(doc.getDiagramCount()));
            viewHolder.diagramCount.setVisibility(View.VISIBLE);
        } else {
            viewHolder.diagramCount.setVisibility(View.GONE);
        }

        // translated title
        String title = LanguageHelpers.getTranslation(context, doc.getTitle());

        // The translated title is parsed as HTML, so markup inside it is rendered rather than
        // shown as text.
        viewHolder.name.setText(Html.fromHtml(title));
        viewHolder.manufacturer.setText(doc.getManufacturer().name);
        viewHolder.model.setText(doc.getModel().name);

        // The document is currently downloading
        if (firebaseMngr.isDownloading(doc)) {
            // A download in progress wins over the other checks; each branch sets both the icon
            // and the bar because a recycled row may still show the previous document's state.
            viewHolder.downloaded.setVisibility(View.GONE);
            viewHolder.downloadBar.setVisibility(View.VISIBLE);
        }
        // The document requires a download
        else if (!doc.isOnDevice()) {
            viewHolder.downloaded.setVisibility(View.VISIBLE);
            viewHolder.downloadBar.setVisibility(View.GONE);
        }
        // Interactive diagram not viewed today
        else if (doc.isInteractiveDiagram() && (!StringHelpers.isToday(doc.getLastviewed()))) {
            // Reached only for documents on the device: an interactive diagram whose last-viewed
            // time is not today still shows the download icon.
            viewHolder.downloaded.setVisibility(View.VISIBLE);
            viewHolder.downloadBar.setVisibility(View.GONE);
        }
        // Document fully functional
        else {
            viewHolder.downloaded.setVisibility(View.GONE);
            viewHolder.downloadBar.setVisibility(View.GONE);
        }

        // Example: with checkboxes on and shared mode on, a non-PDF row takes the else branch and
        // shows its date; with shared mode off every row gets a checkbox.
        if (checkBoxVisible && (sharedMode == false || doc.isPdf())) {

            viewHolder.checkbox.setVisibility(View.VISIBLE);
            // Cleared first because a recycled row may carry the previous row's tick; the loop and
            // the share check below tick it again only for a matching key.
            viewHolder.checkbox.setChecked(false);

            // Check if the current document is on the list of document(s) selected for deletion
            for (String key : toDeleteList) {
                if (key.equals(doc.getKey())) {
                    viewHolder.checkbox.setChecked(true);
                    break;
                }
            }

            // Single item selected for sharing
            if (toShareItem.equals(doc.getKey())) {
                viewHolder.checkbox.setChecked(true);
            }

            // File Size
            long bytes = doc.getFileSize();
            String sizeTxt = Constants.EMPTY_STRING;
            // A size of zero is left blank rather than formatted.
            if (bytes != 0) {
                sizeTxt = StringHelpers.readableFileSize(doc.getFileSize());
            }
            viewHolder.lastViewed.setText(sizeTxt);
        } else {
            viewHolder.checkbox.setVisibility(View.GONE);
            viewHolder.checkbox.setChecked(false);

            // Date Last Viewed
            if (this.firebaseMngr.getFilter() != FilterType.DATE_DOWNLOADED) {
                // Taken unless the list is sorted by download date, which shows the date added
                // instead; both stored values go to the Date constructor as epoch milliseconds.
                String lastViewed = StringHelpers.getSimpleDateTime(new Date(doc.getLastviewed()), context);
                viewHolder.lastViewed.setText(context.getString(R.string.last_viewed) + " " + lastViewed);
            } else {
                String date = StringHelpers.getSimpleDateTime(new Date(doc.getDateadded()), context);
                viewHolder.lastViewed.setText(context.getString(R.string.date_added) + " " + date);
            }
        }

        return rowView;
    }

    // Refresh the data set so the rows pick up the new checkbox state
    public void showHideCheckBox(boolean show) {
        checkBoxVisible = show;
        notifyDataSetChanged();
    }

    public void resetInteractions() {
        // Clears both selections and shared mode, then hides checkboxes; the refresh inside
        // showHideCheckBox redraws every row unticked.
        toDeleteList.clear();
        toShareItem = Constants.EMPTY_STRING;
        sharedMode = false;

        showHideCheckBox(false);
    }

    public FirebaseManual findShareItem() {
        // With no share key set the result is null without asking the manager; otherwise the
        // manager looks the key up.
        if (!TextUtils.isEmpty(toShareItem)) {
           return firebaseMngr.getDocument(toShareItem);
        }

        return null;
    }

    public void clearShareItem() {
        toShareItem = Constants.EMPTY_STRING;
    }

    public List<String> getDeletedItems() {
        // Returns the field itself rather than a copy, so callers that add or remove keys change
        // what getView ticks on its next refresh.
        return toDeleteList;
    }

    public boolean isCheckBoxVisible() {
        return this.checkBoxVisible;
    }

    public void setShareItem(String shareItem) {
        // Only stores the key; no refresh happens here, so the tick appears after the next
        // data-set notification.
        this.toShareItem = shareItem;
    }

    public void setSharedMode(boolean sharedMode) {
        this.sharedMode = sharedMode;
    }
}
