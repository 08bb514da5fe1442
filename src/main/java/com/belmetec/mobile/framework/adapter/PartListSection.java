/*
 * Shows a paged list of partial products in one RecyclerView section, with a header giving the
 * total count and a footer that shows load status. The host fills the section with
 * updateWithMoreProducts and clearParts and drives the footer with setFooterView; each of these
 * mutates the shared products object or state and then calls notifyDataSetChanged on the shared
 * adapter, so binding reads the latest data. Item taps turn the adapter position into an index in
 * the section's list and hand that product to the listener. Footer taps are routed by the text the
 * footer currently shows.
 */
package com.belmetec.mobile.framework.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.framework.helpers.ManufacturerHelpers;
import com.belmetec.mobile.framework.helpers.WindowHelpers;
import com.belmetec.mobile.framework.widget.section_list_view.Section;
import com.belmetec.mobile.framework.widget.section_list_view.SectionParameters;
import com.belmetec.mobile.framework.widget.section_list_view.SectionedRecyclerViewAdapter;
import com.belmetec.mobile.restful.model.PartialProduct;
import com.belmetec.mobile.restful.model.RootPartialProducts;

public class PartListSection extends Section {
    /**
     * Held by reference and changed in place by addAll and clear, so getProducts must return a
     * mutable list; its getTotalResults feeds both the header count and isEnd.
     */
    private final RootPartialProducts products;
    private final Activity activity;
    private final SectionedRecyclerViewAdapter adapter;
    private String TAG = PartListSection.class.getName();
    private String description;
    /**
     * Starts as INIT, so the footer stays hidden until the host sets another state.
     */
    private FooterView state = FooterView.INIT;
    /**
     * Stays null until setOnClickListener is called; while it is null, item and footer taps do
     * nothing.
     */
    private OnClickListener listener;

    public PartListSection(Activity activity, SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter, RootPartialProducts products) {
        super(SectionParameters.builder()
            .itemResourceId(R.layout.row_partlistitem)
            .footerResourceId(R.layout.row_part_list_load_item_footer)
            .failedResourceId(R.layout.section_loading_failed)
            .build());

        this.products = products;
        this.activity = activity;
        this.adapter = sectionedRecyclerViewAdapter;
    }

    /**
     * The holders look up fixed view ids, so the layouts named in the given builder need those
     * same ids.
     */
    public PartListSection(Activity activity, SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter, RootPartialProducts products, SectionParameters.Builder builder) {
        super(builder.build());

        this.products = products;
        this.activity = activity;
        this.adapter = sectionedRecyclerViewAdapter;
    }

    /**
     * notifyDataSetChanged rebinds the whole adapter, so the footer picks up the new state on its
     * next bind.
     */
    public void setFooterView(FooterView state) {
        this.state = state;

        adapter.notifyDataSetChanged();
    }

    /**
     * Compares the loaded count with the server total. For example, 40 loaded of 40 gives true,
     * and 20 of 40 gives false; an empty list with a total of 0 also counts as the end.
     */
    public boolean isEnd() {
        return products.getProducts().size() >= products.getTotalResults();
    }

    public void updateWithMoreProducts(RootPartialProducts readProducts) {

        Log.d(TAG, "+updateWithMoreProducts: currently: " + products.getProducts().size() + ", adding: " + readProducts.getProducts().size());

        // Appends to the existing list without checking for duplicates, so a page that is read
        // twice shows its rows twice.
        products.getProducts().addAll(readProducts.getProducts());

        adapter.notifyDataSetChanged();
    }

    /**
     * Only the loaded list is emptied and totalResults is left as it was, so the header keeps the
     * old total until a new products object is read.
     */
    public void clearParts() {
        products.getProducts().clear();

        adapter.notifyDataSetChanged();
    }

