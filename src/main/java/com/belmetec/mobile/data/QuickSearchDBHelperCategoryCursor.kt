package com.belmetec.mobile.data

import android.database.Cursor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Asynchronously retrieves a cursor containing all categories.
 * @param result A reference to an object that will be updated with the cursor.
 * @param scope The coroutine scope in which to run the database operation.
 */
internal suspend fun QuickSearchDBHelper.loadCategoryCursor(
	result: Ref.ObjectRef<Cursor>, scope: CoroutineScope) {
	val initJob = scope.launch(Dispatchers.IO) {
		result.element = qsDB.db.categoryDao().getCategoryCursor()
	}
	// Waiting here means result holds the cursor once this returns; a failed query leaves whatever
	// result held before.
	initJob.join()
}
