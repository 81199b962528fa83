package yes.meditation.tracker.android.utils

object Constants {
    /**
     * Size a pressed button shrinks to (PushDownAnim scale), as a fraction of its normal size.
     */
    const val scaleValue = 0.9f
}
