package yes.meditation.tracker.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import yes.meditation.tracker.android.crop.CropImage
import yes.meditation.tracker.android.dashboard.Home
import yes.meditation.tracker.android.utils.PostHelper
import yes.meditation.tracker.android.utils.prefs
import java.io.ByteArrayOutputStream

/** Users made through the server, and the screen steps the account and profile tests share. */
object Users {
    const val CODE = "CALM2024"

    /** The "response" of a POST to the server's route (e.g. "user/userregister"), or the flat reply. */
    fun post(route: String, vararg params: Pair<String, String>): JSONObject {
        AppDriver.server
        val body = PostHelper().performPostCall("https://api.example/v2/$route", mapOf(*params), RuntimeEnvironment.getApplication())
        return JSONObject(body).let { it.optJSONObject("response") ?: it }
    }

    /** Registers email with password and stores the session as login does; returns the Details. */
    fun signedIn(email: String, password: String = "calm-pass-1", name: String = "Ana Lee"): JSONObject {
        val d = post("user/userregister", "Email" to email, "Password" to password, "Name" to name, "AccessCode" to CODE)
            .getJSONObject("Details")
        prefs.setUserID(d.getString("UserId"))
        prefs.setUserToken(d.getString("UserToken"))
        prefs.setUserFirstName(d.getString("Name"))
        prefs.emailId = email
        return d
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The intent that starts [cls], once the server has answered; other started activities are passed over. */
    fun awaitStart(activity: Activity, cls: Class<out Activity>): Intent {
        var next: Intent? = null
        AppDriver.idleUntil {
            next = shadowOf(activity).nextStartedActivity
            next?.component?.className == cls.name
        }
        return next!!
    }

    /** Home with the profile tab (tabMore) open and its details loaded from the server. */
    fun openProfile(): Home {
        prefs.setShowNotification("")
        val home = start(Home::class.java)
        home.findViewById<View>(R.id.tabMore)!!.performClick()
        AppDriver.idleUntil { prefs.getShowNotification().isNotEmpty() }
        return home
    }

    /** A picture in the gallery, as a content Uri. */
    fun galleryPicture(): Uri {
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        val uri = Uri.parse("content://media/external/images/media/" + System.nanoTime())
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(uri, png.toByteArray().inputStream())
        return uri
    }

    /** Runs the CropImage that [activity] started for a result, saves the crop and hands it back. */
    fun cropAndSave(activity: Activity) {
        val request = shadowOf(activity).nextStartedActivityForResult
        val crop = start(CropImage::class.java, request.intent)
        crop.findViewById<View>(R.id.btnCropSave)!!.performClick()
        shadowOf(activity).receiveResult(request.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
    }
}
