package yes.meditation.tracker.android.session

import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import yes.meditation.tracker.android.AppDriver
import yes.meditation.tracker.android.utils.PostHelper
import yes.meditation.tracker.android.utils.prefs

/** A user registered on the backend stand-in and stored in Prefs as sign-up would store it. */
object SessionUser {
    /** Posts to the stand-in the way the app does; returns the reply's "response" object. */
    fun post(route: String, params: Map<String, String>): JSONObject {
        AppDriver.server
        val reply = PostHelper().performPostCall("https://api.tracker.example/v2/$route", HashMap(params),
            RuntimeEnvironment.getApplication())
        return JSONObject(reply).getJSONObject("response")
    }

    fun register(email: String) {
        post("user/checkaccess", mapOf("Email" to email, "AccessCode" to "CALM2024"))
        val d = post("user/userregister", mapOf("Email" to email, "AccessCode" to "CALM2024",
            "Name" to "Mira Test", "Password" to "secret1")).getJSONObject("Details")
        prefs.setUserToken(d.getString("UserToken"))
        prefs.setUserID(d.getString("UserId"))
        prefs.setUserFirstName("Mira")
        prefs.setAWSAccessKey(d.getString("AwsAccessKey"))
        prefs.setAWSSecretKey(d.getString("AwsSecretkey"))
        prefs.setAWSBucketName(d.getString("BucketName"))
    }
}
