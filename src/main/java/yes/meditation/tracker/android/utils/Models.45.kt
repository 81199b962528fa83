package yes.meditation.tracker.android.utils

import com.google.gson.annotations.SerializedName

/**
 * This class only groups the nested model types and holds no state of its own.
 */
class Models {
    class ChallDetailModel {
        class Response(
            @SerializedName("LeaderboardFlag") val leaderboardFlag: String,
            @SerializedName("LeaderboardLink") val leaderboardLink: String) {
            /**
             * Gson fills these fields without running the constructor, so a key missing from the
             * JSON leaves a null here despite the non-null String type. Flags and counts arrive as
             * text, so callers must parse or compare them as strings. Equality covers all fields.
             */
            data class ChallengePredDetail(
                @SerializedName("BadgeType") val badgeType: String,
                @SerializedName("BottomColorCode") val bottomColorCode: String,
                @SerializedName("ChallengeCount") val challengeCount: String,
                @SerializedName("ChallengeId") val challengeId: String,
                @SerializedName("ChallengeName") val challengeName: String,
                @SerializedName("CompletedDays") val completedDays: String,
                @SerializedName("CompletedFlag") val completedFlag: String,
                @SerializedName("Count") val count: String,
                @SerializedName("CurrentDay") val currentDay: String,
                @SerializedName("DashboardImage") val dashboardImage: String,
                @SerializedName("DayCompleteText") val dayCompleteText: String,
                @SerializedName("Description") val description: String,
                @SerializedName("Duration") val duration: String,
                @SerializedName("DurationExceptionFlag") val durationExceptionFlag: String,
                @SerializedName("Image") val image: String,
                @SerializedName("JourneyColor") val journeyColor: String,
                @SerializedName("LeaderboardFlag") val leaderboardFlag: String,
                @SerializedName("LeaderboardLink") val leaderboardLink: String,
                @SerializedName("LockFlag") val lockFlag: String,
                @SerializedName("LoopFlag") val loopFlag: String,
                @SerializedName("LowBitRateUrl") val lowBitRateUrl: String,
                @SerializedName("LyricsUrl") val lyricsUrl: String,
                @SerializedName("MusicId") val musicId: String,
                @SerializedName("Name") val name: String,
                @SerializedName("NewSongAddedFlag") val newSongAddedFlag: String,
                @SerializedName("ParticipatedFlag") val participatedFlag: String,
                @SerializedName("TodayDoneFlag") val todayDoneFlag: String,
                @SerializedName("TodayFlag") val todayFlag: String,
                @SerializedName("TopColorCode") val topColorCode: String,
                @SerializedName("Type") val type: String,
                @SerializedName("UnitsValue") val unitsValue: String,
                @SerializedName("DayCount") val dayCount: String,
                @SerializedName("Url") val url: String,
                @SerializedName("DurationTxt") val durationTxt: String)
        }
    }
}
