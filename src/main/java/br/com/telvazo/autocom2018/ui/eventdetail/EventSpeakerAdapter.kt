/*
 * RecyclerView adapter listing an event's speakers, each shown as a round photo and a name. The
 * whole list is replaced through mList, and the base adapter asks for the count, new holders and
 * bindings through the three overrides.
 */
package br.com.telvazo.autocom2018.ui.eventdetail

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.remote.models.Speaker
import br.com.telvazo.autocom2018.ui.base.SimpleBaseRecyclerViewAdapter
import br.com.telvazo.boticarioconsultor.utils.extensions.loadImage

import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.item_event_speaker.view.*

class EventSpeakerAdapter(context: Context) : SimpleBaseRecyclerViewAdapter(context) {

    // Changes only reach the screen by assigning a new list, which redraws every row.
    var mList: List<Speaker> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getDisplayableItemsCount(): Int {
        return mList.size
    }

    override fun onBindRecyclerViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ItemViewHolder instances are bound; any other holder type is left unbound.
        if(holder is ItemViewHolder)
            holder.bind(mList[position])
    }

    override fun getItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent!!.context).inflate(R.layout.item_event_speaker, parent, false)
        return ItemViewHolder(itemView)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: Speaker) {
            // circleCrop makes each photo round, and placeholder_user appears while it loads.
            val options = RequestOptions()
                    .placeholder(R.drawable.placeholder_user)
                    .circleCrop()

            itemView.itemEventSpeakerIv.loadImage(item.picture ?: "", options)
            itemView.itemEventSpeakerTv.text = item.name
        }
    }
}
