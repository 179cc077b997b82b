/*
 * Tests of the Search screen. A spinner position and typed words drive the result list, and
 * textView8 shows the number of matches. Each row has a bookmark toggle that changes its
 * background drawable and the database, and a share button that starts a chooser. Short input
 * clears the results, and the adapter's own filter narrows them further.
 */
package com.renvotec.a7adeth

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * Every test starts on the Search screen opened from the main menu.
     */
    private val activity = startApp().apply { click(R.id.textView6) }
    private val list get() = activity.findViewById<ListView>(R.id.list_7adeth)

    private fun search(collection: Int, words: String) {
        activity.findViewById<Spinner>(R.id.spinner).setSelection(collection)
        idle()
        activity.findViewById<EditText>(R.id.editText).setText(words)
        // Lets the text watcher's work, and anything it posted to the main looper, finish before
        // the list is read.
        idle()
    }

    /**
     * Search rows are expected to carry the collection name in gethadeth_title, so this lists
     * which collections matched.
     */
    private fun texts() = (0 until list.count).map { (list.adapter.getItem(it) as Item_search).gethadeth_title() }

    private fun row(): View = list.adapter.getView(0, null, list)

    private fun toggle(row: View, toast: String, drawable: Int) {
        val button = row.findViewById<TextView>(R.id.textView11)
        button.performClick()
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        // createdFromResId tells which drawable the background was inflated from: q8 marks a saved
        // row and q7 an unsaved one.
        assertEquals(drawable, shadowOf(button.background).createdFromResId)
    }

    @Test
    fun searchesAllAndOneCollectionThenBookmarksAndSharesARow() {
        val spinner = activity.findViewById<Spinner>(R.id.spinner)
        // Nine entries: position 0 searches every collection and position 2 only مسلم, as the next
        // checks show.
        assertEquals(9, spinner.count)
        search(0, "الأعمال")
        assertEquals(listOf("البخارى", "مسلم", "أبو داوود", "النسائى"), texts())
        assertEquals("4", activity.findViewById<TextView>(R.id.textView8).text.toString())

        search(2, "الأعمال")
        assertEquals(listOf("مسلم"), texts())
        assertEquals("1", activity.findViewById<TextView>(R.id.textView8).text.toString())
        val form = "إنما الأعمال بالنية وإنما لامرئ ما نوى"
        val db = DatabaseHelper(activity)

        toggle(row(), "تم الحفظ", R.drawable.q8)
        // For bookmarks, gethadeth_title holds the hadith text.
        assertEquals(form, db.getListfavorite("مسلم").single().gethadeth_title())
        // Searching again rebuilds the row from the database, so the q8 check below proves the
        // saved state persisted.
        search(2, "الأعمال")
        val saved = row()
        assertEquals(R.drawable.q8, shadowOf(saved.findViewById<View>(R.id.textView11).background).createdFromResId)
        toggle(saved, "تم حذف الحديث من المفضلة", R.drawable.q7)
        assertEquals(0, db.getListfavorite("مسلم").size)
        // Unsaving removes the bookmark and sets the row's fav flag back to "0".
        assertEquals("0", db.get_ListStory_byname("مسلم", form).single().gethadeth_fav())

        saved.findViewById<View>(R.id.textView10).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", share.type)
        // The shared text must begin with the hadith text.
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(form))
    }

    @Test
    fun threeCharactersClearTheListAndTheCount() {
        search(0, "الأعمال")
        assertEquals(4, list.count)
        // Three characters are too few to search: the adapter is expected to be removed and the
        // count left blank.
        search(0, "الأ")
        assertNull(list.adapter)
        assertEquals("", activity.findViewById<TextView>(R.id.textView8).text.toString())
    }

    @Test
    fun theListFilterNarrowsTheShownRows() {
        search(0, "الأعمال")
        (list.adapter as Adapter_search).getFilter().filter("بالنيات")
        // The filter runs on its own thread and posts its result to the main one.
        for (i in 1..100) if (list.count == 4) { Thread.sleep(20); idle() }
        // The loop above waits up to about two seconds for the count to leave 4; "بالنيات" is
        // expected to keep only the البخارى and أبو داوود rows.
        assertEquals(listOf("البخارى", "أبو داوود"), texts())
    }
}
