package yes.meditation.tracker.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.StubServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Drives the app as a user would under Robolectric: the backend stand-in on a loopback port that
 * the app's "tracker.backend" setting points at, screens started the way Android would start them,
 * and the main looper idled while the server answers.
 */
object AppDriver {
    val server: StubServer by lazy {
        StubServer.start(0).also { System.setProperty("tracker.backend", it.baseUrl()) }
    }

    /** Starts the activity that [intent] names, and then each activity it starts, as Android would. */
    fun launch(intent: Intent): Activity {
        server
        var activity: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className)
            .asSubclass(Activity::class.java), intent).setup().get()
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: return activity
            if (!activity.isFinishing) return activity.also { pending = next }
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className)
                .asSubclass(Activity::class.java), next).setup().get()
        }
    }

    /** The activity the last [launch] saw started while its screen stayed open. */
    var pending: Intent? = null

    /**
     * Empties the stored Prefs (and FileProvider's cached roots). utils.prefs is bound once per test JVM to the first test's
     * application, so values would otherwise carry over from one test to the next.
     */
    fun clearPrefs() {
        yes.meditation.tracker.android.utils.prefs.prefs.edit().clear().commit()
        // FileProvider keeps each authority's roots in a static cache, which would still name an
        // earlier test's storage folder.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
            .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** Idles the main looper until [done] holds, for the server's answers to arrive. */
    fun idleUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
