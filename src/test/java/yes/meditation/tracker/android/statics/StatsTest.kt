/*
 * Robolectric tests of the Stats tab of Home, run through HttpSetup. Each test calls statsTab,
 * which signs a new user in and passes the token to a setup lambda that records sessions. It then
 * launches Home on the stats tab and lays the window out so the RecyclerViews bind rows. The
 * helpers text, shown and icon read views through the home field, so they work only after statsTab
 * has run. Tests also read the month cache in prefs and the fragment's page and feedpage counters,
 * and one calls the private loadStats by reflection after rewriting that cache.
 */
package yes.meditation.tracker.android.statics

import android.app.Activity
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.TemporalAdjusters
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import yes.meditation.tracker.android.HttpSetup
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.dashboard.Home
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.monthStats
import yes.meditation.tracker.android.utils.prefs

@RunWith(RobolectricTestRunner::class)
class StatsTest {
    /**
     * Application context, used only to build the Intent that launches Home.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by statsTab; text, shown and layout read it, so calling them before statsTab throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var home: Activity
    /**
     * Kept besides home so a test can drive the lifecycle later, as the pause and resume in the
     * weekly bars test do.
     */
    private lateinit var screen: ActivityController<Home>

    @Before
    fun setUp() = HttpSetup.prepare()


    /** The Stats tab of a signed-in user, laid out so that its lists bind their rows. */
    private fun statsTab(email: String, setup: (String) -> Unit): StatsFragment {
        // Sessions are recorded before the activity is built, so the tab's first load after launch
        // already sees them.
        setup(HttpSetup.signIn(email))
        // setup() takes Home through create, start and resume; the navigate_to extra set to stats
        // is what puts StatsFragment in the list container looked up below.
        screen = Robolectric.buildActivity(Home::class.java, Intent(app, Home::class.java).putExtra("navigate_to", "stats")).setup()
        home = screen.get()
        // Settling before layout lets the replies to requests made at launch reach the views
        // before rows are bound; layout settles again afterwards.
        HttpSetup.settle()
        layout()
        // Throws ClassCastException if a fragment other than StatsFragment sits in listFragment.
        return (home as Home).supportFragmentManager.findFragmentById(R.id.listFragment) as StatsFragment
    }

