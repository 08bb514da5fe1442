/*
 * Writes the manufacturer DAO's contains-check result for the string into the caller's flag.
 */
package com.belmetec.mobile.data

import kotlin.jvm.internal.Ref

internal fun QuickSearchDBHelper.manufacturerContainsJob(flag: Ref.BooleanRef, myString: String) {

    flag.element = qsDB.db.manufacturerDao().manufacturerContains(myString)

}
