/*
 * Robolectric test of WebViewActivity, opened with a weburl extra that points at the test server's
 * about page. The activity's WebViewClient is then driven directly through the shadow WebView:
 * link handling through tap, page finish through onPageFinished, and back navigation through
 * onKeyDown. The test pushes history entries itself, since the shadow only records loads.
 */
package yes.meditation.tracker.android.utils

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import yes.meditation.tracker.android.AppDriver
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.find

@RunWith(RobolectricTestRunner::class)
class WebViewTest {

    /**
     * Sends a main-frame GET with a user gesture through the activity's client and returns its
     * answer, where true means the client handled the URL itself instead of letting the WebView
     * load it.
     */
    private fun tap(web: WebView, url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web,
        object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

    @Test
    fun pageLoadsLinksGoToTheirAppsAndBackWalksTheHistory() {
        val about = AppDriver.server.baseUrl() + "page/about"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("weburl", about)
        val viewer = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = viewer.find<WebView>(R.id.web_view)
        // The shadow records loadUrl, so this shows the extra's URL was loaded on creation.
        assertEquals(about, shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
        shadowOf(web).pushEntryToHistory(about)
        shadowOf(web).webViewClient.onPageFinished(web, about)
        // The progress bar is hidden once the page has finished.
        assertEquals(View.GONE, viewer.find<View>(R.id.pB1).visibility)

        assertTrue(tap(web, "mailto:support@meditation.example"))
        // nextStartedActivity removes the intent it returns, so each check sees only the intent
        // from the tap just before it.
        shadowOf(viewer).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("mailto:support@meditation.example", it.dataString)
        }
        assertTrue(tap(web, "tel:+15550100"))
        shadowOf(viewer).nextStartedActivity.let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            assertEquals("tel:+15550100", it.dataString)
        }
        // On a device with no mail app the link gives a message instead of a crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which the client turns into the toast checked next.
        assertTrue(tap(web, "mailto:support@meditation.example"))
        assertEquals(viewer.getString(R.string.something_went_wrong_try_again), ShadowToast.getTextOfLatestToast())

        val terms = AppDriver.server.baseUrl() + "page/terms"
        // An ordinary http link is loaded into the same WebView; the return value is not checked
        // here.
        tap(web, terms)
        assertEquals(terms, shadowOf(web).lastLoadedUrl)
        shadowOf(web).pushEntryToHistory(terms)
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // True means the key was consumed by going back one page.
        assertTrue(viewer.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertEquals(about, web.url)
        // At the first page the key goes on to the activity's own back handling.
        viewer.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        // Still only one goBack call in all, so the second press did not go back again.
        assertEquals(1, shadowOf(web).goBackInvocations)
    }
}
