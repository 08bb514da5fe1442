package com.belmetec.mobile.framework.fragments

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmetec.mobile.R
import com.belmetec.mobile.adapters.BottomSheetMarketOfferAdapter
import com.belmetec.mobile.databinding.BottomSheetMarketplaceBinding
import com.belmetec.mobile.fragment.LandingFragment
import com.belmetec.mobile.fragment.LocationSelectFragment
import com.belmetec.mobile.framework.model.Offers
import com.belmetec.mobile.framework.model.ShipItOfferSelectedListener
import com.belmetec.mobile.restful.model.C6Product
import com.belmetec.mobile.restful.model.RootOffers

/**
 * Bottom sheet listing the shipping offers of marketplace sellers, and BelmeTec's own shipping
 * offer when there is one, for one product. Call setListener, setProduct, setOffers and
 * setLocation before showing it: onActivityCreated reads the lateinit adapter, the product and the
 * location fields, and a click reads the lateinit listener.
 */
class OffersMKTBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView. Reading binding before that throws.
     */
    private var _binding: BottomSheetMarketplaceBinding? = null
    private val binding get() = _binding!!

    var mZip: String? = null
    var mTown: String? = null
    var mProduct: C6Product? = null
    lateinit var mMarketSellerAdapter: BottomSheetMarketOfferAdapter
    lateinit var mOfferSelectedListener: ShipItOfferSelectedListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.PDPDeliveryTypesBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = BottomSheetMarketplaceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.lvMktOffers.adapter = mMarketSellerAdapter

        // The product the offers are for: its picture, description and part number.
        mProduct?.let { product ->
            binding.tvProductDescription.text = product.description
            binding.tvProductSku.text = product.sku
            Glide.with(this)
                .load(product.thumbnailImageURL)
                .apply(RequestOptions().placeholder(R.drawable.partlist_placeholder).error(R.drawable.partlist_placeholder_unavailable))
                .into(binding.ivProductThumbnail)
        }

        // The underline marks the zip as tappable; tapping it opens location select.
        binding.tvPitZip.paintFlags = binding.tvPitZip.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.tvPitZip.text = mZip
        binding.tvPitTown.text = mTown

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        // With no zip and no town, the whole location block is hidden. A zip without a town hides
        // only the town label.
        if (mZip.isNullOrEmpty() && mTown.isNullOrEmpty()) {
            binding.myLocationBlock.visibility = View.GONE
            binding.locationSeparator.visibility = View.GONE
        } else if (mTown.isNullOrEmpty()) {
            binding.tvPitTown.visibility = View.GONE
        }

        binding.tvPitZip.setOnClickListener {
            launchLocationSelect()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The product must be set first, because the adapter draws BelmeTec's offer from it. The
     * adapter is always replaced, even for null offers, so onActivityCreated has one to bind. With
     * null offers it gets no data.
     */
    fun setOffers(activity: Activity, offers: RootOffers?, originallyChosenOffer: Offers?) {
        mMarketSellerAdapter = BottomSheetMarketOfferAdapter(activity, R.layout.row_seller_select)
        val product = mProduct
        if (offers != null && product != null) {
            mMarketSellerAdapter.setData(this, product, offers, originallyChosenOffer)
        }
    }

    fun setListener(listener: ShipItOfferSelectedListener) {
        mOfferSelectedListener = listener
    }

    fun setProduct(product: C6Product) {
        mProduct = product
    }

    /**
     * BelmeTec's own offer and a marketplace seller's offer are reported through different
     * callbacks. The chosen offer is reported before the sheet closes.
     */
    fun listItemClicked(offerUserSelected: Offers, position: Int) {
        if (offerUserSelected.isBelmeTecOffer) {
            mOfferSelectedListener.shipFromPTOfferSelectedFromMKTSheet(offerUserSelected)
        } else {
            mOfferSelectedListener.shipItOfferSelected(offerUserSelected)
        }
        dismiss()
    }

    /**
     * Replaces content_frame through the parent fragment manager and adds the change to the back
     * stack, so back returns to the previous screen. The sheet dismisses itself after committing.
     */
    fun launchLocationSelect() {
        Log.d(LandingFragment.TAG, "launchLocationSelect()")
        val fragment = LocationSelectFragment()
        val transaction = parentFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out)
        transaction.replace(R.id.content_frame, fragment, LocationSelectFragment.TAG)
        transaction.addToBackStack(null)
        transaction.commit()
        dismiss()
    }

    /**
     * Only stores the values. They are read in onActivityCreated, so call this before the sheet is
     * shown.
     */
    fun setLocation(zip: String?, town: String?) {
        mZip = zip
        mTown = town
    }
}
