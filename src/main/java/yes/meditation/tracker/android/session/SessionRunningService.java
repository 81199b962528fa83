/*
 * Runs a timed meditation session as a foreground service. A one-second Timer task counts played
 * and paused seconds, formats the session clock, writes the counts to preferences, refreshes the
 * ongoing notification and pushes the text to the bound screen through IUpdateTimerOnUI. Audio
 * from the stored song URL plays through an ExoPlayer built in initializePlayer and loaded by
 * preparePlayer; phone calls, audio focus, UI broadcasts and connectivity changes steer it through
 * mediaPlay and mediaPause, which keep isPaused in step with the player. onCreate builds the
 * player and registers the receivers, onStartCommand stores the start intent, and a bound client
 * calls registerClient and then startSession, which reads that stored intent. When the target time
 * is reached the tick plays an ending bell; with auto-complete on, the bell's completion ends the
 * service and opens the follow-up screen, or stores the session locally when offline.
 */
package yes.meditation.tracker.android.session;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import yes.meditation.tracker.android.R;
import yes.meditation.tracker.android.utils.L;
import yes.meditation.tracker.android.utils.PostHelper;
import yes.meditation.tracker.android.utils.UtilsKt;

import static yes.meditation.tracker.android.utils.L.print;
import static yes.meditation.tracker.android.utils.UtilsKt.isNetworkAvailable;

/**
 * ExoPlayer.EventListener brings the player's state, error and discontinuity callbacks back to
 * this service once preparePlayer adds it as a listener. OnAudioFocusChangeListener receives the
 * focus changes that follow the focus requests made in preparePlayer and mediaPlay.
 */
public class SessionRunningService extends Service implements ExoPlayer.EventListener, AudioManager.OnAudioFocusChangeListener {


    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Static copy of the most recent onStartCommand intent. startSession reads its action and
     * from_class extra, so it is null until onStartCommand has run. Being static, it is shared by
     * every instance of the service.
     */
    private static Intent intent = null;
    /**
     * Set by the tick when totalSecondsPlayed equals totalSecondsToPlay, and by
     * onPlayerStateChanged when the track ends; onStartCommand resets it. Every non-repeat tick
     * that does not match sets it back to false, so after a match it stays true for about one
     * second unless the timer was cancelled. onAutoCompleteOn finishes the session at once only
     * while it is true.
     */
    public static boolean songOnCompleteionReached;
    /**
     * Every startForeground call in this class uses this id, so each tick replaces the one ongoing
     * notification instead of posting a new one.
     */
    private final int myNotificationId = 1;
    /**
     * isPaused is written only by mediaPause and mediaPlay, and it makes the tick count paused
     * seconds instead of played ones. disconnectedPreviously records a connectivity loss during a
     * session that has a song URL. inCall is set when a call rings or goes off-hook. errorBool is
     * raised by onPlayerError.
     */
    boolean isPaused, disconnectedPreviously, inCall, errorBool;
    String songUrl;
    /**
     * totalSecondsPlayed grows by one per unpaused tick. totalSecondsToPlay is the target, where 0
     * means no target and turns off both the countdown text and the completion check.
     * previouslyStoredSessionInSeconds is zeroed when startSession starts the foreground session,
     * and it is added to the played count when the session is closed.
     */
    int totalSecondsPlayed, totalSecondsToPlay, previouslyStoredSessionInSeconds;
    NotificationCompat.Builder mBuilder;
    /**
     * Shared playlist that preparePlayer appends the song source to. The connectivity receiver
     * re-prepares it, and teardown clears it and prepares it empty before stopping the player.
     */
    ConcatenatingMediaSource mediaSource = new ConcatenatingMediaSource();
    /**
     * Non-null only after preparePlayer found the loop flag set to "Y". When present, the
     * connectivity receiver re-prepares this wrapper instead of the plain playlist, so looping
     * survives a reconnect.
     */
    LoopingMediaSource loopingSource;
    /**
     * Starts as an idle MediaPlayer. playEndingBellFreomRaw replaces it with a player built from a
     * raw resource for the ending bell, and cleanObjects releases it and sets it to null.
     */
    MediaPlayer intervalPlayer = new MediaPlayer();
    /**
     * The bound screen, set by registerClient. The tick, the focus handler and the completion
     * paths call it without a null check, so before registration those calls throw a
     * NullPointerException.
     */
    IUpdateTimerOnUI iUpdateTimerOnUI;
    /**
     * The single Timer that runs the one-second tick. It is cancelled when an auto-complete
     * session reaches its target and in cleanObjects, and a cancelled Timer rejects any further
     * scheduling.
     */
    private Timer timer = new Timer();
    /**
     * The ExoPlayer instance. It becomes null after the end-of-session runnable releases it, or
     * when startSession finds no song, which is why the play, pause, error and teardown code check
     * it first.
     */
    private SimpleExoPlayer mediaPlayer;
    private PhoneStateListener listener;
    private TelephonyManager telephonyManager;
    private boolean isSongDownloded;
    /**
     * Clock digits shown as the session time. The tick formats them, then increments newSeconds
     * and carries it into newMin once it passes 59; newhrs is printed only when non-zero.
     */
    private int newhrs, newMin, newSeconds;
    /**
     * Created in onCreate. The noisy receiver is registered with this filter whenever
     * preparePlayer runs or mediaPlay finds the player not set to play, and cleanObjects
     * unregisters it last.
     */
    private AudioManager audioManager = null;
    private NoisyBroadcastReceiver noisyReceiver = null;
    private IntentFilter noisyIntentFilter = null;
    private Cipher mCipher;
    SecretKeySpec mSecretKeySpec = null;
    IvParameterSpec mIvParameterSpec =null;

    /**
     * Snapshot of totalSecondsPlayed taken when the player reaches the idle state. The
     * connectivity receiver resumes only when it is above 5, and uses it to pick the seek
     * position.
     */
    long resumeSeconds = 0;

    /**
     * Toggled by the SET_REPEAT_ONE broadcast together with the player's repeat mode. While it is
     * true, the tick only flags completion and skips the end broadcast, the player stop and the
     * ending bell.
     */
    private Boolean repeatingOne = false;
    /**
     * Milliseconds into the track, captured by onPlayerError for HTTP source failures.
     * preparePlayer seeks to it, so a fresh session with no error starts from 0.
     */
    long playbackPosition=0;
    /**
     * Counts ticks that found the session paused. It is saved with the running values and sent as
     * PauseDuration when the session ends online.
     */
    int pausedSeconds=0;

    /**
     * Registered in onCreate for CONNECTIVITY_CHANGE. A loss during a session with a song URL only
     * marks disconnectedPreviously. The next connected event after such a loss re-prepares the
     * player and seeks to where the played seconds fall within the track, keeping the user's
     * paused state.
     */
    private final BroadcastReceiver conectivity_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                boolean status = UtilsKt.isNetworkAvailable(context);

                L.m("play", " ------------> network reciever conection - status -  " + status);

                L.m("play", " status -  " + status);
                // Reading the player first means a null player throws here, and the catch ends the
                // handler before any flag changes.
                long currentposition = mediaPlayer.getBufferedPosition();


                if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

