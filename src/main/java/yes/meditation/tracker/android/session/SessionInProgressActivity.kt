/*
 * Runs the screen shown while a meditation session plays. On create it either starts
 * SessionRunningService and binds to it, or only binds again when the service is already running.
 * The service pushes timer and play-state updates back through the IUpdateTimerOnUI methods, which
 * post messages to mHandler so that only its handleMessage touches the views. Play, pause, close,
 * discard and auto-complete are passed to and from the service as LocalBroadcastManager intents,
 * and session values are read from and written to getPrefs(). A session ends by discarding it
 * (closeSession), by completing it on screen (online or stored offline), or by a forced stop,
 * which chains SessionInitializeTask into SubmitSessionTask.
 */
package yes.meditation.tracker.android.session

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.res.Resources
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.PowerManager
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_session_screen.*

import org.json.JSONException
import org.json.JSONObject

import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseActivity
import yes.meditation.tracker.android.dashboard.Home
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.PostHelper
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.get24HourMode
import yes.meditation.tracker.android.utils.getDeviceTimeStamp
import yes.meditation.tracker.android.utils.getPrefs
import yes.meditation.tracker.android.utils.heapEventTrack
import yes.meditation.tracker.android.utils.isMyServiceRunning
import yes.meditation.tracker.android.utils.isNetworkAvailable
import yes.meditation.tracker.android.utils.print
import yes.meditation.tracker.android.utils.resetSessionValues
import yes.meditation.tracker.android.utils.storeSession
import yes.meditation.tracker.android.utils.toast
import yes.meditation.tracker.android.utils.getCity
import yes.meditation.tracker.android.utils.getEmojiEndMood
import yes.meditation.tracker.android.utils.getEmojiStartMood
import yes.meditation.tracker.android.utils.getHearRateEndValue
import yes.meditation.tracker.android.utils.getLatitude
import yes.meditation.tracker.android.utils.getLongitude
import yes.meditation.tracker.android.utils.getPurchaseFlag
import yes.meditation.tracker.android.utils.getSessionType
import yes.meditation.tracker.android.utils.getSongCategory
import yes.meditation.tracker.android.utils.getSongDuration
import yes.meditation.tracker.android.utils.getSongId
import yes.meditation.tracker.android.utils.getSongName

/**
 * Implementing IUpdateTimerOnUI lets the bound service call updateTimer, updateUI and
 * clearSessionScreen once onServiceConnected has passed this activity to registerClient.
 */
