/*
 * Supplies the rows of a list built from NavListItem entries. Each row shows the item's text and
 * icon plus a fixed arrow image, and a recycled row view is reused when one is passed in. Icons
 * are tinted smart-care blue only when a user is logged in and the stored user info has the
 * custom-brand smart-care flag.
 */
package com.belmetec.mobile.framework.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.webservices.models.NavListItem;

import java.util.List;

public class ContactUsListAdapter extends BaseAdapter {
	private Activity context;
	private List<NavListItem> items;

	public ContactUsListAdapter(){}
	public ContactUsListAdapter(Activity context, List<NavListItem> items){
		this.context = context;
		this.items = items;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the item ID.
		return position;
	}
	@SuppressLint ("InflateParams")
	@Override
	public View getView(int position, View v, ViewGroup parent)  {
		final NavListItem item = items.get(position);
		if (v == null) {
			// Inflated without a parent, which is why the InflateParams lint warning is
			// suppressed.
			v = context.getLayoutInflater().inflate(R.layout.row_contactusitem, null);
		}
		TextView label = v.findViewById(R.id.txtLabel);
		label.setText(item.text);
		ImageView icon = v.findViewById(R.id.imgIcon);
		icon.setImageResource(item.iconID);
		tintResource(icon);
		ImageView arrow = v.findViewById(R.id.imgArrow);
		arrow.setImageResource(R.drawable.home_arrow);
		return v;
	}
	/**
	 * Reads DataStore on every row bind, so a login change shows when the rows are redrawn.
	 */
	private void tintResource(ImageView icon) {
		if (DataStore.getInstance(context).isLoggedIn() &&
				DataStore.getInstance(context).getUserInfo().isCustomBrandSmartCare()) {
			icon.setColorFilter(ContextCompat.getColor(context, R.color.smartCareBlue));
		}
	}
}
