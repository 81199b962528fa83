package yes.meditation.tracker.android.utils

import android.os.Parcel
import android.os.Parcelable

class Models {
    data class DailyStatsModel(
        private val response: responseModel = responseModel(),
        private val server_current_time: String? = null
    ) : Parcelable {
        /**
         * Reads fields in the order writeToParcel wrote them: the nested response first, then
         * server_current_time, which may come back null.
         */
        constructor(parcel: Parcel) : this(
            responseModel.CREATOR.createFromParcel(parcel),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The nested model is written inline rather than through writeParcelable, so no class
            // name is stored. The reader must call responseModel.CREATOR at exactly this position.
            response.writeToParcel(parcel, 0)
            parcel.writeString(server_current_time)
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks for a static field named CREATOR to rebuild this type, so renaming the
         * companion breaks unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<DailyStatsModel> {
            override fun createFromParcel(parcel: Parcel): DailyStatsModel {
                return DailyStatsModel(parcel)
            }

            override fun newArray(size: Int): Array<DailyStatsModel?> {
                return arrayOfNulls(size)
            }
        }

        data class responseModel(
            val success: String = "",
            val count: String = "",
            val start: String = "",
            val end: String = "",
            val timeline: List<TimelineModel> = emptyList(),
            val stats: List<StatsModel> = emptyList()
        ) : Parcelable {
            /**
             * Each readString()!! throws a NullPointerException if the parcel holds null at that
             * slot. Writing never puts null there, because these fields are non-null.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<TimelineModel>().apply {
                    // A list is stored as its size followed by each entry. An empty list is just a
                    // 0, and reading it gives an empty list.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        this.add(TimelineModel.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<StatsModel>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        this.add(StatsModel.CREATOR.createFromParcel(parcel))
                    }
                }
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(success)
                parcel.writeString(count)
                parcel.writeString(start)
                parcel.writeString(end)
                // The size must come before the entries to match the reader loop. For example, two
                // timeline items write 2 and then both items' fields.
                parcel.writeInt(timeline.size)
                for (item in timeline) {
                    item.writeToParcel(parcel, 0)
                }
                parcel.writeInt(stats.size)
                for (item in stats) {
                    item.writeToParcel(parcel, 0)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<responseModel> {
                override fun createFromParcel(parcel: Parcel): responseModel {
                    return responseModel(parcel)
                }

                override fun newArray(size: Int): Array<responseModel?> {
                    return arrayOfNulls(size)
                }
            }

            data class StatsModel(
                val BestDaySoFar: String = "",
                val BestDayofWeek: String = "",
                val AvgDay: String = "",
                val BestDayWeekNumber: String = "",
                val BestDayMinutes: String = "",
                val TopDays: List<TopDaysModel> = emptyList(),
                val TotalTime: String = "",
                val LongestSession: String = ""
            ) : Parcelable {
                /**
                 * Field order must mirror writeToParcel exactly: five strings, then the TopDays
                 * block, then TotalTime and LongestSession.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    // TopDays is stored as its size followed by each entry
                    mutableListOf<TopDaysModel>().apply {
                        val count = parcel.readInt()
                        for (i in 0 until count) {
                            this.add(TopDaysModel.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readString()!!,
                    parcel.readString()!!
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(BestDaySoFar)
                    parcel.writeString(BestDayofWeek)
                    parcel.writeString(AvgDay)
                    parcel.writeString(BestDayWeekNumber)
                    parcel.writeString(BestDayMinutes)
                    // TopDays sits between BestDayMinutes and TotalTime. Moving it on only one
                    // side shifts every later read.
                    parcel.writeInt(TopDays.size)
                    for (tail in TopDays) {
                        tail.writeToParcel(parcel, 0)
                    }
                    parcel.writeString(TotalTime)
                    parcel.writeString(LongestSession)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<StatsModel> {
                    override fun createFromParcel(parcel: Parcel): StatsModel {
                        return StatsModel(parcel)
                    }

                    override fun newArray(size: Int): Array<StatsModel?> {
                        return arrayOfNulls(size)
                    }
                }

                data class TopDaysModel(
                    val Date: String = "",
                    val TotalMinutes: String = ""
                ) : Parcelable {
                    constructor(parcel: Parcel) : this(
                        parcel.readString()!!,
                        parcel.readString()!!
                    ) {
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(Date)
                        parcel.writeString(TotalMinutes)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    companion object CREATOR : Parcelable.Creator<TopDaysModel> {
                        override fun createFromParcel(parcel: Parcel): TopDaysModel {
                            return TopDaysModel(parcel)
                        }

                        override fun newArray(size: Int): Array<TopDaysModel?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }
        }
    }

    /**
     * This model is not Parcelable. Every parameter has a default, so Kotlin also generates a
     * no-argument constructor.
     */
    data class AddPlaylistModel(
        val response: responseModel = responseModel(),
        val server_current_time: String = ""
    ){
        data class responseModel(
            val success: String = "",
            val PlaylistId: String = ""
        )
    }

    data class FriendsListModel(
        val response: responseModel = responseModel(),
        val server_current_time: String = ""
    ){
        data class responseModel(
            val success: String = "",
            val MaximumUserSelections: String = "",
            val TotalFriendsData: String = "",
            val count: String = "",
            val start: String = "",
            val end: String = "",
            val FriendRequests: String = "",
            val FBConnectFlag: String = "",
            val FriendRequestsArray: MutableList<FriendRequestsArrayModel> = mutableListOf(),
            val Users: MutableList<UsersModel> = mutableListOf()
        )
    }
}
