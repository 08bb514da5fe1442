/*
 * Declares callbacks for when a model search suggestion starts and when it is cleared or ignored.
 */
package com.belmetec.mobile.adapters.interfaces

interface ModelSearchSuggestionListener {
    fun modelSearchSuggestionInitiated()
    fun modelSearchSuggestionClearedOrIgnored()
}
