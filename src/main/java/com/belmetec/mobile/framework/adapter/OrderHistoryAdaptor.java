/*
 * Shows order-history rows from a list of OrderHistoryElement entries, where an entry is either an
 * order or a MORE_BUTTON marker. getItem and getCount read filteredData, which starts as the list
 * given to the constructor and is replaced by results from the filter that getFilter builds. The
 * filter matches a text query against each order's PO and order id, and an empty query brings back
 * the full list. Order rows are filled by loadViewDetails, while marker entries share one cached
 * footer view.
 */
package com.belmetec.mobile.framework.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.helpers.OrderHelpers;
import com.belmetec.mobile.framework.helpers.StringHelpers;
import com.belmetec.mobile.framework.helpers.WindowHelpers;
import com.belmetec.mobile.restful.model.OrderHistoryElement;
import com.belmetec.mobile.restful.model.PartialOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderHistoryAdaptor extends ArrayAdapter<OrderHistoryElement> {

    /**
     * One footer view, inflated lazily and returned for every marker position.
     */
    private TextView loadMoreView;
    /**
     * The list given at construction; filtering reads from it and never writes to it.
     */
    private final List<OrderHistoryElement> originalOrderList;
    /**
     * The last filter result; getItem and getCount read only this.
     */
    private List<OrderHistoryElement> filteredData;
    private final Activity activity;

    public OrderHistoryAdaptor(Activity activity, int resource, int textViewResourceId, List<OrderHistoryElement> data) {
        super(activity, resource, textViewResourceId, data);

        originalOrderList = data;
        filteredData = data;
        this.activity = activity;
    }

    public void insertLoadMoreField() {
        // Appends, through ArrayAdapter.add, an element built without an order.
        this.add(new OrderHistoryElement(null));
    }

    public void removeLoadMoreField() {
        int count = this.getCount();
        // Removes only the first MORE_BUTTON entry found, then stops; with none present nothing
        // changes.
        for (int i = 0; i < count; i++) {
            if (this.getItem(i).myType == OrderHistoryElement.ORDERENTRYTYPE.MORE_BUTTON) {
                this.remove(this.getItem(i));
                return;
            }
        }
    }

    /**
     * Wraps each order in an element, keeping input order; an empty list gives an empty result.
     */
    public static ArrayList<OrderHistoryElement> generateOrderHistoryElements(ArrayList<PartialOrder> orders) {
        ArrayList<OrderHistoryElement> converted = new ArrayList<OrderHistoryElement>();

        for (PartialOrder order : orders) {
            converted.add(new OrderHistoryElement(order));
        }

        return converted;
    }

    private void loadViewDetails(View view, PartialOrder order) {
        TextView poNumber = (TextView) view.findViewById(R.id.tvOrderPo);
        poNumber.setText(order.getPo());

        TextView orderNumber = (TextView) view.findViewById(R.id.tvOrderNumber);

        // use confirmation number instead if it is available
        if (order.getConfirmationNumber().isEmpty() == false) {
            orderNumber.setText(order.getConfirmationNumber());
        } else {
            orderNumber.setText(order.getId());
        }

        TextView orderDate = (TextView) view.findViewById(R.id.tvOrderDate);
        orderDate.setText(StringHelpers.GetOrderHistoryDateHeader(order.getDate(), this.getContext()));

        TextView orderStatus = (TextView) view.findViewById(R.id.tvOrderStatus);
        orderStatus.setText(OrderHelpers.getOrderStatus(activity, order.getStatus()));

        TextView orderTotal = (TextView) view.findViewById(R.id.tvOrderTotal);
        // The total is converted to float before currency formatting.
        orderTotal.setText(WindowHelpers.formatCurrency(order.getTotal().floatValue(), order.getCurrency()));

    }

    @Override
    public OrderHistoryElement getItem(int position) {
        return filteredData.get(position);
    }

    @Override
    public int getCount() {
        return filteredData.size();
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        OrderHistoryElement entry = getItem(position);

        if( entry != null) {
            if( entry.myType == OrderHistoryElement.ORDERENTRYTYPE.ORDER) {
                // A recycled footer has none of the order fields, so a new order row is inflated
                // in its place, as it is when no view is given.
                if ((view == null) || (view.equals(loadMoreView))) {
                    LayoutInflater inflater = activity.getLayoutInflater();
                    view = inflater.inflate(R.layout.row_orderhistory_table, null);
                }

                loadViewDetails(view, entry.myOrder);
            }
            else {
                // Created once and reused for every marker row.
                if( loadMoreView == null) {
                    loadMoreView = (TextView)activity.getLayoutInflater().inflate(R.layout.footer_orderhistory, null);
                }

                return loadMoreView;
            }
        }

        // A null entry returns the given view unchanged, which may itself be null.
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filteredResults = new FilterResults();

                //If there's nothing to filter on, return the original data for your list
                if(constraint == null || constraint.length() == 0) {
                    filteredResults.values = originalOrderList;
                    filteredResults.count = originalOrderList.size();
                }
                else {
                    List<OrderHistoryElement> filteredList = new ArrayList<>();

                    // Lower-cased with Locale.ROOT so case folding does not depend on the device
                    // locale.
                    String filterPattern = constraint.toString().toLowerCase(Locale.ROOT);

                    for (OrderHistoryElement historyElement : originalOrderList) {

                        // Markers and entries missing an order, PO or id are left out, so a
                        // non-empty query also drops the load-more row.
                        if( isValidOrder(historyElement) == false) {
                            continue;
                        }


                        // Make a temporary copy so that it is case insensitive.
                        final String poStr = historyElement.myOrder.getPo().toLowerCase(Locale.ROOT);
                        final String orderNum = historyElement.myOrder.getId();

                        // Example: query "Ab1" becomes "ab1"; PO "XAB12" lower-cases to "xab12"
                        // and matches. The order id is matched as it stands, without case folding.
                        if(poStr.contains(filterPattern) || orderNum.contains(filterPattern)) {
                            filteredList.add(historyElement);
                        }
                    }

                    filteredResults.count = filteredList.size();
                    filteredResults.values = filteredList;
                }

                return filteredResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter runs performFiltering off the main thread and this method on it, so
                // filteredData is only swapped here.
                List<?> resultsFromPerformFiltering = (List<?>) results.values;
                List<OrderHistoryElement> filteredList = new ArrayList<>();

                // No result list leaves the current data on screen.
                if (resultsFromPerformFiltering == null) {
                    return;
                }

                // Only OrderHistoryElement items are copied into the new list.
                for(Object item : resultsFromPerformFiltering) {
                    if( item instanceof OrderHistoryElement) {
                        filteredList.add((OrderHistoryElement) item);
                    }
                }

                // Update. A cleared filter shows the adapter's own list again, so rows added or
                // removed later are shown.
                filteredData = resultsFromPerformFiltering == originalOrderList ? originalOrderList : filteredList;
                notifyDataSetChanged();
            }

            private boolean isValidOrder(OrderHistoryElement historyElement) {
                // Make sure that the order type is correct
                if( historyElement.myType == OrderHistoryElement.ORDERENTRYTYPE.MORE_BUTTON) {
                    return false;
                }

                // Make sure that it is not empty
                if( historyElement.myOrder == null) {
                    return false;
                }

                // Make sure has a PO and Order number
                return (historyElement.myOrder.getPo() != null && historyElement.myOrder.getId() != null);
            }
        };
    }
}
