/*
 * Keeps at most one modal progress dialog alive for the whole app through a companion-held
 * reference. Calling show first dismisses any dialog it still tracks, then builds a new one, so
 * showing twice in a row leaves one dialog on screen. Calling hide dismisses that dialog if it is
 * showing and clears the reference either way.
 */
package yes.meditation.tracker.android.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import yes.meditation.tracker.android.R

/**
 * Simple Dialog for progress Bar.
 */
class ProgressHUD : Dialog {
    /**
     * Instantiates a new progress hud.
     *
     * @param context
     * the context
     */
    constructor(context: Context) : super(context)

    /**
     * Instantiates a new progress hud.
     *
     * @param context
     * the context
     * @param theme
     * the theme
     */
    constructor(context: Context, theme: Int) : super(context, theme)

    companion object {

        // Holds the one tracked dialog, and through it the Activity it was built with, until hide
        // runs.
        private var progressHUD: ProgressHUD? = null
        fun show(activity: Activity?) {
            if (activity == null) return

            try {
                // Dismisses the earlier dialog first, so repeated show calls never stack dialogs.
                ProgressHUD.hide()

                // A dialog cannot be attached to an activity that is finishing, so in that case
                // nothing is shown and the reference stays null.
                if (!activity.isFinishing) {
                    progressHUD = ProgressHUD(activity, R.style.ProgressHUD)
                    progressHUD!!.setTitle("")
                    progressHUD!!.setContentView(R.layout.progress_hud)
                    progressHUD!!.setCancelable(false)
                    progressHUD!!.window!!.attributes.gravity = Gravity.CENTER
                    val lp = progressHUD!!.window!!.attributes
                    // With a dim amount of 0.2, the screen behind the dialog is darkened only
                    // slightly.
                    lp.dimAmount = 0.2f
                    progressHUD!!.window!!.attributes = lp
                    progressHUD!!.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        fun hide() {
            try {
                if (null != progressHUD && progressHUD!!.isShowing!!) {
                    progressHUD?.dismiss()
                }
                // The reference is cleared even when the dialog was not showing, so no dialog is
                // kept around after hide.
                progressHUD = null
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
