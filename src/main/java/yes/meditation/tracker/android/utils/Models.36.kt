package yes.meditation.tracker.android.utils

class Models {

    data class AddNotesModel(
        val Timezone: String,
        val Tz: String,
        val meta: String,
        val response: Response,
        val server_current_time: String
    ) {

        data class Response(
            val Details: DetailsModel,
            val success: String
        ) {
            data class DetailsModel(
                val AfterEmoji: Any,
                val EndHeartRate: Any,
                val Notes: String
            )
        }
    }
}
