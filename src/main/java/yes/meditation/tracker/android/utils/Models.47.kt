package yes.meditation.tracker.android.utils

class Models {

    /**
     * Every parameter has a default, so a no-argument constructor also exists, and an absent field
     * stays an empty string, empty list or empty nested model instead of null.
     */
    data class TopMeditateModel(
        val Timezone: String = "",
        val Tz: String = "",
        val meta: String = "",
        val response: ResponseModel = ResponseModel(),
        val server_current_time: String = ""
    ) {
        data class ResponseModel(
            val Stats: StatModel = StatModel(),
            val success: String = ""
        ) {
            data class StatModel(
                val TopChantsMusic: ArrayList<TopChantsMusic> = arrayListOf(),
                val TopGuidedMusic: ArrayList<TopGuidedMusic> = arrayListOf()
            )

            data class TopChantsMusic(
                val Count: String = "",
                val Duration: String = "",
                val Image: String = "",
                val MusicId: String = "",
                val Name: String = ""
            )

            /**
             * Same fields as TopChantsMusic but a distinct type, so the two lists cannot be
             * swapped.
             */
            data class TopGuidedMusic(
                val Count: String = "",
                val Duration: String = "",
                val Image: String = "",
                val MusicId: String = "",
                val Name: String = ""
            )
        }
    }

}
