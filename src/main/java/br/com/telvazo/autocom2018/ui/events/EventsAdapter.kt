/*
 * Binds EventModel items to item_event_date rows and reports row taps and question-button taps
 * through OnItemClickListener. Assigning mList triggers a full redraw.
 */
package br.com.telvazo.autocom2018.ui.events

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.local.model.EventModel
import br.com.telvazo.autocom2018.ui.base.SimpleBaseRecyclerViewAdapter
import br.com.telvazo.boticarioconsultor.utils.extensions.changeDateFormat
import br.com.telvazo.boticarioconsultor.utils.extensions.leftTime
import br.com.telvazo.boticarioconsultor.utils.extensions.setVisible

class EventsAdapter(context: Context, private val onItemClickListener: EventsAdapter.OnItemClickListener) : SimpleBaseRecyclerViewAdapter(context) {
    /**
     * Starts empty, and the setter notifies so that every assignment rebinds the whole list.
     */
    var mList: List<EventModel> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getDisplayableItemsCount(): Int = mList.size

    override fun onBindRecyclerViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ItemViewHolder rows are bound; other holder types coming from the base adapter are
        // left untouched.
        if(holder is ItemViewHolder){
            holder.bind(mList[position], onItemClickListener)
        }
    }

    override fun getItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        return ItemViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.item_event_date, parent, false))
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bind(item: EventModel, onItemClickListener: EventsAdapter.OnItemClickListener) {
            // Listeners are reset on every bind, so a recycled row always reports its current
            // item.
            itemView.setOnClickListener { onItemClickListener.onItemClicked(item) }
            itemView.findViewById<TextView>(R.id.itemEventNameTv).text = item.name
            itemView.findViewById<TextView>(R.id.itemEventSpeakerTv).text = itemView.context.getString(R.string.events_speaker, item.subtitle)
            // Times are reformatted from Constants.SERVER_DATE_FORMAT to 24-hour HH:mm, so half
            // past two in the afternoon shows as "14:30"; a null date leaves the text empty.
            itemView.findViewById<TextView>(R.id.itemEventInitTv).text = item.date?.run { changeDateFormat(Constants.SERVER_DATE_FORMAT, "HH:mm") }
            itemView.findViewById<TextView>(R.id.itemEventEndTv).text = item.date_to?.run { changeDateFormat(Constants.SERVER_DATE_FORMAT, "HH:mm") }
            itemView.findViewById<TextView>(R.id.itemEventDurationTv).text = item.available_time?.run { leftTime() }
            // The duration is visible only when available_time is above zero; when it is null, the
            // visibility is not changed.
            item.available_time?.run { itemView.findViewById<TextView>(R.id.itemEventDurationTv).setVisible(this>0) }

            // The question button is shown only for items that allow sending a question.
            itemView.findViewById<TextView>(R.id.itemEventQuestionBtn).setVisible(item.can_send_question)
            itemView.findViewById<TextView>(R.id.itemEventQuestionBtn).setOnClickListener {
                onItemClickListener.onQuestionClicked(item)
            }
        }
    }

    /**
     * Lets the host tell a tap on the whole row apart from a tap on the question button.
     */
    interface OnItemClickListener {
        fun onQuestionClicked(item: EventModel)
        fun onItemClicked(item: EventModel)
    }
}