    @Override
    public int getContentItemsTotal() {
        // Row count is the number of loaded products, not the server total, so rows grow page by
        // page.
        return products.getProducts().size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new PartViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new FooterHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderHolder(view);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        FooterHolder h = (FooterHolder) holder;

        // DONE and INIT both hide the footer. NO_PARTS_FOUND, and any value not listed here, shows
        // the call-support layout.
        switch (state) {
            case DONE:
            case INIT:
                h.makeVisible(false);
                break;
            case LOADING:
                h.makeVisible(true);
                h.showLoading();
                break;
            case LOADING_MORE:
                h.makeVisible(true);
                h.showLoadingMore();
                break;
            case DOWNLOAD_FAILURE:
                h.makeVisible(true);
                h.showFailure();
                break;
            case CLICK_TO_SEARCH_WEB:
                h.makeVisible(true);
                h.showSearchWeb();
                break;
            case NO_PARTS_FOUND:
            default:
                h.makeVisible(true);
                h.showNoParts();
                break;
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderHolder h = (HeaderHolder) holder;

        // The header shows the server's total result count, not the number of rows loaded so far.
        int totalParts = products.getTotalResults();

        h.setNumberOfItems(totalParts, description);
    }

    private void populatePartDetails(PartViewHolder h, PartialProduct part) {
        h.Title.setText(part.getDescription());
        h.Manufacturer.setText(part.getManufacturerName());
        h.BelmeTecNumber.setText(part.getSku());

        // Built as the quantity, a space, then the lower-cased resource text; with quantity 5 the
        // text starts with "5 ".
        String inStock = part.getQuantity() + " " + activity.getString(R.string.part_in_stock).toLowerCase();

        // Parts with marketplace offers hide the stock count; the other branch sets visibility
        // back to VISIBLE because holders are recycled.
        if (part.hasMarketplaceOffers()) {
            h.InventoryCount.setVisibility(View.GONE);
        }
        else {
            h.InventoryCount.setText(inStock);
            h.InventoryCount.setVisibility(View.VISIBLE);
        }

        // Overrides the SKU set above with the manufacturer SKU when the resource flag is on.
        if (activity.getResources().getBoolean(R.bool.remove_belmetec_part_number)) {
            h.BelmeTecNumber.setText(part.getManufacturerSKU());
        }

        // Changes the shared product model itself, so isAlwaysAvailable stays false for this
        // product wherever else it is read.
        if (activity.getResources().getBoolean(R.bool.disable_always_available)) {
            part.setAlwaysAvailable(false);
        }

        if (part.isAlwaysAvailable()) {
            h.AlwaysAvailable.setImageResource(R.drawable.always_available);
            h.AlwaysAvailable.setVisibility(View.VISIBLE);
        }
        else {
            h.AlwaysAvailable.setVisibility(View.GONE);
        }

        Context ctx = activity.getApplicationContext();

        // prices are hidden when the user masks pricing or the part has marketplace offers
        if (DataStore.getInstance(ctx).getUserInfo().getMasksPricing() || part.hasMarketplaceOffers()) {
            h.ListPrice.setVisibility(View.GONE);
            h.MyPrice.setVisibility(View.GONE);
        }
        else {
            h.ListPrice.setText(WindowHelpers.formatCurrency(part.getListPrice(), part.getCurrency()));

            h.ListPrice.setVisibility(View.VISIBLE);

            // zero means no customer price, so it isn't displayed
            if (part.getCustomerPrice() != 0.0f) {
                h.MyPrice.setText(WindowHelpers.formatCurrency(part.getCustomerPrice(), part.getCurrency()));
                h.MyPrice.setVisibility(View.VISIBLE);

                // A customer price strikes through the list price. The else branch clears the
                // flag, because a recycled row may still carry it from an earlier part. The check
                // is an exact float comparison with 0.0f.
                h.ListPrice.setPaintFlags(h.ListPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
            }
            else {
                h.MyPrice.setVisibility(View.GONE);

                h.ListPrice.setPaintFlags(h.ListPrice.getPaintFlags()&(~ Paint.STRIKE_THRU_TEXT_FLAG));
            }
        }

        Drawable template;

        // When the flag is on and the URL contains "not_avail.jpg", no network load is made.
        // Clearing Glide first stops a pending request from a recycled row from later overwriting
        // the placeholder.
        if (activity.getResources().getBoolean(R.bool.disallow_not_avail_images) && part.getThumbnailImageURL().contains("not_avail.jpg")) {
            template = ManufacturerHelpers.getInstance(activity.getApplicationContext()).getThumbnailPlaceholder(part.getManufacturerName(), false);

            Glide.with(ctx).clear(h.Thumbnail);
            h.Thumbnail.setImageDrawable(template);
        }
        else {
            template = ManufacturerHelpers.getInstance(activity.getApplicationContext()).getThumbnailPlaceholder(part.getManufacturerName(), true);

            // The manufacturer placeholder shows while loading, and the fixed unavailable drawable
            // replaces it if the load fails.
            Glide.with(ctx)
                    .load(part.getThumbnailImageURL())
                    .apply(new RequestOptions()
                            .placeholder(template)
                            .error(R.drawable.partlist_placeholder_unavailable))
                    .into(h.Thumbnail);
        }

        if (part.hasMarketplaceOffers()) {
            h.MarketplaceSellerInfoLayout.setVisibility(View.VISIBLE);

            // A single seller is named with the "sold by" label. Otherwise a generic
            // multiple-sellers string is shown and the label is hidden.
            if (!part.hasMoreInfo()) {
                h.MarketplaceSellerName.setText(part.getPrimarySellerName());
                h.MarketplaceSoldByText.setVisibility(View.VISIBLE);
            }
            else {
                h.MarketplaceSellerName.setText(ctx.getString(R.string.multipleSellers));
                h.MarketplaceSoldByText.setVisibility(View.GONE);
            }
        }
        else {
            h.MarketplaceSellerInfoLayout.setVisibility(View.GONE);
        }

        if (part.isPartsInTownAvailable()) {
            h.PartsInTownAvailable.setVisibility(View.VISIBLE);

            // The tint is applied on every bind of a row whose part is available in town.
            DataStore.getInstance(ctx).tintTextViewResource(ctx, h.PartsInTownNeedItTodayTextView);
        }
        else {
            h.PartsInTownAvailable.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        PartViewHolder h = (PartViewHolder)holder;

        // position is the index within this section, so it indexes the loaded list directly.
        PartialProduct part = products.getProducts().get(position);

        populatePartDetails(h, part);
    }

    /**
     * No notify is called here, so the new text only appears when the header is next bound.
     */
    public void setDescription(String text) {
        description = text;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemSelected(View view, PartialProduct part);
        void onReloadRetry();
        void onSearchWeb();
        void onNoPartsFound();
    }

    public class FooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView text;
        private ProgressBar prgBar;
        private ImageView ivArrow;
        private LinearLayout btnCall;
        private TextView phoneText;

        public FooterHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tvLoadMore);
            prgBar = itemView.findViewById(R.id.pbLoadMore);
            ivArrow = itemView.findViewById(R.id.ivArrow);
            btnCall = itemView.findViewById(R.id.btnCall);
            phoneText = itemView.findViewById(R.id.loadItemPhoneNumber);

            // The support number is set once, when the holder is created, not on each bind.
            phoneText.setText(AppHelpers.getSupportPhoneNumber());

            itemView.setOnClickListener(this);
        }

        /**
         * GONE removes the footer from the layout, not only from view, so a hidden footer takes no
         * space.
         */
        private void makeVisible(boolean b) {
            itemView.setVisibility(b ? View.VISIBLE : View.GONE);
        }

        private void showFailure() {
            prgBar.setVisibility(View.GONE);
            ivArrow.setVisibility(View.VISIBLE);
            btnCall.setVisibility(View.GONE);
            text.setText(activity.getString(R.string.list_tap_to_load));
        }

        private void showLoading() {
            prgBar.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.GONE);
            btnCall.setVisibility(View.GONE);
            text.setText(activity.getString(R.string.list_loading_parts));
        }

