/*
 * Binds each product of a RootPartialProducts list into a diagram parts row showing SKU,
 * description, stock, list and customer price, an always-available badge, a cart button and a
 * thumbnail. Tapping a row passes the product at the holder's stored index to an optional
 * OnItemSelectedListener. The cart button gets one of three states from the list price, the shared
 * CartMngr and the stock quantity. Only the in-stock state attaches an AddToCart listener, which
 * adds the product once and then rebinds every row, so the tapped row switches to its in-cart
 * state.
 */
package com.belmetec.mobile.framework.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.cart.CartMngr;
import com.belmetec.mobile.framework.helpers.WindowHelpers;
import com.belmetec.mobile.restful.model.C6Product;
import com.belmetec.mobile.restful.model.PartialProduct;
import com.belmetec.mobile.restful.model.RootPartialProducts;

import java.util.HashMap;
import java.util.Map;

/**
 * RecyclerView adapter for the parts list of a diagram.
 */
public class DiagramPartsListAdapter extends RecyclerView.Adapter<DiagramPartsListAdapter.CustomViewHolder> {
	/**
	 * Read directly by getItemCount and every bind, so it and its product list must be non-null
	 * while the adapter is attached.
	 */
	public RootPartialProducts partList;

	private OnItemSelectedListener listener;
	private Activity context;
	private CartMngr cartMngr;
	/**
	 * Keyed by thumbnail URL; a bind uses a drawable found here in place of a Glide load.
	 */
	private Map<String, Drawable> imageCache;

	public DiagramPartsListAdapter(Activity c, RootPartialProducts partsResults) {
		this.imageCache = new HashMap<>();
		this.context = c;
		this.partList = partsResults;
		// The cart manager is fetched with the application context rather than the activity.
		cartMngr = CartMngr.getInstance(this.context.getApplicationContext());
	}

	class CustomViewHolder extends RecyclerView.ViewHolder {
		protected TextView title;
		protected TextView belmeTecNumber;
		protected TextView inStock;
		protected TextView listPrice;
		protected TextView myPrice;
		protected TextView addToCart;
		protected ImageView thumbnail;
		protected ImageView alwaysAvailable;
		/**
		 * Rewritten on each bind, so a click reports the product most recently bound to this
		 * recycled holder.
		 */
		public int position = 0;


