/*
 * Shows search-result rows, each with a main text, a title, a favorite toggle and a share button,
 * and narrows them with a substring filter. getView binds each row from mProductList through a
 * cached ViewHolder and wires both buttons. The favorite toggle writes to DatabaseHelper and flips
 * the item's own flag, so the icon stays right when rows are recycled. The filter snapshots the
 * list into orig on its first run and always searches that snapshot, then publishResults swaps
 * mProductList and redraws.
 */
package com.renvotec.a7adeth

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.TextView
import android.widget.Toast

/**
 * Rows are drawn from mProductList, which starts as items; the filter below narrows it from orig.
 */
class Adapter_search(private val activity: Activity, private val items: ArrayList<Item_search>) : BaseAdapter() {

    /**
     * Assigned only in getView when a new row is inflated, so each inflation replaces it with a
     * fresh DatabaseHelper.
     */
    lateinit var db: DatabaseHelper
    var font: Typeface? = null
    /**
     * Points at the same list as items until publishResults replaces it with a filtered copy.
     */
    private var mProductList: List<Item_search>? = items
    /**
     * Stays null until the first filtering pass. After that it holds the full list, so a later,
     * shorter query can widen the results again.
     */
    private var orig: List<Item_search>? = null

    override fun getCount(): Int {
        return mProductList!!.size
    }

    override fun getItem(position: Int): Any {
        return mProductList!![position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0
    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView: View? = convertView
        val holder: ViewHolder
        // Rows are inflated once and later reused; the holder in the tag saves repeated
        // findViewById lookups.
        if (convertView == null) {
            val inflater = activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.list_7adeth, null)
            db = DatabaseHelper(activity)
            holder = ViewHolder(convertView)
            convertView?.tag = holder
        } else
            holder = convertView.tag as ViewHolder

        val ref = mProductList!![position]
        holder.hadeth1?.text = ref.gethadeth()
        holder.hadeth2?.text = ref.gethadeth_title()
        var fav = ref.gethadeth_fav()

        // Only "1" shows the q8 background; any other value shows q7.
        if (fav == "1")
            holder.hadeth3!!.setBackgroundResource(R.drawable.q8)
        else
            holder.hadeth3!!.setBackgroundResource(R.drawable.q7)

        // The listener is set again on every bind so it captures this position's ref rather than
        // the row's earlier item.
        holder.hadeth3!!.setOnClickListener {
            // form is the row's main text, the key for updateData and deleteBookmarksData, and
            // insertBookmarksData takes the title first.
            var form = holder.hadeth1!!.text.toString()
            var name = holder.hadeth2!!.text.toString()
            // The flag is read from the item at click time, not from the bind-time copy, so
            // repeated clicks keep alternating.
            fav = ref.gethadeth_fav()

            // Only "0" adds a bookmark; any other value takes the delete branch.
            if(fav == "0"){
                db.insertBookmarksData(name,form)
                db.updateData(form, "1")
                ref.sethadeth_fav("1")
                Toast.makeText(activity, "تم الحفظ", Toast.LENGTH_SHORT).show()
                holder.hadeth3!!.setBackgroundResource(R.drawable.q8)
            }else{
                db.deleteBookmarksData(form)
                db.updateData(form,"0")
                ref.sethadeth_fav("0")
                Toast.makeText(activity, "تم حذف الحديث من المفضلة", Toast.LENGTH_SHORT).show()
                holder.hadeth3!!.setBackgroundResource(R.drawable.q7)
            }
        }

        holder.hadeth4!!.setOnClickListener {
            var form = holder.hadeth1!!.text.toString()
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            // The shared text is the row's main text with a fixed promotional suffix appended.
            share.putExtra(Intent.EXTRA_TEXT, form + "لتحميل أحاديث  " + "أكثر والبحث فى أصح الكتب حمل تطبيق الأحاديث النبوية الصحيحة مجانا " + " http://app.example/download" + "                       ")
            activity.startActivity(Intent.createChooser(share, "مشاركة مقال الأحاديث النبوية الصحيحة مع "))
        }

        // The font is loaded from assets again on every bind.
        font = Typeface.createFromAsset(activity.assets, "fonts/sakkal_majalla.ttf")
        holder.hadeth1?.typeface = font
        holder.hadeth2?.typeface = font
        return convertView as View
    }

    /**
     * Each call returns a new Filter, but all of them share this adapter's orig and mProductList.
     */
    fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = Filter.FilterResults()
                val FilteredArrList = ArrayList<Item_search>()
                if (orig == null)
                    orig = mProductList

                // With a null constraint no values are set on the results.
                if (constraint != null) {
                    if (orig != null && orig!!.size > 0) {
                        for (g in orig!!) {
                            // Only the item text is lowercased, so "ab" matches "ABC" but "AB"
                            // does not. An empty constraint matches every item.
                            if (g.gethadeth().toLowerCase().contains(constraint.toString()))
                                FilteredArrList.add(g)
                        }
                    }
                    results.values = FilteredArrList
                }
                return results
            }

            override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
                // Only the displayed list changes; orig keeps the full set.
                mProductList = results.values as List<Item_search>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * hadeth3 is the favorite toggle and hadeth4 the share button.
     */
    private class ViewHolder(row: View?) {

        var hadeth1: TextView? = row?.findViewById<TextView>(R.id.textView9)
        var hadeth2: TextView? = row?.findViewById<TextView>(R.id.textView12)
        var hadeth3: TextView? = row?.findViewById<TextView>(R.id.textView11)
        var hadeth4: TextView? = row?.findViewById<TextView>(R.id.textView10)

    }
}
