/*
 * Checks YoutubePlayerActivity in two ways: a started player must load the video named by its Url
 * extra once the IFrame page reports ready through its JavaScript bridge, and the video-id parser
 * must handle each YouTube URL form while returning null for other hosts and for empty input.
 */
package yes.meditation.tracker.android.session

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import yes.meditation.tracker.android.AppDriver

@RunWith(RobolectricTestRunner::class)
class YoutubePlayerTest {

    /**
     * A depth-first search of the view tree that returns the first WebView it finds, or null when
     * there is none.
     */
    private fun webView(v: View): WebView? = when (v) {
        is WebView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { webView(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun playerLoadsTheVideoOfTheUrlWhenTheIFramePlayerIsReady() {
        val intent = Intent(RuntimeEnvironment.getApplication(), YoutubePlayerActivity::class.java)
            .putExtra("Url", "https://www.youtube.com/watch?v=medTalk0001")
        val player = Robolectric.buildActivity(YoutubePlayerActivity::class.java, intent).setup().get()
        // The player view starts its IFrame page on the (sticky, on a device) connectivity broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The player view places a WebView somewhere inside the window, so it is found from the
        // decor view.
        val web = webView(player.window.decorView)!!
        // The page's bridge is registered as a JavaScript interface once the player view has set
        // up its WebView.
        AppDriver.idleUntil { shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") != null }
        // What the IFrame page reports through its JavaScript bridge once it has loaded.
        val bridge = shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        // Robolectric's WebView runs no JavaScript, so the page's two ready callbacks are sent by
        // hand, in the order the IFrame API reports them.
        bridge.sendYouTubeIFrameAPIReady()
        bridge.sendReady()
        AppDriver.idleUntil { shadowOf(web).lastLoadedUrl.orEmpty().contains("loadVideo") }
        // loadVideo receives the id taken from the watch URL and a start time of 0.0.
        assertEquals("javascript:loadVideo('medTalk0001', 0.0)", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun videoIdIsTakenFromEachUrlForm() {
        // Created without Robolectric setup, because only the parser is called.
        val player = YoutubePlayerActivity()
        mapOf(
            "https://www.youtube.com/watch?v=abc123XYZ" to "abc123XYZ",
            "http://youtube.com/watch?v=abc123XYZ&t=42" to "abc123XYZ",
            "https://m.youtube.com/watch?v=abc123XYZ#top" to "abc123XYZ",
            "https://www.youtube.com/watch?feature=youtu.be&v=abc123XYZ" to "abc123XYZ",
            "https://youtu.be/abc123XYZ" to "abc123XYZ",
            "https://www.youtube.com/embed/abc123XYZ?rel=0" to "abc123XYZ",
            "https://www.youtube.com/v/abc123XYZ" to "abc123XYZ",
            "https://www.youtube.com/user/someone/abc123XYZ" to "abc123XYZ",
        ).forEach { (url, id) -> assertEquals(url, id, player.getVideoIdFromYoutubeUrl(url)) }
        // A URL from another host yields null, and so does an empty string.
        assertNull(player.getVideoIdFromYoutubeUrl("https://vimeo.com/12345"))
        assertNull(player.getVideoIdFromYoutubeUrl(""))
    }
}
