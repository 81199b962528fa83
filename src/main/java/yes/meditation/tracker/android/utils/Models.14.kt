package yes.meditation.tracker.android.utils

import com.google.gson.annotations.SerializedName

/**
 * These nested classes hold no members and only group types, so callers write
 * Models.MusicDetailsModel.Response.Reminders; moving a class changes that path but not the JSON
 * mapping.
 */
class Models {
    class MusicDetailsModel {
        class Response {

            data class Reminders(
                @SerializedName("AndroidUrl") val androidUrl: String,
                @SerializedName("ArtistLoungeId") val artistLoungeId: String,
                @SerializedName("Author") val author: String,
                @SerializedName("AuthorDesc") val authorDesc: String,
                @SerializedName("AuthorImage") val authorImage: String,
                @SerializedName("BackgroundImage") val backgroundImage: String,
                @SerializedName("BundleId") val bundleId: String,
                @SerializedName("ButtonHideFlag") val buttonHideFlag: String,
                @SerializedName("BestTime") val bestTime: String,
                @SerializedName("DefaultFlag") val defaultFlag: String,
                @SerializedName("DashboardShortcut") val dashboardShortcut: String,
                @SerializedName("Description") val description: String,
                @SerializedName("Duration") val duration: String,
                @SerializedName("DurationExceptionFlag") val durationExceptionFlag: String,
                @SerializedName("DurationExtraLong") val durationExtraLong: String,
                @SerializedName("DurationLong") val durationLong: String,
                @SerializedName("DurationMedium") val durationMedium: String,
                @SerializedName("DurationShort") val durationShort: String,
                @SerializedName("DurationTxt") val durationTxt: String,
                @SerializedName("Id") val id: String,
                @SerializedName("Image") val image: String,
                @SerializedName("LoopFlag") val loopFlag: String,
                @SerializedName("LowBitRateUrl") val lowBitRateUrl: String,
                @SerializedName("Lyrics") val lyrics: String,
                @SerializedName("LyricsFlag") val lyricsFlag: String,
                @SerializedName("LyricsUrl") val lyricsUrl: String,
                @SerializedName("m3u8") val m3u8: String,
                @SerializedName("m3u8ExtraLong") val m3u8ExtraLong: String,
                @SerializedName("m3u8Long") val m3u8Long: String,
                @SerializedName("m3u8Medium") val m3u8Medium: String,
                @SerializedName("m3u8Short") val m3u8Short: String,
                @SerializedName("MusicCategory") val musicCategory: String,
                @SerializedName("Name") val name: String,
                @SerializedName("NewSongAddedFlag") val newSongAddedFlag: String,
                @SerializedName("Price") val price: String,
                @SerializedName("SelectedImage") val selectedImage: String,
                @SerializedName("ShareUrl") val shareUrl: String,
                @SerializedName("ShareSubject") val shareSubject: String,
                @SerializedName("ShareTxt") val shareTxt: String,
                @SerializedName("ShortCutFlag") val shortCutFlag: String,
                @SerializedName("ShortCutId") val shortCutId: String,
                @SerializedName("ShortDescription") val shortDescription: String,
                @SerializedName("TotalNoOfMyPlays") val totalNoOfMyPlays: String,
                @SerializedName("TotalNoOfPlays") val totalNoOfPlays: String,
                @SerializedName("TrackId") val trackId: String,
                @SerializedName("UnlockFlag") val unlockFlag: String,
                @SerializedName("UnlockMess") val unlockMess: String,
                @SerializedName("Url") val url: String,
                @SerializedName("UrlExtraLong") val urlExtraLong: String,
                @SerializedName("UrlLong") val urlLong: String,
                @SerializedName("UrlMedium") val urlMedium: String,
                @SerializedName("UrlShort") val urlShort: String
            )
        }
    }
}
