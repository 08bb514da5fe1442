package com.belmetec.mobile.data

import android.content.Context
import android.database.Cursor
import android.widget.FilterQueryProvider
import androidx.cursoradapter.widget.SimpleCursorAdapter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.belmetec.mobile.framework.helpers.AppHelpers
import com.belmetec.mobile.restful.client.QuickSearchApi
import com.belmetec.mobile.restful.model.RootManufacturers
import com.belmetec.mobile.restful.model.RootProductCategories
import com.belmetec.mobile.restful.model.RootQuickSearchModels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class QuickSearchDBHelper(context: Context, listener: DataReadyListener?) {
    var manufacturerKey: String? = null
    var categoryAdapter: SimpleCursorAdapter? = null
    var modelAdaptor: SimpleCursorAdapter? = null
    var manufacturerAdapter: SimpleCursorAdapter? = null
    private var myParent: Context? = null
    private var myInitializationContext: Context? = null
    internal var myListener: DataReadyListener? = null
    /**
     * SimpleCursorAdapter binds only as many columns as there are target views. With the single
     * text1 view, only Name is shown, and _id is the column CursorAdapter requires.
     */
    private val STANDARD_TABLE = arrayOf("Name", "_id")
    /**
     * The apply block sets this helper's own myParent and myListener during construction. The
     * methods below that use them with !! rely on that.
     */
    internal var qsDB: QuickSearchDatabase = QuickSearchDatabase(context).apply {
        myParent = context
        myListener = listener
    }
    private val OLD_DATABASE = "quickSearch"

    fun databaseInitialized(): Boolean {
        var result = false
        // runBlocking holds the calling thread until the check finishes.
        runBlocking {
            result = Ref.BooleanRef().also { databaseInitialized(it, this) }.element
        }
        return result
    }

    fun manufacturerContains(target: String): Boolean {
        var result = false
        runBlocking {
            result = Ref.BooleanRef().also { manufacturerContains(it, this@QuickSearchDBHelper, target) }.element
        }
        return result
    }

    fun modelsContains(target: String): Boolean {
        var result = false
        runBlocking {
            result = Ref.BooleanRef().also { modelsContains(it, this@QuickSearchDBHelper, target) }.element
        }
        return result
    }

    fun categoryContains(target: String): Boolean {
        var result = false
        runBlocking {
            result = Ref.BooleanRef().also { categoryContains(it, this, target) }.element
        }
        return result
    }

    fun getModelID(target: String): String? {
        var result: String? = ""
        runBlocking {
            result = Ref.ObjectRef<String?>().also { ModelIdLauncher(it, this@QuickSearchDBHelper, target)(this) }.element
        }
        return result
    }

    fun getCategoryID(target: String): String? {
        var result: String? = ""
        runBlocking {
            result = Ref.ObjectRef<String?>().also { CategoryIdSearch(it, this@QuickSearchDBHelper, target).execute(this) }.element
        }
        return result
    }

    /**
     * Check whether the database from earlier releases is still present on disk.
     *
     * @return Whether the old database file exists.
     */
    private fun oldDatabaseExists(): Boolean {
        // getDatabasePath resolves the name inside the app's databases directory.
        val dbPath = myParent!!.getDatabasePath(OLD_DATABASE)
        return dbPath.exists()
    }

    /**
     * Delete the old database if present and load the quick search data in the
     * background, unless the current data is already initialized and recent enough.
     *
     * @param context Context used to read the age of the stored data.
     */
    fun initializeData(context: Context) {
        myInitializationContext = context
        val dbAge = AppHelpers.getQuickSearchDatabaseAge(myInitializationContext!!)
        var oldDatabase = false
        if (oldDatabaseExists()) {
            oldDatabase = true
            myParent!!.deleteDatabase(OLD_DATABASE)
        }
        // Stored data counts as stale once its age reaches the remote-config interval; an age of 0
        // is never stale. With an interval of 7 and an age of 7, the data is reloaded.
        if (dbAge > 0 && dbAge >= FirebaseRemoteConfig.getInstance().getLong(RemoteConfiguration.Keys.QUICKSEARCH_UPDATE_INTERVAL)) oldDatabase =
            true
        // The listener hears dataReady here only when the data exists and is neither stale nor
        // left over from the old database file.
        if (databaseInitialized() && !oldDatabase) myListener!!.dataReady()  //If the database has already been initialized then no need to think anymore
        else {
            // dataUpdating is sent only when old data is being replaced, not on a first load.
            if (oldDatabase) {
                myListener!!.dataUpdating()
                purgeDatabase()
            }
            // Loading runs on the IO dispatcher, so this method returns before any data is loaded.
            // Completion or failure reaches the listener later.
            CoroutineScope(Dispatchers.IO).launch {
                loadDatabase()
            }
        }
    }

    private suspend fun clearAllTables() {
        qsDB.db.clearAllTables()
    }

    suspend fun notifyFailed() {
        // Listener callbacks are posted to the main thread, and this returns without waiting for
        // them to run.
        CoroutineScope(Dispatchers.Main).launch {
            myListener!!.dataFailed()
        }
    }

    suspend fun updateProgress(percent: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            myListener!!.updateState(percent)
        }
    }

    private suspend fun loadDatabase() {
        val qsApi = QuickSearchApi()
        var isDone = false
        // Every table is emptied before the load, so rows from an earlier load are never mixed
        // with new ones.
        runBlocking {
            clearAllTables()
        }
        runBlocking {
            isDone = Ref.BooleanRef().also { LoadDatabaseLauncher(qsApi, this@QuickSearchDBHelper, it)(this) }.element
        }
        // A failed step ends the load here. The later loads and the ready notice do not run, and progress
        // stays at the last value reported.
        if (!isDone) return

        // Progress reaches 5% after the manufacturers and 45% after the categories.
        updateProgress(5)
        isDone = false
        runBlocking {
            isDone = Ref.BooleanRef().also { loadCategories(qsApi, it) }.element
        }
        if (!isDone) return

        updateProgress(45)
        isDone = false
        runBlocking {
            isDone = Ref.BooleanRef().also { loadModels(qsApi, it) }.element
        }
        if (!isDone) return

        // The ready notice runs on the main thread.
        withContext(Dispatchers.Main) {
            notifyDataReady()
        }
    }

    interface DataReadyListener {
        fun dataReady()
        fun dataUpdating()
        fun dataFailed()
        fun updateStateInc()
        fun updateState(percent: Int)
    }

    /**
     * Build up a database containing a single table to contain the manufacturer
     * information.  This will be used in a removable prefix search to show all
     * selected items.
     */
    internal suspend fun insertManufacturers(dataModel: RootManufacturers): Boolean {
        if (!qsDB.db.manufacturerDao().batchInsertManufacturers(dataModel)) return false
        return true
    }

    /**
     * Insert the models returned by the quick search API into the database.
     *
     * @param dataModel Models to be inserted.
     */
    internal suspend fun insertQuickSearchModels(dataModel: RootQuickSearchModels): Boolean {
        if (!qsDB.db.modelDao().batchInsertModels(dataModel)) return false
        return true
    }

    /**
     * Insert the product categories returned by the quick search API into the database.
     */
    internal suspend fun insertCategories(categories: RootProductCategories): Boolean {
        if (!qsDB.db.categoryDao().batchInsertCategories(categories)) return false
        return true
    }

    fun getManufacturerID(target: String): String {
        var result: String? = null
        runBlocking {
            result = Ref.ObjectRef<String?>().also { ManufacturerIdLookup(it, this@QuickSearchDBHelper, target).execute(this) }.element
        }
        // This throws if the lookup returns null.
        return result!!
    }

    /**
     * Grab a SimpleCursorAdapter for the Manufacturers database.  This can then be used
     * as the dataset for an AutoCompleteTextView.  Unless this adapter is already
     * configured and cached this will generate a new one on it's first call.
     *
     * @return SimpleCursorAdapter configured with the manufacturer database.
     */
    fun getManufacturerCursorAdapter(context: Context?): SimpleCursorAdapter? {
        // The adapter is built once and cached, so later calls ignore their context argument.
        if (manufacturerAdapter == null) {
            val to = intArrayOf(android.R.id.text1)
            val manufacturers = runBlocking {
                Ref.ObjectRef<Cursor?>().also { ManufacturerCursorLoader(it, this@QuickSearchDBHelper).execute(this) }.element!!
            }
            // The cursor is moved to its first row before the adapter receives it.
            manufacturers.moveToFirst()
            // A null filter constraint yields no cursor. Otherwise the matching rows are returned
            // starting at their first row.
            val adapter: SimpleCursorAdapter =
                ManufacturerCursorAdapter(context!!, Ref.ObjectRef<Cursor?>().apply { element = manufacturers }, STANDARD_TABLE, to)

            //Handle any query filtering
            adapter.filterQueryProvider =
                FilterQueryProvider { filter ->
                    if (filter == null) return@FilterQueryProvider null
                    val result: Cursor? = runBlocking {
                        Ref.ObjectRef<Cursor?>().also { ManufacturerFilterLoader(it, this@QuickSearchDBHelper, filter).execute(this) }.element
                    }
                    result!!.moveToFirst()
                    result
                }
            manufacturerAdapter = adapter
        }
        return manufacturerAdapter
    }

    /**
     * The model adapter depends on the manufacturer, so it is rebuilt on every call and replaces
     * modelAdaptor.
     */
    fun getModelCursorAdapter(context: Context?, manufacturer: String): SimpleCursorAdapter? {
        val to = intArrayOf(android.R.id.text1)
        var models: Cursor? = null

        // The query runs on the IO dispatcher, and join keeps the caller blocked until models is
        // assigned.
        runBlocking {
            launch(Dispatchers.IO) {
                models = Ref.ObjectRef<Cursor?>().also { ModelCursorLoadJob(this@QuickSearchDBHelper, manufacturer, it).execute() }.element
            }.join()
        }
        val adapter: SimpleCursorAdapter =
            ModelCursorAdapter(context!!, Ref.ObjectRef<Cursor?>().apply { element = models }, STANDARD_TABLE, to)


        //Handle any query filtering
        adapter.filterQueryProvider =
            FilterQueryProvider { filter ->
                if (filter == null) return@FilterQueryProvider null
                val result: Cursor? = runBlocking {
                    Ref.ObjectRef<Cursor?>().also { ModelCursorFilterLauncher(it, this@QuickSearchDBHelper, filter)(this) }.element
                }
                result!!.moveToFirst()
                result
            }
        modelAdaptor = adapter
        return modelAdaptor
    }

    fun getCategoryCursorAdapter(context: Context?): SimpleCursorAdapter? {
        if (categoryAdapter == null) {
            val categories = runBlocking {
                Ref.ObjectRef<Cursor>().also { loadCategoryCursor(it, this) }.element
            }
            categories.moveToFirst()
            val to = intArrayOf(android.R.id.text1)
            val adapter: SimpleCursorAdapter =
                QuickSearchDBHelperCursorAdapter(context!!, Ref.ObjectRef<Cursor>().apply { element = categories }, STANDARD_TABLE, to)
            //Handle any query filtering
            adapter.filterQueryProvider =
                FilterQueryProvider { filter ->
                    if (filter == null) return@FilterQueryProvider null
                    val result: Cursor? = runBlocking {
                        Ref.ObjectRef<Cursor>().also { filterCategoryCursor(it, this, filter) }.element
                    }
                    result!!.moveToFirst()
                    result
                }
            categoryAdapter = adapter
        }
        return categoryAdapter
    }

    fun purgeDatabase() {}
}
