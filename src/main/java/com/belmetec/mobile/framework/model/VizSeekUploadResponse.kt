/*
 * Holds extracted attribute strings mapped from the JSON key ExtractedAttributes, empty when none
 * are given.
 */
package com.belmetec.mobile.framework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VizSeekUploadResponse(@SerializedName("ExtractedAttributes") val extractedAttributes: ArrayList<String> = ArrayList()
) : Serializable
