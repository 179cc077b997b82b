/*
 * Tests of the Bookmark screen. Bookmarks are seeded straight through DatabaseHelper before the
 * screen opens. The spinner picks a collection, and rows are read by rendering each adapter view.
 * Tapping a row opens a dialog whose buttons delete the bookmark or keep it, and the database is
 * checked afterwards.
 */
package com.renvotec.a7adeth

import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BookmarkTest {
    private val activity = startApp()
    /**
     * Uses the same database file that startApp pointed DbLocation at, so these writes are what
     * the screen reads.
     */
    private val db = DatabaseHelper(activity)
    private val list get() = activity.findViewById<ListView>(R.id.list_fav)

    /** Saves a hadith as the bookmark toggle of a search row does. */
    private fun bookmark(name: String, form: String) {
        db.insertBookmarksData(name, form)
        // Both steps are needed: the bookmark row, and the fav flag "1" on the hadith row, which
        // deletion is expected to set back to "0".
        db.updateData(form, "1")
    }

    private fun rows() = (0 until list.count).map {
        // A null convertView makes the adapter build a fresh row, so the texts come from the
        // adapter's data and not from whatever the list has laid out.
        val row = list.adapter.getView(it, null, list)
        row.findViewById<TextView>(R.id.textView14).text.toString() to row.findViewById<TextView>(R.id.textView15).text.toString()
    }

    /** Taps the first row and then a button of the dialog that it opens. */
    private fun tapFirstRowThen(button: Int) {
        // Position 0 with id 0 fires the list's item-click listener as a tap on the first row
        // would.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(button).performClick()
        idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun listsEachCollectionsBookmarksAndDeletesOne() {
        bookmark("البخارى", "المسلم من سلم المسلمون من لسانه ويده")
        bookmark("البخارى", "لا يؤمن أحدكم حتى يحب لأخيه ما يحب لنفسه")
        bookmark("مالك", "لا ضرر ولا ضرار")
        activity.click(R.id.textView4)
        // The default selection is expected to list only the two البخارى bookmarks, and position 7
        // only the مالك one.
        assertEquals(8, activity.findViewById<Spinner>(R.id.spinner2).count)
        assertEquals(
            listOf("البخارى" to "المسلم من سلم المسلمون من لسانه ويده", "البخارى" to "لا يؤمن أحدكم حتى يحب لأخيه ما يحب لنفسه"),
            rows()
        )
        activity.findViewById<Spinner>(R.id.spinner2).setSelection(7)
        idle()
        assertEquals(listOf("مالك" to "لا ضرر ولا ضرار"), rows())

        tapFirstRowThen(R.id.textView19)
        assertEquals(emptyList<Pair<String, String>>(), rows())
        // Deleting must remove the bookmark and clear the fav flag, while the other collection's
        // two bookmarks stay.
        assertEquals(0, db.getListfavorite("مالك").size)
        assertEquals("0", db.get_ListStory_byname("مالك", "لا ضرر ولا ضرار").single().gethadeth_fav())
        assertEquals(2, db.getListfavorite("البخارى").size)
    }

    @Test
    fun cancelKeepsTheBookmark() {
        bookmark("مسلم", "الدين النصيحة")
        activity.click(R.id.textView4)
        // Position 1 is the entry expected to list the مسلم bookmark.
        activity.findViewById<Spinner>(R.id.spinner2).setSelection(1)
        idle()
        tapFirstRowThen(R.id.textView20)
        assertEquals(listOf("مسلم" to "الدين النصيحة"), rows())
        assertEquals("1", db.get_ListStory_byname("مسلم", "الدين النصيحة").single().gethadeth_fav())
    }
}
