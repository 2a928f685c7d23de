/*
 * Shows one exhibitor's details and sends each tap to a presenter, which decides what to show and
 * calls back into this view. onCreate inflates the layout before setPresenter because attaching
 * the view makes the presenter call displayItem at once, which writes to the views and the action
 * bar. The exhibitor comes from the intent extra. Taps on favorite, visited, notes, phone, email
 * and site each go to a matching presenter method, which answers through the icon and open-action
 * callbacks here.
 */
package br.com.telvazo.autocom2018.ui.exhibitordetail

import android.os.Bundle
import android.widget.Toast

import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.callPhone
import br.com.telvazo.autocom2018.data.remote.models.Exhibitor
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import br.com.telvazo.autocom2018.ui.exhibitornote.createExhibitorNoteIntent
import br.com.telvazo.boticarioconsultor.utils.extensions.loadImage
import br.com.telvazo.boticarioconsultor.utils.extensions.startActivitySlideTransition
import br.com.telvazo.boticarioconsultor.utils.extensions.str

import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.activity_exhibitor_detail.*

import org.jetbrains.anko.browse
import org.jetbrains.anko.email

class ExhibitorDetailActivity : BaseActivity(), ExhibitorDetailContract.View {

    private lateinit var mPresenter: ExhibitorDetailContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exhibitor_detail)
        setToolbar(title = "", showHomeAsUp = true)
        // Runs after setContentView and setToolbar, since attachView fills views and sets the
        // action bar title straight away.
        setPresenter()
        setListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the presenter's view reference so repository callbacks that finish after destroy
        // skip this activity.
        mPresenter.detachView()
    }

    override fun displayItem(item: Exhibitor) {
        supportActionBar?.title = item.name

        // Glide scales the image to fit inside the view and shows the placeholder while the
        // request is in progress.
        val opt = RequestOptions().centerInside().placeholder(R.drawable.placeholder_photo)
        exhibitorDetailIv.loadImage(url = item.picture.orEmpty(), options = opt)
        // A null email, street or website shows "-" instead of a blank field.
        exhibitorDetailEmailTv.text = item.email ?: "-"
        exhibitorDetailLocalTv.text = item.street ?: "-"
        exhibitorDetailSiteTv.text = item.website ?: "-"

        // Sets the three icons from the item on first display; the presenter calls these same
        // methods again when a toggle changes or is reverted.
        onFavorited(item.favorite)
        onVisited(item.visited)
        onNotesEdited(item.notes)
    }

    private fun setListener() {
        exhibitorDetailFavoriteBtn.setOnClickListener {
            mPresenter.onFavoriteClicked()
        }
        exhibitorDetailVisitedBtn.setOnClickListener {
            mPresenter.onVisitedClicked()
        }
        exhibitorDetailNotesBtn.setOnClickListener {
            mPresenter.onNotesClicked()
        }
        exhibitorDetailPhoneBtn.setOnClickListener {
            mPresenter.onPhoneClicked()
        }
        exhibitorDetailEmailTv.setOnClickListener {
            mPresenter.onEmailClicked()
        }
        exhibitorDetailSiteTv.setOnClickListener {
            mPresenter.onSiteClicked()
        }
    }

    override fun setPresenter() {
        // The intent must carry a serialized Exhibitor under this key, as
        // createExhibitorDetailIntent puts it; otherwise this cast throws.
        val exhibitor = intent.getSerializableExtra(Constants.EXTRA_EXHIBITOR) as Exhibitor
        mPresenter = ExhibitorDetailPresenter(exhibitor)
        mPresenter.attachView(this)
    }

    override fun onFavorited(favorited: Boolean) {
        exhibitorDetailFavoriteIv.setImageResource(if (favorited) R.drawable.ic_favorite_on
        else R.drawable.ic_favorite_off)
    }

    override fun onVisited(visited: Boolean) {
        exhibitorDetailVisitedIv.setImageResource(if (visited) R.drawable.ic_visited_on
        else R.drawable.ic_visited_off)
    }

    override fun onNotesEdited(hasNotes: Boolean) {
        exhibitorDetailNotesIv.setImageResource(if (hasNotes) R.drawable.ic_annotations_on
        else R.drawable.ic_annotations)
    }

    override fun callPhonenumber(phone: String) {
        callPhone(phone)
    }

    override fun sendToEmail(email: String) {
        email(email)
    }

    override fun openWebsite(website: String) {
        browse(website)
    }

    override fun openNotes(exhibitorId: String) {
        startActivitySlideTransition(createExhibitorNoteIntent(exhibitorId))
    }

    override fun displayLoading(loading: Boolean) {
        // TODO: Show progress
    }

    override fun displayError(msg: String?) {
        // A null message falls back to the generic error string.
        Toast.makeText(this, msg ?: str(R.string.placeholder_error_label), Toast.LENGTH_LONG).show()
    }
}
