package com.belmetec.mobile.data

import android.content.Context
import android.database.Cursor
import androidx.cursoradapter.widget.SimpleCursorAdapter
import kotlin.jvm.internal.Ref

/**
 * Cursor adapter for manufacturer autocomplete suggestions.
 * Converts the cursor row's first column to a string value.
 */
class ManufacturerCursorAdapter(
    context: Context,
    manufacturerCursor: Ref.ObjectRef<Cursor?>,
    from: Array<String>,
    to: IntArray
) : SimpleCursorAdapter(
    context,
    android.R.layout.simple_dropdown_item_1line,
    manufacturerCursor.element,
    from,
    to,
    FLAG_REGISTER_CONTENT_OBSERVER
) {
    /**
     * Supplies the text placed in the input when a suggestion is chosen, so the query's first
     * column must be the display value.
     */
    override fun convertToString(cursor: Cursor): CharSequence {
        return cursor.getString(0)
    }
}
