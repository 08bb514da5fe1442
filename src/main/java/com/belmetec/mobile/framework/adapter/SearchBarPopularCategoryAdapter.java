/*
 * Shows popular shop categories as rows of names, each with a "new" label shown only when the
 * category asks for it. It reuses the search-history row layout, filling tvKeyword with the name
 * and tvLabelNew with the label. The list is the caller's own and is read directly on each bind
 * and count. A tap on a row passes its category to the listener.
 */
package com.belmetec.mobile.framework.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.adapter.interfaces.OnSearchBarPopularShopCategoryListItemListener;
import com.belmetec.mobile.restful.model.ShopCategory;

import java.util.List;

public class SearchBarPopularCategoryAdapter extends RecyclerView.Adapter<SearchBarPopularCategoryAdapter.ViewHolder> {

    private List<ShopCategory> items;
    private OnSearchBarPopularShopCategoryListItemListener itemListener;
    private boolean inDeleteMode = false;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public int position = 0;
        protected TextView tvKeyword;
        protected TextView tvNew;

        ViewHolder(View itemView) {
            super(itemView);
            tvKeyword = itemView.findViewById(R.id.tvKeyword);
            tvNew = itemView.findViewById(R.id.tvLabelNew);
        }
    }

    /**
     * Keeps the caller's list itself, so its later edits show up only after a notify call.
     */
    public SearchBarPopularCategoryAdapter(List<ShopCategory> items, OnSearchBarPopularShopCategoryListItemListener itemListener) {
        this.items = items;
        this.itemListener = itemListener;
    }

    @Override
    public SearchBarPopularCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_search_bar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ShopCategory item = items.get(position);
        holder.position = position;

        holder.tvKeyword.setText(item.getName());

        // Visibility is set in both branches so a recycled row does not keep the label from an
        // earlier category.
        if (item.isNewLabelRequired()) {
            holder.tvNew.setVisibility(View.VISIBLE);
        }
        else {
            holder.tvNew.setVisibility(View.GONE);
        }

        // The listener gets the category captured when this row was bound.
        holder.itemView.setOnClickListener(view -> {
            itemListener.itemSelected(item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setInDeleteMode(boolean inDeleteMode) {
        this.inDeleteMode = inDeleteMode;
    }

}
