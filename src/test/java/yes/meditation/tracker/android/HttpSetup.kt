package yes.meditation.tracker.android

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import android.os.Looper
import android.provider.Settings
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import yes.meditation.tracker.android.dashboard.network.RetrofitBuilder
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.userID
import yes.meditation.tracker.android.utils.userToken

/** Test setup through the server's own routes, for jobs whose subject is not sign-up or sessions. */
object HttpSetup {
    private val TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    /** POSTs form fields to a /v2/ route and returns the reply's "response" object. */
    fun post(route: String, vararg fields: Pair<String, String>): JsonObject {
        val c = URL(AppDriver.server.baseUrl() + "v2/" + route).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { out -> out.write(fields.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }.toByteArray()) }
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject.getAsJsonObject("response")
    }

    /** Registers [email] with access code CALM2024 and stores the user in Prefs as Login does; returns the token. */
    fun signIn(email: String, name: String = "Mira Test"): String {
        val d = post("user/userregister", "Email" to email, "AccessCode" to "CALM2024", "Name" to name, "Password" to "secret1")
            .getAsJsonObject("Details")
        prefs.userToken = d["UserToken"].asString
        prefs.userID = d["UserId"].asString
        prefs.phraseToken = d["PhraseToken"].asString
        prefs.userFirstName = d["Name"].asString
        return prefs.userToken
    }

    /** One finished session: createsession, then endsession [minutes] later; [extra] goes with both. */
    fun session(token: String, musicId: String, start: LocalDateTime, minutes: Int, vararg extra: Pair<String, String>) {
        val id = post("session/createsession", "UserToken" to token, "MusicId" to musicId, "StartTime" to start.format(TS), *extra)["SessionId"].asString
        post("session/endsession", "UserToken" to token, "SessionId" to id, "Duration" to (minutes * 60).toString(),
            "EndTime" to start.plusMinutes(minutes.toLong()).format(TS), *extra)
    }

    /**
     * For @Before: empty Prefs, an ANDROID_ID (a device always has one) and Picasso's context (its
     * provider comes from Picasso's own manifest, which this build does not merge).
     */
    fun prepare() {
        AppDriver.clearPrefs()
        AppDriver.server // before RetrofitBuilder takes its base URL from the tracker.backend setting
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /** Waits for the app's pending requests and runs what their answers start. */
    fun settle() = AppDriver.idleUntil {
        RetrofitBuilder.client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle
    }
}
