/*
 * Base for activities whose layout contains an AppToolBar with ID toolbar. The subclass supplies
 * the layout, and onCreate inflates it and installs that toolbar as the action bar with the
 * home/up button enabled.
 */
package com.belmetec.mobile.framework

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.belmetec.mobile.R

abstract class BaseActivity : AppCompatActivity() {
    /**
     * This is assigned only inside onCreate, so subclasses can use it only after super.onCreate
     * returns.
     */
    lateinit var toolbar: AppToolBar
    protected abstract fun getLayoutResourceId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate()")
        setContentView(getLayoutResourceId())
        toolbar = findViewById<View>(R.id.toolbar) as AppToolBar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    companion object {
        private val TAG = BaseActivity::class.java.simpleName
    }
}
