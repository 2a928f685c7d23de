package br.com.telvazo.autocom2018.ui.loadingactivity

import android.os.Bundle
import android.widget.Toast

import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.remote.models.PostsResponse
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import br.com.telvazo.boticarioconsultor.utils.extensions.setVisible
import br.com.telvazo.boticarioconsultor.utils.extensions.str
import kotlinx.android.synthetic.main.activity_loading.*

/**
 * Loads the first placeholder post and shows its title and body, with a progress bar while the
 * request runs.
 */
class LoadingActivity : BaseActivity(), LoadingContract.View {

    private lateinit var mPresenter: LoadingContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading)
        setPresenter()
        mPresenter.loadItem()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Results that arrive after this are dropped by the presenter.
        mPresenter.detachView()
    }

    override fun setPresenter() {
        mPresenter = LoadingPresenter()
        mPresenter.attachView(this)
    }

    override fun displayItem(item: PostsResponse) {
        loadingTitleTv.text = item.title
        loadingBodyTv.text = item.body
    }

    override fun displayLoading(loading: Boolean) {
        loadingPb.setVisible(loading)
    }

    override fun displayError(msg: String?) {
        // A null message falls back to the generic error text.
        Toast.makeText(this, msg ?: str(R.string.placeholder_error_label), Toast.LENGTH_LONG).show()
    }
}
