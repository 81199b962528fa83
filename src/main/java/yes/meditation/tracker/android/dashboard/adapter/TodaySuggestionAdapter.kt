/*
 * Binds suggestion maps to rows, filling the title and description from the "Title" and "SubDesc"
 * keys. A tap is routed by the "MusicCategory" value. Challenge rows send a Retrofit request for
 * challenge details with the stored user token. Web rows open "LinkUrl" in a view intent. Every
 * other row starts SongDetailsActivity with the row's "MusicId". Both network callbacks call
 * ProgressHUD.hide() and show a toast on failure.
 */
package yes.meditation.tracker.android.dashboard.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.session.SongDetailsActivity
import yes.meditation.tracker.android.utils.GetRetrofit
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.userToken

class TodaySuggestionAdapter(
    val items: ArrayList<HashMap<String, String>>,
    val context: Context
) : RecyclerView.Adapter<SuggestViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(
                R.layout.layout_today_suggestions_row_item,
                parent,
                false
            )

        return SuggestViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SuggestViewHolder, position: Int) {
        // The click listener captures this map, so a tap acts on the data bound at this position.
        val map = items[position]
        L.print(":// no shortcut tittle " + map["Name"])
        // The holder's text views are nullable, so a row layout without them skips these bindings.
        if (holder.txtSuggesTitle != null) {
            holder.txtSuggesTitle.text = map["Title"]
        }
        if (holder.txtSuggesDes != null) {
            holder.txtSuggesDes.text = map["SubDesc"]
        }
        holder.llSuggestLayer.setOnClickListener {
            // For a missing key, equals on the nullable value returns false. Rows with no category
            // fall through to the song-details branch.
            if (map["MusicCategory"].equals("Challenge")) {
                // This catch covers only building and enqueuing the call. The callbacks run later,
                // outside it.
                try {
                    val api = GetRetrofit.api()
                    if (api != null) {
                        val call = api.detailChallengeAPI(
                            prefs.userToken,
                            map["ChallengeId"]!!
                        )
                        call?.enqueue(object : Callback<Models.ChallengeDetailModel> {
                            override fun onResponse(
                                call: Call<Models.ChallengeDetailModel>,
                                response: Response<Models.ChallengeDetailModel>
                            ) {
                                ProgressHUD.hide()
                                // An unsuccessful status or a null body only hides the HUD. A
                                // toast appears only for a parsed body whose success flag is not
                                // "Y", or when the request fails.
                                if (response.isSuccessful && response.body() != null) {
                                    val response: Models.ChallengeDetailModel? = response.body()
                                    if (response!!.response.success == "Y") {
                                    } else {
                                        Toast.makeText(
                                            context,
                                            context.getString(R.string.something_went_wrong_try_again),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }

                            override fun onFailure(
                                call: Call<Models.ChallengeDetailModel>,
                                t: Throwable
                            ) {
                                ProgressHUD.hide()
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.something_went_wrong_try_again),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (map["MusicCategory"].equals("Web")) {
                // Only a non-empty "LinkUrl" opens a view intent, and the !! requires the key to
                // be present.
                if (!map["LinkUrl"]?.equals("")!!) {
                    val browserIntent = Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            map["LinkUrl"]
                        )
                    )
                    context.startActivity(browserIntent)
                }
            } else {
                val intent = Intent(context, SongDetailsActivity::class.java)
                // If the map has no "MusicId" key, a null extra is put. ISFROM_MEDITATE is always
                // true from this adapter.
                intent.putExtra("MusicId", map["MusicId"])
                intent.putExtra("ISFROM_MEDITATE", true)
                context.startActivity(intent)
            }
        }
    }
}
