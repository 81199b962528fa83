/*
 * Collects a name, password and confirmation on a sign-up screen, checks them locally, then posts
 * them on a background task. The post also carries the email, access code and institution id
 * already held in prefs. The submit listener checks the fields in a fixed order and toasts only
 * the first failure. Only when every check and the network check pass does it start
 * UserRegisterationTask with the name and password. The task shows ProgressHUD, keeps the raw
 * reply in regResponse, and then either saves the returned details and opens Home or shows the
 * server's Reason.
 */
package yes.meditation.tracker.android.startupmenus

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import android.widget.ToggleButton

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseActivity
import yes.meditation.tracker.android.dashboard.Home
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.PostHelper
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.heapEventTrack
import yes.meditation.tracker.android.utils.isNetworkAvailable
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.print
import yes.meditation.tracker.android.utils.toastFailed
import yes.meditation.tracker.android.utils.getEmailId
import yes.meditation.tracker.android.utils.setEmailId
import yes.meditation.tracker.android.utils.setInstitutionName
import yes.meditation.tracker.android.utils.setUserAccessCode

/**
 * This Activity is used to enter user details.
 */

class UserSignUpDetailsActivity : BaseActivity() {

    /**
     * Everything below sits in one try, so an exception while inflating or wiring is only printed,
     * and any listeners after the failing line are not attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_usersignup_details)

            //Signup button click
            findViewById<ImageView>(R.id.txtSubmit).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Checks run as name, password, confirmation, then match, and each check uses
                    // trimmed text, so a field holding only "   " trims to length 0 and counts as
                    // empty.
                    if (findViewById<EditText>(R.id.edtName).text.toString().trim().length == 0) {
                        Toast.makeText(applicationContext, resources.getString(R.string.str_enter_name), Toast.LENGTH_LONG).show()
                    } else if (findViewById<EditText>(R.id.edtPass).text.toString().trim().length == 0) {
                        Toast.makeText(applicationContext, resources.getString(R.string.str_enter_password), Toast.LENGTH_LONG).show()
                    } else if (findViewById<EditText>(R.id.edtConfirmPass).text.toString().trim().length == 0) {
                        Toast.makeText(applicationContext, resources.getString(R.string.str_enter_confirm_password), Toast.LENGTH_LONG).show()
                    } else if (!findViewById<EditText>(R.id.edtConfirmPass).text.toString().trim().equals(findViewById<EditText>(R.id.edtPass).text.toString().trim())) {
                        Toast.makeText(applicationContext, resources.getString(R.string.str_not_match_passwords), Toast.LENGTH_LONG).show()
                    } else {
                        if (isNetworkAvailable(applicationContext)) {
                            // Untrimmed text is sent, so a password typed as "abc " is posted with
                            // its trailing space even though the match check ignored it.
                            UserRegisterationTask().execute(findViewById<EditText>(R.id.edtName).text.toString(), findViewById<EditText>(R.id.edtPass).text.toString())
                        } else toastFailed(this@UserSignUpDetailsActivity, this@UserSignUpDetailsActivity.resources.getString(R.string.noconnection))
                    }
                }
            })

            //Close Button action
            findViewById<RelativeLayout>(R.id.rlCloseLayer).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Uses BaseActivity's back handling to close this screen.
                    super@UserSignUpDetailsActivity.onBackPressed()
                }
            })

            //Toggle button for password
            findViewById<ToggleButton>(R.id.togglePassword).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    // The toggle is enabled
                    if (isChecked) {
                        // Checked removes the transformation so the password shows as typed, and
                        // unchecked sets a fresh PasswordTransformationMethod to mask it again.
                        findViewById<EditText>(R.id.edtPass).transformationMethod = null
                    } else {
                        // The toggle is disabled
                        findViewById<EditText>(R.id.edtPass).transformationMethod = PasswordTransformationMethod()
                    }
                }
            })

            //Toggle button for confirm password
            findViewById<ToggleButton>(R.id.toggleConfirmPass).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if (isChecked) {
                        // Same masking switch as the password field, applied to the confirmation
                        // field.
                        findViewById<EditText>(R.id.edtConfirmPass).transformationMethod = null
                    } else {
                        // The toggle is disabled
                        findViewById<EditText>(R.id.edtConfirmPass).transformationMethod = PasswordTransformationMethod()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    //To register user
    inner class UserRegisterationTask : AsyncTask<String, Void, Boolean>() {
        /**
         * Set only in doInBackground after the post returns, and read in onPostExecute only when
         * the task reports true.
         */
        public lateinit var regResponse: String
        override fun onPreExecute() {
            // Runs on the UI thread before doInBackground, and the matching hide in onPostExecute
            // runs for both results.
            ProgressHUD.show(this@UserSignUpDetailsActivity)
        }
        override fun doInBackground(vararg params: String): Boolean {
            try {
                // params[0] is the name and params[1] the password, in the order execute passes
                // them from the submit listener.
                val reg_param = HashMap<String, String>()
                reg_param.put("Name", params[0])
                reg_param.put("Password", params[1])
                reg_param.put("Email", prefs.getEmailId())
                reg_param.put("AccessCode", prefs.getAccessCode())
                reg_param.put("InstituitionId", prefs.getInstituitionId())

                // Any exception from this call leads to a false result, which onPostExecute
                // reports as a connection failure.
                regResponse = PostHelper().performPostCall("https://api.signup-service.example/v2/user/userregister", reg_param, this@UserSignUpDetailsActivity.applicationContext)

                // The response carries user tokens, so only its arrival is logged
                Log.v("res", "regResponse received")
            } catch (e: Exception) {
                e.printStackTrace()
                Log.v("res", "Reg Error  " + e.message)
                return false
            }

            return true
        }

