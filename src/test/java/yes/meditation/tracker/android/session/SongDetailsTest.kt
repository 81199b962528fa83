/*
 * Tests the song details screen against the test backend: the details it shows, deep links, the
 * 30-second preview, the length tabs, the lyrics page, sharing and the offline view. Each test
 * signs up a new user over plain HTTP GET, and `open` waits for the scroll layout to become
 * visible, which is the sign that the details have loaded. Preview tests move the main-looper
 * clock with `runClock`, because ExoPlayer's playback thread runs on that clock. `answer` skips
 * the network and feeds a built `MusicDetailsModel` straight to `SongDetailsCallback`, to try
 * combinations of track flags.
 */
package yes.meditation.tracker.android.session

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Response
import yes.meditation.tracker.android.AppDriver
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.dashboard.Home
import yes.meditation.tracker.android.find
import yes.meditation.tracker.android.startPicasso
import yes.meditation.tracker.android.startupmenus.Login
import yes.meditation.tracker.android.utils.GetRetrofit
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.WebViewActivity
import yes.meditation.tracker.android.utils.prefs
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import java.time.Duration
import java.net.URLEncoder

/** Signs email up on the server (access code CALM2024) and keeps its login values in Prefs. */
internal fun signUpOnServer(email: String): JsonObject {
    // A local helper that sends a GET with the query string appended and returns the reply's
    // "response" object, using Gson's parser.
    fun get(route: String, query: String) = JsonParser.parseString(URL(AppDriver.server.baseUrl() + "v2/" + route + "?" + query)
        .readText()).asJsonObject.getAsJsonObject("response")
    // URL-encodes the email, so a character such as "@" is sent safely inside the query.
    val e = URLEncoder.encode(email, "UTF-8")
    get("user/checkaccess", "Email=$e&AccessCode=CALM2024")
    // Registration has to follow the access check; the "Details" object holds the token, the user
    // id and the storage credentials.
    val d = get("user/userregister", "Name=Sam+Lee&Password=secret12&Email=$e&AccessCode=CALM2024").getAsJsonObject("Details")
    prefs.setUserToken(d["UserToken"].asString)
    prefs.setUserID(d["UserId"].asString)
    prefs.setAWSAccessKey(d["AwsAccessKey"].asString)
    prefs.setAWSSecretKey(d["AwsSecretkey"].asString)
    prefs.setAWSBucketName(d["BucketName"].asString)
    return d
}

