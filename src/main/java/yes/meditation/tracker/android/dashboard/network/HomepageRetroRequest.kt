/*
 * Retrofit endpoint for dashboard/getdashboard whose query parameters all come from the map,
 * returning the raw body as text.
 */
package yes.meditation.tracker.android.dashboard.network

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface HomepageRetroRequest {

    @GET("dashboard/getdashboard")
    fun getHomepageDetails(@QueryMap filter: Map<String, String>): Call<String>

}
