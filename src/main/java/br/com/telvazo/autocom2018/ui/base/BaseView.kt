package br.com.telvazo.autocom2018.ui.base

/**
 * T is the view's presenter type; setPresenter creates that presenter and attaches the view to it.
 */
interface BaseView<T> {

    fun setPresenter()
}
