package yes.meditation.tracker.android.utils

import com.google.gson.annotations.SerializedName

class Models {

    class FriendsListModel{
        /**
         * Every parameter has a default, so Kotlin also emits a no-arg constructor that Gson can
         * use. Keys missing from the JSON then keep these defaults, but an explicit JSON null is
         * still written into these non-null fields. Gson reads JSON numbers into String fields as
         * their text.
         */
        data class responseModel(
            @SerializedName("success")
            val success: String = "",
            @SerializedName("MaximumUserSelections")
            val MaximumUserSelections : String = "",
            @SerializedName("TotalFriendsData")
            val TotalFriendsData : String = "",
        @SerializedName("count")
            val count : String = "",
            @SerializedName("start")
            val start : String = "",
            @SerializedName("end")
            val end : String = "",
            @SerializedName("FriendRequests")
            val FriendRequests : String = "",
            @SerializedName("FBConnectFlag")
            val FBConnectFlag : String = "",
            @SerializedName("FriendRequestsArray")
            val FriendRequestsArray: List<FriendRequestsArrayModel> = emptyList(),
            @SerializedName("Users")
            val Users: List<UsersModel> = emptyList(),


            ){

            data class UsersModel(
                @SerializedName("Id")
                val Id: String = "",
                @SerializedName("Name")
                val Name : String = "",
                @SerializedName("ProfileImage")
                val ProfileImage : String = "",
                @SerializedName("TotalMinutes")
                val TotalMinutes : String = "",
                @SerializedName("CurrentStreak")
                val CurrentStreak : String = "",




                 var SelectedFlag : String ="N"
            )

            /**
             * NotificationDetails defaults to an empty model, so it is non-null when the key is
             * absent.
             */
            data class FriendRequestsArrayModel(
                @SerializedName("Id")
                val Id: String = "",
                @SerializedName("Message")
                val Message : String = "",
                @SerializedName("Type")
                val Type : String = "",
                @SerializedName("DateCreated")
                val DateCreated : String = "",
                @SerializedName("TotalMinutes")
                val TotalMinutes : String = "",
                @SerializedName("HighlightArray")
                val HighlightArray : List<HighlightArrayModel> = emptyList(),
                @SerializedName("NotificationDetails")
                val NotificationDetails : NotificationDetailsModel = NotificationDetailsModel()
            ){
                data class NotificationDetailsModel(
                    @SerializedName("FromUserId")
                    val FromUserId: String = "",
                    @SerializedName("ProfileImage")
                    val ProfileImage : String = "",
                    @SerializedName("UserName")
                    val UserName : String = "",
                    @SerializedName("ReadStatus")
                    val ReadStatus : String = "",

                )
                data class HighlightArrayModel(
                    @SerializedName("HighlightTxt")
                    val HighlightTxt : String = "",

                )
            }



        }

    }



}
