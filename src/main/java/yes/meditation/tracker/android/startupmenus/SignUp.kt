/*
 * Runs the sign-up screen: it checks an email and access code typed by the user and posts them to
 * the server in a background task. On a "Y" reply it stores the returned values in prefs and moves
 * on to Home or UserSignUpDetailsActivity. When the launching intent carries a Google id, a
 * separate name field is shown and required, another endpoint is called and the full profile from
 * the reply is saved. A profile picture can also be chosen: openImageChooser makes a temporary
 * file, the camera writes into it or a gallery pick is copied into it, CropImage crops it, and the
 * cropped file is decoded into the round image view. photoFile and path are shared by these steps,
 * so the chooser must run before any camera, gallery or crop result arrives.
 */
package yes.meditation.tracker.android.startupmenus

import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.core.content.FileProvider

import org.json.JSONException
import org.json.JSONObject

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseActivity
import yes.meditation.tracker.android.crop.CropImage
import yes.meditation.tracker.android.dashboard.Home
import yes.meditation.tracker.android.utils.CircularImageView
import yes.meditation.tracker.android.utils.CustomTypefaceSpan
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.PostHelper
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.isNetworkAvailable
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.print
import yes.meditation.tracker.android.utils.toastFailed
import yes.meditation.tracker.android.utils.visible
import yes.meditation.tracker.android.utils.AWSAccessKey
import yes.meditation.tracker.android.utils.AWSBucketName
import yes.meditation.tracker.android.utils.AWSSecretKey
import yes.meditation.tracker.android.utils.accessCode
import yes.meditation.tracker.android.utils.instituitionId
import yes.meditation.tracker.android.utils.isFirstTimeScreen
import yes.meditation.tracker.android.utils.userID
import yes.meditation.tracker.android.utils.userToken

/**
 * Extends BaseActivity, whose enableStoragePermission and enableCameraPermission callbacks gate
 * the picture flow; onDone runs the next step and onCancel does nothing here.
 */
class SignUp : BaseActivity() {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell the
     * camera, crop and gallery results apart, so each must stay distinct.
     */
    val CAMERA_CAPTURE = 1
    val PIC_CROP = 2
    val PICK_FROM_GALLERY = 3

