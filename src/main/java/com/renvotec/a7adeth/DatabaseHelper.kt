/*
 * Gives the app two routes to the same SQLite file. The first is SQLiteOpenHelper's cached
 * writableDatabase, used by the bookmark queries and updateData. The second is a connection opened
 * straight from the DbLocation path into myDataBase, used by the hadeth reads and the library
 * writes. Each method on the second route opens the file, does its work and calls closeDataBase,
 * which also closes the helper's cached connection, so the next writableDatabase call reopens it.
 * Columns are read by position, with column 0 taken as name, 1 as form and 2 as fav.
 */
package com.renvotec.a7adeth

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import android.os.Environment
import java.io.File
import java.util.ArrayList

/**
 * Version 4 is passed to SQLiteOpenHelper. Because onUpgrade is empty, raising this number runs no
 * migration on an existing file.
 */
class DatabaseHelper(mContext: Context) :
    SQLiteOpenHelper(mContext, Dbname, null, 4) {
    /**
     * Set by openDatabase and closed by closeDataBase, but never reset to null. The !! uses below
     * depend on openDatabase having run just before, and openDatabase throws rather than leaving
     * this null.
     */
    private var myDataBase: SQLiteDatabase? = null
    /**
     * Runs only when the helper itself creates the file, and it creates no tables. Every query
     * here therefore needs bookmark and hadeth to exist in the file already.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // disable WAL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            db.disableWriteAheadLogging()
        }
    }

    /**
     * Removes only the main file at the path openDatabase uses. File.delete returns false instead
     * of throwing when the file is absent.
     */
    fun delete() {
        val file = File(DbLocation + Dbname)
        file.delete()
    }

    // open database
    fun openDatabase() {
        // Opening by full path bypasses the helper, so neither onCreate nor the version check runs
        // on this route. It throws SQLiteException if the file cannot be opened.
        myDataBase = SQLiteDatabase.openDatabase(
            DbLocation + Dbname,
            null,
            SQLiteDatabase.OPEN_READWRITE
        )
    }

    //close database
    fun closeDataBase() {
        if (myDataBase != null) {
            myDataBase!!.close()
        }
        // super.close() also closes the helper's cached database, so any later writableDatabase
        // call opens a new connection.
        super.close()
    }

    override fun onUpgrade(db: SQLiteDatabase, oldversion: Int, newversion: Int) {}


    //get fav form db where
    fun getListfavorite(find: String): List<Item_fav> {
        // Matches substrings: find "ab" becomes the pattern %ab% and matches "xaby". A % or _
        // inside find acts as a wildcard, and rows whose name is null never match.
        val list: MutableList<Item_fav> =
            ArrayList()
        val db = this.writableDatabase
        val cursor = db.rawQuery(
            "SELECT * FROM bookmark where name like ?",
            arrayOf("%$find%")
        )
        // With no rows, moveToFirst leaves the cursor after the last row, so the loop is skipped
        // and the list is empty.
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val name = cursor.getString(0)
            val form = cursor.getString(1)
            val c = Item_fav(name, form)
            list.add(c)
            cursor.moveToNext()
        }
        cursor.close()
        return list
    }

    // insert fav into db
    fun insertBookmarksData(name: String, form: String): Boolean {
        val db = this.writableDatabase
        val contentValues = ContentValues()
        contentValues.put("name", name)
        contentValues.put("form", form)
        // insert returns the new row id, or -1 when the insert fails. toInt keeps -1 unchanged, so
        // only a failed insert yields false.
        val result = db.insert("bookmark", null, contentValues)
        return result.toInt() != -1
    }

    // delete fav from db
    fun deleteBookmarksData(form: String): Int? {
        val db = this.writableDatabase
        // Matches form exactly rather than by LIKE and returns the number of rows removed, which
        // is 0 when none matched.
        return db.delete("bookmark", "form= ?", arrayOf(form))
    }

    // update fav in hadeth table
    fun updateData(form: String, fav: String): Boolean {
        val db = this.writableDatabase
        val contentValues = ContentValues()
        contentValues.put("form", form)
        contentValues.put("fav", fav)
        // Writes form back as its own value alongside fav. The row count from update is not read,
        // so true is returned whether or not any row matched.
        db.update("hadeth", contentValues, "form= ?", arrayOf(form))
        return true
    }

    // get data from hadeth table by name
    fun getListbrowse(find: String): List<Item_search> {
        val list: MutableList<Item_search> =
            ArrayList()
        openDatabase()
        val db = myDataBase
        val cursor = db!!.rawQuery(
            "select * from hadeth where name like ?",
            arrayOf("%$find%")
        )
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            // Item_search receives form first, so its hadeth field holds form and hadeth_title
            // holds name, the reverse of the order getListfavorite gives Item_fav.
            val form = cursor.getString(1)
            val name = cursor.getString(0)
            val fav = cursor.getString(2)
            val c = Item_search(form, name, fav)
            list.add(c)
            cursor.moveToNext()
        }
        cursor.close()
        // This also closes the helper's writableDatabase, as described at closeDataBase.
        closeDataBase()
        return list
    }

    // get data from hadeth table by form
    fun getListStory(find: String): List<Item_search> {
        val list: MutableList<Item_search> =
            ArrayList()
        openDatabase()
        val db = myDataBase
        val cursor = db!!.rawQuery(
            "select * from hadeth where form like ?",
            arrayOf("%$find%")
        )
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val form = cursor.getString(1)
            val name = cursor.getString(0)
            val fav = cursor.getString(2)
            val c = Item_search(form, name, fav)
            list.add(c)
            cursor.moveToNext()
        }
        cursor.close()
        closeDataBase()
        return list
    }

    //get selected story
    fun get_ListStory_byname(name: String, hadeth: String): List<Item_search> {
        val list: MutableList<Item_search> =
            ArrayList()
        openDatabase()
        val db = myDataBase
        val cursor =
            db!!.rawQuery(
                "select * from hadeth where name like ? AND form like ?",
                arrayOf("%$name%", "%$hadeth%")
            )
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val form = cursor.getString(1)
            val name = cursor.getString(0)
            val fav = cursor.getString(2)
            val c = Item_search(form, name, fav)
            list.add(c)
            cursor.moveToNext()
        }
        cursor.close()
        closeDataBase()
        return list
    }

    //get bookmark names
    fun getAllFavNames(): ArrayList<*> {
        val arrayList = ArrayList<String>()
        val db = this.writableDatabase
        val cursor = db.rawQuery("select * from bookmark", null)
        // Walks from the last row back to the first, so the list comes out in reverse query order.
        // On an empty table, moveToLast leaves the cursor before the first row and the loop is
        // skipped.
        cursor.moveToLast()
        while (!cursor.isBeforeFirst) {
            arrayList.add(cursor.getString(0))
            cursor.moveToPrevious()
        }
        cursor.close()
        return arrayList
    }

    //get bookmark forms
    fun getAllFavForms(): ArrayList<*> {
        val arrayList = ArrayList<String>()
        val db = this.writableDatabase
        val cursor = db.rawQuery("select * from bookmark", null)
        cursor.moveToLast()
        while (!cursor.isBeforeFirst) {
            // Same query as getAllFavNames, so index i here pairs with index i there, provided the
            // table does not change between the two calls.
            arrayList.add(cursor.getString(1))
            cursor.moveToPrevious()
        }
        cursor.close()
        return arrayList
    }

    // update fav in library database
    fun updateDatalibrary(form: String, fav: String): Boolean {
        // Performs the same update as updateData, but on the directly opened file, and closes both
        // connections afterwards.
        openDatabase()
        val contentValues = ContentValues()
        contentValues.put("form", form)
        contentValues.put("fav", fav)
        val db = myDataBase
        db!!.update("hadeth", contentValues, "form= ?", arrayOf(form))
        closeDataBase()
        return true
    }

    // insert into bookmarks in library database
    fun insertDatalibrary(name: String, form: String): Boolean {
        openDatabase()
        val contentValues = ContentValues()
        contentValues.put("name", name)
        contentValues.put("form", form)
        val db = myDataBase
        val result = db!!.insert("bookmark", null, contentValues)
        closeDataBase()
        return result.toInt() != -1
    }

    companion object {
        // database name
        val Dbname = "a7adeth.db"

        // database Location
        var DbLocation = Environment.getDataDirectory()
            .toString() + "/data/com.renvotec.a7adeth/databases/"
    }

}
