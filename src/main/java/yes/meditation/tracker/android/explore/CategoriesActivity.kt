/*
 * Shows a list fetched by a search request keyed on the TYPE extra, with the TITLE extra as
 * heading. onCreate stores the type and calls getSongs. getSongs enqueues SearchMusic and, on a
 * successful answer with items, fills the recycler. The YOUTUBE type, matched case-insensitively,
 * uses YoutubeAdapter and any other type uses CategoriesAdapter with a slide-in animation.
 * YoutubeAdapter rows open YoutubePlayerActivity with the item's URL.
 */
package yes.meditation.tracker.android.explore

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.layout_yout_categories_row_item.view.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.explore.adapter.CategoriesAdapter
import yes.meditation.tracker.android.session.YoutubePlayerActivity
import yes.meditation.tracker.android.utils.GetRetrofit
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.inflate
import yes.meditation.tracker.android.utils.isNetworkAvailable
import yes.meditation.tracker.android.utils.loadWithCornersNoCache
import yes.meditation.tracker.android.utils.toast
import yes.meditation.tracker.android.utils.visible
import yes.meditation.tracker.android.utils.userID
import yes.meditation.tracker.android.utils.userToken

class CategoriesActivity : AppCompatActivity() {
    /**
     * Set only in the non-YouTube branch, so it stays null when YoutubeAdapter is used.
     */
    private var sadapter: CategoriesAdapter? = null
    /**
     * Assigned only once a successful response arrives; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchModels: Models.SearchMusicModel
    /**
     * Null when the TYPE extra is absent; the nullable String equals extension then returns false
     * against YOUTUBE, so CategoriesAdapter is chosen.
     */
    private var type : String? = ""

