/*
 * Fills the song details screen of SongDetailsActivity from a Retrofit MusicDetailsModel response.
 * On success it copies the reminders part of the body into the activity's fields and into prefs,
 * then sets view visibility, texts, images and the lyrics click handler, calling the activity's
 * setImageToAll and setDuration last. Shared state flows through activity.remindersModel, which
 * every later step reads. The song URL and duration are written to prefs and then copied back to
 * the activity. Any exception in the success path lands in one catch that writes a fallback
 * duration text, and a failed call only hides the progress HUD.
 */
package yes.meditation.tracker.android.session

import android.graphics.Color
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.squareup.picasso.Picasso

import java.net.URL

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import yes.meditation.tracker.android.CreatePreSignedUrl
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.utils.CircularImageView
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.WebViewActivity
import yes.meditation.tracker.android.utils.convertToSeconds
import yes.meditation.tracker.android.utils.gone
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.songDurationInSeconds

/**
 * Keeps no state of its own; everything it decides is stored on, or shown through, the passed
 * activity.
 */
class SongDetailsCallback(private val activity: SongDetailsActivity) :
    Callback<Models.MusicDetailsModel> {
    override fun onResponse(
        call: Call<Models.MusicDetailsModel>,
        response: Response<Models.MusicDetailsModel>
    ) {
        try {
            // The HUD is hidden first so it goes away on any response; a non-successful response
            // does nothing else.
            ProgressHUD.hide()
            if (response.isSuccessful) {
                activity.findViewById<ScrollView>(R.id.scroll_parent).visibility = View.VISIBLE
                // The body is taken as present on success; if it throws here, the outer catch
                // handles it.
                val dataModel = response.body()!!
                // remindersModel is set before anything else reads it; every following step and
                // the lyrics click listener read it back from the activity.
                activity.remindersModel = dataModel.response.reminders
                // Kotlin's toString on a null model or id yields the text "null" rather than
                // throwing.
                activity.shortCutId =
                    activity.remindersModel?.shortCutId.toString()
                // Only the exact, case-sensitive value Y shows the lyrics link.
                if (activity.remindersModel?.lyricsFlag == "Y") {
                    activity.findViewById<TextView>(R.id.lyrics).visibility = View.VISIBLE
                } else {
                    activity.findViewById<TextView>(R.id.lyrics).visibility = View.GONE
                }

                activity.lockFlag = activity.remindersModel?.newSongAddedFlag
                // Turning null into an empty string makes the subscription check below fall to its
                // last branch, which hides the label.
                if (activity.lockFlag == null) activity.lockFlag = ""

                // Highlights at most one of the four duration buttons, index 0 to 3 for short,
                // medium, long and extralong, compared ignoring case; a null or other flag
                // highlights none.
                if (activity.remindersModel?.defaultFlag.equals("short", ignoreCase = true)) {
                    activity.songTypeTextArray[0].background =
                        activity.getDrawable(R.drawable.white_rounded_bg)
                    activity.songTypeTextArray[0].setTextColor(Color.parseColor("#3A8CE9"))
                } else if (activity.remindersModel?.defaultFlag.equals(
                        "medium",
                        ignoreCase = true
                    )
                ) {
                    activity.songTypeTextArray[1].background =
                        activity.getDrawable(R.drawable.white_rounded_bg)
                    activity.songTypeTextArray[1].setTextColor(Color.parseColor("#3A8CE9"))
                } else if (activity.remindersModel?.defaultFlag.equals("Long", ignoreCase = true)) {
                    activity.songTypeTextArray[2].background =
                        activity.getDrawable(R.drawable.white_rounded_bg)
                    activity.songTypeTextArray[2].setTextColor(Color.parseColor("#3A8CE9"))
                } else if (activity.remindersModel?.defaultFlag.equals(
                        "extralong",
                        ignoreCase = true
                    )
                ) {
                    activity.songTypeTextArray[3].background =
                        activity.getDrawable(R.drawable.white_rounded_bg)
                    activity.songTypeTextArray[3].setTextColor(Color.parseColor("#3A8CE9"))
                }

                // Each duration button is hidden when its URL is empty.
                if (activity.remindersModel?.urlShort!!.isEmpty()) {
                    gone(activity.findViewById(R.id.txtShort))
                }
                if (activity.remindersModel?.urlMedium!!.isEmpty()) {
                    gone(activity.findViewById(R.id.txtMedium))
                }
                if (activity.remindersModel?.urlLong!!.isEmpty()) {
                    gone(activity.findViewById(R.id.txtLong))
                }
                if (activity.remindersModel?.urlExtraLong!!.isEmpty()) {
                    gone(activity.findViewById(R.id.txtExLong))
                }

                // Y hides both the duration button row and its caption.
                if (activity.remindersModel?.buttonHideFlag!! == "Y") {
                    gone(activity.findViewById(R.id.llSongTypeLayer))
                    gone(activity.findViewById(R.id.txtSetYourDuration))
                }
                // Duration is stored twice: converted to seconds by convertToSeconds, and as the
                // raw value.
                prefs.songDurationInSeconds =
                    convertToSeconds(activity.remindersModel?.duration)
                prefs.songDuration = activity.remindersModel?.duration!!

                val url =
                    URL(activity.remindersModel?.androidUrl.toString())
                val path = url.file
                prefs.songUrl = CreatePreSignedUrl.gets3Mediaurl(activity, path)

                // A purchase, or lock flag N, hides the subscription label; it shows only for lock
                // flag Y without a purchase, and any other value, including the empty string set
                // above, hides it.
                if (prefs.purchaseFlag || activity.lockFlag == "N") {
                    activity.findViewById<TextView>(R.id.txtSubcription).visibility = View.GONE
                } else if (activity.lockFlag == "Y") {
                    activity.findViewById<TextView>(R.id.txtSubcription).visibility = View.VISIBLE
                } else {
                    activity.findViewById<TextView>(R.id.txtSubcription).visibility = View.GONE
                }

                //lyrics click
                activity.findViewById<TextView>(R.id.lyrics).setOnClickListener {
                    // The listener reads remindersModel at click time, so it uses whatever model
                    // the activity holds then.
                    L.print(":// open getLyricsUrl " + activity.remindersModel?.lyricsUrl)
                    val i = Intent(activity, WebViewActivity::class.java)
                    // WebViewActivity receives the lyrics address under the weburl extra.
                    i.putExtra("weburl", activity.remindersModel?.lyricsUrl)
                    activity.startActivity(i)
                }

                //Image of Author
                if (activity.remindersModel?.authorImage!!.toString().isNotEmpty()) {
                    // Exceptions while starting the Picasso load are caught here so they do not
                    // stop the rest of the screen setup.
                    try {
                        Picasso.get().load(activity.remindersModel?.authorImage)
                            .into(activity.findViewById<CircularImageView>(R.id.auth_image))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // An empty author hides the whole author block, but the name, description and play
                // counts are still set below.
                if (activity.remindersModel?.author!!.toString().isEmpty()) {
                    activity.findViewById<LinearLayout>(R.id.author_c).visibility = View.GONE
                }
                activity.findViewById<TextView>(R.id.auth_name)
                    .setText(activity.remindersModel?.author)
                activity.findViewById<TextView>(R.id.auth_des)
                    .setText(activity.remindersModel?.authorDesc)
                // Only this play count is wrapped, so an exception from it does not stop the later
                // fields.
                try {
                    activity.findViewById<TextView>(R.id.total_play)
                        .setText(activity.remindersModel?.totalNoOfPlays)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                activity.findViewById<TextView>(R.id.total_myplay)
                    .setText(activity.remindersModel?.totalNoOfMyPlays)
                // Copies the pre-signed URL saved in prefs above into the activity.
                activity.songUrl = prefs.songUrl

                activity.findViewById<TextView>(R.id.songname).text =
                    activity.remindersModel?.name
                activity.findViewById<TextView>(R.id.txtShortDes).text =
                    activity.remindersModel?.shortDescription
                activity.findViewById<TextView>(R.id.songdes).text =
                    activity.remindersModel?.description
                activity.findViewById<TextView>(R.id.txtBestTime).text =
                    activity.remindersModel?.bestTime
                // The screen starts in the not-playing state: preview button shown, pause button
                // hidden.
                activity.findViewById<ImageView>(R.id.preview).visibility = View.VISIBLE
                activity.findViewById<ImageView>(R.id.pause).visibility = View.GONE

                // The image is applied only when non-empty; setDuration then runs last with the
                // raw duration text.
                if (activity.remindersModel?.image!!.toString().isNotEmpty()) {
                    activity.setImageToAll(activity.remindersModel?.image!!.toString())
                }
                activity.setDuration(activity.remindersModel?.duration!!.toString())
            }
        } catch (e: Exception) {
            // Runs when any step above throws: builds the duration label from str_duration, the
            // raw duration and str_Mins, and the duration reads "null" if the model was never set.
            activity.findViewById<TextView>(R.id.songDuration).text =
                activity.getString(R.string.str_duration) + " " + activity.remindersModel?.duration + " " + activity.resources.getString(
                    R.string.str_Mins
                )
            e.printStackTrace()
        }
    }

    /**
     * Network or conversion failures only dismiss the HUD; the screen is left as it was and
     * nothing is shown to the user.
     */
    override fun onFailure(call: Call<Models.MusicDetailsModel>, t: Throwable) {
        ProgressHUD.hide()
    }

}
