/*
 * Keeps one shared shopping cart of order lines for the app, stored in a JSON file in app storage
 * while no user id is set and kept in step with a remote cart API once one is. The instance is
 * created on first use by getInstance, which loads the cart from a legacy-format file (converting
 * it) or from the current-format file. Each change updates orderLines first, then notifies
 * listeners and broadcasts the count. It then either rewrites the local file or starts a remote
 * call whose failure undoes the change and broadcasts an error. On each notification the lines are
 * reordered into direct-ship, marketplace and pickup sections, and a static current offer is
 * attached to new lines and used in SKU lookups.
 */
package com.belmetec.mobile.framework.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.fragments.PartDetailsFragment;
import com.belmetec.mobile.framework.model.Offers;
import com.belmetec.mobile.framework.shared.Enums;
import com.belmetec.mobile.restful.client.PageRequest;
import com.belmetec.mobile.restful.client.ProductsApi;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.client.UserApi;
import com.belmetec.mobile.restful.model.AddCartItem;
import com.belmetec.mobile.restful.model.C6Product;
import com.belmetec.mobile.restful.model.EmptyResponse;
import com.belmetec.mobile.restful.model.LegacyOrderLine;
import com.belmetec.mobile.restful.model.OrderLine;
import com.belmetec.mobile.restful.model.PartialProduct;
import com.belmetec.mobile.restful.model.RootCartItems;
import com.belmetec.mobile.restful.model.RootPartialProducts;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

/**
 * Built only through getInstance; the constructor needs the context for its files directory before
 * any cart file is read.
 */
public class CartMngr {
	/**
	 * Static, so every caller shares one cart until destroy drops it.
	 */
	private static CartMngr singleton = null;
	
	/**
	 * Read and changed by the public methods and by the remote callbacks; server responses replace
	 * the whole list reference, so callers must not hold on to it.
	 */
	private List<OrderLine> orderLines;
	/**
	 * Told only the outcome of adds, local or remote.
	 */
	private CartUpdateListener myCartListener;
	/**
	 * Told of item-set and quantity changes after the lines are regrouped.
	 */
	private OnCartUpdate listener;
	/**
	 * Also used to load error strings for the failure messages.
	 */
	private Context context;	// context used to broadcast updates
    /**
     * Null means signed-out mode, where edits go to the local file; a non-null id sends edits to
     * the server instead.
     */
    private String userId;

	//  offer currently being shopped
	private static Offers mCurrentOffer = null;

    /**
     * The legacy file is read only to migrate it and is then deleted; the current file holds the
     * signed-out cart.
     */
    private static final String LEGACY_LOCAL_CART_FILENAME = "cart-2-0.json";
    private static final String CURRENT_RELEASE_LOCAL_CART_FILENAME = "cart-10-0.json";


	/* groupOrderLinesByTypeAndSeller
	* keeps the order lines in 3 sections
	* 1 - Regular items - shipped directly
	* 2 - Marketplace items - grouped by Seller
	* 3 - order lines where pickup is available
	* so we must store/save/update the member orderLines that way.
	* */
	private void groupOrderLinesByTypeAndSeller(){

		// Null or empty lists are left as they are.
		if(orderLines == null || orderLines.isEmpty()){
			/* ignore. nothing to orderby */
		}else{
			List<OrderLine> shipsFromBelmeTec = new ArrayList<OrderLine>();
			List<OrderLine> marketplaceItems = new ArrayList<OrderLine>();
			List<OrderLine> partsInTownPickup = new ArrayList<OrderLine>();

			// Each line goes into the first section whose test matches, with marketplace tested
			// first, then pickup, then direct-ship.
			for(OrderLine orderline:orderLines){
				if(isMarketplaceItem(orderline)){
					marketplaceItems.add(orderline);
				}else if(isPartsInTownPickupItem(orderline)){
					partsInTownPickup.add(orderline);
				}else if(isShipsFromBelmeTecItem(orderline)){
					shipsFromBelmeTec.add(orderline); // list keeps the original order
				}
			}

			// When there are only direct-ship lines, orderLines keeps its existing order and list
			// object.
			if(marketplaceItems.isEmpty() && partsInTownPickup.isEmpty()){
				return;
			}

			// Within marketplace and pickup, lines of one shop code are made adjacent.
			marketplaceItems = groupBySeller(marketplaceItems);
			partsInTownPickup = groupBySeller(partsInTownPickup);

			// Final order is direct-ship, marketplace, pickup; e.g. [M(a), D, P(b), M(c), M(a)]
			// becomes [D, M(a), M(a), M(c), P(b)].
			List<OrderLine> groupedbySellerOrderLines = new ArrayList<OrderLine>();
			for(OrderLine item:shipsFromBelmeTec){
				groupedbySellerOrderLines.add(item);
			}

			for(OrderLine item:marketplaceItems){
				groupedbySellerOrderLines.add(item);
			}

			for(OrderLine item:partsInTownPickup){
				groupedbySellerOrderLines.add(item);
			}

			// A new list replaces the reference, so indexes taken before regrouping may no longer
			// match.
			this.orderLines = groupedbySellerOrderLines;
		}
	}



