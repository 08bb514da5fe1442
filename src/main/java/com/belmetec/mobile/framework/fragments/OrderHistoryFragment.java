/*
 * Shows the signed-in user's orders as a paged, filterable list, plus an optional banner above it.
 * onCreate restores the filter choices and the cached order list from the saved Bundle, and
 * onStart rebuilds the list and asks for page 0 when the list has at most one row.
 * ordersRestListener either replaces the stored orders or appends to them, depending on whether
 * the response is the first page. setupAdapter then rebuilds the list, adds a load-more row while
 * more pages remain, and reapplies the search keyword. OrderFilterAdapter calls back into
 * onFilterChanged, which either starts a new request or only rebuilds the list; onResume fetches
 * the banner and onStop cancels it.
 */
package com.belmetec.mobile.framework.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.RelativeLayout;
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
import com.belmetec.mobile.restful.client.OrderHistoryBannerRequest;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.client.UserApi;
import com.belmetec.mobile.restful.model.OrderHistory;
import com.belmetec.mobile.restful.model.OrderHistoryElement;
import com.belmetec.mobile.restful.model.Pagination;
import com.belmetec.mobile.restful.model.PartialOrder;
import com.belmetec.mobile.restful.model.RootPartialOrders;
import com.belmetec.mobile.webservices.models.OrderHistoryBanner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

public class OrderHistoryFragment extends Fragment implements OrderFilterAdapter.OnFilterChanged {
    private static Logger log = LoggerFactory.getLogger(OrderHistoryFragment.class);

    /**
     * Bundle keys: onSaveInstanceState writes each of these and onCreate reads it back, so the two
     * must use the same constant.
     */
    private static final String BUNDLE_SORT_BY = "sort by";
    private static final String BUNDLE_SECONDARY_SORT_BY = "secondarySort";
    private static final String BUNDLE_DATE_RANGE = "date range";
    private static final String BUNDLE_ORDER_STATUS = "order status";
    private static final String BUNDLE_ORDER_LIST = "order list";

    private EditText search;
    private ImageButton btnOrderKeyword;
    private LinearLayout orderListLayot;
    private TextView noOrdersView;
    private ListView orderListView;
    private OrderHistoryAdaptor orderAdapter;
    private OrderFilterAdapter filterAdaptor;
    private ExpandableListView filterAdaptorView;
    private RelativeLayout orderHistoryBannerLayout;
    private OrderHistoryBannerRequest orderHistoryBannerRequest;
    /**
     * Pagination from the last successful response, null until one arrives; requestNewPage reads
     * currentPage from it, while setupAdapter treats null as having no more pages.
     */
    private Pagination paginationData;
    /**
     * Orders from every page loaded so far. It starts empty so that setupAdapter can build a list
     * before any response arrives.
     */
    private RootPartialOrders rootOrders = new RootPartialOrders();

    private static final int DEFAULT_ADAPTER_SIZE = 5;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both branches create a new filter adapter; only a recreated fragment gets its four saved
        // selections restored.
        if (savedInstanceState != null) {
            String sort, dateRange, orderStatus, secondarySort;
            sort = savedInstanceState.getString(BUNDLE_SORT_BY);
            dateRange = savedInstanceState.getString(BUNDLE_DATE_RANGE);
            orderStatus = savedInstanceState.getString(BUNDLE_ORDER_STATUS);
            secondarySort = savedInstanceState.getString(BUNDLE_SECONDARY_SORT_BY);

            Gson gson = new Gson();
            // Replaces the empty default list with the orders serialized to JSON in
            // onSaveInstanceState, so a recreated fragment can show them without a network call.
            rootOrders = gson.fromJson(savedInstanceState.getString(BUNDLE_ORDER_LIST), RootPartialOrders.class);
            filterAdaptor = new OrderFilterAdapter(getActivity());
            filterAdaptor.restoreValues(sort, dateRange, orderStatus, secondarySort);
        } else
            filterAdaptor = new OrderFilterAdapter(getActivity());

