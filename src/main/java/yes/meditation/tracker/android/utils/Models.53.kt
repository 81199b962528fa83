package yes.meditation.tracker.android.utils

import com.google.gson.annotations.SerializedName

class Models {

    data class SearchMusicModel(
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
         * count, start and end are kept as String even when the server sends numbers, because Gson
         * reads a JSON number into a String field as its text. Callers must parse them before
         * doing any arithmetic.
         */
        data class Response(
            @SerializedName("count")
            val count: String,
            @SerializedName("end")
            val end: String,
            @SerializedName("Items")
            val items: List<Item>,
            @SerializedName("start")
            val start: String,
            @SerializedName("success")
            val success: String
        ) {
            data class Item(
                @SerializedName("Duration")
                val duration: String,
                @SerializedName("DurationTxt")
                val durationTxt: String,
                @SerializedName("Id")
                val id: String,
                @SerializedName("Image")
                val image: String,
                @SerializedName("LoopFlag")
                val loopFlag: String,
                @SerializedName("m3u8")
                val m3u8: String,
                @SerializedName("Name")
                val name: String,
                @SerializedName("SubDesc")
                val subDesc: String,
                @SerializedName("Type")
                val type: String,
                @SerializedName("Url")
                val url: String
            )
        }
    }

    /**
     * Gson can build these classes without calling the Kotlin constructor, so a key absent from
     * the JSON leaves its property null despite the non-null type.
     */
    data class ProfileDetails(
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
            @SerializedName("HomeScreen")
            val homeScreen: HomeScreen,
            @SerializedName("success")
            val success: String
        ) {
            /**
             * Streaks, totals and flags all arrive as strings. Convert them before comparing them
             * or treating them as true or false.
             */
            data class HomeScreen(
                @SerializedName("BestStreak")
                val bestStreak: String,
                @SerializedName("ChallengeCount")
                val challengeCount: String,
                @SerializedName("CurrentStreak")
                val currentStreak: String,
                @SerializedName("Email")
                val email: String,
                @SerializedName("FBConnectFlag")
                val fBConnectFlag: String,
                @SerializedName("FbLink")
                val fbLink: String,
                @SerializedName("HeartRateDisplay")
                val heartRateDisplay: String,
                @SerializedName("InstaLink")
                val instaLink: String,
                @SerializedName("LastSessionDate")
                val lastSessionDate: String,
                @SerializedName("LastSessionDuration")
                val lastSessionDuration: String,
                @SerializedName("LoungeId")
                val loungeId: String,
                @SerializedName("MeditationSince")
                val meditationSince: String,
                @SerializedName("MeditationType")
                val meditationType: String,
                @SerializedName("Name")
                val name: String,
                @SerializedName("Notification")
                val notification: String,
                @SerializedName("PrivacyPolicy")
                val privacyPolicy: String,
                @SerializedName("ProfileImage")
                val profileImage: String,
                @SerializedName("ShareAppTxt")
                val shareAppTxt: String,
                @SerializedName("ShareSubject")
                val shareSubject: String,
                @SerializedName("StateofMindDisplay")
                val stateofMindDisplay: String,
                @SerializedName("TermsOfService")
                val termsOfService: String,
                @SerializedName("TotalFriends")
                val totalFriends: String,
                @SerializedName("TotalPlaylists")
                val totalPlaylists: String,
                @SerializedName("TotalSecrets")
                val totalSecrets: String,
                @SerializedName("TotalTime")
                val totalTime: String,
                @SerializedName("Trophies")
                val trophies: String,
                @SerializedName("TwitterLink")
                val twitterLink: String,
                @SerializedName("UserId")
                val userId: String,
                @SerializedName("YoutubeLink")
                val youtubeLink: String,
                @SerializedName("About")
                val about: String,
                @SerializedName("ContactEmail")
                val contactEmail: String
            )
        }
    }

}
