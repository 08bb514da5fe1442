/*
 * Shows the shared cart manager's contents as a list with a subtotal panel, and leads to either a
 * web checkout or an emailed copy of the cart. The fragment registers itself as the manager's
 * update listener when its view is built and unregisters when the view is destroyed. Through that
 * link, onItemsChanged and onQuantityUpdate refresh the list, prices and empty-cart state. Tapping
 * a row opens part details. Checkout first asks for login through a dialog, whose listener then
 * makes the same checkout-or-email choice.
 */
package com.belmetec.mobile.framework.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.email.EmailManager;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.adapter.MyCartAdapter;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.cart.CartMngr;
import com.belmetec.mobile.framework.cart.OnCartUpdate;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.framework.helpers.LocaleHelper;
import com.belmetec.mobile.framework.helpers.WindowHelpers;
import com.belmetec.mobile.framework.model.Offers;
import com.belmetec.mobile.restful.model.OrderLine;
import com.belmetec.mobile.restful.model.ProductFetch;

public class MyCartFragment extends Fragment implements OnCartUpdate {

	private ListView listView;

	private MyCartAdapter adapter;

	public static final String TAG = "MyCartFragment";

	private TextView cartDisclaimer;

	/**
	 * Wraps the subtotal and savings views; it must exist before calculatePrice runs, which is why
	 * onCreateView builds it before the first call.
	 */
	private CartDetails cartDetails;

	private DataStore ds;

	private LinearLayout emptyCartView;

	private ProgressMngr progress;

	private Button btnCheckout;

