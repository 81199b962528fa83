/*
 * Looks up a row's views once, when the holder is created, so each bind reuses them. The image and
 * top layer are non-null types and must exist in the layout, while either text view may be absent
 * and stay null.
 */
package yes.meditation.tracker.android.explore.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.makeramen.roundedimageview.RoundedImageView

import yes.meditation.tracker.android.R

class ViewHolder(view: View): RecyclerView.ViewHolder(view){
    val imgMusicImage: RoundedImageView = view.findViewById(R.id.imgMusicImage)
    val txtSongName: TextView? = view.findViewById(R.id.txtSongName)
    val txtDuration: TextView? = view.findViewById(R.id.txtDuration)
    val rlTopLayer:RelativeLayout=view.findViewById(R.id.rlTopLayer)
}
