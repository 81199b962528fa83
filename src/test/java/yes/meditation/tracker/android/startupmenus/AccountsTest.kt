/*
 * Drives the account screens end to end against the local test server: the landing pager, email
 * login, Google sign-in, forgotten password, sign-up with a gallery or camera photo, password
 * change and logout. The helpers type into fields by view id, click views, and wait either for a
 * toast or, through Users.awaitStart, for the next activity, which start can then open from the
 * captured intent. Every test begins with empty prefs and the server ready. Most tests assert both
 * the screen reached and the user fields left in prefs, and the validation tests step through the
 * checks in the order the screen makes them.
 */
package yes.meditation.tracker.android.startupmenus

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.Signature
import android.graphics.drawable.BitmapDrawable
import android.text.method.PasswordTransformationMethod
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import signin.GoogleAccountChooser
import java.time.Duration
import yes.meditation.tracker.android.AppDriver
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.SplashScreen
import yes.meditation.tracker.android.Users
import yes.meditation.tracker.android.Users.awaitStart
import yes.meditation.tracker.android.Users.start
import yes.meditation.tracker.android.dashboard.Home
import yes.meditation.tracker.android.utils.CommonTasks
import yes.meditation.tracker.android.utils.GetRetrofit
import yes.meditation.tracker.android.utils.prefs

