package yes.meditation.tracker.android.utils

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import yes.meditation.tracker.android.dashboard.network.RetrofitBuilder

/**
 * The typed API service. Responses are parsed into the Models classes with Gson, over the same
 * OkHttp client as RetrofitBuilder. Java calls it as GetRetrofit.INSTANCE.api().
 */
object GetRetrofit {

    private const val BASE_URL = "https://api.tracker.example/v2/"

    private var baseUrl: String? = null
    private var api: API? = null

    /**
     * The base URL goes through backendUrl on each call, and the service is rebuilt only when
     * that result changes.
     */
    @Synchronized
    fun api(): API {
        val url = backendUrl(BASE_URL)
        if (api == null || url != baseUrl) {
            api = Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(RetrofitBuilder.client)
                // Callbacks touch views and show toasts, so they run on the main thread, as
                // Retrofit does by itself only when it finds Dalvik (not on a JVM host).
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .build()
                .create(API::class.java)
            baseUrl = url
        }
        return api!!
    }
}
