package yes.meditation.tracker.android.statics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseFragment
import yes.meditation.tracker.android.statics.adapter.StatsDetailAdapter
import yes.meditation.tracker.android.utils.GetRetrofit
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.UpdateLocation
import yes.meditation.tracker.android.utils.heapEventTrack
import yes.meditation.tracker.android.utils.isNetworkAvailable
import yes.meditation.tracker.android.utils.prefs

class StatsFragment : BaseFragment() {
    var page = 1
    var feedpage = 1
    var limit = 50
    var feedLimit = 15
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    internal var max_list: ArrayList<Int?> = ArrayList()
    lateinit var linearLayoutManager: androidx.recyclerview.widget.LinearLayoutManager
    internal var everyOneListData: ArrayList<HashMap<String, String>> = ArrayList()
    internal var statsDetailsList: ArrayList<HashMap<String, String>> = ArrayList()
    lateinit var feedLayoutManager: androidx.recyclerview.widget.LinearLayoutManager

    lateinit var hashMap: HashMap<String, String>

    private var statsflagLoading: Boolean = false
    private var flagLoading: Boolean = false
    private var totalCount: Int = 0
    private var statstotalCount: Int = 0
    var weekMax: Int = 0
    var PageDateCreated = ""
    private var locationManager: LocationManager? = null
    private var myLocation: UpdateLocation? = null
    private var overallModel: Models.MonthlyStatsModel? = Models.MonthlyStatsModel()
    private var customModel: Models.MonthlyStatsCustomModel? = Models.MonthlyStatsCustomModel()
    lateinit var thePic: Bitmap


    private val adapter = TimeLineAdapter()
    /**
     * These formats use the default locale, so "MMM" gives month abbreviations in the device
     * language.
     */
    private var recvFormat = SimpleDateFormat("yyyy-MM-dd")
    private var needMonFormat = SimpleDateFormat("MMM")
    private var needYearFormat = SimpleDateFormat("yyyy")
    private var feedAdapter: FeedAdapter = FeedAdapter()


