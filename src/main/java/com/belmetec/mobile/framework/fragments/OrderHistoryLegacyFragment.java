/*
 * Shows the user's archived orders in a paged list with filter, sort and keyword search, and opens
 * an order's details on tap. onCreate builds the filter adapter and, from a saved Bundle, restores
 * the filter selections plus the cached orders and pagination via Gson; onCreateView wires up the
 * views; onStart rebuilds the list and fetches data when it is nearly empty. requestOrders and
 * requestNewPage both send their responses to ordersRestListener, which replaces or appends to
 * rootOrders and then calls setupAdapter. setupAdapter rebuilds the list adapter from rootOrders
 * and paginationData each time and reapplies the current search text.
 */
package com.belmetec.mobile.framework.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.adapter.OrderFilterAdapter;
import com.belmetec.mobile.framework.adapter.OrderHistoryAdaptor;
import com.belmetec.mobile.framework.alerts.Info;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.client.UserApi;
import com.belmetec.mobile.restful.model.OrderHistory;
import com.belmetec.mobile.restful.model.OrderHistoryElement;
import com.belmetec.mobile.restful.model.Pagination;
import com.belmetec.mobile.restful.model.PartialOrder;
import com.belmetec.mobile.restful.model.RootPartialOrders;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

/**
 * The filter adapter calls back onFilterChanged here whenever the user changes a selection.
 */
public class OrderHistoryLegacyFragment extends Fragment implements OrderFilterAdapter.OnFilterChanged {

    private static Logger log = LoggerFactory.getLogger(OrderHistoryLegacyFragment.class);
    /**
     * Holds the orders from every page loaded so far for the current filter. A first page replaces
     * it and later pages append to it. It is written to the saved state as JSON, and the adapter
     * is always rebuilt from it.
     */
    private RootPartialOrders rootOrders = new RootPartialOrders();
    private static final String BUNDLE_SORT_BY = "sort by";
    private static final String BUNDLE_DATE_RANGE = "date range";
    private static final String BUNDLE_ORDER_STATUS = "order status";
    private static final String BUNDLE_SECONDARY_SORT_BY = "secondarySort";
    private static final String BUNDLE_ORDER_LIST = "order list";
    private static final String BUNDLE_PAGINATION = "pagination";
    /**
     * Pagination from the last successful response, or from a restore; null until then.
     * requestNewPage reads currentPage from it, and setupAdapter uses it to decide whether to show
     * the load-more row.
     */
    private Pagination paginationData;

    private OrderHistoryAdaptor orderAdapter;
    private OrderFilterAdapter filterAdaptor;

    private TextView noOrdersView;
    private ImageButton btnOrderKeyword;
    private EditText search;
    private final static int DEFAULT_ADAPTER_SIZE = 5;
    private LinearLayout orderListLayot;
    private ListView orderListView;
    private ExpandableListView filterAdaptorView;

