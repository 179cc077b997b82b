/*
 * Sets up the main screen and makes sure the bundled database is in place before any screen uses
 * it. onCreate goes full screen, keeps the screen on and loads a banner ad. If the stored
 * database_level is not 4 and a database file exists, it reads the favourites from that file and
 * deletes it. When no file is present it copies the asset, marks the level as 4 and writes the
 * saved favourites back. It then requests ad consent info and loads a consent form that shows
 * itself once loaded; onBackPressed steps back through screens according to screenDepth.
 */
package com.renvotec.a7adeth

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.MalformedURLException
import java.net.URL

class MainActivity : AppCompatActivity() {
    /**
     * Starts at 1, so pressing back on the first screen finishes the activity.
     */
    var screenDepth = 1.0F
    lateinit var prefs: SharedPreferences
    /**
     * Created during construction, before onCreate, with the activity as its context.
     */
    internal var db = DatabaseHelper(this)
    /**
     * Hold favourites read from a database that is about to be replaced, paired by index with
     * favForms; both stay null when nothing was replaced.
     */
    internal var favNames: ArrayList<*>? = null
    internal var favForms: ArrayList<*>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val adView = findViewById<AdView>(R.id.adView)
        val adRequest: AdRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        prefs = getSharedPreferences("mydata", MODE_PRIVATE)
        // Defaults to 1 when never written, so an existing file from any earlier install counts as
        // outdated; only 4 means the current asset was copied.
        var level = prefs.getInt("database_level",1)
        val dbFile: File = applicationContext.getDatabasePath(DatabaseHelper.Dbname)
        // For example, level 1 with a file present saves the favourites and calls db.delete(); the
        // copy below runs only if the file is then gone.
        if (level != 4 && dbFile.exists()){
                favNames=db.getAllFavNames()
                favForms=db.getAllFavForms()
                db.delete()
        }
        if (!dbFile.exists()) {
            db.readableDatabase
            if (copyDatabase(this)) {
                val editor = prefs.edit()
                // Written only when copyDatabase returns true, so a failed copy leaves the old
                // level stored.
                editor.putInt("database_level" , 4)
                editor.commit()
                Toast.makeText(this,"الأحاديث النبوية الصحيحة",
                    Toast.LENGTH_SHORT).show()
            }

            else {
                Toast.makeText(this,"حدث خطأ فى نسخ قاعدة البيانات يرجى تحميل التطبيق مرة آخرى",
                    Toast.LENGTH_SHORT).show()
            }
            // Runs only when favourites were saved from a replaced database, and it runs even if
            // the copy failed. favNames and favForms are paired by index and must be the same
            // length; for 3 entries, k runs 0..2.
            if (favForms!=null){
                if (favForms!!.size>0){
                    val size=favForms!!.size-1
                    var k=0
                    while (k<=size){
                        // Each saved form is first updated with "1" through updateDatalibrary,
                        // then its name and form are inserted together through insertDatalibrary.
                        db.updateDatalibrary(favForms!![k].toString(), "1")
                        db.insertDatalibrary(favNames!![k].toString(), favForms!![k].toString())
                        k+=1
                    }
                }
            }
        }
        // Both callbacks are empty, so the consent status this request returns does not change
        // anything here.
        val consentInformation = ConsentInformation.getInstance(this)
        val publisherIds = arrayOf("pub-0000000000000000")
        consentInformation.requestConsentInfoUpdate(publisherIds, object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                // User's consent status successfully updated.
            }

            override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                // User's consent status failed to update.
            }
        })

        // Stays null if URL construction throws, and is passed to the form builder either way.
        var privacyUrl: URL? = null
        try {
            privacyUrl = URL("https://apps.example/privacy-policy")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }


        // Kept in a lateinit field so showForm can reach it from inside the listener; load() is
        // called right after build, and onConsentFormLoaded then shows the form.
        form = ConsentForm.Builder(this, privacyUrl)
            .withListener(object : ConsentFormListener() {
                override fun onConsentFormLoaded() {
                    // Consent form loaded successfully.
                    showForm()
                }

                override fun onConsentFormOpened() {
                    // Consent form was displayed.
                }

                override fun onConsentFormClosed(
                    consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?
                ) {
                    // Consent form was closed.
                }

                override fun onConsentFormError(errorDescription: String?) {
                    // Consent form error.
                }
            })
            .withPersonalizedAdsOption()
            .withNonPersonalizedAdsOption()
            .build()
        form.load()
    }

    /**
     * Streams the asset named Dbname to DbLocation + Dbname in 1 KB chunks; use closes both
     * streams, and any IOException, including a missing asset, makes it return false. A 2500-byte
     * file is read as 1024, 1024 and 452 bytes, then read returns -1 and the loop stops.
     */
    private fun copyDatabase(context: Context): Boolean {
        return try {
            //Open your local db as the input stream
            val myInput: InputStream = context.assets.open(DatabaseHelper.Dbname)
            val outFileName: String = DatabaseHelper.DbLocation + DatabaseHelper.Dbname

            myInput.use {
                //Open the empty db as the output stream
                val myOutput: OutputStream = FileOutputStream(outFileName)
                //Close the output stream
                myOutput.use {
                    //transfer bytes from the input file to the output file
                    val buffer = ByteArray(1024)
                    var length: Int
                    while ((myInput.read(buffer).also { length = it }) > 0) {
                        myOutput.write(buffer, 0, length)
                    }

                    myOutput.flush()
                }
            }
            true
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Calling showForm before onCreate assigns this field throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var form: ConsentForm
    private fun showForm() {
        form.show()
    }


    /**
     * screenDepth tracks the screen depth: 1 exits, 2 returns to main_frag, 2.1 returns to
     * browse_7adeth, each step dropping screenDepth one level. Any other value leaves back presses
     * doing nothing.
     */
    override fun onBackPressed() {

        if (screenDepth==1F){
            finish()
        }
        else if (screenDepth==2F){
            // Navigates through the nav host found by id; `!!` throws if R.id.my_nav_host is not
            // in the layout.
            supportFragmentManager.findFragmentById(R.id.my_nav_host)!!.findNavController().navigate(R.id.main_frag)
            screenDepth=1F
        }
        else if (screenDepth==2.1F){
            supportFragmentManager.findFragmentById(R.id.my_nav_host)!!.findNavController().navigate(R.id.browse_7adeth)
            screenDepth=2F
        }
    }

}
