/*
 * Collects the user's state of mind from five choices and uses it at either end of a meditation
 * session, depending on how the screen was launched. When the intent carries "MusicId" or
 * "SET_TIMER", the choice is saved as the start mood, and a Retrofit call creates the session
 * before opening SessionInProgressActivity. Otherwise, submit and cancel end the session through
 * two chained AsyncTasks. SessionInitializeTask posts the end-of-session data, and on success
 * starts SubmitSessionTask, which posts the final record and opens SessionConfirmationActivity.
 * Both tasks read selectedState and the session values in prefs at send time, not when they are
 * constructed.
 */
package yes.meditation.tracker.android.session

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseActivity
import yes.meditation.tracker.android.utils.GetRetrofit
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.PostHelper
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.gone
import yes.meditation.tracker.android.utils.getDeviceTimeStamp
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.isNetworkAvailable
import yes.meditation.tracker.android.utils.toast
import yes.meditation.tracker.android.utils.visible
import yes.meditation.tracker.android.utils.challengeId
import yes.meditation.tracker.android.utils.playlistSessionId
import yes.meditation.tracker.android.utils.sessionBg
import yes.meditation.tracker.android.utils.sessionEndTime
import yes.meditation.tracker.android.utils.sessionId
import yes.meditation.tracker.android.utils.sessionPausedDurationInSeconds
import yes.meditation.tracker.android.utils.sessionStartTime
import yes.meditation.tracker.android.utils.totalSecondsPlayed
import yes.meditation.tracker.android.utils.userID
import yes.meditation.tracker.android.utils.userToken

