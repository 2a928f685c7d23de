/*
 * Contract between the question screen and its presenter: the presenter asks the view for its text
 * through sendQuestion, then drives the loading, success and error display.
 */
package br.com.telvazo.autocom2018.ui.sendquestion

import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView

interface SendQuestionContract {

    interface View : BaseView<Presenter> {
        fun onQuestionSent()
        fun displayError(msg: String?)
        fun displayLoading(loading: Boolean)
        fun sendQuestion()
    }

    interface Presenter: BasePresenter<View> {

        fun onSendClicked()
        fun sendQuestion(text: String)
    }

}
