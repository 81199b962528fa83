/*
 * Signs a user in either with email and password or with a Google account, then saves the returned
 * profile and keys to preferences and opens Home. onCreate wires the views: the login button
 * validates the input and calls loginTask, which posts the credentials and, on success, fills
 * prefs and calls postLogin. The Google button launches the sign-in intent under request code 115,
 * and onActivityResult passes the result through handleSignInResult to showAccountDetail.
 * showAccountDetail copies the account into fields that GoogleGmailUserCheck sends to the server.
 * That check either sends a new user to SignUp or fills prefs and calls postLogin.
 */
package yes.meditation.tracker.android.startupmenus

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseActivity
import yes.meditation.tracker.android.dashboard.Home
import yes.meditation.tracker.android.utils.GetRetrofit
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.getPrefs
import yes.meditation.tracker.android.utils.heapEventTrack
import yes.meditation.tracker.android.utils.isNetworkAvailable
import yes.meditation.tracker.android.utils.awsAccessKey
import yes.meditation.tracker.android.utils.awsBucketName
import yes.meditation.tracker.android.utils.awsSecretKey
import yes.meditation.tracker.android.utils.userID
import yes.meditation.tracker.android.utils.userToken

class Login : BaseActivity() {
    var reminderlist = ArrayList<HashMap<String, String>>()
    /**
     * Filled from the intent extras of the same names in onCreate; each stays null when the
     * launching intent does not carry it.
     */
    var FROMCLASS: String? = null
    var AcceptFlag: String? = null
    var ChallengeId: String? = null
    private var login_mail_id: EditText? = null
    private var login_password: EditText? = null
    var login: ImageView? = null
    private var forgetpassword: TextView? = null

