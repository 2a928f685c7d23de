/*
 * Contract for the list screen: loadItems on the presenter leads the view to show the posts, the
 * loading state, or an error message that may be null.
 */
package br.com.telvazo.autocom2018.ui.simplelist

import br.com.telvazo.autocom2018.data.remote.models.PostsResponse
import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView

interface SimpleListContract {

    interface View : BaseView<Presenter> {
        fun displayItems(items: List<PostsResponse>)
        fun displayError(msg: String?)
        fun displayLoading(loading: Boolean)
    }

    interface Presenter: BasePresenter<View> {
        fun loadItems()
    }

}
