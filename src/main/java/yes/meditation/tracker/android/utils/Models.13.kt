package yes.meditation.tracker.android.utils

import com.google.gson.annotations.SerializedName

/**
 * Models only groups the parsed types. The nested classes are not inner, so they need no Models
 * instance.
 */
class Models {



    /**
     * Every parameter has a default, so Kotlin generates a no-arg constructor that Gson uses. Keys
     * missing from the JSON keep these defaults, such as "" or an empty list.
     */
    data class RemindersModel(
        val response: responseModel = responseModel(),
        val server_current_time: String = ""
    ) {


        /**
         * Numeric values such as count, start and end are kept as strings, so callers must convert
         * them. An absent key stays "".
         */
        data class responseModel(
            val success: String = "",
            val count: String = "",
            val start: String = "",
            val end: String = "",
            val Reminders: List<RemindersModel> = ArrayList()
        ) {


            /**
             * Inside responseModel this name resolves to this nested class, not the outer
             * RemindersModel. So the Reminders list above holds these entries, not wrapper
             * objects.
             */
            data class RemindersModel(

                val Id: String = "",
                val Title: String = "",
                val ReminderTime: String = "",
                var EnableFlag: String = "",
                val Days: String = "",
                val RepeatWeekly: String = "",
                val Info: String = "",
                val RepeatStatus: String = ""
            )




        }
    }

    /**
     * These parameters have no defaults, so Gson fills the fields by reflection without running
     * the constructor. A key absent from the JSON leaves its field null despite the non-null type.
     */
    data class MusicDetailsModel(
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
        data class Response(
            @SerializedName("Reminders")
            val reminders: Reminders,
            @SerializedName("success")
            val success: String
        ) {
            data class Reminders(
                @SerializedName("AndroidUrl")
                private val androidUrl: String,
                @SerializedName("ArtistLoungeId")
                private val artistLoungeId: String,
                @SerializedName("Author")
                private val author: String,
                @SerializedName("AuthorDesc")
                private val authorDesc: String,
                @SerializedName("AuthorImage")
                private val authorImage: String,
                @SerializedName("BackgroundImage")
                private val backgroundImage: String,
                @SerializedName("BundleId")
                private val bundleId: String,
                @SerializedName("ButtonHideFlag")
                private val buttonHideFlag: String,
                @SerializedName("BestTime")
                private val bestTime: String,
                @SerializedName("DefaultFlag")
                private val defaultFlag: String,
                @SerializedName("DashboardShortcut")
                private val dashboardShortcut: String,
                @SerializedName("Description")
                private val description: String,
                @SerializedName("Duration")
                private val duration: String,
                @SerializedName("DurationExceptionFlag")
                private val durationExceptionFlag: String,
                @SerializedName("DurationExtraLong")
                private val durationExtraLong: String,
                @SerializedName("DurationLong")
                private val durationLong: String,
                @SerializedName("DurationMedium")
                private val durationMedium: String,
                @SerializedName("DurationShort")
                private val durationShort: String,
                @SerializedName("DurationTxt")
                private val durationTxt: String,
                @SerializedName("Id")
                private val id: String,
                @SerializedName("Image")
                private val image: String,
                @SerializedName("LoopFlag")
                private val loopFlag: String,
                @SerializedName("LowBitRateUrl")
                private val lowBitRateUrl: String,
                @SerializedName("Lyrics")
                private val lyrics: String,
                @SerializedName("LyricsFlag")
                private val lyricsFlag: String,
                @SerializedName("LyricsUrl")
                private val lyricsUrl: String,
                @SerializedName("m3u8")
                private val m3u8: String,
                @SerializedName("m3u8ExtraLong")
                private val m3u8ExtraLong: String,
                @SerializedName("m3u8Long")
                private val m3u8Long: String,
                @SerializedName("m3u8Medium")
                private val m3u8Medium: String,
                @SerializedName("m3u8Short")
                private val m3u8Short: String,
                @SerializedName("MusicCategory")
                private val musicCategory: String,
                @SerializedName("Name")
                private val name: String,
                @SerializedName("NewSongAddedFlag")
                private val newSongAddedFlag: String,
                @SerializedName("Price")
                private val price: String,
                @SerializedName("SelectedImage")
                private val selectedImage: String,
                @SerializedName("ShareUrl")
                private val shareUrl: String,
                @SerializedName("ShareSubject")
                private val shareSubject: String,
                @SerializedName("ShareTxt")
                private val shareTxt: String,
                @SerializedName("ShortCutFlag")
                private val shortCutFlag: String,
                @SerializedName("ShortCutId")
                private val shortCutId: String,
                @SerializedName("ShortDescription")
                private val shortDescription: String,
                @SerializedName("TotalNoOfMyPlays")
                private val totalNoOfMyPlays: String,
                @SerializedName("TotalNoOfPlays")
                private val totalNoOfPlays: String,
                @SerializedName("TrackId")
                private val trackId: String,
                @SerializedName("UnlockFlag")
                private val unlockFlag: String,
                @SerializedName("UnlockMess")
                private val unlockMess: String,
                @SerializedName("Url")
                private val url: String,
                @SerializedName("UrlExtraLong")
                private val urlExtraLong: String,
                @SerializedName("UrlLong")
                private val urlLong: String,
                @SerializedName("UrlMedium")
                private val urlMedium: String,
                @SerializedName("UrlShort")
                private val urlShort: String
            )
        }
    }

}
