package yes.meditation.tracker.android.utils

import com.google.gson.annotations.SerializedName

class Models {

    /**
     * Gson matches these exact keys, case included; missing keys leave nulls despite non-null
     * types.
     */
    data class ChallengesModel(
            @SerializedName("meta")
            private val meta: String,
            @SerializedName("response")
            val response: Response,
            @SerializedName("server_current_time")
            val serverCurrentTime: String,
            @SerializedName("Timezone")
            val timezone: String,
            @SerializedName("Tz")
            val tz: String)
}
