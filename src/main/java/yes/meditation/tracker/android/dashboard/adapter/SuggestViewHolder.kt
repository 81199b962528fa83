/*
 * Looks up the views of one suggestion row by id once per holder. The title, image and description
 * are nullable casts, so a layout may omit them. The layer layout is cast as non-null and must be
 * present.
 */
package yes.meditation.tracker.android.dashboard.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import yes.meditation.tracker.android.R

class SuggestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val txtSuggesTitle = view.findViewById(R.id.txtSuggesTitle) as TextView?
    val imgSuggest = view.findViewById(R.id.imgSuggest) as ImageView?
    val txtSuggesDes = view.findViewById(R.id.txtSuggesDes) as TextView?
    val llSuggestLayer = view.findViewById(R.id.llSuggestLayer) as RelativeLayout
}
