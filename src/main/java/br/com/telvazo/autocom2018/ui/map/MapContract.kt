/*
 * Pairs the map screen with its presenter: loadMap asks for data, and the view gets back a URL,
 * loading flags or an error.
 */
package br.com.telvazo.autocom2018.ui.map

import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView

interface MapContract {

    interface View : BaseView<Presenter> {

        fun displayMap(mapUrl: String)

        fun displayLoading(loading: Boolean)

        fun displayError()
    }

    interface Presenter : BasePresenter<View> {

        fun loadMap()
    }
}
