package yes.meditation.tracker.android.utils

import com.google.gson.annotations.SerializedName

/**
 * Holds no state of its own. It only groups the JSON models so they share one file and import.
 */
class Models {

    /**
     * MusicDetailsModel and Response add nesting levels only. Code outside refers to the item type
     * as Models.MusicDetailsModel.Response.Reminders.
     */
    class MusicDetailsModel {
        class Response {
            class Reminders(
                    @SerializedName("ArtistLoungeId")
                    private val artistLoungeId: String,
                    @SerializedName("AuthorImage")
                    private val authorImage: String,
                    @SerializedName("ButtonHideFlag")
                    private val buttonHideFlag: String = "",
                    @SerializedName("DurationTxt")
                    private val durationTxt: String,
                    @SerializedName("DurationExceptionFlag")
                    private val durationExceptionFlag: String,
                    @SerializedName("Url")
                    private val url: String,
                    @SerializedName("AuthorDesc")
                    private val authorDesc: String,
                    @SerializedName("TrackId")
                    private val trackId: String,
                    @SerializedName("UrlLong")
                    private val urlLong: String,
                    @SerializedName("TotalNoOfPlays")
                    private val totalNoOfPlays: String,
                    @SerializedName("UrlShort")
                    private val urlShort: String,
                    @SerializedName("UnlockMess")
                    private val unlockMess: String,
                    @SerializedName("Duration")
                    private val duration: String,
                    @SerializedName("Id")
                    private val id: String,
                    @SerializedName("Description")
                    private val description: String,
                    @SerializedName("Name")
                    private val name: String,
                    @SerializedName("ShareUrl")
                    private val shareUrl: String,
                    @SerializedName("BestTime")
                    private val bestTime: String = "",
                    @SerializedName("AndroidUrl")
                    private val androidUrl: String,
                    @SerializedName("BackgroundImage")
                    private val backgroundImage: String,
                    @SerializedName("UrlExtraLong")
                    private val urlExtraLong: String,
                    @SerializedName("Author")
                    private val author: String,
                    @SerializedName("LyricsFlag")
                    private val lyricsFlag: String,
                    @SerializedName("SelectedImage")
                    private val selectedImage: String,
                    @SerializedName("ShortCutFlag")
                    private val shortCutFlag: String,
                    @SerializedName("LowBitRateUrl")
                    private val lowBitRateUrl: String = "",
                    @SerializedName("LyricsUrl")
                    private val lyricsUrl: String,
                    @SerializedName("ShareSubject")
                    private val shareSubject: String,
                    @SerializedName("DurationExtraLong")
                    private val durationExtraLong: String,
                    @SerializedName("m3u8Long")
                    private val m3u8Long: String,
                    @SerializedName("MusicCategory")
                    private val musicCategory: String,
                    @SerializedName("NewSongAddedFlag")
                    private val newSongAddedFlag: String,
                    @SerializedName("m3u8ExtraLong")
                    private val m3u8ExtraLong: String,
                    @SerializedName("TotalNoOfMyPlays")
                    private val totalNoOfMyPlays: String,
                    @SerializedName("DashboardShortcut")
                    private val dashboardShortcut: String = "",
                    @SerializedName("Image")
                    private val image: String,
                    @SerializedName("DurationLong")
                    private val durationLong: String,
                    @SerializedName("m3u8Short")
                    private val m3u8Short: String,
                    @SerializedName("m3u8")
                    private val m3u8: String,
                    @SerializedName("UnlockFlag")
                    private val unlockFlag: String,
                    @SerializedName("LoopFlag")
                    private val loopFlag: String,
                    @SerializedName("BundleId")
                    private val bundleId: String,
                    @SerializedName("Price")
                    private val price: String,
                    @SerializedName("DefaultFlag")
                    private val defaultFlag: String,
                    @SerializedName("Lyrics")
                    private val lyrics: String,
                    @SerializedName("ShareTxt")
                    private val shareTxt: String,
                    @SerializedName("UrlMedium")
                    private val urlMedium: String,
                    @SerializedName("ShortDescription")
                    private val shortDescription: String,
                    @SerializedName("DurationMedium")
                    private val durationMedium: String,
                    @SerializedName("ShortCutId")
                    private val shortCutId: String,
                    @SerializedName("DurationShort")
                    private val durationShort: String,
                    @SerializedName("m3u8Medium")
                    private val m3u8Medium: String) {

                // The fields are private and have no getters, so this string is the only place
                // their values surface. A newly added field has to be listed here by hand to show
                // up.
                override fun toString(): String {
                    return "Reminders(androidUrl=$androidUrl, artistLoungeId=$artistLoungeId, author=$author, authorDesc=$authorDesc, authorImage=$authorImage, backgroundImage=$backgroundImage, bundleId=$bundleId, buttonHideFlag=$buttonHideFlag, bestTime=$bestTime, defaultFlag=$defaultFlag, dashboardShortcut=$dashboardShortcut, description=$description, duration=$duration, durationExceptionFlag=$durationExceptionFlag, durationExtraLong=$durationExtraLong, durationLong=$durationLong, durationMedium=$durationMedium, durationShort=$durationShort, durationTxt=$durationTxt, id=$id, image=$image, loopFlag=$loopFlag, lowBitRateUrl=$lowBitRateUrl, lyrics=$lyrics, lyricsFlag=$lyricsFlag, lyricsUrl=$lyricsUrl, m3u8=$m3u8, m3u8ExtraLong=$m3u8ExtraLong, m3u8Long=$m3u8Long, m3u8Medium=$m3u8Medium, m3u8Short=$m3u8Short, musicCategory=$musicCategory, name=$name, newSongAddedFlag=$newSongAddedFlag, price=$price, selectedImage=$selectedImage, shareUrl=$shareUrl, shareSubject=$shareSubject, shareTxt=$shareTxt, shortCutFlag=$shortCutFlag, shortCutId=$shortCutId, shortDescription=$shortDescription, totalNoOfMyPlays=$totalNoOfMyPlays, totalNoOfPlays=$totalNoOfPlays, trackId=$trackId, unlockFlag=$unlockFlag, unlockMess=$unlockMess, url=$url, urlExtraLong=$urlExtraLong, urlLong=$urlLong, urlMedium=$urlMedium, urlShort=$urlShort)"
                }
            }
        }
    }

    /**
     * Unlike Reminders, these properties are public. The data class generates equals, hashCode,
     * copy and a toString covering all seven. ServerCurrentTime, Timezone and Tz are kept as raw
     * strings, so nothing is parsed or checked at load time.
     */
    data class AwsDetailsModel(@SerializedName("AA") val aA: String, @SerializedName("AS") val aS: String, @SerializedName("BN") val bN: String, @SerializedName("ServerCurrentTime") val serverCurrentTime: String, @SerializedName("SuccessFlag") val successFlag: String, @SerializedName("Timezone") val timezone: String, @SerializedName("Tz") val tz: String)
    data class ProfileNewDetailsModel(val response: ResponseModel = ResponseModel(), val server_current_time: String = "")

}
