/*
 * Shows a paged list of parts in a RecyclerView and picks which PartsDataHandler request to send
 * from the NavigationPath mode read from the fragment arguments. onCreate reads the arguments,
 * registers this fragment as the handler's parts listener and registers two local broadcast
 * receivers. onCreateView builds the list and the catalog toggle, and onStart sends the first-page
 * request for the mode. Results come back through onReceiveParts, which builds or extends the
 * adapter, and scrolling to the last row asks for the next page using currentPage,
 * previousAdapterCount and loaderBool. Chain users can switch between the "chain" and "full"
 * catalogs, which resets paging and sends the request again, and tapping a product opens
 * PartDetailsFragment.
 */
package com.belmetec.mobile.framework.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.fragment.LocationSelectFragment;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.adapter.PartListAdapter;
import com.belmetec.mobile.framework.adapter.interfaces.PartsListInterface;
import com.belmetec.mobile.framework.adhelpers.AdManager;
import com.belmetec.mobile.framework.alerts.Info;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.framework.model.Adlet;
import com.belmetec.mobile.framework.model.AdletCallback;
import com.belmetec.mobile.framework.model.AdsDataListener;
import com.belmetec.mobile.framework.model.ChainTabListener;
import com.belmetec.mobile.framework.model.PartsDataHandler;
import com.belmetec.mobile.framework.model.PartsDataListener;
import com.belmetec.mobile.framework.model.PartsPayload;
import com.belmetec.mobile.framework.shared.Enums;
import com.belmetec.mobile.framework.widget.ChainTabBar;
import com.belmetec.mobile.restful.client.ProductsApi;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.model.C6Product;
import com.belmetec.mobile.restful.model.PartialProduct;
import com.belmetec.mobile.restful.model.RootPartialProducts;
import com.belmetec.mobile.restful.model.RootProducts;
import com.belmetec.mobile.webservices.models.ManModelSearch;

import retrofit2.Response;

/**
 * The handler calls back through onReceiveParts and onReceiveAds, the adapter through
 * productSelected, helpSelected and accessoriesSelected, and the tab bar through chainSelected and
 * fullCatalogSelected, so all five interfaces point back at this one instance.
 */
