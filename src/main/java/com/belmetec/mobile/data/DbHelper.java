/*
 * Keeps a local SQLite copy of manufacturers, product categories and models for quick-search
 * autocomplete, and downloads it when the tables are empty or the copy is stale. initializeData
 * starts a chain of REST calls: the manufacturer callback inserts rows and requests categories,
 * the category callback inserts rows and requests models, and the model callback inserts on a
 * worker thread, builds the index and reports dataReady. A failure at any step of the chain purges
 * all three tables and reports dataFailed. The one writable database opened in the constructor is
 * shared by the loaders, the ID lookups and the cursor adapters that feed dropdowns.
 */
package com.belmetec.mobile.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.util.Log;
import android.widget.FilterQueryProvider;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.belmetec.mobile.data.DbContract.CategoryList;
import com.belmetec.mobile.data.DbContract.ManufacturerList;
import com.belmetec.mobile.data.DbContract.ModelList;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.framework.model.PartsDataHandler;
import com.belmetec.mobile.productmanagers.ManufacturerData;
import com.belmetec.mobile.restful.client.ManufacturersApi;
import com.belmetec.mobile.restful.client.ProductCategoryApi;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.model.Manufacturer;
import com.belmetec.mobile.restful.model.ProductCategory;
import com.belmetec.mobile.restful.model.QuickSearchModel;
import com.belmetec.mobile.restful.model.RootManufacturers;
import com.belmetec.mobile.restful.model.RootProductCategories;
import com.belmetec.mobile.restful.model.RootQuickSearchModels;

import java.util.List;

