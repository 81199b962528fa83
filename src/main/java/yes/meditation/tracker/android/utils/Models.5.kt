package yes.meditation.tracker.android.utils

import com.google.gson.annotations.SerializedName

class Models {

    /**
     * Gson matches these keys case-sensitively, so "Timezone" and "Tz" fill separate fields. No
     * defaults here, so a key absent from the JSON leaves its field null despite the non-null
     * type.
     */
    data class LoginModel(
            @SerializedName("meta")
            val meta: String,
            @SerializedName("response")
            val response: Response,
            @SerializedName("server_current_time")
            val serverCurrentTime: String,
            @SerializedName("Timezone")
            val timezone: String,
            @SerializedName("Tz")
            val tz: String
    ) {
        data class Response(
                @SerializedName("Details")
                val details: Details,
                @SerializedName("success")
                val success: String,
                @SerializedName("Reason")
                val Reason: String
        ) {
            data class Details(
                    @SerializedName("AwsAccessKey")
                    val awsAccessKey: String,
                    @SerializedName("AwsSecretkey")
                    val awsSecretkey: String,
                    @SerializedName("BucketName")
                    val bucketName: String,
                    @SerializedName("Email")
                    val email: String,
                    @SerializedName("Name")
                    val name: String,
                    @SerializedName("PhraseToken")
                    val phraseToken: String,
                    @SerializedName("Reminders")
                    val reminders: List<Any>,
                    @SerializedName("UserId")
                    val userId: String,
                    @SerializedName("UserToken")
                    val userToken: String,
                    @SerializedName("WebSubscriptionFlag")
                    val webSubscriptionFlag: String,
                    @SerializedName("AccessCode")
                    val accessCode: String,
                    @SerializedName("InstitutionName")
                    val institutionName: String
            )
        }
    }


    data class CreateSessionModel(

            val response: responseModel= responseModel(),
            val server_current_time: String =""
    ) {
        data class responseModel(
        val success: String="",
        val SessionId: String="",
        val PlaylistSessionId: String ="" )
    }

    data class GuidedMusicModel(
            val response: responseModel= responseModel(),
            val server_current_time: String=""
    )


}
