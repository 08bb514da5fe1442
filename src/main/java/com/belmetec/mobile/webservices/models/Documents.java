/*
 * Maps a document record to and from Android database rows. The Cursor constructor reads each
 * column by name through private getters, which fall back to a default when the column is absent.
 * getContentValues writes the same fields back under the same column names but leaves out ID.
 */
package com.belmetec.mobile.webservices.models;

import android.content.ContentValues;
import android.database.Cursor;

public class Documents {

	/**
	 * This is the column name that ID is read from. getContentValues never writes it, so values
	 * built from it carry no ID.
	 */
	public static final String PRIMARY_ID 			= "ID";

	public static final String MANUFACTURER_NAME  = "ManufacturerName";
	public static final String MODEL_NAME = "ModelName";
	public static final String NAME = "Name";
	public static final String VALUE = "Value";
	public static final String DOWNLOADED = "downloaded";
	public static final String PHONE_NUMBER = "phoneNumber";

	public Integer ID;
	public String ManufacturerName;
	public String phoneNumber;
	public String ModelName;
	public String Name;
	public String Value;
	public boolean downloaded;

	/**
	 * The flag is stored as an integer, and any non-zero value reads as true: 1 gives true and 0
	 * gives false. A missing column also gives false.
	 */
	private boolean getDownloaded(Cursor cursor) {
		final int index = cursor.getColumnIndex(DOWNLOADED);
		if (index != -1) {
			final int fetchedValue = cursor.getInt(index);
			return fetchedValue != 0;
		} else {
			return false;
		}
	}

	/**
	 * Each string getter returns EMPTY_STRING when the cursor lacks the column, so a query that
	 * did not select phoneNumber yields an empty phone number.
	 */
	private String getManufacturerName(Cursor cursor) {
		final int index = cursor.getColumnIndex(MANUFACTURER_NAME);
		return index != -1 ? cursor.getString(index) : Helpers.EMPTY_STRING;
	}

	private String getPhoneNumber(Cursor cursor) {
		final int index = cursor.getColumnIndex(PHONE_NUMBER);
		return index != -1 ? cursor.getString(index) : Helpers.EMPTY_STRING;
	}

	private String getModelName(Cursor cursor) {
		final int index = cursor.getColumnIndex(MODEL_NAME);
		return index != -1 ? cursor.getString(index) : Helpers.EMPTY_STRING;
	}

	private String getName(Cursor cursor) {
		final int index = cursor.getColumnIndex(NAME);
		return index != -1 ? cursor.getString(index) : Helpers.EMPTY_STRING;
	}

	private String getValue(Cursor cursor) {
		final int index = cursor.getColumnIndex(VALUE);
		return index != -1 ? cursor.getString(index) : Helpers.EMPTY_STRING;
	}

	private Integer getId(Cursor cursor) {
		int index = cursor.getColumnIndex(PRIMARY_ID);
		// A missing ID column yields -1 rather than null.
		return index != -1 ? cursor.getInt(index) : -1;
	}

	public Documents() {
	}

	public Documents(Cursor cursor) {
		ID = getId(cursor);
		ManufacturerName = getManufacturerName(cursor);
		ModelName = getModelName(cursor);
		Name = getName(cursor);
		Value = getValue(cursor);
		downloaded = getDownloaded(cursor);
		phoneNumber = getPhoneNumber(cursor);
	}

    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
	    cv.put(PHONE_NUMBER, phoneNumber);
	    cv.put(MANUFACTURER_NAME, ManufacturerName);
        cv.put(MODEL_NAME, ModelName);
        cv.put(NAME, Name);
	    cv.put(VALUE, Value);
        cv.put(DOWNLOADED, downloaded);

        return cv;
    }
}
