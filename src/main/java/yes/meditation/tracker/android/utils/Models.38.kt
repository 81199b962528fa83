package yes.meditation.tracker.android.utils

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these classes by the JSON key named in each SerializedName, not by property name, so
 * renaming a property is safe but changing a key string breaks the mapping.
 */
class Models {

    /**
     * QuickStartMusicModel quick start music list
     */
    data class QuickStartMusicModel(
        @field:SerializedName("Timezone")
        val timezone: String,
        @field:SerializedName("Tz")
        val tz: String,
        @field:SerializedName("meta")
        val meta: String,
        @field:SerializedName("response")
        val response: Response,
        @field:SerializedName("server_current_time")
        val serverCurrentTime: String
    ) {

        /**
         * count, start, end and success arrive as strings, so callers must parse them before doing
         * arithmetic or comparisons.
         */
        data class Response(
            @SerializedName("BannersImages")
            val bannersImages: ArrayList<Any>,
            @SerializedName("Reminders")
            val reminders: ArrayList<Reminder>,
            @SerializedName("count")
            val count: String,
            @SerializedName("end")
            val end: String,
            @SerializedName("start")
            val start: String,
            @SerializedName("success")
            val success: String
        ) {

            /**
             * Gson can leave a non-null property null when its key is absent from the JSON, so a
             * missing key surfaces later as an unexpected null.
             */
            data class Reminder(
                @SerializedName("BackgroundImage")
                val backgroundImage: String,
                @SerializedName("Duration")
                val duration: String,
                @SerializedName("DurationExceptionFlag")
                val durationExceptionFlag: String,
                @SerializedName("Id")
                val id: String,
                @SerializedName("Image")
                val image: String,
                @SerializedName("LoopFlag")
                val loopFlag: String,
                @SerializedName("MusicIcon")
                val musicIcon: String,
                @SerializedName("Name")
                val name: String,
                @SerializedName("NewSongAddedFlag")
                val newSongAddedFlag: String,
                @SerializedName("SubTitle")
                val subTitle: String,
                @SerializedName("Type")
                val type: String,
                @SerializedName("Url")
                val url: String
            )
        }
    }

}
