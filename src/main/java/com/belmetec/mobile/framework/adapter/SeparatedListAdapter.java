/*
 * Builds a sectioned navigation list from lists of NavListItem, each section a header row followed
 * by rows showing an item's text, icon, optional subtitle and a "What's New" badge. addSection
 * wraps the item texts in a plain ArrayAdapter for the row layout and keeps the full item list
 * alongside it. getView lets that ArrayAdapter produce the row, then looks up the full item by
 * section number and row offset to fill the extra views. Positions are walked section by section
 * in insertion order, each section taking its row count plus one header.
 */
package com.belmetec.mobile.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmetec.mobile.R;
import com.belmetec.mobile.webservices.models.NavListItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SeparatedListAdapter extends BaseAdapter {

    private Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();
    /**
     * One item list per section, in the order added; getView indexes it with the same counter used
     * for headers, which lines up because the LinkedHashMap keeps insertion order.
     */
    private ArrayList<List<NavListItem>> navItemArrayList = new ArrayList<List<NavListItem>>();
    private ArrayAdapter<String> headers;
    private final int TypeSectionHeader = 0;

    /**
     * When false no badge is shown on any row.
     */
    private boolean hasWhatsNew;
    private Context context;

    public SeparatedListAdapter(final Context context, final boolean hasWhatsNew) {
        super();
        headers = new ArrayAdapter<String>(context, R.layout.listheader);
        this.hasWhatsNew = hasWhatsNew;
        this.context = context;
    }

    public void addSection(String section, List<NavListItem> navItemList) {
        headers.add(section);

        // Only the texts go into the ArrayAdapter, bound to navmenuitem_label in the listitem
        // layout; icon, badge and subtitle are filled in by getView.
        List itemList = new ArrayList<String>();
        for(NavListItem item: navItemList) {
            itemList.add(item.text);
        }

        sections.put(section, new ArrayAdapter<String>(this.context, R.layout.listitem, R.id.navmenuitem_label, itemList));
        navItemArrayList.add(navItemList);
    }

    /**
     * Returns the header title or the item's text as a String, not the NavListItem; past the end
     * gives null.
     */
    public Object getItem(int position) {
        for (Object section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            if (position == 0)
                return section;
            if (position < size)
                return adapter.getItem(position - 1);

            // otherwise jump into next section
            position -= size;
        }
        return null;
    }

    public int getCount() {
        // total together all sections, plus one for each section header
        int total = 0;
        for (Adapter adapter : this.sections.values())
            total += adapter.getCount() + 1;
        return total;
    }

    public int getViewTypeCount() {
        // assume that headers count as one, then total all sections
        int total = 1;
        for (Adapter adapter : this.sections.values())
            total += adapter.getViewTypeCount();
        return total;
    }

    /**
     * Each section's row types are offset by the type counts of earlier sections, leaving 0 for
     * headers; past the end gives -1.
     */
    public int getItemViewType(int position) {
        int type = 1;
        for (Object section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            if (position == 0)
                return TypeSectionHeader;
            if (position < size)
                return type + adapter.getItemViewType(position - 1);

            // otherwise jump into next section
            position -= size;
            type += adapter.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    public boolean isEnabled(int position) {
        return (getItemViewType(position) != TypeSectionHeader);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionnum = 0;
        for (Object section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            if (position == 0)
                return headers.getView(sectionnum, convertView, parent);
            if (position < size) {
                // The ArrayAdapter sets the label and reuses convertView; the rest of the row is
                // then decorated on that same view.
                View view = adapter.getView(position - 1, convertView, parent);

                //Custom view per each row's requirements
                ImageView imgIcon = view.findViewById(R.id.navmenuitem_icon);
                TextView badgeText = view.findViewById(R.id.navmenuitem_badge);
                TextView txtSubtitle = view.findViewById(R.id.navmenuitem_subtitle);

                NavListItem navListItem = navItemArrayList.get(sectionnum).get(position - 1);

                imgIcon.setImageResource(navListItem.iconID);

                //What's New?
                badgeText.setVisibility(View.INVISIBLE);
                if (navListItem.showBadge && this.hasWhatsNew) {
                    // The badge shows a fixed "1" only when the item asks for a badge, the adapter
                    // was built with hasWhatsNew, and the text equals the drawer_whats_new string.
                    if (navListItem.text.equals(context.getString(R.string.drawer_whats_new))) {
                        badgeText.setText(Integer.toString(1));
                        badgeText.setVisibility(View.VISIBLE);
                    }
                }

                txtSubtitle.setVisibility(View.GONE);
                // A null or empty subtitle stays hidden.
                if (null != navListItem.subtitle && !navListItem.subtitle.isEmpty()) {
                    txtSubtitle.setText(navListItem.subtitle);
                    txtSubtitle.setVisibility(View.VISIBLE);
                }

                return view;
            }

            // otherwise jump into next section
            position -= size;
            sectionnum++;
        }
        return null;
    }

    /**
     * The flat position, header rows included, serves as the id.
     */
    public long getItemId(int position) {
        return position;
    }
}