	private CartMngr cartMngr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fetched once per fragment instance and shared by the adapter, the price calculation and
		// every callback below.
		cartMngr = CartMngr.getInstance(getContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		ds = DataStore.getInstance(getContext());

		// Inflated without a parent, so the root's XML layout parameters are not resolved against
		// the container.
		View rootView = inflater.inflate(R.layout.fragment_mycart, null);

		listView = (ListView) rootView.findViewById(R.id.listViewCartItems);

		cartDetails = new CartDetails(rootView);
		// dismissAlertDialog checks the same flag, so a hidden subtotal stays hidden when items
		// arrive.
		if (!ds.getUserInfo().shouldShowCartSubtotal()) {
			cartDetails.setVisibility(View.GONE);
		}

		btnCheckout = (Button) rootView.findViewById(R.id.btnCheckout);
		// Only the label changes here; btnCheckoutClick and dialogResult read the same flag to
		// choose emailing over checkout.
		if (ds.getUserInfo().shouldEmailCartInsteadOfCheckout()) {
			btnCheckout.setText(R.string.email_your_cart_btn);
		}

		// The disclaimer appears only when the string resource is non-empty.
		if (!TextUtils.isEmpty(getString(R.string.cart_disclaimer))) {
			cartDisclaimer = (TextView) rootView.findViewById(R.id.tvCartDisclaimer);
			cartDisclaimer.setVisibility(View.VISIBLE);
		}

		emptyCartView = rootView.findViewById(R.id.llEmptyCart);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				itemClick(position);
			}
		});

		btnCheckout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnCheckoutClick();
			}
		});

		adapter = new MyCartAdapter(getActivity(), cartMngr);
		listView.setAdapter(adapter);

		// Registered before the first price calculation and before onResume's refresh, so refresh
		// results reach this fragment.
		cartMngr.setOnCartUpdate(this);
		calculatePrice();

		// Used by itemClick to show the busy indicator and by onItemsChanged to dismiss it.
		progress = ProgressMngr.getInstance(getActivity());
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Cleared here so the manager stops calling into views that no longer exist.
		cartMngr.clearOnCartUpdate();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Shows the empty state at once for an empty cart; onItemsChanged re-evaluates it after
		// each change.
		if (cartMngr.getCartCount() == 0) {
			showAlertDialog();
		}

		FirebaseService.trackEvent(FirebaseService.EventKeys.CART);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads the cart on every resume; the change comes back through onItemsChanged.
		cartMngr.refresh();
	}

	public void calculatePrice() {
		// For example, a total of 80, a list price of 100 and 3 items give a "3 items" label, a
		// total of 80 and savings of 20, formatted in the locale's currency.
		cartDetails.calculatePrice(cartMngr.calculatePrice(), cartMngr.calculateListPrice(),
				cartMngr.getCartCount(), LocaleHelper.getInstance(getContext()).getCurrency().getCurrencyCode());
	}

	private void itemClick(final int position) {

		// The adapter row is cast to an OrderLine, so a row position indexes the cart lines.
		OrderLine clickedOL = (OrderLine) adapter.getItem(position);
		Fragment fragment = new PartDetailsFragment();
		FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
				R.anim.slide_out_right);

		Bundle bundle = new Bundle();

		Gson gson = new Gson();

		// The SKU, build-dependent manufacturer name and manufacturer SKU are serialized with Gson
		// into one string argument, which the details screen reads under FETCH_BY_SKU.
		ProductFetch pf = new ProductFetch(clickedOL.getSku(), clickedOL.getBuildDependentManufacturerName(),
				clickedOL.getManufacturerSKU());

		String blob = gson.toJson(pf);

		bundle.putString(PartDetailsFragment.FETCH_BY_SKU, blob);

		// Passes the cart's analytics event key as the navigation path.
		bundle.putString("NavigationPath", FirebaseService.EventKeys.CART.toString());

		fragment.setArguments(bundle);

		transaction.replace(R.id.content_frame, fragment, getString(R.string.part_details_fragment_tag));
		// Back returns to the cart, using the last two animation ids as the reverse transition.
		transaction.addToBackStack(null);
		transaction.commit();

		// onItemsChanged dismisses this indicator.
		progress.busy.show();
	}

	private void navigateToCheckout(String url) {

		DataStore ds = DataStore.getInstance(getContext());

		CookieManager cm = CookieManager.getInstance();
		// Clears every cookie, so the checkout web view starts without cookies from earlier pages;
		// the user id, token and base site are passed as arguments instead.
		cm.removeAllCookies(null);

		Fragment fragment = new WebViewFragment();
		FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
				R.anim.slide_out_right);

		Bundle bundle = new Bundle();
		bundle.putSerializable("pageType", WebViewFragment.HTMLPageTypeEnum.Checkout);
		bundle.putString("CheckoutUrl", url);
		bundle.putString("UserID", ds.getUserInfo().getId());
		bundle.putString("token", ds.getToken().getId());
		bundle.putString("baseSiteId", ds.getUserInfo().getBaseSiteID());
		fragment.setArguments(bundle);

		transaction.replace(R.id.content_frame, fragment, "WebViewFragment");
		transaction.addToBackStack(null);
		// Commits even after state has been saved, as can happen when the login dialog's callback
		// arrives late; the transaction may then be lost if the activity is recreated.
		transaction.commitAllowingStateLoss();
	}

	private void btnCheckoutClick() {

		// An empty cart shows the empty state instead of starting login or checkout.
		if (adapter.getCount() == 0)
			showAlertDialog();
		else {

			if (!ds.isLoggedIn()) {

				FragmentTransaction ft = getParentFragmentManager().beginTransaction();

				// Create and show the dialog.
				LoginDialogFragment newFragment = new LoginDialogFragment();
				// Login continues in dialogResult, which repeats the logged-in branch below
				// without the checkout analytics event.
				newFragment.setDialogListener(dialogResult);
				newFragment.show(ft, "dialog fragment");

			} else {

				if (ds.getUserInfo().shouldEmailCartInsteadOfCheckout()) {
					emailCart();
				} else {
					FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_CHECKOUT);
					navigateToCheckout(AppHelpers.getCheckoutURL());
				}

			}
		}
	}

	/**
	 * Only a successful login goes on to checkout, or to emailing the cart when the user flag is
	 * set. Dismissing without login leaves the user on the cart.
	 */
	private LoginDialogFragment.DialogListener dialogResult = new LoginDialogFragment.DialogListener() {

		@Override
		public void onDismiss(boolean isLoggedIn) {

			if (isLoggedIn) {
				if (ds.getUserInfo().shouldEmailCartInsteadOfCheckout()) {
					emailCart();
				} else {
					navigateToCheckout(AppHelpers.getCheckoutURL());
				}

			}
		}
	};

	private void emailCart() {

		// When pricing is masked, each item's list-price line is left out.
		boolean masksPriceValue = ds.getUserInfo().getMasksPricing();

		// Each cart line adds one block: SKU, manufacturer SKU, description, optional list price,
		// link and quantity, followed by a blank line.
		String emailBody = "";
		for (int i = 0; i < cartMngr.getCartCount(); i++) {

			OrderLine currentItem = cartMngr.getCartItem(i);
			emailBody += "Product:";
			emailBody += "\nParts Town SKU: ";
			emailBody += currentItem.getProduct().getSku();

			emailBody += "\nManufacturer SKU: ";
			emailBody += currentItem.getProduct().getManufacturerSKU();
			emailBody += "\nDescription: ";
			emailBody += currentItem.getProduct().getDescription();

			// Check for List Price
			if (!masksPriceValue) {
				emailBody += "\nList Price: ";

				// Offer pricing takes precedence; a line with offers but a null offer leaves the
				// "List Price:" label empty.
				if (currentItem.hasOffers()) {
					Offers offer = currentItem.getOffer();
					if (offer != null)
						emailBody += offer.listPrice;
				} else {
					emailBody += currentItem.getProduct().getListPrice();
				}
			}

			emailBody += "\nLink: ";
			emailBody += currentItem.getProduct().getLink();
			emailBody += "\nQuantity: ";
			emailBody += currentItem.getQuantity();
			emailBody += "\n\n";

		}

		EmailManager.shareCartViaEmail(getContext(), getActivity(), "My parts order from Parts Town",
				emailBody);
	}

	/**
	 * Not a real dialog: it restores the cart views and hides the empty-cart layout, showing the
	 * subtotal only if the user flag allows.
	 */
	private void dismissAlertDialog() {
		if (ds.getUserInfo().shouldShowCartSubtotal()) {
			cartDetails.setVisibility(View.VISIBLE);
		}

		btnCheckout.setVisibility(View.VISIBLE);
		emptyCartView.setVisibility(View.GONE);
	}

	/**
	 * Hides the subtotal and checkout button and shows the empty-cart layout.
	 */
	private void showAlertDialog() {
		cartDetails.setVisibility(View.GONE);
		btnCheckout.setVisibility(View.GONE);
		emptyCartView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemsChanged() {
		adapter.notifyDataSetChanged();

		calculatePrice();

		// The cart count decides between the filled and the empty state after every change.
		if (cartMngr.getCartCount() > 0) {
			dismissAlertDialog();
		} else {
			showAlertDialog();
		}

		// Dismissed after each change, closing the indicator that itemClick opened.
		progress.busy.dismiss();
	}

	@Override
	public void onQuantityUpdate() {
		// A quantity change only recalculates prices and redraws rows; the empty state and busy
		// indicator stay as they are.
		calculatePrice();
		adapter.notifyDataSetChanged();
	}

	private class CartDetails {

		private LinearLayout parent;

		private TextView txtSubtotalLabel;
		private TextView txtYouSaveLabel;

		private TextView txtCartTotalPrice;
		private TextView txtCartYouSave;

		public CartDetails(final View rootView) {

			parent = (LinearLayout) rootView.findViewById(R.id.llCartDetails);
			txtSubtotalLabel = (TextView) rootView.findViewById(R.id.txtSubtotalLabel);
			txtYouSaveLabel = (TextView) rootView.findViewById(R.id.txtYouSaveLabel);

			txtCartTotalPrice = (TextView) rootView.findViewById(R.id.txtCartTotalPrice);
			txtCartYouSave = (TextView) rootView.findViewById(R.id.txtCartYouSave);
		}

		public void calculatePrice(float totalPrice, float listPrice, int itemCount, String currencyCode) {

			// itemCount both selects the plural form and fills its placeholder.
			String itemsLabel = getResources().getQuantityString(R.plurals.cart_number_items, itemCount, itemCount);

			txtSubtotalLabel.setText(itemsLabel);
			txtCartTotalPrice.setText(WindowHelpers.formatCurrency(totalPrice, currencyCode));

			// Savings appear only when the list price exceeds the total; equal or lower values
			// hide both savings views.
			if (listPrice > totalPrice) {
				txtYouSaveLabel.setVisibility(View.VISIBLE);
				txtCartYouSave.setVisibility(View.VISIBLE);
				txtCartYouSave.setText(WindowHelpers.formatCurrency(listPrice - totalPrice, currencyCode));
			} else {
				txtYouSaveLabel.setVisibility(View.GONE);
				txtCartYouSave.setVisibility(View.GONE);
			}
		}

		public void setVisibility(int visability) {
			parent.setVisibility(visability);
		}
	}
}