    /**
     * Google account data set by showAccountDetail. GoogleGmailUserCheck sends personToken,
     * personEmail and photoUri, and the new-user path passes personEmail, firstName, personId and
     * personToken on to SignUp. They start empty, and photoUri keeps its earlier value when an
     * account has no photo.
     */
    var fullName:String=""
    var firstName:String=""
    var lastName:String=""
    var personEmail:String=""
    var personId:String=""
    var personToken:String=""
    var photoUri:String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login)
        // The as-casts throw if the layout has no view with that id or the view is of another
        // type.
        login_mail_id = findViewById<View>(R.id.email) as EditText
        login_password = findViewById<View>(R.id.pass) as EditText
        login = findViewById<View>(R.id.login) as ImageView
        forgetpassword = findViewById<View>(R.id.forgetpassword) as TextView
        // OR-ing the underline flag into the current flags keeps any paint flags already set on
        // the view.
        forgetpassword!!.setPaintFlags(forgetpassword!!.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        login_mail_id!!.requestFocus()
        // The keyboard is forced open only when the focus request actually took effect.
        if (login_mail_id!!.isFocused) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        FROMCLASS = intent.getStringExtra("FROMCLASS")
        AcceptFlag = intent.getStringExtra("AcceptFlag")
        ChallengeId = intent.getStringExtra("ChallengeId")

        val RLbackIMG = findViewById<View>(R.id.RLbackIMG) as RelativeLayout
        RLbackIMG.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // super@Login calls BaseActivity's onBackPressed, so this back image skips Login's
                // override below and does not open SignUpOrLogin.
                super@Login.onBackPressed()
            }
        })


        // for showing and hiding password
        val togglePassword = findViewById<View>(R.id.togglePassword) as ToggleButton
        togglePassword.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Checked shows the password as plain text by removing the transformation;
                // unchecked masks it again.
                if (isChecked) {
                    login_password!!.transformationMethod = null
                } else {
                    login_password!!.transformationMethod = PasswordTransformationMethod()
                }
            }
        })
        // The sign-in options are rebuilt on every tap and request an ID token and the email on
        // top of the default profile.
        findViewById<RelativeLayout>(R.id.llGoogleSignin).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Configure sign-in to request the user's ID, email address, and basic
                // profile. ID and basic profile are included in DEFAULT_SIGN_IN.

                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build()

                // The ID token requested with the web client ID ends up in account.idToken, which
                // showAccountDetail copies into personToken for the server check.
                val mGoogleSignInClient = GoogleSignIn.getClient(applicationContext, gso)
                // Check for existing Google Sign In account, if the user is already signed in
                // the GoogleSignInAccount will be non-null.
                val account = GoogleSignIn.getLastSignedInAccount(this@Login)
             // Signing out a cached account first makes the launched intent ask for an account
             // again instead of returning the previous one.
             if(account!=null)
                    mGoogleSignInClient.signOut()


                val signInIntent = mGoogleSignInClient.signInIntent
                // onActivityResult matches this same request code to recognise the result of this
                // intent.
                startActivityForResult(signInIntent, 115)
            }
        })
        login!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val mail_id = login_mail_id!!.text.toString().trim { it <= ' ' }
                if (isValidEmail(mail_id)) {
                    val password = login_password!!.text.toString().trim { it <= ' ' }
                    // The password is trimmed the same way, so a password made only of spaces
                    // counts as empty and is never sent.
                    if (!password.isEmpty()) {
                        loginTask(mail_id, password)
                    } else {
                        Toast.makeText(
                            this@Login,
                            this@Login.resources.getString(R.string.str_valid_password),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    // This checks the untrimmed text. An input of "   " fails validation after
                    // trimming but has length 3, so it gets the invalid-email message, not the
                    // empty one.
                    if (login_mail_id!!.text.length == 0) {
                        Toast.makeText(
                            applicationContext,
                            resources.getString(R.string.str_valid_email_empty),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        Toast.makeText(
                            applicationContext,
                            resources.getString(R.string.str_valid_email),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        })
        forgetpassword!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               startActivity(Intent(applicationContext, ForgetPassword::class.java))
                // Finishing here removes Login from the back stack, so leaving ForgetPassword does
                // not return to this screen.
                finish()
            }
        })
    }

    /**
     * System back finishes this activity through super and then opens SignUpOrLogin in its place.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this@Login, SignUpOrLogin::class.java)
        startActivity(intent)
        finish()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Logs the firstTimeScreen pref, then opens Home as the root of a fresh task. CLEAR_TASK
     * together with NEW_TASK drops every earlier activity, so pressing back from Home cannot reach
     * Login.
     */
    private fun postLogin() {
        L.m("res", getPrefs().firstTimeScreen.toString() + "")
            val intent = Intent(this, Home::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
    }

    /**
     * Checks connectivity first; with no network only a toast is shown and no request is made.
     * Otherwise the HUD is shown, the entered email is saved to prefs and UserLogin is enqueued;
     * both callbacks hide the HUD.
     */
    private fun loginTask(mail_id: String, password: String) {
        if (isNetworkAvailable(this)) {
            ProgressHUD.show(this@Login)
            // This stored email is replaced by the server's email when login succeeds, and stays
            // as typed when it fails.
            getPrefs().emailId = mail_id
            val api = GetRetrofit.api()
            val call = api!!.UserLogin(mail_id, password)
            call.enqueue(object : Callback<Models.LoginModel?> {
                override fun onResponse(call: Call<Models.LoginModel?>, response: Response<Models.LoginModel?>) {
                    try {
                        L.print(":// login response $response")
                        ProgressHUD.hide()
                        val loginModel: Models.LoginModel
                        if (response.isSuccessful) {
                            // A successful status with an empty body throws here; the catch below
                            // only prints the trace, so the user sees no message.
                            loginModel = response.body()!!
                            // Only the exact string "Y" counts as success; any other value shows
                            // the server's reason text.
                            if (loginModel.response.success == "Y") {
                                // userToken and phraseToken are each assigned twice in this block.
                                // The later lines win, so userToken ends up as details.userToken,
                                // not details.userId.
                                getPrefs().userToken = loginModel.response.details.userId
                                getPrefs().userFirstName = loginModel.response.details.name
                                getPrefs().phraseToken = loginModel.response.details.phraseToken
                                getPrefs().userID = loginModel.response.details.userId
                                getPrefs().emailId = loginModel.response.details.email
                                getPrefs().userFirstName = loginModel.response.details.name
                                getPrefs().awsAccessKey = loginModel.response.details.awsAccessKey
                                getPrefs().awsSecretKey = loginModel.response.details.awsSecretkey
                                getPrefs().awsBucketName = loginModel.response.details.bucketName
                                getPrefs().phraseToken = loginModel.response.details.phraseToken
                                getPrefs().userToken = loginModel.response.details.userToken
                                getPrefs().userAccessCode = loginModel.response.details.accessCode
                                getPrefs().institutionName = loginModel.response.details.institutionName

                                // postLogin calls finish, but the callback keeps running, so the
                                // event below is still tracked.
                                postLogin()
                                heapEventTrack("Login", HashMap())
                            } else {
                                Toast.makeText(this@Login, loginModel.response.reason,
                                    Toast.LENGTH_LONG).show()
                            }
                        } else {
                            // Any non-2xx HTTP status lands here and shows a generic message.
                            Toast.makeText(this@Login, getString(R.string.something_went_wrong_try_again),
                                Toast.LENGTH_LONG).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Network or parsing failures end here and show the same no-connection message as
                // the offline case.
                override fun onFailure(call: Call<Models.LoginModel?>, t: Throwable) {
                    ProgressHUD.hide()
                    Toast.makeText(
                        this@Login,
                        resources.getString(R.string.noconnection),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } else {
            Toast.makeText(this, resources.getString(R.string.noconnection), Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode ==115) {
            try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                // Errors from reading the intent, including a null task, are caught and printed
                // only, which leaves the user on this screen.
                handleSignInResult(task!!)
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }
    }
    /**
     * getResult throws ApiException when sign-in did not succeed, for example when the user
     * cancels; that case is printed and goes no further.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)

            showAccountDetail(account!!)
        } catch (e: ApiException) {
            e.printStackTrace()

        }
    }
    private fun showAccountDetail(account: GoogleSignInAccount) {
        System.out.println(":// account " + account.account?.name)
        // A missing name is kept as an empty string.
        fullName = account.displayName ?: ""
        firstName = account.givenName ?: ""
        lastName = account.familyName ?: ""
        // toString on a null String? yields the text "null", so a missing email, id or ID token is
        // stored and sent as "null" rather than as an empty string.
        personEmail =  account.email.toString()
        personId = account.id.toString()
        personToken =  account.idToken.toString()
        if (account.photoUrl != null) {
            photoUri = account.photoUrl.toString()
        }
        // The server check runs before the logging lines below and uses the fields just set.
        GoogleGmailUserCheck()
        Log.i("gLogin",firstName)
        Log.i("gLoginMail",personEmail)
    }
    /**
     * Sends the Google ID token, the email and the photo path as a map. The HUD is shown before
     * the call and hidden in each callback.
     */
    fun GoogleGmailUserCheck() {
        ProgressHUD.show(this@Login)
        val map = HashMap<String, String>()
        map["GoogleToken"] = personToken
        map["Email"] =personEmail
        map["ImageFullPath"] =photoUri
        val api = GetRetrofit.api()
        val call = api!!.ChkGoogleSignIn(map)
        if (call != null) {
            call.enqueue(object : Callback<Models.GoogleSignInModel?> {
                override fun onResponse(
                    call: Call<Models.GoogleSignInModel?>,
                    response: Response<Models.GoogleSignInModel?>
                ) {
                    try {
                        ProgressHUD.hide()
                        val GoogleSignInModel: Models.GoogleSignInModel
                        // With a non-successful status the HUD is hidden and nothing else happens;
                        // the inner isSuccessful check repeats the outer one.
                        if (response.isSuccessful) {
                            ProgressHUD.hide()
                            if (response.isSuccessful) {
                                GoogleSignInModel = response.body()!!
                                // When successFlag is not "Y", nothing is stored.
                                if (GoogleSignInModel.successFlag == "Y") {
                                    // A new user gets only userToken and the first name stored.
                                    // The user then moves to SignUp with the Google email, name,
                                    // id and token as extras; the rest of the profile is not saved
                                    // here.
                                    if (GoogleSignInModel.details.newUserFlag == "Y") {
                                        val newuser = GoogleSignInModel.details
                                        getPrefs().userToken = newuser.userToken
                                        getPrefs().userFirstName = newuser.firstName
                                        System.out.println("New User Flag")
                                        startActivity(
                                            Intent(this@Login, SignUp::class.java)
                                                .putExtra("Email", personEmail)
                                                .putExtra("Name", firstName)
                                                .putExtra("GoogleId", personId)
                                                .putExtra("GoogleToken", personToken)
                                        )
                                        finish()
                                    } else {
                                        // An existing user gets the same profile fields saved as
                                        // in the password login and goes straight to Home.
                                        getPrefs().userToken = GoogleSignInModel.details.userToken
                                        getPrefs().userFirstName = GoogleSignInModel.details.firstName
                                        getPrefs().phraseToken = GoogleSignInModel.details.phraseToken
                                        getPrefs().userID = GoogleSignInModel.details.userId
                                        getPrefs().emailId = GoogleSignInModel.details.email
                                        getPrefs().awsAccessKey = GoogleSignInModel.details.awsAccessKey
                                        getPrefs().awsSecretKey = GoogleSignInModel.details.awsSecretkey
                                        getPrefs().awsBucketName = GoogleSignInModel.details.bucketName
                                        getPrefs().userAccessCode = GoogleSignInModel.details.accessCode
                                        getPrefs().institutionName = GoogleSignInModel.details.institutionName
                                        postLogin()
                                    }
                                } else {
                                    Toast.makeText(this@Login, getString(R.string.something_went_wrong_try_again), Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A null body throws at the body() call above and lands here, showing the
                        // generic message.
                        e.printStackTrace()
                        Toast.makeText(this@Login, getString(R.string.something_went_wrong_try_again), Toast.LENGTH_LONG).show()
                    }
                }

                // A network failure only hides the HUD and prints the message; no toast is shown.
                override fun onFailure(call: Call<Models.GoogleSignInModel?>, t: Throwable) {
                    ProgressHUD.hide()
                    System.out.println(":// onfailure " + t.message)
                }
            })
        }
    }

    companion object {
        fun isValidEmail(target: CharSequence?): Boolean {
            return if (target == null) false else Patterns.EMAIL_ADDRESS.matcher(target)
                .matches()
        }
    }
}
