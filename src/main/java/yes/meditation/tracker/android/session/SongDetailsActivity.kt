/*
 * Shows the details of one meditation track, plays a 30-second ExoPlayer preview of it, lets the
 * user pick one of four length variants, shares an image of the artwork, and starts a session. In
 * onCreate, MusicId comes from deep-link data or intent extras. When online, loadSongDetail asks
 * the server for the details through SongDetailsCallback. When offline, the screen is filled from
 * values that an earlier visit cached in prefs. Tapping a variant writes its duration and
 * pre-signed URL into prefs, and startSession copies the rest of remindersModel into prefs before
 * opening StateOfMindActivity. The preview state is shared by the click handlers, the player
 * callbacks and the back handling: mediaPlayer, isSongPlaying and currentlyPlayingSong. Every
 * handler that reads the lateinit remindersModel throws until it has been assigned, and its own
 * catch block absorbs that.
 */
package yes.meditation.tracker.android.session

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_new_song_detail.*

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import yes.meditation.tracker.android.CreatePreSignedUrl
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseActivity
import yes.meditation.tracker.android.dashboard.Home
import yes.meditation.tracker.android.startupmenus.Login
import yes.meditation.tracker.android.utils.BlurImage
import yes.meditation.tracker.android.utils.GetRetrofit
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.convertToSeconds
import yes.meditation.tracker.android.utils.deviceTimeStamp
import yes.meditation.tracker.android.utils.gone
import yes.meditation.tracker.android.utils.heapEventTrack
import yes.meditation.tracker.android.utils.isNetworkAvailable
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.shareBG
import yes.meditation.tracker.android.utils.toast
import yes.meditation.tracker.android.utils.challengeId
import yes.meditation.tracker.android.utils.offlineDuration
import yes.meditation.tracker.android.utils.sessionBg
import yes.meditation.tracker.android.utils.sessionId
import yes.meditation.tracker.android.utils.sessionStartTime
import yes.meditation.tracker.android.utils.songDurationExceptionFlag
import yes.meditation.tracker.android.utils.songDurationInSeconds
import yes.meditation.tracker.android.utils.songLoopFlag
import yes.meditation.tracker.android.utils.userID
import yes.meditation.tracker.android.utils.userToken

class SongDetailsActivity : BaseActivity(), Player.EventListener, View.OnClickListener {

    /**
     * Fixed PNG path in the root of external storage; saveInToSdcard deletes and rewrites it on
     * every share tap, so only the latest snapshot is kept.
     */
    internal val file = File(Environment.getExternalStorageDirectory().toString() + File.separator + "share.png")

    var ShortCutId = ""
    internal var lockFlag: String? = ""
    internal var TAG = "play"
    /**
     * Holds the file names found in the SKYAppSongs folder. queryAllDownLoadedSongs rebuilds it
     * from scratch, and startSession checks it for "<song name>.mp3" to decide the downloaded
     * flag.
     */
    internal var downloadedSongsNames: HashSet<String>? = HashSet<String>()
    private val BANDWIDTH_METER = DefaultBandwidthMeter()
    internal var shortCutId: String = ""
    var songUrl = ""

    /**
     * Assigned only when the launching intent has a FROMCLASS extra, and a null extra value
     * becomes an empty string; reading it when the extra was absent throws
     * UninitializedPropertyAccessException.
     */
    lateinit var FROMCLASS: String

