package yes.meditation.tracker.android.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import java.util.Locale

/**
 * Fills prefs latitude, longitude and city (plus state and country) from the device's last known
 * location, for the dashboard and the session requests that send them.
 */
class UpdateLocation(private val context: Context) {

    /**
     * Does nothing without a location permission or when no provider has a last known location.
     * Latitude and longitude are stored at once; the place names are looked up with Geocoder on
     * a background thread, best effort, and left as they were when the lookup fails.
     */
    @SuppressLint("MissingPermission")
    fun update() {
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (!granted) return

        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var latest: Location? = null
        for (provider in locationManager.getProviders(true)) {
            val last = locationManager.getLastKnownLocation(provider) ?: continue
            if (latest == null || last.time > latest.time) latest = last
        }
        val location = latest ?: return

        val prefs = Prefs(context)
        prefs.latitude = location.latitude.toString()
        prefs.longitude = location.longitude.toString()

        Thread {
            try {
                @Suppress("DEPRECATION")
                val address = Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.latitude, location.longitude, 1)
                    ?.firstOrNull()
                if (address != null) {
                    prefs.city = address.locality ?: ""
                    prefs.state = address.adminArea ?: ""
                    prefs.country = address.countryName ?: ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }
}
