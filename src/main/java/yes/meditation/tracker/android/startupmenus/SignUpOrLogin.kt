/*
 * Shows a landing screen with an image slider that advances by itself every three seconds, plus
 * buttons that lead to the sign-up screen, the login screen or Google sign-in. Google sign-in goes
 * from the button click through onActivityResult, handleSignInResult and showAccountDetail. Those
 * steps fill the person fields that GoogleGmailUserCheck sends to the server. A known user's
 * details are saved to prefs and Home opens, while a new user goes to SignUp with the Google data
 * as extras. checkFbTask runs a similar server check that also schedules the user's reminders. The
 * page listener and the timer's runnable both update currentPage; onStart creates the timer, and
 * onStop and onDestroy cancel it.
 */
package yes.meditation.tracker.android.startupmenus

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager.widget.ViewPager

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Timer
import java.util.TimerTask

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseActivity
import yes.meditation.tracker.android.dashboard.Home
import yes.meditation.tracker.android.startupmenus.adapter.LandingPageAdapter
import yes.meditation.tracker.android.utils.CommonTasks
import yes.meditation.tracker.android.utils.GetRetrofit
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.isNetworkAvailable
import yes.meditation.tracker.android.utils.getFirstTimeScreen
import yes.meditation.tracker.android.utils.setEmailId
import yes.meditation.tracker.android.utils.setInstitutionName
import yes.meditation.tracker.android.utils.setUserAccessCode

class SignUpOrLogin : BaseActivity() {
    /**
     * Four slides, indices 0 to 3. The auto-scroll stops once currentPage reaches 4, so that check
     * and this array's size have to change together.
     */
    internal var imageArray: Array<Int> = arrayOf(R.drawable.ic_slide_1, R.drawable.ic_slide_2, R.drawable.ic_slide_3, R.drawable.ic_slide_4)
    /**
     * A new timer is created in each onStart, and it is cancelled in onStop and onDestroy.
     */
    lateinit var timer: Timer
    val DELAY_MS = 0L//delay in milliseconds before task is to be executed
    val PERIOD_MS = 3000L // time in milliseconds between successive task executions.
    /**
     * Index of the page the timer's runnable will show next. Both the page listener and the
     * runnable write to it.
     */
    var currentPage = 0
    /**
     * Set by showAccountDetail from the Google account, then read by GoogleGmailUserCheck for the
     * request body and the SignUp extras.
     */
    var fullName = ""
    var firstName = ""
    var lastName = ""
    var personEmail = ""
    var personId = ""
    var personToken = ""
    var photoUri = ""

