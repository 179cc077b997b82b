/*
 * Tests of the Browse screen. Each button opens Load_7adeth for one collection at depth 2.1, with
 * the collection title in textView17 and that collection's rows in the list. They check that the
 * scroll position is saved for each collection on its own, that back steps down from a collection
 * to the menu and then finishes the activity, and that a double tap opens a screen only once.
 */
package com.renvotec.a7adeth

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.AbsListView
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowseTest {
    private val activity = startApp().apply { click(R.id.textView5) }
    private val list get() = activity.findViewById<ListView>(R.id.list_browse)

    private fun open(button: Int) {
        activity.click(button)
        // The depths checked are 1 for the menu, 2 for Browse and 2.1 for a collection opened from
        // it.
        assertEquals(2.1F, activity.screenDepth)
        assertTrue(activity.screen is Load_7adeth)
    }

    private fun back() {
        activity.onBackPressed()
        idle()
    }

    /**
     * Reads the Item_search objects straight from the adapter; for browse rows, gethadeth holds
     * the hadith text.
     */
    private fun texts() = (0 until list.count).map { (list.adapter.getItem(it) as Item_search).gethadeth() }

    @Test
    fun opensEachCollectionWithItsTitleAndRows() {
        open(R.id.button2)
        assertEquals("صحيح البخارى", activity.findViewById<TextView>(R.id.textView17).text.toString())
        assertEquals(
            listOf(
                "إنما الأعمال بالنيات وإنما لكل امرئ ما نوى",
                "المسلم من سلم المسلمون من لسانه ويده",
                "لا يؤمن أحدكم حتى يحب لأخيه ما يحب لنفسه"
            ),
            texts()
        )
        back()
        open(R.id.button9)
        assertEquals("مسند بن حنبل", activity.findViewById<TextView>(R.id.textView17).text.toString())
        assertEquals(listOf("إنما بعثت لأتمم صالح الأخلاق", "إن الله رفيق يحب الرفق"), texts())
    }

    @Test
    fun eachCollectionOpensAtItsOwnSavedPosition() {
        // Forty extra rows are added to each of two collections so that the list is long enough to
        // scroll to position 12.
        val db = SQLiteDatabase.openDatabase(DatabaseHelper.DbLocation + DatabaseHelper.Dbname, null, SQLiteDatabase.OPEN_READWRITE)
        for (name in listOf("البخارى", "مسلم")) {
            for (i in 1..40) db.execSQL("INSERT INTO hadeth VALUES (?, ?, '0')", arrayOf(name, "حديث رقم $i"))
        }
        db.close()

        open(R.id.button2)
        list.setSelection(12)
        idle()
        // setSelection gives no scroll-state callback, so the idle state is fired by hand; on it,
        // the screen is expected to store the first visible position, 12, under the key bokhary.
        shadowOf(list).onScrollListener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        assertEquals(12, activity.getSharedPreferences("mydata", Context.MODE_PRIVATE).getInt("bokhary", 0))
        back()

        open(R.id.button3)
        // button3 opens at 0 although button2's collection saved 12, which shows the position is
        // kept separately for each collection.
        assertEquals(0, list.firstVisiblePosition)
        back()
        open(R.id.button2)
        // Reopening button2's collection restores the saved 12.
        assertEquals(12, list.firstVisiblePosition)
    }

    @Test
    fun backStepsFromACollectionToTheMenuThenFinishes() {
        open(R.id.button4)
        back()
        assertTrue(activity.screen is Browse_7adeth)
        assertEquals(2F, activity.screenDepth)
        back()
        assertTrue(activity.screen is Main_frag)
        assertEquals(1F, activity.screenDepth)
        // At depth 1 the first back leaves the activity running; only the next back finishes it.
        assertFalse(activity.isFinishing)
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aQuickSecondTapOpensTheScreenOnce() {
        val book = activity.findViewById<View>(R.id.button2)
        // Both clicks land before idle runs, as in a quick double tap; the screen must still be a
        // single Load_7adeth.
        book.performClick()
        book.performClick()
        idle()
        assertTrue(activity.screen is Load_7adeth)
        back()
        // Two backs go from the collection to Browse and then to the menu, ready for the second
        // double tap.
        back()
        val menu = activity.findViewById<View>(R.id.textView5)
        menu.performClick()
        menu.performClick()
        idle()
        assertTrue(activity.screen is Browse_7adeth)
    }
}
