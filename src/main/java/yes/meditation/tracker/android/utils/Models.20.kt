package yes.meditation.tracker.android.utils

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

/**
 * Serves only as a namespace for the nested model types.
 */
class Models {
    /**
     * The top-level result holds one response plus the server time string. Both are carried across
     * parcels by hand-written code, not by generated code.
     */
    data class MonthlyStatsModel (
        val response: responseModel = responseModel(),
        val server_current_time: String ?= "",
    ) : Parcelable {

        /**
         * Reads in the same order writeToParcel writes: the nested response first, then
         * server_current_time. A null server_current_time is written and read back as null.
         */
        constructor(parcel: Parcel) : this(
            responseModel.CREATOR.createFromParcel(parcel),
            parcel.readString(),
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The response is written inline with no length or null marker, so the constructor
            // must read it first and then server_current_time. Reordering either side shifts every
            // later read.
            response.writeToParcel(parcel, 0)
            parcel.writeString(server_current_time)
        }

        /**
         * 0 means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR so the class exposes the static CREATOR field that the
         * Parcelable contract looks up when rebuilding an instance.
         */
        companion object CREATOR : Parcelable.Creator<MonthlyStatsModel> {
            override fun createFromParcel(parcel: Parcel): MonthlyStatsModel {
                return MonthlyStatsModel(parcel)
            }

            override fun newArray(size: Int): Array<MonthlyStatsModel?> {
                return arrayOfNulls(size)
            }
        }

        data class responseModel(
            val StatsModel: MutableList<yes.meditation.tracker.android.utils.Models.MonthlyStatsModel.responseModel.StatsModel> ?= mutableListOf(),
        ) : Parcelable {

            // The list is written as its size followed by each item.
            constructor(parcel: Parcel) : this(
                MutableList(parcel.readInt()) { parcelableCreator<yes.meditation.tracker.android.utils.Models.MonthlyStatsModel.responseModel.StatsModel>().createFromParcel(parcel) }
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // A null list is written as size 0. After a round trip it comes back as an empty
                // list, not null.
                parcel.writeInt(this.StatsModel?.size ?: 0)
                for (model1 in this.StatsModel ?: mutableListOf()){
                    model1.writeToParcel(parcel,0)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Named CREATOR for the same Parcelable lookup as the outer model. The constructor of
             * MonthlyStatsModel also calls it directly.
             */
            companion object CREATOR : Parcelable.Creator<responseModel> {
                override fun createFromParcel(parcel: Parcel): responseModel {
                    return responseModel(parcel)
                }

                override fun newArray(size: Int): Array<responseModel?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Every scalar here is held as a String, including counts and averages. Strings may be
             * null and survive a parcel round trip as null.
             */
            data class StatsModel(
                val TotalSessions: String ?= "",
                val TotalTime: String ?= "",
                val StartDate: String ?= "",
                val TotalPlaces: String ?= "",
                val Longest: String ?= "",
                val AverageSession: String ?= "",
                val AvgStartHeartRate: String ?= "",
                val AvgEndHeartRate: String ?= "",
                val AvgStartMood: String ?= "",
                val AvgEndMood: String ?= "",
                val EncodedString: String ?= "",
                val MaxLevelPoint: String ?= "",
                val MaxTimeCount: String ?= "",
                val MinLevelPoint: String ?= "",
                val CurrentStreak: String ?= "",
                val BestStreak: String ?= "",
                val ProfileImage: String ?= "",
                val TotalDays: String ?= "",
                val ShareMessage: String ?= "",
                val RankText: String ?= "",
                val MediateWithFriendsSince: String ?= "",
                val MediateWithFriends: MutableList<MediateWithFriendsModel> = mutableListOf(),
                val TopGuidedMusic: MutableList<TopGuidedMusicModel> = mutableListOf(),
                val TopChantsMusic: MutableList<TopChantsMusicModel> = mutableListOf(),
                val CustomStreak: MutableList<yes.meditation.tracker.android.utils.Models.CustomStreakModel> = mutableListOf(),
                val TimeArray: MutableList<yes.meditation.tracker.android.utils.Models.TimeArrayModel> = mutableListOf(),
                val RankHighlightText: String ?= "",
                val BeforeEmojiName: String ?= "",
                val BeforeEmojiImage: String ?= "",
                val AfterEmojiName: String ?= "",
                val AfterEmojiImage: String ?= "",
                val AvgBeforeEmoji: String ?= "",
                val AvgAfterEmoji: String ?= "",
            ) : Parcelable {

                // Each list is read as its size followed by that many items.
                constructor(parcel: Parcel) : this(
                    parcel.readString(), /*TotalSessions*/
                    parcel.readString(), /*TotalTime*/
                    parcel.readString(), /*StartDate*/
                    parcel.readString(), /*TotalPlaces*/
                    parcel.readString(), /*Longest*/
                    parcel.readString(), /*AverageSession*/
                    parcel.readString(), /*AvgStartHeartRate*/
                    parcel.readString(), /*AvgEndHeartRate*/
                    parcel.readString(), /*AvgStartMood*/
                    parcel.readString(), /*AvgEndMood*/
                    parcel.readString(), /*EncodedString*/
                    parcel.readString(), /*MaxLevelPoint*/
                    parcel.readString(), /*MaxTimeCount*/
                    parcel.readString(), /*MinLevelPoint*/
                    parcel.readString(), /*CurrentStreak*/
                    parcel.readString(), /*BestStreak*/
                    parcel.readString(), /*ProfileImage*/
                    parcel.readString(), /*TotalDays*/
                    parcel.readString(), /*ShareMessage*/
                    parcel.readString(), /*RankText*/
                    parcel.readString(), /*MediateWithFriendsSince*/
                    MutableList(parcel.readInt()) { parcelableCreator<MediateWithFriendsModel>().createFromParcel(parcel) }, /*MediateWithFriends*/
                    MutableList(parcel.readInt()) { parcelableCreator<TopGuidedMusicModel>().createFromParcel(parcel) }, /*TopGuidedMusic*/
                    MutableList(parcel.readInt()) { parcelableCreator<TopChantsMusicModel>().createFromParcel(parcel) }, /*TopChantsMusic*/
                    MutableList(parcel.readInt()) { parcelableCreator<yes.meditation.tracker.android.utils.Models.CustomStreakModel>().createFromParcel(parcel) }, /*CustomStreak*/
                    MutableList(parcel.readInt()) { parcelableCreator<yes.meditation.tracker.android.utils.Models.TimeArrayModel>().createFromParcel(parcel) }, /*TimeArray*/
                    parcel.readString(), /*RankHighlightText*/
                    parcel.readString(), /*BeforeEmojiName*/
                    parcel.readString(), /*BeforeEmojiImage*/
                    parcel.readString(), /*AfterEmojiName*/
                    parcel.readString(), /*AfterEmojiImage*/
                    parcel.readString(), /*AvgBeforeEmoji*/
                    parcel.readString(), /*AvgAfterEmoji*/
                ) {
                }

                // The write order must match the parcel constructor's read order exactly: 21
                // strings, then the five lists, then 7 strings. For example, with two friends and
                // the other lists empty, the parcel holds 21 strings, then 2, then two friend
                // records, then 0, 0, 0, 0, then 7 strings. Adding a field means adding it at the
                // same spot in both places.
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(TotalSessions)
                    parcel.writeString(TotalTime)
                    parcel.writeString(StartDate)
                    parcel.writeString(TotalPlaces)
                    parcel.writeString(Longest)
                    parcel.writeString(AverageSession)
                    parcel.writeString(AvgStartHeartRate)
                    parcel.writeString(AvgEndHeartRate)
                    parcel.writeString(AvgStartMood)
                    parcel.writeString(AvgEndMood)
                    parcel.writeString(EncodedString)
                    parcel.writeString(MaxLevelPoint)
                    parcel.writeString(MaxTimeCount)
                    parcel.writeString(MinLevelPoint)
                    parcel.writeString(CurrentStreak)
                    parcel.writeString(BestStreak)
                    parcel.writeString(ProfileImage)
                    parcel.writeString(TotalDays)
                    parcel.writeString(ShareMessage)
                    parcel.writeString(RankText)
                    parcel.writeString(MediateWithFriendsSince)
                    // Each list is written as its size followed by that many items with no
                    // per-item marker. The reader builds a list of exactly that size by calling
                    // the item creator once per slot.
                    parcel.writeInt(MediateWithFriends.size)
                    for (model1 in MediateWithFriends){
                        model1.writeToParcel(parcel,0)
                    }
                    parcel.writeInt(TopGuidedMusic.size)
                    for (model1 in TopGuidedMusic){
                        model1.writeToParcel(parcel,0)
                    }
                    parcel.writeInt(TopChantsMusic.size)
                    for (model1 in TopChantsMusic){
                        model1.writeToParcel(parcel,0)
                    }
                    parcel.writeInt(CustomStreak.size)
                    for (model1 in CustomStreak){
                        model1.writeToParcel(parcel,0)
                    }
                    parcel.writeInt(TimeArray.size)
                    for (model1 in TimeArray){
                        model1.writeToParcel(parcel,0)
                    }

                    // These strings come after all the lists. Moving them before the lists would
                    // make the reader take a string as a list size.
                    parcel.writeString(RankHighlightText)
                    parcel.writeString(BeforeEmojiName)
                    parcel.writeString(BeforeEmojiImage)
                    parcel.writeString(AfterEmojiName)
                    parcel.writeString(AfterEmojiImage)
                    parcel.writeString(AvgBeforeEmoji)
                    parcel.writeString(AvgAfterEmoji)
                }

                override fun describeContents(): Int {
                    return 0
                }

                // Named CREATOR so StatsModel exposes the static field that Parcelable requires.
                // The parcel constructor does the actual field-by-field reading.
                companion object CREATOR : Parcelable.Creator<StatsModel> {
                    override fun createFromParcel(parcel: Parcel): StatsModel {
                        return StatsModel(parcel)
                    }

                    override fun newArray(size: Int): Array<StatsModel?> {
                        return arrayOfNulls(size)
                    }
                }

                // The parcel code for these item types is generated. parcelableCreator in the
                // StatsModel constructor picks up the generated creator, so these items need no
                // hand-written read or write.
                @Parcelize
                data class MediateWithFriendsModel(
                    val Name: String = "",
                    val UserId: String = "",
                    val ProfileImage: String = "",
                    val Count: String = "",
                ) : Parcelable

                @Parcelize
                data class TopGuidedMusicModel(
                    val Name: String = "",
                    val Image: String = "",
                    val Count: String = "",
                    val MusicId: String = "",
                ) : Parcelable

                @Parcelize
                data class TopChantsMusicModel(
                    val Name: String = "",
                    val Image: String = "",
                    val Count: String = "",
                    val MusicId: String = "",
                ) : Parcelable

                // This override replaces the generated data class toString. A new property will
                // not appear here unless it is added by hand.
                override fun toString(): String {
                    return "StatsModel(TotalSessions=$TotalSessions, TotalTime=$TotalTime, StartDate=$StartDate, TotalPlaces=$TotalPlaces, Longest=$Longest, AverageSession=$AverageSession, AvgStartHeartRate=$AvgStartHeartRate, AvgEndHeartRate=$AvgEndHeartRate, AvgStartMood=$AvgStartMood, AvgEndMood=$AvgEndMood, EncodedString=$EncodedString, MaxLevelPoint=$MaxLevelPoint, MaxTimeCount=$MaxTimeCount, MinLevelPoint=$MinLevelPoint, CurrentStreak=$CurrentStreak, BestStreak=$BestStreak, ProfileImage=$ProfileImage, TotalDays=$TotalDays, ShareMessage=$ShareMessage, RankText=$RankText, MediateWithFriendsSince=$MediateWithFriendsSince, MediateWithFriends=$MediateWithFriends, TopGuidedMusic=$TopGuidedMusic, TopChantsMusic=$TopChantsMusic, CustomStreak=$CustomStreak, TimeArray=$TimeArray, RankHighlightText=$RankHighlightText, BeforeEmojiName=$BeforeEmojiName, BeforeEmojiImage=$BeforeEmojiImage, AfterEmojiName=$AfterEmojiName, AfterEmojiImage=$AfterEmojiImage, AvgBeforeEmoji=$AvgBeforeEmoji, AvgAfterEmoji=$AvgAfterEmoji)"
                }
            }
        }
    }

}
