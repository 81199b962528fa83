package yes.meditation.tracker.android.utils

class Models {

    class FBCheck {
        /**
         * Every parameter has a default, so the response can be built with no arguments, and Data
         * then holds an empty DetailsModel.
         */
        class ResponseModel(
            val Message: String = "",
            val Data: DetailsModel = DetailsModel()
        ) {
            /**
             * Flags, ids, keys and tokens are all kept as strings, and an unset one is the empty
             * string rather than null.
             */
            data class DetailsModel(
                val NewUserFlag: String = "",
                val EmailFlag: String = "",
                val Name: String = "",
                val Email: String = "",
                val UserId: String = "",
                val AwsAccessKey: String = "",
                val BucketName: String = "",
                val AwsSecretkey: String = "",
                val PhraseToken: String = "",
                val UserToken: String = "",
                val AccessCode: String = "",
                val InstitutionName: String = "",
                val Reminders: RemindersModel = RemindersModel(),
                val InitialSettingsFlag: String = "",
                val WebSubscriptionFlag: String = ""
            ) {
                /**
                 * count is its own string and is never computed from the size of Reminders.
                 */
                data class RemindersModel(
                    val count: String = "",
                    val Reminders: List<RemindersSubModel> = arrayListOf()
                ) {
                    data class RemindersSubModel(
                        val Id: String = "",
                        val ReminderTime: String = "",
                        val EnableFlag: String = "",
                        val Title: String = "",
                        val Days: String = "",
                        val Info: String = "",
                        val RepeatStatus: String = "",
                        val RepeatWeekly: String = ""
                    )
                }
            }

        }
    }
}
