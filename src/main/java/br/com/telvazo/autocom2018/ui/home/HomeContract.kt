/*
 * Sets the terms between the home screen and its presenter. The view forwards user taps to the
 * presenter's on...Clicked methods. The presenter decides the outcome and calls back into the view
 * to open a screen, show a dialog or render data. Feed data moves from Presenter.loadFeed to
 * View.displayFeed, with displayLoading around the request.
 */
package br.com.telvazo.autocom2018.ui.home

import br.com.telvazo.autocom2018.data.FeedItem
import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView
import br.com.telvazo.autocom2018.ui.home.drawer.DrawerItems

interface HomeContract {

    interface View : BaseView<Presenter> {
        fun displayLoading(loading: Boolean)
        fun displayFeed(feed: List<FeedItem>)
        fun displayListError()
        fun displayDrawer(isLogged: Boolean, drawerItems: Array<DrawerItems>)
        fun displayUserImage(imgUrl: String?)
        fun showDeleteConfirmationDialog(item: FeedItem)
        fun displayError(msg: String?)
        fun showEanSentWithSuccess()
        /**
         * Called after logout so the home screen starts again and picks up the new login state.
         */
        fun reOpenHome()
        /**
         * Re-renders the list already given to displayFeed, because the presenter edits those
         * items in place for likes and removals.
         */
        fun onFeedChanged()
        fun openCreatePost()
        fun openLogin()
        fun openComments(item: FeedItem)
        fun showVideo(item: FeedItem)
        fun showImage(item: FeedItem)
        fun openLectures()
        fun openSpeakers()
        fun openExhibitors()
        fun openMap()
        fun openAccreditation()
        fun openNotifications()
        fun openGallery()
        fun openSelfie()
        fun openDevelopment()
        fun openScanner()
        fun openProfile()
        fun showLogoutDialog()
        fun showMoreOptions(item: FeedItem)
        fun openFeed()

    }

    interface Presenter : BasePresenter<View> {
        /**
         * The INITIAL_PAGE page replaces the current list and shows the loading state. Any other
         * page is appended.
         */
        fun loadFeed(page: Int)
        fun loadDrawer()
        fun loadUserImage()
        fun reloadFeed()
        fun tryToSync()
        fun onFeedClicked()
        fun sendQrCode(code: String)
        fun onCommentClicked(item: FeedItem)
        fun onMediaClicked(item: FeedItem)
        fun onLikeClicked(item: FeedItem)
        fun onLecturesClicked()
        fun onSpeakersClicked()
        fun onExhibitorsClicked()
        fun onMapClicked()
        fun onAccreditationClicked()
        fun onNotificationsClicked()
        fun onGalleryClicked()
        fun onSelfieClicked()
        fun onDevelopmentClicked()
        fun onScannerClicked()
        fun onProfileClicked()
        fun onLoginOrLogoutClicked()
        fun onLogoutConfirmed()
        fun onCreatePostClicked()
        fun onMoreClicked(item: FeedItem)
        fun onRemoveClicked(item: FeedItem)
        /**
         * Runs the actual delete, after the user has accepted the dialog from
         * showDeleteConfirmationDialog.
         */
        fun onRemoveConfirmed(item: FeedItem)
    }
}
