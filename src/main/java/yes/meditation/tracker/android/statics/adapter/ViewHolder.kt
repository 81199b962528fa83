/*
 * Holds the views of one stats feed row, looked up once when the holder is created so that binding
 * does not search the layout again.
 */
package yes.meditation.tracker.android.statics.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import yes.meditation.tracker.android.R

/**
 * Used by StatsDetailAdapter; each property is the view for one id in the row layout, cast with
 * as, which throws if the id is missing or belongs to another view type.
 */
class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val txtMonthName: TextView = view.findViewById(R.id.txtMonthName) as TextView
    val txtDateBetween: TextView = view.findViewById(R.id.txtDateBetween) as TextView
    val viewLineBottom = view.findViewById(R.id.viewLineBottom) as View
    val txtDescription: TextView = view.findViewById(R.id.txtDescription) as TextView
    val llMonthLayer: LinearLayout = view.findViewById(R.id.llMonthLayer) as LinearLayout
    val llEmptyLayer: LinearLayout = view.findViewById(R.id.llEmptyLayer) as LinearLayout
    val viewLineTop: View = view.findViewById(R.id.viewLineTop) as View
    /**
     * llStartMood wraps the whole mood row; the adapter hides it when neither mood is set.
     */
    val llStartMood: LinearLayout = view.findViewById(R.id.llStartMood) as LinearLayout
    val imgStartMood: ImageView = view.findViewById(R.id.imgStartMood) as ImageView
    val imgEndMood: ImageView = view.findViewById(R.id.imgEndMood) as ImageView
    val txtStartMood: TextView = view.findViewById(R.id.txtStartMood) as TextView
    val txtEndMood: TextView = view.findViewById(R.id.txtEndMood) as TextView
    val txtAve: TextView = view.findViewById(R.id.txtAve) as TextView
    val llStartLayer: LinearLayout = view.findViewById(R.id.llStartLayer) as LinearLayout
    val llEndLayer: LinearLayout = view.findViewById(R.id.llEndLayer) as LinearLayout
}
