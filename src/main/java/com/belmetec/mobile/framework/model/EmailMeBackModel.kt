/*
 * Serializable holder for a stocking-item flag plus a message title and body.
 */
package com.belmetec.mobile.framework.model

import java.io.Serializable

data class EmailMeBackModel(
    val isStockingItem: Boolean = false,
    val messageTitle: String = "",
    val messageBody: String = ""
) : Serializable
