/*
 * Photo selection and saving are linked through photoFile. A gallery pick is copied into a temp
 * file in cacheDir, CropImage overwrites that file with a square crop, and the returned path is
 * stored in photoFile and shown in imgProfile. save() then checks the name and the network and
 * sends one of two calls: a form call when photoFile is null, or a multipart call that carries the
 * file. Only a reply with success "Y" writes the new values to prefs and reopens Home. The views
 * are bound in onCreate before any click or result handler can use them.
 */
package yes.meditation.tracker.android.profile

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import java.io.File
import java.io.FileOutputStream

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseActivity
import yes.meditation.tracker.android.crop.CropImage
import yes.meditation.tracker.android.dashboard.Home
import yes.meditation.tracker.android.utils.GetRetrofit
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.isNetworkAvailable
import yes.meditation.tracker.android.utils.load
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.toast

/**
 * Edits the name, the "meditating since" text and the photo. Opened from the profile tab with the
 * current values in the extras ImageUrl, MeditatingSence and Name_st.
 */
class EditMyProfile : BaseActivity() {
    /**
     * onActivityResult uses these request codes to tell the gallery reply from the cropper reply,
     * so the two values only need to differ from each other.
     */
    private val PIC_CROP = 2
    private val PICK_FROM_GALLERY = 3

    private lateinit var imgProfile: ImageView
    private lateinit var edtName: EditText
    private lateinit var edtMeditatingSince: EditText
    /** The picked and cropped photo; null while the photo is unchanged. */
    private var photoFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.edit_my_profile)
        imgProfile = findViewById(R.id.imgProfile)
        edtName = findViewById(R.id.edtName)
        edtMeditatingSince = findViewById(R.id.edtMeditatingSince)

        // If an extra is missing, setText gets null and the field is left empty.
        edtName.setText(intent.getStringExtra("Name_st"))
        edtMeditatingSince.setText(intent.getStringExtra("MeditatingSence"))
        imgProfile.load(intent.getStringExtra("ImageUrl"))

        imgProfile.setOnClickListener { pickPhoto() }
        findViewById<TextView>(R.id.txtChangePhoto).setOnClickListener { pickPhoto() }
        findViewById<TextView>(R.id.txtBack).setOnClickListener { finish() }
        findViewById<Button>(R.id.btnSave).setOnClickListener { save() }
    }

    /**
     * The chosen image comes back to onActivityResult under PICK_FROM_GALLERY.
     */
    private fun pickPhoto() {
        val photoPickerIntent = Intent(Intent.ACTION_PICK)
        photoPickerIntent.type = "image/*"
        startActivityForResult(photoPickerIntent, PICK_FROM_GALLERY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick is ignored, and so is a cancelled crop (CropImage returns
        // RESULT_CANCELED on Cancel or when it cannot decode the file). photoFile keeps its
        // previous value, whether that is an earlier photo or null.
        if (resultCode != RESULT_OK || data == null) {
            return
        }
        if (requestCode == PICK_FROM_GALLERY) {
            val uri = data.data ?: return
            // The picked image is copied to a local file, which the cropper then overwrites.
            val file = File.createTempFile("profile_", ".jpg", cacheDir)
            // If openInputStream returns null, the temp file stays empty. CropImage then fails to
            // decode it and returns RESULT_CANCELED, so the photo is left unchanged.
            contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            }
            val cropIntent = Intent(this, CropImage::class.java)
            cropIntent.putExtra("image-path", file.absolutePath)
            cropIntent.putExtra("scale", true)
            // Square, as the photo is shown in a circle.
            cropIntent.putExtra("aspectX", 1)
            cropIntent.putExtra("aspectY", 1)
            startActivityForResult(cropIntent, PIC_CROP)
        } else if (requestCode == PIC_CROP) {
            // CropImage returns the same path it was given, and that file now holds the cropped
            // JPEG.
            val imgPath = data.getStringExtra("image-path") ?: return
            // Each pick creates a new temp file, and photoFile always points at the latest crop.
            photoFile = File(imgPath)
            imgProfile.setImageBitmap(BitmapFactory.decodeFile(imgPath))
        }
    }

    /**
     * Only the name is required. An empty "meditating since" text is still sent.
     */
    private fun save() {
        val name = edtName.text.toString().trim()
        val meditatingSince = edtMeditatingSince.text.toString().trim()
        if (name.isEmpty()) {
            toast(getString(R.string.str_enter_name))
            return
        }
        if (!isNetworkAvailable()) {
            toast(getString(R.string.noconnection))
            return
        }
        val api = GetRetrofit.api()
        // The photo is copied to a local val so that the callback below sees the same file that
        // was uploaded, even if another pick changes photoFile while the request is running.
        val photo = photoFile
        val call = if (photo == null) {
            api.EditProfileAPI(prefs.getUserID(), name, meditatingSince)
        } else {
            // In the multipart form, each text field is a text/plain part. The photo is the "file"
            // part, named after its temp file, for example profile_….jpg.
            val text = MediaType.parse("text/plain")
            api.EditProfileImageWithDeatils(
                    RequestBody.create(text, prefs.getUserID()),
                    RequestBody.create(text, name),
                    RequestBody.create(text, meditatingSince),
                    MultipartBody.Part.createFormData("file", photo.name,
                            RequestBody.create(MediaType.parse("image/jpeg"), photo)))
        }
        // The HUD is shown only after the call has been built, and both callbacks hide it.
        ProgressHUD.show(this)
        call.enqueue(object : Callback<Models.CommonModel> {
            override fun onResponse(call: Call<Models.CommonModel>, response: Response<Models.CommonModel>) {
                ProgressHUD.hide()
                val model = response.body()
                // A save counts as successful only with an HTTP success, a parsed body and success
                // "Y". Any other reply leaves the stored profile values as they were.
                if (response.isSuccessful && model != null && model.response.success == "Y") {
                    // name and meditatingSince were read when Save was pressed, so edits made
                    // during the request are not stored.
                    prefs.setUserFirstName(name)
                    prefs.setMeditatingSince(meditatingSince)
                    // The reply carries no image URL: the profile shows the local photo until its
                    // next load brings the server's ProfileImage.
                    if (photo != null) {
                        prefs.setProfileImage(Uri.fromFile(photo).toString())
                    }
                    // The server's reason is shown when it is not blank; otherwise the default
                    // "profile updated" text is shown.
                    toast(model.response.reason.ifBlank { getString(R.string.str_profile_updated) })
                    // Back to the profile tab, rebuilt so that it shows the saved values.
                    startActivity(Intent(this@EditMyProfile, Home::class.java).putExtra("navigate_to", "profile")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    finish()
                } else {
                    // If the body is null or has no reason, the generic retry message is shown
                    // instead.
                    val reason = model?.response?.reason
                    toast(if (reason.isNullOrBlank()) getString(R.string.something_went_wrong_try_again) else reason)
                }
            }

            // This path covers no connection and replies that cannot be parsed; no value is
            // stored.
            override fun onFailure(call: Call<Models.CommonModel>, t: Throwable) {
                ProgressHUD.hide()
                toast(getString(R.string.something_went_wrong_try_again))
            }
        })
    }
}
