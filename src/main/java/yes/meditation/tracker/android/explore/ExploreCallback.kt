package yes.meditation.tracker.android.explore

import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.session.SongDetailsActivity
import yes.meditation.tracker.android.session.YoutubePlayerActivity
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.ProgressHUD
import yes.meditation.tracker.android.utils.gone
import yes.meditation.tracker.android.utils.inflate
import yes.meditation.tracker.android.utils.toast
import yes.meditation.tracker.android.utils.visible

/**
 * Retrofit callback that fills the Explore tab: below the chip row, one section per category, each
 * with its title, a "see all" link when ShowAllFlag is Y, and a horizontal list drawn by the
 * fragment's adapters.
 */
class ExploreCallback(private val fragment: NewExploreFragment) : Callback<Models.ExplorerNewModel> {

    override fun onResponse(call: Call<Models.ExplorerNewModel>, response: Response<Models.ExplorerNewModel>) {
        ProgressHUD.hide()
        // The tab may have been left while the request was running.
        if (!fragment.isAdded) {
            return
        }
        val model = response.body()
        if (!response.isSuccessful || model == null || model.response.success != "Y") {
            fragment.toast(fragment.getString(R.string.something_went_wrong_try_again))
            return
        }
        for (category in model.response.Categories) {
            addSection(category)
        }
    }

    override fun onFailure(call: Call<Models.ExplorerNewModel>, t: Throwable) {
        ProgressHUD.hide()
        if (fragment.isAdded) {
            fragment.toast(fragment.getString(R.string.something_went_wrong_try_again))
        }
    }

    private fun addSection(category: Models.ExplorerNewModel.Response.Category) {
        val section = fragment.layoutContainer.inflate(R.layout.layout_explore_section)
        section.findViewById<TextView>(R.id.txtSectionTitle).text = category.Title

        val seeAll = section.findViewById<TextView>(R.id.txtSeeAll)
        if (category.ShowAllFlag == "Y") {
            seeAll.visible()
            // CategoriesActivity lists the whole category by searching with TYPE as the category.
            seeAll.setOnClickListener {
                val intent = Intent(fragment.getmActivity(), CategoriesActivity::class.java)
                intent.putExtra("TITLE", category.Title)
                intent.putExtra("TYPE", category.Type)
                fragment.startActivity(intent)
            }
        } else {
            seeAll.gone()
        }

        val list = section.findViewById<RecyclerView>(R.id.recyclerViewSection)
        list.layoutManager = LinearLayoutManager(fragment.getmActivity(), LinearLayoutManager.HORIZONTAL, false)
        val open: (Models.ExplorerNewModel.Response.Category.Detail) -> Unit = { item -> openItem(item) }
        // YouTube videos get the video cards, guided meditations and chants the named tiles with
        // their duration, and any other category the picture cards.
        list.adapter = when {
            category.Type.equals("YOUTUBE", true) -> fragment.YoutubeAdapter(category.Details, open)
            category.Type == "GuidedMusic" || category.Type == "Chants" ->
                fragment.MantraUpdatedGroupTagsAdapter(category.Details, open)
            else -> fragment.CategoriesAdapter(category.Details, open)
        }
        fragment.layoutContainer.addView(section)
    }

    /**
     * A YouTube item opens the video player with its link; any other item opens its song page.
     */
    private fun openItem(item: Models.ExplorerNewModel.Response.Category.Detail) {
        if (item.type.equals("YOUTUBE", true)) {
            val intent = Intent(fragment.getmActivity(), YoutubePlayerActivity::class.java)
            intent.putExtra("Url", item.url)
            fragment.startActivity(intent)
        } else {
            val intent = Intent(fragment.getmActivity(), SongDetailsActivity::class.java)
            intent.putExtra("MusicId", item.Id)
            fragment.startActivity(intent)
        }
    }
}
