package yes.meditation.tracker.android.utils

import com.google.gson.annotations.SerializedName

class Models {

    //Play List models

    data class NewPlayListModel(
    val response: ResponseModel = ResponseModel(),
    val Timezone: String = "",
    val Tz: String = "",
    val meta: String = "",
    val server_current_time: String = ""){

    data class ResponseModel(
        val success: String = "",
        val count: String = "",
        val end: String = "",
        val start: String = "",
        val BannersImages: List<BannersModel> = arrayListOf(),
        val Categories: List<CategoryModel> = arrayListOf()
    ) {
        data class BannersModel(
            val BannerType: String = "",
            val DetailsId: String = "",
            val Image: String = "",
            val Title: String = "",
            val Type: String = "",
            val Count: String = ""
        )

        /**
         * Properties are var, so a parsed category can be changed in place.
         */
        data class CategoryModel(
            var Description: String = "",
            var DetailsId: String = "",
            var Image: String = "",
            var NewSongAddedFlag: String = "",
            var SubType: String = "",
            var Title: String = "",
            var Duration: String = "",
            var DurationTxt: String = "",
            var ColorCode: String = ""
        )
    }


}
class ChallengesModel( @SerializedName("meta")
val meta: String,

@SerializedName("response")
private val response: Response,

@SerializedName("server_current_time")
private val serverCurrentTime: String,

@SerializedName("Timezone")
private val timezone: String,
@SerializedName("Tz")
private val tz: String
) {
    }

}
