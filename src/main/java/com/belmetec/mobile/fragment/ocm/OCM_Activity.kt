/*
 * Lets the user pick a manufacturer for a search string passed in the launching intent, shows that
 * manufacturer's parts, and returns the choice to the caller. onCreate binds the views and sizes
 * the window, and onStart adds the ChainManufacturerFragment. The fragment calls back through the
 * OCMListener methods, and manufacturerSelected swaps the fragment frame for the parts list. That
 * callback also stores the manufacturer, which the "see parts" row needs later. Each selection
 * callback sets one of three result codes with a Gson JSON extra, then finishes the activity.
 */
package com.belmetec.mobile.fragment.ocm

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.fragment.chain.ChainManufacturerFragment
import com.belmetec.mobile.framework.adapter.PartListAdapter
import com.belmetec.mobile.framework.adapter.interfaces.PartsListInterface
import com.belmetec.mobile.framework.helpers.AppHelpers
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.restful.model.Manufacturer
import com.belmetec.mobile.restful.model.PartialProduct
import com.belmetec.mobile.restful.model.RootPartialProducts

class OCM_Activity : FragmentActivity(), ChainManufacturerFragment.OCMListener, PartsListInterface {

    lateinit var manufacturerFrame: FrameLayout
    lateinit var partAdapter: PartListAdapter
    lateinit var partList: RecyclerView
    lateinit var searchString: String
    lateinit var ocmRecyclerView: RecyclerView

    lateinit var ocmManufacturerLabel: TextView
    lateinit var ocmSeePartsLayout: LinearLayout

    lateinit var ocmAllPartsAndModelsText: TextView

