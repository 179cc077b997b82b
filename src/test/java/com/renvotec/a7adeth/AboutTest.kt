/*
 * Robolectric tests of the About screen, which each test opens from the main menu through
 * textView2 when the test instance is built. Clicks on its labels are checked against the intents
 * that the shadow activity records: plain VIEW intents for links, and choosers that wrap a SEND
 * intent for sharing and mail. The feedback dialog is driven through its text field and its two
 * buttons, and the tests check what it sends and when it closes.
 */
package com.renvotec.a7adeth

import android.app.Dialog
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh activity that
     * is already on the About screen.
     */
    private val activity = startApp().apply { click(R.id.textView2) }

    /**
     * nextStartedActivity removes the intent it returns and gives null when none is left, so each
     * call uses up one recorded start and calls must follow the clicks in order.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    /** The intent inside a started chooser. */
    private fun chosen(): Intent {
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The !! turns a chooser with no wrapped intent into a test failure.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    private fun openDialog(): Dialog {
        activity.click(R.id.gotodialog)
        // Depends on the click showing the dialog before click's idle returns, so that it is the
        // latest one.
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun opensLinksSharesTheAppAndSendsAMessage() {
        val links = mapOf(
            R.id.gotofacebook to "https://www.facebook.com/example.page/",
            R.id.gotoappweb to "http://apps.example/web",
            R.id.gotoapps to "http://apps.example/more"
        )
        // Each label must start exactly one intent: a click that starts none gives null here, and
        // one that starts two leaves an extra intent that shifts every later check.
        for ((label, address) in links) {
            activity.click(label)
            val view = started()
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals(address, view.dataString)
        }

        activity.click(R.id.gotoshare)
        val share = chosen()
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("حمل تطبيق الأحاديث النبوية الصحيحة"))

        val dialog = openDialog()
        dialog.findViewById<EditText>(R.id.editText2).setText("اقتراح للتطبيق")
        dialog.findViewById<TextView>(R.id.textView23).performClick()
        val mail = chosen()
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("message/rfc822", mail.type)
        assertArrayEquals(arrayOf("feedback@apps.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("إقتراح / مشكلة تطبيق أحاديث نسخة 1.7", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("اقتراح للتطبيق", mail.getStringExtra(Intent.EXTRA_TEXT))
        // A successful send is also expected to dismiss the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun emptyMessageIsNotSentAndCancelCloses() {
        val dialog = openDialog()
        dialog.findViewById<TextView>(R.id.textView23).performClick()
        assertEquals("الرسالة فارغة", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // Null proves the empty message started no chooser.
        assertNull(shadowOf(activity).nextStartedActivity)
        dialog.findViewById<TextView>(R.id.textView24).performClick()
        assertFalse(dialog.isShowing)
    }
}
