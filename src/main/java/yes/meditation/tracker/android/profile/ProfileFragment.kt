/*
 * A profile screen that shows the signed-in user's name and email from stored preferences, then
 * fetches the full profile from the server with Retrofit when a network is available. A successful
 * fetch fills profileDtails and caches the notification flag, profile image and meditating-since
 * value in prefs. The social-link, contact, about and terms click handlers read their links from
 * profileDtails. A dialog lets the user switch notifications on or off, sending each change to the
 * server. Logout asks the server first and clears the local session only if the server answers
 * success. onCreateView must bind the view fields before onActivityCreated and the network
 * callbacks use them.
 */
package yes.meditation.tracker.android.profile

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.appcompat.app.AlertDialog

import com.thekhaeng.pushdownanim.PushDownAnim

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseFragment
import yes.meditation.tracker.android.startupmenus.ChangePassword
import yes.meditation.tracker.android.startupmenus.SignUpOrLogin
import yes.meditation.tracker.android.utils.CircularImageView
import yes.meditation.tracker.android.utils.Constants
import yes.meditation.tracker.android.utils.GetRetrofit
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.WebViewActivity
import yes.meditation.tracker.android.utils.appLogout
import yes.meditation.tracker.android.utils.gotoActivity
import yes.meditation.tracker.android.utils.heapEventTrack
import yes.meditation.tracker.android.utils.isNetworkAvailable
import yes.meditation.tracker.android.utils.load
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.print
import yes.meditation.tracker.android.utils.toast
import yes.meditation.tracker.android.utils.showNotification
import yes.meditation.tracker.android.utils.urbanPushToken
import yes.meditation.tracker.android.utils.userID
import yes.meditation.tracker.android.utils.userToken

class ProfileFragment : BaseFragment() {

    /**
     * Built again on every showAlert call. notificaton dismisses it after a successful update,
     * which is safe only because notificaton is called from the toggle inside that same dialog,
     * after this field is assigned.
     */
    lateinit var alertDialog: AlertDialog
    lateinit var progressBar: ProgressBar
    lateinit var imageProfile: CircularImageView
    lateinit var tvInitial: TextView
    lateinit var tvProfileName: TextView
    lateinit var tvEmail: TextView
    lateinit var imageFacebook: ImageView
    lateinit var imageTwitter: ImageView
    lateinit var imageInstagram: ImageView
    lateinit var imageYoutube: ImageView
    lateinit var imageAnimation: ImageView

    /**
     * Assigned only when loadScreen gets a response whose success field is "Y". Until then it
     * stays uninitialized, so the social handlers check isInitialized, and the contact, about and
     * terms handlers depend on their catch blocks to absorb the access exception.
     */
    lateinit var profileDtails: Models.ProfileDetails

    var contactUsEmail = "test@mail.example"


    /**
     * The superclass call and the "Profile" tracking call share one try, so an exception from
     * either is printed and creation goes on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            heapEventTrack("Profile", HashMap())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The views found here are kept in lateinit fields for onActivityCreated and the profile
     * callback. If one lookup throws, the fields after it stay unset and any later read of them
     * throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        try {
            progressBar = view.findViewById(R.id.progressBar)
            imageProfile = view.findViewById(R.id.imageProfile)
            tvInitial = view.findViewById(R.id.tvInitial)
            tvProfileName = view.findViewById(R.id.tvProfileName)
            tvEmail = view.findViewById(R.id.tvEmail)
            imageFacebook = view.findViewById(R.id.imageFacebook)
            imageTwitter = view.findViewById(R.id.imageTwitter)
            imageInstagram = view.findViewById(R.id.imageInstagram)
            imageYoutube = view.findViewById(R.id.imageYoutube)
        } catch (e: Exception) {
            print(e)
        }
        return view
    }


    /**
     * The name and email come from prefs, so they appear even when offline. All click handlers are
     * then wired, and the profile request starts last. Everything shares one try, so an exception
     * stops the wiring of any handlers not yet set.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        try {
            val tvAppVersion = requireView().findViewById<TextView>(R.id.tvAppVersion)
            tvAppVersion.text = "Version 1.5.1"
            tvProfileName.text = prefs.userFirstName
            tvEmail.text = prefs.emailId


            /* notification setup */

