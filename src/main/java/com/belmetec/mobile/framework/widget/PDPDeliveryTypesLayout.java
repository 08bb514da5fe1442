/*
 * Shows the PDP's fulfillment tabs (Ship It, Pickup, same-day delivery) and a ZIP location row
 * above the offer list, and removes the tab of any type the product has no offers for. The host
 * calls setupUI with the product and its OffersLayout. That finds the child views, wires the
 * location row and the tab click listeners, then builds the tab set through setSelectedOffer and
 * showAvailableTabs. A tab tap tells the OffersLayout the chosen shipping type, tints that tab as
 * selected and the others grey, updates the location label and moves a chevron beneath it.
 * setToBuyBoxWinner later clicks the tab that matches the buy-box offer's type.
 */
package com.belmetec.mobile.framework.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belmetec.mobile.R;
import com.belmetec.mobile.fragment.LocationSelectFragment;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.framework.model.Offers;
import com.belmetec.mobile.framework.shared.Enums;
import com.belmetec.mobile.restful.model.C6Product;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * This View sits above the OfferListings on the PDP and allows the user to change the "delivery" (fulfillment) type and location (ZIP)
 */
public class PDPDeliveryTypesLayout extends LinearLayout {

    private LinearLayout mLocationLayout;
    private TextView mLocationText;
    private TextView mZipText;

    private SegmentedGroup mSegmentedTabBar;
    private RadioButton mShipItTab;
    private RadioButton mPickupTab;
    private RadioButton mDeliveryTab;
    private OffersLayout mOffersLayout;
    private C6Product mPartDetail;
    private Offers mBuyBoxWinner;

    private LinearLayout mDeliveryTypesLayout;

    private String mNavigationPath;
    private View view;

    private FragmentActivity mActivity;

    private String mLoadedOfferCode;

    private boolean isPTOfferBuyBoxWinner = false;
    /**
     * Arrow under the bar that points at the selected tab; its left margin is recomputed on every
     * selection.
     */
    private View mChevronFromSelectedSegment;

    private Context mContext;

