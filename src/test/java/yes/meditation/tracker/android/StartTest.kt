/*
 * Launches SplashScreen through a launcher intent under Robolectric and checks which activity the
 * launch ends on: the sign-up-or-login landing screen when no user token is stored, Home once one
 * is. Prefs are cleared before each test so a token set in one test cannot carry over into the
 * next.
 */
package yes.meditation.tracker.android

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import yes.meditation.tracker.android.dashboard.Home
import yes.meditation.tracker.android.startupmenus.SignUpOrLogin
import yes.meditation.tracker.android.utils.prefs

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), SplashScreen::class.java)

    @Before
    fun setUp() = AppDriver.clearPrefs()

    @Test
    fun launcherWithoutStoredTokenShowsLanding() {
        assertEquals(SignUpOrLogin::class.java, AppDriver.launch(launcher).javaClass)
    }

    @Test
    fun launcherWithStoredTokenOpensHome() {
        // Only the token is stored here, so this test shows that a stored token alone is enough to
        // send the launcher to Home.
        prefs.setUserToken("0123456789abcdef0123456789abcdef")
        assertEquals(Home::class.java, AppDriver.launch(launcher).javaClass)
    }
}
