/*
 * Runs the home screen: a paged feed list, a navigation drawer, and a toolbar menu that shows the
 * user's picture, and it starts the camera, the QR scanner and other screens. Each user action
 * goes to a HomeContract.Presenter made in onCreate, and the presenter calls back into the View
 * methods here to show results or open screens. The feed list, its endless-scroll listener, the
 * scanner and the camera helper are built lazily. Permission and activity results are passed to
 * both helpers, and a successful post-action result reloads the drawer.
 */
package br.com.telvazo.autocom2018.ui.home

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.content.res.AppCompatResources
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.FeedItem
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import br.com.telvazo.autocom2018.ui.comments.createCommentsIntent
import br.com.telvazo.autocom2018.ui.common.EndlessRecyclerViewScrollListener
import br.com.telvazo.autocom2018.ui.common.ItemViewHolder
import br.com.telvazo.autocom2018.ui.common.createWebViewIntent
import br.com.telvazo.autocom2018.ui.createpost.createCreatePostIntent
import br.com.telvazo.autocom2018.ui.development.createDevelopmentIntent
import br.com.telvazo.autocom2018.ui.events.createEventsIntent
import br.com.telvazo.autocom2018.ui.exhibitors.createExhibitorsIntent
import br.com.telvazo.autocom2018.ui.forgotpassword.createForgotPasswordIntent
import br.com.telvazo.autocom2018.ui.gallery.createGalleryIntent
import br.com.telvazo.autocom2018.ui.gallery.createPictureActivityIntent
import br.com.telvazo.autocom2018.ui.home.drawer.DrawerAdapter
import br.com.telvazo.autocom2018.ui.home.drawer.DrawerItems
import br.com.telvazo.autocom2018.ui.home.feed.FeedAdapter
import br.com.telvazo.autocom2018.ui.login.LoginDialog
import br.com.telvazo.autocom2018.ui.map.createMapIntent
import br.com.telvazo.autocom2018.ui.notifications.createNotificationIntent
import br.com.telvazo.autocom2018.ui.profile.createProfileIntent
import br.com.telvazo.autocom2018.ui.register.createRegisterIntent
import br.com.telvazo.autocom2018.ui.selfie.createSelfieIntent
import br.com.telvazo.autocom2018.ui.speakers.createSpeakersIntent
import br.com.telvazo.autocom2018.utils.ScannerHelper
import br.com.telvazo.autocom2018.utils.extensions.showLongToast
import br.com.telvazo.autocom2018.utils.extensions.showToast
import br.com.telvazo.autocom2018.utils.helpers.CameraIntentHelper
import br.com.telvazo.boticarioconsultor.utils.extensions.setup
import br.com.telvazo.boticarioconsultor.utils.extensions.snack
import br.com.telvazo.boticarioconsultor.utils.extensions.startActivitySlideTransition
import br.com.telvazo.boticarioconsultor.utils.extensions.str
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.estimote.coresdk.common.requirements.SystemRequirementsChecker
import java.io.File
import kotlinx.android.synthetic.main.activity_home.*
import kotlinx.android.synthetic.main.dialog_remove_post.*
import kotlinx.android.synthetic.main.footer_drawer.view.*
import org.jetbrains.anko.alert

