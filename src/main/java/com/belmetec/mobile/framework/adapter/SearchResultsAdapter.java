/*
 * Lists NavListItem entries in a classic adapter view, each row showing the item's text, with its
 * notification count appended when above zero, and its icon resource; a row view passed back by
 * the list is reused rather than inflated again, and each item's id is its position.
 */
package com.belmetec.mobile.framework.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmetec.mobile.R;
import com.belmetec.mobile.webservices.models.NavListItem;

import java.util.List;

public class SearchResultsAdapter extends BaseAdapter {

	private Activity context;
	private List<NavListItem> items;

	public SearchResultsAdapter(Activity context, List<NavListItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public NavListItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NavListItem item = getItem(position);

		if (convertView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			// Inflated without a parent, so the row layout's own root layout parameters from XML
			// are not applied.
			convertView = inflater.inflate(R.layout.row_searchresults, null);
		}

		TextView txtTitle = convertView.findViewById(R.id.txtName);
		String itemText = item.text;
		// Example: text "Orders" with 2 notifications shows "Orders (2)"; a count of 0 or less
		// shows the text alone.
		if(item.notifications > 0) {
			itemText += " (" + Integer.toString(item.notifications) + ")";
		}
		txtTitle.setText(itemText);

		ImageView imgIcon = convertView.findViewById(R.id.imgIcon);

		imgIcon.setImageResource(item.iconID);

		return convertView;
	}
}
