/*
 * Fills a RecyclerView with a single row, a view for a discontinued part offering call and chat
 * buttons. Nothing depends on position. The button handlers are set once, when the holder is
 * created, and open the phone helper or chat through AppHelpers using the activity given to the
 * constructor.
 */
package com.belmetec.mobile.framework.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.helpers.AppHelpers;

public class DiagramNoPartsAdapter extends RecyclerView.Adapter<DiagramNoPartsAdapter.CustomViewHolder> {
	private Activity context;

	public DiagramNoPartsAdapter(Activity context) {
		this.context = context;
	}

	@NonNull
	@Override
	public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_part_discontinued, viewGroup, false);
		return new CustomViewHolder(view);
	}

	/**
	 * Left empty because the row shows no per-item data; its handlers are set in the holder.
	 */
	@Override
	public void onBindViewHolder(@NonNull CustomViewHolder myViewHolder, int i) {

	}

	@Override
	public int getItemCount() {
		// A fixed count, so the row shows no matter how many parts exist.
		return 1;
	}

	class CustomViewHolder extends RecyclerView.ViewHolder {
		protected TextView callButton;
		protected TextView chatButton;

		public CustomViewHolder(View view) {
			super(view);
			// Both views must exist in the layout; the click handlers are attached to them right
			// after this.
			callButton = view.findViewById(R.id.tvCall);
			chatButton = view.findViewById(R.id.tvChat);
			callButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AppHelpers.launchPhoneHelper(context);
				}
			});
			chatButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AppHelpers.launchChat(context);
				}
			});
		}
	}
}
