package yes.meditation.tracker.android.statics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Collections
import kotlinx.android.synthetic.main.fragment_stats.*
import kotlinx.android.synthetic.main.fragment_stats.view.*
import org.json.JSONException
import retrofit2.Callback
import retrofit2.Response
import yes.meditation.tracker.android.App
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseFragment
import yes.meditation.tracker.android.utils.GetRetrofit
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.gone
import yes.meditation.tracker.android.utils.isNetworkAvailable
import yes.meditation.tracker.android.utils.load
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.visible

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class StatsFragment : BaseFragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var  flagLoading=false
    private var start=1
    private var end=12
    private var  first=0
    private var  total=0


    private var  totalCount=0

    private var  weekMax:Int=0
    private var  max_list: ArrayList<Int> = ArrayList()
    private var overallModel = Models.MonthlyStatsModel()


    private val adapter = TimeLineAdapter()

    private var page=1
    private var limit=50

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments are only present when the fragment was built through newInstance; otherwise
        // both params stay null.
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }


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





          first = 0
        end = 12



    }


    override fun onResume()
    {
        super.onResume()

        // Reloads on every resume so the stats reflect sessions recorded elsewhere in the
        // meantime.
        loaddata()
    }

    fun loaddata() {
        if(App.APP_CONTEXT.isNetworkAvailable())
        {
            // Swapping in an empty model and notifying makes getItemCount return 0, so old rows
            // disappear while the request is in flight.
            overallModel = Models.MonthlyStatsModel()

            totalCount = 0
            flagLoading = false
            max_list.clear()
            weekMax = 0
            adapter.notifyDataSetChanged()


            // The progress indicator is hidden in both callbacks, so it is cleared on failure as
            // well as on any response.
            ProgressHUD.show(getmActivity())
            // Intialize Api Call
            val request = GetRetrofit.api()?.MonthlyStatsAPI(prefs.userID, prefs.userToken, page.toString(), limit.toString());
            request?.enqueue(object : Callback<Models.MonthlyStatsModel> {
                override fun onFailure(call: retrofit2.Call<Models.MonthlyStatsModel>, t: Throwable) {
                    // Error
                    ProgressHUD.hide()
                }
                // Retrofit's Android callbacks run on the main thread, so views can be updated
                // directly here.
                override fun onResponse(call: retrofit2.Call<Models.MonthlyStatsModel>, response: Response<Models.MonthlyStatsModel>) {
                    //response
                    ProgressHUD.hide()

                    if (response.isSuccessful) {
                        val model = response.body()
                         L.print(":// response body "+response.body())
                        // Only a body whose success flag is exactly "Y" is stored and shown; any
                        // other response leaves the cleared state set above.
                        if (model != null && model.response.success == "Y") {
                            // The result is stored in prefs first and loadStats reads it back from
                            // there, so the stored copy is what gets displayed.
                            prefs.monthStats=model
                            loadStats()
                        }
                    }
                }
            })
        }
        else{
            // Without a network nothing is reset or requested, so whatever was last shown stays on
            // screen.
            L.print(":// loaddata no net")
        }

    }
    private var recvFormat = SimpleDateFormat("yyyy-MM-dd")
    private var needMonFormat = SimpleDateFormat("MMM")
    private var needYearFormat = SimpleDateFormat("yyyy")

    private fun loadStats() {
        try {
            if(prefs.monthStats != null) {
                overallModel = prefs.monthStats !!

                // A count that is not a whole number throws NumberFormatException; the outer catch
                // then skips the timeline and the summary.
                totalCount = overallModel.response.count.toInt()
                L.print(":// pojo array "+overallModel.response.timeline.toString())
                for (pojo in overallModel.response.timeline) {
                    max_list.add(10)
                    L.print(":// startdate "+pojo.startDate)
                    // Parses with the "yyyy-MM-dd" pattern; the formats below then give the
                    // abbreviated month name in the default locale and the four-digit year, which
                    // the adapter shows per row.
                    val startDate = recvFormat.parse(pojo.startDate)
                    val monfmt: String = needMonFormat.format(startDate)
                    pojo.weekDate = monfmt
                    val yearfmt: String = needYearFormat.format(startDate)
                    pojo.weekYear = yearfmt


                }

                // An empty timeline leaves max_list empty, so Collections.max throws
                // NoSuchElementException here; the outer catch then takes it and none of the
                // summary views below are filled in.
                weekMax = Collections.max(max_list).toInt()
                L.m("res", "weekMax " + weekMax)
                L.m("res", "over " + overallModel)


                // Rows are bound from overallModel.response.timeline, so this refresh must come
                // after overallModel has been replaced and the month and year fields set.
                adapter.notifyDataSetChanged()

                if (overallModel.response.stats.size > 0) {

                    ov_total_mins.text = overallModel.response.stats[0].totalTime
                    ov_total_session.text = overallModel.response.stats[0].totalSessions
                    // This view shows the current streak, and ov_places below shows the best
                    // streak.
                    ov_avg_mins_day.text = overallModel.response.stats[0].currentStreak
                    ov_places.text = overallModel.response.stats[0].bestStreak
                    val avgstrtheartr = overallModel.response.stats[0].avgStartHeartRate
                    try {


                        if (overallModel.response.stats[0].avgBeforeEmoji.length > 0) {
                            llStateOfMindLayer.visible()
                            txtStartMood.text =overallModel.response.stats[0].avgBeforeEmoji


                            // Labels are matched case-insensitively against string resources; a
                            // label that matches none of them keeps whatever image the view
                            // already had.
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
                            llStateOfMindLayer.gone()
                        }


                        // This check runs after the before-emoji one and sets the shared
                        // llStateOfMindLayer last, so an empty after-emoji hides the layer even
                        // when a before-emoji was shown.
                        if(overallModel.response.stats[0].avgAfterEmoji.length > 0) {
                            llStateOfMindLayer.visible()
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

                    // An empty string or "0" is treated as no reading and shown as "--".
                    if (avgstrtheartr == "" || avgstrtheartr == "0") {
                        tv_overall_avgheartbfr.text = "--"
                    } else {
                        tv_overall_avgheartbfr.text = avgstrtheartr
                    }
                    val avgendheartr = overallModel.response.stats[0].avgEndHeartRate
                    if (avgendheartr == "" || avgendheartr == "0") {
                        tv_overall_avgheartaftr.text = "--"
                    } else {
                        tv_overall_avgheartaftr.text = avgendheartr
                    }
                    before_mind_state_val.load(overallModel.response.stats[0].beforeEmojiImage)
                    after_mind_state_val.load(overallModel.response.stats[0].afterEmojiImage)


                }
            }
        }catch (e:Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * An inner class so rows can read the fragment's overallModel and call getString, which needs
     * the fragment to be attached.
     */
    private inner class TimeLineAdapter : RecyclerView.Adapter<TimeLineAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // create a new view
            return ViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_week_stats, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            L.m("res", "" + overallModel.response.timeline.size)
            val item = overallModel.response.timeline[position]
            if(item != null)
            {
                holder.tv_month!!.text = item.weekDate
                holder.tvtotalmins!!.text = item.avgTotalTime
                if(item.avgBeforeEmoji.length > 0) {
                    holder.tv_strt_name!!.text = item.avgBeforeEmoji
                    holder.imgstartn!!.visible()
                    holder.imgstartn!!.load(item.beforeEmojiImage)
                }
                else{
                    holder.imgstartn!!.gone()
                }

                if(item.avgAfterEmoji.length > 0) {
                    holder.tv_end_name!!.text = item.avgAfterEmoji
                    holder.imgendn!!.visible()
                    holder.imgendn!!.load(item.afterEmojiImage)
                }
                else{
                    holder.imgendn!!.gone()
                }
                try {
                        // Made visible first because holders are recycled; a row with an empty
                        // before-emoji may have hidden this view, and the next row bound to it
                        // must show it again.
                        holder.ivStartMood!!.visible()
                    if (item.avgBeforeEmoji.length > 0) {
                        if (item.avgBeforeEmoji.equals(getString(R.string.str_very_poor), ignoreCase = true)) {
                            holder.ivStartMood!!.setImageResource(R.drawable.ic_v_poor)
                        } else if (item.avgBeforeEmoji.equals(getString(R.string.str_poor), ignoreCase = true)) {
                            holder.ivStartMood!!.setImageResource(R.drawable.ic_poor)
                        } else if (item.avgBeforeEmoji.equals(getString(R.string.str_avg), ignoreCase = true)) {
                            holder.ivStartMood!!.setImageResource(R.drawable.ic_ave)
                        } else if (item.avgBeforeEmoji.equals(getString(R.string.str_good), ignoreCase = true)) {
                            holder.ivStartMood!!.setImageResource(R.drawable.ic_good)
                        } else if (item.avgBeforeEmoji.equals(getString(R.string.very_good), ignoreCase = true)) {
                            holder.ivStartMood!!.setImageResource(R.drawable.ic_v_good)
                        }

                    }else{
                        holder.ivStartMood!!.gone()
                    }
                }
                catch (ex: Exception) {
                    ex.printStackTrace()
                }

                try {
                    // Reset to visible for the same reason as ivStartMood: a recycled holder may
                    // carry the hidden state of an earlier row.
                    holder.ivStartMood1!!.visible()
                    if (item.avgAfterEmoji.length > 0) {
                        if (item.avgAfterEmoji.equals(getString(R.string.str_very_poor), ignoreCase = true)) {
                            holder.ivStartMood1!!.setImageResource(R.drawable.ic_v_poor)
                        } else if (item.avgAfterEmoji.equals(getString(R.string.str_poor), ignoreCase = true)) {
                            holder.ivStartMood1!!.setImageResource(R.drawable.ic_poor)
                        } else if (item.avgAfterEmoji.equals(getString(R.string.str_avg), ignoreCase = true)) {
                            holder.ivStartMood1!!.setImageResource(R.drawable.ic_ave)
                        } else if (item.avgAfterEmoji.equals(getString(R.string.str_good), ignoreCase = true)) {
                            holder.ivStartMood1!!.setImageResource(R.drawable.ic_good)
                        } else if (item.avgAfterEmoji.equals(getString(R.string.very_good), ignoreCase = true)) {
                            holder.ivStartMood1!!.setImageResource(R.drawable.ic_v_good)
                        }

                    }else{
                        holder.ivStartMood1!!.gone()
                    }
                }
                catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }


        }

        override fun getItemCount(): Int {
            // The row count follows overallModel directly, so any replacement of overallModel must
            // be followed by notifyDataSetChanged.
            return overallModel.response.timeline.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv_month: TextView? = null
            var tvtotalmins: TextView? = null
            var tv_strt_name: TextView? = null
            var tv_end_name: TextView? = null
            var imgstartn: ImageView? = null
            var imgendn: ImageView? = null
            var lnrstartn: LinearLayout? = null
            var lnrendn: LinearLayout? = null
            var ivStartMood: ImageView? = null
            var ivStartMood1: ImageView? = null

            /**
             * Every id looked up here must exist in item_week_stats; the !! calls below throw
             * NullPointerException if one is missing.
             */
            init {
                tv_month = itemView.findViewById(R.id.tv_month)
                tvtotalmins = itemView.findViewById(R.id.tvtotalmins)
                tv_strt_name = itemView.findViewById(R.id.tv_strt_name)
                tv_end_name = itemView.findViewById(R.id.tv_end_name)
                imgstartn = itemView.findViewById(R.id.imgstartn)
                imgendn = itemView.findViewById(R.id.imgendn)
                ivStartMood = itemView.findViewById(R.id.ivStartMood)
                ivStartMood1 = itemView.findViewById(R.id.ivStartMood1)
                lnrstartn = itemView.findViewById(R.id.lnrstartn)
                lnrendn = itemView.findViewById(R.id.lnrendn)

                tv_month!!.typeface = font.PoppinsRegular()
                tvtotalmins!!.typeface = font.PoppinsRegular()
                tv_strt_name!!.typeface = font.PoppinsBold()
                tv_end_name!!.typeface = font.PoppinsBold()
            }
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
                    // Keys must match those read back in onCreate.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }


}