    override fun onCreate(savedInstanceState : Bundle?) {
        // Any exception during setup is only printed, so the activity can stay open with the
        // screen partly set up.
        try {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_categories)
            findViewById<RelativeLayout>(R.id.back).setOnClickListener {
                super.onBackPressed()
            }
            findViewById<TextView>(R.id.txtTitle).text = intent?.getStringExtra("TITLE")
            type = intent?.getStringExtra("TYPE")
            // Calling toString on a missing extra gives the text null, so that word becomes the
            // search keyword.
            getSongs(intent?.getStringExtra("TYPE").toString())

        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These lifecycle overrides only delegate to super and add no behaviour.
     */
    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun getSongs(_keyword : String) {
        if (isNetworkAvailable(this)) {
            ProgressHUD.show(this)
            // If no API instance is available the method returns here and no request is made.
            val api = GetRetrofit.api() ?: return
            val musicCall : Call<Models.SearchMusicModel>? =
                api.SearchMusic(prefs.userToken, prefs.userID, "", _keyword)
            // The call is nullable; when it is null, enqueue is skipped and neither callback runs.
            musicCall?.enqueue(object : Callback<Models.SearchMusicModel> {
                // Runs on network or conversion failure; it hides the HUD and shows a generic
                // retry toast.
                override fun onFailure(call : Call<Models.SearchMusicModel>, t : Throwable) {
                    ProgressHUD.hide()
                    toast(
                        this@CategoriesActivity,
                        getString(R.string.something_went_wrong_try_again)
                    )
                }

                override fun onResponse(
                    call : Call<Models.SearchMusicModel>,
                    response : Response<Models.SearchMusicModel>
                ) {
                    try {
                        // The HUD is hidden first, so an exception later in this block still
                        // leaves it hidden.
                        ProgressHUD.hide()
                        // A non-2xx status or a null body falls through silently, with no toast
                        // and no list.
                        if (response.isSuccessful && response.body() != null) {
                            searchModels = response.body()!!
                            println(":// songrespone ${searchModels.response.toString()}")
                            // Only the exact value Y counts as success; any other value shows the
                            // retry toast.
                            if (searchModels.response.success.equals("Y")) {
                                // An empty item list leaves the recycler hidden and is only
                                // printed to the console.
                                if (searchModels.response.items.size != 0) {
                                    // The animation is loaded for both branches but applied only
                                    // to the CategoriesAdapter list.
                                    val animationcontoller :
                                            LayoutAnimationController =
                                        AnimationUtils.loadLayoutAnimation(
                                            this@CategoriesActivity,
                                            R.anim.anim_slide_from_bottom
                                        )
                                    val layoutManager = LinearLayoutManager(
                                        this@CategoriesActivity,
                                        LinearLayoutManager.VERTICAL,
                                        false
                                    )
                                    val mRecyclerView : RecyclerView =
                                        findViewById(R.id.recycler_view)
                                    mRecyclerView.visible()
                                    mRecyclerView.layoutManager = layoutManager
                                        // The ignoreCase flag makes values such as youtube or
                                        // YouTube also pick this adapter.
                                        if(type.equals("YOUTUBE",true)){
                                        // The lambda passed here does nothing; row taps are
                                        // handled inside ViewHolder.bind.
                                        mRecyclerView.adapter = YoutubeAdapter(searchModels.response.items){

                                        }
                                    } else {
                                        sadapter = CategoriesAdapter(
                                            searchModels.response.items,
                                            this@CategoriesActivity
                                        )
                                        mRecyclerView.adapter = sadapter
                                        mRecyclerView.setHasFixedSize(true);
                                        mRecyclerView.layoutAnimation = animationcontoller
                                        sadapter?.notifyDataSetChanged()
                                    }
                                    println(":// data received")
                                } else {
                                    println(":// data not received")
                                }
                            } else {
                                toast(
                                    this@CategoriesActivity,
                                    getString(R.string.something_went_wrong_try_again)
                                )
                            }
                        }
                    } catch (e : Exception) {
                        // Exceptions while building the list are only printed, and the screen
                        // keeps whatever state it had reached.
                        e.printStackTrace()
                    }
                }
            }

            )

        } else {
            // Without a connection no HUD is shown and only the no-connection toast appears.
            toast(this@CategoriesActivity, getString(R.string.noconnection))
        }
    }

    /**
     * Inner, so rows can call the activity's startActivity. bind receives the listener but never
     * calls it.
     */
    inner class YoutubeAdapter(
        val items : List<Models.SearchMusicModel.Response.Item>,
        val listener : (Models.ExplorerNewModel.Response.Category.Detail) -> Unit
    ) : RecyclerView.Adapter<YoutubeAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : ViewHolder {
            // The synthetic view properties used in bind, such as txtSongName and youtube_logo,
            // belong to this row layout.
            return ViewHolder(parent.inflate(R.layout.layout_yout_categories_row_item))
        }

        override fun onBindViewHolder(holder : ViewHolder, position : Int) {
            // position indexes straight into items, whose size getItemCount reports.
            holder.bind(items[position], listener)

        }

        override fun getItemCount() : Int {
            return items.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {
            fun bind(item: Models.SearchMusicModel.Response.Item, listener: (Models.ExplorerNewModel.Response.Category.Detail) -> Unit) {
                // These safe calls skip the assignment when the synthetic lookup returns null,
                // whereas imageMantra and youtube_logo are used without them.
                itemView.txtSongName?.text = item.name
                itemView.txtDuration?.text = item.duration
                // split always returns at least one element, so segments.size-1 never goes below
                // zero, even for an empty URL; a URL ending in /abc gives abc.
                val segments=item.url.split("/")
                // The built thumbnail URL goes only to L.m; the image shown comes from item.image
                // on the next line.
                L.m("Thumbnail Url","https://img.youtube.com/vi/${segments[segments.size-1]}/mqdefault.jpg")
                itemView.imageMantra.loadWithCornersNoCache(item.image)
                itemView.youtube_logo.visible()
                // The listener is set again on every bind, so a recycled row opens the URL of the
                // item it now shows.
                itemView.setOnClickListener {
                    // apply adds the Url extra to the inner Intent before the copy constructor
                    // duplicates it, so the launched Intent carries it.
                    startActivity(Intent(Intent(this@CategoriesActivity, YoutubePlayerActivity::class.java).apply {
                        putExtra("Url",item.url)
                    }))
                }
         }

        }
    }
}
