/*
 * Shows one order in a list whose header and footer hold the order's data and whose rows are its
 * part lines. onCreateView reads the arguments: an order ID starts a REST fetch (archived or
 * current), while a JSON order is parsed on the spot. For parsed orders the views are filled at
 * once. For fetched orders orderRestListener stores the result and calls continueCreate on the
 * header, footer and list kept in fields. Tapping a part row that has a product hint opens a part
 * details screen for that SKU.
 */
package com.belmetec.mobile.framework.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.adapter.OrderPartListAdapter;
import com.belmetec.mobile.framework.alerts.Info;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.framework.helpers.OrderHelpers;
import com.belmetec.mobile.framework.helpers.StringHelpers;
import com.belmetec.mobile.framework.helpers.WindowHelpers;
import com.belmetec.mobile.framework.widget.OrderTextView;
import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.client.UserApi;
import com.belmetec.mobile.restful.model.Order;
import com.belmetec.mobile.restful.model.OrderHistoryLine;
import com.belmetec.mobile.restful.model.PostalAddress;
import com.belmetec.mobile.restful.model.ProductFetch;
import com.belmetec.mobile.restful.model.ProductHint;
import com.belmetec.mobile.restful.model.TrackingInfo;

import retrofit2.Response;

public class OrderDetailsFragment extends Fragment {

    /**
     * Argument keys. FRAGMENT_ARG holds an Order as JSON; if FRAGMENT_ARG_ORDER_ID is also present
     * it wins and the JSON is ignored.
     */
    static final String FRAGMENT_ARG = "OrderDetail";
    static final String FRAGMENT_ARG_ORDER_ID = "OrderID";
    /**
     * Boolean that selects the archived-order endpoint; it is read only when an order ID is given.
     */
    static final String FRAGMENT_ARG_IS_ARCHIVED = "isArchived";
    /**
     * Stays null until parsed from arguments or returned by the fetch; continueCreate does nothing
     * while it is null.
     */
    private Order order;
    private String orderID;


    /**
     * Kept from onCreateView so the REST listener can fill these views after the response arrives.
     */
    private View header, footer;
    private ListView listView;

    public OrderDetailsFragment() {
    }

    private void populateOrderDetailsHeader(final TextView tv, final Order o) {
        // An empty confirmation number falls back to the order ID, so the header always shows the
        // label followed by some identifier.
        if (!o.getConfirmationNumber().isEmpty())
            tv.setText(getString(R.string.orderhistory_order_number_label) + o.getConfirmationNumber());
        else
            tv.setText(getString(R.string.orderhistory_order_number_label) + o.getId());
    }

