/*
 * Builds and tracks the navigation drawer's three sections (tools, account, other), keeping one
 * DrawerItem per Type in typeToItem and placing those shared instances into ordered sets. menuData
 * maps each section heading to its live set, so later adds and removes through the show, add and
 * remove methods change what the next adapterFactory call renders. Flat list positions are
 * resolved back to items through positionToType, which loadMap rebuilds as a heading slot followed
 * by each section's items. Label setters such as setLogin and setContact rename shared items in
 * place and leave positions untouched.
 */
package com.belmetec.mobile.framework.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.adapter.SeparatedListAdapter;
import com.belmetec.mobile.webservices.models.NavListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DrawerHelper {

    /**
     * Drawer entry carrying a Type that callers switch on and, for LINK and WEBSITE entries, a URL
     * in data; other entries leave data null. Constructors are private, so items come from the
     * factory methods or from this helper.
     */
    public static class DrawerItem extends NavListItem {
        private Type type;
        private Object data;

        private DrawerItem(final String text, final int iconID, final boolean showBadge, final Type type) {
            super(text, iconID, showBadge);
            this.type = type;
        }

        private DrawerItem(final String text, final int iconID, final boolean showBadge, final Type type, Object data) {
            this(text, iconID, showBadge, type);
            this.data = data;
        }

        private DrawerItem(final String text, final String subtitle, final int iconID, final boolean showBadge, final Type type) {
            super(text, iconID, showBadge, subtitle);
            this.type = type;
        }

        /**
         * Resolves the label from a string resource; isChevron is passed to the superclass
         * parameter the constructors call showBadge.
         */
        public static DrawerItem factory(final Context context, final int stringID, final int iconID, final boolean isChevron, final Type type) {
            final String text = context.getString(stringID);
            final DrawerItem item = new DrawerItem(text, iconID, isChevron, type);
            return item;
        }

        public static DrawerItem factory(final Context context, final int stringID, final int stringID_Subtitle, final int iconID, final boolean isChevron, final Type type) {
            final String text = context.getString(stringID);
            final String subtitle = context.getString(stringID_Subtitle);
            final DrawerItem item = new DrawerItem(text, subtitle, iconID, isChevron, type);
            return item;
        }

        public Object getData() {
            return data;
        }

        public Type getType() {
            return type;
        }
    }

    public enum Type {
        MAIN_MENU,
        PARTS_MATCH_ASSIST,
        PARTS_MATCH,
        WHATS_NEW,
        LOGIN_OUT,
        MANUALS,
        ORDER_HISTORY_RECENT,
        ORDER_HISTORY_ARCHIVE,
        NOTIFICATIONS_SETTINGS,
        PARTS_IQ,
        CONTACT,
        FEEDBACK,
        TERMS,
        POLICIES,
        WEBSITE,
        VERSION,
        LINK,
        CURRENCY,
        DEBUG,
        LOGS,
        NONE
    }

    /**
     * Fills each section's heading slot in positionToType, so getItemType on a heading returns an
     * item of Type.NONE rather than null.
     */
    private final static DrawerItem nonePlaceholder = new DrawerItem("", 0, false, Type.NONE);
    private static DrawerHelper singleton;

    private final String logout;
    private final String login;

    /**
     * Flat adapter position to item; only as current as the last loadMap call.
     */
    private Map<Integer, DrawerItem> positionToType = new HashMap<>();
    private Map<Type, DrawerItem> typeToItem = new HashMap<>();
    /**
     * Insertion-ordered, so sections render as tools, account, other, the same order loadMap lays
     * out positions in; its values are the live sets below, not copies.
     */
    private Map<String, Set<DrawerItem>> menuData = new LinkedHashMap<>();
    /**
     * LinkedHashSets keep display order and ignore an item already present, so repeated show calls
     * add no duplicates, and re-adding an item does not move it.
     */
    private Set<DrawerItem> tools = new LinkedHashSet<>();
    private Set<DrawerItem> account = new LinkedHashSet<>();
    private Set<DrawerItem> other = new LinkedHashSet<>();

    private final Context context;

    private DrawerHelper(final Context context) {
        // Kept as the application context because the singleton outlives any activity;
        // addPushNotificationsSettings below reads this field, so the assignment must come first.
        this.context = context.getApplicationContext();

        // pull login/logout from string resources
        logout = context.getString(R.string.drawer_logout);
        login = context.getString(R.string.drawer_login);

        // load all possible drawer items into a map
        typeToItem.put(Type.MAIN_MENU, DrawerItem.factory(context, R.string.drawer_main_menu, R.drawable.mainmenu, false, Type.MAIN_MENU));
        typeToItem.put(Type.PARTS_MATCH_ASSIST, DrawerItem.factory(context, R.string.drawer_parts_match_assist, R.drawable.partassist, true, Type.PARTS_MATCH_ASSIST));
        typeToItem.put(Type.PARTS_MATCH, DrawerItem.factory(context, R.string.drawer_parts_match, R.drawable.partmatch, false, Type.PARTS_MATCH));
        typeToItem.put(Type.WHATS_NEW, DrawerItem.factory(context, R.string.drawer_whats_new, R.drawable.bang, true, Type.WHATS_NEW));
        // Starts with the login label; setLogin swaps the text on this same instance.
        typeToItem.put(Type.LOGIN_OUT, DrawerItem.factory(context, R.string.drawer_login, R.drawable.logout, false, Type.LOGIN_OUT));
        typeToItem.put(Type.MANUALS, DrawerItem.factory(context, R.string.drawer_my_manuals, R.drawable.mymanuals, false, Type.MANUALS));
        typeToItem.put(Type.ORDER_HISTORY_RECENT, DrawerItem.factory(context, R.string.drawer_order_history_recent, R.drawable.orderhistory, false, Type.ORDER_HISTORY_RECENT));
        typeToItem.put(Type.ORDER_HISTORY_ARCHIVE, DrawerItem.factory(context, R.string.drawer_order_history_archive, R.string.drawer_order_history_archive_subtitle, R.drawable.orderhistory, false, Type.ORDER_HISTORY_ARCHIVE));
        typeToItem.put(Type.NOTIFICATIONS_SETTINGS, DrawerItem.factory(context, R.string.drawer_notifications, R.drawable.ic_bell, false, Type.NOTIFICATIONS_SETTINGS));
        typeToItem.put(Type.PARTS_IQ, DrawerItem.factory(context, R.string.drawer_parts_iq, R.drawable.myreports, false, Type.PARTS_IQ));
        typeToItem.put(Type.CONTACT, DrawerItem.factory(context, R.string.drawer_contact_parts_town, R.drawable.contactparts, false, Type.CONTACT));
        typeToItem.put(Type.FEEDBACK, DrawerItem.factory(context, R.string.drawer_feedback, R.drawable.feedback, false, Type.FEEDBACK));
        typeToItem.put(Type.TERMS, DrawerItem.factory(context, R.string.drawer_terms_of_use, R.drawable.termsconditions, false, Type.TERMS));
        typeToItem.put(Type.POLICIES, DrawerItem.factory(context, R.string.drawer_privacy_policy, R.drawable.policies, false, Type.POLICIES));
        typeToItem.put(Type.CURRENCY, DrawerItem.factory(context, R.string.drawer_set_currency, R.drawable.currency_quicklinks, false, Type.CURRENCY));
        typeToItem.put(Type.DEBUG, DrawerItem.factory(context, R.string.drawer_set_environment, R.drawable.bang, false, Type.DEBUG));
        typeToItem.put(Type.LOGS, DrawerItem.factory(context, R.string.view_event_logs, R.drawable.bang, false, Type.LOGS));
        typeToItem.put(Type.VERSION, new DrawerItem("v10.9.3", 0, false, Type.VERSION));

        // Tools menu section
        tools.add(typeToItem.get(Type.MAIN_MENU));
        menuData.put(context.getString(R.string.drawer_heading_tools), tools);

        // Account menu section
        account.add(typeToItem.get(Type.LOGIN_OUT));
        account.add(typeToItem.get(Type.ORDER_HISTORY_RECENT));
        account.add(typeToItem.get(Type.ORDER_HISTORY_ARCHIVE));

        // Adds notification settings only on the US domain, placing them after the order history
        // entries.
        addPushNotificationsSettings();
        menuData.put(context.getString(R.string.drawer_heading_account), account);

        // Other menu section
        other.add(typeToItem.get(Type.CONTACT));
        other.add(typeToItem.get(Type.FEEDBACK));
        other.add(typeToItem.get(Type.TERMS));
        other.add(typeToItem.get(Type.POLICIES));
        // Currency and What's New are only added in the prod flavor. What's New joins tools after
        // tools was put in menuData, and still shows because the map holds the same set.
        if(AppHelpers.isProdFlavor()) {
            other.add(typeToItem.get(Type.CURRENCY));
        }

        if(AppHelpers.isProdFlavor()) {
            tools.add(typeToItem.get(Type.WHATS_NEW));
        }


        menuData.put(context.getString(R.string.drawer_heading_others), other);
    }

    /**
     * The first context's application context is kept for the life of the process; contexts passed on later calls are
     * ignored.
     */
    public synchronized static DrawerHelper getInstance(final Context context) {
        if (singleton == null) {
            singleton = new DrawerHelper(context);
        }
        return singleton;
    }

    /**
     * Example: tools {MAIN_MENU} and account {LOGIN_OUT, ORDER_HISTORY_RECENT,
     * ORDER_HISTORY_ARCHIVE} give 0 heading, 1 MAIN_MENU, 2 heading, 3 to 5 the account items, 6
     * heading, then other's items from 7.
     */
    private void loadMap() {
        int position = 0;
        // Cleared first so entries from a longer previous layout don't linger past the new last
        // position.
        positionToType.clear();

        // Tools
        positionToType.put(position++, nonePlaceholder);
        for (final DrawerItem item : tools) {
            positionToType.put(position++, item);
        }

        // Account
        positionToType.put(position++, nonePlaceholder);
        for (final DrawerItem item : account) {
            positionToType.put(position++, item);
        }

        // Other
        positionToType.put(position++, nonePlaceholder);
        for (final DrawerItem item : other) {
            positionToType.put(position++, item);
        }
    }

    /**
     * Recomputes positions before building so getItemType matches this adapter. Each set is copied
     * into a new list, so later set changes need a new adapter.
     */
    public SeparatedListAdapter adapterFactory(final Context context, boolean showViews) {
        // force a reset on the map so our positions are accurate on future work
        loadMap();

        final SeparatedListAdapter adapter = new SeparatedListAdapter(context, showViews);
        for (Map.Entry<String, Set<DrawerItem>> item : menuData.entrySet()) {
            final String k = item.getKey();
            final Set<DrawerItem> v = item.getValue();
            final List<NavListItem> vx = new ArrayList<>(v);
            adapter.addSection(k, vx);
        }
        return adapter;
    }

    /**
     * Returns nonePlaceholder for heading slots and null for positions past the last item.
     */
    public DrawerItem getItemType(final Integer position) {
        return positionToType.get(position);
    }

    /**
     * Shows or hides the PartsIQ item in the account section
     *
     * @param show whether to show the item
     */
    public void showPartIq(boolean show) {
        // A newly added PARTS_IQ goes to the end of account; positions are rebuilt either way.
        if (show) {
            account.add(typeToItem.get(Type.PARTS_IQ));
        } else {
            account.remove(typeToItem.get(Type.PARTS_IQ));
        }
        this.loadMap();
    }

    public void showCurrency(boolean show){
        // Outside the prod flavor, show is ignored and the item is removed.
        if (show && AppHelpers.isProdFlavor()) {
            other.add(typeToItem.get(Type.CURRENCY));
        } else {
            other.remove(typeToItem.get(Type.CURRENCY));
        }
        this.loadMap();
    }

    /**
     * Both parts-match entries are added or removed together, appended to tools in this order;
     * non-prod flavors always remove them.
     */
    public void showPartAssist(boolean show) {
        if (show && AppHelpers.isProdFlavor()) {
            tools.add(typeToItem.get(Type.PARTS_MATCH));
            tools.add(typeToItem.get(Type.PARTS_MATCH_ASSIST));
        } else {
            tools.remove(typeToItem.get(Type.PARTS_MATCH));
            tools.remove(typeToItem.get(Type.PARTS_MATCH_ASSIST));
        }
        this.loadMap();
    }

    public void showWhatsNew(boolean show) {
        if (show) {
            tools.add(typeToItem.get(Type.WHATS_NEW));
        } else {
            tools.remove(typeToItem.get(Type.WHATS_NEW));
        }
        this.loadMap();
    }

    /**
     * Adds a new drawer item to the bottom of the account section
     *
     * @param text The text to display in the drawer itself
     * @param url  The URL to open
     */
    public void addLink(String text, String url) {
        // Duplicates are matched by display text among LINK entries only, so a second link with
        // the same text but another URL is ignored.
        for (final DrawerItem item : account) {
            if (item.type.equals(Type.LINK)) {
                if (item.text.equals(text)) {
                    // backOff - this item already exists. Don't add a duplicate.
                    return;
                }
            }
        }
        // The URL is stored as the item's data; each link is a new instance and is not kept in
        // typeToItem.
        final DrawerItem item = new DrawerItem(text, R.drawable.termsconditions, false, Type.LINK, url);
        account.add(item);
        this.loadMap();
    }

    public void removeAllLinks() {
        // Removes through the iterator, since removing from the set inside a for-each loop would
        // throw ConcurrentModificationException.
        final Iterator<DrawerItem> iterator = account.iterator();
        while (iterator.hasNext()) {
            final DrawerItem item = iterator.next();
            if (item.type.equals(Type.LINK)) {
                iterator.remove();
            }
        }
        this.loadMap();
    }

    /**
     * Does nothing if the entry is already present or the domain is not US. No loadMap call here;
     * positions catch up at the next adapterFactory or other rebuild.
     */
    public void addPushNotificationsSettings() {
        if(context != null && AppHelpers.isUSDomain(context)) {
            for(final DrawerItem item : account) {
                if(item.type.equals(Type.NOTIFICATIONS_SETTINGS)) {
                    return;
                }
            }
            account.add(typeToItem.get(Type.NOTIFICATIONS_SETTINGS));
        }
    }

    public void removePushNotificationsSettings() {
        final Iterator<DrawerItem> iterator = account.iterator();
        while(iterator.hasNext()) {
            final DrawerItem item = iterator.next();
            if(item.type.equals(Type.NOTIFICATIONS_SETTINGS)) {
                iterator.remove();
            }
        }
    }

    /**
     * Changes only the label of the shared LOGIN_OUT item, which doesn't shift any position.
     */
    public void setLogin(final boolean isLoggedIn) {
        DrawerItem item = typeToItem.get(Type.LOGIN_OUT);
        if (item != null) {
            item.text = (isLoggedIn) ? logout : login;
        }
    }

    /**
     * An empty or null version keeps the previous text, but the item is still moved to the end.
     */
    public void setVersion(final String version) {
        DrawerItem item = typeToItem.get(Type.VERSION);
        if (item != null && !TextUtils.isEmpty(version)) {
            item.text = version;
        }
        // Removing first is what moves the item to the end; adding to a LinkedHashSet that already
        // holds it would keep its old place.
        if (other.contains(item)) {
            other.remove(item);
        }
        // append the item to the last position in the list
        other.add(item);
        this.loadMap();
    }

    /**
     * DEPRECATED - sets the title for the website link using the default support URL
     *
     * @param website Display title for the link
     */
    @Deprecated
    public void setWebsite(final String website) {
        addWebsite(website, AppHelpers.getWebsiteSupportUrl());
    }

    /**
     * Sets the title for the website link
     *
     * @param title - Display title for the link
     * @param link  The link to load in the web view
     */
    public void addWebsite(String title, String link) {
        // Only the first WEBSITE entry counts. The same title returns early even if the link
        // differs; a different title drops the old entry.
        for (final DrawerItem item : other) {
            if (item.type.equals(Type.WEBSITE)) {
                if (item.text.equals(title)) {
                    // backOff - it hasn't changed; don't do anything
                    return;
                } else if (!item.text.equals(title)) {
                    // item changed; remove from current map
                    other.remove(item);
                    // Leaving the loop right after the removal avoids a
                    // ConcurrentModificationException from continuing the for-each over the
                    // changed set.
                    break;
                }
            }
        }
        // The new entry goes to the end of other, so it sits after the version item if setVersion
        // ran earlier.
        final DrawerItem item = new DrawerItem(title, R.drawable.contactwebsite_quicklinks, false, Type.WEBSITE, link);
        other.add(item);

        //force a reset
        this.loadMap();
    }

    /**
     * Renames the shared CONTACT item in place; empty input keeps the current label.
     */
    public void setContact(final String contact) {
        DrawerItem item = typeToItem.get(Type.CONTACT);
        if (item != null && !TextUtils.isEmpty(contact)) {
            item.text = contact;
        }
    }

}
