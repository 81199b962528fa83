package yes.meditation.tracker.android.utils

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Models {
    /**
     * Gson fills these without calling the constructor, so a key missing from the JSON leaves null
     * in a non-null property.
     */
    data class SurpriseDetailModel(
        @SerializedName("meta")
        val meta: String,
        @SerializedName("response")
        val response: Response,
        @SerializedName("server_current_time")
        val serverCurrentTime: String,
        @SerializedName("Timezone")
        val timezone: String,
        @SerializedName("Tz")
        val tz: String
    ) {
        /**
         * Gson matches keys case-sensitively; "success" is lowercase, unlike the other keys.
         */
        data class Response(
            @SerializedName("Details")
            val details: ArrayList<Detail>,
            @SerializedName("SubTitle")
            val subTitle: String,
            @SerializedName("success")
            val success: String,
            @SerializedName("Title")
            val title: String
        ) {
            data class Detail(
                @SerializedName("SecretDesc")
                val secretDesc: String,
                @SerializedName("Type")
                val type: String
            )
        }
    }
}
