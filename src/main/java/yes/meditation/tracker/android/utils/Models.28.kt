package yes.meditation.tracker.android.utils

class Models {

    /**
     * Every property has a default, so these models can be built with no arguments; numeric values
     * such as Rank stay strings.
     */
    data class LeaderBoardUserModel(val response: responseModel = responseModel(),
                                        val server_current_time: String = ""
    ) {

        data class responseModel(val success: String = "",

                                 val Users: List<UsersModel> = listOf()
        ) {

            /**
             * SattvaMinutes defaults to "N" while every other field defaults to an empty string,
             * so a blank check will not treat it as missing.
             */
            data class UsersModel(val Id: String = "",
                                  val Name: String = "",
                                  val Rank: String = "",
                                  val ProfileImage: String = "",
                                  val Email: String = "",
                                  val SattvaMinutes: String = "N"
            )
        }
    }

    data class LeaderBoardFriendsModel(val response: responseModel = responseModel(),
                                     val server_current_time: String = ""
    ) {

        /**
         * This responseModel and its UsersModel are separate types from the same-named ones in
         * LeaderBoardUserModel, so refer to them through the outer class.
         */
        data class responseModel(val success: String = "",
                                 val count: String = "",
                                 val start: String = "",
                                 val end: String = "",
                                 val Users: List<UsersModel> = ArrayList()
        ) {

            data class UsersModel(val Id: String = "",
                                  val Name: String = "",
                                  val Rank: String = "",
                                  val ProfileImage: String = "",
                                  val Email: String = "",
                                  val Sum: String = "",
                                  val SattvaMinutes: String = "N"
            )
        }
    }
}
