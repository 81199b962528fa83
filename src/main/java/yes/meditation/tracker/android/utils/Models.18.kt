package yes.meditation.tracker.android.utils

import android.os.Parcel
import android.os.Parcelable

/**
 * Serves only as a container for nested models. It holds no state of its own.
 */
class Models {

    data class MonthlyStatsModel(
        val response: responseModel = responseModel(),
        val server_current_time: String = ""
    ) : Parcelable {
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<MonthlyStatsModel> = object : Parcelable.Creator<MonthlyStatsModel> {
                override fun createFromParcel(source: Parcel): MonthlyStatsModel =
                    MonthlyStatsModel(responseModel.CREATOR.createFromParcel(source), source.readString()!!)
                // Slots start as null and are filled by the Parcel framework when it unpacks an
                // array.
                override fun newArray(size: Int): Array<MonthlyStatsModel?> = arrayOfNulls(size)
            }
        }
        /**
         * No file descriptors are written, so 0 is the correct content mask.
         */
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // Written inline without a type header, so the reader must know the concrete type. The
            // flags value is not used by any of these models.
            response.writeToParcel(this, 0)
            writeString(server_current_time)
        }

        /**
         * The lowercase name is kept as written. Renaming it changes references to
         * responseModel.CREATOR in the enclosing reader.
         */
        data class responseModel(
            val success: String = "",
            val count: String = "",
            val start: String = "",
            val end: String = "",
            val Timeline: List<TimelineModel> = ArrayList(),
            val Stats: List<StatsModel> = ArrayList()
        ) : Parcelable {
            companion object {
                @JvmField val CREATOR: Parcelable.Creator<responseModel> = object : Parcelable.Creator<responseModel> {
                    override fun createFromParcel(source: Parcel): responseModel = responseModel(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        List(source.readInt()) { TimelineModel.CREATOR.createFromParcel(source) },
                        List(source.readInt()) { StatsModel.CREATOR.createFromParcel(source) }
                    )
                    override fun newArray(size: Int): Array<responseModel?> = arrayOfNulls(size)
                }
            }
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeString(success)
                writeString(count)
                writeString(start)
                writeString(end)
                // Lists are written as their size followed by each element
                writeInt(Timeline.size)
                for (model in Timeline) {
                    model.writeToParcel(this, 0)
                }
                writeInt(Stats.size)
                for (model in Stats) {
                    model.writeToParcel(this, 0)
                }
            }

            data class TimelineModel(
                val StartDate: String = "",
                val Count : String ="",
                val IntCount: Int = 0,
                var WeekYear : String ="",
                var StartMonth: String = "",
                var WeekDate: String = ""
            ) : Parcelable {
                companion object {
                    @JvmField val CREATOR: Parcelable.Creator<TimelineModel> =
                        object : Parcelable.Creator<TimelineModel> {
                            // Order here is string, string, int, then three strings. IntCount sits
                            // between the strings, so it cannot be read with readString.
                            override fun createFromParcel(source: Parcel): TimelineModel = TimelineModel(
                                source.readString()!!,
                                source.readString()!!,
                                source.readInt(),
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!
                            )
                            override fun newArray(size: Int): Array<TimelineModel?> = arrayOfNulls(size)
                        }
                }
                override fun describeContents(): Int = 0
                override fun writeToParcel(dest: Parcel, flags: Int) =
                    with(dest) {
                        writeString(StartDate)
                        writeString(Count)
                        writeInt(IntCount)
                        writeString(WeekYear)
                        writeString(StartMonth)
                        writeString(WeekDate)
                    }
            }

            /**
             * Unlike the other models, no field has a default, so every caller must supply all of
             * them, and an empty response simply carries no StatsModel at all.
             */
            data class StatsModel(
                val TotalSessions: String,
                val TotalTime: String,
                val StartDate: String,
                val TotalPlaces: String,
                val Longest: String,
                val AverageSession: String,
                val AvgStartHeartRate: String,
                val AvgEndHeartRate: String,
                val AvgStartMood: String,
                val AvgEndMood: String,
                val EncodedString: String,
                val MaxLevelPoint: String,
                val MaxTimeCount: String,
                val MinLevelPoint: String,
                val CurrentStreak: String,
                val BestStreak: String,
                val ProfileImage: String,
                val TotalDays: String,
                val ShareMessage: String,
                val RankText: String,
                val MediateWithFriendsSince: String,
                val MediateWithFriends: List<MediateWithFriendsModel>,
                val TopGuidedMusic: List<TopGuidedMusicModel>,
                val TopChantsMusic: List<TopChantsMusicModel>,
                val CustomStreak: List<CustomStreakModel>,
                val TimeArray: List<TimeArrayModel>,
                val RankHighlightText: String,
                val BeforeEmojiName: String,
                val BeforeEmojiImage: String,
                val AfterEmojiName: String,
                val AfterEmojiImage: String,
                val AvgBeforeEmoji: String,
                val AvgAfterEmoji: String
            ) : Parcelable {
                companion object {
                    @JvmField val CREATOR: Parcelable.Creator<StatsModel> =
                        object : Parcelable.Creator<StatsModel> {
                            // Fields are read back purely by position, so this sequence must
                            // mirror writeToParcel one for one; moving, adding or dropping a field
                            // on only one side shifts every later read onto the wrong value.
                            override fun createFromParcel(source: Parcel): StatsModel = StatsModel(
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                List(source.readInt()) {
                                    // The element is read in place from the same parcel, so each
                                    // element's CREATOR must read exactly what that element's
                                    // writeToParcel wrote.
                                    MediateWithFriendsModel.CREATOR.createFromParcel(source) as MediateWithFriendsModel
                                },
                                List(source.readInt()) {
                                    TopGuidedMusicModel.CREATOR.createFromParcel(source) as TopGuidedMusicModel
                                },
                                List(source.readInt()) {
                                    TopChantsMusicModel.CREATOR.createFromParcel(source) as TopChantsMusicModel
                                },
                                List(source.readInt()) {
                                    CustomStreakModel.CREATOR.createFromParcel(source) as CustomStreakModel
                                },
                                List(source.readInt()) {
                                    TimeArrayModel.CREATOR.createFromParcel(source) as TimeArrayModel
                                },
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!
                            )
                            override fun newArray(size: Int): Array<StatsModel?> = arrayOfNulls(size)
                        }
                }
                override fun describeContents(): Int = 0
                override fun writeToParcel(dest: Parcel, flags: Int) =
                    with(dest) {
                        writeString(TotalSessions)
                        writeString(TotalTime)
                        writeString(StartDate)
                        writeString(TotalPlaces)
                        writeString(Longest)
                        writeString(AverageSession)
                        writeString(AvgStartHeartRate)
                        writeString(AvgEndHeartRate)
                        writeString(AvgStartMood)
                        writeString(AvgEndMood)
                        writeString(EncodedString)
                        writeString(MaxLevelPoint)
                        writeString(MaxTimeCount)
                        writeString(MinLevelPoint)
                        writeString(CurrentStreak)
                        writeString(BestStreak)
                        writeString(ProfileImage)
                        writeString(TotalDays)
                        writeString(ShareMessage)
                        writeString(RankText)
                        writeString(MediateWithFriendsSince)
                        // The five lists follow the 21 leading strings and precede the last seven
                        // strings; the reader relies on this grouping.
                        writeInt(MediateWithFriends.size)
                        for (model in MediateWithFriends) {
                            model.writeToParcel(this, 0)
                        }
                        writeInt(TopGuidedMusic.size)
                        for (model in TopGuidedMusic) {
                            model.writeToParcel(this, 0)
                        }
                        writeInt(TopChantsMusic.size)
                        for (model in TopChantsMusic) {
                            model.writeToParcel(this, 0)
                        }
                        writeInt(CustomStreak.size)
                        for (model in CustomStreak) {
                            model.writeToParcel(this, 0)
                        }
                        writeInt(TimeArray.size)
                        for (model in TimeArray) {
                            model.writeToParcel(this, 0)
                        }
                        writeString(RankHighlightText)
                        writeString(BeforeEmojiName)
                        writeString(BeforeEmojiImage)
                        writeString(AfterEmojiName)
                        writeString(AfterEmojiImage)
                        writeString(AvgBeforeEmoji)
                        writeString(AvgAfterEmoji)
                    }
            }
        }
    }
}
