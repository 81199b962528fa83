package yes.meditation.tracker.android.utils

import com.google.gson.annotations.SerializedName

class Models {
    /**
     * Gson ignores Kotlin nullability, so a key missing from the JSON leaves a non-null property
     * holding null.
     */
    data class ChallengesModel(
        @SerializedName("response")
        val response: Response
    ) {
        data class Response(
            @SerializedName("CompletedChallenges")
            val completedChallenges: List<Challenge>,
            @SerializedName("Count")
            val count: String,
            @SerializedName("CurrentChallenges")
            val currentChallenges: List<Challenge>,
            @SerializedName("ProfileImage")
            val profileImage: String,
            @SerializedName("success")
            val success: String,
            @SerializedName("ChallengeDes")
            val challengeDes: String,
            @SerializedName("UpcomingChallenges")
            val upcomingChallenges: List<Challenge>
        ) {
            /**
             * Counts, days and flags arrive as strings, so compare or count with them only after
             * parsing.
             */
            data class Challenge(
                @SerializedName("AcceptFlag")
                val acceptFlag: String,
                @SerializedName("BadgeType")
                val badgeType: String,
                @SerializedName("BottomColorCode")
                val bottomColorCode: String,
                @SerializedName("ChallengeCount")
                val challengeCount: String,
                @SerializedName("ChallengeId")
                val challengeId: String,
                @SerializedName("ChallengeName")
                val challengeName: String,
                @SerializedName("ChallengeType")
                val challengeType: String,
                @SerializedName("CompletedDays")
                val completedDays: String,
                @SerializedName("CompletedFlag")
                val completedFlag: String,
                @SerializedName("DefinedFlag")
                val definedFlag: String,
                @SerializedName("Description")
                val description: String,
                @SerializedName("EnableCommunity")
                val enableCommunity: String,
                @SerializedName("FeedChallengeId")
                val feedChallengeId: String,
                @SerializedName("Id")
                val id: String,
                @SerializedName("Image")
                val image: String,
                @SerializedName("Images")
                val images: String,
                @SerializedName("JourneyColor")
                val journeyColor: String,
                @SerializedName("LockFlag")
                val lockFlag: String,
                @SerializedName("TopColorCode")
                val topColorCode: String,
                @SerializedName("Units")
                val units: String
            )
        }
    }

    /**
     * This is not a data class, so equality is by reference and there is no copy().
     */
    class ChallDetailModel(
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
    )
}
