/*
 * Shows saved search terms and narrows them by a typed substring through its Filter. Two lists are
 * kept: items is what the rows display and is rewritten by each filter result, while itemsFiltered
 * holds the full set the filter searches, so clearing the text brings every term back. Adding and
 * removing update both lists. The delete icon on each row shows only while delete mode is on, and
 * taps go to the listener.
 */
package com.belmetec.mobile.framework.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.adapter.interfaces.OnSearchBarHistoryListItemListener;
import com.belmetec.mobile.framework.keyword_mngr.KeyWordMngr.SearchTerm;

import java.util.ArrayList;
import java.util.List;

public class SearchBarHistoryAdapter extends RecyclerView.Adapter<SearchBarHistoryAdapter.ViewHolder> implements Filterable {

    private List<SearchTerm> items;
    private List<SearchTerm> itemsFiltered;
    private OnSearchBarHistoryListItemListener itemListener;
    private boolean inDeleteMode = false;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public int position = 0;
        protected TextView tvKeyword;
        protected ImageView ivDelete;

        ViewHolder(View itemView) {
            super(itemView);
            tvKeyword = itemView.findViewById(R.id.tvKeyword);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }

    @Override
    public Filter getFilter() {
        return historyAdapterFilter;
    }

    public void addItem(SearchTerm st) {
        // Duplicates are found with contains, so SearchTerm equality decides them; a term already
        // in items changes nothing.
        if (items.contains(st) == false) {
            items.add(st);
            if (itemsFiltered.contains(st) == false) {
                itemsFiltered.add(st);
            }
            notifyItemInserted(this.getItemCount() - 1);
        }
    }

    public void removeItem(int position) {

        // The term is removed from the full set by value first, while items still holds it at this
        // position; swapping the two lines would look up the wrong term or run past the end.
        itemsFiltered.remove(items.get(position));
        items.remove(position);

        notifyItemRemoved(position);
        // Rebinds every remaining row because each delete listener captured its position at bind
        // time.
        notifyItemRangeChanged(0, items.size());
    }

    public SearchBarHistoryAdapter(List<SearchTerm> items, OnSearchBarHistoryListItemListener itemListener) {
        this.items = items;
        // This copy becomes the full set the filter searches, while items keeps the caller's own
        // list, which each filter result clears and refills.
        this.itemsFiltered = new ArrayList<>(items);
        this.itemListener = itemListener;
    }

    @Override
    public SearchBarHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_search_bar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SearchTerm item = items.get(position);
        holder.position = position;
        holder.tvKeyword.setText(item.toString());

        holder.itemView.setOnClickListener(view -> {
            itemListener.itemSelected(item);
        });
        holder.ivDelete.setOnClickListener(view -> {
            // Passes the position captured at bind time, which stays correct only until rows shift
            // and are rebound.
            itemListener.deleteItem(position, item);
        });

        if (inDeleteMode) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only rows bound after this call pick up the new mode, since no notify is made here.
     */
    public void setInDeleteMode(boolean inDeleteMode) {
        this.inDeleteMode = inDeleteMode;
    }

    private Filter historyAdapterFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<SearchTerm> filteredList = new ArrayList<>();

            // A null or empty constraint returns every term in the full set.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(itemsFiltered);
            } else {
                // Matching is a case-insensitive substring test; the pattern is trimmed, so typing
                // " Pump " matches a term "pumps".
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (SearchTerm item : itemsFiltered) {
                    if (item.toString().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering finishes off it; items is replaced in
            // place with the results and every row is rebound.
            items.clear();
            items.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
}
