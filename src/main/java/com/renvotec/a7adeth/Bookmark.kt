/*
 * Lists the bookmarked items for one book chosen from a spinner of fixed book names. Choosing a
 * book queries db.getListfavorite with the trimmed name and installs a new Adapter_favorite.
 * Tapping a row opens a dialog whose delete clears the item's favorite flag, removes its bookmark
 * and reloads the same book's list.
 */
package com.renvotec.a7adeth

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment

class Bookmark : Fragment(){

    private var adapter: Adapter_favorite? = null
    /**
     * Assigned in onViewCreated before any listener that uses it is attached.
     */
    lateinit var db:DatabaseHelper
    private var mProductList: List<Item_fav>? = null
    /**
     * Remembered so the dialog's delete can reload the list of the book currently shown.
     */
    var selectedBook:String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.bookmark,container,false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        db = DatabaseHelper(requireActivity())
        var list_sp = ArrayList<String>()

        list_sp.add("البخارى")
        list_sp.add("مسلم")
        list_sp.add("أبو داوود")
        list_sp.add("الترمذى")
        list_sp.add("النسائى")
        list_sp.add("بن ماجة")
        list_sp.add("احمد بن حنبل")
        list_sp.add("مالك")

        var adapter = ArrayAdapter(requireActivity(), R.layout.list_spinner, R.id.textView, list_sp)
        requireView().findViewById<Spinner>(R.id.spinner2).setAdapter(adapter)
        requireView().findViewById<Spinner>(R.id.spinner2).setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
                // Trimming drops leading and trailing characters at or below a space before the
                // name is used as the query key.
                selectedBook = requireView().findViewById<Spinner>(R.id.spinner2).getItemAtPosition(position).toString().trim { it <= ' ' }
                mProductList = db.getListfavorite(selectedBook)
                // A new adapter is built on each selection instead of updating the old one. The
                // cast requires the query to return an ArrayList.
                this@Bookmark.adapter = Adapter_favorite(activity!!, mProductList as ArrayList<Item_fav>)
                requireView().findViewById<ListView>(R.id.list_fav).setAdapter(this@Bookmark.adapter)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        })

        requireView().findViewById<ListView>(R.id.list_fav).setOnItemClickListener { parent, view, position, id ->
            var form = view.findViewById<TextView>(R.id.textView15).getText().toString()

            val dialog = Dialog(requireActivity())
            dialog.setContentView(R.layout.dailog)
            // A transparent decor background lets the layout's own shape show without the default
            // dialog frame.
            dialog.window!!.decorView.setBackgroundResource(android.R.color.transparent)
            // Back and outside touches cannot dismiss the dialog, so only delete and cancel close
            // it.
            dialog.setCancelable(false)

            dialog.show()

            val font: Typeface? = Typeface.createFromAsset(requireActivity().assets, "fonts/sakkal_majalla.ttf")

            val title= dialog.findViewById<TextView>(R.id.textView18)
            val delete = dialog.findViewById<TextView>(R.id.textView19)
            val cancel = dialog.findViewById<TextView>(R.id.textView20)

            title.setTypeface(font)
            delete.typeface = font
            cancel.typeface = font

            delete.setOnClickListener {
                // These are the same two calls the search list makes when it unmarks a favorite,
                // keyed on the same text.
                db.updateData(form,"0")
                db.deleteBookmarksData(form)
                // Re-querying and replacing the adapter refreshes the list, rather than removing
                // the row in place.
                mProductList = db.getListfavorite(selectedBook)
                this@Bookmark.adapter = Adapter_favorite(requireActivity(), mProductList as ArrayList<Item_fav>)
                requireView().findViewById<ListView>(R.id.list_fav).setAdapter(this@Bookmark.adapter)
                dialog.cancel()
            }

            cancel.setOnClickListener {
                dialog.cancel()
            }
        }
    }
}
