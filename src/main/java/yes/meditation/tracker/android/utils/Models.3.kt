package yes.meditation.tracker.android.utils

class Models {
    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor.
     */
    data class StorePushTokenToServer(val response: ResponseModel = ResponseModel()) {
        data class ResponseModel(val success: String = "", val Reason: String = "")
    }

    data class CommonModel(val response: ResponseModel = ResponseModel()) {
        data class ResponseModel(val success: String = "", val Reason: String = "")
    }
}
