/*
 * A toolbar that shows a login-status badge and counters for cart and chat, and forwards taps on
 * its five badge areas to one OnItemClickListener. init must run once the child views exist. It
 * looks the badges up by ID, attaches click handlers and, as its last step, registers a single
 * local broadcast receiver for three actions. After that, badge state changes only through those
 * broadcasts. destroy undoes init by unregistering the receiver and dropping the listener.
 */
package com.belmetec.mobile.framework

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.belmetec.mobile.R

class AppToolBar : Toolbar {
    /**
     * This and the two counter views below are assigned in init. Broadcasts cannot reach the
     * setters earlier, because the receiver is registered at the end of init.
     */
    private lateinit var logStatusTextView: TextView
    private lateinit var cartCountTextView: TextView
    private lateinit var chatCountTextView: TextView
    /**
     * The listener is nullable, so taps do nothing before setOnItemClickListener is called or
     * after destroy clears it.
     */
    private var onClickListener: OnItemClickListener? = null


    /**
     * There is one callback per tappable badge, except the chat badge, which calls either onChat
     * or onContactUs depending on its counter.
     */
    interface OnItemClickListener {
        fun onLogInOut()
        fun onCart()
        fun onChat()
        fun onContactUs()
        fun onSearch()
        fun onManual()
    }


