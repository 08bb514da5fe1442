/*
 * Fills an ad panel inside a given root view from an Adlet and wires up its buttons. The
 * constructor looks up the child views under adPrimaryLayout and shows the accessories button when
 * the ad has accessories. bind must then be called to load the logo image, set the texts and
 * attach click handlers. The service and register buttons open their URL in whatever app handles
 * ACTION_VIEW, and the accessories button reports to the AdletCallback. The title and close labels
 * switch between a collapsed title and an expanded details section, tracked by detaisSwitch.
 */
package com.belmetec.mobile.framework.adhelpers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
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

class AdManager(manufacturer: String, data: Adlet, rootView: View, adletCallback: AdletCallback, context: Context)  {
    var primaryView: LinearLayout = rootView.findViewById(R.id.adPrimaryLayout)
    var titleTextView: TextView = primaryView.findViewById(R.id.welbiltTitleTextTitle)
    var descriptionTextView: TextView = primaryView.findViewById(R.id.welbiltTextDescription)
    var closeTextView: TextView = primaryView.findViewById(R.id.welbitTextClose)
    var imageBanner: ImageView = primaryView.findViewById(R.id.welbiltImage)
    var progressBar: ProgressBar = primaryView.findViewById(R.id.weliltProgressBar)
    var accessoriesButton: AppCompatButton = primaryView.findViewById(R.id.welbitButtonAccessories)
    var serviceButton: AppCompatButton = primaryView.findViewById(R.id.welbitButtonService)
    var registerButton: AppCompatButton = primaryView.findViewById(R.id.welbitButtonRegister)
    var detailsLayout: LinearLayout = primaryView.findViewById(R.id.welbiltDetailsLayout)
    /**
     * Assigned only in setupOnClicks, so reading it before bind has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myClickHander: View.OnClickListener

    /** Data model. */
    var adData: Adlet = data
    var myAdletCallback: AdletCallback = adletCallback
    var manufacturerName: String = manufacturer
    var myParent: Context = context
    /**
     * False means the details section is hidden and the title is shown; toggleLayout flips it.
     */
    var detaisSwitch: Boolean = false

    init {
        // The button is only ever made visible here and never hidden, so when there are no
        // accessories its visibility comes from the layout.
        if (adData.hasAccessories()) {
            accessoriesButton.visibility = View.VISIBLE
        }
    }

    fun bind() {
        // Select placeholder for the main image.
        val px = ManufacturerHelpers.getInstance(myParent).getThumbnailPlaceholder(manufacturerName, true)
        val plpBrandLogoImage = adData.plpBrandLogoImage
        if (plpBrandLogoImage != null) {
            // Load the brand logo image.
            Glide.with(myParent)
                .load(plpBrandLogoImage)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        (myParent as Activity).runOnUiThread(Runnable {
                            progressBar.visibility = View.GONE
                            imageBanner.visibility = View.VISIBLE
                        })
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        (myParent as Activity).runOnUiThread(Runnable {
                            progressBar.visibility = View.GONE
                            imageBanner.visibility = View.VISIBLE
                        })
                        return false
                    }

                })
                .apply(
                    RequestOptions()
                        .placeholder(px)
                        .error(R.drawable.partlist_placeholder_unavailable)
                )
                .into(imageBanner)
        } else {
            // Without a logo URL nothing is loaded, and the unavailable image is shown directly.
            progressBar.visibility = View.GONE
            imageBanner.setImageDrawable(myParent.resources.getDrawable(R.drawable.partlist_placeholder_unavailable))
        }
        serviceButton.text = adData.plpAuthorizedServiceTitle
        registerButton.text = adData.plpRegisterEquipmentTitle
        accessoriesButton.text = adData.plpAccessoriesTitle

        descriptionTextView.text = adData.adDescription
        titleTextView.text = adData.adTitle
        // The title carries a down chevron because tapping it expands the panel; the close label
        // carries an up chevron because tapping it collapses the panel.
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chevrondown, 0)
        closeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chevronup, 0)
        setupOnClicks()
    }




    private fun setupOnClicks() {
        // One handler serves both link buttons and picks the URL by comparing the clicked view
        // against each button.
        myClickHander = View.OnClickListener { view ->
            var urlToFollow: String? = null
            if (view == serviceButton) {
                urlToFollow = adData.plpAuthorizedServiceURL
            } else {
                if (view == registerButton) {
                    urlToFollow = adData.plpRegisterEquipmentURL
                }
            }
            val welbiltIntent = Intent(Intent.ACTION_VIEW, Uri.parse(urlToFollow))
            // If no installed app can open the URL, the exception is only logged and the tap has
            // no visible effect.
            try {
                myParent.startActivity(welbiltIntent)
            } catch (ex: ActivityNotFoundException) {
                Log.d("Welblit Ad", ex.localizedMessage)
            }
        }
        titleTextView.setOnClickListener { view -> toggleLayout() }
        closeTextView.setOnClickListener { view -> toggleLayout() }
        accessoriesButton.setOnClickListener { view -> myAdletCallback.accessoriesSelected() }
        serviceButton.setOnClickListener(myClickHander)
        registerButton.setOnClickListener(myClickHander)
    }


    /**
     * Expanded shows detailsLayout and hides the title, and collapsed does the reverse. For
     * example, the first tap on the title sets detaisSwitch to true, which hides the title and
     * reveals the details with the close label. A tap on close then sets it back to false.
     */
    private fun toggleLayout(){
        detaisSwitch = !detaisSwitch
        if (detaisSwitch) {
            detailsLayout.visibility = View.VISIBLE
            titleTextView.visibility = View.GONE
        } else {
            detailsLayout.visibility = View.GONE
            titleTextView.visibility = View.VISIBLE
        }
    }

}