    companion object {
        private var pager: ViewPager? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // All setup is inside one try, so an exception leaves the screen partly wired and is only
        // printed.
        try {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.signup_login)
            L.m("res", "Act Menu 5....")

            val pager: ViewPager? = findViewById(R.id.pager)
            pager!!.setAdapter(LandingPageAdapter(this, imageArray))

            val indicator: SpringDotsIndicator  = findViewById(R.id.indicator)
            indicator.setViewPager(findViewById(R.id.pager))

            // Keeps the auto-scroll position in step with manual swipes
            pager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // After a manual swipe to page 2, the next timer tick shows page 2 again and
                    // then moves on from there.
                    currentPage = position
                }
            })

            // The login and sign-up buttons appear only when no user token is stored; a stored
            // token hides them.
            if (prefs.getUserToken().isEmpty()) {
                findViewById<View>(R.id.logins).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.logins).visibility = View.GONE
            }

            //HashKey
            try {
                // Reads the app's signing certificates, then logs the Base64 SHA digest of each
                // one under the tag "vvv"; failures are logged there too.
                val info = packageManager.getPackageInfo(
                    "yes.meditation.tracker.android",
                    PackageManager.GET_SIGNATURES
                )
                for (signature in info.signatures) {
                    val md = MessageDigest.getInstance("SHA")
                    md.update(signature.toByteArray())
                    Log.v("vvv", "keyhash -- " + Base64.encodeToString(md.digest(), Base64.DEFAULT))
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                Log.v("vvv", "error" + e.localizedMessage)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                Log.v("vvv", "error" + e.localizedMessage)
            }

            findViewById<ImageView>(R.id.txt_signup).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Both buttons finish this activity after starting the next one, so Back does
                    // not return to the landing screen.
                    startActivity(Intent(this@SignUpOrLogin, SignUp::class.java))

                    finish()
                }
            })

            findViewById<TextView>(R.id.txt_login).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity(Intent(this@SignUpOrLogin, Login::class.java))

                    finish()
                }
            })

            val llGoogleSignin: RelativeLayout = findViewById(R.id.llGoogleSignin)

            llGoogleSignin.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Asks for an ID token issued for the web client id string resource, plus the
                    // email. The token and email are what GoogleGmailUserCheck sends.
                    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.default_web_client_id))
                        .requestEmail()
                        .build()

                    var googleSignInClient = GoogleSignIn.getClient(applicationContext, gso)

                    var googleAccount: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(this@SignUpOrLogin)
                    // If an account is already signed in, the client signs out before the sign-in
                    // intent launches, so the cached account is not reused as is.
                    if (googleAccount != null) {
                        googleSignInClient.signOut()
                    }
                    val signInIntent = googleSignInClient!!.signInIntent
                    // Request code 115 must match the check in onActivityResult, or the result is
                    // ignored.
                    startActivityForResult(signInIntent, 115)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            // Once the slider has run to the end (currentPage is 4), a later onStart does not
            // restart the timer.
            if (currentPage != 4) {
                val handler = Handler()
                // The timer thread posts this runnable through the handler, so the pager is
                // changed on the thread that created the handler. With a 0 ms delay and a 3000 ms
                // period, it shows pages 0, 1, 2 and 3 at 0, 3, 6 and 9 seconds. At 12 seconds
                // currentPage is 4, so the timer is cancelled, and setCurrentItem(4) is still
                // called.
                val update = Runnable {
                    if (currentPage == 4 && timer != null) {
                        timer.cancel()
                    }
                    findViewById<ViewPager>(R.id.pager).setCurrentItem(currentPage, true)
                    currentPage += 1
                }

                timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        handler.post(update)
                    }
                }, DELAY_MS, PERIOD_MS)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        try {
            super.onStop()
            // Stopping the timer here means onStart must build a new Timer, since a cancelled
            // Timer cannot be scheduled again.
            if (timer != null)
                timer.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            if (timer != null)
                timer.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun isValidEmailID(target: String?): Boolean {
        // Null gives false; otherwise the whole string has to match the platform EMAIL_ADDRESS
        // pattern.
        return if (target == null) false else android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches()

    }

    private fun checkFbTask(userId: String, token: String, email: String) {
        val context = this@SignUpOrLogin
        L.m("res", "Network " + context.isNetworkAvailable())

        // The email is saved before the network check, so it is stored even when no request is
        // sent.
        prefs.setEmailId(email)

        if (context.isNetworkAvailable()) {
            ProgressHUD.show(this@SignUpOrLogin)

            val call = GetRetrofit.api()!!.checkFB(userId, token, email)

            call.enqueue(object : Callback<Models.FBCheck> {
                override fun onFailure(call: Call<Models.FBCheck>, t: Throwable) {
                    // Every network failure hides the progress overlay and shows the same
                    // no-connection toast, whatever the cause.
                    ProgressHUD.hide()
                    L.m("res", "OnFailure " + t.message)
                    L.m("res", "OnFailure " + call)
                    Toast.makeText(this@SignUpOrLogin, resources.getString(R.string.noconnection), Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(call: Call<Models.FBCheck>, response: Response<Models.FBCheck>) {
                    // An unsuccessful HTTP status only hides the overlay; no message is shown and
                    // the user stays on this screen.
                    ProgressHUD.hide()
                    L.m("res", "response " + response.isSuccessful)
                    if (response.isSuccessful) {
                        L.m("res", "response1 " + response.body()!!)
                        if (response.body()!!.response.success == "Y") {
                            L.print(":// fb getuserid " + response.body()!!.response.details.userId)
                            // The returned userId is stored as the user token, which is what makes
                            // onCreate hide the login buttons on a later launch.
                            prefs.setUserToken(response.body()!!.response.details.userId)
                            prefs.setUserFirstName(response.body()!!.response.details.name)
                            prefs.setPhraseToken(response.body()!!.response.details.phraseToken)
                            L.m("res", "action " + response.body()!!.response.details.newUserFlag)
                            if (response.body()!!.response.details.newUserFlag == "N") {

                                L.print(":// fb existing user")

                                // Only reminder ids not yet in the stored alarm id set are
                                // handled. Each new id is saved before its alarm is scheduled, so
                                // a repeated call skips it.
                                if (response.body()!!.response.details.reminders.reminders.size != 0) {
                                    val myReminderList: MutableList<Models.FBCheck.ResponseModel.DetailsModel.RemindersModel.RemindersSubModel> = ArrayList()
                                    myReminderList.addAll(response.body()!!.response.details.reminders.reminders)
                                    var alarmIds: Set<String>? = prefs.getAlarmIds()
                                    for (index in 0 until myReminderList.size) {
                                        if (alarmIds == null || !alarmIds.contains(myReminderList[index].id)) {
                                            // Copies the set into a new HashSet before adding, so
                                            // the set read from prefs is never changed in place. A
                                            // null set starts out empty.
                                            alarmIds = HashSet<String>(alarmIds ?: emptySet())
                                            alarmIds.add(myReminderList[index].id)
                                            prefs.setAlarmIds(alarmIds)

                                            // Disabled reminders still have their ids recorded but
                                            // get no alarm, so turning them on later does not go
                                            // through this loop.
                                            if (myReminderList[index].enableFlag == "Y") {
                                                // A one-character repeatStatus goes to
                                                // setAlarmfortheday; anything longer goes to
                                                // setAlarm. The two take id and time in opposite
                                                // order.
                                                if (myReminderList[index].repeatStatus.length == 1) {
                                                    CommonTasks.setAlarmfortheday(
                                                        this@SignUpOrLogin,
                                                        myReminderList[index].id,
                                                        myReminderList[index].reminderTime,
                                                        myReminderList[index].repeatStatus,
                                                        myReminderList[index].title
                                                    )
                                                } else {

                                                    CommonTasks.setAlarm(
                                                        this@SignUpOrLogin,
                                                        myReminderList[index].reminderTime,
                                                        myReminderList[index].id,
                                                        myReminderList[index].title
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }

                                displayNextAction()
                            } else {
                                L.print(":// fb new user")
                                // Only a new user with emailFlag "N" goes to SignUp, tagged with
                                // from_class. Any other combination opens Home.
                                if (response.body()!!.response.details.newUserFlag == "Y" && response.body()!!.response.details.emailFlag == "N") {
                                    this@SignUpOrLogin.startActivity(
                                        Intent(
                                            this@SignUpOrLogin,
                                            SignUp::class.java
                                        ).putExtra("from_class", "signup_orlogin")
                                    )
                                    finish()
                                } else {
                                    L.print(":// fb email flage " + response.body()!!.response.details.emailFlag)
                                    displayNextAction()
                                }
                            }
                        } else {
                            L.print(":// fb login failure")
                            // A failed check shows the server's reason text and leaves the user on
                            // this screen.
                            Toast.makeText(this@SignUpOrLogin, response.body()!!.response.reason, Toast.LENGTH_LONG)
                                .show()
                        }
                    }
                }
            })
        } else {
            Toast.makeText(context, resources.getString(R.string.noconnection), Toast.LENGTH_SHORT).show()
        }
    }

    private fun displayNextAction() {
        // The first-time-screen flag is only logged; Home opens whatever its value is.
        L.m("res", "displayNextAction" + prefs.getFirstTimeScreen())
        startActivity(Intent(this@SignUpOrLogin, Home::class.java))

        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 115) {
            try {
                // getSignedInAccountFromIntent accepts a null data intent and gives a failed task,
                // which handleSignInResult then deals with.
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInResult(task)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled. The catch below
            // prints it, so nothing else happens and the user stays here.
            val account = completedTask.getResult(ApiException::class.java)
            showAccountDetail(account!!)

        } catch (e: ApiException) {
            e.printStackTrace()
        }
    }

    private fun showAccountDetail(account: GoogleSignInAccount) {
        System.out.println(":// account " + account.account?.name)
        if (account != null) {
            // A missing name is kept as an empty string; none of these holds Kotlin null.
            fullName = account!!.displayName ?: ""
            firstName = account!!.givenName ?: ""
            lastName = account!!.familyName ?: ""
            // toString on these nullable values turns a missing email, id or token into the text
            // "null", not an empty string.
            personEmail = account!!.email.toString()
            personId = account!!.id.toString()
            personToken = account!!.idToken.toString()

            // With no photo URL, photoUri keeps its last value, which starts as an empty string.
            if (account.photoUrl != null) {
                photoUri = account.photoUrl.toString()
            }

            // The server check runs only after all the person fields above are set, because it
            // reads them.
            GoogleGmailUserCheck()
            Log.i("gLogin", firstName)
            Log.i("gLoginMail", personEmail)
        }
    }

    fun GoogleGmailUserCheck() {
        ProgressHUD.show(this@SignUpOrLogin)
        val param: MutableMap<String, String> = HashMap<String, String>()

        // The keys GoogleToken, Email and ImageFullPath are the field names the request map sends
        // to the server.
        param.put("GoogleToken", personToken)
        param.put("Email", personEmail)
        param.put("ImageFullPath", photoUri)


        // If the api gives no call, nothing is sent and neither callback runs.
        val call: Call<Models.GoogleSignInModel>? =
            GetRetrofit.api()!!.ChkGoogleSignIn(param)
        call?.enqueue(object : Callback<Models.GoogleSignInModel> {
            override fun onResponse(
                responseCall: Call<Models.GoogleSignInModel>,
                response: Response<Models.GoogleSignInModel>
            ) {

                try {
                    ProgressHUD.hide()

                    if (response.isSuccessful) {
                        ProgressHUD.hide()
                        if (response.isSuccessful) {
                            val responses: Models.GoogleSignInModel = response.body()!!
                            // A new user goes to SignUp with the Google details. Name joins the
                            // first and last names with a space, so "Ana" and "" give "Ana ".
                            if (responses.getDetails().getNewUserFlag().equals("Y")) {
                                responses.getDetails()
                                println("New User Flag")

                                startActivity(
                                    Intent(
                                        this@SignUpOrLogin,
                                        SignUp::class.java
                                    ).putExtra("Email", personEmail).putExtra("Name", firstName+" "+lastName).putExtra("GoogleId", personId).putExtra("GoogleToken", personToken)
                                )
                                finish()
                            } else {

                                // A known user's account, token, AWS and institution details are
                                // all written to prefs before postLogin opens Home.
                                prefs.setUserID(responses.getDetails().getUserId())
                                prefs.setUserToken(responses.getDetails().getUserToken())
                                prefs.setUserFirstName(responses.getDetails().getName())
                                prefs.setPhraseToken(responses.getDetails().getPhraseToken())
                                prefs.setEmailId(responses.getDetails().getEmail())
                                prefs.setAWSAccessKey(responses.getDetails().getAwsAccessKey())
                                prefs.setAWSSecretKey(responses.getDetails().getAwsSecretkey())
                                prefs.setAWSBucketName(responses.getDetails().getBucketName())
                                prefs.setUserAccessCode(responses.getDetails().getAccessCode())
                                prefs.setInstitutionName(responses.getDetails().getInstitutionName())

                                postLogin()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }

            // A network failure hides the overlay but shows the user no message.
            override fun onFailure(call: Call<Models.GoogleSignInModel>, t: Throwable) {
                ProgressHUD.hide()
                System.out.println(":// onfailure " + t.message)
            }
        })
    }

    private fun postLogin() {
        L.m("res", "" + prefs.getFirstTimeScreen())
        var i = Intent(this, Home::class.java)
        // CLEAR_TASK with NEW_TASK clears the whole task before Home starts, so Back cannot reach
        // any earlier screen. displayNextAction only finishes this activity.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(i)
        finish()
    }
}
