package yes.meditation.tracker.android.utils

// The nested data classes ExplorerNewModel, Response, Category and Detail
// describe the explorer payload and its categories and details.
class Models {
    data class ExplorerNewModel(
        val Timezone: String,
        val Tz: String,
        val meta: String,
        val response: Response,
        val server_current_time: String
    ) {
        /**
         * count, start, end and success are kept as text, not numbers or booleans.
         */
        data class Response(
            val Categories: List<Category>,
            val count: String,
            val end: String,
            val start: String,
            val success: String
        ) {
            /**
             * Data class equality and copy cover every field, so two categories match only when
             * their whole Details lists match too.
             */
            data class Category(
                val Details: List<Detail>,
                val Title: String,
                val Type: String,
                val Description: String,
                val ShowAllFlag: String,
            ) {
                /**
                 * Every field here, including Duration and the flags, is a non-null String, so
                 * callers must parse numbers and flags themselves.
                 */
                data class Detail(
                    val Duration: String,
                    val DurationExceptionFlag: String,
                    val DurationTxt: String,
                    val Id: String,
                    val Image: String,
                    val ThumbnailImage: String,
                    val ColorCode: String,
                    val LoopFlag: String,
                    val Name: String,
                    val NewSongAddedFlag: String,
                    val SubTitle: String,
                    val Type: String,
                    val Url: String,
                    val Description: String,
                    val Title: String,
                )
            }
        }
    }
}