class SessionInProgressActivity : BaseActivity(), SessionRunningService.IUpdateTimerOnUI {
    /**
     * Assigned only in onServiceConnected. Reading it before the first connection throws
     * UninitializedPropertyAccessException, and the shown code reads it only right after that
     * assignment.
     */
    lateinit var mBoundService: SessionRunningService
    /**
     * True once onServiceConnected has finished. The complete button, closeSession and onDestroy
     * each check it before unbindService and then reset it, so whichever of them runs first is the
     * only one that unbinds.
     */
    var mServiceBound = false
    /**
     * Filled from getPrefs() in onCreate. Because it is lateinit, it has no value if that read
     * throws.
     */
    lateinit var songId: String
    var songName: String? = null
    var musicCategory: String? = null
    var url = ""
    /**
     * Whether the screen treats playback as running. The play/pause tap, the media_paused and
     * media_played messages, ErrorReceiver and displayUIonNotificationClick all set it, and the
     * next tap on play/pause uses it to choose between MEDIA_PAUSE and MEDIA_PLAY.
     */
    var isTaskActive: Boolean = false
    /**
     * Loaded from the stored session-completed flag in onCreate and cleared by
     * UpdateBackgroudReceiver.
     */
    var isSession_NeedsToEnd = false
    /**
     * Set when the end_session broadcast reports that the set time was reached, and cleared again
     * by UpdateBackgroudReceiver.
     */
    var isTimeSetByUserReached: Boolean = false
    /**
     * When true, onServiceConnected does not call startSession. This keeps a reopened or recreated
     * screen from restarting a session that is already running.
     */
    var isClassRecreated: Boolean = false
    /**
     * Written to prefs through setChronoTimeWhenStopped whenever the user pauses.
     */
    var chrotimeWhenStopped: Long = 0
    var time: String? = null
    /**
     * The manually set session length in seconds, read in onCreate.
     */
    var AlreadySetDurationInSeconds = 0
    /**
     * counter, elapsedTime, incrementer and currentPosition pass the latest updateTimer values to
     * mHandler. The posted message carries only the key, so when a TIMER message runs it shows
     * whatever these fields hold at that moment.
     */
    var counter: String = ""
    var elapsedTime: String = ""
    var incrementer: Int = 0
    lateinit var playListSessionPref: SharedPreferences
    var currentPosition: String = ""
    var MSG_KEY = "MSG_KEY"
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so views are changed here and not on the caller of the IUpdateTimerOnUI
     * methods. A message without a MSG_KEY entry throws at msgKey!!, and the catch below swallows
     * it. Keys other than the four handled here do nothing.
     */
    var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            try {
                val msgKey = msg.data.getString(MSG_KEY)
                L.print(":// messge msgKey " + msgKey!!)
                if (msgKey.equals("TIMER", ignoreCase = true)) {
                    txtIncrementTimer.text = counter

                    // SET_TIMER needs an exact, case-sensitive match here. With it, the left seek
                    // label repeats the main counter; otherwise it shows the position formatted by
                    // calculateElapsedTime.
                    if (intent.hasExtra("from_class") && intent.getStringExtra("from_class").equals("SET_TIMER", ignoreCase = false))
                        txtSeekIncrementTime.text = counter
                    else
                        txtSeekIncrementTime.text = currentPosition

                    // elapsedTime is shown with a leading minus in the decrement label.
                    txtSeekDecrementTime.text = "-$elapsedTime"
                    // The progress uses the raw integer position. For example, a position of "95"
                    // gives progress 95 against a max set in seconds in onCreate, and a label of
                    // "01:35".
                    pbSeekbar.progress = incrementer


                    // Both branches only log; "00:00" does not trigger anything here.
                    if (elapsedTime != "00:00") {
                        L.print(":// elapsedTime- $elapsedTime")
                    } else
                        L.print(":// elapsedTime-- $elapsedTime")
                } else if (msgKey.equals("media_paused", ignoreCase = true)) {

                    // Sent by the service when it pauses. The screen switches to the play label
                    // and icon so the next tap resumes playback.
                    txtPlayPause.text = resources.getString(R.string.str_play)
                    imgSessionPlayPause.setImageResource(R.drawable.play_icon)
                    isTaskActive = false
                } else if (msgKey.equals("media_played", ignoreCase = true)) {

                    txtPlayPause.text = resources.getString(R.string.str_pause)
                    imgSessionPlayPause.setImageResource(R.drawable.pause_icon)
                    isTaskActive = true
                } else if (msgKey.equals("clear_session_screen", ignoreCase = true)) {
                    L.print(":// finish session screen")
                    // The service asks the screen to close, so the activity finishes without any
                    // further session handling.
                    finish()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy.
     */
    var updateBackgroudReceiver: BroadcastReceiver = UpdateBackgroudReceiver()
    var errorReceiver: BroadcastReceiver = ErrorReceiver()

    /**
     * Every step sits inside one try, so an exception anywhere only prints its stack trace and
     * leaves the screen partly set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // Fullscreen is requested before super.onCreate and setContentView, while the window
            // has no content yet.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } catch (e: Exception) {
            print(e)
        }

        try {
            // The Meditation_Session analytics event is recorded with the song id, name and
            // duration before super.onCreate runs, so a recreation of the screen records it again.
            val eventProperties = HashMap<String, String>()
            eventProperties["Song_Id"] = getPrefs().getSongId()
            eventProperties["Song_Name"] = getPrefs().getSongName()
            eventProperties["Meditation_Duration"] = getPrefs().getSongDuration()
            eventProperties[""] = ""
            heapEventTrack("Meditation_Session", eventProperties)
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_session_screen)

            // The manual duration and the completion flag are read from prefs as they are when the
            // screen opens.
            AlreadySetDurationInSeconds = getPrefs().getSongDurationInSecondsSetManually()
            isSession_NeedsToEnd = getPrefs().getSessionCompletedBoolFlag()
            // The start timestamp is written when this screen starts the session, not when it is
            // recreated or reopened for a session that is already running.
            if (!isMyServiceRunning(SessionRunningService::class.java, this))
                getPrefs().setSessionStartTime(getDeviceTimeStamp())
            // The CREATE_SESSION_PARAMS preferences hold the session setup; closeSession clears
            // them.
            playListSessionPref = getSharedPreferences("CREATE_SESSION_PARAMS", Context.MODE_PRIVATE)
            pbSeekbar.progress = 0
            // A SET_TIMER start (exact case) sizes the progress bar to the manually set seconds;
            // any other start uses the song length in seconds.
            if (intent.hasExtra("from_class") && intent.getStringExtra("from_class").equals("SET_TIMER", ignoreCase = false))
                pbSeekbar.max = getPrefs().getSongDurationInSecondsSetManually()
            else
                pbSeekbar.max = getPrefs().getSongDurationInSeconds()


            txtSongName.text = getPrefs().getSongName()
            try {
                // Each receiver registered below has a matching unregisterReceiver call in
                // onDestroy. These are local broadcasts, so only intents sent through
                // LocalBroadcastManager within this process reach them.
                val filter = IntentFilter("AutoComplete_OFF")
                LocalBroadcastManager.getInstance(this).registerReceiver(updateBackgroudReceiver, filter)
                val errorBroadcast = IntentFilter("mediaplayer.action.ERROR")
                LocalBroadcastManager.getInstance(this).registerReceiver(errorReceiver, errorBroadcast)
                // end_session reports that the set time has been reached and is handled by
                // endSession.
                val endSessionFilter = IntentFilter("end_session")
                LocalBroadcastManager.getInstance(this).registerReceiver(endSession, endSessionFilter)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            L.m("play", "isSession_NeedsToEnd $isSession_NeedsToEnd")
            if (getPrefs().getSongCategory() == "QuickPlay_SESSION") {
                L.m("play", "Song Quick Play")
            } else {
                if (intent.getStringExtra("LyricsUrl") != null) {
                    if (intent.getStringExtra("LyricsUrl")!!.toString().trim { it <= ' ' }.length != 0) {
                        val itemNewText = intent.getStringExtra("LyricsUrl")!!
                        if (itemNewText.length > 0) {
                        }
                    }
                }
            }

            try {
                // ENABLE_PLAY_MODE only resets the label; force_stop_session starts the
                // server-side end of the session through stopSessionReceiver.
                val filter = IntentFilter("ENABLE_PLAY_MODE")
                LocalBroadcastManager.getInstance(this).registerReceiver(enableButton, filter)
                val forceStopFilter = IntentFilter("force_stop_session")
                LocalBroadcastManager.getInstance(this).registerReceiver(stopSessionReceiver, forceStopFilter)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            txtStartTime.text = getPrefs().getSessionStartTime()
            txtPlayPause.text = resources.getString(R.string.str_pause)


            try {
                getPrefs().getChallengeId()
                // The song fields are copied from prefs; the branching below only logs.
                songId = getPrefs().getSongId()
                songName = getPrefs().getSongName()
                musicCategory = getPrefs().getSongCategory()
                if (getPrefs().getSessionType() == "QuickPlay_SESSION") {
                    L.m("play", "1")
                } else {
                    if (songName != null) {
                        if (musicCategory != null) {
                            if (musicCategory == "Music") {
                                L.m("play", "4")
                            } else {
                                L.m("play", "4")
                            }
                        } else {
                            L.m("play", "4")

                        }
                    } else {

                        L.m("play", "3")
                    }
                }
            } catch (e: Exception) {

                e.printStackTrace()
            }

            try {
                // If the service is already running, for example when the screen is reopened from
                // its notification or recreated on rotation, the play state is restored and the
                // screen binds again for the timer callbacks; the session is not started again.
                if (isMyServiceRunning(SessionRunningService::class.java, this)) {
                    displayUIonNotificationClick()
                    // Set before bindService returns. The connection callback arrives later on the
                    // main thread and sees this flag, so it does not call startSession again for
                    // the running session.
                    isClassRecreated = true
                    bindService(Intent(this, SessionRunningService::class.java), mServiceConnection, Context.BIND_AUTO_CREATE)
                } else {
                    try {
                        // Formats the current time for the "started at" label. With the "pt"
                        // language it is always 24-hour; otherwise it follows the device setting.
                        // For example, 14:05 appears as "14:05", or in 12-hour mode as "02:05 PM"
                        // with the default locale's AM/PM marker.
                        val timeMillis = System.currentTimeMillis()
                        val calendar = Calendar.getInstance()
                        calendar.setTimeInMillis(timeMillis)
                        val strDate: String
                        if (Locale.getDefault().language == "pt")
                            strDate = SimpleDateFormat("HH:mm").format(calendar.time)
                        else
                            if (get24HourMode(this))
                                strDate = SimpleDateFormat("HH:mm").format(calendar.time)
                            else
                                strDate = SimpleDateFormat("hh:mm a").format(calendar.time)

                        txtStartTime.visibility = View.VISIBLE
                        txtStartTime.text = resources.getString(R.string.str_Session_Started_at) + " - " + strDate
                        // A new session starts as not completed, so the stored flag from an
                        // earlier session is cleared.
                        getPrefs().setSessionCompletedBoolFlag(false)
                        txtPlayPause.text = resources.getString(R.string.str_pause)
                        // The screen assumes playback starts with the service, so it shows the
                        // pause state right away.
                        isTaskActive = true
                        L.m("play", "AlreadyPlayed Timw " + getPrefs().getTotalSecondsPlayed())
                        try {
                            val startIntent = Intent(this@SessionInProgressActivity, SessionRunningService::class.java)
                            startIntent.action = "STARTFOREGROUND_ACTION"

                            // from_class is passed to the service only when it is home, Dash or
                            // SET_TIMER, ignoring case. A missing extra reads as null and matches
                            // none of them.
                            if (intent.hasExtra("from_class") && intent.getStringExtra("from_class") != null && intent.getStringExtra("from_class").equals("home", ignoreCase = true) || intent.getStringExtra("from_class").equals("Dash", ignoreCase = true) || intent.getStringExtra("from_class").equals("SET_TIMER", ignoreCase = true)) {
                                L.print(":// from class session inclued " + intent.getStringExtra("from_class"))
                                startIntent.putExtra("from_class", intent.getStringExtra("from_class"))
                            } else
                                L.print(":// from class session not inclued " + intent.getStringExtra("from_class"))
                            // Starting the service before binding keeps it alive after this screen
                            // unbinds, because a started service runs until it is stopped. The
                            // binding is only needed for the timer callbacks.
                            startService(startIntent)
                            bindService(startIntent, mServiceConnection, Context.BIND_AUTO_CREATE)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    } catch (e: Resources.NotFoundException) {
                        e.printStackTrace()
                    }

                }

                // The label, icon and flag change at once, and the service hears about the change
                // through MEDIA_PAUSE or MEDIA_PLAY. When pausing, chrotimeWhenStopped is saved to
                // prefs before the broadcast is sent.
                llPlayPauseLayer.setOnClickListener {
                    if (isTaskActive) {
                        txtPlayPause.text = resources.getString(R.string.str_play)
                        isTaskActive = false
                        getPrefs().setChronoTimeWhenStopped(chrotimeWhenStopped)
                        imgSessionPlayPause.setImageResource(R.drawable.play_icon)
                        LocalBroadcastManager.getInstance(this@SessionInProgressActivity).sendBroadcast(Intent("MEDIA_PAUSE"))

                    } else {
                        txtPlayPause.text = resources.getString(R.string.str_pause)
                        isTaskActive = true
                        imgSessionPlayPause.setImageResource(R.drawable.pause_icon)
                        LocalBroadcastManager.getInstance(this@SessionInProgressActivity).sendBroadcast(Intent("MEDIA_PLAY"))
                    }
                }

                // Discarding cancels the session without submitting it; see closeSession.
                llDiscardLayer.setOnClickListener {
                    closeSession()
                }

                // Completing sets the shared isManualComplete flag and unbinds first. Both
                // branches below then send MEDIA_CLOSE, stamp the end time and finish; they differ
                // only in what happens next.
                llCompleteLayer.setOnClickListener {
                    L.m("play", "isTaskActive ${this.isTaskActive}")
                    isManualComplete = true
                    try {
                        if (mServiceBound) {
                            unbindService(mServiceConnection)
                            mServiceBound = false
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (isTaskActive) {
                        txtPlayPause.text = resources.getString(R.string.str_play)
                        isTaskActive = false
                    }
                    // Online, the next screen is StateOfMindActivity, opened with an empty
                    // "response" extra.
                    if (isNetworkAvailable(applicationContext)) {
                        getPrefs().setSessionEndTime(getDeviceTimeStamp())

                        LocalBroadcastManager.getInstance(this@SessionInProgressActivity).sendBroadcast(Intent("MEDIA_CLOSE"))
                        startActivity(Intent(applicationContext, StateOfMindActivity::class.java).putExtra("response", ""))

                        finish()
                    } else {
                        // Offline, the session is saved through storeSession and
                        // SessionConfirmationActivity opens. Heart rates, moods and notes are
                        // saved as empty strings.
                        LocalBroadcastManager.getInstance(this@SessionInProgressActivity).sendBroadcast(Intent("MEDIA_CLOSE"))
                        getPrefs().setSessionEndTime(getDeviceTimeStamp())
                        getPrefs().getAutoCompleteBolFlag()
                        // Keep the session locally until it can be sent
                        val sessionsParams = HashMap<String, String>()
                        sessionsParams["StartTime"] = getPrefs().getSessionStartTime()
                        sessionsParams["EndTime"] = getPrefs().getSessionEndTime()
                        sessionsParams["StartHeartRate"] = ""
                        sessionsParams["EndHeartRate"] = ""
                        sessionsParams["StartMood"] = ""
                        sessionsParams["EndMood"] = ""
                        // The seconds played become "m:ss"; for example, 125 gives "2:05".
                        sessionsParams["Duration"] = getDurationValue(getPrefs().getTotalSecondsPlayed().toString())
                        sessionsParams["Notes"] = ""
                        sessionsParams["Location"] = getPrefs().getCity()
                        sessionsParams["Latitude"] = getPrefs().getLatitude()
                        sessionsParams["Longitude"] = getPrefs().getLongitude()
                        sessionsParams["SessionId"] = getPrefs().getSessionId()
                        // Categories ending in QuickPlay_SESSION carry no music, so the three
                        // music fields are saved empty.
                        if (!getPrefs().getSongCategory().endsWith("QuickPlay_SESSION")) {
                            sessionsParams["MusicId"] = getPrefs().getSongId()
                            sessionsParams["MusicType"] = getPrefs().getSongName()
                            sessionsParams["MusicCategory"] = getPrefs().getSongCategory()
                        } else {
                            sessionsParams["MusicId"] = ""
                            sessionsParams["MusicType"] = ""
                            sessionsParams["MusicCategory"] = ""
                        }
                        storeSession(sessionsParams)
                        startActivity(Intent(applicationContext, SessionConfirmationActivity::class.java).putExtra("response", ""))
                        finish()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Binding connects to the service and, for a fresh screen, starts the session. The cast to
     * MyBinder and registerClient must both succeed before mServiceBound becomes true; if either
     * throws, the flag stays false.
     */
    private val mServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                println(":// onService connected called")
                val myBinder = service as SessionRunningService.MyBinder
                mBoundService = myBinder.service
                mBoundService.registerClient(this@SessionInProgressActivity)
                try {
                    // With an exact SET_TIMER start, looping is turned on and AutoComplete_ON is
                    // broadcast. This also happens when a recreated screen binds again, because it
                    // does not depend on isClassRecreated.
                    if (intent.hasExtra("from_class") && intent.getStringExtra("from_class").equals("SET_TIMER", ignoreCase = false)) {
                        getPrefs().setSongLoopFlag("Y")
                        LocalBroadcastManager.getInstance(this@SessionInProgressActivity).sendBroadcast(Intent("AutoComplete_ON"))
                    }
                    if (!isClassRecreated)
                        mBoundService.startSession()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                mServiceBound = true

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Android calls this when the connection to the service is lost. The flag is cleared so
        // the later unbind checks skip the call.
        override fun onServiceDisconnected(name: ComponentName) {
            mServiceBound = false
        }
    }

    /**
     * The set time has been reached. The end time is stamped and the user is notified, but the
     * screen stays open and nothing is submitted here.
     */
    var endSession: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            L.m("play", "TIME REACHED BAORCAST in Class ")
            getPrefs().setSessionEndTime(getDeviceTimeStamp())
            isTimeSetByUserReached = true
            showTimeEndNotification()
        }
    }


