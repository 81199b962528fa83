package yes.meditation.tracker.android.utils

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

// Holds the nested stats model types. The stats model carries the monthly
// summary values and the lists of related entries.
class Models {
 class MonthlyStatsModel : Parcelable {
 class responseModel : Parcelable {
 @Parcelize
 data class StatsModel(

 val TotalSessions: String = "",
 val TotalTime: String = "",
 val StartDate: String = "",
 val TotalPlaces: String = "",
 val Longest: String = "",
 val AverageSession: String = "",
 val AvgStartHeartRate: String = "",
 val AvgEndHeartRate: String = "",
 val AvgStartMood: String = "",
 val AvgEndMood: String = "",
 val EncodedString: String = "",

val MaxLevelPoint: String = "",
val MaxTimeCount: String = "",
val MinLevelPoint: String = "",
val CurrentStreak: String = "",
val BestStreak: String = "",
val ProfileImage: String = "",
val TotalDays: String = "",
val ShareMessage: String = "",
val RankText: String = "",
val MediateWithFriendsSince: String = "",
 val MediateWithFriends: List<MediateWithFriendsModel> = listOf(),
 val TopGuidedMusic: List<TopGuidedMusicModel> = listOf(),
 val TopChantsMusic: List<TopChantsMusicModel> = listOf(),
 val CustomStreak: MutableList<CustomStreakModel> = mutableListOf(),
 val TimeArray: List<TimeArrayModel> = listOf(),
 val RankHighlightText: String = "",
 val BeforeEmojiName : String ="",
 val BeforeEmojiImage : String ="",
 val AfterEmojiName : String ="",
 val AfterEmojiImage : String ="",

 val AvgBeforeEmoji : String ="",
 val AvgAfterEmoji : String =""

 ) : Parcelable
 }
 }
}
