package yes.meditation.tracker.android.utils

class Models {

    /**
     * Every property has a default, so instances can be built with no arguments and unset fields
     * stay empty strings or lists.
     */
    data class WisdomMusicModel(
        val Timezone: String = "",
        val Tz: String = "",
        val meta: String = "",
        val response: ResponseModel = ResponseModel(),
        val server_current_time: String = ""
    ) {

        /**
         * BannersImages is typed Any, so its elements must be cast before use.
         */
        data class ResponseModel(
            val BannersImages: List<Any> = ArrayList(),
            val Reminders: List<Reminder> = ArrayList(),

            val count: String = "",
            val end: String = "",
            val start: String = "",
            val success: String = "",
            val Description: String = "",
            val Title: String = ""
        ) {

            /**
             * FavouriteFlag is the only var, and data-class equals and hashCode include it, so
             * changing it on a Reminder held in a hash set or map key makes it unfindable.
             */
            data class Reminder(
                val BackgroundImage: String = "",
                val Description: String = "",
                val Duration: String = "",
                val DurationExceptionFlag: String = "",
                val ShortcutId: String = "",
                var FavouriteFlag: String = "",
                val Id: String = "",
                val Image: String = "",
                val LoopFlag: String = "",
                val Name:  String = "",
                val NewSongAddedFlag: String = "",
                val SubTitle: String = "",
                val Type: String = "",
                val Url: String = ""

            )
        }
    }


}
