/*
 * Shows a user's session statistics in three parts fed by two paged network requests: a horizontal
 * bar chart of timeline entries, a panel of overall figures and top lists, and a vertical feed of
 * past sessions. onStart attaches both lists and their scroll listeners, then calls loaddata for
 * the monthly stats and loadStatsData for the first feed page; onResume calls loaddata again.
 * Monthly stats are cached in prefs.monthStats and always redrawn from that cache by loadStats.
 * loadStats derives month and year labels, finds weekMax for bar scaling and hands off to
 * loadOldStats for the remaining panel. Feed pages are flattened into string maps in
 * statsDetailsList, and scrolling the outer NestedScrollView near the feed's end fetches the next
 * page, guarded by statsflagLoading.
 */
package yes.meditation.tracker.android.statics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.fragment_stats.*
import kotlinx.android.synthetic.main.fragment_stats.view.*
import org.json.JSONArray
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import yes.meditation.tracker.android.App
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseFragment
import yes.meditation.tracker.android.statics.adapter.StatsDetailAdapter
import yes.meditation.tracker.android.utils.CircularImageView
import yes.meditation.tracker.android.utils.CustomTypefaceSpan
import yes.meditation.tracker.android.utils.GetRetrofit
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.UpdateLocation
import yes.meditation.tracker.android.utils.gone
import yes.meditation.tracker.android.utils.heapEventTrack
import yes.meditation.tracker.android.utils.isNetworkAvailable
import yes.meditation.tracker.android.utils.load
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.visible
import yes.meditation.tracker.android.utils.monthStats
import yes.meditation.tracker.android.utils.setMonthlyStats
import yes.meditation.tracker.android.utils.userID
import yes.meditation.tracker.android.utils.userToken

/**
 * Bundle key under which newInstance stores its first argument and onCreate reads it back into
 * param1; both sides must use this same constant or the value is lost.
 */
private const val ARG_PARAM1 = "param1"
/**
 * Bundle key for the second argument, paired the same way with param2.
 */
private const val ARG_PARAM2 = "param2"

/**
 * Fragment whose screen state lives in mutable fields that network callbacks, scroll listeners and
 * two inner adapters all read and write. The order in which onStart, onResume and the callbacks
 * run therefore decides what each field holds at any moment, and changing one method's resets can
 * affect another part of the screen.
 */
class StatsFragment : BaseFragment() {
    /**
     * Page number sent with the monthly stats request in loaddata. The timeline scroll listener in
     * onStart increments it when the last bar is visible and totalCount says more entries exist,
     * so the next loaddata asks for the following page.
     */
    var page = 1
    /**
     * Page number for the feed request. loadStatsData resets it to 1, and the nested scroll
     * listener in onStart increments it before calling loadMoreStatsData, so each load-more
     * request asks for the page after the last one requested.
     */
    var feedpage = 1
    /**
     * Page size sent, as a string, with the monthly stats request.
     */
    var limit = 50
    /**
     * Page size sent, as a string, with every feed request alongside feedpage.
     */
    var feedLimit = 15
    /**
     * param1 and param2 are filled from the arguments Bundle in onCreate and stay null when the
     * fragment was created without arguments.
     */
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Host callback used by onButtonPressed; onDetach clears it.
     */
    private var listener: OnFragmentInteractionListener? = null
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Rows for FeedAdapter, read by the same key names that loadStatsData writes into
     * statsDetailsList (StartDateTime, EndDateTime, FriendProfileImage, FriendName, SentencedText,
     * Highlights); FeedAdapter's item count is this list's size.
     */
    internal var everyOneListData: ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * Feed rows built from the timeline of each feed response, one HashMap of strings per entry.
     * The same list instance is handed to StatsDetailAdapter, which is why loadMoreStatsData can
     * simply append and call notifyDataSetChanged; assigning a new list object here would leave
     * the adapter still showing the old one.
     */
    internal var statsDetailsList: ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * Vertical layout manager for feed_list_view, created anew on every successful first-page
     * load.
     */
    lateinit var feedLayoutManager: LinearLayoutManager

    /**
     * Scratch reference for the row being built; a fresh HashMap is assigned to it for each
     * timeline entry before it is added, so rows never share one map.
     */
    lateinit var hashMap: HashMap<String, String>

    /**
     * Guard for feed paging. The nested scroll listener sets it before starting loadMoreStatsData
     * and only starts a load while it is false; the load-more callbacks clear it again, and
     * loadStatsData resets it when the feed restarts from page 1.
     */
    private var statsflagLoading: Boolean = false
    /**
     * Guard for timeline paging: set by the horizontal scroll listener when it advances page, and
     * reset to false only by loaddata.
     */
    private var flagLoading: Boolean = false
    /**
     * Item count reported by the latest feed response; zeroed before each feed request and parsed
     * from response.count when a request succeeds.
     */
    private var statstotalCount: Int = 0
    /**
     * pageDateCreated from the latest successful feed response, sent back as the last argument of
     * the next feed request. It starts as an empty string and is never reset, so a restart of the
     * feed from page 1 still sends the value from the last page fetched.
     */
    var PageDateCreated = ""
    private var locationManager: LocationManager? = null
    private var myLocation: UpdateLocation? = null
    private var customModel: Models.MonthlyStatsCustomModel? = Models.MonthlyStatsCustomModel()
    lateinit var thePic: Bitmap


    private var feedAdapter: FeedAdapter = FeedAdapter()

    private var start=1
    private var end=12
    private var  first=0
    private var  total=0

    /**
     * Monthly stats currently displayed. TimeLineAdapter reads its timeline on every bind, so
     * whenever this reference changes notifyDataSetChanged has to follow; loaddata swaps in a
     * fresh empty model before the request, and loadStats and loadOldStats replace it with the
     * cached prefs.monthStats.
     */
    private var overallModel = Models.MonthlyStatsModel()
    /**
     * intCount of every timeline entry, collected so Collections.max can give weekMax. loaddata
     * and loadStatsData clear it; loadStats and loadOldStats each append the whole timeline, and
     * because loadStats calls loadOldStats the list ends with every value twice, which leaves the
     * maximum unchanged.
     */
    private var max_list = ArrayList<Int>()
    /**
     * Bar chart adapter, created once with the fragment and attached to recyclerView in onStart;
     * as a val the same instance survives reloads and is refreshed only through
     * notifyDataSetChanged.
     */
    private val adapter = TimeLineAdapter()
    /**
     * Total timeline entry count reported by the monthly stats response. The timeline scroll
     * listener compares it with the number of entries loaded to decide whether another page
     * exists, and a value of 0 stops that listener from paging.
     */
    private var totalCount = 0

    /**
     * Parses each timeline startDate, which is expected as year-month-day separated by dashes.
     */
    private var recvFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Formats a parsed startDate as the short month name in the default locale; the result is
     * stored as weekDate and shown under each bar.
     */
    private var needMonFormat: SimpleDateFormat = SimpleDateFormat("MMM")
    /**
     * Formats the same date as a four-digit year; the result is stored as weekYear and shown in
     * stats_tv_month as the bar list scrolls.
     */
    private var needYearFormat: SimpleDateFormat = SimpleDateFormat("yyyy")
    /**
     * Largest intCount in the loaded timeline, the divisor that scales every bar. It is 0 until a
     * timeline is loaded, and while it is 0 bars get only their base height; other classes can
     * read it, but only this fragment sets it.
     */
    var weekMax = 0
        private set


