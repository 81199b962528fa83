/*
 * Tests how a meditation session ends: the after-mood screen, the summary screen with its sharing,
 * and sessions stored offline that upload once the network returns. Each test starts from
 * `endedSession`, which registers a user, creates the session on the backend and fills Prefs as a
 * finished timer would. Results are then checked through the backend's monthly stats, the Prefs
 * store and the intents each screen starts. `online` changes the shadow network and sends the
 * connectivity broadcast, which is what wakes the upload path.
 */
package yes.meditation.tracker.android.session

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import yes.meditation.tracker.android.AppDriver
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.dashboard.Home
import yes.meditation.tracker.android.reciver_service.ForeGroundTimeLineStorageService
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.storeSession

@RunWith(RobolectricTestRunner::class)
class EndSessionTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = AppDriver.clearPrefs()

    /** A session created on the stand-in with a mood before, run for 125 s with 3 s paused. */
    private fun endedSession(email: String) {
        SessionUser.register(email)
        // The times are chosen so that 12-hour display gives "9:07 AM - 2:10 PM" and 24-hour
        // display gives "09:07 - 14:10"; the seconds are dropped.
        prefs.setSessionStartTime("2026-01-01 09:07:00")
        prefs.setSessionEndTime("2026-01-01 14:10:30")
        prefs.setSessionId(SessionUser.post("session/createsession", mapOf("UserToken" to prefs.getUserToken(),
            "UserId" to prefs.getUserID(), "BeforeEmoji" to "Good", "StartTime" to prefs.getSessionStartTime())).getString("SessionId"))
        prefs.emojiStartMood = "Good"
        // 125 seconds is 2.083 minutes: "2.1" to one decimal on the online summary and "2 mins" as
        // whole minutes offline.
        prefs.setTotalSecondsPlayed(125)
        prefs.setSessionPausedDurationInSeconds(3)
    }

    /**
     * Only the first entry in the monthly stats array is read; each test uses a fresh user, so it
     * holds that user's sessions.
     */
    private fun stats(): JSONObject = SessionUser.post("stats/getmonthlystats", mapOf("UserToken" to prefs.getUserToken(),
        "UserId" to prefs.getUserID())).getJSONArray("Stats").getJSONObject(0)

    private fun online(on: Boolean) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // When switching on, a network that is already active is kept; a connected Wi-Fi one is
        // made only when there is none.
        shadowOf(cm).setActiveNetworkInfo(if (on) cm.activeNetworkInfo ?: ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The broadcast is handled on the main looper, so idling runs the app's receivers before
        // this helper returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(activity: Activity, id: Int) = activity.requireViewById<TextView>(id).text.toString()

    @Test
    fun moodAfterEndsTheSessionAndTheSummaryShowsTheAnswer() {
        endedSession("mood-after@example.com")
        ShadowSettings.set24HourTimeFormat(false)
        val mood = Robolectric.buildActivity(StateOfMindActivity::class.java,
            Intent(app, StateOfMindActivity::class.java).putExtra("response", "")).setup().get()
        mood.requireViewById<View>(R.id.imgSubmit).performClick()
        // Submitting with no mood chosen shows a toast.
        assertEquals("Please select state of mind.", ShadowToast.getTextOfLatestToast())
        mood.requireViewById<View>(R.id.imgVGoodChk).performClick()
        mood.requireViewById<View>(R.id.imgSubmit).performClick()
        // Submission completes asynchronously; the started intent carries the server's answer into
        // the summary screen.
        AppDriver.idleUntil { shadowOf(mood).peekNextStartedActivity() != null }
        val answer = shadowOf(mood).nextStartedActivity
        assertTrue(mood.isFinishing)
        assertEquals(1, stats().getInt("TotalSessions"))
        assertEquals("Very Good", stats().getString("AvgEndMood"))
        assertEquals("Good", stats().getString("AvgStartMood"))

        val summary = Robolectric.buildActivity(SessionConfirmationActivity::class.java, answer).setup().get()
        // The greeting includes the first name `SessionUser.register` stored in Prefs.
        assertTrue(text(summary, R.id.txtGreetings).contains("Mira"))
        assertEquals("9:07 AM - 2:10 PM", text(summary, R.id.session_duration))
        val quote = JSONObject(answer.getStringExtra("response")!!).getJSONObject("response")
        assertEquals("2.1", quote.getString("Duration"))
        assertEquals("2.1", text(summary, R.id.session_mins))
        assertEquals("Good", text(summary, R.id.txtBeforemood))
        assertEquals("Very Good", text(summary, R.id.txtAftermood))
        // Compares the drawable's resource id, not just the label, so the very-good icon is the
        // one shown.
        assertEquals(R.drawable.ic_v_good, shadowOf(summary.requireViewById<ImageView>(R.id.imgAfter).drawable).createdFromResId)
        assertEquals(quote.getString("Quotes"), text(summary, R.id.tv_header_txt))
        assertEquals(quote.getString("AuthorName"), text(summary, R.id.wisdom_author))

        // Sharing: the quote as a picture, the whole summary through AddSharing and the share sheet.
        // Before storage is allowed the summary is not written, and so not shared.
        summary.requireViewById<View>(R.id.whole_myshare).performClick()
        // Drains every activity started by the click, stopping at the first null, and checks that
        // none is a share chooser, because storage permission is not granted yet.
        assertTrue(generateSequence { shadowOf(summary).nextStartedActivity }.none { it.action == Intent.ACTION_CHOOSER })
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        summary.requireViewById<View>(R.id.txtWisdomShare).performClick()
        // The quote is shared as an image in the media store, wrapped in a chooser whose inner
        // intent is read here.
        val quoteShare = shadowOf(summary).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(quoteShare.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString()
            .startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()))
        assertEquals(quote.getString("ShareTxt"), quoteShare.getStringExtra(Intent.EXTRA_TEXT))
        summary.requireViewById<View>(R.id.whole_myshare).performClick()
        val share = shadowOf(summary).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("I meditated for 2.1 Mins using the @SKY Daily Reset", share.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith("/share_summary.png"))
        // The whole-summary share reports to `addsharing`; waiting for a count above 1 shows the
        // reports arrived.
        AppDriver.idleUntil { SessionUser.post("addsharing", mapOf("UserToken" to prefs.getUserToken())).getInt("ShareCount") > 1 }

        summary.requireViewById<View>(R.id.imgClose).performClick()
        assertEquals(Home::class.java.name, shadowOf(summary).nextStartedActivity.component!!.className)
        // Closing clears the session id, so the finished session is not reused.
        assertEquals("", prefs.getSessionId())
    }

    @Test
    fun cancelEndsTheSessionWithoutAMoodAfter() {
        endedSession("mood-cancel@example.com")
        val mood = Robolectric.buildActivity(StateOfMindActivity::class.java, Intent(app, StateOfMindActivity::class.java)).setup().get()
        mood.requireViewById<View>(R.id.imgCancel).performClick()
        AppDriver.idleUntil { shadowOf(mood).peekNextStartedActivity() != null }
        // Cancel skips the mood answer, so `AfterEmoji` comes back empty while the before-mood
        // from creation is kept.
        val answer = JSONObject(shadowOf(mood).nextStartedActivity.getStringExtra("response")!!).getJSONObject("response")
        assertEquals("", answer.getString("AfterEmoji"))
        assertEquals("Good", answer.getString("BeforeEmoji"))
    }

    @Test
    fun offlineSummaryUsesPrefsAndTheDefaultQuoteIn24Hours() {
        endedSession("offline-summary@example.com")
        ShadowSettings.set24HourTimeFormat(true)
        online(false)
        val summary = Robolectric.buildActivity(SessionConfirmationActivity::class.java,
            Intent(app, SessionConfirmationActivity::class.java).putExtra("response", "")).setup().get()
        assertEquals("09:07 - 14:10", text(summary, R.id.session_duration))
        assertEquals("2 mins", text(summary, R.id.session_mins))
        assertEquals(app.getString(R.string.str_default_share), text(summary, R.id.tv_header_txt))
        // Switched back on here, since the shadow network state outlives this test's activity.
        online(true)
    }

    @Test
    fun offlineSessionsUploadWhenTheNetworkReturns() {
        endedSession("offline-upload@example.com")
        storeSession(hashMapOf("StartTime" to "2026-01-02 07:00:00", "EndTime" to "2026-01-02 07:10:00", "Duration" to "10:00",
            "SessionId" to "", "MusicId" to "301"))
        storeSession(hashMapOf("StartTime" to "2026-01-03 07:00:00", "EndTime" to "2026-01-03 07:05:00", "Duration" to "5:00"))
        val stored = JSONArray(prefs.sessionBulkStore)
        assertEquals(2, stored.length())
        assertEquals("301", stored.getJSONObject(0).getString("MusicId"))
        assertTrue(!stored.getJSONObject(1).has("MusicId"))

        online(false)
        // Going offline and then online is what starts the upload service; the started intent is
        // reused below to create it directly.
        online(true)
        val upload = shadowOf(app).nextStartedService
        assertEquals(ForeGroundTimeLineStorageService::class.java.name, upload.component!!.className)
        // A refused upload (an unknown user) keeps the store.
        val token = prefs.getUserToken()
        // With a token the server does not know, the upload is refused and both stored sessions
        // stay.
        prefs.setUserToken("unknown")
        Robolectric.buildService(ForeGroundTimeLineStorageService::class.java, upload).create().startCommand(0, 1)
        // The refused request runs on another thread, so real time passes before its main-thread
        // result is idled through.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, JSONArray(prefs.sessionBulkStore).length())
        prefs.setUserToken(token)
        val service = Robolectric.buildService(ForeGroundTimeLineStorageService::class.java, upload).create().startCommand(0, 1).get()
        // With the real token the store empties, the service stops itself and the stats count both
        // offline sessions.
        AppDriver.idleUntil { prefs.sessionBulkStore.isEmpty() }
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(2, stats().getInt("TotalSessions"))
    }
}
