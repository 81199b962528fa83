/*
 * Pages a ViewPager through a fixed array of drawable resource ids. Each page inflates the landing
 * item layout, sets the drawable at its position as the image's background, and adds itself to the
 * pager container. destroyItem removes the page again, and the page's root view also serves as its
 * key object.
 */
package yes.meditation.tracker.android.startupmenus.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import yes.meditation.tracker.android.R

/**
 * Adapter class to show view pager animation.
 **/
class LandingPageAdapter(
    private val mContext: Context,
    val itemsAnim: Array<Int>
) : PagerAdapter() {

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(mContext)
        val layout = inflater.inflate(
            R.layout.layout_landingpage_item,
            collection,
            false
        )
        val animRes = itemsAnim[position]
        val imgAnim = layout.findViewById<ImageView>(R.id.imgAnim)
        imgAnim.setBackgroundResource(animRes)
        collection.addView(layout)
        return layout
    }

    override fun destroyItem(
        collection: ViewGroup,
        position: Int,
        view: Any
    ) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return itemsAnim.size
    }

    override fun isViewFromObject(
        view: View,
        `object`: Any
    ): Boolean {
        // Identity comparison works because instantiateItem returns the inflated root view itself
        // as the page key.
        return view === `object`
    }
}
