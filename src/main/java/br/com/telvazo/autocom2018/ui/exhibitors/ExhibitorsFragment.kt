/*
 * Shows one exhibitors list for a type that is passed in the arguments as the enum's name. When
 * the view is created, the fragment builds the adapter, attaches itself to its presenter and asks
 * for items. The presenter reports back through displayItems, displayError and displayLoading. The
 * swipe-refresh control starts disabled and is enabled only while a load is running.
 */
package br.com.telvazo.autocom2018.ui.exhibitors

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.remote.models.Exhibitor
import br.com.telvazo.autocom2018.data.repositories.ExhibitorsType
import br.com.telvazo.autocom2018.ui.exhibitordetail.createExhibitorDetailIntent
import br.com.telvazo.autocom2018.ui.widget.SimpleDividerItemDecoration
import br.com.telvazo.boticarioconsultor.utils.extensions.setup
import br.com.telvazo.boticarioconsultor.utils.extensions.startActivitySlideTransition

import kotlinx.android.synthetic.main.fragment_exhibitors.view.*

internal const val EXTRA_EXHIBITOR_TYPE = "br.com.telvazo.autocom2018.EXTRA_EXHIBITOR_TYPE"

/**
 * Only the enum name is stored in the arguments. The presenter and the adapter both turn it back
 * into a type with ExhibitorsType.getType.
 */
fun createExhibitorsFragment(type: ExhibitorsType) : ExhibitorsFragment {
    val fragment = ExhibitorsFragment()
    fragment.arguments = Bundle().apply {
        putString(EXTRA_EXHIBITOR_TYPE, type.name)
    }
    return fragment
}

class ExhibitorsFragment : Fragment(), ExhibitorsContract.View {

    /**
     * The presenter is created on first use and kept for the life of this fragment instance. Its
     * cached list therefore lasts after the view is destroyed and is shown again once a new view
     * attaches.
     */
    private val mPresenter: ExhibitorsContract.Presenter by lazy {
        val type = arguments!!.getString(EXTRA_EXHIBITOR_TYPE)!!
        ExhibitorsPresenter(ExhibitorsType.getType(type))
    }

    private lateinit var mAdapter: ExhibitorsAdapter

    private lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_exhibitors, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The control is disabled so it cannot be pulled before the first load. displayLoading
        // turns it on and off from then on.
        rootView.exhibitorsSrl.isEnabled = false

        setRecyclerView()

        setPresenter()
    }

    /**
     * This runs before setPresenter, because the presenter may call displayItems at once and that
     * needs mAdapter to be set.
     */
    private fun setRecyclerView() {
        val type = arguments!!.getString(EXTRA_EXHIBITOR_TYPE)
        val context = activity!!
        mAdapter = ExhibitorsAdapter(context, ExhibitorsType.getType(type), object: ExhibitorsAdapter.OnItemClickListener {
            override fun onItemClicked(item: Exhibitor) {
                // A tap opens the detail screen for the tapped exhibitor with a slide transition.
                // The call does nothing if the fragment has no activity.
                activity?.startActivitySlideTransition(this@ExhibitorsFragment.context!!.createExhibitorDetailIntent(item))
            }
        })

        rootView.exhibitorsRv.setup(mAdapter, decoration = SimpleDividerItemDecoration(activity))
    }

    override fun setPresenter() {
        mPresenter.attachView(this)

        mPresenter.loadItems()

        // A pull calls loadItems. Once a list is cached, the presenter shows that list again and
        // does not fetch it anew.
        rootView.exhibitorsSrl.setOnRefreshListener {
            mPresenter.loadItems()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Late results find no view; onViewCreated attaches it again.
        mPresenter.detachView()
    }

    override fun displayItems(items: List<Exhibitor>) {
        mAdapter.mList = items
    }

    override fun displayError(msg: String?) {
        // If the error has no message, a generic string resource is shown instead.
        Toast.makeText(activity, msg ?: getString(R.string.placeholder_error_label), Toast.LENGTH_LONG).show()
    }

    /**
     * Enabling the control only while loading means a user can pull it only during a load that is
     * already running.
     */
    override fun displayLoading(loading: Boolean) {
        rootView.exhibitorsSrl.isEnabled = loading
        rootView.exhibitorsSrl.isRefreshing = loading
    }
}