        override fun onPostExecute(res: Boolean?) {
            ProgressHUD.hide()
            try {
                // False means regResponse was never set: the post did not get through.
                if (res != true) {
                    Toast.makeText(applicationContext, getString(R.string.noconnection), Toast.LENGTH_SHORT).show()
                    return
                }
                // The reply must be an object with a "response" object inside it, and a missing
                // key or non-JSON text throws a JSONException that the catch below handles.
                var responseObject = JSONObject(regResponse).getJSONObject("response")
                System.out.println("://" + " userregister success response")
                // Only the exact string "Y" counts as success, and any other value takes the
                // Reason branch.
                if (responseObject.getString("success").equals("Y")) {

                    var userDetails = responseObject.getJSONObject("Details")
                    System.out.println("://" + " userSignpdetails received")

                    //Save user details
                    prefs.setEmailId(userDetails.getString("Email"))
                    // Each getString throws if its key is absent, so a missing field stops the
                    // saves partway, with earlier values already stored, and ends in the generic
                    // error toast.
                    prefs.setUserID(userDetails.getString("UserId"))
                    prefs.setUserFirstName(userDetails.getString("Name"))
                    prefs.setPhraseToken(userDetails.getString("PhraseToken"))
                    prefs.setUserToken(userDetails.getString("UserToken"))
                    prefs.setUserAccessCode(userDetails.getString("AccessCode"))
                    prefs.setInstitutionName(userDetails.getString("InstitutionName"))

                    heapEventTrack("Signup", HashMap())
                    // Home is started before finish, so pressing back from Home does not return to
                    // this screen.
                    startActivity(Intent(applicationContext, Home::class.java))
                    this@UserSignUpDetailsActivity.finish()

                } else {
                    // The server's Reason text is shown to the user word for word.
                    val reason = responseObject.getString("Reason");
                    L.m("Response ", reason)
                    Toast.makeText(applicationContext, reason, Toast.LENGTH_SHORT).show()
                }
            } catch (e: JSONException) {
                print(e)
                // Reached for a malformed reply or a missing field in either branch.
                Toast.makeText(applicationContext, getString(R.string.something_went_wrong_try_again), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * These lifecycle overrides only forward to BaseActivity and add no behavior of their own.
     */
    override fun onStart() {
        super.onStart()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
