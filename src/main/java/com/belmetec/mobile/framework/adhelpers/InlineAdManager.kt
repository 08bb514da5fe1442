/*
 * Binds one Adlet to an inline ad layout that already exists inside rootView. The constructor
 * finds the child views under the primary layout, underlines the accessories link, and stores the
 * data, the manufacturer and the callback. bind() must be called afterwards to fill the views. It
 * loads the thumbnail with Glide or shows the "unavailable" drawable, sets the title and the
 * shortened description, and wires the accessories link to the callback. The Glide listener casts
 * the context to Activity, so a non-Activity context only works when the ad has no thumbnail URL.
 */
package com.belmetec.mobile.framework.adhelpers

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.belmetec.mobile.R
import com.belmetec.mobile.framework.helpers.ManufacturerHelpers
import com.belmetec.mobile.framework.model.Adlet
import com.belmetec.mobile.framework.model.AdletCallback

class InlineAdManager (manufacturer: String, data: Adlet, rootView: View, adletCallback: AdletCallback, context: Context) {
    // Ad thumbnail image
    var imageBanner: ImageView
    // Accessories link, underlined
    var accessoriesTextView: TextView
    // A text view of 'adTitle'
    var titleTextView: TextView
    // A text view of 'adDescription'
    var descriptionTextView: TextView
    var progressBar: ProgressBar
    // The top layer
    var primaryView: ConstraintLayout
    // Manufacturer used for the thumbnail placeholder
    var manufacturerName: String
    // Inline ad callback
    lateinit var myAdletCallback: AdletCallback
    // The context
    lateinit var myParent: Context
    // Adlet data
    lateinit var adData: Adlet
    var detaisSwitch: Boolean = false
    // Click handler
    lateinit var myClickHander: View.OnClickListener
    // Maximum length of the ad description before it is ellipsized
    val MAX_LENGTH = 120

    /**
     * primaryView is looked up first because every other view is searched inside it. A missing id
     * would leave these non-null properties holding null from Java.
     */
    init {
        // Store data
        adData = data
        myParent = context

        // Obtain UI views
        primaryView = rootView.findViewById(R.id.inlneAdPrimaryLayout)
        titleTextView = primaryView.findViewById(R.id.welbiltTitleInline)
        descriptionTextView = primaryView.findViewById(R.id.welbiltDescriptionInline)
        accessoriesTextView = primaryView.findViewById(R.id.welbitAccessoriesTextInline)
        imageBanner = primaryView.findViewById(R.id.welbiltImageInline)
        progressBar = primaryView.findViewById(R.id.welbiltProgressInline)

        // Underline effect
        accessoriesTextView.paintFlags = accessoriesTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        manufacturerName = manufacturer
        myAdletCallback = adletCallback
    }

    fun bind() {

        // The manufacturer placeholder is shown while the thumbnail downloads. The error drawable
        // replaces it if the download fails.
        var placeholder = ManufacturerHelpers.getInstance(myParent).getThumbnailPlaceholder(manufacturerName, true)
        var imageUrl = adData.adThumbnailImage

        // With no thumbnail URL, Glide is skipped and the "unavailable" drawable is set directly.
        if(imageUrl != null) {
            var glideOptions = RequestOptions().placeholder(placeholder).error(R.drawable.partlist_placeholder_unavailable)
            Glide
                .with(myParent)
                .load(imageUrl)
                .addListener(object : RequestListener<Drawable> {
                    // Returning false lets Glide still put the drawable into imageBanner. This
                    // callback only swaps the spinner for the image view.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        (myParent as Activity).runOnUiThread{
                            progressBar.visibility = View.GONE
                            imageBanner.visibility = View.VISIBLE
                        }
                        return false
                    } // end of onResourceReady

                    // A failed load also hides the spinner and reveals the image view, so the
                    // error drawable set in glideOptions becomes visible.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        (myParent as Activity).runOnUiThread{
                            progressBar.visibility = View.GONE
                            imageBanner.visibility = View.VISIBLE
                        }
                        return false
                    } // end of onLoadFailed
                })
                .apply(glideOptions)
                .into(imageBanner) // populate into image view
        }
        else {
            // The spinner is hidden here because no load will ever finish to hide it.
            progressBar.visibility = View.GONE
            imageBanner.setImageDrawable(myParent.resources.getDrawable(R.drawable.partlist_placeholder_unavailable))
        }
        // The cast throws if adDescription is null. Any description of MAX_LENGTH characters or
        // more is cut down.
        descriptionTextView.text = ellipsizeString(adData.adDescription as String, MAX_LENGTH)
        titleTextView.text = adData.adTitle
        setupOnClicks()
    }

    /**
     * Strings shorter than length are returned unchanged. Otherwise the first length-1 characters
     * are kept and "..." is added. For example, with length 120, a 119-character text comes back
     * as is, while a 120- or 300-character text becomes 119 characters plus "...", 122 in total.
     */
    private fun ellipsizeString(source: String, length: Int): String {
        if(source.length < length) {
            return source
        }
        else {
            return StringBuffer().append(source.substring(0, length-1)).append("...").toString()
        }
    }

    //
    // Set up on clicks
    //
    private fun setupOnClicks() {
        // Only the accessories link is clickable. The image and text report nothing to the
        // callback.
        accessoriesTextView.setOnClickListener {
            myAdletCallback.accessoriesSelected()
        }
    }
}
