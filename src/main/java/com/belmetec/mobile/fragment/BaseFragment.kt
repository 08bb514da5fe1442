package com.belmetec.mobile.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belmetec.mobile.R

/**
 * Shared navigation for the app's screens. Every transaction goes through the activity's fragment
 * manager into R.id.content_frame and onto the back stack, so Back returns to the calling screen.
 * The tag names both the fragment and its back-stack entry.
 */
open class BaseFragment : Fragment() {

    /**
     * Swaps the current screen for [fragment]. It slides in from the right and slides back out on
     * Back.
     */
    @JvmOverloads
    fun replaceFragment(fragment: Fragment, tag: String? = null) {
        slidingTransaction()
            .replace(R.id.content_frame, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Sets [args] as the arguments of [fragment], then swaps it in as [replaceFragment] does.
     */
    fun replaceFragment(fragment: Fragment, args: Bundle, tag: String?) {
        fragment.arguments = args
        replaceFragment(fragment, tag)
    }

    /**
     * Lays [fragment] over the current screen, which stays in place underneath. It slides in from
     * the right, and Back slides it out again.
     */
    fun addFragmentSlideIn(fragment: Fragment, tag: String?) {
        slidingTransaction()
            .add(R.id.content_frame, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Sets [args] as the arguments of [fragment], then lays it over the current screen as
     * [addFragmentSlideIn] does.
     */
    fun addFragmentSlideIn(fragment: Fragment, args: Bundle, tag: String?) {
        fragment.arguments = args
        addFragmentSlideIn(fragment, tag)
    }

    private fun slidingTransaction() = requireActivity().supportFragmentManager.beginTransaction()
        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
}
