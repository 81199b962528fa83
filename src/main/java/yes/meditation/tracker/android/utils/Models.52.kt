package yes.meditation.tracker.android.utils

import com.google.gson.annotations.SerializedName

class Models {
    class FeedList {
        class Response {
            /**
             * Gson fills this field by reflection from the "Timeline" key. When the key is absent
             * it stays null, so readers must handle null as well as an empty list.
             */
            @SerializedName("Timeline")
            private val timeline: List<Timeline>? = null

            /**
             * Gson builds this class without running its constructor, so a key missing from the
             * JSON leaves that field null despite the non-null types. Dates, durations and the
             * year stay as strings and are not parsed here.
             */
            data class Timeline(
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
                @SerializedName("MonthTxt")
                val monthTxt: String,
                @SerializedName("Year")
                val year: String,
                @SerializedName("FeedDateTxt")
                val feedDateTxt: String,
                @SerializedName("BeforeEmoji")
                val beforeEmoji: String,
                @SerializedName("AfterEmoji")
                val afterEmoji: String,
            )
        }
    }
}
