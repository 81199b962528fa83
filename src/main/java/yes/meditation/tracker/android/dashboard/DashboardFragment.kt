/*
 * Shows the dashboard: on each start it requests the homepage JSON through Retrofit and rebuilds
 * the screen from it. The parsed response fills preferences and the share subject and text, and
 * its HomeScreen array is turned into a stack of blocks inside layoutContainer. TODAY_SUGGEST
 * becomes a horizontal suggestion list, STATS becomes minute and session totals, and QUOTES
 * becomes a wisdom card with a share button. Sharing screenshots the share_quote view and saves it
 * to MediaStore before opening a send chooser, asking for storage permission first on API 23 and
 * up. The host activity must implement OnDashboardInteractionListener, or attaching fails.
 */
package yes.meditation.tracker.android.dashboard

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso

import java.util.Timer

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseFragment
import yes.meditation.tracker.android.dashboard.adapter.TodaySuggestionAdapter
import yes.meditation.tracker.android.dashboard.network.HomepageRetroRequest
import yes.meditation.tracker.android.dashboard.network.RetrofitBuilder
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.DeviceId
import yes.meditation.tracker.android.utils.getDeviceOffset
import yes.meditation.tracker.android.utils.getPrefs
import yes.meditation.tracker.android.utils.heapEventTrack
import yes.meditation.tracker.android.utils.inflate
import yes.meditation.tracker.android.utils.print
import yes.meditation.tracker.android.utils.selectLanguage
import yes.meditation.tracker.android.utils.userID
import yes.meditation.tracker.android.utils.userToken

class DashboardFragment : BaseFragment() {

    /**
     * Host activity, cast and stored in onAttach.
     */
    private var mListener: OnDashboardInteractionListener? = null
    /**
     * Filled from the response's ShareSubject and ShareTxt and passed to store as the intent
     * subject and text; both stay empty until a response has been parsed.
     */
    var shareSubject = ""
    var shareDes = ""

    /**
     * Records a "Dashboard" event with an empty property map; any exception is printed so creation
     * carries on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            heapEventTrack("Dashboard", HashMap<String, String>())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    lateinit var views: View
    lateinit var suggestionAdapter: TodaySuggestionAdapter
    /**
     * Replaced by a fresh map for every suggestion entry, so each list element added to the
     * adapter is a separate map.
     */
    lateinit var trendingListMap: HashMap<String, String>
    /**
     * Reset to an empty list each time a homepage response is parsed.
     */
    lateinit var triggerBlockDetailsItem: ArrayList<JSONObject>
    lateinit var layoutContainer: LinearLayout
    lateinit var imgDashboardBackground: ImageView
    lateinit var cardViewConfirmation: CardView
    lateinit var imgCloseIcon: ImageView
    lateinit var txtConfirmTitle: TextView
    lateinit var txtConfirmDes: TextView
    /**
     * Reset to an empty string for every QUOTES block, then holds the LogoUrl of the last quote
     * read.
     */
    lateinit var logoUrl: String

