package yes.meditation.tracker.android.utils

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class Models {
    /**
     * Property names double as the JSON keys, so renaming one, even its letter case, stops Gson
     * filling it. Every parameter has a default, so Kotlin emits a no-arg constructor and any
     * missing key keeps its empty value.
     */
    data class SeeAllDataModel(
        val Timezone: String = "",
        val Tz: String = "",
        val meta: String = "",
        val response: ResponseModel = ResponseModel(),
        val server_current_time: String = ""
    ) {
        data class ResponseModel(
            val Items: List<ItemModel> = ArrayList(),
            val success: String = ""
        ) {
            data class ItemModel(
                val Count: String = "",
                val HighlightArray: List<HighlightArrayModel> = ArrayList(),
                val ProfileImage: String = "",
                val Title: String = ""
            ) {
                data class HighlightArrayModel(
                    val HighlightTxt: String = ""
                )
            }
        }
    }

    /**
     * With no defaults, Gson builds this without running the constructor, so a key missing from
     * the JSON leaves a non-null property actually null.
     */
    data class FeedList(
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
         * count, start and end are kept as strings and must be parsed before any arithmetic.
         */
        data class Response(
            @SerializedName("count")
            val count: String,
            @SerializedName("Details")
            val details: List<Detail>,
            @SerializedName("end")
            val end: String,
            @SerializedName("PageDateCreated")
            val pageDateCreated: String,
            @SerializedName("PageType")
            val pageType: String,
            @SerializedName("start")
            val start: String,
            @SerializedName("success")
            val success: String,
            @SerializedName("Timeline")
            val timeline: List<Timeline>
        )
    }
}
