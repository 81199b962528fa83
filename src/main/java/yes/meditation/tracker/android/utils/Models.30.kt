package yes.meditation.tracker.android.utils

class Models {

    class notificationsModel {
        class responseModel{

            /**
             * Every parameter has a default, so a no-argument constructor also exists, and each
             * instance gets its own empty list.
             */
            data class FriendsModel(val Type:String="",val Values : MutableList<ValuesModel> = mutableListOf()){
                data class ValuesModel(val Id:String="",val Name:String="",val Duration:String="",val Type: String ="",val Image:String="",val SubTitle:String="",val Url:String = "",val NewSongAddedFlag:String="",val DurationExceptionFlag:String="")
            }

            data class FriendReqModel(val Id:String="",
                                      val Message : String = "",
                                      val Type :String="",
                                      val DateCreated:String = "",
                                      val Values : MutableList<ValuesModel> = mutableListOf()){
                /**
                 * A separate type from FriendsModel.ValuesModel despite identical fields; the two
                 * are not interchangeable.
                 */
                data class ValuesModel(val Id:String="",val Name:String="",val Duration:String="",val Type: String ="",val Image:String="",val SubTitle:String="",val Url:String = "",val NewSongAddedFlag:String="",val DurationExceptionFlag:String="")
            }


        }

    }
}
