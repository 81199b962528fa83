package yes.meditation.tracker.android.utils

class Models {


    data class SearchGuidedMusicModel(val response: SearchGuidedMusicModel.responseModel = SearchGuidedMusicModel.responseModel(),
                                      val server_current_time: String = "") {

        constructor() : this(SearchGuidedMusicModel.responseModel(), "")

        data class responseModel(
            val success: String = "",
            val count: String = "",
            val start: String = "",
            val end: String = "",
            val Reminders: List<SearchGuidedMusicModel.responseModel.RemindersModel> = arrayListOf()) {


            constructor() : this("", "", "", "",
                arrayListOf())

            // Type is the only var here, so it alone can be reassigned after construction. Flags,
            // durations and prices are all held as strings.
            data class RemindersModel(
                val Id: String = "",
                val Name: String = "",
                val Duration: String = "",
                val Url: String = "",
                val SubTitle: String = "",
                val Price: String = "",
                var Type: String = "",
                val Image: String = "",
                val NewSongAddedFlag: String = "",
                val DurationExceptionFlag: String = "",
                val LoopFlag:String = ""
            ){
                // This no-argument form fills every field with an empty string, the same as the
                // primary constructor's defaults.
                constructor() : this("", "", "",
                    "", "", "",
                    "","","","","")

            }
        }
    }
	
}
