package com.belmetec.mobile.framework.widget.section_list_view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One block of rows in a SectionedRecyclerViewAdapter: an optional header row, the content items
 * and an optional footer row. Subclasses supply the item count and the view holders.
 */
public abstract class Section {

    private final SectionParameters parameters;

    public Section(SectionParameters parameters) {
        this.parameters = parameters;
    }

    public final boolean hasHeader() {
        return parameters.headerResourceId != null;
    }

    public final boolean hasFooter() {
        return parameters.footerResourceId != null;
    }

    final int getItemResourceId() {
        return parameters.itemResourceId;
    }

    final Integer getHeaderResourceId() {
        return parameters.headerResourceId;
    }

    final Integer getFooterResourceId() {
        return parameters.footerResourceId;
    }

    /**
     * The number of rows the section takes, header and footer included.
     */
    final int getSectionItemsTotal() {
        return getContentItemsTotal() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /**
     * @param position index within this section's content items
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Sections with a header layout must override this.
     */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        throw new UnsupportedOperationException("This section has a header layout but no header view holder");
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // A header without data to bind shows its layout as inflated.
    }

    /**
     * Sections with a footer layout must override this.
     */
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        throw new UnsupportedOperationException("This section has a footer layout but no footer view holder");
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        // A footer without data to bind shows its layout as inflated.
    }
}
