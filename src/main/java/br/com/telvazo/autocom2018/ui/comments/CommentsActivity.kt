/*
 * Shows the comments of one feed post, lets the user post new ones, and acts as the passive view
 * of a CommentsPresenter. onCreate reads the post from the launching intent, creates and attaches
 * the presenter, then passes it the post and asks for the first page. Later pages are requested as
 * the list scrolls. The presenter calls back through the View methods to fill the adapter, switch
 * loading states, report errors and open media or removal dialogs.
 */
package br.com.telvazo.autocom2018.ui.comments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.CommentItem
import br.com.telvazo.autocom2018.data.FeedItem
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import br.com.telvazo.autocom2018.ui.common.EndlessRecyclerViewScrollListener
import br.com.telvazo.autocom2018.ui.common.ItemViewHolder
import br.com.telvazo.autocom2018.ui.gallery.createPictureActivityIntent
import br.com.telvazo.boticarioconsultor.utils.extensions.str
import br.com.telvazo.boticarioconsultor.utils.extensions.setup
import br.com.telvazo.boticarioconsultor.utils.extensions.snack
import br.com.telvazo.boticarioconsultor.utils.extensions.startActivitySlideTransition
import kotlinx.android.synthetic.main.activity_comment.*
import kotlinx.android.synthetic.main.dialog_remove_post.*
import org.jetbrains.anko.alert

class CommentsActivity : BaseActivity(), CommentsContract.View {
    /**
     * The spinner and the pull gesture follow the same flag, so swipe-to-refresh is enabled only
     * while a load is running.
     */
    override fun displayLoading(loading: Boolean) {
        swiperefresh.isRefreshing = loading
        swiperefresh.isEnabled = loading
    }

    private lateinit var mPresenter: CommentsContract.Presenter
    private lateinit var mEndlessScrollListener: EndlessRecyclerViewScrollListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment)
        // The key must match the one in createCommentsIntent. The cast throws if the extra is
        // missing or is not a FeedItem.
        val feedItem: FeedItem = intent.getSerializableExtra(Constants.EXTRA_FEED) as FeedItem
        setToolbar(getString(R.string.comment_title_format, feedItem.name), true)
        // The presenter must exist before loadItems, because reading the lateinit mPresenter
        // earlier would throw.
        setPresenter()
        loadItems()
        // Blank or whitespace-only input is ignored, and any other text is sent untrimmed. The
        // same view shows send progress through displaySendCommentLoading.
        commentSendPb.setOnClickListener { if (!commentEt.text.toString().isBlank()) mPresenter.sendComment(commentEt.text.toString()) }
    }

    private fun loadItems() {
        // The extra is read again here instead of being passed from onCreate, and the post is set
        // before INITIAL_PAGE is requested.
        mPresenter.setPost(intent.getSerializableExtra(Constants.EXTRA_FEED) as FeedItem)
        mPresenter.loadItems(INITIAL_PAGE)
    }

    override fun onCommentSent() {
        commentEt.setText("")
        // RESULT_OK reaches the launching activity only when this one finishes.
        setResult(Activity.RESULT_OK)
    }

    override fun onSendCommentSuccess() {
        // The scroll is posted so it runs on a later pass of the message queue, aimed at the last
        // adapter index. For example, 12 items scroll to position 11.
        mRecyclerView.post { mRecyclerView.smoothScrollToPosition(mRecyclerView.adapter!!.itemCount - 1) }
    }

    // Sets up the list and its paging listener on first access
    private val mRecyclerView: RecyclerView by lazy {
        val adapter = initializeAdapter()
        recyclerview.setup(adapter)
        // This lateinit field is assigned only here, so it is usable only after mRecyclerView is
        // first read. Each page number from onLoadMore goes straight to the presenter.
        mEndlessScrollListener = object : EndlessRecyclerViewScrollListener(recyclerview.layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                mPresenter.loadItems(page)
            }
        }
        adapter.alwaysShowHeader(true)
        mEndlessScrollListener.adapter = adapter
        recyclerview.addOnScrollListener(mEndlessScrollListener)
        recyclerview
    }

    fun initializeAdapter(): CommentsAdapter {
        // Item and comment clicks do nothing on this screen. Like, image and more clicks go to the
        // presenter.
        return CommentsAdapter(context, object : ItemViewHolder.OnItemClickListener {
            override fun onItemClicked(item: FeedItem) {
            }

            override fun onLikeClicked(item: FeedItem) {
                mPresenter.onLikeClicked(item)
            }

            override fun onCommentClicked(item: FeedItem) {
            }

            override fun onImageClicked(item: FeedItem) {
                mPresenter.onMediaClicked(item)
            }

            override fun onMoreClicked(item: FeedItem) {
                mPresenter.onMoreClicked(item)
            }
        })
    }

    override fun displayItems(items: MutableList<CommentItem>, post: FeedItem) {
        (mRecyclerView.adapter as CommentsAdapter).mList = items
        (mRecyclerView.adapter as CommentsAdapter).mPost = post
    }

    override fun displayListError() {
        // Retry reloads the comments. This snackbar differs from the one in displayError only in
        // the coordinator it attaches to.
        snack(homeCoordinator,
            this.str(R.string.snack_error_msg),
            this.str(R.string.snack_error_try_again_msg),
            { mPresenter.reloadComments() }
        )
    }

    override fun onLikeClicked(item: FeedItem) {
        mPresenter.onLikeClicked(item)
    }

    override fun showVideo(item: FeedItem) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(item.videoContent), "video/*")
        startActivity(intent)
    }

    override fun showImage(item: FeedItem) {
        // Nothing opens when the post has no picture.
        item.pictureContent?.let {
            startActivitySlideTransition(createPictureActivityIntent(it))
        }
    }

    override fun onFeedChanged() {
        (mRecyclerView.adapter as CommentsAdapter).notifyDataSetChanged()
    }

    override fun showMoreOptions(item: FeedItem) {
        val bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setContentView(R.layout.dialog_remove_post)
        bottomSheetDialog.postRemoveOptionTv.setOnClickListener {
            mPresenter.onRemoveClicked(item)
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    /**
     * Cancel only closes the dialog, and only the positive button forwards the post to
     * onRemoveConfirmed.
     */
    override fun showDeleteConfirmationDialog(item: FeedItem) {
        alert {
            message = getString(R.string.feed_dialog_delete_post_msg)
            negativeButton(str(R.string.action_cancel)) { }
            positiveButton(str(R.string.action_remove)) {
                mPresenter.onRemoveConfirmed(item)
            }
        }.show()
    }

    override fun displayError(msg: String?) {
        snack(swipedRecyclerViewCoordinator,
            this.str(R.string.snack_error_msg),
            this.str(R.string.snack_error_try_again_msg),
            { mPresenter.reloadComments() }
        )
    }

    override fun setPresenter() {
        mPresenter = CommentsPresenter()
        mPresenter.attachView(this)
    }

    override fun displaySendCommentLoading(loading: Boolean) {
        commentSendPb.setLoading(loading)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
