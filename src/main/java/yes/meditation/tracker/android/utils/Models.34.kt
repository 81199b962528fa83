package yes.meditation.tracker.android.utils

class Models {
    data class ChallengeDetailModel(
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
            /**
             * Flags and colour codes are kept as raw Strings, not Boolean or Int, so callers must
             * compare or parse the text themselves.
             */
            data class DetailsModel(
                val AcceptFlag: String,
                val BottomColorCode: String,
                val ChallengeId: String,
                val Description: String,
                val Image: String,
                val LockFlag: String,
                val Subtitle: String,
                val Title: String,
                val TopColorCode: String
            )
        }
    }

}
