/*
 * Tests the Explore tab, the song search and the category screens against the test backend. Rows
 * are read only after a forced layout, because a RecyclerView creates its child views only during
 * layout. Two tests route the app through a local proxy: one blanks an image in a reply, and the
 * other holds back a reply to test search answers that arrive out of order. started pops the next
 * started intent, so each call checks one navigation in turn.
 */
package yes.meditation.tracker.android.explore

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import yes.meditation.tracker.android.AppDriver
import yes.meditation.tracker.android.HttpSetup
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.find
import yes.meditation.tracker.android.startPicasso
import yes.meditation.tracker.android.dashboard.Home
import yes.meditation.tracker.android.dashboard.network.RetrofitBuilder
import yes.meditation.tracker.android.session.SongDetailsActivity
import yes.meditation.tracker.android.session.YoutubePlayerActivity

@RunWith(RobolectricTestRunner::class)
class ExploreTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Clearing prefs gives every test the same starting state, and Picasso needs its provider
        // started before any row loads a picture.
        AppDriver.clearPrefs()
        startPicasso()
    }

    /** Lays the screen out so that the lists bind their rows. */
    private fun layout(a: Activity) {
        // Measures the window at an exact 1080 by 4000 pixels, tall enough that every row checked
        // here is laid out as a child view.
        val root = a.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
    }

    /**
     * Returns only the rows attached after layout, not the adapter's full item count.
     */
    private fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so two calls in a row
     * return two different navigations.
     */
    private fun started(a: Activity): Intent = shadowOf(a).nextStartedActivity

    /**
     * Runs [test] with the app pointed at a loopback server that passes each GET on to the
     * stand-in backend and answers with [reply] of the request's query and the backend's body.
     */
    private fun throughProxy(reply: (String, String) -> String, test: () -> Unit) {
        // Reads AppDriver.server first so the backend is in place before its baseUrl is used
        // below.
        AppDriver.server
        RetrofitBuilder.client // the dashboard's service keeps the backend it first saw
        // Port 0 lets the system pick a free loopback port, which is read back when the backend
        // property is set.
        val proxy = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // A cached pool gives each request its own thread, so a reply held back by reply does not
        // block the requests that follow it.
        proxy.executor = Executors.newCachedThreadPool()
        proxy.createContext("/") { ex ->
            val body = reply(ex.requestURI.rawQuery.orEmpty(), URL(AppDriver.server.baseUrl() + ex.requestURI.toString().drop(1)).readText())
            // A length of 0 makes HttpServer send the body chunked, so its size does not have to
            // be known in advance.
            ex.sendResponseHeaders(200, 0)
            ex.responseBody.use { it.write(body.toByteArray()) }
        }
        proxy.start()
        // Points the app's backend setting at the proxy for the duration of test.
        System.setProperty("tracker.backend", "http://127.0.0.1:${proxy.address.port}/")
        try {
            test()
        } finally {
            // Restored in finally, so later tests reach the backend directly even when this one
            // fails.
            System.setProperty("tracker.backend", AppDriver.server.baseUrl())
            proxy.stop(0)
        }
    }

    @Test
    fun exploreTabListsCategoriesAndOpensTheirScreens() = throughProxy({ _, body ->
        body.replace(Regex("\"Image\":\"[^\"]*/drone.png\""), "\"Image\":\"\"") }) { // Music's first item has no picture
        val home = AppDriver.launch(Intent(app, Home::class.java).putExtra("navigate_to", "show_New_Explore"))
        val container = home.find<LinearLayout>(R.id.layoutContainer)
        // Five children are expected: the chip row and four sections.
        AppDriver.idleUntil { container.childCount == 5 }
        layout(home)
        assertEquals(listOf("Guided Meditations", "Meditative Wisdom", "Sacred Sounds", "Collections", "Playlists", "Music",
            "Challenges", "Available Offline"), AppDriver.visibleTexts(container.getChildAt(0))) // the chip row, "ALL" hidden
        // Child 0 is the chip row, so the sections start at index 1.
        val sections = (1 until container.childCount).map { container.getChildAt(it) }
        assertEquals(listOf("Guided Meditations", "Sacred Sounds", "Music", "Meditative Wisdom"),
            sections.map { it.find<TextView>(R.id.txtSectionTitle).text.toString() })
        assertTrue(AppDriver.visibleTexts(sections[0]).containsAll(listOf("Morning Calm", "Body Scan")))

        // See all opens CategoriesActivity with the section's title and its type key, here
        // GuidedMusic.
        sections[0].find<View>(R.id.txtSeeAll).performClick()
        started(home).let {
            assertEquals(CategoriesActivity::class.java.name, it.component!!.className)
            assertEquals("Guided Meditations", it.getStringExtra("TITLE"))
            assertEquals("GuidedMusic", it.getStringExtra("TYPE"))
        }
        rows(sections[0].find(R.id.recyclerViewSection))[1].performClick()
        started(home).let {
            assertEquals(SongDetailsActivity::class.java.name, it.component!!.className)
            assertEquals("102", it.getStringExtra("MusicId"))
        }
        // The first Music row is the one whose image was blanked by the proxy, so it has to show
        // the no_image_opbg placeholder.
        val unpictured = rows(sections[2].find(R.id.recyclerViewSection))[0]
        assertEquals(R.drawable.no_image_opbg, shadowOf(unpictured.find<ImageView>(R.id.img_bg).drawable).createdFromResId)
        unpictured.performClick()
        assertEquals("301", started(home).getStringExtra("MusicId"))
        // Meditative Wisdom rows are videos: they show the YouTube logo and open
        // YoutubePlayerActivity with the video's Url rather than SongDetailsActivity.
        val video = rows(sections[3].find(R.id.recyclerViewSection))[0]
        assertEquals(View.VISIBLE, video.find<View>(R.id.youtube_logo).visibility)
        video.performClick()
        started(home).let {
            assertEquals(YoutubePlayerActivity::class.java.name, it.component!!.className)
            assertEquals("https://www.youtube.com/watch?v=medTalk0001", it.getStringExtra("Url"))
        }
        home.find<View>(R.id.searchs).performClick()
        assertEquals(SearchSongActivity::class.java.name, started(home).component!!.className)
    }

    @Test
    fun searchListsMatchesOpensThemAndShowsNoRecords() {
        // This test runs without the proxy, so the search talks to the backend directly.
        val search = Robolectric.buildActivity(SearchSongActivity::class.java).setup().get()
        val box = search.find<EditText>(R.id.edt_search)
        val list = search.find<RecyclerView>(R.id.recyclerView)

        // Typing starts the search itself, with no submit step; the wait ends when the two matches
        // for "talk" are bound.
        box.setText("talk")
        AppDriver.idleUntil { list.adapter?.itemCount == 2 }
        layout(search)
        val row = rows(list)[0]
        assertEquals(listOf("Talk: Beginning to Meditate", "10:00"), AppDriver.visibleTexts(row))
        assertEquals(View.VISIBLE, row.find<View>(R.id.youtube_logo).visibility)
        row.performClick()
        assertEquals("https://www.youtube.com/watch?v=medTalk0001", started(search).getStringExtra("Url"))

        box.setText("breath")
        AppDriver.idleUntil { list.adapter?.itemCount == 1 }
        layout(search)
        // The single "breath" match is a track, not a video, so its logo is hidden and a tap opens
        // the song details.
        assertEquals(View.GONE, rows(list)[0].find<View>(R.id.youtube_logo).visibility)
        rows(list)[0].performClick()
        started(search).let {
            assertEquals(SongDetailsActivity::class.java.name, it.component!!.className)
            assertEquals("103", it.getStringExtra("MusicId"))
        }

        box.setText("zzz")
        // With no matches the list gives way to the text_c view showing "No records found".
        AppDriver.idleUntil { search.find<View>(R.id.text_c).visibility == View.VISIBLE }
        assertEquals("No records found", search.find<TextView>(R.id.search_title).text.toString())

        search.find<View>(R.id.cancel).performClick()
        assertTrue(search.isFinishing)
    }

    @Test
    fun searchShowsTheLatestTextWhenAnEarlierAnswerComesLate() {
        // The latch holds the proxy's reply for "breath" until it is counted down, or for at most
        // 10 seconds.
        val late = CountDownLatch(1)
        throughProxy({ query, body -> if ("Keyword=breath" in query) late.await(10, TimeUnit.SECONDS); body }) {
            val search = Robolectric.buildActivity(SearchSongActivity::class.java).setup().get()
            val list = search.find<RecyclerView>(R.id.recyclerView)
            search.find<EditText>(R.id.edt_search).setText("breath")
            // "talk" is typed while the answer for "breath" is still held, so the earlier
            // request's answer comes back last.
            search.find<EditText>(R.id.edt_search).setText("talk")
            AppDriver.idleUntil { list.adapter?.itemCount == 2 }
            late.countDown()
            // After releasing the late "breath" answer and settling, the list must still hold the
            // two "talk" results; if the late answer were shown, the count would drop to 1.
            HttpSetup.settle()
            assertEquals(2, list.adapter!!.itemCount)
        }
    }

    @Test
    fun categoryListsItsItemsAndOpensThem() {
        // TYPE YOUTUBE lists videos, which open the player with their Url; the Chants screen below
        // opens SongDetailsActivity instead.
        val videos = Robolectric.buildActivity(CategoriesActivity::class.java, Intent(app, CategoriesActivity::class.java)
            .putExtra("TITLE", "Meditative Wisdom").putExtra("TYPE", "YOUTUBE")).setup().get()
        val list = videos.find<RecyclerView>(R.id.recycler_view)
        AppDriver.idleUntil { list.adapter?.itemCount == 2 }
        layout(videos)
        assertEquals("Meditative Wisdom", videos.find<TextView>(R.id.txtTitle).text.toString())
        assertEquals(View.VISIBLE, rows(list)[1].find<View>(R.id.youtube_logo).visibility)
        rows(list)[1].performClick()
        assertEquals("https://www.youtube.com/watch?v=medTalk0002", started(videos).getStringExtra("Url"))

        val chants = Robolectric.buildActivity(CategoriesActivity::class.java, Intent(app, CategoriesActivity::class.java)
            .putExtra("TITLE", "Sacred Sounds").putExtra("TYPE", "Chants")).setup().get()
        val chantList = chants.find<RecyclerView>(R.id.recycler_view)
        AppDriver.idleUntil { chantList.adapter?.itemCount == 2 }
        layout(chants)
        assertEquals(listOf("Om Chant", "0:40"), AppDriver.visibleTexts(rows(chantList)[0]))
        rows(chantList)[0].performClick()
        started(chants).let {
            assertEquals(SongDetailsActivity::class.java.name, it.component!!.className)
            assertEquals("201", it.getStringExtra("MusicId"))
        }
    }
}
