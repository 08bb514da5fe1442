/*
 * Lists manufacturers for the search bar with an image and a name, and highlights in yellow the
 * first part of the name that matches the current search string, ignoring case. Rows read from a
 * RootSearchBarManufacturers container. updateList swaps in a new container and search string,
 * reporting removal of all old rows and then insertion of all new ones. A tap on a row passes its
 * manufacturer to the listener.
 */
package com.belmetec.mobile.framework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.adapter.interfaces.OnSearchBarManufacturerListItemListener;
import com.belmetec.mobile.restful.model.RootSearchBarManufacturers;
import com.belmetec.mobile.restful.model.SearchBarManufacturer;

public class SearchBarManufacturersAdapter extends RecyclerView.Adapter<SearchBarManufacturersAdapter.ViewHolder> {

    private RootSearchBarManufacturers items;
    private OnSearchBarManufacturerListItemListener itemListener;
    private Context context;
    /**
     * Text to highlight; null or empty means no highlight. Changes through setSearchString reach
     * only rows bound afterwards.
     */
    private String searchString = "";

    public class ViewHolder extends RecyclerView.ViewHolder {
        public int position = 0;
        protected ImageView ivImage;
        protected TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivItemImage);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

    public SearchBarManufacturersAdapter(Context context, RootSearchBarManufacturers items, String searchString, OnSearchBarManufacturerListItemListener itemListener) {
        this.context = context;
        this.items = items;
        this.searchString = searchString;
        this.itemListener = itemListener;
    }

    @Override
    public SearchBarManufacturersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_search_bar_populated_product_or_brand, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SearchBarManufacturer item = items.get(position);
        holder.position = position;

        // Glide shows an empty image while loading and the unavailable drawable on error.
        Glide.with(context).load(item.getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.empty_image)
                        .error(R.drawable.partlist_placeholder_unavailable))
                .into(holder.ivImage);

        String itemName = item.getName();
        SpannableStringBuilder mSpannableText = new SpannableStringBuilder(itemName);
        //can be any color
        BackgroundColorSpan mSpan = new BackgroundColorSpan(Color.YELLOW);

        if (searchString != null && !searchString.isEmpty()) {
            if (itemName.toLowerCase().contains(searchString.toLowerCase())) {
                // The match index is found in lowercase but applied to the original name. For the
                // name "Acme Pumps" and the search "pump", start is 5 and the span covers 5 to 9,
                // the letters "Pump".
                int start = itemName.toLowerCase().indexOf(searchString.toLowerCase());
                mSpannableText.setSpan(mSpan, start, start + searchString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.tvTitle.setText(mSpannableText);

        holder.itemView.setOnClickListener(view -> {
            itemListener.itemSelected(item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clear() {
        // Empties the current container in place, which also empties it for any other holder of
        // that object; no notify call is made here.
        this.items.clear();
    }

    public void updateList(RootSearchBarManufacturers newList, String newSearchString) {
        searchString = newSearchString;

        // The old size is read before clearing so the removal covers every old row; 4 old rows and
        // 6 new ones give a removal of positions 0 to 3, then an insertion of positions 0 to 5.
        int oldSize = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, oldSize);

        this.items = newList;
        notifyItemRangeInserted(0, newList.size());
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }
}
