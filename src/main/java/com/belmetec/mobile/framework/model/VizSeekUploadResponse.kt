package com.belmetec.mobile.framework.model

import java.io.Serializable

/**
 * Defaults to an empty list when constructed without arguments.
 */
data class VizSeekUploadResponse(val ExtractedAttributes: ArrayList<String> = ArrayList()
) : Serializable
