/*
 * Binds a list of Exhibitor objects to clickable rows that show a name, a picture, a street line
 * and one status icon. Assigning a new list to mList refreshes the whole list. The ExhibitorsType
 * given at construction is the same for every row, so every row shows the same icon. Clicks go to
 * the listener passed to the constructor.
 */
package br.com.telvazo.autocom2018.ui.exhibitors

import android.content.Context
import android.support.v7.content.res.AppCompatResources
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.remote.models.Exhibitor
import br.com.telvazo.autocom2018.data.repositories.ExhibitorsType
import br.com.telvazo.autocom2018.ui.base.SimpleBaseRecyclerViewAdapter
import br.com.telvazo.boticarioconsultor.utils.extensions.loadImage
import br.com.telvazo.boticarioconsultor.utils.extensions.setVisible

import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.item_exhibitor.view.*

import java.util.ArrayList

class ExhibitorsAdapter(context: Context,
                        private val mType: ExhibitorsType,
                        private val onItemClickListener: OnItemClickListener) : SimpleBaseRecyclerViewAdapter(context) {

    /**
     * Only assigning a new list triggers the refresh, and the setter notifies the whole data set
     * rather than the changed rows.
     */
    var mList: List<Exhibitor> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getDisplayableItemsCount(): Int {
        return mList.size
    }

    /**
     * Holders that are not ItemViewHolder are left unbound here, and the position indexes mList
     * directly.
     */
    override fun onBindRecyclerViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val item = mList[position]
            holder.bind(item, onItemClickListener)
        }
    }

    /**
     * The parent is assumed to be non-null. Inflating with attachToRoot false applies the parent's
     * layout params but leaves adding the view to the RecyclerView.
     */
    override fun getItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.item_exhibitor, parent, false)
        return ItemViewHolder(itemView)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: Exhibitor, onItemClickListener: OnItemClickListener) {
            with(itemView) {
                // The click listener is set again on each bind, so a recycled row reports the
                // exhibitor it now shows and not an earlier one.
                setOnClickListener { onItemClickListener.onItemClicked(item) }

                itemExhibitorName.text = item.name

                // When there is no picture URL, the row shows the placeholder instead of its previous
                // picture.
                val pictureUrl = item.picture
                itemExhibitorIv.loadImage(pictureUrl, RequestOptions()
                        .placeholder(AppCompatResources.getDrawable(itemView.context, R.drawable.placeholder_photo))
                        .fitCenter())

                // The street is inserted into a string resource, so the resource decides the text
                // around it.
                itemExhibitorStreetTv.text = context.getString(R.string.exhibitors_street, item.street)

                // Each icon's visibility is set on every bind, so only the icon that matches mType
                // is shown. For example, a VISITED adapter hides the favourite and note icons and
                // shows the visited icon. A type that matches none of the three hides all of them.
                itemExhibitorFavIv.setVisible(mType == ExhibitorsType.FAVORITES)

                itemExhibitorNoteIv.setVisible(mType == ExhibitorsType.ANNOTATIONS)

                itemExhibitorVisitedIv.setVisible(mType == ExhibitorsType.VISITED)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClicked(item: Exhibitor)
    }

}