                    if (status) {
                        L.m("play", " isPaused -   " + isPaused);
                        L.m("play", "disconnectedPreviously - " + disconnectedPreviously);


                        // Both conditions are needed: a session without a song URL has nothing to
                        // reload, and a connected event without a prior loss must not restart
                        // playback.
                        if (songUrl != null && disconnectedPreviously) {

                            if (isPaused) {
                                // A paused session gets ENABLE_PLAY_MODE so the UI offers play
                                // again; the source is prepared below but stays paused until then.
                                LocalBroadcastManager.getInstance(SessionRunningService.this).sendBroadcast(new Intent("ENABLE_PLAY_MODE"));
                            }
                            // Cleared before the reload, so a second connected event does not
                            // prepare the player again.
                            disconnectedPreviously = false;

                            print(":// resumeseconds " + resumeSeconds);
                            // Resuming needs more than five played seconds recorded at the last
                            // idle state. With 5 or fewer, the handler only logs and leaves the
                            // player unprepared.
                            if (resumeSeconds > 5) {


                                if (loopingSource == null) {
                                    mediaPlayer.prepare(mediaSource, true, false);
                                } else {
                                    mediaPlayer.prepare(loopingSource, true, false);
                                }
                                mediaPlayer.setPlayWhenReady(!isPaused);

                                long songdurationConvertedIntoSeconds = UtilsKt.getPrefs().getSongDurationInSeconds();
                                // Maps played seconds onto the track length. With 130 seconds
                                // played and a 60-second song, 130 % 60 is 10, so the player seeks
                                // to 10 000 ms. A stored duration of 0 makes the modulo throw
                                // ArithmeticException, which the outer catch prints after the
                                // prepare above has already run.
                                long reaminingseconds = resumeSeconds % songdurationConvertedIntoSeconds;
                                print(":// exop resume sec " + TimeUnit.SECONDS.toMillis(resumeSeconds));

                                // A zero remainder, as with 120 seconds played on a 60-second
                                // song, falls to the else and seeks to the full resumeSeconds
                                // value instead.
                                if (reaminingseconds > 0) {
                                    // Window 0 is the first item of the playlist, where
                                    // preparePlayer adds the song.
                                    mediaPlayer.seekTo(0, TimeUnit.SECONDS.toMillis(reaminingseconds));

                                } else {
                                    mediaPlayer.seekTo(0, TimeUnit.SECONDS.toMillis(resumeSeconds));
                                }

                            } else {
                                print(":// medial player not reached idle state");
                            }

                        }


                    } else {
                        // Marks the loss only once a session has a song URL, so connectivity
                        // changes before startSession have no effect on the next reconnect.
                        if (songUrl != null) {
                            disconnectedPreviously = true;
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Flips between repeat-one and repeat-off on each SET_REPEAT_ONE broadcast. The Boolean keeps
     * the tick's completion branch in step with the player's mode.
     */
    private BroadcastReceiver setRepeatingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                if (!repeatingOne) {
                    repeatingOne = true;
                    mediaPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);

                } else {
                    repeatingOne = false;
                    mediaPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Picks the session target: a manual duration above 0 wins, otherwise the song's own duration
     * is used. Example: manual 600 and song 300 give 600; manual 0 and song 300 give 300. A
     * failure leaves totalSecondsToPlay unchanged.
     */
    public void getCustomDuration() {

        try {
            print(":// CustomDuration SongDurationExceptionFlag " + UtilsKt.getPrefs().getSongDurationExceptionFlag());

            print(":// CustomDuration SongDurationInSecondsSetManually " + UtilsKt.getPrefs().getSongDurationInSecondsSetManually());
            print(":// CustomDuration SongDurationInSeconds " + UtilsKt.getPrefs().getSongDurationInSeconds());
            if (UtilsKt.getPrefs().getSongDurationInSecondsSetManually() > 0) {
                totalSecondsToPlay = UtilsKt.getPrefs().getSongDurationInSecondsSetManually();
                print(":// getSongDurationExceptionFlag y  " + totalSecondsToPlay);

            } else {
                totalSecondsToPlay = UtilsKt.getPrefs().getSongDurationInSeconds();
                print(":// getSongDurationExceptionFlag n " + totalSecondsToPlay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * In-memory mirror of the stored auto-complete setting. Both auto-complete receivers update it
     * together with the preference, and the tick reloads it from preferences at the moment the
     * target is reached.
     */
    private boolean AutoCompleteFlag = false;
    /**
     * Turns auto-complete off. Reaching the target then plays the bell only if a bell name is set,
     * and leaves the timer running.
     */
    private BroadcastReceiver onAutoCompleteOFF = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.m("play", "AUTO COMPLETE OFF");
            AutoCompleteFlag = false;
            UtilsKt.getPrefs().setAutoCompleteBolFlag(false);
            L.m("play", "Autocomplete Flag " + AutoCompleteFlag);

        }
    };
    /**
     * Turns auto-complete on. When the target has already been reached, it records the end time,
     * opens the confirmation screen online or stores the session offline, clears the session
     * screen and stops the service. Otherwise the bell played at the target finishes the session
     * later.
     */
    private BroadcastReceiver onAutoCompleteOn = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                L.m("play", "-- AUTO COMPLETE ON--" + songOnCompleteionReached);

                // The duration is re-read only on an off-to-on change, so repeated ON broadcasts
                // keep the current target.
                if (!AutoCompleteFlag) {
                    getCustomDuration();
                }
                AutoCompleteFlag = true;
                UtilsKt.getPrefs().setAutoCompleteBolFlag(true);
                // True only from the matching tick (or a track end) until the next non-repeat
                // tick, unless the timer was cancelled, so the immediate finish applies only in
                // that window.
                if (songOnCompleteionReached) {


                    UtilsKt.getPrefs().setSessionEndTime(UtilsKt.getDeviceTimeStamp());
                    if (isNetworkAvailable(SessionRunningService.this)) {
                        Intent it = new Intent(SessionRunningService.this, SessionConfirmationActivity.class);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.putExtra("from_class", "individual_session");
                        it.putExtra("response", UtilsKt.getPrefs().getAutoCompleteConfirmationResponse());
                        startActivity(it);
                    } else {
                        sessionAutoCompleteWithoutNetwork();
                    }

                    // This call precedes stopForeground and stopSelf, so with no registered client
                    // it throws and the catch skips both.
                    iUpdateTimerOnUI.clearSessionScreen("clear_session_screen");
                    SessionRunningService.this.stopForeground(true);
                    SessionRunningService.this.stopSelf();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * The screen's play and pause buttons reach the player through these two receivers, along the
     * same mediaPlay and mediaPause paths that calls and focus changes use.
     */
    private BroadcastReceiver onPlayClicked = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.m("play", "onPlayClicked");
            mediaPlay();
        }
    };
    private BroadcastReceiver onPauseClicked = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.m("play", "onPauseClicked");
            mediaPause();
        }
    };
    /**
     * Saves the totals, marks the session complete and stops; the notification is removed later by
     * cleanObjects from onDestroy. startSession's STOPFOREGROUND branch also sends this action.
     */
    private BroadcastReceiver onCloseClicked = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            saveValuesInPrefence();
            SessionRunningService.this.stopSelf();
        }
    };

    /**
     * Stops the service without saving the totals, unlike MEDIA_CLOSE, so preferences keep
     * whatever the last tick wrote.
     */
    private BroadcastReceiver discardSession = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                print(":// dicardsession called ");
                SessionRunningService.this.stopForeground(true);
                SessionRunningService.this.stopSelf();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Returned from onBind. A client gets the service through MyBinder.getService and must then
     * call registerClient.
     */
    private IBinder mBinder = new MyBinder();
    /**
     * Clock text written by the tick and shown in the notification; it is saved to preferences as
     * the HH_MM_SS value.
     */
    private String tTime = null;
    /**
     * Remaining-time text in mm:ss. The tick first fills it with the track's remaining time, then
     * overwrites it with the time left to the target when one is set.
     */
    private String elapsedTime = "0";
    /**
     * Seconds into the track, or the played-seconds count when the session came from SET_TIMER.
     */
    private String currentDuration = "0";
    private String currentSongDuration = "";
    /**
     * The from_class extra from onStartCommand; "SET_TIMER" makes the tick report played seconds
     * instead of the track position.
     */
    private String fromClass = "";

    public SessionRunningService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    /**
     * All teardown is delegated to cleanObjects, which runs after the superclass call and inside
     * the same catch.
     */
    @Override
    public void onDestroy() {

        try {
            super.onDestroy();
            print(":// SessionRunningService onDestroy");
            cleanObjects();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs when the app's task is removed. It stops and releases the player only when the player
     * is set to play, and unregisters five of the local receivers. The finally then drops the
     * notification, stops the service and calls UtilsKt.resetSessionValues, even when an earlier
     * step threw.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        print(":// SessionRunningService onTaskRemoved");
        try {
            if (this.mediaPlayer != null) {
                if (this.mediaPlayer.getPlayWhenReady()) {
                    try {
                        try {
                            // Clearing the playlist and preparing it empty unloads the track
                            // before stop and release.
                            mediaSource.clear();
                            this.mediaPlayer.prepare(mediaSource, true, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } finally {
                        this.mediaPlayer.stop();
                        this.mediaPlayer.release();
                    }
                }
            }

            try {
                // onDestroy later runs cleanObjects, which unregisters these again along with the
                // rest.
                LocalBroadcastManager.getInstance(this).unregisterReceiver(onAutoCompleteOFF);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(onAutoCompleteOn);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(onPlayClicked);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(onPauseClicked);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(onCloseClicked);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.stopForeground(true);
            SessionRunningService.this.stopSelf();
            UtilsKt.resetSessionValues();
        }
    }

    /**
     * Builds the player first so the receivers registered next can use it. It then registers the
     * connectivity receiver, the call-state listener and seven local receivers. Last, it creates
     * the audio manager and noisy receiver, which are registered later when playback starts.
     */
    @Override
    public void onCreate() {


        try {

            super.onCreate();
            print(":// SessionRunningService oncreate");

            initializePlayer();


            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            L.m("res", "Telephone manger " + telephonyManager);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(conectivity_receiver, intentFilter);

            // Call states drive the player: ringing and off-hook pause playback and tell the
            // screen, while idle may resume it.
            listener = new PhoneStateListener() {

                @Override
                public void onCallStateChanged(int state, String incomingNumber) {

                    switch (state) {
                        case TelephonyManager.CALL_STATE_IDLE: {

                            L.m("vvv", "---------- " + isPaused);
                            // With both flags set, idle restarts playback through mediaPlay and
                            // tells the screen through MEDIAPLAY_FROM_NOTIFICATION; otherwise idle
                            // changes nothing.
                            if (inCall && isPaused) {

                                L.m("vvv", "CALL_STATE_IDLE play again  ---------- " + isPaused);
                                mediaPlay();
                                LocalBroadcastManager.getInstance(SessionRunningService.this).sendBroadcast(new Intent("MEDIAPLAY_FROM_NOTIFICATION"));
                            }
                            break;

                        }
                        // Off-hook runs the same steps as ringing. The second mediaPause finds
                        // playWhenReady already false and only sets isPaused again, while the
                        // pause broadcast goes out twice.
                        case TelephonyManager.CALL_STATE_OFFHOOK: {
                            inCall = true;
                            L.m("vvv", "CALL_STATE_OFFHOOK  inCall ---------- " + inCall);
                            mediaPause();
                            LocalBroadcastManager.getInstance(SessionRunningService.this).sendBroadcast(new Intent("MEDIAPUSE_FROM_NOTIFICATION"));
                            // falls through: off-hook also runs the ringing handling

                        }
                        case TelephonyManager.CALL_STATE_RINGING: {
                            inCall = true;
                            L.m("vvv", "CALL_STATE_RINGING play staop  ---------- " + isPaused);
                            L.m("vvv", "CALL_STATE_RINGING play staop  inCall ---------- " + inCall);
                            mediaPause();
                            LocalBroadcastManager.getInstance(SessionRunningService.this).sendBroadcast(new Intent("MEDIAPUSE_FROM_NOTIFICATION"));
                            break;
                        }
                        default:
                            break;

                    }
                }
            };





            // getSystemService may return null. Then no call listener is registered and calls do
            // not pause the session.
            if (telephonyManager != null) {
                telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            }
            //Event handling for Intent Actions
            IntentFilter intentFilter1 = new IntentFilter("AutoComplete_OFF");
            // Each action registered here is one the screens send, and each receiver must also be
            // unregistered in cleanObjects.
            LocalBroadcastManager.getInstance(this).registerReceiver(onAutoCompleteOFF, intentFilter1);

            intentFilter1 = new IntentFilter("AutoComplete_ON");
            LocalBroadcastManager.getInstance(this).registerReceiver(onAutoCompleteOn, intentFilter1);

            intentFilter1 = new IntentFilter("MEDIA_PLAY");
            LocalBroadcastManager.getInstance(this).registerReceiver(onPlayClicked, intentFilter1);

            intentFilter1 = new IntentFilter("MEDIA_PAUSE");
            LocalBroadcastManager.getInstance(this).registerReceiver(onPauseClicked, intentFilter1);

            intentFilter1 = new IntentFilter("MEDIA_CLOSE");
            LocalBroadcastManager.getInstance(this).registerReceiver(onCloseClicked, intentFilter1);

            intentFilter1 = new IntentFilter("SESSION_DISSCARD");
            LocalBroadcastManager.getInstance(this).registerReceiver(discardSession, intentFilter1);


            intentFilter1 = new IntentFilter("SET_REPEAT_ONE");
            LocalBroadcastManager.getInstance(this).registerReceiver(setRepeatingReceiver, intentFilter1);
            try {
                // Only created here; the noisy receiver is registered in preparePlayer and
                // mediaPlay, not at creation.
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                noisyReceiver = new NoisyBroadcastReceiver();
                noisyIntentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Teardown order: stop call tracking, stop the player if it was playing and release it, clear
     * the quick-start flag, release the bell player, cancel the timer, then unregister receivers.
     * The finally always drops the foreground notification.
     */
    private void cleanObjects() {
        //Clean all objects and Receivers
        try {
            // Call-state callbacks stop first, so a call arriving during teardown cannot reach
            // mediaPause or mediaPlay on a released player.
            if (telephonyManager != null) {
                telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
            }
            if (mediaPlayer != null) {
                // A player set to play is emptied, stopped and released. The inner finally makes
                // stop and release run even when the empty prepare fails.
                if (mediaPlayer.getPlayWhenReady()) {

                    try {
                        try {
                            mediaSource.clear();
                            mediaPlayer.prepare(mediaSource, true, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } finally {

                        try {

                            mediaPlayer.stop();
                            mediaPlayer.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A paused or idle player is only released.
                    mediaPlayer.release();
                }
            }
            // Clears the quick-start mark, so the next session's focus handling and preparation
            // are not blocked by this one.
            UtilsKt.getPrefs().setIsThisQuickStartSession(false);

            if (intervalPlayer != null) {
                // Set to null after release, so the check above skips it on a second teardown.
                intervalPlayer.release();
                intervalPlayer = null;
            }

            if (timer != null) {
                // Cancelling stops the tick thread; without it, ticks would keep writing
                // preferences and the notification after destruction.
                timer.cancel();
            }
            try {
                // The connectivity receiver was registered on the Context rather than through
                // LocalBroadcastManager, so it is unregistered the same way. If it is not
                // registered, this throws and the rest of the block is skipped.
                unregisterReceiver(conectivity_receiver);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(onPlayClicked);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(onPauseClicked);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(onCloseClicked);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(onAutoCompleteOFF);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(onAutoCompleteOn);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(discardSession);

                LocalBroadcastManager.getInstance(this).unregisterReceiver(setRepeatingReceiver);
                // Registered only once a player was prepared or resumed; last, as it may not be.
                unregisterReceiver(noisyReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.stopForeground(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the intent, resets the completion flag and records from_class; the session
     * itself starts in startSession. START_STICKY lets the system restart the service with a null
     * intent, which stores null and skips the from_class read.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.intent = intent;
        print(":// SessionRunningService onStartCommand");

        songOnCompleteionReached = false;
        if (intent != null && intent.hasExtra("from_class")) {
            fromClass = intent.getStringExtra("from_class");

        }


        return START_STICKY;
    }


    /**
     * Entry point the bound client calls after onStartCommand. It resets auto-complete, picks the
     * target duration, then acts on the stored intent's action. Notification actions reopen the
     * session screen or close the session. STARTFOREGROUND_ACTION posts the foreground
     * notification, starts the one-second tick and, when online and not a quick start, prepares
     * the player.
     */
    public void startSession() {

        try {
            AutoCompleteFlag = false;
            UtilsKt.getPrefs().setAutoCompleteBolFlag(false);
            L.m("play", "onStartCommand  " + AutoCompleteFlag);
            L.m("play", "onStartCommand FROMCLASS " + intent.getStringExtra("from_class"));
            // A session started from home uses only the manual duration, which may be 0 and then
            // disables the target.
            if (intent.hasExtra("from_class") && intent.getStringExtra("from_class").equalsIgnoreCase("home")) {
                totalSecondsToPlay = UtilsKt.getPrefs().getSongDurationInSecondsSetManually();
            } else {

                getCustomDuration();
            }
            L.m("play", "totalSecondsToPlay  " + totalSecondsToPlay);
            L.m("res", "totalSecondsToPlay  " + totalSecondsToPlay);

            // The stored intent must carry an action; a null action throws, and the outer catch
            // ends startSession.
            if (intent == null || !intent.getAction().equals("STARTFOREGROUND_ACTION")) {

                // MEDIA_PAUSE here only brings the session screen forward in a new task with the
                // song name; it does not pause the player.
                if (intent != null && intent.getAction().equals("MEDIA_PAUSE")) {

                    Intent notificationIntent = new Intent(this, SessionInProgressActivity.class);
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationIntent.putExtra("song", UtilsKt.getPrefs().getSongName());
                    startActivity(notificationIntent);
                } else if (intent != null && intent.getAction().equals("MEDIA_PLAY")) {
                    L.m("play", "PLAY_ACTION");

                } else if (intent != null && intent.getAction().equals("STOPFOREGROUND_ACTION")) {
                    // STOPFOREGROUND_ACTION closes the session. The end time is recorded, and
                    // MEDIA_CLOSE makes onCloseClicked save the totals and stop. Online, the end
                    // is also posted with the played seconds the tick last saved.
                    L.m("play", "STOPFOREGROUND_ACTION");

                    if (isNetworkAvailable(this)) {
                        UtilsKt.getPrefs().setSessionEndTime(UtilsKt.getDeviceTimeStamp());
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("MEDIA_CLOSE"));

                        // LocalBroadcastManager delivers MEDIA_CLOSE later on the main thread. So
                        // the task's duration comes from the running total the tick wrote, not
                        // from the save that MEDIA_CLOSE triggers.
                        new SessionInitializeTask(UtilsKt.getPrefs().getUserToken(), UtilsKt.getDeviceTimeStamp(), String.valueOf(UtilsKt.getPrefs().getTotalSecondsPlayed())).execute();
                    } else {
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("MEDIA_CLOSE"));
                        UtilsKt.getPrefs().setSessionEndTime(UtilsKt.getDeviceTimeStamp());
                    }


                    stopSelf();
                }

            } else {

                L.m("play", "STARTFOREGROUND_ACTION");

                // With the stored offset forced to 0 the conversion below is skipped. The clock
                // then starts from the current newhrs, newMin and newSeconds, all 0 for a fresh
                // service.
                previouslyStoredSessionInSeconds = 0;

                L.m("play", "previouslyStoredSessionInSeconds " + previouslyStoredSessionInSeconds);


                // Integer division already truncates before Math.round. Example for 125 seconds:
                // prevMinutes 2, prevHrs 0, remMinutes 5, giving "2:5" with newMin 2 and
                // newSeconds 5.
                if (previouslyStoredSessionInSeconds != 0) {
                    int prevMinutes = Math.round(previouslyStoredSessionInSeconds / 60);
                    int prevHrs = Math.round(prevMinutes / 60);
                    int remMinutes;
                    if (prevHrs == 0) {
                        if (prevMinutes == 0) {
                            tTime = "0:" + previouslyStoredSessionInSeconds;
                            newSeconds = previouslyStoredSessionInSeconds;
                        } else {
                            remMinutes = previouslyStoredSessionInSeconds - (prevMinutes * 60);
                            tTime = prevMinutes + ":" + remMinutes;
                            newMin = prevMinutes;
                            newSeconds = remMinutes;
                        }
                    } else {
                        prevMinutes = previouslyStoredSessionInSeconds - ((prevHrs * 60) * 60);
                        remMinutes = Math.round(prevMinutes / 60);
                        int sec = previouslyStoredSessionInSeconds - (remMinutes * 60);
                        tTime = prevHrs + ":" + remMinutes + ":" + sec;
                        newhrs = prevHrs;
                        newMin = remMinutes;
                        newSeconds = sec;

                    }

                }

                // The pause and quit intents share request code 0 but differ in action, so the
                // system keeps them as two distinct PendingIntents.
                Intent notificationIntent = new Intent(this, SessionRunningService.class);
                notificationIntent.setAction("MEDIA_PAUSE");
                PendingIntent pausePendingIntent = PendingIntent.getService(this, 0, notificationIntent, 0);

                notificationIntent = new Intent(this, SessionRunningService.class);
                notificationIntent.setAction("STOPFOREGROUND_ACTION");
                PendingIntent quitPendingIntent = PendingIntent.getService(this, 0, notificationIntent, 0);

                String songName = UtilsKt.getPrefs().getSongName();

                L.m("play", "SONG NAME = PREF:SONGNAME " + songName);

                // path to the downloaded songs
                File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SKYAppSongs");

                // Creates the folder when it is missing, so listFiles has a directory to read.
                // listFiles can still return null on an I/O error, hence the null check.
                if (!direct.exists()) {
                    direct.mkdirs();
                }
                File[] downloadedSongs = direct.listFiles();

                Set<String> downloadedSongsNames = new HashSet<>();

                if (downloadedSongs != null) {
                    for (int i = 0; i < downloadedSongs.length; i++) {

                        downloadedSongsNames.add(downloadedSongs[i].getName());
                    }
                }
                L.m("play", "downloadedSongsNames " + downloadedSongsNames);
                // A song counts as downloaded when a file named exactly songName plus ".mp3" is in
                // that folder. A music_library category below marks it downloaded regardless.
                isSongDownloded = downloadedSongsNames.contains(songName + ".mp3");
                print(":// total song duration " + UtilsKt.getPrefs().getSongDurationInSeconds());
                print(":// song isSongDownloded " + isSongDownloded);
                /*song url*/
                songUrl = UtilsKt.getPrefs().getSongUrl();
                // A null or blank URL marks a quick-start session. That keeps preparePlayer from
                // running below and makes onAudioFocusChange ignore focus changes.
                if (songUrl == null || songUrl.trim().equals("")) {
                    UtilsKt.getPrefs().setIsThisQuickStartSession(true);
                }

                print(":// songurl 0 " + songUrl);


                String SongCategory = UtilsKt.getPrefs().getSongCategory();
                if (SongCategory != null) {
                    if (SongCategory.equals("music_library")) {

                        isSongDownloded = true;


                    }
                }
                String notificationTitle = getResources().getString(R.string.app_name);

                if (songName == null) {
                    notificationTitle = getResources().getString(R.string.app_name);
                } else if (songName.equalsIgnoreCase("None")) {
                    notificationTitle = getResources().getString(R.string.app_name);
                }
                print(":// notification title ss " + notificationTitle);

                // Tapping the notification reopens the session screen on top; FLAG_CANCEL_CURRENT
                // replaces any earlier pending intent for the same request.
                PendingIntent contentPendingIntent = PendingIntent.getActivity(
                        getApplicationContext(), 0, new Intent(getApplicationContext(),
                                SessionInProgressActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_CANCEL_CURRENT);
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Android O and later need a notification channel, and its sound is set to null so
                // the once-a-second refresh stays silent. Older versions build without a channel
                // and use maximum priority.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    String NOTIFICATION_CHANNEL_ID = "yes.meditation.tracker.android";
                    String channelName = "BackgoroundAudioWithExoPlayer";
                    NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                    Uri notificationSound = null;
                    chan.setSound(notificationSound, null);

                    notificationManager.createNotificationChannel(chan);


                    mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                            .setContentTitle(notificationTitle)
                            .setTicker(notificationTitle)
                            .setContentText("begins...").setSmallIcon(R.mipmap.ic_launcher)
                            .setContentIntent(contentPendingIntent).setOngoing(true)
                            .setSound(null);

                    Notification notification = mBuilder.build();
                    startForeground(myNotificationId,
                            notification);
                } else {
                    mBuilder = new NotificationCompat.Builder(this)
                            .setContentTitle(notificationTitle)
                            .setTicker(notificationTitle)
                            .setContentText("begins...").setSmallIcon(R.mipmap.ic_launcher)
                            .setContentIntent(contentPendingIntent).setOngoing(true)
                            .setPriority(Notification.PRIORITY_MAX);

                    Notification notification = mBuilder.build();
                    startForeground(myNotificationId,
                            notification);
                }

                //build updater

                TimerTask task = new TimerTask() {

                    // Runs on the Timer's own thread once a second. While playing, it formats the
                    // clock, advances the counters, reads the player position, builds the
                    // countdown, saves values, checks the target and updates the notification and
                    // screen. While paused, it only counts paused seconds. Any exception is
                    // printed and the next tick proceeds.
                    @Override
                    public void run() {
                        try {
                            if (!isPaused) {

                                String seconds = null;
                                String minutes;

                                // Seconds below 10 get a leading zero. The second condition is
                                // true only above 59: 60 becomes "00" and newMin goes up by one,
                                // while 10 to 59 print as they are.
                                if (newSeconds < 10) {
                                    seconds = "0" + newSeconds;
                                } else if (newSeconds >= 59 && newSeconds != 59) {
                                    if (newSeconds > 59) {
                                        newSeconds = 0;
                                        newMin += 1;
                                        seconds = "0" + newSeconds;
                                    } else {
                                        seconds = newSeconds + "";
                                    }
                                } else {
                                    seconds = newSeconds+"";
                                }
                                if (newMin < 10) {
                                    minutes = "0" + newMin;
                                } else {
                                    minutes = newMin + "";
                                }
                                tTime = null;

                                // The hour part appears only when newhrs is non-zero: 5 minutes 7
                                // seconds reads "05:07", and with one hour "1:05:07".
                                if (newhrs == 0) {
                                    tTime = minutes + ":" + seconds;
                                } else {

                                    tTime = newhrs + ":" + minutes + ":" + seconds;
                                }


                                // Counters advance after formatting, so the first tick shows 00:00
                                // and leaves totalSecondsPlayed at 1.
                                newSeconds++;
                                totalSecondsPlayed++;

                                try {
                                    // Outside SET_TIMER sessions, the screen gets the track length
                                    // in seconds and currentDuration is the player position. A
                                    // null player throws here, and only this inner block is
                                    // skipped.
                                    if(!fromClass.equals("SET_TIMER")) {
                                        SessionInProgressActivity.Companion.setTotalDuration(calculateTotaltime(mediaPlayer.getDuration() / 1000));
                                        currentDuration = String.valueOf(mediaPlayer.getCurrentPosition() / 1000);
                                    } else {
                                        currentDuration = totalSecondsPlayed+"";
                                    }
                                    elapsedTime = calculateElapsedTime((mediaPlayer.getDuration() / 1000) - (mediaPlayer.getCurrentPosition() / 1000));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (totalSecondsToPlay != 0) {
                                    // Time left to the target, shifted by one because
                                    // totalSecondsPlayed was already incremented this tick.
                                    // Example: with a target of 600, the first tick gives 600 - 1
                                    // + 1 = 600, shown as "10:00"; at 599 played it gives 2, shown
                                    // as "00:02". Targets of 100 minutes or more print three
                                    // minute digits.
                                    long duration = totalSecondsToPlay - totalSecondsPlayed + 1;
                                    duration = Long.parseLong("" + duration);
                                    int mnts = (int) duration / 60;
                                    int scnds = (int) (duration - (mnts * 60));
                                    String durationText, secondsText;
                                    if (mnts > 0) {
                                        if (mnts < 10) {
                                            durationText = "0" + mnts;
                                        } else {
                                            durationText = "" + mnts;
                                        }
                                    } else {
                                        durationText = "00";
                                    }
                                    if (scnds > 0) {
                                        if (scnds < 10) {
                                            secondsText = "0" + scnds;
                                        } else {
                                            secondsText = "" + scnds;
                                        }
                                    } else {
                                        secondsText = "00";
                                    }

                                    elapsedTime = durationText + ":" + secondsText;

                                }
                                // Saved every tick, so preferences hold the running totals even if
                                // the service dies before closing.
                                saveValuesRuningValuesInPrefence();
                                L.m("fff", "AutoFlag " + AutoCompleteFlag + " totalSecondsToPlay " + totalSecondsToPlay + " totalSecondsPlayed " + totalSecondsPlayed);

                                // In repeat-one mode, reaching the target only sets the completion
                                // flag. The end broadcast, player stop and bell are skipped, and
                                // the flag stays set because this branch never clears it.
                                if (repeatingOne) {

                                    print(":// repeating one enabled");
                                    if (totalSecondsToPlay != 0
                                            && totalSecondsToPlay == totalSecondsPlayed) {

                                        songOnCompleteionReached = true;
                                    }

                                } else {
                                    // Exact equality fires on one tick only; ticks after it take
                                    // the else branch and clear the flag again unless the timer
                                    // was cancelled.
                                    if (totalSecondsToPlay != 0
                                            && totalSecondsToPlay == totalSecondsPlayed) {

                                        songOnCompleteionReached = true;
                                        L.m("ur", "Song Complete Reached ");
                                        // Tells the session screen that the set time is reached.
                                        LocalBroadcastManager.getInstance(SessionRunningService.this).sendBroadcast(new Intent("end_session"));
                                        // Stops and drops the player only when it was set to play,
                                        // on the main thread that the receivers use it from.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mediaPlayer != null && mediaPlayer.getPlayWhenReady()) {
                                                    L.m("play", " stop and realse mediaplayer ");
                                                    mediaPlayer.stop();
                                                    mediaPlayer.release();
                                                    // Nulling the field makes later play, pause and
                                                    // teardown skip the released player.
                                                    mediaPlayer = null;
                                                }
                                            }
                                        });

                                        String endBellName = UtilsKt.getPrefs().getEndingBellRefName();

                                        // Reloaded from preferences because the auto-complete
                                        // receivers write that same setting.
                                        AutoCompleteFlag = UtilsKt.getPrefs().getAutoCompleteBolFlag();
                                        L.m("res", "Autocomplet" + AutoCompleteFlag+" totalSecondsPlayed "+totalSecondsPlayed);
                                        L.m("play", "Autocomplet Now " + AutoCompleteFlag);
                                        L.m("play", "endBellName Any..  " + endBellName);
                                        // With auto-complete on, ticks stop here and the bell's
                                        // completion listener ends the service and opens the next
                                        // screen. Without it, the bell plays only when a name is
                                        // set, and the clock keeps running past the target.
                                        if (AutoCompleteFlag) {
                                            if (timer != null) {
                                                timer.cancel();
                                            }
                                            L.m("res", "endBellName ..  " + endBellName);
                                            playEndingBellFreomRaw(endBellName);


                                        } else if (!endBellName.isEmpty()) {
                                            playEndingBellFreomRaw(endBellName);

                                        }

                                    } else {
                                        print(":// totalsecondstoplay");
                                        print(":// totalsecondstoplay");
                                        songOnCompleteionReached = false;
                                    }
                                }
                                // Reposting with the same id updates the notification text each
                                // second.
                                mBuilder.setContentText(tTime);
                                startForeground(myNotificationId,
                                        mBuilder.build());
                                // The screen update comes last, so a missing client fails only
                                // after the clock, preferences and notification are already
                                // updated.
                                iUpdateTimerOnUI.updateTimer(tTime, elapsedTime, currentDuration);


                            } else {
                                // Paused seconds are counted, but the clock text and notification
                                // stay frozen.
                                pausedSeconds++;

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                };

                // Fixed-rate scheduling catches up on late runs, so a delayed thread can run
                // several ticks in quick succession and the count stays tied to wall time.
                timer.scheduleAtFixedRate(task, 0, 1000);


                L.m("play", "SONG NAme --> " + songName);

                // A null song name throws here into the outer catch. The timer is already
                // scheduled, so the clock still runs without audio.
                if (!songName.equals("None")) {


                    L.m("play", "SONG isSongDownloded --> " + isSongDownloded);
                    try {


                        // Audio is prepared only when online and not a quick start; otherwise the
                        // clock runs silent.
                        if (isNetworkAvailable(this)) {


                            if (!UtilsKt.getPrefs().getIsThisQuickStartSession()) {

                                preparePlayer();
                            }
                            L.m("play", "start Streaming -1 ");

                        }


                    } catch (IllegalArgumentException e) {
                        L.m("play", "mye" + e.getMessage());

                        e.printStackTrace();
                    } catch (SecurityException e) {
                        L.m("play", "mye" + e.getMessage());

                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        L.m("play", "mye" + e.getMessage());

                        e.printStackTrace();
                    } catch (Exception e) {
                        L.m("play", "mye" + e.getMessage());

                        e.printStackTrace();
                    }
                } else {
                    L.m("play", "NO SONG ");
                    // "None" means no audio; the reference is cleared so play, pause and teardown
                    // skip the player.
                    if (mediaPlayer != null) {
                        mediaPlayer = null;
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Releases any existing player and builds a fresh SimpleExoPlayer with adaptive track
     * selection and the shared bandwidth meter singleton. onCreate calls it and preparePlayer
     * calls it again, so each prepare runs on a new player that has no listener until
     * preparePlayer adds one.
     */
    private void initializePlayer() {
        try {
            if (mediaPlayer != null) {
                L.m("play", "Media NOT null");
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;

            }
            AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();


            mediaPlayer =
                    new SimpleExoPlayer.Builder(this,
                            new DefaultRenderersFactory(this),
                            new DefaultTrackSelector(adaptiveTrackSelectionFactory),
                            new DefaultMediaSourceFactory(this),
                            new DefaultLoadControl(), DefaultBandwidthMeter.getSingletonInstance(this),
                            new AnalyticsCollector(Clock.DEFAULT)).build();
            // The Timer thread reads the player, which ExoPlayer 2.14 refuses by default; a
            // warning instead keeps the ticks running.
            mediaPlayer.setThrowsWhenUsingWrongThread(false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

   /**
    * Loads the song into a fresh player. It builds a progressive source from songUrl, appends it
    * to the shared playlist and attaches this service as listener. It then seeks to
    * playbackPosition, registers the noisy receiver, requests audio focus and prepares the
    * playlist, wrapped in a loop when the loop flag is "Y".
    */
   private void preparePlayer() {
        try {

            L.m("play", "----------------- > preparePlayer ------------ ");
            initializePlayer();


            // Produces HTTP data sources
            HttpDataSource.Factory httpDataSourceFactory =
                    new DefaultHttpDataSourceFactory(
                            Util.getUserAgent(getApplicationContext(), getString(R.string.app_name)),
                            null /* listener */,
                            DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                            DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
                            true /* allowCrossProtocolRedirects */);
            L.m("play", "songPreViewUrl---> " + songUrl);

            // A null songUrl throws here, and the catch leaves the new player unprepared.
            Uri uri = Uri.parse(songUrl);


// This is the MediaSource representing the media to be played.

            DataSource.Factory dataSourceFactoryQ =
                    new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)));
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // DefaultDataSourceFactory serves file, asset and http(s) URIs alike, so the same path
            // handles local and streamed songs; the extractor factory detects the container
            // format.
            MediaSource audioSource = new ProgressiveMediaSource.Factory(
                    dataSourceFactoryQ, extractorsFactory).createMediaSource(MediaItem.fromUri(uri));


            // The source is appended, not replaced: the playlist field persists across calls and
            // is cleared only by the teardown paths.
            mediaSource.addMediaSource(audioSource);


            // The listener goes on before prepare, so the first state changes, including errors,
            // reach this service. The seek after it resumes from the position saved by
            // onPlayerError, or 0 on a first start.
            mediaPlayer.addListener(this);

// Prepare the player with the media source.

            mediaPlayer.seekTo(playbackPosition);
            registerReceiver(noisyReceiver, noisyIntentFilter);

            // Playback is armed only when focus is granted; otherwise the player is prepared but
            // stays paused while isPaused is untouched.
            if (audioManager.requestAudioFocus(SessionRunningService.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                print(":// audiofocus granted prepare player");
                mediaPlayer.setPlayWhenReady(true);
            } else {
                print(":// audiofocus not granted prepare player");
            }
            print(":// songcategor prepareplayer SongCategory " + UtilsKt.getPrefs().getSongCategory());

            print(":// songcategor prepareplayer TimerPlaySession");
            print(":// songcategor prepareplayer LoopFlag " + UtilsKt.getPrefs().getSongLoopFlag());
            // A loop flag of "Y" wraps the playlist in a looping source and keeps it in
            // loopingSource for the connectivity receiver; any other value prepares the plain
            // playlist. A null flag throws into the catch.
            if (UtilsKt.getPrefs().getSongLoopFlag().equals("Y")) {

                loopingSource = new LoopingMediaSource(mediaSource);
                mediaPlayer.prepare(loopingSource, true, false);
                L.m("ur", "This song is not downloaded but loop this as its from timer ");
            } else {

                mediaPlayer.prepare(mediaSource, true, false);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        print(":// onTracksChanged ");

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        L.m("play", "Load State " + isLoading);

    }

    /**
     * Maps player states onto session state: ENDED marks completion, IDLE snapshots the played
     * seconds for the connectivity receiver, and READY and BUFFERING are only logged.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        try {
            L.m("play", "playbackState " + playbackState);

            if (playWhenReady && playbackState == ExoPlayer.STATE_READY) {
                // The media player is able to immediately play from its current position.

                L.m("play", "Player is Playing ");
            }
            if (playbackState == ExoPlayer.STATE_ENDED) {
                L.m("play", "Player is Finished Playing ");

                songOnCompleteionReached = true;
                songCompletedTask();
            } else if (playbackState == Player.STATE_IDLE) {

                // Example: if the connection drops at 130 played seconds and the player falls to
                // idle, resumeSeconds becomes 130, which the reconnect path turns into a seek.
                resumeSeconds = Long.parseLong("" + totalSecondsPlayed);
                L.m("play", "Player nothing Playing ");


            } else if (playbackState == Player.STATE_BUFFERING) {

                L.m("play", "Player Buffering");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        print(":// onRepeatModeChanged " + repeatMode);


    }


    /**
     * HTTP failures save the current position for the next preparePlayer. Every error sets
     * errorBool and tells the screen, then the typed cause is logged; types without a case are not
     * logged.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        try {


            if (error.getCause() instanceof HttpDataSource.HttpDataSourceException) {
                if (mediaPlayer != null) {
                    playbackPosition= mediaPlayer.getCurrentPosition();
                }
            }


            errorBool = true;
            // The session screen shows the paused controls and tells the user.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("mediaplayer.action.ERROR"));
            switch (error.type) {
                case ExoPlaybackException.TYPE_SOURCE:

                    Log.e(
                            "play",
                            "TYPE_SOURCE: " + error.getSourceException().getMessage());
                    break;

                case ExoPlaybackException.TYPE_RENDERER:

                    Log.e(
                            "play",
                            "TYPE_RENDERER: " + error.getRendererException().getMessage());
                    break;

                case ExoPlaybackException.TYPE_UNEXPECTED:

                    Log.e(
                            "play", "TYPE_UNEXPECTED: " + error.getUnexpectedException().getMessage());
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onPositionDiscontinuity(int reason) {
        print(":// onPositionDiscontinuity " + reason);
        // Discontinuity reasons are only logged and do not affect the session counters.
        switch (reason) {
            case Player.DISCONTINUITY_REASON_AUTO_TRANSITION:

                Log.e(
                        "play", "DISCONTINUITY_REASON_PERIOD_TRANSITION: ");
                break;

            case Player.DISCONTINUITY_REASON_SEEK:

                Log.e(
                        "play",
                        "DISCONTINUITY_REASON_SEEK ");


                break;
            case Player.DISCONTINUITY_REASON_SKIP:
                Log.e(
                        "play",
                        " DISCONTINUITY_REASON_AD_INSERTION ");


                break;

        }

    }

    /**
     * Focus changes are ignored in quick-start sessions. Gain resumes through mediaPlay and tells
     * the screen, and permanent and transient losses both pause. Other values, including a loss
     * that allows ducking, only log.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        try {
            print(":// audiofocus changed");
            if (!UtilsKt.getPrefs().getIsThisQuickStartSession()) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        mediaPlay();
                        iUpdateTimerOnUI.updateUI("media_played");
                        print(":// audiofocus AUDIOFOCUS_GAIN " + focusChange);

                        break;

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                        print(":// audiofocus AUDIOFOCUS_LOSS_TRANSIENT " + focusChange);
                        mediaPause();
                        iUpdateTimerOnUI.updateUI("media_paused");

                        break;


                    case AudioManager.AUDIOFOCUS_LOSS:
                        print(":// audiofocus AUDIOFOCUS_LOSS " + focusChange);
                        mediaPause();
                        iUpdateTimerOnUI.updateUI("media_paused");

                        break;

                    case AudioManager.AUDIOFOCUS_REQUEST_FAILED:

                        print(":// audiofocus AUDIOFOCUS_REQUE ST_FAILED " + focusChange);
                        break;
                    case AudioManager.AUDIOFOCUS_REQUEST_DELAYED:
                        print(":// audiofocus AUDIOFOCUS_REQUEST_DELAYED " + focusChange);
                        break;


                    default:
                        print(":// audiofocus default " + focusChange);
                        break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline end of session: collects the session's times, heart rates, moods, duration, location
     * and ids from preferences into a map. It hands the map to UtilsKt.storeSession, then opens
     * the confirmation screen with an empty response.
     */
    private void sessionAutoCompleteWithoutNetwork() {
        try {
            HashMap<String, String> values = new HashMap<>();

            values.put("StartTime", UtilsKt.getPrefs().getSessionStartTime());
            values.put("EndTime", UtilsKt.getPrefs().getSessionEndTime());
            values.put("StartHeartRate", UtilsKt.getPrefs().getHearRateStartValue());
            values.put("EndHeartRate", UtilsKt.getPrefs().getHearRateEndValue());
            values.put("StartMood", UtilsKt.getPrefs().getEmojiStartMood());
            values.put("EndMood", UtilsKt.getPrefs().getEmojiEndMood());
            // getDurationValue is given the played seconds as a string.
            values.put("Duration", SessionInProgressActivity.Companion.getDurationValue("" + UtilsKt.getPrefs().getTotalSecondsPlayed()));
            values.put("Notes", UtilsKt.getPrefs().getSessionEndTime());


            values.put("Location", UtilsKt.getPrefs().getCity());
            values.put("Latitude", UtilsKt.getPrefs().getLatitude());
            values.put("Longitude", UtilsKt.getPrefs().getLongitude());
            values.put("SessionId", UtilsKt.getPrefs().getSessionId());

            // Categories ending in QuickPlay_SESSION carry no music, so the music fields are sent
            // empty rather than left out.
            if (!UtilsKt.getPrefs().getSongCategory().endsWith("QuickPlay_SESSION")) {

                values.put("MusicId", UtilsKt.getPrefs().getSongId());
                values.put("MusicType", UtilsKt.getPrefs().getSongName());
                values.put("MusicCategory", UtilsKt.getPrefs().getSongCategory());
            } else {
                values.put("MusicId", "");
                values.put("MusicType", "");
                values.put("MusicCategory", "");
            }


            UtilsKt.storeSession(values);
            Intent it = new Intent(this, SessionConfirmationActivity.class);
            // A service starts an activity only into a new task, as the online branches do.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("response", "");
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Converts a duration in seconds into a total-seconds string */
    private String calculateTotaltime(Long sec) {

        // Returns the same seconds value as a string after a round trip through mm:ss. Example:
        // 125 gives mnts 2 and scnds 5, then "02:05", then 2 × 60 + 5 = 125, returned as "125".
        // Zero and negative inputs return "0", and a null Long throws on unboxing.
        String durationText, secondsText, durationMins, durationScnds;
        String totalDuration = "";

        int mnts = (int) (sec / 60);
        int scnds = (int) (sec - (mnts * 60));

        if (mnts > 0) {
            if (mnts < 10) {
                durationText = "0" + mnts;
            } else {
                durationText = "" + mnts;
            }
        } else {
            durationText = "00";
        }
        if (scnds > 0) {
            if (scnds < 10) {
                secondsText = "0" + scnds;
            } else {
                secondsText = "" + scnds;
            }
        } else {
            secondsText = "00";
        }
        totalDuration = durationText + ":" + secondsText;
        String[] totalArray = totalDuration.split(":");
        durationMins = totalArray[0];
        durationScnds = totalArray[1];

        Long mins = Long.parseLong(durationMins);
        Long scnds1 = Long.parseLong(durationScnds);
        mins = mins * 60;
        scnds1 = scnds1 + mins;

        totalDuration = scnds1.toString();


        return totalDuration;
    }

    /**
     * Formats seconds as mm:ss with two-digit padding. Example: 65 gives "01:05", 600 gives
     * "10:00", and 6000 gives "100:00". Zero and negative values give "00:00", because each part
     * prints only when above zero.
     */
    private String calculateElapsedTime(Long sec) {
        String durationText, secondsText;

        int mnts = (int) (sec / 60);
        int scnds = (int) (sec - (mnts * 60));

        if (mnts > 0) {
            if (mnts < 10) {
                durationText = "0" + mnts;
            } else {
                durationText = "" + mnts;
            }
        } else {
            durationText = "00";
        }
        if (scnds > 0) {
            if (scnds < 10) {
                secondsText = "0" + scnds;
            } else {
                secondsText = "" + scnds;
            }
        } else {
            secondsText = "00";
        }

        return durationText + ":" + secondsText;
    }

    /**
     * Marks the session paused even when there is no player, so the tick stops counting played
     * time. Only an IllegalStateException is caught.
     */
    private void mediaPause() {
        L.m("play", "mediaPause " + isPaused);

        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.getPlayWhenReady()) {
                    mediaPlayer.setPlayWhenReady(false);
                }
            }
            isPaused = true;
        } catch (IllegalStateException e) {
            e.printStackTrace();


        }
    }

    /**
     * Resumes playback when the player is not already set to play: it registers the noisy receiver
     * and requests focus, arming the player only if focus is granted. isPaused is cleared whenever
     * nothing throws, so the clock resumes even when focus is denied or there is no player.
     */
    private void mediaPlay() {
        try {
            L.m("play", "mediaPlay  " + isPaused);
            if (mediaPlayer != null) {
                if (!mediaPlayer.getPlayWhenReady()) {
                    L.m("vvv", "mediaplayer start @ 1059");
                    registerReceiver(noisyReceiver, noisyIntentFilter);
                    if (audioManager.requestAudioFocus(SessionRunningService.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                            == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        print(":// audiofocus granted");
                        mediaPlayer.setPlayWhenReady(true);
                    } else {
                        print(":// audiofocus not granted");
                    }
                }
            }
            isPaused = false;
        } catch (Exception e) {
            L.m("vvv", "error" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }


    /**
     * Final save used by MEDIA_CLOSE: adds any earlier stored seconds to this run's count, stores
     * the clock text and paused seconds, and marks the session completed. Example: 0 stored and
     * 600 played store 600.
     */
    private void saveValuesInPrefence() {
        try {

            int total = previouslyStoredSessionInSeconds + totalSecondsPlayed;
            UtilsKt.getPrefs().setTotalSecondsPlayed(total);
            UtilsKt.getPrefs().setSessionDurationInFormatHH_MM_SS(tTime);
            UtilsKt.getPrefs().setSessionCompletedBoolFlag(true);
            UtilsKt.getPrefs().setSessionPausedDurationInSeconds(pausedSeconds);

            L.m("tim", "totalSecondsPlayed -Saved " + UtilsKt.getPrefs().getTotalSecondsPlayed());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called on track end; it repeats the flag set already done by onPlayerStateChanged and logs.
     */
    private void songCompletedTask() {
        songOnCompleteionReached = true;
        L.m("res", "oncomplete for Exo Player Listener");

        L.m("play", "oncomplete reached 1");

    }

    /**
     * Plays the ending bell from the raw resource that UtilsKt.getEndingBell returns for the name.
     * The listeners are attached after start. When the bell finishes with auto-complete on, the
     * listener clears the screen, stops the service and records the end time, then opens the
     * state-of-mind screen online or stores the session offline.
     */
    protected void playEndingBellFreomRaw(String endBellName) {
        try {
            int Ending = UtilsKt.getEndingBell(endBellName);
            L.m("res", "Play Ending Bell - > AutoCompleteFlag  " + AutoCompleteFlag);
            L.m("play", "Ending  " + Ending);
            // MediaPlayer.create returns null when the resource cannot be played; start then
            // throws, and the catch skips the listeners.
            intervalPlayer = MediaPlayer.create(this, Ending);
            intervalPlayer.setLooping(false);
            intervalPlayer.start();
            intervalPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    L.m("play", "This song error " + what);
                    return false;
                }
            });

            intervalPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    L.m("play", "This song onCompletion");

                    mp.stop();
                    L.m("play", "Autocomplet Now " + AutoCompleteFlag);
                    // stopSelf only requests destruction, so the rest of this callback still runs
                    // with a live context and can start the next screen.
                    if (AutoCompleteFlag) {
                        iUpdateTimerOnUI.clearSessionScreen("clear_session_screen");
                        SessionRunningService.this.stopForeground(true);
                        SessionRunningService.this.stopSelf();
                        UtilsKt.getPrefs().setSessionEndTime(UtilsKt.getDeviceTimeStamp());
                        if (isNetworkAvailable(SessionRunningService.this)) {
                            // Sets the session screen's manual-complete state before
                            // StateOfMindActivity opens.
                            SessionInProgressActivity.Companion.setManualComplete(true);
                            Intent it = new Intent(SessionRunningService.this, StateOfMindActivity.class);
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            it.putExtra("from_class", "individual_session");
                            it.putExtra("response", UtilsKt.getPrefs().getAutoCompleteConfirmationResponse());


                            startActivity(it);
                        } else {
                            sessionAutoCompleteWithoutNetwork();
                        }

                    }
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Per-tick save: stores this run's played seconds without the earlier stored offset, and does
     * not mark the session completed, so only saveValuesInPrefence finishes it.
     */
    private void saveValuesRuningValuesInPrefence() {
        UtilsKt.getPrefs().setTotalSecondsPlayed(totalSecondsPlayed);
        UtilsKt.getPrefs().setSessionDurationInFormatHH_MM_SS(tTime);
        UtilsKt.getPrefs().setSessionPausedDurationInSeconds(pausedSeconds);

        L.m("tim", "totalSecondsPlayed -Saved " + totalSecondsPlayed);
    }


    /**
     * The activity must implement IUpdateTimerOnUI, otherwise the cast throws ClassCastException.
     * The reference is kept until a later call replaces it.
     */
    public void registerClient(Activity activity) {

        this.iUpdateTimerOnUI = (IUpdateTimerOnUI) activity;

    }



    /**
     * Both binding callbacks keep the default behaviour; returning super.onUnbind means onRebind
     * is not requested.
     */
    @Override
    public boolean onUnbind(Intent intent) {


        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {


        super.onRebind(intent);
    }

    /**
     * The remaining player callbacks need no handling for the session.
     */
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }


    /**
     * Callbacks the bound screen implements. updateTimer gets the clock, the remaining-time text
     * and the position each tick. updateUI gets "media_played" or "media_paused" on focus changes,
     * and clearSessionScreen gets "clear_session_screen" when auto-complete ends the session.
     */
    interface IUpdateTimerOnUI {

        void updateTimer(String time, String elapsedtime, String currentDuration);

        void updateUI(String type);

        void clearSessionScreen(String type);

    }


    /**
     * Receives the becoming-noisy broadcast with an empty body, so unplugging headphones leaves
     * playback unchanged.
     */
    private class NoisyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    /**
     * Posts the end of an online session. The constructor turns total seconds into m:ss, and
     * doInBackground sends the end time, user token, duration, paused seconds and session id
     * through PostHelper. onPostExecute parses the reply.
     */
    public class SessionInitializeTask extends AsyncTask<String, Void, Boolean> implements DialogInterface.OnCancelListener {


        public static final String TAG_META = "meta";
        public static final String TAG_RESPONSE = "response";
        public static final String TAG_SERVER_CURRENT_TIME = "server_current_time";
        public static final String TAG_SESSIONID = "SessionId";
        public static final String TAG_SUCCESS = "success";

        String endTime, userID;
        String regResponse;

        String durationVal;

        public SessionInitializeTask(String userID, String endTime, String duration) {


            this.endTime = endTime;
            this.userID = userID;

            L.m("play service ", "duration value recived" + duration);


            // Example: 3665 seconds gives minutes 61.08, so rminutes is 61 and seconds is 5,
            // producing "61:05". Under a minute, 45 gives "0:45" and 7 gives "0:7". A non-numeric
            // duration throws NumberFormatException out of the constructor.
            int total_seconds = Integer.parseInt(duration); //if 3665 in seconds

            float y = (float) total_seconds;

            float minutes = y / 60;//so get the total minutes

            if (minutes < 1) {
                durationVal = "0" + ":" + (int) y;

            } else {

                int rminutes = (int) minutes; //change to integer


                float ftmp = (int) minutes;//equivalent integer value of minutes for subtraction
                float seconds = y - (ftmp * 60);

                if ((int) seconds < 10) {
                    durationVal = rminutes + ":" + "0" + (int) seconds;
                } else {
                    durationVal = rminutes + ":" + (int) seconds;

                }

            }

            L.m("play", "after duration " + durationVal);

        }


        @Override
        protected void onPreExecute() {


        }

        @Override
        protected Boolean doInBackground(String... args) {
            try {


                HashMap<String, String> params = new HashMap<>();
                params.put("EndTime", endTime);
                // The user id is read from preferences again; startSession passes the same token
                // to the constructor.
                params.put("UserId", UtilsKt.getPrefs().getUserToken());

                params.put("Duration", durationVal);
                // pausedSeconds is read from the service on the background thread at send time, so
                // it includes any ticks counted after the task was created.
                params.put("PauseDuration", "" + pausedSeconds);


                params.put("SessionId", UtilsKt.getPrefs().getSessionId());


                print(":// EndInterSession durationVal " + durationVal);
                PostHelper postHelper = new PostHelper();
                // PostHelper runs the call on this background thread. Any exception makes the task
                // report false, and a null reply is skipped afterwards.
                regResponse = postHelper.performPostCall("https://api.sessions.example/v2/session/endintersession", params, SessionRunningService.this);


                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {


            // Only a true result with a reply is parsed. The chain expects response.success, and a
            // missing key throws JSONException, which is printed.
            if (success) {
                if (regResponse != null) {
                    try {

                        JSONObject jsonObject = new JSONObject(regResponse);

                        JSONObject responseObject = jsonObject.getJSONObject(TAG_RESPONSE);

                        responseObject.getString(TAG_SUCCESS);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }


        @Override
        public void onCancel(DialogInterface dialog) {

        }
    }


    /**
     * Local binder: getService hands the bound client this very instance, which the client then
     * uses for registerClient and startSession.
     */
    public class MyBinder extends Binder {
        SessionRunningService getService() {
            return SessionRunningService.this;
        }


    }
}
