/*
 * Builds an explore screen: a row of category chips is added to a vertical container, then a
 * featured-content request is sent with the user's id from prefs, and its reply goes to
 * ExploreCallback with this fragment. Tapping the search field opens SearchSongActivity.
 * onCreateView must run before onStart, because onStart clears and refills the container found
 * there, so each start rebuilds the chip row rather than stacking another. Three inner adapters
 * turn lists of category details into cards, and each passes the tapped detail to a listener given
 * by whoever builds the adapter.
 */
package yes.meditation.tracker.android.explore

import android.graphics.Color
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseFragment
import yes.meditation.tracker.android.utils.GetRetrofit
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.gone
import yes.meditation.tracker.android.utils.inflate
import yes.meditation.tracker.android.utils.loadWithCornersNoCache
import yes.meditation.tracker.android.utils.prefs
import yes.meditation.tracker.android.utils.print
import yes.meditation.tracker.android.utils.visible
import yes.meditation.tracker.android.utils.userID

class NewExploreFragment : BaseFragment() {

    /**
     * Set in onCreateView; everything loadData builds is added here.
     */
    internal lateinit var layoutContainer: LinearLayout
    private lateinit var searchs:EditText

    /**
     * Written by CategoriesAdapter on each bind, so it holds the most recently bound item view, or
     * null before any bind.
     */
    var categoriesItem: View? = null
    /**
     * Chip labels; an entry's index is also its chip's tag and its child index in
     * layout_top_container.
     */
    private var topArray = arrayOf("ALL", "Guided Meditations", "Meditative Wisdom", "Sacred Sounds",
            "Collections", "Playlists", "Music", "Challenges", "Available Offline")
    /**
     * Holds only the chips, in topArray order, which lets the click handler reach a chip with
     * getChildAt(index).
     */
    private lateinit var layout_top_container: LinearLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activity_new_explore, container, false)
        layoutContainer = view.findViewById(R.id.layoutContainer)
        searchs=view.findViewById(R.id.searchs)
        searchs.setOnClickListener {
            startActivity(Intent(activity, SearchSongActivity::class.java))
        }

        return view
    }

    /**
     * Rebuilds the chip row, then shows the progress HUD and queues the featured request; it
     * expects layoutContainer to have just been emptied by onStart.
     */
    private fun loadData() {
        val topView = layoutContainer.inflate(R.layout.layout_explore_top)
        layout_top_container = topView.findViewById(R.id.layout_top_container)
        // Runs over indices 0 to 8, one chip per label.
        for (position in 0..topArray.size - 1) {
            val view = layoutContainer.inflate(R.layout.item_top_explore)
            val txt_name = view.findViewById<TextView>(R.id.txt_name)
            val cvTopBg = view.findViewById<CardView>(R.id.cv_top_bg)
            txt_name.setText(topArray[position])


            // Chip 0 ("ALL") starts in the selected colour but is hidden, so it can't be tapped;
            // the other chips start in the unselected colour.
            if (position == 0) {
                cvTopBg.setCardBackgroundColor(Color.parseColor("#0867EA"))
                // The tag is the index as text, for example "3" for "Collections", which the click
                // handler matches against each index.
                txt_name.tag = "" + position
                cvTopBg.gone()
            } else {
                cvTopBg.setCardBackgroundColor(Color.parseColor("#0887EE"))
                txt_name.tag = "" + position
            }


            // Compares the tapped chip's tag against every index, selecting that chip alone
            cvTopBg.setOnClickListener {
                // For example, tapping "Music" (tag "6") paints child 6 in the selected colour and
                // the other eight in the unselected one, hidden chip 0 included.
                val tag = txt_name.tag
                topArray.indices.forEach { position ->
                    val chip = layout_top_container.getChildAt(position).findViewById<CardView>(R.id.cv_top_bg)
                    if (tag == "" + position) {
                        chip.setCardBackgroundColor(Color.parseColor("#0867EA"))

                    } else {
                        chip.setCardBackgroundColor(Color.parseColor("#0887EE"))

                    }

                }
            }
            // Adding in loop order keeps each chip's child index equal to its array index.
            layout_top_container.addView(view)
        }
        // The chip row is added before the request is queued, so it sits above anything added to
        // the container later.
        layoutContainer.addView(topView)
        ProgressHUD.show(getmActivity())
        // The safe calls mean that if api() returns null, no request is sent.
        GetRetrofit.api()?.getFeaturedExploreNew("1", "500", prefs.userID)?.enqueue(ExploreCallback(this))

    }

    /**
     * Every callback is empty; it is only attached to the animation loaded in onStart.
     */
    private class FadeInAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    override fun onStart() {
        try {
            super.onStart()
            // Clearing first stops a return to this fragment from leaving two chip rows in the
            // container.
            layoutContainer.removeAllViews()
            loadData()

            AnimationUtils
                .loadAnimation(getmActivity(),R.anim.img_fadein)
                .setAnimationListener(FadeInAnimationListener())


        } catch (e: Exception) {
            // Any exception during setup is only printed, leaving the screen as it was.
            e.printStackTrace()
        }
    }
    /**
     * Binds details to item_categories_view cards that show only a background image; it is an
     * inner class so it can write the fragment's categoriesItem.
     */
    internal inner class CategoriesAdapter(
        val items: List<Models.ExplorerNewModel.Response.Category.Detail>,
        val listener: (Models.ExplorerNewModel.Response.Category.Detail) -> Unit
    ) : RecyclerView.Adapter<CategoriesAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(item: Models.ExplorerNewModel.Response.Category.Detail, listener: (Models.ExplorerNewModel.Response.Category.Detail) -> Unit) {
                try {
                    itemView.apply {
                        categoriesItem = this
                        try{
                        // Picasso refuses an empty path, so an empty image string loads no path,
                        // which shows the placeholder.
                        if (item.image.equals("")) {
                            Picasso.get().load(null as String?)
                                    .placeholder(R.drawable.no_image_opbg)
                                    .error(R.drawable.no_image_opbg).into(this.findViewById<View>(R.id.img_bg) as ImageView)

                        }
                        else
                        {
                            Picasso.get().load(item.image)
                                    .placeholder(R.drawable.no_image_opbg)
                                    .error(R.drawable.no_image_opbg).into(this.findViewById<View>(R.id.img_bg) as ImageView)
                        }}
                        catch (e:Exception){
                            // If building the request throws, it is tried again with the raw image
                            // string and the error is printed.
                            Picasso.get().load(item.image)
                                    .placeholder(R.drawable.no_image_opbg)
                                    .error(R.drawable.no_image_opbg).into(this.findViewById<View>(R.id.img_bg) as ImageView)
                            e.printStackTrace()
                        }
                        // The listener receives the bound detail itself, not its position.
                        setOnClickListener { listener(item) }
                    }
                } catch (e: Exception) {
                    // A failure before the click listener is set leaves that card without one.
                    e.print()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ViewHolder(parent.inflate(R.layout.item_categories_view))

        /**
         * Every row gets the adapter's single listener.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) =
            holder.bind(items[position], listener)

        override fun getItemCount() = items.size
    }

    /**
     * Grid cards for details of any type; an item whose type is "YOUTUBE", in any letter case,
     * gets a logo in place of the play button.
     */
    internal inner class YoutubeAdapter(
        val items: List<Models.ExplorerNewModel.Response.Category.Detail>,
        val listener: (Models.ExplorerNewModel.Response.Category.Detail) -> Unit
    ) : RecyclerView.Adapter<YoutubeAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(item: Models.ExplorerNewModel.Response.Category.Detail, listener: (Models.ExplorerNewModel.Response.Category.Detail) -> Unit) {
                itemView.apply {
                    val img_start_button=findViewById<ImageView>(R.id.img_start_button)
                    // A recycled view may still hold a YouTube item's state, so every bind first
                    // restores the default: play button shown, logo hidden.
                    img_start_button.visible()

                    val youtube_logo=findViewById<ImageView>(R.id.youtube_logo)
                    youtube_logo.gone()
                    if (item.type.equals("YOUTUBE", true)) {
                        // The last path segment is taken as the video id, so a url ending in
                        // "/abc" yields "abc". It is used only in the logged thumbnail address,
                        // while the picture shown still comes from item.image.
                        val segments = item.url.split("/")

                        L.m("Thumbnail Url","https://img.youtube.com/vi/" + segments[segments.size - 1] + "/mqdefault.jpg")
                        this.findViewById<ImageView>(R.id.imageMantra).loadWithCornersNoCache(item.image)

                        findViewById<ImageView>(R.id.img_start_button).gone()
                        findViewById<ImageView>(R.id.youtube_logo).visible()

                    } else {
                        this.findViewById<ImageView>(R.id.imageMantra).loadWithCornersNoCache(item.image)
                    }
                    // Both branches fill the same title and duration fields.
                    this.findViewById<TextView>(R.id.tv_header).text = item.name
                    this.findViewById<TextView>(R.id.tv_date).text = item.durationTxt

                    setOnClickListener { listener(item) }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(parent.inflate(R.layout.item_grid_youtube))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) =
            holder.bind(items[position], listener)

        override fun getItemCount() = items.size
    }

    /**
     * Same card content as YoutubeAdapter, without the type check, on the item_grid_meditation
     * layout.
     */
    internal inner class MantraUpdatedGroupTagsAdapter(
        val items: List<Models.ExplorerNewModel.Response.Category.Detail>,
        val listener: (Models.ExplorerNewModel.Response.Category.Detail) -> Unit
    ) : RecyclerView.Adapter<MantraUpdatedGroupTagsAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(item: Models.ExplorerNewModel.Response.Category.Detail, listener: (Models.ExplorerNewModel.Response.Category.Detail) -> Unit) {
                itemView.apply {
                    // The image, title and duration are set on every bind, so a recycled card
                    // never keeps the previous item's values.
                    this.findViewById<ImageView>(R.id.imageMantra).loadWithCornersNoCache( item.image)
                    findViewById<TextView>(R.id.tv_header).text=item.name
                    findViewById<TextView>(R.id.tv_date).text=item.durationTxt

                    setOnClickListener { listener(item)}
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(parent.inflate(R.layout.item_grid_meditation))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) =
            holder.bind(items[position], listener)

        override fun getItemCount() = items.size
    }
}
