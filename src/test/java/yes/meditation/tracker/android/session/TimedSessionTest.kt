/*
 * Drives the meditation session flow under Robolectric: the Home timer tab, the mood screen that
 * creates a session, SessionInProgressActivity bound to SessionRunningService, and the complete,
 * discard, reconnect and offline endings. Each test registers a user through SessionUser and then
 * reads results from prefs, the started-activity and started-service queues, toasts and
 * notifications. The helpers start the service before the screen and register its binder with the
 * shadow application, so the screen's bind reaches that same instance. tearDown destroys that
 * controller so its Timer does not outlive the test. Timing checks go through waitFor, which moves
 * the main looper in step with real time, because the service's Timer counts on the wall clock
 * while screen updates are posted to the looper.
 */
package yes.meditation.tracker.android.session

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.SimpleExoPlayer
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import yes.meditation.tracker.android.AppDriver
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.dashboard.Home
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.sessionBg
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TimedSessionTest {
    /**
     * The Robolectric application, used as the context for every intent, resource string and
     * system service lookup below.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by sessionService and read by player and tearDown; it stays null in tests that never
     * start the service, and one test clears it after destroying the service itself.
     */
    private var service: ServiceController<SessionRunningService>? = null

    @Before
    fun setUp() {
        // Every test starts from empty preferences, so no session id, duration, bell or flag from
        // an earlier test can reach its assertions.
        AppDriver.clearPrefs()
        // Robolectric's MediaPlayer plays any source for 300 ms of the looper clock.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
    }

    /** Stops the service's one-second Timer, as Android's onDestroy after stopSelf would. */
    @After
    fun tearDown() {
        // The safe call skips tests that never built the service, and the discard test, which has
        // already destroyed it and set the field to null.
        service?.destroy()
    }

    /** The service started as SessionInProgressActivity starts it, bound through Robolectric. */
    private fun sessionService(fromClass: String) {
        // The intent carries the same action and from_class value that the screen gets; these
        // tests use SET_TIMER for timed runs and start_guided_meditations for guided ones.
        val intent = Intent(app, SessionRunningService::class.java).setAction("STARTFOREGROUND_ACTION").putExtra("from_class", fromClass)
        // create then startCommand(0, 1) runs onCreate and then onStartCommand with flags 0 and
        // start id 1, as a startService call would.
        service = Robolectric.buildService(SessionRunningService::class.java, intent).create().startCommand(0, 1)
        // Without this registration the screen's bindService would not reach this instance. With
        // it, the screen gets the binder that onBind returns here, so the screen and the test
        // observe one service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SessionRunningService::class.java), service!!.get().onBind(intent))
    }

    /**
     * Starts the service first so that the binding is already registered when setup() runs the
     * screen through onCreate to onResume.
     */
    private fun inProgress(fromClass: String): SessionInProgressActivity {
        sessionService(fromClass)
        val screen = Robolectric.buildActivity(SessionInProgressActivity::class.java,
            Intent(app, SessionInProgressActivity::class.java).putExtra("from_class", fromClass)).setup().get()
        // The service was built by hand, so the queued start must come from the screen itself.
        // Popping it here checks that it asks for the foreground action and leaves the queue empty
        // for later reads.
        val started = shadowOf(app).nextStartedService
        assertEquals("STARTFOREGROUND_ACTION", started.action)
        return screen
    }

    /** The service's ExoPlayer. */
    private fun player() = SessionRunningService::class.java.getDeclaredField("mediaPlayer")
        .apply { isAccessible = true }.get(service!!.get()) as SimpleExoPlayer

    /** Runs the main looper, its clock moving with real time, until [done] holds. */
    private fun waitFor(seconds: Long = 10, done: () -> Boolean) {
        // The deadline uses the wall clock, so a condition that never holds fails with "timed out
        // waiting" after the given seconds instead of hanging the run.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            // Each round moves the looper clock 50 ms and runs what has come due, then sleeps 50
            // ms so the real-time Timer thread advances by about the same amount.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun timerTabSetsDurationMusicAndBellThenOpensMoodScreen() {
        SessionUser.register("timer-tab@example.com")
        val home = AppDriver.launch(Intent(app, Home::class.java))
        home.requireViewById<View>(R.id.tabSetTimer).performClick()
        // The music list fills in after Home opens; more than one child means the rows after the
        // first one have arrived.
        AppDriver.idleUntil { (home.findViewById<RecyclerView>(R.id.recyclerViewChooseMusic)?.childCount ?: 0) > 1 }
        val music = { home.requireViewById<RecyclerView>(R.id.recyclerViewChooseMusic) }
        // Reads the title of the row at position i; both the music list and the bell list use the
        // same row layout.
        val rowName = { list: RecyclerView, i: Int -> list.getChildAt(i).requireViewById<TextView>(R.id.txtMusicName).text.toString() }
        assertEquals("Silent", rowName(music(), 0))

        // Minutes from the picker list: tapping "15" scrolls it to the centre.
        val picker = home.requireViewById<RecyclerView>(R.id.recyclerViewSelectTime)
        (0 until picker.childCount).map { picker.getChildAt(it) as TextView }.first { it.text == "15" }.performClick()
        // Two seconds of looper time let the centring scroll finish before the start tap reads the
        // chosen minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val start = home.requireViewById<View>(R.id.imgStartSession)
        start.performClick()
        // The picked 15 minutes are stored as seconds: 15 × 60 = 900.
        assertEquals(15 * 60, prefs.getSongDurationInSecondsSetManually())
        val next = shadowOf(home).nextStartedActivity
        assertEquals(StateOfMindActivity::class.java.name, next.component!!.className)
        // The mood screen learns that it was opened from the timer tab through a SET_TIMER extra
        // whose value is also SET_TIMER.
        assertEquals("SET_TIMER", next.getStringExtra("SET_TIMER"))
        // While the first music row is still selected, the ending bell reference stays "end".
        assertEquals("end", prefs.endingBellRefName)

        // A custom duration: empty, invalid and over 120 are refused with the code's messages.
        home.requireViewById<View>(R.id.txtAddCustomTime).performClick()
        // Tapping the custom-time label opens a dialog, and getLatestDialog returns it.
        val dialog = ShadowDialog.getLatestDialog()
        val field = dialog.requireViewById<EditText>(R.id.duration_set)
        val add = dialog.requireViewById<View>(R.id.duration_add)
        // Each pair is an input and the toast it must raise; 121 is the first value over the
        // 120-minute limit.
        for ((text, message) in listOf("" to R.string.str_set_duration_cannot_be_empty, "abc" to R.string.str_enter_valid_duration,
                "121" to R.string.str_max_limit_120_mins)) {
            field.setText(text)
            add.performClick()
            assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast())
        }
        // 25 passes every check, so the tap closes the dialog instead of showing a toast.
        field.setText("25")
        add.performClick()
        assertTrue(!dialog.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // Background music, then the ending bell "Aarav Bell", previewed.
        music().getChildAt(1).requireViewById<View>(R.id.imgMusicIcon).performClick()
        // The icon of row 1 picks that track; its name and a URL under /media/ are written to
        // prefs.
        assertEquals("Deep Drone", prefs.songName)
        assertTrue(prefs.songUrl.contains("/media/"))
        var bell: MediaPlayer? = null
        // The listener keeps the MediaPlayer that the bell preview creates, so the test can check
        // that it is playing; setUp's provider gives it 300 ms of playback.
        ShadowMediaPlayer.setCreateListener { player, _ -> bell = player }
        val bells = home.requireViewById<RecyclerView>(R.id.recyclerViewChooseBell)
        assertEquals(app.getString(R.string.str_aarav), rowName(bells, 1))
        bells.getChildAt(1).requireViewById<View>(R.id.imgMusicIcon).performClick()
        // Previewing a bell plays it without changing the stored bell reference.
        assertEquals("end", prefs.endingBellRefName)
        assertTrue(bell!!.isPlaying)

        start.performClick()
        // The custom value replaces the earlier 15 minutes: 25 × 60 = 1500 seconds.
        assertEquals(25 * 60, prefs.getSongDurationInSecondsSetManually())
        // With music chosen the code drops the bell.
        assertEquals("", prefs.endingBellRefName)
        assertEquals(StateOfMindActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun moodBeforeCreatesTheSessionAndOpensItFromTimerAndSongDetails() {
        SessionUser.register("mood-before@example.com")
        val mood = Robolectric.buildActivity(StateOfMindActivity::class.java,
            Intent(app, StateOfMindActivity::class.java).putExtra("SET_TIMER", "SET_TIMER")).setup().get()
        // Pressing start before any mood is picked only raises the prompt toast.
        mood.requireViewById<View>(R.id.startsession).performClick()
        assertEquals("Please select state of mind.", ShadowToast.getTextOfLatestToast())
        mood.requireViewById<View>(R.id.imgGoodChk).performClick()
        assertEquals("Good", prefs.emojiStartMood)
        mood.requireViewById<View>(R.id.startsession).performClick()
        // The session is created before the next screen is queued, so the test waits for a queued
        // activity before it reads the session id.
        AppDriver.idleUntil { shadowOf(mood).peekNextStartedActivity() != null }
        val timed = shadowOf(mood).nextStartedActivity
        assertEquals(SessionInProgressActivity::class.java.name, timed.component!!.className)
        assertEquals("SET_TIMER", timed.getStringExtra("from_class"))
        // Kept so it can be compared with the id of the guided session created later.
        val timedId = prefs.getSessionId()
        assertTrue(timedId.isNotEmpty())

        // Guided: the song detail's start button, then skip the mood. The track is downloaded.
        File(Environment.getExternalStorageDirectory(), "SKYAppSongs").mkdirs()
        File(Environment.getExternalStorageDirectory(), "SKYAppSongs/Morning Calm.mp3").writeText("mp3")
        val details = AppDriver.launch(Intent(app, SongDetailsActivity::class.java).putExtra("MusicId", "101"))
        // remindersModel is set once the details for song 101 have loaded; the start button is
        // pressed only after that.
        AppDriver.idleUntil { (details as SongDetailsActivity).remindersModel != null }
        details.requireViewById<View>(R.id.startsession).performClick()
        assertTrue(prefs.songDownloadedBolFlag)
        val start = shadowOf(details).nextStartedActivity
        assertEquals("101", start.getStringExtra("MusicId"))
        // Replays the intent that the details screen started into a real mood screen, so the
        // guided path continues from what was actually sent.
        val guidedMood = Robolectric.buildActivity(StateOfMindActivity::class.java, start).setup().get()
        guidedMood.requireViewById<View>(R.id.llSkipSession).performClick()
        AppDriver.idleUntil { shadowOf(guidedMood).peekNextStartedActivity() != null }
        val guided = shadowOf(guidedMood).nextStartedActivity
        assertEquals("start_guided_meditations", guided.getStringExtra("from_class"))
        // The guided screen receives the background URL that prefs holds as sessionBg.
        assertEquals(prefs.sessionBg, guided.getStringExtra("song_bg_url"))
        // Skipping the mood leaves the start mood empty.
        assertEquals("", prefs.emojiStartMood)
        // The guided run gets its own session id, different from the timed one.
        assertTrue(prefs.getSessionId().isNotEmpty() && prefs.getSessionId() != timedId)
    }

    @Test
    fun sessionInProgressCountsPausesAndCompletes() {
        SessionUser.register("in-progress@example.com")
        // 600 seconds is long enough that the session cannot end on its own during this test.
        prefs.setSongDurationInSecondsSetManually(600)
        val screen = inProgress("SET_TIMER")
        val played = { screen.requireViewById<TextView>(R.id.txtIncrementTimer).text.toString() }
        // The counter shows played time as mm:ss, so "00:02" means two seconds played.
        waitFor { played() == "00:02" }
        assertEquals(app.getString(R.string.str_pause), screen.requireViewById<TextView>(R.id.txtPlayPause).text)
        val bar = screen.requireViewById<ProgressBar>(R.id.pbSeekbar)
        assertEquals(600, bar.max)
        // The check uses at least 2 because the bar may have moved on by the time it is read.
        assertTrue(bar.progress >= 2)
        // The foreground notification shows the same elapsed time as its text.
        assertEquals("00:02", shadowOf(service!!.get()).lastForegroundNotification.extras.getCharSequence("android.text"))

        val pause = screen.requireViewById<View>(R.id.llPlayPauseLayer)
        pause.performClick()
        assertEquals(app.getString(R.string.str_play), screen.requireViewById<TextView>(R.id.txtPlayPause).text)
        // The played time at the moment of pausing; it must still match once the service has
        // counted two paused seconds.
        val atPause = played()
        waitFor { service!!.get().pausedSeconds >= 2 }
        assertEquals(atPause, played())
        pause.performClick()
        // After play is pressed again, the played counter moves past its value at the pause.
        waitFor { played() != atPause }
        screen.requireViewById<View>(R.id.llCompleteLayer).performClick()
        // Runs the completion work posted to the looper before the queued activity and the prefs
        // are checked.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(StateOfMindActivity::class.java.name, next.component!!.className)
        // The service stops itself on completion rather than waiting for the screen to stop it.
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
        assertTrue(prefs.getSessionCompletedBoolFlag())
        // Played seconds stop while paused; paused seconds are kept apart.
        assertTrue(prefs.getTotalSecondsPlayed() >= 3)
        assertTrue(prefs.getSessionPausedDurationInSeconds() >= 2)
    }

    @Test
    fun discardClosesTheSessionOnTheServerAndReturnsHome() {
        SessionUser.register("discard@example.com")
        // Creates a session directly on the server, so the close request below ends a real id.
        val id = SessionUser.post("session/createsession", mapOf("UserToken" to prefs.getUserToken(), "UserId" to prefs.getUserID()))
            .getString("SessionId")
        prefs.setSessionId(id)
        prefs.songName = "Deep Drone"
        // A track on the local test server with the loop flag Y and a 120-second length, which
        // drives the looped branch.
        prefs.songUrl = AppDriver.server.baseUrl() + "media/drone.ogg"
        prefs.setSongLoopFlag("Y")
        prefs.setSongDurationInSeconds(120)
        val screen = inProgress("start_guided_meditations")
        // The track is looped; ExoPlayer decodes nothing here, yet the clock runs.
        assertNotNull(service!!.get().loopingSource)
        waitFor { screen.requireViewById<TextView>(R.id.txtIncrementTimer).text == "00:02" }
        screen.requireViewById<View>(R.id.llPlayPauseLayer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val player = player()
        // Pausing only clears playWhenReady; the player is still alive here, and its release is
        // checked after destroy.
        assertFalse(player.playWhenReady)
        screen.requireViewById<View>(R.id.llDiscardLayer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Home::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
        // Pops started services until the close service appears, skipping others such as the
        // foreground start. first throws if the queue runs out without one.
        val close = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component!!.className == LastSessionCloseService::class.java.name }
        assertEquals(id, close.getStringExtra("LAST_SESSION_ID"))
        // Robolectric does not run services from queued intents, so the close service is built and
        // started by hand.
        val closer = Robolectric.buildService(LastSessionCloseService::class.java, close).create().startCommand(0, 1).get()
        // The close service calls stopSelf once its request has finished.
        waitFor { shadowOf(closer).isStoppedBySelf }
        // The server now reports the session as closed; USER_ID carries the user token that the
        // request needs.
        assertEquals("closed", SessionUser.post("session/endintersession", mapOf("UserToken" to close.getStringExtra("USER_ID")!!,
            "SessionId" to id)).getString("Status"))
        // Android destroys the stopped service, which releases the paused player (its thread ends).
        service!!.destroy()
        // Cleared so that tearDown does not destroy the service a second time.
        service = null
        // join waits at most 3 seconds; after that isAlive shows whether the playback thread has
        // ended.
        player.playbackLooper.thread.join(3000)
        assertFalse(player.playbackLooper.thread.isAlive)
    }

    @Test
    fun recreatedScreenKeepsTheStartTimeGetsTheTicksAndDropsTheOldReceivers() {
        SessionUser.register("recreate@example.com")
        prefs.setSongDurationInSecondsSetManually(600)
        sessionService("SET_TIMER")
        val controller = Robolectric.buildActivity(SessionInProgressActivity::class.java,
            Intent(app, SessionInProgressActivity::class.java).putExtra("from_class", "SET_TIMER")).setup()
        // The start time saved on the first run, compared again after the screen is recreated.
        val started = prefs.getSessionStartTime()
        waitFor { controller.get().requireViewById<TextView>(R.id.txtIncrementTimer).text == "00:02" }
        // Android lists the running session service; a rotation recreates the screen.
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, SessionRunningService::class.java) }))
        // The first instance is kept so the test can check later that it no longer receives
        // broadcasts.
        val old = controller.get()
        // recreate destroys the old instance and builds a new one, as a rotation does.
        val screen = controller.recreate().get()
        // The new instance keeps the stored start time instead of starting over.
        assertEquals(started, prefs.getSessionStartTime())
        // The new screen keeps getting the service's ticks and reaches 00:04 after the 00:02 seen
        // before the rotation.
        waitFor { screen.requireViewById<TextView>(R.id.txtIncrementTimer).text == "00:04" }
        // The time-reached broadcast, as the service sends it, reaches the new screen alone.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("end_session"))
        shadowOf(Looper.getMainLooper()).idle()
        // Only the new instance sets isTimeSetByUserReached, so the old instance's receiver was
        // unregistered when it was destroyed.
        assertEquals(listOf(false, true), listOf(old, screen).map { it.isTimeSetByUserReached })
    }

    @Test
    fun networkBackWhilePausedPreparesTheTrackButWaitsForPlay() {
        SessionUser.register("reconnect@example.com")
        prefs.songName = "Lost Track"
        // The server has no such file: each load fails, and ExoPlayer gives up after its retries.
        prefs.songUrl = AppDriver.server.baseUrl() + "media/missing.ogg"
        // Loop flag N, so the track is loaded without looping.
        prefs.setSongLoopFlag("N")
        prefs.setSongDurationInSeconds(120)
        val screen = inProgress("start_guided_meditations")
        // Six seconds played (the Timer runs on real time), then paused; the player's clock stands
        // still meanwhile, so its retries fail only after that.
        Thread.sleep(6500)
        // Pausing here means the later reconnect happens while the session is paused.
        val playPause = screen.requireViewById<View>(R.id.llPlayPauseLayer)
        playPause.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The error toast appears once ExoPlayer has used up its retries on the missing file.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.str_playback_error) }
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The current network is kept so it can be restored after the drop.
        val wifi = cm.activeNetworkInfo
        // Announces no network and then the original one, each followed by the connectivity
        // broadcast, to simulate a drop and a return.
        for (network in listOf(null, wifi)) {
            shadowOf(cm).setActiveNetworkInfo(network)
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // After the network comes back the track is prepared again but stays paused, because the
        // user had paused it.
        assertFalse(player().playWhenReady)
        assertEquals(app.getString(R.string.str_play), screen.requireViewById<TextView>(R.id.txtPlayPause).text)
        playPause.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the user's play tap sets playWhenReady back to true.
        assertTrue(player().playWhenReady)
    }

    @Test
    fun autoCompletePlaysTheBellShowsTimeReachedAndAsksTheMood() {
        SessionUser.register("auto@example.com")
        // A 2-second target, so the service reaches the set time on its own within waitFor's 10
        // seconds.
        prefs.setSongDurationInSecondsSetManually(2)
        // With a bell reference set, reaching the time creates a MediaPlayer for the bell, which
        // the listener captures.
        prefs.endingBellRefName = "end"
        var bell: android.media.MediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { player, _ -> bell = player }
        val screen = inProgress("SET_TIMER")
        // The mood screen is looked for in the application's queue of started activities.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertNotNull(bell)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(StateOfMindActivity::class.java.name, next.component!!.className)
        // When the session completes on its own, the mood screen is opened with from_class set to
        // individual_session.
        assertEquals("individual_session", next.getStringExtra("from_class"))
        assertTrue(screen.isFinishing)
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification id 100 carries the completed-meditation text.
        assertEquals(app.getString(R.string.str_meditation_completed),
            shadowOf(nm).getNotification(100)?.extras?.getCharSequence("android.text"))
    }

    @Test
    fun autoCompleteOfflineStoresTheSessionAndShowsTheSummary() {
        SessionUser.register("auto-offline@example.com")
        prefs.setSongDurationInSecondsSetManually(2)
        // A fixed id, so the offline record can be matched below.
        prefs.setSessionId("77")
        inProgress("SET_TIMER")
        // The network is dropped only after the screen has started, so only the completion finds
        // no connection.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SessionConfirmationActivity::class.java.name, next.component!!.className)
        // The response extra is empty because no server answer was received.
        assertEquals("", next.getStringExtra("response"))
        // sessionBulkStore holds a JSON array of sessions saved while offline; the first entry is
        // this session.
        val stored = JSONArray(prefs.sessionBulkStore).getJSONObject(0)
        assertEquals("77", stored.getString("SessionId"))
        // Two played seconds are stored as the duration "0:2".
        assertEquals("0:2", stored.getString("Duration"))
    }

    @Test
    fun completeOfflineStoresTheSessionAndShowsTheSummary() {
        SessionUser.register("complete-offline@example.com")
        prefs.setSongDurationInSecondsSetManually(600)
        prefs.setSessionId("78")
        val screen = inProgress("SET_TIMER")
        // Waits for at least one played second so that completing the session has something to
        // record.
        waitFor { prefs.getTotalSecondsPlayed() >= 1 }
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        screen.requireViewById<View>(R.id.llCompleteLayer).performClick()
        // Completing by hand while offline goes straight to the summary screen, as the automatic
        // completion does.
        assertEquals(SessionConfirmationActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals("78", JSONArray(prefs.sessionBulkStore).getJSONObject(0).getString("SessionId"))
    }

    @Test
    fun durationStringsSentForPlayedSeconds() {
        // getDurationValue turns a seconds string into minutes:seconds with the seconds padded to
        // two digits. For example 125 gives 2:05, and 3725 gives 62:05 because minutes are never
        // rolled into hours.
        assertEquals("0:45", SessionInProgressActivity.getDurationValue("45"))
        assertEquals("2:05", SessionInProgressActivity.getDurationValue("125"))
        assertEquals("62:05", SessionInProgressActivity.getDurationValue("3725"))
    }
}
