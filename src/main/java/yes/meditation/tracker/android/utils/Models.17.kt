package yes.meditation.tracker.android.utils

// Holds the nested response and home screen models, with their fields, constructors and accessors.
class Models{

    class ProfileNewDetailsModel {
        /**
         * Every property has a default, so the model can be built with no arguments, and
         * HomeScreen is never null: it falls back to a HomeScreenModel whose fields are all empty
         * strings.
         */
        data class ResponseModel(
            val success: String = "",
            val HomeScreen: HomeScreenModel = HomeScreenModel()){
            /**
             * Counts, streaks, flags and times are all held as strings, so callers must parse them
             * and handle the empty default first.
             */
            data class HomeScreenModel(
                val TotalTime: String = "",
                val ProfileImage: String = "",
                val Name: String = "",
                val UserId: String = "",
                val Trophies: String = "",
                val LoungeId: String = "",
                val LastSessionDate: String = "",
                val ChallengeCount: String = "",
                val LastSessionDuration: String = "",
                val CurrentStreak: String = "",
                val BestStreak: String = "",
                val StartTime: String = "",
                val TotalPlaylists: String = "",
                val TotalFriends: String = "",
                val TotalSecrets: String = "",
                val HeartRateDisplay: String = "",
                val StateofMindDisplay: String = "",
                val FBConnectFlag: String = "",
                val FavouriteQuotes: String = "",
                val WebLink: String = "",
                val TipsTricks: String = "",
                val MeditationSince: String = "",
                val MeditationType: String = "",
                val FriendsFlag: String = "",
                val FriendRequestFlag: String = ""

            )
        }
    }
}
