package yes.meditation.tracker.android.utils

import android.os.Parcel
import android.os.Parcelable

class Models {

    data class DailyStatsModel
        (
        val response: responseModel = responseModel(),
        val server_current_time: String = ""
    ) : Parcelable {
        override fun describeContents() = 0
        // Field order here is the wire format: the nested response goes first, then
        // server_current_time. The Parcel constructor reads in this same order, so change both
        // together.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            this.response.writeToParcel(dest, 0)
            dest.writeString(this.server_current_time)
        }

        data class responseModel
            (
            val success: String = "",
            val count: String = "",
            val start: String = "",
            val end: String = "",
            val Timeline: MutableList<TimelineModel> = mutableListOf(),
            val Stats: MutableList<StatsModel> = mutableListOf()
        ) : Parcelable {
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.success)
                dest.writeString(this.count)
                dest.writeString(this.start)
                dest.writeString(this.end)
                // Each list is a size followed by the items written inline
                dest.writeInt(this.Timeline.size)
                this.Timeline.map {
                    it.writeToParcel(dest, 0)
                }
                dest.writeInt(this.Stats.size)
                this.Stats.map {
                    it.writeToParcel(dest, 0)
                }
            }

            data class TimelineModel
                (
                val StartDate: String = "",
                val Count: String = "",
                val IntCount: Int = 0,
                var WeekDate: String = "",
                var StartMonth: String = "",
                var WeekYear: String = "",
                var StartDateFeed: String = ""
            ) : Parcelable {
                override fun describeContents() = 0
                // The Parcel constructor reads these seven values in exactly this order. An Int
                // sits between strings, so reordering one side misaligns every later field.
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(this.StartDate)
                    dest.writeString(this.Count)
                    dest.writeInt(this.IntCount)
                    dest.writeString(this.WeekDate)
                    dest.writeString(this.StartMonth)
                    dest.writeString(this.WeekYear)
                    dest.writeString(this.StartDateFeed)
                }

                // The !! holds because writeToParcel always writes non-null Strings. A parcel
                // built any other way with a null would throw here.
                constructor(source: Parcel) : this(
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
                )

                companion object {
                    // @JvmField exposes CREATOR as a static field, which Android looks up by
                    // reflection when unparcelling.
                    @JvmField
                    val CREATOR: Parcelable.Creator<TimelineModel> =
                        object : Parcelable.Creator<TimelineModel> {
                            override fun createFromParcel(source: Parcel): TimelineModel =
                                TimelineModel(source)

                            override fun newArray(size: Int): Array<TimelineModel?> =
                                arrayOfNulls(size)
                        }
                }
            }

            // Each MutableList reads its size first, then calls CREATOR that many times. So an
            // empty list reads only the 0 and leaves the parcel at the next field.
            constructor(source: Parcel) : this(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                MutableList(source.readInt()) { TimelineModel.CREATOR.createFromParcel(source) },
                MutableList(source.readInt()) { StatsModel.CREATOR.createFromParcel(source) as StatsModel }
            )

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<responseModel> =
                    object : Parcelable.Creator<responseModel> {
                        override fun createFromParcel(source: Parcel): responseModel =
                            responseModel(source)

                        override fun newArray(size: Int): Array<responseModel?> = arrayOfNulls(size)
                    }
            }
        }

        // The nested response is read straight through its CREATOR, with no class name, because
        // writeToParcel writes it inline without one.
        constructor(source: Parcel) : this(
            responseModel.CREATOR.createFromParcel(source),
            source.readString()!!
        )

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DailyStatsModel> =
                object : Parcelable.Creator<DailyStatsModel> {
                    override fun createFromParcel(source: Parcel): DailyStatsModel =
                        DailyStatsModel(source)

                    override fun newArray(size: Int): Array<DailyStatsModel?> = arrayOfNulls(size)
                }
        }
    }
}
