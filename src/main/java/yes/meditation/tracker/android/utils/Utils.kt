/*
 * Holds app-wide helpers, mostly extension functions on View, ImageView, Activity, Fragment,
 * Intent, String and Context, for visibility, toasts, Picasso image loading, navigation with
 * extras, text styling and date formatting. The shared state is the lazily resolved prefs, taken
 * from App.prefs on first use, plus a module-level ringtone handle. Logout and resetSessionValues
 * write into prefs to clear user and session data, and storeSession keeps an offline JSON array of
 * sessions there. Navigation helpers pass each extras map entry through Intent.addExtra, which
 * picks the matching putExtra overload. The error helpers forward a throwable's message to
 * Firebase Analytics and the Crashlytics log.
 */
package yes.meditation.tracker.android.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.media.Ringtone
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.heapanalytics.android.Heap
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.TimeZone

import kotlin.reflect.KClass

import org.json.JSONArray
import org.json.JSONObject

import yes.meditation.tracker.android.App
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseActivity
import yes.meditation.tracker.android.base.BaseFragment
import yes.meditation.tracker.android.reciver_service.AlarmReceiver

/**
 * Reads the Settings.Secure ANDROID_ID through this context and falls back to an empty string when
 * the platform returns null.
 */
val Context.androidID: String
    @SuppressLint("HardwareIds")
    get() {
        return Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
                ?: ""
    }

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Formats the current time as "yyyy-MM-dd HH:mm:ss" in the default time zone, building a new
 * SimpleDateFormat on every read.
 */
val deviceTimeStamp: String
    get() {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
    }

/**
 * Shows a long toast whose text is turned blue by finding the standard message TextView inside the
 * toast's view; a null message shows nothing.
 */
fun Activity.toastFailed(message: CharSequence?) {
    if (message != null) {
        val toast = Toast.makeText(this, message, Toast.LENGTH_LONG)
        val text = toast.view?.findViewById<TextView>(android.R.id.message)
        text!!.setTextColor(Color.BLUE)
        toast.show()
    }
}

/**
 * INVISIBLE keeps the view's layout space, whereas gone() removes it from layout entirely.
 */
fun View.hidden() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun Activity.toast(message: CharSequence?) {
    if (message != null) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}

/**
 * Also checks for a null activity, so nothing is shown once the fragment is detached.
 */
fun Fragment.toast(message: CharSequence?) {
    if (activity != null && message != null) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}

/**
 * Writes only to Logcat at verbose level.
 */
fun fbLog(tag: String, message: String) {
    Log.v(tag, message)
}

/**
 * Shared ringtone handle; stopMusic does nothing while it is null or not playing.
 */
private var ringtone: Ringtone? = null
/**
 * Resolved from App.prefs on first access and then cached; the !! throws if App.prefs is still
 * null at that moment, so the first use must come after it is set.
 */
val prefs: Prefs by lazy { App.prefs!! }
/**
 * Device offset from UTC in seconds at first access, e.g. UTC+5:30 gives 19800; it is computed
 * once, so a later time-zone or daylight-saving change is not picked up.
 */
val deviceOffset: Int by lazy { TimeZone.getDefault().getOffset(Date().time) / 1000 }

fun stopMusic() {
    ringtone?.let {
        if (it.isPlaying) {
            it.stop()
        }
    }
}

/**
 * Null or blank URLs show the no-image drawable; otherwise the URL loads with that drawable as
 * placeholder and error image, and any exception is printed rather than thrown.
 */
