/*
 * Lets a signed-in user change their password. The submit tap checks the three fields on the
 * device, then changePasswordAPI sends the stored user ID with the old and new password. Only when
 * the server answers "Y" does logout send the session and push tokens. When that is accepted too,
 * appLogout runs and Login opens as a fresh task. Each request shows ProgressHUD before it is
 * queued and hides it in every callback. The order is fixed: logout is reached only from a
 * successful change.
 */
package yes.meditation.tracker.android.startupmenus

import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.widget.RelativeLayout
import android.widget.Toast
import android.widget.ToggleButton

import java.util.HashMap

import kotlinx.android.synthetic.main.changepassword.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseActivity
import yes.meditation.tracker.android.utils.GetRetrofit
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.appLogout
import yes.meditation.tracker.android.utils.heapEventTrack
import yes.meditation.tracker.android.utils.isNetworkAvailable
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.toast
import yes.meditation.tracker.android.utils.urbanPushToken
import yes.meditation.tracker.android.utils.userID
import yes.meditation.tracker.android.utils.userToken

class ChangePassword: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.changepassword)

        // Tapping the close layer finishes the screen without sending any request.
        findViewById<RelativeLayout>(R.id.rlCloseLayer).setOnClickListener {
            finish()
        }

        // When checked, the transformation is removed so the text shows plainly; when unchecked, a
        // new PasswordTransformationMethod masks it again. The other two toggles do the same for
        // their own fields.
        findViewById<ToggleButton>(R.id.toggleOldPass).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                oldpass.transformationMethod = null
            } else {
                oldpass.transformationMethod = PasswordTransformationMethod()
            }
        }

        findViewById<ToggleButton>(R.id.togglePassword).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                newpass.transformationMethod = null
            } else {
                newpass.transformationMethod = PasswordTransformationMethod()
            }
        }

        findViewById<ToggleButton>(R.id.toggleConfirmPass).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                conpass.transformationMethod = null
            } else {
                conpass.transformationMethod = PasswordTransformationMethod()
            }
        }

        submit.setOnClickListener{
            // Checks run in order and stop at the first that fails, so only one toast shows. For
            // example, with the old password filled and both other fields blank, only the
            // enter-new-password message appears. isBlank treats a field of spaces as empty, but
            // non-blank values are sent untrimmed.
            when{
                oldpass.text.isBlank() -> toast(this,this.getString(R.string.str_enter_old_password))
                newpass.text.isBlank() -> toast(this,this.getString(R.string.str_enter_new_password))
                conpass.text.isBlank() -> toast(this,this.getString(R.string.str_enter_confirmation_password))
                // The comparison is exact, so a difference in case or in a trailing space counts
                // as a mismatch.
                newpass.text.toString() != conpass.text.toString() -> toast(this,this.getString(R.string.str_not_match_passwords))
                else -> changePasswordAPI(oldpass.text.toString(), newpass.text.toString())
            }
        }
    }

    /**
     * The caller has already checked newPassword against the confirmation field.
     */
    private fun changePasswordAPI(olfpass:String,newPassword : String) {
        // Offline, no progress indicator is shown and no request is queued.
        if (isNetworkAvailable(this)) {
            ProgressHUD.show(this)
            GetRetrofit.api()!!.changePasswordAPI(prefs.userID,olfpass,newPassword ).enqueue(object : Callback<Models.CommonModel> {
                override fun onResponse(call: Call<Models.CommonModel>, response: Response<Models.CommonModel>) {
                    ProgressHUD.hide()
                    // A non-2xx response only hides the indicator; the branch below is skipped.
                    if (response.isSuccessful) {
                        if(response.body()!!.response.success == "Y")  {
                            // A changed password is followed by a server logout. The move to Login
                            // happens only when that logout also returns "Y".
                            logout()
                            // logout only queues its request, so this event is recorded before the
                            // logout answer arrives.
                            heapEventTrack("Profile_ChangePassword",HashMap())
                        } else {
                            Toast.makeText(applicationContext, response.body()!!.response.reason, Toast.LENGTH_LONG).show()
                        }
                    }
                }
                // A network failure hides the progress indicator and says so; the user stays on
                // this screen with the fields still filled.
                override fun onFailure(call: Call<Models.CommonModel>, t: Throwable) {
                    ProgressHUD.hide()
                    Toast.makeText(applicationContext, resources.getString(R.string.noconnection), Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            Toast.makeText(this,resources.getString(R.string.noconnection), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * This is a second, separate request, so the indicator is shown again after changePasswordAPI
     * hid it.
     */
    fun logout() {
        if (isNetworkAvailable(this)) {
            ProgressHUD.show(this)
            val logoutCall = GetRetrofit.api()?.LogoutAPI(prefs.userToken, prefs.urbanPushToken)
            logoutCall?.enqueue(object : Callback<Models.CommonModel> {
                override fun onResponse(call: Call<Models.CommonModel>, response: Response<Models.CommonModel>) {
                    ProgressHUD.hide()
                    if (response.isSuccessful) {
                        val model = response.body()
                        // Only an exact "Y" counts; a null body or any other value falls through
                        // to the message below the block.
                        if (model != null && model.response.success.equals("Y")) {
                            appLogout(this@ChangePassword)
                            Toast.makeText(applicationContext, resources.getString(R.string.str_password_changed), Toast.LENGTH_LONG).show()
                            val intent = Intent(this@ChangePassword, Login::class.java)
                            // CLEAR_TASK together with NEW_TASK empties the back stack, so Login
                            // becomes the only screen and Back cannot return here.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                            finish()
                            // Returning skips the toast below, so the password-changed message
                            // shows only once.
                            return
                        }
                    }
                    // The password is changed already, even though the logout did not go through.
                    Toast.makeText(applicationContext, resources.getString(R.string.str_password_changed), Toast.LENGTH_LONG).show()
                }

                // A failed logout still reports the change, since the password was already
                // accepted. appLogout is not called, so local session data stays in place and this
                // screen stays open.
                override fun onFailure(call: Call<Models.CommonModel>, t: Throwable) {
                    ProgressHUD.hide()
                    Toast.makeText(applicationContext, resources.getString(R.string.str_password_changed), Toast.LENGTH_LONG).show()
                }
            })
        } else {
            // At this point the password is already changed, yet the user sees only the
            // no-connection message.
            Toast.makeText(this, getString(R.string.noconnection), Toast.LENGTH_SHORT).show()
        }
    }
}
