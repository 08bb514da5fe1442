/*
 * Maps raw order and product status strings from the server to localized text, and filters and
 * sorts order lists for display. filter keeps the orders whose localized status, from
 * getOrderStatus, matches the chosen Enums.OrderStatus. It then sorts the new list with one of
 * four shared comparators. A status with no map entry passes through as its raw string.
 */
package com.belmetec.mobile.framework.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.shared.Enums;
import com.belmetec.mobile.restful.model.Order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderHelpers {
    public enum Carriers { UNKNOWN, UPS, USPS, DHL, FEDEX };

    /**
     * Keys are exact lowercase strings and HashMap lookup is case-sensitive, so "Invoiced" is not
     * found and comes back as is.
     */
    private static final Map<String, Integer> orderStatus = new HashMap<String, Integer>();

    static {
        orderStatus.put("in process", R.string.order_status_in_process);
        orderStatus.put("invoiced", R.string.order_status_invoiced);
    }

    private static final Map<String, Integer> productStatus = new HashMap<String, Integer>();

    static {
        productStatus.put("open", R.string.order_status_open);
        productStatus.put("in process", R.string.order_status_in_process);
        productStatus.put("shipped", R.string.order_status_shipped);
        productStatus.put("pending credit review", R.string.order_status_pending_review);
        productStatus.put("backordered", R.string.order_status_backorder);
    }


    /**
     * A key with no entry, such as "cancelled", is returned unchanged rather than localized.
     */
    public static String getProductStatus(final Context context, String key) {
        // SPECIAL: Treat blank as "backorder".
        if (TextUtils.isEmpty(key)) {
            return context.getString(productStatus.get("backordered"));
        }

        Integer id = productStatus.get(key);
        if(id != null) {
            return context.getString(id);
        }
        return key;
    }

    private static Comparator totalAscendingSort = new Comparator<Order>(){
        @Override
        public int compare(Order o1, Order o2) {
            return Float.compare(o1.getTotal(), o2.getTotal());
        }
    };

    /**
     * Reverses the ascending result: totals 5 and 9 give 1, so the order totalling 9 sorts first;
     * equal totals stay 0.
     */
    private static Comparator totalDecendingSort = new  Comparator<Order>(){
        @Override
        public int compare(Order o1, Order o2) {
            int result = Float.compare(o1.getTotal(), o2.getTotal());
            if(result != 0) {
                result = result < 0 ? 1 : -1;
            }
            return result;
        }
    };

    private static Comparator dateAscendingSort = new Comparator<Order>(){
        @Override
        public int compare(Order o1, Order o2) {
            int result = 0;
            Date date1 = StringHelpers.parseSimpleDate(o1.getDate());
            Date date2 = StringHelpers.parseSimpleDate(o2.getDate());
            // An order whose date fails to parse sorts after the others; two such orders compare as equal.
            if(date1 != null && date2 != null) {
                result = date1.compareTo(date2);
            } else if(date1 != null || date2 != null) {
                result = date1 == null ? 1 : -1;
            }
            return result;
        }
    };

    /**
     * Parsed dates sort newest first, but an unparsable date still sorts last, as in the ascending
     * comparator.
     */
    private static Comparator dateDecendingSort = new  Comparator<Order>(){
        @Override
        public int compare(Order o1, Order o2) {
            int result = 0;
            Date date1 = StringHelpers.parseSimpleDate(o1.getDate());
            Date date2 = StringHelpers.parseSimpleDate(o2.getDate());
            if(date1 != null && date2 != null) {
                result = date1.compareTo(date2);
                if(result != 0) {
                    result = result < 0 ? 1 : -1;
                }
            } else if(date1 != null || date2 != null) {
                result = date1 == null ? 1 : -1;
            }
            return result;
        }
    };

    public static String getOrderStatus(final Context context, String key) {
        Integer id = orderStatus.get(key);
        if(id != null) {
            return context.getString(id);
        }
        return key;
    }

    /**
     * For the seven listed statuses, an order matches when its localized status text equals
     * orderStatus.toString() ignoring case. Any other filter value matches every order.
     */
    private static boolean matchOrderStatus(final Context context, Order order, Enums.OrderStatus orderStatus) {
        boolean match = true;
        if(orderStatus == Enums.OrderStatus.INVOICED || orderStatus == Enums.OrderStatus.IN_PROCESS
           || orderStatus == Enums.OrderStatus.OPEN_ORDER || orderStatus == Enums.OrderStatus.READY_TO_BE_INVOICED
           || orderStatus == Enums.OrderStatus.COMPLETE_AND_INVOICED || orderStatus == Enums.OrderStatus.SHIPPED
            || orderStatus == Enums.OrderStatus.REFUSED) {
            String localStatus = OrderHelpers.getOrderStatus(context, order.getStatus());
            // A null order status with no map entry gives null here, which never matches.
            match = localStatus != null ? localStatus.equalsIgnoreCase(orderStatus.toString()) : false;
        }
        return match;
    }

    /**
     * Returns a new list and leaves the input list's order untouched. Collections.sort is stable,
     * so orders that compare equal keep their input order.
     */
    public static List<Order> filter(final Context context,
                                     List<Order> orders,
                                     Enums.SortBy sortBy,
                                     Enums.OrderStatus orderStatus) {
        List<Order> filtered = new ArrayList<Order>();

        for(Order order : orders) {
            if(matchOrderStatus(context, order, orderStatus)) {
                filtered.add(order);
            }
        }



        // A null sortBy throws from the switch; a value outside the four cases leaves the filtered
        // list in input order.
        switch(sortBy) {
            case TOTAL_ASCENDING:
                Collections.sort(filtered, totalAscendingSort);
                break;

            case TOTAL_DECENDING:
                Collections.sort(filtered, totalDecendingSort);
                break;

            case DATE_ASCENDING:
                Collections.sort(filtered, dateAscendingSort);
                break;

            case DATE_DECENDING:
                Collections.sort(filtered, dateDecendingSort);
                break;

            default:
                // Do nothing
                break;
        }

        return filtered;
    }
}
