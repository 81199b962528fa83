package yes.meditation.tracker.android.utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

object Models{

    @Keep
    data class SurprisesDetailModel(
        val success: String = "",
        val message: String = "",
        val meta: String = "",
        val response: ResponseModel = ResponseModel(),
        val server_current_time: String = ""
    ) {

        /**
         * Every parameter has a default, so Kotlin adds a no-arg constructor. Gson uses it, so a
         * missing key keeps its default. An explicit JSON null can still land in these non-null
         * fields.
         */
        @Keep
        data class ResponseModel(
            @SerializedName("Secrets")
            val Secrets: List<SecretModel> = ArrayList(),
            @SerializedName("count")
            val count: String = "",
            @SerializedName("end")
            val end: String = "",
            @SerializedName("start")
            val start: String = "",
            @SerializedName("success")
            val success: String = ""
        ) {
            /**
             * UnlockFlag and UnlockDateTime are raw strings. Any meaning given to them is decided
             * where they are read.
             */
            @Keep
            data class SecretModel(
                @SerializedName("AttachmentType")
                val AttachmentType: String = "",
                @SerializedName("AttachmentValue")
                val AttachmentValue: String = "",
                @SerializedName("DateCreated")
                val DateCreated: String = "",
                @SerializedName("FromUser")
                val FromUser: String = "",
                @SerializedName("FromUserName")
                val FromUserName: String = "",
                @SerializedName("Id")
                val Id: String = "",
                @SerializedName("Message")
                val Message: String = "",
                @SerializedName("MusicDetails")
                var MusicDetails: List<MusicDetail> = ArrayList(),
                @SerializedName("ProfileImage")
                val ProfileImage: String = "",
                @SerializedName("ThumbnailUrl")
                val ThumbnailUrl: String = "",
                @SerializedName("Type")
                val Type: String = "",
                @SerializedName("UnlockDateTime")
                val UnlockDateTime: String = "",
                @SerializedName("UnlockFlag")
                val UnlockFlag: String = "",
                @SerializedName("UnlockMessage")
                val UnlockMessage: String = ""
            ) {
                @Keep
                data class MusicDetail(
                    @SerializedName("Duration")
                    val Duration: String = "",
                    @SerializedName("Image")
                    val Image: String = "",
                    @SerializedName("MusicId")
                    val MusicId: String = "",
                    @SerializedName("Title")
                    val Title: String = "",
                    @SerializedName("Type")
                    val Type: String = ""
                )
            }
        }
    }

    //History    Sub Save   data Models
    object HistorySelectedMindTimeUpdateModel {
        /**
         * count, start and end come in as strings, so callers must parse them to get numbers.
         * success is private, so only equals, hashCode, toString and copy can see it.
         */
        @Keep
        data class ResponseModel(
            @SerializedName("count")
            val count: String = "",
            @SerializedName("end")
            val end: String = "",
            @SerializedName("start")
            val start: String = "",
            @SerializedName("success")
            private val success: String = "",
            @SerializedName("message")

            val message : String = "",

            @SerializedName("data")
            val HistorySubSave: List<HistorySubSaveModel> = ArrayList()
        ) {
            /**
             * JSON key "CreatedDate" fills CreateDate, while key "CreateDate" fills NewCreateDate.
             * Both keys are read as separate fields, so renaming either one breaks the other
             * mapping.
             */
            @Keep
            data class HistorySubSaveModel(
                @SerializedName("UserSessionAchievementId")
                val UserSessionAchievementId: String = "",
                @SerializedName("Title")
                val Title: String = "",
                @SerializedName("DateSeconds")
                val DateSeconds: String = "",
                @SerializedName("CreatedDate")
                val CreateDate: String = "",
                @SerializedName("ModifiedDate")
                val ModifiedDate: String = "",
                @SerializedName("IsDeleted")
                val IsDeleted: String = "",
                @SerializedName("SelectedTransitionID")
                val SelectedTransitionID: String = "",
                @SerializedName("Message")
                val Message: String = "",
                @SerializedName("CreateDate")
                val NewCreateDate: String = ""

            )
        }
    }

}
