/*
 * Fills a feed row from one FeedItem, showing author, date, text, media, and comment and like
 * counts, and routes taps on its parts to OnItemClickListener. No state is kept: bind looks up
 * each view by id and sets every value and listener again, so a recycled row shows only its last
 * bound item.
 */
package br.com.telvazo.autocom2018.ui.common

import android.support.v7.content.res.AppCompatResources
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.FeedItem
import br.com.telvazo.autocom2018.ui.widget.CompatDrawableTextView
import br.com.telvazo.boticarioconsultor.utils.extensions.loadImage
import br.com.telvazo.boticarioconsultor.utils.extensions.loadUserImage
import br.com.telvazo.boticarioconsultor.utils.extensions.setVisible

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each callback receives the FeedItem given to the bind that set the listener.
     */
    interface OnItemClickListener {
        fun onItemClicked(item: FeedItem)

        fun onCommentClicked(item: FeedItem)

        fun onLikeClicked(item: FeedItem)

        fun onImageClicked(item: FeedItem)

        fun onMoreClicked(item: FeedItem)
    }

    fun bind(item: FeedItem, onItemClickListener: OnItemClickListener) {
        itemView.apply {
            findViewById<ImageView>(R.id.feedUsrIv).loadUserImage(item.userPicture)
            findViewById<TextView>(R.id.feedPostDateTv).text = item.date
            findViewById<TextView>(R.id.feedUsrNameTv).text = item.name
            findViewById<TextView>(R.id.feedTextContentTv).setVisible(item.hasMsg())
            // The more icon shows only when canDelete is true, so onMoreClicked can be reached
            // only for items that can be deleted.
            findViewById<ImageView>(R.id.feedMoreIv).setVisible(item.canDelete)
            findViewById<TextView>(R.id.feedTextContentTv).text = item.textContent

            // Media shows for either a picture or a video, while the play icon marks only videos.
            findViewById<ImageView>(R.id.feedImageContentIv).setVisible(item.hasPicture() || item.hasVideo())
            findViewById<ImageView>(R.id.feedVideoIconIv).setVisible(item.hasVideo())

            item.pictureContent?.let {
                findViewById<ImageView>(R.id.feedImageContentIv).loadImage(it)
            }

            // The video thumbnail is shown in the same image view as pictures
            item.videoContent?.let {
                findViewById<ImageView>(R.id.feedImageContentIv).loadImage(it)
            }

            // The count both picks the plural entry and fills its placeholder, e.g. 1 gives the
            // "one" form in English and 5 the "other" form.
            findViewById<CompatDrawableTextView>(R.id.feedCommentTv).text =
                    context.resources.getQuantityString(R.plurals.comments_number, item.commentsNumber, item.commentsNumber)

            findViewById<CompatDrawableTextView>(R.id.feedLikeTv).text =
                    context.resources.getQuantityString(R.plurals.likes_number, item.likesNumber, item.likesNumber)

            // The like icon sits at the start side, which is the left in left-to-right layouts,
            // and its image follows isLiked.
            findViewById<CompatDrawableTextView>(R.id.feedLikeTv).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    AppCompatResources.getDrawable(context, if (item.isLiked) R.drawable.ic_like_active else R.drawable.ic_like_inactive),
                    null, null, null)

            // Listening on the whole container makes a tap anywhere in the like area count.
            findViewById<LinearLayout>(R.id.feedLikeContainer).setOnClickListener {
                onItemClickListener.onLikeClicked(item)
            }

            findViewById<LinearLayout>(R.id.feedCommentContainer).setOnClickListener {
                onItemClickListener.onCommentClicked(item)
            }

            findViewById<ImageView>(R.id.feedImageContentIv).setOnClickListener {
                onItemClickListener.onImageClicked(item)
            }

            // Row taps go to onItemClicked unless a child view above, which has its own listener,
            // takes them first.
            this.setOnClickListener {
                onItemClickListener.onItemClicked(item)
            }

            findViewById<ImageView>(R.id.feedMoreIv).setOnClickListener {
                onItemClickListener.onMoreClicked(item)
            }
        }
    }

}
