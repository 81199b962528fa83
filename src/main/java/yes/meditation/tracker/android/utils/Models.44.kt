package yes.meditation.tracker.android.utils

import com.google.gson.annotations.SerializedName

object Models{
    data class ChallDetailModel (
        @SerializedName("meta")
        private val meta: String,
        @SerializedName("response")
        private val response: Response,
        @SerializedName("server_current_time")
        private val serverCurrentTime: String,
        @SerializedName("Timezone")
        private val timezone: String,
        @SerializedName("Tz")
        private val tz: String
    ) {

        /**
         * If a key is missing from the JSON, Gson builds the object without running the Kotlin
         * constructor, so a field declared non-null can still hold null. Note that "success" is
         * lowercase, unlike its sibling keys.
         */
        data class Response(
            @SerializedName("ChallengeDetails")
            val challengeDetails: ChallengeDetails,
            @SerializedName("ChallengePredDetails")
            val challengePredDetails: List<ChallengePredDetail>,
            @SerializedName("LeaderboardFlag")
            val leaderboardFlag: String,
            @SerializedName("LeaderboardLink")
            val leaderboardLink: String,
            @SerializedName("ShareTxt")
            val shareTxt: String,
            @SerializedName("success")
            val success: String
        ) {
            /**
             * Counts, days, dates and flags all arrive as strings, so callers must parse them and
             * handle blank or non-numeric values. The key "ProgessTxt" must keep its spelling to
             * match the payload.
             */
            data class ChallengeDetails(
                @SerializedName("BadgeType")
                val badgeType: String,
                @SerializedName("ChallengeCount")
                val challengeCount: String,
                @SerializedName("ChallengeId")
                val challengeId: String,
                @SerializedName("ChallengeImage")
                val challengeImage: String,
                @SerializedName("ChallengeName")
                val challengeName: String,
                @SerializedName("CompletedDays")
                val completedDays: String,
                @SerializedName("CurrentDay")
                val currentDay: String,
                @SerializedName("CurrentDayText")
                val currentDayText: String,
                @SerializedName("ProgessTxt")
                val progessTxt: String,
                @SerializedName("DayCompleteText")
                val dayCompleteText: String,
                @SerializedName("DefinedFlag")
                val definedFlag: String,
                @SerializedName("Description")
                val description: String,
                @SerializedName("DetailFlag")
                val detailFlag: String,
                @SerializedName("FeedChallengeId")
                val feedChallengeId: String,
                @SerializedName("HexBadgeImage")
                val hexBadgeImage: String,
                @SerializedName("JoinedDate")
                val joinedDate: String
            )
            /**
             * Each list element maps one JSON object, and the fields are reachable only by
             * reflection.
             */
            data class ChallengePredDetail(
                @SerializedName("BadgeType")
                private val badgeType: String,
                @SerializedName("BottomColorCode")
                private val bottomColorCode: String,
                @SerializedName("ChallengeCount")
                private val challengeCount: String,
                @SerializedName("ChallengeId")
                private val challengeId: String,
                @SerializedName("ChallengeName")
                private val challengeName: String,
                @SerializedName("CompletedDays")
                private val completedDays: String,
                @SerializedName("CompletedFlag")
                private val completedFlag: String,
                @SerializedName("Count")
                private val count: String,
                @SerializedName("CurrentDay")
                private val currentDay: String,
                @SerializedName("DashboardImage")
                private val dashboardImage: String,
                @SerializedName("DayCompleteText")
                private val dayCompleteText: String,
                @SerializedName("Description")
                private val description: String,
                @SerializedName("Duration")
                private val duration: String,
                @SerializedName("DurationExceptionFlag")
                private val durationExceptionFlag: String,
                @SerializedName("Image")
                private val image: String,
                @SerializedName("JourneyColor")
                private val journeyColor: String
            )
        }
    }
}
