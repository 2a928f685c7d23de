/*
 * Runs the list screen as the view half of a presenter pair. onCreate sets the layout, creates a
 * SimpleListPresenter, attaches this activity to it and asks it to load. The presenter answers
 * through displayLoading, displayItems and displayError, and items go to the adapter by replacing
 * its mList.
 */
package br.com.telvazo.autocom2018.ui.simplelist

import android.os.Bundle
import android.widget.Toast

import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.remote.models.PostsResponse
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import br.com.telvazo.boticarioconsultor.utils.extensions.setVisible
import br.com.telvazo.boticarioconsultor.utils.extensions.setup
import br.com.telvazo.boticarioconsultor.utils.extensions.str
import kotlinx.android.synthetic.main.activity_simple_list.*

/**
 * Lists the placeholder posts, with a progress bar while they load.
 */
class SimpleListActivity : BaseActivity(), SimpleListContract.View {

    private lateinit var mPresenter: SimpleListContract.Presenter

    // First access attaches the adapter to simpleListRv, so it must come after setContentView.
    private val mAdapter: SimpleListAdapter by lazy {
        SimpleListAdapter(this).also { simpleListRv.setup(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        // This has to run before loadItems, because mPresenter is lateinit and reading it earlier
        // throws.
        setPresenter()
        mPresenter.loadItems()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After detaching, the presenter can drop results that arrive once the screen is gone.
        mPresenter.detachView()
    }

    override fun setPresenter() {
        mPresenter = SimpleListPresenter()
        mPresenter.attachView(this)
    }

    override fun displayItems(items: List<PostsResponse>) {
        mAdapter.mList = items
    }

    override fun displayError(msg: String?) {
        Toast.makeText(this, msg ?: str(R.string.placeholder_error_label), Toast.LENGTH_LONG).show()
    }

    override fun displayLoading(loading: Boolean) {
        simpleListPb.setVisible(loading)
    }
}
