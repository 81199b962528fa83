package yes.meditation.tracker.android.crop

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView

import java.io.FileOutputStream

import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseActivity
import yes.meditation.tracker.android.utils.toast

/**
 * Crops the picture at the "image-path" extra to the largest centred rectangle with the
 * aspectX:aspectY ratio and shows the result. Save writes it back to the same file and returns
 * RESULT_OK with that path under "image-path"; Cancel returns RESULT_CANCELED and leaves the file
 * as it was.
 */
class CropImage : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.crop_image)

        val imagePath = intent.getStringExtra("image-path")
        val source = imagePath?.let { BitmapFactory.decodeFile(it) }
        if (imagePath == null || source == null) {
            toast(getString(R.string.str_image_not_loaded))
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val cropped = cropCentre(source, intent.getIntExtra("aspectX", 0), intent.getIntExtra("aspectY", 0))
        findViewById<ImageView>(R.id.imgCropPreview).setImageBitmap(cropped)

        findViewById<Button>(R.id.btnCropSave).setOnClickListener {
            FileOutputStream(imagePath).use { out ->
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
            setResult(RESULT_OK, Intent().putExtra("image-path", imagePath))
            finish()
        }
        findViewById<Button>(R.id.btnCropCancel).setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * For a 4000x2000 source and a 40:30 ratio this keeps the middle 2666x2000. Without a ratio
     * (either value 0) the whole picture is kept.
     */
    private fun cropCentre(source: Bitmap, aspectX: Int, aspectY: Int): Bitmap {
        if (aspectX <= 0 || aspectY <= 0) {
            return source
        }
        var width = source.width
        var height = source.height
        // Compared as width/height > aspectX/aspectY without dividing.
        if (width.toLong() * aspectY > height.toLong() * aspectX) {
            width = (height.toLong() * aspectX / aspectY).toInt()
        } else {
            height = (width.toLong() * aspectY / aspectX).toInt()
        }
        return Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
    }
}
