/*
 * Shows the photo just taken for label reading and lets the user retake it or send it on for
 * analysis. It also asks for a VizSeek access token as soon as the view is created. onCreateView
 * copies the photo URI and the manufacturer id and name from the arguments into fields.
 * onViewCreated shows the image and starts the token request. scanPhoto packs those fields, plus
 * the token response as JSON, into the arguments of a LabelReaderAnalyzingBottomSheetFragment.
 * Both token callbacks log the elapsed time to Firebase and hide the busy indicator obtained from
 * ProgressMngr.
 */
package com.belmetec.mobile.fragment.labelReader

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.belmetec.mobile.MainActivity
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.fragment.partdetails.LabelReaderAnalyzingBottomSheetFragment
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.framework.model.VizSeekAccessTokenResponse
import com.belmetec.mobile.restful.client.LabelReaderApi
import com.belmetec.mobile.restful.client.RestListener

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import retrofit2.Response

class LabelReaderCheckPhotoFragment : Fragment() {
    private var photoFilename: String? = null
    private var productManufacturerId: String? = null
    private var productManufacturerName: String? = null
    /**
     * Set just before the token request; each callback subtracts it from the current time, so a
     * start at 1000 and a callback at 1350 logs "350 ms".
     */
    private var getVizSeekTokenStartTime: Long = 0
    /**
     * Stays null until the token request succeeds. scanPhoto serializes whatever is here, so a
     * scan before success passes Gson's JSON for null.
     */
    private var vizSeekTokenResponse: VizSeekAccessTokenResponse? = null

    private lateinit var retakePhotoButton: Button
    private lateinit var scanPhotoButton: Button
    /**
     * Captured in onAttach so that scanPhoto has a non-null Context for the camera provider.
     */
    private lateinit var safeContext: Context

    private var preview: ImageView? = null

