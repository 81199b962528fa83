package yes.meditation.tracker.android.utils

class Models {
    /**
     * Every field has a default, so a no-argument instance exists and absent values read as empty
     * strings or lists.
     */
    data class ThemesModel(
        val response: responseModel = responseModel(),
        val server_current_time: String = ""
    ) {
        data class responseModel(
            val success: String = "",
            val count: String = "",
            val Items: List<ItemsModel> = listOf()
        ) {
            /**
             * Title, RequestTxt and OrderFlag stay mutable after construction; OrderFlag defaults
             * to "N".
             */
            data class ItemsModel(
                var Title: String = "",
                val Image: String = "",
                val LockFlag: String = "",
                var RequestTxt:String = "",
                var OrderFlag:String = "N"
            )
        }
    }

    data class LeaderBoardCitiesModel(
        val response: responseModel = responseModel(),
        val server_current_time: String = ""
    ) {
        data class responseModel(
            val success: String = "",
            val Users: List<UsersModel> = listOf()
        ) {
            data class UsersModel(
                val City: String = "",
                val Count: String = ""
            )
        }
    }
}
