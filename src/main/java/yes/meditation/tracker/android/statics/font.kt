/*
 * Serves three Poppins typefaces. Each is read from assets through App.APP_CONTEXT on its first
 * call, so App.onCreate must have run before any of these getters is called.
 */
package yes.meditation.tracker.android.statics

import android.graphics.Typeface
import yes.meditation.tracker.android.App

/**
 * The Poppins typefaces from assets/fonts, each loaded once on first use.
 */
object font {
    private val bold: Typeface by lazy { Typeface.createFromAsset(App.APP_CONTEXT.assets, "fonts/Poppins-Bold.ttf") }
    private val regular: Typeface by lazy { Typeface.createFromAsset(App.APP_CONTEXT.assets, "fonts/Poppins-Regular.ttf") }
    private val medium: Typeface by lazy { Typeface.createFromAsset(App.APP_CONTEXT.assets, "fonts/Poppins-Medium.ttf") }

    fun PoppinsBold(): Typeface = bold

    fun PoppinsRegular(): Typeface = regular

    fun PoppinsMedium(): Typeface = medium
}
