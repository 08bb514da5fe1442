/*
 * Holds typed references to the views of the offers layout, so callers can read and set them
 * without doing their own lookups. Either inflate overload builds the view tree and passes it to
 * bind, and bind can also be called directly on a tree inflated elsewhere. bind resolves every id
 * in a fixed order and throws at the first one it cannot find, so a returned binding has every
 * field filled. The views are captured once and kept in final fields; the binding does no
 * listening or updating of its own, and any state lives in the views themselves.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.widget.PDPDeliveryTypesLayout;

/** 报价区块 pdp_offers.xml */
public final class PdpOffersBinding implements ViewBinding {
    /**
     * The view that bind was given, narrowed to LinearLayout; every other field is a view found
     * among its descendants, and getRoot returns it unchanged.
     */
    private final LinearLayout rootView;

    /**
     * Fields keep the layout ids exactly as written, including their capitals; ids written with
     * underscores appear in camel case, as the guideline fields below show.
     */
    @NonNull
    public final TextView PTseperator;
    @NonNull
    public final TextView SDDChosenPrice;
    @NonNull
    public final TextView SDDChosenPriceLabel;
    @NonNull
    public final TextView deliveryCountdownTimer;
    /**
     * Bound from the id delivery_guideline_horizontal_in_center. A Guideline is looked up like any
     * other view, so removing it from the layout makes bind throw even if no caller reads this
     * field.
     */
    @NonNull
    public final Guideline deliveryGuidelineHorizontalInCenter;
    @NonNull
    public final PDPDeliveryTypesLayout deliveryTypesLayout;
    @NonNull
    public final TextView inStockTextView;
    @NonNull
    public final LinearLayout layoutSeeShippingSellers;
    @NonNull
    public final LinearLayout llSeePitSellers;
    @NonNull
    public final LinearLayout llSeeSDDSellers;
    @NonNull
    public final TextView mPITChosenOrderByTime;
    @NonNull
    public final TextView mPITChosenPrice;
    @NonNull
    public final TextView mPITChosenPriceLabel;
    @NonNull
    public final TextView mPITOpenClose;
    /**
     * Field types must match the view classes in the layout: this one is a ConstraintLayout while
     * marketSellersLayout is a LinearLayout, and a mismatch makes bind throw.
     */
    @NonNull
    public final ConstraintLayout marketChosenSellerLayout;
    @NonNull
    public final TextView marketSellerNameText;
    @NonNull
    public final TextView marketSellerNameTitle;
    @NonNull
    public final TextView marketSellerPriceText;
    @NonNull
    public final TextView marketSellerPriceTextLabel;
    @NonNull
    public final TextView marketSellerShipTimeText;
    @NonNull
    public final LinearLayout marketSellersLayout;
    /**
     * Together with pickupButton, sameDayDeliveryRadioButton and shipFromBelmeTecButton, this is
     * one of the radio buttons exposed here; nothing in this class ties their checked states
     * together.
     */
    @NonNull
    public final RadioButton marketplaceButton;
    @NonNull
    public final Guideline mktGuidelineHorizontalInCenter;
    @NonNull
    public final RadioButton pickupButton;
    @NonNull
    public final TextView pickupLocationText;
    @NonNull
    public final TextView pickupSelectDistanceText;
    @NonNull
    public final Guideline pitGuidelineHorizontalInCenter;
    @NonNull
    public final ConstraintLayout pitOuterLayout;
    @NonNull
    public final LinearLayout pleaseSetZipCodeContainer;
    @NonNull
    public final TextView ptIfOrderedByText;
    @NonNull
    public final RadioButton sameDayDeliveryRadioButton;
    @NonNull
    public final ConstraintLayout sddOuterLayout;
    @NonNull
    public final ImageView separatorBelowProductImage;
    @NonNull
    public final RadioButton shipFromBelmeTecButton;
    @NonNull
    public final TextView shipFromBelmeTecForeignPriceTextView;
    @NonNull
    public final TextView shipFromBelmeTecPriceTextView;
    @NonNull
    public final TextView shipFromBelmeTecPriceTextViewLabel;
    /**
     * One of four Guideline fields, each bound from an underscore id; this one is
     * ship_from_pt_guideline_horizontal_in_center.
     */
    @NonNull
    public final Guideline shipFromPtGuidelineHorizontalInCenter;
    @NonNull
    public final ConstraintLayout shipsFromBelmeTecContainer;
    @NonNull
    public final TextView tvSDD;
    @NonNull
    public final TextView tvSDDGetItToZip;
    @NonNull
    public final TextView tvShipsFromBelmeTec;
    @NonNull
    public final TextView txtSeePitSellers;
    @NonNull
    public final TextView txtSeeSDDSellers;
    @NonNull
    public final TextView txtSeeShippingSellers;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. Many parameters share the TextView type, so the compiler cannot catch two arguments
     * swapped between bind's call and this list; keep both in the same order when adding or
     * removing a view.
     */
    private PdpOffersBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView PTseperator,
            @NonNull TextView SDDChosenPrice,
            @NonNull TextView SDDChosenPriceLabel,
            @NonNull TextView deliveryCountdownTimer,
            @NonNull Guideline deliveryGuidelineHorizontalInCenter,
            @NonNull PDPDeliveryTypesLayout deliveryTypesLayout,
            @NonNull TextView inStockTextView,
            @NonNull LinearLayout layoutSeeShippingSellers,
            @NonNull LinearLayout llSeePitSellers,
            @NonNull LinearLayout llSeeSDDSellers,
            @NonNull TextView mPITChosenOrderByTime,
            @NonNull TextView mPITChosenPrice,
            @NonNull TextView mPITChosenPriceLabel,
            @NonNull TextView mPITOpenClose,
            @NonNull ConstraintLayout marketChosenSellerLayout,
            @NonNull TextView marketSellerNameText,
            @NonNull TextView marketSellerNameTitle,
            @NonNull TextView marketSellerPriceText,
            @NonNull TextView marketSellerPriceTextLabel,
            @NonNull TextView marketSellerShipTimeText,
            @NonNull LinearLayout marketSellersLayout,
            @NonNull RadioButton marketplaceButton,
            @NonNull Guideline mktGuidelineHorizontalInCenter,
            @NonNull RadioButton pickupButton,
            @NonNull TextView pickupLocationText,
            @NonNull TextView pickupSelectDistanceText,
            @NonNull Guideline pitGuidelineHorizontalInCenter,
            @NonNull ConstraintLayout pitOuterLayout,
            @NonNull LinearLayout pleaseSetZipCodeContainer,
            @NonNull TextView ptIfOrderedByText,
            @NonNull RadioButton sameDayDeliveryRadioButton,
            @NonNull ConstraintLayout sddOuterLayout,
            @NonNull ImageView separatorBelowProductImage,
            @NonNull RadioButton shipFromBelmeTecButton,
            @NonNull TextView shipFromBelmeTecForeignPriceTextView,
            @NonNull TextView shipFromBelmeTecPriceTextView,
            @NonNull TextView shipFromBelmeTecPriceTextViewLabel,
            @NonNull Guideline shipFromPtGuidelineHorizontalInCenter,
            @NonNull ConstraintLayout shipsFromBelmeTecContainer,
            @NonNull TextView tvSDD,
            @NonNull TextView tvSDDGetItToZip,
            @NonNull TextView tvShipsFromBelmeTec,
            @NonNull TextView txtSeePitSellers,
            @NonNull TextView txtSeeSDDSellers,
            @NonNull TextView txtSeeShippingSellers) {
        // Each reference is stored once in a final field, so a binding stays tied to the tree it
        // was built from; a freshly inflated layout needs a new binding.
        this.rootView = rootView;
        this.PTseperator = PTseperator;
        this.SDDChosenPrice = SDDChosenPrice;
        this.SDDChosenPriceLabel = SDDChosenPriceLabel;
        this.deliveryCountdownTimer = deliveryCountdownTimer;
        this.deliveryGuidelineHorizontalInCenter = deliveryGuidelineHorizontalInCenter;
        this.deliveryTypesLayout = deliveryTypesLayout;
        this.inStockTextView = inStockTextView;
        this.layoutSeeShippingSellers = layoutSeeShippingSellers;
        this.llSeePitSellers = llSeePitSellers;
        this.llSeeSDDSellers = llSeeSDDSellers;
        this.mPITChosenOrderByTime = mPITChosenOrderByTime;
        this.mPITChosenPrice = mPITChosenPrice;
        this.mPITChosenPriceLabel = mPITChosenPriceLabel;
        this.mPITOpenClose = mPITOpenClose;
        this.marketChosenSellerLayout = marketChosenSellerLayout;
        this.marketSellerNameText = marketSellerNameText;
        this.marketSellerNameTitle = marketSellerNameTitle;
        this.marketSellerPriceText = marketSellerPriceText;
        this.marketSellerPriceTextLabel = marketSellerPriceTextLabel;
        this.marketSellerShipTimeText = marketSellerShipTimeText;
        this.marketSellersLayout = marketSellersLayout;
        this.marketplaceButton = marketplaceButton;
        this.mktGuidelineHorizontalInCenter = mktGuidelineHorizontalInCenter;
        this.pickupButton = pickupButton;
        this.pickupLocationText = pickupLocationText;
        this.pickupSelectDistanceText = pickupSelectDistanceText;
        this.pitGuidelineHorizontalInCenter = pitGuidelineHorizontalInCenter;
        this.pitOuterLayout = pitOuterLayout;
        this.pleaseSetZipCodeContainer = pleaseSetZipCodeContainer;
        this.ptIfOrderedByText = ptIfOrderedByText;
        this.sameDayDeliveryRadioButton = sameDayDeliveryRadioButton;
        this.sddOuterLayout = sddOuterLayout;
        this.separatorBelowProductImage = separatorBelowProductImage;
        this.shipFromBelmeTecButton = shipFromBelmeTecButton;
        this.shipFromBelmeTecForeignPriceTextView = shipFromBelmeTecForeignPriceTextView;
        this.shipFromBelmeTecPriceTextView = shipFromBelmeTecPriceTextView;
        this.shipFromBelmeTecPriceTextViewLabel = shipFromBelmeTecPriceTextViewLabel;
        this.shipFromPtGuidelineHorizontalInCenter = shipFromPtGuidelineHorizontalInCenter;
        this.shipsFromBelmeTecContainer = shipsFromBelmeTecContainer;
        this.tvSDD = tvSDD;
        this.tvSDDGetItToZip = tvSDDGetItToZip;
        this.tvShipsFromBelmeTec = tvShipsFromBelmeTec;
        this.txtSeePitSellers = txtSeePitSellers;
        this.txtSeeSDDSellers = txtSeeSDDSellers;
        this.txtSeeShippingSellers = txtSeeShippingSellers;
    }

    /**
     * Narrows the interface's View return type to LinearLayout, so callers can use LinearLayout
     * methods on the root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's layout parameters from the XML are not resolved against any
     * container and the view is left detached; the caller must add getRoot() to a parent itself.
     */
    @NonNull
    public static PdpOffersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because it is used directly in
     * addView.
     */
    @NonNull
    public static PdpOffersBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent. parent is still passed so the root gets layout parameters suited to
        // that container; attaching is then done by hand below.
        View root = inflater.inflate(R.layout.pdp_offers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups run only within root, so having just added it to a parent does not change what
        // bind finds.
        return bind(root);
    }

    /**
     * Works on any already inflated tree as well as on the ones the inflate overloads produce.
     * rootView must be a LinearLayout that holds every id below, or this throws instead of
     * returning.
     */
    @NonNull
    public static PdpOffersBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id that was not found and
        // the throw below can name it.
        int id;
        // Every failed lookup breaks out of this labelled block and lands on the throw after it;
        // the return at the block's end is reached only when all lookups succeed. Lookups run in a
        // fixed order, so when several views are missing only the first one in that order is
        // reported.
        missingId:
        {
            id = R.id.PTseperator;
            // findChildViewById searches the descendants of rootView but never rootView itself,
            // and returns null when nothing matches or when rootView has no children to search.
            TextView PTseperator = ViewBindings.findChildViewById(rootView, id);
            if (PTseperator == null) break missingId;

            id = R.id.SDDChosenPrice;
            TextView SDDChosenPrice = ViewBindings.findChildViewById(rootView, id);
            if (SDDChosenPrice == null) break missingId;

            id = R.id.SDDChosenPriceLabel;
            TextView SDDChosenPriceLabel = ViewBindings.findChildViewById(rootView, id);
            if (SDDChosenPriceLabel == null) break missingId;

            id = R.id.deliveryCountdownTimer;
            TextView deliveryCountdownTimer = ViewBindings.findChildViewById(rootView, id);
            if (deliveryCountdownTimer == null) break missingId;

            // The layout id uses underscores; the local variable and the field use its camel-case
            // form.
            id = R.id.delivery_guideline_horizontal_in_center;
            Guideline deliveryGuidelineHorizontalInCenter = ViewBindings.findChildViewById(rootView, id);
            if (deliveryGuidelineHorizontalInCenter == null) break missingId;

            id = R.id.deliveryTypesLayout;
            // The generic lookup returns whatever view carries this id, and this assignment casts
            // it to PDPDeliveryTypesLayout, so a view of another class fails here with a
            // ClassCastException rather than with the missing-view error.
            PDPDeliveryTypesLayout deliveryTypesLayout = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTypesLayout == null) break missingId;

            id = R.id.inStockTextView;
            TextView inStockTextView = ViewBindings.findChildViewById(rootView, id);
            if (inStockTextView == null) break missingId;

            id = R.id.layoutSeeShippingSellers;
            LinearLayout layoutSeeShippingSellers = ViewBindings.findChildViewById(rootView, id);
            if (layoutSeeShippingSellers == null) break missingId;

            id = R.id.llSeePitSellers;
            LinearLayout llSeePitSellers = ViewBindings.findChildViewById(rootView, id);
            if (llSeePitSellers == null) break missingId;

            id = R.id.llSeeSDDSellers;
            LinearLayout llSeeSDDSellers = ViewBindings.findChildViewById(rootView, id);
            if (llSeeSDDSellers == null) break missingId;

            id = R.id.mPITChosenOrderByTime;
            TextView mPITChosenOrderByTime = ViewBindings.findChildViewById(rootView, id);
            if (mPITChosenOrderByTime == null) break missingId;

            id = R.id.mPITChosenPrice;
            TextView mPITChosenPrice = ViewBindings.findChildViewById(rootView, id);
            if (mPITChosenPrice == null) break missingId;

            id = R.id.mPITChosenPriceLabel;
            TextView mPITChosenPriceLabel = ViewBindings.findChildViewById(rootView, id);
            if (mPITChosenPriceLabel == null) break missingId;

            id = R.id.mPITOpenClose;
            TextView mPITOpenClose = ViewBindings.findChildViewById(rootView, id);
            if (mPITOpenClose == null) break missingId;

            // The container and the views inside it are each looked up from rootView, never
            // through one another, so moving a child to a different container in the layout does
            // not break bind.
            id = R.id.marketChosenSellerLayout;
            ConstraintLayout marketChosenSellerLayout = ViewBindings.findChildViewById(rootView, id);
            if (marketChosenSellerLayout == null) break missingId;

            id = R.id.marketSellerNameText;
            TextView marketSellerNameText = ViewBindings.findChildViewById(rootView, id);
            if (marketSellerNameText == null) break missingId;

            id = R.id.marketSellerNameTitle;
            TextView marketSellerNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (marketSellerNameTitle == null) break missingId;

            id = R.id.marketSellerPriceText;
            TextView marketSellerPriceText = ViewBindings.findChildViewById(rootView, id);
            if (marketSellerPriceText == null) break missingId;

            id = R.id.marketSellerPriceTextLabel;
            TextView marketSellerPriceTextLabel = ViewBindings.findChildViewById(rootView, id);
            if (marketSellerPriceTextLabel == null) break missingId;

            id = R.id.marketSellerShipTimeText;
            TextView marketSellerShipTimeText = ViewBindings.findChildViewById(rootView, id);
            if (marketSellerShipTimeText == null) break missingId;

            id = R.id.marketSellersLayout;
            LinearLayout marketSellersLayout = ViewBindings.findChildViewById(rootView, id);
            if (marketSellersLayout == null) break missingId;

            id = R.id.marketplaceButton;
            RadioButton marketplaceButton = ViewBindings.findChildViewById(rootView, id);
            if (marketplaceButton == null) break missingId;

            id = R.id.mkt_guideline_horizontal_in_center;
            Guideline mktGuidelineHorizontalInCenter = ViewBindings.findChildViewById(rootView, id);
            if (mktGuidelineHorizontalInCenter == null) break missingId;

            id = R.id.pickupButton;
            RadioButton pickupButton = ViewBindings.findChildViewById(rootView, id);
            if (pickupButton == null) break missingId;

            id = R.id.pickupLocationText;
            TextView pickupLocationText = ViewBindings.findChildViewById(rootView, id);
            if (pickupLocationText == null) break missingId;

            id = R.id.pickupSelectDistanceText;
            TextView pickupSelectDistanceText = ViewBindings.findChildViewById(rootView, id);
            if (pickupSelectDistanceText == null) break missingId;

            // Lookup order follows the field list rather than the layout's nesting, so the order
            // here says nothing about which view contains which.
            id = R.id.pit_guideline_horizontal_in_center;
            Guideline pitGuidelineHorizontalInCenter = ViewBindings.findChildViewById(rootView, id);
            if (pitGuidelineHorizontalInCenter == null) break missingId;

            id = R.id.pitOuterLayout;
            ConstraintLayout pitOuterLayout = ViewBindings.findChildViewById(rootView, id);
            if (pitOuterLayout == null) break missingId;

            id = R.id.pleaseSetZipCodeContainer;
            LinearLayout pleaseSetZipCodeContainer = ViewBindings.findChildViewById(rootView, id);
            if (pleaseSetZipCodeContainer == null) break missingId;

            id = R.id.ptIfOrderedByText;
            TextView ptIfOrderedByText = ViewBindings.findChildViewById(rootView, id);
            if (ptIfOrderedByText == null) break missingId;

            id = R.id.sameDayDeliveryRadioButton;
            RadioButton sameDayDeliveryRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (sameDayDeliveryRadioButton == null) break missingId;

            id = R.id.sddOuterLayout;
            ConstraintLayout sddOuterLayout = ViewBindings.findChildViewById(rootView, id);
            if (sddOuterLayout == null) break missingId;

            id = R.id.separatorBelowProductImage;
            ImageView separatorBelowProductImage = ViewBindings.findChildViewById(rootView, id);
            if (separatorBelowProductImage == null) break missingId;

            id = R.id.shipFromBelmeTecButton;
            RadioButton shipFromBelmeTecButton = ViewBindings.findChildViewById(rootView, id);
            if (shipFromBelmeTecButton == null) break missingId;

            id = R.id.shipFromBelmeTecForeignPriceTextView;
            TextView shipFromBelmeTecForeignPriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (shipFromBelmeTecForeignPriceTextView == null) break missingId;

            id = R.id.shipFromBelmeTecPriceTextView;
            TextView shipFromBelmeTecPriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (shipFromBelmeTecPriceTextView == null) break missingId;

            id = R.id.shipFromBelmeTecPriceTextViewLabel;
            TextView shipFromBelmeTecPriceTextViewLabel = ViewBindings.findChildViewById(rootView, id);
            if (shipFromBelmeTecPriceTextViewLabel == null) break missingId;

            id = R.id.ship_from_pt_guideline_horizontal_in_center;
            Guideline shipFromPtGuidelineHorizontalInCenter = ViewBindings.findChildViewById(rootView, id);
            if (shipFromPtGuidelineHorizontalInCenter == null) break missingId;

            id = R.id.shipsFromBelmeTecContainer;
            ConstraintLayout shipsFromBelmeTecContainer = ViewBindings.findChildViewById(rootView, id);
            if (shipsFromBelmeTecContainer == null) break missingId;

            id = R.id.tvSDD;
            TextView tvSDD = ViewBindings.findChildViewById(rootView, id);
            if (tvSDD == null) break missingId;

            id = R.id.tvSDDGetItToZip;
            TextView tvSDDGetItToZip = ViewBindings.findChildViewById(rootView, id);
            if (tvSDDGetItToZip == null) break missingId;

            id = R.id.tvShipsFromBelmeTec;
            TextView tvShipsFromBelmeTec = ViewBindings.findChildViewById(rootView, id);
            if (tvShipsFromBelmeTec == null) break missingId;

            id = R.id.txtSeePitSellers;
            TextView txtSeePitSellers = ViewBindings.findChildViewById(rootView, id);
            if (txtSeePitSellers == null) break missingId;

            id = R.id.txtSeeSDDSellers;
            TextView txtSeeSDDSellers = ViewBindings.findChildViewById(rootView, id);
            if (txtSeeSDDSellers == null) break missingId;

            // Last lookup. A view added to this class needs its own step before the return and a
            // matching constructor parameter in the same position.
            id = R.id.txtSeeShippingSellers;
            TextView txtSeeShippingSellers = ViewBindings.findChildViewById(rootView, id);
            if (txtSeeShippingSellers == null) break missingId;

            // The cast throws ClassCastException if rootView is not a LinearLayout. Because it
            // runs after all lookups, a tree that is also missing an id reports the missing id
            // first. Arguments follow the constructor's parameter order.
            return new PdpOffersBinding(
                    (LinearLayout) rootView,
                    PTseperator, SDDChosenPrice, SDDChosenPriceLabel, deliveryCountdownTimer,
                    deliveryGuidelineHorizontalInCenter, deliveryTypesLayout, inStockTextView,
                    layoutSeeShippingSellers, llSeePitSellers, llSeeSDDSellers,
                    mPITChosenOrderByTime, mPITChosenPrice, mPITChosenPriceLabel, mPITOpenClose,
                    marketChosenSellerLayout, marketSellerNameText, marketSellerNameTitle,
                    marketSellerPriceText, marketSellerPriceTextLabel, marketSellerShipTimeText,
                    marketSellersLayout, marketplaceButton, mktGuidelineHorizontalInCenter,
                    pickupButton, pickupLocationText, pickupSelectDistanceText,
                    pitGuidelineHorizontalInCenter, pitOuterLayout, pleaseSetZipCodeContainer,
                    ptIfOrderedByText, sameDayDeliveryRadioButton, sddOuterLayout,
                    separatorBelowProductImage, shipFromBelmeTecButton,
                    shipFromBelmeTecForeignPriceTextView, shipFromBelmeTecPriceTextView,
                    shipFromBelmeTecPriceTextViewLabel, shipFromPtGuidelineHorizontalInCenter,
                    shipsFromBelmeTecContainer, tvSDD, tvSDDGetItToZip, tvShipsFromBelmeTec,
                    txtSeePitSellers, txtSeeSDDSellers, txtSeeShippingSellers);
        }
        // getResourceName gives the full package:type/entry name. For example, if the PTseperator
        // lookup succeeds and the SDDChosenPrice lookup returns null, id is R.id.SDDChosenPrice
        // and the message ends with the package name followed by ":id/SDDChosenPrice".
        String missingId = rootView.getResources().getResourceName(id);
        // Both inflate overloads go through bind, so a layout lacking one of these ids fails at
        // inflation time, not later when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