        private void showLoadingMore() {
            prgBar.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.GONE);
            btnCall.setVisibility(View.GONE);
            text.setText(activity.getString(R.string.list_loading_more_parts));
        }

        /**
         * Empties the text; onClick relies on the empty text to know that this state is showing.
         */
        private void showNoParts() {
            prgBar.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
            text.setText(null);
            btnCall.setVisibility(View.VISIBLE);
        }

        private void showSearchWeb() {
            prgBar.setVisibility(View.GONE);
            ivArrow.setVisibility(View.VISIBLE);
            btnCall.setVisibility(View.GONE);
            text.setText(activity.getString(R.string.list_tap_to_search_web));
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The action comes from matching the shown text against the resource strings. In
                // the loading states the text matches none of the checks, so taps do nothing; INIT
                // and DONE hide the footer, so they get no taps.
                if (text.getText().toString().equals(activity.getString(R.string.list_tap_to_load))) {
                    listener.onReloadRetry();
                }
                else if (text.getText().toString().equals(activity.getString(R.string.list_tap_to_search_web))) {
                    listener.onSearchWeb();
                }
                else if (TextUtils.isEmpty(text.getText())) {
                    listener.onNoPartsFound();
                }
            }
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView tvTotalItems;

        public HeaderHolder(View itemView) {
            super(itemView);
            tvTotalItems = itemView.findViewById(R.id.tvTotalItems);
        }

        public void setNumberOfItems(int numOfItems, String description) {
            // Example: 12 results with description "brake" give "12", a space, the plural item
            // string, then a space and "brake" in quotes. With 1 result the singular string is
            // used. With 0 results only the quoted description is shown, or empty text if there is
            // none.
            StringBuilder sb = new StringBuilder();

            if (numOfItems > 0) {
                sb.append(Integer.toString(numOfItems));
                sb.append(" ");
                sb.append(numOfItems == 1 ? activity.getString(R.string.list_num_item) : activity.getString(R.string.list_num_items));

                tvTotalItems.setText(sb.toString());
            }

            if (!TextUtils.isEmpty(description)) {
                sb.append(" \"");
                sb.append(description);
                sb.append("\"");
            }

            tvTotalItems.setText(sb.toString());
        }
    }

    public class PartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView Title;
        private TextView Manufacturer;
        private TextView BelmeTecNumber;
        private TextView InventoryCount;
        private TextView ListPrice;
        private TextView MyPrice;
        private ImageView Thumbnail;
        private ImageView AlwaysAvailable;
        private RelativeLayout PartsInTownAvailable;
        private TextView PartsInTownNeedItTodayTextView;

        LinearLayout MarketplaceSellerInfoLayout;
        TextView MarketplaceSellerName;
        TextView MarketplaceSoldByText;

        public PartViewHolder(View itemView) {
            super(itemView);
            Title = itemView.findViewById(R.id.txtPartTitle);
            Manufacturer = itemView.findViewById(R.id.txtManufacturerNameValue);
            BelmeTecNumber = itemView.findViewById(R.id.txtBelmetecNumberValue);
            InventoryCount = itemView.findViewById(R.id.txtInStockValue);
            ListPrice = itemView.findViewById(R.id.txtListPriceValue);
            MyPrice = itemView.findViewById(R.id.txtMyPriceValue);
            Thumbnail = itemView.findViewById(R.id.imgThumbnail);
            AlwaysAvailable = itemView.findViewById(R.id.imgAlwaysAvailableThumbnail);
            PartsInTownAvailable = itemView.findViewById(R.id.pitAvailableLayout);
            PartsInTownNeedItTodayTextView = PartsInTownAvailable.findViewById(R.id.pitAvailableNeedItTodayTextView);
            MarketplaceSellerInfoLayout = itemView.findViewById(R.id.marketplaceSellerInfoLayout);
            MarketplaceSellerName = itemView.findViewById(R.id.txtMarketPlaceSellerName);
            MarketplaceSoldByText = itemView.findViewById(R.id.txtMarketplaceSoldBy);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION happens while a row is being removed or the layout is changing.
            // getPositionInSection turns the adapter-wide position into this section's list index.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                int pos = adapter.getPositionInSection(getAdapterPosition());

                listener.onItemSelected(v, products.getProducts().get(pos));
            }
        }
    }

    /**
     * Values the host passes to setFooterView. onBindFooterViewHolder maps each one to footer
     * visibility and content.
     */
    public enum FooterView {
        INIT, LOADING, LOADING_MORE, DOWNLOAD_FAILURE, DONE, NO_PARTS_FOUND, CLICK_TO_SEARCH_WEB
    }
}
