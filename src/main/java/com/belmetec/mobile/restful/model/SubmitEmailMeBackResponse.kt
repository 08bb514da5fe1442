/*
 * A response holder with one read-only success flag, which is false unless supplied.
 */
package com.belmetec.mobile.restful.model

class SubmitEmailMeBackResponse (
    val success: Boolean = false
)
