package yes.meditation.tracker.android.utils

import com.google.gson.annotations.SerializedName

// Data holders mapped to and from JSON by Gson through their serialized names.
class Models {

    class ProfileDetails {
        var token: String? = null
        var authToken: String? = null

        class Request {
            /**
             * Assign userId before the request is serialized or read; reading an unset lateinit
             * property throws.
             */
            @SerializedName("UserId")
            lateinit var userId: String
        }

        class Response {

            /**
             * Gson fills these vals by reflection, so any key absent from the JSON stays null. A
             * missing list is therefore null rather than empty.
             */
            @SerializedName("HomeScreen")
            val homeScreen: HomeScreen? = null

            @SerializedName("Playlist")
            val playlist: List<Playlist>? = null

            @SerializedName("Friends")
            val friends: List<FriendsList>? = null

            @SerializedName("News")
            val news: List<News>? = null

            @SerializedName("Challenge")
            val challenge: List<ChallengeX>? = null


            /**
             * Gson builds this without running the constructor, and every value, counts and dates
             * included, arrives as a string or null.
             */
            data class HomeScreen(
                @SerializedName("BestStreak") private val bestStreak: String?,
                @SerializedName("ChallengeCount") private val challengeCount: String?,
                @SerializedName("CurrentStreak") private val currentStreak: String?,
                @SerializedName("Email") private val email: String?,
                @SerializedName("FBConnectFlag") private val fBConnectFlag: String?,
                @SerializedName("FbLink") private val fbLink: String?,
                @SerializedName("HeartRateDisplay") private val heartRateDisplay: String?,
                @SerializedName("InstaLink") private val instaLink: String?,
                @SerializedName("LastSessionDate") private val lastSessionDate: String?,
                @SerializedName("LastSessionDuration") private val lastSessionDuration: String?,
                @SerializedName("LoungeId") private val loungeId: String?,
                @SerializedName("MeditationSince") private val meditationSince: String?,
                @SerializedName("MeditationType") private val meditationType: String?,
                @SerializedName("Name") private val name: String?,
                @SerializedName("Notification") private val notification: String?,
                @SerializedName("PrivacyPolicy") private val privacyPolicy: String?,
                @SerializedName("ProfileImage") private val profileImage: String?,
                @SerializedName("ShareAppTxt") private val shareAppTxt: String?,
                @SerializedName("ShareSubject") private val shareSubject: String?,
                @SerializedName("StateofMindDisplay") private val stateofMindDisplay: String?,
                @SerializedName("TermsOfService") private val termsOfService: String?,
                @SerializedName("TotalFriends") private val totalFriends: String?,
                @SerializedName("TotalPlaylists") private val totalPlaylists: String?,
                @SerializedName("TotalSecrets") private val totalSecrets: String?,
                @SerializedName("TotalTime") private val totalTime: String?,
                @SerializedName("Trophies") private val trophies: String?,
                @SerializedName("TwitterLink") private val twitterLink: String?,
                @SerializedName("UserId") private val userId: String?,
                @SerializedName("YoutubeLink") private val youtubeLink: String?,
                @SerializedName("About") private val about: String?,
                @SerializedName("ContactEmail") private val contactEmail: String?
            )

            /**
             * Gson ignores Kotlin nullability, so the JSON must carry every key. A missing one
             * leaves null in a non-null field and fails only where that field is used.
             */
            data class FriendsList(
                @SerializedName("PrivacyType")
                val privacyType: String,

                @SerializedName("Status")
                val status: String,

                @SerializedName("IsFriend")
                val isFriend: String,

                @SerializedName("UserId")
                val userId: String,

                @SerializedName("Name")
                val name: String,

                @SerializedName("ProfileImageUrl")
                val profileImageUrl: String
            )
        }
    }
}
