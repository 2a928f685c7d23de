/*
 * Shows an exhibitor's note photos and videos as a grid of rows, each in one of three states:
 * pending (a progress overlay and no click handlers), loaded, or failed (a retry overlay). An
 * upload first appends a pending row with addLoadingImage. Later, addPicture or onPictureError
 * finishes it, and both act on the last row, so the upload being answered must still be at the end
 * of the list. Every change calls notifyDataSetChanged, which rebinds all rows. Clicks on a row go
 * back through OnItemClickListener.
 */
package br.com.telvazo.autocom2018.ui.exhibitornote

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.remote.models.Picture
import br.com.telvazo.autocom2018.ui.base.SimpleBaseRecyclerViewAdapter
import br.com.telvazo.boticarioconsultor.utils.extensions.loadImage
import br.com.telvazo.boticarioconsultor.utils.extensions.setVisible
import kotlinx.android.synthetic.main.item_exhibitor_note_file.view.*

class ExhibitorNoteAdapter(context: Context,
                           private val onItemClickListener: OnItemClickListener
) : SimpleBaseRecyclerViewAdapter(context) {

    // Assigning a new list redraws every row. The adapter then edits this same list object in
    // place, so the caller's list changes too.
    var mList: MutableList<Picture> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getDisplayableItemsCount(): Int = mList.size

    override fun onBindRecyclerViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is ExhibitorNoteAdapter.ItemViewHolder) {
            // Holders of any other type get nothing bound here.
            holder.bind(mList[position], position)
        }
    }

    override fun getItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        // The parent must not be null, because the !! throws otherwise.
        val itemView = LayoutInflater
            .from(parent!!.context)
            .inflate(R.layout.item_exhibitor_note_file, parent, false)
        return ItemViewHolder(itemView)
    }

    fun addLoadingImage(file: Picture) {
        // A pending row shows progress, and bind gives it no click handlers until it is loaded.
        file.loaded = false
        mList.add(file)
        notifyDataSetChanged()
    }

    fun onPictureError() {
        // This assumes the failed upload is the last row, and it throws on an empty list. Setting
        // error to true shows the retry overlay, and setting loaded to true hides the progress
        // overlay.
        val picture = mList.last()
        picture.loaded = true
        picture.error = true
        notifyDataSetChanged()
    }

    fun onRemoveError(file: Picture) {
        // The file must be in the list: indexOf returns -1 otherwise, and the lookup throws. The
        // row goes back to loaded with no error, so the user can try removing it again.
        val index = mList.indexOf(file)
        val picture = mList[index]
        picture.loaded = true
        picture.error = false
        notifyDataSetChanged()
    }

    fun addPicture(file: Picture) {
        // The pending row is the last one, and it takes the server's id and url in place, so no
        // new row is added.
        val picture = mList.last()
        picture.loaded = true
        picture.id = file.id
        picture.url = file.url
        notifyDataSetChanged()
    }

    private fun onRemoveLoading(position: Int) {
        // The row shows progress while the server removal runs.
        mList[position].loaded = false
        notifyDataSetChanged()
    }

    fun removePicture(file: Picture) {
        // Removal matches by equality, so the argument must equal the stored item.
        mList.remove(file)
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: Picture, position: Int) {
            with(itemView) {
                notePhotoSiv.loadImage(item.url)

                if(item.loaded) {
                    notePhotoSiv.setOnClickListener { onItemClickListener.onItemClicked(item) }
                    noteRemoveIv.setOnClickListener {
                        // A failed upload is only dropped from the list. Any other row goes into
                        // progress, and its removal is passed on to the listener.
                        if(item.error) removePicture(item)
                        else {
                            onRemoveLoading(position)
                            onItemClickListener.onRemoveItemClicked(item)
                        }
                    }
                } else {
                    // A recycled row drops the listeners of the item it showed before.
                    notePhotoSiv.setOnClickListener(null)
                    noteRemoveIv.setOnClickListener(null)
                }
                noteImageRetryFl.setOnClickListener {
                    // The position is captured at bind time. Each change rebinds every row, so it
                    // matches the current index.
                    mList.removeAt(position)
                    notifyDataSetChanged()
                    onItemClickListener.onRetryImageClicked(item)
                }

                // For example, a row with loaded = false and error = false shows only the progress
                // overlay.
                noteImageRetryFl.setVisible(item.error)
                noteImageProgressFl.setVisible(!item.loaded)
            }
        }
    }

    interface OnItemClickListener {
        fun onRemoveItemClicked(item: Picture)
        fun onItemClicked(item: Picture)
        fun onRetryImageClicked(item: Picture)
    }
}
