/*
 * Shows a product's delivery choices as one compound view: a ships-from box, a marketplace
 * (ship-it) box, a pickup (PIT) box and a same-day delivery (SDD) box, each with a radio button
 * and an optional "see all" link. partsDetailsFetched is the main entry point. It stores the
 * product, broadcasts the manufacturer, sets up the delivery-type tabs, fills each section the
 * product has offers for, and then calls setDefaultSelected to pick the default offer and record
 * it in CartMngr. Later choices arrive through the four listener interfaces this class implements,
 * from bottom sheets and the tab strip, and through setDeliveryTypeTabSelected. These handlers
 * update the shared selected-offer fields, the radio states, the visibility and the countdown
 * timer, then forward the choice to the outer listeners set through the setters, so those
 * listeners must be set before any selection happens.
 */
package com.belmetec.mobile.framework.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.belmetec.mobile.R;
import com.belmetec.mobile.fragment.LocationSelectFragment;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.cart.CartMngr;
import com.belmetec.mobile.framework.fragments.OffersMKTBottomSheetDialogFragment;
import com.belmetec.mobile.framework.fragments.OffersPITBottomSheetDialogFragment;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.framework.helpers.OfferDisplayHelpers;
import com.belmetec.mobile.framework.helpers.WindowHelpers;
import com.belmetec.mobile.framework.model.Offers;
import com.belmetec.mobile.framework.model.PITOfferSelectedListener;
import com.belmetec.mobile.framework.model.PartsDataHandler;
import com.belmetec.mobile.framework.model.SDDOfferSelectedListener;
import com.belmetec.mobile.framework.model.ShipFromPTOfferSelectedListener;
import com.belmetec.mobile.framework.model.ShipItOfferSelectedListener;
import com.belmetec.mobile.framework.shared.Enums;
import com.belmetec.mobile.restful.model.C6Product;
import com.belmetec.mobile.restful.model.RootOffers;

import java.text.NumberFormat;

/**
 * Implements the four selection callbacks itself so that the bottom sheets and the tab strip can
 * report back here, and each callback then passes the choice on to the matching outer listener
 * field.
 */
public class OffersLayout extends LinearLayout implements ShipFromPTOfferSelectedListener, ShipItOfferSelectedListener, PITOfferSelectedListener, SDDOfferSelectedListener {

    private Context mContext;
    /**
     * Holds the same object as mContext, cast so that bottom sheets and fragment transactions can
     * use its support fragment manager.
     */
    private FragmentActivity mActivity;
    private RadioButton mShipFromBelmeTecRadioButton;
    private RadioButton mShipItRadioButton;
    private RadioButton mPickupRadioButton;

    private ConstraintLayout shipsFromPTOfferContainer;
    private TextView inStockTextView;
    private TextView mShipFromBelmeTecTextView;
    private TextView mShipFromBelmeTecPriceLabelTextView;
    private TextView mShipFromBelmeTecPriceTextView;
    private TextView mShipFromBelmeTecForeignPriceTextView;
    private TextView mShipsFromPTIfOrderedByText;
    private TextView mShipsFromPTSeperatorText;
    private TextView mShipsFromPTCountDownTimerText;

    private LinearLayout marketSellersLayout;
    private ConstraintLayout marketChosenSellerLayout;
    private TextView marketSellerNameTextView;
    private TextView marketSellerShipTimeTextView;
    private TextView marketSellerPriceLabelTextView;
    private TextView marketSellerPriceTextView;

    private LinearLayout seeAllShippingSellersLayout;
    private TextView seeAllShippingSellersTextView;

    /**
     * Written by setDefaultSelected: true when the default offer was the ships-from offer, false
     * when it was a marketplace offer.
     */
    private boolean isPTOfferBuyBoxWinner = false;

    private TextView mSDDGetItToZipText;

    private TextView mSDDChosenPriceLabel;
    private TextView mSDDChosenPrice;

    private TextView mPITChosenTownName;
    private TextView mPITChosenDistanceText;
    private TextView mPITChosenOpenCloseStatusLabel;
    private TextView mPITChosenOrderByTime;
    private TextView mPITPricelabel;
    private TextView mPITChosenPrice;
    private TextView mPITOrderByLabel;
    private LinearLayout pickupSeeAllSellersLayout;
    private TextView pickupSeeAllSellersTextView;

    private LinearLayout seeAllSDDSellersLayout;
    private TextView seeAllSDDSellersTextView;

    /**
     * The product whose offers are shown. It is replaced by setPartDetail and partsDetailsFetched,
     * and nearly every method reads it, so it must be set before any population or selection
     * method runs.
     */
    private C6Product mPartDetail;
    private String mNavigationPath;
    /**
     * The user's current pickup choice. It survives refreshes, so setPiTOffers falls back to the
     * first pickup offer only when this is null. It is cleared when a shipping or SDD offer is
     * chosen.
     */
    private Offers mSelectedPITOffer;
    /**
     * The current same-day delivery choice, kept across setSDDOffers calls in the same way as the
     * pickup choice.
     */
    private Offers mSelectedSDDOffer;
    /**
     * The current shipping choice, which can be a marketplace offer or, via
     * shipFromPTOfferSelectedFromMKTSheet, the ships-from offer. setShippingOffers draws this
     * offer in the marketplace box.
     */
    private Offers mSelectedShippingOffer;
    /**
     * The outer listeners are called after this view has updated itself. The handlers call them
     * without a null check, except for the ships-from listener in
     * shipFromPTOfferSelectedFromMKTSheet.
     */
    private ShipItOfferSelectedListener mktOfferSelectedListener;
    private PITOfferSelectedListener pitOfferSelectedListener;
    private SDDOfferSelectedListener sddOfferSelectedListener;
    private ShipFromPTOfferSelectedListener shipFromPTOfferSelectedListener;

    /**
     * The timer returned by OfferDisplayHelpers.populateShipFromPTOfferBox that drives the
     * countdown text. It is kept so it can be cancelled before a new one replaces it; otherwise
     * two timers would both write to the same view.
     */
    private CountDownTimer belmeTecClosesTodayCountDownTimer = null;

    /**
     * A prompt row shown only for US and CA domains when no zip code is stored; tapping it opens
     * the location picker.
     */
    private LinearLayout mPleaseSetZipCodeContainer;

    // Same day delivery views (SDD)
    private ConstraintLayout sameDayDeliveryOuterLayout;

    private ConstraintLayout pitOuterLayout;


    private RadioButton mSameDayDeliveryRadioButton;


    /**
     * The delivery-type tab strip. setupUI hands it this view as callback, and setToBuyBoxWinner
     * keeps its highlighted tab in step with the default offer.
     */
    private PDPDeliveryTypesLayout deliveryTypesLayout;