            PushDownAnim.setPushDownAnimTo(requireView().findViewById<ImageView>(R.id.imgNotification))
                    .setScale(0, Constants.scaleValue)
                    .setOnClickListener {
                        showAlert()
                    }

            PushDownAnim.setPushDownAnimTo(requireView().findViewById<ImageView>(R.id.tvEditProfile))
                    .setScale(0, Constants.scaleValue)
                    .setOnClickListener {
                        // These extras are the prefs values that loadScreen caches, so before the
                        // first successful load they hold whatever was stored earlier.
                        gotoActivity(EditMyProfile::class, mapOf(Pair("ImageUrl", prefs.profileImage),
                                Pair("MeditatingSence", prefs.meditatingSince),
                                Pair("Name_st", prefs.userFirstName)))
                    }



            /* social media links */

            PushDownAnim.setPushDownAnimTo(imageFacebook)
                    .setScale(0, Constants.scaleValue)
                    .setOnClickListener {
                        // The link comes from profileDtails, so this does nothing until a
                        // profile load has completed.
                        if (::profileDtails.isInitialized) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(profileDtails.response.homeScreen.fbLink)))
                    }

            PushDownAnim.setPushDownAnimTo(imageTwitter)
                    .setScale(0, Constants.scaleValue)
                    .setOnClickListener {
                        if (::profileDtails.isInitialized) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(profileDtails.response.homeScreen.twitterLink)))
                    }
            PushDownAnim.setPushDownAnimTo(imageYoutube)
                    .setScale(0, Constants.scaleValue)
                    .setOnClickListener {
                        if (::profileDtails.isInitialized) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(profileDtails.response.homeScreen.youtubeLink)))
                    }
            PushDownAnim.setPushDownAnimTo(imageInstagram)
                    .setScale(0, Constants.scaleValue)
                    .setOnClickListener {
                        if (::profileDtails.isInitialized) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(profileDtails.response.homeScreen.instaLink)))
                    }

            /*     Account Menu */

            PushDownAnim.setPushDownAnimTo(requireView().findViewById<ImageView>(R.id.imgChangePass))
                    .setScale(0, Constants.scaleValue)
                    .setOnClickListener {
                        gotoActivity(ChangePassword::class)
                    }

            /*     Support Menu     */

            PushDownAnim.setPushDownAnimTo(requireView().findViewById<ImageView>(R.id.imgContact))
                    .setScale(0, Constants.scaleValue)
                    .setOnClickListener {

                        try {

                            // If no profile has been loaded, reading profileDtails throws here,
                            // the outer catch prints it, and no mail screen opens.
                            var to = arrayOf(profileDtails.response.homeScreen.contactEmail)

                            val cc = arrayOf("")
                            val email = Intent(Intent.ACTION_SEND)
                            email.data = Uri.parse("mailto:")
                            email.type = "message/rfc822"
                            email.putExtra(Intent.EXTRA_EMAIL, to)
                            email.putExtra(Intent.EXTRA_CC, cc)
                            email.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name) + " - Android - V1.5.1 Report a Problem")
                            email.putExtra(Intent.EXTRA_TEXT, "")
                            // The chooser lets the user pick a mail app. ActivityNotFoundException
                            // becomes a toast, and the event is tracked only after startActivity
                            // returns normally.
                            try {
                                startActivity(Intent.createChooser(email, "Send mail..."))

                                heapEventTrack("Profile_ContactUs", HashMap())
                            } catch (e: ActivityNotFoundException) {
                                toast("There is no email client installed.")
                            }

                        } catch (e: Exception) {
                            print(e)
                        }
                    }


            PushDownAnim.setPushDownAnimTo(requireView().findViewById<ImageView>(R.id.imgRateApp))
                    .setScale(0, Constants.scaleValue)
                    .setOnClickListener {
                        try {
                            // Builds a store URI from this app's package name. If no installed app
                            // handles it, the inner catch shows a toast and the rating event is
                            // not tracked.
                            val uri = Uri.parse("market://details?id=" + activity?.packageName)
                            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                            try {
                                startActivity(goToMarket)
                                heapEventTrack("Profile_RateTheApp", HashMap())
                            } catch (e: ActivityNotFoundException) {
                                toast("There is no app store installed.")
                            }

                        } catch (e: Exception) {
                            print(e)
                        }
                    }


            /* about screen */
            PushDownAnim.setPushDownAnimTo(requireView().findViewById<ImageView>(R.id.imgAbout))
                    .setScale(0, Constants.scaleValue)
                    .setOnClickListener {
                        try {
                            // The "weburl" extra carries the about link from the loaded profile.
                            // Without a loaded profile the property read throws before
                            // startActivity, so nothing opens and nothing is tracked.
                            val intent = Intent(getmActivity(), WebViewActivity::class.java)
                            intent.putExtra("weburl", profileDtails.response.homeScreen.about)
                            startActivity(intent)
                            heapEventTrack("Profile_About", HashMap())
                        } catch (e: Exception) {
                            print(e)
                        }
                    }
            /*     Terms Menu */
            PushDownAnim.setPushDownAnimTo(requireView().findViewById<ImageView>(R.id.imgTerms))
                    .setScale(0, Constants.scaleValue)
                    .setOnClickListener {
                        try {
                            // Same pattern as the about handler, using the terms-of-service link
                            // and its own tracking event.
                            val intent = Intent(getmActivity(), WebViewActivity::class.java)
                            intent.putExtra("weburl", profileDtails.response.homeScreen.termsOfService)
                            startActivity(intent)
                            heapEventTrack("Profile_TermsOfService", HashMap())
                        } catch (e: Exception) {
                            print(e)
                        }
                    }

            /*     Logout Menu */
            PushDownAnim.setPushDownAnimTo(requireView().findViewById<ImageView>(R.id.imgSignOut))
                    .setScale(0, Constants.scaleValue)
                    .setOnClickListener {
                        logout()
                    }

            /* check for network connection */

            if (activity!!.isNetworkAvailable()) {
                loadScreen()
            } else {
                toast(getString(R.string.noconnection))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Creates a fresh dialog from layout_notification_alert on each call. The toggle starts from
     * the cached flag: only "Y" shows it checked, and any other value, including an empty one,
     * shows it unchecked.
     */
    private fun showAlert() {
        try {
            var notifi: String = ""

            val inflater = LayoutInflater.from(getmActivity())
            val alertLayout = inflater.inflate(R.layout.layout_notification_alert, null, false)

            val toggle = alertLayout.findViewById<ToggleButton>(R.id.toggleNotif)
            val imgClose = alertLayout.findViewById<ImageView>(R.id.imgClose)


            toggle.isChecked = prefs.showNotification == "Y"


            // The listener is attached after the preset above, so setting the initial state sends
            // no request. Each later user change calls notificaton with "Y" or "N".
            toggle.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    notifi = "Y"
                    notificaton(notifi)
                } else {
                    notifi = "N"
                    notificaton(notifi)
                }
            }

            val builder = AlertDialog.Builder(getmActivity())
            builder.setView(alertLayout)
            alertDialog = builder.create()
            alertDialog.show()
            val window = alertDialog.window
            // The dialog window gets a transparent background, so only the inflated layout is
            // drawn. If the window is null, the exception is caught below and the dialog stays
            // shown.
            window!!.setBackgroundDrawableResource(android.R.color.transparent)

            // Closing only dismisses the dialog. Any toggle change has already been sent on its
            // own request.
            imgClose.setOnClickListener {
                try {
                    alertDialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /* API for profileDetails  */
    private fun loadScreen() {
        // The network is checked here as well, because this is a separate entry point. The
        // progress indicator shown next is hidden in both callbacks.
        if (getmActivity().isNetworkAvailable()) {
            ProgressHUD.show(getmActivity())
            val api = GetRetrofit.api()
            api?.getProfileDetails(prefs.userToken, prefs.userID)?.enqueue(object : Callback<Models.ProfileDetails> {
                override fun onFailure(call: Call<Models.ProfileDetails>, t: Throwable) {
                    ProgressHUD.hide()
                    // isAdded guards getString, since this callback can arrive after the fragment
                    // has left its activity.
                    if (isAdded) toast(getString(R.string.something_went_wrong_try_again))
                }

                override fun onResponse(call: Call<Models.ProfileDetails>, response: Response<Models.ProfileDetails>) {
                    try {
                        ProgressHUD.hide()
                        println("::// profile detalis " + response.body()?.response?.homeScreen.toString())

                        // There are three outcomes. A non-2xx status or an empty body shows a
                        // toast. A body whose success field is not "Y", for example "N", also
                        // shows a toast and leaves profileDtails unset. Only "Y" stores the body
                        // and updates the cache.
                        if (response.isSuccessful && response.body() != null) {
                            if (response.body()!!.response.success == "Y") {

                                // This is stored before the prefs writes, so once any cached field
                                // changes, the click handlers can also read the links.
                                profileDtails = response.body()!!

                                // Cached so that showAlert can preset its toggle and the edit
                                // screen can receive the image URL and meditating-since text
                                // without another request.
                                prefs.showNotification = profileDtails.response.homeScreen.notification
                                prefs.profileImage = profileDtails.response.homeScreen.profileImage
                                prefs.setMeditatingSince(profileDtails.response.homeScreen.meditationSince)

                                // The image is loaded from the prefs value just written, which is
                                // the same URL passed to EditMyProfile.
                                imageProfile.load(prefs.profileImage)
                            } else {
                                toast(getString(R.string.something_went_wrong_try_again))
                            }
                        } else toast(getString(R.string.something_went_wrong_try_again))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } else {
            toast(getString(R.string.noconnection))
        }
    }


    /*
        logout
        log out on the server, clear local session data and return to the sign in screen */

    fun logout() {
        // The server is asked to end the session with the user token and the push token. Only a
        // 2xx response with a non-null body whose success field is "Y" clears local data. Any
        // other outcome only hides the progress indicator and leaves the user signed in.
        if (activity!!.isNetworkAvailable()) {
            ProgressHUD.show(activity!!)
            val api = GetRetrofit.api()
            api?.LogoutAPI(prefs.userToken, prefs.urbanPushToken)?.enqueue(object : Callback<Models.CommonModel> {
                override fun onFailure(call: Call<Models.CommonModel>, t: Throwable) {
                    ProgressHUD.hide()
                }

                override fun onResponse(call: Call<Models.CommonModel>, response: Response<Models.CommonModel>) {
                    ProgressHUD.hide()
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            if (body.response.success == "Y") {
                                // Local session data is cleared before the sign-in screen starts,
                                // so that screen sees a signed-out state.
                                appLogout(activity!!)
                                val intent = Intent(activity!!, SignUpOrLogin::class.java)
                                // NEW_TASK together with CLEAR_TASK replaces the whole task with
                                // SignUpOrLogin, so Back cannot return to the profile. The finish
                                // call below also closes the current activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                startActivity(intent)
                                activity!!.finish()
                            }
                        }
                    }
                }

            })
        } else {
            Toast.makeText(activity!!, getString(R.string.noconnection), Toast.LENGTH_SHORT).show()
        }
    }


    //  notification api

    private fun notificaton(notif: String) {
        // The user ID is sent before the token here, while getProfileDetails takes the token
        // first. prefs and the dialog change only when the server answers success "Y". For
        // example, if the cached flag is "N" and the user switches the toggle on, "Y" is sent. A
        // success reply sets prefs to "Y" and closes the dialog. Any other reply leaves prefs at
        // "N", so the next showAlert shows the toggle off.
        if (getmActivity().isNetworkAvailable()) {
            ProgressHUD.show(getmActivity())
            val api = GetRetrofit.api()
            api!!.updateNotificaton(prefs.userID, prefs.userToken, notif).enqueue(object : Callback<Models.CommonModel> {
                override fun onResponse(call: Call<Models.CommonModel>, response: Response<Models.CommonModel>) {
                    ProgressHUD.hide()
                    if (response.isSuccessful) {
                        val body = response.body()

                        if (body != null && body.response.success == "Y") {
                            // Dismissing here, instead of from the toggle, keeps the dialog open
                            // until the server confirms the change.
                            alertDialog.dismiss()
                            prefs.showNotification = notif
                            heapEventTrack("Notification", HashMap())
                        }

                    } else if (isAdded) {
                        Toast.makeText(getmActivity(), resources.getString(R.string.something_went_wrong_try_again), Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<Models.CommonModel>, t: Throwable) {
                    ProgressHUD.hide()
                }

            })
        } else {
            Toast.makeText(getmActivity(), resources.getString(R.string.noconnection), Toast.LENGTH_SHORT).show()
        }
    }
}
