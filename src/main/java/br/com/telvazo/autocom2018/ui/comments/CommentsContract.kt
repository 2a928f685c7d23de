/*
 * Defines the two sides of the comments screen. The presenter calls View methods to show comments,
 * loading states, errors, media and dialogs. The View passes user actions back to Presenter
 * methods. In CommentsPresenter, setPost must come before loadItems or sendComment.
 */
package br.com.telvazo.autocom2018.ui.comments

import br.com.telvazo.autocom2018.data.CommentItem
import br.com.telvazo.autocom2018.data.FeedItem
import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView

interface CommentsContract {

    interface View : BaseView<CommentsContract.Presenter> {

        /**
         * Passes the post along with the comments so the screen can draw the post as the header.
         */
        fun displayItems(items: MutableList<CommentItem>, post: FeedItem)

        fun displayLoading(loading: Boolean)

        fun displayError(msg: String?)

        fun showVideo(item: FeedItem)

        fun showImage(item: FeedItem)

        fun displaySendCommentLoading(loading: Boolean)

        fun onCommentSent()

        fun displayListError()

        fun onSendCommentSuccess()

        fun showMoreOptions(item: FeedItem)

        /**
         * Called after a like state changes so the screen redraws the post.
         */
        fun onFeedChanged()

        fun onLikeClicked(item: FeedItem)

        fun showDeleteConfirmationDialog(item: FeedItem)

    }

    interface Presenter : BasePresenter<CommentsContract.View> {
        fun loadItems(page: Int)

        fun sendComment(text: String)

        fun onLikeClicked(item: FeedItem)

        fun reloadComments()

        fun onMediaClicked(item: FeedItem)

        fun onMoreClicked(item: FeedItem)

        fun onRemoveClicked(item: FeedItem)

        fun onRemoveConfirmed(item: FeedItem)

        /**
         * Stores the post whose comments are loaded and to which new comments are sent.
         */
        fun setPost(post: FeedItem)
    }

}