    /**
     * Assigned only in manufacturerSelected, so it stays null until a manufacturer has been
     * chosen.
     */
    private var selectedManufacturer: Manufacturer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.ocm_activity)

        // getStringExtra returns null when the extra is absent, and Kotlin's toString on a null
        // value yields the text "null", so this never throws.
        this.searchString = intent.getStringExtra(SEARCH_KEY).toString()

        // partList and ocmRecyclerView are bound to the same view id, so both refer to the same
        // RecyclerView.
        this.partList = this.findViewById(R.id.ocmRecyclerView)
        this.manufacturerFrame = this.findViewById(R.id.ocmActivityContent1)

        ocmRecyclerView = findViewById(R.id.ocmRecyclerView)
        ocmManufacturerLabel = findViewById(R.id.ocmManufacturerLabel)
        ocmSeePartsLayout = findViewById(R.id.ocmSeePartsLayout)
        ocmAllPartsAndModelsText = findViewById(R.id.ocmAllPartsAndModelsText)
        // Depends on selectedManufacturer, which is set in the same callback that makes this row
        // visible; a click while it is still null throws on the !! below.
        ocmSeePartsLayout.setOnClickListener {

            allModelsSelected(selectedManufacturer!!)
        }


        // Positions the window flush left and full width, with its vertical placement and height
        // derived from the display height.
        val lp: WindowManager.LayoutParams = window.attributes
        lp.x = 0
        setYOffsets(lp)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT

    }

    override fun onStart() {
        super.onStart()
        // This runs every time the activity becomes visible again, so the manufacturer browser is
        // only launched when it is not already present.
        if (supportFragmentManager.findFragmentByTag(ChainManufacturerFragment.TAG) == null) {
            launchManufacturerBrowse()
        }
    }


    /**
     * Get the current display metrics
     * @return DisplayMetrics
     */
    private fun getCurrentDisplayMetrics(): DisplayMetrics {
        val displayMetrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics
    }

    private fun setYOffsets(params: WindowManager.LayoutParams) {

        val displayMetrics: DisplayMetrics = getCurrentDisplayMetrics()
        // Offsets to calculate size and placement of overview.
        val offset: Double = displayMetrics.heightPixels * 0.1
        // For a 2000-pixel-high display, y becomes 200 and height 1800, so the window starts 10%
        // down and fills the remaining 90%.
        val heightOffset: Double = displayMetrics.heightPixels * 0.9

        // Set calculated sizes.
        params.y = offset.toInt()
        params.height = heightOffset.toInt()

    }

    /**
     * Launch the first dialog, allowing the user to choose a manufacturer.
     */
    private fun launchManufacturerBrowse() {
        // The fragment gets the search string, the OCM flag set to true and the OCM navigation
        // enum serialized as JSON.
        val fragment = ChainManufacturerFragment()
        val ft = supportFragmentManager!!.beginTransaction()
        ft.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
        val bundle = Bundle()
        bundle.putString(ChainManufacturerFragment.OCM_SEARCH, this.searchString)
        bundle.putBoolean(ChainManufacturerFragment.OCM, true)
        bundle.putString("NavigationPath", Gson().toJson(Enums.NavigationEnum.OCM))
        fragment.arguments = bundle
        // The tag lets onStart find this fragment and avoid adding a second copy; it replaces
        // whatever is in the content frame.
        ft.replace(R.id.ocmActivityContent1, fragment, ChainManufacturerFragment.TAG)
        ft.addToBackStack(null)
        ft.commit()

    }


    /**
     * Shows the list of parts for the selected manufacturer
     * and hides the manufacturer browser.
     */
    override fun manufacturerSelected(partList: RootPartialProducts, mfr: Manufacturer) {
        val context = this
        // This activity is passed both as the context and as the PartsListInterface listener, so
        // productSelected and helpSelected from the list come back here.
        ocmRecyclerView.adapter = PartListAdapter(context, partList, context, null, false)
        val mLinearLayoutManager = LinearLayoutManager(context)
        ocmRecyclerView.layoutManager = mLinearLayoutManager
        val dividerItemDecoration = DividerItemDecoration(
            context,
            mLinearLayoutManager.orientation
        )
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(context, R.drawable.line_divider)!!
        )
        ocmRecyclerView.addItemDecoration(dividerItemDecoration)
        ocmRecyclerView.visibility = View.VISIBLE
        // Once the parts list is shown, the fragment frame is hidden and the label and "see all
        // parts" row appear, both filled with the manufacturer name.
        ocmRecyclerView.adapter!!.notifyDataSetChanged()

        manufacturerFrame.visibility = View.GONE
        ocmManufacturerLabel.visibility = View.VISIBLE
        ocmSeePartsLayout.visibility = View.VISIBLE
        selectedManufacturer = mfr
        ocmManufacturerLabel.text = String.format(getString(R.string.ocm_manufacturer_label,
            selectedManufacturer!!.name))

        ocmAllPartsAndModelsText.text = String.format(getString(R.string.ocm_view_parts_and_models),
            selectedManufacturer!!.name)

    }


    override fun onBackPressed() {
        // Back closes the whole activity rather than popping the fragment back stack, and no
        // result is set, so the caller receives the default canceled result.
        finish()
    }

    override fun helpSelected() {
        AppHelpers.launchChat(this)
    }


    /**
     * A product has been selected by the user from a returned parlist via OCM
     *
     * @param product - the selected product as a result of an OCM search
     */
    override fun productSelected(product: PartialProduct?) {
        val result = Intent()
        // Gson writes a null product as the JSON text "null".
        result.putExtra(PRODUCT_KEY, Gson().toJson(product))
        setResult(PRODUCT_SEARCH, result)
        finish()
    }

    /**
     * OCM listener, called when the user chooses a manufacturer then optionally a model.
     * @param mfr - the manufacturer selected
     */
    override fun modelsSelected(mfr: Manufacturer) {
        val result = Intent()
        // The caller reads MANUFACTURER_KEY and tells this case apart from the all-models case by
        // the MODELS_SEARCH result code.
        result.putExtra(MANUFACTURER_KEY, Gson().toJson(mfr))
        setResult(MODELS_SEARCH, result)
        finish()
    }

    /*
    OCM listener, called when the user selects the See All Parts And Models option
     */
    override fun allModelsSelected(mfr: Manufacturer)
    {

        val result = Intent()
        result.putExtra(MANUFACTURER_KEY, Gson().toJson(mfr))
        setResult(ALL_MODELS_SEARCH, result)
        finish()

    }

    /**
     * OCM listener, called when the user exits the OCM process.
     */
    override fun ocmExit() {
        // Finishes without calling setResult, so the caller gets the default canceled result.
        finish()
    }

    companion object {
        @JvmField
        val SEARCH_KEY = "searchKey"
        val PRODUCT_KEY = "product"
        val MANUFACTURER_KEY = "manufacturer"

        /**
         * The three result codes tell the caller which extra to read: PRODUCT_KEY for 501,
         * MANUFACTURER_KEY for 500 and 502.
         */
        val MODELS_SEARCH = 500
        val PRODUCT_SEARCH = 501
        val ALL_MODELS_SEARCH = 502

        val OCM = "OCM"
    }


}
