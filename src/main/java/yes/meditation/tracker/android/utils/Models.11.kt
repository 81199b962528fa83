package yes.meditation.tracker.android.utils

class Models {

    /**
     * Every parameter has a default, so these classes can be built with no arguments, and absent
     * values become empty strings or empty lists rather than null.
     */
    data class SearchPlayListModel (
        val response: responseModel = responseModel(),
        val server_current_time: String = ""
    )
    {
        /**
         * Counts and offsets are strings, so callers must parse them and handle the empty default.
         */
        data class responseModel (
            val success: String = "",
            val count: String = "",
            val start: String = "",
            val end: String = "",
            val Users: MutableList<UsersModel> = arrayListOf(),
            val BannersImages: MutableList<BannerModel> = arrayListOf()
        ) {
            /**
             * Each instance gets its own new default list.
             */
            data class UsersModel (
                var Id: String = "",
                var Name: String = "",
                var Privacy: String = "",
                var Description: String = "",
                var TrackersEnableFlag: String = "",
                var TotalDuration: String = "",
                var ColorCode: String = "",
                val MusicImage: ArrayList<String> = arrayListOf(),
                var Image: String = "",
                var ThumbnailImage: String = "",
                var NewSongAddedFlag: String = ""
            )

            data class BannerModel(
                val Image: String = "",
                val BannerType: String = "",
                val Title: String = "",
                val Type: String = "",
                val Count: String = "",
                val DetailsId: String = ""
            )

        }
    }
}
