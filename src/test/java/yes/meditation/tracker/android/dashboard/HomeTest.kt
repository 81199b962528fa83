/*
 * Drives the Home activity under Robolectric against the HTTP test setup and checks its tab bar,
 * its navigate_to extras, SplashScreen deep links, the dashboard blocks built from server data and
 * location, the clicks on suggestions, and sharing the quote. The helpers read state back from the
 * screen: shown gives the fragment in the list container, and selected gives the tab labels drawn
 * in the highlight colour. Each test signs a user in through HttpSetup before Home is built,
 * because Home loads that user's data as it starts. The dashboard helper follows the real launch
 * path, from SplashScreen to the intent it starts and then to Home.
 */
package yes.meditation.tracker.android.dashboard

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.io.ByteArrayOutputStream
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import yes.meditation.tracker.android.AppDriver
import yes.meditation.tracker.android.HttpSetup
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.SplashScreen
import yes.meditation.tracker.android.dashboard.adapter.TodaySuggestionAdapter
import yes.meditation.tracker.android.explore.NewExploreFragment
import yes.meditation.tracker.android.profile.ProfileFragment
import yes.meditation.tracker.android.session.SongDetailsActivity
import yes.meditation.tracker.android.statics.StatsFragment
import yes.meditation.tracker.android.timer.SetTimerFragment
import yes.meditation.tracker.android.utils.Prefs
import yes.meditation.tracker.android.utils.prefs

