package yes.meditation.tracker.android.statics

/**
 * File-private keys, visible only inside StatsFragment.kt.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
