package yes.meditation.tracker.android

import android.app.Activity
import android.view.View

/** findViewById for views the screen is known to hold (the SDK jar marks it @Nullable). */
fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!

fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

/**
 * Starts Picasso's ContentProvider, which gives Picasso.get() its context: Android creates the
 * manifest's providers when the app starts, Robolectric does not.
 */
fun startPicasso() {
    org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
}
