/*
 * Shows one web page in a WebView with a circular spinner over it, taking the page URL from the
 * fragment arguments. The secondary constructor puts the URL into the arguments, and onViewCreated
 * reads it back, starts the load and sets up the view. It also installs a client that keeps link
 * clicks inside this WebView and shows the spinner while a page is loading. After a main-frame
 * error the client reloads the stored URL.
 */
package com.raldenix.about_fishing.screens.home.histories

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.raldenix.about_fishing.R
import com.raldenix.engine.databinding.Layout
import com.raldenix.engine.screens.FScreen

@Layout(id = R.layout.screen_describe)
class SDescribe() : FScreen() {
    // Kept in the arguments, so the fragment manager can rebuild this screen.
    val htmlUrl: String get() = requireArguments().getString("htmlUrl")!!

    /**
     * Callers use this constructor. An instance built through the empty one without arguments
     * fails as soon as htmlUrl is read.
     */
    constructor(htmlUrl: String) : this() {
        arguments = Bundle().apply { putString("htmlUrl", htmlUrl) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<WebView>(R.id.web_view).loadUrl(htmlUrl)
        requireView().findViewById<WebView>(R.id.web_view).isVerticalScrollBarEnabled = true
        requireView().findViewById<WebView>(R.id.web_view).settings.apply {
            domStorageEnabled = true
            // mixedContentMode only exists from API 21, so older devices skip this setting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            javaScriptEnabled = false
            loadsImagesAutomatically = true
        }
        requireView().findViewById<WebView>(R.id.web_view).webViewClient = object : WebViewClient() {
            // The link is loaded into the same view and true is returned, so every navigation
            // stays inside this WebView. When view is null nothing loads, but the link is still
            // consumed.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                view?.loadUrl(url)
                return true
            }

            override fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?) {
                super.onPageStarted(webView, url, bitmap)
                requireView().findViewById<ProgressBar>(R.id.progress_bar_circle).visibility = View.VISIBLE
            }

            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                requireView().findViewById<ProgressBar>(R.id.progress_bar_circle).visibility = View.INVISIBLE
            }

            // When the page itself fails, the spinner stays visible because a fresh load of htmlUrl
            // follows 100 ms later, not the request that failed. A failed part of the page is left.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Errors from images or other sub-resources return here and leave the spinner as
                // it was.
                if (request?.isForMainFrame != true) return
                requireView().findViewById<ProgressBar>(R.id.progress_bar_circle).visibility = View.VISIBLE
                // Retry loading the page shortly after an error
                postDelayed(100) {
                    requireView().findViewById<WebView>(R.id.web_view).loadUrl(htmlUrl)
                }
            }
        }
    }
}