    private void populateOrderDetails(final TableLayout v, final Order o) {
        ((TextView) v.findViewById(R.id.tvOrderPo)).setText(o.getPo());
        ((TextView) v.findViewById(R.id.tvOrderDate)).setText(StringHelpers.GetOrderHistoryDateHeader(o.getDate(), getContext()));
        ((TextView) v.findViewById(R.id.tvOrderStatus)).setText(OrderHelpers.getOrderStatus(getActivity(), o.getStatus()));
        TableRow shipmentRow = (TableRow) v.findViewById(R.id.trOrderDetailsShipments);
        // The shipments row shows the number of tracking entries, e.g. three entries display "3",
        // and is hidden when there are none.
        if (o.getTrackingInfo() != null && !o.getTrackingInfo().isEmpty()) {
            shipmentRow.setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.tvOrderShipments)).setText(Integer.toString(o.getTrackingInfo().size()));
        } else {
            shipmentRow.setVisibility(View.GONE);
        }
        ((TextView) v.findViewById(R.id.tvOrderShipmentMethod)).setText(o.getShippingMethod());
        ((TextView) v.findViewById(R.id.tvOrderPaymentMethod)).setText(o.getPaymentMethod());
        // This only turns the returnable row on. When the order is not returnable the row keeps
        // whatever visibility the layout gives it.
        if (o.isReturnable()) {
            TableRow row = (TableRow) v.findViewById(R.id.trOrderDetailsReturnableInfo);
            row.setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.tvOrderReturnDate)).setText(o.getLastReturnableDate());
        }
    }

    // Display return btn  and add click event for return button
    private void populateReturnButton(final ConstraintLayout v, final OrderTextView tvReturn, final Order o) {
        // Uses getUserReturnable, a separate flag from isReturnable used for the return-date row.
        // The container and the text both get the same click handler, so a tap anywhere on the
        // block starts the return.
        if (o.getUserReturnable()) {
            v.setVisibility(View.VISIBLE);
            tvReturn.setVisibility(View.VISIBLE);

            OrderTextView.Builder builderLocal = tvReturn.getBuilder().addHeader(getString(R.string.orderhistory_return_label));
            builderLocal.addLine();
            tvReturn.setText(builderLocal);

            // setup click items
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnButtonClicked(o);
                }
            });
            tvReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnButtonClicked(o);
                }
            });

        } else {
            v.setVisibility(View.GONE);
        }
    }

    // Return Button click event to start web based return process.
    private void returnButtonClicked(Order o) {
        if (o == null) return;

        // Builds the web return URL from the configured base with a fixed en_US locale and the
        // sanitized order ID, e.g. base?locale=en_US&order=ID&bzip=ZIP&init=true.
        RestServicesManager restMgr = RestServicesManager.getInstance();
        String url = restMgr.getOrderReturnUrl(getContext());
        url += "?locale=en_US";
        url += "&order=" + o.getSanitizedId();

        PostalAddress addr = o.getBillingAddress();
        // Without a billing address no zip can be sent, and the click opens nothing.
        if (addr != null) {
            url += "&bzip=" + addr.getZip();
            url += "&init=true";
            AppHelpers.launchWeb(getActivity(), url);
        }
    }

    private void populateTrackingInfo(final OrderTextView tv, final Order o) {
        if (o.getTrackingInfo() == null || o.getTrackingInfo().isEmpty()) {
            tv.setVisibility(View.GONE);
            return;
        }

        tv.setVisibility(View.VISIBLE);
        OrderTextView.Builder builder = tv.getBuilder().addHeader(getString(R.string.orderhistory_tracking_numbers_label));
        builder.addLine();

        // Puts each tracking number on its own line. A number becomes a link when it has a URL and
        // is plain text otherwise.
        for (TrackingInfo i : o.getTrackingInfo()) {
            String url = i.getUrl();
            if (!TextUtils.isEmpty(url))
                builder.addLink(i.getNumber(), url);
            else
                builder.addText(i.getNumber());
            builder.addLine();
        }

        tv.setText(builder);
    }

    private void populateOrderSummary(final TableLayout v, final Order o) {
        TextView tv;

        tv = (TextView) v.findViewById(R.id.tvOrderDetailsSummarySubtotal);
        // The subtotal is derived rather than read, e.g. total 120.00, tax 8.00 and shipping 12.00
        // give 100.00. Every amount is formatted with the order's currency.
        tv.setText(WindowHelpers.formatCurrency(o.getTotal() - o.getTax() - o.getShippingCost(), o.getCurrency()));

        tv = (TextView) v.findViewById(R.id.tvOrderDetailsSummarySH);
        tv.setText(WindowHelpers.formatCurrency(o.getShippingCost(), o.getCurrency()));

        tv = (TextView) v.findViewById(R.id.tvOrderDetailsSummaryTax);
        tv.setText(WindowHelpers.formatCurrency(o.getTax(), o.getCurrency()));

        tv = (TextView) v.findViewById(R.id.tvOrderDetailsSummaryTotal);
        tv.setText(WindowHelpers.formatCurrency(o.getTotal(), o.getCurrency()));
    }

    private void populateShippingMethod(OrderTextView tv, Order o) {
        // Hidden when the shipping method is null or empty.
        if (TextUtils.isEmpty(o.getShippingMethod())) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);

            OrderTextView.Builder builder = tv.getBuilder().addHeader(getString(R.string.orderhistory_shipping_method_label));
            tv.setText(builder.addText(o.getShippingMethod()));
        }
    }

    /**
     * Does nothing for a null address. Each part is added only when non-empty, and the city line
     * is built as "City, ST ZIP" when any of the three is present.
     */
    private void populateAddress(final OrderTextView tv, final String label, final PostalAddress addr) {
        if (addr != null) {
            // populate form
            OrderTextView.Builder builder = tv.getBuilder().addHeader(label);

            if (!TextUtils.isEmpty(addr.getName()))
                builder.addText(addr.getName());
            if (!TextUtils.isEmpty(addr.getStreet()))
                builder.addText(addr.getStreet());
            if (!(TextUtils.isEmpty(addr.getCity()) && TextUtils.isEmpty(addr.getState()) && TextUtils.isEmpty(addr.getZip())))
                builder.addText(addr.getCity() + ", " + addr.getState() + " " + addr.getZip());
            if (!TextUtils.isEmpty(addr.getCountry()))
                builder.addText(addr.getCountry());

            tv.setText(builder);
        }
    }

    private void populateShippingAddress(OrderTextView tv, Order o) {
        if (o.getShippingAddress() != null) {
            tv.setVisibility(View.VISIBLE);
            populateAddress(tv, getString(R.string.orderhistory_shipping_address_label), o.getShippingAddress());
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    private void populateBillingAddress(OrderTextView tv, Order o) {
        if (o.getBillingAddress() != null) {
            tv.setVisibility(View.VISIBLE);
            populateAddress(tv, getString(R.string.orderhistory_billing_address_label), o.getBillingAddress());
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    private void populatePaymentMethod(OrderTextView tv, Order o) {
        if (TextUtils.isEmpty(o.getPaymentMethod())) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);

            OrderTextView.Builder builder = tv.getBuilder().addHeader(getString(R.string.orderhistory_payment_method_label));
            tv.setText(builder.addText(o.getPaymentMethod()));
        }
    }

    /**
     * The adapter gets the order's currency, lines, pit orders and shipping method. Its items are
     * the OrderHistoryLine objects that listViewItemClick reads back.
     */
    private void populatePartsList(ListView lv, Order o) {

        OrderPartListAdapter adapter = new OrderPartListAdapter(getActivity(),
                o.getCurrency(),
                o.getLines(),
                o.getPitOrders(),
                o.getShippingMethod());
        lv.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Cleared first so a recreated view never shows an earlier order before the arguments are
        // read again.
        this.order = null;


        // continueCreate reads header, footer and listView, which are assigned only further down
        // this method, so the fetch's listener must run after onCreateView has finished.
        if (getArguments() != null && getArguments().containsKey(FRAGMENT_ARG_ORDER_ID)) {
            orderID = getArguments().getString(FRAGMENT_ARG_ORDER_ID);
            if (getArguments().containsKey(FRAGMENT_ARG_IS_ARCHIVED) && getArguments().getBoolean(FRAGMENT_ARG_IS_ARCHIVED)) {
                fetchLegacyOrderDetails();
            } else {
                fetchOrderDetails();
            }


        } else if (getArguments() != null && getArguments().containsKey(FRAGMENT_ARG)) {

            String orderJson = getArguments().getString(FRAGMENT_ARG);
            // Only this path fills the views during onCreateView; see the check on this.order
            // below.
            this.order = new Gson().fromJson(orderJson, Order.class);
        }

        View v = inflater.inflate(R.layout.fragment_orderdetails, null);
        View headerView = inflater.inflate(R.layout.header_orderdetails, null);
        View footerView = inflater.inflate(R.layout.footer_orderdetails, null);

        ListView lv = (ListView) v.findViewById(R.id.lvOrderDetailsParts);
        // Header and footer are attached before populatePartsList sets the adapter. They take list
        // positions around the part rows.
        lv.addHeaderView(headerView);
        lv.addFooterView(footerView);

        header = headerView;
        footer = footerView;
        listView = lv;

        // Header and footer positions were added without data, so getItemAtPosition returns null
        // for them, and listViewItemClick skips null items.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listViewItemClick((ListView) parent, position);
            }
        });


        if (this.order != null) {
            continueCreate(headerView, footerView, lv);
        }

        return v;
    }

    /**
     * Fills the header views, then the part list, then the footer. It is called once from
     * onCreateView for JSON orders, or from the listener for fetched orders.
     */
    private void continueCreate(View headerView, View footerView, ListView lv) {
        if (this.order != null) {
            populateOrderDetailsHeader((TextView) headerView.findViewById(R.id.tvOrderDetailsHeader), order);
            populateOrderDetails((TableLayout) headerView.findViewById(R.id.tlOrderDetails), order);
            // return block / button
            populateReturnButton((ConstraintLayout) headerView.findViewById(R.id.layoutOrderReturns),
                    (OrderTextView) headerView.findViewById(R.id.tvOrderReturns), order);
            populateTrackingInfo((OrderTextView) headerView.findViewById(R.id.tvOrderTrackingDetails), order);

            populatePartsList(lv, order);
            populateOrderSummary((TableLayout) footerView.findViewById(R.id.tlOrderSummary), order);
            populateShippingMethod((OrderTextView) footerView.findViewById(R.id.tvOrderDetailsShippingMethod), order);
            populateShippingAddress((OrderTextView) footerView.findViewById(R.id.tvOrderDetailsShippingAddress), order);
            populateBillingAddress((OrderTextView) footerView.findViewById(R.id.tvOrderDetailsBillingAddress), order);
            populatePaymentMethod((OrderTextView) footerView.findViewById(R.id.tvOrderDetailsPaymentMethod), order);
        }
    }

    /**
     * Shared by the current and archived fetches, so both paths end in continueCreate.
     */
    private RestListener<Order> orderRestListener = new RestListener<Order>() {

        @Override
        public void onSuccess(Object Task, Order dataModel, Response<Order> response) {

            // The response is dropped when the activity is gone, which avoids touching views of a
            // dead screen. Otherwise the spinner the fetch showed is dismissed.
            if (Info.isActivityAlive(getActivity())) {
                ProgressMngr pm = ProgressMngr.getInstance(getActivity());
                if (pm != null)
                    pm.busy.dismiss();

                order = dataModel;
                continueCreate(header, footer, listView);
            }
        }

        @Override
        public void onFailure(Object Task, int errorCode, String errorMessage, Response<Order> response) {
            // On failure order stays null, so the list stays empty. The user sees an error titled
            // "Order", and the error code and message are reported to Firebase under the UserApi
            // tag.
            ProgressMngr pm = ProgressMngr.getInstance(getActivity());
            if (pm != null)
                pm.busy.dismiss();

            Info.generalErrorWithMessage(getActivity(), "Order", errorMessage);
            //Analytics
            FirebaseService.sendNetworkErrorViaFirebase(UserApi.TAG, errorCode, errorMessage);
        }
    };

    /**
     * Needs user info in DataStore for the manager ID. The spinner shown here is dismissed by
     * orderRestListener in either outcome.
     */
    private void fetchOrderDetails() {
        DataStore ds = DataStore.getInstance(getContext());
        String managerId = ds.getUserInfo().getId();

        UserApi api = new UserApi();
        ProgressMngr pm = ProgressMngr.getInstance(getActivity());
        if (pm != null) {
            pm.busy.show();
        }
        api.getOrderDetails(managerId, orderID, orderRestListener);
    }

    // Loads the details of an archived order.
    private void fetchLegacyOrderDetails() {
        DataStore ds = DataStore.getInstance(getContext());
        String managerId = ds.getUserInfo().getId();

        UserApi api = new UserApi();
        ProgressMngr pm = ProgressMngr.getInstance(getActivity());
        if (pm != null)
            pm.busy.show();

        api.getArchivedOrderDetails(managerId, orderID, true, orderRestListener);
    }


    /**
     * position counts the header, so it is passed straight to getItemAtPosition and not offset.
     */
    private void listViewItemClick(ListView lv, int position) {
        OrderHistoryLine item = (OrderHistoryLine) lv.getItemAtPosition(position);
        // Section-header rows from the adapter and the null header/footer items are skipped, as
        // are lines without a product hint.
        if (item != null && item.isHeader() == false) {
            ProductHint hint = item.getProductHint();
            if (hint == null) return;

            ProgressMngr pm = ProgressMngr.getInstance(getActivity());
            if (pm != null)
                pm.busy.show();

            PartDetailsFragment pd = new PartDetailsFragment();

            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

            Bundle bundle = new Bundle();
            // Only the SKU is set on the fetch; the part details screen loads the product by SKU
            // from this JSON.
            ProductFetch fetch = new ProductFetch(hint.getSku(), null, null);
            bundle.putString(PartDetailsFragment.FETCH_BY_SKU, new Gson().toJson(fetch));
            // The navigation path and add-to-cart path tell analytics that the part was reached
            // from order details.
            bundle.putString("NavigationPath", FirebaseService.EventKeys.CART.toString());
            bundle.putString("fba_add_to_cart_path", FirebaseService.addToCartPaths.ATC_BY_ORDER_DETAILS.toString());

            pd.setArguments(bundle);
            // Replaces the content frame and adds the transaction to the back stack, so Back
            // returns to this order. The four animations are enter, exit, pop-enter and pop-exit.
            ft.replace(R.id.content_frame, pd, getString(R.string.part_details_fragment_tag));
            ft.addToBackStack(null);
            ft.commit();
        }
    }
}
