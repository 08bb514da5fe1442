package com.belmetec.mobile

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

/**
 * The main screen's drawer toggle. Opening the drawer refreshes its items, so entries changed
 * since the last open (login state, links, notifications) are drawn current.
 */
class MainDrawerToggle(
    private val activity: MainActivity,
    drawerLayout: DrawerLayout,
    toolbar: Toolbar
) : ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        activity.updateDrawer()
    }
}
