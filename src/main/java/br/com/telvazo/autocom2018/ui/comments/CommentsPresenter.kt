/*
 * Runs the comments screen for one post. It loads pages of comments from FeedRepository, adds sent
 * comments, toggles likes, and deletes posts, sending each result to the attached view. mComments
 * holds every comment loaded so far and is passed whole to displayItems each time. feedItem is
 * lateinit, so setPost must run before loadItems or sendComment. Every call on the view goes
 * through a null-safe call, so results that arrive after detachView are dropped.
 */
package br.com.telvazo.autocom2018.ui.comments

import br.com.telvazo.autocom2018.data.CommentItem
import br.com.telvazo.autocom2018.data.FeedItem
import br.com.telvazo.autocom2018.data.repositories.FeedRepository
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe

class CommentsPresenter : CommentsContract.Presenter {

    /**
     * Nothing in this class changes this value, so reloadComments always requests INITIAL_PAGE and
     * replaces the list.
     */
    private var mCurrentPage: Int = INITIAL_PAGE
    private var mView: CommentsContract.View? = null
    private var mRepository = FeedRepository
    private var isLogged = true
    private var mComments = mutableListOf<CommentItem>()
    private lateinit var feedItem: FeedItem

    fun isInitialPage(page: Int): Boolean {
        return page == INITIAL_PAGE
    }

    override fun attachView(mvpView: CommentsContract.View?) {
        mView = mvpView
    }

    override fun detachView() {
        mView = null
    }

    override fun loadItems(page: Int) {

        // Only the first page shows the full loading state. Later pages load without it.
        if (isInitialPage(page)) {
            mView?.displayLoading(true)
        }

        mRepository.getComments(page, feedItem.id)
                .singleSubscribe({ items ->

                    if (isInitialPage(page)) {
                        // Page 0 replaces the stored comments, while page 1 adds its items after
                        // those from page 0.
                        mComments.clear()
                    }

                    mComments.addAll(items)

                    mView?.displayLoading(false)
                    mView?.displayItems(mComments, feedItem)
                }, { error ->
                    mView?.displayLoading(false)
                    mView?.displayError(error.message)
                })

    }

    override fun reloadComments() {
        loadItems(mCurrentPage)
    }

    override fun setPost(post: FeedItem) {
        feedItem = post
    }

    override fun onLikeClicked(item: FeedItem) {
        // When this flag is false, like clicks are ignored.
        if (this.isLogged) {
            val wasLiked = item.isLiked
            // The like is flipped on the item before the server replies, so the screen changes at
            // once.
            item.like = !wasLiked

            mView?.onFeedChanged()

            // On failure the optimistic like state is toggled back
            if (!wasLiked) {
                FeedRepository.likePost(item.id)
                        .singleSubscribe({
                        }) { error ->
                            item.like = !item.isLiked
                            mView?.onFeedChanged()
                        }
            } else {
                FeedRepository.unlikePost(item.id)
                        .singleSubscribe({
                        }){ error ->
                            item.like = !item.isLiked
                            mView?.onFeedChanged()
                        }

            }
        }
    }

    override fun sendComment(text: String) {

        mView?.displaySendCommentLoading(true)

        mRepository.commentPost(feedItem.id, text)
                .singleSubscribe({ comment ->
                    mView?.displaySendCommentLoading(false)
                    mView?.onCommentSent()

                    // The new comment is added to the end of the list without reloading it from
                    // the server.
                    mComments.add(comment)
                    mView?.displayItems(mComments, feedItem)
                    mView?.onSendCommentSuccess()
                }, { error ->
                    mView?.displaySendCommentLoading(false)
                    mView?.displayError(error.message)
                })
    }

    override fun onMediaClicked(item: FeedItem) {
        // A post with video opens the video viewer. Any other post opens the image viewer.
        if (item.hasVideo()) {
            mView?.showVideo(item)
        } else {
            mView?.showImage(item)
        }
    }

    override fun onMoreClicked(item: FeedItem) {
        mView?.showMoreOptions(item)
    }

    override fun onRemoveClicked(item: FeedItem) {
        mView?.showDeleteConfirmationDialog(item)
    }

    override fun onRemoveConfirmed(item: FeedItem) {
        mView?.displayLoading(true)

        mRepository.deletePost(item.id)
                .singleSubscribe({
                    // On success, only the loading state is cleared here. The comment list and
                    // post are left unchanged.
                    mView?.displayLoading(false)
                }, {
                    error ->
                    mView?.displayLoading(false)
                    mView?.displayError(error.message)
                })
    }

}
