package yes.meditation.tracker.android.utils

import android.os.Parcel
import android.os.Parcelable

class Models {
    class MonthlyStatsCustomModel {

        class ResponseModel {

            class StatsModel : Parcelable {

                /**
                 * Count and Duration are kept as Strings, so any arithmetic or sorting on them
                 * needs parsing first. Every field defaults to "" so a missing value is never
                 * null.
                 */
                data class TopGuidedMusicModel(
                    val Name: String = "",

                    val Image: String = "",

                    val Count: String = "",

                    val Duration: String = "",

                    val MusicId: String = ""
                ) : Parcelable {
                    /**
                     * The write order is the wire format and must match createFromParcel. Adding,
                     * removing or reordering a field here without the same change there shifts
                     * every later value into the wrong property.
                     */
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(Name)
                        parcel.writeString(Image)
                        parcel.writeString(Count)
                        parcel.writeString(Duration)
                        parcel.writeString(MusicId)
                    }

                    /**
                     * Zero because every field is a plain String and no file descriptors are
                     * written.
                     */
                    override fun describeContents(): Int {
                        return 0
                    }

                    class Creator : Parcelable.Creator<TopGuidedMusicModel> {
                        /**
                         * Reads must follow the exact order of writeToParcel, since the
                         * constructor takes the values by position. The !! holds because
                         * writeToParcel only ever writes non-null Strings.
                         */
                        override fun createFromParcel(`in`: Parcel) = TopGuidedMusicModel(
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!
                        )

                        /**
                         * The slots start as null and are filled by the caller, which is why the
                         * element type is nullable.
                         */
                        override fun newArray(size: Int): Array<TopGuidedMusicModel?> {
                            return arrayOfNulls(size)
                        }
                    }

                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<TopGuidedMusicModel> = Creator()
                    }
                }

                data class TopChantsMusicModel(
                    val Name: String = "",

                    val Image: String = "",

                    val Count: String = "",

                    val Duration: String = "",

                    val MusicId: String = ""
                ) : Parcelable {
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(Name)
                        parcel.writeString(Image)
                        parcel.writeString(Count)
                        parcel.writeString(Duration)
                        parcel.writeString(MusicId)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    class Creator : Parcelable.Creator<TopChantsMusicModel> {
                        /**
                         * Same positional contract as writeToParcel above: five strings in Name,
                         * Image, Count, Duration, MusicId order.
                         */
                        override fun createFromParcel(`in`: Parcel) = TopChantsMusicModel(
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!
                        )

                        override fun newArray(size: Int): Array<TopChantsMusicModel?> {
                            return arrayOfNulls(size)
                        }
                    }

                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<TopChantsMusicModel> = Creator()
                    }
                }

                data class CustomStreakModel(
                    val CurrentStreak: String = "",

                    val BestStreak: String = "",

                    val Name: String = "",

                    val Image: String = "",

                    val StreakType: String = "",

                    val StreakId: String = ""
                ) : Parcelable {
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(CurrentStreak)
                        parcel.writeString(BestStreak)
                        parcel.writeString(Name)
                        parcel.writeString(Image)
                        parcel.writeString(StreakType)
                        parcel.writeString(StreakId)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    class Creator : Parcelable.Creator<CustomStreakModel> {
                        /**
                         * Six strings in the same order as writeToParcel. CurrentStreak and
                         * BestStreak are strings here, not numbers.
                         */
                        override fun createFromParcel(`in`: Parcel) = CustomStreakModel(
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!
                        )

                        override fun newArray(size: Int): Array<CustomStreakModel?> {
                            return arrayOfNulls(size)
                        }
                    }

                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<CustomStreakModel> = Creator()
                    }
                }

                data class TimeArrayModel(
                    val TimeText: String = "",

                    val Count: String = "",

                    val ScopeTxt: String = "",

                    val OrderTxt: String = "",

                    val Percentage: String = "",

                    val Keyword: String = ""
                ) : Parcelable {
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(TimeText)
                        parcel.writeString(Count)
                        parcel.writeString(ScopeTxt)
                        parcel.writeString(OrderTxt)
                        parcel.writeString(Percentage)
                        parcel.writeString(Keyword)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    class Creator : Parcelable.Creator<TimeArrayModel> {
                        /**
                         * Six strings in the same order as writeToParcel. Percentage arrives as
                         * text and is not range-checked.
                         */
                        override fun createFromParcel(`in`: Parcel) = TimeArrayModel(
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!
                        )

                        override fun newArray(size: Int): Array<TimeArrayModel?> {
                            return arrayOfNulls(size)
                        }
                    }

                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<TimeArrayModel> = Creator()
                    }
                }
            }
        }
    }
}
