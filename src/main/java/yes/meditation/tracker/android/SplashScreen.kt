package yes.meditation.tracker.android

import android.content.Intent
import android.os.Bundle

import yes.meditation.tracker.android.base.BaseActivity
import yes.meditation.tracker.android.dashboard.Home
import yes.meditation.tracker.android.startupmenus.SignUpOrLogin
import yes.meditation.tracker.android.utils.UpdateLocation
import yes.meditation.tracker.android.utils.prefs

/**
 * Launcher entry, also opened with no extras by the reminder notification. It routes on the stored
 * state alone: no user token goes to SignUpOrLogin, a token goes to Home as a fresh task. A VIEW
 * intent's data is handed on to Home, which maps its host to a tab.
 */
class SplashScreen : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Writes prefs latitude/longitude/city, which the dashboard and every create-session call
        // send.
        UpdateLocation(this).update()

        val next: Intent
        if (prefs.getUserToken().isEmpty()) {
            next = Intent(this, SignUpOrLogin::class.java)
        } else {
            next = Intent(this, Home::class.java)
            // Same flags as the other post-login paths: Home becomes the only activity of the task.
            next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            if (Intent.ACTION_VIEW == intent.action && intent.data != null) {
                next.action = Intent.ACTION_VIEW
                next.data = intent.data
            }
        }
        startActivity(next)
        finish()
    }
}
