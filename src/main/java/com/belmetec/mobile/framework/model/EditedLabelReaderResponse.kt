/*
 * Holds a mutable manufacturer name, model and serial number, each nullable.
 */
package com.belmetec.mobile.framework.model

import java.io.Serializable

data class EditedLabelReaderResponse (
    var manufacturerName: String?,
    var model: String?,
    var serialNumber: String?
) : Serializable