public class PartListViewFragment extends Fragment
		implements PartsDataListener, PartsListInterface, AdsDataListener, AdletCallback, ChainTabListener
{
	private String TAG = PartListViewFragment.class.getName();
	/**
	 * Argument key holding the JSON form of an Enums.PartsListMode value. onStart switches on the
	 * parsed value, so callers must supply it.
	 */
	public static final String FRAGMENT_ARG_NAVIGATION_PATH = "NavigationPath";
	/**
	 * Argument key for a boolean that makes part-detail launches carry the quick-search path and
	 * analytics values instead of this fragment's own.
	 */
	public static final String FRAGMENT_ARG_QUICKSEARCH_INVOCATION = "quickSearch";
	/**
	 * Argument key for the main search term, used by SearchByTerm requests and by the
	 * ProductCategory fallback in refreshDataOnCatalogToggle.
	 */
	public static final String FRAGMENT_ARG_SEARCHTERM = "SearchTerm";

	/**
	 * Argument key for the second term, which most modes use as the catalog string ("chain" or
	 * "full") sent with each page request.
	 */
	public static final String FRAGMENT_ARG_SECOND_SEARCHTERM = "SearchTerm2";
	/**
	 * Argument key for a JSON RootPartialProducts that OCM mode shows directly, with no network
	 * request.
	 */
	public static final String OCM_PRODUCTS = "ocmProducts";
	/**
	 * Expected value of thirdSearchTerm in ProductCategory mode that selects the
	 * category-by-manufacturer request.
	 */
	public static final String MANUFACTURER = "Manufactuer";
	/**
	 * Expected value of thirdSearchTerm in ProductCategory mode that selects the category-by-model
	 * request.
	 */
	public static final String MODEL = "Model";
	private static final int HELP_CELL_PLACEMENT = 6;
	/**
	 * Argument key for the third term. In ManufacturerModelbyIdLookup mode it is sent as the
	 * catalog string, and in ProductCategory mode it selects between MANUFACTURER and MODEL.
	 */
	public static final String FRAGMENT_ARG_THIRD_SEARCHTERM = "SearchTerm3";
	/**
	 * Category id sent in Adlet mode and by accessoriesSelected.
	 */
	private static final String ACCESSORIES = "PT_CAT510001";
	public static final String PDP_ADLET_INVOCATION = "pdpAdlet";

	/**
	 * True while a page request is outstanding. The scroll handler clears it only once the adapter
	 * holds more rows than previousAdapterCount, so repeated scroll events cannot send duplicate
	 * requests.
	 */
	private boolean loaderBool = false;
	/**
	 * Adapter row count recorded when the last page request was sent. Resetting it to 0 lets any
	 * non-empty new list clear loaderBool.
	 */
	private int previousAdapterCount = 0;
	private String analyticsAddToCartPath;
    private String analyticsSelectedCategory = "";
	private RootProducts partsChair;
	/**
	 * Set once a first-page adapter exists. onReceiveAds waits for it before attaching an ad, so
	 * the ad lands on the new list and not on one about to be replaced.
	 */
	private boolean bPartsLoadCompleted;
	/**
	 * Page index of the most recent request. Scroll requests pre-increment it, so the first one
	 * after a reset asks for page 1.
	 */
	private int currentPage = 0;
	private View primaryView;
	/**
	 * Catalog used by SearchByTerm and currency-change requests. Only paintCatalogButtons changes
	 * it.
	 */
	private Catalog catalog = Catalog.FULL;

	/**
	 * The fragment's own catalog choice. It is copied from DataStore only on the first view
	 * creation after onCreate, so a view rebuilt later keeps the choice made here.
	 */
	private boolean showAllParts = true;
	/**
	 * Lets onCreateView read DataStore.showAllParts() just once per fragment instance.
	 */
	private boolean onCreateLaunch = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateLaunch = true;
        Bundle arguments = getArguments();
        if (arguments != null ) {
            if (arguments.containsKey(FRAGMENT_ARG_NAVIGATION_PATH)) {
                Gson gson = new Gson();
                String path = arguments.getString(FRAGMENT_ARG_NAVIGATION_PATH);
                // The argument is JSON, so the enum is parsed with Gson rather than Enum.valueOf.
                NavigationPath = gson.fromJson(path, Enums.PartsListMode.class);
            }
            if (arguments.containsKey("fba_add_to_cart_path")) {
                analyticsAddToCartPath = arguments.getString("fba_add_to_cart_path", null);
            }
            if (arguments.containsKey("fba_selected_tax_category")) {
                analyticsSelectedCategory = arguments.getString("fba_selected_tax_category", null);
            }
            if (arguments.containsKey(FRAGMENT_ARG_QUICKSEARCH_INVOCATION)) {
				bFromQuickSearch = arguments.getBoolean(FRAGMENT_ARG_QUICKSEARCH_INVOCATION, false);
            }

            if (arguments.containsKey(FRAGMENT_ARG_SEARCHTERM)) {
                searchTerm = arguments.getString(FRAGMENT_ARG_SEARCHTERM);
            }
			if (arguments.containsKey(FRAGMENT_ARG_SECOND_SEARCHTERM)) {
				secondSearchTerm = arguments.getString(FRAGMENT_ARG_SECOND_SEARCHTERM);
			}
			if (arguments.containsKey(FRAGMENT_ARG_THIRD_SEARCHTERM)) {
				thirdSearchTerm = arguments.getString(FRAGMENT_ARG_THIRD_SEARCHTERM);
			}
        }
		else {
			bFromQuickSearch = false;
		}

		// Each creation resets the stored preference to the full catalog for chain users.
		// onCreateView then reads that value back into showAllParts.
		ds = DataStore.getInstance(getContext());
        if (ds.isChainUser()) {
        	ds.setShowAllParts(true);
		}
        // getInstance returns a shared handler, so setting the listener here routes every later
        // parts callback to this fragment instance.
        myDataHandler = PartsDataHandler.getInstance();
		myDataHandler.setPartsListener(this);

        // Login broadcasts only redraw the existing rows. Currency broadcasts, registered next,
        // reload the list from page 0.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginRecv, new IntentFilter("com.belmetec.mobile.framework.AppToolBar.LOG_STATUS_INTENT_ACTION"));

		IntentFilter f = new IntentFilter("com.belmetec.mobile.framework.helpers.CURRENCY_CHANGED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(recvr, f);

	}
	public Enums.PartsListMode NavigationPath;

	private RecyclerView listView;
	private PartListAdapter adapter;
	private PartsDataHandler myDataHandler;
	private RootPartialProducts parts;
	private Adlet welbiltAd;
	private AdManager welbitAdManager;

	private ProgressMngr progress;
	private int totalResults;
	private TextView txtNumParts;
    private ImageView ivFilter;
	private ChainTabBar btnToggle;
	private DataStore ds;

	private boolean bAdsEnabled = true;
	private String searchTerm;
	private String secondSearchTerm;
	private String thirdSearchTerm;
	private boolean bFromQuickSearch = false;
	private LinearLayout locationBanner;

	/**
	 * On a currency change, paging restarts at page 0 for SearchByTerm and ManufacturerModel only;
	 * other modes keep their current rows. loaderBool is set so scrolling sends nothing until the
	 * reloaded list arrives.
	 */
	private BroadcastReceiver recvr = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.belmetec.mobile.framework.helpers.CURRENCY_CHANGED")) {
				currentPage = 0;
			    if (NavigationPath != null) {
                    if (NavigationPath == Enums.PartsListMode.SearchByTerm)
                    {
                        previousAdapterCount = 0;
                        loaderBool = true;
                        myDataHandler.requestPartsBySearchTerm(searchTerm, catalog.getName(), currentPage);
                    } else if (NavigationPath == Enums.PartsListMode.ManufacturerModel) {

                        ManModelSearch search = DataStore.manModelSearch;
                        previousAdapterCount = 0;
                        loaderBool = true;
                        myDataHandler.requestPartsByManModelCat(catalog.getName(), currentPage);
                    }
                }
			}
		}
	};

	/**
	 * Only a login, not a logout, triggers the redraw. adapter is null until the first results
	 * arrive, hence the check.
	 */
	private BroadcastReceiver loginRecv = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.belmetec.mobile.framework.AppToolBar.LOG_STATUS_INTENT_ACTION".equals(action)) {
				boolean isLoggedIn = intent.getBooleanExtra("loggedin", false);
				if (isLoggedIn) {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	};


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        ds = DataStore.getInstance(getContext());

		// Kept in primaryView so onHiddenChanged can post work to this view.
		View v = inflater.inflate(R.layout.fragment_partlistview, null);
		primaryView = v;
		progress = ProgressMngr.getInstance(getActivity());

        btnToggle = v.findViewById(R.id.btnToggle);
		btnToggle.setChainTabListener(this);
        locationBanner = v.findViewById(R.id.locationSelectionBanner);
        locationBanner.setBackgroundColor(getResources().getColor(
        		AppHelpers.getPrimaryColor()));

        // The location banner starts visible only when no zip code is stored, the build is the
        // prod flavor, and the domain is US or CA.
        if (!AppHelpers.hasZipCode(getActivity()) && AppHelpers.isProdFlavor() &&
                (AppHelpers.isUSDomain(getActivity()) || AppHelpers.isCADomain(getActivity()))) {
            locationBanner.setVisibility(View.VISIBLE);
        }

        listView = v.findViewById(R.id.listViewParts);
		txtNumParts = v.findViewById(R.id.txtNumParts);
		ivFilter = v.findViewById(R.id.ivFilter);

		// Filters show for every mode except ProductCategory, SerialNumberLookup and SearchByTerm,
		// including a null mode.
		boolean showFilters = false;
		if (NavigationPath != Enums.PartsListMode.ProductCategory && NavigationPath != Enums.PartsListMode.SerialNumberLookup
				&& NavigationPath != Enums.PartsListMode.SearchByTerm)
			showFilters = true;

		ivFilter.setVisibility(showFilters ? View.VISIBLE : View.GONE);
		// The text label follows the filter icon's visibility.
		v.findViewById(R.id.tvFilter).setVisibility(ivFilter.getVisibility());
		if (showFilters) {
			ivFilter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					launchPartCategories();
				}
			});
		}

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		listView.setLayoutManager(layoutManager);

		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), layoutManager.getOrientation());
		dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.line_divider));
		listView.addItemDecoration(dividerItemDecoration);
		// On the first creation adapter is still null and the list stays empty until
		// onReceiveParts. When the view is rebuilt, the existing adapter is attached again with
		// its rows.
		listView.setAdapter(adapter);

		// The catalog selector is hidden by default and shown only for chain users outside
		// PartScan and SerialNumberLookup.
		setCatalogSelectorVisibility(false);
		if (NavigationPath == Enums.PartsListMode.PartScan)
		{
			txtNumParts.setText(getString(R.string.partmatch_top_matches));
		}
		else if (NavigationPath != Enums.PartsListMode.SerialNumberLookup) {
			if (ds.isChainUser()) {
				setCatalogSelectorVisibility(true);
				if (onCreateLaunch) {
					onCreateLaunch = false;
					showAllParts = ds.showAllParts();
				}
				paintCatalogButtons(showAllParts);
			}
		}
		listView.addOnScrollListener(scrollListener);
		// The handler gets the progress dialog and is marked ready before onStart sends requests,
		// so results can be delivered to this listener.
		myDataHandler.setProgressManager(progress);
		myDataHandler.setListenerReady(true);

        locationBanner.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                launchLocationSelectFragment();
            }
        });

		return v;
	}

	/**
	 * Every start shows the busy dialog, resets paging and sends the first-page request again, so
	 * returning to this fragment reloads its list.
	 */
	@Override
	public void onStart() {
		super.onStart();
		progress.busy.show();
		currentPage = 0;
		previousAdapterCount = 0;

		// Dispatch the request to the appropriate property based on the mode
		switch(NavigationPath) {
			case ManufacturerModelbyIdLookup:
					myDataHandler.requestPartsByManModelID(thirdSearchTerm, 0);
					// When the third term is "chain", the toggle and showAllParts are forced to
					// the chain catalog to match the request just sent.
					if ((thirdSearchTerm != null) && thirdSearchTerm.equals("chain")) {
						paintCatalogButtons(false);
						showAllParts = false;
					}
				break;
			case ManufacturerId:
				// Chain users always start this mode on the chain catalog, whatever the stored
				// preference. secondSearchTerm carries that choice into later page requests.
				if (ds.isChainUser()) {
					paintCatalogButtons(false);
					showAllParts = false;
					secondSearchTerm = "chain";
				}
				else {
					secondSearchTerm = "full";
				}
				// Clearing the old ad and the completion flag means an ad is attached only after
				// this request's parts arrive.
				welbiltAd = null;
				bPartsLoadCompleted = false;
				// Both the parts and the ad requests depend on the shared manufacturer selection.
				// Without a manufacturer name neither is sent, and only a debug log is written.
				if (DataStore.manModelSearch.manufacturerName != null) {
					myDataHandler.requestPartsByManufacturerId(secondSearchTerm, 0);

					myDataHandler.setAdsDataListener(this);
						myDataHandler.getWelbiltAdsByManufacturer();
				}
				else {
					Log.d("PartListViewFragment", "ManufactureName is null.  ManID is: " + DataStore.manModelSearch.manufacturerId);
				}
				break;
			case SerialNumberLookup:
				myDataHandler.requestPartsBySerialNumber(0);
				break;
			case SearchByTerm:
				if (ds.isChainUser()) {
					paintCatalogButtons(false);
					showAllParts = false;
					secondSearchTerm = "chain";
				}
				else {
					secondSearchTerm = "full";
				}
				FirebaseService.trackEvent(FirebaseService.EventKeys.SEARCH);
				myDataHandler.requestPartsBySearchTerm(searchTerm, secondSearchTerm, 0);
				break;
			case ProductCategory:
				// With thirdSearchTerm set, the request uses the ids held in
				// DataStore.manModelSearch. A value other than MANUFACTURER or MODEL sends no
				// request.
				if (thirdSearchTerm != null) {
					if (thirdSearchTerm.equals(MANUFACTURER)) {
						ManModelSearch search = DataStore.manModelSearch;
						myDataHandler.requestPartsByCategoryMfr(search.partCategoryId,
								search.manufacturerId,
								secondSearchTerm, 0);
					} else if (thirdSearchTerm.equals(MODEL)) {
						ManModelSearch search = DataStore.manModelSearch;
						myDataHandler.requestPartsByCategoryModel(search.partCategoryId,
								search.modelId,
								search.manufacturerId,
								secondSearchTerm, 0);
					}
				}
				else {
					// Without a third term the catalog is forced to chain, yet the request still
					// passes secondSearchTerm as the catalog string.
					paintCatalogButtons(false);
					showAllParts = false;
					myDataHandler.requestPartsByCategoryChainsStatus(secondSearchTerm, 0);
				}
				break;
			case Adlet:
				ManModelSearch search = DataStore.manModelSearch;

				myDataHandler.requestPartsByCategoryMfr(ACCESSORIES, search.manufacturerId, secondSearchTerm, 0);
				// Ads are turned off for this mode. The flag is passed to every adapter built
				// afterwards.
				bAdsEnabled = false;
				break;
			case OCM:
				Gson gson = new Gson();
				// The products come from the arguments, so no request is sent and the busy dialog
				// is dismissed in handleOCMProducts.
				RootPartialProducts ocmProducts = gson.fromJson(getArguments().getString(OCM_PRODUCTS), RootPartialProducts.class);
				handleOCMProducts(ocmProducts);
				break;
			case PartScan:
				// The matched products arrive the same way, under "PartList" (QualifierFragment).
				parts = new Gson().fromJson(getArguments().getString("PartList"), RootPartialProducts.class);
				handleOCMProducts(parts);
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(recvr);
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginRecv);
	}

	/**
	 * Replaces this fragment and puts it on the back stack, so going back recreates its view and
	 * onStart reloads the list.
	 */
	private void launchLocationSelectFragment() {
		LocationSelectFragment fragment = new LocationSelectFragment();
		FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
				R.anim.slide_in_left, R.anim.slide_out_right);
		transaction.replace(R.id.content_frame, fragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}
	/**
	 * Maps the toggle's two states to the catalog strings sent with requests. getName returns
	 * "full" or "chain".
	 */
	enum Catalog {
		FULL("full"),
		CHAIN("chain");
		private  String data;

		Catalog(String key) {
			this.data = key;
		}

		String getName() {
			return data;
		}
	}

	/**
	 * true selects FULL and clears the chain tab, false selects CHAIN. This needs user info with a
	 * landing page, whose name labels the chain tab when present.
	 */
	private void paintCatalogButtons(boolean selectAllCatalog) {
	    if (selectAllCatalog) {
	          catalog = Catalog.FULL;
	          btnToggle.setChainSelected(false);
      } else {
            catalog = Catalog.CHAIN;
            btnToggle.setChainSelected(true);
        }
		String chainName = ds.getUserInfo().getLandingPage().getName();
		if (chainName != null ) {
			btnToggle.setChainName(getContext(), chainName);
		}
    }

    /**
     * Sends the first-page request again for the current mode after the catalog toggles.
     * SearchByTerm copies the new catalog into secondSearchTerm so that later scroll pages use it.
     * In ProductCategory the request is chosen by secondSearchTerm, not by selectAllCatalog.
     * SerialNumberLookup, PartScan and OCM send no request here.
     */
    private void refreshDataOnCatalogToggle(boolean selectAllCatalog) {

	    Log.d(TAG, "refreshData() -> showAllParts: " + selectAllCatalog);
        // With loaderBool set, no scroll request goes out until the refreshed list has more rows
        // than previousAdapterCount (0). The next scroll request then pre-increments currentPage
        // from 0 to 1.
        currentPage = 0;
        previousAdapterCount = 0;
        loaderBool = true;
        progress.busy.show();
		if (NavigationPath == Enums.PartsListMode.SearchByTerm) {
			secondSearchTerm = catalog.getName();
			myDataHandler.requestPartsBySearchTerm(searchTerm, catalog.getName(), 0);
			return;
		}
		if (NavigationPath == Enums.PartsListMode.ManufacturerModelbyIdLookup) {

			if (selectAllCatalog)
					myDataHandler.requestPartsByManModelID("full", 0);
			else
					myDataHandler.requestPartsByManModelID("chain", 0);
		}
		else if (NavigationPath == Enums.PartsListMode.ProductCategory) {
			if (secondSearchTerm != null && secondSearchTerm.equals("chain"))
					myDataHandler.requestPartsByCategoryChainsStatus(secondSearchTerm, 0);
			else
					myDataHandler.requestPartsByCategory(searchTerm, 0);
		}
		else if (NavigationPath == Enums.PartsListMode.ManufacturerId) {
			if (selectAllCatalog)
					secondSearchTerm = "full";
			else
					secondSearchTerm = "chain";

			myDataHandler.requestPartsByManufacturerId(secondSearchTerm, 0);
		}
		else if (NavigationPath == Enums.PartsListMode.Adlet) {
			if (selectAllCatalog)
					secondSearchTerm = "full";
			else
					secondSearchTerm = "chain";

			myDataHandler.requestPartsByCategoryMfr(ACCESSORIES, DataStore.manModelSearch.manufacturerId, secondSearchTerm, 0);
		}
    }
	private void setCatalogSelectorVisibility(boolean visible) {

	    Log.d(TAG,"setSelectorVisibility() -> show: " + visible);
	    btnToggle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

	/**
	 * The plural form is chosen by the total; for example, 1 picks the singular string and 25 the
	 * plural, each filled with the number. parts must already be set.
	 */
	private void showNumberOfParts() {
		String str = getResources().getQuantityString(R.plurals.parts_found, parts.getTotalResults(), parts.getTotalResults());
		txtNumParts.setText(str);

        Log.d(TAG, "showNumberOfParts() -> str: " + str);
	}

    /**
     * The banner is hidden once a zip code exists. It is shown again only for the prod flavor on
     * the US domain.
     */
    @Override public void onResume() {
        super.onResume();
        if (AppHelpers.hasZipCode(getContext())) {
            locationBanner.setVisibility(View.GONE);
        } else if (AppHelpers.isProdFlavor() && AppHelpers.isUSDomain(getActivity())) {
            locationBanner.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * This fragment is hidden, not replaced, when part details open. Once it is shown again, the
	 * post marks the handler ready after the current UI pass, and only while the fragment is still
	 * attached.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && primaryView != null) {
			primaryView.post(() -> {
				if (myDataHandler != null && getActivity() != null) {
					myDataHandler.setListenerReady(true);
				}
			});
		}
	}

	/**
	 * Stops handler deliveries while the fragment is not started; onCreateView and onHiddenChanged
	 * turn them back on.
	 */
	@Override
	public void onStop() {
		super.onStop();
		myDataHandler.setListenerReady(false);
	}

	/**
	 * The details fragment is added on top and this one is hidden, so this fragment's view and
	 * adapter survive going back. The stored ad goes along as JSON when there is one.
	 */
	private void launchPartDetails(PartialProduct item) {
		Fragment fragment = new PartDetailsFragment();
		FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
				R.anim.slide_in_left, R.anim.slide_out_right);
		Bundle b = new Bundle();
		b.putString(PartDetailsFragment.FETCH_BY_SKU, new Gson().toJson(item.getProductFetch()));
      setPartDetailsBundleArguments(b, bFromQuickSearch);
		if (welbiltAd != null) {
			b.putString("Welbilt_Adlet", new Gson().toJson(welbiltAd));
		}
		fragment.setArguments(b);
		transaction.add(R.id.content_frame, fragment, getString(R.string.part_details_fragment_tag));
		transaction.hide(this);
		transaction.addToBackStack(PartListViewFragment.class.getName());
		transaction.commit();
	}
	/**
	 * Unlike part details, categories replace this fragment, so its view is destroyed and rebuilt
	 * on return.
	 */
	private void launchPartCategories() {
		PartCategoryFragment fragment = new PartCategoryFragment();
		FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
				R.anim.slide_in_left, R.anim.slide_out_right);
		transaction.replace(R.id.content_frame, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
		
	}

  // Navigation and analytics arguments shared by both part-detail launches.
  private void setPartDetailsBundleArguments(Bundle bundle, boolean bFromQuickSearch) {
    // A quick-search launch sends the literal "quickSearch" path and a fixed add-to-cart path with
    // no category; other launches send this fragment's mode name and its analytics values.
    if (bFromQuickSearch) {
      bundle.putString(FRAGMENT_ARG_NAVIGATION_PATH, "quickSearch");
      bundle.putString("fba_add_to_cart_path", FirebaseService.addToCartPaths.ATC_BY_QUICK_SEARCH.toString());
    } else {
      bundle.putString(FRAGMENT_ARG_NAVIGATION_PATH, NavigationPath.toString());
      bundle.putString("fba_add_to_cart_path", analyticsAddToCartPath);
      bundle.putString("fba_selected_tax_category", analyticsSelectedCategory);
    }
  }

    /**
     * Returns the last fully visible row, or -1 when none is fully visible, so the next page loads
     * only once the final row is completely on screen.
     */
    int getLastVisiblePosition() {
        int position;
        position = ((LinearLayoutManager) listView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        return position;
    }

	/**
	 * Reacts only when the scroll state changes, not on every scroll offset.
	 */
	private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			listViewScrollStateChanged();
		}
	};


    /**
     * Loads the next page when the last row is fully visible. For example, with totalResults 45
     * and 20 rows after a reset, loaderBool is cleared because 20 > 0. Reaching row 19 records 20,
     * sets loaderBool and asks for page 1. When 40 rows are present the same steps ask for page 2,
     * and once the adapter holds 45 the method returns early. OCM and PartScan have no branch, so
     * those lists never grow.
     */
    private void listViewScrollStateChanged() {
	    if (adapter == null) return;

        int lastVisiblePosition = getLastVisiblePosition();
        final int adapterCount = adapter.getDataSizeCount();
        if (adapterCount >= totalResults) return; // no more requests needed

        // Debounce by suppressing extra requests if for some reason listener fires more than once
        if (loaderBool && adapterCount > previousAdapterCount) loaderBool = false;

        // Initiate loading if necessary
        if (lastVisiblePosition == adapter.getItemCount() -1 && !loaderBool) {
            previousAdapterCount = adapterCount;
        	loaderBool = true;
            if (NavigationPath == Enums.PartsListMode.SearchByTerm) {
                // ++currentPage advances the page before the request, so currentPage always names
                // the last page asked for.
                myDataHandler.requestPartsBySearchTerm(searchTerm, secondSearchTerm, ++currentPage);
			} else if (NavigationPath == Enums.PartsListMode.ManufacturerModelbyIdLookup) {
                myDataHandler.requestPartsByManModelID(thirdSearchTerm, ++currentPage);
			} else if (NavigationPath == Enums.PartsListMode.ProductCategory) {
				if (thirdSearchTerm != null ) {
					if (thirdSearchTerm.equals(MANUFACTURER)) {
						ManModelSearch search = DataStore.manModelSearch;
						myDataHandler.requestPartsByCategoryMfr(search.partCategoryId,
								search.manufacturerId,
								secondSearchTerm, ++currentPage);
					} else if (thirdSearchTerm.equals(MODEL)) {
						ManModelSearch search = DataStore.manModelSearch;
						myDataHandler.requestPartsByCategoryModel(search.partCategoryId,
								search.modelId,
								search.manufacturerId,
								secondSearchTerm, ++currentPage);
					}
				}
				else {
					// Without a third term, the catalog string follows the toggle state held in
					// showAllParts.
					if (showAllParts)
						myDataHandler.requestPartsByCategoryChainsStatus("full", ++currentPage);
					else
						myDataHandler.requestPartsByCategoryChainsStatus("chain", ++currentPage);
				}
            } else if (NavigationPath == Enums.PartsListMode.ManufacturerId) {
                myDataHandler.requestPartsByManufacturerId(secondSearchTerm, ++currentPage);
            } else if (NavigationPath == Enums.PartsListMode.SerialNumberLookup) {
			    myDataHandler.requestPartsBySerialNumber(++currentPage);
			} else if (NavigationPath == Enums.PartsListMode.Adlet) {
			// Adlet pages follow the toggle state and read the manufacturer through the DataStore
			// instance.
			if (showAllParts)
				myDataHandler.requestPartsByCategoryMfr(ACCESSORIES, ds.getManModelSearch().manufacturerId, "full", ++currentPage);
			else
				myDataHandler.requestPartsByCategoryMfr(ACCESSORIES, ds.getManModelSearch().manufacturerId, "chain", ++currentPage);
			}
        }

    }

	/**
	 * onSuccess builds a new adapter from the fragment's current parts field, not from dataModel.
	 * onFailure shows a toast and reports the error.
	 */
	private RestListener<RootPartialProducts> productsRestListener = new RestListener<RootPartialProducts>() {
		@Override
		public void onSuccess(Object task, RootPartialProducts dataModel, Response<RootPartialProducts> result) {
			adapter = new PartListAdapter(PartListViewFragment.this.getContext(), parts, PartListViewFragment.this, PartListViewFragment.this, bAdsEnabled);

			listView.setAdapter(adapter);
		}

		@Override
		public void onFailure(Object task, int errorCode, String errorMsg, Response<RootPartialProducts> result) {
			Toast.makeText(getContext(), getString(R.string.failure_loading_more_parts), Toast.LENGTH_LONG).show();
			FirebaseService.sendNetworkErrorViaFirebase(ProductsApi.TAG, errorCode, errorMsg);
		}
	};

	/**
	 * On success this replaces parts with the response, rebuilds the adapter, advances currentPage
	 * and updates the count. On failure it only reports the error and leaves the busy dialog
	 * showing.
	 */
	private RestListener<RootPartialProducts> resetProductsRestListener = new RestListener<RootPartialProducts>() {
		@Override
		public void onSuccess(Object task, RootPartialProducts dataModel, Response<RootPartialProducts> result) {
			progress.busy.dismiss();
			parts = dataModel;
			adapter = new PartListAdapter(PartListViewFragment.this.getContext(), parts, PartListViewFragment.this, PartListViewFragment.this, bAdsEnabled);
			listView.setAdapter(adapter);
			currentPage++;
			showNumberOfParts();
		}

		@Override
		public void onFailure(Object task, int errorCode, String errorMsg, Response<RootPartialProducts> result) {
			FirebaseService.sendNetworkErrorViaFirebase(ProductsApi.TAG, errorCode, errorMsg);
		}
	};



	/**********************************/
	/*** methods from the interface ***/
	/**********************************/

	@Override
	public void onReceiveParts(PartsPayload payload) {
		// Handler callbacks can arrive after the fragment has detached, when there is no context
		// to build views with.
		if (getContext() == null )
			return;

		progress.busy.dismiss();
		// Mode 0 appends a page to the existing adapter, so a mode 1 payload must have built that
		// adapter first.
		if (payload.hasParts()) {
			parts = payload.getProducts();
			if (payload.getMode() == 0) {
				// next page: append to the existing list
				adapter.addAdditionalParts(payload.getProducts());
				adapter.notifyDataSetChanged();
			} else if (payload.getMode() == 1) {

				// Mode 1 is a fresh first page. It sets the total used by the paging stop check
				// and replaces the adapter.
				totalResults = parts.getTotalResults();

				adapter = new PartListAdapter(this.getContext() , parts, this, this, bAdsEnabled);
				bPartsLoadCompleted = true;
				listView.setAdapter(adapter);
				showNumberOfParts();
				// This covers an ad that arrived before the parts; onReceiveAds covers an ad that
				// arrives after them.
				if (welbiltAd != null) {
					if (welbiltAd.isAdValid()) {
					adapter.setWelbitAd(welbiltAd, DataStore.manModelSearch.manufacturerName);
					}

				}
			}
		} else {
			// No parts were returned. Set up a new, again-empty adapter, and spawn a
			// brief not-found message.
			parts = payload.getProducts();
			// The payload must still carry a products object with a total, which is shown as zero
			// parts.
			totalResults = parts.getTotalResults();
			adapter = new PartListAdapter(this.getContext() , parts, this, this, bAdsEnabled);
			listView.setAdapter(adapter);
			showNumberOfParts();
			Toast.makeText(getContext(), getString(R.string.list_no_parts), Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * Shows a ready list from the arguments. It sets totalResults and marks loading complete as a
	 * first page would.
	 */
	private void handleOCMProducts(RootPartialProducts ocmProducts) {
		progress.busy.dismiss();
		parts = ocmProducts;
		totalResults = ocmProducts.getTotalResults();

		adapter = new PartListAdapter(this.getContext() , ocmProducts, this, this, bAdsEnabled);
		bPartsLoadCompleted = true;
		listView.setAdapter(adapter);
		showNumberOfParts();
	}

	@Override
	public void onReceiveAds(Adlet theAd) {
		if (theAd == null)
			return;

		if (theAd.isAdValid()) {
			welbiltAd = theAd;
			// Don't override this until the response for the parts has come back
			if (adapter != null && bPartsLoadCompleted) {
				adapter.setWelbitAd(theAd, DataStore.manModelSearch.manufacturerName);
			}
		}
	}
	
	@Override
	public void productSelected(PartialProduct item) {
		String supersededBy = item.getSupersededBy();
		if (!TextUtils.isEmpty(supersededBy)) {
			fetchRedirectPartDetails(supersededBy, item.getSku(), item.manufacturerName);
		}
		else {
			launchPartDetails(item);
		}
	}
	/**
	 * Fetches the replacement product and opens details with it under "PartDetail", plus the
	 * tapped SKU under "ReplacesSku". The catalog is "chain" only when the user is both logged in
	 * and a chain user. The add-and-hide transaction matches launchPartDetails.
	 */
	private void fetchRedirectPartDetails(String newPartSku, final String oldPartSku, String mfrName){

		progress.busy.show();
		final ProductsApi api = new ProductsApi();
		DataStore ds = DataStore.getInstance(getActivity());
		String path = (ds.isLoggedIn() && ds.isChainUser()) ? "chain" : "full";
		api.getC6(newPartSku, mfrName, path,new RestListener<C6Product>() {
			@Override
			public void onSuccess(Object task, C6Product dataModel, Response<C6Product> result) {

				progress.busy.dismiss();
				Fragment fragment = new PartDetailsFragment();
				FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
				transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
						R.anim.slide_in_left, R.anim.slide_out_right);
				Bundle b = new Bundle();
				b.putString("PartDetail", new Gson().toJson(dataModel));
				b.putString("ReplacesSku", oldPartSku);
        		setPartDetailsBundleArguments(b, bFromQuickSearch);

				fragment.setArguments(b);
				transaction.add(R.id.content_frame, fragment,
						PartListViewFragment.this.getString(R.string.part_details_fragment_tag));
				transaction.hide(PartListViewFragment.this);
				transaction.addToBackStack(PartListViewFragment.class.getName());
				transaction.commit();

			}

			@Override
			public void onFailure(Object task, int errorCode, String errorMsg, Response<C6Product> result) {
				progress.busy.dismiss();
				Info.generalErrorWithMessage(getActivity(), null, errorMsg);
				FirebaseService.sendNetworkErrorViaFirebase(ProductsApi.TAG, errorCode, errorMsg);
			}
		});

	}

	@Override
	public void helpSelected() {
		AppHelpers.launchChat(getActivity());
	}


	@Override
	public void accessoriesSelected() {
		progress.busy.show();
		adapter = null;
		bAdsEnabled = false;
		NavigationPath = Enums.PartsListMode.Adlet;
		currentPage = 0;
		previousAdapterCount = 0;
		myDataHandler.requestPartsByCategoryMfr(ACCESSORIES, ds.getManModelSearch().manufacturerId, secondSearchTerm, 0);

	}

	@Override
	public void chainSelected() {
	    showAllParts = false;
        ds.setShowAllParts(false);
        paintCatalogButtons(showAllParts);
        refreshDataOnCatalogToggle(showAllParts);

	}

	@Override
	public void fullCatalogSelected() {
	    showAllParts = true;
        ds.setShowAllParts(true);
        paintCatalogButtons(showAllParts);
        refreshDataOnCatalogToggle(showAllParts);

	}
}
