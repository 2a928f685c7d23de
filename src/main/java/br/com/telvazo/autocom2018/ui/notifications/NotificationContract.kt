package br.com.telvazo.autocom2018.ui.notifications

import br.com.telvazo.autocom2018.data.Notification
import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView

interface NotificationContract {

    interface View : BaseView<Presenter> {
        fun displayLoading(loading: Boolean)
        fun onFeedChanged()
        fun displayListError()
        fun displayFeed(feed: MutableList<Notification>)
    }

    interface Presenter : BasePresenter<View> {
        fun reloadFeed()
        /**
         * With the INITIAL_PAGE default, a call with no argument loads the first page.
         */
        fun loadFeed(page: Int? = INITIAL_PAGE)
    }
}
