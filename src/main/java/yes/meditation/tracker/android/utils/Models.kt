package yes.meditation.tracker.android.utils

object Models {
    /**
     * Every field has a default, so FBCheck() builds an empty instance.
     */
    data class FBCheck(
        val response: ResponseModel = ResponseModel(),
        val server_current_time: String = "",
    ) {
        data class ResponseModel(
            val success: String = "",
            val Details: DetailsModel = DetailsModel(),
            val Reason: String = ""
        )
    }

}
