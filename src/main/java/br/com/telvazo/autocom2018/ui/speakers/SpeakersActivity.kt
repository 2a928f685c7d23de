/*
 * Screen that lists speakers. It builds its presenter in onCreate, which loads items at once, and
 * it shows results, errors and loading state as the presenter reports them. A row tap is passed to
 * the presenter as a favourite toggle, and the answer comes back through onItemFavorited to update
 * that row's icon. Pull-to-refresh and the error snackbar's retry action both reload the list.
 */
package br.com.telvazo.autocom2018.ui.speakers

import android.os.Bundle

import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.remote.models.Speaker
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import br.com.telvazo.boticarioconsultor.utils.extensions.setup
import br.com.telvazo.boticarioconsultor.utils.extensions.snack
import br.com.telvazo.boticarioconsultor.utils.extensions.str

import kotlinx.android.synthetic.main.activity_speakers.*

class SpeakersActivity: BaseActivity(),
    SpeakersContract.View {

    private lateinit var mPresenter: SpeakersContract.Presenter

    // Created on first use, which also attaches it to speakersRv; this must happen after
    // setContentView, because the view lookup needs the inflated layout.
    private val mAdapter: SpeakerAdapter by lazy {
        SpeakerAdapter(this, object : SpeakerAdapter.OnItemClickListener {
            override fun onItemClicked(speaker: Speaker) {
                mPresenter.onFavoriteClicked(speaker)
            }
        }).also {
                speakersRv.isNestedScrollingEnabled = false
                speakersRv.setup(it)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speakers)
        setToolbar(str(R.string.speakers_title), true)
        setPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
    
    /**
     * Displays the list of speakers
     *
     * @param items The list of speakers
     */
    override fun displayItems(items: MutableList<Speaker>) {
       mAdapter.mList = items
    }

    override fun setPresenter() {
        mPresenter = SpeakersPresenter()
        mPresenter.attachView(this)
        mPresenter.loadItems()
        swiperefresh.setOnRefreshListener {
            mPresenter.loadItems()
        }
    }

    override fun displayError(msg: String?) {
        // Falls back to snack_error_msg when the error carries no message.
        snack(coordinator, msg ?: str(R.string.snack_error_msg),
                str(R.string.snack_error_try_again_msg),
                { mPresenter.loadItems() })
    }

    override fun displayLoading(loading: Boolean) {
        // The swipe spinner is the loading indicator for every load, not only for pulled
        // refreshes.
        swiperefresh.isRefreshing = loading
    }

    /**
     * Sets the fav icon
     *
     * @param item      The item to change the icon
     * @param favorited True if it is favorited, false otherwise
     */
    override fun onItemFavorited(item: Speaker, favorited: Boolean) {
        mAdapter.setFavoriteIcon(item, favorited)
    }
}
