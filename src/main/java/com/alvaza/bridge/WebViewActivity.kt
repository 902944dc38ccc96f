/*
 * Displays a URL passed through the intent in a WebView, with a title bar and a close button. The
 * companion start() writes the URL and title extras, and onCreate reads them back before calling
 * dealUrl. dealUrl either hands .pdf links to an external viewer or fixes the scheme, then runs
 * initSetting before loadUrl so the settings apply to the first page. Page titles reported by the
 * Chrome client are kept, shortened, in titleList.
 */
package com.alvaza.bridge

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.compat.setOnceClickListener

/**
 * WebView 模块
 */
class WebViewActivity : AppCompatActivity() {

    private lateinit var mWebView: WebView
    var mTargetUrl: String = ""
    var mWebViewTitle: String? = null
    private val titleList = ArrayList<String>()
    var mIsLocal = false

    companion object {
        const val VALUE_STRING_WEBVIEW_TITLE = "webview_title"
        const val VALUE_STRING_TARGET_URL = "target_url"

        fun start(context: Context, url: String, title: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            // NEW_TASK lets callers pass a non-Activity context, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(VALUE_STRING_TARGET_URL, url)
            intent.putExtra(VALUE_STRING_WEBVIEW_TITLE, title)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        mWebView = findViewById(R.id.web_view)
        // A missing extra becomes an empty string, so dealUrl always has a non-null URL to work
        // on.
        mTargetUrl = intent?.getStringExtra(VALUE_STRING_TARGET_URL) ?: ""
        mWebViewTitle = intent?.getStringExtra(VALUE_STRING_WEBVIEW_TITLE)
        findViewById<TextView>(R.id.tv_title).text = mWebViewTitle
        val ivClose: View = findViewById(R.id.iv_close)
        ivClose.setOnceClickListener {
           finish()
        }
        dealUrl()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is released here; onCreate always assigns it before anything else can run.
        mWebView.destroy()
    }

    /**
     * url 进行处理
     */
    private fun dealUrl() {
        // PDF links go to whatever app handles ACTION_VIEW, and the WebView is neither configured
        // nor loaded. If no app can open it, the exception is only printed and this screen stays
        // blank.
        if (mTargetUrl.endsWith(".pdf")) {
            try {
                val uri = Uri.parse(mTargetUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if (TextUtils.isEmpty(mTargetUrl) || !mTargetUrl.contains("http")) {
                if (!mIsLocal) {
                    mTargetUrl = "http://$mTargetUrl"
                }
            }
            initSetting()
            mWebView.loadUrl(mTargetUrl)
        }
    }

    /**
     * 初始化 WebView
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initSetting() {
        val webSettings = mWebView.settings
        mWebView.requestFocus()
        webSettings.javaScriptEnabled = true
        mWebView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.builtInZoomControls = true// 支持缩放
        webSettings.displayZoomControls = false
        webSettings.defaultTextEncodingName = "utf-8"////设置编码格式
        webSettings.allowFileAccess = true//设置可以访问文件
        // Together with clearCache below, this makes pages always come from the network.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.domStorageEnabled = true// 开启 DOM storage API 功能
        webSettings.databaseEnabled = true//开启 database storage API 功能
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                if (!title.contains("404")) {
                    // Titles longer than 13 characters keep their first 13 plus "...", so a
                    // 20-character title is stored as 16 characters.
                    if (title.length > 13) {
                        titleList.add(title.substring(0, 13) + "...")
                    } else {
                        titleList.add(title)
                    }
                }
            }
        }
        mWebView.clearCache(true)
    }

}
