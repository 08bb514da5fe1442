/*
 * Shows a paged product list in a RecyclerView, with extra rows mixed in: a help row at a
 * configured position, an ad row at the front and a loading footer when more results exist.
 * myElements maps each adapter position to a row type and, for part rows, to an index in
 * partList's products. getItemViewType, onBindViewHolder and the click handlers all resolve rows
 * through that map. The constructor builds the map, addAdditionalParts appends the next page in
 * place of the footer, and setWelbitAd stores ad data before adding the ad row. Part rows get
 * their text, stock, badges, prices, thumbnail and seller details filled in populatePartDetails.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.adapter.components.PartListContainer;
import com.belmetec.mobile.framework.adapter.interfaces.PartsListInterface;
import com.belmetec.mobile.framework.adhelpers.AdManager;
import com.belmetec.mobile.framework.adhelpers.InlineAdManager;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.framework.helpers.ManufacturerHelpers;
import com.belmetec.mobile.framework.helpers.WindowHelpers;
import com.belmetec.mobile.framework.model.Adlet;
import com.belmetec.mobile.framework.model.AdletCallback;
import com.belmetec.mobile.restful.model.PartialProduct;
import com.belmetec.mobile.restful.model.RootPartialProducts;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class PartListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdletCallback {

    /**
     * Debounce window in milliseconds for part-row clicks; onLastClick is a single adapter field,
     * so the window is shared by every part row, not kept per row.
     */
    private static final long CLICK_THRESHOLD = 2000;

    private final int AD_INTERVAL = 6;

    private long onLastClick;

    /**
     * Configured help-row slot read from resources, or 0 when no context is given; it is clamped
     * into partAssistHelpPosition below.
     */
    private final int HELP_LOCATION;
    /**
     * A negative value never equals a product index, so no help row is added; a value past the end
     * becomes the product count, putting help after the last part.
     */
    private int partAssistHelpPosition;
    private boolean bAdsEnabled = false;

    public RootPartialProducts partList;

    private Context myParentContext;
    private PartsListInterface myListener = null;
    public boolean failedToLoad = false;
    /**
     * Row map in adapter order; Part entries carry a product index, while Help, Ad and Load
     * entries carry 0, which is never read for them.
     */
    private ArrayList<PartListContainer> myElements;

    /**
     * Ad data and manufacturer name are read by AdHolder when it is constructed, so they must be
     * set before an ad row is created.
     */
    private Adlet welbitAd = null;
    private String welbiltAdManufacturerName;
    private AdletCallback myAdletListener;

    public PartListAdapter(Context context, RootPartialProducts partialProducts, PartsListInterface listener, AdletCallback myAdletListener, boolean bAdsEnabled) {
        super();
        myParentContext = context;
        partList = partialProducts;
        myListener = listener;
        this.myAdletListener = myAdletListener;
        this.bAdsEnabled = bAdsEnabled;

        if (context != null){
            HELP_LOCATION = context.getResources().getInteger(R.integer.part_assist_help_position_in_part_list);
        } else {
            HELP_LOCATION = 0;
        }

        //Check validity of help position within part list
        if (HELP_LOCATION < 0) {
            // Example: with 10 products and a configured slot of 3, help sits at adapter position
            // 3, just before product 3; with 4 products and a slot of 10, the slot becomes 4.
            partAssistHelpPosition = HELP_LOCATION;
        } else if (partList.getProducts().size() <= HELP_LOCATION){
            partAssistHelpPosition = partList.getProducts().size();
        } else {
            partAssistHelpPosition = HELP_LOCATION;
        }

        myElements = new ArrayList<>();
        int index = 0;
        for (PartialProduct prod: partialProducts.getProducts()) {
            // Help is added before the part at this index, so it lands at that adapter position.
            if (index == partAssistHelpPosition) {
                PartListContainer myHelp = new PartListContainer(PartListContainer.ElementType.Help, 0);
                myElements.add(myHelp);
            }

            PartListContainer myElement = new PartListContainer(PartListContainer.ElementType.Part, index);
            myElements.add(myElement);

            index ++;
        }

        // After the loop index equals the product count, which covers a slot clamped to the end,
        // including an empty list when the slot is 0 or more.
        if (index == partAssistHelpPosition) {
            PartListContainer myHelp = new PartListContainer(PartListContainer.ElementType.Help, 0);
            myElements.add(myHelp);
        }

        // Footer appears only while fewer products are loaded than the server total, e.g. 20 of
        // 57.
        if(partList.getProducts().size() < partList.getTotalResults()) {
            PartListContainer myLoad = new PartListContainer(PartListContainer.ElementType.Load, 0);
            myElements.add(myLoad);
        }
    }


    /**
     * Type ints come from getItemViewType, which reads the same map; any type outside the five
     * cases yields null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int typeView) {

        RecyclerView.ViewHolder myHolder;
        switch (typeView) {
            case PartListContainer.PART: //Part
                View partView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_partlistitem, parent, false);
                myHolder = new PartViewHolder(partView);
                break;
            case PartListContainer.HELP: //Help
                View helpView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_part_assist_help, parent, false);
                myHolder = new HelpHolder(helpView);
                break;
            case PartListContainer.AD: //Ad
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.welbilt_ad, parent, false);
                // The type is passed on so the holder creates the matching ad manager.
                myHolder = new AdHolder(adView, typeView);
                break;
            case PartListContainer.INLINE_AD: //Inline Ad
                View inlineAdView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inline_ad, parent, false);
                myHolder = new AdHolder(inlineAdView, typeView);
                break;
            case PartListContainer.LOAD: //Loading
                View loadView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_part_list_load_item_footer, parent, false);
                myHolder = new LoadingHolder(loadView);
                break;
            default:
                myHolder = null;
        }
        return myHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder was created for this same row type, so the casts below match it.
        int typeView = myElements.get(position).getMyTypeAsInt();
        switch (typeView){
            case PartListContainer.PART:
                // myDataPosition indexes partList products and is also stored on the holder for
                // clicks.
                populatePartDetails((PartViewHolder) holder, partList.getProducts().get(myElements.get(position).myDataPosition),  myElements.get(position).myDataPosition);
                break;
            case PartListContainer.AD:
                ((AdHolder) holder).bind(typeView);
                break;
            case PartListContainer.INLINE_AD:
                ((AdHolder) holder).bind(typeView);
                break;
            default:
                //Do Nothing For Loading or Help
                break;
        }

    }

    @Override
    public int getItemCount() {
        return myElements.size();
    }

    /**
     * Counts loaded products, unlike getItemCount, which also counts help, ad and footer rows.
     */
    public int getDataSizeCount() {
        return partList.getProducts().size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the adapter position, so a row's id shifts when rows are inserted before
        // it.
        return position;
    }

    /**
     * Fields are stored first so ad holders created on the refresh see them; with no rows yet,
     * nothing is inserted. When ads are enabled, each call adds another ad row at the front.
     */
    public void setWelbitAd(Adlet adlet, String manufacturer) {
        welbitAd = adlet;
        welbiltAdManufacturerName = manufacturer;
        if (myElements.size() > 0) {
            insertAds(0);
        }
    }

    private void insertAds(int iPosition) {
        // Even with ads off, the list is still refreshed, because addAdditionalParts relies on
        // this call to show its new rows.
        if(!bAdsEnabled) {
            notifyDataSetChanged();
            return;
        }
        // An ad row is added only for position 0, always at the front of the list.
        if (iPosition == 0) {
            PartListContainer myAd = new PartListContainer(PartListContainer.ElementType.Ad, 0);
            myElements.add(iPosition, myAd);
        }

        notifyDataSetChanged();
    }

    /**
     * Rows are added only for products that partList.addProduct accepts, and their data indexes
     * continue from the old product count. Example: with 20 loaded and a page of 20 where 2 are
     * refused, new rows get indexes 20 to 37; with 38 of 57 loaded, the footer is added again.
     * myElements must not be empty here, since the last index is read.
     */
    public void addAdditionalParts(RootPartialProducts newParts) {
        List<PartialProduct> addedProducts = newParts.getProducts();

        //Start just adding at the top of the load item
        int iInsertPosition = myElements.size() - 1;

        /**
         * Make sure we have list of current parts and then add new parts at the top
         * of the load container.  Refreshing the data should begin to add lines
         */

        //Remove the load item
        if(myElements.get(iInsertPosition).myType == PartListContainer.ElementType.Load) {
            // If the last row is not the footer, such as a help row at the end, nothing is removed
            // and new parts go after it.
            myElements.remove(iInsertPosition);
        }

        // Must be read before adding, since addProduct grows this list.
        int iDataPosition = partList.getProducts().size();

        for (PartialProduct product : addedProducts) {
            if(partList.addProduct(product)) {
                PartListContainer myElement = new PartListContainer(PartListContainer.ElementType.Part, iDataPosition++);
                myElements.add(myElement);
            }
        }

        if(partList.getProducts().size() < partList.getTotalResults()) {
            //Replace the load item at the bottom
            PartListContainer myLoad = new PartListContainer(PartListContainer.ElementType.Load, 0);
            myElements.add(myLoad);
        }

        // The position is the old last index, so an ad row is added here only when the list held a
        // single row before.
        insertAds(iInsertPosition);
    }

    @Override
    public int getItemViewType(int position) {
        return myElements.get(position).getMyTypeAsInt();
    }

    /**
     * Every optional view is set to visible or gone in both branches, because holders are recycled
     * and may keep state from another product.
     */
    private void populatePartDetails(final PartViewHolder holder, final PartialProduct partialProduct, int iProductIndex) {

        holder.Title.setText(partialProduct.getDescription());
        holder.Manufacturer.setText(partialProduct.getManufacturerName());
        holder.BelmeTecNumber.setText(partialProduct.getSku());
        holder.productIndex = iProductIndex;

        // Stock text is built every time but only used when the part has no marketplace offers.
        String inStock = partialProduct.getQuantity() + " " + myParentContext.getString(R.string.part_in_stock_for_quantity);

        if(partialProduct.hasMarketplaceOffers()){
            holder.InventoryCount.setVisibility(View.GONE);
        }else{
            holder.InventoryCount.setText(inStock);
            holder.InventoryCount.setVisibility(View.VISIBLE);
        }

        //Remove BelmeTec part number
        if(myParentContext.getResources().getBoolean(R.bool.remove_belmetec_part_number)) {
            // Shows the manufacturer SKU in place of the store SKU when the resource flag is on.
            holder.BelmeTecNumber.setText(partialProduct.getManufacturerSKU());
        }

        //在这里删除始终可用的徽标并禁用
        if (myParentContext.getResources().getBoolean(R.bool.disable_always_available)) {
            // Changes the product object itself, so the badge stays off wherever this product is
            // used afterwards.
            partialProduct.setAlwaysAvailable(false);
        }

        if (partialProduct.isAlwaysAvailable()) {
            holder.AlwaysAvailable.setImageResource(R.drawable.always_available);
            holder.AlwaysAvailable.setVisibility(View.VISIBLE);
        } else {
            holder.AlwaysAvailable.setVisibility(View.GONE);
        }

        // Glide is given the application context, so image loads follow the app's lifetime, not an
        // activity's.
        Context context = myParentContext.getApplicationContext();
            // 设置列表价格，如果有上次价格

        setupPrices(context, holder, partialProduct);

        // When the flag is on, the thumbnail URL must not be null for this check.
        if(myParentContext.getResources().getBoolean(R.bool.disallow_not_avail_images) && partialProduct.getThumbnailImageURL().contains("not_avail.jpg")) {
            //Don't load not_avail.jpg as a thumbnail
            Drawable placeholder = ManufacturerHelpers.getInstance(myParentContext.getApplicationContext()).getThumbnailPlaceholder(partialProduct.getManufacturerName(), false);
            // Cancels any load still pending for this recycled view, so an older image cannot
            // overwrite the placeholder.
            Glide.with(context).clear(holder.Thumbnail);
            holder.Thumbnail.setImageDrawable(placeholder);
        } else {
            // The error drawable replaces the placeholder if the image fails to load.
            Drawable placeholder = ManufacturerHelpers.getInstance(myParentContext.getApplicationContext()).getThumbnailPlaceholder(partialProduct.getManufacturerName(), true);
            Glide.with(context)
                    .load(partialProduct.getThumbnailImageURL())
                    .apply(new RequestOptions().placeholder(placeholder).error(R.drawable.partlist_placeholder_unavailable))
                    .into(holder.Thumbnail);
        }

        if (partialProduct.hasMarketplaceOffers())
        {
            holder.MarketplaceSellerInfoLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.MarketplaceSellerInfoLayout.setVisibility(View.GONE);
        }

        //Display seller info for parts with marketplace offers
         if(partialProduct.hasMarketplaceOffers() && !partialProduct.hasMoreInfo())
        {
            String sellerName = partialProduct.getPrimarySellerName();
            holder.MarketplaceSellerName.setText(sellerName);
            holder.MarketplaceSoldByText.setVisibility(View.VISIBLE);
        }
        else if(partialProduct.hasMoreInfo())
        {
            // More info shows a multiple-sellers label and hides the sold-by text.
            holder.MarketplaceSellerName.setText(context.getString(R.string.multipleSellers));
            holder.MarketplaceSoldByText.setVisibility(View.GONE);
        }

        //Parts In Town跟踪功能增强显示零件是否在城里
        if(partialProduct.isPartsInTownAvailable()) {
            // The need-it-today text is tinted through DataStore on each bind that shows it.
            holder.PartsInTownAvailable.setVisibility(View.VISIBLE);
            final DataStore dataStore = DataStore.getInstance(context);
            dataStore.tintTextViewResource(context, holder.PartsInTownNeedItTodayTextView);
        }
        else {
            holder.PartsInTownAvailable.setVisibility(View.GONE);
        }
    }

    @Override
    public void accessoriesSelected() {
        // Ad callbacks are passed straight to the listener given in the constructor.
        myAdletListener.accessoriesSelected();
    }

    /**
     * Masked pricing or marketplace offers hide all three price views. Otherwise list price is
     * shown and then changed by how the list price compares with the customer price. Example: list
     * 15 and customer 12 shows 15 struck through and 12; list 10 and customer 12 shows only 12.
     */
    public static void setupPrices(Context context, PartViewHolder holder, PartialProduct partialProduct) {
        float programPrice = partialProduct.getListPrice();
        float customerPrice = partialProduct.getCustomerPrice();

        DataStore dataStore = DataStore.getInstance(context);
        boolean masksPricing = dataStore.getUserInfo().getMasksPricing();

        if (masksPricing || partialProduct.hasMarketplaceOffers()) {
            holder.ListPrice.setVisibility(View.GONE);
            holder.MyPrice.setVisibility(View.GONE);
            holder.ForeignPrice.setVisibility(View.GONE);
        }
        else
        {
            //Foreign Currencies - we need to show an approximate price in foreign currencies.
            if (AppHelpers.isMXDomain(context) && partialProduct.getForeignCurrencyPrice() > 0) {

                holder.ForeignPrice.setVisibility(View.VISIBLE);
                // The approximate price uses the default locale's currency, while list and
                // customer prices use the product's own currency.
                String approxForeignPriceString = context.getString(R.string.approx_mx_price) + " " + NumberFormat.getCurrencyInstance().format(partialProduct.getForeignCurrencyPrice());
                holder.ForeignPrice.setText(approxForeignPriceString);
            } else {
                holder.ForeignPrice.setVisibility(View.GONE);
            }

            // 设置列表价格，如果有上次价格
            String strListPrice = WindowHelpers.formatCurrency(partialProduct.getListPrice(), partialProduct.getCurrency());
            holder.ListPrice.setText(strListPrice);
            holder.ListPrice.setVisibility(View.VISIBLE);

            // 如果customerPrice低于listPrice，则显示自定义价格，并显示listwith strikethrough。
            // 否则，正常显示只列出价格。

            if (customerPrice <= 0) {
                //未定制价格，只需显示标准表
                holder.MyPrice.setVisibility(View.GONE);
                // The strike flag is cleared because a recycled holder may still have it from a
                // discounted row.
                int flags = holder.ListPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG;
                holder.ListPrice.setPaintFlags(flags);
                holder.ListPrice.setVisibility(View.VISIBLE);
                // A list price of zero or less hides the price entirely.
                if (programPrice <= 0){
                    holder.ListPrice.setVisibility(View.GONE);
                }
            } else if (programPrice < customerPrice) {
                //标准表更低,更便宜
                holder.ListPrice.setVisibility(View.GONE);
                holder.MyPrice.setVisibility(View.VISIBLE);

                String strCustomPrice = WindowHelpers.formatCurrency(partialProduct.getCustomerPrice(), partialProduct.getCurrency());
                holder.MyPrice.setText(strCustomPrice);
            } else if (programPrice == customerPrice) {
                //程序和自定义价格相等

                holder.MyPrice.setVisibility(View.GONE);
                holder.ListPrice.setVisibility(View.VISIBLE);
                int flags = holder.ListPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG;
                holder.ListPrice.setPaintFlags(flags);
                holder.ListPrice.setVisibility(View.VISIBLE);
                if (programPrice <= 0){
                    holder.ListPrice.setVisibility(View.GONE);
                }
            } else if (programPrice > customerPrice) {
                //将显示删除的单子

                int flags = holder.ListPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG;
                // List price stays visible from above and is now drawn struck through beside the
                // lower customer price.
                holder.ListPrice.setPaintFlags(flags);

                holder.MyPrice.setVisibility(View.VISIBLE);
                String strCustomPrice = WindowHelpers.formatCurrency(partialProduct.getCustomerPrice(), partialProduct.getCurrency());
                holder.MyPrice.setText(strCustomPrice);
            }
        }
    }

    /**
     * View lookups run once per holder; productIndex is updated on each bind and read when the row
     * is clicked.
     */
    private class PartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView Title;
        private TextView Manufacturer;
        private TextView BelmeTecNumber;
        private TextView InventoryCount;
        private TextView ListPrice;
        private TextView MyPrice;
        private TextView ForeignPrice;
        private ImageView Thumbnail;
        private ImageView AlwaysAvailable;
        private RelativeLayout PartsInTownAvailable;
        private TextView PartsInTownNeedItTodayTextView;
        LinearLayout MarketplaceSellerInfoLayout;
        TextView MarketplaceSellerName;
        TextView MarketplaceSoldByText;

        int productIndex;

        public PartViewHolder(View itemView) {
            super(itemView);

            Title = itemView.findViewById(R.id.txtPartTitle);
            Manufacturer = itemView.findViewById(R.id.txtManufacturerNameValue);
            BelmeTecNumber = itemView.findViewById(R.id.txtBelmetecNumberValue);
            InventoryCount = itemView.findViewById(R.id.txtInStockValue);
            ListPrice = itemView.findViewById(R.id.txtListPriceValue);
            MyPrice = itemView.findViewById(R.id.txtMyPriceValue);
            ForeignPrice = itemView.findViewById(R.id.txtListForeignPriceValue);
            Thumbnail = itemView.findViewById(R.id.imgThumbnail);
            AlwaysAvailable = itemView.findViewById(R.id.imgAlwaysAvailableThumbnail);
            PartsInTownAvailable = itemView.findViewById(R.id.pitAvailableLayout);
            // Looked up inside the parts-in-town layout, not the whole row.
            PartsInTownNeedItTodayTextView = PartsInTownAvailable.findViewById(R.id.pitAvailableNeedItTodayTextView);

            //Marketplace
            MarketplaceSellerInfoLayout = itemView.findViewById(R.id.marketplaceSellerInfoLayout);
            MarketplaceSellerName = itemView.findViewById(R.id.txtMarketPlaceSellerName);
            MarketplaceSoldByText = itemView.findViewById(R.id.txtMarketplaceSoldBy);

            //点击事件
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Example: after a click accepted at 1000 ms, further clicks are ignored until 3000
            // ms.
            if (System.currentTimeMillis() < onLastClick + CLICK_THRESHOLD) return;

            onLastClick = System.currentTimeMillis();

            // Drops input events already queued for this view, such as a second tap.
            v.cancelPendingInputEvents();

            // Uses the index from the last bind, so the click matches the product shown.
            myListener.productSelected(partList.getProducts().get(this.productIndex));
        }
    }

    /**
     * Help row whose background is tinted with the app's primary color; a tap calls the listener's
     * helpSelected.
     */
    private class HelpHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public HelpHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            LinearLayout partAssistHelpDisclosureLayout = itemView.findViewById(R.id.partAssistHelpDisclosureLayout);
            int primaryColorID = AppHelpers.getPrimaryColor();
            int primaryColor = itemView.getResources().getColor(primaryColorID);
            partAssistHelpDisclosureLayout.setBackgroundColor(primaryColor);
        }

        @Override
        public void onClick(View v) {
            myListener.helpSelected();
        }
    }

    /**
     * The ad manager is built once, from the ad fields as they are at creation time; bind only
     * re-binds it. bind receives the same row type as the constructor, so the matching manager is
     * the one that exists.
     */
    private class AdHolder extends RecyclerView.ViewHolder {

        private AdManager adManager;
        private InlineAdManager inlineAdManager;

        public AdHolder(View view, int typeView) {
            super(view);
            if (typeView == PartListContainer.AD) {
                adManager = new AdManager(welbiltAdManufacturerName, welbitAd, view, myAdletListener, myParentContext);
            }
            else if (typeView == PartListContainer.INLINE_AD) {
                inlineAdManager = new InlineAdManager(welbiltAdManufacturerName, welbitAd, view, myAdletListener, myParentContext);
            }
        }

        public void bind(int typeView){

            if(typeView == PartListContainer.AD)
                adManager.bind();
            else if(typeView == PartListContainer.INLINE_AD)
                inlineAdManager.bind();
        }
    }

    /**
     * Static loading footer with nothing to bind.
     */
    private class LoadingHolder extends RecyclerView.ViewHolder {

        public LoadingHolder(View view) {
            super(view);
        }

    }

}
