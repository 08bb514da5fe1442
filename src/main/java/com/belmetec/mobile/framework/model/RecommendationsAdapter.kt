/*
 * Feeds a RecyclerView of recommended products, showing each product's description and a
 * Glide-loaded thumbnail while keeping price and discount hidden. The list is stored only when a
 * non-empty one is passed in; otherwise getItemCount reports zero, so binding never reads the
 * uninitialised dataset. Tapping a row either starts ProductDialogActivity or, with the flag set
 * to false, adds a new PartDetailsFragment on top of the containing fragment. That fragment gets
 * the product as Gson JSON, with recommendations switched off. The fragment path requires the
 * supplied Context to be a FragmentActivity.
 */
package com.belmetec.mobile.framework.model

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.belmetec.mobile.ProductDialogActivity
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.framework.fragments.PartDetailsFragment
import com.belmetec.mobile.restful.model.C6Product

class RecommendationsAdapter(val data: ArrayList<C6Product>?, val parent: Context, containingFragment: PartDetailsFragment) :
    RecyclerView.Adapter<RecommendationsAdapter.RecommendationViewHolder>() {
    /**
     * Set only when the constructor receives a non-empty list; reading it otherwise throws, which
     * is why getItemCount checks isInitialized first.
     */
    lateinit var myDataset: ArrayList<C6Product>
    lateinit var myParent: Context
    /**
     * Chooses the click path: true opens ProductDialogActivity, false (the value here) pushes a
     * PartDetailsFragment in the same activity.
     */
    val LAUCH_RECOMMENDED_PRODUCT_IN_PRODUCT_DIALOG_ACTIVITY = false
    /**
     * Hidden while a recommended part's details are shown; popping that back-stack entry reverses
     * the hide.
     */
    lateinit var mContainingFragment: PartDetailsFragment

    /**
     * Looks up the row's views once, when the holder is created, so binding does not repeat
     * findViewById.
     */
    class RecommendationViewHolder(recommendsLayout: View) : RecyclerView.ViewHolder(recommendsLayout) {
        var thumbnail: ImageView = recommendsLayout.findViewById(R.id.recommendsThumbImage)
        var titleText: TextView = recommendsLayout.findViewById(R.id.recommendsDescriptionText)
        var priceText: TextView = recommendsLayout.findViewById(R.id.recommendsPriceText)
        var discountText: TextView = recommendsLayout.findViewById(R.id.recommendsDiscountText)
        var parentLayout: View = recommendsLayout
    }

    init {
        myParent = parent
        // An empty list is treated like null, so myDataset stays uninitialised and the list shows
        // no rows.
        if (data != null && !data.isEmpty()) {
            myDataset = data
        }
        this.mContainingFragment = containingFragment
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendationsAdapter.RecommendationViewHolder {
        // create a new view
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recommendation_viewholder, parent, false)
        // The cast requires the inflated layout's root to be a ConstraintLayout; any other root
        // type throws ClassCastException.
        val recommendsLayout = view as ConstraintLayout
        return RecommendationViewHolder(recommendsLayout)
    }

    // pricing is always hidden, so this always returns true
    private fun hideAllPricesIfAppropriate(holder: RecommendationViewHolder, position: Int): Boolean {
        holder.priceText.visibility = View.GONE
        holder.discountText.visibility = View.GONE
        return true
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: RecommendationViewHolder, position: Int)
    {
        // Indexes myDataset directly; the layout manager only binds positions below getItemCount,
        // so this stays in range.
        holder.titleText.text = myDataset[position].description
        hideAllPricesIfAppropriate(holder, position)

        Glide.with(myParent)
            .load(myDataset[position].thumbnailImageURL)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.partlist_placeholder)
                    .error(R.drawable.partlist_placeholder_unavailable)
            )
            .into(holder.thumbnail)

        // The listener captures this bind's position, so it opens the product that was at that
        // index when the row was bound.
        holder.parentLayout.setOnClickListener {
            // are we launching using ProductDialogActivity activity?
            if (LAUCH_RECOMMENDED_PRODUCT_IN_PRODUCT_DIALOG_ACTIVITY) {
                val selectedProduct = myDataset[position]
                val inputIntent = Intent(myParent, ProductDialogActivity::class.java)
                inputIntent.putExtra(ProductDialogActivity.PARTDETAIL, Gson().toJson(selectedProduct))
                myParent.startActivity(inputIntent)
                return@setOnClickListener
            }

            val selectedProduct = myDataset[position]
            launchRecommendedPartDetails(myParent, selectedProduct)
        }
    }
    //------------------------------------------------------------------------------------------------------------------
    // launchRecommendedPartDetails()
    //------------------------------------------------------------------------------------------------------------------
    private fun launchRecommendedPartDetails(myParent: Context, selectedProduct: C6Product)
    {
        val partDetailsFragment = PartDetailsFragment()
        // Throws ClassCastException if the adapter was built with a Context that is not a
        // FragmentActivity.
        val transaction = (myParent as FragmentActivity).supportFragmentManager.beginTransaction()
        // Slide Up / Down effect starts here
        transaction.setCustomAnimations(
            R.anim.slide_up,
            R.anim.slide_down,
            R.anim.slide_up,
            R.anim.slide_down
        )
        val partDetailsBundle = Bundle()
        // The product is handed over as a Gson JSON string under PART_DETAIL, alongside the
        // navigation path and add-to-cart path labels.
        partDetailsBundle.putString(PartDetailsFragment.PART_DETAIL, Gson().toJson(selectedProduct))
        partDetailsBundle.putString("NavigationPath", "Recommendations")
        partDetailsBundle.putString("fba_add_to_cart_path", FirebaseService.addToCartPaths.ATC_BY_RECOMMENDATIONS.toString())
        partDetailsBundle.putBoolean(PartDetailsFragment.RECOMMENDATION_OFF, true) // turn off recommendation
        partDetailsBundle.putBoolean(PartDetailsFragment.VIEWING_RECOMMENDED, true)
        partDetailsFragment.arguments = partDetailsBundle
        // Adding rather than replacing keeps the containing fragment alive underneath; with the
        // hide and the back-stack entry, Back returns to it.
        transaction.add(R.id.content_frame, partDetailsFragment, "PartDetails")
        transaction.hide(mContainingFragment)
        transaction.addToBackStack(PartDetailsFragment::class.java.name)
        transaction.commit()

    }


    override fun getItemCount(): Int {
        // the dataset is only set when recommendations were passed in
        if (!this::myDataset.isInitialized) {
            return 0
        }
        return myDataset.size
    }
}
