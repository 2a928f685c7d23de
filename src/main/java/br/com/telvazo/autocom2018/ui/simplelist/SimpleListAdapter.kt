/*
 * Shows posts read-only, one row each with its title and body. It has no header and no click
 * handling, and assigning a new mList is the only way its rows change.
 */
package br.com.telvazo.autocom2018.ui.simplelist

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.remote.models.PostsResponse
import br.com.telvazo.autocom2018.ui.base.SimpleBaseRecyclerViewAdapter
import kotlinx.android.synthetic.main.item_simple_list.view.*

/**
 * One row per post, with its title and body.
 */
class SimpleListAdapter(context: Context) : SimpleBaseRecyclerViewAdapter(context) {

    // Assigning a new list redraws every row.
    var mList: List<PostsResponse> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // No header is added, so this is also the total row count.
    override fun getDisplayableItemsCount(): Int = mList.size

    override fun onBindRecyclerViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ItemViewHolder)?.bind(mList[position])
    }

    // Called by the base adapter with the RecyclerView as parent. The row is inflated unattached
    // because RecyclerView adds it itself.
    override fun getItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.item_simple_list, parent, false)
        return ItemViewHolder(itemView)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both texts are set on every bind, so a recycled row keeps nothing from the post it
         * showed before.
         */
        fun bind(item: PostsResponse) {
            itemView.itemSimpleListTitleTv.text = item.title
            itemView.itemSimpleListBodyTv.text = item.body
        }
    }
}
