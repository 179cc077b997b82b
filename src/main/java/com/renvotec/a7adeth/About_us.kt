/*
 * A fragment screen that inflates a static layout, applies one bundled font to a fixed set of text
 * views, and wires each clickable text to an outgoing intent. The intents open web pages, offer a
 * plain-text share, or open a feedback dialog that sends an email through a chooser. All wiring
 * happens in onViewCreated, after onCreateView has inflated the layout, because the lookups need
 * the inflated view. The dialog is built on each tap, and only its own send or cancel text closes
 * it.
 */
package com.renvotec.a7adeth

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment

class About_us : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.about_us, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The font is read from the app's assets each time the view is created, and
        // createFromAsset throws if the file is missing.
        val tx= Typeface.createFromAsset(requireActivity().assets, "fonts/sakkal_majalla.ttf")
        view.findViewById<TextView>(R.id.textView85).typeface=tx
        view.findViewById<TextView>(R.id.textView21).typeface=tx
        view.findViewById<TextView>(R.id.textView87).typeface=tx
        view.findViewById<TextView>(R.id.textView91).typeface=tx
        view.findViewById<TextView>(R.id.textView99).typeface=tx
        view.findViewById<TextView>(R.id.textView872).typeface=tx
        view.findViewById<TextView>(R.id.textView93).typeface=tx
        view.findViewById<TextView>(R.id.textView100).typeface=tx


        // Each link uses ACTION_VIEW, so the system picks a browser or matching app; if no app can
        // handle it, startActivity throws.
        val gotoface=view.findViewById<TextView>(R.id.gotofacebook)
        gotoface.setOnClickListener {
            val uri = Uri.parse("https://www.facebook.com/example.page/")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        val gotoshare=view.findViewById<TextView>(R.id.gotoshare)
        gotoshare.setOnClickListener {
          // Sharing sends plain text as EXTRA_TEXT, and createChooser shows the picker even if the
          // user has set a default app.
          val intent = Intent(android.content.Intent.ACTION_SEND)
            intent.type = "text/plain"
            val shareBody = "حمل تطبيق الأحاديث النبوية الصحيحة" +
                    " تطبيق ممتاز به ثمانية من أفضل كتب الأحاديث" +
                    " صحيح البخارى" +
                    " صحيح مسلم" +
                    " وسنن بن ماجة" +
                    " ومسند أحمد" +
                    " ... وغيرهم" +
                    "http://apps.example/share"
            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody)
            startActivity(Intent.createChooser(intent, "مشاركة مقال أحاديث مع "))

        }

        val gotodialog=view.findViewById<TextView>(R.id.gotodialog)
        gotodialog.setOnClickListener {
            val dialog = Dialog(requireActivity())
            dialog.setContentView(R.layout.alert_mail_dialog)
            // The window background is made transparent so only the layout's own background shows
            // around the dialog content.
            dialog.window!!.decorView.setBackgroundResource(android.R.color.transparent)
            // Back presses and outside taps are ignored, so the dialog closes only through a
            // successful send or the cancel text.
            dialog.setCancelable(false)
            dialog.show()

            // These lookups must come after setContentView, or findViewById returns null and the
            // cast fails.
            val title =dialog.findViewById(R.id.textView22) as TextView
            val message =dialog.findViewById(R.id.editText2) as EditText
            val send =dialog.findViewById(R.id.textView23) as TextView
            val cancel =dialog.findViewById(R.id.textView24) as TextView

            // The font is loaded again on every dialog open instead of reusing the one loaded for
            // the screen.
            val txx= Typeface.createFromAsset(requireActivity().assets, "fonts/sakkal_majalla.ttf")
            title.typeface=txx
            message.typeface=txx
            send.typeface=txx
            cancel.typeface=txx

            send.setOnClickListener {
                // An empty message only shows a toast and leaves the dialog open, while any
                // non-empty text, even only spaces, is sent.
                if(message.text.length==0){
                    Toast.makeText(activity, "الرسالة فارغة", Toast.LENGTH_SHORT).show()
                }else{
                    /* Create the Intent */
                    val emailIntent = Intent(android.content.Intent.ACTION_SEND)
                    /* Fill it with Data */
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, arrayOf("feedback@apps.example"))
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "إقتراح / مشكلة تطبيق أحاديث نسخة 1.7")
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message.text.toString())
                    // The message/rfc822 type narrows the chooser to apps that handle mail
                    // content, and the recipient, subject and typed text go in as extras.
                    emailIntent.type = "message/rfc822"

                    startActivity(Intent.createChooser(emailIntent, "اختر التطبيق الذي تريد ارسال الرسالة عن طريقه :"))
                    // The dialog is cancelled right after the chooser launches, so it is gone when
                    // the user comes back.
                    dialog.cancel()
                }

            }

            cancel.setOnClickListener {
                dialog.cancel()
            }

        }

        val gotoappe=view.findViewById<TextView>(R.id.gotoappweb)
        gotoappe.setOnClickListener {
            val uri = Uri.parse("http://apps.example/web")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        val gotoapp=view.findViewById<TextView>(R.id.gotoapps)
        gotoapp.setOnClickListener {
            val uri = Uri.parse("http://apps.example/more")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }


}
