/*
 * A list adapter that shows favorite entries from a caller-supplied list, filling two text views
 * per row from each Item_fav. Rows are reused through a holder stored in the view's tag.
 */
package com.renvotec.a7adeth

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

class Adapter_favorite(private val activity: Activity, private val items: ArrayList<Item_fav>) : BaseAdapter() {

    var font: Typeface? = null


    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val holder: ViewHolder
        // Only a new row inflates the layout and builds a holder, and a recycled convertView reads
        // its holder back from the tag, which skips the findViewById calls.
        if (view == null) {
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.list_favorite, null)
            holder = ViewHolder(view)
            view?.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }

        val m = items[position]
        holder.hadeth1?.text = m.gethadeth()
        holder.hadeth2?.text = m.gethadeth_title()

        // The font is reloaded from assets on every getView call, and each load replaces the one
        // held in the public field.
        font = Typeface.createFromAsset(activity.assets, "fonts/sakkal_majalla.ttf")

        holder.hadeth1?.typeface = font
        holder.hadeth2?.typeface = font
        return view!!
    }

    private class ViewHolder(row: View?) {
        var hadeth1: TextView? = row?.findViewById<TextView>(R.id.textView14)
        var hadeth2: TextView? = row?.findViewById<TextView>(R.id.textView15)

    }


}