    private var progressManager: ProgressMngr? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        safeContext = context
    }

    // Produces the lowercase hex form of the input's SHA-1 digest.
    object Sha1Encoder {
        fun encode(input: String): String {
            return try {
                val digest = MessageDigest.getInstance("SHA-1")
                val result = digest.digest(input.toByteArray())
                buildString {
                    result.forEach {
                        // Masking with 0xff maps the signed byte into 0..255, so byte -1 gives
                        // "ff" and not "ffffffff". A value such as 0x0a gives "a", which is padded
                        // to "0a" so every byte takes two characters.
                        val hexStr = Integer.toHexString(0xff and it.toInt())
                        if (hexStr.length == 1) {
                            append('0')
                        }
                        append(hexStr)
                    }
                }
            } catch (e: NoSuchAlgorithmException) {
                // Rethrown as an unchecked exception, so callers do not handle
                // NoSuchAlgorithmException.
                throw RuntimeException("Error encoding to SHA-1", e)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A key is copied only when it is present; a missing key leaves its field null.
        arguments?.let { args ->
            if (args.containsKey(PHOTO_URI)) {
                photoFilename = args.getString(PHOTO_URI)
            }
            if (args.containsKey("LabelReaderManufacturer")) {
                productManufacturerId = args.getString("LabelReaderManufacturer")
            }
            if (args.containsKey("LabelReaderManufacturerName")) {
                productManufacturerName = args.getString("LabelReaderManufacturerName")
            }
        }
        return inflater.inflate(R.layout.fragment_label_reader_check_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressManager = ProgressMngr.getInstance(activity)
        preview = view.findViewById(R.id.bgviewfinder)
        retakePhotoButton = view.findViewById(R.id.check_photo_retake_photo_button)
        retakePhotoButton.setOnClickListener { retakePhoto() }
        scanPhotoButton = view.findViewById(R.id.scan_photo_button)
        scanPhotoButton.setOnClickListener { scanPhoto() }
        photoFilename?.let {
            val uri: Uri = Uri.parse(it)
            preview?.setImageURI(uri)
        }
        // Runs on every view creation and sends the SHA-1 hex of a fixed string rather than the
        // string itself.
        getVizseekToken(Sha1Encoder.encode("YOUR_VIZSEEK_PASSWORD"))
    }

    private fun retakePhoto() {
        parentFragmentManager.popBackStack()
    }

    private fun scanPhoto() {
        val cameraProviderFut = ProcessCameraProvider.getInstance(safeContext)
        // Gets the camera provider future and cancels it before the analysis sheet opens; the log
        // line calls this releasing the camera.
        cameraProviderFut.cancel(true)
        Log.d(TAG, "Released camera")
        val dialogFragment = LabelReaderAnalyzingBottomSheetFragment()
        val args = Bundle().apply {
            putString("LabelReaderManufacturer", productManufacturerId)
            putString("LabelReaderManufacturerName", productManufacturerName)
            // The token response travels as a JSON string so that it fits in a Bundle; the
            // receiver must parse it back into VizSeekAccessTokenResponse.
            putString(VIZSEEK_ACCESS_TOKEN, Gson().toJson(vizSeekTokenResponse))
            putString(PHOTO_URI, photoFilename)
        }
        dialogFragment.arguments = args
        // Shown on the activity's fragment manager, so the sheet is not a child of this fragment.
        dialogFragment.show(requireActivity().supportFragmentManager, LabelReaderAnalyzingBottomSheetFragment.Companion.TAG)
    }

    fun getVizseekToken(encryptedPassword: String) {
        getVizSeekTokenStartTime = System.currentTimeMillis()
        // The indicator shown here is dismissed on the success path, the exception path and the
        // failure path.
        progressManager?.busy?.show()
        val resp = object : RestListener<VizSeekAccessTokenResponse> {
            override fun onSuccess(
                task: Any?,
                dataModel: VizSeekAccessTokenResponse?,
                result: Response<VizSeekAccessTokenResponse>?
            ) {
                try {
                    Log.d(MainActivity.TAG, "Success getting VizSeek Token...")
                    val endTime = System.currentTimeMillis()
                    val elapsed = endTime - getVizSeekTokenStartTime
                    FirebaseService.logLabelReaderEvent(
                        LabelReaderAnalyzingBottomSheetFragment.Companion.LABEL_READER_VIZSEEK_TOKEN_REQUEST_TIME,
                        "$elapsed ms"
                    )
                    progressManager?.busy?.dismiss()
                    // The token is stored only after logging and dismissal; an exception earlier
                    // in this block skips the assignment and leaves the token null.
                    vizSeekTokenResponse = dataModel
                } catch (exception: Exception) {
                    progressManager?.busy?.dismiss()
                    Log.e(TAG, "Exception: ${exception.localizedMessage}")
                    Log.e(MainActivity.TAG, "MainActivity died during pingDiscovery()")
                }
            }

            override fun onFailure(
                task: Any?,
                errorCode: Int,
                errorMsg: String?,
                res: Response<VizSeekAccessTokenResponse>?
            ) {
                progressManager?.busy?.dismiss()
                val endTime = System.currentTimeMillis()
                val elapsed = endTime - getVizSeekTokenStartTime
                FirebaseService.logLabelReaderEvent(
                    LabelReaderAnalyzingBottomSheetFragment.Companion.LABEL_READER_VIZSEEK_TOKEN_REQUEST_TIME_FAILURE,
                    "$elapsed ms"
                )
                // The fragment may be detached by the time the failure arrives; in that case no
                // toast is shown.
                context?.let { ctx ->
                    Toast.makeText(ctx, "Failed to connect to image processor", Toast.LENGTH_LONG).show()
                }
            }
        }

        LabelReaderApi().getToken(encryptedPassword, resp)
    }

    companion object {
        const val REQUEST_CODE_PERMISSIONS = 10
        val TAG: String = "LabelReaderCheckPhotoFragment"
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
        /**
         * Key shared by this fragment's arguments and the analysis sheet's arguments for the photo
         * URI string.
         */
        val PHOTO_URI = "photo_filename"
        val VIZSEEK_ACCESS_TOKEN = "vizseek_access_token_response"
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
        var isOffline = false
    }
}
