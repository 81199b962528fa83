package yes.meditation.tracker.android.utils

import androidx.annotation.Keep

class Models {

    @Keep
    data class GoogleSignInModel(var meta : String="",
                                 val SuccessFlag:String="",
                                 var Details: DetailsModel=DetailsModel(),
                                 var server_current_time : String="",
                                 var Timezone : String="",
                                 var Tz : String="") {
        /**
         * Every parameter has a default, so Kotlin also generates a no-argument constructor, and
         * unset fields hold empty strings rather than null.
         */
        data class DetailsModel(
                val NewUserFlag:String = "", val FirstName:String ="",val ImageUrl:String="",val SattvaConnectedFlag:String="",
                val Privacy:String="", val EmailFlag:String="", val Name:String="", val Email:String="", val UserId:String="",
            val AwsAccessKey:String="", val BucketName:String="", val AwsSecretkey:String="", val PhraseToken:String="",
            val UserToken:String="",  val AccessCode:String="", val InstitutionName:String="",
            val InitialSettingsFlag:String="",val WebSubscriptionFlag:String="")

    }
}
