package yes.meditation.tracker.android.statics

import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.File

import yes.meditation.tracker.android.App
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseFragment
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.gone
import yes.meditation.tracker.android.utils.visible

class StatsFragment : BaseFragment() {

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
                        // Arguments are stored under the keys "param1" and "param2".
                        arguments = Bundle().apply {
                            putString("param1", param1)
                            putString("param2", param2)
                        }
                    }
        }

    private val adapter = TimeLineAdapter()
    lateinit var linearLayoutManager: LinearLayoutManager
    private var flagLoading: Boolean = false
    private var totalCount = 0
    private var statsflagLoading: Boolean = false

    /**
     * Readable outside the fragment but set only here; it is the divisor that scales every bar.
     */
    var weekMax = 0
        private set

    private var overallModel: Models.MonthlyStatsModel = Models.MonthlyStatsModel()

    override fun onStart() {
        // Any exception in this setup is printed and the remaining steps are skipped for this
        // start.
        try {
            super.onStart()


            view!!.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
            linearLayoutManager = LinearLayoutManager(App.APP_CONTEXT, LinearLayoutManager.HORIZONTAL, false)
            view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

            L.print(":// oncrate mid")
            view!!.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                    val visibleItemCount = linearLayoutManager.childCount
                    val totalItemCount = linearLayoutManager.getItemCount()
                    val pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition()

                    if (adapter != null) {

                        // Label shows the week of the visible bars, or the range from last to first visible
                        if(overallModel.response.timeline.size > 0) {
                            if (overallModel.response.timeline.get(pastVisiblesItems).weekYear == overallModel.response.timeline.get(pastVisiblesItems + visibleItemCount-1).weekYear) {
                                view!!.findViewById<TextView>(R.id.stats_tv_month).text = overallModel.response.timeline.get(pastVisiblesItems).weekYear
                            } else {
                                view!!.findViewById<TextView>(R.id.stats_tv_month).text = overallModel.response.timeline.get(pastVisiblesItems + visibleItemCount-1).weekYear + " - " + overallModel.response.timeline.get(pastVisiblesItems).weekYear
                            }
                            view!!.findViewById<TextView>(R.id.stats_tv_month).requestLayout()

                        }
                    }
                    // Only fires when the last item is visible. It requests a further page when
                    // totalCount says more weeks exist than are loaded. flagLoading blocks repeats
                    // until it is cleared.
                    if (pastVisiblesItems + visibleItemCount == totalItemCount) {
                        if (totalItemCount != 0) {
                            if (totalCount != 0) {
                                if (!flagLoading) {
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


            var previousY = -1

            view!!.findViewById<NestedScrollView>(R.id.nestedScrollView).viewTreeObserver.addOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener { })

            view!!.findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->

                if (scrollY > previousY) {
                previousY = scrollY
                // This is the remaining pixel distance of the feed list below the scroll position,
                // not an item count. Within 500 px the next stats page loads once while
                // statsflagLoading stays set.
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

            try {
                // Only logs the names of files in this folder. A missing folder makes listFiles()
                // return null, and the !! throws. The catch logs it so the loads below still run.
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

            // Runs after the adapter and scroll listeners are attached, so the first results can
            // be bound and paged.
            loaddata()
            loadStatsData()

        }catch (ex:Exception){ex.printStackTrace()}
    }


    override fun onResume() {
        super.onResume()
    }


    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    private inner class TimeLineAdapter : RecyclerView.Adapter<TimeLineAdapter.ViewHolder>() {
        var selectedPosition = -1
        override fun getItemCount(): Int {
            return overallModel.response.timeline.size

        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            try {

                var barheight= 0F
                val data = overallModel.response.timeline.get(position)
                if(weekMax>0) {

                    // A count of "1" is scaled as if it were 2, so one-session weeks get a taller
                    // bar. With weekMax = 10 it gives 20, while "5" gives 50. If weekMax is 0 or
                    // less, barheight stays 0.
                    barheight = if(data.count.equals("1")){
                        100F * ("2".toFloat() / weekMax)
                    }else{
                        100F * (data.count.toFloat() / weekMax)
                    }
                }

                L.m("res", "Barhesight "+barheight)
                L.m("res", "Barhesight weekMax"+weekMax)
                holder.month.text = data.weekDate
                L.m("res", "position "+ data.weekDate)
                var barheightfinal=0F
                // A count that is not an integer string throws here; the catch below leaves the
                // row showing its previous binding.
                if (data.count.toInt() > 0) {

                    // Adds a 10 dp base so non-zero bars always rise above empty weeks. Example:
                    // barheight 50 becomes 60 dp.
                    barheightfinal=1*(barheight+10)
                    println("://"+" barheight final "+barheightfinal)
                    holder.count.text=data.count
                    // Anything over 140 dp is drawn at a fixed 115 dp instead of being clipped at
                    // 140.
                    if(barheightfinal>140){
                        barheightfinal=115F
                    }

                    // Converts dp to pixels using the current display density before building
                    // layout params.
                    val heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barheightfinal, resources.displayMetrics).toInt()
                    val widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20F, resources.displayMetrics).toInt()

                    val params = RelativeLayout.LayoutParams(widthPx, heightPx)
                    holder.bar.layoutParams = params
                    holder.bar.setBackgroundResource(R.drawable.yellow_stats_layer)
                    holder.imgYellowTop.visible()
                    holder.txtWhiteLayer.setBackgroundResource(R.drawable.stats_white_layer)

                } else {
                    // Weeks with count 0 or less get a flat 10 dp bar with wrap-content width and
                    // no count label.
                    barheightfinal=1*10F
                    val heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barheightfinal, resources.displayMetrics).toInt()
                    val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, heightPx)
                    holder.count.text=""
                    holder.bar.layoutParams = params
                    holder.imgYellowTop.gone()
                    holder.txtWhiteLayer.setBackgroundResource(R.drawable.stats_lightblue_layer)

                }

                // Holds the position bound most recently, not a user selection.
                selectedPosition = position


            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.timeline_row_bar_stats, parent, false)
            return ViewHolder(v)
        }

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            var bar: TextView = v.findViewById<View>(R.id.bar) as TextView
            var month: TextView = v.findViewById<View>(R.id.month) as TextView
            var count: TextView = v.findViewById<View>(R.id.count) as TextView
            var txtWhiteLayer: TextView = v.findViewById<View>(R.id.txtWhiteLayer) as TextView
            var imgYellowTop: ImageView =  v.findViewById<View>(R.id.imgYellowTop) as ImageView

        }

    }

}