	/* groupBySeller
	* returns the lines reordered so that lines of the same seller are adjacent,
	* sellers in order of first appearance
	* */

	private List<OrderLine> groupBySeller(List<OrderLine> list){
		List<OrderLine> results = new ArrayList<OrderLine>();
		// A null input gives an empty list.
		if(list == null){return results;}

		// get a list of sellers in cart/(lines)
		List<String> sellerList = new ArrayList<String>();
		// Collects the distinct shop codes in first-seen order with a linear search per line.
		for(OrderLine item:list){
			String shopCode = item.getShopCode();

			boolean add = true;
			for(String existing : sellerList){
				if(existing.equals(shopCode)){
					add = false;
					break;}
			}
			if(add){sellerList.add(shopCode);}
		}

		// With zero or one seller, the same list object comes back unchanged.
		if(sellerList.isEmpty() || sellerList.size()==1){
			return list;
		}

		// One pass over all lines per seller; e.g. codes [x, y, x] give sellers [x, y] and the
		// order [x, x, y].
		for(String seller:sellerList){
			for(OrderLine item:list){
				if(item.getShopCode().equals(seller)){
					results.add(item);
				}
			}
		}
		return results;
	}

	/* isMarketplaceItem
	* return true if there is an offer and it is a .MARKETPLACE Type
	*  */
	private boolean isMarketplaceItem(OrderLine orderLine){
		if(orderLine == null){return false;}

		Offers offer = orderLine.getOffer();
		// The offer type is compared by identity with the enum constant.
		if(offer != null &&  offer.getOfferType()!=null &&
				offer.getOfferType() == Enums.ChannelTypes.MARKETPLACE){
			return true;
		}else {
			return false;
		}
	}


	/* isPartsInTownPickup
	* return true if there is an offer and it is a .PARTS_IN_TOWN Type
	*  */
	private boolean isPartsInTownPickupItem(OrderLine orderLine){
		if(orderLine == null){return false;}

		Offers offer = orderLine.getOffer();
		if(offer != null &&  offer.getOfferType()!=null
				&& offer.getOfferType() == Enums.ChannelTypes.PARTS_IN_TOWN) {
			return true;
		}else {
			return false;
		}
	}
	/**
	 * Lines with no offer or no offer type count as direct-ship, as do PARTS_TOWN offers, which
	 * are a different constant from PARTS_IN_TOWN.
	 */
	private boolean isShipsFromBelmeTecItem(OrderLine orderLine){
		boolean result = false;
		if(orderLine == null){return false;}

		Offers offer = orderLine.getOffer();

		if(offer == null || offer.getOfferType() == null ||
				offer.getOfferType()==Enums.ChannelTypes.PARTS_TOWN){
			result = true;
		}
		return result;
	}





