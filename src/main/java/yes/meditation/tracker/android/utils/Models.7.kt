package yes.meditation.tracker.android.utils

import android.os.Parcel
import android.os.Parcelable

class Models {

    /**
     * Every property has a default, so the models can be built with no arguments. Lists then start
     * empty rather than null.
     */
    data class MonthlyStatsCustomModel(
        val response: ResponseModel=ResponseModel(),
        val server_current_time: String=""
    ) {
        data class ResponseModel(
            val success: String="",
            val Stats: List<StatsModel> = ArrayList()
        ) {
            data class StatsModel(
                val MediateWithFriendsSince: String="",
                val MediateWithFriends: List<MediateWithFriendsModel> = emptyList(),
                val TopGuidedMusic: List<TopGuidedMusicModel> = emptyList(),
                val TopChantsMusic: List<TopChantsMusicModel> = emptyList(),
                val CustomStreak: List<CustomStreakModel> = ArrayList(),
                val TimeArray: List<TimeArrayModel> = emptyList()
            ) : Parcelable {

                /**
                 * Zero means no file descriptors are written into the parcel.
                 */
                override fun describeContents(): Int {
                    return 0
                }

                // Each list is written as its size followed by its items.
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(MediateWithFriendsSince)
                    parcel.writeInt(MediateWithFriends.size)
                    for (model in MediateWithFriends) {
                        model.writeToParcel(parcel, 0)
                    }
                    parcel.writeInt(TopGuidedMusic.size)
                    for (model in TopGuidedMusic) {
                        model.writeToParcel(parcel, 0)
                    }
                    parcel.writeInt(TopChantsMusic.size)
                    for (model in TopChantsMusic) {
                        model.writeToParcel(parcel, 0)
                    }
                    parcel.writeInt(CustomStreak.size)
                    for (model in CustomStreak) {
                        model.writeToParcel(parcel, 0)
                    }
                    parcel.writeInt(TimeArray.size)
                    for (model in TimeArray) {
                        model.writeToParcel(parcel, 0)
                    }
                }

                class Creator : Parcelable.Creator<StatsModel> {
                    override fun createFromParcel(parcel: Parcel): StatsModel {
                        // Reads must follow the exact order of writeToParcel: the string first,
                        // then five size-prefixed lists in the same sequence. Reordering, adding
                        // or removing a field on only one side shifts every later read.
                        val mediateWithFriendsSince = parcel.readString()!!
                        var count = parcel.readInt()
                        // The read size is used as the initial capacity, so the list does not grow
                        // while the items are added.
                        val mediateWithFriends = ArrayList<MediateWithFriendsModel>(count)
                        // A written size of zero reads nothing and leaves the list empty.
                        while (count != 0) {
                            mediateWithFriends.add(MediateWithFriendsModel.CREATOR.createFromParcel(parcel))
                            count--
                        }
                        var count1 = parcel.readInt()
                        val topGuidedMusic = ArrayList<TopGuidedMusicModel>(count1)
                        while (count1 != 0) {
                            topGuidedMusic.add(TopGuidedMusicModel.CREATOR.createFromParcel(parcel))
                            count1--
                        }
                        var count2 = parcel.readInt()
                        val topChantsMusic = ArrayList<TopChantsMusicModel>(count2)
                        while (count2 != 0) {
                            topChantsMusic.add(TopChantsMusicModel.CREATOR.createFromParcel(parcel))
                            count2--
                        }
                        var count3 = parcel.readInt()
                        val customStreak = ArrayList<CustomStreakModel>(count3)
                        while (count3 != 0) {
                            customStreak.add(CustomStreakModel.CREATOR.createFromParcel(parcel))
                            count3--
                        }
                        var count4 = parcel.readInt()
                        val timeArray = ArrayList<TimeArrayModel>(count4)
                        while (count4 != 0) {
                            // Each item's CREATOR must consume exactly what that item's
                            // writeToParcel wrote. Otherwise the next list size is read from the
                            // wrong bytes.
                            timeArray.add(TimeArrayModel.CREATOR.createFromParcel(parcel))
                            count4--
                        }
                        return StatsModel(
                            mediateWithFriendsSince,
                            mediateWithFriends,
                            topGuidedMusic,
                            topChantsMusic,
                            customStreak,
                            timeArray
                        )
                    }

                    override fun newArray(size: Int): Array<StatsModel?> {
                        return arrayOfNulls(size)
                    }
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<StatsModel> = Creator()
                }

                data class MediateWithFriendsModel(
                    val Name: String="",
                    val UserId: String="",
                    val ProfileImage: String="",
                    val Count: String=""
                ) : Parcelable {

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(Name)
                        parcel.writeString(UserId)
                        parcel.writeString(ProfileImage)
                        parcel.writeString(Count)
                    }

                    class Creator : Parcelable.Creator<MediateWithFriendsModel> {
                        override fun createFromParcel(parcel: Parcel): MediateWithFriendsModel {
                            // The four strings are read in the order Name, UserId, ProfileImage,
                            // Count. This is both the write order and the constructor order.
                            return MediateWithFriendsModel(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!
                            )
                        }

                        override fun newArray(size: Int): Array<MediateWithFriendsModel?> {
                            return arrayOfNulls(size)
                        }
                    }

                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<MediateWithFriendsModel> = Creator()
                    }
                }

            }

        }
    }

}
