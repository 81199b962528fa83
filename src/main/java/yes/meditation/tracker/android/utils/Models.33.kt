package yes.meditation.tracker.android.utils

/**
 * Only groups nested classes. Nested, not inner, classes hold no outer instance, so none of these
 * need a Models object.
 */
class Models {

    class GuidedMeditationChallengeModel {
        /**
         * Has no members of its own; it only namespaces the model below.
         */
        class responseModel {


            /**
             * Every field is a String defaulting to "", so this can be built with no arguments,
             * and an omitted value reads as "" rather than null. Counts, days and flags are text
             * too, so callers must parse them and handle "" first, since "".toInt() throws
             * NumberFormatException.
             */
            data class ChallengePredDetailsModel(val ChallengeName: String = "",
                                                    val DashboardImage: String="",
                                                    val Description: String="",
                                                    val ParticipatedFlag: String="",
                                                    val CompletedDays: String ="",
                                                    val CurrentDay:String="",
                                                    val TopColorCode: String ="",
                                                    val BottomColorCode: String="",
                                                    val ChallengeCount: String ="",
                                                    val LockFlag: String="",
                                                    val ChallengeId:String="",
                                                    val DayCompleteText: String="",
                                                    val UnitsValue: String="",
                                                    val BadgeType: String="",
                                                    val Count: String="",
                                                    val MusicId: String="",
                                                    val Name: String="",
                                                    val Url: String="",
                                                    val Duration: String="",
                                                    val Type: String="",
                                                    val LyricsUrl: String="",
                                                    val NewSongAddedFlag: String="",
                                                    val Image: String="",
                                                    val TodayDoneFlag: String="",
                                                    val TodayFlag: String="",
                                                    val LoopFlag: String="",
                                                    val DurationExceptionFlag: String=""

                                                    )



        }


    }

}
