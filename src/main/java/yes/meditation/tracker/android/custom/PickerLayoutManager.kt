package yes.meditation.tracker.android.custom

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager for a picker list: children shrink (and, with changeAlpha, fade) with their
 * distance from the centre of the list, and when scrolling stops the listener receives the child
 * nearest the centre.
 */
class PickerLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    private var changeAlpha = true
    private var scaleDownBy = 0.5f
    private var scaleDownDistance = 0.8f
    private var onScrollStopListener: OnScrollStopListener? = null

    /**
     * Called with the centred child each time scrolling comes to rest.
     */
    fun interface OnScrollStopListener {
        fun onScrollStop(view: View)
    }

    fun setChangeAlpha(changeAlpha: Boolean) {
        this.changeAlpha = changeAlpha
    }

    /**
     * How much a child shrinks at most, as a fraction of its size: 0.3f leaves it at 70%.
     */
    fun setScaleDownBy(scaleDownBy: Float) {
        this.scaleDownBy = scaleDownBy
    }

    /**
     * Distance from the centre, as a fraction of half the list's width (or height), at which a
     * child reaches its smallest size.
     */
    fun setScaleDownDistance(scaleDownDistance: Float) {
        this.scaleDownDistance = scaleDownDistance
    }

    fun setOnScrollStopListener(onScrollStopListener: OnScrollStopListener) {
        this.onScrollStopListener = onScrollStopListener
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        padEnds()
        scaleChildren()
    }

    /**
     * Pads the list by half its size less half a child, so the first and the last child can
     * reach the centre too (and so be picked).
     */
    private fun padEnds() {
        val child = getChildAt(0) ?: return
        val list = child.parent as? RecyclerView ?: return
        val horizontal = orientation == LinearLayoutManager.HORIZONTAL
        val pad = Math.max(0, if (horizontal) (width - getDecoratedMeasuredWidth(child)) / 2 else (height - getDecoratedMeasuredHeight(child)) / 2)
        if ((if (horizontal) list.paddingLeft else list.paddingTop) == pad) return
        // Posted: a layout asked for from within this layout pass would be dropped.
        list.post {
            list.clipToPadding = false
            if (horizontal) list.setPadding(pad, list.paddingTop, pad, list.paddingBottom)
            else list.setPadding(list.paddingLeft, pad, list.paddingRight, pad)
        }
    }

    /** Scrolls the child at [position] to the centre, where scrolling stops on it. */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
                (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        scaleChildren()
        return scrolled
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        scaleChildren()
        return scrolled
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            var centred: View? = null
            var nearest = Float.MAX_VALUE
            for (i in 0 until childCount) {
                val child = getChildAt(i) ?: continue
                val distance = Math.abs(centre() - childCentre(child))
                if (distance < nearest) {
                    nearest = distance
                    centred = child
                }
            }
            if (centred != null) onScrollStopListener?.onScrollStop(centred)
        }
    }

    private fun centre(): Float = (if (orientation == LinearLayoutManager.HORIZONTAL) width else height) / 2f

    private fun childCentre(child: View): Float =
        if (orientation == LinearLayoutManager.HORIZONTAL) (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
        else (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f

    private fun scaleChildren() {
        val fullScaleDistance = scaleDownDistance * centre()
        if (fullScaleDistance <= 0f) return
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val distance = Math.min(fullScaleDistance, Math.abs(centre() - childCentre(child)))
            val scale = 1f - scaleDownBy * distance / fullScaleDistance
            child.scaleX = scale
            child.scaleY = scale
            if (changeAlpha) child.alpha = scale
        }
    }
}
