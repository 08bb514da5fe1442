/*
 * onCreate turns the arguments into products and category, which outlive the view. onCreateView
 * builds the header and a RecyclerView whose SuppliesAdapter wraps the product list. Each bound
 * row fills in its text, prices and thumbnail and sets its tap listener. A tap calls
 * launchPartDetails, which replaces the screen in R.id.content_frame and puts it on the back
 * stack. The binding lives only between onCreateView and onDestroyView, and the adapter is rebuilt
 * whenever the view is.
 */
package com.belmetec.mobile.fragment

import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.databinding.FragmentPartlistviewBinding
import com.belmetec.mobile.databinding.RowPartlistitemBinding
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.fragments.PartDetailsFragment
import com.belmetec.mobile.framework.helpers.WindowHelpers
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.restful.model.PartialProduct
import com.belmetec.mobile.restful.model.ProductCategory
import com.belmetec.mobile.restful.model.RootPartialProducts

/**
 * Lists the products of one supply category. Unlike PartListViewFragment it makes no request: the
 * products arrive already fetched, as RootPartialProducts JSON under "PartList", with their category as
 * JSON under "Category". A row tap opens that product's details.
 */
class SuppliesListViewFragment : Fragment() {

    private var _binding: FragmentPartlistviewBinding? = null

    /**
     * Throws unless onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    /**
     * Stays at this default when "PartList" is missing or parses to null, so onCreateView can
     * always read it.
     */
    private var products: RootPartialProducts = RootPartialProducts()
    private var category: ProductCategory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val gson = Gson()
            if (it.containsKey("PartList")) {
                // Gson returns null for a null string, and the let then keeps the default list.
                gson.fromJson(it.getString("PartList"), RootPartialProducts::class.java)?.let { list -> products = list }
            }
            if (it.containsKey("Category")) {
                // A null category arrives as the JSON text "null" and parses back to null.
                category = gson.fromJson(it.getString("Category"), ProductCategory::class.java)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentPartlistviewBinding.inflate(inflater, container, false)

        // A null category leaves the title without text.
        binding.txtTitle.text = category?.name
        // Supplies have no part filters and no chain catalog.
        binding.ivFilter.visibility = View.GONE
        binding.btnToggle.visibility = View.GONE

        val count = products.numberOfProducts
        // count is passed twice: once to pick the plural form and once as the format argument.
        binding.txtNumParts.text = resources.getQuantityString(R.plurals.parts_found, count, count)

        val layoutManager = LinearLayoutManager(activity)
        binding.listViewParts.layoutManager = layoutManager
        // The divider follows the layout manager's orientation, which is vertical for a default
        // LinearLayoutManager.
        val divider = DividerItemDecoration(activity, layoutManager.orientation)
        // The default divider drawable is replaced only when the custom drawable resolves.
        ContextCompat.getDrawable(requireContext(), R.drawable.line_divider)?.let { divider.setDrawable(it) }
        binding.listViewParts.addItemDecoration(divider)
        // Built on every onCreateView, so a view recreated on Back gets a fresh adapter over the
        // same products.
        binding.listViewParts.adapter = SuppliesAdapter(products.getProducts())

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views while the fragment itself may still sit on the back stack.
        _binding = null
    }

    /**
     * Passes the product's fetch key as JSON, the ProductCategory navigation path and the
     * analytics path. The category id is added only when a category was parsed.
     */
    private fun launchPartDetails(product: PartialProduct) {
        Log.d(TAG, "launchPartDetails() ${product.sku}")
        val fragment = PartDetailsFragment()
        val bundle = Bundle()
        bundle.putString(PartDetailsFragment.FETCH_BY_SKU, Gson().toJson(product.productFetch))
        bundle.putString(PartDetailsFragment.FRAGMENT_ARG_NAVIGATION_PATH, Enums.PartsListMode.ProductCategory.toString())
        bundle.putString("fba_add_to_cart_path", FirebaseService.addToCartPaths.ATC_BY_PRODUCT_CATEGORY.toString())
        category?.let { bundle.putString("fba_selected_tax_category", it.id) }
        fragment.arguments = bundle

        // A null back-stack name means Back pops to this list, whose view is rebuilt by
        // onCreateView.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            .replace(R.id.content_frame, fragment, getString(R.string.part_details_fragment_tag))
            .addToBackStack(null)
            .commit()
    }

    /**
     * Inner so that row taps can call the fragment's launchPartDetails.
     */
    private inner class SuppliesAdapter(private val items: List<PartialProduct>) :
        RecyclerView.Adapter<SuppliesAdapter.ViewHolder>() {

        inner class ViewHolder(val row: RowPartlistitemBinding) : RecyclerView.ViewHolder(row.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(RowPartlistitemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val product = items[position]
            val row = holder.row
            val context = row.root.context

            row.txtBelmetecNumberValue.text = product.sku
            row.txtManufacturerNameValue.text = product.manufacturerName
            row.txtPartTitle.text = product.description
            // For example, a quantity of 12 shows as "12 " followed by the localized in-stock
            // text.
            row.txtInStockValue.text = product.quantity.toString() + " " +
                    context.getString(R.string.part_in_stock_for_quantity)
            bindPrices(row, product)

            val url = product.thumbnailImageURL
            // A placeholder shows while Glide loads, and the unavailable image shows on error.
            // Both branches set the image, so a recycled row never keeps the previous product's
            // thumbnail.
            if (!url.isNullOrEmpty()) {
                Glide.with(context)
                    .load(url)
                    .apply(RequestOptions().placeholder(R.drawable.partlist_placeholder)
                        .error(R.drawable.partlist_placeholder_unavailable))
                    .into(row.imgThumbnail)
            } else {
                row.imgThumbnail.setImageResource(R.drawable.partlist_placeholder_unavailable)
            }

            // Set again on every bind so that a recycled holder opens its current product.
            holder.itemView.setOnClickListener { launchPartDetails(product) }
        }

        /**
         * Rows are recycled, so every path sets both prices' visibility and the strike-through.
         * A lower customer price shows beside the struck-through list price.
         */
        private fun bindPrices(row: RowPartlistitemBinding, product: PartialProduct) {
            val listPriceView = row.txtListPriceValue
            val myPriceView = row.txtMyPriceValue
            // Clears the strike-through bit and keeps the other paint flags.
            listPriceView.paintFlags = listPriceView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

            // When pricing is masked for the user, or the product has marketplace offers, both
            // prices are hidden.
            val masksPricing = DataStore.getInstance(row.root.context).userInfo.masksPricing
            if (masksPricing || product.hasMarketplaceOffers()) {
                listPriceView.visibility = View.GONE
                myPriceView.visibility = View.GONE
                return
            }

            val listPrice = product.listPrice
            val myPrice = product.customerPrice
            listPriceView.text = WindowHelpers.formatCurrency(listPrice, product.currency)
            // The list price text is always set but shows only when positive.
            listPriceView.visibility = if (listPrice > 0f) View.VISIBLE else View.GONE

            // With list 20 and mine 15, both show and list is struck through. With list 0 and mine
            // 15, only mine shows. With list 15 and mine 15, or mine 0, only list shows.
            if (myPrice > 0f && (listPrice <= 0f || myPrice < listPrice)) {
                myPriceView.text = WindowHelpers.formatCurrency(myPrice, product.currency)
                myPriceView.visibility = View.VISIBLE
                listPriceView.paintFlags = listPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                myPriceView.visibility = View.GONE
            }
        }
    }

    companion object {
        const val TAG = "SuppliesListViewFragment"
    }
}
