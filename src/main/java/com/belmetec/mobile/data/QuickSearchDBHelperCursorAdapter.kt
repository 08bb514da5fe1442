package com.belmetec.mobile.data

import android.content.Context
import android.database.Cursor
import androidx.cursoradapter.widget.SimpleCursorAdapter
import kotlin.jvm.internal.Ref

/**
 * Adapter for displaying a list of categories from a cursor.
 * @param context The context to use for accessing resources.
 * @param cursor An object reference to the cursor containing the category data.
 * @param colData An array of column names from the cursor to be displayed.
 * @param visIds An array of IDs of the views in the layout that the columns should be bound to.
 * @see SimpleCursorAdapter
 */
internal class QuickSearchDBHelperCursorAdapter internal constructor(
	context: Context, cursor: Ref.ObjectRef<Cursor>, colData: Array<String>, visIds: IntArray)
	:
	SimpleCursorAdapter(context, android.R.layout.simple_dropdown_item_1line, cursor.element,
		colData, visIds, FLAG_REGISTER_CONTENT_OBSERVER) {
	/**
	 * Converts a cursor row to a string.
	 * @param cursor The cursor to use for determining the item's text.
	 * @return A string to be displayed to the user.
	 * @see SimpleCursorAdapter.convertToString
	 */
	override fun convertToString(cursor: Cursor): CharSequence {
		// The text put into the field when a suggestion is picked always comes from column 0, not
		// from colData, so the query must return the text to show first.
		return cursor.getString(0)
	}
}