    /**
     * A forced stop from elsewhere in the process marks the session as manually completed and runs
     * the two-step server end. The token goes in the task's first argument, while the request
     * itself reads UserId and UserToken from prefs.
     */
    var stopSessionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                isManualComplete = true
                L.print(":// stopSessionReceiver")
                getPrefs().setSessionEndTime(getDeviceTimeStamp())
                SessionInitializeTask(getPrefs().getUserToken(), getDeviceTimeStamp(), getPrefs().getTotalSecondsPlayed().toString()).execute()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Only the label changes to Play; the icon and isTaskActive keep their current values.
     */
    private val enableButton = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            println(":// play called ")
            txtPlayPause.text = resources.getString(R.string.str_play)
        }
    }

    /**
     * Wakes the screen and posts a tap-to-open notification leading to Home, to signal that the
     * set time has ended.
     */
    fun showTimeEndNotification() {
        // Wake the screen briefly so the completion is noticed
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        @SuppressLint("InvalidWakeLockTag") val wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.meditating.tracker:wavelock")
        // The timeout releases the wake lock by itself after 15 000 ms, so no release call is
        // needed.
        wl.acquire(15000)

        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val `when` = System.currentTimeMillis()
        val notificationTitle = resources.getString(R.string.app_name)
        val notificationText = resources.getString(R.string.str_meditation_completed)
        val mContext: Context = this
        // NEW_TASK together with CLEAR_TASK makes Home the only activity in its task when the
        // notification is tapped.
        val notificationIntent = Intent(mContext, Home::class.java)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // With request code 0 and no flags, an equal PendingIntent that already exists is reused
        // as it stands.
        val contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0)

        val notification = Notification(R.mipmap.ic_launcher, resources.getString(R.string.app_name), `when`)

        notification.flags = Notification.FLAG_AUTO_CANCEL

        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        notification.audioStreamType = AudioManager.STREAM_NOTIFICATION

        val notification1 = NotificationCompat.Builder(mContext)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(`when`)
                .setTicker(resources.getString(R.string.app_name))
                .setAutoCancel(true)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText).build()

        // Posting with the fixed id 100 replaces any earlier completion notification instead of
        // adding a second one.
        nm.notify(100, notification1)
    }


    /**
     * super.onDestroy runs first, then all five receivers registered in onCreate are removed.
     * LocalBroadcastManager returns quietly for a receiver it does not hold.
     */
    override fun onDestroy() {
        try {
            super.onDestroy()
            L.m("vvv", "unregister all Broadcast")
            LocalBroadcastManager.getInstance(this).unregisterReceiver(enableButton)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(updateBackgroudReceiver)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(errorReceiver)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(endSession)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stopSessionReceiver)



            try {
                // Unbinding does not stop the service, because it was also started with
                // startService and keeps running until stopped.
                if (mServiceBound) {
                    unbindService(mServiceConnection)
                    mServiceBound = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // Thread.interrupted clears and discards the interrupted status of the current
                // (main) thread; it does not affect any other thread.
                Thread.interrupted()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            Thread.interrupted()
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    /**
     * Marks the screen as recreated so a later connection does not start a session, stamps the end
     * time, and starts SessionInitializeTask only when the network is available.
     */
    private fun displayUIToCompleteSession() {
        isClassRecreated = true
        getPrefs().setSessionEndTime(getDeviceTimeStamp())
        if (isNetworkAvailable(this))
            SessionInitializeTask(getPrefs().getUserToken(), getDeviceTimeStamp(), getPrefs().getTotalSecondsPlayed().toString()).execute()
    }

    /**
     * Turns milliseconds into "HH:MM:SS", or "MM:SS" when the hour part is 0. For example, 3 725
     * 000 ms gives "01:02:05" and 65 000 ms gives "01:05". Hours wrap at 24, so 25 hours shows as
     * "01".
     */
    fun convert(miliSeconds: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(miliSeconds).toInt() % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(miliSeconds).toInt() % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(miliSeconds).toInt() % 60
        return if (hours != 0)
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        else
            String.format("%02d:%02d", minutes, seconds)
    }



    /**
     * Restores the screen for a session that is already running by assuming it is playing, showing
     * the pause label and setting isTaskActive.
     */
    private fun displayUIonNotificationClick() {
        L.m("play", "displayUIonNotificationClick ")

        getPrefs().getTotalSecondsPlayed()

        txtPlayPause.text = resources.getString(R.string.str_pause)
        isTaskActive = true

    }

    /**
     * Stores the three values and posts a TIMER message. currentPosition must be an integer
     * string: "95" gives incrementer 95 and the label "01:35". A value that does not parse throws
     * before the message is posted, so that update is dropped.
     */
    override fun updateTimer(counter: String, elapsedTime: String, currentPosition: String) {
        println(":// timer getStarted => $counter")
        println(":// timer currentPosition => $currentPosition")
        try {
            this.counter = counter
            this.elapsedTime = elapsedTime
            this.incrementer = currentPosition.toInt()

            this.currentPosition = calculateElapsedTime(currentPosition.toLong())
            val msg = mHandler.obtainMessage()
            val b = Bundle()
            b.putString(MSG_KEY, "TIMER")
            msg.data = b
            mHandler.sendMessage(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passes the service's state string straight through as the message key; mHandler acts only on
     * media_paused, media_played and clear_session_screen.
     */
    override fun updateUI(state: String) {
        try {
            val msg = mHandler.obtainMessage()
            val b = Bundle()
            b.putString(MSG_KEY, state)
            msg.data = b
            mHandler.sendMessage(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works the same way as updateUI, so a clear_session_screen state finishes the activity on the
     * main thread.
     */
    override fun clearSessionScreen(state: String) {
        try {
            val msg = mHandler.obtainMessage()
            val b = Bundle()
            b.putString(MSG_KEY, state)
            msg.data = b
            mHandler.sendMessage(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Discards the session. The service is unbound, LastSessionCloseService gets the session id
     * and, under USER_ID, the user token, the setup prefs are cleared, the values are reset,
     * SESSION_DISSCARD is broadcast, and Home opens as the only activity in a new task.
     */
    fun closeSession() {
        try {
            if (mServiceBound) {
                unbindService(mServiceConnection)
                mServiceBound = false
            }
            val stopIntent = Intent(this@SessionInProgressActivity, LastSessionCloseService::class.java)
            // The session id is read into the intent before resetSessionValues runs below.
            stopIntent.putExtra("LAST_SESSION_ID", getPrefs().getSessionId())
            stopIntent.putExtra("USER_ID", getPrefs().getUserToken())
            startService(stopIntent)

            // apply() writes the cleared preferences in the background without blocking.
            playListSessionPref.edit().clear().apply()
            resetSessionValues()
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("SESSION_DISSCARD"))
            val dashIntent = Intent(this@SessionInProgressActivity, Home::class.java)
            dashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            dashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            dashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(dashIntent)
            this@SessionInProgressActivity.finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Turns whole seconds into "MM:SS" with both parts padded to two digits. Minutes are not
     * capped: 95 gives "01:35", 3725 gives "62:05", and 0 gives "00:00". Negative input also gives
     * "00:00", because neither part is greater than zero.
     */
    private fun calculateElapsedTime(eTime: Long): String {

        val minutes = (eTime / 60).toInt()
        val seconds = (eTime - minutes * 60).toInt()
        var convertedTime = ""

        if (minutes > 0) {
            convertedTime += if (minutes < 10)
                "0$minutes"
            else
                "$minutes"
        } else
            convertedTime += "00"
        convertedTime += ":"
        if (seconds > 0)
            convertedTime += if (seconds < 10)
                "0$seconds"
            else
                "" + seconds
        else
            convertedTime += "00"
        return convertedTime
    }


    /**
     * The back key does nothing on this screen because super is not called; the session can only
     * be left through discard, complete or the service.
     */
    override fun onBackPressed() {

    }

    companion object {
        /**
         * These live in the companion object, so one value is shared by all instances and visible
         * to other classes. Completing on screen and a forced stop set isManualComplete to true.
         */
        var isManualComplete = false
        var totalDuration = ""
        /**
         * Formats a whole-seconds string as "m:ss". Under 60 seconds the seconds are not padded,
         * so 45 gives "0:45" and 5 gives "0:5". Otherwise 125 gives "2:05" and 3725 gives "62:05".
         * A non-integer string throws NumberFormatException.
         */
        fun getDurationValue(duraton: String): String {

            val gss = duraton.toInt().toFloat()
            L.m("play", "gss$gss")
            val mins = gss / 60
            val shareMins: String
            if (mins < 1) {

                shareMins = "0:" + gss.toInt()
                L.m("play", "gss $shareMins")

            } else {
                val a = (gss / 60).toInt()
                val r = (gss - a * 60).toInt()

                L.m("play", "gss 2$r")
                if (r < 10)
                    shareMins = "$a:0$r"
                else
                    shareMins = "$a:$r"

                L.m("play", "shareMins 3$shareMins")

            }
            return shareMins
        }


    }

    /**
     * Sends the interim end of the session to endintersession. On a "Y" reply it chains into
     * SubmitSessionTask. The HUD shown in onPreExecute is hidden when the reply arrives;
     * SubmitSessionTask shows it again until its own reply.
     */
    inner class SessionInitializeTask(userID: String, endTime: String, dur: String) : AsyncTask<String, Void, Boolean>(), DialogInterface.OnCancelListener {
        /**
         * The raw reply body. It stays null until doInBackground stores the result of
         * performPostCall.
         */
        var regResponse: String? = null
        var userID: String
        var endTime: String
        /**
         * The duration is formatted once in init, so the request sends the seconds played as they
         * were when the task was built.
         */
        var durationVal: String
        /**
         * The reply is read as response.success, using TAG_RESPONSE and TAG_SUCCESS.
         */
        val TAG_SERVER_CURRENT_TIME = "server_current_time"
        val TAG_META = "meta"
        val TAG_RESPONSE = "response"
        val TAG_SUCCESS = "success"
        val TAG_SESSIONID = "SessionId"

        /**
         * Runs on the constructing thread and applies the same formatting as getDurationValue; for
         * example, "600" becomes "10:00", and a non-integer string throws before the task exists.
         */
        init {
            this.userID = userID
            this.endTime = endTime

            L.m("play", "duration value recived$dur")
            val gss = dur.toInt().toFloat()
            val mins = gss / 60
            if (mins < 1) {
                this.durationVal = "0:" + gss.toInt()
            } else {
                val a = (gss / 60).toInt()
                val r = (gss - a * 60).toInt()
                if (r < 10)
                    this.durationVal = a.toString() + ":0" + r
                else
                    this.durationVal = a.toString() + ":" + r

            }
            L.m("play", "after duration $durationVal")
        }

        /**
         * Runs on the main thread before the request: it clears that thread's interrupted status
         * and shows the progress HUD.
         */
        override fun onPreExecute() {
            try {
                Thread.interrupted()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }

            ProgressHUD.show(this@SessionInProgressActivity)
        }

        /**
         * Runs on a worker thread. The end time and duration come from the constructor; the ids,
         * token and pause seconds are read from prefs at send time. It returns true whenever no
         * exception occurs, even if the reply is null.
         */
        override fun doInBackground(vararg params: String): Boolean? {
            try {
                val sessionsParams = HashMap<String, String>()
                sessionsParams["EndTime"] = endTime
                sessionsParams["UserId"] = getPrefs().getUserID()
                sessionsParams["UserToken"] = getPrefs().getUserToken()
                sessionsParams["Duration"] = durationVal
                sessionsParams["PauseDuration"] = getPrefs().getSessionPausedDurationInSeconds().toString()
                sessionsParams["SessionId"] = getPrefs().getSessionId()
                regResponse = PostHelper().performPostCall("https://api.sessions.example/v2/session/endintersession", sessionsParams, this@SessionInProgressActivity)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

        }

        /**
         * The HUD is hidden on every outcome. Only a parsed reply whose response.success is "Y"
         * goes on to SubmitSessionTask; a null reply, any other status or bad JSON leaves the
         * screen open without further action.
         */
        override fun onPostExecute(res: Boolean?) {
            ProgressHUD.hide()
            if (res!!)
                if (regResponse != null) {

                    try {
                        val jnresponse = JSONObject(regResponse!!)
                        val status = jnresponse.getJSONObject(TAG_RESPONSE).getString(TAG_SUCCESS)
                        if (status == "Y") {
                            if (getPrefs().getSessionId().isEmpty())
                                // The submit step gets stored location, times, moods, token and
                                // total seconds played, with an empty note. The "" given to
                                // execute is not read by doInBackground.
                                SubmitSessionTask(getPrefs().getLatitude(), getPrefs().getLongitude(), getPrefs().getSessionStartTime(), getPrefs().getSessionEndTime(),
                                        getPrefs().getEmojiStartMood(), getPrefs().getEmojiEndMood(), getPrefs().getUserToken(), getPrefs().getTotalSecondsPlayed().toString(), "").execute("")
                            else
                                SubmitSessionTask(getPrefs().getLatitude(), getPrefs().getLongitude(), getPrefs().getSessionStartTime(), getPrefs().getSessionEndTime(),
                                        getPrefs().getEmojiStartMood(), getPrefs().getEmojiEndMood(), getPrefs().getUserToken(), getPrefs().getTotalSecondsPlayed().toString(), "").execute("")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
        }

        /**
         * As a DialogInterface.OnCancelListener, it only hides the HUD.
         */
        override fun onCancel(dialog: DialogInterface) {
            try {
                ProgressHUD.hide()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Final step of a forced or remote end. It sends the session-end request; a "Y" reply resets
     * the session values, any other parsed reply shows a toast, and either way the activity
     * finishes. Of the constructor values, doInBackground sends endMood and the formatted
     * duration; the rest of the request comes from getPrefs().
     */
    inner class SubmitSessionTask(var latVal: String, var longVal: String, var startTime: String, var endTime: String, var startMood: String, var endMood: String, var userID: String, duration: String, var note_txt: String) : AsyncTask<String, Void, Boolean>(), DialogInterface.OnCancelListener {
        /**
         * Formatted in init by the private getDurationValue below; for example, "125" becomes
         * "2:05".
         */
        var durationVal: String
        var regResponse: String? = null
        var inAppUserRegPref: SharedPreferences? = null
        /**
         * Decided once at construction from the purchase flag: "Y" for a purchase, "N" otherwise.
         */
        var SubscribedUser: String

        init {
            durationVal = getDurationValue(duration)
            if (getPrefs().getPurchaseFlag())
                SubscribedUser = "Y"
            else
                SubscribedUser = "N"
        }

        /**
         * EndTime is a fresh device timestamp taken when the request is sent, not the endTime
         * passed in. If performPostCall returns null, the regResponse!! in the log line throws and
         * the task returns false.
         */
        override fun doInBackground(vararg params: String): Boolean? {
            try {
                val serviceParams = HashMap<String, String>()
                serviceParams["EndTime"] = getDeviceTimeStamp()
                serviceParams["AfterEmoji"] = endMood
                serviceParams["AfterEmoji"] = endMood
                serviceParams["UserId"] = getPrefs().getUserID()
                serviceParams["UserToken"] = getPrefs().getUserToken()
                L.m("play", "duration Val : $durationVal")
                serviceParams["Duration"] = durationVal
                serviceParams["PauseDuration"] = getPrefs().getSessionPausedDurationInSeconds().toString()
                serviceParams["SubscribedUser"] = SubscribedUser
                serviceParams["EndHeartRate"] = getPrefs().getHearRateEndValue()
                serviceParams["SessionId"] = getPrefs().getSessionId()

                println(":// submitsession end guided " + getPrefs().getSessionId())
                regResponse = PostHelper().performPostCall("https://api.sessions.example/v2/session/endsession", serviceParams, this@SessionInProgressActivity)
                L.m("res", "Session Sub RES " + regResponse!!)
            } catch (e: Exception) {
                e.printStackTrace()
                L.m("sub", " Error  " + e.localizedMessage)
                return false
            }

            return true
        }

        /**
         * Same formatting as the companion getDurationValue; inside this class, this private copy
         * is the one called.
         */
        private fun getDurationValue(duraton: String): String {

            val gss = duraton.toInt().toFloat()
            L.m("play", "gss$gss")
            val mins = gss / 60
            val shareMins: String
            if (mins < 1) {

                shareMins = "0:" + gss.toInt()
                L.m("play", "gss $shareMins")

            } else {
                val a = (gss / 60).toInt()
                val r = (gss - a * 60).toInt()

                L.m("play", "gss 2$r")
                if (r < 10)
                    shareMins = "$a:0$r"
                else
                    shareMins = "$a:$r"

                L.m("play", "shareMins 3$shareMins")

            }
            return shareMins
        }

        /**
         * Shows the HUD again after SessionInitializeTask hid it, until this request replies.
         */
        override fun onPreExecute() {
            ProgressHUD.show(this@SessionInProgressActivity)
        }

        /**
         * A reply that fails or does not parse leaves the activity open with the HUD hidden. Any
         * parsed reply finishes it, whether or not it succeeded.
         */
        override fun onPostExecute(res: Boolean?) {
            try {
                ProgressHUD.hide()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (res!!) {
                if (regResponse != null) {
                    try {
                        val jResObject = JSONObject(regResponse!!)
                        val res = jResObject.getJSONObject("response")
                        if (res.getString("success") == "Y") {
                            L.m("play", ":// session completed Response $regResponse")
                            resetSessionValues()
                        } else {
                            Toast.makeText(applicationContext, resources.getString(R.string.could_not_submit_session), Toast.LENGTH_SHORT).show()
                        }
                        this@SessionInProgressActivity.finish()
                    } catch (e: JSONException) {
                        L.m("sub", " error " + e.localizedMessage)
                        e.printStackTrace()
                    }

                }
            }
        }

        override fun onCancel(dialog: DialogInterface) {
            try {
                ProgressHUD.hide()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Reports an auto-completed session to the auto-complete end request. The formatted planned
     * duration is sent, and on a "Y" reply the raw reply is stored with
     * setAutoCompleteConfirmationResponse.
     */
    inner class OnAutoComplete : AsyncTask<String, Void, Boolean>(), DialogInterface.OnCancelListener {
        var dataregResponse: String? = ""
        lateinit var durationVal: String
        lateinit var SubscribedUser: String
        var pauseDuration: Int = 0
        var duration: Int = 0

        /**
         * Runs on the main thread and prepares the request values from prefs before doInBackground
         * reads them.
         */
        override fun onPreExecute() {
            if (getPrefs().getPurchaseFlag())
                SubscribedUser = "Y"
            else
                SubscribedUser = "N"
            pauseDuration = getPrefs().getSessionPausedDurationInSeconds()
            duration = getPrefs().getSongDurationInSecondsSetManually()


            L.m("ses", "duration set  $duration")
            L.m("ses", "duration set at auto complete  $duration")
            // A manual duration of 0 means none was set, so the song length is used instead. For
            // example, 900 seconds becomes "15:00", and 45 seconds becomes "0:45".
            if (duration == 0) {
                duration = getPrefs().getSongDurationInSeconds()
            }
            L.m("ses", "duration No duration  set get actual  $duration")
            val gss = duration.toFloat()
            val mins = gss / 60
            val shareMins: String
            if (mins < 1) {

                shareMins = "0:" + gss.toInt()

            } else {
                val a = (gss / 60).toInt()
                val r = (gss - a * 60).toInt()

                if (r < 10)
                    shareMins = "$a:0$r"
                else
                    shareMins = "$a:$r"

            }
            durationVal = shareMins



            L.m("res", "final $durationVal")
        }

        /**
         * Returns false when the task was cancelled, the reply is null or the request throws;
         * onPostExecute parses the reply only on true.
         */
        override fun doInBackground(vararg params: String): Boolean? {
            try {
                val serviceParams = HashMap<String, String>()
                serviceParams["UserId"] = getPrefs().getUserID()
                serviceParams["UserToken"] = getPrefs().getUserToken()
                serviceParams["Duration"] = durationVal
                serviceParams["SessionId"] = getPrefs().getSessionId()
                serviceParams["SubscribedUser"] = SubscribedUser
                dataregResponse = PostHelper().performPostCall("https://api.sessions.example/v2/session/endautocompletesession", serviceParams, applicationContext)
                L.m("res", "res AutocompleteOn  res " + dataregResponse!!)
                return if (isCancelled) {
                    false
                } else dataregResponse != null
            } catch (e: Exception) {
                return false
            }

        }


        /**
         * The JSON is parsed only after a true result, and any parse failure is caught here.
         */
        override fun onPostExecute(result: Boolean?) {
            try {
                if (result!!) {
                    val jnresponse = JSONObject(dataregResponse)
                    val status = jnresponse.getJSONObject("response").getString("success")
                    if (status == "Y") {
                        getPrefs().setAutoCompleteConfirmationResponse(dataregResponse!!)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun onCancel(dialogInterface: DialogInterface) {

        }

    }
    /**
     * Uses the same auto-complete end request as OnAutoComplete, but sends AutoCompleteFlag "Y"
     * and the duration in whole minutes instead of "m:ss".
     */
    inner class ForeEndOnAutoCompleteON : AsyncTask<String, Void, Boolean>(), DialogInterface.OnCancelListener {
        var dataregResponse: String? = ""
        lateinit var SubscribedUser: String
        var pauseDuration: Int = 0
        var duration: Int = 0

        /**
         * The duration falls back to the song length when no manual duration (0) is stored.
         */
        override fun onPreExecute() {
            if (getPrefs().getPurchaseFlag())
                SubscribedUser = "Y"
            else
                SubscribedUser = "N"
            pauseDuration = getPrefs().getSessionPausedDurationInSeconds()
            duration = getPrefs().getSongDurationInSecondsSetManually()


            L.m("ses", "duration set  $duration")
            L.m("ses", "duration set at auto complete  $duration")
            if (duration == 0) {
                duration = getPrefs().getSongDurationInSeconds()
            }
        }

        override fun doInBackground(vararg params: String): Boolean? {
            try {
                val serviceParams = HashMap<String, String>()
                serviceParams["UserId"] = getPrefs().getUserID()
                serviceParams["UserToken"] = getPrefs().getUserToken()
                // Integer division drops leftover seconds: 930 seconds is sent as "15", and
                // anything under 60 seconds as "0".
                serviceParams["Duration"] = (duration / 60).toString()
                serviceParams["SessionId"] = getPrefs().getSessionId()
                serviceParams["AutoCompleteFlag"] = "Y"
                serviceParams["SubscribedUser"] = SubscribedUser
                dataregResponse = PostHelper().performPostCall("https://api.sessions.example/v2/session/endautocompletesession", serviceParams, applicationContext)
                L.m("res", "res fore end when auto complete is Y res " + dataregResponse!!)
                return if (isCancelled) {
                    false
                } else dataregResponse != null
            } catch (e: Exception) {
                return false
            }

        }


        override fun onPostExecute(result: Boolean?) {
            try {
                if (result!!) {
                    val jnresponse = JSONObject(dataregResponse)
                    val status = jnresponse.getJSONObject("response").getString("success")
                    if (status == "Y") {

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun onCancel(dialogInterface: DialogInterface) {

        }

    }

    /**
     * Sends the close request for an auto-closing session with the user id, token and session id.
     * On a "Y" reply it clears the stored auto-complete confirmation and flag, which undoes what
     * OnAutoComplete saved.
     */
    inner class CloseAutoSession : AsyncTask<String, Void, Boolean>(), DialogInterface.OnCancelListener {

        var dataregResponse: String? = ""

        override fun onPreExecute() {


        }

        /**
         * Returns false when the task was cancelled, the reply is null or the request throws.
         */
        override fun doInBackground(vararg params: String): Boolean? {


            try {
                val serviceParams = HashMap<String, String>()
                serviceParams["UserId"] = getPrefs().getUserID()
                serviceParams["UserToken"] = getPrefs().getUserToken()
                serviceParams["SessionId"] = getPrefs().getSessionId()
                dataregResponse = PostHelper().performPostCall("https://api.sessions.example/v2/CloseAutoCloseSession", serviceParams, applicationContext)
                L.m("res", "res wogsign res " + dataregResponse!!)
                return if (isCancelled) {
                    false
                } else dataregResponse != null
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

        }


        /**
         * Both pref writes happen only for a parsed reply with response.success equal to "Y"; any
         * other outcome leaves the stored auto-complete state in place.
         */
        override fun onPostExecute(result: Boolean?) {
            try {
                if (result!!) {
                    val jnresponse = JSONObject(dataregResponse)
                    val status = jnresponse.getJSONObject("response").getString("success")
                    if (status == "Y") {
                        getPrefs().setAutoCompleteConfirmationResponse("")
                        getPrefs().setAutoCompleteBolFlag(false)
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun onCancel(dialogInterface: DialogInterface) {

        }
    }

    /**
     * Receives "AutoComplete_OFF": the session in the background service no longer ends by itself
     * at the set time, so this screen drops its "time reached / needs to end" state.
     */
    inner class UpdateBackgroudReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            isTimeSetByUserReached = false
            isSession_NeedsToEnd = false
        }
    }

    /**
     * Receives "mediaplayer.action.ERROR": playback failed, so the controls show the paused state
     * (a tap on play asks the service to play again) and the user is told.
     */
    inner class ErrorReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            txtPlayPause.text = resources.getString(R.string.str_play)
            imgSessionPlayPause.setImageResource(R.drawable.play_icon)
            isTaskActive = false
            toast(resources.getString(R.string.str_playback_error))
        }
    }
}
