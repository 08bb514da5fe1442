/*
 * Stores the model DAO's getModelId result for target into the shared flag reference.
 */
package com.belmetec.mobile.data

import kotlin.jvm.internal.Ref

internal class ModelIdJob(private val flag: Ref.ObjectRef<String?>, private val helper: QuickSearchDBHelper, private val target: String) {

    operator fun invoke() {
        flag.element = helper.qsDB.db.modelDao().getModelId(target)
    }
}
