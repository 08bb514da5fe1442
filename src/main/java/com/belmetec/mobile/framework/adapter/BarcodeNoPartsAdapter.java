/*
 * A RecyclerView adapter that shows one row with a button labelled with the barcode. The view
 * holder wires the button's click to searchWeb. searchWeb sends the barcode as the query of a web
 * search intent, started from the held activity.
 */
package com.belmetec.mobile.framework.adapter;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmetec.mobile.R;

/**
 * Shows a single fixed row for a scanned barcode that matched no part, offering a web search for
 * the barcode.
 */
public class BarcodeNoPartsAdapter extends RecyclerView.Adapter<BarcodeNoPartsAdapter.CustomViewHolder> {
	private static final String TAG = "BarcodeNoPartsAdapter";

	/**
	 * Used both to format the button label and to start the search; because it is an Activity,
	 * startActivity works without a new-task flag.
	 */
	private Activity context;
	private String barcode;

	public BarcodeNoPartsAdapter(Activity context, String barcode) {
		this.context = context;
		this.barcode = barcode;
	}

	@NonNull
	@Override
	public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_barcode_no_parts, viewGroup, false);
		return new CustomViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull CustomViewHolder myViewHolder, int i) {
		// The barcode fills the placeholder in barcode_search_web; the position is ignored because
		// there is only one row.
		myViewHolder.webSearchButton.setText(context.getString(R.string.barcode_search_web, barcode));
	}

	@Override
	public int getItemCount() {
		// Always exactly one row.
		return 1;
	}

	/**
	 * Hands the barcode to the device's web search. Without an app for it, nothing happens.
	 */
	private void searchWeb() {
		Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
		intent.putExtra(SearchManager.QUERY, barcode);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.d(TAG, e.getMessage());
		}
	}

	/**
	 * The class is not static, so each holder can call the adapter's searchWeb and use its
	 * barcode.
	 */
	class CustomViewHolder extends RecyclerView.ViewHolder {
		protected TextView webSearchButton;

		public CustomViewHolder(View view) {
			super(view);
			webSearchButton = view.findViewById(R.id.tvWebSearch);
			// The click listener is attached once when the holder is created, so binding only has
			// to set the text.
			webSearchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					searchWeb();
				}
			});
		}
	}
}
