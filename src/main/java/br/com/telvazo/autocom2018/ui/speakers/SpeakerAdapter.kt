/*
 * Adapter that shows speakers in a RecyclerView, each row with name, company line, circular
 * picture and favourite icon. Row taps go to the listener given at construction. The list is
 * replaced as a whole through mList, while setFavoriteIcon changes one speaker's flag in place;
 * both redraw every row.
 */
package br.com.telvazo.autocom2018.ui.speakers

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

import kotlinx.android.synthetic.main.item_speaker.view.*

class SpeakerAdapter(context: Context, private val onItemClickListener: OnItemClickListener)
    : SimpleBaseRecyclerViewAdapter(context) {

    // Assigning a new list redraws all rows, but adding to or removing from the current list
    // directly does not notify the adapter.
    var mList: MutableList<Speaker> = ArrayList<Speaker>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Shared by every row: placeholder_user shows until the picture loads, and the image is
    // cropped to a circle.
    private val options: RequestOptions = RequestOptions()
            .placeholder(R.drawable.placeholder_user)
            .circleCrop()

    override fun getDisplayableItemsCount(): Int = mList.size

    override fun onBindRecyclerViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ItemViewHolder)?.bind(mList[position], onItemClickListener)
    }

    /**
     * Sets the fav icon
     *
     * @param item      The item to change the icon
     * @param favorited True if it is favorited, false otherwise
     */
    fun setFavoriteIcon(item: Speaker, favorited: Boolean) {
        // Matches by id rather than by instance, so the passed Speaker may be a different object;
        // only the first match changes, and an unknown id changes nothing but still redraws.
        val speaker = mList.firstOrNull { it.id == item.id }
        speaker?.isFav = favorited
        notifyDataSetChanged()
    }

    override fun getItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val itemView = LayoutInflater
                .from(parent!!.context).inflate(R.layout.item_speaker, parent, false)
        return ItemViewHolder(itemView)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: Speaker, onItemClickListener: OnItemClickListener) {
            // Holders are recycled, so the click listener, picture and favourite icon are reset on
            // every bind. Otherwise they would keep the previous item's values.
            itemView.setOnClickListener { onItemClickListener.onItemClicked(item) }
            itemView.itemSpeakerNameTv.text = item.name
            itemView.itemSpeakerCompanyTv.text =
                    itemView.context.getString(R.string.speakers_company, item.company)
            itemView.itemSpeakerIv.loadImage(item.picture, options)
            itemView.itemSpeakerFavoriteBtn.setImageResource(
                    if (item.isFav) R.drawable.ic_favorite_on
                    else R.drawable.ic_favorite_off)
        }
    }

    // Receives the bound Speaker when its row is tapped.
    interface OnItemClickListener {
        fun onItemClicked(speaker: Speaker)
    }
}
