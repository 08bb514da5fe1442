/*
 * Shows product search suggestions in a RecyclerView, one row per product with its image, a "SKU
 * name" title and a manufacturer subtitle, and marks the first case-insensitive match of the
 * search text in yellow. onBindViewHolder reads each row's product from the RootSearchBarProducts
 * list and loads its image through Glide. updateList swaps in a new list and search text together
 * and reports the change as a removal followed by an insertion. A row tap hands the bound product
 * to the OnSearchBarProductListItemListener.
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
import com.belmetec.mobile.framework.adapter.interfaces.OnSearchBarProductListItemListener;
import com.belmetec.mobile.restful.model.RootSearchBarProducts;
import com.belmetec.mobile.restful.model.SearchBarProduct;

public class SearchBarProductsAdapter extends RecyclerView.Adapter<SearchBarProductsAdapter.ViewHolder> {

	private Context context;
	/**
	 * Backing list; clear and updateList empty this object in place, so whoever else holds it sees
	 * it emptied too.
	 */
	private RootSearchBarProducts items;
	private OnSearchBarProductListItemListener itemListener;
	/**
	 * Text to highlight in each row; null or empty turns highlighting off.
	 */
	private String searchString;

	public SearchBarProductsAdapter(Context context, RootSearchBarProducts items, String searchString,
									OnSearchBarProductListItemListener itemListener) {
		this.context = context;
		this.items = items;
		this.itemListener = itemListener;
		this.searchString = searchString;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater
				.from(parent.getContext())
				.inflate(R.layout.row_search_bar_populated_product_or_brand, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final SearchBarProduct item = items.get(position);
		holder.position = position;

		// Glide shows the empty image while loading and the unavailable placeholder if the load
		// fails.
		RequestOptions options = new RequestOptions()
				.placeholder(R.drawable.empty_image)
				.error(R.drawable.partlist_placeholder_unavailable);

		Glide.with(context)
				.load(item.getImage())
				.apply(options)
				.into(holder.ivImage);

		String labelText = item.getSku() + " " + item.getName();
		SpannableStringBuilder str = new SpannableStringBuilder(labelText);
		BackgroundColorSpan highlight = new BackgroundColorSpan(Color.YELLOW);

		//Highlight the search match
		if (this.searchString != null && !this.searchString.isEmpty()
				&& labelText.toLowerCase().contains(this.searchString.toLowerCase())) {
			int idx = labelText.toLowerCase().indexOf(this.searchString.toLowerCase());
			str.setSpan(highlight, idx, idx + this.searchString.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}

		holder.tvTitle.setText(str);

		String manufacturerText = item.getManufacturer();
		// tvTitle has already received the title, so the builder is reused for the subtitle; the
		// span is removed first so the title's highlight is not left on the manufacturer text, and
		// the same span object is then placed again.
		str.removeSpan(highlight);
		str.replace(0,str.length(),manufacturerText);
		//Highlight the search match
		if (this.searchString != null && !this.searchString.isEmpty()
				&& manufacturerText.toLowerCase().contains(this.searchString.toLowerCase())) {
			int idx = manufacturerText.toLowerCase().indexOf(this.searchString.toLowerCase());
			str.setSpan(highlight, idx, idx + this.searchString.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}

		holder.tvSubTitle.setText(str);
		holder.tvSubTitle.setVisibility(View.VISIBLE);

		// Set again on every bind so a recycled row reports the product currently bound to it, not
		// an earlier one.
		holder.itemView.setOnClickListener(v -> {
			itemListener.itemSelected(item);
		});
	}

	public String getSearchString() {
		return searchString;
	}

	/**
	 * Only stores the text; rows already bound keep their old highlight until they are bound
	 * again.
	 */
	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * The removal is reported with the old count and the insertion with the new one, both from
	 * position 0: 5 old and 3 new products give a removal of 5 rows then an insertion of 3. The
	 * old list object is emptied before the field points at the new one.
	 */
	public void updateList(RootSearchBarProducts items, String searchText) {
		this.searchString = searchText;
		int pos = this.items.size();
		this.items.clear();
		notifyItemRangeRemoved(0, pos);
		this.items = items;
		notifyItemRangeInserted(0, items.size());
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Written on every bind; nothing in this adapter reads it.
		 */
		public int position = 0;
		protected ImageView ivImage;
		protected TextView tvTitle;
		protected TextView tvSubTitle;

		ViewHolder(View itemView) {
			super(itemView);
			ivImage = itemView.findViewById(R.id.ivItemImage);
			tvTitle = itemView.findViewById(R.id.tvTitle);
			tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
		}
	}
}
