/*
 * Shows the user's pictures in a grid and hands every user action to a GalleryPresenter, which
 * answers through the view methods below. onCreate sets the layout, toolbar and presenter, then
 * starts the first load; pull to refresh calls the same load. A removal goes from the tile icon to
 * the presenter, then to a confirmation dialog, back to the presenter, and ends in removeItem only
 * after the server accepts it. onDestroy detaches the view so late results are dropped.
 */
package br.com.telvazo.autocom2018.ui.gallery

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.widget.Toast

import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.remote.models.Picture
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import br.com.telvazo.boticarioconsultor.utils.extensions.setup
import br.com.telvazo.boticarioconsultor.utils.extensions.startActivitySlideTransition
import br.com.telvazo.boticarioconsultor.utils.extensions.str
import kotlinx.android.synthetic.main.activity_gallery.*
import org.jetbrains.anko.alert

/**
 * The logged user's pictures in a two-column grid. Pull to refresh reloads them.
 */
class GalleryActivity : BaseActivity(), GalleryContract.View {

    /**
     * Assigned in setPresenter, which onCreate calls before any load or click can use it.
     */
    private lateinit var mPresenter: GalleryContract.Presenter

    // First access attaches the adapter to galleryRv, so it must come after setContentView.
    private val mAdapter: GalleryAdapter by lazy {
        GalleryAdapter(this, object : GalleryAdapter.OnItemClickListener {
            override fun onItemClicked(item: Picture) {
                mPresenter.onItemClicked(item)
            }

            override fun onRemoveClicked(item: Picture) {
                mPresenter.onRemoveClicked(item)
            }
        }).also {
            galleryRv.setup(it, GridLayoutManager(this, 2))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        setToolbar(str(R.string.drawer_item_gallery), true)
        // Must run before the refresh listener and the first load below, because both use the
        // lateinit presenter.
        setPresenter()
        swiperefresh.setOnRefreshListener {
            mPresenter.loadItems()
        }
        mPresenter.loadItems()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun setPresenter() {
        mPresenter = GalleryPresenter()
        mPresenter.attachView(this)
    }

    /**
     * The first call is what creates the lazy adapter and attaches it to galleryRv, so the grid
     * gets its adapter only when the first items arrive.
     */
    override fun displayItems(items: MutableList<Picture>) {
        mAdapter.mList = items
    }

    override fun displayLoading(loading: Boolean) {
        // The presenter drives this one spinner for both loading and removal, so a removal also
        // shows the refresh indicator.
        swiperefresh.isRefreshing = loading
    }

    override fun displayError(msg: String?) {
        // A null message falls back to the generic error text.
        Toast.makeText(this, msg ?: str(R.string.placeholder_error_label), Toast.LENGTH_LONG).show()
    }

    override fun openPicture(item: Picture) {
        // A null url is passed on as an empty string.
        startActivitySlideTransition(createPictureActivityIntent(item.url ?: ""))
    }

    override fun showRemoveConfirmation(item: Picture) {
        alert {
            message = getString(R.string.pictures_remove_confirmation)
            negativeButton(getString(R.string.action_cancel)) { }
            positiveButton(getString(R.string.action_remove)) {
                // Removal runs only on explicit confirmation; cancel does nothing.
                mPresenter.onRemoveConfirmed(item)
            }
        }.show()
    }

    /**
     * The presenter calls this only after the server confirms the removal.
     */
    override fun removeItem(item: Picture) {
        mAdapter.removePicture(item)
    }
}