import retrofit2.Response;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Opened once in the constructor and used by the loaders, lookups and adapters, including the
     * model-insert worker thread.
     */
    SQLiteDatabase database;
    private ManufacturerData manufacturerData;
    /**
     * Stored by initializeData so the worker thread can record the database age after the models
     * are saved.
     */
    Context myInitializationContext;
    DataReadyListener myListener;
    /**
     * Backend id of the manufacturer whose models the model adapter shows. Its filter reads this
     * field at query time, so the latest getModelCursorAdapter call decides which models a filter
     * search returns.
     */
    String manufacturerKey;
    SimpleCursorAdapter manufacturerAdapter;
    SimpleCursorAdapter categoryAdapter;
    SimpleCursorAdapter modelAdaptor;
    /**
     * Queried once on first use and kept open for the manufacturer adapter.
     */
    Cursor manufacturerCursor;
    Cursor categoryCursor;
    public static final String DATABASE_NAME = "qsdata.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Shared by getModelCursor and the three contains checks, each of which overwrites it.
     */
    Cursor modelCursor;

    /**
     * Second step of the load chain: store the categories, then request the models.
     */
    private RestListener<RootProductCategories> categoryTaskListener = new RestListener<RootProductCategories>() {
        @Override
        public void onSuccess(Object tag, RootProductCategories results, Response<RootProductCategories> response) {
            insertCategories(results);
            getQuickSearchModels();
        }

        @Override
        public void onFailure(Object tag, int statusCode, String errorMessage, Response<RootProductCategories> response) {
            // Clears whatever earlier steps inserted, so databaseInitialized returns false and the
            // next initializeData downloads again.
            purgeDatabase();
            myListener.dataFailed();
        }
    };

    /**
     * Last network step. The insert runs asynchronously, so dataReady is reported from the worker
     * and not here.
     */
    private RestListener<RootQuickSearchModels> quickSearchModelsListener = new RestListener<RootQuickSearchModels>() {
        @Override
        public void onSuccess(Object tag, RootQuickSearchModels results, Response<RootQuickSearchModels> response) {
            myListener.updateState(40);
            insertQuickSearchModels(results);
        }

        @Override
        public void onFailure(Object tag, int statusCode, String errorMessage, Response<RootQuickSearchModels> response) {
            purgeDatabase();
            myListener.dataFailed();
        }
    };

    /**
     * First step of the load chain, started by initializeData.
     */
    private RestListener<RootManufacturers> manufacturerTaskListener = new RestListener<RootManufacturers>() {
        @Override
        public void onSuccess(Object tag, RootManufacturers results, Response<RootManufacturers> response) {
            insertManufacturers(results);
            getProductCategories();
        }

        @Override
        public void onFailure(Object tag, int statusCode, String errorMessage, Response<RootManufacturers> response) {
            purgeDatabase();
            myListener.dataFailed();
        }
    };

    /**
     * Interface for listener that will be fired when the data is ready to be queried, or upon failure to initialize data
     */
    public interface DataReadyListener {
        void dataReady();
        void dataUpdating();
        void dataFailed();
        /**
         * Receives the absolute values 5, 10, 40 and 100 from the load chain; updateStateInc
         * signals one model step between 40 and 100.
         */
        void updateState(int percentComplete);
        void updateStateInc();
    }

    /**
     * Constructor, saves dataReady listener
     * @param context
     * @param listener
     */
    public DbHelper(Context context, DataReadyListener listener){
        // Opening the writable database here runs onCreate when the file does not yet exist, so
        // the tables are in place before any query.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        database = this.getWritableDatabase();
        myListener = listener;
    }

    /**
     * Creates tables if needed
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates empty tables only; their rows come from the initializeData chain.
        createCategoriesTable(db);
        createManufacturerTable(db);
        createModelsTable(db);
    }

    /**
     * Creates manufacturer table
     * @param db
     */
    private void createManufacturerTable(SQLiteDatabase db){
        // backendId is stored as TEXT, so the ID lookups return the server id as a string.
        String SQL_CREATE_TABLE = " CREATE TABLE "
                + ManufacturerList.TABLE_NAME
                + " ("
                + ManufacturerList.COLUMN_KEY 	+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ManufacturerList.COLUMN_NAME + " TEXT NOT NULL, "
                + ManufacturerList.COLUMN_ID + " TEXT NOT NULL"
                + ");";
        db.execSQL(SQL_CREATE_TABLE);
    }

    /**
     * Creates product category table
     * @param db
     */
    private void createCategoriesTable(SQLiteDatabase db) {
        String SQL_CREATE_TABLE = " CREATE TABLE "
                + CategoryList.TABLE_NAME
                + " ("
                + CategoryList.COLUMN_KEY 	+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + CategoryList.COLUMN_NAME + " TEXT NOT NULL, "
                + CategoryList.COLUMN_ID + " TEXT NOT NULL"
                + ");";
        db.execSQL(SQL_CREATE_TABLE);
    }

    /**
     * Creates models table
     * @param db
     */
    private void createModelsTable(SQLiteDatabase db) {
        String SQL_CREATE_TABLE = " CREATE TABLE "
                + ModelList.TABLE_NAME
                + " ("
                + ModelList.COLUMN_KEY 	+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ModelList.COLUMN_NAME + " TEXT NOT NULL, "
                + ModelList.MANUFACTURER_ID + " TEXT NOT NULL, "
                + ModelList.COLUMN_ID + " TEXT NOT NULL"
                + ");";
        db.execSQL(SQL_CREATE_TABLE);
    }


    /**
     * Check if the database is initialized
     * @return
     */
    public boolean databaseInitialized() {
        // A non-zero manufacturer count marks the data as loaded; the categories and models are
        // not checked.
        Cursor cursor = database.rawQuery("SELECT count(*) FROM " + ManufacturerList.TABLE_NAME, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }

    /**
     * Chooses between reusing stored data and downloading it. For example, with the stored age at
     * 7 and the remote interval at 5, the refresh flag is set, dataUpdating fires, the tables are
     * purged and the manufacturer request starts. With age 0 the flag stays false, so only empty
     * tables trigger a download; otherwise dataReady fires at once.
     */
    public void initializeData(Context context) {
        //Saving the initialization context for use within Async Thread
        myInitializationContext = context;
        //Checking if we should update
        int intervalSinceLastUpdate = AppHelpers.getQuickSearchDatabaseAge(context);
        boolean doQSRefresh = intervalSinceLastUpdate > 0
                && intervalSinceLastUpdate >= FirebaseRemoteConfig.getInstance().getLong(RemoteConfiguration.Keys.QUICKSEARCH_UPDATE_INTERVAL);

        //Only update if not initialized or a refresh is due
        if (!databaseInitialized() || doQSRefresh){
            if (doQSRefresh) {
                myListener.dataUpdating();
                purgeDatabase();
            }
            // Starts the manufacturer, category and model chain; completion is reported later
            // through myListener.
            PartsDataHandler.getInstance().requestManufacturerList(manufacturerTaskListener);
        }

        else
            myListener.dataReady();

    }

    private void createIndex(){
        // Plain CREATE INDEX fails if the index already exists, which is why purgeDatabase drops
        // it before the next load.
        database.execSQL("CREATE INDEX manufacturerModel_idx ON Models (manufacturerId)");
    }

    /**
     * Populates manufacturer table
     */
    private void insertManufacturers(List<Manufacturer> list) {
        // Wraps all insertions in a single transaction
        database.beginTransaction();
        // Committing once at the end avoids a separate implicit transaction for each row.
        for(Manufacturer manufacturer : list){
            ContentValues contentValues = new ContentValues();
            contentValues.put(ManufacturerList.COLUMN_NAME, manufacturer.getName());
            contentValues.put(ManufacturerList.COLUMN_ID, manufacturer.getId());
            database.insert(ManufacturerList.TABLE_NAME, null, contentValues);
        }
        database.setTransactionSuccessful();
        database.endTransaction();

        // Reports 5 percent after manufacturers, the first of the three loads.
        myListener.updateState(5);
    }

    /**
     * Fetch the backendID from the manufacturer table using the manufacturer name
     * @param manufacturerName
     * @return
     */
    public String getManufacturerID(String manufacturerName){
        // Exact, case-sensitive match on Name. If several rows share the name, the first returned
        // row wins. With no match the cursor has no row and getString throws, so callers should
        // confirm with manufacturerContains first.
        String[] selectionArgs = new String[]{manufacturerName};
        String[] coloumnToreturn = new String[]{"backendId"};

        Cursor cursor =  database.query(
                ManufacturerList.TABLE_NAME,
                coloumnToreturn,
                "Name = ?",
                selectionArgs,
                null,
                null,
                null
        );

        cursor.moveToFirst();
        String tempId = cursor.getString(0);
        cursor.close();
        return tempId;
    }

    /**
     * Fetch the backendID from the models table using the model name
     * @param modelName
     * @return
     */
    public String getModelID(String modelName){
        // Same lookup on Models, but names are matched across all manufacturers, so a name shared
        // by two manufacturers returns whichever row comes first.
        String[] selectionArgs = new String[]{modelName};
        String[] coloumnToreturn = new String[]{"backendId"};

        Cursor cursor =  database.query(
                ModelList.TABLE_NAME,
                coloumnToreturn,
                "Name = ?",
                selectionArgs,
                null,
                null,
                null
        );

        cursor.moveToFirst();
        String tempId = cursor.getString(0);
        cursor.close();
        return tempId;
    }

    /**
     * Fetch the backendID from the categories table using the category name
     * @param catergoryName
     * @return
     */
    public String getCategoryID(String catergoryName){
        // Same lookup on Categories, with the same requirement that the name exists.
        String[] selectionArgs = new String[]{catergoryName};
        String[] coloumnToreturn = new String[]{"backendId"};

        Cursor cursor =  database.query(
                CategoryList.TABLE_NAME,
                coloumnToreturn,
                "Name = ?",
                selectionArgs,
                null,
                null,
                null
        );

        cursor.moveToFirst();
        String tempId = cursor.getString(0);
        cursor.close();
        return tempId;
    }


    /**
     * Populates category table
     */
    private void insertCategories(List<ProductCategory> list) {
        // Wraps all insertions in a single transaction
        database.beginTransaction();
        for(ProductCategory category : list){
            ContentValues contentValues = new ContentValues();
            contentValues.put(CategoryList.COLUMN_NAME, category.getName());
            contentValues.put(CategoryList.COLUMN_ID, category.getId());
            database.insert(CategoryList.TABLE_NAME, null, contentValues);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        // 10 percent after categories; the models then move progress from 40 to 100.
        myListener.updateState(10);
    }

    /**
     * Populates models table
     */
    private void insertQuickSearchModelsBySql(List<QuickSearchModel> list) {
        database.beginTransaction();
        database.beginTransaction();
        String[] values = new String[3];
        String query = "INSERT INTO Models " + "("
                + ModelList.COLUMN_NAME + ", "
                + ModelList.COLUMN_ID + ", "
                + ModelList.MANUFACTURER_ID + ") " + "VALUES (?, ?, ?)";

        SQLiteStatement statement = database.compileStatement(query);
        for(QuickSearchModel model : list){
            if(model == null){
                continue;
            }
            values[0] = model.getName();
            values[1] = model.getId();
            values[2] = model.getManufacturerId();
            database.execSQL(query, values);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Inserts the models on a new thread. The Handler created here binds to the looper of the
     * calling thread, so each listener call is posted back to that thread instead of running on
     * the worker.
     */
    private void insertQuickSearchModels(final List<QuickSearchModel> list){
        final Handler uiThreadHandler = new android.os.Handler();
        new Thread(){
            int validInsert = 0;
            // Number of inserted models per progress tick, giving about 55 ticks between the 40
            // and 100 percent reports. Example: 1,100 models gives a step of 20 and 55 ticks. With
            // fewer than 55 models the step is 0, validInsert is never 0 after incrementing, and
            // no ticks are posted.
            int step = list.size() / 55;
            @Override
            public void run(){

                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        myListener.updateState(40);
                    }
                });

                database.beginTransaction();
                // One ContentValues is reused: each row puts the same three keys, which overwrites
                // the previous row's values.
                ContentValues contentValues = new ContentValues();

                for(QuickSearchModel model : list){
                    // Null entries are skipped and do not count toward the progress step.
                    if(model != null) {
                        contentValues.put(ModelList.COLUMN_NAME, model.getName());
                        contentValues.put(ModelList.COLUMN_ID, model.getId());
                        contentValues.put(ModelList.MANUFACTURER_ID, model.getManufacturerId());
                        database.insert(ModelList.TABLE_NAME, null, contentValues);
                        validInsert++;

                        if (validInsert == step) {
                            validInsert = 0;
                            uiThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    myListener.updateStateInc();
                                }
                            });
                        }
                    }
                }
                database.setTransactionSuccessful();
                database.endTransaction();
                uiThreadHandler.post(new Runnable(){
                    @Override
                    public void run() {
                        myListener.updateState(100);
                    }
                });

                // Built after the bulk insert rather than updated row by row. It speeds the
                // manufacturerId filter used by getModelCursor and the model adapter.
                createIndex();

                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        myListener.dataReady();
                    }
                });

                // Recorded after everything else, so the age checked by initializeData restarts
                // only after a complete model load.
                AppHelpers.setQuickSearchDatabaseAge(myInitializationContext);
            }
        }.start();
    }

    /**
     * Returns the cursor for all manufacturers
     * @return
     */
    private Cursor getManufacturerCursor(){
        // Queried once and cached; later calls return the same open cursor.
        if(manufacturerCursor == null){
            String query = "select Name, _id from ManufacturerList";
            manufacturerCursor = database.rawQuery(query, null);
        }
        int count = manufacturerCursor.getCount();
        return manufacturerCursor;
    }

    /**
     * Returns the cursor for just categories
     * @return
     */
    private Cursor getCategoryCursor(){
        if(categoryCursor == null){
            String query = "select Name, _id from Categories";
            categoryCursor = database.rawQuery(query, null);
        }
        int count = categoryCursor.getCount();
        return categoryCursor;
    }

    /**
     * Returns true if a manufacturer of that name is in the dropdown list
     * @param value
     * @return
     */
    public boolean manufacturerContains(String value) {
        // True when one or more rows have exactly this name, which is the condition
        // getManufacturerID needs.
        String manSearch = "select _id from ManufacturerList where Name = ?";
        modelCursor = database.rawQuery(manSearch, new String[]{String.valueOf(value)});
        modelCursor.moveToFirst();
        int count = modelCursor.getCount();
        modelCursor.close();
        return count > 0;
    }

    /**
     * Returns true if a model of that name is in the dropdown list
     * @param value
     * @return
     */
    public boolean modelsContains(String value) {
        // True when any model, under any manufacturer, has exactly this name.
        String modelSearch = "select _id from Models where Name = ?";
        modelCursor = database.rawQuery(modelSearch, new String[]{String.valueOf(value)});
        modelCursor.moveToFirst();
        int count = modelCursor.getCount();
        modelCursor.close();
        return count > 0;
    }

    /**
     * Returns true if a category of that name is in the dropdown list
     * @param value
     * @return
     */
    public boolean categoryContains(String value) {
        // True when a category has exactly this name, as getCategoryID requires.
        String catSearch = "select _id from Categories where Name = ?";
        modelCursor = database.rawQuery(catSearch, new String[]{String.valueOf(value)});
        modelCursor.moveToFirst();
        int count = modelCursor.getCount();
        modelCursor.close();
        return count > 0;
    }

    /**
     * Returns the cursor for just models of a specific manufacturer
     * @param manufacturerID
     * @return
     */
    private Cursor getModelCursor(String manufacturerID){
        // Lists only the chosen manufacturer's models. Name comes first because the adapters'
        // convertToString reads column 0.
        String query = "select Name, _id from Models where manufacturerId = ?";
        modelCursor = database.rawQuery(query, new String[]{String.valueOf(manufacturerID)});
        modelCursor.moveToFirst();
        int count = modelCursor.getCount();
        return modelCursor;
    }

    /**
     * Builds a SimpleCursorAdapter to give us autocomplete text
     * @param context
     * @param passedKey backend id of the manufacturer whose models are listed
     * @return
     */
    public SimpleCursorAdapter getModelCursorAdapter(Context context, String passedKey){
        //Defining the mapping from database columns to views
        int[] toViews = { android.R.id.text1 }; // The TextView in simple_dropdown_item_1line
        String[] fromColumns = { ModelList.COLUMN_NAME }; // the column name inside the database

        // Saved in the field so that the filter below, which runs later, uses it.
        manufacturerKey = passedKey;

        // Unlike the other two adapters, this one is rebuilt on each call because its rows depend
        // on the manufacturer.
        modelAdaptor = new SimpleCursorAdapter(context, android.R.layout.simple_dropdown_item_1line, getModelCursor(manufacturerKey), fromColumns, toViews, 1) {
            @Override
            public CharSequence convertToString(Cursor cursor) {
                // Column 0 is Name in both the initial query and the filter query, so a chosen
                // suggestion fills the text field with the name.
                return cursor.getString(0);
            }
        };
        modelAdaptor.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                String param = String.valueOf(constraint);
                String sql = "select " + ModelList.COLUMN_NAME + ", " + ModelList.COLUMN_KEY +" from " + ModelList.TABLE_NAME
                        + " where " +ModelList.MANUFACTURER_ID + " = ?"
                        + " AND " +ModelList.COLUMN_NAME +" like ?";
                // Prefix match within the selected manufacturer: typing "pu" becomes "pu%", which
                // SQLite LIKE matches case-insensitively for ASCII letters.
                Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(manufacturerKey), param + "%"});
                return cursor;
            }
        });

        return modelAdaptor;
    }

    /**
     * Builds a SimpleCursorAdapter to give us autocomplete text
     * @param context
     * @return
     */
    public SimpleCursorAdapter getManufacturerCursorAdapter(Context context){
        //Defining the mapping from database columns to views
        if (manufacturerAdapter == null) {
            int[] toViews = { android.R.id.text1 }; // The TextView in simple_dropdown_item_1line
            String[] fromColumns = { ManufacturerList.COLUMN_NAME }; // the column name inside the database

            // Built only once, so later calls return the same adapter even when a different
            // context is passed.
            manufacturerAdapter = new SimpleCursorAdapter(context, android.R.layout.simple_dropdown_item_1line, getManufacturerCursor(), fromColumns, toViews, 1) {
                @Override
                public CharSequence convertToString(Cursor cursor) {
                    return cursor.getString(0);
                }
            };
            manufacturerAdapter.setFilterQueryProvider(new FilterQueryProvider() {
                @Override
                public Cursor runQuery(CharSequence constraint) {
                    String param = String.valueOf(constraint);
                    final String sql = "select " + ManufacturerList.COLUMN_NAME + ", " + ManufacturerList.COLUMN_KEY + " from " + ManufacturerList.TABLE_NAME + " where " + ManufacturerList.COLUMN_NAME + " like ?";
                    // Prefix match as for models, but across all manufacturers.
                    Cursor cursor = database.rawQuery(sql, new String[]{param + "%"});
                    return cursor;
                }
            });
        }
        return manufacturerAdapter;

    }

    /**
     * Builds a SimpleCursorAdapter to give us autocomplete text
     * @param context
     * @return
     */
    public SimpleCursorAdapter getCategoryCursorAdapter(Context context){
        //Defining the mapping from database columns to views
        if (categoryAdapter == null) {
            int[] toViews = {android.R.id.text1}; // The TextView in simple_dropdown_item_1line
            String[] fromColumns = {CategoryList.COLUMN_NAME}; // the column name inside the database

            categoryAdapter = new SimpleCursorAdapter(context, android.R.layout.simple_dropdown_item_1line, getCategoryCursor(), fromColumns, toViews, 1) {
                @Override
                public CharSequence convertToString(Cursor cursor) {
                    return cursor.getString(0);
                }
            };
            categoryAdapter.setFilterQueryProvider(new FilterQueryProvider() {
                @Override
                public Cursor runQuery(CharSequence constraint) {
                    String param = String.valueOf(constraint);
                    final String sql = "select " + CategoryList.COLUMN_NAME + ", " + CategoryList.COLUMN_KEY + " from " + CategoryList.TABLE_NAME + " where " + CategoryList.COLUMN_NAME + " like ?";
                    // Unlike the manufacturer and model filters, categories match anywhere in the
                    // name: "ump" becomes "%ump%" and matches "Pumps".
                    Cursor cursor = database.rawQuery(sql, new String[]{"%" + param + "%"});
                    return cursor;
                }
            });
        }
        return categoryAdapter;
    }

    private void getProductCategories(){
        new ProductCategoryApi().getAll(categoryTaskListener);
    }

    private void getQuickSearchModels(){
        new ManufacturersApi().getQuickSearchModels(quickSearchModelsListener);
    }

    /**
     * Deletes the rows but keeps the tables, so onCreate is not needed again. The AUTOINCREMENT
     * keys continue from their old values.
     */
    private void purgeDatabase() {
        database.delete(ManufacturerList.TABLE_NAME, null, null);
        database.delete(CategoryList.TABLE_NAME, null, null);
        database.delete(ModelList.TABLE_NAME, null, null);

        try {
            // A failed drop is only logged, so the purge still completes.
            database.execSQL("DROP INDEX IF EXISTS manufacturerModel_idx;");
        } catch (SQLException e){
            Log.d("Quicksearch", "Exception while trying to drop index.");
            Log.d("Quicksearch", e.getMessage());
        }

    }

    /**
     * With DATABASE_VERSION at 1 this is never called. Raising the version without adding code
     * here leaves the existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i2) {

    }

}
