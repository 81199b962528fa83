package yes.meditation.tracker.android.utils

import com.google.gson.annotations.SerializedName

class Models {
    
    class FeedList {
        class Response {
            /**
             * One month's group of sessions. Only the SerializedName strings must match the JSON
             * keys, case included, so properties can be renamed but annotations cannot.
             */
            data class Detail(
                @SerializedName("Month")
                val month: String,

                @SerializedName("Sessions")
                val sessions: List<Session>
            ) {
                /**
                 * Gson builds this without calling the constructor, so a key absent from the JSON
                 * leaves its field null despite the non-null type. Durations, dates and the year
                 * arrive as text and are not parsed here.
                 */
                data class Session(
                    @SerializedName("ColorCode")
                    val colorCode: String,
                    @SerializedName("Duration")
                    val duration: String,
                    @SerializedName("EndDateTime")
                    val endDateTime: String,
                    @SerializedName("FriendName")
                    val friendName: String,
                    @SerializedName("FriendProfileImage")
                    val friendProfileImage: String,

                    @SerializedName("Highlights")
                    val highlights: List<Highlight>,
                    @SerializedName("Id")
                    val id: String,
                    @SerializedName("MusicDuration")
                    val musicDuration: String,
                    @SerializedName("MusicId")
                    val musicId: String,
                    @SerializedName("MusicImage")
                    val musicImage: String,
                    @SerializedName("MusicType")
                    val musicType: String,
                    @SerializedName("SentenceType")
                    val sentenceType: String,
                    @SerializedName("SentencedText")
                    val sentencedText: String,
                    @SerializedName("StartDateTime")
                    val startDateTime: String,
                    @SerializedName("Year")
                    val year: String,
                    @SerializedName("FeedDateTxt")
                    val feedDateTxt: String,
                    @SerializedName("BeforeEmoji")
                    val beforeEmoji: String,
                    @SerializedName("AfterEmoji")
                    val afterEmoji: String
                )
            }
            /**
             * Sits beside Detail but is only used in Session.highlights.
             */
            data class Highlight(
                @SerializedName("HighlightTxt")
                val highlightTxt: String
            )
        }
    }
}
