/*
 * Builds a session setup screen with three choosers: a duration chooser, a music list and an
 * ending-bell list. The duration chooser is a wheel picker plus a snapping horizontal list, both
 * fed by timerSlot. The music list comes from the quick-start songs API, and the bell list holds
 * two built-in entries. Both list adapters report taps through callbackListener, which writes the
 * chosen song or bell into prefs and, for a bell, plays a preview through intervalPlayer.
 * selectedTime is shared by the pickers, the custom-duration dialog and the start button, which
 * turns it into seconds before opening StateOfMindActivity. onViewCreated builds all three
 * choosers after the view exists, because each one looks its views up with requireView.
 */
package yes.meditation.tracker.android.timer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.aigestudio.wheelpicker.WheelPicker
import com.squareup.picasso.Picasso

import java.net.URL
import java.util.Objects

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import yes.meditation.tracker.android.CreatePreSignedUrl
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseFragment
import yes.meditation.tracker.android.communicator.ICallBack
import yes.meditation.tracker.android.custom.PickerAdapter
import yes.meditation.tracker.android.custom.PickerLayoutManager
import yes.meditation.tracker.android.session.SessionInProgressActivity
import yes.meditation.tracker.android.session.StateOfMindActivity
import yes.meditation.tracker.android.utils.GetRetrofit
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.convertToSeconds
import yes.meditation.tracker.android.utils.deviceTimeStamp
import yes.meditation.tracker.android.utils.isNetworkAvailable
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.print
import yes.meditation.tracker.android.utils.visible
import yes.meditation.tracker.android.utils.getCity
import yes.meditation.tracker.android.utils.getEmojiStartMood
import yes.meditation.tracker.android.utils.getHearRateStartValue
import yes.meditation.tracker.android.utils.getLatitude
import yes.meditation.tracker.android.utils.getLongitude
import yes.meditation.tracker.android.utils.getSongCategory
import yes.meditation.tracker.android.utils.getSongId
import yes.meditation.tracker.android.utils.getSongName
import yes.meditation.tracker.android.utils.setEndingBellRefName
import yes.meditation.tracker.android.utils.setSessionType
import yes.meditation.tracker.android.utils.setSongCategory
import yes.meditation.tracker.android.utils.setSongDownloadedBolFlag
import yes.meditation.tracker.android.utils.setSongId
import yes.meditation.tracker.android.utils.setSongName
import yes.meditation.tracker.android.utils.setSongUrl

