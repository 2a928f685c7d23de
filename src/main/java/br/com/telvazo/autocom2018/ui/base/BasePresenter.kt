package br.com.telvazo.autocom2018.ui.base

/**
 * A presenter keeps its view between attachView and detachView. The view is nullable, so results
 * that arrive after detachView can be dropped.
 */
interface BasePresenter<V> {

    fun attachView(mvpView: V?)

    fun detachView()
}
