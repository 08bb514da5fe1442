/*
 * Shows one part's detail page in an Android fragment. It reads the part, or a sku to fetch, from
 * the arguments, fetches the full product with ProductsApi.getC6, and then fills the header,
 * image, prices, specs, fits-models and previous-part sections and the cart controls. onCreateView
 * only binds views and parses arguments. onStart starts the fetch, and its success callback runs
 * setProductDetails, setupPrices, setupControls and the section setups in that order; the
 * fits-models count and the recommendations arrive later through their own callbacks. OffersLayout
 * reports offer choices through the offer listener interfaces, which set CartMngr's current offer,
 * and most of them also redraw prices and controls, so partDetail, the selected-offer fields and
 * that current offer are the shared state. Cart errors and currency changes arrive as local
 * broadcasts, and an optional adlet toast is shown once for a fixed time by a Handler-driven
 * Runnable.
 */
package com.belmetec.mobile.framework.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.belmetec.mobile.AdletDialogActivity;
import com.belmetec.mobile.ProductDialogActivity;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.email.EmailManager;
import com.belmetec.mobile.fragment.BaseFragment;
import com.belmetec.mobile.fragment.displays.SuccessFailInfoDialog;
import com.belmetec.mobile.fragment.partdetails.FitsModelsFragment;
import com.belmetec.mobile.fragment.partdetails.OutOfStockBottomSheetFragment;
import com.belmetec.mobile.fragment.partdetails.PreviousPartNumbersFragment;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.cart.CartMngr;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.framework.helpers.ManufacturerHelpers;
import com.belmetec.mobile.framework.helpers.WindowHelpers;
import com.belmetec.mobile.framework.model.Adlet;
import com.belmetec.mobile.framework.model.AdsDataListener;
import com.belmetec.mobile.framework.model.Offers;
import com.belmetec.mobile.framework.model.PITOfferSelectedListener;
import com.belmetec.mobile.framework.model.PartsDataHandler;
import com.belmetec.mobile.framework.model.RecommendationsAdapter;
import com.belmetec.mobile.framework.model.RecommendationsDataListener;
import com.belmetec.mobile.framework.model.SDDOfferSelectedListener;
import com.belmetec.mobile.framework.model.ShipFromPTOfferSelectedListener;
import com.belmetec.mobile.framework.model.ShipItOfferSelectedListener;
import com.belmetec.mobile.framework.shared.Enums;
import com.belmetec.mobile.framework.widget.HorizontalNumberPicker;
import com.belmetec.mobile.framework.widget.HorizontalNumberPickerListener;
import com.belmetec.mobile.framework.widget.OffersLayout;
import com.belmetec.mobile.restful.RestHttpHelper;
import com.belmetec.mobile.restful.client.ManufacturersApi;
import com.belmetec.mobile.restful.client.ProductsApi;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.client.UserApi;
import com.belmetec.mobile.restful.model.C6Product;
import com.belmetec.mobile.restful.model.EmptyResponse;
import com.belmetec.mobile.restful.model.ModelCount;
import com.belmetec.mobile.restful.model.ProductFetch;
import com.belmetec.mobile.restful.model.RecommendationList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

/**
 * Fragment that acts as the listener for recommendations, ads, cart results and every kind of
 * offer selection, so the collaborators it registers with call back into this one instance.
 */
