/*
 * Implements the scroll-changed callback with an empty body.
 */
package yes.meditation.tracker.android.statics

import android.view.ViewTreeObserver

class StatsFragmentOnScrollListener internal constructor() : ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
    }
}
