package com.belmetec.mobile.fragment.labelReader

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.belmetec.mobile.R
import com.belmetec.mobile.databinding.FragmentLabelReaderBinding
import com.belmetec.mobile.fragment.BaseFragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Camera screen of the label reader. It previews the back camera with CameraX, takes a photo of
 * the equipment's rating plate into a file (or lets the user pick one from the gallery) and hands
 * its URI, with the manufacturer it received, to LabelReaderCheckPhotoFragment. The caller has
 * already been granted the CAMERA permission.
 */
class LabelReaderFragment : BaseFragment() {

    private var _binding: FragmentLabelReaderBinding? = null

    /**
     * Throws unless onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    private var productManufacturerId: String? = null
    private var productManufacturerName: String? = null

    private var imageCapture: ImageCapture? = null
    private var flashMode = ImageCapture.FLASH_MODE_OFF

    /**
     * A picked image is passed on by its content:// URI; a cancelled pick returns null and
     * nothing happens.
     */
    private val pickImage =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let { launchCheckPhoto(it.toString()) }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            if (args.containsKey("LabelReaderManufacturer")) {
                productManufacturerId = args.getString("LabelReaderManufacturer")
            }
            if (args.containsKey("LabelReaderManufacturerName")) {
                productManufacturerName = args.getString("LabelReaderManufacturerName")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLabelReaderBinding.inflate(inflater, container, false)
        binding.cameraCaptureButton.setOnClickListener { takePhoto() }
        binding.cameraOpenGalleryButton.setOnClickListener { pickImage.launch("image/*") }
        binding.flashButton.setOnClickListener { toggleFlash() }
        paintFlashButton()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs again on a return from the check-photo screen, so the preview comes back after a
        // retake.
        startCamera()
    }

    private fun startCamera() {
        val context = requireContext()
        val cameraProviderFuture = try {
            ProcessCameraProvider.getInstance(context)
        } catch (exc: IllegalStateException) {
            // No CameraX implementation is registered for this app: the screen stays without a
            // preview, and the gallery still works.
            Log.e(TAG, "CameraX unavailable", exc)
            return
        }
        cameraProviderFuture.addListener({
            // The view can be gone by the time the provider is ready.
            val currentBinding = _binding ?: return@addListener
            try {
                val cameraProvider = cameraProviderFuture.get()
                val preview = Preview.Builder().build().also {
                    it.setSurfaceProvider(currentBinding.viewfinder.surfaceProvider)
                }
                val capture = ImageCapture.Builder()
                    .setFlashMode(flashMode)
                    .build()
                imageCapture = capture
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(
                    viewLifecycleOwner,
                    CameraSelector.DEFAULT_BACK_CAMERA,
                    preview,
                    capture
                )
            } catch (exc: Exception) {
                Log.e(TAG, "Use case binding failed", exc)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    private fun takePhoto() {
        // Null until the camera has been bound.
        val imageCapture = imageCapture ?: return
        val photoFile = File(
            outputDirectory(),
            SimpleDateFormat(FILENAME_FORMAT, Locale.US).format(System.currentTimeMillis()) + ".jpg"
        )
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    Log.e(TAG, "Photo capture failed: ${exc.message}", exc)
                    context?.let {
                        Toast.makeText(it, "Photo capture failed", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // A file:// URI; the analyzing sheet turns it back into the file to upload.
                    val savedUri = output.savedUri ?: Uri.fromFile(photoFile)
                    Log.d(TAG, "Photo capture succeeded: $savedUri")
                    if (isAdded) launchCheckPhoto(savedUri.toString())
                }
            })
    }

    private fun toggleFlash() {
        flashMode = if (flashMode == ImageCapture.FLASH_MODE_ON) {
            ImageCapture.FLASH_MODE_OFF
        } else {
            ImageCapture.FLASH_MODE_ON
        }
        imageCapture?.flashMode = flashMode
        paintFlashButton()
    }

    private fun paintFlashButton() {
        binding.flashButton.setImageResource(
            if (flashMode == ImageCapture.FLASH_MODE_ON) R.drawable.ic_flash_white_24dp
            else R.drawable.ic_flash_off_white_24dp
        )
    }

    /**
     * The app's external media folder when there is one, else its private files folder.
     */
    private fun outputDirectory(): File {
        val mediaDir = requireContext().externalMediaDirs.firstOrNull()?.let {
            File(it, getString(R.string.app_name)).apply { mkdirs() }
        }
        return if (mediaDir != null && mediaDir.exists()) mediaDir else requireContext().filesDir
    }

    private fun launchCheckPhoto(photoUri: String) {
        val args = Bundle().apply {
            putString(LabelReaderCheckPhotoFragment.PHOTO_URI, photoUri)
            putString("LabelReaderManufacturer", productManufacturerId)
            putString("LabelReaderManufacturerName", productManufacturerName)
        }
        replaceFragment(LabelReaderCheckPhotoFragment(), args, LabelReaderCheckPhotoFragment.TAG)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        val TAG: String = "LabelReaderFragment"
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
    }
}