    /**
     * A measure and layout at a fixed 1080 by 800 pixels gives the RecyclerViews a size so they
     * bind rows; the feed test calls it again after new rows arrive.
     */
    private fun layout() {
        val root = home.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 800)
        HttpSetup.settle()
    }

    /**
     * Rows are passed as root because every row repeats the same ids; the default searches the
     * whole window and finds the first match.
     */
    private fun text(id: Int, root: View = home.window.decorView) = root.requireViewById<TextView>(id).text.toString()

    /**
     * Checks only the view's own visibility flag, not its parents'; the feed test uses isShown
     * where a hidden parent must count.
     */
    private fun shown(id: Int) = home.requireViewById<View>(id).visibility == View.VISIBLE

    /**
     * The shadow of the drawable records the resource id it was created from, so the result
     * compares directly with R.drawable values.
     */
    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /**
     * Only rows currently attached as children, in child order, so items not bound are missing and
     * indices count from the first attached row.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * Six sessions: this week two guided ones today (moods and heart rates), none last week, three
     * on two days in a row two weeks ago (guided and chants, at night), one music session three
     * weeks ago.
     */
    private fun practised(token: String) {
        // Monday of the current week; previousOrSame returns today itself on a Monday, so the
        // minusDays offsets below always land in earlier weeks.
        val monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val today = LocalDate.now()
        // Today's two sessions give 10 + 20 = 30 minutes, start rates (80 + 90) / 2 = 85, end
        // rates (70 + 60) / 2 = 65, and moods Poor before and Good after.
        HttpSetup.session(token, "101", today.atTime(6, 0), 10, "BeforeEmoji" to "Poor", "AfterEmoji" to "Good", "StartHeartRate" to "80", "EndHeartRate" to "70")
        HttpSetup.session(token, "102", today.atTime(7, 0), 20, "BeforeEmoji" to "Poor", "AfterEmoji" to "Good", "StartHeartRate" to "90", "EndHeartRate" to "60")
        // Monday minus 14 days is the Monday two weeks back and minus 13 the Tuesday after it, so
        // these three sessions fall on two consecutive days of one week, at 21 and 22 o'clock.
        HttpSetup.session(token, "101", monday.minusDays(14).atTime(21, 0), 5)
        HttpSetup.session(token, "201", monday.minusDays(13).atTime(21, 0), 5)
        HttpSetup.session(token, "103", monday.minusDays(13).atTime(22, 0), 5)
        // Monday three weeks back; with the lines above the total is 30 + 4 × 5 = 50 minutes over
        // 6 sessions.
        HttpSetup.session(token, "301", monday.minusDays(21).atTime(21, 0), 5)
    }

    @Test
    fun overviewShowsTotalsStreaksHeartRatesAndMoods() {
        statsTab("overview@h2.example", ::practised)
        assertEquals(listOf("50", "6", "1", "2", "85", "65", "Poor", "Good"), listOf(R.id.ov_total_mins, R.id.ov_total_session,
            R.id.ov_avg_mins_day, R.id.ov_places, R.id.tv_overall_avgheartbfr, R.id.tv_overall_avgheartaftr,
            R.id.txtStartMood, R.id.txtEndMood).map { text(it) })
        assertEquals(listOf(R.drawable.ic_poor, R.drawable.ic_good),
            listOf(R.id.imgStartMood, R.id.imgEndMood).map { icon(home.requireViewById(it)) })
        assertEquals(true, shown(R.id.llStateOfMindLayer))
        // The same total is read from the cached month response in prefs, so the tab both shows
        // and stores it.
        assertEquals("50", prefs.monthStats!!.response.stats[0].totalTime)
        // Only the trailing year is compared, leaving the month label's format open.
        assertEquals(LocalDate.now().year.toString(), text(R.id.stats_tv_month).takeLast(4))
    }

    @Test
    fun weeklyBarsRiseWithTheWeekCountAndPageToOlderWeeks() {
        val stats = statsTab("bars@h2.example") { token ->
            practised(token)
            // Two single sessions 30 and 60 weeks back stretch the range to 61 weeks counted from
            // the current one, more than the first page holds.
            for (weeks in listOf(30L, 60L)) HttpSetup.session(token, "301", LocalDateTime.now().minusWeeks(weeks), 5)
        }
        val list = home.requireViewById<RecyclerView>(R.id.recyclerView)
        // Rows from the current week back: this week (2 sessions), last week (0), two weeks ago
        // (3), three weeks ago (1).
        val bars = rows(list).take(4)
        // An empty week shows a blank count rather than 0.
        assertEquals(listOf("2", "", "3", "1"), bars.map { text(R.id.count, it) })
        // Converts dp to pixels for the test display and truncates, matching the int heights in
        // layout params.
        val dp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, home.resources.displayMetrics).toInt() }
        // (count / week maximum 3) x 100 + 10 dp; a one-session week counts as two; an empty week is flat
        assertEquals(listOf(dp(100f * 2 / 3 + 10), dp(10f), dp(110f), dp(100f * 2 / 3 + 10)),
            bars.map { it.requireViewById<View>(R.id.bar).layoutParams.height })
        val scroll = home.requireViewById<NestedScrollView>(R.id.nestedScrollView)
        scroll.scrollTo(0, scroll.getChildAt(0).height) // down to the feed's end, which asks for its next page
        HttpSetup.settle()
        // Scrolls the horizontal list by 25 widths of 48 dp, bringing position 30, the week of the
        // session 30 weeks back, into the bound rows.
        list.scrollBy(dp(48f) * 25, 0) // a week bound only now still rises against the week maximum
        // That single session is drawn like two, 2 / 3 × 100 + 10 dp, against the maximum of 3.
        assertEquals(dp(100f * 2 / 3 + 10), list.findViewHolderForAdapterPosition(30)!!.itemView.requireViewById<View>(R.id.bar).layoutParams.height)
        // The first page stops at 50 weeks, so the oldest 11 wait for page 2.
        assertEquals(50, list.adapter!!.itemCount) // of 61 weeks
        list.scrollBy(100000, 0) // to the oldest week shown: the next page is due, once
        // Moving back and forth at the end meets the end condition again; the page counter must
        // still advance only once.
        list.scrollBy(-10, 0)
        list.scrollBy(10, 0)
        assertEquals(2, stats.page)
        screen.pause().resume() // the next load of the tab brings the older weeks
        HttpSetup.settle()
        // The second page holds the remaining 61 − 50 = 11 weeks and replaces the first page's
        // rows rather than adding to them.
        assertEquals(11, list.adapter!!.itemCount)
    }

    @Test
    fun cachedBlocksShowTopTracksAndTimesOfDay() {
        statsTab("blocks@h2.example", ::practised)
        // Track 101 was played twice, today and two weeks back, so Morning Calm leads with 2
        // times; the heading counts the three guided entries.
        assertEquals(listOf("Top 3 Guided Meditations", "Morning Calm", "2 times", "Breath Awareness", "Body Scan"),
            listOf(R.id.top_guided_title, R.id.ov_top_one_guided_name, R.id.ov_top_one_guided_days,
                R.id.ov_top_two_guided_name, R.id.ov_top_three_guided_name).map { text(it) })
        // The one chant entry fills the middle of the three chant slots, the slot used for a
        // single entry as topSlotsFillInOrder also shows.
        assertEquals(listOf("Top Chants Meditations", "Om Chant", "1 times"),
            listOf(R.id.top_chants_title, R.id.ov_top_two_chants_name, R.id.ov_top_two_chants_days).map { text(it) })
        // With no friends data the friends block is hidden.
        assertEquals(false, shown(R.id.ov_top_friends_parent))
        // Shares of six sessions: four at 21 or 22 o'clock give 4 / 6 = 67 % as Night, the 6 and 7
        // o'clock sessions 1 / 6 = 17 % each; the fixed slot views are refilled largest share
        // first, so the early-morning slot shows Night.
        assertEquals(listOf("Night", "67 %", "Early morning", "17 %", "Morning", "17 %"), listOf(R.id.day_early_morning,
            R.id.ct_early_morning, R.id.day_morning, R.id.ct_morning, R.id.day_afternoon, R.id.ct_afternoon).map { text(it) })
        // Only as many slot rows stay visible as there are times of day with sessions, three here.
        assertEquals(listOf(true, true, true, false, false, false),
            listOf(R.id.early_morning, R.id.morning, R.id.afternoon, R.id.evening, R.id.night, R.id.late_night).map { shown(it) })
        // The slot's icon follows its new label, not its view id.
        assertEquals(R.drawable.ov_night, icon(home.requireViewById(R.id.day_early_morning_icon)))
    }

    @Test
    fun topSlotsFillInOrder() {
        val stats = statsTab("slots@h2.example", ::practised)
        // Fetches the same monthly stats directly, page 1 with limit 50, to edit it and write it
        // back as the cache.
        val reply = HttpSetup.post("stats/getmonthlystats", "UserToken" to prefs.getUserToken(), "Page" to "1", "Limit" to "50")
        val s = reply.getAsJsonArray("Stats")[0].asJsonObject
        val guided = s.getAsJsonArray("TopGuidedMusic")
        // Three friends with one session each, added so the friends slots can be checked too.
        val friends = JsonArray().apply { for (n in listOf("Ann", "Ben", "Cy")) add(JsonObject().apply { addProperty("Name", n); addProperty("Count", 1) }) }
        s.add("MediateWithFriends", friends) // the stand-in has no friends to report
        // Each call keeps the first top guided entries, wraps the reply under response as the
        // cache model expects, stores it in prefs.monthStats and reruns the private loadStats;
        // renaming loadStats or giving it parameters makes getDeclaredMethod throw
        // NoSuchMethodException, and top above the original count throws
        // IndexOutOfBoundsException.
        val show = { top: Int ->
            s.add("TopGuidedMusic", JsonArray().apply { for (i in 0 until top) add(guided[i]) })
            prefs.monthStats = Gson().fromJson(JsonObject().apply { add("response", reply) }, Models.MonthlyStatsModel::class.java)
            StatsFragment::class.java.getDeclaredMethod("loadStats").apply { isAccessible = true }.invoke(stats)
        }
        show(1) // one entry goes into the middle slot
        // With a single entry the heading drops its number.
        assertEquals(listOf("Top Guided Meditations", "Morning Calm"), listOf(text(R.id.top_guided_title), text(R.id.ov_top_two_guided_name)))
        // Three friends fill all three slots in their given order.
        assertEquals(listOf("Ann", "Ben", "Cy"), listOf(R.id.ov_top_one_friends_name, R.id.ov_top_two_friends_name,
            R.id.ov_top_three_friends_name).map { text(it) })
        show(2)
        // Two entries fill the first two slots and the heading reads Top 2.
        assertEquals(listOf("Top 2 Guided Meditations", "Morning Calm", "Breath Awareness"), listOf(R.id.top_guided_title,
            R.id.ov_top_one_guided_name, R.id.ov_top_two_guided_name).map { text(it) })
    }

    @Test
    fun feedListsSessionsAndLoadsTheNextPageNearTheEnd() {
        // Seventeen sessions on track 102 one day back, each an hour earlier than the last,
        // lasting 1 minute for even i and 2 for odd; i = 0 and 16 have Average and Very Good, i =
        // 1 only Good after, i = 2 only Poor before, i from 10 to 15 Poor and Good, the rest no
        // moods.
        val stats = statsTab("feed@h2.example") { token ->
            for (i in 0 until 17) HttpSetup.session(token, "102", LocalDateTime.now().minusDays(1).minusHours(i.toLong()), 1 + i % 2,
                "BeforeEmoji" to if (i % 16 == 0) "Average" else if (i == 2 || i >= 10) "Poor" else "",
                "AfterEmoji" to if (i % 16 == 0) "Very Good" else if (i == 1 || i >= 10) "Good" else "")
        }
        val feed = home.requireViewById<RecyclerView>(R.id.feed_list_view)
        assertEquals(true, shown(R.id.txt_recents))
        // The first feed page holds 15 of the 17 sessions.
        assertEquals(15, feed.adapter!!.itemCount)
        val first = rows(feed)[0]
        val start = LocalDateTime.now().minusDays(1)
        // Row 0 is the newest session, i = 0: a one-minute Body Scan with Average and Very Good,
        // under a header of its month, capitalised, and year.
        assertEquals(listOf(start.month.name.lowercase().replaceFirstChar { it.uppercase() } + " " + start.year,
            "Mira Test meditated with Body Scan for 1 min", "Average", "Very Good"),
            listOf(R.id.txtMonthName, R.id.txtDescription, R.id.txtStartMood, R.id.txtEndMood).map { text(it, first) })
        assertEquals(listOf(R.drawable.ic_ave, R.drawable.ic_v_good), listOf(R.id.imgStartMood, R.id.imgEndMood).map { icon(first.requireViewById(it)) })
        // The second row is in the same month, so its month header is hidden; isShown also counts
        // hidden parents.
        assertEquals(false, rows(feed)[1].requireViewById<View>(R.id.llMonthLayer).isShown)
        val scroll = home.requireViewById<NestedScrollView>(R.id.nestedScrollView)
        // Recomputed on each use because the content grows with each page.
        val end = { scroll.getChildAt(0).height - scroll.height }
        // Ten pixels short of the end already asks for page 2; the next scroll comes before
        // settle, while that request is still open.
        scroll.scrollTo(0, end() - 10)
        scroll.scrollTo(0, end()) // while a page is loading no other is asked for
        assertEquals(2, stats.feedpage)
        HttpSetup.settle()
        // Page 2 adds the last two sessions, i = 15 and 16.
        assertEquals(17, feed.adapter!!.itemCount)
        // The new rows are bound only after another layout.
        layout()
        // The last row is i = 16, which like i = 0 has Average and Very Good.
        assertEquals(listOf("Average", "Very Good"), listOf(R.id.txtStartMood, R.id.txtEndMood).map { text(it, rows(feed).last()) }) // page 2 keeps the moods
        // Row 1 (i = 1) has only Good after and row 2 (i = 2) only Poor before, so a blank shows
        // the other mood was cleared, not left over from an earlier binding.
        assertEquals(listOf("", "Good", "Poor", ""), listOf(1, 2).flatMap { r -> listOf(R.id.txtStartMood, R.id.txtEndMood).map { text(it, rows(feed)[r]) } }) // rows rebound on reused holders show one mood each
        scroll.scrollTo(0, end())
        HttpSetup.settle()
        assertEquals(listOf(3, 17), listOf(stats.feedpage, feed.adapter!!.itemCount)) // the server has no third page
    }

    @Test
    fun newUserSeesEmptyBlocksAndNoRecentsTitle() {
        // An empty setup lambda records no sessions.
        statsTab("empty@h2.example") {}
        // With no readings the heart-rate averages show -- while the totals show 0.
        assertEquals(listOf("0", "0", "--", "--"), listOf(R.id.ov_total_mins, R.id.ov_total_session,
            R.id.tv_overall_avgheartbfr, R.id.tv_overall_avgheartaftr).map { text(it) })
        // The recents title and every block that needs sessions are hidden.
        assertEquals(listOf(false, false, false, false, false), listOf(R.id.txt_recents, R.id.llStateOfMindLayer,
            R.id.ov_top_guided_parent, R.id.ov_top_chants_parent, R.id.ov_top_timearray_parent).map { shown(it) })
    }
}
