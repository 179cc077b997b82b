/*
 * Shows a scrollable list of rows that DatabaseHelper.getListbrowse returns for the "u2" argument,
 * under a title taken from "u1", and keeps the scroll position separately for each u2 value.
 * onViewCreated builds the list, calls load_data to read the saved position into name_id, and only
 * then scrolls to it. Each scroll-state change copies firstVisiblePosition into s1 and calls
 * save_data, which writes it to the shared "mydata" preferences. load_data and save_data map the
 * same eight u2 values to the same eight keys, so a key changed in one must be changed in the
 * other.
 */
package com.renvotec.a7adeth

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

class Load_7adeth : Fragment(){
    private var mProductList: List<Item_search>? = null
    private var adapter: Adapter_search? = null
    /**
     * Saved first-visible row restored by setSelection; stays 0 when nothing was saved or u2
     * matches none of the eight values.
     */
    var name_id=0
    /**
     * Chooses both the database query and the preferences key; it is empty until onViewCreated
     * reads the arguments.
     */
    var u2=""
    lateinit var db: DatabaseHelper
    /**
     * Latest first visible position; the scroll listener writes it just before save_data reads it.
     */
    var s1=0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.load_7adeth,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here rather than at construction because it needs the attached activity as its
        // context.
        db = DatabaseHelper(requireActivity())
        val typeface= Typeface.createFromAsset(requireActivity().assets,"fonts/sakkal_majalla.ttf")
        requireView().findViewById<TextView>(R.id.textView17).typeface=typeface
        // Both arguments are required: `!!` throws NullPointerException when either is missing
        // from the bundle.
        val u1=arguments?.getString("u1")!!
        u2=arguments?.getString("u2")!!
        requireView().findViewById<TextView>(R.id.textView17).text=u1
        mProductList =db.getListbrowse(u2)
        adapter = Adapter_search(requireActivity(),mProductList as ArrayList<Item_search>)
        requireView().findViewById<ListView>(R.id.list_browse).adapter=adapter
        // load_data has to run before setSelection; otherwise name_id is still 0 and the list
        // opens at the top. For example, a saved value of 37 makes row 37 the first one shown.
        load_data()
        requireView().findViewById<ListView>(R.id.list_browse).setSelection(name_id)
        requireView().findViewById<ListView>(R.id.list_browse).setOnScrollListener(object :
            AbsListView.OnScrollListener {
            // Left empty; the position is saved only on state changes, not on every scrolled
            // pixel.
            override fun onScroll(
                absListView: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
            }

            // Runs on every state change (touch scroll, fling, idle), so one gesture can save the
            // position more than once; the last save, at idle, holds the final row.
            override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) {
                s1=requireView().findViewById<ListView>(R.id.list_browse).firstVisiblePosition
                save_data()
            }
        })
    }

    /**
     * Checks u2 against eight values and reads that value's key, with 0 as the default when the
     * key was never written; an unmatched u2 leaves name_id unchanged.
     */
    fun load_data(){
        if (u2=="أبو داوود"){
            name_id=requireActivity().getSharedPreferences("mydata",
                AppCompatActivity.MODE_PRIVATE
            ).getInt("dawood" , 0)
        }
        else if (u2=="البخارى"){
            name_id=requireActivity().getSharedPreferences("mydata",
                AppCompatActivity.MODE_PRIVATE
            ).getInt("bokhary" , 0)
        }
        else if (u2=="احمد بن حنبل"){
            name_id=requireActivity().getSharedPreferences("mydata",
                AppCompatActivity.MODE_PRIVATE
            ).getInt("ebn_hanbel" , 0)
        }
        else if (u2=="مالك"){
            name_id=requireActivity().getSharedPreferences("mydata",
                AppCompatActivity.MODE_PRIVATE
            ).getInt("malek" , 0)
        }
        else if (u2=="النسائى"){
            name_id=requireActivity().getSharedPreferences("mydata",
                AppCompatActivity.MODE_PRIVATE
            ).getInt("nesae" , 0)
        }
        else if (u2=="مسلم"){
            name_id=requireActivity().getSharedPreferences("mydata",
                AppCompatActivity.MODE_PRIVATE
            ).getInt("muslum" , 0)
        }
        else if (u2=="بن ماجة"){
            name_id=requireActivity().getSharedPreferences("mydata",
                AppCompatActivity.MODE_PRIVATE
            ).getInt("ebn_magh" , 0)
        }
        else if (u2=="الترمذى"){
            name_id=requireActivity().getSharedPreferences("mydata",
                AppCompatActivity.MODE_PRIVATE
            ).getInt("tormezy" , 0)
        }
    }

    /**
     * Mirrors load_data key for key; commit() writes to disk synchronously before returning, and
     * an unmatched u2 writes nothing.
     */
    fun save_data(){
        if (u2=="أبو داوود") {
            val prefs = requireActivity().getSharedPreferences("mydata", AppCompatActivity.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putInt("dawood", s1)
            editor.commit()
        }

        else if (u2=="البخارى"){
            val prefs = requireActivity().getSharedPreferences("mydata", AppCompatActivity.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putInt("bokhary", s1)
            editor.commit()
        }
        else if (u2=="احمد بن حنبل"){
            val prefs = requireActivity().getSharedPreferences("mydata", AppCompatActivity.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putInt("ebn_hanbel", s1)
            editor.commit()
        }
        else if (u2=="مالك"){
            val prefs = requireActivity().getSharedPreferences("mydata", AppCompatActivity.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putInt("malek", s1)
            editor.commit()
        }
        else if (u2=="النسائى"){
            val prefs = requireActivity().getSharedPreferences("mydata", AppCompatActivity.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putInt("nesae", s1)
            editor.commit()
        }
        else if (u2=="مسلم"){
            val prefs = requireActivity().getSharedPreferences("mydata", AppCompatActivity.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putInt("muslum", s1)
            editor.commit()
        }
        else if (u2=="بن ماجة"){
            val prefs = requireActivity().getSharedPreferences("mydata", AppCompatActivity.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putInt("ebn_magh", s1)
            editor.commit()
        }
        else if (u2=="الترمذى"){
            val prefs = requireActivity().getSharedPreferences("mydata", AppCompatActivity.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putInt("tormezy", s1)
            editor.commit()
        }
    }



}