@RunWith(RobolectricTestRunner::class)
class SongDetailsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The colour of a selected length tab; unselected tabs are white.
     */
    private val blue = Color.parseColor("#3A8CE9")

    @Before
    fun setUp() {
        AppDriver.clearPrefs()
        startPicasso()
        // `nanoTime` makes each test's email unique, so repeat registrations against the same
        // backend do not collide.
        signUpOnServer("song${System.nanoTime()}@example.com")
    }

    private fun open(intent: Intent) = loaded(Robolectric.buildActivity(SongDetailsActivity::class.java, intent).setup().get())

    private fun loaded(a: SongDetailsActivity): SongDetailsActivity {
        // Fails when `AppDriver.idleUntil` gives up if the details never load, so every test built
        // with `open` starts from a filled screen.
        AppDriver.idleUntil { a.find<View>(R.id.scroll_parent).visibility == View.VISIBLE }
        return a
    }

    private fun open(musicId: String) = open(Intent(app, SongDetailsActivity::class.java).putExtra("MusicId", musicId))

    private fun text(a: SongDetailsActivity, id: Int) = a.find<TextView>(id).text.toString()

    /**
     * Returns one visibility flag per id, in the order given, so a whole row of views can be
     * compared as one list.
     */
    private fun shown(a: SongDetailsActivity, vararg ids: Int) = ids.map { a.find<View>(it).visibility == View.VISIBLE }

    /** Moves the clock [stepMs] at a time, which the player's own thread runs on, until [done] holds. */
    private fun runClock(stepMs: Long, done: () -> Boolean) {
        // Real time caps the wait at 20 seconds, whatever looper time has passed.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            // A short real sleep lets the playback thread react before the next clock step.
            Thread.sleep(5)
        }
    }

    /** A released player has ended its playback thread. */
    private fun assertReleased(player: SimpleExoPlayer) {
        // Waits up to 3 seconds for the playback thread to finish before checking that it has
        // ended.
        player.playbackLooper.thread.join(3000)
        assertFalse(player.playbackLooper.thread.isAlive)
    }

    @Test
    fun detailsFillTheScreenAndTheMediaUrlPointsAtTheServer() {
        val a = open("102")
        assertEquals(listOf("Body Scan", "Move your attention slowly through the body.", "Any time", "Asha Rao",
            "Meditation teacher", "0", "Duration: 0:40 Mins"),
            listOf(R.id.songname, R.id.txtShortDes, R.id.txtBestTime, R.id.auth_name, R.id.auth_des, R.id.total_myplay,
                R.id.songDuration).map { text(a, it) })
        // Lyrics and the subscription label are hidden, and all four length tabs are shown for
        // this track.
        assertEquals(listOf(false, false, true, true, true, true),
            shown(a, R.id.lyrics, R.id.txtSubcription, R.id.txtShort, R.id.txtMedium, R.id.txtLong, R.id.txtExLong))
        assertEquals(blue, a.find<TextView>(R.id.txtMedium).currentTextColor)
        // A duration of 0:40 becomes 40 seconds in Prefs.
        assertEquals(40, prefs.getSongDurationInSeconds())
        // The URL is passed as the failure message. It must point at the test server and carry an
        // `X-Amz-Signature` parameter.
        assertTrue(prefs.songUrl, prefs.songUrl.startsWith(AppDriver.server.baseUrl()) && "X-Amz-Signature=" in prefs.songUrl)
        // Downloads the whole media file and compares its size with the file on disk.
        assertEquals(File("stubs/backend/media/guided.ogg").length(), URL(prefs.songUrl).readBytes().size.toLong())

        val cover = a.find<ImageView>(R.id.song_image)
        AppDriver.idleUntil { cover.drawable is BitmapDrawable }
        val background = (a.find<ImageView>(R.id.img_bg).drawable as BitmapDrawable).bitmap
        // The background uses a separate bitmap of the same width as the cover, not the same
        // object.
        assertNotSame((cover.drawable as BitmapDrawable).bitmap, background)
        assertEquals((cover.drawable as BitmapDrawable).bitmap.width, background.width)
    }

    @Test
    fun deepLinkOpensTheTrackBackGoesHomeAndWithoutAUserGoesToLogin() {
        // The track id comes from the link's `id` query parameter rather than a `MusicId` extra.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://meditation.example/song?id=201")).setClass(app, SongDetailsActivity::class.java)
        val a = open(link)
        assertEquals("Om Chant", text(a, R.id.songname))
        a.find<View>(R.id.back).performClick()
        shadowOf(a).nextStartedActivity.let {
            assertEquals(Home::class.java.name, it.component!!.className)
            assertEquals("show_home", it.getStringExtra("navigate_to"))
        }

        // With the token cleared, the same link goes to `Login` and the screen finishes itself.
        prefs.setUserToken("")
        val out = Robolectric.buildActivity(SongDetailsActivity::class.java, link).setup().get()
        assertEquals(Login::class.java.name, shadowOf(out).nextStartedActivity.component!!.className)
        assertTrue(out.isFinishing)
    }

    @Test
    fun previewStreamsTheFirst30SecondsPausesOnACallAndStops() {
        val screen = Robolectric.buildActivity(SongDetailsActivity::class.java, Intent(app, SongDetailsActivity::class.java).putExtra("MusicId", "101"))
        val phone = shadowOf(screen.get().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        // A device tells a new call-state listener the state and a number ("" at least); Robolectric
        // gives a number only while ringing, and the listener needs one to be registered.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100")
        // Setup happens only after the call state exists, so the listener registers with a number.
        val a = loaded(screen.setup().get())
        a.find<View>(R.id.preview).performClick()
        // A loading dialog stays up until the player is ready.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf(false, true), shown(a, R.id.preview, R.id.pause))
        // The player's own thread runs on the clock, which Robolectric moves only when told.
        runClock(10) { a.mediaPlayer!!.playbackState == Player.STATE_READY }
        val player = a.mediaPlayer!!
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(a.songUrl, player.currentMediaItem!!.playbackProperties!!.uri.toString())
        // The preview clip is cut to 30,000 ms whatever the full track's length.
        assertEquals(30_000L, player.duration)
        assertTrue(player.playWhenReady)

        // A second ringing state is what pauses playback.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100")
        AppDriver.idleUntil { !player.playWhenReady }
        assertEquals(listOf(true, false), shown(a, R.id.preview, R.id.pause))

        a.find<View>(R.id.preview).performClick()
        assertTrue(player.playWhenReady)
        // The clip plays to its end; Preview then starts a new player and the old one is released.
        runClock(500) { shown(a, R.id.preview) == listOf(true) }
        a.find<View>(R.id.preview).performClick()
        val next = a.mediaPlayer!!
        assertNotSame(player, next)
        assertReleased(player)
        a.find<View>(R.id.pause).performClick()
        assertFalse(next.playWhenReady)
        assertEquals(listOf(true, false), shown(a, R.id.preview, R.id.pause))
        // Paused, then the screen closes: its player is released too.
        screen.pause().stop().destroy()
        assertReleased(next)
    }

    @Test
    fun eachLengthTabSetsTheLabelDurationAndTrack() {
        val a = open("102")
        // Each item nests as ((tab id, label), file name); the lambda takes it apart into `tab`
        // and `file`.
        listOf(R.id.txtShort to "0:20" to "guided-short.ogg", R.id.txtLong to "1:00" to "guided-long.ogg",
            R.id.txtExLong to "1:30" to "guided-extralong.ogg").forEach { (tab, file) ->
            a.find<View>(tab.first).performClick()
            assertEquals("Duration: " + tab.second, text(a, R.id.songDuration))
            assertEquals(tab.second, prefs.songDuration)
            assertTrue(prefs.songUrl, prefs.songUrl.startsWith(AppDriver.server.baseUrl()) && "/media/$file?" in prefs.songUrl)
            assertEquals(blue, a.find<TextView>(tab.first).currentTextColor)
            // Medium, the tab selected on load, turns white once another tab is chosen.
            assertEquals(Color.WHITE, a.find<TextView>(R.id.txtMedium).currentTextColor)
        }
        // The last tab chosen is 1:30, which is 90 seconds.
        assertEquals(90, prefs.getSongDurationInSeconds())
    }

    @Test
    fun lyricsOpenInTheWebViewer() {
        val a = open("202")
        a.find<View>(R.id.lyrics).performClick()
        shadowOf(a).nextStartedActivity.let {
            assertEquals(WebViewActivity::class.java.name, it.component!!.className)
            assertEquals(AppDriver.server.baseUrl() + "page/lyrics/202", it.getStringExtra("weburl"))
        }
    }

    @Test
    fun shareSendsTheSongImageWithTheServersSubjectAndText() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The device's media store keeps the shared image: here it goes to memory.
        (0..3).forEach { shadowOf(app.contentResolver).registerOutputStream(Uri.parse("content://media/external/images/media/$it"), ByteArrayOutputStream()) }
        val a = open("103")
        // Sharing needs the cover bitmap, so the test waits for it before clicking.
        AppDriver.idleUntil { a.find<ImageView>(R.id.song_image).drawable is BitmapDrawable }
        a.find<View>(R.id.lay_share).performClick()
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("My meditation", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Listen to Breath Awareness with me.", send.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun offlineShowsTheStoredSongAndHidesTheOnlineParts() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the screen falls back to the stored name, duration and image.
        shadowOf(cm).setActiveNetworkInfo(null)
        prefs.songName = "Morning Calm"
        prefs.setOfflineDuration("0:40")
        prefs.songImageUrl = AppDriver.server.baseUrl() + "img/morning.png"
        val a = Robolectric.buildActivity(SongDetailsActivity::class.java,
            Intent(app, SongDetailsActivity::class.java).putExtra("MusicId", "101")).setup().get()
        assertEquals(listOf("Morning Calm", "Duration: 0:40 Mins"), listOf(text(a, R.id.songname), text(a, R.id.songDuration)))
        assertEquals(listOf(true, false, false), shown(a, R.id.scroll_parent, R.id.lay_share, R.id.lyrics))
        // These two are invisible rather than gone, so they still take up layout space.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE), listOf(R.id.llCountLayter, R.id.auth_image).map { a.find<View>(it).visibility })
        AppDriver.idleUntil { a.find<ImageView>(R.id.song_image).drawable is BitmapDrawable }
    }

    /** Feeds one answer of music/getmusicdetails, with [fields] over a full track, to the screen's callback. */
    private fun answer(fields: Map<String, String>): SongDetailsActivity {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The network is cleared before setup, as in the offline test, so the screen begins on its
        // offline path and the answer below fills the online parts.
        shadowOf(cm).setActiveNetworkInfo(null)
        val a = Robolectric.buildActivity(SongDetailsActivity::class.java).setup().get()
        val track = mutableMapOf("AndroidUrl" to AppDriver.server.baseUrl() + "media/guided.ogg", "Duration" to "0:40",
            "ButtonHideFlag" to "N", "NewSongAddedFlag" to "N", "DefaultFlag" to "", "Author" to "A", "AuthorImage" to "", "Image" to "")
        // Every length starts with a URL, so a test hides a tab by blanking its URL in `fields`.
        listOf("Short", "Medium", "Long", "ExtraLong").forEach { track["Url$it"] = AppDriver.server.baseUrl() + "media/guided.ogg" }
        track.putAll(fields)
        // The map goes through Gson to JSON and back, so the model is filled by the same field
        // names a real reply would use; the track sits under "Reminders".
        val model = Gson().fromJson(Gson().toJson(mapOf("response" to mapOf("success" to "Y", "Reminders" to track))),
            Models.MusicDetailsModel::class.java)
        // The call object is passed only because `onResponse` needs one; the test hands over the
        // prepared response itself.
        SongDetailsCallback(a).onResponse(GetRetrofit.api().GetMusicDetailsAPI("1", ""), Response.success(model))
        return a
    }

    @Test
    fun tabsDefaultTabAndLockLabelFollowTheTrack() {
        val tabs = intArrayOf(R.id.txtShort, R.id.txtMedium, R.id.txtLong, R.id.txtExLong)
        answer(mapOf("UrlShort" to "", "UrlExtraLong" to "", "DefaultFlag" to "Long", "NewSongAddedFlag" to "Y")).let { a ->
            assertEquals(listOf(false, true, true, false), shown(a, *tabs))
            assertEquals(listOf(Color.WHITE, Color.WHITE, blue, Color.WHITE), tabs.map { a.find<TextView>(it).currentTextColor })
            assertEquals(listOf(true, true), shown(a, R.id.txtSubcription, R.id.llSongTypeLayer))
        }
        // The lower-case "extralong" still selects the extra-long tab.
        answer(mapOf("DefaultFlag" to "extralong", "NewSongAddedFlag" to "N")).let { a ->
            assertEquals(listOf(true, true, true, true), shown(a, *tabs))
            assertEquals(blue, a.find<TextView>(R.id.txtExLong).currentTextColor)
            // With `NewSongAddedFlag` "N" the subscription label is hidden.
            assertEquals(listOf(false), shown(a, R.id.txtSubcription))
        }
        // With a purchase made and `ButtonHideFlag` "Y", the label, the song-type layer and the
        // set-duration prompt are all hidden, even though the song is new.
        prefs.purchaseFlag = true
        answer(mapOf("ButtonHideFlag" to "Y", "NewSongAddedFlag" to "Y")).let { a ->
            assertEquals(listOf(false, false, false), shown(a, R.id.txtSubcription, R.id.llSongTypeLayer, R.id.txtSetYourDuration))
        }
    }
}
