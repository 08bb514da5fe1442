/*
 * Shows an intro screen with a two-page swipeable carousel and a button that leaves the screen by
 * popping the back stack. A ViewPager2 is backed by a pager adapter built for two pages. A
 * TabLayoutMediator ties a TabLayout to it, so the tabs follow the current page. A page
 * transformer shifts each page sideways so that part of the neighbouring page stays visible.
 */
package com.belmetec.mobile.fragment.partspredictor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belmetec.mobile.R
import com.belmetec.mobile.adapters.WhatsPartPredictorPagerAdapter
import com.belmetec.mobile.fragment.BaseFragment

class WhatsPartPredictorFragment: BaseFragment() {

    companion object {
        const val TAG = "whats_part_predictor_fragment"
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_whats_part_predictor, container, false)

        val goButton: AppCompatButton = view.findViewById(R.id.button_GetStarted)
        goButton.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        val adapter = WhatsPartPredictorPagerAdapter(childFragmentManager, lifecycle, 2)


        val viewPager: ViewPager2 = view.findViewById(R.id.viewPager2_part_predictor)
        // A limit of 2 keeps both carousel pages laid out, so the neighbour is already there to
        // peek in.
        viewPager.offscreenPageLimit = 2
        val nextItemVisibleDp = resources.getDimensionPixelOffset(R.dimen.carousel_page_margin)
        val currentItemHorizontalMarginDp = resources.getDimensionPixelOffset(R.dimen.carousel_offset)
        // Worked example: a page margin of 40 px and an offset of 100 px give 40 + 20 = 60 px of
        // shift per page of distance.
        val pageTranslationX = nextItemVisibleDp + (currentItemHorizontalMarginDp * 0.2f)
        // Position is 0 for the centred page and ±1 for its neighbours. Each page is moved toward
        // the centre by position × pageTranslationX. The sign flips for right-to-left layouts so
        // the neighbour still slides inward.
        viewPager.setPageTransformer { page, position ->
            val viewPager = page.parent.parent as ViewPager2
            val offset = position * pageTranslationX
            if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                page.translationX = offset
            } else {
                page.translationX = -offset
            }
        }
        viewPager.adapter = adapter

        val tabLayout: TabLayout = view.findViewById(R.id.tabLayout_part_predictor)

        // The strategy leaves each tab without a label, so the tabs only mark the page position.
        val tabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { _, _ -> }
        TabLayoutMediator(tabLayout, viewPager, tabConfigurationStrategy).attach()
        return view
    }

}
