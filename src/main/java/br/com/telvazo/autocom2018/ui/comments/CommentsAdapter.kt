/*
 * Shows one post as a header row followed by its comment rows in a RecyclerView, building and
 * binding each row according to which view holder type it receives. The base adapter creates the
 * holders through getHeaderViewHolder and getItemViewHolder, and onBindRecyclerViewHolder fills
 * them. Assigning either property redraws every row.
 */
package br.com.telvazo.autocom2018.ui.comments

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.CommentItem
import br.com.telvazo.autocom2018.data.FeedItem
import br.com.telvazo.autocom2018.ui.base.SimpleBaseRecyclerViewAdapter
import br.com.telvazo.autocom2018.ui.common.ItemViewHolder
import br.com.telvazo.boticarioconsultor.utils.extensions.loadUserImage
import kotlinx.android.synthetic.main.item_comment.view.*

class CommentsAdapter(
        context: Context,
        private val onItemClickListener: ItemViewHolder.OnItemClickListener
) : SimpleBaseRecyclerViewAdapter(context) {

    // Only assigning a new list triggers a redraw; adding to the current list in place does not
    // notify the adapter.
    var mList = mutableListOf<CommentItem>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // The header binds this with !!, so it must be set before the header row is bound.
    var mPost: FeedItem? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: CommentItem) {
            // A null picture shows the placeholder instead of the row's previous photo.
            itemView.commentUsrIv.loadUserImage(item.userPicture)
            itemView.commentUsrNameTv.text = item.name
            itemView.commentContentTv.text = item.msg
            itemView.commentPostDateTv.text = item.date
        }
    }

    override fun getDisplayableItemsCount(): Int {
        return mList.size
    }

    // The holder's type picks the data: the header shows mPost, and a comment row shows the list
    // entry at the given position.
    override fun onBindRecyclerViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> holder.bind(mPost!!, onItemClickListener)
            is CommentViewHolder -> holder.bind(mList[position])
        }
    }

    override fun getItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches each row view itself.
        val view = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.item_comment, parent, false)
        return CommentViewHolder(view)
    }

    override fun getHeaderViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.partial_post, parent, false)
        return ItemViewHolder(view)
    }
}