class HomeActivity : BaseActivity(),
        HomeContract.View,
        CameraIntentHelper.OnCameraResultListener {

    /**
     * Profile image URL from the latest displayUserImage call. setUserImg reads it each time the
     * options menu is prepared, and null or empty means the placeholder icon is used.
     */
    private var mUserUrl: String? = null
    /**
     * Toggle made by the latest displayDrawer call, kept so that the next call can detach it from
     * drawerLayout.
     */
    private var mDrawerToggle: ActionBarDrawerToggle? = null

    /**
     * Built on first access, which can be openScanner or a forwarded permission or activity
     * result. On success the decoded text goes to the presenter and an alert with only an OK
     * button confirms it. On error, the error's message resource is shown as a long toast.
     */
    private val mScannerHelper: ScannerHelper by lazy {
        ScannerHelper(this, 350,
                object : ScannerHelper.ScannerListener {
                    override fun onSuccess(text: String) {
                        mPresenter.sendQrCode(text)
                        alert(getString(R.string.scanner_code_success)) {
                            positiveButton(android.R.string.ok) {

                            }
                        }.show()
                    }

                    override fun onError(error: ScannerHelper.Error) {
                        this@HomeActivity.showLongToast(this@HomeActivity.str(error.msg))
                    }

                })
    }

    /**
     * Assigned by setPresenter, which onCreate calls before any listener that uses it is attached.
     * Reading it before that would throw because it is lateinit.
     */
    private lateinit var mPresenter: HomeContract.Presenter
    /**
     * Assigned inside the mRecyclerView initializer. The pull-to-refresh handler resets it so that
     * paging counts from the start again.
     */
    lateinit var mEndlessScrollListener: EndlessRecyclerViewScrollListener

    /**
     * Reading this property for the first time is what assigns mEndlessScrollListener, binds the
     * feed adapter and attaches the scroll listener. onCreate reads it first, so the lateinit
     * listener is set before a pull-to-refresh can reset it.
     */
    private val mRecyclerView: RecyclerView by lazy {
        val adapter = initializeAdapter()
        homeRv.setup(adapter)
        val linearLayoutManager = homeRv.layoutManager as LinearLayoutManager
        mEndlessScrollListener = object : EndlessRecyclerViewScrollListener(linearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                // The page number computed by the listener is passed unchanged to the presenter,
                // which fetches that page.
                mPresenter.loadFeed(page)
            }
        }
        mEndlessScrollListener.setAdapter(adapter)
        homeRv.addOnScrollListener(mEndlessScrollListener)
        homeRv
    }

    /**
     * The activity is passed both as the host and as the OnCameraResultListener, so capture
     * results come back through onMediaReady and onMediaFailed.
     */
    private val mCameraIntentHelper: CameraIntentHelper by lazy {
        CameraIntentHelper(this, this, true)
    }

    /**
     * Order matters here: the layout must be set before the synthetic view references are used,
     * and the presenter must exist before the feed, refresh and drawer code can call it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Uses the Estimote SDK to check its system requirements and show that SDK's default
        // dialogs for any that are not met.
        SystemRequirementsChecker.checkWithDefaultDialogs(this)
        setPresenter()
        // Read only to trigger the lazy initializer, which binds the adapter and creates
        // mEndlessScrollListener.
        mRecyclerView
        swipeRefresh.setOnRefreshListener {
            // The listener is reset before page INITIAL_PAGE is requested. Otherwise its page
            // count would carry over from the earlier scrolling.
            mEndlessScrollListener.resetState()
            mPresenter.loadFeed(INITIAL_PAGE)
        }
        mPresenter.loadDrawer()
        mPresenter.tryToSync()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen returns to the foreground. The presenter answers through
        // displayUserImage, which refreshes the menu icon.
        mPresenter.loadUserImage()
    }

    /**
     * Routes each feed callback to the presenter. A tap on the item itself and a tap on its
     * comment button both go to onCommentClicked. A tap on the image goes to onMediaClicked, and a
     * tap on the list header goes to onCreatePostClicked.
     */
    fun initializeAdapter(): FeedAdapter =
            FeedAdapter(context, object : ItemViewHolder.OnItemClickListener {
                override fun onItemClicked(item: FeedItem) {
                    mPresenter.onCommentClicked(item)
                }

                override fun onLikeClicked(item: FeedItem) {
                    mPresenter.onLikeClicked(item)
                }

                override fun onCommentClicked(item: FeedItem) {
                    mPresenter.onCommentClicked(item)
                }

                override fun onImageClicked(item: FeedItem) {
                    mPresenter.onMediaClicked(item)
                }

                override fun onMoreClicked(item: FeedItem) {
                    mPresenter.onMoreClicked(item)
                }

            }, object : FeedAdapter.OnHeaderClickListener {
                override fun onHeaderClicked() {
                    mPresenter.onCreatePostClicked()
                }
            })


    override fun openComments(item: FeedItem) {
        // Uses REQUEST_CODE_POST_ACTION, so a RESULT_OK from the comments screen makes
        // onActivityResult reload the drawer.
        startActivitySlideTransition(createCommentsIntent(item), Constants.REQUEST_CODE_POST_ACTION)
    }

    override fun showVideo(item: FeedItem) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(item.videoContent), "video/*")
        startActivity(intent)
    }

    override fun showImage(item: FeedItem) {
        // Nothing opens when the item has no pictureContent.
        item.pictureContent?.let {
            startActivitySlideTransition(createPictureActivityIntent(it))
        }
    }

    override fun openScanner() {
        mScannerHelper.tryToScan()
    }

    override fun displayLoading(loading: Boolean) {
        // The pull-to-refresh spinner also serves as the loading indicator for every feed load the
        // presenter reports.
        swipeRefresh.isRefreshing = loading
    }

    override fun displayListError() {
        // The snackbar's retry action calls reloadFeed.
        snack(homeCoordinator, str(R.string.snack_error_msg),
                str(R.string.snack_error_try_again_msg), {
            mPresenter.reloadFeed()
        })
    }

    override fun displayError(msg: String?) {
        // A null message falls back to the generic placeholder error text.
        showToast(msg ?: str(R.string.placeholder_error_label))
    }

    override fun displayUserImage(imgUrl: String?) {
        // Stores the URL and invalidates the menu. This causes onPrepareOptionsMenu, and so
        // setUserImg, to run again with the new value.
        this@HomeActivity.mUserUrl = imgUrl
        invalidateOptionsMenu()
    }

    override fun showEanSentWithSuccess() {
        showToast(str(R.string.home_ean_success_msg))
    }

    override fun setPresenter() {
        // Each activity instance gets a new presenter, and attachView hands it this activity as
        // its view.
        mPresenter = HomePresenter().apply {
            attachView(this@HomeActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * Can run more than once, from onCreate and again after a successful post action. The header
     * and footer are inflated only when the list has none, so later calls keep the existing ones,
     * including the footer text chosen on the first call.
     */
    override fun displayDrawer(isLogged: Boolean, drawerItems: Array<DrawerItems>) {
        setSupportActionBar(toolbar)
        val drawerToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        // The toggle of an earlier call is removed, so listeners don't pile up.
        mDrawerToggle?.let { drawerLayout.removeDrawerListener(it) }
        mDrawerToggle = drawerToggle
        drawerLayout.addDrawerListener(drawerToggle)
        // Matches the hamburger icon to the drawer's current open or closed state.
        drawerToggle.syncState()
        if (drawerLv.headerViewsCount == 0) {
            val headView = layoutInflater.inflate(R.layout.header_drawer, null, false)
            drawerLv.addHeaderView(headView)
        }
        if (drawerLv.footerViewsCount == 0) {
            val footView = layoutInflater.inflate(R.layout.footer_drawer, null, false)
            // The footer label fills drawer_item_format with the logout text when isLogged is
            // true, and with the login text otherwise.
            footView.footerDrawerTv.text = getString(R.string.drawer_item_format,
                    str(if (isLogged) R.string.drawer_footer_logout
                    else R.string.drawer_footer_login))
            drawerLv.addFooterView(footView)
            // The footer click asks the presenter to log in or log out, then closes the drawer.
            footView.setOnClickListener {
                mPresenter.onLoginOrLogoutClicked()
                drawerLayout.closeDrawer(Gravity.START)
            }
        }
        // A new adapter is built from the given items on every call.
        drawerLv.adapter = DrawerAdapter(this, drawerItems)
        // Rows are matched by adapter id against the DrawerItems ids. Any id that matches none of
        // them falls back to onFeedClicked, and the drawer closes after every row click.
        drawerLv.setOnItemClickListener { adapterView, view,i, id ->
            when (id) {
                DrawerItems.FEED.id -> mPresenter.onFeedClicked()
                DrawerItems.LECTURES.id -> mPresenter.onLecturesClicked()
                DrawerItems.SPEAKERS.id -> mPresenter.onSpeakersClicked()
                DrawerItems.EXHIBITORS.id -> mPresenter.onExhibitorsClicked()
                DrawerItems.MAP.id -> mPresenter.onMapClicked()
                DrawerItems.ACCREDITATION.id -> mPresenter.onAccreditationClicked()
                DrawerItems.NOTIFICATIONS.id -> mPresenter.onNotificationsClicked()
                DrawerItems.GALLERY.id -> mPresenter.onGalleryClicked()
                DrawerItems.SELFIE.id -> mPresenter.onSelfieClicked()
                DrawerItems.DEVELOPMENT.id -> mPresenter.onDevelopmentClicked()
                DrawerItems.SCANNER.id -> mPresenter.onScannerClicked()
                else -> mPresenter.onFeedClicked()
            }
            drawerLayout.closeDrawer(Gravity.START)
        }
        // Clears the activity title so the toolbar shows no text title.
        title = ""
    }

    override fun showLogoutDialog() {
        // Logout happens only on the positive button. Cancel just closes the dialog.
        alert {
            message = getString(R.string.home_logout_dialog)
            positiveButton(getString(R.string.action_out)) {
                mPresenter.onLogoutConfirmed()
            }
            negativeButton(getString(R.string.action_cancel)) {

            }
        }.show()
    }

    override fun openFeed() {

    }

    /**
     * Replaces the adapter's list. onFeedChanged is the method that calls notifyDataSetChanged.
     */
    override fun displayFeed(feed: List<FeedItem>) {
        (mRecyclerView.adapter as FeedAdapter).mList = feed
    }

    override fun onFeedChanged() {
        (mRecyclerView.adapter as FeedAdapter).notifyDataSetChanged()
    }

    override fun openLectures() {
        startActivitySlideTransition(createEventsIntent())
    }

    override fun openSpeakers() {
        startActivitySlideTransition(createSpeakersIntent())
    }

    override fun openExhibitors() {
        startActivitySlideTransition(createExhibitorsIntent())
    }

    override fun openMap() {
        startActivitySlideTransition(createMapIntent())
    }

    override fun openAccreditation() {
        // Opens the in-app web view, titled with the accreditation drawer label, on a fixed
        // registration page.
        startActivitySlideTransition(createWebViewIntent(
                str(R.string.drawer_item_accreditation), "http://accreditation.example/register/index/12/"))
    }

    override fun openNotifications() {
        startActivitySlideTransition(createNotificationIntent())
    }

    override fun openGallery() {
        startActivitySlideTransition(createGalleryIntent())
    }

    override fun openSelfie() {
        // The helper's permission and capture results arrive through onRequestPermissionsResult
        // and onActivityResult below, and it then calls onMediaReady or onMediaFailed.
        mCameraIntentHelper.startCamera()
    }

    override fun onMediaReady(file: File?, isImage: Boolean) {
        // Expects a non-null file. Only its absolute path goes to the selfie screen, and isImage
        // is not used.
        startActivitySlideTransition(createSelfieIntent(file!!.absolutePath))
    }

    override fun onMediaFailed(code: Int, msg: String?) {
        // Cancelled captures are silent. For any other code, msg is assumed to be non-null.
        if (code != CameraIntentHelper.ERROR_CANCELLED) {
            showToast(msg!!)
        }
    }

    override fun openDevelopment() {
        startActivitySlideTransition(createDevelopmentIntent())
    }

    override fun openLogin() {
        // The dialog's callbacks open registration, password recovery, or a new home screen
        // created with the true flag.
        LoginDialog(this, object : LoginDialog.DialogListener {
            override fun openRegister() {
                startActivitySlideTransition(createRegisterIntent())
            }

            override fun openForgotPassword() {
                startActivitySlideTransition(createForgotPasswordIntent())
            }

            override fun openHome() {
                startActivitySlideTransition(createHomeActivityIntent(true))
            }
        }).show()
    }

    override fun openProfile() {
        startActivitySlideTransition(createProfileIntent())
    }

    override fun openCreatePost() {
        // Uses the same request code as openComments, so a successful new post also reloads the
        // drawer.
        startActivitySlideTransition(createCreatePostIntent(), Constants.REQUEST_CODE_POST_ACTION)
    }

    override fun showMoreOptions(item: FeedItem) {
        // The bottom sheet offers removal. Tapping it forwards the item to the presenter and
        // dismisses the sheet, and the presenter can then request showDeleteConfirmationDialog.
        val bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setContentView(R.layout.dialog_remove_post)
        bottomSheetDialog.postRemoveOptionTv.setOnClickListener {
            mPresenter.onRemoveClicked(item)
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    override fun reOpenHome() {
        // Starts a new home screen with a plain startActivity, with no slide transition and
        // without finishing this activity.
        startActivity(createHomeActivityIntent(true))
    }

    override fun showDeleteConfirmationDialog(item: FeedItem) {
        alert {
            message = getString(R.string.feed_dialog_delete_post_msg)
            negativeButton(this@HomeActivity.str(R.string.action_cancel)) {}
            positiveButton(this@HomeActivity.str(R.string.action_remove)) {
                // The post is removed only after the positive button is pressed.
                mPresenter.onRemoveConfirmed(item)
            }
        }.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        // Only the menu items are created here. The profile icon is set later in
        // onPrepareOptionsMenu.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The item may be null, and ids other than these two do nothing here. Whatever super
        // returns is passed back, even for handled items.
        when (item?.itemId) {
            R.id.item_notification -> mPresenter.onNotificationsClicked()
            R.id.item_user_profile -> mPresenter.onProfileClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Runs whenever the menu is prepared, including after invalidateOptionsMenu from
        // displayUserImage.
        setUserImg(menu)
        return super.onPrepareOptionsMenu(menu)
    }

    private fun setUserImg(menu: Menu?) {
        // With mUserUrl null or "", the placeholder drawable is set right away. With a URL, Glide
        // loads it asynchronously, crops it to a circle, and replaces the icon only when the image
        // is ready, so the inflated icon shows until then.
        if (!mUserUrl.isNullOrEmpty()) {
            try {
                Glide.with(this)
                        .asDrawable()
                        .load(mUserUrl)
                        .apply(RequestOptions().circleCrop())
                        .into(object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                // Writes to the menu instance that was passed when this load
                                // started.
                                menu?.findItem(R.id.item_user_profile)?.icon = resource
                            }
                        })
            } catch (e: Exception) {
            }
        } else {
            menu?.findItem(R.id.item_user_profile)?.icon = AppCompatResources.getDrawable(this, R.drawable.placeholder_user)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every permission result goes to both helpers, in this order, after the framework has
        // handled it.
        mCameraIntentHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mScannerHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mCameraIntentHelper.onActivityResult(requestCode, resultCode, data)
        mScannerHelper.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from a screen opened with REQUEST_CODE_POST_ACTION (comments or create
        // post) reloads the drawer, which runs displayDrawer again.
        if (requestCode == Constants.REQUEST_CODE_POST_ACTION && resultCode == Activity.RESULT_OK) {
            mPresenter.loadDrawer()
        }
    }

}