    public OffersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // The hosting context must be a FragmentActivity, otherwise this cast throws
        // ClassCastException while the view is being inflated.
        mActivity = (FragmentActivity) context;


        init(context, attrs);
    }

    /**
     * Inflates pdp_offers with this view as the parent, so the layout's children become children
     * of this LinearLayout, then caches every child view the other methods touch.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.pdp_offers, this);

        mShipFromBelmeTecRadioButton = rootView.findViewById(R.id.shipFromBelmeTecButton);
        mShipItRadioButton = rootView.findViewById(R.id.marketplaceButton);
        mPickupRadioButton = rootView.findViewById(R.id.pickupButton);

        shipsFromPTOfferContainer = rootView.findViewById(R.id.shipsFromBelmeTecContainer);
        inStockTextView = rootView.findViewById(R.id.inStockTextView);
        mShipFromBelmeTecTextView = rootView.findViewById(R.id.tvShipsFromBelmeTec);
        mShipFromBelmeTecPriceLabelTextView = rootView.findViewById(R.id.shipFromBelmeTecPriceTextViewLabel);
        mShipFromBelmeTecPriceTextView = rootView.findViewById(R.id.shipFromBelmeTecPriceTextView);
        mShipFromBelmeTecForeignPriceTextView = rootView.findViewById(R.id.shipFromBelmeTecForeignPriceTextView);
        // These three views are looked up inside the ships-from container rather than the root, so
        // their ids must sit within that container's subtree.
        mShipsFromPTIfOrderedByText = shipsFromPTOfferContainer.findViewById(R.id.ptIfOrderedByText);
        mShipsFromPTSeperatorText = shipsFromPTOfferContainer.findViewById(R.id.PTseperator);
        mShipsFromPTCountDownTimerText = shipsFromPTOfferContainer.findViewById(R.id.deliveryCountdownTimer);


        marketSellersLayout = rootView.findViewById(R.id.marketSellersLayout);
        marketChosenSellerLayout = rootView.findViewById(R.id.marketChosenSellerLayout);
        // Seller name, ship time and price are looked up inside marketSellersLayout, so hiding
        // that layout hides all of them together.
        marketSellerNameTextView = marketSellersLayout.findViewById(R.id.marketSellerNameText);
        marketSellerShipTimeTextView = marketSellersLayout.findViewById(R.id.marketSellerShipTimeText);
        marketSellerPriceLabelTextView = marketSellersLayout.findViewById(R.id.marketSellerPriceTextLabel);
        marketSellerPriceTextView = marketSellersLayout.findViewById(R.id.marketSellerPriceText);
        seeAllShippingSellersLayout = rootView.findViewById(R.id.layoutSeeShippingSellers);
        seeAllShippingSellersTextView = rootView.findViewById(R.id.txtSeeShippingSellers);

        pitOuterLayout = rootView.findViewById(R.id.pitOuterLayout);
        mPITChosenTownName = rootView.findViewById(R.id.pickupLocationText);
        mPITChosenDistanceText = rootView.findViewById(R.id.pickupSelectDistanceText);
        mPITChosenOpenCloseStatusLabel = rootView.findViewById(R.id.mPITOpenClose);
        mPITChosenOrderByTime = rootView.findViewById(R.id.mPITChosenOrderByTime);
        mPITPricelabel = rootView.findViewById(R.id.mPITChosenPriceLabel);
        mPITChosenPrice = rootView.findViewById(R.id.mPITChosenPrice);
        mPITOrderByLabel = rootView.findViewById(R.id.mPITChosenOrderByTime);
        mPleaseSetZipCodeContainer = rootView.findViewById(R.id.pleaseSetZipCodeContainer);
        pickupSeeAllSellersLayout = rootView.findViewById(R.id.llSeePitSellers);
        pickupSeeAllSellersTextView = rootView.findViewById(R.id.txtSeePitSellers);


        // findViewById returns null when the inflated layout has no matching id; the SDD hide and
        // show helpers guard against that for sameDayDeliveryOuterLayout.
        sameDayDeliveryOuterLayout = rootView.findViewById(R.id.sddOuterLayout);
        mSameDayDeliveryRadioButton = rootView.findViewById(R.id.sameDayDeliveryRadioButton);
        mSDDGetItToZipText = rootView.findViewById(R.id.tvSDDGetItToZip);
        mSDDChosenPriceLabel = rootView.findViewById(R.id.SDDChosenPriceLabel);
        mSDDChosenPrice = rootView.findViewById(R.id.SDDChosenPrice);
        seeAllSDDSellersLayout = rootView.findViewById(R.id.llSeeSDDSellers);
        seeAllSDDSellersTextView = rootView.findViewById(R.id.txtSeeSDDSellers);


        deliveryTypesLayout = rootView.findViewById(R.id.deliveryTypesLayout);
    }


    /**
     * Stores the product and builds the delivery-type tabs only. The offer boxes stay unfilled
     * until partsDetailsFetched runs.
     */
    public
    void setPartDetail(C6Product partDetail) {
        this.mPartDetail = partDetail;
        deliveryTypesLayout.setupUI(mPartDetail, this);
    }

    /**
     * Hides the pickup box when the product has no pickup availability, and broadcasts the
     * manufacturer name locally under the toolbar's background-colour action so the toolbar can
     * react to it.
     */
    private void setProductDetails() {
        if (!mPartDetail.isPartsInTownAvailable()) {
            hidePITOfferControls();
        }

        Intent intent = new Intent("com.belmetec.mobile.framework.AppToolBar.BACKGROUND_COLOR_INTENT");
        intent.putExtra("manufacturer", mPartDetail.getManufacturerName());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

        mPartDetail.getOfferShippingDetails();
    }

    /**
     * Selects the product's default offer. It sets the radio buttons, shows that offer's box and
     * hides the others, syncs the tab strip, and records the offer as CartMngr's current offer.
     * When the product has no offers or no default offer, it returns before changing anything, so
     * CartMngr keeps its previous offer.
     */
    public void setDefaultSelected() {

        if (mPartDetail.hasNoOffers()) {
            return;
        }

        Offers defaultOffer = mPartDetail.getDefaultOffer();

        if (defaultOffer == null) {
            return;
        }

        // Only SHIPPING, PICKUP and SDD have cases here. Any other shipping type falls through
        // with no view change, but the tab strip and CartMngr are still updated below.
        switch (defaultOffer.getShippingType()) {
            case SHIPPING:

                // first, unselect the other radio buttons
                mShipItRadioButton.setChecked(false);
                mPickupRadioButton.setChecked(false);
                mSameDayDeliveryRadioButton.setChecked(false);

                // stop the countdown, the populate methods will start again if necessary
                if (belmeTecClosesTodayCountDownTimer != null) {
                    belmeTecClosesTodayCountDownTimer.cancel();
                }

                // A SHIPPING offer that is neither a marketplace nor a ships-from offer leaves the
                // ship-it, pickup and SDD radios unchecked and the ships-from radio as it was.
                if (defaultOffer.isMarketplaceOffer()) {
                    belmeTecClosesTodayCountDownTimer = null;

                    mShipFromBelmeTecRadioButton.setChecked(false);
                    mShipItRadioButton.setChecked(true);

                    // The null argument leaves out the optional view slot of the marketplace box
                    // helper, as setShippingOffers does too.
                    OfferDisplayHelpers.populateMarketplaceOfferBox(mContext, defaultOffer,
                            marketSellerNameTextView, marketSellerShipTimeTextView, null, marketSellerPriceLabelTextView, marketSellerPriceTextView);

                    showMKTOfferControls();
                    hidePITOfferControls();
                    hideSDDOfferControls();

                    isPTOfferBuyBoxWinner = false;

                } else if (defaultOffer.isBelmeTecOffer()) {
                    mShipFromBelmeTecRadioButton.setChecked(true);
                    highlightShipsFromPTBorder();
                    showShipsFromBelmeTecControls();

                    // stop any existing countdown timer
                    if (belmeTecClosesTodayCountDownTimer != null) {
                        belmeTecClosesTodayCountDownTimer.cancel();
                        belmeTecClosesTodayCountDownTimer = null;
                    }
                    // Keep the returned timer so the next selection or
                    // cancelBelmeTecClosesTodayCountDownTimer can stop it.
                    belmeTecClosesTodayCountDownTimer = OfferDisplayHelpers.populateShipFromPTOfferBox(getContext(), mPartDetail, defaultOffer, inStockTextView, mShipFromBelmeTecTextView,
                            mShipsFromPTIfOrderedByText, mShipsFromPTSeperatorText, mShipsFromPTCountDownTimerText, mShipFromBelmeTecPriceLabelTextView,
                            mShipFromBelmeTecPriceTextView, mShipFromBelmeTecForeignPriceTextView);

                    hideMKTOfferControls();
                    hidePITOfferControls();
                    hideSDDOfferControls();

                    isPTOfferBuyBoxWinner = true;
                }

                break;
            // For pickup, the radio that gets checked depends on the offer's channel type; a
            // pickup offer with any other channel type changes no views.
            case PICKUP:
                if (defaultOffer.getOfferType() == Enums.ChannelTypes.PARTS_TOWN) {
                    mShipFromBelmeTecRadioButton.setChecked(false);
                    mShipItRadioButton.setChecked(true);
                    mPickupRadioButton.setChecked(false);
                    mSameDayDeliveryRadioButton.setChecked(false);
                    hideShipsFromBelmeTecControls();
                    hidePITOfferControls();
                    hideSDDOfferControls();
                } else if (defaultOffer.getOfferType() == Enums.ChannelTypes.PARTS_IN_TOWN) {
                    mShipFromBelmeTecRadioButton.setChecked(false);
                    mShipItRadioButton.setChecked(false);
                    mPickupRadioButton.setChecked(true);
                    mSameDayDeliveryRadioButton.setChecked(false);
                    hideShipsFromBelmeTecControls();
                    hideMKTOfferControls();
                    hideSDDOfferControls();
                }
                break;

            case SDD:
                mShipFromBelmeTecRadioButton.setChecked(false);
                mShipItRadioButton.setChecked(false);
                mPickupRadioButton.setChecked(false);
                mSameDayDeliveryRadioButton.setChecked(true);

                hideShipsFromBelmeTecControls();
                hideMKTOfferControls();
                hidePITOfferControls();
                break;
        }

        // This runs after the switch so that the tab strip highlights the same delivery type whose
        // radio was just checked.
        deliveryTypesLayout.setToBuyBoxWinner(mPartDetail, defaultOffer);

        // set the current offer
        CartMngr.getInstance(getContext()).setCurrentOffer(defaultOffer);
    }

    /**
     * Cancels the countdown but keeps the reference. A later cancel on the same stopped timer does
     * nothing, and the next ships-from population replaces the reference.
     */
    public void cancelBelmeTecClosesTodayCountDownTimer() {
        // stop the countdown, the populate methods will start again if necessary
        if (belmeTecClosesTodayCountDownTimer != null) {
            belmeTecClosesTodayCountDownTimer.cancel();
        }
    }

    /**
     * Returns true when marketplace offers exist and either there is no ships-from seller or the
     * ship-it radio is checked. For example, with marketplace offers, a ships-from seller and
     * ship-it unchecked, it returns false.
     */
    private boolean isMarketplaceSelection() {
        if (mPartDetail.hasMarketplaceOffers()) {
            if (mPartDetail.hasBelmeTecSeller()) {
                if (mShipItRadioButton.isChecked()) {
                    return true;
                }
            } else if (!mPartDetail.hasBelmeTecSeller() || mShipItRadioButton.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * These report the current view state, so they reflect whatever the last selection handler or
     * setDefaultSelected set.
     */
    public boolean isShipsFromPTOfferContainerVisible() {
        return shipsFromPTOfferContainer.getVisibility() == VISIBLE;
    }

    public boolean isShipFromBelmeTecChecked() {
        return mShipFromBelmeTecRadioButton.isChecked();
    }

    public boolean isPitChecked() {
        return mPickupRadioButton.isChecked();
    }

    public boolean isMktChecked() {
        return mShipItRadioButton.isChecked();
    }

    public boolean isSDDChecked() {
        return mSameDayDeliveryRadioButton.isChecked();
    }

    /**
     * Rebuilds the whole view for freshly loaded product data, in a fixed order: product details
     * and tabs, then the pickup availability check, then the shared controls, then each section
     * that has offers. setDefaultSelected runs last so its show and hide choices override the
     * per-section ones.
     */
    public void partsDetailsFetched(C6Product partDetail) {
        mPartDetail = partDetail;
        setProductDetails();

        deliveryTypesLayout.setupUI(mPartDetail, this);

        // When pickup is no longer available, for example after the location changed, any pickup
        // choice is dropped, the ships-from radio is checked and CartMngr's current offer is
        // cleared.
        if (!mPartDetail.isPartsInTownAvailable()) {
            hidePITOfferControls();
            // The alert appears only when a pickup offer had actually been chosen, so a first load
            // without pickup shows no dialog.
            if (mSelectedPITOffer != null) {
                mSelectedPITOffer = null;
                showPITLocationAlertDialog();
            }

            mPickupRadioButton.setChecked(false);
            mShipFromBelmeTecRadioButton.setChecked(true);
            CartMngr.getInstance(mContext).setCurrentOffer(null);
        }

        setupControls();


        if (mPartDetail.isPartsInTownAvailable()) {
            setPiTOffers();
        }

        if (mPartDetail.hasMarketplaceOffers()) {
            setShippingOffers();
        }
        if (mPartDetail.hasBelmeTecSeller()) {
            setShipsFromBelmeTecValues();
        }

        if (mPartDetail.hasSDDOffers()) {
            setSDDOffers();
        }

        // setDefaultSelected returns early when the product has no offers or no default offer, and
        // then the visibility left by the section methods stays as it is.
        setDefaultSelected();

    }

    private void hideShipsFromBelmeTecControls() {
        shipsFromPTOfferContainer.setVisibility(GONE);
    }

    /**
     * The foreign-currency price line is shown only on the MX domain. The hide method removes just
     * the container and does not touch these price views.
     */
    private void showShipsFromBelmeTecControls() {
        shipsFromPTOfferContainer.setVisibility(VISIBLE);
        mShipFromBelmeTecPriceTextView.setVisibility(VISIBLE);
        if (AppHelpers.isMXDomain(mContext)) {
            mShipFromBelmeTecForeignPriceTextView.setVisibility(VISIBLE);
        }

    }

    private void hideMKTOfferControls() {
        marketSellersLayout.setVisibility(GONE);
    }

    private void showMKTOfferControls() {
        marketSellersLayout.setVisibility(VISIBLE);
    }

    /**
     * The order-by time and price are hidden as well, so showPITOfferControls has to make the
     * price visible again.
     */
    private void hidePITOfferControls() {
        pitOuterLayout.setVisibility(GONE);
        mPITChosenOrderByTime.setVisibility(GONE);
        mPITChosenPrice.setVisibility(GONE);

    }

    /**
     * Also shows the ships-from price views; they live in the ships-from container, so they appear
     * only while that container is visible.
     */
    private void showPITOfferControls() {
        pitOuterLayout.setVisibility(VISIBLE);
        mShipFromBelmeTecPriceTextView.setVisibility(VISIBLE);
        if (AppHelpers.isMXDomain(mContext)) {
            mShipFromBelmeTecForeignPriceTextView.setVisibility(VISIBLE);
        }

        mPITChosenPrice.setVisibility(VISIBLE);
        pickupSeeAllSellersTextView.setVisibility(VISIBLE);

    }

    /**
     * The null guard covers a layout without sddOuterLayout. hideMoreSDDOptionsView and
     * showMoreSDDOptionsView act on the same view without the guard.
     */
    private void hideSDDOfferControls() {
        if (sameDayDeliveryOuterLayout != null) {
            sameDayDeliveryOuterLayout.setVisibility(GONE);
        }

    }

    private void showSDDOfferControls() {
        if (sameDayDeliveryOuterLayout != null) {
            sameDayDeliveryOuterLayout.setVisibility(VISIBLE);
        }

    }

    private void hideSeeAllShippingSellersView() {
        seeAllShippingSellersLayout.setVisibility(GONE);
    }

    private void showSeeAllShippingSellersView() {
        seeAllShippingSellersLayout.setVisibility(VISIBLE);
    }

    private void hideSeeAllSDDSellersView() {
        seeAllSDDSellersLayout.setVisibility(GONE);
    }

    private void showSeeAllSDDSellersView() {
        seeAllSDDSellersLayout.setVisibility(VISIBLE);
    }

    private void hideSeeAllPiTOptionsView() {
        pickupSeeAllSellersLayout.setVisibility(GONE);
    }

    private void showSeeAllPiTOptionsView() {
        pickupSeeAllSellersLayout.setVisibility(VISIBLE);
    }

    /**
     * Only ever shows links, never hides them, so links hidden earlier stay hidden when the
     * product lacks that offer type.
     */
    private void displayAdditionalSellerLinksIfNeeded() {
        if (mPartDetail.hasPartsInTownOffers()) {
            showSeeAllPiTOptionsView();
        }

        if (mPartDetail.hasMarketplaceOffers()) {
            showSeeAllShippingSellersView();
        }
    }

    private void hideMoreSDDOptionsView() {
        sameDayDeliveryOuterLayout.setVisibility(GONE);
    }

    /**
     * Toggles the whole SDD outer layout, the same view that showSDDOfferControls toggles, not
     * just the see-all link.
     */
    private void showMoreSDDOptionsView() {
        sameDayDeliveryOuterLayout.setVisibility(VISIBLE);
    }

    /**
     * Makes the ships-from box visible and gives it the red frame that marks the selected option.
     */
    private void highlightShipsFromPTBorder() {
        shipsFromPTOfferContainer.setVisibility(VISIBLE);
        shipsFromPTOfferContainer.setBackgroundResource(R.drawable.roundedredframe);
    }

    /**
     * Moves the red frame from the ships-from box to the chosen marketplace seller box, which gets
     * the red frame while the ships-from box gets a gray one.
     */
    private void highlightNonPTBorder() {
        shipsFromPTOfferContainer.setBackgroundResource(R.drawable.roundedgrayframe);
        marketChosenSellerLayout.setBackgroundResource(R.drawable.roundedredframe);
    }

    /**
     * Fills the pickup box. It keeps the stored pickup choice, or picks the first offer, then
     * builds the "see all" label from the number of other offers, wires the link to the pickup
     * bottom sheet, and draws the chosen offer. With no offers it clears the choice and shows the
     * no-offers alert instead.
     */
    private void setPiTOffers() {
        final RootOffers pickupOffers = mPartDetail.getPITOffers();

        if (pickupOffers == null || pickupOffers.size() == 0) {
            mSelectedPITOffer = null;
            showPITNoOffers();
            return;
        }

        if (mSelectedPITOffer == null && !pickupOffers.isEmpty()) {
            mSelectedPITOffer = pickupOffers.get(0);
        }
        showPITOfferControls();

        int count = pickupOffers.size();

        if (count < 2) {
            hideSeeAllPiTOptionsView();
            hideSeeAllShippingSellersView();
        } else {
            // The label counts the offers other than the one shown. With 3 pickup offers, count -
            // 1 = 2 selects the plural form for 2 and is formatted into it.
            String optionsLabel = getResources().getQuantityString(R.plurals.delivery_pickup_options, count - 1);
            String text = String.format(optionsLabel, (count - 1));

            Spannable spannable = new SpannableString(text);
            // Colours the leading digits of the label red, as many characters as the number has:
            // for 2 that is one character, for 11 two. The format string must therefore begin with
            // the number.
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ptRed)), 0, String.valueOf(count - 1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pickupSeeAllSellersTextView.setText(spannable, TextView.BufferType.SPANNABLE);
            showSeeAllPiTOptionsView();
        }

        // The stored choice wins over the first offer, so reopening the box after a sheet
        // selection shows the chosen location.
        final Offers pitOffer = pickupOffers.get(0);
        Offers selectedPITOffer = pitOffer;
        if (mSelectedPITOffer != null) {
            selectedPITOffer = mSelectedPITOffer;
        }

        if (pickupOffers.size() > 1) {
            showSeeAllPiTOptionsView();
            // The sheet gets this view as listener, so a location picked there comes back through
            // pitOfferSelected.
            pickupSeeAllSellersLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                    String defaultLocation = getContext().getString(R.string.pithinttext);

                    mPickupRadioButton.setChecked(true);
                    mShipFromBelmeTecRadioButton.setChecked(false);

                    // The link's visibility is recomputed from the product's current pickup offers
                    // at tap time, not from the list captured when the listener was set.
                    if (mPartDetail.getPITOffers().size() > 1 || (mPartDetail.getPITOffers().size() == 1 && mPartDetail.hasBelmeTecSeller())) {
                        showSeeAllPiTOptionsView();
                    } else {
                        hideSeeAllPiTOptionsView();
                    }

                    OffersPITBottomSheetDialogFragment bottomSheetFragment = new OffersPITBottomSheetDialogFragment();
                    bottomSheetFragment.setListener(OffersLayout.this);

                    // The sheet's location is the stored zip code when there is one; otherwise it
                    // is the pickup hint string resource.
                    String postalCode = defaultLocation;
                    if (AppHelpers.hasZipCode(mActivity)) {
                        postalCode = AppHelpers.getLocationZip(mActivity);
                    }

                    bottomSheetFragment.setLocation(postalCode, "", AppHelpers.getPartsInTownRangeSelection(mActivity));
                    // The sheet receives the list captured at setup time and the current pickup
                    // choice, so it can mark which offer is selected.
                    bottomSheetFragment.setOffers(mActivity, pickupOffers, mSelectedPITOffer);
                    bottomSheetFragment.show(fragmentManager, "pit_offer_fragment");
                }
            });
        } else {
            // just show the price
            hideSeeAllPiTOptionsView();
        }

        OfferDisplayHelpers.populatePartsInTownOfferBox(mContext, selectedPITOffer, mPITChosenTownName, mPITChosenDistanceText,
                mPITChosenOpenCloseStatusLabel, mPITChosenOrderByTime, mPITPricelabel, mPITChosenPrice);

        // Records the shown offer's distance in the shared parts tracker results, so a later SDD
        // population overwrites it with the SDD offer's distance.
        PartsDataHandler.getInstance().getPartsTrackerResults().setDistance(selectedPITOffer.distance);

    }

    /**
     * Makes sure a pickup choice exists. It uses the stored one or else the list's first offer,
     * and stores that when nothing was stored. The return value is false only when the list's
     * first element is null.
     */
    private boolean populatePitOfferShown(RootOffers offers) {

        Offers pitOffer = null;

        if (mSelectedPITOffer == null) {
            // there is not offers?
            if (offers != null && !offers.isEmpty()) {
                pitOffer = offers.get(0);
            }
        } else {
            pitOffer = mSelectedPITOffer;
        }



        if (pitOffer == null) {
            pitOffer = offers.get(0);
            if (pitOffer == null) {
                return false;
            }
        }

        if (mSelectedPITOffer == null) {
            mSelectedPITOffer = pitOffer;
        }

        return true;
    }

    /**
     * A cancelable alert whose OK button only dismisses it. setSDDOffers shows the same no-offers
     * message when SDD offers are empty.
     */
    private void showPITNoOffers() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext(), R.style.DialogAlertTheme);
        alertDialog.setTitle(mContext.getString(R.string.alert_title_cart_error));
        alertDialog.setMessage(mContext.getString(R.string.itemnooffers));
        alertDialog.setCancelable(true);
        alertDialog.setNeutralButton(R.string.Ok, null);
        alertDialog.show();
    }

    /**
     * Fills the marketplace box. It keeps the stored shipping choice or the first seller, wires
     * the "see all" link to the marketplace sheet, and relabels the ship-it radio. When there is
     * no ships-from seller, it checks ship-it and notifies the outer listener. With no offers it
     * shows an alert whose OK leaves the screen.
     */
    private void setShippingOffers() {
        RootOffers sellerShippingOffers = mPartDetail.getShippingOffers();

        if (sellerShippingOffers == null || sellerShippingOffers.isEmpty()) {
            showMarketplaceAlertDialog();
            return;
        }

        showMKTOfferControls();

        if (mSelectedShippingOffer == null && sellerShippingOffers != null && sellerShippingOffers.size() > 0) {
            mSelectedShippingOffer = sellerShippingOffers.get(0);
        }

        if (mSelectedShippingOffer != null) {

            OfferDisplayHelpers.populateMarketplaceOfferBox(mContext, mSelectedShippingOffer, marketSellerNameTextView, marketSellerShipTimeTextView, null, marketSellerPriceLabelTextView, marketSellerPriceTextView);
        }

        if (sellerShippingOffers.size() >= 1) {
            showSeeAllShippingSellersView();
            // The marketplace sheet gets the whole product as well as the offer list, and reports
            // back through shipItOfferSelected or shipFromPTOfferSelectedFromMKTSheet.
            seeAllShippingSellersLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPartDetail.getShippingOffers().size() > 1) {
                        // always show multiple shipping sellers
                        showSeeAllShippingSellersView();
                    } else {
                        hideSeeAllShippingSellersView();
                    }


                    FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                    OffersMKTBottomSheetDialogFragment bottomSheetFragment = new OffersMKTBottomSheetDialogFragment();
                    bottomSheetFragment.setListener(OffersLayout.this);
                    bottomSheetFragment.setProduct(mPartDetail);
                    bottomSheetFragment.setOffers(mActivity, sellerShippingOffers, mSelectedShippingOffer);
                    bottomSheetFragment.setLocation(AppHelpers.getLocationZip(mActivity), "");
                    bottomSheetFragment.show(fragmentManager, "mkt_offer_fragment");
                }
            });
        }


        int count = sellerShippingOffers.size();

        if (count > 1) {
            // With 4 sellers the label and the ship-it radio both read the plural form for 3, with
            // its leading digit coloured red as in the pickup label.
            String optionsLabel = getResources().getQuantityString(R.plurals.delivery_shipping_options, count - 1);
            String text = String.format(optionsLabel, (count - 1));

            Spannable spannable = new SpannableString(text);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ptRed)), 0, String.valueOf(count - 1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            seeAllShippingSellersTextView.setText(spannable, TextView.BufferType.SPANNABLE);
            seeAllShippingSellersLayout.setVisibility(View.VISIBLE);

            mShipItRadioButton.setText(text);
        }

        if (mPartDetail.hasBelmeTecSeller()) {
            showShipsFromBelmeTecControls();
        } else {
            mShipFromBelmeTecRadioButton.setChecked(false);

            // With exactly one seller and no ships-from seller, the radio gets the single-option
            // text instead.
            if (sellerShippingOffers.size() == 1) {
                //If only 1 ship it, ONLY 1 or default to marketplace option required.
                String one_option = getResources().getString(R.string.marketplace_1_option);
                mShipItRadioButton.setText(one_option);
            }

        }

        if (!mPartDetail.hasBelmeTecSeller()) {
            mShipItRadioButton.setChecked(true);
            // Runs on every call when there is no ships-from seller, including calls from
            // shipItOfferSelected, which notifies the same listener again at its end.
            // mktOfferSelectedListener must therefore be set.
            mktOfferSelectedListener.shipItOfferSelected(mSelectedShippingOffer);
        }

        if (mPartDetail.hasMultipleShippingOffers()) {
            seeAllShippingSellersLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the same-day box in the same way as the pickup box: it keeps the stored choice or the
     * first offer, labels the "see all" link with the count of other offers, and then draws the
     * price and zip line. With no offers it clears the choice and shows the no-offers alert.
     */
    private void setSDDOffers() {
        final RootOffers sddOffers = mPartDetail.getSDDOffers();

        if (sddOffers == null || sddOffers.size() == 0) {
            mSelectedSDDOffer = null;
            showPITNoOffers();
            return;
        }

        if (mSelectedSDDOffer == null && !sddOffers.isEmpty()) {
            mSelectedSDDOffer = sddOffers.get(0);
        }
        showSDDOfferControls();

        int count = sddOffers.size();

        if (count < 2) {
            // This hides only the see-all link when there is a single offer.
            hideSeeAllSDDSellersView();
            hideSeeAllShippingSellersView();
        } else {
            String optionsLabel = getResources().getQuantityString(R.plurals.delivery_sdd_options, count - 1);
            String text = String.format(optionsLabel, (count - 1));

            Spannable spannable = new SpannableString(text);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ptRed)), 0, String.valueOf(count - 1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            seeAllSDDSellersTextView.setText(spannable, TextView.BufferType.SPANNABLE);
            showMoreSDDOptionsView();
        }

        final Offers sddOffer = sddOffers.get(0);
        Offers selectedSDDOffer = sddOffer;
        if (mSelectedSDDOffer != null) {
            selectedSDDOffer = mSelectedSDDOffer;
        }

        // The zip code inserted into the text comes from AppHelpers and may be whatever it returns
        // when no zip is stored.
        String getItToZipText = mContext.getString(R.string.get_it_in_as_little_as, AppHelpers.getLocationZip(mContext));
        mSDDGetItToZipText.setText(getItToZipText);

        // When the user's pricing is masked the price view is hidden; otherwise the list price is
        // formatted in the offer's own currency. populateSDDOfferBox then also writes the price
        // label and price.
        if (DataStore.getInstance(mContext).getUserInfo().getMasksPricing()) {
            mSDDChosenPrice.setVisibility(GONE);
        } else {
            String formatedPrice = WindowHelpers.formatCurrency(selectedSDDOffer.listPrice, selectedSDDOffer.currency);
            mSDDChosenPrice.setText(formatedPrice);
        }

        PartsDataHandler.getInstance().getPartsTrackerResults().setDistance(selectedSDDOffer.distance);

        OfferDisplayHelpers.populateSDDOfferBox(mContext, selectedSDDOffer, mSDDChosenPriceLabel, mSDDChosenPrice);
    }

    /**
     * Switches the view to the ships-from offer. It sets the radios, forwards the offer, restarts
     * the countdown for it and updates the links. It does not change the three selected-offer
     * fields.
     */
    @Override
    public void shipFromPTOfferSelected(Offers shipOffer) {

        showShipsFromBelmeTecControls();
        hideMKTOfferControls();
        hidePITOfferControls();
        hideSDDOfferControls();


        mShipFromBelmeTecRadioButton.setChecked(true);
        mPickupRadioButton.setChecked(false);
        mShipItRadioButton.setChecked(false);
        mSameDayDeliveryRadioButton.setChecked(false);

        // shipFromPTOfferSelectedListener must be set, because this call has no null check.
        shipFromPTOfferSelectedListener.shipFromPTOfferSelected(shipOffer);

        // stop any existing countdown timer
        if (belmeTecClosesTodayCountDownTimer != null) {
            belmeTecClosesTodayCountDownTimer.cancel();
        }
        // The old timer is cancelled first so that only the new countdown writes to the countdown
        // text.
        belmeTecClosesTodayCountDownTimer = OfferDisplayHelpers.populateShipFromPTOfferBox(getContext(), mPartDetail, shipOffer, inStockTextView, mShipFromBelmeTecTextView,
                mShipsFromPTIfOrderedByText, mShipsFromPTSeperatorText, mShipsFromPTCountDownTimerText, mShipFromBelmeTecPriceLabelTextView,
                mShipFromBelmeTecPriceTextView, mShipFromBelmeTecForeignPriceTextView);

        hideSeeAllPiTOptionsView();
        hideSeeAllSDDSellersView();

        if (mPartDetail.hasMultipleShippingOffers()) {
            showSeeAllShippingSellersView();
        } else {
            hideSeeAllShippingSellersView();
        }

    }

    /**
     * Makes pickupOffer the current choice and clears the shipping and SDD choices, then redraws
     * the pickup box through setPiTOffers before adjusting the links and boxes, and forwards the
     * offer last.
     */
    @Override
    public void pitOfferSelected(Offers pitOffer) {
        mSelectedPITOffer = pitOffer;
        mSelectedShippingOffer = null;
        mSelectedSDDOffer = null;

        mShipFromBelmeTecRadioButton.setChecked(false);
        mShipItRadioButton.setChecked(false);
        mPickupRadioButton.setChecked(true);
        mSameDayDeliveryRadioButton.setChecked(false);

        // setPiTOffers shows the no-offers alert when the product's pickup list is empty, and the
        // method still goes on to forward the offer.
        setPiTOffers();

        hideShipsFromBelmeTecControls();

        if (mPartDetail.hasMarketplaceOffers()) {
            showSeeAllShippingSellersView();
        }

        hideSeeAllShippingSellersView();
        hideSeeAllSDDSellersView();

        if (mPartDetail.getPITOffers().size() > 1) {
            showSeeAllPiTOptionsView();
        } else {
            hideSeeAllPiTOptionsView();
        }

        hideShipsFromBelmeTecControls();
        hideMKTOfferControls();
        hideSDDOfferControls();
        showPITOfferControls();

        // setPiTOffers has already filled the stored choice whenever offers exist, so this
        // normally leaves it unchanged.
        populatePitOfferShown(mPartDetail.getPITOffers());

        pitOfferSelectedListener.pitOfferSelected(pitOffer);
    }

    /**
     * Makes mktOffer the current shipping choice and clears only the pickup choice; the SDD choice
     * is left as it was. setShippingOffers then redraws the marketplace box with that offer.
     */
    @Override
    public void shipItOfferSelected(Offers mktOffer) {
        mSelectedShippingOffer = mktOffer;
        mSelectedPITOffer = null;

        mShipFromBelmeTecRadioButton.setChecked(false);
        mPickupRadioButton.setChecked(false);
        mShipItRadioButton.setChecked(true);
        mSameDayDeliveryRadioButton.setChecked(false);


        setShippingOffers();


        hideShipsFromBelmeTecControls();
        if (mPartDetail.hasPartsInTownOffers()) {
            hidePITOfferControls();
            showSeeAllPiTOptionsView();
        }

        hideSeeAllPiTOptionsView();
        hideSeeAllSDDSellersView();

        // The marketplace link stays when there is more than one marketplace offer or a ships-from
        // seller exists.
        if (mPartDetail.getMarketOffers().size() > 1 || mPartDetail.hasBelmeTecSeller()) {
            showSeeAllShippingSellersView();
        } else {
            hideSeeAllShippingSellersView();
        }

        mktOfferSelectedListener.shipItOfferSelected(mktOffer);
    }

    /**
     * Makes sddOffer the current choice, clears the shipping and pickup choices, and redraws the
     * SDD box with it before toggling the other boxes and links. The offer is forwarded last.
     */
    @Override
    public void sameDayDeliveryOfferSelected(Offers sddOffer) {
        Log.d("TEST", "___ sameDayDeliveryOfferSelected");
        mSelectedSDDOffer = sddOffer;
        mSelectedShippingOffer = null;
        mSelectedPITOffer = null;

        mShipFromBelmeTecRadioButton.setChecked(false);
        mShipItRadioButton.setChecked(false);
        mPickupRadioButton.setChecked(false);
        mSameDayDeliveryRadioButton.setChecked(true);

        setSDDOffers();

        hideShipsFromBelmeTecControls();
        hideMKTOfferControls();
        hidePITOfferControls();

        showSDDOfferControls();

        hideSeeAllShippingSellersView();
        hideSeeAllPiTOptionsView();

        // The SDD see-all link depends on getSDDOfferCount rather than on the list size that
        // setSDDOffers reads.
        if (mPartDetail.getSDDOfferCount() > 1) {
            showSeeAllSDDSellersView();
        } else {
            hideSeeAllSDDSellersView();
        }

        sddOfferSelectedListener.sameDayDeliveryOfferSelected(sddOffer);
    }

    /**
     * Called when the ships-from offer is picked inside the marketplace sheet. The offer is stored
     * as the shipping choice, so a later setShippingOffers call draws it in the marketplace box.
     */
    @Override
    public void shipFromPTOfferSelectedFromMKTSheet(Offers shipFromPTOffer) {
        mSelectedShippingOffer = shipFromPTOffer;
        mSelectedPITOffer = null;
        mSelectedSDDOffer = null;

        hideMKTOfferControls();
        showShipsFromBelmeTecControls();

        mShipFromBelmeTecRadioButton.setChecked(true);
        highlightShipsFromPTBorder();

        // Forwarding and the countdown restart both happen only when an outer ships-from listener
        // is set; without one, the box keeps its previous countdown.
        if (shipFromPTOfferSelectedListener != null) {

            shipFromPTOfferSelectedListener.shipFromPTOfferSelected(shipFromPTOffer);

            // stop any existing countdown timer
            if (belmeTecClosesTodayCountDownTimer != null) {
                belmeTecClosesTodayCountDownTimer.cancel();
            }
            belmeTecClosesTodayCountDownTimer = OfferDisplayHelpers.populateShipFromPTOfferBox(getContext(), mPartDetail, shipFromPTOffer, inStockTextView, mShipFromBelmeTecTextView,
                    mShipsFromPTIfOrderedByText, mShipsFromPTSeperatorText, mShipsFromPTCountDownTimerText, mShipFromBelmeTecPriceLabelTextView,
                    mShipFromBelmeTecPriceTextView, mShipFromBelmeTecForeignPriceTextView);
        }
    }

    /**
     * OK pops the support fragment back stack of the hosting activity.
     */
    private void showMarketplaceAlertDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext(), R.style.DialogAlertTheme);
        alertDialog.setTitle(mContext.getString(R.string.alert_error));
        alertDialog.setMessage(mContext.getString(R.string.market_error));
        // Not cancelable, so the only way out is OK, which leaves the product screen.
        alertDialog.setCancelable(false);
        alertDialog.setNeutralButton(R.string.Ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        });
        alertDialog.show();
    }

    /**
     * Shown by partsDetailsFetched when a previously chosen pickup offer is dropped because pickup
     * is no longer available.
     */
    private void showPITLocationAlertDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext(), R.style.DialogAlertTheme);
        alertDialog.setTitle(mContext.getString(R.string.ohno));
        alertDialog.setMessage(mContext.getString(R.string.itemnotavailablepickup));
        alertDialog.setCancelable(true);
        alertDialog.setNeutralButton(R.string.Ok, null);
        alertDialog.show();
    }

    /**
     * Updates the zip prompt for US and CA domains only; other domains leave it as it is. When
     * pickup or marketplace offers exist without a ships-from seller, the ships-from box is
     * hidden. When a seller exists, the box is shown and filled. With neither, nothing changes.
     */
    public void setupControls() {


        if (AppHelpers.isUSDomain(mContext) || AppHelpers.isCADomain(mContext)) {
            if (!AppHelpers.hasZipCode(mActivity)) {
                mPleaseSetZipCodeContainer.setOnClickListener(view -> launchLocationSelectFragment());

                mPleaseSetZipCodeContainer.setVisibility(VISIBLE);
            } else {
                mPleaseSetZipCodeContainer.setVisibility(GONE);
            }
        }

        if ((mPartDetail.hasMarketplaceOffers() || mPartDetail.hasPartsInTownOffers()) && !mPartDetail.hasBelmeTecSeller()) {
            hideShipsFromBelmeTecControls();
            return;
        }

        if (mPartDetail.hasBelmeTecSeller()) {
            showShipsFromBelmeTecControls();

            setShipsFromBelmeTecValues();

        }
    }

    /**
     * Swaps the location picker into content_frame and adds the change to the back stack, so Back
     * returns to the product page, which then needs partsDetailsFetched to refresh.
     */
    private void launchLocationSelectFragment() {
        LocationSelectFragment locationFragment = new LocationSelectFragment();
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        //Set Default Animations for transition
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.content_frame, locationFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Fills the ships-from box from the product itself rather than from an offer. It sets the "if
     * ordered in the next" text with the countdown view visible, formats the customer price in the
     * product's currency, and shows the in-stock line when the offer's quantity is at least 1.
     */
    private void setShipsFromBelmeTecValues() {
        mPartDetail.getPTOffer();

        mShipsFromPTIfOrderedByText.setText(mContext.getResources().getString(R.string.iforderedinthenext));
        mShipsFromPTIfOrderedByText.setVisibility(VISIBLE);
        mShipsFromPTSeperatorText.setVisibility(GONE);
        mShipsFromPTCountDownTimerText.setVisibility(VISIBLE);

        float customerPrice = mPartDetail.getRawCustomerPrice();
        float listPrice = mPartDetail.getRawListPrice();
        float yourPrice = customerPrice;

        if (listPrice > customerPrice) { // Discounted Price is LOWER than list price, show your price
            yourPrice = customerPrice;
        } else if (listPrice < customerPrice) { // Discounted Price is HIGHER than list price, show discounted price
            yourPrice = customerPrice;
        } else if (listPrice == customerPrice) { // Discounted Price is EQUAL to list price, show discounted price
            yourPrice = customerPrice;
        }

        String formattedPrice = WindowHelpers.formatCurrency(yourPrice, mPartDetail.getCurrency());
        mShipFromBelmeTecPriceTextView.setText(formattedPrice);

        if (AppHelpers.isMXDomain(mContext)) {
            // NumberFormat.getCurrencyInstance() formats with the device's default locale, so the
            // approximate price's currency symbol follows the device, not the product.
            String priceApproxMX = mContext.getString(R.string.approx_mx_price) + "\n" + NumberFormat.getCurrencyInstance().format(mPartDetail.getForeignCurrencyPrice());
            mShipFromBelmeTecForeignPriceTextView.setText(priceApproxMX);
        }

        // getPTOffer() must be non-null here. Callers reach this only when hasBelmeTecSeller() is
        // true.
        if (mPartDetail.getPTOffer().quantity >= 1) {
            inStockTextView.setVisibility(VISIBLE);
        } else {
            inStockTextView.setVisibility(GONE);
        }
    }

    /**
     * Routes a tab tap to the matching selection handler with the product's default offer of that
     * type. Other shipping types are ignored.
     */
    public void setDeliveryTypeTabSelected(Enums.ShippingTypes shippingType) {
        Log.d("from tab bar", "User selected delivery type tab shippingType=" + shippingType);

        if (shippingType == Enums.ShippingTypes.PICKUP) {
            // A null default pickup offer is still passed on; setPiTOffers then falls back to the
            // first pickup offer, and the outer listener receives null.
            pitOfferSelected(mPartDetail.getDefaultPiTOffer());
            mPartDetail.hasMultipleShippingOffers();
        } else if (shippingType == Enums.ShippingTypes.SHIPPING) {
            shippingOfferSelected(mPartDetail.getDefaultShipOffer());
            mPartDetail.hasMultipleShippingOffers();
        } else if (shippingType == Enums.ShippingTypes.SDD) {
            Offers defaultSDDOffer = mPartDetail.getDefaultSDDOffer();
            Log.d("TEST", "_____ setDeliveryTypeTabSelected: defaultSDDOffer=" + new Gson().toJson(defaultSDDOffer));
            sddOfferTabSelected(defaultSDDOffer);
        }
    }

    /**
     * A null offer is ignored, and an offer that is neither ships-from nor marketplace changes
     * nothing.
     */
    private void shippingOfferSelected(Offers defaultShipOffer) {
        if (defaultShipOffer == null) {
            return;
        }

        if (defaultShipOffer.isBelmeTecOffer()) {
            shipFromPTOfferSelected(defaultShipOffer);
        } else if (defaultShipOffer.isMarketplaceOffer()) {
            shipItOfferSelected(defaultShipOffer);
        }
    }

    private void sddOfferTabSelected(Offers defaultSDDOffer) {
        sameDayDeliveryOfferSelected(defaultSDDOffer);
    }

    /**
     * Despite its name, this returns the theme's colorAccent value. With reference resolution on,
     * typedValue.data holds the resolved colour int when the attribute is a colour.
     */
    public static int getPrimaryColor(final Context context) {
        TypedValue typedValue = new TypedValue();

        context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        return typedValue.data;
    }

    public void setLoadedOfferCode(String mLoadedOfferCode) {

    }

    /**
     * The outer listeners must be set before partsDetailsFetched or any selection runs.
     */
    public void setMarketPlaceOfferSelectedListener(ShipItOfferSelectedListener mktOfferSelectedListener) {
        this.mktOfferSelectedListener = mktOfferSelectedListener;
    }

    public void setNavigationPath(String navigationPath) {
        this.mNavigationPath = navigationPath;
    }

    public void setPitOfferSelectedListener(PITOfferSelectedListener pitOfferSelectedListener) {
        this.pitOfferSelectedListener = pitOfferSelectedListener;
    }

    public void setSameDayDeliveryOfferSelectedListener(SDDOfferSelectedListener sddOfferSelectedListener) {
        this.sddOfferSelectedListener = sddOfferSelectedListener;
    }

    public Offers getSelectedPITOffer() {
        return mSelectedPITOffer;
    }

    /**
     * Returns null until an SDD offer has been populated or chosen, and again after a shipping or
     * pickup choice clears it.
     */
    public Offers getmSelectedSDDOffer() {
        return mSelectedSDDOffer;
    }

    public void setShipFromPTOfferSelectedListener(ShipFromPTOfferSelectedListener shipFromPTOfferSelectedListener) {
        this.shipFromPTOfferSelectedListener = shipFromPTOfferSelectedListener;
    }
}
