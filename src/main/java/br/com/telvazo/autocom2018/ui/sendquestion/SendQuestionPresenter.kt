/*
 * Sends one question for a fixed event through EventsRepository and maps the result onto the
 * attached view. Each view call is skipped once detachView has cleared the view.
 */
package br.com.telvazo.autocom2018.ui.sendquestion

import br.com.telvazo.autocom2018.data.repositories.EventsRepository
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe

class SendQuestionPresenter(private val mEventId: String) : SendQuestionContract.Presenter{

    private var mView: SendQuestionContract.View? = null

    override fun attachView(mvpView: SendQuestionContract.View?) {
        mView = mvpView
    }

    override fun detachView() {
        mView = null
    }

    override fun onSendClicked() {
        mView?.sendQuestion()
    }

    override fun sendQuestion(text: String) {
        // Loading is turned off on both success and error before the outcome is shown, so the
        // indicator never stays on after a reply.
        mView?.displayLoading(true)

        EventsRepository.sendQuestion(mEventId, text).singleSubscribe(
                onSuccess = {
                    mView?.displayLoading(false)
                    mView?.onQuestionSent()
                },
                onError = {
                    mView?.displayLoading(false)
                    mView?.displayError(it.message)
                }
        )
    }
}