	private CartMngr(Context context) {

        // Must be set before the two reads, since both build their file paths from it.
        defaultCartPath = context.getFilesDir();
            // migrate a legacy local cart if present, otherwise load the current one
        final List<LegacyOrderLine> legacy_lines = getLegacyFormatLocalCart();
        // Also read when a legacy cart is found; in that case migration overwrites this file.
        final List<OrderLine> current_release_lines_format = getLocalCart();

        // A non-empty legacy cart wins; an empty or unreadable one falls through to the current
        // file.
        if(legacy_lines != null && !legacy_lines.isEmpty() ) {
            orderLines = migrateLegacyFormatLocalCart(legacy_lines);
        }else{
            if(current_release_lines_format != null && !current_release_lines_format.isEmpty() ) {
	            orderLines = current_release_lines_format;
            }else {
	            orderLines = new ArrayList<OrderLine>();
            }
            }

        // Set after loading; the migration write during loading does not need it.
        this.context = context;
		userId = null;
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance; after that the context
	 * argument is ignored and the first one is kept.
	 */
	public static synchronized CartMngr getInstance(Context context) {
		// lazy instantiation
		if(singleton == null) {
			singleton = new CartMngr(context);
		}
		return singleton;
	}

	/**
	 * One entry per line, so a SKU held under two offers appears twice.
	 */
	private static List<String> getListOfSkus(List<OrderLine> cart) {
		List<String> skus = new ArrayList<>();
		for(OrderLine orderLine : cart) {
			skus.add(orderLine.getProduct().getSku());
		}
		return skus;
	}

	/**
	 * Fetches current pricing for the SKUs in the cart and updates the matching order lines:
	 * Current currency
	 * List price
	 * Customer price
	 * Foreign currency and foreign currency price.
	 */
	private void fetchPartDetails() {
		List<String> skus = getListOfSkus(orderLines);
		ProductsApi productsApi = new ProductsApi();
		// Asks for a single page of up to PART_LIST_PAGE_SIZE products starting at page 0.
		productsApi.get(skus, new PageRequest(0, PART_LIST_PAGE_SIZE), new RestListener<RootPartialProducts>() {
			@Override
			public void onSuccess(Object task, RootPartialProducts dataModel, Response<RootPartialProducts> result) {
				// An empty result changes nothing, writes nothing and notifies nobody.
				if (!dataModel.getProducts().isEmpty()) {
					for (PartialProduct product: dataModel.getProducts()) {
						// The SKU lookup returns the first matching line, so only that line gets
						// the new prices.
						OrderLine orderLine = findOrderLineBySku(product.getSku());
						if (orderLine != null) {
							orderLine.getProduct().setCurrency(product.getCurrency());
							orderLine.getProduct().setListPrice(product.getListPrice());
							orderLine.getProduct().setCustomerPrice(product.getCustomerPrice());
							orderLine.getProduct().setForeignCurrency(product.getForeignCurrency());
							orderLine.getProduct().setForeignCurrencyPrice(product.getForeignCurrencyPrice());
						}
					}
					// Saves to the local file, which suits refresh, the only caller, since it
					// calls here only while signed out.
					writeLocalCart(orderLines);
					updateListener();
				}
			}

			// Failures are ignored and the cart keeps its earlier prices.
			@Override
			public void onFailure(Object task, int errorCode, String errorMsg, Response<RootPartialProducts> result) {

			}
		});
	}

    public String getCurrentOfferCode() {
	    if (mCurrentOffer == null){
		    return null;
	    }

	    return mCurrentOffer.getOfferId();
    }

	/**
	 * Signed out with items reprices the local lines; in every other case fetchCart runs, and it
	 * returns at once when signed out with an empty cart.
	 */
	public void refresh() {
		if (userId == null && getCartCount() > 0) {
			fetchPartDetails();
		} else {
			fetchCart();
		}
	}

	/**
	 * Uses the cart entries the caller already has, when present, instead of fetching them.
	 */
	public void setUser(String user, final RootCartItems rootCartItems) {
		if (!TextUtils.isEmpty(user)) {
			String oldUser = userId;
			userId = user;

			// A sign-in with local items uploads them all; that upload keeps the local lines if it
			// fails, and its success replaces the list with the server's cart.
			if (oldUser == null && getCartCount() > 0) {
				/* if we had local items, add them to the server */
				new AddAsync(orderLines).execute();
			} else if (rootCartItems != null && !rootCartItems.cartEntries.isEmpty()) {
				// Clearing and refilling keeps the same list object while taking the server's
				// entries.
				orderLines.clear();
				orderLines.addAll(rootCartItems.cartEntries);
				updateListener();
				// The server cart is now the source, so the signed-out file is deleted.
				clearLocalCart();
			} else {
				/* get the remote cart contents */
				fetchCart();
			}
		} else {
			// An empty user id leaves userId as it was and only rebroadcasts the count.
			updateCartBadge();
		}
	}

	/**
	 * Same flow as setUser without prefetched entries; the currency argument is not read here.
	 */
	public void init(String user, final Currency currency) {
        if (!TextUtils.isEmpty(user)) {
            String oldUser = userId;
            userId = user;

            if (oldUser == null && getCartCount() > 0) {
                /* if we had local items, add them to the server */
                new AddAsync(orderLines).execute();
                // Returns without fetching, since a successful upload already replaces the cart
                // with the server's contents.
                return;
            }
            /* get the remote cart contents */
            fetchCart();
        } else {
            updateCartBadge();
        }
    }

	/**
	 * Returns to signed-out mode with an empty in-memory cart; the local file is untouched and
	 * only the badge broadcast is sent.
	 */
	public void clearUser() {
		userId = null;
		clearCartItems();
	}
	
	public int getCartCount() {
		return orderLines.size();
	}
	
	/**
	 * Positions at or past the end give null.
	 */
	public OrderLine getCartItem(int position) {
		if (position < orderLines.size()) {
			return orderLines.get(position);
		}
		return null;
	}
	
	/**
	 * Matches a SKU under any offer.
	 */
	public boolean exists(String sku) {
		return findOrderLineBySku(sku) != null;
	}

	/**
	 * Matches the SKU together with the current offer's id, or null when no offer is being
	 * shopped.
	 */
	public boolean existsWithOffer(String sku){
		String offerCode = (mCurrentOffer != null)? mCurrentOffer.getOfferId() : null;
		return findOrderlineBySkuAndOffer(sku, offerCode) != null;
	}

	public int getCartQuantity(String sku) {
		String offerCode = (mCurrentOffer != null)? mCurrentOffer.getOfferId() : null;
		OrderLine orderLine = findOrderlineBySkuAndOffer(sku, offerCode);
		if (orderLine != null) {
			return orderLine.getQuantity();
		}
		return 0;
	}
	
	/**
	 * Does nothing when no line matches or the quantity is unchanged.
	 */
	public void setCartQuantity(String sku, String offerCode, int quantity) {
		OrderLine orderLine = findOrderlineBySkuAndOffer(sku, offerCode);
		if (orderLine != null && orderLine.getQuantity() != quantity) {
			// Kept so that a failed server update can restore it.
			int oldQuantity = orderLine.getQuantity();
			orderLine.setQuantity(quantity);
			// Listeners see the new quantity before it is saved or sent.
			updateQuantityListener();
			if (userId != null) {
				new UpdateAsync(orderLine, oldQuantity).execute();
			} else {
				writeLocalCart(orderLines);
			}
		}
	}
	
	public boolean deleteCartItem(int position) {
		if (position < orderLines.size()) {
			// The index is taken before updateListener regroups, and DeleteAsync uses it to put
			// the line back if the server call fails.
			OrderLine orderLine = orderLines.remove(position);
			updateListener();
			if (userId != null) {
				new DeleteAsync(orderLine, position).execute();
			} else {
				writeLocalCart(orderLines);
			}
			return true;
		}
		return false;
	}
	
	/**
	 * On success the server's cart replaces the local list; while signed out the line is saved to
	 * the file at once.
	 */
	public void addCartItem(C6Product product, int quantity, Activity activity) {

        // Calls toString on the activity, so it must not be null here.
        Log.d(TAG, "addCartItem() userId = " + userId + " activity = " + activity.toString());
			OrderLine orderLine = new OrderLine(product, quantity);
			// A line added while an offer is being shopped carries that offer.
			if (hasOffer()) {
				orderLine.setCurrentOffer(mCurrentOffer);
			}
			// Added first so the UI shows it at once; updateListener then places it in its
			// section.
			orderLines.add(orderLine);
			updateListener();
			if (userId != null) {
				new AddAsync(orderLine, activity).execute();
			} else {


				// Signed-out adds succeed at once: the file is saved, the progress dialog closed
				// and the add listener told of success.
				writeLocalCart(orderLines);
				hideProgressDialogInFragment(activity);
				if (myCartListener != null) {
					myCartListener.itemAddedSuccessfully();

				}
			}

	}

	/**
	 * Clears memory only; the local file and the item listener are left alone.
	 */
	public void clearCartItems() {
		orderLines.clear();
		updateCartBadge();
	}

	/**
	 * Sums list price times quantity, ignoring offers and customer prices; e.g. 10.0×2 and 5.5×1
	 * give 25.5.
	 */
	public float calculateListPrice() {
		float totalListPrice = 0;

		Iterator<OrderLine> iterator = orderLines.iterator();
		while (iterator.hasNext()) {
			OrderLine orderLine = iterator.next();
			totalListPrice += (orderLine.getProduct().getListPrice() * orderLine.getQuantity());
		}

		return totalListPrice;
	}

	/**
	 * Calculate the total price before shipping and tax.
	 */
	public float calculatePrice() {
		// Per line, the offer price is used first, then the customer price, then the list price;
		// e.g. offer 8.0×3 plus customer price 12.0×1 gives 36.0.
		float totalCost = 0;

		Iterator<OrderLine> iterator = orderLines.iterator();
		while (iterator.hasNext()) {
			OrderLine orderLine = iterator.next();
			 if(orderLine.hasOffers()){
                 totalCost += (orderLine.getOffer().getPriceAsFloat() * orderLine.getQuantity());
			 } else if (orderLine.getProduct().getCustomerPrice() != null) {
				totalCost += (orderLine.getProduct().getCustomerPrice() * orderLine.getQuantity());
			} else {
				totalCost += (orderLine.getProduct().getListPrice() * orderLine.getQuantity());
			}
		}

		return totalCost;
	}

	/**
	 * Returns the first match in the current, regrouped order.
	 */
	private OrderLine findOrderLineBySku(String sku) {
		Iterator<OrderLine> iterator = orderLines.iterator();
		while (iterator.hasNext()) {
			OrderLine orderLine = iterator.next();
			if (orderLine.getProduct().getSku().equals(sku)) {
				return orderLine;
			}
		}
		return null;
	}
	/**
	 * How an offer code matches is decided by OrderLine.offerMatch.
	 */
	private OrderLine findOrderlineBySkuAndOffer(String sku, String offerCode){
		Iterator<OrderLine> iterator = orderLines.iterator();
		while (iterator.hasNext()) {
			OrderLine orderLine = iterator.next();
			if (orderLine.getProduct().getSku().equals(sku) &&
					orderLine.offerMatch(offerCode)) {
				return orderLine;
			}
		}
		return null;
	}

	/**
	 * One request item per line, with quantity, SKU, offer code and distance text.
	 */
	private static List<AddCartItem> buildOrderRequest(List<OrderLine> orderLines) {
		List<AddCartItem> items = new ArrayList<AddCartItem>();
		for (OrderLine orderLine: orderLines) {
			items.add(new AddCartItem(orderLine.getQuantity(), orderLine.getProduct().getSku(), orderLine.getOfferCode(), orderLine.getDistanceText()));
		}
		return items;
	}

	/**
	 * A null list is ignored completely, so no badge or listener update happens.
	 */
	private void updateListener(List<OrderLine> cartItemsFromAdd) {
		if (cartItemsFromAdd != null) {
			// The server's list becomes the cart and is then regrouped into sections.
			orderLines = cartItemsFromAdd;
			groupOrderLinesByTypeAndSeller();
			updateCartBadge();
			if (listener != null) {
				listener.onItemsChanged();
			}
		}

	}
	
	/**
	 * Regrouping must come before notifying, since views read lines by position through
	 * getCartItem.
	 */
	private void updateListener() {
		groupOrderLinesByTypeAndSeller();// make certain orderLines matches needs of views

		updateCartBadge();
		if (listener != null) {
			listener.onItemsChanged();
		}
	}
	
	/**
	 * No badge broadcast, because the line count has not changed.
	 */
	private void updateQuantityListener() {
		groupOrderLinesByTypeAndSeller();
		if (listener != null) {
			listener.onQuantityUpdate();
		}
	}
	
	/**
	 * The error broadcast goes out before the rolled-back state is shown.
	 */
	private void updateQuantityListener(String error) {
		sendCartError(error);
		updateQuantityListener();
	}
	
	private void updateListener(String error) {
		sendCartError(error);
		updateListener();
	}

	private void hideProgressDialogInFragment(Activity activity) {

		Log.d(TAG, "hideProgressDialogInFragment()");
		if(activity != null){

			// The activity must be a FragmentActivity, or this cast throws.
			FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();

			// The fragment is found by a tag held in a string resource and closed only while
			// visible.
			PartDetailsFragment partDetailsFragment = (PartDetailsFragment) fm.findFragmentByTag(activity.getString(R.string.part_details_fragment_tag));
			if(partDetailsFragment != null && partDetailsFragment.isVisible()){
				partDetailsFragment.dismissProgressDialog(activity);
			}else{
				Log.d(TAG, "partDetailsFragment null");
			}

		}else{
			Log.d(TAG, "null activity");
		}
	}

	/**
	 * Holds the line object itself rather than an index, so the rollback still works after
	 * regrouping.
	 */
	private class UpdateAsync {
		final OrderLine item;
		final int originalQuantity;
		
		public UpdateAsync(final OrderLine item, int originalQuantity) {
			this.item = item;
			this.originalQuantity = originalQuantity;
		}
		
		public void execute() {
			UserApi userApi = new UserApi();

			Offers orderLineOffer = null;
			// PARTS_TOWN offers are sent as no offer; other offers go with the update.
			if (item.hasOffers() && !item.getOffer().getOfferType().equals(Enums.ChannelTypes.PARTS_TOWN)) {
				orderLineOffer = item.getOffer();
			}

			// A zero quantity is not sent, and the line stays at 0 locally.
			if (item.getQuantity() == 0 )
				return;
			userApi.updateCartItem(userId, item.getProduct().getSku(), item.getQuantity(), orderLineOffer, new RestListener<OrderLine>() {
				@Override
				public void onFailure(Object task, int errorCode, String errorMsg, Response<OrderLine> result) {
					// The server's message is preferred, with a generic string as fallback.
					String message = errorMsg != null ? errorMsg : context.getString(R.string.failed_to_update_cart);
					// Restores the quantity on the same object that is still in orderLines.
					item.setQuantity(originalQuantity);
					updateQuantityListener(message);
					FirebaseService.sendNetworkErrorViaFirebase("UserApi", errorCode, errorMsg);
				}
				
				@Override
				public void onSuccess(Object task, OrderLine dataModel, Response<OrderLine> result) {
					/* nothing to do here */
				}
			});
		}
	}
	
	private class DeleteAsync {
		final OrderLine item;
		final int originalPosition;
		
		public DeleteAsync(final OrderLine item, final int position) {
			this.item = item;
			this.originalPosition = position;
		}
		
		public void execute() {
			UserApi userApi = new UserApi();
			Offers orderLineOffers = null;
			// Unlike the update, any offer is sent with the removal.
			if (item.hasOffers()) {
				orderLineOffers = item.getOffer();
			}
			userApi.removeCartItem(userId, item.getProduct().getSku(), orderLineOffers, new RestListener<EmptyResponse>() {
				@Override
				public void onFailure(Object task, int errorCode, String errorMsg, Response<EmptyResponse> result) {
					String message = errorMsg != null ? errorMsg : context.getString(R.string.failed_to_delete_cart);
					// Reinserts at the old index while it is in range, otherwise appends; e.g.
					// removed from index 4 when 3 lines are left, the line goes at the end.
					if (originalPosition < orderLines.size()) {
						orderLines.add(originalPosition, item);
						
					} else {
						orderLines.add(item);
					}
					// Regrouping then moves the line back into its section anyway.
					updateListener(message);
					FirebaseService.sendNetworkErrorViaFirebase("UserApi", errorCode, errorMsg);
				}
				
				@Override
				public void onSuccess(Object task, EmptyResponse dataModel, Response<EmptyResponse> result) {
					/* nothing to do here */
				}
			});
		}
	}
	
	private class AddAsync {
		private Activity activity = null;
		private final List<OrderLine> items;
		/**
		 * True for single-line adds, so a failed add is taken out again; false for the bulk upload
		 * of the local cart.
		 */
		private boolean removeOnFailure = true;
		
		public AddAsync(final List<OrderLine> items) {
			this.items = items;
			this.removeOnFailure = false;
		}
		
		public AddAsync(final OrderLine item) {
			this.items = new ArrayList<OrderLine>();
			this.items.add(item);
		}

		public AddAsync(final OrderLine item, Activity callingActivity) {
			this.items = new ArrayList<OrderLine>();
			this.items.add(item);
			// The activity is used only to close the product page's progress dialog.
			this.activity = callingActivity;
		}
		
		public void execute() {
			Log.d(TAG, "execute() AddAsync");
			// Uses userId as it is when the call is made.
			List<AddCartItem> cartItems = buildOrderRequest(items);
			UserApi userApi = new UserApi();
			userApi.addManyCartItems(userId, cartItems, new RestListener<RootCartItems>() {
				@Override
				public void onSuccess(Object task, RootCartItems dataModel, Response<RootCartItems> result) {

                    Log.d(TAG, "onSuccess() addManyCartItems task");

					// The server's full cart replaces the local list, and the local file is then
					// deleted.
					updateListener(dataModel.cartEntries);
					clearLocalCart();

					hideProgressDialogInFragment(activity);

					if(myCartListener != null) {
						myCartListener.itemAddedSuccessfully();

					}
				}
				
				@Override
				public void onFailure(Object task, int errorCode, String errorMsg, Response<RootCartItems> result) {
                    Log.d(TAG, "onFailure() addManyCartItems task");
                    hideProgressDialogInFragment(activity);
					// A 401 gives the unauthorized string; otherwise the server's message is used,
					// or a generic one.
					String message = errorCode == 401 ? context.getString(R.string.unauthorized) : errorMsg != null ? errorMsg : context.getString(R.string.failed_to_add_cart);
					if (removeOnFailure) {
						// Only the lines this task added are removed; bulk uploads keep theirs.
						orderLines.removeAll(items);
					}
					updateListener(message);
					FirebaseService.sendNetworkErrorViaFirebase("UserApi", errorCode, errorMsg);
					/* Don't tell listener of failure if not authorized */
					if (myCartListener != null && errorCode != 401) {
						myCartListener.itemFailedToAdd();
					}
				}
			});
		}
	}

	public void fetchCart() {
		// Does nothing while signed out.
		if (userId == null) {
			return;
		}
		
		UserApi userApi = new UserApi();
		userApi.getCart(userId, new RestListener<RootCartItems>() {
			@Override
			public void onSuccess(Object task, RootCartItems dataModel, Response<RootCartItems> result) {
				// Server entries replace the cart; the local file is no longer needed.
				updateListener(dataModel.cartEntries);
				clearLocalCart();
			}
			
			@Override
			public void onFailure(Object task, int errorCode, String errorMsg, Response<RootCartItems> result) {
				// On failure the current lines stay and listeners are still told; a 401 also
				// broadcasts the unauthorized message.
				if (errorCode == 401) {
					updateListener(context.getString(R.string.unauthorized));
				} else {
					updateListener();
				}
				FirebaseService.sendNetworkErrorViaFirebase("UserApi", errorCode, errorMsg);
			}
		});
	}

	/**
	 * A local broadcast with action CART_UPDATE and the line count under CART_COUNT.
	 */
	private void updateCartBadge() {
		Intent intent = new Intent(CART_UPDATE);
		intent.putExtra(CART_COUNT, getCartCount());
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * A local broadcast with action CART_ERROR and the message under CART_ERROR_ARG.
	 */
	private void sendCartError(String message){
		Intent intent = new Intent(CART_ERROR);
		intent.putExtra(CART_ERROR_ARG, message);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	
	/**
	 * Returns null when the file is missing or cannot be parsed; Gson also gives null for an empty
	 * file.
	 */
	private List<OrderLine> getLocalCart() {
		File localCart = new File(defaultCartPath, CURRENT_RELEASE_LOCAL_CART_FILENAME);
		List<OrderLine> cart = null;

		FileInputStream inputStream;
		try {
			inputStream = new FileInputStream(localCart);
		} catch (FileNotFoundException e) {
			return null;
		}
		Gson gson = new Gson();
		Reader reader = new InputStreamReader(inputStream);
		try {
			cart = gson.fromJson(reader, new TypeToken<List<OrderLine>>(){}.getType());
		} catch (Exception x) {
			return null;
		} finally {
			try {
				// Closing the reader also closes the file stream.
				reader.close();
			} catch (IOException e) {
				/* ignore */
			}
		}
		return cart;
	}
	
	/**
	 * The result of delete is not checked, so a file that stays would be loaded again on the next
	 * start.
	 */
	private void clearLocalCart() {
		File localCart = new File(defaultCartPath, CURRENT_RELEASE_LOCAL_CART_FILENAME);
		if (localCart.exists()) {
			try {
				localCart.delete();
			} catch (Exception e) {
				/* ignore we will try again later */
			}
		}
	}
	
	/**
	 * An empty cart deletes the file instead of writing an empty array, so the next load finds no
	 * file.
	 */
	private void writeLocalCart(List<OrderLine> orderLines) {
		if (orderLines.isEmpty()) {
			clearLocalCart();
		} else {
			if(!defaultCartPath.exists()) {
				defaultCartPath.mkdirs();
			}
			File localCart = new File(defaultCartPath, CURRENT_RELEASE_LOCAL_CART_FILENAME);
            Gson gson = new Gson();
			Writer writer = null;
			try {
                // FileWriter truncates the file, so the whole cart is rewritten each time.
                writer = new FileWriter(localCart);
                writer.write(gson.toJson(orderLines));
                writer.close();
			} catch(Exception x) {
                // Write errors are only logged; the cart stays in memory.
                Log.d(TAG, "Exception writing local cart file. " + x.toString());
			} finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        /* ignore */
                    }
                }
			}
		}
	}
	
