package com.belmetec.mobile.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Asynchronously checks if a category exists in the database.
 * @param result A reference to a boolean that will be updated with the result.
 * @param scope The coroutine scope in which to run the database operation.
 * @param category The name of the category to check for.
 */
internal suspend fun QuickSearchDBHelper.categoryContains(
	result: Ref.BooleanRef, scope: CoroutineScope, category: String) {
	val initJob = scope.launch(Dispatchers.IO) {
		result.element = qsDB.db.categoryDao().categoryContains(category)
	}
	// join waits for the IO query to end, so result is set on return; if the query fails, result
	// keeps its previous value.
	initJob.join()
}
