package yes.meditation.tracker.android.utils

import android.os.Parcel
import android.os.Parcelable

class Models {


    /**
     * Every parameter has a default, so an empty instance can be built with no arguments. Its
     * fields are empty strings and an empty response.
     */
    data class DailyStatsModel(val response: responseModel = responseModel(), val server_current_time: String = ""):Parcelable {
        /**
         * Returns 0 because none of these fields hold file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The response is written inline, with no class name or null marker, so Creator must
            // read it directly through responseModel.CREATOR and then read server_current_time.
            // Swapping these two writes breaks every reader.
            response.writeToParcel(parcel, flags)
            parcel.writeString(server_current_time)
        }

        /**
         * The field order in writeToParcel and in CREATOR must stay identical. Adding a field
         * means adding it at the same position in both places.
         */
        data class responseModel(val LastUpdated: String = "",
                                 val week_stats: List<StatsModel> = listOf(),
                                 val BestMonthOverAll: String = "",
                                 val GoalMinutes: String = "",
                                 val MilestonesCount: String = ""): Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(LastUpdated)
                // writeTypedList writes the list size, then each element with a presence marker,
                // which readTypedList in CREATOR expects.
                parcel.writeTypedList(week_stats)
                parcel.writeString(BestMonthOverAll)
                parcel.writeString(GoalMinutes)
                parcel.writeString(MilestonesCount)
            }