@SuppressWarnings("ALL")
public class PartDetailsFragment  extends BaseFragment
        implements  RecommendationsDataListener, AdsDataListener,
                    CartMngr.CartUpdateListener, ShipFromPTOfferSelectedListener,
                    ShipItOfferSelectedListener, PITOfferSelectedListener,
                    SDDOfferSelectedListener {

    private static final String TAG =  "PartDetailsFragment";

    /**
     * Argument key whose value is a C6Product serialized with Gson. When present it seeds
     * partDetail before the fetch, and onStart refetches by its build-dependent sku.
     */
    public static String PART_DETAIL    = "PartDetail";
    /**
     * Argument key for a Gson-serialized ProductFetch. onStart uses it only when no PART_DETAIL
     * was given, so at least one of the two keys must be supplied or onStart dereferences null.
     */
    public static String FETCH_BY_SKU   = "SkuFetch";
    /**
     * Argument key for the sku shown in the "replaced by" banner that onCreateView builds.
     */
    public static String REPLACES_SKU = "ReplacesSku";
    /**
     * Argument key for a boolean; when true, setupControls hides the add-to-cart button, the
     * quantity picker and the offers layout.
     */
    public static String IMMUTABLE      = "Immutable";
    /**
     * Key that onCreateView reads for the navigation path. NAVIGATION below holds the same string,
     * so either constant addresses the same argument.
     */
    public static final String FRAGMENT_ARG_NAVIGATION_PATH = "NavigationPath";
    public static String NAVIGATION     = "NavigationPath";
    /**
     * Only the key's presence is checked; any value, even false, turns recommendations off.
     */
    public static String RECOMMENDATION_OFF = "RelatedProductsOff";
    /**
     * Presence-only flag key. When set, the image and spin clicks are ignored and recommendations
     * are not fetched for this page.
     */
    public static String VIEWING_RECOMMENDED = "viewingRecommended";
    /**
     * Presence-only flag key that makes setupControls show the obsolete panel instead of the cart
     * controls.
     */
    public static String VIEWING_OBSOLETE = "viewingObsolete";
    public static final boolean ALLOW_PIT_ADD_TO_CART_AFTER_HOURS = true;

    /**
     * Current getC6 request, replaced on each fetchPartDetails call and cancelled in onStop if it
     * is still executing.
     */
    private ProductsApi task;
    /**
     * Product being shown. It may first come from the arguments and is replaced by the full model
     * in the getC6 success callback, so code that runs before that callback sees the argument copy
     * or null.
     */
    private C6Product partDetail;
    /**
     * Fallback identity of the part, used by onStart and getPartSku only while partDetail is null.
     */
    private ProductFetch productFetch;
    private RecommendationsAdapter recommendationsAdapter;
    private PartsDataHandler mDataHandler;
    private boolean isImmutable;
    private String navigationPath;
    private ProgressMngr progress;
    private ProgressDialog progressDialog;
    private CartMngr cartMngr;
    private Adlet welBiltAdlet;
    private AdletToastView adletToastView;

    /**
     * Offer code from the "OfferCode" argument, handed to OffersLayout so it can preselect that
     * offer.
     */
    private String loadedOfferCode;

    private OffersLayout mOffersLayout;

    /**
     * Category path passed to FirebaseService.addToCart when the user adds this part.
     */
    private String analyticsAddToCartPath;
    private String analyticsSelectedCategory = "";
    /**
     * Set by the "Reload" argument. onResume refetches while it is true, and a successful fetch
     * clears it, so the reload happens at most once per set.
     */
    private boolean bUpdateNeeded = false;
    private boolean bPITSelected = false;
    private boolean bEnableRecommendedProducts = true;
    private boolean bViewingRecommendedProduct = false;
    private boolean bViewingObsoleteProduct = false;

    /**
     * The count is only trusted once fetchFitsModelsCount has succeeded with a body; hasFitsModels
     * requires this flag and a positive count.
     */
    private boolean weHaveFitsModelsCount = false;
    private int fitsModelsCount = 0;

    /**
     * Store close time compared with the current time by isAfterHours; while null, isAfterHours
     * returns false.
     */
    private Date storeCloseTime;

    private ImageView imgAlwaysAvailable, addToMyPartsPlus, imgSharePart;
    private ImageView addToMyPartsCheckmark;
    private TextView txtQtyInStockLabel, txtQtyInStock, stockStatusLabel, stockStatus,
            txtProposition65WarningLabel,txtProposition65Warning, txtManufacturer,
            txtManufacturerNumber, txtBelmeTecNumber, txtSmartCareCustomerNumberLabel,
            txtSmartCareCustomerNumber, txtListPriceLabel, txtListPrice,
            txtMyPriceLabel, txtMyPrice, txtYouSave, txtTotalPriceLabel, txtTotalPrice,
            txtAlwaysAvailable, shipFromPTStockStatusRow, txtBelmeTecNumberTitle;
    private TextView previousPartNumbersCountLabel, fitsModelsCountLabel, txtPartNumberTitle,
            txtPartTitle;
    private TextView mObsoletePartNumberText, mObsoleteStatusText, mObsoleteReplacedByPartNumberText,
            txtReplacesPartSku;
    private String thumbnail;
    private View errorView;
    private Button btnAddToCart, viewPreviousPartNumbersButton, viewModelsButton;
    private TextView addToMyPartsText;
    private ImageView imgThumbnail;
    private LinearLayout llViewPartSpin;
    private ProgressBar progressBar;
    private HorizontalNumberPicker etQuantity;
    private LinearLayout cartControlsLayout, mObsoleteLayout, lowerDetailLayout, myPartsAlreadyAddedLayout,
            myPartsAddButtonLayout, fitsModelsLayout, previousPartNumbersLayout;
    private RelativeLayout outOfStockLayout;
    private TableRow specsRowLength, specsRowWidth, specsRowHeight, specsRowWeight;
    private TextView productLengthValue, productWidthValue, productHeightValue, productWeightValue,
            productSpecsNotAvailable;
    private ManufacturersApi countTask;

    private View recommendedLayout;
    private RecyclerView recommendationsView;
    private TextView recommendedTextView;

    /**
     * Amount by which the raw list price exceeds the raw customer price, stored by setupPrices and
     * multiplied by the quantity in calculateTotals.
     */
    private float discount = 0F;
    private float myPrice = 0F;
    /**
     * Set once an add to cart goes through, so onStop skips the exit-part-details analytics event
     * for this visit.
     */
    private boolean bAddedToCart = false;
    /**
     * Offers chosen through the offer listeners. Selecting one kind clears the others, and
     * getSelectedQuantity and setupPrices read them to pick the stock quantity.
     */
    private Offers mSelectedPITOffer;
    private Offers mSelectedMktOffer;
    private Offers mSelectedSDDOffer;

    /**
     * Handles cart failures posted by CartMngr. It resets the picker to the quantity already in
     * the cart (or 1 if none), recomputes the totals and rebuilds the controls so the page matches
     * the real cart again.
     */
    private BroadcastReceiver cartRecv = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.belmetec.mobile.framework.cart.CartMngr.CART_ERROR".equals(intent.getAction())) {
                int qty = cartMngr.getCartQuantity(partDetail.getSku());
                // A part not yet in the cart reports 0, which becomes 1 so the total shows one
                // unit rather than zero.
                qty = (qty > 0 ? qty : 1);
                etQuantity.setValue(qty);
                calculateTotals(qty);
                setupControls();
            }
        }
    };

    /**
     * On a currency change, refetches the part so prices come back in the new currency.
     */
    private BroadcastReceiver currencyRecv = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.belmetec.mobile.framework.helpers.CURRENCY_CHANGED".equals(intent.getAction())) {
                fetchPartDetails(getBuildDependentSKU(), getBuildDependentMfrName());
            }
        }
    };

    /*** start adlet toast functionality ***/

    private int ADLET_DISPLAY_SECONDS = 6;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; the adlet runnable below uses it to hide the toast later.
     */
    Handler adletTimerHandler = new Handler();
    /**
     * Two-step state machine kept in its own fields. The first run with a toast view shows and
     * fills it and schedules itself; the scheduled run hides it. Once adletHasBeenShown is true,
     * later runs can only hide, so the toast appears at most once per fragment instance.
     */
    Runnable adletTimerRunnable = new Runnable() {
        boolean adletHasBeenShown = false;
        boolean adletDisplaying = false;
        @Override
        public void run() {
            if (adletToastView != null) {
                if(!adletHasBeenShown) {
                    adletToastView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adletClicked(welBiltAdlet);
                        }
                    });
                    // The view is made visible before it is filled, and the click opens the adlet
                    // dialog through adletClicked.
                    adletToastView.setVisibility(View.VISIBLE);
                    populateWelBiltAdletToast();
                    // With ADLET_DISPLAY_SECONDS at 6 the hide run is posted 6 * 1000 = 6000 ms
                    // later.
                    adletTimerHandler.postDelayed(this, (ADLET_DISPLAY_SECONDS * 1000));
                    adletHasBeenShown = true;
                    adletDisplaying = true;
                } else {
                    // Guard so a second call, such as onReceiveAds after the timer already fired,
                    // does nothing once the toast is hidden.
                    if(adletDisplaying) {
                        adletToastView.setVisibility(View.GONE);
                        adletDisplaying = false;
                    }
                }
            }
        }
        // Fills the toast from the adlet; a null logo image leaves the view's current image, and a
        // missing adlet leaves the toast unfilled.
        private void populateWelBiltAdletToast () {
            if (welBiltAdlet == null) {
                return;
            }
            String image = welBiltAdlet.getPDPBrandLogoImage();
            if (image != null) {
                adletToastView.setImage(image);
            }
            adletToastView.setTitle(welBiltAdlet.getPDPAdTitle());
        }
    };

    /*** end adlet toast functionality ***/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Per view creation, the shared cart manager is pointed at this fragment and its current
        // offer is cleared, so an offer chosen on another part page does not carry over here.
        super.onCreateView(inflater, container, savedInstanceState);

        cartMngr = CartMngr.getInstance(getContext());
        cartMngr.setCartListener(this);
        cartMngr.setCurrentOffer(null);

        progress = ProgressMngr.getInstance(getActivity());

        String replacesSku = null;
        // Arguments are optional; without them the fragment relies on partDetail and productFetch
        // being set some other way before onStart.
        if (getArguments() != null) {
            if (getArguments().containsKey(PART_DETAIL)) {
                partDetail = new Gson().fromJson(getArguments().getString(PART_DETAIL), C6Product.class);
            }
            if (getArguments().containsKey(REPLACES_SKU)) {
                replacesSku = getArguments().getString(REPLACES_SKU, "");
            }
            if (getArguments().containsKey(IMMUTABLE)) {
                isImmutable = getArguments().getBoolean(IMMUTABLE, false);
            }
            // The navigation path comes from the argument when present; otherwise the last path
            // recorded by PartsDataHandler's tracker is used, and an empty path leaves the field
            // null.
            if (getArguments().containsKey(FRAGMENT_ARG_NAVIGATION_PATH)) {
                navigationPath = getArguments().getString(FRAGMENT_ARG_NAVIGATION_PATH, null);
            } else {
                String path = PartsDataHandler.getInstance().getPartsTrackerResults().getPath();
                if (path != null && !path.isEmpty())
                    navigationPath = path;
            }

            // Figure out what category, if any, the user clicked that led to viewing this part
            // then use to record an add to cart event
            if (getArguments().containsKey("fba_add_to_cart_path")) {
                // Analytics inputs: the add-to-cart path and the selected category only feed
                // FirebaseService events in addToCartClick.
                analyticsAddToCartPath = getArguments().getString("fba_add_to_cart_path", null);
            }
            if (getArguments().containsKey("fba_selected_tax_category")) {
                analyticsSelectedCategory = getArguments().getString("fba_selected_tax_category", null);
            }
            // Like the other flags below, only the key's presence matters.
            if(getArguments().containsKey(RECOMMENDATION_OFF)) {
                bEnableRecommendedProducts = false;
            }

            // This is to hide certain fields when viewing recommended products
            if(getArguments().containsKey(VIEWING_RECOMMENDED)) {
                bViewingRecommendedProduct = true;
            }

            if(getArguments().containsKey(VIEWING_OBSOLETE)) {
                bViewingObsoleteProduct = true;
            }

            // Reload the part details on resume
            if(getArguments().containsKey("Reload")) {
                bUpdateNeeded = true;
            }

            // The offer code must be read before the OffersLayout setup below, which hands it
            // over.
            if(getArguments().containsKey("OfferCode")) {
                loadedOfferCode = getArguments().getString("OfferCode");
            }

            // Kept as the fallback identity for onStart and getPartSku.
            if (getArguments().containsKey(FETCH_BY_SKU)) {
                productFetch = new Gson().fromJson(getArguments().getString(FETCH_BY_SKU), ProductFetch.class);
            }

            // An adlet passed in by the caller starts the toast once the views exist.
            if (getArguments().containsKey("Welbilt_Adlet")) {
                welBiltAdlet = new Gson().fromJson(getArguments().getString("Welbilt_Adlet"), Adlet.class);
            }
        }

         View view = null;
        // Inflated without a parent, so the layout's root layout parameters are not applied from
        // the container.
        try {
            view = inflater.inflate(R.layout.fragment_partdetails, null);
        } catch (Exception exception) {
            String message = exception.getLocalizedMessage();
            Log.d("Here", message);
        }

        // OffersLayout receives the path, the part from the arguments (which may be null here),
        // the preselected offer code and this fragment as each of its selection listeners. It is
        // given the fetched part later through partsDetailsFetched.
        mOffersLayout = (OffersLayout) view.findViewById(R.id.pdp_offers_layout);
        mOffersLayout.setNavigationPath(navigationPath);
        mOffersLayout.setPartDetail(partDetail);
        mOffersLayout.setLoadedOfferCode(loadedOfferCode);
        mOffersLayout.setShipFromPTOfferSelectedListener(this);
        mOffersLayout.setMarketPlaceOfferSelectedListener(this);
        mOffersLayout.setPitOfferSelectedListener(this);
        mOffersLayout.setSameDayDeliveryOfferSelectedListener(this);

        mObsoleteLayout = view.findViewById(R.id.pdp_obsolete_layout);
        mObsoletePartNumberText = view.findViewById(R.id.pdp_obsolete_part_number_text);
        mObsoleteStatusText = view.findViewById(R.id.pdp_obsolete_status_text);
        mObsoleteReplacedByPartNumberText = view.findViewById(R.id.pdp_obsolete_replaced_by_part_number_text);

        lowerDetailLayout = (LinearLayout)view.findViewById(R.id.partDetailsLowerLayout);
        outOfStockLayout = (RelativeLayout)view.findViewById(R.id.layout_out_of_stock_view);

        // Tapping the out-of-stock banner opens the email-me-back sheet.
        outOfStockLayout.setOnClickListener(v -> outOfStockLayoutClicked());

        myPartsAddButtonLayout = view.findViewById(R.id.add_to_my_parts_button_layout);
        addToMyPartsPlus = view.findViewById(R.id.add_to_my_parts_plus_imageview);
        addToMyPartsText = view.findViewById(R.id.add_to_my_parts_textview);

        // Underlines the whole existing label text, from 0 to its length, keeping the text from
        // the layout.
        SpannableString ss = new SpannableString(addToMyPartsText.getText().toString());
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
        addToMyPartsText.setText(ss);
        myPartsAddButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToMyPartsButtonClicked();
            }
        });
        myPartsAlreadyAddedLayout = view.findViewById(R.id.added_to_my_parts_layout);
        addToMyPartsCheckmark = view.findViewById(R.id.already_added_to_my_parts_check_imageview);

        // The My Parts controls are hidden outside the prod flavor, and for logged-out users
        // inside ProductDialogActivity; showAddToMyParts applies the same test so they stay hidden
        // later.
        if (!AppHelpers.isProdFlavor()
            || (!(DataStore.getInstance(getContext()).isLoggedIn())
                && (getActivity() instanceof ProductDialogActivity))) {
            myPartsAddButtonLayout.setVisibility(View.GONE);
            myPartsAlreadyAddedLayout.setVisibility(View.GONE);
        }

        txtPartNumberTitle = view.findViewById(R.id.txtPartNumberTitle);
        txtPartTitle = view.findViewById(R.id.txtPartTitle);

        imgSharePart = view.findViewById(R.id.imgSharePart);

        imgSharePart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePartButtonClicked();
            }
        });
        imgThumbnail = view.findViewById(R.id.imgThumbnail);
        imgAlwaysAvailable = view.findViewById(R.id.imgAlwaysAvailable);

        txtAlwaysAvailable = (TextView)view.findViewById(R.id.txtAlwaysAvailable);
        txtQtyInStockLabel = (TextView)view.findViewById(R.id.txtQtyInStockLabel);
        txtQtyInStock = (TextView)view.findViewById(R.id.txtQtyInStock);
        stockStatusLabel =  (TextView)view.findViewById(R.id.stockStatusLabel);
        stockStatus = (TextView)view.findViewById(R.id.stockStatus);
        txtProposition65WarningLabel = (TextView)view.findViewById(R.id.txtProposition65Label);
        txtProposition65Warning = (TextView)view.findViewById(R.id.txtProposition);
        txtManufacturer = (TextView)view.findViewById(R.id.txtManufacturer);
        txtManufacturerNumber = (TextView)view.findViewById(R.id.txtManufacturerNumber);
        txtBelmeTecNumber = (TextView)view.findViewById(R.id.txtBelmeTecNumber);
        txtBelmeTecNumberTitle = (TextView) view.findViewById(R.id.txtBelmeTecNumberTitle);

        txtSmartCareCustomerNumberLabel = (TextView)view.findViewById(R.id.txtSmartCareCustomerNumberTitle);
        txtSmartCareCustomerNumber = (TextView)view.findViewById(R.id.txtSmartCareCustomerNumber);
        txtListPriceLabel = (TextView)view.findViewById(R.id.txtListPriceLabel);
        txtListPrice = (TextView)view.findViewById(R.id.txtListPrice);
        txtMyPriceLabel = (TextView)view.findViewById(R.id.txtMyPriceLabel);
        txtMyPrice = (TextView)view.findViewById(R.id.txtMyPrice);
        etQuantity = view.findViewById(R.id.nbrQuantity);
        txtYouSave = (TextView)view.findViewById(R.id.txtYouSave);
        txtTotalPriceLabel = (TextView)view.findViewById(R.id.txtTotalPriceLabel);
        txtTotalPrice = (TextView)view.findViewById(R.id.txtTotalPrice);
        cartControlsLayout = view.findViewById(R.id.trCartControl);
        btnAddToCart = view.findViewById(R.id.btnAddToCart);
        llViewPartSpin = view.findViewById(R.id.txtViewPartSpin);
        progressBar = (ProgressBar)view.findViewById(R.id.pbDownload);

        // Modal, non-cancelable spinner shown while an add to cart is in progress and closed
        // through dismissProgressDialog.
        progressDialog = new ProgressDialog(getActivity(), R.style.MyProgressDialogTheme);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setCancelable(false);

        txtReplacesPartSku = (TextView)view.findViewById(R.id.txtReplacesPart);

        // Builds the banner as label, sku, a space and the trailing text, e.g. label + "12345" + "
        // " + text, and shows it only when a replaces sku was given.
        if(!TextUtils.isEmpty(replacesSku)) {
            String replacedByPartNumberLabel = getString(R.string.part_detail_replaced_by_part_number);
            String replacedByPartNumber = replacesSku;
            String replacedByText = getString(R.string.part_detail_replaced_by);
            String replacedText = replacedByPartNumberLabel + replacedByPartNumber + " " + replacedByText;
            txtReplacesPartSku.setText(replacedText);
            txtReplacesPartSku.setVisibility(View.VISIBLE);
        }

        // A resource flag switches the spin button's icon to the 360 image.
        if (getResources().getBoolean(R.bool.use_part_360)) {
            ImageView ivPartSpin = llViewPartSpin.findViewById(R.id.ivPartSpin);
            ivPartSpin.setImageResource(R.drawable.view360);
        }

        errorView = view.findViewById(R.id.pdpErrorLayout);

        adletToastView = view.findViewById(R.id.adletToastView);
        // Starts the adlet toast immediately when an adlet came in the arguments; otherwise it can
        // start later from onReceiveAds.
        if (welBiltAdlet != null) {
            adletTimerRunnable.run();
        }

        // configuration to remove BelmeTec part numbers
        if (getResources().getBoolean(R.bool.remove_belmetec_part_number)) {
            this.txtBelmeTecNumber.setVisibility(View.GONE);
            this.txtBelmeTecNumberTitle.setVisibility(View.GONE);
        }

        // Both the spin button and the thumbnail open the part spin view, except when the page
        // shows a recommended product.
        llViewPartSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bViewingRecommendedProduct) {
                    return;
                }
                viewPartSpinClick();
            }
        });

        imgThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bViewingRecommendedProduct) {
                    return;
                }
                viewPartSpinClick();
            }
        });

        // Both receivers are registered on every view creation and unregistered in onDestroyView,
        // keeping registration paired with the view's lifetime.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(cartRecv,
                new IntentFilter("com.belmetec.mobile.framework.cart.CartMngr.CART_ERROR"));

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(currencyRecv,
                new IntentFilter("com.belmetec.mobile.framework.helpers.CURRENCY_CHANGED"));


            // The recommendation list views are only bound when recommendations are enabled, which
            // matches fetchRecommendations only being called in that case.
            if (bEnableRecommendedProducts) {
            recommendedLayout = view.findViewById(R.id.recommendationLayout);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recommendationsView = (RecyclerView) view.findViewById(R.id.recyclerRecommendations);
            recommendationsView.setLayoutManager(layoutManager);
        }
        recommendedTextView = (TextView) view.findViewById(R.id.findRelatedProductsText);

        productSpecsNotAvailable = (TextView) view.findViewById(R.id.specs_title_n_a);
        specsRowLength = (TableRow) view.findViewById(R.id.specs_length_row);
        specsRowWidth = (TableRow) view.findViewById(R.id.specs_width_row);
        specsRowHeight = (TableRow) view.findViewById(R.id.specs_height_row);
        specsRowWeight = (TableRow) view.findViewById(R.id.specs_weight_row);

        productLengthValue = (TextView) view.findViewById(R.id.specs_length_value);
        productWidthValue = (TextView) view.findViewById(R.id.specs_width_value);
        productHeightValue = (TextView) view.findViewById(R.id.specs_height_value);
        productWeightValue = (TextView) view.findViewById(R.id.specs_weight_value);

        // Views for the previous-part-numbers and fits-models sections, filled after the fetch by
        // setupPreviousParts and setupFitsModels.
        previousPartNumbersLayout = (LinearLayout) view.findViewById(R.id.layout_previous_part_numbers_section);
        previousPartNumbersCountLabel = (TextView) view.findViewById(R.id.textview_previous_part_numbers_count);
        viewPreviousPartNumbersButton = (Button) view.findViewById(R.id.button_previous_part_numbers);

        fitsModelsLayout = (LinearLayout) view.findViewById(R.id.layout_fits_models_section);
        fitsModelsCountLabel = (TextView) view.findViewById(R.id.textview_matching_models_count);
        viewModelsButton = (Button) view.findViewById(R.id.button_view_models);

        return view;
    }

    private void addTestOffers() {

        if (!partDetail.hasNoOffers() && partDetail.hasPartsInTownOffers()) {
            List<Offers> newOffers = Arrays.asList(partDetail.offers);
            List<Offers> testOffers = new ArrayList<>();

        for (int i = 0; i < newOffers.size(); i++) {

            if (newOffers.get(i).getShippingType() == Enums.ShippingTypes.PICKUP ||
                    (newOffers.get(i).getShippingType() == Enums.ShippingTypes.SDD)) {
                newOffers.get(i).workingTimeOpenHours = "11/13/2023T09:00:08 CST";
                newOffers.get(i).workingTimeCloseHours = "11/13/2023T17:30:09 CST";
            }

            testOffers.add(newOffers.get(i));

            if (newOffers.get(i).getShippingType() == Enums.ShippingTypes.SHIPPING) {
                Offers testOffer1 = newOffers.get(i).clone();
                testOffer1.setOfferId(testOffer1.getOfferId() + "_test_" + i);
                testOffer1.sellerName = "Belmetec Marketplace test 1! " + testOffer1.sellerName;
                testOffer1.setChannelType(Enums.ChannelTypes.MARKETPLACE);
                testOffer1.setShippingType(Enums.ShippingTypes.SHIPPING);
                testOffers.add(testOffer1);
            }

            if (newOffers.get(i).getShippingType() == Enums.ShippingTypes.PICKUP) {
                Offers testOffer1 = newOffers.get(i).clone();
                testOffer1.setOfferId(testOffer1.getOfferId() + "_test_" + i);
                testOffer1.sellerLocation = "PIT test 1! " + testOffer1.sellerLocation;
                testOffer1.setChannelType(Enums.ChannelTypes.PARTS_IN_TOWN);
                testOffer1.setShippingType(Enums.ShippingTypes.PICKUP);
                testOffer1.workingTimeOpenHours = "11/13/2023T09:00:08 CST";
                testOffer1.workingTimeCloseHours = "11/13/2023T17:30:09 CST";
                testOffers.add(testOffer1);

                Offers testOffer2 = newOffers.get(i).clone();
                testOffer2.sellerLocation = "PIT test 2! " + testOffer2.sellerLocation;
                testOffer2.setOfferId(testOffer2.getOfferId() + "_test_" + (i + 1));
                testOffer2.setChannelType(Enums.ChannelTypes.PARTS_IN_TOWN);
                testOffer2.setShippingType(Enums.ShippingTypes.PICKUP);
                testOffer2.workingTimeOpenHours = "11/13/2023T09:00:08 CST";
                testOffer2.workingTimeCloseHours = "11/13/2023T17:30:09 CST";

                testOffers.add(testOffer2);

                Offers testSddOffer1 = newOffers.get(i).clone();
                testSddOffer1.sellerLocation = "SDD test 1! " + testSddOffer1.sellerLocation;
                testSddOffer1.setOfferId(testSddOffer1.getOfferId() + "_test_" + i);
                testSddOffer1.setChannelType(Enums.ChannelTypes.SDD);
                testSddOffer1.setShippingType(Enums.ShippingTypes.SDD);
                testSddOffer1.workingTimeOpenHours = "11/13/2023T09:00:08 CST";
                testSddOffer1.workingTimeCloseHours = "11/13/2023T17:30:09 CST";
                testOffers.add(testSddOffer1);

                Offers testSddOffer2 = newOffers.get(i).clone();
                testSddOffer2.sellerLocation = "SDD test 2! " + testSddOffer1.sellerLocation;
                testSddOffer2.setOfferId(testSddOffer2.getOfferId() + "_test_" + (i + 1));
                testSddOffer2.setChannelType(Enums.ChannelTypes.SDD);
                testSddOffer2.setShippingType(Enums.ShippingTypes.SDD);
                testSddOffer2.workingTimeOpenHours = "11/13/2023T09:00:08 CST";
                testSddOffer2.workingTimeCloseHours = "11/13/2023T17:30:09 CST";
                testOffers.add(testSddOffer2);
            }
        }

        Offers[] updatedOffers = new Offers[testOffers.size()];
        partDetail.offers = testOffers.toArray(updatedOffers);

        for (int i = 0; i < partDetail.offers.length; i++) {
            Log.d(TAG, "___ testOffers: " + i + " offer=" + new Gson().toJson(partDetail.offers[i]));
        }
    }
    }

    /**
     * Opens the out-of-stock bottom sheet with the part's email-me-back model, sku and
     * manufacturer; without that model it only logs.
     */
    private void outOfStockLayoutClicked() {
        if(this.partDetail.getEmailMeBack() != null) {
            OutOfStockBottomSheetFragment bottomSheetDialog = new OutOfStockBottomSheetFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("EmailMeBackModel", this.partDetail.getEmailMeBack());
            bundle.putString("EmailMeBackProductSku", this.partDetail.getSku());
            bundle.putString("EmailMeBackManufacturer", this.partDetail.getManufacturerName());
            bottomSheetDialog.setArguments(bundle);
            bottomSheetDialog.show(requireActivity()
                    .getSupportFragmentManager(), OutOfStockBottomSheetFragment.TAG);
        }else{
            Log.d(TAG,"EmailMeBack model is null!");
        }
    }

    /**
     * Logged-out users get the login dialog first. A successful login calls this method again,
     * which then takes the logged-in branch and adds the part; dismissing without login does
     * nothing.
     */
    private void addToMyPartsButtonClicked() {
        if(!DataStore.getInstance(getActivity()).isLoggedIn()) {
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();

            LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
            loginDialogFragment.setDialogListener(new LoginDialogFragment.DialogListener() {
                @Override
                public void onDismiss(boolean isNowLoggedIn) {
                    if(isNowLoggedIn) {
                        addToMyPartsButtonClicked();
                    }
                }
            });
            loginDialogFragment.show(ft, "dialog fragment");
        } else {
            addToMyParts();
        }
    }

    /**
     * Logs the share for analytics and hands the part's link to EmailManager to build the share
     * email.
     */
    private void sharePartButtonClicked() {
        FirebaseService.logPdpShareEvent(partDetail.getSku());
        String linkURL = partDetail.getLink();
        EmailManager.sharePartViaEmail(getContext(), getActivity(), linkURL);
    }

    /**
     * The stock status row shows only for non-empty text; null or "" hides it.
     */
    private void setStockStatusRow(String stockStatusText){
        if (stockStatusText != null && !stockStatusText.isEmpty()) {
            stockStatus.setText(stockStatusText);
            showStockStatusRow();
        } else {
            hideStockStatusRow();
        }
    }

    /**
     * Picks the price and quantity source from the chosen offer type. A checked PIT or SDD offer
     * supplies its own list price and quantity; otherwise the seller's or the part's list price
     * and stock are used. It then compares the part's raw list and customer prices to decide on a
     * strike-through, a My Price row and a savings line, and finally hides everything if the user
     * masks pricing.
     */
    private void setupPrices() {
        int qty = 0;
        Offers PITOffer = null;
        Offers SDDOffer = null;

        // With no offers the list price, My Price, savings and total rows and the offers layout
        // are hidden, stock shows 0, and the method returns before any discount is computed.
        if (partDetail.hasNoOffers()) {
            txtListPrice.setText("--");
            hideListPriceRow();
            txtQtyInStock.setText("0");
            hideMyPriceRow();
            hideYouSaveRow();
            hideTotalPriceRow();
            mOffersLayout.setVisibility(View.GONE);
            return;
        } else {
            // A checked PIT option without a selected PIT offer shows the unavailable placeholders
            // and returns early. With one, e.g. listPrice 9.99 and quantity 3, the list price
            // shows 9.99 in that offer's currency and stock shows 3.
            if (mOffersLayout.isPitChecked()) {
                PITOffer = mOffersLayout.getSelectedPITOffer();

                if (PITOffer == null) {
                    setUnavailablePriceAndQuantity();
                    return;
                } else {
                    qty = PITOffer.quantity;
                    String priceText = WindowHelpers.formatCurrency(PITOffer.listPrice, PITOffer.currency);
                    txtListPrice.setText(priceText);
                    hideStockStatusRow();
                }
            } else if (mOffersLayout.isSDDChecked()) {
                SDDOffer = mOffersLayout.getmSelectedSDDOffer();

                if (SDDOffer == null) {
                    setUnavailablePriceAndQuantity();
                    return;
                } else {
                    qty = SDDOffer.quantity;
                    String priceText = WindowHelpers.formatCurrency(SDDOffer.listPrice, SDDOffer.currency);
                    txtListPrice.setText(priceText);
                    hideStockStatusRow();
                }
            } else {
                // Default branch: a present seller offer wins over the part's own list price and
                // stock.
                float price;

                if(partDetail.hasBelmeTecSeller()) {
                    price = partDetail.getBelmeTecSellerPrice();
                    qty = partDetail.getBelmeTecSellerQuantity();
                } else {
                    price = partDetail.getListPrice();
                    qty = partDetail.getQuantityInStock();
                }

                String priceText = WindowHelpers.formatCurrency(price, partDetail.getCurrency());
                txtListPrice.setText(priceText);
                // The stock status text is shown here only when there are no marketplace offers.
                if(!partDetail.hasMarketplaceOffers()) {
                    setStockStatusRow(partDetail.getOfferShippingDetails());
                }
            }

            // A checked marketplace option overrides the quantity from the branch above with the
            // selected marketplace offer's quantity, or 0 if none is selected.
            if (mOffersLayout.isMktChecked()) {
                qty = (this.mSelectedMktOffer != null) ? this.mSelectedMktOffer.quantity : 0;
            }

        }
        txtQtyInStock.setText(String.valueOf(qty));

        // The discount logic always uses the part's raw prices, not the selected offer's, and
        // applies only while the ship-from option is checked.
        float custPriceFloat = partDetail.getRawCustomerPrice();
        float listPriceFloat = partDetail.getRawListPrice();

            // Example: raw list 20.00 and raw customer 15.00 give discount 5.00; the list price is
            // struck through, My Price shows 15.00 and the savings line shows 5.00 in the part's
            // currency.
            if (mOffersLayout.isShipFromBelmeTecChecked() && (listPriceFloat > custPriceFloat) ) {
                discount = listPriceFloat - custPriceFloat;
                int flags = txtListPrice.getPaintFlags();
                flags |= Paint.STRIKE_THRU_TEXT_FLAG;
                txtListPrice.setPaintFlags(flags);
                String pricetext = WindowHelpers.formatCurrency(partDetail.getCustomerPrice(),partDetail.getCurrency());
                txtMyPrice.setText(pricetext);
                showMyPriceRow();

                String yousave = "You save " + WindowHelpers.formatCurrency(discount, partDetail.getCurrency());
                // Starts from an English fallback; Fragment.getString throws IllegalStateException
                // when the fragment is not attached, and then the fallback text is kept.
                try {
                    yousave = getString(R.string.you_save, WindowHelpers.formatCurrency(discount, partDetail.getCurrency()));
                } catch (IllegalStateException ise) {
                    Log.d("PDP setupPrices","HNP IllegalStateException");
                }

                txtYouSave.setText(yousave);
                showYouSaveRow();

            }else if (mOffersLayout.isShipFromBelmeTecChecked() && (listPriceFloat < custPriceFloat) ) {
                showMyPriceRow();
                String priceText = WindowHelpers.formatCurrency(custPriceFloat,partDetail.getCurrency());
                txtMyPrice.setText(priceText);
                hideListPriceRow();
            }else if(mOffersLayout.isShipFromBelmeTecChecked() && listPriceFloat == custPriceFloat) {
                int flags = txtListPrice.getPaintFlags();
                flags &= ~Paint.STRIKE_THRU_TEXT_FLAG;
                txtListPrice.setPaintFlags(flags);
                hideMyPriceRow();
            }

            // Masked pricing is checked last so it overrides every row shown above.
            if (DataStore.getInstance(getContext()).getUserInfo().getMasksPricing()) {
                hideListPriceRow();
                hideMyPriceRow();
                hideYouSaveRow();
                hideTotalPriceRow();
            }
    }

    /**
     * Each start shows the busy indicator, hides the lower details until the fetch finishes, and
     * refetches, from partDetail if it exists or else from productFetch.
     */
    @Override
    public void onStart() {

        super.onStart();
        progress.busy.show();
        this.lowerDetailLayout.setVisibility(View.INVISIBLE);

        if (partDetail != null) {
            fetchPartDetails(partDetail.getBuildDependentSku(), partDetail.getManufacturerName());
        } else {
            fetchPartDetails(productFetch.getBuildDependentSku(), productFetch.manufacturerName);
        }
    }

    /**
     * Ends the loading state: dismisses the busy indicator and reveals the lower details hidden in
     * onStart.
     */
    private void fetchOffers() {
        progress.busy.dismiss();
        this.lowerDetailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels an in-flight product request, logs the exit unless the part was added to cart, tells
     * PartsDataHandler not to deliver results to listeners, and stops the offers layout's
     * countdown timer so nothing updates a stopped page.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (task != null && task.isExecuting())
            task.cancel();
        if (!bAddedToCart) FirebaseService.exitPartDetails(navigationPath);

        PartsDataHandler.getInstance().setListenerReady(false);
        PartsDataHandler.getInstance().setRecommendationsListenerReady(false);
        if (progress.busy.isShowing()) {
            progress.busy.dismiss();
        }

        if (mOffersLayout != null) {
            mOffersLayout.cancelBelmeTecClosesTodayCountDownTimer();
        }

    }

    /**
     * Unregisters the two receivers registered in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(cartRecv);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(currencyRecv);
    }

    /**
     * True only when PIT offers exist and the ship-from option is checked; reported to analytics
     * on add to cart.
     */
    private boolean addToCartPITShipFromPT() {
        if(partDetail.isPartsInTownAvailable()) {
            return mOffersLayout.isShipFromBelmeTecChecked();
        }
        return false;
    }

    /**
     * Same test as above, for parts that have marketplace offers.
     */
    private boolean addToCartMarketPlaceShipFromPT() {
        if(partDetail.hasMarketplaceOffers()) {
            return mOffersLayout.isShipFromBelmeTecChecked();
        }
        return false;
    }

    /**
     * Quantity reported to analytics. Marketplace offers take priority over PIT: with marketplace
     * offers and that option checked it returns the selected marketplace offer's quantity (0 if
     * none), with PIT only and PIT checked it returns the selected PIT offer's quantity, and every
     * other case returns the part's stock.
     */
    private int getSelectedQuantity() {
        if(partDetail.hasMarketplaceOffers() || partDetail.isPartsInTownAvailable()) {
            if(partDetail.hasMarketplaceOffers()) {
                if(mOffersLayout.isMktChecked()) {
                    return (mSelectedMktOffer != null) ? mSelectedMktOffer.quantity : 0;
                }
                return partDetail.getQuantityInStock();
            } else if (partDetail.isPartsInTownAvailable()) {
                if(mOffersLayout.isPitChecked()) {
                    return (mSelectedPITOffer != null) ? mSelectedPITOffer.quantity : 0;
                }
                return partDetail.getQuantityInStock();
            }
        }
        return partDetail.getQuantityInStock();
    }

    /**
     * True only when PIT offers exist, a close time is known and the current time is past it.
     */
    private boolean isAfterHours() {
        if (!partDetail.isPartsInTownAvailable()) {
            return false;
        }

        if (storeCloseTime == null) {
            return false;
        }

        final Date dateNow = new Date();
        if (dateNow.after(storeCloseTime)) {
            return true;
        }

        return false;
    }

    /**
     * Shows a dismissible alert with a single OK button and no action attached.
     */
    private void showPITStoreCloseAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.DialogAlertTheme);

        alertDialogBuilder.setTitle(getString(R.string.alert_title_cart_error));
        alertDialogBuilder.setMessage(getString(R.string.offerwarningwithship));
        alertDialogBuilder.setCancelable(true);

        alertDialogBuilder.setNeutralButton(R.string.Ok, null);

        alertDialogBuilder.show();
    }


    /**
     * Shown for 401 responses from the product fetch and from the My Parts call.
     */
    private void showUnauthorizedAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.DialogAlertTheme);

        alertDialogBuilder.setMessage(getString(R.string.alert_msg_unauthorized));
        alertDialogBuilder.setCancelable(true);

        alertDialogBuilder.setNeutralButton(R.string.Ok, null);

        alertDialogBuilder.show();
    }


    /**
     * Fills the parts of the page that depend only on the fetched part: My Parts state, the
     * toolbar color broadcast, stock status, the Prop 65 warning, titles, the image, numbers, the
     * quantity and totals, the spin button, and analytics tracking. It ends with setupPrices.
     */
    private void setProductDetails() {
        populateAddToMyPartsUI();

        // Set the toolbar color for this manufacturer
        Intent setTBColor = new Intent("com.belmetec.mobile.framework.AppToolBar.BACKGROUND_COLOR_INTENT");
        setTBColor.putExtra("manufacturer", partDetail.getManufacturerName());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(setTBColor);

        setStockStatusRow(partDetail.getOfferShippingDetails());

        // The warning text opens the Prop 65 page, which viewProposition65 skips inside
        // ProductDialogActivity.
        if (partDetail.hasProposition65Warning()) {
            showProp65();

            txtProposition65Warning.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewProposition65();
                }
            });
        } else {
            hideProp65();
        }

        txtPartNumberTitle.setText(partDetail.getManufacturerSKU());
        txtPartTitle.setText(partDetail.getDescription());

        // When the resource flag forbids not-available images and the thumbnail URL contains
        // "not_avail.jpg", the manufacturer placeholder is shown directly and no image is loaded.
        if(this.getResources().getBoolean(R.bool.disallow_not_avail_images)
                && partDetail.getThumbnailImageURL().contains("not_avail.jpg")) {
            Drawable thumbnailPlaceholder = ManufacturerHelpers.getInstance(getContext())
                    .getThumbnailPlaceholder(partDetail.getManufacturerName(), false);

            imgThumbnail.setImageDrawable(thumbnailPlaceholder);
        }else{
            Drawable thumbnailPlaceholder = ManufacturerHelpers.getInstance(getContext())
                    .getThumbnailPlaceholder(partDetail.getManufacturerName(), true);

            // The progress bar is only shown when a real image will be loaded; onResourceReady
            // hides it.
            if(!partDetail.getImageURL().contains("not_avail.jpg")) {
                progressBar.setVisibility(View.VISIBLE);
            }

            Glide.with(getActivity())
                    .load(partDetail.getImageURL())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide go on to apply the error drawable
                            // configured below.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .apply(new RequestOptions()
                            .placeholder(thumbnailPlaceholder) // For mfr placeholders
                            .error(R.drawable.partlist_placeholder_unavailable))
                    .into(imgThumbnail);
        }

        txtManufacturer.setText(partDetail.getManufacturerName());
        txtManufacturerNumber.setText(partDetail.getManufacturerSKU());

        txtBelmeTecNumber.setText(partDetail.getSku());

        if(DataStore.getInstance(getActivity()).getUserInfo().isCustomBrandSmartCare()) {
            showSmartCareCustomerNumberRow();
            txtSmartCareCustomerNumber.setText(partDetail.getCustomerSKU());
        }

        // The part's current cart quantity, which is 0 when it is not in the cart; setupControls
        // adjusts the picker afterwards.
        int qty = cartMngr.getCartQuantity(partDetail.getSku());
        etQuantity.setValue(qty);
        calculateTotals(qty);

        // The thumbnail file name is kept and the thumbnail becomes clickable only for parts with
        // part spin support.
        if (partDetail.isPartSpinSupported()) {
            thumbnail = (new File(partDetail.getThumbnailImageURL())).getName();
            llViewPartSpin.setVisibility(View.VISIBLE);
            imgThumbnail.setEnabled(true);
        }else{
            llViewPartSpin.setVisibility(View.GONE);
            imgThumbnail.setEnabled(false);
        }

        FirebaseService.setPartTrackingData(partDetail, getSelectedQuantity());

        setupPrices();
    }

    /**
     * Shows the busy indicator and requests the part. Logged-in chain users get the "chain" fetch
     * type and everyone else "full". On success the model replaces partDetail and the whole page
     * is rebuilt; on failure a 401 shows the unauthorized alert and other errors show the error
     * view.
     */
    private void fetchPartDetails(String sku, String manufacturerName) {
        progress.busy.show();

        task = new ProductsApi();

        String fetchType = "full";

        DataStore dataStore = DataStore.getInstance(getActivity());
        if(dataStore.isLoggedIn() && dataStore.isChainUser()) {
            fetchType = "chain";
        }

        task.getC6(sku, manufacturerName, fetchType,  new RestListener<C6Product>() {
            @Override
            public void onSuccess(Object task, C6Product dataModel, Response<C6Product> result) {
                errorView.setVisibility(View.GONE);
                // Replaces the argument copy; everything below reads the fetched model.
                partDetail = dataModel;

                // OffersLayout must have the fetched part before the price and control setups,
                // which read its checked state and selected offers.
                mOffersLayout.partsDetailsFetched(partDetail);

                setProductDetails();

                // Totals are computed for at least one unit, so a part not in the cart shows a
                // one-unit total.
                int qty = cartMngr.getCartQuantity(partDetail.getSku());
                qty = (qty > 0 ? qty : 1);
                calculateTotals(qty);
                setupPrices();
                setupControls();
                setupProductSpecs();

                // The first setupFitsModels uses whatever count this fragment already has;
                // fetchFitsModelsCount then updates the count asynchronously and calls
                // setupFitsModels again from its own callback.
                setupFitsModels();
                setupPreviousParts(partDetail.getSupersedes());

                fetchFitsModelsCount(sku);
                setupFitsModels();

                // With the marketplace option checked, the default marketplace offer is selected
                // automatically when its customer price is 0 or its price is below its customer
                // price, e.g. price 8 with customer price 10 selects it, while price 10 with
                // customer price 9 does not.
                if(mOffersLayout.isMktChecked()) {
                    Offers defaultOffer = partDetail.getDefaultOffer();
                    if (defaultOffer.getOfferType() == Enums.ChannelTypes.MARKETPLACE) {
                         if (defaultOffer.getCustomerPriceAsFloat() == 0 || defaultOffer.getPriceAsFloat() < defaultOffer.getCustomerPriceAsFloat()) {
                             shipItOfferSelected(partDetail.getDefaultOffer());
                         }
                    }
                }
                // Clears the reload flag so onResume does not fetch again.
                bUpdateNeeded = false;

                // Recommendations are fetched only when enabled and the page is not already
                // showing a recommended product.
                if(bEnableRecommendedProducts & !bViewingRecommendedProduct) {
                    fetchRecommendations();
                }

                // The view event counts marketplace offers plus one when the seller offer exists,
                // e.g. 2 marketplace offers and a seller give 3; it is only logged when no PIT
                // offers exist.
                if(!partDetail.isPartsInTownAvailable()) {
                    int offers = partDetail.getNumberOfMarketOffers();

                    if(partDetail.hasBelmeTecSeller()) {
                        offers++;
                    }
                    FirebaseService.viewPartDetails(navigationPath, partDetail.hasMarketplaceOffers(), partDetail.isPartsInTownAvailable(), offers, isAfterHours());
                }

                // Both branches end the loading state in the same way, dismissing the busy
                // indicator and showing the lower details.
                if(partDetail.isPartsInTownAvailable() || partDetail.hasMarketplaceOffers()) {
                    fetchOffers();
                } else {
                    lowerDetailLayout.setVisibility(View.VISIBLE);
                    progress.busy.dismiss();
                }
            }

            @Override
            public void onFailure(Object task, int errorCode, String errorMsg, Response<C6Product> result) {
                progress.busy.dismiss();

                if (errorCode == 401) {
                    showUnauthorizedAlertDialog();
                } else {
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A part with no offers is unavailable. With marketplace offers the result stays false;
     * otherwise the part is unavailable when its list price is 0.
     */
    private boolean isItemUnavailable() {
        boolean unavailable = false;

        if(partDetail.hasNoOffers()) {
            unavailable = true;
        } else {
            if(partDetail.hasMarketplaceOffers()) {
                if(mOffersLayout.isShipFromBelmeTecChecked()) {
                    partDetail.hasBelmeTecSeller();
                }
            } else {
                unavailable = (partDetail.getListPrice() == 0);
            }
        }

        return unavailable;
    }

    /**
     * True only when the shipping details contain "Obsolete", there are offers, and at least one
     * offer has quantity.
     */
    private boolean isObsoleteButAvailable(){
        if(partDetail.getShippingDetails() != null){
            if(partDetail.getShippingDetails().contains("Obsolete")){
                if(partDetail.hasNoOffers()){
                    return false;
                }else{
                    if(partDetail.hasOfferWithQuantity()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the cart area. First an obsolete or unpurchasable obsolete part swaps the cart and
     * offers for the obsolete panel. Next isObsoleteButAvailable can bring them back. Last,
     * immutable, unavailable and available states are handled in that order, so a later step
     * overrides an earlier one.
     */
    private void setupControls() {
        if(bViewingObsoleteProduct || (!partDetail.isAvailableForPurchase() && (partDetail.getShippingDetails() != null && partDetail.getShippingDetails().contains("Obsolete")))){
            cartControlsLayout.setVisibility(View.GONE);
            mOffersLayout.setVisibility(View.GONE);
            mObsoleteLayout.setVisibility(View.VISIBLE);

            mObsoletePartNumberText.setText(partDetail.getSku().toString());

            // An obsolete part with a superseding sku shows "replaced by" and that sku; without
            // one it shows the no-longer-available text and clears the replacement field.
            if(partDetail.getSupersededBy() != null) {
                mObsoleteStatusText.setText(R.string.replaced_by);
                mObsoleteReplacedByPartNumberText.setText(partDetail.getSupersededBy().toString());
            } else {
                mObsoleteStatusText.setText(R.string.no_longer_available);
                mObsoleteReplacedByPartNumberText.setText(null);
            }
        }

        if(isObsoleteButAvailable()){
            cartControlsLayout.setVisibility(View.VISIBLE);
            mOffersLayout.setVisibility(View.VISIBLE);
            mObsoleteLayout.setVisibility(View.GONE);
        }

        // Immutable pages keep their displayed info but lose every cart control.
        if (isImmutable) {
            btnAddToCart.setVisibility(View.GONE);
            etQuantity.setVisibility(View.GONE);
            mOffersLayout.setVisibility(View.GONE);
        } else if (isItemUnavailable()) {
            mOffersLayout.setVisibility(View.GONE);
            btnAddToCart.setEnabled(false);
            btnAddToCart.setText(getString(R.string.unavailable_button));
            etQuantity.setMinValue(0);
            etQuantity.setValue(0);
            etQuantity.setEnabled(false);
        } else {
            mOffersLayout.setVisibility(View.VISIBLE);
            btnAddToCart.setEnabled(true);
            btnAddToCart.setText(getString(R.string.add_cart_button));
            etQuantity.setEnabled(true);
            // Resets the picker to 1; the in-cart branch below replaces this with the cart
            // quantity.
            etQuantity.setValue(1);
            DataStore.getInstance(getActivity()).tintButtonResource(getActivity(), btnAddToCart);
            btnAddToCart.setVisibility(View.VISIBLE);
            etQuantity.setVisibility(View.VISIBLE);


            // Not in the cart with an offer: the button adds to cart, and picker changes only
            // recompute the totals, and only when the part has offer shipping text.
            if (!cartMngr.existsWithOffer(partDetail.getSku())) {
                btnAddToCart.setText(getString(R.string.add_cart_button));
                btnAddToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addToCartClick();
                    }
                });

                // Remove listener for UpdateCartPicker before adding listener for this nbrQuantity
                etQuantity.setListener(null);
                // An interval of 0 makes the picker report changes without the delay used in the
                // in-cart branch.
                etQuantity.setUpdateInterval(0);

                // Sets the picker bounds from the current offer before the new listener is
                // attached.
                updateCartQuantities();

                etQuantity.setListener(new HorizontalNumberPickerListener() {
                    @Override
                    public void onHorizontalNumberPickerChanged(com.belmetec.mobile.framework.widget.HorizontalNumberPicker horizontalNumberPicker, int value) {
                        if(!TextUtils.isEmpty(partDetail.getOfferShippingDetails())) {
                            calculateTotals(value);
                        }
                    }
                });
            } else {
                // Already in the cart: the button becomes "update cart", and each picker change is
                // written to the cart under the current offer code and retotalled.
                updateCartQuantities();
                etQuantity.setValue(cartMngr.getCartQuantity(partDetail.getSku()));
                btnAddToCart.setText(getString(R.string.update_cart_button));
                btnAddToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateCartClick();
                    }
                });
                // The configured update interval paces how often picker changes reach the
                // listener, so fewer cart writes are made while the user scrolls the value.
                etQuantity.setUpdateInterval(getResources().getInteger(R.integer.default_updateInterval));

                etQuantity.setListener(new HorizontalNumberPickerListener() {
                    @Override
                    public void onHorizontalNumberPickerChanged(com.belmetec.mobile.framework.widget.HorizontalNumberPicker horizontalNumberPicker, int value) {
                        if(!TextUtils.isEmpty(partDetail.getSku())) {
                            cartMngr.setCartQuantity(partDetail.getSku(), cartMngr.getCurrentOfferCode(), value);
                            calculateTotals(value);
                        }
                    }
                });
            }

            DataStore.getInstance(getActivity()).tintResource(getActivity(), imgSharePart);
            setupAddToMyPartsControls();

            // The out-of-stock banner shows only for a stocking item whose current offer is a
            // seller offer with zero quantity on a part that is still purchasable.
            if(partDetail.getEmailMeBack() != null && partDetail.getEmailMeBack().isStockingItem() && isOutOfStockShipFromPT(cartMngr.getCurrentOffer())) {
                outOfStockLayout.setVisibility(View.VISIBLE);
            } else {
                outOfStockLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the user's tint to the My Parts icon and label.
     */
    private void setupAddToMyPartsControls() {
        DataStore.getInstance(getContext()).tintResource(getContext(), addToMyPartsPlus);
        DataStore.getInstance(getContext()).tintTextViewResource(getContext(), addToMyPartsText);
    }
    
    /**
     * No current offer, or a zero-stock seller offer, keeps the picker between 1 and 1000;
     * otherwise the bounds are 0 to the offer's quantity, e.g. an offer with quantity 7 allows 0
     * to 7.
     */
    private void updateCartQuantities() {
        int maxQuantity = 1000;
        if (cartMngr.getCurrentOffer() == null || isOutOfStockShipFromPT(cartMngr.getCurrentOffer())) {
            etQuantity.setMinValue(1);
        } else {
            maxQuantity = cartMngr.getCurrentOffer().quantity;
            etQuantity.setMinValue(0);
        }
        etQuantity.setMaxValue(maxQuantity);
    }

    /**
     * False for a null offer, so callers can pass CartMngr's current offer directly.
     */
    private boolean isOutOfStockShipFromPT(Offers currentOffer){
        return currentOffer != null && currentOffer.isBelmeTecOffer() && partDetail.isAvailableForPurchase() && currentOffer.quantity == 0;
    }

    private void fetchOfferDetails() {
    }

    /**
     * Sku used for refetches after a currency change and on resume.
     */
    private String getBuildDependentSKU() {
        return partDetail.getSku();
    }

    private String getBuildDependentMfrName() {
        return null;
    }

    /**
     * Rebuilds the controls for a part already loaded, then refetches if a reload was requested
     * and the page is not showing a recommended product. Otherwise, outside ProductDialogActivity,
     * it clears the recommended flag and takes back the cart listener, which another page may have
     * claimed.
     */
    @Override
    public void onResume() {
        super.onResume();
		
        if (partDetail != null) {
            setupControls();
        }

        if(bUpdateNeeded && !bViewingRecommendedProduct) {
            if (partDetail != null) fetchPartDetails(getBuildDependentSKU(), getBuildDependentMfrName());
        } else if(!(getActivity() instanceof ProductDialogActivity)) {
            // Just resumed. Clean out the bViewingRecProd flag and reset cart
            // listener to here
            bViewingRecommendedProduct = false;
            cartMngr.setCartListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Remembers whether PIT was checked when the page paused.
        bPITSelected = mOffersLayout.isPitChecked();
    }

    /**
     * Total is the unit price times the quantity, using the customer price or, when that is null,
     * the list price; e.g. 12.50 * 4 = 50.00. A stored discount of 2.50 under the ship-from option
     * shows savings of 2.50 * 4 = 10.00, and otherwise the savings row is hidden.
     */
    private void calculateTotals(int q) {
        Float total = (partDetail.getCustomerPrice() != null ? partDetail.getCustomerPrice() : partDetail.getListPrice())
                * q;
        String saveText;
        if (discount > 0 && mOffersLayout.isShipFromBelmeTecChecked()) {
            saveText = "You save " + WindowHelpers.formatCurrency(discount * q, partDetail.getCurrency());
            try {
               saveText = getString(R.string.you_save, WindowHelpers.formatCurrency(discount * q, partDetail.getCurrency()));
            } catch (IllegalStateException ise) {
                Log.d("Calculate Totals", "HNP IllegalStateException");
            }
            txtYouSave.setText(saveText);
            showYouSaveRow();
        } else {
            hideYouSaveRow();
        }
        // The total row is shown after every calculation; showTotalPriceRow itself keeps it hidden
        // under masked pricing.
        String totalPriceText = WindowHelpers.formatCurrency(total, partDetail.getCurrency());
        txtTotalPrice.setText(totalPriceText);
        showTotalPriceRow();
    }

    /**
     * Replaces the content frame with the part spin page for this part's spin URL and adds it to
     * the back stack, so Back returns to this page.
     */
    private void viewPartSpinClick() {
        Fragment fragment = null;
        fragment = new PartSpinFragment();

        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

        Bundle args = new Bundle();

        String partSpinURL = partDetail.getPartSpinURL();
        args.putString("PartSpinUrl", partSpinURL);
        args.putSerializable("pageType", WebViewFragment.HTMLPageTypeEnum.PartSpin);

        fragment.setArguments(args);
        ft.replace(R.id.content_frame, fragment);

        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Opens the Prop 65 page with the part's warning HTML in the same content frame. It does
     * nothing inside ProductDialogActivity, which the replace would otherwise target.
     */
    private void viewProposition65() {
        if(getActivity() instanceof ProductDialogActivity) {
            return;
        }

        Log.d(TAG, "viewProposition65()");
        Fragment fragment = null;
        fragment = new PropositionFragment();

        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,R.anim.slide_in_left, R.anim.slide_out_right);

        Bundle args = new Bundle();

        String proposition65WarningHTML = partDetail.getProposition65WarningHTML();
        args.putString("proposition65WarningHTML", proposition65WarningHTML);

        fragment.setArguments(args);
        ft.replace(R.id.content_frame, fragment);

        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Shows the blocking progress dialog and, if the part is not in the cart with an offer, adds
     * the picker quantity. The dialog is not dismissed here; the result comes back through the
     * cart listener and dismissProgressDialog.
     */
    private void addToCartClick() {
        Log.d(TAG, "addToCartClick()");
        progressDialog.show();

        final int qty = etQuantity.getValue();

        if (!cartMngr.existsWithOffer(partDetail.getSku())) {
            mOffersLayout.isPitChecked();
            // Re-registers this fragment as the cart listener so the add result reaches its
            // itemAddedSuccessfully or itemFailedToAdd.
            cartMngr.setCartListener(this);

            // Use the Parts Town offer when shipping from Parts Town
            if (partDetail.hasBelmeTecSeller() && mOffersLayout.isShipFromBelmeTecChecked()
                  && mOffersLayout.isShipsFromPTOfferContainerVisible()) {
                cartMngr.setCurrentOffer(partDetail.getPTOffer());
            }

            // Controls are rebuilt right after the add so the button switches to the update state
            // when the cart now holds the part with an offer.
            cartMngr.addCartItem(partDetail, qty, getActivity());
            setupControls();

            // A selected PIT offer's distance is stored in the tracker results for later tracking.
            if (mSelectedPITOffer != null) {
                PartsDataHandler.getInstance().getPartsTrackerResults().setDistance(mSelectedPITOffer.distance);
            }
            if(this.analyticsSelectedCategory != null && !this.analyticsSelectedCategory.isEmpty()) {
                FirebaseService.logSelectedCategoryEvent(this.analyticsSelectedCategory);
            }
            FirebaseService.addToCart(analyticsAddToCartPath, mOffersLayout.isMktChecked(), mOffersLayout.isPitChecked(), addToCartPITShipFromPT(), addToCartMarketPlaceShipFromPT());
            bAddedToCart = true;
        }
    }

    /**
     * Closes the add-to-cart spinner only while the host activity is neither finishing nor
     * destroyed, since dismissing a dialog of a dead window can fail.
     */
    public void dismissProgressDialog(Activity host) {
        Log.d(TAG, "dismissProgressDialog()");

       if (!host.isFinishing() && !host.isDestroyed()) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Picker changes already write to the cart, so updating only closes the dialog activity when
     * the page runs inside one.
     */
    private void updateCartClick() {
        if(getActivity() instanceof ProductDialogActivity) {
            getActivity().finish();
        }
    }

    /**
     * Chooses between the "in My Parts" checkmark and the add button from DataStore's My Parts
     * list.
     */
    private void populateAddToMyPartsUI() {
        if(DataStore.getInstance(getActivity()).isProductInMyParts(getPartSku())) {
            showInMyParts();
        } else {
            showAddToMyParts();
        }
    }

    /**
     * Falls back to productFetch's sku before the fetch has filled partDetail.
     */
    private String getPartSku() {
        if(partDetail != null) {
            return partDetail.getSku();
        } else {
            return productFetch.sku;
        }
    }

    /**
     * Repeats the visibility rule from onCreateView so the add button never appears where those
     * controls were hidden.
     */
    private void showAddToMyParts() {
        if(!AppHelpers.isProdFlavor() ||
            (!(DataStore.getInstance(getActivity()).isLoggedIn()) && (getActivity() instanceof ProductDialogActivity))) {
            return;
        }

        myPartsAlreadyAddedLayout.setVisibility(View.GONE);
        myPartsAddButtonLayout.setVisibility(View.VISIBLE);
        addToMyPartsPlus.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the checkmark state; outside the prod flavor it leaves the controls hidden.
     */
    private void showInMyParts() {
        if(!AppHelpers.isProdFlavor()) {
            return;
        }

        myPartsAddButtonLayout.setVisibility(View.GONE);
        myPartsAlreadyAddedLayout.setVisibility(View.VISIBLE);
        addToMyPartsCheckmark.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the part to the user's My Parts list on the server while showing the busy indicator.
     * Both callbacks check that the fragment is attached and has an activity before touching the
     * UI, because the response may arrive after the user left the page.
     */
    private void addToMyParts() {
        String sku = partDetail.getSku();
        String id = DataStore.getInstance(getActivity()).getUserInfo().getId();

        ProgressMngr progress = ProgressMngr.getInstance(getActivity());
        if(progress != null) { progress.busy.show(); }

        UserApi task = new UserApi();
        task.addProductToMyParts(id, sku, new RestListener<EmptyResponse>() {

            @Override
            public void onSuccess(Object task, EmptyResponse dataModel, Response<EmptyResponse> result) {
                if(isAdded()) {
                    FragmentActivity pdpActivity = getActivity();
                    if(pdpActivity != null) {
                        ProgressMngr progress = ProgressMngr.getInstance(pdpActivity);
                        progress.busy.dismiss();
                        try {
                            Log.d(TAG, "Successfully added to My Parts...");
                            showInMyParts();
                            // Reloads DataStore's My Parts list so later checks such as
                            // populateAddToMyPartsUI see the new part.
                            DataStore.getInstance(getActivity()).loadMyPartsList(); // To reflect new data
                        } catch (Exception e) {
                            Log.d(TAG, "Exception adding from My Parts list");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object task, int errorCode, String errorMsg, Response<EmptyResponse> result) {
                if(isAdded()) {
                    FragmentActivity partListFragmentActivity = getActivity();
                    if(partListFragmentActivity != null) {
                        ProgressMngr progress = ProgressMngr.getInstance(partListFragmentActivity);
                        progress.busy.dismiss();

                        // A 401 shows the unauthorized alert; other failures with a response are
                        // passed to RestHttpHelper.parseError.
                        if (errorCode == 401) {
                            showUnauthorizedAlertDialog();
                        } else {
                            if (result != null) {
                                RestHttpHelper.parseError(result);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the "finding related products" text, registers this fragment as PartsDataHandler's
     * ready recommendation listener, and requests recommendations for the sku; onStop marks that
     * listener as not ready.
     */
    private void fetchRecommendations() {
        if(partDetail == null || partDetail.getSku() == null) {
            return;
        }
        recommendedTextView.setVisibility(View.VISIBLE);

        mDataHandler = PartsDataHandler.getInstance();
        mDataHandler.setRecommendationListener(this);
        mDataHandler.setRecommendationsListenerReady(true);
        mDataHandler.getProductRecommendations(partDetail.getSku(), null);
    }

    /**
     * Always hides the waiting text. A non-empty list fills the horizontal list and toasts the
     * count, e.g. 4 items are formatted into the recommendedproductstoast string; an empty or null
     * list leaves the section hidden.
     */
    @Override
    public void onReceiveRecommendations(RecommendationList recommendationList) {
        recommendedTextView.setVisibility(View.GONE);

        if (recommendationList != null && !recommendationList.isEmpty()) {
            recommendedLayout.setVisibility(View.VISIBLE);
            recommendationsAdapter = new RecommendationsAdapter(recommendationList, getActivity(), this);
            recommendationsView.setAdapter(recommendationsAdapter);

            String toastRecommendedProducts = String.format(getActivity().getString(R.string.recommendedproductstoast), recommendationList.size());
            Toast.makeText(getActivity(), toastRecommendedProducts, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the adlet dialog activity with the adlet serialized under the same "Welbilt_Adlet" key
     * that onCreateView reads.
     */
    private void adletClicked(Adlet welbiltAdObject) {
        Intent webIntent = new Intent(getActivity(), AdletDialogActivity.class);
        webIntent.putExtra("Welbilt_Adlet", new Gson().toJson(welBiltAdlet));
        getActivity().startActivity(webIntent);
    }

    /**
     * A received adlet replaces the current one and runs the toast runnable, which shows the toast
     * only if it was never shown before; a null ad hides the toast.
     */
    @Override
    public void onReceiveAds(Adlet theAd) {
        if (theAd != null) {
            welBiltAdlet = theAd;
            adletTimerRunnable.run();
        } else {
            if (adletToastView != null) {
                adletToastView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cart manager callbacks: each shows a success or failure dialog through the activity's
     * fragment manager.
     */
    @Override
    public void itemAddedSuccessfully() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        SuccessFailInfoDialog successFailInfoDialog = SuccessFailInfoDialog.newInstance(true, getActivity().getString(R.string.addedtocart));
        successFailInfoDialog.show(fm, "successInfo");
    }

    @Override
    public void itemFailedToAdd() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        SuccessFailInfoDialog successFailInfoDialog = SuccessFailInfoDialog.newInstance(false, getActivity().getString(R.string.unabletoaddtocart));
        successFailInfoDialog.show(fm, "successInfo");
    }

    /**
     * Choosing the ship-from offer makes it the cart's current offer, resets the picker bounds,
     * redraws the prices and controls, and then shows that offer's stock, overriding the quantity
     * setupPrices wrote.
     */
    @Override
    public void shipFromPTOfferSelected(Offers shipFromBelmeTecOffers) {
        CartMngr.getInstance(getContext()).setCurrentOffer(shipFromBelmeTecOffers);
        updateCartQuantities();
        showListPriceRow();
        showMyPriceRow();
        setupControls();
        setupPrices();
        int quantity = shipFromBelmeTecOffers.quantity;
        this.txtQtyInStock.setText(String.valueOf(quantity));
        showQuantityInStockRow();
    }

    /**
     * Choosing a PIT offer clears the marketplace selection, makes it the current offer and hides
     * all price rows except stock, which shows the offer's quantity.
     */
    @Override
    public void pitOfferSelected(Offers pitOffer) {
        mSelectedMktOffer = null;
        mSelectedPITOffer = pitOffer;
        cartMngr.setCurrentOffer(pitOffer);
        updateCartQuantities();
        hideListPriceRow();
        hideMyPriceRow();
        hideYouSaveRow();

        int quantity = pitOffer.quantity;

        showQuantityInStockRow();
        this.txtQtyInStock.setText("" + quantity);
        setupControls();
    }

    /**
     * Choosing an SDD offer clears the PIT and marketplace selections, makes it the current offer
     * and redraws the controls and prices.
     */
    @Override
    public void sameDayDeliveryOfferSelected(Offers sddOffer) {
        mSelectedPITOffer = null;
        mSelectedMktOffer = null;
        mSelectedSDDOffer = sddOffer;
        cartMngr.setCurrentOffer(sddOffer);

        setupControls();
        setupPrices();
    }

    /**
     * Choosing a marketplace offer clears the PIT selection and makes it the current offer.
     * setupPrices runs before the My Price and savings rows are hidden, so those rows stay hidden
     * even if setupPrices showed them.
     */
    @Override
    public void shipItOfferSelected(Offers offer) {

        this.mSelectedMktOffer = offer;
        mSelectedPITOffer = null;
        cartMngr.setCurrentOffer(offer);
        updateCartQuantities();
        hideListPriceRow();

        setupPrices();
        hideMyPriceRow();
        hideYouSaveRow();

        // A null offer shows 0 in stock and leaves the stock row's visibility as it was.
        if (this.mSelectedMktOffer == null) {
            int quantity = 0;
            this.txtQtyInStock.setText(String.valueOf(quantity));
        } else {
            int quantity = this.mSelectedMktOffer.quantity;
            this.txtQtyInStock.setText(String.valueOf(quantity));

            showQuantityInStockRow();
        }


        setupControls();
    }

    /**
     * Selecting the ship-from offer from the marketplace sheet only clears both selections and
     * sets the current offer, without redrawing the page.
     */
    @Override
    public void shipFromPTOfferSelectedFromMKTSheet(Offers shipOffer) {
        mSelectedPITOffer = null;
        mSelectedMktOffer = null;
        cartMngr.setCurrentOffer(shipOffer);
    }

    /**
     * Detaches this fragment from the shared cart manager so it no longer receives cart callbacks
     * after destruction.
     */
    @Override
    public void onDestroy() {
        if (cartMngr != null) {
            cartMngr.clearCartListener(this);
        }
        super.onDestroy();
    }
    
    // visibility settings
    ////////////////////////////
    private void showProp65() {
        // Visibility helpers: each show or hide call switches a label together with its value so a
        // row never appears half visible.
        txtProposition65WarningLabel.setVisibility(View.VISIBLE);
        txtProposition65Warning.setVisibility(View.VISIBLE);
    }

    private void hideProp65() {
        txtProposition65WarningLabel.setVisibility(View.GONE);
        txtProposition65Warning.setVisibility(View.GONE);
    }

    private void showListPriceRow() {
        txtListPriceLabel.setVisibility(View.VISIBLE);
        txtListPrice.setVisibility(View.VISIBLE);
    }

    private void hideListPriceRow() {
        txtListPriceLabel.setVisibility(View.GONE);
        txtListPrice.setVisibility(View.GONE);
    }

    private void showMyPriceRow() {
        txtMyPriceLabel.setVisibility(View.VISIBLE);
        txtMyPrice.setVisibility(View.VISIBLE);
    }

    private void hideMyPriceRow() {
        txtMyPriceLabel.setVisibility(View.GONE);
        txtMyPrice.setVisibility(View.GONE);
    }

    private void showYouSaveRow() {
        txtYouSave.setVisibility(View.VISIBLE);
    }

    private void hideYouSaveRow() {
        txtYouSave.setVisibility(View.GONE);
    }

    private void showTotalPriceRow() {
        // Masked pricing keeps the total hidden, as setupPrices does.
        if (DataStore.getInstance(getContext()).getUserInfo().getMasksPricing()) {
            return;
        }
        txtTotalPriceLabel.setVisibility(View.VISIBLE);
        txtTotalPrice.setVisibility(View.VISIBLE);
    }

    private void hideTotalPriceRow() {
        txtTotalPriceLabel.setVisibility(View.GONE);
        txtTotalPrice.setVisibility(View.GONE);
    }

    private void showStockStatusRow() {
        stockStatusLabel.setVisibility(View.VISIBLE);
        stockStatus.setVisibility(View.VISIBLE);
    }

    private void hideStockStatusRow() {
        stockStatusLabel.setVisibility(View.GONE);
        stockStatus.setVisibility(View.GONE);
    }

    private void showQuantityInStockRow() {
        txtQtyInStockLabel.setVisibility(View.VISIBLE);
        txtQtyInStock.setVisibility(View.VISIBLE);

    }

    private void hideQuantityInStockRow() {
        txtQtyInStockLabel.setVisibility(View.GONE);
        txtQtyInStock.setVisibility(View.GONE);
    }

    private void showSmartCareCustomerNumberRow() {
        txtSmartCareCustomerNumberLabel.setVisibility(View.VISIBLE);
        txtSmartCareCustomerNumber.setVisibility(View.VISIBLE);
    }

    private void hideSmartCareCustomerNumberRow() {
        txtSmartCareCustomerNumberLabel.setVisibility(View.GONE);
        txtSmartCareCustomerNumber.setVisibility(View.GONE);
    }

    /**
     * Fills each dimension from its two values: both present use the combined format string, one
     * present shows that one, and none shows n/a; e.g. a length and a metric length both present
     * are formatted together through specs_value. A part without specs shows the not-available
     * title and hides all four rows.
     */
    private void setupProductSpecs() {
        if(partDetail.hasProductSpecs()){
            if (hasMeasurement(partDetail.getLength()) && hasMeasurement(partDetail.getLengthEu())) {
                productLengthValue.setText(getString(R.string.specs_value, partDetail.getLength(), partDetail.getLengthEu()));
            } else if (hasMeasurement(partDetail.getLength())) {
                productLengthValue.setText(partDetail.getLength());
            } else if (hasMeasurement(partDetail.getLengthEu())) {
                productLengthValue.setText(partDetail.getLengthEu());
            } else {
                productLengthValue.setText(R.string.n_a);
            }

            if (hasMeasurement(partDetail.getWidth()) && hasMeasurement(partDetail.getWidthEu())) {
                productWidthValue.setText(getString(R.string.specs_value, partDetail.getWidth(), partDetail.getWidthEu()));
            } else if (hasMeasurement(partDetail.getWidth())) {
                productWidthValue.setText(partDetail.getWidth());
            } else if (hasMeasurement(partDetail.getWidthEu())) {
                productWidthValue.setText(partDetail.getWidthEu());
            } else {
                productWidthValue.setText(R.string.n_a);
            }

            if (hasMeasurement(partDetail.getHeight()) && hasMeasurement(partDetail.getHeightEu())) {
                productHeightValue.setText(getString(R.string.specs_value, partDetail.getHeight(), partDetail.getHeightEu()));
            } else if (hasMeasurement(partDetail.getHeight())) {
                productHeightValue.setText(partDetail.getHeight());
            } else if (hasMeasurement(partDetail.getHeightEu())) {
                productHeightValue.setText(partDetail.getHeightEu());
            } else {
                productHeightValue.setText(R.string.n_a);
            }

            if (hasMeasurement(partDetail.getWeight()) && hasMeasurement(partDetail.getWeightEu())) {
                productWeightValue.setText(getString(R.string.specs_value_weight, partDetail.getWeight(), partDetail.getWeightEu()));
            } else if (hasMeasurement(partDetail.getWeight())) {
                productWeightValue.setText(partDetail.getWeight());
            } else if (hasMeasurement(partDetail.getWeightEu())) {
                productWeightValue.setText(partDetail.getWeightEu());
            } else {
                productWeightValue.setText(R.string.n_a);
            }
        } else {
            productSpecsNotAvailable.setVisibility(View.VISIBLE);
            specsRowLength.setVisibility(View.GONE);
            specsRowWidth.setVisibility(View.GONE);
            specsRowHeight.setVisibility(View.GONE);
            specsRowWeight.setVisibility(View.GONE);
        }
    }

    /**
     * Treats null, "", "0", "0.00" and "N/A" as no measurement; any other text, such as "0.0",
     * counts as a value.
     */
    private Boolean hasMeasurement(String measurement) {
        return measurement != null &&
                !measurement.isEmpty() &&
                !measurement.equals("0") &&
                !measurement.equals("0.00") &&
                !measurement.equals("N/A");
    }
    

    /**
     * Shows the section only after a positive count has been fetched; the button opens the models
     * sheet for this part with that count.
     */
    private void setupFitsModels() {
        if(hasFitsModels()) {
            fitsModelsLayout.setVisibility(View.VISIBLE);

            int modelCount = fitsModelsCount;
            this.fitsModelsCountLabel.setText(String.valueOf(modelCount));

            viewModelsButton.setOnClickListener(viewModelsView -> {
                FitsModelsFragment fm = FitsModelsFragment.newInstance(this.partDetail);
                fm.setModelsCount(this.fitsModelsCount);
                fm.show(getActivity().getSupportFragmentManager(), FitsModelsFragment.TAG);
            });
        } else {
            fitsModelsLayout.setVisibility(View.GONE);
        }
    }

    private boolean hasFitsModels() {
        return weHaveFitsModelsCount && fitsModelsCount > 0;
    }

    /**
     * Asynchronous count request for the sku. Success with a body stores the count and marks it
     * known; a null body or a failure resets it to 0 and unknown. Either way setupFitsModels then
     * shows or hides the section.
     */
    private void fetchFitsModelsCount(String sku) {
        Log.d(TAG, "fetchFitsModelsCount");

        if(sku == null) {
            return;
        }

        this.progress.busy.show();
        countTask = new ManufacturersApi();
        countTask.getFitsModelsCount(sku, new RestListener<ModelCount>() {
            @Override
            public void onSuccess(Object task, ModelCount dataModel, Response<ModelCount> result) {
                if(dataModel != null) {
                    PartDetailsFragment.this.fitsModelsCount = dataModel.getCount();
                    PartDetailsFragment.this.weHaveFitsModelsCount = true;
                } else {
                    PartDetailsFragment.this.fitsModelsCount = 0;
                    PartDetailsFragment.this.weHaveFitsModelsCount = false;
                }
                setupFitsModels();
            }

            @Override
            public void onFailure(Object task, int errorCode, String errorMsg, Response<ModelCount> result) {
                PartDetailsFragment.this.fitsModelsCount = 0;
                PartDetailsFragment.this.weHaveFitsModelsCount = false;
                setupFitsModels();
            }
        });
    }

    /**
     * Shows the number of superseded part numbers, e.g. three entries show 3, and a button opening
     * their list; null or empty hides the section.
     */
    private void setupPreviousParts(String[] previousPartNumbers) {
        if(previousPartNumbers != null && previousPartNumbers.length > 0) {
            previousPartNumbersLayout.setVisibility(View.VISIBLE);

            this.previousPartNumbersCountLabel.setText(String.valueOf(previousPartNumbers.length));
            
            viewPreviousPartNumbersButton.setOnClickListener(showPreviousPartNumbersButton ->
                    PreviousPartNumbersFragment.newInstance(this.partDetail).show(getChildFragmentManager(), FitsModelsFragment.TAG));
        } else {
            previousPartNumbersLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Placeholder state used when a PIT or SDD option is checked without a selected offer: "-" as
     * the hidden list price and 0 in stock.
     */
    private void setUnavailablePriceAndQuantity() {
        txtListPrice.setText("-");
        hideListPriceRow();
        txtQtyInStock.setText("0");
    }
}
