/*
 * Binds a list of Picture objects to grid tiles through the base adapter and reports tile and
 * remove taps to the listener it is given. It never overrides getHeaderViewHolder, so it has no
 * header row and positions are plain list indexes.
 */
package br.com.telvazo.autocom2018.ui.gallery

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.remote.models.Picture
import br.com.telvazo.autocom2018.ui.base.SimpleBaseRecyclerViewAdapter
import br.com.telvazo.boticarioconsultor.utils.extensions.loadImage
import kotlinx.android.synthetic.main.item_gallery.view.*

/**
 * One tile per picture, with a remove icon.
 */
class GalleryAdapter(context: Context, private val onItemClickListener: OnItemClickListener)
    : SimpleBaseRecyclerViewAdapter(context) {

    // Assigning a new list redraws every row.
    var mList: MutableList<Picture> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // With no header row, this count is also the RecyclerView's item count.
    override fun getDisplayableItemsCount(): Int = mList.size

    // The base adapter passes the index with the header already removed. The safe cast skips
    // binding for any holder that is not an ItemViewHolder.
    override fun onBindRecyclerViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ItemViewHolder)?.bind(mList[position], onItemClickListener)
    }

    // The base onCreateViewHolder calls this with the RecyclerView as parent. The row is inflated
    // unattached because RecyclerView adds it itself.
    override fun getItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.item_gallery, parent, false)
        return ItemViewHolder(itemView)
    }

    // Removes the first element equal to item. If there is no match, nothing is removed, but every
    // row is still redrawn.
    fun removePicture(item: Picture) {
        mList.remove(item)
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: Picture, onItemClickListener: OnItemClickListener) {
            // Listeners are set on every bind, so a recycled tile reports the picture it now shows.
            itemView.itemGalleryIv.loadImage(item.url)
            itemView.itemGalleryIv.setOnClickListener { onItemClickListener.onItemClicked(item) }
            itemView.itemGalleryRemoveIv.setOnClickListener { onItemClickListener.onRemoveClicked(item) }
        }
    }

    // GalleryActivity implements this by passing both calls on to its presenter.
    interface OnItemClickListener {
        fun onItemClicked(item: Picture)
        fun onRemoveClicked(item: Picture)
    }
}