    /**
     * Records a Statistics analytics event with no properties, then copies the two Bundle
     * arguments into param1 and param2. Any exception in this block, including one from
     * super.onCreate, is caught and dropped, so a failure leaves the params null instead of
     * crashing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            heapEventTrack("Statistics", HashMap())
            var bundle = arguments
            if (bundle != null) {
                param1 = bundle.getString(ARG_PARAM1)
                param2 = bundle.getString(ARG_PARAM2)
            }
        } catch (e: Exception) {
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_stats, container, false)
    }

    /**
     * Forwards uri to the host listener when one has been set; with no listener the call does
     * nothing.
     */
    fun onButtonPressed(uri: Uri) {
        if (listener != null) {
            listener!!.onFragmentInteraction(uri)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    /**
     * Dropping the listener on detach stops the fragment from calling into, or keeping a reference
     * to, a host it is no longer attached to.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Builds decode options that load the full bitmap, not only its bounds, in RGB_565, which
     * stores two bytes per pixel instead of the four of ARGB_8888 and so halves the memory of
     * images that need no alpha.
     */
    private fun provideCompressionBitmapFactoryOptions(): BitmapFactory.Options {
        val decodeOptionsCompress = BitmapFactory.Options()
        decodeOptionsCompress.inJustDecodeBounds = false
        decodeOptionsCompress.inPreferredConfig = Bitmap.Config.RGB_565
        return decodeOptionsCompress
    }

    /**
     * Callback for passing interactions in this fragment on to its host.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }



    // Loads the first page of the timeline and sets up the feed list.
    fun loadStatsData() {
        // Offline, the method returns at once without touching any state or showing progress, so
        // the feed keeps whatever it last displayed.
        if (getmActivity().isNetworkAvailable()) {
            // Restarts feed paging from page 1, zeroes the item count and clears the load-more
            // guard so scrolling can fetch again once this page arrives. It also resets
            // overallModel, max_list and weekMax, the same chart fields that loaddata resets.
            feedpage = 1
            overallModel = Models.MonthlyStatsModel()
            statstotalCount = 0
            statsflagLoading = false
            max_list.clear()
            weekMax = 0
            // The progress overlay stays up until one of the callbacks hides it.
            ProgressHUD.show(getmActivity())
            // Feed request with token, user id, page, page size and PageDateCreated, in that
            // order; the monthly stats request in loaddata takes the user id before the token.
            // When GetRetrofit.api() returns null, the safe calls make no request.
            val monthlyApi = GetRetrofit.api()?.FeedlistApi(
                    prefs.getUserToken(), prefs.getUserID(), feedpage.toString(), feedLimit.toString(), PageDateCreated)
            // Enqueued asynchronously: the method returns immediately and the list is filled later
            // in onResponse.
            monthlyApi?.enqueue(object : Callback<Models.FeedList> {
                // On a network failure the overlay is hidden and the failure logged; the feed list
                // and paging state are left as they were.
                override fun onFailure(call: Call<Models.FeedList>, t: Throwable) {
                    ProgressHUD.hide()
                    L.print(":// mosnthlyapi failure ")
                }

                override fun onResponse(call: Call<Models.FeedList>, response: Response<Models.FeedList>) {
                    try {
                        L.print(":// mosnthlyapi response " + response.body())
                        if (response.isSuccessful) {
                                // Shadows the Retrofit response with its parsed body, so below,
                                // response means the FeedList, which is null for an empty body.
                                val response: Models.FeedList? = response.body()
                                // Cleared before refilling so a reload replaces the feed instead
                                // of appending a second copy of page one.
                                statsDetailsList?.clear()
                                if (response != null) {
                                    if (response.response.success == "Y") {
                                        // count arrives as a string; non-numeric text makes toInt
                                        // throw NumberFormatException, and the catch below hides
                                        // the overlay with the list left empty from the clear
                                        // above.
                                        statstotalCount = response.response.count.toInt()
                                        // Caches the whole feed response in prefs through the
                                        // setMonthlyStats extension.
                                        prefs.setMonthlyStats(response)
                                        // Kept so the next loadMoreStatsData call sends it back
                                        // with the following page.
                                        PageDateCreated =  response.response.pageDateCreated
                                        for (i in 0 until response.response.timeline.size) {
                                            // A new map per entry is required: statsDetailsList
                                            // stores references, so refilling a single shared map
                                            // would make every row show the last entry.
                                            hashMap = HashMap()
                                            hashMap.put("Month", response.response.timeline[i].monthTxt)
                                            hashMap.put("Id", response.response.timeline[i].id)
                                            hashMap.put("FriendName", response.response.timeline[i].friendName)
                                            hashMap.put("FriendProfileImage", response.response.timeline[i].friendProfileImage)
                                            hashMap.put("SentencedText", response.response.timeline[i].sentencedText)
                                            hashMap.put("SentenceType", response.response.timeline[i].sentenceType)
                                            hashMap.put("Year", response.response.timeline[i].year)
                                            hashMap.put("StartDateTime", response.response.timeline[i].startDateTime)
                                            hashMap.put("EndDateTime", response.response.timeline[i].endDateTime)
                                            hashMap.put("Duration", response.response.timeline[i].duration)
                                            hashMap.put("MusicId", response.response.timeline[i].musicId)
                                            hashMap.put("MusicImage", response.response.timeline[i].musicImage)
                                            hashMap.put("MusicType", response.response.timeline[i].musicType)
                                            hashMap.put("ColorCode", response.response.timeline[i].colorCode)
                                            hashMap.put("MusicDuration", response.response.timeline[i].musicDuration)
                                            // Highlights is stored as its string form so every map
                                            // value is a String; FeedAdapter parses it back into a
                                            // JSONArray when binding.
                                            hashMap.put("Highlights", response.response.timeline[i].highlights.toString())
                                            hashMap.put("FeedDateTxt", response.response.timeline[i].feedDateTxt)
                                            hashMap.put("AfterEmoji", response.response.timeline[i].afterEmoji)
                                            hashMap.put("BeforeEmoji", response.response.timeline[i].beforeEmoji)
                                            statsDetailsList.add(hashMap)

                                        }
                                        // The txt_recents heading is hidden when this page
                                        // produced no rows and shown again otherwise, so a later
                                        // non-empty load restores it.
                                        if (statsDetailsList.size == 0) {
                                            view!!.findViewById<TextView>(R.id.txt_recents).visibility = View.GONE
                                        }
                                        else {
                                            view!!.findViewById<TextView>(R.id.txt_recents).visibility = View.VISIBLE
                                        }
                                        // A fresh StatsDetailAdapter over the same
                                        // statsDetailsList instance; this local shadows the
                                        // fragment's adapter field, which belongs to the bar
                                        // chart.
                                        val adapter = StatsDetailAdapter(statsDetailsList, getmActivity())
                                        feedLayoutManager = LinearLayoutManager(
                                                getmActivity(), LinearLayoutManager.VERTICAL,
                                                false
                                        )

                                        // If this callback arrives after the fragment's view is
                                        // gone, view!! throws and the catch below hides the
                                        // overlay.
                                        view!!.findViewById<RecyclerView>(R.id.feed_list_view).layoutManager = feedLayoutManager
                                        view!!.findViewById<RecyclerView>(R.id.feed_list_view).itemAnimator = DefaultItemAnimator()
                                        view!!.findViewById<RecyclerView>(R.id.feed_list_view).adapter = adapter
                                        // Nested scrolling is off so the list moves with the outer
                                        // NestedScrollView; the listener on that outer view, not
                                        // the RecyclerView, drives feed paging.
                                        view!!.findViewById<RecyclerView>(R.id.feed_list_view).isNestedScrollingEnabled = false
                                        ProgressHUD.hide()
                                    }
                                }

                            }
                        }
                        catch (e: Exception) {
                            // Any failure while parsing or binding lands here: the trace is
                            // printed and the overlay hidden, and rows already added stay in
                            // statsDetailsList.
                            e.printStackTrace()
                            ProgressHUD.hide()
                        }

                }
            })
        }
    }

    // Appends the next page of the timeline to the existing feed list.
    fun loadMoreStatsData() {
        // Offline, no request is sent and statsflagLoading keeps the value the scroll listener
        // gave it.
        if (getmActivity().isNetworkAvailable()) {
            // Zeroed while the request is in flight and set again from the response count.
            statstotalCount = 0
            ProgressHUD.show(getmActivity())
            // Sends the feedpage already incremented by the scroll listener together with the
            // PageDateCreated saved from the previous page.
            val monthlyApi = GetRetrofit.api()?.FeedlistApi(
                    prefs.getUserToken(), prefs.getUserID(), feedpage.toString(), feedLimit.toString(), PageDateCreated)
            monthlyApi?.enqueue(object : Callback<Models.FeedList> {
                override fun onFailure(call: Call<Models.FeedList>, t: Throwable) {
                    ProgressHUD.hide()
                    L.print(":// loadMoreStatsData failure ")
                    // Clearing the guard on failure lets the next scroll near the end start
                    // another load.
                    statsflagLoading = false
                }

                override fun onResponse(call: Call<Models.FeedList>, response: Response<Models.FeedList>) {
                    try {
                        L.print(":// loadMoreStatsData response " + response.body())
                        if (response.isSuccessful) {
                            // Unlike the first-page load, nothing is cleared here: new entries are
                            // appended after the rows already shown.
                            val response: Models.FeedList? = response.body()
                            if (response != null) {
                                if (response.response.success == "Y") {
                                    statstotalCount = response.response.count.toInt()
                                    prefs.setMonthlyStats(response)
                                    PageDateCreated =  response.response.pageDateCreated
                                    for (i in 0 until response.response.timeline.size) {
                                        hashMap = HashMap()
                                        hashMap.put("Month", response.response.timeline[i].monthTxt)
                                        hashMap.put("Id", response.response.timeline[i].id)
                                        hashMap.put("FriendName", response.response.timeline[i].friendName)
                                        hashMap.put("FriendProfileImage", response.response.timeline[i].friendProfileImage)
                                        hashMap.put("SentencedText", response.response.timeline[i].sentencedText)
                                        hashMap.put("SentenceType", response.response.timeline[i].sentenceType)
                                        hashMap.put("Year", response.response.timeline[i].year)
                                        hashMap.put("StartDateTime", response.response.timeline[i].startDateTime)
                                        hashMap.put("EndDateTime", response.response.timeline[i].endDateTime)
                                        hashMap.put("Duration", response.response.timeline[i].duration)
                                        hashMap.put("MusicId", response.response.timeline[i].musicId)
                                        hashMap.put("MusicImage", response.response.timeline[i].musicImage)
                                        hashMap.put("MusicType", response.response.timeline[i].musicType)
                                        hashMap.put("ColorCode", response.response.timeline[i].colorCode)
                                        hashMap.put("MusicDuration", response.response.timeline[i].musicDuration)
                                        hashMap.put("Highlights", response.response.timeline[i].highlights.toString())
                                        hashMap.put("FeedDateTxt", response.response.timeline[i].feedDateTxt)
                                        hashMap.put("AfterEmoji", response.response.timeline[i].afterEmoji)
                                        hashMap.put("BeforeEmoji", response.response.timeline[i].beforeEmoji)
                                        statsDetailsList.add(hashMap)
                                    }

                                    // Only the existing adapter is notified; this works because it
                                    // wraps the same statsDetailsList the loop has just appended
                                    // to. When no adapter is set yet, the safe call does nothing.
                                    view!!.findViewById<RecyclerView>(R.id.feed_list_view).adapter?.notifyDataSetChanged()
                                    ProgressHUD.hide()
                                }
                            }
                        }
                        // Reached for every response, successful or not, so the guard is released
                        // whenever the server answers without an exception.
                        statsflagLoading = false
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProgressHUD.hide()
                        // Exceptions release the guard too; otherwise feed paging would stay
                        // blocked until loadStatsData resets it.
                        statsflagLoading = false
                    }
                }
            })
        }
    }




    /**
     * Only applies typefaces from the font helper to the static labels; data arrives later through
     * onStart and onResume, once these views exist. Some views are reached through the synthetic
     * properties on view and some directly, and both resolve to the same inflated layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ov_total_mins.typeface = font.PoppinsBold()
        tv_total_mindfulness.typeface = font.PoppinsBold()
        tv_total_mindfulness_title.typeface=font.PoppinsRegular()
        view.ov_total_session.typeface = font.PoppinsBold()
        tv_total_session_title.typeface=font.PoppinsRegular()
        view.ov_avg_mins_day.typeface = font.PoppinsBold()
        tv_overall_avg_title.typeface=font.PoppinsRegular()
        view.ov_places.typeface = font.PoppinsBold()
        tv_overall_best_title.typeface= font.PoppinsRegular()
        view.tv_time_frame.typeface = font.PoppinsRegular()
        view.tvOverall.typeface = font.PoppinsRegular()
        view.txtNoData.typeface = font.PoppinsRegular()
        view.txtNoDatasubd.typeface = font.PoppinsRegular()
        view.tvbefore.typeface = font.PoppinsRegular()
        view.tvafter.typeface = font.PoppinsRegular()
        view.tv_overall_bfr_heartrate.typeface = font.PoppinsRegular()
        view.tv_overall_aftr_heartrate.typeface = font.PoppinsRegular()
        view.tv_overall_avgheartbfr.typeface = font.PoppinsRegular()
        view.tv_overall_avgheartaftr.typeface = font.PoppinsRegular()
        txtStartMood.typeface = font.PoppinsBold()
        txtEndMood.typeface = font.PoppinsBold()

        txtMonth.typeface=font.PoppinsMedium()
        txtYear.typeface=font.PoppinsBold()





          // first and end are set back to 0 and 12 each time a view is created.
          first = 0
        end = 12



    }


    /**
     * Runs after onStart every time the fragment returns to the foreground, so each resume
     * refetches the monthly stats; on a normal start loaddata therefore runs twice, once from
     * onStart and once here.
     */
    override fun onResume()
    {
        super.onResume()

        loaddata()
    }

    /**
     * Checks connectivity through App.APP_CONTEXT rather than the activity; offline it only logs.
     */
    fun loaddata() {
        if(App.APP_CONTEXT.isNetworkAvailable())
        {
            // Resets the chart state before the request: a fresh model, no total, paging unlocked,
            // no collected counts and weekMax 0. The notify makes TimeLineAdapter rebind against
            // the fresh model straight away instead of after the response.
            overallModel = Models.MonthlyStatsModel()

            totalCount = 0
            flagLoading = false
            max_list.clear()
            weekMax = 0
            adapter.notifyDataSetChanged()


            // The overlay is hidden first thing in either callback, before the body is examined.
            ProgressHUD.show(getmActivity())
            // Intialize Api Call
            val request = GetRetrofit.api()?.MonthlyStatsAPI(prefs.userID, prefs.userToken, page.toString(), limit.toString());
            request?.enqueue(object : Callback<Models.MonthlyStatsModel> {
                override fun onFailure(call: Call<Models.MonthlyStatsModel>, t: Throwable) {
                    // Error
                    ProgressHUD.hide()
                }
                override fun onResponse(call: Call<Models.MonthlyStatsModel>, response: Response<Models.MonthlyStatsModel>) {
                    //response
                    ProgressHUD.hide()

                    if (response.isSuccessful) {
                        val model = response.body()
                         L.print(":// response body "+response.body())
                        // Only a body whose success flag is the string Y is accepted. It is cached
                        // in prefs.monthStats, and loadStats then reads it back from there, so the
                        // display always comes from the cached copy; any other answer leaves the
                        // reset state from above in place.
                        if (model != null && model.response.success == "Y") {
                            prefs.monthStats=model
                            loadStats()
                        }
                    }
                }
            })
        }
        else{
            // Offline nothing is reset or fetched, so the previous chart and panel stay on screen.
            L.print(":// loaddata no net")
        }

    }

    /**
     * Redraws the chart labels and the overall stats panel from prefs.monthStats. It decorates
     * each timeline entry with weekDate and weekYear, computes weekMax and refreshes the bar
     * adapter. It then fills totals, moods and heart rates from the first stats entry and hands
     * off to loadOldStats for the rest of the panel. Any exception ends the method at the outer
     * catch with the rest of the panel untouched.
     */
    private fun loadStats() {
        try {
            if(prefs.monthStats != null) {
                // prefs.monthStats is read a second time here, after the null check.
                overallModel = prefs.monthStats !!

                // count is a string in the model; toInt throws on non-numeric text and the outer
                // catch stops the method.
                totalCount = overallModel.response.count.toInt()
                L.print(":// pojo array "+overallModel.response.timeline.toString())
                // For each entry, its intCount is collected, then the month label and year are
                // derived from startDate and written onto the entry itself, where TimeLineAdapter
                // and the scroll label read them.
                for (pojo in overallModel.response.timeline) {
                    max_list.add(pojo.intCount)
                    L.print(":// startdate "+pojo.startDate)
                    // Text that does not match recvFormat throws ParseException, and the outer
                    // catch then abandons the rest of loadStats, including the stats panel.
                    val startDate = recvFormat.parse(pojo.startDate)
                    val monfmt: String = needMonFormat.format(startDate)
                    pojo.weekDate = monfmt
                    val yearfmt: String = needYearFormat.format(startDate)
                    pojo.weekYear = yearfmt


                }

                // Collections.max throws NoSuchElementException on an empty list, so with an empty
                // timeline the method stops here and no stats text is set. Example: intCounts 3, 8
                // and 5 give weekMax 8.
                weekMax = Collections.max(max_list).toInt()
                L.m("res", "weekMax " + weekMax)
                L.m("res", "over " + overallModel)


                // Rebinds every bar now that weekDate, weekYear and weekMax are set.
                adapter.notifyDataSetChanged()

                // Only the first stats entry is displayed; an empty stats list skips the whole
                // panel and also skips loadOldStats.
                if (overallModel.response.stats.size > 0) {

                    // The four headline values are shown exactly as the server sends them: total
                    // time, total sessions, then currentStreak and bestStreak, which go into the
                    // views named ov_avg_mins_day and ov_places.
                    ov_total_mins.text = overallModel.response.stats[0].totalTime
                    ov_total_session.text = overallModel.response.stats[0].totalSessions
                    ov_avg_mins_day.text = overallModel.response.stats[0].currentStreak
                    ov_places.text = overallModel.response.stats[0].bestStreak
                    val avgstrtheartr = overallModel.response.stats[0].avgStartHeartRate
                    try {


                        // A non-empty average starting mood shows the mood layer, its text and the
                        // icon whose string resource matches it, ignoring case. Text that matches
                        // none of the five resources keeps whatever icon the view already had.
                        if (overallModel.response.stats[0].avgBeforeEmoji.length > 0) {
                            llStateOfMindLayer.visible()
                            txtStartMood.text =overallModel.response.stats[0].avgBeforeEmoji


                            if (overallModel.response.stats[0].avgBeforeEmoji.equals(getString(R.string.str_very_poor), ignoreCase = true)) {
                                imgStartMood.setImageResource(R.drawable.ic_v_poor)
                            } else if (overallModel.response.stats[0].avgBeforeEmoji.equals(getString(R.string.str_poor), ignoreCase = true)) {
                                imgStartMood.setImageResource(R.drawable.ic_poor)
                            } else if (overallModel.response.stats[0].avgBeforeEmoji.equals(getString(R.string.str_avg), ignoreCase = true)) {
                                imgStartMood.setImageResource(R.drawable.ic_ave)
                            } else if (overallModel.response.stats[0].avgBeforeEmoji.equals(getString(R.string.str_good), ignoreCase = true)) {
                                imgStartMood.setImageResource(R.drawable.ic_good)
                            } else if (overallModel.response.stats[0].avgBeforeEmoji.equals(getString(R.string.very_good), ignoreCase = true)) {
                                imgStartMood.setImageResource(R.drawable.ic_v_good)
                            }

                        }else{
                            // Hiding here can be undone by the ending-mood check below, which runs
                            // second and so decides the final visibility: with no starting mood
                            // but an ending mood, the layer ends up visible.
                            llStateOfMindLayer.gone()
                        }


                        if(overallModel.response.stats[0].avgAfterEmoji.length > 0) {
                            llStateOfMindLayer.visible()
                            // Same case-insensitive matching against the same five string
                            // resources, this time for the ending mood's text and icon.
                            txtEndMood.text = overallModel.response.stats[0].avgAfterEmoji


                            if (overallModel.response.stats[0].avgAfterEmoji.equals(getString(R.string.str_very_poor), ignoreCase = true)) {
                                imgEndMood.setImageResource(R.drawable.ic_v_poor)
                            } else if (overallModel.response.stats[0].avgAfterEmoji.equals(getString(R.string.str_poor), ignoreCase = true)) {
                                imgEndMood.setImageResource(R.drawable.ic_poor)
                            } else if (overallModel.response.stats[0].avgAfterEmoji.equals(getString(R.string.str_avg), ignoreCase = true)) {
                                imgEndMood.setImageResource(R.drawable.ic_ave)
                            } else if (overallModel.response.stats[0].avgAfterEmoji.equals(getString(R.string.str_good), ignoreCase = true)) {
                                imgEndMood.setImageResource(R.drawable.ic_good)
                            } else if (overallModel.response.stats[0].avgAfterEmoji.equals(getString(R.string.very_good), ignoreCase = true)) {
                                imgEndMood.setImageResource(R.drawable.ic_v_good)
                            }
                        }else{
                            llStateOfMindLayer.gone()
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    // An empty or 0 average heart rate is shown as --, any other value exactly as
                    // received; for example 0 becomes -- while 72 stays 72.
                    if (avgstrtheartr == "" || avgstrtheartr == "0") {
                        tv_overall_avgheartbfr.text = "--"
                    } else {
                        tv_overall_avgheartbfr.text = avgstrtheartr
                    }
                    // The same rule applies to the average ending heart rate.
                    val avgendheartr = overallModel.response.stats[0].avgEndHeartRate
                    if (avgendheartr == "" || avgendheartr == "0") {
                        tv_overall_avgheartaftr.text = "--"
                    } else {
                        tv_overall_avgheartaftr.text = avgendheartr
                    }
                    // beforeEmojiImage and afterEmojiImage are passed to the load extension for
                    // the two mood image views.
                    before_mind_state_val.load(overallModel.response.stats[0].beforeEmojiImage)
                    after_mind_state_val.load(overallModel.response.stats[0].afterEmojiImage)
                    // Fills the top lists and time-of-day rows; this call re-reads
                    // prefs.monthStats and repeats the timeline pass above.
                    loadOldStats()


                }
            }
        }catch (e:Exception)
        {
            // Exceptions are only printed; the panel keeps whatever the last pass set.
            e.printStackTrace()
        }
    }


    // Fills the overview screen from the monthly stats cached in prefs
    private fun loadOldStats() {

        // Repeats loadStats' timeline pass on the cached model (labels, max_list, weekMax), then
        // fills the top guided, chants and friends lists and the time-of-day rows from stats[0].
        // It has no try of its own, so exceptions propagate to the catch in loadStats.
        if(prefs.monthStats!=null){
            overallModel = prefs.monthStats!!
            totalCount = overallModel.response.count.toInt()
            for (entry in overallModel.response.timeline) {
                max_list.add(entry.intCount)
                val date = recvFormat.parse(entry.startDate);
                val weekMon =  needMonFormat.format(date)
                entry.weekDate = weekMon.toString()
                entry.weekYear = needYearFormat.format(date).toString()
            }
            // The maximum matches the one loadStats computed, because the counts added here
            // duplicate ones already in max_list.
            weekMax = Collections.max(max_list)
            L.m("res", "weekMax "+weekMax)
            L.m("res", "over "+overallModel)

            adapter.notifyDataSetChanged()

            // Top guided list: an empty list hides the section; one item goes into the middle
            // ("two") slot; two items fill the "one" and "two" slots; three or more fill all three
            // slots from indexes 0 to 2 and leave the rest out.
            if(overallModel.response.stats[0].topGuidedMusic.size==0){
                view!!.findViewById<LinearLayout>(R.id.ov_top_guided_parent).visibility = View.GONE
            } else {
                view!!.findViewById<LinearLayout>(R.id.ov_top_guided_parent).visibility = View.VISIBLE

                if (overallModel.response.stats[0].topGuidedMusic.size == 1) {

                    // The single-item title comes from a string resource, while the two- and
                    // three-item titles below are fixed text.
                    view!!.findViewById<TextView>(R.id.top_guided_title).text = getString(R.string.Top_Guided_Meditations)

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_guided_icon).load(overallModel.response.stats[0].topGuidedMusic[0].image)
                    view!!.findViewById<TextView>(R.id.ov_top_two_guided_name).text = overallModel.response.stats[0].topGuidedMusic[0].name
                    // The count is shown followed by " times", so a count of 4 reads "4 times".
                    view!!.findViewById<TextView>(R.id.ov_top_two_guided_days).text = "" + overallModel.response.stats[0].topGuidedMusic[0].count + " times"
                } else if (overallModel.response.stats[0].topGuidedMusic.size == 2) {

                    // Two items: index 0 in the "one" slot and index 1 in the "two" slot; the
                    // "three" slot is not touched.
                    view!!.findViewById<TextView>(R.id.top_guided_title).text = "Top 2 Guided Meditations"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_one_guided_icon).load(
                        overallModel.response.stats[0].topGuidedMusic[0].image
                    )
                    view!!.findViewById<TextView>(R.id.ov_top_one_guided_name).text = overallModel.response.stats[0].topGuidedMusic[0].name
                    view!!.findViewById<TextView>(R.id.ov_top_one_guided_days).text = "" + overallModel.response.stats[0].topGuidedMusic[0].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_guided_icon).load(
                        overallModel.response.stats[0].topGuidedMusic[1].image
                    )
                    view!!.findViewById<TextView>(R.id.ov_top_two_guided_name).text = overallModel.response.stats[0].topGuidedMusic[1].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_guided_days).text = "" + overallModel.response.stats[0].topGuidedMusic[1].count + " times"

                } else {

                    // Three or more items: indexes 0, 1 and 2 fill slots one, two and three, and
                    // items past the third are not shown.
                    view!!.findViewById<TextView>(R.id.top_guided_title).text = "Top 3 Guided Meditations"

                    L.m("res", "Image Top 3 Guided Med " +overallModel.response.stats[0].topGuidedMusic[0].image)
                    view!!.findViewById<CircularImageView>(R.id.ov_top_one_guided_icon).load(
                        overallModel.response.stats[0].topGuidedMusic[0].image
                    )
                    view!!.findViewById<TextView>(R.id.ov_top_one_guided_name).text = overallModel.response.stats[0].topGuidedMusic[0].name
                    view!!.findViewById<TextView>(R.id.ov_top_one_guided_days).text = "" + overallModel.response.stats[0].topGuidedMusic[0].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_guided_icon).load(
                        overallModel.response.stats[0].topGuidedMusic[1].image
                    )
                    view!!.findViewById<TextView>(R.id.ov_top_two_guided_name).text = overallModel.response.stats[0].topGuidedMusic[1].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_guided_days).text = "" + overallModel.response.stats[0].topGuidedMusic[1].count + " times"


                    view!!.findViewById<CircularImageView>(R.id.ov_top_three_guided_icon).load(
                        overallModel.response.stats[0].topGuidedMusic[2].image
                    )
                    view!!.findViewById<TextView>(R.id.ov_top_three_guided_name).text = overallModel.response.stats[0].topGuidedMusic[2].name
                    view!!.findViewById<TextView>(R.id.ov_top_three_guided_days).text = "" + overallModel.response.stats[0].topGuidedMusic[2].count + " times"

                }
            }

