package com.belmetec.mobile.data

import android.database.Cursor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Asynchronously filters the category list based on a given constraint.
 * @param result A reference to an object that will be updated with the filtered cursor.
 * @param scope The coroutine scope in which to run the database operation.
 * @param constraint The text to filter by.
 */
internal suspend fun QuickSearchDBHelper.filterCategoryCursor(
	result: Ref.ObjectRef<Cursor>, scope: CoroutineScope, constraint: CharSequence) {
	val initJob = scope.launch(Dispatchers.IO) {
		// toString turns the constraint into the String the query takes; join below ensures result
		// holds the filtered cursor before the caller reads it.
		result.element = qsDB.db.categoryDao().getCategoryFilter(constraint.toString())
	}
	initJob.join()
}
