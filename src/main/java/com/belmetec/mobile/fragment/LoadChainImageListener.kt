/*
 * When ChainData finishes fetching the chain logo, decodes that file into a bitmap and shows it in
 * the tiles' logo view.
 */
package com.belmetec.mobile.fragment

import android.graphics.BitmapFactory
import android.view.View
import com.belmetec.mobile.productmanagers.ChainData

class LoadChainImageListener(private val tiles: LandingFragment.Tiles): ChainData.LogoListener {
    override fun onCompletion(absolutePath: String) {
        val myBitmap = BitmapFactory.decodeFile(absolutePath);
        tiles.ivChainLogo.setImageBitmap(myBitmap);
        tiles.ivChainLogo.setVisibility(View.VISIBLE);
    }
}
