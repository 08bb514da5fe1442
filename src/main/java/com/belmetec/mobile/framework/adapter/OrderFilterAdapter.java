/*
 * Presents order-history filter controls as an expandable list with one group whose children are
 * spinner rows. Each row is backed by a FilterAndSortAdapter that pairs a display ArrayAdapter
 * with a parallel array of query values and keeps the chosen index. When the user picks a new
 * index, the registered OnFilterChanged listener is called, and the getters then turn the current
 * indices into query values. restoreValues sets indices from saved values, while setCurrentStatus
 * and isStateChanged snapshot the selections and later compare the current ones against that
 * snapshot.
 */
package com.belmetec.mobile.framework.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.belmetec.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class OrderFilterAdapter extends BaseExpandableListAdapter {
    private final Activity activity;

    private final FilterAndSortAdapter dateRangeAdapter;
    private final FilterAndSortAdapter orderStatusAdapter;
    private final FilterAndSortAdapter sortByAdapter;
    private final FilterAndSortAdapter secondardySortAdapter;
    /**
     * Child rows in display order: secondary sort, date range, order status. The sort-by adapter
     * is built but not listed here, so it gets no row.
     */
    private List<ChildAdapter> childAdapters = new ArrayList<>();

    // callers can supply a listener if they need updates regarding user interactions
    public interface OnFilterChanged {
        void onFilterChanged();
    }

    /**
     * May stay null; onItemSelected checks it before calling.
     */
    private OnFilterChanged listener;


    public void setOnFilterChanged(OnFilterChanged listener) {
        this.listener = listener;
    }

    /**
     * Each adapter's display list and value array come from paired resource arrays matched by
     * index, so both arrays in a pair need the same length and order.
     */
    public OrderFilterAdapter(Activity activity) {
        this.activity = activity;

        // Sort by
        sortByAdapter = new FilterAndSortAdapter("Sort By", ArrayAdapter.createFromResource(activity,
                R.array.orderhistory_sort_by_display, android.R.layout.simple_spinner_item),
                activity.getResources().getStringArray(R.array.orderhistory_sort_by_values));

        // Date Filter
        dateRangeAdapter = new FilterAndSortAdapter(activity.getString(R.string.orderhistory_date_range_label),
                ArrayAdapter.createFromResource(activity, R.array.orderhistory_date_range_display,
                        android.R.layout.simple_spinner_item),
                activity.getResources().getStringArray(R.array.orderhistory_date_range_values));

        // Order status
        orderStatusAdapter = new FilterAndSortAdapter(activity.getString(R.string.orderhistory_order_status_label),
                ArrayAdapter.createFromResource(activity, R.array.orderhistory_order_status_display,
                        android.R.layout.simple_spinner_item),
                activity.getResources().getStringArray(R.array.orderhistory_order_status_values));

        // Secondary Sort By
        secondardySortAdapter = new FilterAndSortAdapter(activity.getString(R.string.orderhistory_secondary_sort_by_label),
                ArrayAdapter.createFromResource(activity,
                        R.array.orderhistory_secondary_sort_by_display, android.R.layout.simple_spinner_item),
                activity.getResources().getStringArray(R.array.orderhistory_secondary_sort_by_values));

        // Adding order fixes childPosition: 0 is secondary sort, 1 date range, 2 order status.
        childAdapters.add(secondardySortAdapter);
        childAdapters.add(dateRangeAdapter);
        childAdapters.add(orderStatusAdapter);
    }

    @Override
    public int getGroupCount() {
        // There is always one group; its child count is the size of childAdapters, three.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childAdapters.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No data object is exposed for groups or children; selections are read through the
        // getters further down.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, and the group and child counts are fixed, so a position keeps naming
        // the same row.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.row_orderhistory_filter_group, null);
        }

        TextView view = (TextView) convertView.findViewById(R.id.tvOrderFilterGroup);

        // Collapsed, the header appends the date range's display text: label L with selection S
        // reads "L   (S)". Expanded, it shows only the label; the end icon switches between remove
        // and add to match.
        StringBuilder buff = new StringBuilder();
        buff.append(activity.getString(R.string.orderhistory_filter_label));

        if (isExpanded) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_white_24dp, 0);
        } else {
            buff.append("   (");
            buff.append(dateRangeAdapter.getSelectedItemText());
            buff.append(")");

            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_add_white_24dp, 0);
        }

        view.setText(buff.toString());


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call instead of reusing convertView, so each spinner is
        // bound anew with its adapter, stored index and listener.
        LayoutInflater inflater = activity.getLayoutInflater();
        View childLayout = inflater.inflate(R.layout.row_orderhistory_filter_child, null);

        TextView labelView = (TextView) childLayout.findViewById(R.id.tvOrderFilterItem);
        Spinner spinner = (Spinner) childLayout.findViewById(R.id.spOrderHistoryFilter);

        // A position past the list leaves the label and spinner unbound.
        boolean isValidChildPosition = (childPosition < childAdapters.size());

        if (isValidChildPosition) {
            ChildAdapter adapter = childAdapters.get(childPosition);
            labelView.setText(adapter.getLabel());

            spinner.setAdapter(adapter.getAdapter());
            // The stored index is applied before the listener is attached; when the spinner later
            // reports that same index, onItemSelected sees no change and does not notify.
            spinner.setSelection(adapter.getSelectedIdx());
            spinner.setOnItemSelectedListener(adapter);
        }

        return childLayout;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Only sets stored indices; no listener is called, and the spinners show the restored values
     * the next time child rows are built.
     */
    public void restoreValues(String sort, String date, String filter, String secondardySort) {
        this.sortByAdapter.restoreValue(sort);
        this.dateRangeAdapter.restoreValue(date);
        this.orderStatusAdapter.restoreValue(filter);
        this.secondardySortAdapter.restoreValue(secondardySort);
    }

    public String getSelectedFilterValue() {
        return orderStatusAdapter.getSelectedValueText();
    }

    public String getSelectedSortValue() {
        // primary sort is always the order date
        return "OrderDate";
    }

    public String getSelectedDateValue() {
        return dateRangeAdapter.getSelectedValueText();
    }

    public String getSelectedSecondarySortValue() {
        return secondardySortAdapter.getSelectedValueText();
    }


    /**
     * Gathers what a child row needs: the spinner's adapter, the row label, the stored index and
     * the selection callback.
     */
    private interface ChildAdapter extends AdapterView.OnItemSelectedListener {
        ArrayAdapter getAdapter();
        String getLabel();
        int getSelectedIdx();
    }

    /**
     * Used to handle filters for list of orders.
     * <p>
     * The String[] valueArray must be associated with the adapter where each entry indicates
     * the value for the corresponding position in the ArrayAdapter.
     * <p>
     * ArrayAdapter.getItem(i) is what the user sees, while valueArray[i] is the value to be sent
     * to the query
     */
    private class FilterAndSortAdapter implements ChildAdapter {
        private final ArrayAdapter adapter;
        private final String label;
        private String[] valueArray;
        /**
         * Index into both adapter and valueArray; it starts at 0, the first entry.
         */
        private int selection = 0;

        public FilterAndSortAdapter(String label, ArrayAdapter adapter, String[] valueArray) {
            this.valueArray = valueArray;
            this.adapter = adapter;
            this.label = label;

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The spinner also reports the stored index when it is laid out, which is no change.
            if (i == selection) {
                return;
            }

            // The new index is stored before notifying, so a listener reading the getters sees the
            // new choice.
            selection = i;

            // trigger a change notification to interested listeners
            if (OrderFilterAdapter.this.listener != null) {
                OrderFilterAdapter.this.listener.onFilterChanged();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }

        public String getSelectedItemText() {
            int index = getSelectedIdx();

            // Display text at the stored index, used in the collapsed group header.
            return adapter.getItem(index).toString();
        }

        public String getSelectedValueText() {
            int index = getSelectedIdx();

            // Query value at the same index as the displayed item.
            return valueArray[index];
        }

        public void restoreValue(String value) {
            // Linear search for the first matching value, whose position becomes the selection.
            // Example: values {"A","B","C"} and "C" give 2, while an unknown "Z" falls through to
            // 0.
            int i = 0;

            for (String val : valueArray) {
                if (value.equals(val)) {
                    selection = i;
                    return;
                }

                i += 1;
            }

            // Could not find the supplied value, choose a default
            selection = 0;
        }

        @Override
        public ArrayAdapter getAdapter() {
            return adapter;
        }

        @Override
        public String getLabel() {
            return label;
        }

        @Override
        public int getSelectedIdx() {
            return selection;
        }
    }

    /**
     * Snapshot taken by setCurrentStatus; all four stay null until it first runs.
     */
    private String currentFilter;
    private String currentSort;
    private String currentDate;
    private String currentSecondarySort;

    public void setCurrentStatus() {
        // Copies the query values of the current indices so isStateChanged can later detect a
        // difference.
        currentDate = dateRangeAdapter.getSelectedValueText();
        currentFilter = orderStatusAdapter.getSelectedValueText();
        currentSort = orderStatusAdapter.getSelectedValueText();
        currentSecondarySort = secondardySortAdapter.getSelectedValueText();
    }

    public boolean isStateChanged() {
        // Before any snapshot exists, no change is reported.
        if ( currentSort == null || currentFilter == null || currentDate == null || currentSecondarySort == null)
            return false;

        // Each field is compared with the adapter it was copied from; any mismatch means a
        // selection moved since the snapshot.
        if ( currentSort.equals(orderStatusAdapter.getSelectedValueText()) == false)
            return true;

        if ( currentFilter.equals(orderStatusAdapter.getSelectedValueText()) == false)
            return true;

        if ( currentDate.equals(dateRangeAdapter.getSelectedValueText()) == false)
            return true;

        if (currentSecondarySort.equals(secondardySortAdapter.getSelectedValueText()) == false)
            return true;

        return false;
    }

    private void notifyChange() {

    }
}
