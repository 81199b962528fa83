package yes.meditation.tracker.android.utils

/**
 * Every parameter in these models has a default, so each one can be built with no arguments,
 * giving empty strings throughout.
 */
class Models {


    //Sessions Shortcut Model
    data class CreateSessionShortcutModel(
        val response: responseModel = responseModel(),
        val server_current_time: String = ""
    ) {

        data class responseModel(
            val success: String = "",
            val Details: DetailsModel = DetailsModel()
        ) {

            data class DetailsModel(
                val MusicId: String = "",
                val Name: String = "",
                val Duration: String = "",
                val Url: String = "",
                val Type: String = "",
                val ShortCutId: String = ""
            )
        }
    }

}
