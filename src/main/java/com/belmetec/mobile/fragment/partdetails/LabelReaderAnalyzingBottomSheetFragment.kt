/*
 * Shows a bottom sheet with an animated image while it uploads one label photo for scanning, then
 * hands the outcome to the rest of the flow. onCreate reads the manufacturer, photo URI and a JSON
 * access token from the arguments. onViewCreated then starts the upload. startUpload reads the
 * photo bytes, either through the ContentResolver or from a plain file, and sends them with a
 * bearer token. The scan result goes into the static DataStore.labelReaderResult, which
 * displayResultsFragment reads before it pushes the results screen onto the parent manager. If the
 * token is missing or reading the photo fails, nothing is sent and the sheet stays open until the
 * user taps the dismiss icon.
 */
package com.belmetec.mobile.fragment.partdetails

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.net.toFile
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.fragment.labelReader.LabelReaderCheckPhotoFragment
import com.belmetec.mobile.fragment.labelReader.LabelReaderResultsFragment
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.helpers.LabelReaderHelpers
import com.belmetec.mobile.framework.model.VizSeekAccessTokenResponse
import com.belmetec.mobile.framework.model.VizSeekUploadResponse
import com.belmetec.mobile.restful.client.ImageUploadRequest
import com.belmetec.mobile.restful.client.RestListener
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class LabelReaderAnalyzingBottomSheetFragment : BottomSheetDialogFragment() {
    private var productManufacturerId: String? = null
    /**
     * Raw JSON string of the token. Only the parsed form in vizseekTokenResponse is read after
     * onCreate.
     */
    private var vizseekAccessTokenString: String? = null
    private lateinit var dismissIcon: ImageView
    private lateinit var animationImageView: ImageView
    private var vizseekTokenResponse: VizSeekAccessTokenResponse? = null
    private var productManufacturerName: String? = null
    /**
     * Holds the string form of a URI, not a bare filename. startUpload picks its read path by the
     * scheme prefix, and the value is passed on unchanged to the results fragment.
     */
    private var photoFilename: String? = null
    private lateinit var dataStoreInstance: DataStore
    /**
     * Wall-clock milliseconds taken just before the upload request is issued.
     */
    private var uploadToVizSeekStartTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataStoreInstance = DataStore.getInstance(context)

        arguments?.let { args: Bundle ->
            if (args.containsKey("LabelReaderManufacturer")) {
                productManufacturerId = args.getString("LabelReaderManufacturer")
            }

            if (args.containsKey("LabelReaderManufacturerName")) {
                productManufacturerName = args.getString("LabelReaderManufacturerName")
            }

            if (args.containsKey(LabelReaderCheckPhotoFragment.VIZSEEK_ACCESS_TOKEN)) {
                vizseekAccessTokenString = args.getString(LabelReaderCheckPhotoFragment.VIZSEEK_ACCESS_TOKEN)
                // The token is parsed once here, so startUpload only has to check access_token for
                // null.
                vizseekTokenResponse = Gson().fromJson(vizseekAccessTokenString, VizSeekAccessTokenResponse::class.java)
            }
            if (args.containsKey(LabelReaderCheckPhotoFragment.PHOTO_URI)) {
                photoFilename = args.getString(LabelReaderCheckPhotoFragment.PHOTO_URI)
                Log.d("TAG", "Received image filename: ")
                FirebaseService.logLabelReaderEvent(LABEL_READER_IMAGE_FILE, photoFilename)
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_label_reader_analyzing, container, false)

        dismissIcon = rootView.findViewById(R.id.analyzing_dismiss_icon)
        dismissIcon.setOnClickListener {
            dismissIconClicked()
        }
        animationImageView = rootView.findViewById(R.id.label_reader_analyze_image)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The GIF plays for as long as the sheet is showing, since nothing here stops it when the
        // upload ends.
        Glide.with(this)
            .asGif()
            .load(R.drawable.label_reader_analyzing_animation)
            .into(animationImageView)
        // The upload starts only after the views exist, so each time the view is created a new
        // upload is issued.
        startUpload()
    }

    fun startUpload() {
        Log.d(TAG, "Creating File object from $photoFilename")

        var dataBody: RequestBody? = null
        if (photoFilename?.startsWith("content://") == true) {
            try {
                val fileUri = Uri.parse(photoFilename)
                val inputStream = context?.contentResolver?.openInputStream(fileUri)
                // use closes the stream. If there is no context or no stream, inputAsBytes is
                // null, dataBody stays null and nothing is uploaded.
                val inputAsBytes = inputStream?.use { it.readBytes() }
                inputAsBytes?.let {
                    dataBody = it.toRequestBody("image/jpg".toMediaTypeOrNull())
                }
                // Without an access token no request is made and nothing dismisses the sheet, so
                // it keeps animating until the user closes it.
                if (vizseekTokenResponse != null && vizseekTokenResponse!!.access_token != null) {
                    val authToken = "Bearer " + vizseekTokenResponse!!.access_token
                    dataBody?.let {
                        uploadAndReceiveResults(authToken, it)
                    }
                }
            } catch (ex: Exception) {
                Log.d(TAG, ex.localizedMessage)
            }
        } else {
            try {
                val photoUri = Uri.parse(photoFilename)
                // toFile accepts only the file scheme and throws for any other. The catch below
                // turns that into a log line and leaves the sheet open.
                val file: File = photoUri.toFile()
                val fileInBytes = readFileToByteArray(file)
                val dataBody = fileInBytes.toRequestBody("image/jpg".toMediaTypeOrNull())
                if (vizseekTokenResponse != null && vizseekTokenResponse!!.access_token != null) {
                    val authToken = "Bearer " + vizseekTokenResponse!!.access_token
                    uploadAndReceiveResults(authToken, dataBody)
                }
            } catch (ex: Exception) {
                Log.d(TAG, ex.localizedMessage)
            }
        }
    }

    @Throws(IOException::class)
    private fun readFileToByteArray(file: File): ByteArray {
        Log.d("ImageUploader", "Will attempt to load image file...")
        val fis: FileInputStream
        // The array is sized from the file's reported length and filled with one read call.
        val bArray = ByteArray(file.length().toInt())
        fis = FileInputStream(file)
        fis.read(bArray)
        fis.close()
        Log.d("ImageUploader", "Finished loading image file as byte array.")
        return bArray
    }

    /**
     * Packs the token header and image body into one ImageUploadRequest. The result arrives
     * through the listener callbacks, and both of them close the sheet.
     */
    private fun uploadAndReceiveResults(valAuthTokenHeader: String, imageBody: RequestBody) {
        val uploadRequest = ImageUploadRequest()
        uploadRequest.authToken = valAuthTokenHeader
        uploadRequest.dataBody = imageBody
        try {
            FirebaseService.logLabelReaderEvent(LABEL_READER_STARTING_UPLOAD_OF_IMAGE_FILE, "")
            // The result is cleared before sending. That way displayResultsFragment, which returns
            // early on null, cannot show a previous scan's data if this one fails.
            DataStore.labelReaderResult = null
            uploadToVizSeekStartTime = System.currentTimeMillis()
            uploadRequest.getScanResults(object : RestListener<VizSeekUploadResponse> {
                override fun onSuccess(task: Any, dataModel: VizSeekUploadResponse, result: Response<VizSeekUploadResponse>) {
                    // The helper returns true when it has reported a data failure. The success
                    // event is logged only otherwise, yet the model is stored and shown in both
                    // cases.
                    if (!LabelReaderHelpers.reportDataFailureIfAppropriate(dataModel)) {
                        FirebaseService.trackEvent(FirebaseService.EventKeys.OCR_SCAN_SUCCESS)
                    }

                    DataStore.labelReaderResult = dataModel
                    displayResultsFragment()
                    // The sheet closes only after the results transaction has been queued on the
                    // parent manager. The answer may come while the app is in the background,
                    // after its state was saved, so the close allows state loss.
                    dismissAllowingStateLoss()
                    Log.d("VizSeekUploadResponse", "CALLBACK RESULT: $dataModel")
                }

                override fun onFailure(task: Any, errorCode: Int, errorMsg: String, result: Response<VizSeekUploadResponse>?) {
                    FirebaseService.trackEvent(FirebaseService.EventKeys.OCR_SCAN_NO_RESPONSE)

                    // On failure the sheet closes with no result, so displayResultsFragment is
                    // never reached. As on success, the close allows state loss.
                    DataStore.labelReaderResult = null
                    dismissAllowingStateLoss()
                    Log.d("VizSeekUploadResponse", "VizSeekUploadResponse failed")
                }
            })
        } catch (ex: Exception) {
            FirebaseService.trackEvent(FirebaseService.EventKeys.OCR_SCAN_NO_RESPONSE)
            DataStore.labelReaderResult = null
            dismiss()
            Log.d("VizSeekUploadResponse", ex.localizedMessage)
        }
    }

    private fun dismissIconClicked() {
        dismiss()
    }

    /**
     * Public and a no-op when no result is stored. The results fragment gets the manufacturer id,
     * name and photo URI under the same keys this sheet received them. The scan result itself is
     * not put in the bundle and stays in DataStore.
     */
    fun displayResultsFragment() {
        if (DataStore.labelReaderResult == null) {
            return
        }

        val fragment = LabelReaderResultsFragment()
        val args = Bundle()

        args.putString("LabelReaderManufacturer", productManufacturerId)
        args.putString("LabelReaderManufacturerName", productManufacturerName)
        val gson = Gson()
        args.putString(LabelReaderCheckPhotoFragment.PHOTO_URI, photoFilename)

        fragment.arguments = args

        try {
            val fm: FragmentManager = parentFragmentManager
            val ft: FragmentTransaction = fm.beginTransaction()
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            // Swaps the parent's content_frame for the results screen and adds the change to the
            // back stack, so Back returns to the screen under this sheet.
            ft.replace(R.id.content_frame, fragment, LabelReaderResultsFragment.TAG)
            ft.addToBackStack(null)
            ft.commit()
        } catch (ex: IllegalStateException) {

            // this is probably because the response returned on the image after the user
            // terminated the Fragment. In this case, we do nothing. Let's log a message, though
            Log.d(TAG, "Response returned on image after user dismissed dialog Fragment")
        }
    }

    /**
     * TAG labels log lines. Of the event labels, only the image-file and upload-start labels are
     * passed to logLabelReaderEvent in this class. The others name round-trip timings for the
     * token request, the upload and the catalog search, each with a failure variant.
     */
    companion object {
        const val TAG = "LabelReaderAnalyzingBottomSheetFragment"
        val LABEL_READER_IMAGE_FILE = "LabelReader image filename: "
        val LABEL_READER_STARTING_UPLOAD_OF_IMAGE_FILE = "LabelReader upload starting..."
        val LABEL_READER_VIZSEEK_TOKEN_REQUEST_TIME = "LabelReader token request round-trip"
        val LABEL_READER_VIZSEEK_TOKEN_REQUEST_TIME_FAILURE = "LabelReader token request FAILURE round-trip"
        val LABEL_READER_IMAGE_UPLOAD_AND_PROCESS_TIME = "LabelReader upload and process image round-trip"
        val LABEL_READER_IMAGE_UPLOAD_AND_PROCESS_TIME_FAILURE = "LabelReader upload and process FAILURE round-trip"
        val LABEL_READER_SEARCH_CATALOG_TIME = "LabelReader search PT catalog round-trip"
        val LABEL_READER_SEARCH_CATALOG_TIME_FAILURE = "LabelReader search PT catalog FAILURE round-trip"
    }
}
