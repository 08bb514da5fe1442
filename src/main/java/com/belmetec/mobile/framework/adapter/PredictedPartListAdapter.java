/*
 * Shows predicted products in a RecyclerView, one inflated row per entry of partList's products
 * list. Each bind goes through populatePartDetails, which fills the text fields, stock,
 * availability icon, thumbnail, seller name and prediction score, then hands pricing to
 * setupPrices. setupPrices compares list price with customer price to pick which to show and
 * whether to strike the list price through. A tap on a row looks up the product by the index
 * stored in its holder and passes it to the listener, and taps within two seconds of the last
 * accepted one are dropped. Counts, binds and clicks all read the products list directly, so
 * replacing or editing it needs a RecyclerView notify call.
 */
package com.belmetec.mobile.framework.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.adapter.interfaces.PredictedPartListInterface;
import com.belmetec.mobile.framework.helpers.ManufacturerHelpers;
import com.belmetec.mobile.framework.helpers.WindowHelpers;
import com.belmetec.mobile.restful.model.PartialProduct;
import com.belmetec.mobile.restful.model.PredictedProduct;
import com.belmetec.mobile.restful.model.RootPredictedProducts;

public class PredictedPartListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and read on every bind, count and click through getProducts(), so assigning a new
     * container changes what the next bind or tap sees.
     */
    public RootPredictedProducts partList;

    private Context myParentContext;
    private PredictedPartListInterface myListener;

    public boolean failedToLoad;

    /**
     * Minimum gap in milliseconds between two accepted row taps.
     */
    private static final long CLICK_THRESHOLD = 2000;
    /**
     * Time of the last accepted tap; this one value is shared by all rows, so a tap on any row
     * blocks taps on every row for the next two seconds.
     */
    private long onLastClick;

    public PredictedPartListAdapter(Context context, RootPredictedProducts parts, PredictedPartListInterface listener) {
        myParentContext = context;
        partList = parts;
        myListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_predictedpartlistitem, parent, false);
            return new PredictedPartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PredictedProduct part = partList.getProducts().get(position);
        populatePartDetails((PredictedPartViewHolder) holder,part, position);
    }

    @Override
    public int getItemCount() {
        return partList.getProducts().size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item has no id of its own once rows shift.
        return position;
    }

    /**
     * Same value as getItemCount, read straight from the products list.
     */
    public int getDataSizeCount(){
        return partList.getProducts().size();
    }

    private class LoadingHolder extends RecyclerView.ViewHolder {

        public LoadingHolder(View view) {
            super(view);
        }
    }

    private class PredictedPartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView Title, Manufacturer,  BelmeTecNumber, InventoryCount, PredictorProbabilityTextView;
        private TextView MyPrice, ListPrice;
        private RelativeLayout PartsInTownAvailable;
        TextView MarketplaceSellerName, MarketplaceSoldByText;

        LinearLayout MarketplaceSellerInfoLayout;
        private ImageView AlwaysAvailable;
        private TextView PartsInTownNeedItTodayTextView;

        private ImageView Thumbnail;
        /**
         * Position of the bound product, written by populatePartDetails and read by onClick; it is
         * the bind-time position, not a live adapter position.
         */
        int productIndex;

        public PredictedPartViewHolder(View view) {
            super (view);

            Title = (TextView) view.findViewById(R.id.txtPartTitle);
            Manufacturer = (TextView) view.findViewById(R.id.txtManufacturerNameValue);
            BelmeTecNumber = (TextView) view.findViewById(R.id.txtBelmetecNumberValue);
            InventoryCount = (TextView) view.findViewById(R.id.txtInStockValue);
            PredictorProbabilityTextView = view.findViewById(R.id.predictionProbability);
            ListPrice = (TextView) view.findViewById(R.id.txtListPriceValue);
            MyPrice = (TextView) view.findViewById(R.id.txtMyPriceValue);
            Thumbnail = (ImageView) view.findViewById(R.id.imgThumbnail);
            AlwaysAvailable = (ImageView) view.findViewById(R.id.imgAlwaysAvailableThumbnail);
            PartsInTownAvailable = (RelativeLayout) view.findViewById(R.id.pitAvailableLayout);
            // Looked up inside the parts-in-town layout rather than the whole row, so that layout
            // must contain this id.
            PartsInTownNeedItTodayTextView = PartsInTownAvailable.findViewById(R.id.pitAvailableNeedItTodayTextView);
            MarketplaceSellerInfoLayout = (LinearLayout) view.findViewById(R.id.marketplaceSellerInfoLayout);
            MarketplaceSellerName = (TextView) view.findViewById(R.id.txtMarketPlaceSellerName);
            MarketplaceSoldByText = (TextView) view.findViewById(R.id.txtMarketplaceSoldBy);

            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Ignore repeated taps within the click threshold
            if (System.currentTimeMillis() < onLastClick + CLICK_THRESHOLD)
                return;
            onLastClick = System.currentTimeMillis();
            // Drops input events already queued on this view, so a burst of touches does not reach
            // the listener after the accepted tap.
            v.cancelPendingInputEvents();
            // The product is fetched by the stored index at tap time, so it comes from whatever
            // list partList holds at that moment.
            myListener.productSelected(partList.getProducts().get(productIndex));
        }
    }

    private void populatePartDetails(PredictedPartViewHolder viewHolder, PredictedProduct part, int position) {
        viewHolder.Title.setText(part.getDescription());
        viewHolder.Manufacturer.setText(part.getManufacturerName());
        viewHolder.BelmeTecNumber.setText(part.getSku());

        viewHolder.productIndex = position;

        // Quantity comes first, then a space and the localized suffix; a quantity of 5 gives "5 "
        // followed by the string resource.
        String inStockText = "" + part.getQuantity() + " " + myParentContext.getString(R.string.part_in_stock_for_quantity);

        // Products with marketplace offers hide the stock count; otherwise it is set and made
        // visible again for a recycled row.
        if (part.hasMarketplaceOffers()) {
            viewHolder.InventoryCount.setVisibility(View.GONE);
        } else {
            viewHolder.InventoryCount.setText(inStockText);
            viewHolder.InventoryCount.setVisibility(View.VISIBLE);
        }

        // Resource flag swaps the shown number for the manufacturer SKU; it runs after the sku was
        // set, so this later text wins.
        if (myParentContext.getResources().getBoolean(R.bool.remove_belmetec_part_number)) {
            viewHolder.BelmeTecNumber.setText(part.getManufacturerSKU());
        }

        // Clears the flag on the product object itself, so any later reader of this same object
        // also sees it as false.
        if (myParentContext.getResources().getBoolean(R.bool.disable_always_available))
        {
            part.setAlwaysAvailable(false);
        }

        if (part.isAlwaysAvailable()) {
            viewHolder.AlwaysAvailable.setImageResource(R.drawable.always_available);
            viewHolder.AlwaysAvailable.setVisibility(View.VISIBLE);
        } else {
            viewHolder.AlwaysAvailable.setVisibility(View.GONE);
        }

        Context context = myParentContext.getApplicationContext();
        // The list price is set and shown here, then setupPrices may hide it, restyle it or leave
        // it as is.
        String listPriceText = WindowHelpers.formatCurrency(part.getListPrice(), part.getCurrency());
        viewHolder.ListPrice.setText(listPriceText);
        viewHolder.ListPrice.setVisibility(View.VISIBLE);
        setupPrices(context, viewHolder, part);

        // When the resource flag is on and the URL names not_avail.jpg, Glide's pending request on
        // the view is cleared first so a recycled row cannot later receive an older image, then a
        // static placeholder is set.
        if (myParentContext.getResources().getBoolean(R.bool.disallow_not_avail_images) && part.getThumbnailImageURL().contains("not_avail.jpg")) {
            Drawable thumbnailPlaceholder = ManufacturerHelpers.getInstance(myParentContext.getApplicationContext()).getThumbnailPlaceholder(part.getManufacturerName(), false);
            Glide.with(context).clear(viewHolder.Thumbnail);
            viewHolder.Thumbnail.setImageDrawable(thumbnailPlaceholder);
        } else {
            // Otherwise Glide loads the URL, showing the manufacturer placeholder while loading
            // and the unavailable drawable on error.
            Drawable thumbnailPlaceholder = ManufacturerHelpers.getInstance(myParentContext.getApplicationContext()).getThumbnailPlaceholder(part.getManufacturerName(), true);
            Glide.with(context).load(part.getThumbnailImageURL())
                    .apply(new RequestOptions()
                            .placeholder(thumbnailPlaceholder)
                            .error(R.drawable.partlist_placeholder_unavailable))
                    .into(viewHolder.Thumbnail);
        }

        if (part.hasMarketplaceOffers()) {
            viewHolder.MarketplaceSellerInfoLayout.setVisibility(View.GONE);
        } else {
            viewHolder.MarketplaceSellerInfoLayout.setVisibility(View.GONE);
        }

        // Seller name is the primary seller when there are offers but no more info, and a
        // multiple-sellers string when more info exists; with neither, a recycled row keeps its
        // earlier text.
        if (part.hasMarketplaceOffers() && !part.hasMoreInfo()) {
            viewHolder.MarketplaceSellerName.setText(part.getPrimarySellerName());
            viewHolder.MarketplaceSoldByText.setVisibility(View.GONE);
        } else if (part.hasMoreInfo()) {
            viewHolder.MarketplaceSellerName.setText(context.getString(R.string.multipleSellers));
            viewHolder.MarketplaceSoldByText.setVisibility(View.GONE);
        }

        if (part.isPartsInTownAvailable()) {
            viewHolder.PartsInTownAvailable.setVisibility(View.GONE);
            DataStore.getInstance(context).tintTextViewResource(context, viewHolder.PartsInTownNeedItTodayTextView);
        } else {

            viewHolder.PartsInTownAvailable.setVisibility(View.GONE);
        }
        // The score is printed with a percent sign after it, so 85 shows as "85%"; a null score
        // clears the text so a recycled row shows none.
        if(part.probabilityScore != null){
            viewHolder.PredictorProbabilityTextView.setText(String.format("%s%%", part.probabilityScore));
        } else {
            viewHolder.PredictorProbabilityTextView.setText("");
        }
    }
    /**
     * Hides both prices when the user masks pricing or the product has marketplace offers.
     * Otherwise: no customer price shows only the list price, unstruck; customer above list shows
     * only the customer price; equal shows only the list price; customer below list shows both,
     * the list price struck through. For list 20 and customer 15, both show and 20 has a line
     * through it. A list price of zero or less is hidden in the no-customer-price and equal cases.
     */
    public static void setupPrices(Context context, PredictedPartViewHolder viewHolder, PartialProduct part) {
        if (DataStore.getInstance(context).getUserInfo().getMasksPricing() || part.hasMarketplaceOffers()) {
            viewHolder.ListPrice.setVisibility(View.GONE);
            viewHolder.MyPrice.setVisibility(View.GONE);
            return;
        }

        String listPriceText = WindowHelpers.formatCurrency(part.getListPrice(), part.getCurrency());
        viewHolder.ListPrice.setText(listPriceText);
        viewHolder.ListPrice.setVisibility(View.VISIBLE);

        float listPrice = part.getListPrice();
        float customerPrice = part.getCustomerPrice();

        if (customerPrice <= 0) {
            viewHolder.MyPrice.setVisibility(View.GONE);
            // The strike flag is removed with a bit mask because this TextView may have been
            // struck through for an earlier product in a recycled row.
            viewHolder.ListPrice.setPaintFlags(viewHolder.ListPrice.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
            viewHolder.ListPrice.setVisibility(View.VISIBLE);

            if (listPrice <= 0) {
                viewHolder.ListPrice.setVisibility(View.GONE);
            }


        } else if (listPrice < customerPrice) {
            // Customer price above list price shows only the customer price; the list price's
            // paint flags are left as they were because it is hidden.
            viewHolder.ListPrice.setVisibility(View.GONE);
            viewHolder.MyPrice.setVisibility(View.VISIBLE);

            String myPriceText = WindowHelpers.formatCurrency(part.getCustomerPrice(), part.getCurrency());
            viewHolder.MyPrice.setText(myPriceText);

        } else if (listPrice == customerPrice) {
            viewHolder.MyPrice.setVisibility(View.GONE);
            viewHolder.ListPrice.setVisibility(View.VISIBLE);
            viewHolder.ListPrice.setPaintFlags(viewHolder.ListPrice.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));

            viewHolder.ListPrice.setVisibility(View.VISIBLE);

            if (listPrice <= 0) {
                viewHolder.ListPrice.setVisibility(View.GONE);
            }

        } else if (listPrice > customerPrice) {
            // Customer price below list price keeps the list text and visibility set above and
            // adds the strike flag, leaving other paint flags intact.
            viewHolder.ListPrice.setPaintFlags(viewHolder.ListPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            viewHolder.MyPrice.setVisibility(View.VISIBLE);

            String myPriceText = WindowHelpers.formatCurrency(part.getCustomerPrice(), part.getCurrency());
            viewHolder.MyPrice.setText(myPriceText);
        }
    }
}