            // The chants list follows the same slot rules as the guided list, but all three of its
            // titles are fixed text.
            if(overallModel.response.stats[0].topChantsMusic.size==0){
                view!!.findViewById<LinearLayout>(R.id.ov_top_chants_parent).visibility = View.GONE
            } else {
                view!!.findViewById<LinearLayout>(R.id.ov_top_chants_parent).visibility = View.VISIBLE

                if (overallModel.response.stats[0].topChantsMusic.size == 1) {

                    // A single chant uses only the "two" slot.
                    view!!.findViewById<TextView>(R.id.top_chants_title).text = "Top Chants Meditations"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_chants_icon).load(
                        overallModel.response.stats[0].topChantsMusic[0].image
                    )
                    view!!.findViewById<TextView>(R.id.ov_top_two_chants_name).text = overallModel.response.stats[0].topChantsMusic[0].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_chants_days).text = "" + overallModel.response.stats[0].topChantsMusic[0].count + " times"
                } else if (overallModel.response.stats[0].topChantsMusic.size == 2) {

                    // Two chants fill slots one and two.
                    view!!.findViewById<TextView>(R.id.top_chants_title).text = "Top 2 Chants Meditations"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_one_chants_icon).load(
                        overallModel.response.stats[0].topChantsMusic[0].image
                    )
                    view!!.findViewById<TextView>(R.id.ov_top_one_chants_name).text = overallModel.response.stats[0].topChantsMusic[0].name
                    view!!.findViewById<TextView>(R.id.ov_top_one_chants_days).text = "" + overallModel.response.stats[0].topChantsMusic[0].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_chants_icon).load(
                        overallModel.response.stats[0].topChantsMusic[1].image
                    )
                    view!!.findViewById<TextView>(R.id.ov_top_two_chants_name).text = overallModel.response.stats[0].topChantsMusic[1].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_chants_days).text = "" + overallModel.response.stats[0].topChantsMusic[1].count + " times"

                } else {

                    // Three or more chants fill slots one to three from indexes 0 to 2.
                    view!!.findViewById<TextView>(R.id.top_chants_title).text = "Top 3 Chants Meditations"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_one_chants_icon).load(overallModel.response.stats[0].topChantsMusic[0].image)
                    view!!.findViewById<TextView>(R.id.ov_top_one_chants_name).text = overallModel.response.stats[0].topChantsMusic[0].name
                    view!!.findViewById<TextView>(R.id.ov_top_one_chants_days).text = "" + overallModel.response.stats[0].topChantsMusic[0].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_chants_icon).load(overallModel.response.stats[0].topChantsMusic[1].image)
                    view!!.findViewById<TextView>(R.id.ov_top_two_chants_name).text = overallModel.response.stats[0].topChantsMusic[1].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_chants_days).text = "" + overallModel.response.stats[0].topChantsMusic[1].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_three_chants_icon).load(overallModel.response.stats[0].topChantsMusic[2].image)
                    view!!.findViewById<TextView>(R.id.ov_top_three_chants_name).text = overallModel.response.stats[0].topChantsMusic[2].name
                    view!!.findViewById<TextView>(R.id.ov_top_three_chants_days).text = "" + overallModel.response.stats[0].topChantsMusic[2].count + " times"

                }
            }

            // Friends list: no title is set; one friend uses the "two" slot, two friends use slots
            // one and two, and three or more fill slots one to three from indexes 0 to 2. Images
            // come from profileImage instead of image.
            if(overallModel.response.stats[0].mediateWithFriends.size==0){
                view!!.findViewById<LinearLayout>(R.id.ov_top_friends_parent).visibility = View.GONE
            } else {
                view!!.findViewById<LinearLayout>(R.id.ov_top_friends_parent).visibility = View.VISIBLE

                if (overallModel.response.stats[0].mediateWithFriends.size == 1) {
                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[0].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_name).text = overallModel.response.stats[0].mediateWithFriends[0].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[0].count + " times"
                } else if(overallModel.response.stats[0].mediateWithFriends.size == 2) {
                    view!!.findViewById<CircularImageView>(R.id.ov_top_one_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[0].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_one_friends_name).text = overallModel.response.stats[0].mediateWithFriends[0].name
                    view!!.findViewById<TextView>(R.id.ov_top_one_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[0].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[1].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_name).text = overallModel.response.stats[0].mediateWithFriends[1].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[1].count + " times"
                }else if(overallModel.response.stats[0].mediateWithFriends.size >= 3) {
                    view!!.findViewById<CircularImageView>(R.id.ov_top_one_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[0].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_one_friends_name).text = overallModel.response.stats[0].mediateWithFriends[0].name
                    view!!.findViewById<TextView>(R.id.ov_top_one_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[0].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[1].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_name).text = overallModel.response.stats[0].mediateWithFriends[1].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[1].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_three_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[2].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_three_friends_name).text = overallModel.response.stats[0].mediateWithFriends[2].name
                    view!!.findViewById<TextView>(R.id.ov_top_three_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[2].count + " times"

                } else {
                    view!!.findViewById<CircularImageView>(R.id.ov_top_one_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[0].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_one_friends_name).text = overallModel.response.stats[0].mediateWithFriends[0].name
                    view!!.findViewById<TextView>(R.id.ov_top_one_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[0].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[1].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_name).text = overallModel.response.stats[0].mediateWithFriends[1].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[1].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[2].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_name).text = overallModel.response.stats[0].mediateWithFriends[2].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[2].count + " times"


                    view!!.findViewById<CircularImageView>(R.id.ov_top_three_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[3].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_three_friends_name).text = overallModel.response.stats[0].mediateWithFriends[3].name
                    view!!.findViewById<TextView>(R.id.ov_top_three_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[3].count + " times"
                }
            }

            // Time-of-day section: with n entries, from 1 to 6, the first n of the fixed rows
            // early_morning, morning, afternoon, evening, night and late_night are shown and the
            // rest hidden. Row k shows timeArray[k]'s scopeTxt, timeText and percentage followed
            // by " %". Its strip and icon come from that entry's keyword, not from the row's name.
            // More than six entries match no branch, so the section is shown with its rows left as
            // they were.
            if(overallModel.response.stats[0].timeArray.size==0){
                view!!.findViewById<LinearLayout>(R.id.ov_top_timearray_parent).visibility = View.GONE
            } else {
                view!!.findViewById<LinearLayout>(R.id.ov_top_timearray_parent).visibility = View.VISIBLE

                // Index of the time slot whose keyword picks the strip and icon of the next row
                var loop = 0

                // One entry: only early_morning is shown, filled from timeArray[0], and the other
                // five rows are hidden.
                if (overallModel.response.stats[0].timeArray.size == 1) {
                    view!!.findViewById<LinearLayout>(R.id.early_morning).visibility = View.VISIBLE

                    // Keyword to look: EARLY_MORNING gives ov_strip_one, MORNING ov_strip_two,
                    // AFTERNOON ov_strip_three, EVENING ov_strip_four, NIGHT ov_strip_five and
                    // LATE_NIGHT ov_strip_six; EARLY_MORNING and EVENING share the
                    // ov_evening_moring icon. Matching is exact and case-sensitive, and an unknown
                    // keyword leaves the row's previous strip and icon. For example, a first entry
                    // with keyword NIGHT paints the early_morning row with ov_strip_five and the
                    // ov_night icon.
                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    loop++

                    view!!.findViewById<LinearLayout>(R.id.morning).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.afternoon).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.evening).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.night).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.late_night).visibility = View.GONE

                    // The first row's texts always come from index 0; a percentage of 35 reads "35
                    // %".
                    view!!.findViewById<TextView>(R.id.day_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].timeText
                    view!!.findViewById<TextView>(R.id.ct_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].percentage + " %"
                } else if (overallModel.response.stats[0].timeArray.size == 2) {
                    // Two entries: early_morning and morning are shown and afternoon to late_night
                    // hidden; loop walks indexes 0 and 1 to style the two rows.
                    view!!.findViewById<LinearLayout>(R.id.early_morning).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.morning).visibility = View.VISIBLE
                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // Advances to the second entry, whose keyword styles the morning row and
                    // day_morning_icon.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // Rows past the second are hidden explicitly so that an earlier, longer result
                    // does not leave extra rows visible.
                    view!!.findViewById<LinearLayout>(R.id.afternoon).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.evening).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.night).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.late_night).visibility = View.GONE

                    view!!.findViewById<TextView>(R.id.day_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].timeText
                    view!!.findViewById<TextView>(R.id.ct_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].percentage + " %"

                    // The morning row shows timeArray[1]'s texts.
                    view!!.findViewById<TextView>(R.id.day_morning).text =
                        overallModel.response.stats[0].timeArray[1].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_morning).text =
                        overallModel.response.stats[0].timeArray[1].timeText
                    view!!.findViewById<TextView>(R.id.ct_morning).text =
                        overallModel.response.stats[0].timeArray[1].percentage + " %"
                } else if (overallModel.response.stats[0].timeArray.size == 3) {
                    // Three entries: rows early_morning to afternoon are shown; loop visits
                    // indexes 0, 1 and 2.
                    view!!.findViewById<LinearLayout>(R.id.early_morning).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.morning).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.afternoon).visibility = View.VISIBLE

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // The second entry styles the morning row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // The third entry styles the afternoon row and day_afternoon_icon.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // Evening, night and late_night are hidden in the three-entry case.
                    view!!.findViewById<LinearLayout>(R.id.evening).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.night).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.late_night).visibility = View.GONE

                    view!!.findViewById<TextView>(R.id.day_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].timeText
                    view!!.findViewById<TextView>(R.id.ct_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_morning).text =
                        overallModel.response.stats[0].timeArray[1].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_morning).text =
                        overallModel.response.stats[0].timeArray[1].timeText
                    view!!.findViewById<TextView>(R.id.ct_morning).text =
                        overallModel.response.stats[0].timeArray[1].percentage + " %"

                    // The afternoon row takes its texts from timeArray[2].
                    view!!.findViewById<TextView>(R.id.day_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].timeText
                    view!!.findViewById<TextView>(R.id.ct_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].percentage + " %"
                } else if (overallModel.response.stats[0].timeArray.size == 4) {
                    // Four entries: rows early_morning to evening are shown and night and
                    // late_night hidden; loop visits indexes 0 to 3.
                    view!!.findViewById<LinearLayout>(R.id.early_morning).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.morning).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.afternoon).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.evening).visibility = View.VISIBLE

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // Index 1 styles the morning row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // Index 2 styles the afternoon row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // Index 3 styles the evening row and day_evening_icon.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // Only night and late_night are hidden when there are four entries.
                    view!!.findViewById<LinearLayout>(R.id.night).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.late_night).visibility = View.GONE

                    view!!.findViewById<TextView>(R.id.day_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].timeText
                    view!!.findViewById<TextView>(R.id.ct_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_morning).text =
                        overallModel.response.stats[0].timeArray[1].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_morning).text =
                        overallModel.response.stats[0].timeArray[1].timeText
                    view!!.findViewById<TextView>(R.id.ct_morning).text =
                        overallModel.response.stats[0].timeArray[1].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].timeText
                    view!!.findViewById<TextView>(R.id.ct_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].percentage + " %"

                    // The evening row takes its texts from timeArray[3].
                    view!!.findViewById<TextView>(R.id.day_evening).text =
                        overallModel.response.stats[0].timeArray[3].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_evening).text =
                        overallModel.response.stats[0].timeArray[3].timeText
                    view!!.findViewById<TextView>(R.id.ct_evening).text =
                        overallModel.response.stats[0].timeArray[3].percentage + " %"
                } else if (overallModel.response.stats[0].timeArray.size == 5) {
                    // Five entries: every row except late_night is shown; loop visits indexes 0 to
                    // 4.
                    view!!.findViewById<LinearLayout>(R.id.early_morning).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.morning).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.afternoon).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.evening).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.night).visibility = View.VISIBLE

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // Index 1 styles the morning row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // Index 2 styles the afternoon row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // Index 3 styles the evening row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // Index 4 styles the night row and day_night_icon.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // late_night is the only row hidden when there are five entries.
                    view!!.findViewById<LinearLayout>(R.id.late_night).visibility = View.GONE

                    view!!.findViewById<TextView>(R.id.day_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].timeText
                    view!!.findViewById<TextView>(R.id.ct_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_morning).text =
                        overallModel.response.stats[0].timeArray[1].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_morning).text =
                        overallModel.response.stats[0].timeArray[1].timeText
                    view!!.findViewById<TextView>(R.id.ct_morning).text =
                        overallModel.response.stats[0].timeArray[1].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].timeText
                    view!!.findViewById<TextView>(R.id.ct_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_evening).text =
                        overallModel.response.stats[0].timeArray[3].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_evening).text =
                        overallModel.response.stats[0].timeArray[3].timeText
                    view!!.findViewById<TextView>(R.id.ct_evening).text =
                        overallModel.response.stats[0].timeArray[3].percentage + " %"

                    // The night row takes its texts from timeArray[4].
                    view!!.findViewById<TextView>(R.id.day_night).text =
                        overallModel.response.stats[0].timeArray[4].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_night).text =
                        overallModel.response.stats[0].timeArray[4].timeText
                    view!!.findViewById<TextView>(R.id.ct_night).text =
                        overallModel.response.stats[0].timeArray[4].percentage + " %"
                } else if (overallModel.response.stats[0].timeArray.size == 6) {
                    // Six entries: every row is shown and none hidden; loop visits indexes 0 to 5
                    // and each entry styles the row at its own position.
                    view!!.findViewById<LinearLayout>(R.id.early_morning).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.morning).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.afternoon).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.evening).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.night).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.late_night).visibility = View.VISIBLE

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // Index 1 styles the morning row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // Index 2 styles the afternoon row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // Index 3 styles the evening row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // Index 4 styles the night row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }


                    // Index 5, the last position this section can show, styles the late_night row
                    // and day_latenight_icon.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.late_night).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_latenight_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.late_night).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_latenight_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.late_night).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_latenight_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.late_night).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_latenight_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.late_night).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_latenight_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.late_night).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_latenight_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }


                    // All six rows take their texts from indexes 0 to 5 in row order.
                    view!!.findViewById<TextView>(R.id.day_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].timeText
                    view!!.findViewById<TextView>(R.id.ct_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_morning).text =
                        overallModel.response.stats[0].timeArray[1].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_morning).text =
                        overallModel.response.stats[0].timeArray[1].timeText
                    view!!.findViewById<TextView>(R.id.ct_morning).text =
                        overallModel.response.stats[0].timeArray[1].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].timeText
                    view!!.findViewById<TextView>(R.id.ct_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_evening).text =
                        overallModel.response.stats[0].timeArray[3].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_evening).text =
                        overallModel.response.stats[0].timeArray[3].timeText
                    view!!.findViewById<TextView>(R.id.ct_evening).text =
                        overallModel.response.stats[0].timeArray[3].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_night).text =
                        overallModel.response.stats[0].timeArray[4].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_night).text =
                        overallModel.response.stats[0].timeArray[4].timeText
                    view!!.findViewById<TextView>(R.id.ct_night).text =
                        overallModel.response.stats[0].timeArray[4].percentage + " %"


                    // late_night takes its texts from timeArray[5].
                    view!!.findViewById<TextView>(R.id.day_late_night).text =
                        overallModel.response.stats[0].timeArray[5].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_late_night).text =
                        overallModel.response.stats[0].timeArray[5].timeText
                    view!!.findViewById<TextView>(R.id.ct_late_night).text =
                        overallModel.response.stats[0].timeArray[5].percentage + " %"

                }
            }
        }
    }


    /**
     * Attaches the bar list and feed paging listeners, logs the contents of a directory on
     * external storage, and starts both loads. The whole body sits in a try, so a failure such as
     * a missing view is only printed and the loads below may not run.
     */
    override fun onStart() {
        try {
            super.onStart()


            // The RecyclerView's own size does not depend on its items, which lets it skip
            // measuring itself again when items change.
            view!!.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
            // Kept in a field because the scroll listener below reads the visible positions from
            // it.
            linearLayoutManager = LinearLayoutManager(App.APP_CONTEXT, LinearLayoutManager.HORIZONTAL, false)
            view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

            L.print(":// oncrate mid")
            // Each scroll of the bar list updates the year label and checks whether the end of the
            // list has been reached.
            view!!.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                    // childCount is the number of bars currently laid out and
                    // findFirstVisibleItemPosition the index of the first visible bar.
                    val visibleItemCount = linearLayoutManager.childCount
                    val totalItemCount = linearLayoutManager.getItemCount()
                    val pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition()

                    if (adapter != null) {

                        // Label shows the week of the visible bars, or the range from last to first visible
                        if(overallModel.response.timeline.size > 0) {
                            // Example: with first visible bar 3 and 5 bars laid out, entries 3 and
                            // 7 are compared; equal years show a single year, otherwise the label
                            // reads entry 7's year, a dash, then entry 3's year.
                            if (overallModel.response.timeline.get(pastVisiblesItems).weekYear == overallModel.response.timeline.get(pastVisiblesItems + visibleItemCount-1).weekYear) {
                                view!!.findViewById<TextView>(R.id.stats_tv_month).text = overallModel.response.timeline.get(pastVisiblesItems).weekYear
                            } else {
                                view!!.findViewById<TextView>(R.id.stats_tv_month).text = overallModel.response.timeline.get(pastVisiblesItems + visibleItemCount-1).weekYear + " - " + overallModel.response.timeline.get(pastVisiblesItems).weekYear
                            }
                            view!!.findViewById<TextView>(R.id.stats_tv_month).requestLayout()

                        }
                    }
                    // The end is reached when the first visible index plus the visible count
                    // equals the total, for example 45 + 5 = 50.
                    if (pastVisiblesItems + visibleItemCount == totalItemCount) {
                        if (totalItemCount != 0) {
                            if (totalCount != 0) {
                                if (!flagLoading) {
                                    // When the reported total exceeds the entries loaded, paging
                                    // is locked and page advanced; loaddata sends that page the
                                    // next time it runs and also unlocks paging.
                                    if (totalCount > overallModel.response.timeline.size) {
                                        flagLoading = true
                                        page++
                                    }
                                }
                            }
                        }

                    }
                }
            })


            // Highest scrollY seen so far, captured by the listener below; only scrolling beyond
            // it, that is further down than before, can trigger a load.
            var previousY = -1

            view!!.findViewById<NestedScrollView>(R.id.nestedScrollView).viewTreeObserver.addOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener { })

            // Example: a feed list 3000 px tall at scrollY 2600 leaves 400, which is at most 500,
            // so if no load is running the guard is set, feedpage advances and loadMoreStatsData
            // requests that page.
            view!!.findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->

                if (scrollY > previousY) {
                previousY = scrollY
                val visibleItemCount = view!!.findViewById<RecyclerView>(R.id.feed_list_view).height-scrollY
                if (visibleItemCount <= 500) {
                    if (!statsflagLoading) {
                        statsflagLoading = true
                        feedpage++
                        loadMoreStatsData()
                    }
                }
                }

            }


            L.print(":// oncrate end")

            // Logs the names of the files in a fixed external-storage directory; listFiles returns
            // null when the directory is missing or unreadable, so files!! throws and the catch
            // logs the error.
            try {
                var path = Environment.getExternalStorageDirectory().toString() + "/YesAppProfile"
                L.m("Files", "Path: $path")
                var directory = File(path)
                var files = directory.listFiles()
                L.m("Files", "Size: " + files!!.size)
                if (files!!.size > 0)
                    for (i in 0 until files!!.size) {
                        L.m("Files", "FileName:" + files[i].name)
                    }
            } catch (e: Exception) {
                L.m("error", e.toString())
            }

            // Both loads start on every onStart, and onResume then calls loaddata once more.
            loaddata()
            loadStatsData()

        }catch (ex:Exception){ex.printStackTrace()}
    }



    /**
     * Bar chart adapter over overallModel.response.timeline; it reads the fragment's fields at
     * bind time, so those fields must be set before notifyDataSetChanged is called.
     */
    private inner class TimeLineAdapter : RecyclerView.Adapter<TimeLineAdapter.ViewHolder>() {
        /**
         * Set to the position of each bind, so it ends up holding the last position bound.
         */
        var selectedPosition = -1
        override fun getItemCount(): Int {
            return overallModel.response.timeline.size

        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            try {

                // Bar height in dp is 100 × count / weekMax plus a 10 dp base; zero counts get
                // only the base.
                var barheight= 0F
                val data = overallModel.response.timeline.get(position)
                // Skipping the division while weekMax is 0 avoids dividing by zero, which for
                // floats would yield Infinity.
                if(weekMax>0) {

                    // A count of 1 is scaled as if it were 2: with weekMax 8 it gives 25 instead
                    // of 12.5.
                    barheight = if(data.count.equals("1")){
                        100F * ("2".toFloat() / weekMax)
                    }else{
                        // For example, count 4 with weekMax 8 gives 50.
                        100F * (data.count.toFloat() / weekMax)
                    }
                }

                L.m("res", "Barhesight "+barheight)
                L.m("res", "Barhesight weekMax"+weekMax)
                holder.month.text = data.weekDate
                L.m("res", "position "+ data.weekDate)
                var barheightfinal=0F
                // count is parsed with toInt; non-numeric text throws and the catch leaves the row
                // as it was last bound.
                if (data.count.toInt() > 0) {

                    // For example, 50 becomes 60 dp; a result above 140, such as 145, is cut to
                    // 115.
                    barheightfinal=1*(barheight+10)
                    println("://"+" barheight final "+barheightfinal)
                    holder.count.text=data.count
                    if(barheightfinal>140){
                        barheightfinal=115F
                    }

                    // Converts dp to pixels with the display density, so 60 dp at density 2 is 120
                    // px; the width is a fixed 20 dp.
                    val heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barheightfinal, resources.displayMetrics).toInt()
                    val widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20F, resources.displayMetrics).toInt()

                    // New LayoutParams carry only the width and height and replace whatever params
                    // the bar had before.
                    val params = RelativeLayout.LayoutParams(widthPx, heightPx)
                    holder.bar.layoutParams = params
                    holder.bar.setBackgroundResource(R.drawable.yellow_stats_layer)
                    holder.imgYellowTop.visible()
                    holder.txtWhiteLayer.setBackgroundResource(R.drawable.stats_white_layer)

                } else {
                    // Zero or negative counts get a 10 dp stub of wrap-content width, no count
                    // text, a hidden top image and the light blue layer. Both branches set text,
                    // params, top-image visibility and layer background, so a recycled row never
                    // keeps the other branch's look.
                    barheightfinal=1*10F
                    val heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barheightfinal, resources.displayMetrics).toInt()
                    val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, heightPx)
                    holder.count.text=""
                    holder.bar.layoutParams = params
                    holder.imgYellowTop.gone()
                    holder.txtWhiteLayer.setBackgroundResource(R.drawable.stats_lightblue_layer)

                }

                selectedPosition = position


            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Inflates one bar row per holder; parent supplies layout params only and the row is not
         * attached here.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.timeline_row_bar_stats, parent, false)
            return ViewHolder(v)
        }

        /**
         * Looks up the row's views once per holder; each as cast throws if an id is missing or
         * points at a different view type.
         */
        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            var bar: TextView = v.findViewById<View>(R.id.bar) as TextView
            var month: TextView = v.findViewById<View>(R.id.month) as TextView
            var count: TextView = v.findViewById<View>(R.id.count) as TextView
            var txtWhiteLayer: TextView = v.findViewById<View>(R.id.txtWhiteLayer) as TextView
            var imgYellowTop: ImageView =  v.findViewById<View>(R.id.imgYellowTop) as ImageView

        }

    }



    /**
     * Feed row adapter over everyOneListData; each bind writes a time range, a profile image and a
     * styled name-plus-sentence line.
     */
    inner class FeedAdapter : RecyclerView.Adapter<FeedAdapter.ViewHolder>() {
        /**
         * Both typefaces are created from assets on every bind and kept here for the span code
         * that follows.
         */
        lateinit var RotoboMedium: Typeface
        lateinit var RobotoLight: Typeface

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.everyone_recentfeeds, parent, false)
            return ViewHolder(v)
        }

        override fun getItemCount(): Int {

            // The row count is the size of everyOneListData.
            return everyOneListData!!.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            RotoboMedium = Typeface.createFromAsset(getmActivity().assets,
                    "fonts/MS_500.ttf")
            RobotoLight = Typeface.createFromAsset(getmActivity().assets,
                    "fonts/Roboto-Light.ttf")
            // Both StartDateTime and EndDateTime must be present: !! throws on a missing key, and
            // that exception is not caught in this method.
            holder.time_date_text_view.setText(convertion_date(everyOneListData!![position].get("StartDateTime")!!, everyOneListData!![position].get("EndDateTime")!!))

            // A missing or empty profile image falls back to the profile_circle drawable;
            // otherwise the name text is cleared and the image loaded.
            if (everyOneListData!![position].get("FriendProfileImage") != null) {
                if (everyOneListData!![position].get("FriendProfileImage").toString() != "") {

                    holder.user_profile_txt.setText("")
                    holder.user_image.load(everyOneListData!![position].get("FriendProfileImage"))
                } else {
                    holder.user_image.setImageResource(R.drawable.profile_circle)
                }
            } else {
                holder.user_image.setImageResource(R.drawable.profile_circle)
            }
            try {
                var path: String = Environment.getExternalStorageDirectory().toString() + "/YesAppProfile"

                L.m("Files", "Path: " + path)
                val directory = File(path)
                val files = directory.listFiles()
                L.m("Files", "Size: " + files!!.size)
                if (files.size > 0) {
                    for (i in 0..files.size - 1) {

                        L.m("Files", "FileName:" + files[i].getName())
                        if (i == files.size - 1)
                            holder.user_image.setImageResource(R.drawable.profile_circle)
                    }
                } else {
                    holder.user_image.setImageResource(R.drawable.profile_circle)
                }
            } catch (ex: Exception) {
                L.m("error", ex.toString())
            }


            // trim with it <= ' ' strips leading and trailing spaces and control characters; a
            // blank sentence leaves only the friend name.
            if (everyOneListData!![position].get("SentencedText")!!.trim { it <= ' ' }.length != 0) {
                try {
                    var highlights: JSONArray? = null
                    if (everyOneListData!![position].get("Highlights") != null) {
                        if (everyOneListData!![position].get("Highlights") != "") {
                            // Highlights holds the JSON text that loadStatsData stored; malformed
                            // text throws JSONException, caught below so that only the name is
                            // shown.
                            highlights = JSONArray(everyOneListData!![position].get("Highlights"))
                        }
                    }

                    // The displayed text is the name, a space, then the sentence.
                    val combination = everyOneListData!![position].get("FriendName") + " " + everyOneListData!![position].get("SentencedText")
                    if (highlights != null && highlights!!.length() == 1) {
                        // Example: a name of length 4, a sentence of length 20 and a highlight of
                        // length 6 give a combination of length 25 and normalPartLength 18. The
                        // medium face covers 0 to 4, the light face 5 to 25, and the medium face
                        // again 19 to 25, the last six characters. The +1 offsets step over the
                        // joining space.
                        val length = highlights!!.getJSONObject(0).getString("HighlightTxt").length
                        val totalLength = everyOneListData!![position].get("SentencedText")!!.length + everyOneListData!![position].get("FriendName")!!.length
                        val normalPartLength = totalLength - length
                        L.m("hhh", "norm " + normalPartLength)
                        var ss2 = SpannableStringBuilder(combination)
                        var boldSpan = CustomTypefaceSpan("", RotoboMedium)
                        ss2.setSpan(boldSpan, 0, everyOneListData!![position].get("FriendName")!!.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        var normalSpan = CustomTypefaceSpan("", RobotoLight)
                        ss2.setSpan(normalSpan, everyOneListData!![position].get("FriendName")!!.length + 1, combination.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        // the highlighted text sits at the end of the sentence
                        ss2.setSpan(CustomTypefaceSpan("", RotoboMedium), normalPartLength + 1, combination.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        holder.feed_username_with_detail.setText(ss2)

                    } else {
                        // With no highlight or more than one, the name gets the medium face and
                        // the rest the light face, with nothing emphasised.
                        var ss2 = SpannableStringBuilder(combination)
                        var boldSpan = CustomTypefaceSpan("", RotoboMedium)
                        ss2.setSpan(boldSpan, 0, everyOneListData!![position].get("FriendName")!!.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        var normalSpan = CustomTypefaceSpan("", RobotoLight)
                        ss2.setSpan(normalSpan, everyOneListData!![position].get("FriendName")!!.length + 1, combination.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        holder.feed_username_with_detail.setText(ss2)

                    }
                } catch (ex: Exception) {
                    // Any failure while styling falls back to the plain friend name.
                    ex.printStackTrace()
                    holder.feed_username_with_detail.setText(everyOneListData!![position].get("FriendName"))

                }
            } else {
                holder.feed_username_with_detail.setText(everyOneListData!![position].get("FriendName"))

            }
        }

        /**
         * Holder caching the row's date text, styled description, profile image and name views.
         */
        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            var time_date_text_view: TextView
            var feed_username_with_detail: TextView
            var user_image: CircularImageView
            var user_profile_txt: TextView

            init {
                time_date_text_view = v.findViewById(R.id.time_date_text_view) as TextView
                feed_username_with_detail = v.findViewById(R.id.feed_username_with_detail) as TextView
                user_image = v.findViewById(R.id.user_image) as CircularImageView
                user_profile_txt = v.findViewById(R.id.user_profile_txt) as TextView
            }

        }

        /**
         * Formats a start and end string in yyyy-MM-dd HH:mm:ss. If both fall on the same day of
         * the month, the result is start as "MMM dd, hh:mm aa" followed by " to " and the end time
         * only; otherwise both sides use the full format. An empty endDate yields only the start,
         * and a ParseException is printed while the initial empty value is returned.
         */
        fun convertion_date(startDate: String, endDate: String): String {
            var displayDate = ""
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            var date_convert = SimpleDateFormat("dd")

            try {
                if (endDate != "") {

                    val date_convert_start_val = date_convert.format(format.parse(startDate))


                    val date_convert_stop_val = date_convert.format(format.parse(endDate))

                    if (date_convert_start_val == date_convert_stop_val) {
                        val date_chk_start = SimpleDateFormat("MMM dd, hh:mm aa").format(format.parse(startDate))
                        val date_chk_stop = SimpleDateFormat("hh:mm aa").format(format.parse(endDate))
                        displayDate = date_chk_start + " to " + date_chk_stop
                    } else {
                        val dateStartStr = SimpleDateFormat("MMM dd, hh:mm aa").format(format.parse(startDate))
                        val dateStopStr = SimpleDateFormat("MMM dd, hh:mm aa").format(format.parse(endDate))
                        displayDate = dateStartStr + " to " + dateStopStr
                    }

                } else {
                    val time = format.parse(startDate)
                    val date_convert_start_val = date_convert.format(time)
                    var date_chk_start = SimpleDateFormat("MMM dd, hh:mm aa").format(time)
                    displayDate = date_chk_start
                }
            } catch (e: ParseException) {
                e.printStackTrace()

            }

            return displayDate
        }

    }






    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment StatsFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                StatsFragment().apply {
                    // The values go into the arguments Bundle under the two keys, so they are kept
                    // when the system recreates the fragment, and onCreate reads them back from
                    // there.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }


}
