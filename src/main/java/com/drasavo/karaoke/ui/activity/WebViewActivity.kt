/*
 * Shows a title bar and a WebView, where the launching Intent carries the title and either a URL
 * or raw HTML. initView finds the WebView and enables JavaScript. initData reads the extras, sets
 * the title, installs a chrome client and loads the content, using the webView that initView
 * assigned.
 */
package com.drasavo.karaoke.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.databinding.ActivityWebviewBinding
import com.drasavo.karaoke.R
import com.drasavo.karaoke.ui.base.XBaseActivity

class WebViewActivity : XBaseActivity<ActivityWebviewBinding>() {

    companion object {
        fun start(context: Context, url: String?, title: String?) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    private var url: String? = null
    private var title: String? = null
    private var webView: WebView? = null

    override fun getLayoutId(): Int = R.layout.activity_webview

    override fun initData() {
        url = intent.getStringExtra("url")
        title = intent.getStringExtra("title")

        getBinding().ivImage.setOnClickListener { finish() }
        getBinding().tvTitle.text = title

        webView?.webChromeClient = object :WebChromeClient(){
            // Falls back to the launcher icon when the platform gives no default video poster.
            override fun getDefaultVideoPoster(): Bitmap? = if (super.getDefaultVideoPoster() == null) {
                BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
            } else {
                super.getDefaultVideoPoster()
            }
        }
        // Content starting with "<" is treated as inline HTML, anything else as a URL
        url?.let { url ->
            if (url.startsWith("<")){
                // Loads the string itself as HTML with no base URL, and return skips the loadUrl
                // call below.
                webView?.loadDataWithBaseURL(null, url, "text/html", "utf-8", null)
                return
            }
        }
        webView?.loadUrl(url!!)

    }

    override fun initView() {
        webView = findViewById(R.id.mWebView)
        // JavaScript is on for every page or HTML string loaded in this screen.
        webView!!.settings.javaScriptEnabled=true

    }

}
