/*
 * Tests of how the bundled database is installed. The level stored in the mydata preferences under
 * database_level decides whether the bundled copy replaces the file on disk. A first start
 * installs it and announces this with a toast. An older file with no level stored is replaced and
 * its bookmarks carried over. A failed copy shows an error toast and stores no level.
 */
package com.renvotec.a7adeth

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DatabaseInstallTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Reads here default to 1, so a missing key and a stored 1 look the same.
     */
    private val prefs = app.getSharedPreferences("mydata", Context.MODE_PRIVATE)

    private fun forms(rows: List<Item_search>) = rows.map { it.gethadeth() to it.gethadeth_fav() }

    @Test
    fun firstStartInstallsTheBundledDatabaseAndLaterStartsKeepIt() {
        val activity = startApp()
        // After installation the level is 4, and the toast with the app's title marks the install.
        assertEquals(4, prefs.getInt("database_level", 1))
        assertEquals("الأحاديث النبوية الصحيحة", ShadowToast.getTextOfLatestToast())
        val db = DatabaseHelper(activity)
        assertEquals(
            listOf("بعثت لأتمم حسن الأخلاق" to "0", "لا ضرر ولا ضرار" to "0"),
            forms(db.getListbrowse("مالك"))
        )

        db.insertBookmarksData("مالك", "لا ضرر ولا ضرار")
        // Clearing the toast log lets the second start prove, by showing no toast, that nothing
        // was reinstalled, and the bookmark written above must still be there.
        ShadowToast.reset()
        startApp()
        assertEquals(0, ShadowToast.shownToastCount())
        assertEquals(1, db.getListfavorite("مالك").size)
    }

    @Test
    fun olderDatabaseIsReplacedAndItsBookmarksAreKept() {
        // An older file built by hand, with no level stored, which the next start must replace.
        val old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DatabaseHelper.Dbname), null)
        old.execSQL("CREATE TABLE hadeth (name TEXT, form TEXT, fav TEXT)")
        old.execSQL("CREATE TABLE bookmark (name TEXT, form TEXT)")
        // A row that is not in the bundled data; its absence after startup shows the table was
        // replaced and not merged.
        old.execSQL("INSERT INTO hadeth VALUES (?, ?, '0')", arrayOf("مالك", "حديث ليس فى النسخة الجديدة"))
        for ((name, form) in listOf("مسلم" to "الدين النصيحة", "مالك" to "لا ضرر ولا ضرار")) {
            old.execSQL("INSERT INTO hadeth VALUES (?, ?, '1')", arrayOf(name, form))
            old.execSQL("INSERT INTO bookmark VALUES (?, ?)", arrayOf(name, form))
        }
        old.close()

        val db = DatabaseHelper(startApp())
        assertEquals(4, prefs.getInt("database_level", 1))
        assertEquals(
            listOf("بعثت لأتمم حسن الأخلاق" to "0", "لا ضرر ولا ضرار" to "1"),
            forms(db.getListbrowse("مالك"))
        )
        // The fav flag of a carried-over bookmark is set again on the matching row of the new
        // copy.
        assertEquals("1", db.getListStory("الدين النصيحة").single().gethadeth_fav())
        assertEquals(
            setOf("مسلم" to "الدين النصيحة", "مالك" to "لا ضرر ولا ضرار"),
            db.getListfavorite("").map { it.gethadeth() to it.gethadeth_title() }.toSet()
        )
    }

    @Test
    fun failedCopyShowsTheErrorAndLeavesTheLevelUnset() {
        // Points DbLocation at a folder that does not exist so that the copy fails; buildActivity
        // is called directly because startApp would reset the location.
        DatabaseHelper.DbLocation = app.getDatabasePath(DatabaseHelper.Dbname).parent + "/missing/"
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals("حدث خطأ فى نسخ قاعدة البيانات يرجى تحميل التطبيق مرة آخرى", ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.contains("database_level"))
    }
}
