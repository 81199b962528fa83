package yes.meditation.tracker.android.utils

class Models {

    data class UserShortcutDetails(
            val Timezone: String ,
            val Tz: String ,
            val meta: String ,
            val response: Response ,
            val server_current_time: String
    ) {
        /**
         * count, start, end and success are typed as String rather than numbers or booleans, so
         * any numeric or flag use needs a parse step.
         */
        data class Response(
                val Details: List<Detail> ,
                val count: String ,
                val end: String ,
                val start: String ,
                val success: String
        ) {
            data class Detail(
                    val Description: String ,
                    val Id: String ,
                    val Image: String ,
                    val Name: String ,
                    val Privacy: String ,
                    val TotalDuration: String ,
                    val DurationTxt: String ,
                    val Type: String
            )
        }
    }
    /**
     * Same envelope fields as UserShortcutDetails, but its response carries only success.
     */
    data class ShortcutRemoveModel(
            val Timezone: String , val Tz: String , val meta: String ,
            val response: Response , val server_current_time: String
    ) {
        data class Response(
                val success: String
        )
    }

}
