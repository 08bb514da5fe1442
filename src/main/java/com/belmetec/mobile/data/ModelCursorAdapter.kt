package com.belmetec.mobile.data

import android.content.Context
import android.database.Cursor
import androidx.cursoradapter.widget.SimpleCursorAdapter
import kotlin.jvm.internal.Ref

/**
 * Cursor adapter for model autocomplete suggestions.
 * Converts the cursor row's first column to a string value.
 */
class ModelCursorAdapter(
    context: Context,
    modelCursor: Ref.ObjectRef<Cursor?>,
    from: Array<String>,
    to: IntArray
) : SimpleCursorAdapter(
    context,
    android.R.layout.simple_dropdown_item_1line,
    modelCursor.element,
    from,
    to,
    FLAG_REGISTER_CONTENT_OBSERVER
) {
    /**
     * Returns column 0 of the chosen row as the text for the input, so the model query must select
     * the display value first.
     */
    override fun convertToString(cursor: Cursor): CharSequence {
        return cursor.getString(0)
    }
}
