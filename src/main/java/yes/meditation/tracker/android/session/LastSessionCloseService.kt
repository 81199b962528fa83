package yes.meditation.tracker.android.session

import android.app.Service
import android.content.Intent
import android.os.IBinder

import java.util.HashMap

import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.PostHelper
import yes.meditation.tracker.android.utils.prefs

/**
 * Closes a discarded session on the server. Started by SessionInProgressActivity with the session
 * id under LAST_SESSION_ID and the user token under USER_ID; it posts them to the close route on a
 * background thread, then stops itself.
 */
class LastSessionCloseService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val params = HashMap<String, String>()
        params["UserId"] = prefs.getUserID()
        params["UserToken"] = intent?.getStringExtra("USER_ID") ?: ""
        params["SessionId"] = intent?.getStringExtra("LAST_SESSION_ID") ?: ""
        Thread {
            try {
                val response: String? = PostHelper().performPostCall(
                        "https://api.sessions.example/v2/CloseAutoCloseSession", params, applicationContext)
                L.m("res", "close session ${params["SessionId"]}: $response")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            stopSelf(startId)
        }.start()
        return START_NOT_STICKY
    }
}
