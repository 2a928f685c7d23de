/*
 * Adapts a fixed array of DrawerItems into rows for a list view. Each row is inflated new from
 * item_drawer; it shows the item's formatted title, a "new" label and, if the item has one, an
 * icon.
 */
package br.com.telvazo.autocom2018.ui.home.drawer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.ui.widget.CompatDrawableTextView

class DrawerAdapter(val context: Context, val items: Array<DrawerItems>) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val drawerItemView = inflater.inflate(R.layout.item_drawer, parent, false)

        with(items[position]) {
            drawerItemView.findViewById<CompatDrawableTextView>(R.id.itemDrawerTv).text = getString(context)
            // The label is set to an empty string when isNew is false, so rows that are not new
            // show no label text.
            drawerItemView.findViewById<TextView>(R.id.itemDrawerNewLblTv).text = if (isNew) getNewLabel(context) else ""
            // The icon goes in the start (left) slot only when drawableRes is non-null, so rows
            // without a drawable keep the layout's default.
            drawableRes?.let {
                drawerItemView.findViewById<CompatDrawableTextView>(R.id.itemDrawerTv).setCompoundDrawablesWithIntrinsicBounds(getDrawable(context), null, null, null)
            }
        }

        return drawerItemView
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // The id equals the constant's ordinal, the same value as DrawerItems.id. For example, MAP
        // has id 4.
        return items[position].ordinal.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }
}
