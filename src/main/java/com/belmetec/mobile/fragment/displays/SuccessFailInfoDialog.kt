/*
 * Shows a short self-closing dialog with a checkmark or an X image and a message, both read from
 * the arguments bundle that newInstance fills. onViewCreated copies the success flag and message
 * into the views and picks the image. onStart fades the image and text in, starts a fade-out when
 * the fade-in ends, and dismisses the dialog when the fade-out ends, so it closes with no user
 * input. A tap on the main layout dismisses it sooner.
 */
package com.belmetec.mobile.fragment.displays

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.belmetec.mobile.R

class SuccessFailInfoDialog : DialogFragment() {

    lateinit var infoImage: ImageView
    lateinit var infoText: TextView
    lateinit var mainLayout: ConstraintLayout
    /**
     * Overwritten from the arguments in onViewCreated; the fade-in listener reads it later to
     * decide whether to vibrate.
     */
    var bSuccess = false
    var message = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.addedtocartcheck, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        infoImage = view.findViewById(R.id.imageInfoDialog)
        infoText = view.findViewById(R.id.textInfoDialog)
        mainLayout = view.findViewById(R.id.infoDialogMainLayout)

        mainLayout.setOnClickListener {
            dismiss()
        }

        // Needs the arguments set by newInstance, and the keys here must match the ones written
        // there.
        bSuccess = arguments!!.getBoolean("success")
        infoText.setText(arguments!!.getString("message"))

        if (bSuccess) {
            infoImage.setImageDrawable(activity!!.getDrawable(R.drawable.black_checkmark))
        } else {
            infoImage.setImageDrawable(activity!!.getDrawable(R.drawable.black_x))
            // Only failure messages are switched to 16sp; success messages keep the size set by
            // the layout.
            infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
    }

    override fun onStart() {
        super.onStart()
        val fadeInAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_in_slow)
        val fadeOutAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out_slow)

        fadeInAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // Haptic confirmation happens only for success and only on API level R or newer.
                if (bSuccess && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    infoImage.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
            }

            override fun onAnimationEnd(animation: Animation?) {
                // One fade-out Animation object drives both views, just as one fade-in object did.
                infoImage.startAnimation(fadeOutAnim)
                infoText.startAnimation(fadeOutAnim)
            }

            override fun onAnimationRepeat(animation: Animation?) {
                TODO("Not yet implemented")
            }
        })

        fadeOutAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The end of the fade-out closes the dialog, which completes the timed
                // show-and-hide.
                dismiss()
            }

            override fun onAnimationRepeat(animation: Animation?) {
                TODO("Not yet implemented")
            }
        })

        infoImage.startAnimation(fadeInAnim)
        infoText.startAnimation(fadeInAnim)
    }

    companion object {
        @JvmStatic
        fun newInstance(success: Boolean, message: String?): SuccessFailInfoDialog {
            val dialog = SuccessFailInfoDialog()
            val args = Bundle().apply {
                putString("message", message)
                putBoolean("success", success)
            }
            dialog.arguments = args
            return dialog
        }
    }
}
