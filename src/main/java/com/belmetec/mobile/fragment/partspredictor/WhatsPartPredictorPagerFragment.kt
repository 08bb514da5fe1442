/*
 * Shows one carousel page, picking its image from the page index passed in through newInstance's
 * arguments. onCreate stores the index and the matching drawable in a ViewModel scoped to this
 * fragment. onCreateView observes the image with the view's lifecycle and puts it into the
 * ImageView.
 */
package com.belmetec.mobile.fragment.partspredictor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.belmetec.mobile.R
import com.belmetec.mobile.fragment.BaseFragment
import com.belmetec.mobile.viewmodel.ViewPagerViewModel
import kotlin.jvm.JvmStatic

class WhatsPartPredictorPagerFragment: BaseFragment() {
    private lateinit var viewModel: ViewPagerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val model = ViewModelProvider(this)[ViewPagerViewModel()::class.java]
        // A fragment created without arguments falls back to page 0.
        val pageIndex = this.arguments?.getInt(ARG_PAGER_NUMBER) ?: 0

        // Only indices 0 and 1 have a slide. Any other index sets no image, so the ImageView stays
        // empty.
        when (pageIndex) {
            0 -> model.setImage(R.drawable.pp_on_board_screen_slide_1)
            1 -> model.setImage(R.drawable.pp_on_board_screen_slide_2)
        }

        model.setIndex(pageIndex)

        viewModel = model
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_part_predictor_carousel, container, false)

        val imageView: ImageView = view.findViewById(R.id.imgView_pp_carousel)
        val imageResId = viewModel.image

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed even
        // if the fragment itself remains.
        imageResId.observe(viewLifecycleOwner, Observer<Int> {
            imageView.setImageResource(it)
        })

        return view
    }

    companion object {

        private const val ARG_PAGER_NUMBER = "pager_number"

        @JvmStatic
        fun newInstance(pagerNumber: Int): WhatsPartPredictorPagerFragment {
            val fragment = WhatsPartPredictorPagerFragment()
            val args = Bundle()

            args.putInt(ARG_PAGER_NUMBER, pagerNumber)
            fragment.arguments = args

            return fragment
        }
    }
}
