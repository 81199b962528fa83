package yes.meditation.tracker.android.utils

import android.util.Log

/**
 * Debug logging. Static for Java, including `import static ...utils.L.print`.
 */
object L {

    /**
     * A null message is logged as "null".
     */
    @JvmStatic
    fun m(tag: String, msg: String?) {
        Log.d(tag, msg ?: "null")
    }

    @JvmStatic
    fun print(msg: String) {
        Log.d("print", msg)
    }
}
