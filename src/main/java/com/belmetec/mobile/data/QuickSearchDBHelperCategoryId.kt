package com.belmetec.mobile.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Asynchronously retrieves the ID of a given category.
 * @param result A reference to a string that will be updated with the category ID.
 * @param scope The coroutine scope in which to run the database operation.
 * @param category The name of the category to get the ID for.
 */
internal suspend fun QuickSearchDBHelper.getCategoryID(
	result: Ref.ObjectRef<String>, scope: CoroutineScope, category: String) {
	val initJob = scope.launch(Dispatchers.IO) {
		// The ObjectRef carries the ID out of the IO coroutine; join ensures it is written before
		// return, or left unchanged on failure.
		result.element = qsDB.db.categoryDao().getCategoryId(category)
	}
	initJob.join()
}
