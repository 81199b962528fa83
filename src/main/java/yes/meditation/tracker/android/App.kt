package yes.meditation.tracker.android

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build

import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.heapanalytics.android.Heap
import com.urbanairship.UAirship

import yes.meditation.tracker.android.reciver_service.NetworkChangeReceiver
import yes.meditation.tracker.android.utils.Prefs

/**
 * Application class. It sets up the shared state that the rest of the app reads statically
 * (APP_CONTEXT, prefs, mFirebaseAnalytics) and starts the SDKs that Prefs and Utils call, before
 * any screen is created.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        APP_CONTEXT = applicationContext
        // utils.prefs reads this lazily with !!, so it must be set before any screen or receiver
        // touches prefs.
        prefs = Prefs(this)

        // Crashlytics and Analytics need the default FirebaseApp. With google-services resources
        // present they are used; otherwise local options are enough to start it without a network.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, FirebaseOptions.fromResource(this) ?: FirebaseOptions.Builder()
                    .setApplicationId(LOCAL_FIREBASE_APP_ID)
                    .setApiKey(LOCAL_FIREBASE_API_KEY)
                    .setProjectId(LOCAL_FIREBASE_PROJECT_ID)
                    .build())
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Prefs.emailId hands the address to UAirship.shared(), which needs take-off first.
        UAirship.takeOff(this)
        // Heap.identify/track/addUserProperties are ignored until Heap is initialised.
        Heap.init(this, HEAP_APP_ID)

        // Connectivity broadcasts are only delivered to receivers registered at runtime, so the
        // offline-session upload on reconnect depends on this registration.
        val connectivityFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(NetworkChangeReceiver(), connectivityFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(NetworkChangeReceiver(), connectivityFilter)
        }
    }

    companion object {
        /**
         * The application context. As a lateinit companion property its backing field is a public
         * static field of App, which is what Java reads as App.APP_CONTEXT.
         */
        lateinit var APP_CONTEXT: Context
        var prefs: Prefs? = null
        lateinit var mFirebaseAnalytics: FirebaseAnalytics

        private const val HEAP_APP_ID = "0000000000"
        private const val LOCAL_FIREBASE_APP_ID = "1:000000000000:android:0000000000000000"
        private const val LOCAL_FIREBASE_API_KEY = "local"
        private const val LOCAL_FIREBASE_PROJECT_ID = "meditation-tracker-local"
    }
}
