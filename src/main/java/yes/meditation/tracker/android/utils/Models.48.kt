package yes.meditation.tracker.android.utils

import java.util.ArrayList

class Models {

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor, and
     * omitted fields stay empty strings rather than null.
     */
    data class SearchSongTypeModel(val Timezone: String = "",
                                   val Tz: String = "",
                                   val meta: String = "",
                                   val response: responseModel = responseModel(),
                                   val server_current_time: String = "") {
        /**
         * Reminders defaults to an empty list, so it can be iterated without a null check.
         */
        data class responseModel(val Description : String = "",
                                 val Reminders: List<RemindersModel> = ArrayList(),
                                 val count : String = "",
                                 val end : String = "",
                                 val start : String = "",
                                 val success : String = "") {
            /**
             * No field has a default, so every value must be supplied; Type alone is var and can
             * be reassigned.
             */
            data class RemindersModel(val Duration: String,
                                      val DurationExceptionFlag: String,
                                      val DurationTxt : String,
                                      val Id: String,
                                      val Image: String,
                                      val LoopFlag: String,
                                      val Name: String,
                                      val NewSongAddedFlag: String,
                                      val SubTitle: String,
                                      var Type: String,
                                      val Url: String)
        }
    }

    data class SurprisesDetailModel(val Timezone: String = "",
                                    val Tz: String = "",
                                    val meta: String = "",
                                    val response: ResponseModel = ResponseModel(),
                                    val server_current_time: String = "")
}
