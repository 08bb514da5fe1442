/*
 * Supplies a ViewPager2 with pageCount pages, each a WhatsPartPredictorPagerFragment created for
 * its position; FragmentStateAdapter keeps those fragments through the given manager and
 * lifecycle.
 */
package com.belmetec.mobile.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belmetec.mobile.fragment.partspredictor.WhatsPartPredictorPagerFragment

class WhatsPartPredictorPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private var pageCount: Int
): FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment =
        WhatsPartPredictorPagerFragment.newInstance(position)

    override fun getItemCount() = pageCount

}
