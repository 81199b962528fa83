/*
 * Shows search-result music items in a RecyclerView, one row per item, and opens the song detail
 * screen when a row is tapped. onCreateViewHolder inflates the row layout into a ViewHolder, and
 * onBindViewHolder fills that holder's views from the item at the given position. The tap handler
 * passes the item's id to SongDetailsActivity as the "MusicId" extra.
 */
package yes.meditation.tracker.android.explore.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.session.SongDetailsActivity
import yes.meditation.tracker.android.utils.Models

class CategoriesAdapter(val items: List<Models.SearchMusicModel.Response.Item>, val context: Context) :
    RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_categories_row_item, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The text views are nullable, so a row layout without them skips these lines instead of
        // failing.
        holder.txtSongName?.text = item.name
        holder.txtDuration?.text = item.duration
        // A failure to start the image load is only printed, so the click listener below still
        // gets attached. A blank image loads no path, which shows the placeholder.
        try {
            Picasso.get().load(item.image.ifBlank { null }).placeholder(R.drawable.image_placeholder)
                .into(holder.imgMusicImage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The listener is set again on every bind, so a recycled row opens the item now at its
        // position, not one it showed earlier.
        holder.rlTopLayer.setOnClickListener {
            val intent = Intent(context, SongDetailsActivity::class.java)
            intent.putExtra("MusicId", item.id)
            context.startActivity(intent)
        }
    }

}
