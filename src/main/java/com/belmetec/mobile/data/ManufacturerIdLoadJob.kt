package com.belmetec.mobile.data

import kotlin.jvm.internal.Ref

/**
 * Executes the Room query that looks up the manufacturer ID by name.
 */
class ManufacturerIdLoadJob(
    private val result: Ref.ObjectRef<String?>,
    private val dbHelper: QuickSearchDBHelper,
    private val manufacturer: String
) {

    fun execute() {
        // Blocking query; replaces any earlier value in the shared ref.
        result.element = dbHelper.qsDB.db.manufacturerDao().getManufacturerId(manufacturer)
    }
}
