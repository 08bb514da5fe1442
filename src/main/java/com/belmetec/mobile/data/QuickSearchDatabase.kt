/*
 * Keeps a local Room database of three lookup tables (manufacturers, categories and models), each
 * row holding a display Name and a backend id string. The outer class opens the database under
 * DATABASE when it is constructed and exposes it through db, and initializeDatabase reopens it.
 * Each DAO offers LIKE-based lookups that return lists, Cursors or a single backendId, and a batch
 * insert that copies rows from the matching REST model list. DAO calls block, so callers run them
 * off the main thread, as the manufacturerContains and modelsContains helpers do on
 * Dispatchers.IO.
 */
package com.belmetec.mobile.data

import android.content.Context
import android.database.Cursor
import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import com.belmetec.mobile.restful.model.RootManufacturers
import com.belmetec.mobile.restful.model.RootProductCategories
import com.belmetec.mobile.restful.model.RootQuickSearchModels

class QuickSearchDatabase(context: Context) {

    /**
     * Kept so initializeDatabase can rebuild the Room instance with the same context it was
     * constructed with.
     */
    private var myParent: Context
    var db: QuickSearchDB

    companion object {
        const val OLD_DATABASE: String = "quickSearch"
        /**
         * Both init and initializeDatabase open this name, so a rebuild reopens the same file and
         * its existing rows.
         */
        val DATABASE: String = "quickSearchII"
    }

    init {
        myParent = context
        db = Room.databaseBuilder(
            myParent,
            QuickSearchDB::class.java, DATABASE)
            .build()
    }

    /**
     * Closes db and replaces it with a new instance over the same file; references already taken
     * from db keep the old, closed instance.
     */
    fun initializeDatabase() {
        db.close()
        db = Room.databaseBuilder(
            myParent,
            QuickSearchDB::class.java, DATABASE)
            .build()
    }

    /**
     * Callers pass 0 for _id; with autoGenerate, Room treats 0 as unset and SQLite assigns the
     * next row id on insert.
     */
    @Entity
    data class ManufacturerDataEntry(
        @PrimaryKey(autoGenerate = true) val _id: Int,
        @ColumnInfo(name = "Name") var Name: String,
        @ColumnInfo(name = "backendId") var backendId: String
    )

    @Entity
    data class CategoryDataEntry(
        @PrimaryKey(autoGenerate = true) val _id: Int,
        @ColumnInfo(name = "Name") val Name: String,
        @ColumnInfo(name = "backendId") val backendId: String
    )

    @Entity
    data class ModelDataEntry(
        @PrimaryKey(autoGenerate = true) val _id: Int,
        @ColumnInfo(name = "Name") val Name: String,
        @ColumnInfo(name = "manufacturerId") val manufacturerId: String,
        @ColumnInfo(name = "backendId") val backendId: String
    )

    @Dao
    interface ManufacturerDao {
        @Query("select * from ManufacturerDataEntry")
        fun getAll(): List<ManufacturerDataEntry>

        /**
         * target is used as a raw LIKE pattern with no wildcards added, so "Acme" matches only
         * "Acme" (case-insensitive for ASCII), while "Ac%" also matches "Acme Tools".
         */
        @Query("select * from ManufacturerDataEntry where Name like :target limit 1")
        fun getManufacturer(target: String): List<ManufacturerDataEntry>

        /**
         * A default method in the DAO interface: true when at least one row matches the pattern,
         * false for an empty result.
         */
        fun manufacturerContains(target: String): Boolean {
            val result = getManufacturer(target)
            return (result != null && result.isNotEmpty())
        }

        /**
         * The caller owns the returned Cursor and must close it.
         */
        @Query("select * from ManufacturerDataEntry where Name like :constraint order by Name")
        fun getManufacturerFilter(constraint: String): Cursor

        @Query("select * from ManufacturerDataEntry order by Name")
        fun getManufacturerCursor(): Cursor

        @Query("select count(*) from ManufacturerDataEntry")
        fun getTableSize(): Int

        @Query("select backendId from ManufacturerDataEntry where Name like :target limit 1")
        fun getManufacturerId(target:String): String

        @Insert
        fun insert(vararg manufacturer: ManufacturerDataEntry)

