/*
 * Drives the profile tab, the edit-profile screen and the notification dialog under Robolectric,
 * and checks each result against both Prefs and the backend's own copy of the profile. `server()`
 * re-reads that copy after each action, so a test can show the app sent the change and did not
 * only store it locally. `open` clicks a view and takes the next started intent from the
 * activity's shadow, so each call uses up one started activity. Prefs are cleared before every
 * test, so each test signs in its own user first.
 */
package yes.meditation.tracker.android.profile

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import yes.meditation.tracker.android.AppDriver
import yes.meditation.tracker.android.HttpSetup
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.Users
import yes.meditation.tracker.android.Users.start
import yes.meditation.tracker.android.dashboard.Home
import yes.meditation.tracker.android.dashboard.network.RetrofitBuilder
import yes.meditation.tracker.android.utils.WebViewActivity
import yes.meditation.tracker.android.utils.prefs
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @Before
    fun setUp() = AppDriver.clearPrefs()

    /**
     * Throws a NullPointerException if the id is missing from the activity's layout, so a wrong id
     * fails loudly instead of comparing against null.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id)!!.text.toString()

    /** The profile as the server has it (HomeScreen of user/getprofiledetails). */
    private fun server() = Users.post("user/getprofiledetails", "UserToken" to prefs.getUserToken()).getJSONObject("HomeScreen")

    /** Clicks [id] on the profile and returns the activity it starts. */
    private fun open(home: Activity, id: Int): Intent {
        // The click is synchronous, so the intent the handler starts is already queued on the
        // shadow by the next line.
        home.findViewById<View>(id)!!.performClick()
        // Returns null when the click starts nothing; callers that dereference the result then
        // fail with a NullPointerException.
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun profileShowsTheUserAndOpensTheLinksTheServerNames() {
        Users.signedIn("profile@example.com", name = "Pia Profile")
        // The photo URL points at the test server, so later comparisons can match Prefs against
        // the exact string that was posted.
        val photo = AppDriver.server.baseUrl() + "img/om.png"
        Users.post("user/googlesignin", "Email" to "profile@example.com", "ImageFullPath" to photo)
        val home = Users.openProfile()
        // The social, contact and page links are read from the server reply, not hard-coded, so
        // the test follows whatever the backend serves.
        val links = server()
        assertEquals("Pia Profile", text(home, R.id.tvProfileName))
        assertEquals("profile@example.com", text(home, R.id.tvEmail))
        assertEquals("Version 1.5.1", text(home, R.id.tvAppVersion))
        assertEquals(photo, prefs.profileImage)
        mapOf(R.id.imageFacebook to "FbLink", R.id.imageTwitter to "TwitterLink", R.id.imageYoutube to "YoutubeLink",
            R.id.imageInstagram to "InstaLink").forEach { (id, key) ->
            assertEquals(links.getString(key), open(home, id).dataString)
        }
        // The contact button starts a chooser, and the mail intent sits inside it as
        // `EXTRA_INTENT`; only the first recipient is compared.
        val mail = open(home, R.id.imgContact).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(links.getString("ContactEmail"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertEquals("market://details?id=yes.meditation.tracker.android", open(home, R.id.imgRateApp).dataString)
        mapOf(R.id.imgAbout to "About", R.id.imgTerms to "TermsOfService").forEach { (id, key) ->
            val page = open(home, id)
            assertEquals(WebViewActivity::class.java.name, page.component!!.className)
            assertEquals(links.getString(key), page.getStringExtra("weburl"))
            // Starting the web screen with the same intent shows that the `weburl` extra is what
            // the WebView actually loads.
            val web = start(WebViewActivity::class.java, page).findViewById<WebView>(R.id.web_view)!!
            assertEquals(links.getString(key), shadowOf(web).lastLoadedUrl)
        }
        val about = home.findViewById<View>(R.id.imgAbout)!!
        // The touch event needs down and event times on the uptime clock, and the scale animation
        // reads that same clock.
        val now = SystemClock.uptimeMillis()
        about.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // After 300 ms of looper time the press animation has settled, so the 0.9 scale can be
        // read with a 0.001 tolerance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(0.9f, about.scaleX, 0.001f)
    }

    @Test
    fun profileLeftBeforeItsDetailsFailToArrive() {
        Users.signedIn("unloaded@example.com")
        RetrofitBuilder.client // the dashboard's service keeps the backend it first saw
        // Backlog 50 and port 0 give a free loopback port whose socket accepts connections but
        // never replies, so the profile request stays pending.
        val silent = ServerSocket(0, 50, InetAddress.getLoopbackAddress()) // takes requests, never answers
        System.setProperty("tracker.backend", "http://127.0.0.1:${silent.localPort}/")
        try {
            // `Home` is built after the backend property changes, so its request goes to the
            // silent socket.
            val screen = Robolectric.buildActivity(Home::class.java).setup()
            screen.get().findViewById<View>(R.id.tabMore)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            screen.get().findViewById<View>(R.id.imageFacebook)!!.performClick()
            assertEquals(null, shadowOf(screen.get()).nextStartedActivity) // its link is not known yet
            screen.pause().stop().destroy()
            silent.close() // the request fails after the screen is gone
            // Waits for the failed request's callback to run after the screen is destroyed; if
            // that callback touched the destroyed views, the test would crash here.
            HttpSetup.settle()
        } finally {
            // Restored in `finally` so later tests talk to the real test server even when an
            // assertion above fails.
            System.setProperty("tracker.backend", AppDriver.server.baseUrl())
        }
    }

    @Test
    fun notificationToggleFollowsTheServerOffAndOn() {
        Users.signedIn("notify@example.com")
        val home = Users.openProfile()
        // The toggle starts checked. On the first pass the expected value is "N", so the switch is
        // on and a click turns it off; on the second pass it goes back to "Y".
        for (value in listOf("N", "Y")) {
            home.findViewById<View>(R.id.imgNotification)!!.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            val toggle = dialog.findViewById<ToggleButton>(R.id.toggleNotif)!!
            assertEquals(value == "N", toggle.isChecked)
            toggle.performClick()
            // The dialog closes only after the toggle's handling is done, so waiting for that
            // makes the Prefs and server reads below see the new value.
            AppDriver.idleUntil { !dialog.isShowing }
            assertEquals(value, prefs.getShowNotification())
            assertEquals(value, server().getString("Notification"))
        }
    }

    @Test
    fun editProfileSavesNameSinceAndACroppedPhoto() {
        Users.signedIn("edit@example.com", name = "Ed Before")
        Users.post("user/editprofile", "UserToken" to prefs.getUserToken(), "MeditateSince" to "Spring 2016")
        // Prefs hold a different value from the server, so the form below can only show "Spring
        // 2016" if it loads from the server.
        prefs.setMeditatingSince("left by another user")
        val home = Users.openProfile()
        val edit = start(EditMyProfile::class.java, open(home, R.id.tvEditProfile))
        assertEquals(listOf("Ed Before", "Spring 2016"), listOf(text(edit, R.id.edtName), text(edit, R.id.edtMeditatingSince)))
        edit.findViewById<EditText>(R.id.edtName)!!.setText("Ed After")
        edit.findViewById<EditText>(R.id.edtMeditatingSince)!!.setText("2019")
        edit.findViewById<View>(R.id.imgProfile)!!.performClick()
        val pick = shadowOf(edit).nextStartedActivityForResult
        // Hands the picker a gallery image as if the user chose one; `Users.cropAndSave` then
        // finishes the crop step that follows.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Users.galleryPicture()))
        Users.cropAndSave(edit)
        assertTrue(edit.findViewById<ImageView>(R.id.imgProfile)!!.drawable is BitmapDrawable)
        edit.findViewById<View>(R.id.btnSave)!!.performClick()
        AppDriver.idleUntil { edit.isFinishing }
        assertEquals("Ed After", prefs.userFirstName)
        assertEquals("2019", prefs.meditatingSince)
        // Locally the photo is kept as a file URI, while the server copy below holds an uploads
        // path, so both the local save and the upload are checked.
        assertTrue(prefs.profileImage.startsWith("file:"))
        val saved = server()
        assertEquals("Ed After", saved.getString("Name"))
        assertEquals("2019", saved.getString("MeditationSince"))
        assertTrue(saved.getString("ProfileImage").contains("/uploads/"))
        // Saving starts `Home` again; the next line lets its profile load finish before the name
        // is read.
        val back = start(Home::class.java, shadowOf(edit).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ed After", text(back, R.id.tvProfileName))
    }

    @Test
    fun editProfileWithoutAPhotoAndWithoutAName() {
        Users.signedIn("plain@example.com", name = "Pat Plain")
        // Started with no intent, and no photo is picked anywhere in this test.
        val edit = start(EditMyProfile::class.java)
        edit.findViewById<View>(R.id.btnSave)!!.performClick()
        // The first save is refused with the enter-name toast because no name has been typed yet.
        assertEquals(edit.getString(R.string.str_enter_name), ShadowToast.getTextOfLatestToast())
        edit.findViewById<EditText>(R.id.edtName)!!.setText("Pat Renamed")
        edit.findViewById<View>(R.id.btnSave)!!.performClick()
        AppDriver.idleUntil { edit.isFinishing }
        assertEquals("Pat Renamed", server().getString("Name"))
        // With no photo chosen, the server's `ProfileImage` stays an empty string.
        assertEquals("", server().getString("ProfileImage"))
        assertEquals("Pat Renamed", prefs.userFirstName)
    }
}
