/*
 * Binds each cart order line from CartMngr to a list row, reusing inflated rows through a view
 * holder kept in the row's tag. getView picks one of three display groups (pickup offer,
 * marketplace offer, or default shipping) and shows that group's header only when the seller
 * differs from the previous line. Price fields go through the static showPrices, showListPrice and
 * showMyPrice helpers, which hide any field whose value is null, unparseable or zero. Quantity
 * changes and confirmed deletes are sent back to CartMngr: the picker tag carries the SKU plus an
 * optional offer id, and the delete button tag carries the row position. onTouch switches the
 * row's descendant focusability so the quantity text can take focus, while other touches hide the
 * keyboard.
 */
package com.belmetec.mobile.framework.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.cart.CartMngr;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.framework.helpers.ManufacturerHelpers;
import com.belmetec.mobile.framework.helpers.WindowHelpers;
import com.belmetec.mobile.framework.model.Offers;
import com.belmetec.mobile.framework.widget.HorizontalNumberPicker;
import com.belmetec.mobile.framework.widget.HorizontalNumberPickerListener;
import com.belmetec.mobile.restful.model.C6Product;
import com.belmetec.mobile.restful.model.OrderLine;

public class MyCartAdapter extends BaseAdapter implements View.OnTouchListener {
	/**
	 * Activity used for the inflater, resources, system services, dialogs and Glide requests.
	 */
	private Activity context;
	/**
	 * Source of every row and target of every edit; the adapter keeps no copy, so count and items
	 * reflect CartMngr at each call.
	 */
	private CartMngr cartMngr;

	public MyCartAdapter(Activity context, CartMngr cartMngr) {
		super();
		this.context 	= context;
		this.cartMngr 	= cartMngr;
	}

	@Override
	public int getCount() {
		return cartMngr.getCartCount();
	}

