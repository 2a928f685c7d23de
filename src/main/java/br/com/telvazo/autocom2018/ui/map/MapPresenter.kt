/*
 * Fetches the map from MapRepository and hands its picture field to the view as the address to
 * display.
 */
package br.com.telvazo.autocom2018.ui.map

import br.com.telvazo.autocom2018.data.repositories.MapRepository
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe

class MapPresenter : MapContract.Presenter {

    private var mView: MapContract.View? = null
    private val mRepository = MapRepository

    override fun attachView(mvpView: MapContract.View?) {
        mView = mvpView
    }

    override fun detachView() {
        mView = null
    }

    override fun loadMap() {
        mView?.displayLoading(true)

        // The view is read at callback time through ?., so if it detached meanwhile the result is
        // dropped.
        mRepository.getMap().singleSubscribe({ map ->
            mView?.displayLoading(false)
            mView?.displayMap(map.picture)
        }, {
            mView?.displayLoading(false)
            mView?.displayError()
        })
    }
}
