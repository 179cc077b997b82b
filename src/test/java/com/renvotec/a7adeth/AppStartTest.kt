/*
 * Checks that launching shows Main_frag with a typeface set on textView7, and that each of four
 * menu labels opens its screen at depth 2, with back returning to the menu each time.
 */
package com.renvotec.a7adeth

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startsAndOpensEachScreenFromTheMenu() {
        val activity = startApp()
        assertTrue(activity.screen is Main_frag)
        assertNotNull(activity.findViewById<TextView>(R.id.textView7).typeface)
        val screens = mapOf(
            R.id.textView6 to Search::class.java,
            R.id.textView5 to Browse_7adeth::class.java,
            R.id.textView4 to Bookmark::class.java,
            R.id.textView2 to About_us::class.java
        )
        for ((label, screen) in screens) {
            activity.click(label)
            assertEquals(screen, activity.screen.javaClass)
            assertEquals(2F, activity.screenDepth)
            activity.onBackPressed()
            // Runs any work that the back press queued on the main looper, so that screen reads
            // the fragment that is shown afterwards.
            idle()
            assertTrue(activity.screen is Main_frag)
        }
    }
}