    /**
     * These three constructors match the standard View constructors, so the toolbar can be built
     * from code or inflated from XML with attributes and a style.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setOnItemClickListener(onClickListener: OnItemClickListener) {
        Log.d(TAG, "setOnItemClickListener()")
        this.onClickListener = onClickListener
    }

    /**
     * true hides the login status text and false shows it. false is also what arrives when the
     * broadcast lacks the extra.
     */
    private fun setLogStatus(status: Boolean) {
        Log.d(TAG, "setLogStatus() $status")
        if (status) {
            logStatusTextView.visibility = View.GONE
        } else {
            logStatusTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Zero hides the counter, and any other value is shown as its text. For example, 3 shows "3",
     * and a negative count would also be shown.
     */
    private fun setCartItemCount(count: Int) {
        Log.d(TAG, "setCartItemCount() $count")
        if (count != 0) {
            cartCountTextView.visibility = View.VISIBLE
            cartCountTextView.text = count.toString()
        } else {
            cartCountTextView.visibility = View.GONE
        }
    }

    /**
     * This follows the same zero/non-zero rule as the cart counter. The resulting visibility also
     * decides what a tap on the chat badge calls.
     */
    private fun setChatItemCount(count: Int) {
        Log.d(TAG, "setChatItemCount() $count")
        if (count != 0) {
            chatCountTextView.visibility = View.VISIBLE
            chatCountTextView.text = count.toString()
        } else {
            chatCountTextView.visibility = View.GONE
        }
    }

    /**
     * A single receiver handles all three actions by comparing the action string and ignores any
     * other action. A missing extra defaults to false or 0, which shows the login text or hides a
     * counter.
     */
    private val loginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "onReceive() loginReceiver " + intent.action)
            if (LOG_STATUS_INTENT_ACTION == intent.action) {
                val status = intent.getBooleanExtra(LOG_STATUS_VALUE, false)
                setLogStatus(status)
            } else {
                // The cart action and its "count" extra key are matched as literal strings, so a
                // sender must use exactly these values.
                if ("com.belmetec.mobile.framework.cart.CartMngr.CART_UPDATE" == intent.action) {
                    val count = intent.getIntExtra("count", 0)
                    setCartItemCount(count)
                } else if (CHAT_UPDATE == intent.action) {
                    val count = intent.getIntExtra(CHAT_COUNT, 0)
                    setChatItemCount(count)
                }
            }
        }
    }

    /**
     * The same receiver is registered three times, once per action filter. LocalBroadcastManager
     * delivers only broadcasts sent inside this process.
     */
    fun registerForIntents() {
        Log.d(TAG, "registerForIntents()")
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(loginReceiver, IntentFilter(LOG_STATUS_INTENT_ACTION))
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(
                loginReceiver,
                IntentFilter("com.belmetec.mobile.framework.cart.CartMngr.CART_UPDATE")
            )
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(loginReceiver, IntentFilter(CHAT_UPDATE))
    }

    /**
     * Each lookup casts with as, so init throws if the inflated layout lacks one of these IDs or
     * the view there has a different type.
     */
    fun init() {
        Log.d(TAG, "init()")
        // frameLay is reused for every badge and is typed ViewGroup so that both the LinearLayout
        // and the RelativeLayout badges fit.
        var frameLay: ViewGroup = findViewById<View>(R.id.logstatus_badge) as LinearLayout
        logStatusTextView = frameLay.findViewById<View>(R.id.logStatusMenuItem) as TextView
        frameLay.setOnClickListener {
            if (onClickListener != null) {
                onClickListener!!.onLogInOut()
            }
        }

        frameLay = findViewById<View>(R.id.cart_badge) as RelativeLayout
        cartCountTextView = frameLay.findViewById<View>(R.id.counter) as TextView
        frameLay.setOnClickListener {
            if (onClickListener != null) {
                onClickListener!!.onCart()
            }
        }

        frameLay = findViewById<View>(R.id.chat_badge) as RelativeLayout
        chatCountTextView = frameLay.findViewById<View>(R.id.chat_counter) as TextView
        frameLay.setOnClickListener {
            // A visible chat counter means the last CHAT_UPDATE carried a non-zero count. For
            // example, count 2 makes a tap call onChat and count 0 makes it call onContactUs.
            // Until a broadcast arrives, the layout's own visibility decides.
            if (chatCountTextView.visibility != View.GONE) {
                if (onClickListener != null) {
                    onClickListener!!.onChat()
                }
            } else {
                if (onClickListener != null) {
                    onClickListener!!.onContactUs()
                }
            }
        }

        // The search and manual badges have no counter and only forward taps.
        frameLay = findViewById<View>(R.id.search_badge) as LinearLayout
        frameLay.setOnClickListener {
            if (onClickListener != null) {
                onClickListener!!.onSearch()
            }
        }

        frameLay = findViewById<View>(R.id.manual_badge) as LinearLayout
        frameLay.setOnClickListener {
            if (onClickListener != null) {
                onClickListener!!.onManual()
            }
        }
        // Registration comes last so all lateinit views are assigned before any broadcast can
        // reach the setters.
        registerForIntents()
    }

    fun destroy() {
        Log.d(TAG, "destroy()")
        // One unregisterReceiver call removes every filter registered for loginReceiver, so all
        // three registrations from registerForIntents end here.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(loginReceiver)
        // Clearing the listener stops further callbacks and releases the toolbar's reference to
        // the listener object.
        onClickListener = null
    }

    companion object {
        private val TAG = AppToolBar::class.java.simpleName

        /** Intent data **  */
        const val LOG_STATUS_INTENT_ACTION =
            "com.belmetec.mobile.framework.AppToolBar.LOG_STATUS_INTENT_ACTION"
        /**
         * This is the key of the Boolean extra, where true means logged in and hides the login
         * status text.
         */
        const val LOG_STATUS_VALUE = "loggedin"

        /** chat intent data **  */
        const val CHAT_UPDATE = "com.belmetec.mobile.framework.AppToolBar.CHAT_UPDATE"
        /**
         * This key is the same string as the literal "count" key used for cart updates.
         */
        const val CHAT_COUNT = "count"

        const val BACKGROUND_COLOR_INTENT =
            "com.belmetec.mobile.framework.AppToolBar.BACKGROUND_COLOR_INTENT"
        const val BACKGROUND_COLOR_INTENT_ARG = "manufacturer"
    }
}