    /**
     * The context must be a FragmentActivity, or the cast throws ClassCastException; the location
     * picker is opened through that activity's fragment manager.
     */
    public PDPDeliveryTypesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mActivity = (FragmentActivity) context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children here and returns this view,
        // so the later findViewById calls search this widget's own subtree.
        view = inflater.inflate(R.layout.pdp_delivery_types, this);
    }

    /**
     * attachUI must run before populateUI and setSelectedOffer, because both dereference the views
     * it looks up. mOffersLayout is assigned last; the tab listeners only read it when a tab is
     * tapped. setSelectedOffer also runs inside populateUI, so the tab set is built twice, and
     * restoreTab makes that rebuild repeatable.
     */
    public void setupUI(C6Product partDetail, OffersLayout _offersLayout) {
        mPartDetail = partDetail;
        attachUI();
        populateUI();
        setSelectedOffer();
        this.mOffersLayout = _offersLayout;
    }

    private void attachUI() {
        mLocationLayout = (LinearLayout) view.findViewById(R.id.location_layout);
        mLocationText   = (TextView)     view.findViewById(R.id.location_text);
        mZipText        = (TextView)     view.findViewById(R.id.tvZip);

        mSegmentedTabBar  = (SegmentedGroup) view.findViewById(R.id.segmentedTabBar);
        mShipItTab        = (RadioButton)    view.findViewById(R.id.segmentShipIt);
	    mPickupTab        = (RadioButton)    view.findViewById(R.id.segmentPickup);
	    mDeliveryTab      = (RadioButton)    view.findViewById(R.id.segmentSameDayDelivery);
        mDeliveryTypesLayout = (LinearLayout) view.findViewById(R.id.delivery_types_linear_layout);

        mChevronFromSelectedSegment = view.findViewById(R.id.arrowFromSelectedSegment);
    }

    /**
     * With location enabled for the locale, the row opens the location picker and shows the stored
     * ZIP, or a placeholder string plus the ADD label when none is stored; otherwise the row is
     * GONE. Each tab listener first notifies mOffersLayout and then restyles the bar.
     */
    private void populateUI() {
        if(AppHelpers.isLocationEnabledForThisLocale(mContext) == true) {
            mLocationLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchLocationSelect();
                }
            });

            String postalCode = AppHelpers.getLocationZip(mContext);

            if (postalCode != null) {
                mZipText.setText(postalCode);
            } else {

                mZipText.setText(R.string.my_equipment_list_zip_code);

                // set the label to ADD...
                setLocationTextForEmptyZipCode();
            }
        } else {
            mLocationLayout.setVisibility(View.GONE);
        }
		
		setSelectedOffer();
		
		if (mShipItTab != null) {
	        mShipItTab.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View view) {
					mOffersLayout.setDeliveryTypeTabSelected(Enums.ShippingTypes.SHIPPING);
					segmentedTabBarUISelectedShipIt();
	            }
	        });
		}

	    if (mPickupTab != null) {
		    mPickupTab.setOnClickListener(new OnClickListener() {
			    @Override
			    public void onClick(View view) {
				    mOffersLayout.setDeliveryTypeTabSelected(Enums.ShippingTypes.PICKUP);
				    segmentedTabBarUISelectedPickup();
			    }
		    });
	    }

        if (mDeliveryTab != null) {
            mDeliveryTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOffersLayout.setDeliveryTypeTabSelected(Enums.ShippingTypes.SDD);
                    segmentedTabBarUISelectedSDD();
                }
            });
        }

    }

    /**
     * Public so callers can rebuild the tabs after setPartDetail. With no product or no offers the
     * whole tab area is GONE; otherwise it is shown and the tabs are rebuilt.
     */
    public void setSelectedOffer() {
        if ((mPartDetail == null) || mPartDetail.hasNoOffers()) {
            // we don't have offers so let's hide this so the tab selectors are not seen...
            mDeliveryTypesLayout.setVisibility(GONE);
        } else {

            mDeliveryTypesLayout.setVisibility(VISIBLE);

            showAvailableTabs();
        }
    }

		private void showAvailableTabs() {

        // A single fulfillment type leaves nothing to choose, so the bar and chevron are hidden
        // and no tab is sized or restyled.
        if (mPartDetail.hasOnlyOneDeliveryType()) {
            // only one delivery type, so no tabs are needed...
            mSegmentedTabBar.setVisibility(GONE);
            mChevronFromSelectedSegment.setVisibility(GONE);
            return;
        } else {

            if (mSegmentedTabBar.getVisibility() == GONE) {
                mSegmentedTabBar.setVisibility(VISIBLE);
                mChevronFromSelectedSegment.setVisibility(VISIBLE);
            }
        }

		    // put back any tab removed by an earlier call, in its original order...
		    restoreTab(mShipItTab, 0);
		    // Each tab goes back right after its predecessor. indexOfChild returns -1 for a view
		    // not in the bar, so a tab whose predecessor is absent goes to index 0. For example,
		    // with Ship It at 0 and Pickup detached, Pickup returns at 1, and a detached Delivery
		    // tab then returns at 2.
		    restoreTab(mPickupTab, mSegmentedTabBar.indexOfChild(mShipItTab) + 1);
		    restoreTab(mDeliveryTab, mSegmentedTabBar.indexOfChild(mPickupTab) + 1);
		    mSegmentedTabBar.updateBackground();

		    // code to set the widths for each tab...
		    LayoutParams linearParams = (LayoutParams)mSegmentedTabBar.getLayoutParams();

		    DisplayMetrics dm = getResources().getDisplayMetrics();
		    int screenWidth = dm.widthPixels;
		    // Counts the children after restoration but before the removals below.
		    int numTabs = mSegmentedTabBar.getChildCount();

		    int marginWidth = linearParams.leftMargin + linearParams.rightMargin;
		    // Screen width minus the bar's side margins, split evenly: 1080 px with 24 px margins
		    // on each side and 3 tabs gives (1080 - 48) / 3 = 344 px per tab. The margins are read
		    // through LinearLayout.LayoutParams, so the bar's parent must be a LinearLayout.
		    int tabWidth = (screenWidth - marginWidth) / numTabs;

				// Tabs for types with no offers are removed from the bar. restoreTab adds them
				// back at the start of a later call.
				if (mPartDetail.hasBelmeTecSeller() || mPartDetail.hasMarketplaceOffers())
				{
					if (mShipItTab != null) {
						RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams)mShipItTab.getLayoutParams();
						layoutParams.width = tabWidth;

						// Posted, so it runs after this method returns and after the Pickup and
						// SDD styling below. When shippable offers exist, Ship It therefore ends
						// up both checked and styled as selected.
						mShipItTab.post( () -> {
							if (mShipItTab != null) {
								if (!mShipItTab.isChecked()) {
									mShipItTab.setChecked(true);
								}

								segmentedTabBarUISelectedShipIt();
							}
						});
					}
				}
				else
				{
					// no PT or MKT offers to ship
					mSegmentedTabBar.removeView(mShipItTab);

					// force the tab container's background to refresh...
					mSegmentedTabBar.updateBackground();
				}

		    // Pickup is styled as selected at once, but the SDD call below overrides it when SDD
		    // offers also exist. Without shippable offers, SDD therefore wins the initial look
		    // over Pickup. Neither of these immediate calls checks its radio button.
		    if (mPartDetail.hasPartsInTownOffers()) {

		        if (mPickupTab != null) {
			        RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) mPickupTab.getLayoutParams();
			        layoutParams.width = tabWidth;
		        }

		        segmentedTabBarUISelectedPickup();

				} else {
					// no pickup offers
		        mSegmentedTabBar.removeView(mPickupTab);
						// force the tab container's background to refresh...
			      mSegmentedTabBar.updateBackground();
		    }


		    if (mPartDetail.hasSDDOffers()) {

		        if (mDeliveryTab != null) {
			        RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) mDeliveryTab.getLayoutParams();
			        layoutParams.width = tabWidth;
		        }
				segmentedTabBarUISelectedSDD();
		    } else {
					// no same day delivery offers
		        mSegmentedTabBar.removeView(mDeliveryTab);
						// force the tab container's background to refresh...
			      mSegmentedTabBar.updateBackground();
		    }
    }

	/**
	 * Re-adds the tab only when it is non-null and has no parent. A tab still in the bar keeps its
	 * place, and a view is never added to a second parent, which ViewGroup would reject.
	 */
	private void restoreTab(View tab, int index) {
		if ((tab != null) && (tab.getParent() == null)) {
			mSegmentedTabBar.addView(tab, index);
		}
	}

	private void launchLocationSelect()
	{
		// Replaces the activity's content_frame with a new picker and pushes the change onto the
		// back stack, so Back returns here. commitAllowingStateLoss does not throw once the
		// activity state is saved, but the change may then be lost on restore.
		Fragment frag = new LocationSelectFragment();

		FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
		fragmentTransaction.replace(R.id.content_frame, frag, LocationSelectFragment.TAG);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commitAllowingStateLoss();
	}

    /**
     * Each of the three styling methods marks one tab as selected (selected icon, white text, red
     * tint) and the others as deselected (grey text, very light grey tint). Each skips a tab
     * missing from the layout, then sets the matching location label and moves the chevron. They
     * change looks only, never the checked state.
     */
    private void segmentedTabBarUISelectedShipIt() {

			if (mShipItTab != null)
			{
	    	Drawable delivery_method_ship_it_selected = getContext().getDrawable(R.drawable.delivery_method_ship_it_selected);

				mShipItTab.setCompoundDrawablesWithIntrinsicBounds(null, delivery_method_ship_it_selected, null, null);
				mShipItTab.setTextColor(getResources().getColor(R.color.white));
				mShipItTab.getBackground().setTint(getResources().getColor(R.color.ptRed));
			}

	    if (mPickupTab != null) {
	    	Drawable delivery_method_parts_in_town_logo_deselected = getContext().getDrawable(R.drawable.delivery_method_parts_in_town_logo_deselected);

			  mPickupTab.setCompoundDrawablesWithIntrinsicBounds(null, delivery_method_parts_in_town_logo_deselected, null, null);
			  mPickupTab.setTextColor(getResources().getColor(R.color.ptGrey));
	    	mPickupTab.getBackground().setTint(getResources().getColor(R.color.ptVeryLightGrey));
	    }

        if (mDeliveryTab != null) {

            if (mDeliveryTab != null)
                {
                    Drawable delivery_method_icons_car_delivery_deselected = getContext().getDrawable(R.drawable.delivery_method_icons_car_delivery_deselected);

                    mDeliveryTab.setCompoundDrawablesWithIntrinsicBounds(null, delivery_method_icons_car_delivery_deselected, null, null);
                    mDeliveryTab.setTextColor(getResources().getColor(R.color.ptGrey));
                    mDeliveryTab.getBackground().setTint(getResources().getColor(R.color.ptVeryLightGrey));
                }
            }

            setLocationTextForShipping();
			  positionChevronBelowSelectedTab(mShipItTab);
    }

    private void segmentedTabBarUISelectedPickup() {

		    if (mShipItTab != null) {
			    Drawable delivery_method_ship_it_deselected = getContext().getDrawable(R.drawable.delivery_method_ship_it_deselected);

			    mShipItTab.setCompoundDrawablesWithIntrinsicBounds(null, delivery_method_ship_it_deselected, null, null);
			    mShipItTab.setTextColor(getResources().getColor(R.color.ptGrey));
			    mShipItTab.getBackground().setTint(getResources().getColor(R.color.ptVeryLightGrey));
		    }

		    if (mPickupTab != null) {
			    Drawable delivery_method_parts_in_town_logo_selected = getContext().getDrawable(R.drawable.delivery_method_parts_in_town_logo_selected);
			    mPickupTab.setCompoundDrawablesWithIntrinsicBounds(null, delivery_method_parts_in_town_logo_selected, null, null);
			    mPickupTab.setTextColor(getResources().getColor(R.color.white));
			    mPickupTab.getBackground().setTint(getResources().getColor(R.color.ptRed));
		    }

        if (mDeliveryTab != null) {

            if (mDeliveryTab != null)
            {
                Drawable delivery_method_icons_car_delivery_deselected = getContext().getDrawable(R.drawable.delivery_method_icons_car_delivery_deselected);

                mDeliveryTab.setCompoundDrawablesWithIntrinsicBounds(null, delivery_method_icons_car_delivery_deselected, null, null);
                mDeliveryTab.setTextColor(getResources().getColor(R.color.ptGrey));
                mDeliveryTab.getBackground().setTint(getResources().getColor(R.color.ptVeryLightGrey));
            }
        }

        setLocationTextForPickup();
		positionChevronBelowSelectedTab(mPickupTab);
    }

    private void segmentedTabBarUISelectedSDD() {

        if (mShipItTab != null) {
            Drawable delivery_method_ship_it_deselected = getContext().getDrawable(R.drawable.delivery_method_ship_it_deselected);

            mShipItTab.setCompoundDrawablesWithIntrinsicBounds(null, delivery_method_ship_it_deselected, null, null);
            mShipItTab.setTextColor(getResources().getColor(R.color.ptGrey));
            mShipItTab.getBackground().setTint(getResources().getColor(R.color.ptVeryLightGrey));
        }

        if (mPickupTab != null) {
            Drawable delivery_method_parts_in_town_logo_deselected = getContext().getDrawable(R.drawable.delivery_method_parts_in_town_logo_deselected);

            mPickupTab.setCompoundDrawablesWithIntrinsicBounds(null, delivery_method_parts_in_town_logo_deselected, null, null);
            mPickupTab.setTextColor(getResources().getColor(R.color.ptGrey));
            mPickupTab.getBackground().setTint(getResources().getColor(R.color.ptVeryLightGrey));
        }

        if (mDeliveryTab != null) {
            Drawable delivery_method_icons_car_delivery_selected = getContext().getDrawable(R.drawable.delivery_method_icons_car_delivery_selected);

            mDeliveryTab.setCompoundDrawablesWithIntrinsicBounds(null, delivery_method_icons_car_delivery_selected, null, null);
            mDeliveryTab.setTextColor(getResources().getColor(R.color.white));
            mDeliveryTab.getBackground().setTint(getResources().getColor(R.color.ptRed));
        }

        setLocationTextForSDD();

        positionChevronBelowSelectedTab(mDeliveryTab);
    }

    /**
     * Finds the tab's center as its left edge plus half its width, then adds the bar's own left. A
     * tab spanning 344 to 688 has center 516; with the bar at 24 that is 540, and a 40 px chevron
     * gets leftMargin 540 - 20 = 520. getLeft and getRight are 0 before layout, so correct
     * placement needs a laid-out bar. Nothing happens while the bar is hidden.
     */
    private void positionChevronBelowSelectedTab(View clickedView) {

        if ((clickedView != null) && (mSegmentedTabBar.getVisibility() == VISIBLE)) {
            // we need to position the arrow below the selected tab...

            int leftEdge = clickedView.getLeft();
            int videoCenterDistanceFromLeftEdge = (clickedView.getRight() - leftEdge) / 2;
            int clickedCenterDistanceFromLeftEdge = (clickedView.getLeft() + videoCenterDistanceFromLeftEdge);
            int viewWidth = clickedCenterDistanceFromLeftEdge + mSegmentedTabBar.getLeft();

            LinearLayout.LayoutParams chevronLP = (LayoutParams) mChevronFromSelectedSegment.getLayoutParams();
            chevronLP.leftMargin = viewWidth - mChevronFromSelectedSegment.getWidth() / 2;

            mChevronFromSelectedSegment.setVisibility(VISIBLE);

            // Makes the new margin take effect on the next layout pass.
            mDeliveryTypesLayout.requestLayout();
        }

    }

    /**
     * The per-type label setters below only replace the text when a ZIP exists, so this ADD prompt
     * stays while none is stored.
     */
    private void setLocationTextForEmptyZipCode() {
        String labelText = getContext().getResources().getString(R.string.add);
        mLocationText.setText(labelText);
    }

    private void setLocationTextForShipping() {

        String postalCode = AppHelpers.getLocationZip(mContext);

        if (postalCode != null) {
            String labelText = getContext().getResources().getString(R.string.ship_it_to);
            mLocationText.setText(labelText);
        }
    }

    private void setLocationTextForPickup() {

        String postalCode = AppHelpers.getLocationZip(mContext);

        if (postalCode != null) {
            String labelText = getContext().getResources().getString(R.string.pickup_location_for);
            mLocationText.setText(labelText);
        }
    }
    private void setLocationTextForSDD() {
        String postalCode = AppHelpers.getLocationZip(mContext);

        if (postalCode != null) {
            String labelText = getContext().getResources().getString(R.string.delivery_to);
            mLocationText.setText(labelText);
        }
    }
	
	/**
	 * Ignored when the product has no offers or the offer is null. performClick runs the tab
	 * listener set in populateUI as a user tap would, so mOffersLayout gets the type and the bar
	 * is restyled. mBuyBoxWinner is read when the runnable runs, so a second call before then
	 * decides which tab is clicked.
	 */
	public void setToBuyBoxWinner(C6Product product, Offers offer)
	{
        if ((product == null) || product.hasNoOffers()) {
            return;
        }

        mBuyBoxWinner = offer;

		if (mBuyBoxWinner == null) {
			return;
		}

		mSegmentedTabBar.post( () -> {
			if (mSegmentedTabBar == null) {
				return;
			}

			// The types are tested in order, and an offer that matches none leaves the bar
			// unchanged.
			if(mBuyBoxWinner.isOfferShippingTypeBelmeTec() == true)
			{
				if (mShipItTab != null)	{
					mShipItTab.performClick();
				}
			}
			else if(mBuyBoxWinner.isOfferShippingTypePIT() == true)
			{
				if (mPickupTab != null)	{
					mPickupTab.performClick();
				}
			}
			else if(mBuyBoxWinner.isOfferShippingTypeSDD() == true)
			{
				if (mDeliveryTab != null)	{
					mDeliveryTab.performClick();
				}
			}
		});
	}

    public void changeSelectedOffer(Offers selectedOffer) {
    }

    public void setLoadedOfferCode(String previouslyLoadedOfferCode) {
        this.mLoadedOfferCode = previouslyLoadedOfferCode;
    }

    /**
     * Only stores the product; call setSelectedOffer afterwards for the tabs to reflect it.
     */
    public void setPartDetail(C6Product partDetail) {
        this.mPartDetail = partDetail;
    }
}