class StateOfMindActivity : BaseActivity(), View.OnClickListener {
    /**
     * The three arrays are parallel, ordered from very poor (index 0) to very good (index 4);
     * onClick finds a checkbox's index and uses that same index for its icon and label, so the
     * order must stay the same in all three.
     */
    lateinit var chkBoxArray: Array<ImageView>
    lateinit var somIconArray: Array<ImageView>
    lateinit var somTextViewArray: Array<TextView>
    /**
     * -1 means no choice has been made yet; otherwise this holds the index of the icon currently
     * lifted, so the next choice can drop it back.
     */
    var preSelctedPos = -1
    /**
     * Empty means nothing is selected, which blocks submit and start. Otherwise it holds the
     * visible label text of the chosen option, and both end-of-session tasks send it as
     * "AfterEmoji".
     */
    var selectedState = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_stateofmind)

            chkBoxArray = arrayOf(
                findViewById<ImageView>(R.id.imgVpoorChk),
                findViewById<ImageView>(R.id.imgPoorChk),
                findViewById<ImageView>(R.id.imgAvgChk),
                findViewById<ImageView>(R.id.imgGoodChk),
                findViewById<ImageView>(R.id.imgVGoodChk))

            somIconArray = arrayOf(
                findViewById<ImageView>(R.id.imgVPoorIcon),
                findViewById<ImageView>(R.id.imgPoorIcon),
                findViewById<ImageView>(R.id.imgAvgIcon),
                findViewById<ImageView>(R.id.imgGoodIcon),
                findViewById<ImageView>(R.id.imgVGoodIcon)
            )

            somTextViewArray = arrayOf(
                findViewById<TextView>(R.id.txtVeryPoor),
                findViewById<TextView>(R.id.txtPoor),
                findViewById<TextView>(R.id.txtAvg),
                findViewById<TextView>(R.id.txtGood),
                findViewById<TextView>(R.id.txtVGood)
            )

            // Only the checkboxes route to this activity's onClick; tapping an icon or label does
            // not change the selection.
            for (i in chkBoxArray.indices) {
                chkBoxArray[i].setOnClickListener(this)
            }

            // Submit requires a selection. With a network it starts the two-step ending chain.
            // Without one it opens the confirmation screen with an empty "response" extra and
            // sends nothing.
            findViewById<ImageView>(R.id.imgSubmit).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (selectedState.isNotEmpty()) {
                        if (isNetworkAvailable(this@StateOfMindActivity)) {
                            SessionInitializeTask(
                                prefs.userToken,
                                getDeviceTimeStamp(),
                                prefs.totalSecondsPlayed.toString(),
                                prefs.sessionId,
                                prefs.playlistSessionId).execute()
                        }

                        else this@StateOfMindActivity.startActivity(
                            Intent(
                                this@StateOfMindActivity.applicationContext,
                                SessionConfirmationActivity::class.java).putExtra("response", ""))
                    }
                    else this@StateOfMindActivity.toast("Please select state of mind.")
                }
            })

            // Cancel has no selection check. It clears selectedState before starting the same
            // chain, so both requests carry an empty "AfterEmoji".
            findViewById<ImageView>(R.id.imgCancel).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (isNetworkAvailable(this@StateOfMindActivity)) {
                        selectedState = ""
                        SessionInitializeTask(
                            prefs.userToken,
                            getDeviceTimeStamp(),
                            prefs.totalSecondsPlayed.toString(),
                            prefs.sessionId,
                            prefs.playlistSessionId).execute()
                    }

                    else this@StateOfMindActivity.startActivity(
                        Intent(
                            this@StateOfMindActivity.applicationContext,
                            SessionConfirmationActivity::class.java).putExtra("response", "")
                    )
                }
            })


                // Either extra puts the screen in pre-session mode: end-session controls are
                // hidden and start/skip are wired. With neither extra, the start area is hidden
                // and only submit/cancel remain.
                if (intent.hasExtra("MusicId") || intent.hasExtra("SET_TIMER")) {
                    findViewById<LinearLayout>(R.id.llEndsession).gone()

                    findViewById<ImageView>(R.id.startsession).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (selectedState.isNotEmpty()) {
                                // When only "MusicId" was supplied, getStringExtra returns null,
                                // and Kotlin's nullable String.equals returns false for a null
                                // receiver, so startSession runs instead of beginSetTimer.
                                if (intent.getStringExtra("SET_TIMER").equals("SET_TIMER", ignoreCase = true)) {
                                    beginSetTimer()
                                } else {
                                    startSession()
                                }
                            } else {
                                this@StateOfMindActivity.toast("Please select state of mind.")
                            }
                        }
                    })

                    findViewById<LinearLayout>(R.id.llSkipSession).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Skipping clears the stored start mood, so the create-session request
                            // goes out with an empty mood rather than a stale one.
                            prefs.emojiStartMood = ""
                            if (intent.getStringExtra("SET_TIMER").equals("SET_TIMER", ignoreCase = true))
                                beginSetTimer()
                            else
                                startSession()
                        }
                    })
                } else {
                    findViewById<LinearLayout>(R.id.llEndsession).visible()
                    findViewById<RelativeLayout>(R.id.rlStartSession).gone()
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Walks all five checkboxes and sets each one's drawable. Only the tapped one is shown as
     * checked and its icon lifted, so exactly one appears selected after each tap.
     */
    override fun onClick(v: View) {
        try {
            for (i in chkBoxArray.indices) {

                if (chkBoxArray[i].id == v.id) {
                    val yOffset = 30f
                    val duration = 300
                    // With a single value, ObjectAnimator animates from the current translation to
                    // -30px over 300 ms. Tapping the same option again therefore leaves the icon
                    // where it is, and the drop below is skipped because the index matches.
                    val liftAnimation = ObjectAnimator.ofFloat(somIconArray[i], "translationY", -yOffset)
                    liftAnimation.duration = duration.toLong()
                    liftAnimation.start()

                    // The previously chosen icon returns to 0 over 200 ms. For example, choosing
                    // index 1 and then index 3 drops icon 1 while icon 3 rises.
                    if (preSelctedPos != -1 && preSelctedPos != i) {
                        val dropDuration = 200
                        val dropAnimation = ObjectAnimator.ofFloat(somIconArray[preSelctedPos], "translationY", 0f)
                        dropAnimation.duration = dropDuration.toLong()
                        dropAnimation.start()
                    }

                    // The value sent to the server is whatever text the label shows, so changing
                    // the label strings changes the data submitted.
                    selectedState = somTextViewArray[i].text.toString()
                    // The choice is saved as the start mood only in pre-session mode; after a
                    // session it lives only in selectedState.
                    if (intent.hasExtra("MusicId") || intent.hasExtra("SET_TIMER"))
                        prefs.emojiStartMood = selectedState

                    preSelctedPos = i
                    chkBoxArray[i].setImageDrawable(getDrawable(R.drawable.checkbox_selected))
                } else {
                    chkBoxArray[i].setImageDrawable(getDrawable(R.drawable.checkbox_unselected))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The start time is stamped before beginSessionTask runs because that call sends
     * prefs.sessionStartTime in the create request.
     */
    private fun startSession() {
        try {
            prefs.endingBellRefName = ""
            prefs.sessionStartTime = getDeviceTimeStamp()
            beginSessionTask()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates the session on the server with the track id, name and category taken from the intent
     * extras. If any of these is absent, the !! throws and is caught below, and no request is
     * sent.
     */
    private fun beginSessionTask() {
        L.m("loc", "Begin Task")
        try {
            ProgressHUD.show(this)
           GetRetrofit.api()!!.CreateSessionNewAPI(
                    prefs.userToken,
                    prefs.userID,
                    prefs.latitude,
                    prefs.longitude,
                    prefs.city,
                    intent.getStringExtra("MusicId")!!,
                    prefs.challengeId,
                    intent.getStringExtra("SongName")!!,
                    intent.getStringExtra("MusicCategory")!!,
                    prefs.hearRateStartValue,
                    prefs.emojiStartMood,
                    prefs.sessionStartTime
                ).enqueue(object : Callback<Models.CreateSessionModel> {
                   override fun onResponse(
                       call: Call<Models.CreateSessionModel>,
                       response: Response<Models.CreateSessionModel>
                   ) {
                      // The overlay is hidden first so it disappears whatever the outcome. A
                      // non-successful response or a success flag other than "Y" leaves the user
                      // on this screen with no message.
                      ProgressHUD.hide()

                      if (response.isSuccessful) {
                         assert(response.body() != null)

                         if (response.body()!!.response.success == "Y") {

                            // The returned session id is stored in prefs so the in-progress screen
                            // and the later ending requests can use it.
                            prefs.sessionId =response.body()!!.response.sessionId
                            L.m("play", "Go to Session In progress " +  prefs.sessionId )
                            // Go to Session In progress
                            val intent = Intent(
                                Intent(this@StateOfMindActivity, SessionInProgressActivity::class.java)
                            )

                            // NEW_TASK with CLEAR_TASK makes SessionInProgressActivity the root of
                            // a fresh task and finishes every activity already in it, so back
                            // navigation cannot return here.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            // These extras mark this launch as a guided meditation and pass along
                            // the background stored in prefs.sessionBg.
                            intent.putExtra("from_class", "start_guided_meditations")
                            intent.putExtra("song_bg_url", prefs.sessionBg)
                            this@StateOfMindActivity.startActivity(intent)
                            finish()
                         }
                      }
                   }

                   // On a network failure only the overlay is hidden; no message is shown and the
                   // user can try again.
                   override fun onFailure(call: Call<Models.CreateSessionModel>, t: Throwable) {
                      ProgressHUD.hide()
                   }
                })
        }catch (e:Exception){
            e.printStackTrace()
            L.m("loc", "error" + e.message)
        }
    }

    /**
     * First step of ending a session. Of its constructor arguments, only sessionId and
     * playlistSessionId reach the request; end time, user, token and durations are read from prefs
     * inside doInBackground.
     */
    inner class SessionInitializeTask( userID: String,endTime: String,dur: String,sessionId: String,playlistSessionId:String) :
        AsyncTask<String, Void, Boolean>(),
        DialogInterface.OnCancelListener {

        var regResponse: String? = null
        var userID: String = userID
        var endTime: String = endTime
        var sessionId: String = sessionId
        var playlistSessionId: String = playlistSessionId

        val TAG_RESPONSE = "response"
        val TAG_SUCCESS = "success"

        var durationVal: String = ""

        init {
            L.m("play","duration value recived"+ dur)
            var duration = dur.toInt()
            var gss = duration.toFloat()
            var shareMins: String
            if (gss < 60) {
                shareMins = "0:" + gss.toInt()
                durationVal = shareMins
            } else {
                var minutes = (gss / 60).toInt()
                var remainingSeconds = (gss - minutes * 60).toInt()
                if (remainingSeconds < 10)
                    shareMins = minutes.toString() + ":0" + remainingSeconds.toString()
                else
                    shareMins = minutes.toString() + ":" + remainingSeconds.toString()

                durationVal = shareMins
            }

            L.m("play", "after duration "+ durationVal)
        }
        override fun onPreExecute() {
            try {
                Thread.interrupted()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            // The overlay shown here is hidden in onPostExecute, or in onCancel when this task is
            // used as a dialog cancel listener.
            ProgressHUD.show(this@StateOfMindActivity)
        }

        /**
         * Runs off the main thread. Because this is an inner class, "AfterEmoji" reads the
         * activity's selectedState as it is when the request is built.
         */
        override fun doInBackground(vararg params: String): Boolean? {
            try {
                val postParameters = java.util.HashMap<String, String>()
                postParameters["EndTime"] = prefs.sessionEndTime
                postParameters["UserId"] = prefs!!.userID
                postParameters["UserToken"] = prefs!!.userToken
                postParameters["Duration"] = prefs!!.totalSecondsPlayed.toString()
                postParameters["PauseDuration"] =prefs!!.sessionPausedDurationInSeconds.toString()
                postParameters["SessionId"]=sessionId
                postParameters["PlaylistSessionId"]=playlistSessionId
                postParameters["AfterEmoji"] = selectedState

                // The POST blocks this background thread until it completes. A thrown exception
                // makes the task report false, while a completed call reports true even if the
                // response is null.
                regResponse =
                    PostHelper().performPostCall(
                        "https://sessions.api.example/v2/session/endintersession",
                        postParameters,
                        this@StateOfMindActivity)
                L.print(":// endintersession response "+regResponse)

            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            return true
        }

        /**
         * Runs on the main thread. It expects a JSON body shaped like
         * {"response":{"success":...}}, and only "Y" moves on to the final submission. Any other
         * value ends the chain silently, with the overlay already hidden.
         */
        override fun onPostExecute(result: Boolean?) {
            try {
                ProgressHUD.hide()
                if (result!!) {
                    if (regResponse != null) {

                        L.print(":// ")
                        try {

                            val jsonObj =
                                JSONObject(regResponse)
                            val jObject =
                                jsonObj.getJSONObject(TAG_RESPONSE)
                            val strSuccess = jObject.getString(TAG_SUCCESS)

                            if (strSuccess == "Y") {
                                L.print(":// endintersession response "+regResponse)
                                 if (prefs.sessionId.isEmpty()) {
                                    // The final submission is given this task's session id, with
                                    // an empty note and an empty playlist id.
                                    SubmitSessionTask(
                                        prefs!!.latitude,
                                        prefs!!.longitude,
                                        prefs!!.sessionStartTime,
                                        prefs!!.sessionEndTime,
                                         prefs.emojiStartMood,
                                        prefs.emojiEndMood,
                                        prefs!!.userToken,
                                        prefs!!.totalSecondsPlayed.toString(),"",sessionId,"").execute("")
                                } else {

                                    SubmitSessionTask(
                                        prefs!!.latitude,
                                        prefs!!.longitude,
                                        prefs!!.sessionStartTime,
                                        prefs!!.sessionEndTime,
                                        prefs.emojiStartMood,
                                        prefs.emojiEndMood,
                                        prefs!!.userToken,
                                        prefs!!.totalSecondsPlayed.toString(),"",sessionId,"").execute("")
                                }
                            }
                        } catch (err: JSONException) {
                            err.printStackTrace()
                            // A body that cannot be parsed as the expected JSON produces the
                            // could-not-submit message, and the user stays on this screen.
                            this@StateOfMindActivity.toast(getString(R.string.could_not_submit_session))
                        }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Only hides the progress overlay; the running request itself is not stopped here.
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
     * Second and final step of ending a session. Duration, subscription flag, session id and
     * playlist id are fixed when it is constructed, while the end time, moods, user, token, pause
     * time and heart rate are read from prefs at send time.
     */
    inner class SubmitSessionTask(latVal:String, longVal:String, startTime:String, endTime:String, startMood:String,endMood:String, userID:String, duration:String, note_txt:String,sessionId:String,playListSessionId:String) : AsyncTask<String, Void, Boolean>(), DialogInterface.OnCancelListener {

        var regResponse: String? = null

        var inAppUserRegPref: SharedPreferences? = null
        var latVal :String =latVal
        var longVal :String =longVal
        var startTime :String =startTime
        var endTime :String =endTime
        var startMood :String =startMood
        var endMood :String =endMood
        var userID :String = userID
        var note_txt:String = note_txt
        var sessionId:String = sessionId
        var playListSessionId: String =playListSessionId
        /**
         * Formatted once at construction, so the seconds are converted to a minutes:seconds string
         * before the task ever runs.
         */
        var  durationVal: String = getDurationValue(duration)
        var SubscribedUser: String = ""

        /**
         * Captures the purchase flag as "Y" or "N" at construction time; a change to
         * prefs.purchaseFlag later does not affect this request.
         */
        init{
            if(prefs.purchaseFlag)
                SubscribedUser = "Y"
            else
                SubscribedUser = "N"
        }
        override fun onPreExecute() {
            L.print(":// SubmitSessionTask called")
        }
        /**
         * Sends both moods: "BeforeEmoji" from prefs and "AfterEmoji" from the current
         * selectedState. "Duration" is the formatted string, while "PauseDuration" stays as raw
         * seconds.
         */
        override fun doInBackground(vararg params: String): Boolean? {
            try {
                val postParameters = java.util.HashMap<String, String>()
                postParameters["EndTime"] = prefs!!.sessionEndTime
                postParameters["AfterEmoji"] = selectedState
                postParameters["BeforeEmoji"] = prefs.emojiStartMood
                postParameters["UserId"] = prefs!!.userID
                postParameters["UserToken"] = prefs!!.userToken
                L.m("play", "duration Val : "+durationVal)
                postParameters["Duration"] = durationVal
                postParameters["PauseDuration"] = prefs!!.sessionPausedDurationInSeconds.toString()
                postParameters["SubscribedUser"] = SubscribedUser
                postParameters["EndHeartRate"] = prefs!!.hearRateEndValue
                postParameters["SessionId"] = sessionId!!
                postParameters["PlaylistSessionId"] = playListSessionId!!
                regResponse =
                    PostHelper().performPostCall("https://sessions.api.example/v2/session/endsession", postParameters, this@StateOfMindActivity)
                L.m("res","Session Sub RES "+regResponse!!)

                L.print(":// SubmitSessionTask response "+regResponse)
            } catch (e: Exception) {
                e.printStackTrace()
                L.m("sub"," Error  "+e.localizedMessage)
                return false
            }


            return true
        }

        /**
         * Turns a whole-second string into minutes and seconds. For example, 45 gives "0:45", 125
         * gives 2 minutes and 5 remaining seconds, padded to "2:05", and 600 gives "10:00". A
         * non-numeric string throws NumberFormatException while the task is being constructed.
         */
        private fun getDurationValue(duration: String) : String{
            var gss = duration.toInt().toFloat()
            L.m("play","gss" + gss)
            var shareMins: String
            if (gss < 60) {
                shareMins = "0:" + gss.toInt()
                L.m("play", "gss " + shareMins)
            }
            else {
                var minutes = (gss / 60).toInt()
                var remainingSeconds = (gss - minutes * 60).toInt()
                L.m("play", "gss 2" + remainingSeconds)
                if (remainingSeconds < 10) {
                    shareMins = minutes.toString() + ":0" + remainingSeconds.toString()
                }

                else {
                    shareMins = minutes.toString() + ":" + remainingSeconds.toString()
                }
                L.m("play", "shareMins 3" + shareMins.toString())
            }
            return shareMins
        }

        /**
         * No overlay is shown by this task; the one from SessionInitializeTask was already hidden.
         * If the request failed or the body was null, nothing happens and the user stays on this
         * screen.
         */
        override fun onPostExecute(result: Boolean?) {
            if (result!! && regResponse != null) {
                try {
                    val jsonObj = JSONObject(regResponse!!)
                    val jObject = jsonObj.getJSONObject("response")
                    val strSuccess = jObject.getString("success")

                    if (strSuccess == "Y") {
                        L.m("play", ":// NotesSubmit Response "+regResponse!!)

                        // The raw response JSON is handed to the confirmation screen as the
                        // "response" extra, the same key the offline paths fill with an empty
                        // string.
                        this@StateOfMindActivity.startActivity(
                            Intent(this@StateOfMindActivity.applicationContext,
                                SessionConfirmationActivity::class.java).putExtra(
                                "response",
                                regResponse))
                    } else {
                        Toast.makeText(this@StateOfMindActivity.applicationContext,
                            resources.getString(R.string.could_not_submit_session),
                            Toast.LENGTH_SHORT).show()
                    }
                    // The screen closes both after success and after a non-"Y" answer. It stays
                    // open only when the response cannot be parsed.
                    this@StateOfMindActivity.finish()
                } catch (e: JSONException) {
                    L.m("sub"," error "+e.localizedMessage)
                    e.printStackTrace()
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
     * Creates a timer session. Unlike beginSessionTask, it takes the track id, name and category
     * from prefs rather than intent extras, and it does not clear prefs.endingBellRefName.
     */
    private fun beginSetTimer(){
        ProgressHUD.show(this)
        prefs.sessionStartTime = getDeviceTimeStamp()
        GetRetrofit.api()!!.CreateSessionNewAPI(
                prefs.userToken,
                prefs.userID,
                prefs.latitude,
                prefs.longitude,
                prefs.city,
                prefs.songId,
                prefs.challengeId,
                prefs.songName,
                prefs.songCategory,
                prefs.hearRateStartValue,
                prefs.emojiStartMood,
                prefs.sessionStartTime
        ).enqueue(object : Callback<Models.CreateSessionModel> {


            override fun onResponse(
                    call: Call<Models.CreateSessionModel>,
                    response: Response<Models.CreateSessionModel>
            ) {
                ProgressHUD.hide()

                L.m("res","" + response.isSuccessful);
                // Logs the raw body before the success check; body() is null for unsuccessful
                // responses, which prints as "null" here.
                L.m("res",":// createsession beginSessionTask "+response.body().toString());
                if (response.isSuccessful) {
                    assert(response.body() != null)
                    L.m("res",""+response.body()!!.response.success);

                    if (response.body()!!.response.success == "Y") {

                        // The new session id is stored in prefs for the in-progress screen and the
                        // later ending requests, as on the guided path.
                        prefs.sessionId = response!!.body()!!.response.sessionId
                        L.print(":// session started 0 ")
                        val intent = Intent(
                                Intent(this@StateOfMindActivity, SessionInProgressActivity::class.java)
                        )

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        try {
                            // "SET_TIMER" tells the in-progress screen this was a timer session,
                            // rather than the "start_guided_meditations" value sent by
                            // beginSessionTask.
                            intent.putExtra("from_class", "SET_TIMER")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // No finish() call follows, but the CLEAR_TASK flag already ends this
                        // activity along with the rest of its task.
                        this@StateOfMindActivity.startActivity(intent)
                    }
                }

            }

            // On a network failure only the overlay is hidden, and the user remains here to retry.
            override fun onFailure(call: Call<Models.CreateSessionModel>, t: Throwable) {
                ProgressHUD.hide()
            }
        })
    }
}
