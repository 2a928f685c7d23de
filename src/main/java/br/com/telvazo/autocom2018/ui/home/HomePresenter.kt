/*
 * Runs the home screen's logic: it loads drawer entries and paged feed posts, handles likes,
 * removals and logout, and routes taps to screens. Several actions need a login and send the view
 * to openLogin when there is none. Requests run through singleSubscribe. Their callbacks go
 * through the nullable mView, so results that arrive after detachView are dropped. Calling
 * loadDrawer also starts the first feed load.
 */
package br.com.telvazo.autocom2018.ui.home

import br.com.telvazo.autocom2018.data.FeedItem
import br.com.telvazo.autocom2018.data.repositories.EansRepository
import br.com.telvazo.autocom2018.data.repositories.FeedRepository
import br.com.telvazo.autocom2018.data.repositories.LoginRepository
import br.com.telvazo.autocom2018.ui.home.drawer.DrawerItems
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe

class HomePresenter : HomeContract.Presenter {

    private val mFeedRepository = FeedRepository
    /**
     * Posts from all loaded pages. The same list instance goes to displayFeed each time, so later
     * edits appear after onFeedChanged.
     */
    private val mPosts: MutableList<FeedItem> = mutableListOf()
    private var mView: HomeContract.View? = null
    private var mCurrentPage = INITIAL_PAGE
    /**
     * Read once, when the presenter is constructed. Logout refreshes it by reopening home rather
     * than changing this value.
     */
    private val isLogged = LoginRepository.isLogged()


    fun isInitialPage(page: Int) = page == INITIAL_PAGE

    override fun attachView(mvpView: HomeContract.View?) {
        mView = mvpView
    }

    override fun detachView() {
        mView = null
    }

    override fun tryToSync() {
        EansRepository.syncAllEans()
    }

    override fun loadDrawer() {
        // The filter keeps an item when it is active and either the user is an exhibitor or the
        // item is not exhibitor-only. For example, an active exhibitor-only item is shown to
        // exhibitors and hidden from everyone else.
        mView?.let { it.displayDrawer(isLogged, DrawerItems.values().filter { it.isActive && LoginRepository.isExhibitor() || (it.isActive && !LoginRepository.isExhibitor() && !it.isExhibitor) }.toTypedArray()) }
        loadFeed(mCurrentPage)
    }


    override fun loadFeed(page: Int) {
        if (isInitialPage(page)) {
            mView?.displayLoading(true)
        }
        FeedRepository.getPosts(page).singleSubscribe({
            if (isInitialPage(page)) {
                // Clearing happens only for the first page, so a refresh replaces the list while
                // later pages extend it.
                mPosts.clear()
            }
            mPosts.addAll(it)
            mView?.displayFeed(mPosts)
            mView?.displayLoading(false)
        }, {
            mView?.displayListError()
            mView?.displayLoading(false)

        })
    }

    override fun sendQrCode(code: String) {
        EansRepository.saveEanAndSync(code)
    }

    override fun onCreatePostClicked() {
        when (isLogged) {
            true -> mView?.openCreatePost()
            false -> mView?.openLogin()
        }
    }

    /**
     * Nothing in this class reassigns mCurrentPage, so this reloads INITIAL_PAGE and replaces the
     * list.
     */
    override fun reloadFeed() {
        loadFeed(mCurrentPage)
    }

    override fun onFeedClicked() {
        mView?.openFeed()
    }

    override fun loadUserImage() {
        mView?.displayUserImage(LoginRepository.getUserImage())
    }

    override fun onLikeClicked(item: FeedItem) {
        if (isLogged) {
            // The like is applied before the server replies, so the UI reacts at once.
            val isLiking = !item.isLiked
            item.like = isLiking
            mView?.onFeedChanged()
            // On error, like is set to the negation of isLiked and the view is refreshed again.
            if (isLiking) FeedRepository.likePost(item.id).singleSubscribe({}, { item.like = !item.isLiked; mView?.onFeedChanged() })
            else FeedRepository.unlikePost(item.id).singleSubscribe({}, { item.like = !item.isLiked; mView?.onFeedChanged() })
        } else {
            mView?.openLogin()
        }
    }

    override fun onCommentClicked(item: FeedItem) {
        if (isLogged) {
            mView?.openComments(item)
        } else {
            mView?.openLogin()
        }
    }

    override fun onMediaClicked(item: FeedItem) {
        if (item.hasVideo()) mView?.showVideo(item) else mView?.showImage(item)
    }

    override fun onLecturesClicked() {
        mView?.openLectures()
    }

    override fun onSpeakersClicked() {
        mView?.openSpeakers()
    }

    override fun onExhibitorsClicked() {
        mView?.openExhibitors()
    }

    override fun onMapClicked() {
        mView?.openMap()
    }

    override fun onAccreditationClicked() {
        mView?.openAccreditation()
    }

    override fun onNotificationsClicked() {
        when (isLogged) {
            true -> mView?.openNotifications()
            false -> mView?.openLogin()
        }
    }

    override fun onGalleryClicked() {
        when (isLogged) {
            true -> mView?.openGallery()
            false -> mView?.openLogin()
        }
    }

    override fun onSelfieClicked() {
        when (isLogged) {
            true -> mView?.openSelfie()
            false -> mView?.openLogin()
        }
    }

    override fun onDevelopmentClicked() {
        mView?.openDevelopment()
    }

    override fun onScannerClicked() {
        mView?.openScanner()
    }

    override fun onProfileClicked() {
        when (isLogged) {
            true -> mView?.openProfile()
            false -> mView?.openLogin()
        }
    }

    override fun onLoginOrLogoutClicked() {
        when (isLogged) {
            true -> mView?.showLogoutDialog()
            false -> mView?.openLogin()
        }
    }

    /**
     * The home screen is reopened because isLogged and the drawer were fixed when this presenter
     * was created.
     */
    override fun onLogoutConfirmed() {
        LoginRepository.logout()
        mView?.reOpenHome()
    }

    override fun onMoreClicked(item: FeedItem) {
        mView?.showMoreOptions(item)
    }

    override fun onRemoveClicked(item: FeedItem) {
        mView?.showDeleteConfirmationDialog(item)
    }

    override fun onRemoveConfirmed(item: FeedItem) {
        mView?.displayLoading(true)
        mFeedRepository.deletePost(item.id).singleSubscribe({
            mView?.displayLoading(false)
            // The item is removed from the local list only after the server confirms the delete,
            // matched by equals.
            mPosts.remove(item)
            mView?.onFeedChanged()
        }, {
            mView?.displayLoading(false)
            mView?.displayError(it.message)
        })

    }
}
