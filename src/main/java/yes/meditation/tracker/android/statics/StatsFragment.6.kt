package yes.meditation.tracker.android.statics

import android.graphics.Typeface
import android.os.Bundle
import android.os.Environment
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseFragment
import yes.meditation.tracker.android.utils.CircularImageView
import yes.meditation.tracker.android.utils.CustomTypefaceSpan
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.load

class StatsFragment : BaseFragment() {

    private var param1: String? = null
    private var param2: String? = null


    inner class FeedAdapter : RecyclerView.Adapter<FeedAdapter.ViewHolder>() {
        lateinit var RotoboMedium: Typeface
        lateinit var RobotoLight: Typeface

        override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.everyone_recentfeeds, parent, false)
            return ViewHolder(v)
        }

        override fun getItemCount(): Int {

            return everyOneListData!!.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Both lateinit fonts are assigned on every bind, before the spans below read them.
            // Reading them first would throw.
            RotoboMedium = Typeface.createFromAsset(getmActivity().assets,
                    "fonts/MS_500.ttf")
            RobotoLight = Typeface.createFromAsset(getmActivity().assets,
                    "fonts/Roboto-Light.ttf")
            holder.time_date_text_view.setText(convertion_date(everyOneListData!![position].get("StartDateTime")!!, everyOneListData!![position].get("EndDateTime")!!))

            if (everyOneListData!![position].get("FriendProfileImage") != null) {
                if (everyOneListData!![position].get("FriendProfileImage").toString() != "") {

                    // The text placeholder is cleared only when a non-empty image URL is loaded.
                    holder.user_profile_txt.setText("")
                    holder.user_image.load(everyOneListData!![position].get("FriendProfileImage"))
                } else {
                    holder.user_image.setImageResource(R.drawable.profile_circle)
                }
            } else {
                holder.user_image.setImageResource(R.drawable.profile_circle)
            }
            try {
                // If the directory is absent, listFiles returns null and the !! throws. The catch
                // only logs it, so whatever image was set above stays.
                var path: String = Environment.getExternalStorageDirectory().toString() + "/YesAppProfile"

                L.m("Files", "Path: " + path)
                val directory = File(path)
                val files = directory.listFiles()
                L.m("Files", "Size: " + files!!.size)
                if (files.size > 0) {
                    // The last iteration sets profile_circle, so any listing with at least one
                    // file ends with that drawable on user_image.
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


            // trim with it <= ' ' strips spaces and control characters. A blank sentence shows the
            // name alone.
            if (everyOneListData!![position].get("SentencedText")!!.trim { it <= ' ' }.length != 0) {
                try {
                    var obj: JSONArray? = null
                    if (everyOneListData!![position].get("Highlights") != null) {
                        if (everyOneListData!![position].get("Highlights") != "") {
                            val str = everyOneListData!![position].get("Highlights")
                            obj = JSONArray(str)
                        }
                    }

                    val combination = everyOneListData!![position].get("FriendName") + " " + everyOneListData!![position].get("SentencedText")
                    // Only a single highlight gets the extra bold span. Zero or several highlights
                    // fall through to the plain name-plus-sentence styling.
                    if (obj != null && obj!!.length() == 1) {
                        val length = obj!!.getJSONObject(0).getString("HighlightTxt").length
                        val totalLength = everyOneListData!![position].get("SentencedText")!!.length + everyOneListData!![position].get("FriendName")!!.length
                        // Worked example: name "Ann" (3), sentence "sat 5 min" (9), highlight "5
                        // min" (5). Total 12, so this is 7, and combination "Ann sat 5 min" has
                        // length 13. The span at 108 then covers index 8 to 13, which is "5 min".
                        // The +1 there accounts for the joining space, which totalLength leaves
                        // out.
                        val normalPartLength = totalLength - length
                        L.m("hhh", "norm " + normalPartLength)
                        var ss2 = SpannableStringBuilder(combination)
                        var boldSpan = CustomTypefaceSpan("", RotoboMedium)
                        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at a span's end take that
                        // span's typeface.
                        ss2.setSpan(boldSpan, 0, everyOneListData!![position].get("FriendName")!!.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        var normalSpan = CustomTypefaceSpan("", RobotoLight)
                        // The +1 skips the space between name and sentence, so the light span
                        // starts on the sentence itself.
                        ss2.setSpan(normalSpan, everyOneListData!![position].get("FriendName")!!.length + 1, combination.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        // the highlighted text sits at the end of the sentence
                        ss2.setSpan(CustomTypefaceSpan("", RotoboMedium), normalPartLength + 1, combination.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        holder.feed_username_with_detail.setText(ss2)

                    } else {
                        var ss2 = SpannableStringBuilder(combination)
                        var boldSpan = CustomTypefaceSpan("", RotoboMedium)
                        ss2.setSpan(boldSpan, 0, everyOneListData!![position].get("FriendName")!!.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        var normalSpan = CustomTypefaceSpan("", RobotoLight)
                        ss2.setSpan(normalSpan, everyOneListData!![position].get("FriendName")!!.length + 1, combination.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        holder.feed_username_with_detail.setText(ss2)

                    }
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                    holder.feed_username_with_detail.setText(everyOneListData!![position].get("FriendName"))

                }
            } else {
                holder.feed_username_with_detail.setText(everyOneListData!![position].get("FriendName"))

            }
        }

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            var time_date_text_view: TextView
            var feed_username_with_detail: TextView
            var user_image: CircularImageView
            var user_profile_txt: TextView

            /**
             * The casts require everyone_recentfeeds to hold these ids with these view types. Any
             * other type throws ClassCastException when the holder is created.
             */
            init {
                time_date_text_view = v.findViewById(R.id.time_date_text_view) as TextView
                feed_username_with_detail = v.findViewById(R.id.feed_username_with_detail) as TextView
                user_image = v.findViewById(R.id.user_image) as CircularImageView
                user_profile_txt = v.findViewById(R.id.user_profile_txt) as TextView
            }

        }

        /**
         * Start and end count as the same day when their day-of-month digits match. The month is
         * not compared. A matching day shows the start as "MMM dd, hh:mm aa" and the end as time
         * only. Otherwise both get the full pattern.
         */
        fun convertion_date(date: String, date1: String): String {
            var displayDate = ""
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            var date_convert = SimpleDateFormat("dd")

            try {
                // An empty end string shows the start alone.
                if (date1 != "") {

                    val date_convert_start_val = date_convert.format(format.parse(date))


                    val date_convert_stop_val = date_convert.format(format.parse(date1))

                    if (date_convert_start_val == date_convert_stop_val) {
                        val date_chk_start = SimpleDateFormat("MMM dd, hh:mm aa").format(format.parse(date))
                        val date_chk_stop = SimpleDateFormat("hh:mm aa").format(format.parse(date1))
                        displayDate = date_chk_start + " to " + date_chk_stop
                    } else {
                        val dateStartStr = SimpleDateFormat("MMM dd, hh:mm aa").format(format.parse(date))
                        val dateStopStr = SimpleDateFormat("MMM dd, hh:mm aa").format(format.parse(date1))
                        displayDate = dateStartStr + " to " + dateStopStr
                    }

                } else {
                    val time = format.parse(date)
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
                    // The keys "param1" and "param2" must match whatever reads these arguments
                    // back.
                    arguments = Bundle().apply {
                        putString("param1", param1)
                        putString("param2", param2)
                    }
                }
    }
}