fun ImageView.load(url: String?) {
    try {
        if (url == null || url.trim() == "") {
            try {
                Picasso.get().load(R.drawable.no_image_opbg).into(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val imageUrl = if (url.contains("http:")) {
                url.replaceFirst("http", "https")
            } else {
                url
            }
            L.m("ProfileUrl", imageUrl)
            // Both branches use the same drawables; the offline branch requests the url as passed
            // in, not the rewritten imageUrl.
            if (context.isNetworkAvailable()) {
                Picasso.get()
                        .load(imageUrl)
                        .placeholder(R.drawable.no_image_opbg)
                        .error(R.drawable.no_image_opbg)
                        .into(this)
            } else {
                Picasso.get()
                        .load(url)
                        .placeholder(R.drawable.no_image_opbg)
                        .error(R.drawable.no_image_opbg)
                        .into(this)
            }
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * Online requests skip both Picasso's memory cache and the HTTP cache, so the image is fetched
 * again each time; offline requests may use cached copies. Null or blank URLs show the error
 * placeholder with the same rounding (default radius 24, margin 0).
 */
fun ImageView.loadWithCornersNoCache(url : String?, radius : Int = 24, margin : Int = 0) {
    if (url != null && url.trim() != "") {
        if (context.isNetworkAvailable()) {
            Picasso.get()
                .load(url)
                .placeholder(R.drawable.rectangle_image_place_holder)
                .error(R.drawable.rectangle_image_place_holder_error)
                .transform(RoundedCornersTransformation(radius, margin))
                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                .into(this)
        } else {
            Picasso.get()
                .load(url)
                .placeholder(R.drawable.rectangle_image_place_holder)
                .error(R.drawable.rectangle_image_place_holder_error)
                .transform(RoundedCornersTransformation(radius, margin))
                .into(this)
        }
    } else {
        Picasso.get()
            .load(R.drawable.rectangle_image_place_holder_error)
            .transform(RoundedCornersTransformation(radius, margin))
            .into(this)
    }
}

/**
 * Loads a drawable resource id through Picasso and prints any exception instead of throwing it.
 */
fun ImageView.load(resource: Int) {
    try {
        Picasso.get().load(resource).into(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * Passing false for attachToRoot gives the view this group's layout params, but the caller must
 * add it to the group.
 */
fun ViewGroup.inflate(layoutRes: Int): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}

/**
 * Copies each extras entry into the intent through addExtra, starts cls, and only then finishes
 * the current activity if finish is true.
 */
fun Activity.gotoActivity(cls: KClass<out Activity>, extras: Map<String, Any>? = null, finish: Boolean = false) {
    val intent = Intent(this, cls.java)
    extras?.let {
        for ((key, value) in extras) {
            intent.addExtra(key, value)
        }
    }
    startActivity(intent)
    if (finish) {
        finish()
    }
}

/**
 * Builds the intent from the application context instead of the fragment's activity; finish closes
 * the hosting activity only when the fragment is attached.
 */
fun BaseFragment.gotoActivity(cls: KClass<out Activity>, extras: Map<String, Any>? = null, finish: Boolean = false) {
    val intent = Intent(App.APP_CONTEXT, cls.java)
    extras?.let {
        for ((key, value) in extras) {
            intent.addExtra(key, value)
        }
    }
    startActivity(intent)
    if (finish) {
        activity?.finish()
    }
}


/**
 * Intent has no putExtra(Any), so the runtime type picks the overload; values of any other type,
 * and null, are not added.
 */
fun Intent.addExtra(key: String, value: Any?) {
    if (value is Long) {
        putExtra(key, value)
    } else if (value is String) {
        putExtra(key, value)
    } else if (value is Boolean) {
        putExtra(key, value)
    } else if (value is Float) {
        putExtra(key, value)
    } else if (value is Double) {
        putExtra(key, value)
    } else if (value is Int) {
        putExtra(key, value)
    } else if (value is Parcelable) {
        putExtra(key, value)
    }
}

/**
 * Returns the extra cast to T when the key is present; an absent key yields "" cast to T.
 */
inline fun <reified T> Activity.getExtra(extra: String): T {
    if (intent.hasExtra(extra)) {
        return intent.extras?.get(extra) as T
    }
    return "" as T
}

/**
 * True only when an active network exists and its state is CONNECTED or CONNECTING; any exception
 * while querying ConnectivityManager leaves the result false.
 */
fun Context.isNetworkAvailable(): Boolean {
    var network_info = false
    try {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        network_info = (cm.activeNetworkInfo != null) && (cm.activeNetworkInfo!!.state != null) &&
                (((cm.activeNetworkInfo!!.state == NetworkInfo.State.CONNECTED) || (cm.activeNetworkInfo!!.state == NetworkInfo.State.CONNECTING)))
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return network_info
}

@JvmOverloads
fun String.print(tag: String = "Japa108") {
}

/**
 * Sends the message as an "Error" event to Firebase Analytics and adds it to the Crashlytics log;
 * a throwable with a null message is not reported.
 */
fun Throwable.print() {
    val bundle = Bundle()
    bundle.putString("error", this.message)
    if (this.message != null)
        App.mFirebaseAnalytics.logEvent("Error", bundle)
    if (this.message != null)
        FirebaseCrashlytics.getInstance().log("From Utils.kt > fun Exception.print()" + this.message)
}

/**
 * Same reporting as the Throwable overload; Kotlin picks this more specific one for Exception
 * receivers, as in dateFormat's catch block.
 */
fun Exception.print() {
    val bundle = Bundle()
    bundle.putString("error", this.message)
    if (this.message != null)
        App.mFirebaseAnalytics.logEvent("Error", bundle)
    if (this.message != null)
        FirebaseCrashlytics.getInstance().log("From Utils.kt > fun Exception.print()" + this.message)
}

/**
 * Blanks the stored account fields, cancels every stored alarm, resets the Heap identity, clears
 * session values and the CREATE_SESSION_PARAMS preferences, then closes every activity in the
 * task; an exception is printed and skips the remaining steps.
 */
fun Activity.appLogout() {
    try {
        prefs.userToken = ""
        prefs.userFirstName = ""
        prefs.fbAccessToken = ""
        prefs.phraseToken = ""
        prefs.emailId = ""
        prefs.reminderStore = ""
        prefs.fbsnId = ""
        prefs.profileImage = ""
        prefs.urbanPushToken = ""
        prefs.purchaseFlag = false
        prefs.wisdomNewTag = false
        prefs.privacy = ""

        // Rebuilds each alarm's PendingIntent with the stored id as request code and AlarmReceiver
        // as target; AlarmManager.cancel finds the original alarm by matching those fields.
        prefs.alarmIds?.forEach { rid ->
            val myAlarm = Intent(this@appLogout, AlarmReceiver::class.java)
            val recurringAlarm = PendingIntent.getBroadcast(
                this@appLogout,
                rid.toInt(),
                myAlarm,
                0
            )
            val alarms = this@appLogout.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarms.cancel(recurringAlarm)
        }

        Heap.resetIdentity()

        // The id set is emptied only after the loop above, because cancelling needs the old ids.
        prefs.alarmIds = HashSet()

        resetSessionValues()

        val params = this.getSharedPreferences("CREATE_SESSION_PARAMS", Context.MODE_PRIVATE)
        val paramsEdit = params.edit()
        paramsEdit.clear()
        // commit writes synchronously, so the preferences file is cleared before finishAffinity
        // tears down the activities.
        paramsEdit.commit()

        finishAffinity()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Reads ANDROID_ID through the application context instead of a caller-supplied one.
 */
fun DeviceId(): String {
    return Settings.Secure.getString(App.APP_CONTEXT.contentResolver, Settings.Secure.ANDROID_ID)
}

/**
 * Sets every per-session field in prefs to an empty string, zero or false; appLogout calls it, and
 * it can also be called alone to end a session.
 */
fun resetSessionValues() {
    prefs.songCategory = ""
    prefs.playlistSessionId = ""
    prefs.sessionId = ""
    prefs.sessionStartTime = ""
    prefs.songDownloadedBolFlag = false
    prefs.autoCompleteConfirmationResponse = ""
    prefs.songDurationInSeconds = 0
    prefs.songName = ""
    prefs.songUrl = ""
    prefs.songImageUrl = ""
    prefs.songPlayDurationFlag = ""
    prefs.endingBellRefName = ""
    prefs.songDownloadedBolFlag = false
    prefs.sessionStartTime = ""
    prefs.songCategory = ""
    prefs.autoCompleteBolFlag = false
    prefs.hearRateEndValue = ""
    prefs.hearRateStartValue = ""
    prefs.sessionEndTime = ""
    prefs.chronoTimeWhenStopped = 0
    prefs.sessionDurationInFormatHH_MM_SS = ""
    prefs.sessionPausedDurationInSeconds = 0
    prefs.songDurationInSecondsSetManually = 0
    prefs.sessionCompletedBoolFlag = false
    prefs.totalSecondsPlayed = 0
    prefs.challengeId = ""
    prefs.emojiStartMood = ""
    prefs.emojiEndMood = ""
    prefs.isThisQuickStartSession = false
    prefs.songLoopFlag = ""
    prefs.songId = ""
    prefs.backgroundImage = ""
    prefs.offlineDuration = ""
    prefs.sessionBg = ""
}

/**
 * Runs the POST on an AsyncTask background thread and ignores its result; arguments pass through
 * execute's varargs, so params[0], [1] and [2] are userId, sessionId and type.
 */
fun addShare(context: Context, userId: String, sessionId: String, type: String) {
    object : AsyncTask<String, Void, Void>() {
        override fun doInBackground(vararg params: String?): Void? {
            val map = HashMap<String, String>()
            map.put("UserId", params[0] as String)
            map.put("SessionId", params[1] as String)
            map.put("Type", params[2] as String)
            PostHelper().performPostCall(
                "https://tracker-api.example/v2/AddSharing",
                map, App.APP_CONTEXT
            )
            return null
        }

    }.execute(userId, sessionId, type)
}

/**
 * True when any service reported by ActivityManager has the same class name as serviceClass.
 */
fun isMyServiceRunning(serviceClass: Class<*>, context: Context): Boolean {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    for (service in manager!!.getRunningServices(Integer.MAX_VALUE)) {
        if (serviceClass.name == service.service.className) {
            return true
        }
    }
    return false
}

fun get24HourMode(ctx: Context): Boolean {
    return android.text.format.DateFormat.is24HourFormat(ctx)
}

/**
 * Inserts the bitmap into the MediaStore images collection with the title "Title" and returns the
 * content URI parsed from the returned string.
 */
fun Activity.getImageUri(inImage: Bitmap): Uri {
    val bytes = ByteArrayOutputStream()
    inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
    val path = MediaStore.Images.Media.insertImage(
        contentResolver,
        inImage,
        "Title", null
    )

    return Uri.parse(path)
}

/**
 * Bolds the first case-insensitive match of substring; a blank or absent substring returns the
 * plain text. Example: "Hello World".bold("world") finds index 6 and bolds 6 until 11.
 */
fun String.bold(substring: String): SpannableStringBuilder {
    val ssb = SpannableStringBuilder()
    if (substring.trim().isNotEmpty()) {
        val indexStart = this.indexOf(substring, 0, true)
        val endIndex = indexStart + substring.length

        if (indexStart >= 0 && endIndex >= 0) {

            if (indexStart >= 0 && endIndex >= 0) {
                ssb.append(this)
                ssb.setSpan(
                    StyleSpan(Typeface.BOLD),
                    indexStart, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else {
            ssb.append(this)
        }
    } else {
        ssb.append(this)
    }
    return ssb
}

/**
 * Parses this text as "yyyy-MM-dd HH:mm:ss" in the zone given by timeZone and reformats it with
 * the pattern to in the device zone; e.g. 10:00:00 read in "UTC" and formatted as "HH:mm" on a
 * UTC+2 device gives "12:00". Parse failures are reported through Exception.print and return "".
 */
fun String.dateFormat(to: String, timeZone: String): String {
    try {
        val originalFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        originalFormat.timeZone = TimeZone.getTimeZone(timeZone)
        val targetFormat = SimpleDateFormat(to)
        targetFormat.timeZone = TimeZone.getDefault()
        val date = originalFormat.parse(this)
        return targetFormat.format(date)
    } catch (e: Exception) {
        e.print()
        return ""
    }
}

/**
 * Requests storage permission first; once granted, it renders the view to a bitmap, saves it
 * through getImageUri and opens a share chooser with the optional subject and text; if denied, it
 * shows a failure toast.
 */
fun BaseActivity.shareBG(view: View, title: String? = null, content: String? = null) {
    enableStoragePermission(object : BaseActivity.CallBack {
        override fun onDone() {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "image/jpeg"
            if (title != null) {
                share.putExtra(Intent.EXTRA_SUBJECT, title)
            }
            if (content != null) {
                share.putExtra(Intent.EXTRA_TEXT, content)
            }
            val bm = getBitmapFromView(view)
            share.putExtra(Intent.EXTRA_STREAM, getImageUri(bm))
            startActivity(Intent.createChooser(share, "Share via"))
        }

        override fun onCancel() {
            toastFailed("Storage Permission Denied")
        }
    })
}

// Parses "H:M:S", "M:S" or "S" (dots accepted as separators) into seconds; null gives 10, bad input 0.
fun convertToSeconds(value: String?): Int {
    value?.let {
        try {
            val colonSeparated = if (it.contains(".")) {
                it.replace(".", ":")
            } else {
                it
            }
            // Worked cases: "1.30" becomes "1:30" and gives 90, "1:02:03" gives 3723, and "5:"
            // loses its empty trailing part and gives 5; a non-numeric part throws and returns 0.
            val list = colonSeparated.split(":");
            val times = list.dropLastWhile { it.isEmpty() }.toTypedArray()
            return if (times.size == 3) {
                (times[0].toInt()).times(60).times(60).plus((times[1].toInt()).times(60)).plus(times[2].toInt())
            } else if (times.size == 2) {
                times[0].toInt().times(60).plus(times[1].toInt())
            } else {
                times[0].toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }
    return 10
}

/**
 * Adds email, profile name and platform to the caller's map in place before tracking; a null
 * userFirstName throws inside the try, so that event is not tracked.
 */
fun heapEventTrack(track: String, properties: HashMap<String, String>) {
    try {
        properties["EMAIL"] = prefs.emailId
        properties["PROFILE_NAME"] = prefs.userFirstName!!
        properties["PLATFORM"] = "Android"
        Heap.track(track, properties)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

// Appends the session to the offline JSON array kept in prefs.
fun storeSession(alist: HashMap<String, String>) {
    // A missing key gives a null value, and JSONObject.put with null removes the name, so those
    // fields are left out of the object.
    val jsonObejct = JSONObject()
    val jsonGroup = JSONArray();
    jsonObejct.put("StartTime", alist["StartTime"])
    jsonObejct.put("EndTime", alist["EndTime"])
    jsonObejct.put("StartHeartRate", alist["StartHeartRate"])
    jsonObejct.put("EndHeartRate", alist["EndHeartRate"])
    jsonObejct.put("StartMood", alist["StartMood"])
    jsonObejct.put("EndMood", alist["EndMood"])
    jsonObejct.put("Duration", alist["Duration"])
    jsonObejct.put("MusicId", alist["MusicId"])
    jsonObejct.put("Notes", alist["Notes"])
    jsonObejct.put("Location", alist["Location"])
    jsonObejct.put("Latitude", alist["Latitude"])
    jsonObejct.put("Longitude", alist["Longitude"])
    jsonObejct.put("MusicType", alist["MusicType"])
    jsonObejct.put("SessionId", alist["SessionId"])
    jsonObejct.put("MusicCategory", alist["MusicCategory"])

    // An empty store starts a new array; otherwise the stored string is parsed and the session
    // appended, so a stored value that is not a JSON array throws here.
    val sessionData = prefs.sessionBulkStore
    if (sessionData.isEmpty()) {
        jsonGroup.put(jsonObejct)
        L.m("off", ":// offline JsonInput new  $jsonGroup")
        prefs.sessionBulkStore = jsonGroup.toString()
    } else {
        val getExistingGroup = JSONArray(sessionData)
        getExistingGroup.put(jsonObejct)
        L.m("off", ":// offline JsonInput exist $getExistingGroup")
        prefs.sessionBulkStore = getExistingGroup.toString()
        L.m("off", "JsonInput ${prefs.sessionBulkStore}")

    }

}

/**
 * Only the exact ref name "end" selects the audible bell; anything else, including an empty name,
 * selects the silent one.
 */
fun getEndingBell(songRefName: String): Int {
    return if (songRefName == "end") {
        R.raw.endingbell
    } else {
        R.raw.endingbellsilence
    }
}