	@Override
	public OrderLine getItem(int position) {
		return cartMngr.getCartItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so after a delete the remaining lines shift to new ids.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The line is looked up by position and dereferenced at once, so the position must map to
		// a line with a product.
		OrderLine orderLine 		= cartMngr.getCartItem(position);
		C6Product product 			= orderLine.getProduct();
		MyCartViewHolder viewHolder = null;
		
		// A recycled row's tag holds its holder; a null view or a missing tag leads to a fresh
		// inflate below.
		if (view != null) {
			viewHolder = (MyCartViewHolder) view.getTag();
		}
		
		if (viewHolder == null) {
			viewHolder = new MyCartViewHolder();

			LayoutInflater cartInflater 	= context.getLayoutInflater();
			view 							= cartInflater.inflate(R.layout.row_cart, null);
			viewHolder.title 				= (TextView) view.findViewById(R.id.txtCartTitle);
			viewHolder.manufacturer 		= (TextView) view.findViewById(R.id.txtCartManufacturer);
			viewHolder.belmeTecNumber 		= (TextView) view.findViewById(R.id.txtCartPartNumber);
			viewHolder.listPrice 			= (TextView) view.findViewById(R.id.txtCartListPrice);
			viewHolder.quoteId				= (TextView) view.findViewById(R.id.txtQuoteId);
			viewHolder.myPrice 				= (TextView) view.findViewById(R.id.txtCartMyPrice);
			viewHolder.notes 				= (TextView) view.findViewById(R.id.txtCartNotes);
			viewHolder.thumbnail 			= (ImageView) view.findViewById(R.id.imgCartThumbnail);
			viewHolder.deleteItem 			= (ImageButton) view.findViewById(R.id.btnDeleteItem);
			viewHolder.quantity 			= (HorizontalNumberPicker) view.findViewById(R.id.nbrQuantity);
			viewHolder.pickupDeliverStatus 	= (TextView)view.findViewById(R.id.pickupDeliverStatusText);
			viewHolder.pickupLocation 		= (TextView)view.findViewById(R.id.pickupLocationText);
			viewHolder.PITLogo 				= (ImageView)view.findViewById(R.id.imgPITLogo);
			viewHolder.warningBanner 		= (TextView)view.findViewById(R.id.cartItemWarningBanner);
			viewHolder.ptLayout 			= view.findViewById(R.id.ptLayout);
			viewHolder.pitLayout 			= view.findViewById(R.id.pitLayout);
			viewHolder.pitOutsideHoursTextView 		= view.findViewById(R.id.pickupOutsideHours);
			viewHolder.marketplaceLayout 	= view.findViewById(R.id.marketplaceLayout);
			viewHolder.marketplaceSeller 	= view.findViewById(R.id.marketplaceSellerValue);
			
			// Attached once per inflated row; it reads the SKU from the picker tag at change time,
			// so it stays correct after the row is rebound to another line.
			viewHolder.quantity.setListener(new HorizontalNumberPickerListener() {
				@Override
				public void onHorizontalNumberPickerChanged(HorizontalNumberPicker picker, int value) {
					// A picker disabled by an offer line with no stock ignores value changes.
					if (picker.isDisabled())
						return;
					String sku = (String) picker.getTag();

					if (!TextUtils.isEmpty(sku)) {
						String offerId = null;
						
						// The tag is "SKU,,,///offerId" for offer lines; 6 is the separator
						// length. For example, "ABC,,,///42" splits at index 3 into SKU "ABC" and
						// offer id "42"; a plain SKU leaves offerId null.
						if (sku.contains(",,,///")) {
							int splitIndex 	= sku.indexOf(",,,///");		
							String tempSKU 	= sku.substring(0, splitIndex);
							offerId 		= sku.substring(splitIndex + 6, sku.length());
							sku 			= tempSKU;
						}
						cartMngr.setCartQuantity(sku, offerId, value);
					}
				}
			});

			// The position comes from the button tag refreshed on every bind, and the user must
			// confirm before the line is removed.
			viewHolder.deleteItem.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ImageButton btn = (ImageButton) v;

					int itemPos 		= (Integer) btn.getTag(R.id.btnDeleteItem);
					OrderLine orderLine 	= cartMngr.getCartItem(itemPos);

					if (null != orderLine) {
						deleteItemConfirmation(itemPos, orderLine.getProduct().getDescription());
					}
				}
			});

			DataStore.getInstance(context).tintResource(context, viewHolder.deleteItem);
			view.setTag(viewHolder);
		}
		
		// Rows are recycled, so each branch hides the other two groups before showing its own. A
		// row last used for a different offer type would otherwise keep stale headers. The picker
		// cap and the delete button offset that an offer line sets are reset here too.
		viewHolder.quantity.setMaxValue(HorizontalNumberPicker.DEFAULT_MAX_VALUE);
		viewHolder.deleteItem.setPadding(0, 0, 0, 0);
		// A line flagged as both a pickup offer and a marketplace offer takes the pickup branch,
		// since that check comes first. Each branch starts with the warning banner hidden, so the
		// show methods only turn it on when needed.
		if (orderLine.isPiTOffer()) {
			viewHolder.warningBanner.setVisibility(View.GONE);
			hideAllMarketplaceUI(viewHolder);
			hideAllShipsFromBelmeTecUI(viewHolder);
			showPiTUI(viewHolder, orderLine, position);
		} else if (orderLine.isMarketplaceOffer()) {
			hideAllShipsFromBelmeTecUI(viewHolder);
			hideAllPiTUI(viewHolder);
			showMarketplaceUI(viewHolder, orderLine, position);
		} else {
			hideAllPiTUI(viewHolder);
			hideAllMarketplaceUI(viewHolder);
			showShipsFromBelmeTecUI(viewHolder, position);
		}

		viewHolder.title.setText(Html.fromHtml(product.getDescription()));
		viewHolder.manufacturer.setText(Html.fromHtml(product.getManufacturerName()));
		viewHolder.belmeTecNumber.setText(product.getSku());

		// The manufacturer SKU replaces only the displayed number; the picker tag below still uses
		// product.getSku().
		if (this.context.getResources().getBoolean(R.bool.force_mfr_sku)) {
			viewHolder.belmeTecNumber.setText(product.getManufacturerSKU());
		}

		// Three pricing cases: prices hidden for this user, offer prices, or product prices
		// together with an optional quote id.
		if (!DataStore.getInstance(context).getUserInfo().shouldShowCartPrices()) {
			hideAllPricing(viewHolder);
		} else if (orderLine.hasOffers() ) {
			viewHolder.quoteId.setVisibility(View.GONE);
			// Offer prices are turned into strings only to be parsed again by showPrices.
			String listPriceString 	= String.valueOf(orderLine.getOffer().getPriceAsFloat());
			String myPriceString 	= String.valueOf(orderLine.getOffer().getCustomerPriceAsFloat());
			showPrices(viewHolder.listPrice, viewHolder.myPrice, listPriceString, myPriceString, orderLine.getOffer().currency);
		} else {
			setupQuoteVisibility(viewHolder, product);

			viewHolder.myPrice.setVisibility(View.VISIBLE);

			if (product.getRawCustomerPrice() != null) {
				showPrices(viewHolder.listPrice, viewHolder.myPrice, product.getRawListPrice() + "", product.getRawCustomerPrice() + "", product.getCurrency());

				// The struck-through list price is forced here even when showPrices has hidden the
				// list field.
				int flags 	= viewHolder.listPrice.getPaintFlags();
				flags 		= flags | Paint.STRIKE_THRU_TEXT_FLAG;
				viewHolder.listPrice.setPaintFlags(flags);
			} else {
				// showListPrice always adds strike-through, so the flag is cleared afterwards to
				// show a lone list price plain.
				viewHolder.myPrice.setVisibility(View.GONE);
				showListPrice(viewHolder.listPrice, product.getRawListPrice() + "", product.getCurrency());
				int flags 	= viewHolder.listPrice.getPaintFlags();
				flags 		= flags & ~Paint.STRIKE_THRU_TEXT_FLAG;
				viewHolder.listPrice.setPaintFlags(flags);
			}
		}

		viewHolder.quantity.setValue( orderLine.getQuantity() );
		// The tag format must match the split in the picker listener above.
		if (!orderLine.hasOffers() )
			viewHolder.quantity.setTag(product.getSku());
		else
			viewHolder.quantity.setTag(product.getSku() + ",,,///" + orderLine.getOffer().getOfferId());
		
		// The text field's tag holds the row view so onTouch can reach the row's ViewGroup.
		viewHolder.quantity.getTextValueView().setTag(view);
		viewHolder.quantity.getTextValueView().setOnTouchListener(this);
		// Lines that carry a quote id keep their quantity fixed.
		if (TextUtils.isEmpty(product.getQouteID())) {
			viewHolder.quantity.setValueEnabled(true);
		}
		else {
			viewHolder.quantity.setValueEnabled(false);
		}
		
		//hide keyboard
	    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(viewHolder.quantity.getTextValueView().getWindowToken(), 0);

		// Stock text comes from the offer's quantity for offer lines and from the product's stock
		// otherwise.
		if (orderLine.hasOffers() ) {
			String quantityText = orderLine.getOffer().quantity + " " + context.getString(R.string.part_in_stock).toLowerCase();
			viewHolder.notes.setText(quantityText);
		} else {
			String quantityText = product.getQuantityInStock() + " " + context.getString(R.string.part_in_stock).toLowerCase();
			viewHolder.notes.setText(quantityText);
		}

		// Refreshed on every bind because recycled rows change position.
		viewHolder.deleteItem.setTag(R.id.btnDeleteItem, position);
		viewHolder.deleteItem.setClickable(true);
		
		//no thumbnail available, default to placeholder
		if (context.getResources().getBoolean(R.bool.disallow_not_avail_images) &&
			product.getThumbnailImageURL().contains("not_avail.jpg")) {
			Drawable placeholder = ManufacturerHelpers.getInstance(context.getApplicationContext())
					.getThumbnailPlaceholder(product.getManufacturerName(), false);
			
			Glide.with(context).clear(viewHolder.thumbnail);
			viewHolder.thumbnail.setImageDrawable(placeholder);
		}
		else {
			Drawable placeholder = ManufacturerHelpers.getInstance(context.getApplicationContext())
					.getThumbnailPlaceholder(orderLine.getProduct().getManufacturerName(), true);
			
			// The manufacturer placeholder shows while loading; a failed load shows the
			// "unavailable" drawable.
			RequestOptions glideOptions = new RequestOptions()
			  .placeholder(placeholder)
			  .error(R.drawable.partlist_placeholder_unavailable);

			Glide.with(context)
				.load( orderLine.getProduct().getThumbnailImageURL() )
				.apply(glideOptions).into(viewHolder.thumbnail);
		}

		// Touching the row itself blocks descendant focus and hides the keyboard.
		view.setOnTouchListener(this);

		return view;
	}
	
	private void hideAllPricing(MyCartViewHolder viewHolder) {
		viewHolder.quoteId.setVisibility(View.GONE);
		viewHolder.listPrice.setVisibility(View.GONE);
		viewHolder.myPrice.setVisibility(View.GONE);
	}
	
	/**
	 * The quote id is shown only when it is non-empty.
	 */
	private void setupQuoteVisibility(MyCartViewHolder viewHolder, C6Product product) {
		if (!TextUtils.isEmpty(product.getQouteID()) ) {
			viewHolder.quoteId.setText(product.getQouteID());
			viewHolder.quoteId.setVisibility(View.VISIBLE);
		}
		else {
			viewHolder.quoteId.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Also hides the warning banner and the outside-hours text, which only pickup and marketplace
	 * lines use.
	 */
	private void hideAllPiTUI(MyCartViewHolder viewHolder) {
		viewHolder.pitLayout.setVisibility(View.GONE);
		viewHolder.PITLogo.setVisibility(View.GONE);
		viewHolder.pickupLocation.setVisibility(View.GONE);
		viewHolder.pickupDeliverStatus.setVisibility(View.GONE);
		viewHolder.warningBanner.setVisibility(View.GONE);
		viewHolder.pitOutsideHoursTextView.setVisibility(View.GONE);
	}
	
	/**
	 * Shows the pickup header on a seller change, caps the picker at the offer quantity and warns
	 * when the cart asks for more than is available. For example, offer quantity 3 with line
	 * quantity 5 shows the quantity warning formatted with 3. Offer quantity 0 shows the offer
	 * warning and disables the picker.
	 */
	private void showPiTUI(MyCartViewHolder viewHolder, OrderLine orderLine, int position) {
		if (needsHeader(position)) {
			viewHolder.pitLayout.setVisibility(View.VISIBLE);
			viewHolder.pitLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
		}
		else {
			viewHolder.pitLayout.setVisibility(View.GONE);
		}
		
		viewHolder.PITLogo.setVisibility(View.VISIBLE);
		viewHolder.pickupDeliverStatus.setText(context.getString(R.string.pickupdeliverfrom));
		viewHolder.pickupLocation.setVisibility(View.VISIBLE);
		viewHolder.pickupDeliverStatus.setVisibility(View.VISIBLE);
		if (orderLine.hasShopLocation()) {
			viewHolder.pickupLocation.setText(orderLine.getOfferLocation());
		} else {
			// Cleared because a recycled row could still show the previous line's location.
			viewHolder.pickupLocation.setText("");
		}


        viewHolder.quantity.setMaxValue(orderLine.getOfferQuantity());
        if (orderLine.getOfferQuantity() < orderLine.getQuantity()) {
        	viewHolder.warningBanner.setVisibility(View.VISIBLE);
        	if (orderLine.getOfferQuantity() > 0) {
	        	viewHolder.warningBanner.setText(String.format(context.getString(R.string.quantitywarning), orderLine.getOfferQuantity()));
        	}
        	else {
        		viewHolder.warningBanner.setText(context.getString(R.string.offerwarning));
        		viewHolder.quantity.setValueEnabled(false);
        		viewHolder.quantity.disableControl();
        		//offset the delete button
        		viewHolder.deleteItem.setPadding(340, 0, 0, 0);
        	}
        }
        
        // The outside-hours note appears when the offer's working time has passed or the pickup
        // order cutoff has passed; this reads getOffer() without a null check.
        if (AppHelpers.pastDate(orderLine.getOffer().workingTimeBy) || 
        		AppHelpers.pastPitOrderTime(orderLine.getOffer().workingTimeBy)) {
        	viewHolder.pitOutsideHoursTextView.setVisibility(View.VISIBLE);
        }
        else {
        	viewHolder.pitOutsideHoursTextView.setVisibility(View.GONE);
        }
	}
	
	private void hideAllMarketplaceUI(MyCartViewHolder viewHolder) {
		viewHolder.marketplaceLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Same header, picker cap and warning rules as pickup lines, but without location or hours;
	 * the seller name is always set.
	 */
	private void showMarketplaceUI(MyCartViewHolder viewHolder, OrderLine orderLine, int position) {
		if (needsHeader(position)) {
			viewHolder.marketplaceLayout.setVisibility(View.VISIBLE);
			viewHolder.marketplaceLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
		}
		else {
			viewHolder.marketplaceLayout.setVisibility(View.GONE);
		}
		
		viewHolder.marketplaceSeller.setText(orderLine.getOffer().sellerName);
		
		viewHolder.quantity.setMaxValue(orderLine.getOfferQuantity());
        if (orderLine.getOfferQuantity() < orderLine.getQuantity()) {
        	viewHolder.warningBanner.setVisibility(View.VISIBLE);
        	if (orderLine.getOfferQuantity() > 0) {
	        	viewHolder.warningBanner.setText(String.format(context.getString(R.string.quantitywarning), orderLine.getOfferQuantity()));
        	}
        	else {
        		viewHolder.warningBanner.setText(context.getString(R.string.offerwarning));
        		viewHolder.quantity.setValueEnabled(false);
        		viewHolder.quantity.disableControl();
        		//offset the delete button
        		viewHolder.deleteItem.setPadding(340, 0, 0, 0);
        	}
        }
        
	}
	
	private void hideAllShipsFromBelmeTecUI(MyCartViewHolder viewHolder) {
		viewHolder.ptLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Default lines only need their header toggled; they have no picker cap or warning.
	 */
	private void showShipsFromBelmeTecUI(MyCartViewHolder viewHolder, int position) {
		if (needsHeader(position)) {
			viewHolder.ptLayout.setVisibility(View.VISIBLE);
			viewHolder.ptLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
		}
		else {
			viewHolder.ptLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Rows are grouped by seller. For example, lines [no offer, no offer, marketplace A,
	 * marketplace A, marketplace B] get headers at positions 0, 2 and 4.
	 */
	private boolean needsHeader(int position) {
		//the first item always needs a header
		if (position == 0) {
			return true;
		}
		
		return !itemsHaveSameSeller(cartMngr.getCartItem(position - 1), cartMngr.getCartItem(position));
	}
	
	//items match when neither has an offer, or when both offers share
	//the offer type and a non-null seller name
	private boolean itemsHaveSameSeller(OrderLine oneLine, OrderLine otherLine) {
		// A missing line counts as a different seller, so the current row gets a header.
		if (oneLine == null || otherLine == null)
			return false;
		
		Offers oneOffer = oneLine.getOffer();
		Offers twoOffer = otherLine.getOffer();
		
		if (oneOffer == null && twoOffer == null)
			return true;
		
		if (oneOffer == null && twoOffer != null)
			return false;
		
		if (oneOffer != null && twoOffer == null)
			return false;
		
		if (oneOffer.getOfferType() != twoOffer.getOfferType())
			return false;
		
		String oneSeller = oneOffer.sellerName;
		String twoSeller = twoOffer.sellerName;
		
		// Two offers of the same type with null seller names still count as different, so each
		// such line gets its own header.
		if (oneSeller != null && twoSeller != null) {
			return oneSeller.equals(twoSeller);
		}
		
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v instanceof EditText) {
			ViewGroup adapterView = (ViewGroup)v.getTag();
			if (null != adapterView)
				adapterView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		} else {
			((ViewGroup)v).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	
			//hide keyboard
		    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}


		return false;
	}

	/**
	 * The position is captured when the dialog opens. On OK, analytics reads the line before
	 * deleteCartItem runs, because after deletion that position points at another line or none.
	 */
	private void deleteItemConfirmation(final int position, String partname) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogAlertTheme);
		builder.setTitle(R.string.alert_title_cart_delete);
		builder.setMessage(context.getString(R.string.alert_msg_cart_delete_msg, partname));
		builder.setCancelable(true);
		builder.setNegativeButton(R.string.Cancel, null);
		builder.setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				FirebaseService.removeFromCart(cartMngr.getCartItem(position));
				cartMngr.deleteCartItem(position);
			}

		});

		builder.show();
	}

	/**
	 * Lines with an offer whose available quantity is 0 count as disabled.
	 */
	public boolean isDisabled(int position) {
		OrderLine orderLine = getItem(position);
		
		return orderLine.hasOffers() && orderLine.getOfferQuantity() == 0;
	}

	/**
	 * One per inflated row, stored as the row's tag so getView can find the child views without
	 * searching again.
	 */
	private static class MyCartViewHolder {
		public TextView title;
		public TextView manufacturer;
		public TextView belmeTecNumber;
		public TextView listPrice;
		public TextView quoteId;
		public TextView myPrice;
		public TextView notes;
		public ImageView thumbnail;
		public ImageButton deleteItem;
		public HorizontalNumberPicker quantity;
		public TextView pickupDeliverStatus;
		public TextView pickupLocation;
		public ImageView PITLogo;
		public TextView warningBanner;
		public LinearLayout ptLayout;
		public ConstraintLayout pitLayout;
		public TextView pitOutsideHoursTextView;
		public LinearLayout marketplaceLayout;
		public TextView marketplaceSeller;
	}

	/**
	 * Both strings are parsed; a null or unparseable value hides its field and leaves its number
	 * at 0. For example, list "10.0" and my "8.0" show a struck 10.0 and 8.0, while list "8.0" and
	 * my "10.0" hide the list field. List "10.0" with my "0.0" moves the list value into the
	 * my-price field and hides the list field.
	 */
	public static void showPrices(final TextView listPriceValueTextView, final TextView myPriceValueTextView,
								  String listPriceString, String myPriceString, String currency) {
		boolean isListPricError 		= false;
		boolean isMyPricError 			= false;

		float listPrice 	= 0f;
		float myPrice 		= 0f;

		if (listPriceString == null) {
			listPriceValueTextView.setVisibility(View.GONE);
		} else {
			try {
				listPrice 	= Float.parseFloat(listPriceString);
			} catch (NumberFormatException e) {
				isListPricError = true;
				listPriceValueTextView.setVisibility(View.GONE);
				e.printStackTrace();
			}
		}

		if (myPriceString == null) {
			myPriceValueTextView.setVisibility(View.GONE);
		} else {
			try {
				myPrice = Float.parseFloat(myPriceString);
			} catch (NumberFormatException e) {
				isMyPricError = true;
				myPriceValueTextView.setVisibility(View.GONE);
				e.printStackTrace();
			}
		}

		// When both parses fail, both fields are already hidden.
		if (isListPricError && isMyPricError)
			return;

		// When both strings are null, both fields are hidden and nothing is compared.
		if (listPriceString == null && myPriceString == null) {
			return;
		}

		// With my price at least the list price there is no discount to show, so the list field is
		// hidden.
		if (myPrice >= listPrice) {
			listPriceValueTextView.setVisibility(View.GONE);
		} else {
			showListPrice(listPriceValueTextView, listPriceString, currency);
		}

		showMyPrice(myPriceValueTextView, myPriceString, currency);

		// When my price is 0 or failed to parse, showMyPrice above has hidden it. The list price
		// is then shown in the my-price field in its place. For example, list "10" with an
		// unparseable my price shows 10 there.
		if (listPrice != 0f && myPrice == 0f) {
			String priceString = listPriceString;
			showMyPrice(myPriceValueTextView, priceString, currency);
			listPriceValueTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * A null, unparseable or zero price hides the field. Otherwise it is shown with currency
	 * formatting and strike-through added, which this method never clears.
	 */
	private static void showListPrice(TextView listPriceValueTextView, String priceString, String currency) {
		float price = 0f;

		if (priceString == null) {
			listPriceValueTextView.setVisibility(View.GONE);
			return;
		}

		try {
			price = Float.parseFloat(priceString);
		} catch (NumberFormatException e) {
			listPriceValueTextView.setVisibility(View.GONE);
			e.printStackTrace();
			return;
		}

		if (price == 0f) {
			listPriceValueTextView.setVisibility(View.GONE);
			return;
		}

		listPriceValueTextView.setVisibility(View.VISIBLE);
		listPriceValueTextView.setText(WindowHelpers.formatCurrency(price, currency));
		int flags 	= listPriceValueTextView.getPaintFlags();
		flags 		= flags | Paint.STRIKE_THRU_TEXT_FLAG;
		listPriceValueTextView.setPaintFlags(flags);
	}

	/**
	 * Same hide rules as showListPrice, but the text is shown without strike-through.
	 */
	private static void showMyPrice(TextView myPriceValueTextView, String priceString, String currency) {
		float price = 0f;

		if (priceString == null) {
			myPriceValueTextView.setVisibility(View.GONE);
			return;
		}

		try {
			price = Float.parseFloat(priceString);
		} catch (NumberFormatException e) {
			myPriceValueTextView.setVisibility(View.GONE);
			e.printStackTrace();
			return;
		}

		if (price == 0f) {
			myPriceValueTextView.setVisibility(View.GONE);
			return;
		}

		myPriceValueTextView.setVisibility(View.VISIBLE);
		myPriceValueTextView.setText(WindowHelpers.formatCurrency(price, currency));
	}
}
