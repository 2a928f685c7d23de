/*
 * Pairs the loading screen's presenter with its view: loadItem starts the fetch, and the view
 * shows progress, the fetched post or an error message.
 */
package br.com.telvazo.autocom2018.ui.loadingactivity

import br.com.telvazo.autocom2018.data.remote.models.PostsResponse
import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView

interface LoadingContract {
    interface Presenter: BasePresenter<View> {
        fun loadItem()
    }
    interface View: BaseView<Presenter> {
        fun displayItem(item: PostsResponse)
        fun displayLoading(loading: Boolean)
        fun displayError(msg: String?)
    }
}