        // Registered in both cases, so filter changes reach onFilterChanged.
        filterAdaptor.setOnFilterChanged(this);
    }

    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_orderhistory, null);
        orderHistoryBannerLayout = rootView.findViewById(R.id.rlOrderHistoryBanner);
        btnOrderKeyword = rootView.findViewById(R.id.btnOrderKeyword);
        search = rootView.findViewById(R.id.etSearch);
        noOrdersView = rootView.findViewById(R.id.txtNoOrders);
        orderListLayot = rootView.findViewById(R.id.orderListLayout);
        orderListView = rootView.findViewById(R.id.lvOrderHistory);
        filterAdaptorView = rootView.findViewById(R.id.lvFilterResults);
        // The filter adapter is created in onCreate, so the filter selections survive when the
        // view is rebuilt.
        filterAdaptorView.setAdapter(filterAdaptor);

        search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Only an empty search box does anything here: it rebuilds the adapter from rootOrders
            // and shows the unfiltered list again. Non-empty text waits for the keyword button.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(search.getText().toString())) {
                    setupAdapter();
                }
            }
        });

        btnOrderKeyword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hides the soft keyboard before applying the typed keyword as a list filter.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                filter(search.getText().toString());
            }
        });

        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                // The MORE_BUTTON row is the load-more row that setupAdapter inserts; tapping it
                // fetches the next page, and any other row opens that order's details.
                if (orderAdapter.getItem(i).myType == OrderHistoryElement.ORDERENTRYTYPE.MORE_BUTTON) {
                    requestNewPage();
                } else {
                    PartialOrder order = orderAdapter.getItem(i).myOrder;
                    orderClicked(order);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getOrderHistoryBanner();
    }

    private RestListener<OrderHistory> ordersRestListener = new RestListener<OrderHistory>() {

        @Override
        public void onSuccess(Object task, OrderHistory dataModel, Response<OrderHistory> result) {

            // If the activity is gone, the response is dropped without touching the spinner or any
            // views.
            if (!Info.isActivityAlive(getActivity())) return;
            // Stop the progress spinner:
            ProgressMngr progressMngr = ProgressMngr.getInstance(getActivity());
            if (progressMngr != null) progressMngr.busy.dismiss();

            // Use the model data:
            if (dataModel == null || dataModel.getPagination() == null) {
                // -- Error popup:
                String userMsg = getActivity().getString(R.string.alert_msg_generic_network_error);
                // A response with no body or no pagination is handled as a failure: the user sees
                // the generic network error, and Firebase gets error code 0.
                Info.generalErrorWithMessage(getActivity(), "Order", userMsg);
                FirebaseService.sendNetworkErrorViaFirebase(UserApi.TAG, 0, "Order History Data Error");
            } else {
                paginationData = dataModel.getPagination();

                // The first page replaces the stored orders and later pages are appended. For
                // example, page 0 with 10 orders followed by page 1 with 10 more leaves 20 in
                // rootOrders.
                if (paginationData.isFirstPage())
                    rootOrders = dataModel.results;
                else
                    rootOrders.addAll(dataModel.results);

                // A null or empty result hides the list and shows the no-orders message.
                if (rootOrders == null || rootOrders.size() == 0) {
                    noOrdersView.setVisibility(View.VISIBLE);
                    orderListLayot.setVisibility(View.GONE);
                } else {
                    noOrdersView.setVisibility(View.GONE);
                    orderListLayot.setVisibility(View.VISIBLE);
                }
                // Rebuilds the list so that the new orders and the load-more row follow the new
                // pagination.
                setupAdapter();
            }
        }

        @Override
        public void onFailure(Object task, int errorCode, String errorMsg, Response<OrderHistory> result) {

            // Stop the progress spinner:
            ProgressMngr progressMngr = ProgressMngr.getInstance(getActivity());
            FragmentActivity activity = getActivity();
            if (progressMngr != null) progressMngr.busy.dismiss();

            // A 401 shows the logout alert, but only while an activity exists; any other failure
            // shows the server's message. Firebase is told about every failure.
            if (errorCode == 401 && activity != null) {
                Info.showUnauthorizedLogoutAlert(activity);
            } else {
                Info.generalErrorWithMessage(getActivity(), "Order", errorMsg);
            }
            FirebaseService.sendNetworkErrorViaFirebase(UserApi.TAG, errorCode, errorMsg);
        }
    };

    private void requestOrders() {
        DataStore dataStore = DataStore.getInstance(getContext());
        // Clears the keyword so that a new query starts from the unfiltered results.
        search.getText().clear();
        UserApi api = new UserApi();
        ProgressMngr progressMngr = ProgressMngr.getInstance(getActivity());
        if (progressMngr != null) progressMngr.busy.show();

        filterAdaptor.setCurrentStatus();

        // Always asks for page 0 with the current date, status and two sort selections, so the
        // response replaces rootOrders.
        api.getPartialOrders(dataStore.getUserInfo().getId(),
                filterAdaptor.getSelectedDateValue(),
                filterAdaptor.getSelectedFilterValue(),
                filterAdaptor.getSelectedSortValue(),
                filterAdaptor.getSelectedSecondarySortValue(),
                0, ordersRestListener);
    }

    private void requestNewPage() {
        UserApi api = new UserApi();

        ProgressMngr progressMngr = ProgressMngr.getInstance(getActivity());
        if (progressMngr != null) progressMngr.busy.show();

        DataStore dataStore = DataStore.getInstance(getContext());
        // Asks for the page after the last one received, with the same filters; for example
        // currentPage 2 gives 3. This relies on paginationData being set, which holds whenever
        // setupAdapter has added the load-more row.
        int page = paginationData.currentPage + 1;
        api.getPartialOrders(dataStore.getUserInfo().getId(),
                filterAdaptor.getSelectedDateValue(),
                filterAdaptor.getSelectedFilterValue(),
                filterAdaptor.getSelectedSortValue(),
                filterAdaptor.getSelectedSecondarySortValue(),
                page, ordersRestListener);
    }

    public void onStart() {
        super.onStart();
        log.debug("onStart()");

        setupAdapter();

        // Zero or one row, such as a first launch or a restored list of a single order, triggers a
        // fresh page-0 request. Longer restored lists are shown without a network call.
        if (orderListView.getCount() <= 1)
            requestOrders();

        // Records an ORDER_HISTORY event each time the fragment starts.
        FirebaseService.trackEvent(FirebaseService.EventKeys.ORDER_HISTORY);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the four filter selections and the order list as strings. paginationData is not
        // saved, so a restored list has no load-more row until a later response arrives.
        outState.putString(BUNDLE_SORT_BY, filterAdaptor.getSelectedSortValue());
        outState.putString(BUNDLE_DATE_RANGE, filterAdaptor.getSelectedDateValue());
        outState.putString(BUNDLE_ORDER_STATUS, filterAdaptor.getSelectedFilterValue());
        outState.putString(BUNDLE_SECONDARY_SORT_BY, filterAdaptor.getSelectedSecondarySortValue());

        Gson gson = new Gson();
        outState.putString(BUNDLE_ORDER_LIST, gson.toJson(rootOrders));
    }

    @Override
    public void onStop() {
        super.onStop();
        // A banner request still running is cancelled when the fragment stops; onResume starts a
        // new one.
        if (orderHistoryBannerRequest != null && orderHistoryBannerRequest.isExecuting()) {
            orderHistoryBannerRequest.cancel();
        }

    }

    private void orderClicked(PartialOrder order) {
        Fragment fragment = new OrderDetailsFragment();
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        Bundle args = new Bundle();
        // The details screen gets the order id under the "OrderID" key. Adding to the back stack
        // lets Back return to this list.
        args.putString("OrderID", order.getId());
        fragment.setArguments(args);
        transaction.replace(R.id.content_frame, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void filter(final String filterString) {
        if (orderAdapter != null) {
            // Filtering runs asynchronously inside the adapter's Filter; the empty listener
            // ignores the result count.
            orderAdapter.getFilter().filter(filterString, new Filter.FilterListener() {
                public void onFilterComplete(int count) {
                }
            });
        }

    }

    private void setupAdapter() {
        // Each call builds a new adapter from the full rootOrders, dropping any earlier keyword
        // filter, which the last line then reapplies.
        orderAdapter = new OrderHistoryAdaptor(getActivity(), R.layout.row_orderhistory_table, R.id.tlOrderDetails,
                OrderHistoryAdaptor.generateOrderHistoryElements(rootOrders));

        if ((paginationData != null) && paginationData.hasMorePages()) {
            orderAdapter.insertLoadMoreField();
        } else {
            orderAdapter.removeLoadMoreField();
        }
        orderListView.setAdapter(orderAdapter);
        filter(search.getText().toString());
    }

    public void onFilterChanged() {
        // If the filter adapter reports a changed state, page 0 is fetched again with the new
        // values; otherwise the list is only rebuilt locally.
        if (filterAdaptor.isStateChanged())
            requestOrders();
        else
            setupAdapter();
    }

    private void getOrderHistoryBanner() {
        // Cancels a request that is still running before replacing it, so only the newest request
        // is tracked.
        if (orderHistoryBannerRequest != null && orderHistoryBannerRequest.isExecuting()) {
            orderHistoryBannerRequest.cancel();
        }
        orderHistoryBannerRequest = new OrderHistoryBannerRequest();

        try {
            // Asks for the banner with fixed platform and app-version strings; the callbacks
            // update orderHistoryBannerLayout.
            orderHistoryBannerRequest.getOrderHistoryBanner("android", "10.9.3", new RestListener<OrderHistoryBanner>() {
                @Override
                public void onSuccess(Object task, OrderHistoryBanner dataModel, Response<OrderHistoryBanner> response) {
                    // A banner is shown only when it has a title; the time/date line is optional
                    // and hidden when missing.
                    if (dataModel != null && dataModel.title != null) {
                        // The click handler keeps this response's model, so a tap opens exactly
                        // the banner that is on screen.
                        orderHistoryBannerLayout.setOnClickListener(clickedView -> launchOrderHistoryBanner(dataModel));
                        TextView textView = orderHistoryBannerLayout.findViewById(R.id.txtNewsBannerTitle);
                        textView.setText(dataModel.title);

                        TextView dateView = orderHistoryBannerLayout.findViewById(R.id.txtNewsBannerTimeDate);
                        if (dataModel.timeDate != null) {
                            dateView.setText(dataModel.timeDate);
                            dateView.setVisibility(View.VISIBLE);
                        } else {
                            dateView.setVisibility(View.GONE);
                        }

                        orderHistoryBannerLayout.setVisibility(View.VISIBLE);
                    } else {
                        orderHistoryBannerLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Object task, int errCode, String failMsg, Response<OrderHistoryBanner> response) {
                    Log.d("OrderHistoryBanner", "OrderHistoryBannerRequest failed errorCode=" + errCode + " errorMsg=" + failMsg);
                    // On failure the banner is hidden and the error is only logged; the user sees
                    // nothing.
                    orderHistoryBannerLayout.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the request is printed, and the banner keeps
            // whatever visibility it had before.
            e.printStackTrace();
        }
    }

    private void launchOrderHistoryBanner(OrderHistoryBanner orderHistoryBanner) {
        Log.d("OrderHistoryBanner", "launchOrderHistoryBanner()");
        // Records a BANNER_VIEWED event on every tap, whichever branch follows.
        FirebaseService.trackEvent(FirebaseService.EventKeys.BANNER_VIEWED);

        // A null or empty url opens a dialog that holds the whole banner model; otherwise a web
        // view opens the url with the Banner page type.
        if ((orderHistoryBanner.url == null) || orderHistoryBanner.url.isEmpty()) {
            // Show dialog box if no URL defined.
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            OrderHistoryBannerDialogFragment orderHistoryBannerDialogFragment = new OrderHistoryBannerDialogFragment();
            Bundle arg = new Bundle();
            // The model goes into the dialog's arguments as a Serializable under the dialog's own
            // argument key.
            arg.putSerializable(OrderHistoryBannerDialogFragment.DIALOG_BANNER_MODEL_ARG, orderHistoryBanner);
            orderHistoryBannerDialogFragment.setArguments(arg);
            orderHistoryBannerDialogFragment.show(ft, "dialog fragment");

        } else {
            Fragment fragment = new WebViewFragment();
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

            Bundle args = new Bundle();
            args.putString("BannerUrl", orderHistoryBanner.url);

            // The page type is passed as a Serializable enum alongside the url under "BannerUrl".
            args.putSerializable("pageType", WebViewFragment.HTMLPageTypeEnum.Banner);
            fragment.setArguments(args);
            transaction.replace(R.id.content_frame, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