class SetTimerFragment : BaseFragment() {
    /**
     * Preview player for the ending bell. It is stopped, released and nulled before each new bell
     * preview and in onDestroy, so at most one preview is held at a time.
     */
    internal var intervalPlayer: MediaPlayer? = null
    lateinit var inflateView : View
    /**
     * Raw reminders from the last reply whose success flag was "Y". Each such reply replaces this
     * list rather than adding to it.
     */
    var remindersList: ArrayList<Models.QuickStartMusicModel.Response.Reminder> = ArrayList()
    /**
     * One map per reminder, using the keys Id, Name, Duration, Type, Image, BackgroundImage,
     * MusicIcon, SubTitle, Url, NewSongAddedFlag, LoopFlag and DurationExceptionFlag. This same
     * list instance is handed to SessionMusicListAdapter, so clearing and refilling it changes
     * what the adapter shows.
     */
    var quickStartSongDetailsList: ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * Chosen duration in minutes, held as text. The default "5" matches the first slot. The start
     * button multiplies it by 60, so "15" becomes 900 seconds.
     */
    var selectedTime = "5"
    /**
     * Minute values shared by the wheel picker and the PickerAdapter list. Custom durations are
     * appended here, and selectTime resets the list to the six defaults.
     */
    var timerSlot: MutableList<String> = ArrayList()
    /**
     * Sent as the LyricsUrl extra when beginSessionTask opens the session screen.
     */
    var LyricsUrl = ""
    /**
     * Rows for the bell list. Row 0 is Silent and row 1 is the "end" bell. loadEndingBell rebuilds
     * it.
     */
    var ebellmusicList = ArrayList<HashMap<String, String>>()
    lateinit var alertDialog: AlertDialog
    /**
     * Bell sounds indexed by bell-row position minus one, because row 0 is Silent and has no
     * sound.
     */
    internal var resID = intArrayOf(R.raw.endingbell)
    /**
     * Bell row last tapped with a sound. It stays -1 until such a tap, and it is separate from
     * each adapter's own selectedPosition.
     */
    var selectedPosition = -1
    /**
     * File names checked as Name + ".mp3" when a song is picked, to set the downloaded flag.
     */
    internal var downloadedSongsNames : HashSet<String>? = HashSet<String>()
    /**
     * Request code matched in onActivityResult.
     */
    private val HEART_RATE_REQUEST_CODE: Int = 22
    /**
     * When this equals "song_detail", the start button keeps the duration already stored.
     * Otherwise the picker's minutes overwrite it.
     */
    private var fromClas = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view.
        inflateView = inflater.inflate(R.layout.activity_settimer, container, false)
        return inflateView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            super.onViewCreated(view, savedInstanceState)
            // Start button. While offline a tap does nothing and shows no message.
            val imgStartSession = requireView().findViewById<View>(R.id.imgStartSession) as ImageView
            imgStartSession.setOnClickListener(View.OnClickListener {
                try {
                    if (isNetworkAvailable(getmActivity())) {
                        if (!fromClas.equals("song_detail")) {
                            // Worked example: selectedTime "30" gives 1800 seconds. A non-numeric
                            // value throws here, and the catch below stops the screen from
                            // opening.
                            var sectoset : Int = (60 * Integer.parseInt(selectedTime))
                            prefs!!.setSongDurationInSecondsSetManually(sectoset)
                        }
                        // The bell stored from the bell list is always replaced here. If the song
                        // is Silent (any letter case) or empty, the bell is forced to "end"; any
                        // other song clears the bell to an empty name.
                        if (!prefs!!.getSongName().equals("Silent", true) && !prefs!!.getSongName().equals(
                                ""
                            )
                        ) {
                            prefs!!.setEndingBellRefName("")
                        } else {
                            prefs!!.setEndingBellRefName("end")
                        }
                        val intent = Intent(activity, StateOfMindActivity::class.java)
                        intent.putExtra("SET_TIMER","SET_TIMER")
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
            // All three set-up calls sit in one try. An exception in selectTime therefore skips
            // both the music load and the bell list.
            selectTime()
            getMusicDetails()
            loadEndingBell()
        }catch ( e : Exception ){
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Stops and releases any bell preview, then nulls the player so no later check reuses a
     * released player.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (intervalPlayer != null) {
            if (intervalPlayer != null) {
                intervalPlayer!!.stop()
            }
            if (intervalPlayer != null) {
                intervalPlayer!!.release()
            }
            intervalPlayer = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply carrying HEART_RATE_REQUEST_CODE (22) enters the branch.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                HEART_RATE_REQUEST_CODE -> {
                    try {

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Single listener shared by both adapters. The type string picks the branch: "BELL" comes from
     * EnnBellRecyclerAdapter and "MUSIC" from SessionMusicListAdapter.
     */
    var callbackListener: ICallBack = object : ICallBack {
        override fun itemClick(details: HashMap<String, String>, type: String) {
            try{
                if (type.equals("BELL")) {
                    // Any running preview is stopped and released before a new bell is handled, so
                    // two previews never overlap.
                    if (intervalPlayer != null) {
                        if (intervalPlayer != null) {
                            intervalPlayer!!.stop()
                        }
                        if (intervalPlayer != null) {
                            intervalPlayer!!.release()
                        }
                        intervalPlayer = null
                    }
                    // selected_position is written into the map by the bell adapter just before
                    // this call. Parsing it with !! throws if the key is missing, and the outer
                    // catch absorbs that.
                    if (details["songRefName"].equals("Silent")) {
                        prefs!!.setEndingBellRefName("")
                        selectedPosition = Integer.parseInt(details["selected_position"]!!)
                    } else {
                        prefs!!.setEndingBellRefName(details["songRefName"]!!)
                        selectedPosition = Integer.parseInt(details["selected_position"]!!)
                        // playThisSong reads the selectedPosition set on the line above, so the
                        // order of these two lines matters.
                        playThisSong()
                    }
                } else {
                    if (type.equals("MUSIC")) {
                        // Picking Silent clears only the name, URL and duration. Id, category,
                        // flags and session type keep the values from the previous choice.
                        if (details["Name"].equals("Silent")) {
                            prefs!!.setSongName(details["Name"]!!)
                            prefs!!.setSongUrl("")
                            prefs!!.setSongDurationInSeconds(0)
                        } else {
                            // Every key below is read with !!. A missing key throws partway
                            // through, and the outer catch leaves prefs partly updated.
                            prefs!!.setSongId(details["Id"]!!)
                            // Init Song
                            prefs!!.setSongDurationInSeconds(
                                convertToSeconds(
                                    details["Duration"]!!
                                )
                            )
                            prefs!!.setSongName(details["Name"]!!)
                            prefs!!.setSongUrl(
                                CreatePreSignedUrl.gets3Mediaurl(getmActivity(), URL(details["Url"]!!.toString()).file)
                            )
                            prefs!!.setSongCategory(details["Type"]!!)
                            prefs!!.setSongDurationExceptionFlag(details["DurationExceptionFlag"]!!)
                            prefs!!.setSongLoopFlag(details["LoopFlag"]!!)
                            prefs!!.setBackgroundImage(details["BackgroundImage"]!!)
                            // Type decides the session type: Chants gives ChantsSession, Music
                            // gives MusicSession and GuidedMusic gives GuidedSession. Any other
                            // Type leaves the stored session type unchanged.
                            if (details["Type"] == "Chants") {
                                prefs!!.setSessionType("ChantsSession")
                            } else if (details["Type"] == "Music") {
                                prefs!!.setSessionType("MusicSession")
                            } else if (details["Type"] == "GuidedMusic") {
                                prefs!!.setSessionType("GuidedSession")
                            }

                            // A song named "Rain" counts as downloaded only if "Rain.mp3" is in
                            // the set.
                            prefs!!.setSongDownloadedBolFlag(
                                downloadedSongsNames?.contains(
                                    details["Name"] + ".mp3"
                                )!!
                            )
                            L.print(":// selected background image "+ details["BackgroundImage"])
                            // The image load has its own try, so a Picasso failure cannot undo the
                            // prefs already written.
                            try {
                                Picasso.get().load(details["BackgroundImage"])
                                    .into(requireView().findViewById<ImageView>(R.id.imgSessionBackground))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                }
            }catch (e : Exception){
                e.printStackTrace()
            }
        }

        // The URL/path overload of ICallBack has no behaviour on this screen.
        override fun itemClick(url: String, songPath: String) {}
    }

    /**
     * Loads the quick-start songs and fills the music list. It runs once per view creation.
     */
    private fun getMusicDetails() {
        try {
            if (isNetworkAvailable(getmActivity())) {
                // Stamps the session start time each time the list loads, not only when a session
                // begins.
                prefs!!.setSessionStartTime(deviceTimeStamp)
                // The progress overlay shown here is hidden in onResponse (after its try, so on
                // every path) and in onFailure.
                ProgressHUD.show(getmActivity())
                L.m("res", "Session Start Time " + prefs!!.getSessionStartTime())
                val call: Call<Models.QuickStartMusicModel> =
                    GetRetrofit.api()!!.getQuickStartSongs(prefs!!.getUserToken())
                call.enqueue(object : Callback<Models.QuickStartMusicModel> {
                    override fun onResponse(
                        call: Call<Models.QuickStartMusicModel>,
                        response: Response<Models.QuickStartMusicModel>
                    ) {
                        try {
                            if (response.isSuccessful) {
                                // The list is refilled on each "Y" reply. The adapter is built
                                // even when success is not "Y", showing whatever the list
                                // already holds.
                                if (response.body()!!.response.success == "Y") {
                                    remindersList = response.body()!!.response.reminders
                                    quickStartSongDetailsList.clear()
                                    // When the reply has no reminders, 0..-1 is an empty range and
                                    // the list stays empty.
                                    for (i in 0..remindersList.size - 1) {
                                        val hashMap = HashMap<String, String>()
                                        L.print(":// model item "+remindersList[i].backgroundImage)
                                        hashMap["Id"] = remindersList[i].id
                                        hashMap["Name"] = remindersList[i].name
                                        hashMap["Duration"] = remindersList[i].duration
                                        hashMap["Type"] = remindersList[i].type
                                        hashMap["Image"] = remindersList[i].image
                                        hashMap["BackgroundImage"] = remindersList[i].backgroundImage
                                        hashMap["MusicIcon"] = remindersList[i].musicIcon
                                        hashMap["SubTitle"] = remindersList[i].subTitle
                                        hashMap["Url"] = remindersList[i].url
                                        hashMap["NewSongAddedFlag"] =
                                            remindersList[i].newSongAddedFlag
                                        hashMap["LoopFlag"] = remindersList[i].loopFlag
                                        hashMap["DurationExceptionFlag"] =
                                            remindersList[i].durationExceptionFlag
                                        quickStartSongDetailsList.add(hashMap)
                                    }
                                }
                                // A fresh adapter is built on each reply, so its highlight resets
                                // to row 0.
                                val musicListAdapter = SessionMusicListAdapter(
                                    quickStartSongDetailsList,
                                    getmActivity(),
                                    callbackListener
                                )
                                // requireView throws if the view has been destroyed before the
                                // reply arrives. The surrounding catch absorbs that, and the
                                // overlay is still hidden.
                                requireView().findViewById<RecyclerView>(R.id.recyclerViewChooseMusic).layoutManager =
                                    LinearLayoutManager(
                                        getmActivity(),
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                requireView().findViewById<RecyclerView>(R.id.recyclerViewChooseMusic).itemAnimator =
                                    DefaultItemAnimator()
                                requireView().findViewById<RecyclerView>(R.id.recyclerViewChooseMusic).adapter =
                                    musicListAdapter
                                requireView().findViewById<RecyclerView>(R.id.recyclerViewChooseMusic).isNestedScrollingEnabled =
                                    false
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        ProgressHUD.hide()
                    }

                    override fun onFailure(call: Call<Models.QuickStartMusicModel>, t: Throwable) {
                        try {
                            ProgressHUD.hide()
                        } catch (e: Exception) {
                            print(e)
                        }
                    }
                })
            } else {
                // Offline: only a short toast is shown, and neither the list nor the session start
                // time is set.
                Toast.makeText(
                    getmActivity(),
                    resources.getString(R.string.noconnection),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills timerSlot and wires both duration pickers and the custom-duration dialog to
     * selectedTime. Whichever picker changed last decides the value.
     */
    fun selectTime() {
        try {
            // The list is refilled with these six minute values each time the view is built.
            timerSlot.clear()
            timerSlot.add("5")
            timerSlot.add("10")
            timerSlot.add("15")
            timerSlot.add("30")
            timerSlot.add("45")
            timerSlot.add("60")

            /* Data */
            requireView().findViewById<WheelPicker>(R.id.timePicker).data= timerSlot

            /* WheelPicker */
            requireView().findViewById<WheelPicker>(R.id.timePicker)
                .setOnItemSelectedListener(WheelPicker.OnItemSelectedListener { picker, data, position ->
                    selectedTime = timerSlot[position].split(" ")[0]
                })

            /* Custom Picker */
            val recyclerView: RecyclerView = requireView().findViewById(R.id.recyclerViewSelectTime)
            // The layout manager fades and scales off-centre items by 0.3. The snap helper
            // attached below keeps one item centred.
            val layoutManager: PickerLayoutManager =
                PickerLayoutManager(getmActivity(), LinearLayoutManager.HORIZONTAL, false)
            layoutManager.setChangeAlpha(true)
            layoutManager.setScaleDownBy(0.3f)
            layoutManager.setScaleDownDistance(0.3f)
            val adapter: RecyclerView.Adapter<*> = PickerAdapter(timerSlot, recyclerView)

            // smooth snapping
            val snapHelper: SnapHelper = LinearSnapHelper()
            snapHelper.attachToRecyclerView(requireView().findViewById(R.id.recyclerViewSelectTime))
            requireView().findViewById<RecyclerView>(R.id.recyclerViewSelectTime).layoutManager =
                layoutManager
            requireView().findViewById<RecyclerView>(R.id.recyclerViewSelectTime).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.recyclerViewSelectTime)
                .smoothScrollToPosition(0)
            // When scrolling stops, the centred row's TextView text becomes selectedTime. This
            // overrides any earlier wheel choice.
            layoutManager.setOnScrollStopListener(PickerLayoutManager.OnScrollStopListener { view ->
                selectedTime = (view as TextView).text.toString()
                L.print(":// selected time " + selectedTime)
            })

            //AddCustomTime Buttonclick
            val customTime = requireView().findViewById<View>(R.id.txtAddCustomTime) as TextView
            // Opens a dialog for entering a custom number of minutes.
            customTime.setOnClickListener {
                val builder =
                    AlertDialog.Builder(
                        getmActivity()
                    )
                val inflater = layoutInflater
                val dialogView = inflater.inflate(R.layout.setduration, null)
                builder.setView(dialogView)

                val displayMetrics = DisplayMetrics()
                //android get the display metrics
                val windowmanager =
                    getmActivity().getWindowManager()
                windowmanager.getDefaultDisplay().getMetrics(displayMetrics)
                val width = displayMetrics.widthPixels
                //make a layout parmas object
                val layoutParams =
                    WindowManager.LayoutParams()
                L.m("res", "width device $width")
                // Worked example: a 1080 px wide screen gives layoutParams a width of 972 px.
                layoutParams.width = (width * 0.9).toInt()
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                layoutParams.gravity = Gravity.CENTER
                val setClose = dialogView.findViewById<View>(R.id.close) as ImageView
                // The close icon is hidden, so the dialog is closed by the add button or by the
                // usual dialog dismissal.
                setClose.visibility = View.GONE
                dialogView.findViewById<View>(R.id.duration_for_name) as TextView
                val setDuration = dialogView.findViewById<View>(R.id.duration_set) as EditText
                val setDurationAdd =
                    dialogView.findViewById<View>(R.id.duration_add) as TextView
                setDurationAdd.setOnClickListener {
                    // Validation order: empty text gives the empty-field toast. Text that fails to
                    // parse leaves 0 and gets the invalid-duration toast. Anything above 120 gets
                    // the limit toast. Any other value closes the dialog and goes to checkAndAdd.
                    if (setDuration.text.toString().length == 0) {
                        Toast.makeText(
                            getmActivity(),
                            resources.getString(R.string.str_set_duration_cannot_be_empty),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        var completDuration = 0
                        try {
                            completDuration = setDuration.text.toString().toInt()
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                        L.m(
                            "play",
                            "Max duration " + prefs!!.getSongDurationInSeconds() / 60
                        )
                        if (completDuration == 0) {
                            Toast.makeText(
                                getmActivity(),
                                resources.getString(R.string.str_enter_valid_duration),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (completDuration > 120) {
                            Toast.makeText(
                                getmActivity(),
                                resources.getString(R.string.str_max_limit_120_mins),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            L.print(":// before checkandadd")
                            alertDialog.dismiss()
                            // Going through Int normalises the text, so an entry of "010" becomes
                            // "10" and matches the existing slot instead of adding a duplicate.
                            checkAndAdd(completDuration.toString() + "")
                        }
                    }
                }
                // alertDialog is assigned on the next line, before show. Both listeners can only
                // fire after that, so the lateinit field is set by then.
                setClose.setOnClickListener { alertDialog.dismiss() }
                alertDialog = builder.create()
                alertDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Makes time the current selection and shows it in both pickers, adding it to timerSlot only
     * if it is not already there. Existing example: "30" matches index 3, and the list scrolls
     * there. New example: "20" is appended at index 6, and the wheel and list both move to the
     * last slot.
     */
    internal fun checkAndAdd(time: String) {
        selectedTime = time
        var listContains = false
        for (i in 0 until timerSlot.size) {
            if (time == timerSlot[i]) {
                listContains = true
                val adapter = requireView().findViewById<RecyclerView>(R.id.recyclerViewSelectTime).adapter
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                    requireView().findViewById<RecyclerView>(R.id.recyclerViewSelectTime)
                        .smoothScrollToPosition(i)
                }
                break
            }
        }
        if (!listContains) {
            timerSlot.add(selectedTime)
            requireView().findViewById<WheelPicker>(R.id.timePicker).data = timerSlot
            requireView().findViewById<WheelPicker>(R.id.timePicker).selectedItemPosition =
                timerSlot.size - 1
            val adapter = requireView().findViewById<RecyclerView>(R.id.recyclerViewSelectTime).adapter
            if (adapter != null) {
                adapter.notifyDataSetChanged()
                requireView().findViewById<RecyclerView>(R.id.recyclerViewSelectTime)
                    .smoothScrollToPosition(timerSlot.size - 1)
            }
        }
    }

    /**
     * The casts throw if layout_music_row_item lacks any of these ids.
     */
    class MusicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val llTopLayer = view.findViewById<View>(R.id.llTopLayer) as LinearLayout
        val txtMusicName = view.findViewById<View>(R.id.txtMusicName) as TextView
        val imgMusicIcon = view.findViewById<View>(R.id.imgMusicIcon) as ImageView
        val imgSoundIcon = view.findViewById<View>(R.id.imgSoundIcon) as ImageView
    }

    /**
     * Horizontal music list. Row 0 always gets the local silent icons, whatever its data, and
     * every other row loads MusicIcon from the network.
     */
    class SessionMusicListAdapter(
        val items: ArrayList<HashMap<String, String>>,
        val context: Context,
        val callback: ICallBack
    ) : RecyclerView.Adapter<MusicViewHolder>() {
        /**
         * Starts at 0, so the first row is highlighted until another row is tapped.
         */
        var selectedPosition : Int = 0
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicViewHolder {
            return MusicViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.layout_music_row_item,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return items.size
        }

        //This method will bind the model data in the ViewHolder item layout

        override fun onBindViewHolder(holder: MusicViewHolder, position: Int) {
            try {
                var hashMapItem =  items.get(position)
                holder.txtMusicName?.setText(hashMapItem.get("Name"))
                if(selectedPosition == position){
                    // The selected row has opaque white text. Other rows use the same white with
                    // alpha 0x80, about half transparent.
                    holder.txtMusicName?.setTextColor(Color.parseColor("#ffffff"))
                } else {
                    holder.txtMusicName?.setTextColor(Color.parseColor("#80ffffff"))
                }

                /////////////////// Item click ///////////////////
                holder.imgMusicIcon.setOnClickListener {
                    L.print(":// itemclick called")
                    selectedPosition = position
                    holder.txtMusicName?.setTextColor(Color.parseColor("#ffffff"))
                    callback.itemClick(hashMapItem, "MUSIC")
                    notifyDataSetChanged()
                }

                // Rows other than 0 show the sound icon only when selected. Row 0 never shows it
                // and swaps between the selected and unselected silent drawables.
                if(position != 0){
                    Picasso.get().load(hashMapItem.get("MusicIcon")).into(holder.imgMusicIcon)
                    println(":// is not zero")
                    if(selectedPosition == position){
                        holder.imgSoundIcon?.visible()
                    } else {
                        holder.imgSoundIcon?.visibility = View.INVISIBLE
                    }
                } else if(position == 0){
                    holder.imgSoundIcon?.visibility = View.INVISIBLE
                    if(selectedPosition != 0) {
                        holder.imgMusicIcon?.setImageResource(R.drawable.ic_silent_unselect)
                    } else {
                        holder.imgMusicIcon?.setImageResource(R.drawable.ic_silent_selected)
                    }
                    println(":// is zero")
                }
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Plays the preview for the chosen bell. Bell row 1 maps to resID[0], which is endingbell.
     */
    private fun playThisSong() {
        try {
            // MediaPlayer.create returns null when the resource cannot be prepared, which is why
            // each following step checks for null.
            intervalPlayer = MediaPlayer.create(getmActivity(), resID[selectedPosition - 1])
            if (intervalPlayer != null) {
                intervalPlayer!!.isLooping = false
            }
            if (intervalPlayer != null) {
                intervalPlayer!!.start()
            }
            if (intervalPlayer != null) {
                // Returning false from the error listener makes MediaPlayer call its completion
                // listener next; no completion listener is set here.
                intervalPlayer!!.setOnErrorListener { mp, what, extra ->
                    L.m("play", "This song error $what")
                    false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates a session on the server using values already stored in prefs: user, location, song,
     * challenge, heart rate, mood and start time. A fresh start time is stamped just before the
     * call.
     */
    private fun beginSessionTask() {
        ProgressHUD.show(getmActivity())
        prefs!!.setSessionStartTime(deviceTimeStamp)
        Objects.requireNonNull(GetRetrofit.api())
                ?.CreateSessionNewAPI(
                        prefs!!.getUserToken(), prefs!!.getUserID(), prefs!!.getLatitude(),
                        prefs!!.getLongitude(), prefs!!.getCity(),
                        prefs!!.getSongId(), prefs!!.getChallengeId(), prefs!!.getSongName(), prefs!!.getSongCategory(),
                        prefs!!.getHearRateStartValue(), prefs!!.getEmojiStartMood()!!, prefs!!.getSessionStartTime()
                )!!
                .enqueue(object : Callback<Models.CreateSessionModel> {
                    override fun onResponse(
                            call: Call<Models.CreateSessionModel>,
                            response: Response<Models.CreateSessionModel>
                    ) {
                        ProgressHUD.hide()
                        L.m("res", "" + response.isSuccessful)
                        L.m("res", ":// createsession beginSessionTask " + response.body()!!.toString())
                        if (response.isSuccessful) {
                            assert(response.body() != null)
                            L.m("res", response.body()!!.response.success + "")
                            // Only a successful reply whose success flag is "Y" saves the session
                            // id and moves on. Any other reply just hides the overlay.
                            if (response.body()!!.response.success == "Y") {
                                prefs!!.setSessionId(response.body()!!.response.sessionId)
                                L.print(":// session started 0 ")
                                val intent = Intent(
                                        Intent(
                                                getmActivity(),
                                                SessionInProgressActivity::class.java
                                        )

                                )
                                // NEW_TASK together with CLEAR_TASK starts the session screen in a
                                // new task and removes the current task's activities. The host
                                // activity is also finished below.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                intent.putExtra("LyricsUrl", LyricsUrl)
                                try {
                                    intent.putExtra(
                                            "from_class",
                                            "SET_TIMER"
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                               startActivity(intent)
                                getmActivity().finish()
                            }
                        }
                    }

                    override fun onFailure(call: Call<Models.CreateSessionModel>, t: Throwable) {
                        ProgressHUD.hide()
                    }
                })
    }

    /**
     * Rebuilds the two fixed bell rows and attaches a fresh adapter to the bell list. Row order
     * matters: playThisSong maps row n to resID[n - 1].
     */
    private fun loadEndingBell() {
        ebellmusicList.clear()
        run {
            val hashMap = HashMap<String, String>()
            hashMap["setSelected"] = "N"
            hashMap["songRefName"] = "Silent"
            hashMap["SongName"] = "Silent"
            // The drawable id is stored as text and turned back into an Int when the adapter binds
            // the row.
            hashMap["MusicIcon"] = R.drawable.no_bell_icon.toString()
            ebellmusicList.add(hashMap)
        }
        run {
            val hashMap = HashMap<String, String>()
            hashMap["setSelected"] = "N"
            hashMap["songRefName"] = "end"
            hashMap["SongName"] = getString(R.string.str_aarav)
            hashMap["MusicIcon"] = R.drawable.bell_icon1.toString()
            ebellmusicList.add(hashMap)
        }
        // Uses the same callbackListener as the music list, and EnnBellRecyclerAdapter tags its
        // taps "BELL".
        val mEnnBellRecyclerAdapter = EnnBellRecyclerAdapter(ebellmusicList, getmActivity(), callbackListener)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewChooseBell).layoutManager =
            LinearLayoutManager(getmActivity(), LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewChooseBell).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.recyclerViewChooseBell).adapter = mEnnBellRecyclerAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerViewChooseBell).isNestedScrollingEnabled = false
    }

    class BellViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val llTopLayer = view.findViewById<View>(R.id.llTopLayer) as LinearLayout
        val txtMusicName = view.findViewById<View>(R.id.txtMusicName) as TextView
        val imgMusicIcon = view.findViewById<View>(R.id.imgMusicIcon) as ImageView
        val imgSoundIcon = view.findViewById<View>(R.id.imgSoundIcon) as ImageView
    }

    /**
     * Horizontal bell list. Only taps on rows other than 0 reach the callback; tapping Silent
     * changes the highlight without calling back.
     */
    class EnnBellRecyclerAdapter(
            val items: ArrayList<HashMap<String, String>>,
            val context: Context,
            val callback: ICallBack
    ) : RecyclerView.Adapter<BellViewHolder>() {
        /**
         * Starts at 0, so Silent is highlighted while the fragment's own selectedPosition is still
         * -1.
         */
        var selectedPosition : Int = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BellViewHolder {
            return BellViewHolder(
                    LayoutInflater.from(context).inflate(
                            R.layout.layout_music_row_item,
                            parent,
                            false
                    )
            )
        }

        override fun getItemCount(): Int {
            return items.size
        }

        //This method will bind the model data in the ViewHolder item layout

        override fun onBindViewHolder(holder: BellViewHolder, position: Int) {
            try {
                val hashMapItem =  items.get(position)
                // The sound icon is hidden first and then shown only for the selected row, so a
                // recycled holder never keeps a stale icon.
                holder.imgSoundIcon!!.visibility = View.GONE
                if (selectedPosition == position) {
                    holder.txtMusicName?.setTextColor(Color.parseColor("#ffffff"))
                    holder.imgSoundIcon!!.visibility = View.VISIBLE
                } else {
                    holder.txtMusicName?.setTextColor(Color.parseColor("#80ffffff"))
                    holder.imgSoundIcon!!.visibility = View.GONE
                }
                holder.txtMusicName?.setText(hashMapItem["SongName"])

                holder.imgMusicIcon.setOnClickListener {
                    L.print(":// itemclick called")
                    selectedPosition = position
                    holder.txtMusicName?.setTextColor(Color.parseColor("#ffffff"))
                    if (position != 0) {
                        // Writes the position into the shared row map itself, so the entry in
                        // ebellmusicList keeps this key after the tap.
                        hashMapItem.put("selected_position", position.toString())
                        callback.itemClick(hashMapItem, "BELL")
                    }
                    notifyDataSetChanged()
                }
                // Parses the drawable id text stored by loadEndingBell. A missing or non-numeric
                // value throws and is absorbed by the catch below.
                holder.imgMusicIcon.setImageResource(hashMapItem["MusicIcon"]!!.toInt())
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
    }
}