            /**
             * All eight fields are strings written in declaration order. CREATOR passes them
             * positionally, so the declaration order is also the read order.
             */
            data class StatsModel(
                val HealthKitId: String = "",
                val ActivityId: String = "",
                val StartTime: String = "",
                val EndTime: String = "",
                val Activity: String = "",
                val StartTimeZoneOffSet: String = "",
                val Duration: String = "",
                val SessionObjectWeight: String = ""
                        ): Parcelable {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(HealthKitId)
                    parcel.writeString(ActivityId)
                    parcel.writeString(StartTime)
                    parcel.writeString(EndTime)
                    parcel.writeString(Activity)
                    parcel.writeString(StartTimeZoneOffSet)
                    parcel.writeString(Duration)
                    parcel.writeString(SessionObjectWeight)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<StatsModel> = object : Parcelable.Creator<StatsModel> {
                        override fun createFromParcel(parcel: Parcel): StatsModel {
                            // Each readString must line up with one writeString in writeToParcel,
                            // in the same order. The !! throws if the parcel holds a null at that
                            // position, which this class never writes because every field is
                            // non-null.
                            return StatsModel(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!
                            )
                        }

                        // Arrays are created empty (all null) and filled by the framework.
                        override fun newArray(size: Int): Array<StatsModel?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }



            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<responseModel> = object : Parcelable.Creator<responseModel> {
                    override fun createFromParcel(parcel: Parcel): responseModel {
                        return responseModel(
                            parcel.readString()!!,
                            arrayListOf<StatsModel>().apply {
                                // readTypedList fills the fresh list from the size-prefixed block
                                // that writeTypedList produced.
                                parcel.readTypedList(this, StatsModel.CREATOR) },
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                        )
                    }
                    override fun newArray(size: Int): Array<responseModel?> {
                        return arrayOfNulls(size)
                    }
                }
            }


        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DailyStatsModel> = Creator()
        }

        class Creator : Parcelable.Creator<DailyStatsModel> {
            override fun createFromParcel(parcel: Parcel): DailyStatsModel {
                return DailyStatsModel(responseModel.CREATOR.createFromParcel(parcel), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DailyStatsModel?> {
                return arrayOfNulls(size)
            }
        }


    }
    data class WeeklyStatsModel(val response: responseModel = responseModel(), val server_current_time: String = ""):Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            response.writeToParcel(parcel, flags)
            parcel.writeString(server_current_time)
        }

        data class responseModel(val success: String = "",
                                 val count: String = "",
                                 val start: String = "",
                                 val end: String = "",
                                 val Timeline: List<TimelineModel> = listOf(),
                                 val stats: List<StatsModel> = listOf()): Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(success)
                parcel.writeString(count)
                parcel.writeString(start)
                parcel.writeString(end)
                parcel.writeTypedList(Timeline)
                parcel.writeTypedList(stats)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<responseModel> = Creator()
            }

            class Creator : Parcelable.Creator<responseModel> {
                override fun createFromParcel(parcel: Parcel): responseModel {
                    return responseModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        arrayListOf<TimelineModel>().apply {
                            // Timeline is read before stats because writeToParcel writes it first.
                            // Inside this class, StatsModel resolves to
                            // WeeklyStatsModel.responseModel.StatsModel, not the daily one.
                            parcel.readTypedList(this, TimelineModel.CREATOR) },
                        arrayListOf<StatsModel>().apply {
                            parcel.readTypedList(this, StatsModel.CREATOR) }
                    )
                }

                override fun newArray(size: Int): Array<responseModel?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * WeekDate, StartMonth, EndMonth and WeekYear are vars in the constructor, so they
             * take part in equals and hashCode. Changing them after the object is stored in a
             * hashed collection makes it unfindable there.
             */
            data class TimelineModel(val StartDate: String = "",
                                     val EndDate: String = "",
                                     val Count: String = "",
                                     val IntCount: Int = 0,
                                     var WeekDate: String = "",
                                     var StartMonth: String = "",
                                     var EndMonth: String = "",
                                     var WeekYear: String = ""): Parcelable {


                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<TimelineModel> = Creator()
                }

                class Creator : Parcelable.Creator<TimelineModel> {
                    override fun createFromParcel(parcel: Parcel): TimelineModel {
                        // The arguments follow the exact write order in writeToParcel. The fourth
                        // value is an Int read with readInt.
                        return TimelineModel(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readInt(),
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                        )
                    }

                    override fun newArray(size: Int): Array<TimelineModel?> {
                        return arrayOfNulls(size)
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(StartDate)
                    parcel.writeString(EndDate)
                    parcel.writeString(Count)
                    // IntCount is an Int here and is written with writeInt, while
                    // TopWeeksModel.IntCount is a String. Copying one field list onto the other
                    // shifts every later read.
                    parcel.writeInt(IntCount)
                    parcel.writeString(WeekDate)
                    parcel.writeString(StartMonth)
                    parcel.writeString(EndMonth)
                    parcel.writeString(WeekYear)
                }
            }

            /**
             * TopWeeks sits between TotalTime and TotalPlaces in the parcel. The Creator below
             * depends on that position.
             */
            data class StatsModel(val BestWeekStartDate: String = "",
                                  val BestWeekEndDate: String = "",
                                  val AvgDurationWeek: String = "",
                                  val BestWeekTotalMinutes: String = "",
                                  val TotalTime: String = "",
                                  val TopWeeks:List<TopWeeksModel> = listOf(),
                                  val TotalPlaces:String = "",
                val EncodedString:String = ""
            ):Parcelable{
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(BestWeekStartDate)
                    parcel.writeString(BestWeekEndDate)
                    parcel.writeString(AvgDurationWeek)
                    parcel.writeString(BestWeekTotalMinutes)
                    parcel.writeString(TotalTime)
                    // TopWeeks is written as a bare count followed by each item's fields, with no
                    // per-item marker. With two weeks, the parcel gets the int 2 and then 4
                    // strings per week, 8 strings in all.
                    parcel.writeInt(TopWeeks.size)
                    TopWeeks.forEach { it.writeToParcel(parcel, 0) }
                    parcel.writeString(TotalPlaces)
                    parcel.writeString(EncodedString)
                }

                /**
                 * All four fields are strings, including IntCount. The layout is four consecutive
                 * writeString calls.
                 */
                data class TopWeeksModel(val StartDate: String = "",
                                         val EndDate: String = "",
                                         val Count: String = "",
                                         val IntCount: String = ""):Parcelable {
                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(StartDate)
                        parcel.writeString(EndDate)
                        parcel.writeString(Count)
                        parcel.writeString(IntCount)
                    }

                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<TopWeeksModel> = Creator()
                    }

                    class Creator : Parcelable.Creator<TopWeeksModel> {
                        override fun createFromParcel(parcel: Parcel): TopWeeksModel {
                            return TopWeeksModel(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                            )
                        }

                        override fun newArray(size: Int): Array<TopWeeksModel?> {
                            return arrayOfNulls(size)
                        }
                    }
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<StatsModel> = Creator()
                }

                class Creator : Parcelable.Creator<StatsModel> {
                    override fun createFromParcel(parcel: Parcel): StatsModel {
                        return StatsModel(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                arrayListOf<TopWeeksModel>().apply {
                                    // The range bound is read once, before the first pass, so the
                                    // count is taken exactly once and then that many entries
                                    // follow. This must mirror the hand-written layout above
                                    // rather than readTypedList, which expects a per-item marker
                                    // that writeToParcel here never writes.
                                    for (i in 0 until parcel.readInt())
                                        this.add(TopWeeksModel.CREATOR.createFromParcel(parcel))
                                },
                                parcel.readString()!!,
                                parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<StatsModel?> {
                        return arrayOfNulls(size)
                    }
                }

            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WeeklyStatsModel> = Creator()
        }

        class Creator : Parcelable.Creator<WeeklyStatsModel> {
            override fun createFromParcel(parcel: Parcel): WeeklyStatsModel {
                // The read order must match writeToParcel: the response fields come first, then
                // server_current_time.
                return WeeklyStatsModel(responseModel.CREATOR.createFromParcel(parcel), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<WeeklyStatsModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