    private lateinit var user_name_input: EditText
    private lateinit var user_email_input: EditText
    private lateinit var password_input: EditText
    var s_name: String? = null
    private var s_email: String? = null
    private lateinit var submit: ImageView
    private lateinit var privacy: TextView
    private lateinit var img_profilepic: CircularImageView
    var mUserRegPref: SharedPreferences? = null
    var mUserBitmap: Bitmap? = null
    private lateinit var edt_access_code: EditText
    private lateinit var txtEmailNotifDes: TextView
    private lateinit var togglePassword: ToggleButton
    /**
     * Set from the "from_class" extra; only the value "signup_orlogin", in any letter case,
     * changes the layout.
     */
    var fromClass: String? = ""
    var firstName = ""
    var personEmail = ""
    /**
     * Empty unless the launching intent carried a "GoogleId" extra; a non-empty value switches
     * validation, the request endpoint and the handling of the response into the Google mode.
     */
    var personId = ""
    var personToken = ""
    private var dialog: AlertDialog? = null
    /**
     * Created by openImageChooser each time the chooser opens. The camera writes into it through a
     * FileProvider URI and a gallery pick is copied into it, while path holds its absolute path
     * for the cropper.
     */
    var photoFile: File? = null
    private var picUri: Uri? = null
    private var path: String? = null
    /**
     * Holds the cropped picture decoded in onActivityResult; here it is only shown in
     * img_profilepic.
     */
    var thePic: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.signup)

            privacy = findViewById<View>(R.id.privacy) as TextView
            user_name_input = findViewById<View>(R.id.name) as EditText
            user_email_input = findViewById<View>(R.id.email) as EditText
            password_input = findViewById<View>(R.id.pass) as EditText
            img_profilepic = findViewById<View>(R.id.img_profilepic) as CircularImageView
            edt_access_code = findViewById<View>(R.id.edt_access_code) as EditText
            submit = findViewById<View>(R.id.bt_submit) as ImageView
            txtEmailNotifDes = findViewById<View>(R.id.txtEmailNotifDes) as TextView
            this.togglePassword = findViewById<View>(R.id.togglePassword) as ToggleButton
            // Checked shows the access code as plain text, and unchecked masks it again; the
            // listener acts on edt_access_code, not on password_input.
            this.togglePassword.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                    if (isChecked) {
                        edt_access_code.transformationMethod = null
                    } else {
                        edt_access_code.transformationMethod = PasswordTransformationMethod()
                    }
                }
            })
            val lightFont = Typeface.createFromAsset(this.assets, "fonts/Roboto-Medium.ttf")
            // The spans below use fixed offsets into this exact sentence, with the end excluded
            // and the leading space included: 46 until 52 covers " Terms" and 56 until 72 covers "
            // Privacy Policy.". Any wording change means recounting them.
            val spannableString = SpannableString("By creating a account, you are agreeing to our Terms and Privacy Policy.")

            // Missing extras fall back to an empty string, so later isNotEmpty checks treat an
            // absent Google id as the plain email mode.
            personEmail = intent.getStringExtra("Email") ?: ""
            firstName = intent.getStringExtra("Name") ?: ""
            personId = intent.getStringExtra("GoogleId") ?: ""
            personToken = intent.getStringExtra("GoogleToken") ?: ""

            // Tapping opens the terms page in whatever app handles ACTION_VIEW for a web URI.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(textView: View) {

                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-site.example/terms"))
                    startActivity(browserIntent)
                }

                // Drawn underlined and white so the linked words stand out from the rest of the
                // sentence.
                override fun updateDrawState(textPaint: TextPaint) {
                    super.updateDrawState(textPaint)
                    textPaint.isUnderlineText = true
                    textPaint.color = Color.WHITE
                }
            }, 46, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(textView: View) {

                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-site.example/privacy-policy"))
                    startActivity(browserIntent)
                }

                override fun updateDrawState(textPaint: TextPaint) {
                    super.updateDrawState(textPaint)
                    textPaint.isUnderlineText = true
                    textPaint.color = Color.WHITE
                }
            }, 56, 72, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The text of a SpannableString is never edited, so the flag choice does not change
            // what is drawn.
            spannableString.setSpan(CustomTypefaceSpan("", lightFont), 46, 52, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableString.setSpan(CustomTypefaceSpan("", lightFont), 56, 72, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            privacy.text = spannableString
            // Without LinkMovementMethod the ClickableSpans are drawn, but taps on them do
            // nothing.
            privacy.movementMethod = LinkMovementMethod.getInstance()
            // With a transparent highlight, tapping a link does not flash a box
            // behind it.
            privacy.highlightColor = Color.TRANSPARENT
            // Prefills the fields only when the extras are present, so in the plain mode the
            // fields start empty and editable.
            if (intent.getStringExtra("Name") != null) {
                user_name_input.setText(intent.getStringExtra("Name"))
            }
            if (intent.getStringExtra("Email") != null) {
                user_email_input.setText(intent.getStringExtra("Email"))
            }


            // g_name is a separate name field shown only in Google mode; the submit handler
            // validates it, and the task sends its text rather than user_name_input.
            if (personId.isNotEmpty()) {
                (findViewById<EditText>(R.id.g_name)).visible()
                (findViewById<EditText>(R.id.g_name)).setText(firstName)
            }

            try {
                if (intent.hasExtra("from_class")) {
                    fromClass = intent.getStringExtra("from_class")
                    if (fromClass != null) {
                        // Email-only variant: name, picture, password and access code fields are
                        // removed from the layout with GONE, while INVISIBLE on privacy hides it
                        // but keeps its space.
                        if (fromClass.equals("signup_orlogin", true)) {
                            user_name_input.visibility = View.GONE
                            img_profilepic.visibility = View.GONE
                            password_input.visibility = View.GONE
                            edt_access_code.visibility = View.GONE
                            txtEmailNotifDes.visibility = View.VISIBLE
                            privacy.visibility = View.INVISIBLE
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


            // Closing goes through onBackPressed, so it also returns to SignUpOrLogin.
            findViewById<RelativeLayout>(R.id.rlCloseLayer).setOnClickListener { onBackPressed() }

            submit.setOnClickListener {
                // Both branches run the same email and access code checks; the Google branch first
                // requires a non-blank g_name.
                if (personId.isNotEmpty()) {
                    val naam = (findViewById<View>(R.id.g_name) as EditText).text.toString()
                    // Trimming drops every character at or below a space, so a name of only spaces
                    // or tabs counts as empty.
                    if (naam.trim { it <= ' ' }.isEmpty()) {
                        Toast.makeText(applicationContext, resources.getString(R.string.str_enter_name), Toast.LENGTH_LONG).show()
                        return@setOnClickListener
                    }
                    var s_email = user_email_input.text.toString().trim { it <= ' ' }
                    if (!isValidEmail(s_email)) {
                        // The empty test uses the untrimmed text, so a field holding only spaces
                        // gets the invalid-email message rather than the empty one.
                        if (user_email_input.text.isEmpty()) {
                            Toast.makeText(applicationContext, resources.getString(R.string.str_valid_email_empty), Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(applicationContext, resources.getString(R.string.str_valid_email), Toast.LENGTH_LONG).show()
                        }
                        return@setOnClickListener
                    }

                    var accessCode = edt_access_code.text.toString().trim({ it <= ' ' })
                    if (accessCode.isEmpty()) {
                        Toast.makeText(applicationContext, resources.getString(R.string.str_valid_access_code), Toast.LENGTH_LONG).show()
                        return@setOnClickListener
                    }
                    if (isNetworkAvailable(applicationContext)) {
                        // The first-time flag is cleared before the request runs, so it stays
                        // cleared even if registration then fails.
                        prefs.isFirstTimeScreen = false
                        // The task reads the email as params[0] and the access code as params[1],
                        // so this argument order must match.
                        UserRegisterationTask().execute(s_email, accessCode)
                    } else {
                        toastFailed(resources.getString(R.string.noconnection))
                    }

                } else {
                    var s_email = user_email_input.text.toString().trim { it <= ' ' }

                    if (!isValidEmail(s_email)) {
                        if (user_email_input.text.isEmpty()) {
                            Toast.makeText(applicationContext, resources.getString(R.string.str_valid_email_empty), Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(applicationContext, resources.getString(R.string.str_valid_email), Toast.LENGTH_LONG).show()
                        }
                        return@setOnClickListener
                    }

                    var accessCode = edt_access_code.text.toString().trim({ it <= ' ' })
                    if (accessCode.isEmpty()) {
                        Toast.makeText(applicationContext, resources.getString(R.string.str_valid_access_code), Toast.LENGTH_LONG).show()
                        return@setOnClickListener
                    }
                    if (isNetworkAvailable(applicationContext)) {
                        prefs.isFirstTimeScreen = false
                        UserRegisterationTask().execute(s_email, accessCode)
                    } else {
                        toastFailed(resources.getString(R.string.noconnection))
                    }
                }
            }
            // Storage permission is asked for first; only when it is granted does the chooser
            // dialog open, and a refusal leaves the picture unchanged.
            img_profilepic.setOnClickListener(View.OnClickListener { view: View? ->
                enableStoragePermission(object : BaseActivity.CallBack {
                    override fun onDone() {
                        openImageChooser()
                    }

                    override fun onCancel() {}
                })
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    fun createImageFileWith(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_$timeStamp"
        val directory = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pics"
        )
        directory.mkdirs()
        return File.createTempFile(imageFileName, ".jpg", directory)
    }

    fun openImageChooser() {

        val imageDialog = Dialog(this, R.style.PauseDialog)
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        imageDialog.setContentView(R.layout.image_selection_layout)

        // The window spans the screen width and its own background is made transparent, so only
        // the layout's drawing shows.
        imageDialog.window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        imageDialog.window!!.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        imageDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val camera_btn = imageDialog.findViewById<Button>(R.id.camera_btn)
        val gallery_btn = imageDialog.findViewById<Button>(R.id.gallery_btn)
        val cancel_btn = imageDialog.findViewById<Button>(R.id.cancel_btn)

        // The target file is made before the user chooses, so both the camera and gallery paths
        // find photoFile and path set. If creation throws, the error is only logged and both keep
        // their earlier values.
        try {
            photoFile = createImageFileWith()
            path = photoFile!!.absolutePath
            L.m("res", "Path  $path")
        } catch (e: Exception) {
            L.m("res", "Path error  " + e.message)
            e.printStackTrace()
        }
        camera_btn.setOnClickListener {
            imageDialog.dismiss()

            enableCameraPermission(object : BaseActivity.CallBack {
                override fun onDone() {
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // resolveActivity returns null when no app handles image capture, and then
                    // nothing is launched.
                    if (takePictureIntent.resolveActivity(packageManager) != null) {
                        var photoURI: Uri? = null
                        try {
                            photoURI = FileProvider.getUriForFile(
                                    this@SignUp,
                                    getString(R.string.file_provider_authority),
                                    photoFile!!
                            )
                        } catch (ex: Exception) {
                            Log.e("res", ex.message!!)
                        }
                        // EXTRA_OUTPUT makes the camera write the full-size photo into photoFile
                        // instead of returning a thumbnail in the result. That is why the
                        // CAMERA_CAPTURE branch reads nothing from data.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        // On Lollipop and below the grant is not carried by EXTRA_OUTPUT alone, so
                        // the URI is attached as ClipData and FLAG_GRANT_WRITE_URI_PERMISSION is
                        // added, letting the camera app write there.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                            takePictureIntent.clipData = ClipData.newRawUri("", photoURI)
                            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        }
                        startActivityForResult(takePictureIntent, CAMERA_CAPTURE)
                    }
                }

                override fun onCancel() {

                }
            })

        }
        gallery_btn.setOnClickListener {
            imageDialog.dismiss()
            var photoPickerIntent = Intent(Intent.ACTION_PICK)
            photoPickerIntent.type = "image/*"
            startActivityForResult(photoPickerIntent, PICK_FROM_GALLERY)
        }
        cancel_btn.setOnClickListener { imageDialog.dismiss() }

        imageDialog.show()
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled camera, crop or gallery result leaves the
     * picture as it was. Camera and gallery results both end in startCropImage, and only the crop
     * result updates the view, so the flow is pick, crop, show.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_CAPTURE) {
                try {
                    L.print(":// camera pic loaded ")
                    startCropImage()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (requestCode == PIC_CROP) {
                // CropImage returns the cropped file's location under the same "image-path" key it
                // was given; a missing value ends handling without changing the picture.
                val imgPath = data!!.getStringExtra("image-path")
                L.m("res", ":// image path $imgPath")
                if (imgPath == null) {
                    return
                }
                // Decoded with RGB_565, so each pixel takes 2 bytes instead of 4 and has no alpha;
                // a 400 by 300 crop needs about 400 × 300 × 2 = 240,000 bytes.
                thePic = BitmapFactory.decodeFile(
                        imgPath,
                        provideCompressionBitmapFactoryOptions()
                )
                img_profilepic.setImageBitmap(thePic)
            } else if (requestCode == PICK_FROM_GALLERY) {
                try {
                    // The picked image is copied into photoFile so the cropper works on a local
                    // file at path. On a failure no crop starts and the user is told.
                    contentResolver.openInputStream(data!!.data!!).use { input ->
                        FileOutputStream(photoFile).use { output -> copyStream(input, output) }
                    }
                    // Cropping starts only after the copy has finished and both streams are
                    // closed, so CropImage reads a complete file at path.
                    startCropImage()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(applicationContext, getString(R.string.something_went_wrong_try_again), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    /**
     * Joins lines with no separator, so "a\nb" becomes "ab". On an IOException it returns whatever
     * was read before the error, and the reader is closed in finally either way.
     */
    private fun readStream(input: InputStream): String {
        var reader: BufferedReader? = null
        val sb = StringBuilder()
        try {
            reader = BufferedReader(InputStreamReader(input))
            var line: String? = reader.readLine()
            while (line != null) {
                sb.append(line)
                line = reader.readLine()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return sb.toString()
    }

    companion object {
        @Throws(IOException::class)
        fun copyStream(input: InputStream?, output: OutputStream) {
            val buffer = ByteArray(1024)
            var bytesRead = input!!.read(buffer)
            while (bytesRead != -1) {
                output.write(buffer, 0, bytesRead)
                bytesRead = input.read(buffer)
            }
        }

        fun isValidEmail(target: CharSequence?): Boolean {
            return if (target == null) false else Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }

        private fun provideCompressionBitmapFactoryOptions(): BitmapFactory.Options {
            val options: BitmapFactory.Options = BitmapFactory.Options()
            // A full decode rather than bounds only, so decodeFile returns an actual bitmap.
            options.inJustDecodeBounds = false
            options.inPreferredConfig = Bitmap.Config.RGB_565
            return options
        }
    }

    /**
     * Passes the shared path to CropImage, so photoFile must already hold the image. aspectX 40
     * and aspectY 30 ask for a 4:3 crop, and the result comes back under PIC_CROP.
     */
    private fun startCropImage() {
        val intent = Intent(this, CropImage::class.java)
        intent.putExtra("image-path", path)
        intent.putExtra("scale", true)
        intent.putExtra("aspectX", 40)
        intent.putExtra("aspectY", 30)
        startActivityForResult(intent, PIC_CROP)

    }

    /**
     * Runs the access check off the main thread. onPreExecute shows the progress overlay,
     * doInBackground posts the form and keeps the raw reply in regResponse, and onPostExecute
     * hides the overlay and acts on that reply.
     */
    inner class UserRegisterationTask : AsyncTask<String?, Void?, Boolean>() {
        var regResponse: String? = null
        var email: String = ""
        override fun onPreExecute() {
            ProgressHUD.show(this@SignUp)
        }

        /**
         * Any exception ends the call with false and leaves regResponse as it was; the boolean
         * goes to onPostExecute, which parses regResponse either way.
         */
        override fun doInBackground(vararg params: String?): Boolean {
            try {
                // The sent email is kept on the task so onPostExecute can store exactly what was
                // submitted.
                email = params[0]!!
                val FinalData: MutableMap<String?, String?> = HashMap()
                FinalData["Email"] = params[0].toString()
                FinalData["AccessCode"] = params[1].toString()
                // Google mode adds the Google token and the g_name text to the same map and posts
                // to the Google endpoint; otherwise only Email and AccessCode are sent.
                if (personId.isNotEmpty()) {
                    FinalData["GoogleToken"] = personToken
                    FinalData["Name"] = (findViewById<View>(R.id.g_name) as EditText).text.toString()
                    regResponse = PostHelper().performPostCall("https://api.app-site.example/v2/user/googlecheckaccess", FinalData, applicationContext)

                } else {

                    regResponse = PostHelper().performPostCall("https://api.app-site.example/v2/user/checkaccess", FinalData, applicationContext)
                }
                // The response carries tokens and keys, so only its arrival is logged
                Log.v("res", "regResponse received")
            } catch (ex: Exception) {
                ex.printStackTrace()
                Log.v("res", "Reg Error  " + ex.message)
                return false
            }
            return true
        }

        /**
         * Parses regResponse as an object whose "response" member holds a "success" flag. A
         * missing key or a reply that is not valid JSON throws JSONException, which is only
         * printed, so the user stays on this screen.
         */
        override fun onPostExecute(res: Boolean) {

            ProgressHUD.hide()

            try {
                val userObject =
                        JSONObject(regResponse).getJSONObject("response")
                println(":// userregister success response")
                val str_Success = userObject.getString("success")

                // Only the exact string "Y" counts as success, and then the entered email,
                // institution id and access code are stored. Google mode also stores the profile,
                // bucket, key and token values from the reply, overwriting emailId with the
                // server's Email, then opens Home. The plain mode opens UserSignUpDetailsActivity
                // instead, and either way this screen finishes.
                if (str_Success == "Y") {
                    prefs.emailId = email
                    val instituitionId = userObject.getString("InstituitionId")
                    prefs.instituitionId = instituitionId
                    val accessCode = userObject.getString("AccessCode")
                    prefs.accessCode = accessCode

                    if (personId.isNotEmpty()) {
                        val emailId = userObject.getString("Email")
                        prefs.emailId = emailId
                        val userId = userObject.getString("UserId")
                        prefs.userID = userId
                        val fname = userObject.getString("Name")
                        prefs.userFirstName = fname
                        val s3Key = userObject.getString("AwsAccessKey")
                        prefs.AWSAccessKey = s3Key
                        val s3BucketName = userObject.getString("BucketName")
                        prefs.AWSBucketName = s3BucketName
                        val s3SecretKey = userObject.getString("AwsSecretkey")
                        prefs.AWSSecretKey = s3SecretKey
                        val phraseToken = userObject.getString("PhraseToken")
                        prefs.phraseToken = phraseToken
                        val usertoken = userObject.getString("UserToken")
                        prefs.userToken = usertoken
                        val accesscode = userObject.getString("AccessCode")
                        prefs.userAccessCode = accesscode
                        val institutionName = userObject.getString("InstitutionName")
                        prefs.institutionName = institutionName

                        startActivity(Intent(applicationContext, Home::class.java))
                        finish()
                    } else {
                        startActivity(Intent(applicationContext, UserSignUpDetailsActivity::class.java))
                        finish()
                    }

                } else {
                    // Any other flag shows the server's own "Reason" text, so the wording of the
                    // error comes from the reply.
                    val str_reason = userObject.getString("Reason")
                    L.m("Response ", str_reason)
                    Toast.makeText(applicationContext, str_reason, Toast.LENGTH_SHORT).show()

                }

            } catch (ex: JSONException) {
                ex.print()
            }
        }
    }

    /**
     * super finishes this activity, and SignUpOrLogin is then started explicitly, so back and the
     * close layer both lead there rather than to the screen below.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, SignUpOrLogin::class.java))
        finish()
    }


}
