/*
 * Loads pages of notifications from NotificationsRepository and pushes them to the attached view.
 * INITIAL_PAGE restarts the accumulated list, and any other page appends to it. The whole list is
 * handed over after each successful load. Every view call is null-safe, so results after
 * detachView are dropped.
 */
package br.com.telvazo.autocom2018.ui.notifications

import br.com.telvazo.autocom2018.data.Notification
import br.com.telvazo.autocom2018.data.repositories.NotificationsRepository
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe

class NotificationsPresenter: NotificationContract.Presenter {

    private var mCurrentPage = INITIAL_PAGE
    private var mView: NotificationContract.View? = null
    private var mNotifications = mutableListOf<Notification>()

    override fun attachView(mvpView: NotificationContract.View?) {
        mView = mvpView
    }

    override fun detachView() {
        mView = null
    }

    override fun loadFeed(page: Int?) {

        if(isInitialPage(page)) {
            mView?.displayLoading(true)
        }


        // A null page still fetches INITIAL_PAGE, but isInitialPage(null) is false, so no spinner
        // shows and the results are appended.
        NotificationsRepository.getNotifications(page ?: INITIAL_PAGE).singleSubscribe(
                { notifications ->
                    if(isInitialPage(page)) {
                        mNotifications.clear()
                    }
                    mNotifications.addAll(notifications)
                    mView?.displayFeed(mNotifications)
                    mView?.displayLoading(false)
                },
                {
                    mView?.displayListError()
                    mView?.displayLoading(false)
                })
    }

    override fun reloadFeed() {
        // mCurrentPage is only set at its declaration, so a retry repeats the initial-page path.
        loadFeed(mCurrentPage)
    }

    fun isInitialPage(page: Int?): Boolean {
        return page != null && page == INITIAL_PAGE
    }
}
