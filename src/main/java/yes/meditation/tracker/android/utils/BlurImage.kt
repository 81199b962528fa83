package yes.meditation.tracker.android.utils

import android.graphics.Bitmap

object BlurImage {

    /**
     * Returns a blurred copy of bitmap, first resized by scale (1f keeps the size); the source is
     * not changed. Three box-blur passes of the given radius per direction approximate a Gaussian
     * blur; a radius below 1 only resizes.
     */
    fun fastblur(bitmap: Bitmap, scale: Float, radius: Int): Bitmap {
        val w = Math.max(1, Math.round(bitmap.width * scale))
        val h = Math.max(1, Math.round(bitmap.height * scale))
        val out = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
        if (radius < 1) return out

        val pixels = IntArray(w * h)
        val temp = IntArray(w * h)
        out.getPixels(pixels, 0, w, 0, 0, w, h)
        repeat(3) {
            for (y in 0 until h) boxLine(pixels, temp, y * w, 1, w, radius)
            for (x in 0 until w) boxLine(temp, pixels, x, w, h, radius)
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h)
        return out
    }

    /**
     * Averages each pixel of one row or column (len pixels from start, step apart) over the
     * window [i - radius, i + radius], repeating the edge pixels past the ends, with running sums
     * per channel.
     */
    private fun boxLine(src: IntArray, dst: IntArray, start: Int, step: Int, len: Int, radius: Int) {
        val div = 2 * radius + 1
        var a = 0
        var r = 0
        var g = 0
        var b = 0
        for (i in -radius..radius) {
            val p = src[start + Math.min(Math.max(i, 0), len - 1) * step]
            a += p ushr 24
            r += (p shr 16) and 0xff
            g += (p shr 8) and 0xff
            b += p and 0xff
        }
        for (i in 0 until len) {
            dst[start + i * step] = ((a / div) shl 24) or ((r / div) shl 16) or ((g / div) shl 8) or (b / div)
            val leaving = src[start + Math.max(i - radius, 0) * step]
            val entering = src[start + Math.min(i + radius + 1, len - 1) * step]
            a += (entering ushr 24) - (leaving ushr 24)
            r += ((entering shr 16) and 0xff) - ((leaving shr 16) and 0xff)
            g += ((entering shr 8) and 0xff) - ((leaving shr 8) and 0xff)
            b += (entering and 0xff) - (leaving and 0xff)
        }
    }
}
