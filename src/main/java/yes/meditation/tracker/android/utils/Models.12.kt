package yes.meditation.tracker.android.utils

// Nested data holders for downloaded songs, their response wrapper and the reminder entries,
// with their defaults and property access.
public class Models {
    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor.
     */
    data class DownloadedSongModel(
        val response: responseModel = responseModel(),
        val server_current_time: String = "",
    ) {
        data class responseModel(
            val success: String = "",
            val Reminders: List<RemindersModel> = ArrayList(),
        ) {

            /**
             * Every field is a mutable String defaulting to "", so flags, durations and price must
             * be parsed before use.
             */
            data class RemindersModel(

                var Id: String = "",
                var Name:  String = "",
                var Duration:  String = "",
                var Url: String = "",
                var SubTitle: String = "",
                var Price: String = "",
                var LoopFlag: String = "",
                var Type: String = "",
                var Image: String = "",
                var NewSongAddedFlag: String = "",
                var ShowNameFlag: String = "",
                var DurationExceptionFlag: String = ""

            )

        }
    }

}
