/*
 * Plays a single YouTube video full screen from a link passed in the intent extra Url. onCreate
 * reads the link, extracts the video id with getVideoIdFromYoutubeUrl and attaches the player view
 * to the activity lifecycle. Once the player reports ready, it loads the video from time 0, and
 * onDestroy releases the player.
 */
package yes.meditation.tracker.android.session

import android.os.Bundle
import android.os.Parcel
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import java.util.regex.Pattern

import yes.meditation.tracker.android.R

class YoutubePlayerActivity(): AppCompatActivity(),LifecycleObserver {

    private lateinit var youTubePlayerView: YouTubePlayerView
    private var YOUTUBE_VIDEO_ID: String = ""
    private var mYoutubeLink: String = ""

    constructor(parcel: Parcel) : this() {
        mYoutubeLink = parcel.readString() ?: throw NullPointerException()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_player)

        if (intent.hasExtra("Url")) {
            mYoutubeLink = intent.getStringExtra("Url") ?: ""
        }

        // A link that does not match yields an empty id, which is still passed to loadVideo.
        YOUTUBE_VIDEO_ID =getVideoIdFromYoutubeUrl(mYoutubeLink)?: ""

        youTubePlayerView = findViewById(R.id.youtube_player_view)
        // Registering the view as a lifecycle observer lets it follow the activity's lifecycle
        // events.
        lifecycle.addObserver(youTubePlayerView)
        youTubePlayerView.enterFullScreen()

        youTubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // YOUTUBE_VIDEO_ID is already set when this runs, because the listener is added
                // after it is assigned.
                youTubePlayer.loadVideo(YOUTUBE_VIDEO_ID,0F)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        youTubePlayerView.release()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun appInResumeState(){
        Toast.makeText(this,"In Foreground",Toast.LENGTH_LONG).show();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun appInPauseState(){
        Toast.makeText(this,"In Background",Toast.LENGTH_LONG).show();
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    fun getVideoIdFromYoutubeUrl(url: String): String? {
        val pattern = "http(?:s)?:\\/\\/(?:m.)?(?:www\\.)?youtu(?:\\.be\\/|be\\.com\\/(?:watch\\?(?:feature=youtu.be\\&)?v=|v\\/|embed\\/|user\\/(?:[\\w#]+\\/)+))([^&#?\\n]+)"
        val compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
        val matcher = compiledPattern.matcher(url)
        return if (matcher.find()) {
            matcher.group(1)
        } else null
    }

}