    override fun onCreate(savedInstanceState: Bundle?) {
        // Any exception here, including one from super.onCreate, is swallowed and leaves param1
        // and param2 null.
        try {
            super.onCreate(savedInstanceState)
            heapEventTrack("Statistics", HashMap())
            var bundle = arguments
            if (bundle != null) {
                // These keys must match the ones newInstance writes.
                param1 = bundle.getString("param1")
                param2 = bundle.getString("param2")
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

    fun onButtonPressed(uri: Uri) {
        // Does nothing while no listener is set; onDetach clears it.
        if (listener != null) {
            listener!!.onFragmentInteraction(uri)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun provideCompressionBitmapFactoryOptions(): BitmapFactory.Options {
        val decodeOptionsCompress = BitmapFactory.Options()
        // False makes a decode return the pixels, not only the image size.
        decodeOptionsCompress.inJustDecodeBounds = false
        // RGB_565 takes 2 bytes per pixel instead of 4 and drops alpha, so a 1000x1000 image needs
        // about 2 MB instead of 4 MB.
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
        if (isNetworkAvailable(getmActivity())) {
            feedpage = 1
            overallModel = Models.MonthlyStatsModel()
            statstotalCount = 0
            statsflagLoading = false
            // Clears the weekly values together with the page state before the first-page request.
            max_list.clear()
            weekMax = 0
            ProgressHUD.show(getmActivity())
            // Sends the PageDateCreated kept from the previous response; this method resets the
            // page to 1 but leaves that value as it is.
            val monthlyApi = GetRetrofit.api()?.FeedlistApi(
                    prefs.getUserToken(), prefs.getUserID(), feedpage.toString(), feedLimit.toString(), PageDateCreated)
            monthlyApi?.enqueue(object : Callback<Models.FeedList> {
                override fun onFailure(call: Call<Models.FeedList>, t: Throwable) {
                    ProgressHUD.hide()
                    L.print(":// mosnthlyapi failure ")
                }

                override fun onResponse(call: Call<Models.FeedList>, response: Response<Models.FeedList>) {
                    try {
                        L.print(":// mosnthlyapi response " + response.body())
                        if (response.isSuccessful) {
                                val response: Models.FeedList? = response.body()
                                // Cleared before the success flag is checked, so a reply whose
                                // success is not "Y" still leaves the list empty.
                                statsDetailsList?.clear()
                                if (response != null) {
                                    if (response.response.success == "Y") {
                                        // A non-numeric count throws NumberFormatException, which
                                        // the catch below handles by hiding the progress dialog.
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
                                            // Highlights is stored as the string form of its
                                            // value, like every other field in the map.
                                            hashMap.put("Highlights", response.response.timeline[i].highlights.toString())
                                            hashMap.put("FeedDateTxt", response.response.timeline[i].feedDateTxt)
                                            hashMap.put("AfterEmoji", response.response.timeline[i].afterEmoji)
                                            hashMap.put("BeforeEmoji", response.response.timeline[i].beforeEmoji)
                                            statsDetailsList.add(hashMap)

                                        }
                                        // The recents header is shown only when the first page has
                                        // at least one row.
                                        if (statsDetailsList.size == 0) {
                                            // view is null once the fragment's view is gone; the
                                            // !! then throws, and the catch below handles it.
                                            view!!.findViewById<TextView>(R.id.txt_recents).visibility = View.GONE
                                        }
                                        else {
                                            view!!.findViewById<TextView>(R.id.txt_recents).visibility = View.VISIBLE
                                        }
                                        val adapter = StatsDetailAdapter(statsDetailsList, getmActivity())
                                        // Each first-page load replaces the layout manager and
                                        // adapter, so the list starts again from the top.
                                        feedLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                                                getmActivity(), androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,
                                                false
                                        )

                                        view!!.findViewById<RecyclerView>(R.id.feed_list_view).layoutManager = feedLayoutManager
                                        view!!.findViewById<RecyclerView>(R.id.feed_list_view).itemAnimator = DefaultItemAnimator()
                                        view!!.findViewById<RecyclerView>(R.id.feed_list_view).adapter = adapter
                                        // Stops this list from taking part in nested scrolling
                                        // with its parent.
                                        view!!.findViewById<RecyclerView>(R.id.feed_list_view).isNestedScrollingEnabled = false
                                        ProgressHUD.hide()
                                    }
                                }

                            }
                        }
                        catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            ProgressHUD.hide()
                        }

                }
            })
        }
    }

    // Appends the next page of the timeline to the existing feed list.
    fun loadMoreStatsData() {
        if (isNetworkAvailable(getmActivity())) {
            // The total stays at 0 until a successful reply sets it again.
            statstotalCount = 0
            max_list.clear()
            weekMax = 0
            ProgressHUD.show(getmActivity())
            // feedpage is not advanced here, so the request uses whatever page value is current
            // when this is called.
            val monthlyApi = GetRetrofit.api()?.FeedlistApi(
                    prefs.getUserToken(), prefs.getUserID(), feedpage.toString(), feedLimit.toString(), PageDateCreated)
            monthlyApi?.enqueue(object : Callback<Models.FeedList> {
                override fun onFailure(call: Call<Models.FeedList>, t: Throwable) {
                    ProgressHUD.hide()
                    L.print(":// loadMoreStatsData failure ")
                    statsflagLoading = false
                }

                override fun onResponse(call: Call<Models.FeedList>, response: Response<Models.FeedList>) {
                    try {
                        L.print(":// loadMoreStatsData response " + response.body())
                        if (response.isSuccessful) {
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
                                        // Unlike the first page, these rows get no AfterEmoji or
                                        // BeforeEmoji keys.
                                        statsDetailsList.add(hashMap)
                                    }

                                    // Relies on the adapter that loadStatsData attached; if none
                                    // is attached yet, the ?. skips the notify and the new rows
                                    // are not shown.
                                    view!!.findViewById<RecyclerView>(R.id.feed_list_view).adapter?.notifyDataSetChanged()
                                    ProgressHUD.hide()
                                }
                            }
                        }
                        // statsflagLoading is cleared on every path through onResponse and
                        // onFailure, but this method never sets it.
                        statsflagLoading = false
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        ProgressHUD.hide()
                        statsflagLoading = false
                    }
                }
            })
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String): StatsFragment =
                StatsFragment().apply {
                    // Arguments go in a Bundle so they are there again when the fragment is
                    // recreated.
                    arguments = Bundle().apply {
                        putString("param1", param1)
                        putString("param2", param2)
                    }
                }
    }
}
