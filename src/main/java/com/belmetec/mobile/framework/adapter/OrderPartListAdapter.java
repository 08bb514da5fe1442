/*
 * Feeds a list view with the lines of one order, grouped by PIT order. The constructor sorts the
 * lines and the PIT orders, then setupData rewrites the line list in place so that each group
 * comes after a synthetic header line. That header carries the PIT order's address and shipping
 * text. getView inflates one of two row layouts, depending on whether a position holds a header or
 * a product line, and a header row with an address can open a dialog showing the seller's address.
 */
package com.belmetec.mobile.framework.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.helpers.OrderHelpers;
import com.belmetec.mobile.framework.helpers.WindowHelpers;
import com.belmetec.mobile.restful.model.OrderHistoryLine;
import com.belmetec.mobile.restful.model.PitOrder;
import com.belmetec.mobile.restful.model.PostalAddress;
import com.belmetec.mobile.restful.model.ProductHint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderPartListAdapter extends BaseAdapter {
	Activity context;
	private String iso4217;
	private String shippingMethod;
	public boolean failedToLoad;

	public List<OrderHistoryLine> products;
	public List<PitOrder> pitOrders;

	/**
	 * Mutates the caller's products list in place: it is sorted, then refilled with headers and
	 * lines, so getCount grows by one per header. A null products list becomes an empty one, but
	 * lPits must not be null because setupData sorts it.
	 */
	public OrderPartListAdapter(Activity lContext, String lIso4217, List<OrderHistoryLine> products, List<PitOrder> lPits, String lShippingMethod) {
		context = lContext;
		iso4217 = lIso4217;
		shippingMethod = lShippingMethod;
		this.products = products == null ? new ArrayList<>() : products;
		pitOrders = lPits;
		setupData();
	}

	// Sorts the lines and inserts a header line before each group of lines sharing a PIT order
	private void setupData() {
		Collections.sort(products);
		Collections.sort(pitOrders);
		List<OrderHistoryLine> result = new ArrayList<>();
		int i = 0;
		String lastPITID = null;
		for (OrderHistoryLine product : products) {
			// The first line always gets a header. If it has no PIT order ID, the header is empty,
			// and getView renders it with the default seller string and the fallback shipping
			// method.
			if (i == 0 && product.getPitOrderID() == null) {
				OrderHistoryLine temp = new OrderHistoryLine();
				temp.setHeader(null, null);
				result.add(temp);
			} else if (i == 0) {
				OrderHistoryLine orderHeader = new OrderHistoryLine();
				lastPITID = product.getPitOrderID();
				orderHeader.setHeader(getPITAddress(lastPITID), getShippingValue(lastPITID));
				result.add(i, orderHeader);
			} else {
				// A later line starts a new group, with a header looked up by its own PIT order
				// ID, whenever pitCompare reports that it differs from the previous group's ID.
				// For example, sorted lines with IDs P1, P1, P2 become header, line, line, header,
				// line.
				if (!product.pitCompare(lastPITID)) {
					lastPITID = product.getPitOrderID();
					PostalAddress postalAddress = getPITAddress(lastPITID);
					OrderHistoryLine newOrderHeader = new OrderHistoryLine();
					newOrderHeader.setHeader(postalAddress, getShippingValue(lastPITID));
					result.add(newOrderHeader);
				}
			}
			result.add(product);
			i++;
		}
		// Clearing and refilling keeps the same list object, so anyone else holding that list also
		// sees the grouped rows.
		products.clear();
		products.addAll(result);
	}

	/**
	 * Linear search that returns the address of the first PIT order with a matching ID, or null
	 * for a null or unmatched ID.
	 */
	private PostalAddress getPITAddress(String lPITID) {
		if (lPITID == null)
			return null;
		for (PitOrder pit : pitOrders) {
			if (pit.getID().equals(lPITID)) {
				return pit.getAddress();
			}
		}
		return null;
	}

	/**
	 * Same search as getPITAddress, but it yields the shipping text, and an empty string for a
	 * null or unmatched ID.
	 */
	private String getShippingValue(String lPITID) {
		if (lPITID == null)
			return "";
		for (PitOrder pit : pitOrders) {
			if (pit.getID().equals(lPITID)) {
				return pit.getShipping();
			}
		}
		return "";

	}

	private static class PartListViewHeaderHolder {
		TextView name;
		TextView shipping;
		TextView sellerInfo;
	}

	private static class PartListViewHolder {
		TextView belmeTecNumber;
		TextView qtyOrdered;
		TextView qtyShipped;
		TextView status;
		TextView unitPrice;
		TextView totalPrice;
		ImageView thumbnail;
		ImageView AlwaysAvailable;
		ImageView PITLogo;
	}

	@Override
	public OrderHistoryLine getItem(int position) {
		return products.get(position);
	}

	@Override
	public int getCount() {
		return products.size();
	}

	/**
	 * Wired only to header rows with a non-null address. It shows the name, the street, and "city
	 * state zip" on three lines, in a dialog whose OK button only dismisses it.
	 */
	private void showSellerInfo(int position) {

		PostalAddress sellerAddress = products.get(position).getHeaderAddress();
		StringBuffer result = new StringBuffer();
		result.append(sellerAddress.getName()).append('\n').append(sellerAddress.getStreet()).append('\n').append(sellerAddress.getCity()).append(" ").append(sellerAddress.getState()).append(" ").append(sellerAddress.getZip());

		AlertDialog.Builder lBuilder = new AlertDialog.Builder(context, R.style.DialogAlertTheme);
		AlertDialog lDialog = lBuilder.create();
		lDialog.setTitle(null);
		lDialog.setMessage(result.toString());
		lDialog.setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(R.string.Ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		lDialog.show();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is never reused: every call inflates a fresh row, so the visibility changes
		// below cannot carry over between positions.
		PartListViewHolder holder = null;
		OrderHistoryLine data = products.get(position);
		PartListViewHeaderHolder holderheader = null;
		if (data.isHeader()) {
			holderheader = new PartListViewHeaderHolder();
			LayoutInflater inflater = context.getLayoutInflater();
			convertView = inflater.inflate(R.layout.row_orderpartvendorheader, null);
			holderheader.name = convertView.findViewById(R.id.vendorHeaderVendorTxt);
			holderheader.shipping = convertView.findViewById(R.id.vendorHeaderShipperModeTxt);
			holderheader.sellerInfo = convertView.findViewById(R.id.vendorHeaderShipperInfoTxt);

		}

		if (data.isHeader()) {
			PostalAddress postalAddress = data.getHeaderAddress();
			String shippingAddress = "";
			// Only a null shipping value falls back to the adapter-wide shippingMethod. The empty
			// string returned for an unmatched PIT ID is not null, so it is formatted as is. With
			// neither value available, the shipping view is hidden.
			if (data.getShippingValue() != null) {
				shippingAddress = String.format(context.getString(R.string.shippingBy), data.getShippingValue());
			} else if (shippingMethod != null) {
				shippingAddress = String.format(context.getString(R.string.shippingBy), shippingMethod);
			} else {
				holderheader.shipping.setVisibility(View.GONE);
			}
			// With no address there is no seller-info link, and the name shows the default seller
			// string.
			if (postalAddress == null) {
				holderheader.sellerInfo.setVisibility(View.GONE);
				holderheader.name.setText(context.getString(R.string.soldbypartstown));
				holderheader.shipping.setText(shippingAddress);
			} else {
				String soldBy = context.getString(R.string.soldby);
				holderheader.name.setText(String.format(soldBy, postalAddress.getName()));
				holderheader.shipping.setText(shippingAddress);
				holderheader.sellerInfo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showSellerInfo(position);
					}
				});
			}
			convertView.setTag(holderheader);

		}
		if (data.isHeader()) {
			return convertView;
		}

		if (!data.isHeader()) {
			holder = new PartListViewHolder();
			LayoutInflater inflater = context.getLayoutInflater();
			convertView = inflater.inflate(R.layout.row_orderpartlist, null);
			holder.belmeTecNumber = convertView.findViewById(R.id.tvPartNumber);
			holder.qtyOrdered = convertView.findViewById(R.id.tvQtyOrdered);
			holder.qtyShipped = convertView.findViewById(R.id.tvQtyShipped);
			holder.status = convertView.findViewById(R.id.tvStatus);
			holder.unitPrice = convertView.findViewById(R.id.tvUnitPrice);
			holder.totalPrice = convertView.findViewById(R.id.tvTotalPrice);
			holder.thumbnail = convertView.findViewById(R.id.imgThumbnail);
			holder.AlwaysAvailable = convertView.findViewById(R.id.imgAlwaysAvailableThumbnail);
			holder.PITLogo = convertView.findViewById(R.id.imgOrderListPITLogo);
			convertView.setTag(holder);
		}

		final ProductHint productHint = data.getProductHint();
		holder.belmeTecNumber.setText(productHint.getSku());
		holder.qtyOrdered.setText(Integer.toString(data.getQuantityOrdered()));
		holder.qtyShipped.setText(Integer.toString(data.getQuantityShipped()));
		holder.status.setText(OrderHelpers.getProductStatus(context, data.getStatus()));
		holder.unitPrice.setText(WindowHelpers.formatCurrency(data.getUnitPrice().floatValue(), iso4217));
		// The row total is unit price times quantity ordered, not quantity shipped, in float
		// arithmetic. For example, 2.5 × 4 gives 10.0 before it is formatted with the iso4217
		// currency code.
		Float runTotal = data.getUnitPrice() * data.getQuantityOrdered();
		holder.totalPrice.setText(WindowHelpers.formatCurrency(runTotal.floatValue(), iso4217));
		// PIT lines show the PIT logo and drop the shipped-quantity row.
		if (data.isPiTOrder()) {
			holder.PITLogo.setVisibility(View.VISIBLE);
			final TableRow qtyShippedTableRow = convertView.findViewById(R.id.trQtyShipped);
			qtyShippedTableRow.setVisibility(View.GONE);
		}
		holder.AlwaysAvailable.setVisibility(View.GONE);
		// Glide loads the thumbnail asynchronously, showing the placeholder while loading and the
		// unavailable image if the load fails.
		Glide.with(context).load(productHint.getThumbnailURL()).apply(new RequestOptions().placeholder(R.drawable.partlist_placeholder).error(R.drawable.partlist_placeholder_unavailable)).into(holder.thumbnail);
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Row IDs are just positions, so they shift whenever the grouped list changes.
		return position;
	}
}
