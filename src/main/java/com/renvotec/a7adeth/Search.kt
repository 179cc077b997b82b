/*
 * Searches stored narrations from a text field, optionally limited to one book picked in a
 * spinner, and shows the matches and their count. onViewCreated opens the database helper, fills
 * the spinner, builds a starting adapter, and installs two listeners: the spinner listener keeps
 * selectedBook trimmed, and the text watcher calls playSearch once the query is longer than three
 * characters. playSearch reads selectedBook and the current text, queries either across all books
 * or by book name, and replaces the list adapter each time. Shorter queries clear both the list
 * and the count.
 */
package com.renvotec.a7adeth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment

class Search : Fragment() {
    /**
     * Assigned in onViewCreated; playSearch relies on it being set first.
     */
    lateinit var db: DatabaseHelper
    private var mProductList: List<Item_search>? = null
    private var adapter: Adapter_search? = null
    /**
     * Holds the spinner entry with surrounding whitespace and control characters removed, updated
     * on each selection.
     */
    var selectedBook = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        db = DatabaseHelper(requireActivity())
        // playSearch compares selectedBook literally with the first entry to search every book;
        // any other entry is passed as the book name to get_ListStory_byname.
        val myStringArray: ArrayList<String> = ArrayList<String>().apply {
            add("الكل")
            add("البخارى")
            add("مسلم")
            add("أبو داوود")
            add("الترمذى")
            add("النسائى")
            add("بن ماجة")
            add("احمد بن حنبل")
            add("مالك")
        }
        val spinnerAdapter: ArrayAdapter<*> = ArrayAdapter<String>(requireActivity(), R.layout.list_spinner, R.id.textView, myStringArray)
        requireView().findViewById<Spinner>(R.id.spinner).adapter = spinnerAdapter
        // Gives the text watcher's filter call an adapter before any search runs; this adapter is
        // never attached to the list, since playSearch replaces it.
        mProductList = db.getListStory("0")
        adapter = Adapter_search(requireActivity(), mProductList as ArrayList<Item_search>)
        requireView().findViewById<EditText>(R.id.editText).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val length: Int = requireView().findViewById<EditText>(R.id.editText).length()
                // For example, a three-character query clears the list and count, and typing a
                // fourth character runs the filter and playSearch.
                if (length > 3) {
                    adapter!!.getFilter().filter(s)
                    playSearch()
                } else {
                    requireView().findViewById<ListView>(R.id.list_7adeth).adapter = null
                    requireView().findViewById<TextView>(R.id.textView8).text = ""
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        requireView().findViewById<Spinner>(R.id.spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                selectedBook = requireView().findViewById<Spinner>(R.id.spinner).getItemAtPosition(position).toString()
                // Strip leading and trailing whitespace/control characters
                var start = 0
                // The loop moves start forward past characters with code 32 or less, then moves
                // end backward; for " مسلم " start stops at 1 and end at 4, so subSequence(1, 5)
                // keeps the four letters. An all-blank string ends with start past end and gives
                // an empty result.
                var end = selectedBook.length - 1
                var startwhite = true
                while (start <= end) {
                    val singleChar = selectedBook[if (startwhite) start else end]
                    val white = singleChar.code <= 32
                    if (startwhite) {
                        if (!white) startwhite = false else start++
                    } else {
                        if (!white) break else end--
                    }
                }
                selectedBook = selectedBook.subSequence(start, end + 1).toString()

            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }
    /**
     * Runs a database query on each qualifying keystroke and builds a new adapter, so the list
     * always reflects the latest text; a spinner change alone does not rerun it, and the new book
     * applies at the next text change.
     */
    fun playSearch() {
        if (selectedBook == "الكل") {
            mProductList = db.getListStory(requireView().findViewById<EditText>(R.id.editText).text.toString())
            adapter =
                Adapter_search(requireActivity(), mProductList as ArrayList<Item_search>)
            requireView().findViewById<ListView>(R.id.list_7adeth).adapter = adapter
            // The count comes from the ListView, which reports the item count of the adapter just
            // attached.
            requireView().findViewById<TextView>(R.id.textView8).text = requireView().findViewById<ListView>(R.id.list_7adeth).count.toString()
        } else {
            // Both the trimmed book name and the full query text go to the by-name query.
            mProductList = db.get_ListStory_byname(
                selectedBook,
                requireView().findViewById<EditText>(R.id.editText).text.toString()
            )
            adapter =
                Adapter_search(requireActivity(), mProductList as ArrayList<Item_search>)
            requireView().findViewById<ListView>(R.id.list_7adeth).adapter = adapter
            requireView().findViewById<TextView>(R.id.textView8).text = requireView().findViewById<ListView>(R.id.list_7adeth).count.toString()
        }
    }
}
