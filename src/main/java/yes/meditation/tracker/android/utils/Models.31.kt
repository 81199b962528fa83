package yes.meditation.tracker.android.utils

class Models {

    data class ArticleDetailModel(
        val Timezone: String,
        val Tz: String,
        val meta: String,
        val response: Response,
        val server_current_time: String
    ) {
        data class Response(
            val Desc: String,
            val Details: List<Detail>,
            val Image: String,
            val Name: String,
            val success: String
        ) {
            data class Detail(
                val Description: String,
                val Id: String,
                val Image: String,
                val Name: String,
                val Privacy: String,
                val TotalDuration: String,
                val Type: String
            )
        }
    }


    /**
     * Every field has a default, so this model can be built with no arguments.
     */
    data class GuidedMeditationChallengeModel(
        val response: responseModel = responseModel(),
        val server_current_time: String = ""
    ) {
        /**
         * Nullable fields still default to non-null empty values, so a model built with defaults
         * holds no nulls; a null appears only if one is passed in.
         */
        data class responseModel(
            val ChallengeDetails: ChallengeDetailsModel? = ChallengeDetailsModel(),
            val success: String = "",
            val LeaderboardFlag: String = "",
            val LeaderboardLink: String = "",
            val Details: DetailModel? = DetailModel(),
            val ChallengePredDetails: List<ChallengePredDetailsModel>? = arrayListOf(),
            val ShareTxt: String = "",
        )

    }
}
