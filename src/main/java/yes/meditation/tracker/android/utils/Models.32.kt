package yes.meditation.tracker.android.utils

// Holds, among others, the detail and challenge-details data holders nested
// under the guided meditation challenge response model.
class Models private constructor() {
    class GuidedMeditationChallengeModel() {
        class responseModel {
            /**
             * Every field defaults to an empty string, so this class can be built with no
             * arguments and an absent value reads as "" rather than null. Callers must handle ""
             * before converting TotalDuration or LockFlag.
             */
            data class DetailModel(
                val Description: String = "",
                val Id: String = "",
                val ChallengeId: String = "",
                val Image: String = "",
                val Name: String = "",
                val Privacy: String = "",
                val TopColorCode: String = "",
                val BottomColorCode: String = "",
                val TotalDuration: String = "",
                val LockFlag: String = "",
                val Title: String = "",
                val Subtitle: String = "",
                val Type: String = "",
            )

            /**
             * ChallengeCount and the flags are strings too, so an empty ChallengeCount needs
             * checking before any numeric use.
             */
            data class ChallengeDetailsModel(
                val ChallengeId: String = "",
                val FeedChallengeId: String = "",
                val ChallengeName: String = "",
                val ChallengeImage: String = "",
                val ChallengeCount: String = "",
                val BadgeType: String = "",
                val Description: String = "",
                val DetailFlag: String = "",
                val DefinedFlag: String = "",
                val CurrentDayText: String = "",
            )
        }
    }
}
