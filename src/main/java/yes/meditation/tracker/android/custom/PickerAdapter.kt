/*
 * Shows a list of strings as RecyclerView rows, inflating one picker layout per row and setting
 * each row's text. Tapping a row smooth-scrolls the RecyclerView passed to the constructor to that
 * row.
 */
package yes.meditation.tracker.android.custom

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.utils.inflate

class PickerAdapter(private var dataList: List<String>?, private val recyclerView: RecyclerView) :
    RecyclerView.Adapter<PickerAdapter.TextVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextVH {
        return TextVH(parent.inflate(R.layout.layout_item_time_picker))
    }

    override fun onBindViewHolder(holder: TextVH, position: Int) {
        // Both this line and getItemCount dereference dataList with !!, so the list must be
        // non-null before the RecyclerView counts or binds rows.
        holder.pickerTxt.text = dataList!![position]
        // The listener captures the position the row was bound at, so a tap scrolls to that index.
        holder.pickerTxt.setOnClickListener {
            recyclerView.smoothScrollToPosition(
                position
            )
        }
    }

    override fun getItemCount(): Int {
        return dataList!!.size
    }

    inner class TextVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var pickerTxt: TextView = itemView.findViewById(R.id.textView)
    }

}