        /**
         * Rows are inserted one call at a time, outside any transaction, so if the third insert
         * throws, the first two stay in the table and false is returned.
         */
        fun batchInsertManufacturers(mfrList: RootManufacturers):Boolean {
            try {
                for (mfrEntry in mfrList) {
                    insert(ManufacturerDataEntry(0, mfrEntry.name, mfrEntry.id))
                }
                return true
            }
            catch (e: Exception) {
                return false
            }
        }

    }

    @Dao
    interface CategoryDao {
        @Query("select * from CategoryDataEntry")
        fun getAll(): List<CategoryDataEntry>

        /**
         * Because of order by Name, when several names match the pattern, the alphabetically first
         * one is returned.
         */
        @Query("select * from CategoryDataEntry where Name like :target order by Name limit 1")
        fun getCategoriesByString(target: String): List<CategoryDataEntry>

        fun categoryContains(target: String): Boolean {
            val result = getCategoriesByString(target)
            return result != null && result.isNotEmpty()
        }

        @Query("select * from CategoryDataEntry where Name like :constraint order by Name")
        fun getCategoryFilter(constraint: String): Cursor

        @Query("select * from CategoryDataEntry order by Name")
        fun getCategoryCursor(): Cursor

        /**
         * Returns the backendId of the alphabetically first matching category.
         */
        @Query("select backendId from CategoryDataEntry where Name like :target order by Name limit 1")
        fun getCategoryId(target: String): String

        @Query("select count(*) from CategoryDataEntry")
        fun getTableSize(): Int

        @Insert
        fun insert(vararg category: CategoryDataEntry)

        fun batchInsertCategories(categoryList: RootProductCategories):Boolean {
            try {
                for (categoryEntry in categoryList) {
                    insert(CategoryDataEntry(0, categoryEntry.name, categoryEntry.id))
                }
                return true
            }
            catch (e: Exception) {
                return false
            }
        }

    }

    @Dao
    interface ModelDao {

        @Query("select * from ModelDataEntry where Name like :target limit 1")
        fun getModelCursor(target: String): Cursor

        @Query("select * from ModelDataEntry where Name like :target limit 1")
        fun getModel(target: String): List<ModelDataEntry>

        /**
         * manufacturerId is matched with LIKE here but with = in getModelFilterCursor, so only
         * this query treats % or _ in the key as wildcards.
         */
        @Query("select * from ModelDataEntry where manufacturerId like :manId order by Name")
        fun getModels(manId: String): List<ModelDataEntry>

        /**
         * count(Name) counts only rows whose Name is non-null, which here is every row, because
         * Name is a non-null Kotlin property.
         */
        @Query("select count(Name) from ModelDataEntry")
        fun getTableSize(): Int

        @Query("select * from ModelDataEntry where Name like :constraint and manufacturerId = :manufacturerKey order by Name")
        fun getModelFilterCursor(constraint: String, manufacturerKey: String): Cursor

        /**
         * There is no limit, but with a single String return Room reads only the first row, so the
         * alphabetically first matching model's id is returned.
         */
        @Query("select backendId from ModelDataEntry where Name like :target order by Name")
        fun getModelId(target: String): String

        @Insert
        fun insert(vararg model: ModelDataEntry)

        fun modelsContains(target: String): Boolean {
            val result = getModel(target)
            return (result != null && result.isNotEmpty())
        }

        /**
         * The model's own id goes into backendId, and its manufacturerId is stored so getModels
         * and getModelFilterCursor can filter by it.
         */
        fun batchInsertModels(modelList: RootQuickSearchModels):Boolean {
            try {
                for (modelEntry in modelList) {
                    insert(ModelDataEntry(0, modelEntry.name, modelEntry.manufacturerId, modelEntry.id))
                }
                return true
            }
            catch (e: Exception) {
                return false
            }
        }
    }

    /**
     * Adding or changing an entity requires raising version and supplying a migration, or Room
     * fails when it opens the existing file.
     */
    @Database(entities = [QuickSearchDatabase.ManufacturerDataEntry::class, QuickSearchDatabase.CategoryDataEntry::class, QuickSearchDatabase.ModelDataEntry::class], version = 1)
    abstract class QuickSearchDB: RoomDatabase() {
        abstract fun manufacturerDao(): ManufacturerDao
        abstract fun categoryDao(): CategoryDao
        abstract fun modelDao(): ModelDao
    }
}
