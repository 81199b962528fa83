package yes.meditation.tracker.android.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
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
     * Callbacks run on the main thread, where the screens' callbacks touch their views. Retrofit
     * does this by itself only where the VM is Dalvik/ART, so it is set here for every host.
     */
    private val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }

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
                .callbackExecutor(mainThread)
                .build()
                .create(API::class.java)
            baseUrl = url
        }
        return api!!
    }
}