    /**
     * Resolved in onCreate in this order: the MusicId query parameter of the intent data, then the
     * MusicId extra, then for a VIEW intent the id query parameter; the online non-push branch
     * rereads the extra last.
     */
    internal var MusicId: String? = null
    internal var currentlyPlayingSong: String? = null
    private var downloadingSong: String? = null
    internal var isFromMeditate: Boolean = false
    /**
     * Set when the screen was opened by a VIEW intent with data. It makes onCreate load details
     * only from the network, and it makes both back paths open Home in a cleared task instead of
     * just finishing.
     */
    internal var isOpenedFromPush = false
    internal var isPurchaseSuccessful: Boolean = false
    internal var isSongAlreadyPurchased = false
    /**
     * True once a preview player has been built. PlayTheSong uses it to choose between resuming
     * the existing player and building a new one, and it is cleared when the clip ends, on
     * clearPlayer, or when building fails.
     */
    internal var isSongPlaying: Boolean = false
    /**
     * Copied from prefs purchaseFlag in onCreate; in this class it is only written to logs.
     */
    internal var isSubcribed: Boolean = false
    /**
     * Null whenever no preview player exists. Every path that releases it should also null it,
     * because PlayTheSong treats a non-null value as a player it can resume.
     */
    internal var mediaPlayer: SimpleExoPlayer? = null
    /** Picasso holds a Target only weakly, so the screen keeps the one it is loading into. */
    private var imageTarget: Target? = null
    /**
     * Must be assigned before the share, preview, variant, start-session or shortcut handlers run;
     * until then every access throws and is swallowed by the surrounding catch.
     */
    lateinit var remindersModel: Models.MusicDetailsModel.Response.Reminders
    /**
     * Index order matters: onClick maps index 0 to the short variant, 1 to medium, 2 to long and 3
     * to extra long.
     */
    lateinit var songTypeTextArray: Array<TextView>

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * An exception from the base class's onResume is printed instead of ending the activity.
     */
    override fun onResume() {
        try {
            super.onResume()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The player is stopped and released before leaving so that audio does not outlive the screen.
     * A push-opened screen has no caller to go back to, so Home is started as a new cleared task
     * with navigate_to set to show_home.
     */
    override fun onBackPressed() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer!!.stop()
                mediaPlayer!!.release()
                mediaPlayer = null
                currentlyPlayingSong = null
            }
            if (isOpenedFromPush) {
                val i = Intent(this, Home::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                i.putExtra("navigate_to", "show_home")
                startActivity(i)
                finish()
            } else {
                finish()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

    }

    /**
     * The steps are nested in their own try blocks so that a failed intent lookup does not stop
     * the views and listeners below from being set up; the outer catches cover everything else.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_new_song_detail)
            img_bg.setImageResource(R.drawable.playlist_bg)

            // Every variant tab goes to this activity's onClick, which tells them apart by view
            // id.
            songTypeTextArray = arrayOf(txtShort, txtMedium, txtLong, txtExLong)
            for (i in songTypeTextArray.indices) {
                songTypeTextArray[i].setOnClickListener(this)
            }

            // A deep link with data takes MusicId from its MusicId query parameter and counts as
            // coming from Meditate. With no stored login token (blank after trimming), Login is
            // started and this screen finishes.
            try {
                val appLinkIntent = intent
                val appLinkData = appLinkIntent.data
                isFromMeditate = getIntent().getBooleanExtra("ISFROM_MEDITATE", false)
                if (appLinkData != null) {
                    MusicId = appLinkData!!.getQueryParameter("MusicId")
                    L.m("push", " MusicId from Push MusicId " + MusicId)
                    isFromMeditate = true
                    if (prefs!!.userToken.trim { it <= ' ' }.isEmpty()) {
                        val intent1 = Intent(this, Login::class.java)
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent1)
                        finish()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Falls back to the MusicId extra only when the intent data gave none.
            try {
                if (MusicId == null)
                    MusicId = intent.getStringExtra("MusicId")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A VIEW intent with data marks the screen as push-opened and replaces MusicId with
            // the id query parameter; the capitalised Id parameter is read only if that lookup
            // throws.
            try {
                val appLinkIntent = intent
                val appLinkAction = appLinkIntent.action
                if (appLinkIntent == null || appLinkIntent.data == null || appLinkIntent.action == null) {

                } else if (appLinkAction.equals(Intent.ACTION_VIEW, ignoreCase = true)) {
                    isOpenedFromPush = true
                    try {
                        MusicId = appLinkIntent.data!!.getQueryParameter("id")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MusicId = appLinkIntent.data!!.getQueryParameter("Id")
                    }

                    L.m("upush", "Music Id " + MusicId!!)
                    L.m("upush", "Music Id getdata " + appLinkIntent.data!!.toString())
                }
                // If MusicId is still null here, the !! throws and the catch below skips the
                // remaining steps of this block, including reading purchaseFlag and FROMCLASS.
                L.m("res", "Music Id " + MusicId!!)
                // The content stays hidden while details are pending; the offline branch below
                // makes it visible again from cached values.
                scroll_parent.setVisibility(View.GONE)
                isSubcribed = prefs!!.purchaseFlag
                if (intent.hasExtra("FROMCLASS")) {
                    FROMCLASS = intent.getStringExtra("FROMCLASS")?:""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


            // A push-opened screen has no offline fallback: without a network it stays hidden and
            // nothing is loaded.
            if (isOpenedFromPush) {
                if (isNetworkAvailable(this)) {
                    loadSongDetail()
                }
            } else {
                // Offline, the screen is filled from prefs that startSession and the variant tabs
                // wrote on an earlier visit. Share, counters, artist and lyrics are hidden because
                // they need server data.
                if (!isNetworkAvailable(this)) {
                    L.print(":// namge of songs " + prefs!!.songName)
                    L.print(":// namge of songs duration " + prefs!!.songDurationInSeconds)
                    songname.text = prefs!!.songName
                    songDuration.text = getString(R.string.str_duration) + " " + prefs!!.offlineDuration + " " + getString(R.string.str_Mins)
                    setImageToAll(prefs!!.songImageUrl)
                    gone(lay_share)
                    llCountLayter.visibility = View.INVISIBLE
                    auth_image.visibility = View.INVISIBLE
                    txtArtistTitle.visibility = View.INVISIBLE
                    gone(lyrics)
                    scroll_parent.visibility = View.VISIBLE
                } else {

                    // On the normal online path MusicId is taken again from the extra, which
                    // overrides any value read from deep-link data above.
                    MusicId = intent.getStringExtra("MusicId")

                    if (isNetworkAvailable(this)) {
                        loadSongDetail()
                    }
                }
            }
            pause.setOnClickListener(StopTheSong())
            // The listener captures the prefs song name and URL as they are at this moment; later
            // changes to prefs do not reach this instance.
            preview.setOnClickListener(PlayTheSong(prefs!!.songName, prefs!!.songUrl))
            back.setOnClickListener {
                if (mediaPlayer != null) {
                    mediaPlayer!!.stop()
                    mediaPlayer!!.release()
                    mediaPlayer = null
                    currentlyPlayingSong = null
                }
                if (isOpenedFromPush) {
                    val i = Intent(this@SongDetailsActivity, Home::class.java)
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    i.putExtra("navigate_to", "show_home")
                    startActivity(i)
                    finish()
                } else {
                    finish()
                }
            }
            val intentFilter = IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
            // Sharing snapshots img_dummy into share.png and then hands song_image, the subject
            // and a share text to shareBG. The three known categories all use shareTxt; any other
            // category shares an empty text. The Music_Share analytics event is sent even when
            // offline, after the toast.
            lay_share.setOnClickListener {
                try {
                    if (isNetworkAvailable(this@SongDetailsActivity)) {
                        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                            L.m("xxx", "No SD card")
                        }
                        convertViewToBitmap(img_dummy)
                        var shareTxt = ""
                        if (remindersModel!!.musicCategory == "Chants") {
                            shareTxt = remindersModel!!.shareTxt
                        } else if (remindersModel!!.musicCategory == "Music") {
                            shareTxt = remindersModel!!.shareTxt
                        } else if (remindersModel!!.musicCategory == "GuidedMusic") {
                            shareTxt = remindersModel!!.shareTxt
                        }


                        if (isNetworkAvailable(this@SongDetailsActivity)) {
                            try {
                                shareBG(this@SongDetailsActivity, song_image, remindersModel!!.shareSubject, shareTxt)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    } else {
                        Toast.makeText(applicationContext, resources.getString(R.string.noconnection), Toast.LENGTH_LONG).show()
                    }
                    val musicShareMap = HashMap<String, String>()
                    musicShareMap["Song_Id"] = if (MusicId != null) MusicId!!  else ""
                    musicShareMap["Song_Name"] = remindersModel!!.name
                    heapEventTrack("Music_Share", musicShareMap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Any exception from startSession, including an unassigned remindersModel, is printed
            // and the screen stays as it is.
            startsession.setOnClickListener {
                try {
                    L.m("pur", "PurchaseFlag " + isSubcribed + " LockFlag " + lockFlag)
                    startSession()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // When the phone starts ringing, the preview is paused and the buttons are reset. The
            // player itself is kept and isSongPlaying stays true, so the next Preview tap resumes
            // from the same position.
            val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager.listen(object : PhoneStateListener() {
                override fun onCallStateChanged(state: Int, incomingNumber: String) {

                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        //Do all necessary action to pause the audio
                        preview.visibility = View.VISIBLE
                        pause.visibility = View.GONE
                        mediaPlayer?.playWhenReady = false
                    }
                }
            }, PhoneStateListener.LISTEN_CALL_STATE)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Click handler for the Preview button. songNameVal becomes currentlyPlayingSong; it also
     * records the Music_Preview analytics event with the current MusicId and song name.
     */
    inner class PlayTheSong(var songNameVal: String, var songUrlVal: String) : View.OnClickListener {

        override fun onClick(v: View) {
            try {
                L.m("pre", "Lockflag " + lockFlag + " isSubscrid " + isSubcribed)
                // The button swap happens first, so the Pause button shows even while the player
                // is still buffering.
                preview.visibility = View.GONE
                pause.visibility = View.VISIBLE
                currentlyPlayingSong = songNameVal

                // The player is paused first, so a tap on an already playing preview does not
                // overlap two playback requests before the branch below decides what to do.
                if (mediaPlayer != null && mediaPlayer!!.playWhenReady) {
                    L.m("play", "Player is playing so Paused")
                    mediaPlayer!!.playWhenReady = false
                }
                L.m("play", "isSongPlaying ${isSongPlaying}")
                // A player already exists: it is resumed without being rebuilt. If it is
                // unexpectedly null, a no-connection toast is shown and the screen finishes.
                if (isSongPlaying) {

                    if (mediaPlayer == null) {
                        Toast.makeText(applicationContext, resources.getString(R.string.noconnection), Toast.LENGTH_SHORT).show()
                        finish()
                    }
                    mediaPlayer!!.playWhenReady = true


                } else {
                    // The flag is set before building so that repeated taps resume this player
                    // instead of building another; it is cleared again if building throws.
                    isSongPlaying = true

                    try {
                        L.m("play", "Buffer online  " + songUrlVal)
                        // The progress overlay stays up until onPlayerStateChanged sees
                        // STATE_READY or onPlayerError fires.
                        ProgressHUD.show(this@SongDetailsActivity)
                        var playuri: Uri? = null
                        playuri = if (Build.VERSION.SDK_INT > 23) {
                            Uri.parse(songUrl)
                        } else {
                            Uri.parse(songUrl)
                        }

                        playPreviewSong(playuri)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        L.m("play", e.message)
                        isSongPlaying = false
                    }

                }
                val musicPreviewMap = HashMap<String, String>()
                musicPreviewMap["Song_Id"] = if (MusicId != null) MusicId!!  else ""
                musicPreviewMap["Song_Name"] = remindersModel!!.name
                heapEventTrack("Music_Preview", musicPreviewMap)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Handles the four variant tabs. The whole array is walked: the tapped tab is highlighted with
     * a white background and blue text, and its duration, seconds and pre-signed URL are written
     * to prefs, while every other tab gets the transparent style. For example, tapping txtLong
     * matches index 2, so durationLong is shown and stored, convertToSeconds(durationLong) goes
     * into songDurationInSeconds, and the path part of urlLong is passed to CreatePreSignedUrl. A
     * malformed URL throws out of the loop, leaving later tabs unstyled.
     */
    override fun onClick(v: View) {
        try {
            var i = 0
            while (i < songTypeTextArray.size) {
                if (songTypeTextArray[i].getId() == v.id) {
                    if (i == 0) {
                        songDuration.text = getString(R.string.str_duration) + " " + remindersModel!!.durationShort

                        prefs!!.songDurationInSeconds = convertToSeconds(remindersModel!!.durationShort)
                        prefs!!.songDuration = remindersModel!!.durationShort
                        val s3Mediaurl = CreatePreSignedUrl.gets3Mediaurl(this@SongDetailsActivity, URL(remindersModel!!.urlShort.toString()).file)
                        prefs!!.songUrl = s3Mediaurl
                    } else if (i == 1) {
                        songDuration.text = getString(R.string.str_duration) + " " + remindersModel!!.durationMedium

                        prefs!!.songDurationInSeconds = convertToSeconds(remindersModel!!.durationMedium)
                        prefs!!.songDuration = remindersModel!!.durationMedium
                        val s3Mediaurl = CreatePreSignedUrl.gets3Mediaurl(this@SongDetailsActivity, URL(remindersModel!!.urlMedium.toString()).file)
                        prefs!!.songUrl = s3Mediaurl
                    } else if (i == 2) {
                        songDuration.text = getString(R.string.str_duration) + " " + remindersModel!!.durationLong

                        prefs!!.songDurationInSeconds = convertToSeconds(remindersModel!!.durationLong)
                        prefs!!.songDuration = remindersModel!!.durationLong
                        val s3Mediaurl = CreatePreSignedUrl.gets3Mediaurl(this@SongDetailsActivity, URL(remindersModel!!.urlLong.toString()).file)
                        prefs!!.songUrl = s3Mediaurl
                    } else if (i == 3) {
                        songDuration.text = getString(R.string.str_duration) + " " + remindersModel!!.durationExtraLong

                        prefs!!.songDurationInSeconds = convertToSeconds(remindersModel!!.durationExtraLong)
                        prefs!!.songDuration = remindersModel!!.durationExtraLong
                        val s3Mediaurl = CreatePreSignedUrl.gets3Mediaurl(this@SongDetailsActivity, URL(remindersModel!!.urlExtraLong.toString()).file)
                        prefs!!.songUrl = s3Mediaurl
                    }
                    songTypeTextArray[i].background = getDrawable(R.drawable.white_rounded_bg)
                    songTypeTextArray[i].setTextColor(Color.parseColor("#3A8CE9"))
                } else {
                    songTypeTextArray[i].background = getDrawable(R.drawable.transparent_rounded_bg)
                    songTypeTextArray[i].setTextColor(Color.parseColor("#FFFFFF"))
                }
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Click handler for the Pause button. It pauses without releasing, so isSongPlaying stays true
     * and the next Preview tap resumes from the paused position.
     */
    inner class StopTheSong : View.OnClickListener {

        override fun onClick(v: View) {
            // Hides the progress overlay too, in case Pause is tapped while the preview is still
            // buffering.
            ProgressHUD.hide()
            preview.visibility = View.VISIBLE
            pause.visibility = View.GONE
            if (mediaPlayer != null) {
                mediaPlayer!!.playWhenReady = false
            }
        }
    }


    override fun onStop() {
        super.onStop()
    }

    /**
     * The player is stopped only when it was set to play and is always released. The image views
     * are cleared so the large artwork and blurred bitmaps are not kept referenced by them.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer!!.playWhenReady) {
                    mediaPlayer!!.stop()
                }
                mediaPlayer!!.release()
            }

            song_image.setImageBitmap(null)
            img_bg.setImageBitmap(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Loads the artwork once into a single Picasso Target and fans the bitmap out to the snapshot
     * view, the artwork view and a blurred copy for the background. Failure and placeholder
     * callbacks do nothing, so the views keep whatever they showed before, such as the playlist_bg
     * set in onCreate.
     */
    fun setImageToAll(url: String) {
        val mTarget = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                img_dummy.setImageBitmap(bitmap)
                song_image.setImageBitmap(bitmap)
                img_bg.setImageBitmap(BlurImage.fastblur(bitmap, 1f, 50))
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }

            override fun onBitmapFailed(exception: Exception, errorDrawable: Drawable?) {}
        }
        L.print(":// setImageToAll url " + url)
        // Stored in a field so the Target is still referenced when Picasso delivers the bitmap.
        imageTarget = mTarget
        try {
            Picasso.get().load(url).into(mTarget)
        } catch (e: Exception) {
            e.printStackTrace()
            // If the Target load throws, the artwork is loaded straight into the two image views,
            // and LoadBgImage downloads and blurs the background on a worker thread.
            try {
                Picasso.get().load(url).into(img_dummy)
                Picasso.get().load(url).into(song_image)
                LoadBgImage().execute(url)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }

        }

    }

    /**
     * Shows the duration with a singular or plural minutes label, or hides the view for an empty
     * string. Strings of two or more characters use the second colon-separated token for the test;
     * shorter ones are parsed whole. For example, "2:01" splits into ["2", "01"], the test value
     * is 1.0, which is not above 1, so str_Min is used; "3" parses to 3.0, so str_Mins is used.
     */
    internal fun setDuration(duration: String) {
        if (duration != "") {
            L.m("duration", "duration " + duration)
            songDuration.visibility = View.VISIBLE
            val durationTokens = duration.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val min: Float

            min = if (duration.length >= 2) {
                durationTokens[1].toFloat()
            } else {
                duration.toFloat()
            }

            var txtDuration: String? = null
            if (min > 1) {
                txtDuration = duration + " " + resources.getString(R.string.str_Mins)
            } else {
                txtDuration = duration + " " + resources.getString(R.string.str_Min)
            }
            songDuration.text = getString(R.string.str_duration) + " " + txtDuration
        } else {
            songDuration.visibility = View.GONE
        }
    }

    /**
     * Releases the preview player and copies everything the session screens read from
     * remindersModel into prefs, then opens StateOfMindActivity. This screen is not finished, so
     * it stays on the back stack.
     */
    private fun startSession() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer!!.release()
                mediaPlayer = null
            }
            currentlyPlayingSong = null
            // The ending bell name is cleared so a value from an earlier session is not carried
            // into this one.
            prefs!!.endingBellRefName = ""
            // Only these three categories set sessionType; any other category leaves the value
            // from the previous session.
            if (remindersModel!!.musicCategory == "Chants") {
                prefs!!.sessionType = "ChantsSession"
            } else if (remindersModel!!.musicCategory == "Music") {
                prefs!!.sessionType = "MusicSession"
            } else if (remindersModel!!.musicCategory == "GuidedMusic") {
                prefs!!.sessionType = "GuidedSession"
            }
            // The start time is taken here, before the user goes through StateOfMindActivity.
            prefs!!.sessionStartTime = deviceTimeStamp
            prefs!!.songId = MusicId.toString()
            prefs!!.songName = remindersModel!!.name.toString()
            prefs!!.songLoopFlag = remindersModel!!.loopFlag.toString()
            prefs!!.songPrice = remindersModel!!.price.toString()
            prefs!!.songDurationExceptionFlag = remindersModel!!.durationExceptionFlag.toString()
            prefs!!.songCategory = remindersModel!!.musicCategory.toString()
            prefs!!.songImageUrl = remindersModel!!.image.toString()
            prefs!!.sessionBg = remindersModel!!.image.toString()
            // The download folder is rescanned on each start so a song downloaded since the last
            // visit is detected. The match is on the exact name "<song name>.mp3".
            queryAllDownLoadedSongs()
            if (downloadedSongsNames!!.contains(remindersModel!!.name.toString() + ".mp3")) {
                prefs!!.songDownloadedBolFlag = true
            } else {
                prefs!!.songDownloadedBolFlag = false
            }
            prefs!!.sessionBg = remindersModel!!.image.toString()
            // Static flag on SessionInProgressActivity, set before the session flow is entered.
            SessionInProgressActivity.isManualComplete = true
            val i = Intent(this, StateOfMindActivity::class.java)
            i.putExtra("MusicId", MusicId)
            i.putExtra("SongName", remindersModel!!.name.toString())
            i.putExtra("MusicCategory", remindersModel!!.musicCategory.toString())
            startActivity(i)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Rebuilds downloadedSongsNames from the file names in SKYAppSongs under external storage,
     * creating the folder if it does not exist. listFiles returns null when the path is not a
     * readable directory, and the set is then left empty.
     */
    private fun queryAllDownLoadedSongs() {
        try {
            downloadedSongsNames = null
            downloadedSongsNames = HashSet()
            val extstoragedir = Environment.getExternalStorageDirectory()
            val path = extstoragedir.absolutePath + "/SKYAppSongs"
            val file = File(path)
            if (!file.exists()) {
                file.mkdirs()
            }
            L.m("play", " file " + file.absolutePath)
            val files = file.listFiles()
            if (files != null) {
                for (inFile in files) {
                    L.m("play", " External list file " + inFile.name)
                    downloadedSongsNames!!.add(inFile.name)
                }
            }
            L.m("play", "final downloaded list  " + downloadedSongsNames!!.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Resets every piece of preview state together: player released and nulled, song cleared,
     * buttons back to Preview, and isSongPlaying false so the next tap builds a fresh player.
     */
    private fun clearPlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer!!.release()
            }
            mediaPlayer = null
            currentlyPlayingSong = null
            preview.visibility = View.VISIBLE
            pause.visibility = View.GONE
            isSongPlaying = false
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Turns on the view's drawing cache, writes the cached bitmap to share.png and returns that
     * same bitmap. The view's cache owns the returned bitmap, so callers must not recycle it.
     */
    protected fun convertViewToBitmap(mLayout: View): Bitmap {

        mLayout.isDrawingCacheEnabled = true
        val mBitmap = mLayout.drawingCache
        saveInToSdcard(mBitmap)
        return mBitmap
    }

    /**
     * Encodes the bitmap as PNG fully in memory first, then replaces share.png; the quality
     * argument has no effect for lossless PNG. A null bitmap, which the drawing cache can return
     * for an unlaid-out view, is only logged.
     */
    private fun saveInToSdcard(returnedBitmap: Bitmap?) {
        if (returnedBitmap == null) {
            L.m("xxx", "No bitmap return ")
            return
        }

        val bytes = ByteArrayOutputStream()
        returnedBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes)
        if (file.exists()) {
            file.delete()
        }

        try {
            file.createNewFile()
            val fo = FileOutputStream(file)
            // use closes the stream even when the write throws.
            fo.use { it.write(bytes.toByteArray()) }
        } catch (e: Exception) {
            L.m("xxx", "error " + e.localizedMessage)
            e.printStackTrace()
        }

    }

    /**
     * Requires a non-null MusicId, otherwise the !! throws to the caller. The progress overlay is
     * shown here, and the response goes to SongDetailsCallback, which is given this activity.
     */
    private fun loadSongDetail() {
        ProgressHUD.show(this)
        Objects.requireNonNull(GetRetrofit.api()).GetMusicDetailsAPI(MusicId!!, prefs!!.userToken).enqueue(SongDetailsCallback(this))
    }

    /**
     * Creates a server session from the location, challenge, heart-rate and mood values in prefs
     * together with this track. Only a successful response with success "Y" stores the session id
     * and opens SessionInProgressActivity as a new cleared task with the lyrics and background
     * URLs. A failure or any other answer only hides the progress overlay.
     */
    private fun beginSessionTask() {
        L.m("loc", "Begin Task")
        try {
            ProgressHUD.show(this@SongDetailsActivity)

            val createSessionCall = Objects.requireNonNull(GetRetrofit.api()).CreateSessionNewAPI(prefs!!.userToken, prefs!!.userID, prefs!!.latitude, prefs!!.longitude, prefs!!.city, MusicId!!, prefs!!.challengeId, remindersModel!!.name.toString(), remindersModel!!.musicCategory.toString(), prefs!!.hearRateStartValue, prefs!!.emojiStartMood, prefs!!.sessionStartTime)
            createSessionCall.enqueue(object : Callback<Models.CreateSessionModel> {
                override fun onResponse(call: Call<Models.CreateSessionModel>, response: Response<Models.CreateSessionModel>) {
                    ProgressHUD.hide()
                    if (response.isSuccessful) {
                        assert(response.body() != null)
                        if (response.body()!!.response.success == "Y") {

                            prefs!!.sessionId = response.body()!!.response.sessionId
                            prefs!!.sessionBg = remindersModel!!.image.toString()


                            L.m("play", "Go to Session In progress " + prefs!!.sessionId)
                            val i = Intent(Intent(this@SongDetailsActivity, SessionInProgressActivity::class.java))
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            i.putExtra("LyricsUrl", remindersModel!!.lyrics)
                            i.putExtra("from_class", "start_guided_meditations")
                            i.putExtra("song_bg_url", remindersModel!!.image)
                            startActivity(i)
                            finish()
                        }
                    }
                }

                override fun onFailure(call: Call<Models.CreateSessionModel>, t: Throwable) {
                    ProgressHUD.hide()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            L.m("loc", "error" + e.message)
        }

    }

    /**
     * Builds a new player on each call and plays a clipped progressive source of the given URI.
     * This activity is registered as listener, so onPlayerStateChanged and onPlayerError drive the
     * buttons and the progress overlay. A null URI throws at the !! and nothing is built.
     */
    private fun playPreviewSong(uri: Uri?) {
        try {
            val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
            val trackSelector = DefaultTrackSelector(this, videoTrackSelectionFactory)
            val loadControl = DefaultLoadControl()
            mediaPlayer = SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(loadControl).build()
            val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)))
            val extractorsFactory = DefaultExtractorsFactory()
            // the preview plays only the first 30 seconds
            val mediaSource = ClippingMediaSource(ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri!!)), 0, TimeUnit.SECONDS.toMicros(30))

            // The two flags reset the playback position and keep the player's state; the preview
            // therefore always starts at second 0 of the clip.
            mediaPlayer!!.prepare(mediaSource, true, false)
            L.print(":// audiofocus granted thread")

            mediaPlayer!!.addListener(this)
            mediaPlayer!!.playWhenReady = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        L.print(":// Override onRepeatModeChanged $repeatMode")
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

    }

    /**
     * A load or decode failure hides the overlay and restores the Preview button; the player and
     * isSongPlaying are left as they are.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        try {
            ProgressHUD.hide()
            preview.visibility = View.VISIBLE
            pause.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * This callback and the ones down to onLoadingChanged do nothing or only log; only
     * onPlayerError and onPlayerStateChanged change the screen.
     */
    override fun onPositionDiscontinuity(reason: Int) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    override fun onSeekProcessed() {

    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
        L.print(":// Override onTimelineChanged $reason")
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        L.print(":// Override onTracksChanged ")
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        L.print(":// Override onLoadingChanged $isLoading")
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        try {
            L.print(":// Override onPlayerStateChanged $playbackState")
            // The clip has finished. The player is stopped and released, and clearing
            // isSongPlaying makes the next Preview tap build a new player instead of resuming it.
            if (playbackState == Player.STATE_ENDED) {
                preview.visibility = View.VISIBLE
                pause.visibility = View.GONE
                mediaPlayer!!.playWhenReady = false
                mediaPlayer!!.stop()
                mediaPlayer!!.release()
                mediaPlayer = null
                isSongPlaying = false
            } else if (playbackState == Player.STATE_READY) {
                ProgressHUD.hide()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the combined shortcut list and asks the server to remove this playlist, passing
     * MusicId as well. The list holds the guided entries, then the chant entries, then one entry
     * for this item. For example, guided [A] and chants [B] give [A, B, {PlaylistId: MusicId,
     * Type: category}]. A stored value that is empty or not JSON makes JSONArray throw, and the
     * request is not sent.
     */
    private fun removeFromShortcut() {
        try {
            ProgressHUD.show(this)
            val selectedChants = JSONObject()
            selectedChants.put("PlaylistId", MusicId)
            selectedChants.put("Type", remindersModel.musicCategory.toString())
            val selectedArray = JSONArray()
            selectedArray.put(selectedChants)
            // This single-item array overwrites whatever playlist shortcuts were stored before it
            // is merged.
            prefs!!.shortcutPlayListValues = selectedArray.toString()
            L.print(":// prefs.ShortcutChantsValues " + prefs!!.shortcutChantsValues.toString())
            val jsonArray = JSONArray(prefs!!.shortcutGuidedValues)
            val jsonArray1 = JSONArray(prefs!!.shortcutChantsValues)
            val jsonArray3 = JSONArray(prefs!!.shortcutPlayListValues)
            for (i in 0 until jsonArray1.length()) {
                jsonArray.put(jsonArray1.get(i))
            }

            for (j in 0 until jsonArray3.length()) {
                jsonArray.put(jsonArray3.get(j))
            }

            L.print(":// final array of selected songs " + jsonArray.toString())
            val services = GetRetrofit.api()

            if (services != null) {
                val loadData = services.RemoveWidgetValuesAPI(jsonArray.toString(), "PLAYLISTS", prefs!!.userToken, MusicId.toString())
                if (loadData != null) {
                    loadData.enqueue(object : Callback<Models.CommonModel> {
                        override fun onResponse(call: Call<Models.CommonModel>, response: Response<Models.CommonModel>) {
                            ProgressHUD.hide()
                            if (response.isSuccessful) {
                                val sucessModel = response.body()
                                L.print(":// playlist added to shortcut ")
                                // Any parsed response body clears all three stored shortcut lists,
                                // whether or not the server reported success. Only success "Y"
                                // toasts and opens Home as a new cleared task.
                                if (sucessModel != null) {
                                    prefs!!.shortcutGuidedValues = ""
                                    prefs!!.shortcutChantsValues = ""
                                    prefs!!.shortcutPlayListValues = ""
                                    if (sucessModel.response.success == "Y") {
                                        toast(this@SongDetailsActivity, getString(R.string.str_remove_msg))
                                        val i = Intent(this@SongDetailsActivity, Home::class.java)
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        startActivity(i)
                                        finish()
                                    } else {
                                        toast(this@SongDetailsActivity, getString(R.string.something_went_wrong_try_again))
                                    }
                                }
                            } else {
                                toast(this@SongDetailsActivity, getString(R.string.something_went_wrong_try_again))
                            }
                        }

                        override fun onFailure(call: Call<Models.CommonModel>, t: Throwable) {
                            ProgressHUD.hide()
                        }
                    })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same merge as removeFromShortcut, but sent to the add endpoint without MusicId: guided
     * entries, then chants, then one entry for this item. Unlike removeFromShortcut, a thrown
     * exception here also hides the overlay and shows the generic error toast.
     */
    private fun loadData() {
        try {
            ProgressHUD.show(this)
            val selectedChants = JSONObject()
            selectedChants.put("PlaylistId", MusicId)
            selectedChants.put("Type", remindersModel.musicCategory.toString())
            val selectedArray = JSONArray()
            selectedArray.put(selectedChants)
            prefs!!.shortcutPlayListValues = selectedArray.toString()
            L.print(":// prefs.ShortcutChantsValues " + prefs!!.shortcutChantsValues.toString())
            val jsonArray = JSONArray(prefs!!.shortcutGuidedValues)
            val jsonArray1 = JSONArray(prefs!!.shortcutChantsValues)
            val jsonArray3 = JSONArray(prefs!!.shortcutPlayListValues)
            for (i in 0 until jsonArray1.length()) {
                jsonArray.put(jsonArray1.get(i))
            }

            for (j in 0 until jsonArray3.length()) {
                jsonArray.put(jsonArray3.get(j))
            }

            L.print(":// final array of selected songs " + jsonArray.toString())
            val services = GetRetrofit.api()

            if (services != null) {
                val loadData = services.AddSingleWidgetValuesAPI(jsonArray.toString(), "PLAYLISTS", prefs!!.userToken)
                if (loadData != null) {
                    loadData.enqueue(object : Callback<Models.CommonModel> {
                        override fun onResponse(call: Call<Models.CommonModel>, response: Response<Models.CommonModel>) {
                            ProgressHUD.hide()
                            if (response.isSuccessful) {
                                val sucessModel = response.body()
                                L.print(":// playlist added to shortcut ")
                                // All three stored shortcut lists are cleared once any body
                                // arrives; success "Y" then toasts and opens Home as a new cleared
                                // task, anything else shows the generic error.
                                if (sucessModel != null) {
                                    prefs!!.shortcutGuidedValues = ""
                                    prefs!!.shortcutChantsValues = ""
                                    prefs!!.shortcutPlayListValues = ""
                                    if (sucessModel.response.success == "Y") {
                                        toast(this@SongDetailsActivity, getString(R.string.str_addedtoshort_success))
                                        val i = Intent(this@SongDetailsActivity, Home::class.java)
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        startActivity(i)
                                        finish()
                                    } else {
                                        toast(this@SongDetailsActivity, getString(R.string.something_went_wrong_try_again))
                                    }
                                }
                            } else {
                                toast(this@SongDetailsActivity, getString(R.string.something_went_wrong_try_again))
                            }
                        }

                        override fun onFailure(call: Call<Models.CommonModel>, t: Throwable) {
                            ProgressHUD.hide()
                        }
                    })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ProgressHUD.hide()
            toast(this, getString(R.string.something_went_wrong_try_again))
        }

    }

    companion object {
        val progress_bar_type = 0
        internal val RC_REQUEST = 10001
        internal val PAYLOAD = "myPay"
        internal val REQUEST_WRITE_EXTERNAL_STORAGE = 3001
    }

    /**
     * Fallback background loader used by setImageToAll: the URL is downloaded and decoded on a
     * worker thread, and the result is blurred into img_bg on the main thread.
     */
    inner class LoadBgImage : AsyncTask<String, Int, Boolean>() {
        lateinit var bitmap: Bitmap

        override fun onPreExecute() {
        }

        /**
         * Always returns true, even when the download fails; a failed download only leaves bitmap
         * unassigned.
         */
        override fun doInBackground(vararg params: String): Boolean {

            try {

                L.print(":// params[0] " + params[0])
                bitmap = BitmapFactory.decodeStream(URL(params[0]).openConnection().getInputStream())

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return true
        }

        /**
         * If doInBackground did not assign bitmap, reading it throws, and img_bg keeps its
         * previous image.
         */
        override fun onPostExecute(result: Boolean?) {
            try {

                img_bg.setImageBitmap(BlurImage.fastblur(bitmap, 1f, 50))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
