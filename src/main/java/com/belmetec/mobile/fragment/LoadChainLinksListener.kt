/*
 * Adds link views to the landing tiles. For each TitledLink, it looks up the local file ChainData
 * downloaded and builds a view with tiles.setupLink.
 */
package com.belmetec.mobile.fragment

import android.text.TextUtils
import com.belmetec.mobile.productmanagers.ChainData
import com.belmetec.mobile.restful.model.TitledLink

class LoadChainLinksListener(private val links: List<TitledLink>, private val tiles: LandingFragment.Tiles): ChainData.LinksListener {
    override fun onCompletion(mapUrlToAbsolutePath: Map<TitledLink, String>) {

        // Iterating the constructor list rather than the map keeps the links in their given order.
        for (link in links) {
            val src = mapUrlToAbsolutePath[link]
            // Links with no entry in the map, or an empty path, are skipped, which guarantees src
            // is non-null at src!!.
            if (!TextUtils.isEmpty(src)) {
                val title = link.getTitle()
                val url = link.getUrl()
                val anchor = tiles.setupLink(src!!, title, url)
                tiles.linksAnchor.addView(anchor)
            }
        }
    }
}
