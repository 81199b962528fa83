/*
 * The screen trims the typed email, checks that it is not empty and matches the email pattern,
 * then checks the network before sending ForgotPassword with the email and the stored user id. The
 * server's reason is shown whether the request succeeds or fails. Both the back link and a
 * successful reply go through the overridden onBackPressed, which opens Login as a new activity.
 */
package yes.meditation.tracker.android.startupmenus

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseActivity
import yes.meditation.tracker.android.utils.GetRetrofit
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.isNetworkAvailable
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.toast

/**
 * Asks the server to reset the password of the typed email. Login finishes itself when it opens
 * this screen, so back starts Login again.
 */
class ForgetPassword : BaseActivity() {
    private lateinit var edtEmail: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.forget_password)
        edtEmail = findViewById(R.id.edtEmail)

        // Sending the link through onBackPressed means it also reopens Login instead of just
        // closing this screen.
        findViewById<TextView>(R.id.txtBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            // The email is trimmed so that surrounding spaces do not fail the email pattern or
            // reach the server.
            val email = edtEmail.text.toString().trim()
            // Same checks and messages as Login.
            when {
                email.isEmpty() -> toast(getString(R.string.str_valid_email_empty))
                !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> toast(getString(R.string.str_valid_email))
                else -> forgotPassword(email)
            }
        }
    }

    private fun forgotPassword(email: String) {
        // With no network, nothing is sent and no HUD is shown.
        if (!isNetworkAvailable()) {
            toast(getString(R.string.noconnection))
            return
        }
        val api = GetRetrofit.api()
        ProgressHUD.show(this)
        api.ForgotPassword(email, prefs.getUserID()).enqueue(object : Callback<Models.CommonModel> {
            override fun onResponse(call: Call<Models.CommonModel>, response: Response<Models.CommonModel>) {
                ProgressHUD.hide()
                val model = response.body()
                // An HTTP error or an empty body gets the generic message, and the user stays here
                // to try again.
                if (!response.isSuccessful || model == null) {
                    toast(getString(R.string.something_went_wrong_try_again))
                    return
                }
                // The server's answer is shown as it is; on success the user goes back to Login.
                if (model.response.success == "Y") {
                    toast(model.response.reason.ifBlank { getString(R.string.str_reset_link_sent) })
                    onBackPressed()
                } else {
                    // A refusal keeps the user on this screen so the email can be corrected.
                    toast(model.response.reason.ifBlank { getString(R.string.something_went_wrong_try_again) })
                }
            }

            override fun onFailure(call: Call<Models.CommonModel>, t: Throwable) {
                ProgressHUD.hide()
                toast(getString(R.string.something_went_wrong_try_again))
            }
        })
    }

    /**
     * Login is not on the back stack, so it is started again. Finishing this screen means a later
     * back press does not return here.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, Login::class.java))
        finish()
    }
}
