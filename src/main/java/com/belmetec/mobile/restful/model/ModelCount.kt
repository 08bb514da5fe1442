/*
 * A serializable value that wraps one count, which is zero when not supplied.
 */
package com.belmetec.mobile.restful.model

import java.io.Serializable

data class ModelCount(val count: Int = 0): Serializable
