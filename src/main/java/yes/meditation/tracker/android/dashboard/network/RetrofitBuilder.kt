/*
 * Builds one Retrofit instance when the object is first used and creates service implementations
 * from it. The OkHttp client has caching disabled and a logging interceptor set to level NONE, so
 * nothing is logged. Bodies are converted as scalars such as String, and callbacks are posted to
 * the main looper.
 */
package yes.meditation.tracker.android.dashboard.network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitBuilder {

    private val builder: OkHttpClient.Builder =
        OkHttpClient().newBuilder().cache(null)
    private val logging = HttpLoggingInterceptor()

    init {
        logging.setLevel(HttpLoggingInterceptor.Level.NONE)
    }
    val client: OkHttpClient = builder.addInterceptor(logging).build()

    private val retrofitBuilder =
        Retrofit.Builder().baseUrl(yes.meditation.tracker.android.utils.backendUrl("https://api.tracker.example/v2/")).addConverterFactory(
            ScalarsConverterFactory.create()
        ).client(client)
            // answers reach the screens on the main thread on every host, as GetRetrofit's do
            .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }

    private val retrofit = retrofitBuilder.build()

    /**
     * Each call returns a new proxy from the same Retrofit, so every service shares this client,
     * converter and base URL.
     */
    fun <T> buildService(serviceType: Class<T>): T {
        return retrofit.create(serviceType)
    }
}
