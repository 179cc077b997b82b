package com.renvotec.a7adeth

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts MainActivity as the launcher does, with the database where the app's helper keeps it. */
fun startApp(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    DatabaseHelper.DbLocation = app.getDatabasePath(DatabaseHelper.Dbname).parent + "/"
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

fun MainActivity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

/** The fragment that the nav host shows now. */
val MainActivity.screen: Fragment
    get() = supportFragmentManager.findFragmentById(R.id.my_nav_host)!!.childFragmentManager.fragments.last()
