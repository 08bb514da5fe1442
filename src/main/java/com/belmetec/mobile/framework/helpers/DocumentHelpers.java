package com.belmetec.mobile.framework.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belmetec.mobile.webservices.models.Documents;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The old local store of downloaded manuals: one row per document in a SQLite table, with the PDF
 * itself in filesDir/downloads under the file name taken from its URL (the Name column).
 * FirebaseManualMngr lists these rows as legacy manuals and moves them to Firebase.
 */
public class DocumentHelpers {

    private static final String DATABASE_NAME = "documents.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "Documents";
    private static final String DOWNLOADS_DIR = "/downloads";

    private static DocumentHelpers singleton = null;

    private final Context context;
    private final DocumentsDb db;

    private DocumentHelpers(Context context) {
        this.context = context;
        this.db = new DocumentsDb(context);
    }

    /**
     * Keeps the application context, so the instance may outlive the caller.
     */
    public static synchronized DocumentHelpers getInstance(Context context) {
        if (singleton == null) {
            singleton = new DocumentHelpers(context.getApplicationContext());
        }
        return singleton;
    }

    /**
     * Every stored document, in the order they were added.
     */
    public List<Documents> GetDocuments() {
        List<Documents> documents = new ArrayList<>();
        Cursor cursor = db.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null,
                Documents.PRIMARY_ID);
        try {
            while (cursor.moveToNext()) {
                documents.add(new Documents(cursor));
            }
        } finally {
            cursor.close();
        }
        return documents;
    }

    /**
     * The path of the document's file in the downloads folder, or null when there is no such row
     * or its file is not on the device.
     */
    public String GetDocumentPath(Integer id) {
        Documents document = getDocument(id);
        if (document == null) {
            return null;
        }
        File file = getDocumentFile(document);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /**
     * Deletes the document's file and its row.
     */
    public void DeleteDocumentByID(int id) {
        Documents document = getDocument(id);
        if (document != null) {
            File file = getDocumentFile(document);
            if (file.exists()) {
                file.delete();
            }
        }
        RemoveDocumentByID(id);
    }

    /**
     * Deletes only the row and leaves the file, which the imported manual goes on using.
     */
    public void RemoveDocumentByID(Integer id) {
        db.getWritableDatabase().delete(TABLE_NAME, Documents.PRIMARY_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    private Documents getDocument(Integer id) {
        Cursor cursor = db.getReadableDatabase().query(TABLE_NAME, null, Documents.PRIMARY_ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            return cursor.moveToFirst() ? new Documents(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private File getDocumentFile(Documents document) {
        return new File(context.getFilesDir().getAbsolutePath() + DOWNLOADS_DIR,
                StringHelpers.getFileNameFromUrl(document.Name));
    }

    private static class DocumentsDb extends SQLiteOpenHelper {

        DocumentsDb(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                    + Documents.PRIMARY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Documents.MANUFACTURER_NAME + " TEXT, "
                    + Documents.MODEL_NAME + " TEXT, "
                    + Documents.NAME + " TEXT, "
                    + Documents.VALUE + " TEXT, "
                    + Documents.DOWNLOADED + " INTEGER DEFAULT 0, "
                    + Documents.PHONE_NUMBER + " TEXT)");
        }

        /**
         * Only version 1 exists, so there is nothing to migrate.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