	public interface CartUpdateListener {
		/* Listener for add Asynchronous task results only */
		void itemAddedSuccessfully();
		void itemFailedToAdd();
		
	}
	/**
	 * Holds a single listener; setting a new one replaces the old.
	 */
	public void setCartListener(CartUpdateListener listener) {
		this.myCartListener = listener;
	}
	
	/**
	 * Clears only when the same instance is passed, so an earlier owner cannot remove a later
	 * listener.
	 */
	public void clearCartListener(CartUpdateListener listener) {
		if (this.myCartListener == listener) {
			this.myCartListener = null;
		}
	}
	
	/**
	 * Null is ignored here; clearOnCartUpdate removes the listener.
	 */
	public void setOnCartUpdate(OnCartUpdate listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	public void clearOnCartUpdate() {
		listener = null;
	}
	
	/**
	 * Drops the static reference so that the next getInstance rebuilds the cart from the files;
	 * holders of this object keep its state.
	 */
	public void destroy() {
		if (singleton != null) {
			singleton = null;
		}
	}

	/**
	 * Extra key for the line count in CART_UPDATE broadcasts.
	 */
	public static final String CART_COUNT = "count";
	public static final String CART_UPDATE = "com.belmetec.mobile.framework.cart.CartMngr.CART_UPDATE";
	public static final String CART_ERROR = "com.belmetec.mobile.framework.cart.CartMngr.CART_ERROR";
	/**
	 * Extra key for the message in CART_ERROR broadcasts.
	 */
	public static final String CART_ERROR_ARG = "message";
	public static final String OFFER_DELIMITER = ",,,///";

	private static final String TAG = "CartMngr";

    /**
     * fetchPartDetails requests only one page of this size.
     */
    private static final int PART_LIST_PAGE_SIZE = 100;

    // directory holding the local cart files
    private File defaultCartPath ;

    private List<List> ordersBySeller;

    /**
     * Null entries are skipped, and each legacy line is converted with its quantity.
     */
    private ArrayList<OrderLine> migrateLegacyFormatLocalCart(List<LegacyOrderLine> legacy_lines) {
        Iterator itr = legacy_lines.iterator();
        ArrayList<OrderLine> new_format_order_lines = new ArrayList<OrderLine>();
        while (itr.hasNext()) {
            LegacyOrderLine legacyOrderLine = (LegacyOrderLine) itr.next();
            if (legacyOrderLine != null) {
                OrderLine o = new OrderLine(legacyOrderLine, legacyOrderLine.getQuantity());
                new_format_order_lines.add(o);
            }
        }
        // The new file is written before the legacy one is deleted, so the lines are held in at
        // least one file at every point.
        writeLocalCart(new_format_order_lines);
        deleteLegacyLocalCart();

        return new_format_order_lines;
    }

    private void deleteLegacyLocalCart() {
        File localCart = new File(defaultCartPath, LEGACY_LOCAL_CART_FILENAME);
        if (localCart.exists()) {
            try {
                localCart.delete();
            } catch (Exception e) {
				e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the file is missing or cannot be parsed.
     */
    private List<LegacyOrderLine> getLegacyFormatLocalCart() {
        File localCart = new File(defaultCartPath, LEGACY_LOCAL_CART_FILENAME);
        List<LegacyOrderLine> cart = null;

        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(localCart);
        } catch (FileNotFoundException e) {
            Log.d("CARTMNGR", "No legacy format local file to migrate. " + LEGACY_LOCAL_CART_FILENAME);
            return null;
        }
        Gson gson = new Gson();
        Reader reader = new InputStreamReader(inputStream);
        try {
            cart = gson.fromJson(reader, new TypeToken<List<LegacyOrderLine>>(){}.getType());
        } catch (Exception x) {
            // A file that fails to parse is deleted, so it is not tried again on the next start.
            deleteLegacyLocalCart();// there is a file if we are here, but it has an error, delete it
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                /* ignore */
            }
        }
        return cart;
    }

    /**
     * Logs the raw legacy file contents for inspection.
     */
    private void testReadAndDisplayLegacyFormatCartFile() {
        File localCart = new File(defaultCartPath, LEGACY_LOCAL_CART_FILENAME);
        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(localCart);
        } catch (FileNotFoundException e) {
            Log.d("CARTMNGR-TEST", "No legacy format local file to migrate. " + LEGACY_LOCAL_CART_FILENAME);
            return;
        }
        Reader reader = new InputStreamReader(inputStream);
        try {
            Log.d("CART_MNGR: ", this.readFile((InputStreamReader) reader));
        } catch (Exception x) {
        }
    }

    /**
     * Returns null on a read error; each line, the last included, is followed by the platform line
     * separator.
     */
    private String readFile(InputStreamReader isReader) {
        BufferedReader reader = new BufferedReader(isReader);
        StringBuilder sb = new StringBuilder();
        String line;
        String ls = System.getProperty("line.separator");
        try {
            while((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append(ls);
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
				e.printStackTrace();
            }
        }

        return sb.toString();
    }


	/**
	 * A static value, so every caller sees the same offer.
	 */
	public Offers getCurrentOffer() {
		return mCurrentOffer;
	}

	public boolean hasOffer() {
		return mCurrentOffer != null;
	}



	/**
	 * Affects later adds and the offer-aware lookups; lines already in the cart keep their offers.
	 */
	public void setCurrentOffer(Offers offer) {
		mCurrentOffer = offer;
	}
}
