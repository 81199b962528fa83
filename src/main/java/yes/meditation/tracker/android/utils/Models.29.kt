package yes.meditation.tracker.android.utils

class Models {

    /**
     * Every field has a default, so a no-argument constructor exists and absent values stay empty
     * strings or empty lists, never null.
     */
    data class SearchSongModel(
            val response: responseModel = responseModel(),
            val server_current_time: String = ""
    ) {

        data class responseModel(
                val success: String = "",
                val count: String = "",
                val start: String = "",
                val end: String = "",
                val Reminders: List<RemindersModel> = ArrayList()
        ) {
            data class RemindersModel(
                    var Type: String = "",
                    val Values: List<ValuesModel> = ArrayList()
            ) {
                /**
                 * Duration is var and may be rewritten after construction; durations and flags are
                 * held as strings.
                 */
                data class ValuesModel(
                        val Id: String = "",
                        val Name: String = "",
                        var Duration: String = "",
                        val Type: String = "",
                        val Image: String = "",
                        val SubTitle: String = "",
                        val Url: String = "",
                        val NewSongAddedFlag: String = "",
                        val DurationExceptionFlag: String = ""
                )
            }
        }
    }

    data class notificationsModel(
            val response: responseModel = responseModel(),
            val server_current_time: String = ""
    ) {

        /**
         * Same envelope fields as the search response; both lists default to empty.
         */
        data class responseModel(
                val success: String = "",
                val count: String = "",
                val start: String = "",
                val end: String = "",
                val FriendReq: List<FriendReqModel> = ArrayList(),
                val Friends: List<FriendsModel> = ArrayList()
        )
    }
    
}
