/*
 * Shows notifications in a RecyclerView, one row per Notification with its message and date. The
 * list arrives through mList, whose setter refreshes the whole view. Rows are created in
 * getItemViewHolder and filled by position in onBindRecyclerViewHolder.
 */
package br.com.telvazo.autocom2018.ui.notifications

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.Notification
import br.com.telvazo.autocom2018.ui.base.SimpleBaseRecyclerViewAdapter
import kotlinx.android.synthetic.main.item_notification.view.*

class NotificationsAdapter(context: Context) : SimpleBaseRecyclerViewAdapter(context) {

    var mList: MutableList<Notification> = mutableListOf()
        set(value) {
            // The assigned list is the same object the presenter keeps filling, so the adapter and
            // presenter share one list, and this setter redraws it after each update.
            field = value
            notifyDataSetChanged()
        }

    override fun getDisplayableItemsCount(): Int {
        return mList.size
    }

    override fun onBindRecyclerViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bind(mList[position])
        }
    }

    override fun getItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        // Passing false leaves attaching to the RecyclerView; a null parent throws here.
        val itemView = LayoutInflater.from(parent!!.context).inflate(R.layout.item_notification, parent, false)
        return ItemViewHolder(itemView)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(notification: Notification) {
            itemView.notificationContentTv.text = notification.message
            itemView.notificationDateTv.text = notification.date
        }
    }
}
