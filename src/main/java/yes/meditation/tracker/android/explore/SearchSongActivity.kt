/*
 * Runs a song search screen. Text from the search field goes to the music search API, and the
 * results are shown in a list. Tapping a row opens a YouTube player or a song details screen. The
 * Done key and the text watcher both write the shared keyword and then call getSongs. getSongs
 * copies that keyword when it sends the request and compares it again when the answer arrives, so
 * only the newest search fills the list. Each non-empty result replaces the adapter with a new
 * ChildAdapter built from the returned items.
 */
package yes.meditation.tracker.android.explore

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.search_songs.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseActivity
import yes.meditation.tracker.android.session.SongDetailsActivity
import yes.meditation.tracker.android.session.YoutubePlayerActivity
import yes.meditation.tracker.android.utils.GetRetrofit
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.gone
import yes.meditation.tracker.android.utils.isNetworkAvailable
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.toast
import yes.meditation.tracker.android.utils.visible
import yes.meditation.tracker.android.utils.userID
import yes.meditation.tracker.android.utils.userToken

class SearchSongActivity : BaseActivity() {
    /**
     * Null until the first non-empty result arrives. After that, each such result replaces it with
     * a new adapter.
     */
    private var sadapter: ChildAdapter? = null
    /**
     * Holds the latest search text. getSongs reads it when it sends a request and again in the
     * callback, to tell a current answer from a stale one.
     */
    private var keyword: String = ""
    /**
     * Assigned only in onResponse. Reading it before the first successful body arrives throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchModels: Models.SearchMusicModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_songs)
        // The text_c block is shown at start. getSongs hides it when a search is sent, and it
        // comes back only when a search returns no items.
        text_c.visibility = View.VISIBLE
        edt_search.requestFocus()
        cancel.setOnClickListener{
            finish()
        }
        edt_search.setSelection(0)
        edt_search.requestFocus();

        // requestFocus returns true only when the field actually takes focus. Only then is the
        // keyboard forced to stay visible.
        if (edt_search.requestFocus()) {
            this@SearchSongActivity.window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
        }
        // On Done, the trimmed text is searched with the progress HUD shown. Blank text clears the
        // keyword and sends nothing. Returning true consumes the action, while other actions fall
        // through to default handling.
        edt_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                keyword = edt_search.text.toString().trim()
                if (keyword.length != 0) {
                    getSongs()
                }
                else
                {
                    keyword= ""
                }
                true
            }
            else{
                false
            }

        }
        // Each edit that leaves non-blank text starts a search without the HUD. Here the keyword
        // is stored untrimmed, so typing " calm" sends " calm", while pressing Done on the same
        // text sends "calm". Clearing the field sends nothing, and the old list stays.
        edt_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
               if(s.toString().trim().length>0)
               {
                   keyword = s.toString()
                   getSongs(false)

              }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }
    private fun getSongs(isLoaderNeeded:Boolean = true) {
        // Copies the keyword as it is at send time. For example, typing "ca" and then "cal" sends
        // two requests. If the "ca" answer arrives last, its query "ca" no longer equals the
        // keyword "cal", so it is ignored.
        val query = keyword
        if (isNetworkAvailable(this)) {
            text_c.visibility = View.GONE
            if(isLoaderNeeded)ProgressHUD.show(this)
            val apiService = GetRetrofit.api()
            val searchCall = apiService?.SearchMusic(prefs.userToken,prefs.userID,keyword,"")
            searchCall?.enqueue(object : Callback<Models.SearchMusicModel> {
                override fun onFailure(call: Call<Models.SearchMusicModel>, t: Throwable) {
                    // The HUD is hidden only when this call showed it. The failure toast appears
                    // even if the keyword has changed since the call was sent.
                    if(isLoaderNeeded)   ProgressHUD.hide()
                    toast(
                        this@SearchSongActivity,
                        getString(R.string.something_went_wrong_try_again)
                    )
                }

                override fun onResponse(call: Call<Models.SearchMusicModel>, response: Response<Models.SearchMusicModel>) {
                    if(isLoaderNeeded)   ProgressHUD.hide()
                    // A failed HTTP status, an empty body or the answer to an older text does
                    // nothing beyond hiding the HUD.
                    if (response.isSuccessful && response.body() != null && query == keyword) {
                        searchModels = response.body()!!
                        println(":// songrespone "+searchModels.response.toString())
                        // The list is filled only when the API's success flag is exactly "Y". Any
                        // other value, including a lowercase "y", shows the generic error toast.
                        if (searchModels.response.success == "Y")
                        {
                            // Each non-empty result builds a fresh layout manager and adapter,
                            // rather than updating the existing adapter's data.
                            if (searchModels.response.items.size != 0) {
                                text_c.visibility = View.GONE
                                val layoutManager = LinearLayoutManager(
                                    this@SearchSongActivity,
                                    LinearLayoutManager.VERTICAL,false
                                )
                                recyclerView.visible()
                                recyclerView.layoutManager = layoutManager
                                sadapter = this@SearchSongActivity.ChildAdapter(searchModels.response.items)
                                recyclerView.adapter = sadapter
                                recyclerView.setHasFixedSize(true)
                                sadapter?.notifyDataSetChanged()

                                println(":// data received")
                            }
                            else
                            {
                                // For an empty result, only the text_c block changes: it is shown
                                // with a no-records title, and its image and subtitle are hidden.
                                // The recyclerView is not touched, so any earlier rows stay as
                                // they were.
                                text_c.visibility = View.VISIBLE
                                search_image.visibility = View.GONE
                                search_subtitle.visibility = View.GONE
                                search_title.text = getString(R.string.str_No_Records)
                                println(":// data not received")
                            }
                        }
                        else
                        {
                            toast(
                                this@SearchSongActivity,
                                getString(R.string.something_went_wrong_try_again)
                            )
                        }
                    }
                }
            })
        }
        else toast(this,getString(R.string.noconnection))
    }
    /**
     * An inner class, so rows can call startActivity on the enclosing activity. Each instance
     * shows the fixed list it was built with.
     */
    inner class ChildAdapter(val items: List<Models.SearchMusicModel.Response.Item>) :
        RecyclerView.Adapter<ChildAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.search_child_song_row, parent, false)
            )
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            @SuppressLint("RecyclerView") position: Int
        ) {
            holder.tvname.text = items[position].name
            holder.duratiom.text = items[position].duration
            // The type check ignores case, so "youtube" and "YouTube" both take this branch. Both
            // branches set the title lines, the start button and the logo, because recycled
            // holders keep whatever state the previous row left.
            if (items[position].type.equals("YOUTUBE", ignoreCase = true))
            {
                holder.tvname.isElegantTextHeight = true
                holder.tvname.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
                holder.tvname.isSingleLine = false
                holder.img_start_btn.gone()
                holder.youtube_logo.visible()
            }
            else
            {
                holder.tvname.isElegantTextHeight = false
                holder.tvname.isSingleLine = true
                holder.img_start_btn.visible()
                holder.youtube_logo.gone()
            }
            println(":// search image url "+items[position].image)
            // Errors while starting the image load are only logged, so one bad image value doesn't
            // stop the row from binding. A blank image loads no path, which shows the placeholder.
            try {
                Picasso.get().load(items[position].image.ifBlank { null })
                    .placeholder(R.drawable.image_placeholder)
                    .into(holder.image)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            println(":// data songname "+items[position].name)

            // The listener uses the position captured at bind time to pick the item that was
            // tapped.
            holder.itemView.setOnClickListener {
                if (items[position].type.equals("YOUTUBE", ignoreCase = true))
                {
                    // YouTube rows pass only the item's url under "Url". Other rows open details
                    // with "MusicId" and set ISFROM_MEDITATE to true.
                    val playerIntent = Intent(Intent(this@SearchSongActivity, YoutubePlayerActivity::class.java))
                    playerIntent.putExtra("Url", items[position].url)
                    startActivity(playerIntent)

                }
                else
                {
                    startActivity(Intent(this@SearchSongActivity, SongDetailsActivity::class.java).putExtra("MusicId", items[position].id).putExtra("ISFROM_MEDITATE",true))
                }
            }
        }

        /**
         * Uses the size of the list given at construction, so the count is fixed for the adapter's
         * lifetime.
         */
        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Looks up each row's views once, when the row is inflated, so binding doesn't have to
         * search the view tree again.
         */
        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            var tvname: TextView = v.findViewById(R.id.name)
            var duratiom: TextView = v.findViewById(R.id.duratiom)
            var image: com.makeramen.roundedimageview.RoundedImageView =
                v.findViewById(R.id.image)
            var youtube_logo: ImageView = v.findViewById(R.id.youtube_logo)
            var img_start_btn: ImageView = v.findViewById(R.id.img_start_btn)
        }

    }
}
