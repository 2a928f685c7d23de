package br.com.telvazo.autocom2018.ui.common

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebViewClient

import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_web_view.*

/**
 * Shows a web page under a toolbar. The title and URL come from the extras createWebViewIntent writes.
 */
class WebViewActivity : BaseActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        // The keys must match the ones in createWebViewIntent.
        setToolbar(intent.getStringExtra(Constants.EXTRA_ACTIVITY_TITLE) ?: "", true)

        // Links open inside this WebView instead of an outside browser.
        webview.webViewClient = WebViewClient()
        webview.settings.javaScriptEnabled = true
        webview.loadUrl(intent.getStringExtra(Constants.EXTRA_URL) ?: "")
    }
}
