package yes.meditation.tracker.android.utils

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * Models only groups the nested types and holds no state of its own.
 */
class Models {
/**
 * No property has a default, so every value must be supplied to build a MonthlyStatsModel.
 */
@Parcelize
class MonthlyStatsModel(
    val response: responseModel,
    val server_current_time: String
) : Parcelable {
    @Parcelize
    class responseModel(
        val success: String,
        val count: String,
        val start: String,
        val end: String,
        val graph_type: String,
        val currentStreakBar: CurrentStreakModel?,
        val bestStreakBar: BestStreakModel?,
        val currentStreakCal: CurrentStreakModel?,
        val bestStreakCal: BestStreakModel?,
        val customStreak: @RawValue MutableList<StatsModel.CustomStreakModel>?,
        val totalTimeArray: @RawValue MutableList<StatsModel.TimeArrayModel>,
        val totalCountArray: @RawValue MutableList<StatsModel.TimeArrayModel>?,
        val TOTAL: Int,
        val Stats: @RawValue MutableList<StatsModel>,
        val Com: @RawValue MutableList<comModel>?,
        val Challenges: @RawValue MutableList<ChallengeModel>
    ) : Parcelable {

        /**
         * Matches BestStreakModel field for field, except that CurrentStreak takes the place of
         * BestStreak.
         */
        @Parcelize
        data class CurrentStreakModel(
            val value: Int,
            val type: String,
            val start: String,
            val end: String,
            val year: Int,
            val month: String,
            val count: Int,
            val CurrentStreak: Int,
            val Dates: List<String>
        ) : Parcelable

        @Parcelize
        data class BestStreakModel(
            val value: Int,
            val type: String,
            val start: String,
            val end: String,
            val year: Int,
            val month: String,
            val count: Int,
            val BestStreak: Int,
            val Dates: List<String>
        ) : Parcelable


        @Parcelize
        data class StatsModel(
            val Id: Int,
            val GoalTitle: String,
            val GoalType: String,
            val GoalDate: String,
            val DurationValue: String,
            val ColorCode: String,
            val Icon: String,
            val OverdueStatus: Int,
            val OverdueDate: String?,
            val MapData: List<String>,
            val Completion: Int,
            val completionArray: @RawValue MutableList<CompArrayModel>,
            val Percentage: Int,
            val scopet: String

        ) : Parcelable {

            /**
             * Every parameter has a default, so Kotlin also emits a parameterless constructor. A
             * value built that way has all six fields set to "".
             */
            @Parcelize
            data class TimeArrayModel(
                val TimeText: String = "",
                val Count: String = "",
                val ScopeTxt: String = "",
                val OrderTxt: String = "",
                val Percentage: String = "",
                val Keyword: String = ""
            ) : Parcelable

            /**
             * As with TimeArrayModel, all defaults are "", so a parameterless constructor exists.
             */
            @Parcelize
            data class CustomStreakModel(
                val CurrentStreak: String = "",
                val BestStreak: String = "",
                val Name: String = "",
                val Image: String = "",
                val StreakId: String = ""
            ) : Parcelable
        }


        @Parcelize
        data class CompArrayModel(
            val GoalId: Int,
            val GoalType: String,
            val ListingType: String,
            val CompleteDate: String,
            val Status: String,
            val CurrentTimeStamp: String,
            val txt: String
        ) : Parcelable

        @Parcelize
        data class ChallengeModel(
            val GoalId: Int,
            val CompleteDate: String?, // nullable
            val Image: String,
            val Title: String,
            val ChallengeStatus: String,
            val days: String,
            val Calendar: @RawValue List<CalendarModel>

        ) : Parcelable

        @Parcelize
        data class CalendarModel(
            val GoalId: Int,
            val GoalType: String,
            val ListingType: String,
            val StartDate: String,
            val EndDate: String,
            val AssignDate: String,
            val ActualStartDate: String,
            val ActualEndDate: String,
            val ServerCurrentTime: String,
            val Data: List<String?>,
            val Status: String,
            val days: String
        ) : Parcelable

    }

}

/**
 * Defaults nest: WeeklyStatsModel() holds an empty responseModel with blank strings and empty
 * lists.
 */
@Parcelize
data class WeeklyStatsModel(
    val response: responseModel = responseModel(),
    val server_current_time: String = ""
) : Parcelable {

    /**
     * Default expressions run on each construction, so defaulted instances never share a Timeline
     * or Stats list.
     */
    @Parcelize
    data class responseModel(
        val success: String = "",
        val count: String = "",
        val start: String = "",
        val end: String = "",
        val Timeline: MutableList<TimelineModel> = ArrayList(),
        val Stats: MutableList<StatsModel> = ArrayList()
    ) : Parcelable
}
}
