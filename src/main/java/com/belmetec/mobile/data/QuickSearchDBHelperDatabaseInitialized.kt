package com.belmetec.mobile.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Asynchronously checks if the database has been populated with initial data.
 * @param result A reference to a boolean that will be updated with the result.
 * @param scope The coroutine scope in which to run the database operation.
 */
internal suspend fun QuickSearchDBHelper.databaseInitialized(
	result: Ref.BooleanRef, scope: CoroutineScope) {
	val initJob = scope.launch(Dispatchers.IO) {
		// True only when all three tables have rows; && stops at the first empty table, so the
		// later counts are skipped.
		result.element =
			qsDB.db.manufacturerDao().getTableSize() > 0 &&
				qsDB.db.modelDao().getTableSize() > 0 &&
				qsDB.db.categoryDao().getTableSize() > 0
	}
	initJob.join()
}
