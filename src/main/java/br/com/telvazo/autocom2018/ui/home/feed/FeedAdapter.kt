package br.com.telvazo.autocom2018.ui.home.feed

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.FeedItem
import br.com.telvazo.autocom2018.ui.base.SimpleBaseRecyclerViewAdapter
import br.com.telvazo.autocom2018.ui.common.ItemViewHolder

/**
 * Shows feed items in a RecyclerView on top of SimpleBaseRecyclerViewAdapter. Item rows and one
 * header kind are built here. Row clicks go to the item listener and header clicks go to the
 * header listener.
 */
class FeedAdapter(
        context: Context,
        private val onItemClickListener: ItemViewHolder.OnItemClickListener,
        private val onHeaderClickListener: OnHeaderClickListener
) : SimpleBaseRecyclerViewAdapter(context) {

    /**
     * Each assignment replaces the whole list reference and refreshes all rows. Changing the
     * list's contents in place does not trigger the setter.
     */
    var mList: List<FeedItem> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getDisplayableItemsCount(): Int {
        return mList.size
    }

    /**
     * Picks the binding by the holder's runtime type. A holder of any other type is left unbound.
     */
    override fun onBindRecyclerViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ItemViewHolder) {
            holder.bind(mList[position], onItemClickListener)
        } else if (holder is HeaderViewHolder) {
            holder.bind(onHeaderClickListener)
        }
    }

    override fun getHeaderViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        // parent!! throws a NullPointerException if the base class ever passes a null parent.
        val inflater = LayoutInflater.from(parent!!.context)
        val headerView = inflater.inflate(R.layout.header_feed, parent, false)
        return HeaderViewHolder(headerView)
    }

    /**
     * This uses the same inflate pattern as the header, without attaching to the parent, which
     * RecyclerView requires.
     */
    override fun getItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent!!.context)
        val itemFeedView = inflater.inflate(R.layout.item_feed, parent, false)
        return ItemViewHolder(itemFeedView)
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The listener is set again on every bind, so a recycled header view always calls the
         * current listener.
         */
        fun bind(onHeaderClickListener: OnHeaderClickListener) {
            itemView.setOnClickListener {
                onHeaderClickListener.onHeaderClicked()
            }
        }
    }

    interface OnHeaderClickListener {
        fun onHeaderClicked()
    }
}
