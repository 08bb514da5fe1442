/*
 * Fills ListView rows for history entries, choosing labels, values, background colour, arrow
 * visibility and thumbnail from the entry's status converted to PartAssistStatusEnum. Each row
 * caches its view lookups in a HistoryViewHolder stored as the view's tag. Only the Closed status
 * loads its thumbnail through Glide, and it marks the holder with isKoush. A view carrying that
 * mark is not reused; a fresh row is inflated instead, while other views are rebound in place.
 */
package com.belmetec.mobile.framework.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.shared.Constants;
import com.belmetec.mobile.framework.shared.Enums;
import com.belmetec.mobile.webservices.models.Entry;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports 0; getItem and getView index it without a check.
     */
    private List<Entry> entries;
    private Activity context;

    public HistoryAdapter(Activity activity, List<Entry> items) {
        entries = items;
        this.context = activity;
    }

    @Override
    public Entry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public int getCount() {
        return entries != null ?entries.size():0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Entry entry = entries.get(position);
        HistoryViewHolder holder = null;

        // A recycled view is reused with its tagged holder unless the holder is marked isKoush.
        if (view != null) {
            //view already defined, retrieve view holder
            holder = (HistoryViewHolder) view.getTag();
            // The mark is set only by the Closed branch, so a row that showed a Glide image is
            // replaced by a newly inflated layout and its holder dropped.
            if (holder != null && holder.isKoush){
                view = context.getLayoutInflater().inflate(R.layout.row_history, null);
                holder = null;
            }
        } else {
            view = context.getLayoutInflater().inflate(R.layout.row_history, null);
        }

        // Reached for every new or replaced view; lookups run once and the unmarked holder is
        // stored as the tag for later reuse.
        if (holder == null) {
            holder = new HistoryViewHolder();
            holder.llMain = (LinearLayout)view.findViewById(R.id.llMain);
            holder.NameStatus = (TextView) view.findViewById(R.id.tvNameStatus);
            holder.Row1Name = (TextView) view.findViewById(R.id.tvRow1Name);
            holder.Row1Value = (TextView) view.findViewById(R.id.tvRow1Value);
            holder.Row2Name = (TextView) view.findViewById(R.id.tvRow2Name);
            holder.Row2Value = (TextView) view.findViewById(R.id.tvRow2Value);
            holder.ivArrow = (ImageView)view.findViewById(R.id.ivArrow);

            holder.Thumbnail = (ImageView) view.findViewById(R.id.imgThumbnail);
            holder.isKoush = false;
            view.setTag(holder);
        }

        // Unlisted statuses fall to default, which sets nothing, so a recycled view keeps the
        // previous entry's text and images.
        Enums.PartAssistStatusEnum status  = Enums.PartAssistStatusEnum.convertIntToEnum(entry.status);
        switch (status){
            // Submitted shows the assistant ID in row one, the manufacturer name as row two's
            // label with an empty value, a grey background and a hidden arrow.
            case Submitted:
                holder.NameStatus.setText(status.toString());
                holder.Row1Name.setText(context.getString(R.string.partmatch_assistant_label));
                holder.Row1Value.setText(entry.partassistID);
                holder.Row2Name.setText(entry.manufacturerName);
                holder.Row2Value.setText(Constants.EMPTY_STRING);
                holder.llMain.setBackgroundColor(ContextCompat.getColor(context, R.color.ptVeryLightGrey));
                // INVISIBLE rather than GONE keeps the arrow's space so the row layout stays the
                // same across statuses.
                holder.ivArrow.setVisibility(View.INVISIBLE);
                holder.Thumbnail.setImageResource(R.drawable.partassist_submitted);
                break;
            case NoPart:
                holder.NameStatus.setText(status.toString());
                holder.Row1Name.setText(context.getString(R.string.partmatch_assistant_label));
                holder.Row1Value.setText(entry.partassistID);
                holder.Row2Name.setText(entry.manufacturerName);
                holder.Row2Value.setText(Constants.EMPTY_STRING);
                holder.llMain.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                holder.ivArrow.setVisibility(View.VISIBLE);
                holder.Thumbnail.setImageResource(R.drawable.partassist_nopartsfound);
                break;
            // In process swaps the order: manufacturer in row one, assistant ID in row two.
            case InProcess:
                holder.NameStatus.setText(status.toString());
                holder.Row1Name.setText(context.getString(R.string.partmatch_manufacturer_label));
                holder.Row1Value.setText(entry.manufacturerName);
                holder.Row2Name.setText(context.getString(R.string.partmatch_assistant_label));
                holder.Row2Value.setText(entry.partassistID);
                holder.llMain.setBackgroundColor(ContextCompat.getColor(context, R.color.ptVeryLightGrey));
                holder.ivArrow.setVisibility(View.INVISIBLE);
                holder.Thumbnail.setImageResource(R.drawable.partassist_inprocess);
                break;
            // Closed uses the part title as the heading instead of the status text and shows the
            // part number with the manufacturer.
            case Closed:
                holder.NameStatus.setText(entry.partTitle);
                holder.Row1Name.setText(context.getString(R.string.partmatch_manufacturer_label));
                holder.Row1Value.setText(entry.manufacturerName);
                holder.Row2Name.setText(context.getString(R.string.partmatch_parts_town_label));
                holder.Row2Value.setText(entry.belmeTecNumber);
                holder.llMain.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                holder.ivArrow.setVisibility(View.VISIBLE);
                holder.isKoush = true;
                Glide.with(this.context)
                        .load(entry.image)
                        .apply(new RequestOptions().placeholder(R.drawable.partlist_placeholder)
                                .error(R.drawable.partlist_placeholder_unavailable)
                        ).into(holder.Thumbnail);
                break;
            default:
                break;
        }


        return view;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when entries shift.
        return position;
    }

    private static class HistoryViewHolder {
        LinearLayout llMain;
        TextView NameStatus;
        ImageView Thumbnail;
        TextView Row1Name;
        TextView Row1Value;
        TextView Row2Name;
        TextView Row2Value;
        ImageView ivArrow;
        boolean isKoush;
    }

}
