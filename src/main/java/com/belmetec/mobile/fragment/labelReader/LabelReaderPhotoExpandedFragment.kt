package com.belmetec.mobile.fragment.labelReader

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belmetec.mobile.R
import com.belmetec.mobile.databinding.FragmentLabelReaderPhotoExpandedBinding
import com.belmetec.mobile.fragment.BaseFragment

/**
 * Shows the label photo full screen, where it can be pinched and panned. The photo URI arrives
 * under LabelReaderCheckPhotoFragment.PHOTO_URI; the dismiss icon returns to the results screen.
 */
class LabelReaderPhotoExpandedFragment : BaseFragment() {

    private var _binding: FragmentLabelReaderPhotoExpandedBinding? = null

    /**
     * Throws unless onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    private var photoFilename: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        arguments?.let {
            if (it.containsKey(LabelReaderCheckPhotoFragment.PHOTO_URI)) {
                photoFilename = it.getString(LabelReaderCheckPhotoFragment.PHOTO_URI)
            }
        }
        _binding = FragmentLabelReaderPhotoExpandedBinding.inflate(inflater, container, false)
        // The expanded view lies over the results screen, so it must take the touches itself.
        binding.root.isClickable = true

        photoFilename?.let {
            Log.d(TAG, "Showing photo $it")
            binding.photoExpandedImageView.setImageURI(Uri.parse(it))
        }
        binding.photoExpandedDismissIcon.setImageResource(R.drawable.ic_clear_black_18dp)
        binding.photoExpandedDismissIcon.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        @JvmField
        val TAG: String = LabelReaderPhotoExpandedFragment::class.java.simpleName
    }
}
