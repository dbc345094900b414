/*
 * Opens tornetra.db at schema version 1 and builds its tables from the TABLES map. DAOs write
 * through write and transaction and read through rows. Each table keeps the whole object as Gson
 * JSON in a json column, plus key columns for lookups and ordering. Because rows decodes the first
 * selected column, every query passed to it must select json first.
 */
package com.tornetra.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson
import dao.AnnouncementDao
import dao.TargetingDao
import x9.DiaryDao
import x9.StudentDao
import x9.UserGroupDao
import x9.UserSchoolDao

/** The app's SQLite store: one table per DAO; each row keeps its object as Gson JSON. */
class TornetraDatabase(context: Context) : SQLiteOpenHelper(context, "tornetra.db", null, 1) {

    /**
     * Used by the DAOs to encode and by rows to decode, so both sides share the same Gson
     * settings.
     */
    val gson = Gson()

    /**
     * For example, the announcements entry yields CREATE TABLE announcements(id TEXT PRIMARY KEY,
     * date TEXT, json TEXT NOT NULL).
     */
    override fun onCreate(db: SQLiteDatabase) = TABLES.forEach { (name, columns) -> db.execSQL("CREATE TABLE $name($columns)") }

    /** There is one schema version, so nothing to upgrade. */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun announcementDao() = AnnouncementDao(this)
    fun targetingDao() = TargetingDao(this)
    fun diaryDao() = DiaryDao(this)
    fun studentDao() = StudentDao(this)
    fun userGroupDao() = UserGroupDao(this)
    fun userSchoolDao() = UserSchoolDao(this)

    /** Empties what belongs to the chosen school: announcements, diary and groups. */
    fun clearCaches() = clear(CACHES)

    /** Empties every table. */
    fun clearAll() = clear(TABLES.keys.toList())

    /**
     * Table names go into the SQL as plain text, so only names from TABLES or CACHES belong here;
     * all the deletes commit together or not at all.
     */
    private fun clear(tables: List<String>) = transaction { tables.forEach { writableDatabase.execSQL("DELETE FROM $it") } }

    fun write(sql: String, vararg args: Any?) = writableDatabase.execSQL(sql, args)

    /**
     * Arguments bind to the ? placeholders in order; no matching rows gives an empty list, and the
     * cursor is closed when reading ends.
     */
    fun <T> rows(clazz: Class<T>, sql: String, vararg args: String): List<T> =
        readableDatabase.rawQuery(sql, args).use { c ->
            buildList { while (c.moveToNext()) add(gson.fromJson(c.getString(0), clazz)) }
        }

    /**
     * If block throws, setTransactionSuccessful is skipped and endTransaction rolls back every
     * write made inside it.
     */
    fun transaction(block: () -> Unit) {
        writableDatabase.beginTransaction()
        try {
            block()
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
        }
    }

    private companion object {
        val TABLES = mapOf(
            "announcements" to "id TEXT PRIMARY KEY, date TEXT, json TEXT NOT NULL",
            "diary" to "student_id TEXT NOT NULL, day INTEGER NOT NULL, json TEXT NOT NULL",
            "user_groups" to "id TEXT PRIMARY KEY, json TEXT NOT NULL",
            "students" to "id TEXT PRIMARY KEY, json TEXT NOT NULL",
            "user_schools" to "user_id TEXT PRIMARY KEY, json TEXT NOT NULL",
            "targeting" to "id INTEGER PRIMARY KEY, json TEXT NOT NULL",
        )
        /**
         * students, user_schools and targeting are left out, so clearCaches keeps them.
         */
        val CACHES = listOf("announcements", "diary", "user_groups")
    }
}