		public CustomViewHolder(View view) {
			super(view);

			// Created once per holder; it reads position at click time, not at creation.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no listener set, row taps are ignored.
					if (listener != null) {
						PartialProduct product = partList.getProducts().get(position);
						listener.onItemSelected(v, product);
					}
				}
			});

			this.title = (TextView) view.findViewById(R.id.txtPartTitle);
			this.belmeTecNumber = (TextView) view.findViewById(R.id.txtBelmetecNumberValue);
			this.inStock = (TextView) view.findViewById(R.id.txtInStock);
			this.listPrice = (TextView) view.findViewById(R.id.txtListPriceValue);
			this.myPrice = (TextView) view.findViewById(R.id.txtMyPriceValue);
			this.addToCart = (TextView) view.findViewById(R.id.tvAddToCart);
			this.thumbnail = (ImageView) view.findViewById(R.id.imgThumbnail);
			this.alwaysAvailable = (ImageView)view.findViewById(R.id.imgAlwaysAvailableThumbnail);
		}
	}

	// Create new views (invoked by the layout manager)
	@Override
	public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.row_diagrampartlistitem, viewGroup, false);

		return new CustomViewHolder(view);
	}

	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {
		// Get element from data set at this position
		// Replace contents of the view with that element

		final PartialProduct product = partList.getProducts().get(i);
		customViewHolder.position = i;

		customViewHolder.belmeTecNumber.setText(product.getSku());

		customViewHolder.title.setText(product.getDescription());

		// Zero shows the unavailable text; otherwise the count is prefixed, so a quantity of 12
		// gives "12 " followed by the in-stock string.
		if (product.getQuantity() == 0)
			customViewHolder.inStock.setText(R.string.part_unavailable);
		else {
			String qtyInStock = Integer.toString(product.getQuantity()) + " " + context.getString(R.string.part_in_stock);
			customViewHolder.inStock.setText(qtyInStock);
		}
		String listPriceText = WindowHelpers.formatCurrency(product.getListPrice(), product.getCurrency());
		customViewHolder.listPrice.setText(listPriceText);

		if (product.isAlwaysAvailable()) {
			customViewHolder.alwaysAvailable.setImageResource(R.drawable.always_available);
			customViewHolder.alwaysAvailable.setVisibility(View.VISIBLE);
		}
		else {
			customViewHolder.alwaysAvailable.setVisibility(View.GONE);
		}

		// Both branches set the strike-through flag explicitly because holders are recycled, and a
		// row struck for an earlier product must be cleared.
		if (product.getCustomerPrice() != 0) {
			String myPriceText = WindowHelpers.formatCurrency(product.getCustomerPrice(), product.getCurrency());
			customViewHolder.myPrice.setText(myPriceText);
			customViewHolder.myPrice.setVisibility(View.VISIBLE);
			customViewHolder.listPrice.setPaintFlags(customViewHolder.listPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		} else {
			customViewHolder.myPrice.setVisibility(View.GONE);
			customViewHolder.listPrice.setPaintFlags(customViewHolder.listPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			customViewHolder.listPrice.setVisibility(View.VISIBLE);
		}

		// A zero list price always ends in the not-available state, even when the SKU is in the
		// cart or in stock; for example list price 0 and quantity 5 gives not available.
		float listPriceLong = product.getListPrice();
		if (listPriceLong != 0 && cartMngr.exists(product.getSku())) {
			customViewHolder.addToCart.setText(context.getString(R.string.part_in_cart));
			customViewHolder.addToCart.setGravity(Gravity.RIGHT);
			customViewHolder.addToCart.setTextColor(ContextCompat.getColor(context, R.color.ptGreyText));
			customViewHolder.addToCart.setBackground(null);
			// Clearing the listener stops a recycled view from keeping an earlier AddToCart.
			customViewHolder.addToCart.setOnClickListener(null);
		} else if (listPriceLong != 0 && product.getQuantity() > 0) {
			customViewHolder.addToCart.setText(context.getString(R.string.part_add_to_cart));
			customViewHolder.addToCart.setGravity(Gravity.CENTER);
			customViewHolder.addToCart.setTextColor(ContextCompat.getColor(context, R.color.white));
			customViewHolder.addToCart.setBackgroundResource(R.drawable.button_confirm_drop_shadow_red);
			customViewHolder.addToCart.setOnClickListener(new AddToCart(product, customViewHolder, cartMngr));
		} else {
			customViewHolder.addToCart.setText(context.getString(R.string.part_not_available));
			customViewHolder.addToCart.setGravity(Gravity.RIGHT);
			customViewHolder.addToCart.setTextColor(ContextCompat.getColor(context, R.color.ptGreyText));
			customViewHolder.addToCart.setBackground(null);
			customViewHolder.addToCart.setOnClickListener(null);
		}

		// On a cache miss Glide shows a placeholder while loading and a separate unavailable image
		// if the load fails.
		Drawable drawable = imageCache.get(product.getThumbnailImageURL());
		if (drawable != null) {
			customViewHolder.thumbnail.setImageDrawable(drawable);
		} else {
			Glide.with(context)
					.load(product.getThumbnailImageURL())
					.apply(new RequestOptions().placeholder(R.drawable.partlist_placeholder)
									.error(R.drawable.partlist_placeholder_unavailable)
					).into(customViewHolder.thumbnail);
		}
	}

	/**
	 * Captures the product at bind time, so a tap acts on that product even if the holder is later
	 * rebound.
	 */
	private class AddToCart implements View.OnClickListener {
		private final PartialProduct product;
		private final CustomViewHolder holder;
		private final CartMngr cartMngr;

		AddToCart(PartialProduct product, CustomViewHolder customViewHolder, CartMngr cartMngr) {
			this.product = product;
			this.holder = customViewHolder;
			this.cartMngr = cartMngr;
		}

		private void addToCartClick() {
			// The exists check keeps a repeated tap from adding a second line; a new item is added
			// with quantity 1.
			if (!this.cartMngr.exists(this.product.getSku())) {
				C6Product c6Product = new C6Product(this.product);
				this.cartMngr.addCartItem(c6Product, 1, context);
			}
		}

		@Override
		public void onClick(View v) {
			addToCartClick();
			// Rebinding all rows lets the tapped row pick up the in-cart state from
			// cartMngr.exists.
			notifyDataSetChanged();
		}
	}


	// Return the size of your dataset (invoked by the layout manager)
	@Override
	public int getItemCount() {
		return partList.getProducts().size();
	}

	// allow a click listener to be attached to the adapter
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	// callback interface
	public interface OnItemSelectedListener {
		void onItemSelected(View view, PartialProduct item);
	}
}
