package yes.meditation.tracker.android.utils

// Guided music response models with their reminder and banner entries,
// and a monthly stats holder.
class Models {
    class GuidedMusicModel{
        /**
         * Every field has a default, so an instance can be built with no arguments; lists start
         * empty, not null.
         */
        data class responseModel (
            val success : String="",
            val count : String="",
            val start : String="",
            val end : String="",
            val Description : String="",
            val Reminders : List<RemindersModel> = ArrayList(),
            val BannersImages : List<BannersImagesModel> = ArrayList()
        ){
            /**
             * AlreadySelectedFlag and BannerType are the only mutable fields and both start as
             * "N". Changing them alters equals and hashCode, so do not change them while an
             * instance sits in a set or map key.
             */
            data class RemindersModel(
                val Id : String="",
                val Name : String="",
                val Duration : String="",
                val Url : String="",
                val SubTitle : String="",
                val Price : String="",
                val Type : String="",
                var AlreadySelectedFlag : String="N",
                val Image : String="",
                var BannerType : String="N",
                val SelectedImage : String="",
                val NewSongAddedFlag : String="",
                val DurationExceptionFlag : String="",
                val DurationTxt : String=""
            )

            data class BannersImagesModel(
                val Image : String="",
                val BannerType : String="",
                val Title : String="",
                val DetailsId : String="",
                val Section : String="",
                val SubType : String="",
                val Description : String="",
            )

        }
    }
    /**
     * Plain class, not data, so equality is by reference.
     */
    class MonthlyStatsCustomModel(
        val response : ResponseModel = ResponseModel(),
        val server_current_time: String= "",
    )

}
