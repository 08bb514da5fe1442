/*
 * Names the three SQLite tables and their columns that DbHelper creates, fills and queries. Each
 * table pairs a local autoincrement key with a display name and the server-side id, and models
 * also carry the id of their manufacturer.
 */
package com.belmetec.mobile.data;

import android.provider.BaseColumns;

public class DbContract {

    /**
     * For manufacturer data storage and retrieval
     */
    public static final class ManufacturerList implements BaseColumns {
        // Table name
        public static final String TABLE_NAME = "ManufacturerList";
        /**
         * Equals BaseColumns._ID, because SimpleCursorAdapter needs a column named _id in its
         * cursor, so the adapter queries select it.
         */
        public static final String COLUMN_KEY = "_id";
        public static final String COLUMN_NAME = "Name";
        public static final String COLUMN_ID = "backendId";

    }

    /**
     * For product category data storage and retrieval
     */
    public static final class CategoryList implements BaseColumns {
        // Table name
        public static final String TABLE_NAME = "Categories";
        public static final String COLUMN_KEY = "_id";
        public static final String COLUMN_NAME = "Name";
        public static final String COLUMN_ID = "backendId";

    }

    public static final class ModelList implements BaseColumns {
        // Table name
        public static final String TABLE_NAME = "Models";
        public static final String COLUMN_KEY = "_id";
        public static final String COLUMN_NAME = "Name";
        public static final String COLUMN_ID = "backendId";
        public static final String MANUFACTURER_ID = "manufacturerId";

    }
}
