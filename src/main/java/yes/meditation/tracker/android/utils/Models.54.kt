package yes.meditation.tracker.android.utils

import com.google.gson.annotations.SerializedName

/**
 * Models only groups nested classes. They are nested, not inner, so Gson can create them without
 * an enclosing instance.
 */
class Models {

    class ProfileDetails {

        class Response {

            // Home screen profile data: a user's streaks, totals, session details and social links.
            data class HomeScreen(
                @SerializedName("BestStreak") val bestStreak: String,
                @SerializedName("ChallengeCount") val challengeCount: String,
                @SerializedName("CurrentStreak") val currentStreak: String,
                @SerializedName("Email") val email: String,
                @SerializedName("FBConnectFlag") val fBConnectFlag: String,
                @SerializedName("FbLink") val fbLink: String,
                @SerializedName("HeartRateDisplay") val heartRateDisplay: String,
                @SerializedName("InstaLink") val instaLink: String,
                @SerializedName("LastSessionDate") val lastSessionDate: String,
                @SerializedName("LastSessionDuration") val lastSessionDuration: String,
                @SerializedName("LoungeId") val loungeId: String,
                @SerializedName("MeditationSince") val meditationSince: String,
                @SerializedName("MeditationType") val meditationType: String,
                @SerializedName("Name") val name: String,
                @SerializedName("Notification") val notification: String,
                @SerializedName("PrivacyPolicy") val privacyPolicy: String,
                @SerializedName("ProfileImage") val profileImage: String,
                @SerializedName("ShareAppTxt") val shareAppTxt: String,
                @SerializedName("ShareSubject") val shareSubject: String,
                @SerializedName("StateofMindDisplay") val stateofMindDisplay: String,
                @SerializedName("TermsOfService") val termsOfService: String,
                @SerializedName("TotalFriends") val totalFriends: String,
                @SerializedName("TotalPlaylists") val totalPlaylists: String,
                @SerializedName("TotalSecrets") val totalSecrets: String,
                @SerializedName("TotalTime") val totalTime: String,
                @SerializedName("Trophies") val trophies: String,
                @SerializedName("TwitterLink") val twitterLink: String,
                @SerializedName("UserId") val userId: String,
                @SerializedName("YoutubeLink") val youtubeLink: String,
                @SerializedName("About") val about: String,
                @SerializedName("ContactEmail") val contactEmail: String
            )

        }

    }

}