    /**
     * Listener class for requesting archive order data across multiple REST calls, including paging
     *
     */
    private RestListener<OrderHistory> ordersRestListener = new RestListener<OrderHistory>(){

        @Override
        public void onSuccess(Object task, OrderHistory dataModel, Response<OrderHistory> result) {

            // If the activity is gone, no dialog or view update is attempted.
            if (!Info.isActivityAlive(getActivity())) return;
            ProgressMngr progressMngr = ProgressMngr.getInstance(getActivity());
            if (progressMngr != null)
                progressMngr.busy.dismiss();

            // A response without a body or pagination counts as a network error, and rootOrders
            // and paginationData are left as they were.
            if (dataModel == null || dataModel.getPagination() == null) {
                String message = getActivity().getString(R.string.alert_msg_generic_network_error);
                Info.generalErrorWithMessage(getActivity(), "Order", message);
                FirebaseService.sendNetworkErrorViaFirebase(UserApi.TAG, 0, "Order History Data Error");
                return;
            }
            paginationData = dataModel.getPagination();
            // Example: a first page of 10 orders sets rootOrders to those 10; the next page's 10
            // are appended, giving 20 rows, plus a load-more row if more pages remain.
            if (paginationData.isFirstPage())
                rootOrders = dataModel.results;
            else
                rootOrders.addAll(dataModel.results);

            // rootOrders can be null here if a first page carries null results, and that case
            // shows the no-orders text.
            if (rootOrders != null && rootOrders.size() != 0) {
                noOrdersView.setVisibility(View.GONE);
                orderListLayot.setVisibility(View.VISIBLE);
            } else {
                noOrdersView.setVisibility(View.VISIBLE);
                orderListLayot.setVisibility(View.GONE);
            }
            setupAdapter();
        }

        @Override
        public void onFailure(Object task, int errorCode, String errorMsg, Response<OrderHistory> result) {

            ProgressMngr progressMngr = ProgressMngr.getInstance(getActivity());
            FragmentActivity activity = getActivity();
            if (progressMngr != null)
                progressMngr.busy.dismiss();

            // A 401 shows the logout alert, but only when the activity still exists; any other
            // code, or a missing activity, falls through to the generic error with the server
            // message.
            if (errorCode == 401 && activity != null)
                Info.showUnauthorizedLogoutAlert(activity);
            else
                Info.generalErrorWithMessage(getActivity(), "Order", errorMsg);
            // Each failure is reported to analytics with its code and message, whichever alert was
            // shown.
            FirebaseService.sendNetworkErrorViaFirebase(UserApi.TAG, errorCode, errorMsg);
        }
    };

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Reverses onSaveInstanceState: the four filter strings go back into a new filter adapter,
        // and the JSON strings are parsed back into the order list and pagination.
        if(savedInstanceState!=null){
            String sortBy = savedInstanceState.getString(BUNDLE_SORT_BY);
            String dateRange = savedInstanceState.getString(BUNDLE_DATE_RANGE);
            String orderStatus = savedInstanceState.getString(BUNDLE_ORDER_STATUS);
            String secondarySort = savedInstanceState.getString(BUNDLE_SECONDARY_SORT_BY);
            String orderList = savedInstanceState.getString(BUNDLE_ORDER_LIST);
            rootOrders = new Gson().fromJson(orderList, RootPartialOrders.class);
            paginationData = new Gson().fromJson(savedInstanceState.getString(BUNDLE_PAGINATION), Pagination.class);
            filterAdaptor = new OrderFilterAdapter(getActivity());
            filterAdaptor.restoreValues(sortBy,dateRange,orderStatus,secondarySort);
        }
        else{
            filterAdaptor = new OrderFilterAdapter(getActivity());
        }
        // Registered in both branches, so every filter adapter this fragment creates reports
        // changes to onFilterChanged.
        filterAdaptor.setOnFilterChanged(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_orderhistoryarchive, null);

        btnOrderKeyword = (ImageButton)v.findViewById(R.id.btnOrderKeyword);
        search = (EditText)v.findViewById(R.id.etSearch);
        noOrdersView = (TextView) v.findViewById(R.id.txtNoOrders);
        orderListLayot = (LinearLayout) v.findViewById(R.id.orderListLayout);
        orderListView = (ListView) v.findViewById(R.id.lvOrderHistory);
        filterAdaptorView=(ExpandableListView)v.findViewById(R.id.lvFilterResults);
        // The expandable filter list uses the adapter built in onCreate, so restored selections
        // appear at once.
        filterAdaptorView.setAdapter(filterAdaptor);

        /*The search textbox listener restores the unfiltered list
        * when the text box is emptied.
        * */
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty box triggers a rebuild. Typing text does not filter; filtering
                // waits for the search button.
                if (TextUtils.isEmpty(search.getText().toString())) {
                    //rebuild the unfiltered list
                    setupAdapter();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //The ImageButton next to the text box, listens for a click and hides the Android keyboard and tries filtering manually
        btnOrderKeyword.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){


                //To hide the android keyboard
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the search box's window token before filtering.
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);

