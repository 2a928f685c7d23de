/*
 * Shows a map screen: on creation it makes a MapPresenter, asks it for the map, and loads the
 * returned address into a WebView with JavaScript, wide viewport and zoom on. The swipe-refresh
 * spinner marks loading and is turned off again when the page finishes.
 */
package br.com.telvazo.autocom2018.ui.map

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_map.*

class MapActivity : BaseActivity(), MapContract.View {

    private lateinit var mPresenter: MapContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        setToolbar(getString(R.string.map_title), true)

        // Fetch the map
        setPresenter()
        // Relies on setPresenter having just set the lateinit field.
        mPresenter.loadMap()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun displayMap(mapUrl: String) {
        // A fresh client per call, so each load ends by hiding the spinner once the WebView
        // reports the page finished.
        webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                displayLoading(false)
            }
        }
        webview.settings.javaScriptEnabled = true
        webview.settings.loadWithOverviewMode = true
        webview.settings.useWideViewPort = true
        webview.settings.setAppCacheEnabled(true)
        webview.settings.builtInZoomControls = true
        webview.loadUrl(mapUrl)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the presenter's reference to this activity so results arriving later are ignored.
        mPresenter.detachView()
    }

    override fun setPresenter() {
        mPresenter = MapPresenter()
        mPresenter.attachView(this)
    }

    override fun displayError() {
    }

    override fun displayLoading(loading: Boolean) {
        swiperefreshMap.isRefreshing = loading
        swiperefreshMap.isEnabled = loading
    }
}
