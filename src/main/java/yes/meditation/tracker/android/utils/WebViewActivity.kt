/*
 * Opens the address passed in the "weburl" extra inside an in-app WebView, with both an inline
 * progress bar and the shared ProgressHUD visible while it loads. The WebViewClient hides both
 * indicators when a page finishes or a load error is reported. It also intercepts every
 * navigation: mailto and tel links are handed to other apps, and http or https links are loaded in
 * the same view. The Back key steps back through the WebView's history before it closes the
 * activity.
 */
package yes.meditation.tracker.android.utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseActivity

class WebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview_activity)
        // The extra is null when the caller did not supply it; that case is handled after the
        // WebView is configured.
        val url = intent.getStringExtra("weburl")
        val myProgressBar = findViewById<ProgressBar>(R.id.pB1)
        myProgressBar.setVisibility(View.VISIBLE)

        findViewById<ImageView>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        ProgressHUD.show(this)
        val webView = findViewById<WebView>(R.id.web_view)
        webView.setWebViewClient(object : WebViewClient() {
            // This callback also fires for failed subresources such as images or scripts, so the
            // indicators can disappear while the main page is still loading.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                val myProgressBar = findViewById<ProgressBar>(R.id.pB1)
                myProgressBar.setVisibility(View.GONE)
                ProgressHUD.hide()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val myProgressBar = findViewById<ProgressBar>(R.id.pB1)
                myProgressBar.setVisibility(View.GONE)
                ProgressHUD.hide()
            }

            // Returning true for every request means the WebView never navigates by itself: http
            // and https are reloaded explicitly here, and any other scheme is ignored.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                L.m("res", "URL " + request!!.url.toString())
                try {
                    if (request!!.url.toString().startsWith("mailto:")) {
                        // ACTION_VIEW with a mailto URI opens a mail app, while ACTION_DIAL opens
                        // the dialer with the number filled in but does not place the call.
                        val mIntent = Intent(Intent.ACTION_VIEW, Uri.parse(request!!.url.toString()))
                        startActivity(mIntent)
                    } else if (request!!.url.toString().startsWith("tel:")) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(request!!.url.toString()))
                        startActivity(intent)
                    } else if (request!!.url.toString().startsWith("http:") || request!!.url.toString().startsWith("https:")) {
                        view!!.loadUrl(request!!.url.toString())
                    }
                } catch (e: ActivityNotFoundException) {
                    // No mail app or dialer on this device.
                    toast(this@WebViewActivity, getString(R.string.something_went_wrong_try_again))
                }
                return true
            }
        }
        )

        // JavaScript is turned on; overview mode together with a wide viewport scales the page to
        // fit the screen width.
        findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.web_view).settings.loadWithOverviewMode = true
        findViewById<WebView>(R.id.web_view).settings.useWideViewPort = true
        findViewById<WebView>(R.id.web_view).settings.builtInZoomControls = false
        if (url != null) {
            findViewById<WebView>(R.id.web_view).loadUrl(url)
        } else {
            // With no URL, no page will finish loading to dismiss the HUD, so it is hidden here
            // directly.
            ProgressHUD.hide()
            toast(this, getString(R.string.something_went_wrong_try_again))
        }


    }

    /**
     * Consumes Back only while the WebView has history, so one press moves back one page; without
     * history the default handling closes the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && findViewById<WebView>(R.id.web_view).canGoBack()) {
            if (findViewById<WebView>(R.id.web_view) != null &&
                    findViewById<WebView>(R.id.web_view).canGoBack()) {
                findViewById<WebView>(R.id.web_view).goBack()
                return true
            }
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event)
    }

}
