/*
 * Binds a list of Frame items to RecyclerView rows, each showing the frame's logo with rounded
 * corners and a highlighted border when the frame is selected. The base adapter asks for the item
 * count and for new holders. Each bound row forwards its click to the listener given at
 * construction, and that listener decides selection elsewhere. The whole list is swapped in
 * through mList, which redraws every row.
 */
package br.com.telvazo.autocom2018.ui.selfie

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.support.v7.widget.RecyclerView
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.Frame
import br.com.telvazo.autocom2018.ui.base.SimpleBaseRecyclerViewAdapter
import br.com.telvazo.boticarioconsultor.utils.extensions.loadImage
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.item_frame.view.*

class FrameLogoAdapter(
    context: Context, private val onItemClickListener: OnItemClickListener
) : SimpleBaseRecyclerViewAdapter(context) {
    // Assigning a new list redraws all rows, but changing Frame objects in place, such as
    // isSelected, does not, so callers must call notifyDataSetChanged themselves after that.
    var mList: List<Frame> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getDisplayableItemsCount(): Int {
        return mList.size
    }

    override fun onBindRecyclerViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bind(mList[position], onItemClickListener)
        }
    }

    // parent is assumed non-null, and inflating with attachToRoot false leaves attaching the row
    // to RecyclerView.
    override fun getItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.item_frame, parent, false)
        return ItemViewHolder(itemView)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: Frame, onItemClickListener: OnItemClickListener) {
            // The listener is set again on every bind so a recycled row reports the item it now
            // shows.
            itemView.setOnClickListener {
                onItemClickListener.onItemClicked(item)
            }

            // The selected frame gets a highlighted border
            if (item.isSelected) {
                itemView.itemFrameContainer.setBackgroundResource(R.drawable.bg_stroke_partial_rounded_blue)
            } else {
                // Clearing the background matters for recycled rows, which may still carry the
                // border of a previously selected item.
                itemView.itemFrameContainer.background = null
            }

            // The corner radius comes from a dimension resource converted to pixels, and the
            // second argument sets a margin of 0.
            itemView.itemFrameLogoIv.loadImage(
                item.logoUrl, RequestOptions()
                    .optionalTransform(
                        RoundedCornersTransformation(
                            itemView.context.resources.getDimensionPixelSize(R.dimen.frame_logo_radius),
                            0
                        )
                    )
            )
        }
    }

    interface OnItemClickListener {
        fun onItemClicked(item: Frame)
    }
}