    /**
     * Inflates the homepage layout and caches the views that the response handler fills later, so
     * those fields must be bound before loadHomeScreen's callback runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            views = inflater.inflate(R.layout.fragment_home_page, container, false)
            layoutContainer = views.findViewById(R.id.layoutContainer) as LinearLayout
            imgDashboardBackground = views.findViewById(R.id.imgDashboardBackground) as ImageView
            cardViewConfirmation = views.findViewById(R.id.cardViewConfirmation) as CardView
            imgCloseIcon = views.findViewById(R.id.imgCloseIcon) as ImageView
            txtConfirmTitle = views.findViewById(R.id.txtConfirmTitle) as TextView
            txtConfirmDes = views.findViewById(R.id.txtConfirmDes) as TextView
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return views
    }

    /**
     * The host is checked here, so a host that lacks the interface fails at attach time with a
     * RuntimeException, not later at first use.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnDashboardInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(
                context.toString()
                        + " must implement OnFragmentInteractionListener"
            )
        }
    }

    /**
     * The homepage is fetched again every time the fragment starts, so returning to it reloads all
     * blocks; errors are printed, not rethrown.
     */
    override fun onStart() {
        try {
            super.onStart()
            loadHomeScreen()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Created with the fragment and cancelled in onDestroy.
     */
    private var timer: Timer? = Timer()

    override fun onDestroy() {
        try {
            super.onDestroy()
            if (timer != null) {
                timer?.cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the progress HUD, builds the request parameters from preferences and device data, and
     * enqueues an asynchronous call. The callback hides the HUD on failure, on a non-successful
     * response and after rendering. The HomeScreen array is rendered in array order into
     * layoutContainer.
     */
    private fun loadHomeScreen() {
        L.m("res", "LoadHomeScreen")
        ProgressHUD.show(activity)
        val homepageService = RetrofitBuilder.buildService(HomepageRetroRequest::class.java)
        var mainParam: MutableMap<String, String> = HashMap()

        // "Y" when the stored purchase flag is set, otherwise "N".
        var subscribedFlag = "N"
        if (getPrefs().purchaseFlag) {
            subscribedFlag = "Y"
        }
        L.m("Select language", getPrefs().selectLanguage)
        mainParam["InnerVersionFlag"] = "Y"
        mainParam["AppVersion"] = "1.5.1"
        mainParam["Latitude"] = getPrefs().latitude
        mainParam["DeviceId"] = DeviceId()
        mainParam["UserId"] = getPrefs().userID
        mainParam["UserToken"] = getPrefs().userToken
        mainParam["Platform"] = "Android"
        // The !! throws NullPointerException if the language preference is null; onStart's catch
        // then prints it and no request is sent.
        mainParam["Language"] = getPrefs().selectLanguage!!
        mainParam["Longitude"] = getPrefs().longitude
        mainParam["OSVersion"] = Build.VERSION.SDK_INT.toString()
        mainParam["DeviceOffset"] = getDeviceOffset().toString()
        mainParam["OrderChangeFlag"] = "Y"
        mainParam["SubscribedFlag"] = subscribedFlag
        mainParam["UpdatedDashboard"] = "Y"
        // Same !! rule as Language: a null phrase token stops the request before it is built.
        mainParam["PhraseToken"] = getPrefs().phraseToken!!

        // The service returns Call<String>, so the body arrives as raw text and is parsed by hand
        // below.
        val requestCall = homepageService.getHomepageDetails(mainParam)
        L.m("url", "" + requestCall.request().url())
        L.m("res", "requestCall.request().url()")
        // Retrofit on Android runs these callbacks on the main thread, which is why the handler
        // can touch views directly.
        requestCall.enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                try {
                    println(":// onfailure called " + t.message)
                    ProgressHUD.hide()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                //Whole response of json in string form
                val respone_data = try {
                    // A non-2xx reply only hides the HUD and leaves the blocks from the previous
                    // load on screen.
                    if (!response.isSuccessful) {
                        ProgressHUD.hide()
                        return
                    }
                    "" + response.body()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ProgressHUD.hide()
                    return
                }
                // These defaults matter: if parsing fails below, jArray stays empty, so the loop
                // adds nothing and the container is left cleared.
                var jo = JSONObject()
                var jArray = JSONArray()
                // A null body becomes the text "null" through string concatenation, which passes
                // this length check; JSONObject then throws on it, the catch prints it, and jArray
                // stays empty.
                if (respone_data != null && respone_data.length > 0) {
                    try {
                        // Expected shape: an object whose "response" holds a "HomeScreen" array
                        // plus user and share fields. HomeScreen is read as text and re-parsed as
                        // a JSONArray.
                        jo = JSONObject(response.body()?.toString())
                        val responseString = jo?.get("response").toString()
                        val HomeScreenString =
                            JSONObject(responseString).get("HomeScreen").toString()
                        jArray = JSONArray(HomeScreenString)
                        triggerBlockDetailsItem = ArrayList<JSONObject>()

                        // getString throws if a key is missing. That ends this try early, so the
                        // fields after the missing key keep their old values. jArray is already
                        // assigned at that point, so the blocks still render.
                        getPrefs().emailId = jo?.getJSONObject("response")
                            ?.getString("UserEmail")
                            .toString()
                        (requireView().findViewById(R.id.txtStudentId) as TextView).text =
                            jo?.getJSONObject("response")?.getString("UserName")
                        (requireView().findViewById(R.id.txtStudentId) as TextView).text =
                            getPrefs().userFirstName
                        shareSubject =
                            jo?.getJSONObject("response")?.getString("ShareSubject")
                                .toString()
                        shareDes = jo?.getJSONObject("response")?.getString("ShareTxt")
                            .toString()
                        getPrefs().userAccessCode =
                            jo?.getJSONObject("response")?.getString("AccessCode")
                                .toString()
                        getPrefs().institutionName =
                            jo?.getJSONObject("response")?.getString("InstitutionName")
                                .toString()

                        println(":// UserAccessCode " + getPrefs().userAccessCode)
                        println(":// InstitutionName " + getPrefs().institutionName)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    // Clearing first keeps repeated loads from stacking duplicate blocks.
                    layoutContainer.removeAllViews()
                    // For an empty array the range 0..-1 is empty. Items whose Type matches none
                    // of the three branches add nothing.
                    for (i in 0..(jArray.length() - 1)) {
                        //----------SuggestionsCall------
                        val item = jArray.getJSONObject(i)
                        if (item.get("Type").equals("TODAY_SUGGEST")) {
                            try {
                                // inflate here is the project's View extension; the resulting view
                                // is added to the container further down.
                                val todaySuggesstions = layoutContainer.inflate(
                                    R.layout.layout_today_suggestions
                                )
                                val txtSuggestionsTitle =
                                    todaySuggesstions.findViewById(R.id.txtSuggestionsTitle) as TextView
                                txtSuggestionsTitle.setText(item.get("Title").toString())
                                val recyclerViewSuggestions =
                                    todaySuggesstions.findViewById(R.id.recyclerViewSuggestions) as RecyclerView
                                println(":// traversed item " + item.get("Type"))
                                val list: ArrayList<HashMap<String, String>> =
                                    ArrayList()
                                // Details is read as text and re-parsed into an array of entries.
                                val dataObject = JSONArray(item.get("Details").toString())

                                // Each entry is copied into a string map for the adapter. A
                                // missing key throws out to the outer catch, which drops the whole
                                // suggestions block, not just that entry.
                                for (dataindex in 0..(dataObject.length() - 1)) {
                                    trendingListMap = HashMap()
                                    val datalistItem = dataObject.getJSONObject(dataindex)

                                    trendingListMap.put(
                                        "Heading",
                                        datalistItem.get("Heading").toString()
                                    )
                                    trendingListMap.put(
                                        "Title",
                                        datalistItem.get("Title").toString()
                                    )

                                    trendingListMap.put(
                                        "MusicId",
                                        datalistItem.get("MusicId").toString()
                                    )
                                    trendingListMap.put(
                                        "SubDesc",
                                        datalistItem.get("SubDesc").toString()
                                    )
                                    trendingListMap.put(
                                        "MusicCategory",
                                        datalistItem.get("MusicCategory").toString()
                                    )
                                    trendingListMap.put(
                                        "Image",
                                        datalistItem.get("Image").toString()
                                    )
                                    trendingListMap.put(
                                        "Duration",
                                        datalistItem.get("Duration").toString()
                                    )
                                    trendingListMap.put(
                                        "Image",
                                        datalistItem.get("Image").toString()
                                    )
                                    trendingListMap.put(
                                        "LinkUrl",
                                        datalistItem.get("LinkUrl").toString()
                                    )

                                    // ChallengeId is optional and is only present in the map when
                                    // the entry carries it.
                                    if (datalistItem.has("ChallengeId")) {
                                        trendingListMap.put(
                                            "ChallengeId",
                                            datalistItem.get("ChallengeId").toString()
                                        )
                                    }

                                    println(
                                        ":// tredinglistmap subdesc " + datalistItem.get(
                                            "SubDesc"
                                        ).toString()
                                    )

                                    // Entries with an empty Heading are left out. For example,
                                    // three entries where one has Heading "" give the adapter two
                                    // items.
                                    if (datalistItem.get("Heading")
                                            .toString().length != 0
                                    ) {
                                        list.add(trendingListMap)
                                    }
                                }

                                try {
                                    // The adapter receives the filtered list and the activity. The
                                    // layout manager scrolls horizontally, and nested scrolling is
                                    // turned off so the row does not take part in nested scrolling
                                    // with an enclosing scrolling parent.
                                    suggestionAdapter =
                                        TodaySuggestionAdapter(list, getmActivity())
                                    recyclerViewSuggestions.layoutManager =
                                        LinearLayoutManager(
                                            getmActivity(),
                                            RecyclerView.HORIZONTAL, false
                                        )
                                    recyclerViewSuggestions.itemAnimator =
                                        DefaultItemAnimator()
                                    recyclerViewSuggestions.adapter = suggestionAdapter
                                    recyclerViewSuggestions.setNestedScrollingEnabled(false)

                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }

                                try {
                                    // Any failure to add the block is swallowed silently, so the
                                    // screen just lacks it.
                                    layoutContainer.addView(todaySuggesstions)
                                } catch (_: Exception) {
                                }

                            } catch (ex: Exception) {
                                // A malformed suggestions block is skipped
                            }
                        } else if (item.get("Type").equals("STATS")) {
                            // STATS uses getString and getJSONArray, which throw on missing keys.
                            // The block is then skipped and the error passed to the project's
                            // print helper.
                            try {
                                val title = item.getString("Title")
                                val stats: View =
                                    layoutContainer.inflate(R.layout.layout_item_stats)


                                val tv_stats = stats.findViewById(R.id.tvSectionTitle) as TextView
                                val tv_value1 = stats.findViewById(R.id.tvValue1) as TextView
                                val tv_value2 =
                                    stats.findViewById(R.id.tvValue2) as TextView

                                tv_stats.text = title

                                val dataObject = item.getJSONArray("Details")
                                // Every entry overwrites the same two TextViews, so only the last
                                // entry's TotalMins and TotalSessions remain. With two entries,
                                // the second one's values show.
                                for (dataindex in 0..(dataObject.length() - 1)) {
                                    val datalistItem =
                                        dataObject.getJSONObject(dataindex)
                                    tv_value1.text = datalistItem.getString("TotalMins")
                                    tv_value2.text =
                                        datalistItem.getString("TotalSessions")
                                }
                                layoutContainer.addView(stats)

                            } catch (ie: Exception) {
                                print(ie)
                            }
                        } else if (item.get("Type").equals("QUOTES")) {
                            try {

                                // Each QUOTES block inflates one wisdom card.
                                logoUrl = ""
                                var quotesArr = JSONArray(item.get("Details").toString())
                                var quotes = layoutContainer.inflate(
                                    R.layout.layout_item_wisdom,
                                )

                                var llWisdomLayer =
                                    quotes.findViewById(R.id.llWisdomLayer) as LinearLayout
                                var txtWisdomMessage =
                                    quotes.findViewById(R.id.txtWisdomMessage) as TextView
                                var txtAuthor =
                                    quotes.findViewById(R.id.txtAuthor) as TextView
                                var txtWidomTitle =
                                    quotes.findViewById(R.id.txtWidomTitle) as TextView
                                var quotesBgImg =
                                    quotes.findViewById(R.id.quotes_bg) as RoundedImageView
                                var txtWisdomShare =
                                    quotes.findViewById(R.id.txtWisdomShare) as TextView
                                var txtDomain =
                                    quotes.findViewById(R.id.txtDomain) as TextView

                                // Every quote writes into that same card's views, so the last
                                // quote in Details is the one displayed.
                                for (quotesindex in 0..(quotesArr.length() - 1)) {
                                    var quotesItem = quotesArr.getJSONObject(quotesindex)
                                    txtWidomTitle.text =
                                        quotesItem.get("Heading").toString()
                                    txtWisdomMessage.text =
                                        quotesItem.get("SubDesc").toString()
                                    txtAuthor.text = "- " + quotesItem.get("Author").toString()
                                    logoUrl =  quotesItem.get("LogoUrl").toString()
                                    txtDomain.text = quotesItem.get("WebLink").toString()
                                    // Picasso loads the background asynchronously. A failure here
                                    // is caught on its own, so the quote text is still set and the
                                    // card is still added.
                                    try {
                                        Picasso.get()
                                            .load(quotesItem.get("QuotesBackground").toString())
                                            .into(quotesBgImg)
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                                layoutContainer.addView(quotes)

                                // The share handler reads shareSubject and shareDes when clicked,
                                // so it uses the values from the latest parsed response.
                                txtWisdomShare.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {

                                        // From API 23, storage access is a runtime permission and
                                        // both read and write must be granted before the
                                        // screenshot is saved.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            if (getmActivity().checkSelfPermission(
                                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                                ) == PackageManager.PERMISSION_GRANTED &&
                                                getmActivity().checkSelfPermission(
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                ) == PackageManager.PERMISSION_GRANTED
                                            ) {

                                                // share_quote is looked up from the fragment's root
                                                // view, not from this card, so the first view with
                                                // that id in the hierarchy is captured.
                                                var rl =
                                                    requireView().findViewById(R.id.share_quote) as RelativeLayout

                                                store(getScreenShot(rl), shareSubject, shareDes)

                                            } else {
                                                // Asks for write, read and camera permissions under
                                                // request code 100. onRequestPermissionsResult
                                                // finishes the share if write is granted.
                                                requestPermissions(
                                                    arrayOf(
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.CAMERA
                                                    ),
                                                    100
                                                )
                                            }
                                        } else {

                                            // Below API 23 these permissions are granted at
                                            // install, so the share proceeds directly.
                                            var rl =
                                                requireView().findViewById(R.id.share_quote) as RelativeLayout
                                            store(getScreenShot(rl), shareSubject, shareDes)
                                        }
                                    }
                                })

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                ProgressHUD.hide()

            }
        })

    }


    /**
     * Enables the drawing cache, copies it into a new Bitmap, then disables it; the copy is needed
     * because disabling the cache discards the cached bitmap. If no cache can be built, for
     * example for a view with zero size, createBitmap throws, the error is printed, and null is
     * returned.
     */
    fun getScreenShot(view: View): Bitmap? {
        try {
            view.isDrawingCacheEnabled = true
            val bitmap = Bitmap.createBitmap(view.getDrawingCache())
            view.isDrawingCacheEnabled = false
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Saves the bitmap to the shared image store under the title "WisdomQuotes" and turns the
     * returned content string into a Uri. It then offers an ACTION_SEND of type image/png with the
     * given subject and text through a chooser. A null bitmap only shows a "Please Try Again"
     * toast.
     */
    fun store(bm: Bitmap?, subject: String, des: String) {
        if (bm != null) {
            val path: String =
                MediaStore.Images.Media.insertImage(getmActivity().contentResolver, bm, "WisdomQuotes", null)

            val uri: Uri = Uri.parse(path)

            val shareIntent: Intent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_EMAIL, arrayOf(""))
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, des)
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, uri)
            }
            startActivity(Intent.createChooser(shareIntent, "Share Image"))
        } else {
            Toast.makeText(getmActivity(), "Please Try Again", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Finishes a share that was waiting on the permission request made from the quote card.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            100 -> {
                // Only the first result is checked. Given the request order, that is
                // WRITE_EXTERNAL_STORAGE; the read and camera results are not consulted.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    print("loc", "Permission grated for camera ")

                    var rl = requireView().findViewById(R.id.share_quote) as RelativeLayout
                    store(getScreenShot(rl), shareSubject, shareDes)
                }
            }
        }
    }

    /**
     * Callbacks the host activity must provide; onAttach rejects any host without them.
     */
    interface OnDashboardInteractionListener {
        fun onDashboardInteraction(action: String)
        fun showUnlockMessage(
            hashmapList: ArrayList<HashMap<String, String>>,
            type: String
        )

        fun showBottomSheet(
            hashmapList: ArrayList<HashMap<String, String>>,
            type: String
        )
    }


    /**
     * Companion fields are shared by every DashboardFragment instance and start empty.
     */
    companion object {
        var selectedItem = ""
        var message = ""
    }
}
