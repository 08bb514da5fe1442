/*
 * Binds a list of PartialProduct entries to RecyclerView rows that show each SKU and description,
 * and reports taps on a row. The listener field uses the OnItemSelectedListener type from
 * DiagramPartsListAdapter, not the interface declared here. Each holder remembers the position it
 * was last bound to, and its click handler, set once when the holder is created, looks up the
 * product at that position.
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
import com.belmetec.mobile.restful.model.PartialProduct;
import com.belmetec.mobile.restful.model.Product;

import java.util.List;

public class DiagramAllPartsListAdapter extends RecyclerView.Adapter<DiagramAllPartsListAdapter.CustomViewHolder> {
	private Activity context;
	private List<PartialProduct> products;
	private DiagramPartsListAdapter.OnItemSelectedListener listener;

	public DiagramAllPartsListAdapter(Activity context, List<PartialProduct> products) {
		this.context = context;
		this.products = products;
	}

	@NonNull
	@Override
	public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_diagram_parts_summary, viewGroup, false);
		return new CustomViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull CustomViewHolder myViewHolder, int i) {
		PartialProduct product = products.get(i);
		// Without this, a recycled holder would report the product from its earlier position; for
		// example, a holder first bound at 2 and then at 7 must report item 7.
		myViewHolder.position = i;
		myViewHolder.belmeTecNumber.setText(product.getSku());
		myViewHolder.title.setText(product.getDescription());
	}

	@Override
	public int getItemCount() {
		return products.size();
	}

	/**
	 * May stay null; taps are ignored until a listener is set.
	 */
	public void setOnItemSelectedListener(DiagramPartsListAdapter.OnItemSelectedListener listener) {
		this.listener = listener;
	}

	class CustomViewHolder extends RecyclerView.ViewHolder {
		protected TextView title;
		protected TextView belmeTecNumber;
		/**
		 * Stays 0 until the first bind.
		 */
		public int position = 0;

		public CustomViewHolder(View view) {
			super(view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						PartialProduct product = products.get(position);
						listener.onItemSelected(view, product);
					}
				}
			});
			title = view.findViewById(R.id.txtPartTitle);
			belmeTecNumber = view.findViewById(R.id.txtBelmetecNumberValue);
		}
	}

	/**
	 * Takes a Product; this adapter's own listener field uses the other adapter's interface
	 * instead.
	 */
	public interface OnItemSelectedListener {
		void onItemSelected(View view, Product product);
	}
}