@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Empty preferences, so no token or email left by an earlier test changes which screen
        // opens.
        AppDriver.clearPrefs()
        // Evaluated only for its effect, so AppDriver.server is ready before any screen sends a
        // request.
        AppDriver.server
        // A device's package has a signing certificate, which the landing screen logs.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("0a1b"))
    }

    /**
     * Each pair is a view id and its text; !! fails at once if the id is not on that screen.
     */
    private fun type(a: Activity, vararg fields: Pair<Int, String>) = fields.forEach { a.findViewById<EditText>(it.first)!!.setText(it.second) }

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id)!!.performClick()

    /** Clicks [id] and waits for the toast [text], from the code or from the server. */
    private fun toastOn(a: Activity, id: Int, text: String) {
        // Reset first, so the wait only sees a toast raised by this click and not one left over
        // from an earlier step.
        ShadowToast.reset()
        click(a, id)
        AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }

    /**
     * Opens the Login screen with both fields filled in, but leaves the tap on the login button to
     * the caller.
     */
    private fun login(email: String, password: String): Login =
        start(Login::class.java).also { type(it, R.id.email to email, R.id.pass to password) }

    /** Picks the Google account email in the chooser that [a]'s Google button opens. */
    private fun google(a: Activity, email: String, name: String, next: Class<out Activity>): Intent {
        click(a, R.id.llGoogleSignin)
        val chooser = shadowOf(a).nextStartedActivityForResult
        // The Google button must start the chooser for a result with request code 115.
        assertEquals(115, chooser.requestCode)
        // The result built by GoogleAccountChooser.pick for the given account is delivered as if
        // the chooser had returned OK.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, GoogleAccountChooser.pick(email, name))
        return awaitStart(a, next)
    }

    @Test
    fun landingTurnsItsPagesAndOpensSignUpAndLogin() {
        // The launcher intent starts at SplashScreen; with no token stored, it leads to the
        // landing screen.
        val launcher = Intent(Intent.ACTION_MAIN).setClass(app, SplashScreen::class.java)
        val landing = AppDriver.launch(launcher) as SignUpOrLogin
        val pager = landing.findViewById<ViewPager>(R.id.pager)!!
        // Four pages in the pager, matched below by four indicator dots.
        assertEquals(4, pager.adapter!!.count)
        // The pager moves to page 1 by itself, without a swipe.
        AppDriver.idleUntil { pager.currentItem == 1 }
        val dots = landing.findViewById<ViewGroup>(R.id.indicator)!!
        assertEquals(4, (dots.getChildAt(0) as ViewGroup).childCount)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(1))
        pager.computeScroll() // the frame this host does not draw: the pager reports its scroll
        looper.idleFor(Duration.ofSeconds(1))
        // The moved dot shows that the indicator follows the pager's scroll.
        assertTrue(dots.getChildAt(1).translationX > 0)
        assertEquals(View.VISIBLE, landing.findViewById<View>(R.id.logins)!!.visibility)
        click(landing, R.id.txt_signup)
        awaitStart(landing, SignUp::class.java)
        val again = start(SignUpOrLogin::class.java)
        click(again, R.id.txt_login)
        awaitStart(again, Login::class.java)
        prefs.setUserToken("0123456789abcdef0123456789abcdef")
        // Once a user token is stored, the landing screen hides its login buttons.
        assertEquals(View.GONE, start(SignUpOrLogin::class.java).findViewById<View>(R.id.logins)!!.visibility)
    }

    @Test
    fun emailLoginReachesHomeWithTheUserStored() {
        // The account is registered directly with the server, and its returned details are
        // compared with what login stores.
        val d = Users.post("user/userregister", "Email" to "login@example.com", "Password" to "calm-pass-1",
            "Name" to "Ana Lee", "AccessCode" to Users.CODE).getJSONObject("Details")
        val screen = login("login@example.com", "calm-pass-1")
        click(screen, R.id.login)
        awaitStart(screen, Home::class.java)
        assertEquals(d.getString("UserId"), prefs.getUserID())
        assertEquals(d.getString("UserToken"), prefs.getUserToken())
        assertEquals("Ana Lee", prefs.userFirstName)
        assertEquals("login@example.com", prefs.emailId)
        // The password goes in the request body, not in the URL that servers and proxies log.
        assertFalse(GetRetrofit.api().UserLogin("login@example.com", "calm-pass-1").request().url().toString().contains("calm-pass-1"))
    }

    @Test
    fun loginRefusesBadInputAndWrongPasswordAndTogglesTheEye() {
        Users.post("user/userregister", "Email" to "refused@example.com", "Password" to "right-one",
            "Name" to "Ana Lee", "AccessCode" to Users.CODE)
        // The empty email is checked first, then its format, then the password, and only after
        // that does the server answer.
        val screen = login("", "x")
        toastOn(screen, R.id.login, app.getString(R.string.str_valid_email_empty))
        type(screen, R.id.email to "not-an-email")
        toastOn(screen, R.id.login, app.getString(R.string.str_valid_email))
        // A password of two spaces counts as no password.
        type(screen, R.id.email to "refused@example.com", R.id.pass to "  ")
        toastOn(screen, R.id.login, app.getString(R.string.str_valid_password))
        type(screen, R.id.pass to "wrong-one")
        // This text comes from the server rather than from a string resource.
        toastOn(screen, R.id.login, "Incorrect email or password.")
        val pass = screen.findViewById<EditText>(R.id.pass)!!
        click(screen, R.id.togglePassword)
        // The first toggle removes the transformation, which shows the password as typed; the
        // second toggle puts the masking back.
        assertNull(pass.transformationMethod)
        click(screen, R.id.togglePassword)
        assertTrue(pass.transformationMethod is PasswordTransformationMethod)
    }

    @Test
    fun googleSignInOpensHomeForAKnownEmailAndSignUpForANewOne() {
        Users.post("user/userregister", "Email" to "known@example.com", "Password" to "calm-pass-1",
            "Name" to "Kim Known", "AccessCode" to Users.CODE)
        // An email the server does not know leads to SignUp, with the email, name and non-empty
        // Google id and token passed along.
        val fresh = google(start(SignUpOrLogin::class.java), "fresh@example.com", "Ana Lee", SignUp::class.java)
        assertEquals("fresh@example.com", fresh.getStringExtra("Email"))
        assertEquals("Ana Lee", fresh.getStringExtra("Name"))
        assertTrue(fresh.getStringExtra("GoogleId")!!.isNotEmpty() && fresh.getStringExtra("GoogleToken")!!.isNotEmpty())
        // An email that is already registered goes straight to Home and is stored in prefs.
        google(start(SignUpOrLogin::class.java), "known@example.com", "Kim Known", Home::class.java)
        assertEquals("known@example.com", prefs.emailId)
        // Cleared so that the Login screen's Google path starts signed out.
        AppDriver.clearPrefs()
        val fromLogin = google(start(Login::class.java), "fresh2@example.com", "Bo Fresh", SignUp::class.java)
        // From the Login screen the Name extra holds only the first word of the account's name.
        assertEquals("Bo", fromLogin.getStringExtra("Name"))
        google(start(Login::class.java), "known@example.com", "Kim Known", Home::class.java)
        // The stored first name is likewise the first word of the name.
        assertEquals("Kim", prefs.userFirstName)
        assertTrue(prefs.getUserToken().isNotEmpty())
    }

    @Test
    fun forgotPasswordSendsTheEmailAndShowsTheAnswer() {
        Users.post("user/userregister", "Email" to "forgot@example.com", "Password" to "calm-pass-1",
            "Name" to "Ana Lee", "AccessCode" to Users.CODE)
        val screen = start(Login::class.java)
        click(screen, R.id.forgetpassword)
        // Opens the screen from the intent that Login started, so any extras it carries are used.
        val forget = start(ForgetPassword::class.java, awaitStart(screen, ForgetPassword::class.java))
        type(forget, R.id.edtEmail to "nobody@example.com")
        toastOn(forget, R.id.btnSubmit, "No account found for this email.")
        type(forget, R.id.edtEmail to "forgot@example.com")
        // Both answers come from the server; after the second one the screen returns to Login.
        toastOn(forget, R.id.btnSubmit, "This local server sends no mail; the password of forgot@example.com is unchanged.")
        awaitStart(forget, Login::class.java)
    }

    @Test
    fun signUpWithAGalleryPhotoReachesHomeAndLogsInAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val signUp = start(SignUp::class.java)
        click(signUp, R.id.img_profilepic)
        // The photo dialog offers gallery and camera; this taps gallery, which starts an
        // ACTION_PICK for a result.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.gallery_btn)!!.performClick()
        val pick = shadowOf(signUp).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(signUp).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Users.galleryPicture()))
        Users.cropAndSave(signUp)
        // assertSame requires the profile image to show the very Bitmap object held in thePic, not
        // merely an equal one.
        assertSame(signUp.thePic, (signUp.findViewById<ImageView>(R.id.img_profilepic)!!.drawable as BitmapDrawable).bitmap)

        type(signUp, R.id.email to "signup@example.com", R.id.edt_access_code to Users.CODE)
        click(signUp, R.id.bt_submit)
        val details = start(UserSignUpDetailsActivity::class.java, awaitStart(signUp, UserSignUpDetailsActivity::class.java))
        type(details, R.id.edtName to "Ana Lee", R.id.edtPass to "calm-pass-1", R.id.edtConfirmPass to "calm-pass-1")
        click(details, R.id.txtSubmit)
        awaitStart(details, Home::class.java)
        assertEquals("Ana Lee", prefs.userFirstName)
        assertEquals("signup@example.com", prefs.emailId)

        // After clearing prefs, logging in again shows that the new account is stored on the
        // server.
        AppDriver.clearPrefs()
        val again = login("signup@example.com", "calm-pass-1")
        click(again, R.id.login)
        awaitStart(again, Home::class.java)
    }

    @Test
    fun signUpPhotoFromTheCameraGoesThroughCrop() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // Registers an activity for ACTION_IMAGE_CAPTURE so that the camera intent resolves.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE),
            android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "camera"; name = "camera.Capture" } })
        val signUp = start(SignUp::class.java)
        click(signUp, R.id.img_profilepic)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.camera_btn)!!.performClick()
        val capture = shadowOf(signUp).nextStartedActivityForResult
        // The camera result carries no data, so the picture is written into photoFile before the
        // result is delivered.
        app.contentResolver.openInputStream(Users.galleryPicture())!!.copyTo(signUp.photoFile!!.outputStream())
        shadowOf(signUp).receiveResult(capture.intent, Activity.RESULT_OK, null)
        Users.cropAndSave(signUp)
        assertSame(signUp.thePic, (signUp.findViewById<ImageView>(R.id.img_profilepic)!!.drawable as BitmapDrawable).bitmap)
    }

    @Test
    fun signUpRefusesBadEmailCodeAndPasswords() {
        val signUp = start(SignUp::class.java)
        // The checks run in this order: empty email, email format, missing access code, and
        // finally the server's refusal of a wrong code.
        toastOn(signUp, R.id.bt_submit, app.getString(R.string.str_valid_email_empty))
        type(signUp, R.id.email to "nope")
        toastOn(signUp, R.id.bt_submit, app.getString(R.string.str_valid_email))
        type(signUp, R.id.email to "code@example.com")
        toastOn(signUp, R.id.bt_submit, app.getString(R.string.str_valid_access_code))
        type(signUp, R.id.edt_access_code to "WRONG")
        toastOn(signUp, R.id.bt_submit, "Invalid access code.")
        val details = start(UserSignUpDetailsActivity::class.java)
        // The details screen checks the name first, and then whether the two passwords match.
        toastOn(details, R.id.txtSubmit, app.getString(R.string.str_enter_name))
        type(details, R.id.edtName to "Ana", R.id.edtPass to "one", R.id.edtConfirmPass to "two")
        toastOn(details, R.id.txtSubmit, app.getString(R.string.str_not_match_passwords))
    }

    @Test
    fun changePasswordLogsOutAndOnlyTheNewPasswordLogsIn() {
        Users.signedIn("change@example.com", "old-pass")
        val home = Users.openProfile()
        home.findViewById<View>(R.id.imgChangePass)!!.performClick()
        val change = start(ChangePassword::class.java, awaitStart(home, ChangePassword::class.java))
        // Both new-password fields match, so the only check left is on the server.
        type(change, R.id.oldpass to "old-pass", R.id.newpass to "new-pass", R.id.conpass to "new-pass")
        click(change, R.id.submit)
        awaitStart(change, Login::class.java)
        assertEquals(app.getString(R.string.str_password_changed), ShadowToast.getTextOfLatestToast())
        // After a successful change the token is cleared and Login opens, so the user is logged
        // out.
        assertEquals("", prefs.getUserToken())
        val old = login("change@example.com", "old-pass")
        // The old password is refused from now on, and only the new one leads to Home.
        toastOn(old, R.id.login, "Incorrect email or password.")
        val renewed = login("change@example.com", "new-pass")
        click(renewed, R.id.login)
        awaitStart(renewed, Home::class.java)
        // As with login, the passwords must not appear in the request URL.
        assertFalse(GetRetrofit.api().changePasswordAPI(prefs.getUserID(), "old-pass", "new-pass").request().url().toString().contains("new-pass"))
    }

    @Test
    fun changePasswordChecksTheFieldsAndTheOldPassword() {
        Users.signedIn("checks@example.com", "old-pass")
        val change = start(ChangePassword::class.java)
        // The fields are checked in order, old, new and confirmation, then the match, and last of
        // all the server's check of the old password.
        toastOn(change, R.id.submit, app.getString(R.string.str_enter_old_password))
        type(change, R.id.oldpass to "wrong")
        toastOn(change, R.id.submit, app.getString(R.string.str_enter_new_password))
        type(change, R.id.newpass to "new-pass")
        toastOn(change, R.id.submit, app.getString(R.string.str_enter_confirmation_password))
        type(change, R.id.conpass to "other")
        toastOn(change, R.id.submit, app.getString(R.string.str_not_match_passwords))
        type(change, R.id.conpass to "new-pass")
        toastOn(change, R.id.submit, "The old password is incorrect.")
    }

    @Test
    fun logoutClearsTheUserAndAlarmsAndShowsTheLanding() {
        Users.signedIn("logout@example.com")
        val home = Users.openProfile()
        // Schedules alarm 7 and records its id, so that logout has an alarm to cancel.
        CommonTasks.setAlarm(home, "08:00", "7", "Sit")
        prefs.setAlarmIds(setOf("7"))
        val alarms = shadowOf(home.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        assertEquals(1, alarms.scheduledAlarms.size)
        home.findViewById<View>(R.id.imgSignOut)!!.performClick()
        val landing = awaitStart(home, SignUpOrLogin::class.java)
        // The landing intent carries FLAG_ACTIVITY_CLEAR_TASK, which empties the task so Back
        // cannot return to the signed-in screens.
        assertNotEquals(0, landing.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertEquals("", prefs.getUserToken())
        assertEquals("", prefs.emailId)
        // The alarm whose id was stored in prefs is cancelled on logout.
        assertEquals(0, alarms.scheduledAlarms.size)
    }
}