/**
 * Native graphics mode draws views with real pixels, so a bitmap taken of a view holds content,
 * which the share test checks by asserting that bytes were written.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds the label ids in tab-bar order. selected checks only these, so a label outside this
     * list would never count as selected.
     */
    private val tabTexts = listOf(R.id.tabTextHome, R.id.tabTextExplore, R.id.tabTextSetTime, R.id.tabTextStatistics, R.id.tabTextMore)

    @Before
    fun setUp() = HttpSetup.prepare()


    /**
     * Throws through !! when the container holds no fragment, so a missing fragment fails the test
     * here rather than later on a type check.
     */
    private fun shown(home: Home): Fragment = home.supportFragmentManager.findFragmentById(R.id.listFragment)!!

    /**
     * A tab counts as selected when its label is drawn in dashblue, so a correct bar gives a
     * one-element list, e.g. [R.id.tabTextHome] right after start.
     */
    private fun selected(home: Home) = tabTexts.filter { home.requireViewById<TextView>(it).currentTextColor == home.getColor(R.color.dashblue) }

    private fun splash(data: Uri? = null) = Intent(if (data == null) Intent.ACTION_MAIN else Intent.ACTION_VIEW, data)
        .setClass(app, SplashScreen::class.java)

    /** Home from the launcher with a signed-in user, once the dashboard has rendered its blocks. */
    private fun dashboard(email: String, device: (SplashScreen) -> Unit = {}, setup: (String) -> Unit = {}): Home {
        // setup receives what HttpSetup.signIn returns; the dashboard test uses it as the token
        // when it records sessions, and it does so before any screen asks the server for them.
        setup(HttpSetup.signIn(email, "Dana Home"))
        // The device hook runs on the built SplashScreen before setup drives it through its
        // lifecycle, so stubs such as a last-known location are in place before the splash screen
        // reads them.
        val splash = Robolectric.buildActivity(SplashScreen::class.java, splash()).also { device(it.get()) }.setup().get()
        // Home is built from the exact intent SplashScreen started, so any extras or data the
        // splash passes on reach Home as they would on a device.
        val home = Robolectric.buildActivity(Home::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // The dashboard adds its three blocks (suggestions, practice stats, quote) as replies
        // arrive; waiting for all three lets the tests index children 0 to 2 without racing the
        // network.
        AppDriver.idleUntil { home.requireViewById<LinearLayout>(R.id.layoutContainer).childCount == 3 }
        return home
    }

    @Test
    fun tabsSwitchFragmentsAndMarkTheSelectedTab() {
        HttpSetup.signIn("tabs@h2.example")
        val home = Robolectric.buildActivity(Home::class.java).setup().get()
        assertTrue(shown(home) is DashboardFragment)
        assertEquals(listOf(R.id.tabTextHome), selected(home))
        val dashboard = shown(home)
        home.requireViewById<View>(R.id.tabHome).performClick()
        assertSame(dashboard, shown(home)) // Home (and Stats) keep the fragment already shown
        // The loop visits every other tab and ends back on Home. Coming back from Profile has to
        // show a DashboardFragment again, unlike the click on the tab that is already open,
        // checked just above.
        for ((tab, text, type) in listOf(
            Triple(R.id.tabExplore, R.id.tabTextExplore, NewExploreFragment::class.java),
            Triple(R.id.tabSetTimer, R.id.tabTextSetTime, SetTimerFragment::class.java),
            Triple(R.id.tabStatistics, R.id.tabTextStatistics, StatsFragment::class.java),
            Triple(R.id.tabMore, R.id.tabTextMore, ProfileFragment::class.java),
            Triple(R.id.tabHome, R.id.tabTextHome, DashboardFragment::class.java))) {
            home.requireViewById<View>(tab).performClick()
            // Lets the tab switch and any requests it starts finish before the shown fragment and
            // tab colours are read.
            HttpSetup.settle()
            assertEquals(type, shown(home).javaClass)
            assertEquals(listOf(text), selected(home))
        }
    }

    @Test
    fun navigateToAndDeepLinksOpenTheTabTheyName() {
        HttpSetup.signIn("links@h2.example")
        // Two spellings, "stats" and "show_Stats", both lead to StatsFragment, so both are
        // checked.
        val extras = mapOf("stats" to StatsFragment::class.java, "show_Stats" to StatsFragment::class.java,
            "profile" to ProfileFragment::class.java, "show_New_Explore" to NewExploreFragment::class.java,
            "show_home" to DashboardFragment::class.java)
        for ((value, type) in extras) {
            val home = Robolectric.buildActivity(Home::class.java, Intent(app, Home::class.java).putExtra("navigate_to", value)).setup().get()
            assertEquals(value, type, shown(home).javaClass)
        }
        // Hosts map the way Home routes deep links: "feed" also opens Stats, and an unknown host
        // such as "other" falls back to the dashboard.
        val hosts = mapOf("explore" to NewExploreFragment::class.java, "feed" to StatsFragment::class.java,
            "profile" to ProfileFragment::class.java, "stats" to StatsFragment::class.java, "other" to DashboardFragment::class.java)
        for ((host, type) in hosts) {
            // The launch goes through SplashScreen and ends on Home, so the cast also checks that
            // a deep link never stops at the splash screen.
            val home = AppDriver.launch(splash(Uri.parse("meditation://$host"))) as Home
            assertEquals(host, type, shown(home).javaClass)
            // Each deep link has to leave exactly one tab highlighted, whichever fragment it
            // opened.
            assertEquals(1, selected(home).size)
        }
        val home = Robolectric.buildActivity(Home::class.java).setup().get()
        // This calls the dashboard's callback directly with the same value the navigate_to extra
        // uses, and expects the same switch that a tab click makes.
        home.onDashboardInteraction("show_Stats")
        HttpSetup.settle()
        assertEquals(listOf(R.id.tabTextStatistics), selected(home))
        assertTrue(shown(home) is StatsFragment)
    }

    @Test
    fun dashboardShowsSuggestionsStatsAndQuoteWithTheJoinedLocation() {
        // The permission is granted before the splash screen starts; otherwise it would have no
        // location to read and store.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val home = dashboard("dash@h2.example", { splash ->
            val lm = shadowOf(splash.getSystemService(LocationManager::class.java))
            lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            // The coordinates come back as the strings "52.5" and "13.4" in prefs, as checked
            // below.
            lm.setLastKnownLocation(LocationManager.GPS_PROVIDER,
                Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.5; longitude = 13.4; time = 1 })
        }) { token ->
            HttpSetup.session(token, "101", LocalDateTime.now().minusHours(3), 5)
            HttpSetup.session(token, "201", LocalDateTime.now().minusHours(2), 10)
        }
        val stored = Prefs(app) // what SplashScreen (UpdateLocation) and Home (LocaleManager) wrote
        // The language is expected to be "en" under Robolectric's default locale.
        assertEquals(listOf("52.5", "13.4", "en"), listOf(stored.latitude, stored.longitude, stored.getSelectLanguage()))
        val blocks = home.requireViewById<LinearLayout>(R.id.layoutContainer)
        assertEquals("Today's suggestions", blocks.getChildAt(0).requireViewById<TextView>(R.id.txtSuggestionsTitle).text)
        // The suggestion row binds whatever the server returns for today; three items are
        // expected.
        assertEquals(3, blocks.getChildAt(0).requireViewById<RecyclerView>(R.id.recyclerViewSuggestions).adapter!!.itemCount)
        assertEquals(listOf("Your practice", "15", "2"), listOf(R.id.tvSectionTitle, R.id.tvValue1, R.id.tvValue2)
            .map { blocks.getChildAt(1).requireViewById<TextView>(it).text.toString() })
        val quote = blocks.getChildAt(2)
        assertEquals("Quote of the day", quote.requireViewById<TextView>(R.id.txtWidomTitle).text)
        // Only the "- " prefix is checked, because the author's name comes from the server.
        assertTrue(quote.requireViewById<TextView>(R.id.txtAuthor).text.startsWith("- "))
        assertEquals("meditation.example", quote.requireViewById<TextView>(R.id.txtDomain).text)
        assertEquals("Dana Home", home.requireViewById<TextView>(R.id.txtStudentId).text)
        // These values were stored from the server's sign-in reply, so they show the profile
        // details reached prefs.
        assertEquals(listOf("dash@h2.example", "CALM2024", "Calm Institute"), listOf(prefs.emailId, prefs.userAccessCode, prefs.institutionName))
    }

    @Test
    fun openingATrackSuggestionShowsItsDetails() {
        val home = dashboard("open@h2.example")
        val row = home.requireViewById<RecyclerView>(R.id.recyclerViewSuggestions)
        val items = (row.adapter as TodaySuggestionAdapter).items
        // Web items open a browser instead of the details screen (see the next test), so the first
        // item of any other kind is chosen.
        val i = items.indexOfFirst { it["MusicCategory"] != "Web" }
        row.findViewHolderForAdapterPosition(i)!!.itemView.requireViewById<View>(R.id.llSuggestLayer).performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(SongDetailsActivity::class.java.name, next.component!!.className)
        // The details screen receives the item's MusicId taken straight from the adapter's map,
        // along with the ISFROM_MEDITATE flag.
        assertEquals(items[i]["MusicId"], next.getStringExtra("MusicId"))
        assertTrue(next.getBooleanExtra("ISFROM_MEDITATE", false))
    }

    @Test
    fun suggestionCategoriesWebAndChallenge() {
        HttpSetup.signIn("kinds@h2.example")
        val home = Robolectric.buildActivity(Home::class.java).setup().get()
        // The items are built by hand to cover each kind: a Web link, a challenge the server knows
        // (id 1) and one it does not (id 99).
        val items = arrayListOf(
            hashMapOf("Title" to "Read", "MusicCategory" to "Web", "LinkUrl" to "https://meditation.example/read"),
            hashMapOf("Title" to "Journey", "MusicCategory" to "Challenge", "ChallengeId" to "1"),
            hashMapOf("Title" to "Gone", "MusicCategory" to "Challenge", "ChallengeId" to "99"))
        val adapter = TodaySuggestionAdapter(items, home)
        // Each click binds a fresh holder to item i and taps it, then settles so that the
        // challenge's server reply has been handled before the asserts.
        val click = { i: Int ->
            val holder = adapter.createViewHolder(home.requireViewById(R.id.layoutContainer), 0)
            adapter.bindViewHolder(holder, i)
            holder.llSuggestLayer.performClick()
            HttpSetup.settle()
        }
        click(0)
        val web = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://meditation.example/read", web.dataString)
        click(1) // journey/journeyDetails answers success: nothing is shown
        assertNull(ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)
        click(2) // unknown journey: success N
        assertEquals(home.getString(R.string.something_went_wrong_try_again), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sharingTheQuoteAsksForStorageThenSharesItsScreenshot() {
        val home = dashboard("share@h2.example")
        home.requireViewById<View>(R.id.txtWisdomShare).performClick()
        // The first tap only asks for storage and camera permission; Robolectric records that
        // request as a started REQUEST_PERMISSIONS activity.
        val ask = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA), ask.requestedPermissions.toList())
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).nextStartedActivity.action)
        shadowOf(app).grantPermissions(*ask.requestedPermissions)
        val image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1) // the media store's first row
        val picture = ByteArrayOutputStream()
        // Anything the app writes to that media Uri lands in picture, so the screenshot's bytes
        // can be checked.
        shadowOf(home.contentResolver).registerOutputStream(image, picture)
        // Sends the result as if all three permissions were granted, which lets the share go
        // ahead.
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
            IntArray(3) { PackageManager.PERMISSION_GRANTED })
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT, so the share details
        // are read from there.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, "image/png", "My meditation", "I meditate every day. Join me!"),
            listOf(send.action, send.type, send.getStringExtra(Intent.EXTRA_SUBJECT), send.getStringExtra(Intent.EXTRA_TEXT)))
        assertEquals(image, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertTrue(picture.size() > 0) // the screenshot of the quote block
    }
}
