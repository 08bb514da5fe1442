/*
 * Lists a part's superseded part numbers in a bottom sheet and opens the details screen for the
 * one the user taps. The selected C6Product comes in through newInstance as JSON in the arguments,
 * and onCreate parses it back. onCreateView inflates the binding, attaches the supersedes array to
 * the list, and links list positions back to that same array. A tap builds a minimal C6Product for
 * the chosen SKU and adds a PartDetailsFragment in place of the parent fragment, then closes the
 * sheet.
 */
package com.belmetec.mobile.fragment.partdetails

import android.app.Dialog
import android.os.Bundle
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.adapters.PreviousPartNumbersAdapter
import com.belmetec.mobile.databinding.FragmentPreviousPartNumbersBinding
import com.belmetec.mobile.framework.fragments.PartDetailsFragment
import com.belmetec.mobile.restful.model.C6Product
import com.belmetec.mobile.restful.model.PartialProduct

class PreviousPartNumbersFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentPreviousPartNumbersBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var previousPartsTitle: TextView
    private lateinit var previousPartsHeaderDismissButton: ImageView
    private lateinit var partsIdListView: ListView
    /**
     * The value is assigned by newInstance and also stored in arguments, from which onCreate
     * restores it. Any other construction leaves this empty C6Product.
     */
    private var partDetail: C6Product = C6Product()

    companion object {
        const val TAG = "PreviousPartNumbersFragment"
        @JvmStatic
        fun newInstance(selectedPart: C6Product): PreviousPartNumbersFragment {
            val fragment = PreviousPartNumbersFragment()
            // Stored both directly and as JSON, so the value is also rebuilt from the arguments
            // when the fragment is recreated.
            fragment.partDetail = selectedPart
            fragment.arguments = Bundle().apply {
                putString(PartDetailsFragment.PART_DETAIL, Gson().toJson(selectedPart))
            }

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style must be in place before onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NORMAL, R.style.PDPDeliveryTypesBottomSheetDialogTheme)
        arguments?.getString(PartDetailsFragment.PART_DETAIL)?.let {
            partDetail = Gson().fromJson(it, C6Product::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(TAG, "onCreateView()")

        _binding = FragmentPreviousPartNumbersBinding.inflate(inflater, container, false)

        val root: RelativeLayout = binding.root

        previousPartsTitle = binding.previousPartNumbersTitle
        previousPartsHeaderDismissButton = binding.previousPartNumbersHeaderDismissButton
        previousPartsHeaderDismissButton.setOnClickListener { dismiss() }

        partsIdListView = binding.previousPartNumbersListView
        partsIdListView.divider = AppCompatResources.getDrawable(requireContext(), R.drawable.line_divider)

        // The adapter's row order matches the supersedes array, which onListItemClick indexes by
        // position.
        setAdapter(partDetail.supersedes)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d(TAG, "onViewCreated()")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog =
            super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The sheet view exists only once the dialog is shown. The peek height is 90% of the
        // screen height in pixels, so a 2000 px tall screen gives 1800.
        dialog.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            val bottomSheet: FrameLayout? =
                d.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            val maxPeekHeightScreenFactor = 0.9
            val dpMaxPeekHeight =
                (requireActivity().resources.displayMetrics.heightPixels * maxPeekHeightScreenFactor).toInt()

            BottomSheetBehavior.from(bottomSheet!!).peekHeight = dpMaxPeekHeight
        }

        return dialog
    }

    private fun setAdapter(supersedes: Array<String>) {
        Log.d(TAG, "setAdapter()")

        // The adapter is attached only while an activity is present, but the click listener is
        // always set.
        if (activity != null) {
            partsIdListView.adapter = PreviousPartNumbersAdapter(supersedes)
        }

        partsIdListView.setOnItemClickListener { parent, view, position, id ->
            onListItemClick(parent as ViewGroup, view, position, id)
        }
    }

    private fun onListItemClick(parent: ViewGroup, view: View, position: Int, id: Long) {
        Log.d(TAG, "onListItemClick() position=$position")

        if (partDetail.supersedes != null) {
            // Positions at or beyond the array's end are ignored, so such a tap neither navigates
            // nor closes the sheet.
            if (position < partDetail.supersedes.size) {
                val myParent: Context = parent.context

                launchObsoletePartDetails(myParent, partDetail.supersedes[position])
                // The sheet closes only after the details transaction has been committed.
                dismiss()
            }
        }
    }

    private fun launchObsoletePartDetails(myParent: Context, sku: String?) {
        val fragment: Fragment?
        fragment = PartDetailsFragment()

        val ft = requireActivity().supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(
                R.anim.slide_up, R.anim.slide_down,  // Those are enter / exit for newly shown fragment
                R.anim.slide_up, R.anim.slide_down) // Those are enter / exit for the popped fragment

        val args = Bundle()

        // For C6Product selected

        val partialProduct = PartialProduct(sku, null)
        partialProduct.manufacturerName = (partDetail.manufacturerName)

        val c6Product = C6Product(partialProduct)
        args.putString(
                PartDetailsFragment.PART_DETAIL,
                Gson().toJson(c6Product)
        )

        args.putString("NavigationPath", "Obsolete")
        // These flags and the "Obsolete" path tell the new PartDetailsFragment, via its arguments,
        // that it is showing a superseded part.
        args.putBoolean(PartDetailsFragment.VIEWING_OBSOLETE, true)

        fragment.arguments = args
        // The details fragment is added rather than replaced, and the parent is hidden. Popping
        // the back-stack entry removes the new fragment and shows the parent again.
        // requireParentFragment throws if this sheet was not shown from a child fragment manager.
        ft.add(R.id.content_frame, fragment, "PartDetails")
        ft.hide(requireParentFragment())
        ft.addToBackStack(PartDetailsFragment::class.java.name)

        ft.commit()
    }

    override fun onStop() {
        super.onStop()

        Log.d(TAG, "onStop()")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        Log.d(TAG, "onDestroyView()")
        // Cleared so the binding does not hold views after they are destroyed.
        _binding = null
    }
}
