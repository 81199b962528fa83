package yes.meditation.tracker.android

import android.content.Intent
import android.content.pm.Signature
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: launches SplashScreen as Android's launcher would (App first), with
 * the backend stand-in running, prints the screen reached and its visible texts, and saves a
 * screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // A device gives every package a signing certificate, which the landing screen's key-hash
        // log reads; this host gives none, so it is set here as the tests set it.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("0a1b"))
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, SplashScreen::class.java)
        val screen = AppDriver.launch(intent)
        AppDriver.idleUntil { true }
        println("Screen reached: " + screen.javaClass.simpleName)
        println("Visible texts: " + AppDriver.visibleTexts(screen.window.decorView))
        val file = File("target/start-screen.png")
        AppDriver.screenshot(screen, file)
        println("Screenshot: " + file.absolutePath)
    }
}
