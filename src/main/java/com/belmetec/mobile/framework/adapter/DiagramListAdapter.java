/*
 * Shows each diagram in a RootDiagrams collection as a row holding its title. Count and items are
 * read straight from that collection on each call rather than from a copy.
 */
package com.belmetec.mobile.framework.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmetec.mobile.R;
import com.belmetec.mobile.restful.model.RootDiagrams;

public class DiagramListAdapter extends BaseAdapter {

	private RootDiagrams diagrams;
	private final Activity context;

	public DiagramListAdapter(final Activity context, final RootDiagrams diagrams) {
		this.diagrams = diagrams;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.diagrams.size();
	}

	@Override
	public Object getItem(int i) {
		return this.diagrams.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the item ID.
		return i;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			// A recycled view is reused; a new one is inflated without a parent, which the lint
			// suppression above allows.
			v = context.getLayoutInflater().inflate(R.layout.row_diagram_list_item, null);
		}
		TextView diagramTitle = v.findViewById(R.id.tvTitle);
		diagramTitle.setText(diagrams.get(position).getTitle());
		return v;
	}
}