                //Need to filter manually
                //First make a complete string of the CharSequence
                filter(search.getText().toString());
            }
        });

        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The load-more row fetches the next page. Every other row carries an order, which
                // opens its details.
                if (orderAdapter.getItem(position).myType == OrderHistoryElement.ORDERENTRYTYPE.MORE_BUTTON)
                    requestNewPage();
                else {
                    PartialOrder order = orderAdapter.getItem(position).myOrder;
                    orderClicked(order);
                }
            }
        });
        return v;
    }

    /**
     * Request orders based on filtering criteria
     */
    private void requestOrders() {

        // Starts a fresh query with page 0 and the current filter selections. The search box is
        // cleared so the new results are not hidden behind an old keyword. The listener replaces
        // rootOrders when the returned pagination reports a first page.
        DataStore dataStore = DataStore.getInstance(getContext());
        search.getText().clear();
        UserApi api = new UserApi();
        ProgressMngr progressMngr = ProgressMngr.getInstance(getActivity());
        if (progressMngr != null)
            progressMngr.busy.show();

        //store all of our filtering features that have been selected
        filterAdaptor.setCurrentStatus();

        //get archived orders corresponding to the user's chosen filter configuration
        api.getArchiveOrders(
                dataStore.getUserInfo().getId(),
                filterAdaptor.getSelectedDateValue(),
                filterAdaptor.getSelectedFilterValue(),
                filterAdaptor.getSelectedSortValue(),
                filterAdaptor.getSelectedSecondarySortValue(),
                0,
                true,
                ordersRestListener);
    }

    /**
     * Request the next page of archived orders
     */
    private void requestNewPage(){

        UserApi api = new UserApi();
        ProgressMngr progressMngr = ProgressMngr.getInstance(getActivity());
        if (progressMngr != null)
            progressMngr.busy.show();

        DataStore dataStore = DataStore.getInstance(getContext());
        // Needs paginationData to be non-null. This holds here because the load-more row that
        // calls this method appears only when paginationData reports more pages. For example, a
        // currentPage of 2 requests page 3 with the same filter values.
        int nextPage = paginationData.currentPage +1;
        api.getArchiveOrders(
                dataStore.getUserInfo().getId(),
                filterAdaptor.getSelectedDateValue(),
                filterAdaptor.getSelectedFilterValue(),
                filterAdaptor.getSelectedSortValue(),
                filterAdaptor.getSelectedSecondarySortValue(),
                nextPage,
                true,
                ordersRestListener);
    }

    /**
     * Rebuilds the list from cached orders first, which covers returning from the details screen
     * or a restore.
     */
    public void onStart(){
        super.onStart();
        log.debug("onStart()");
        setupAdapter();
        // A count of zero or one row sends a fresh request. That covers an empty list, a lone
        // load-more row, or a single order.
        if (orderListView.getCount() <= 1)
            requestOrders();
        // Logs an analytics event on every start, including when the user comes back from order
        // details.
        FirebaseService.trackEvent(FirebaseService.EventKeys.ORDER_HISTORY);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These four keys and the two JSON strings below are exactly what onCreate reads back.
        outState.putString(BUNDLE_SORT_BY,filterAdaptor.getSelectedSortValue());
        outState.putString(BUNDLE_DATE_RANGE,filterAdaptor.getSelectedDateValue());
        outState.putString(BUNDLE_ORDER_STATUS, filterAdaptor.getSelectedFilterValue());
        outState.putString(BUNDLE_SECONDARY_SORT_BY, filterAdaptor.getSelectedSecondarySortValue());

        String orders = new Gson().toJson(rootOrders);
        outState.putString(BUNDLE_ORDER_LIST,orders);
        outState.putString(BUNDLE_PAGINATION, new Gson().toJson(paginationData));
    }

    /**
     * Show details about a given order
     * @param order Order to show
     */
    private void orderClicked(final PartialOrder order) {

        // Replaces the content frame with the details screen, passing the order ID and an archived
        // flag. It is added to the back stack so Back returns to this list.
        OrderDetailsFragment orderDetailsFragment = new OrderDetailsFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
                R.anim.slide_out_right);

        Bundle b = new Bundle();
        b.putString("OrderID", order.getId());
        b.putBoolean("isArchived", true);
        orderDetailsFragment.setArguments(b);
        transaction.replace(R.id.content_frame, orderDetailsFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Utility method to filter down results based on a given searchterm
     * @param searchTerm
     */
    private void filter(final String searchTerm){

        // Does nothing before setupAdapter has created an adapter. The adapter's Filter runs
        // asynchronously, and the completion count is ignored.
        if(orderAdapter != null){
            orderAdapter.getFilter().filter(searchTerm, new Filter.FilterListener() {

                @Override
                public void onFilterComplete(int count) {
                }
            });
        }
    }

    /**
     * Creates a new adapter on every call, so any filtering applied to the old one is lost;
     * reapplying the search text at the end restores it. The load-more row is added only when the
     * pagination says more pages exist.
     */
    private void setupAdapter() {
        //get an adapter with all of the order elements.
        orderAdapter = new OrderHistoryAdaptor(getActivity(), R.layout.row_orderhistory_table, R.id.tlOrderDetails,
                OrderHistoryAdaptor.generateOrderHistoryElements(rootOrders));
        //if there is more available add the option to load more
        if (paginationData != null && paginationData.hasMorePages())
            orderAdapter.insertLoadMoreField();
        else
            orderAdapter.removeLoadMoreField();

        //set the view in the UI
        orderListView.setAdapter(orderAdapter);

        // Reapplies the current keyword so a rebuilt list stays filtered by it.
        filter(search.getText().toString());

    }

    /**
     * A changed filter state costs a network request. When the state is unchanged, the list is
     * only rebuilt from the cached orders.
     */
    @Override
    public void onFilterChanged() {
        //limit the number of network requests being made
        if(filterAdaptor.isStateChanged())
            requestOrders();
        else
            setupAdapter();
    }
}
