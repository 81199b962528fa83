/*
 * Binds feed rows, each a map of strings built from a timeline entry, into a list of month-grouped
 * items. For every row it toggles the month header, fills the date, description and mood texts,
 * chooses mood icons by matching mood text to string resources, and hides the connecting line
 * under the last row. Each toggle is set both ways so recycled rows carry no stale state.
 */
package yes.meditation.tracker.android.statics.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.utils.gone
import yes.meditation.tracker.android.utils.visible

/**
 * The list is held by reference, so a caller that appends to it and calls notifyDataSetChanged
 * sees the new rows without a new adapter.
 */
class StatsDetailAdapter(val items: ArrayList<HashMap<String, String>>, val context: Context) :
    RecyclerView.Adapter<ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val hashItem = items[position]

            // An empty Month hides the month header, its spacer and the top line; !! throws on a
            // missing key, and the catch leaves the row partly bound.
            if (hashItem["Month"]!!.isEmpty()) {
                holder.llMonthLayer.gone()
                holder.llEmptyLayer.gone()
                holder.viewLineTop.gone()
            } else {
                holder.llMonthLayer.visible()
                holder.llEmptyLayer.visible()
                holder.viewLineTop.visible()
            }

            holder.txtMonthName.text = hashItem["Month"]
            holder.txtDateBetween.text = hashItem["FeedDateTxt"]
            // The description joins FriendName and SentencedText with a space; a missing key
            // appears as the text null.
            holder.txtDescription.text = (hashItem["FriendName"] + " " + hashItem["SentencedText"])
            holder.txtAve.text = context.getString(R.string.str_average_state_of_mind)

            if (!hashItem["AfterEmoji"].isNullOrEmpty()) {
                holder.txtEndMood.text = hashItem["AfterEmoji"]
                // The mood text is matched, ignoring case, against five string resources to choose
                // the icon; unmatched text keeps the recycled icon.
                if (hashItem["AfterEmoji"]!!.equals(context.getString(R.string.str_very_poor), true)) {
                    holder.imgEndMood.setImageResource(R.drawable.ic_v_poor)
                } else if (hashItem["AfterEmoji"]!!.equals(context.getString(R.string.str_poor), true)) {
                    holder.imgEndMood.setImageResource(R.drawable.ic_poor)
                } else if (hashItem["AfterEmoji"]!!.equals(context.getString(R.string.str_avg), true)) {
                    holder.imgEndMood.setImageResource(R.drawable.ic_ave)
                } else if (hashItem["AfterEmoji"]!!.equals(context.getString(R.string.str_good), true)) {
                    holder.imgEndMood.setImageResource(R.drawable.ic_good)
                } else if (hashItem["AfterEmoji"]!!.equals(context.getString(R.string.very_good), true)) {
                    holder.imgEndMood.setImageResource(R.drawable.ic_v_good)
                }
            } else {
                // With no mood recorded, both text and icon are reset so that a recycled row does
                // not show an earlier mood.
                holder.txtEndMood.text = ""
                holder.imgEndMood.setImageResource(R.drawable.none)
            }

            if (!hashItem["BeforeEmoji"].isNullOrEmpty()) {
                holder.txtStartMood.text = hashItem["BeforeEmoji"]
                if (hashItem["BeforeEmoji"]!!.equals(context.getString(R.string.str_very_poor), true)) {
                    holder.imgStartMood.setImageResource(R.drawable.ic_v_poor)
                } else if (hashItem["BeforeEmoji"]!!.equals(context.getString(R.string.str_poor), true)) {
                    holder.imgStartMood.setImageResource(R.drawable.ic_poor)
                } else if (hashItem["BeforeEmoji"]!!.equals(context.getString(R.string.str_avg), true)) {
                    holder.imgStartMood.setImageResource(R.drawable.ic_ave)
                } else if (hashItem["BeforeEmoji"]!!.equals(context.getString(R.string.str_good), true)) {
                    holder.imgStartMood.setImageResource(R.drawable.ic_good)
                } else if (hashItem["BeforeEmoji"]!!.equals(context.getString(R.string.very_good), true)) {
                    holder.imgStartMood.setImageResource(R.drawable.ic_v_good)
                }
            } else {
                holder.txtStartMood.text = ""
                holder.imgStartMood.setImageResource(R.drawable.none)
            }

            // Hide the mood row when neither mood was recorded
            if (hashItem["BeforeEmoji"].isNullOrEmpty() && hashItem["AfterEmoji"].isNullOrEmpty()) {
                holder.llStartMood.gone()
            } else {
                holder.llStartMood.visible()
            }

            // Only the last row hides its bottom line; in a 15-row list that is position 14.
            if (position == items.size - 1) {
                holder.viewLineBottom.gone()
            } else {
                holder.viewLineBottom.visible()
            }
        } catch (e: Exception) {
            // Errors are printed and the row keeps whatever had been bound so far.
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(context).inflate(R.layout.laout_stats_row_item, parent, false)
        return ViewHolder(v)
    }

}
