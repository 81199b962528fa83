package yes.meditation.tracker.android.utils

class Models {

    /**
     * Every parameter has a default, so the JVM class also gets a no-argument constructor. A
     * missing field stays an empty string.
     */
    data class AddFriendsSearchModel(val response: responseModel = responseModel(), val server_current_time : String = "") {
        /**
         * Fields are private because a public property named Id would generate its own getId() and
         * clash with the explicit getter. The same holds for every getter here.
         */
        data class responseModel(private val success: String = "", private val count : String = "", private val start : String ="", private val end : String = "", private val Users: List<UsersModel> = ArrayList()) {
            /**
             * RequestTxt and SelectedFlag are var but still feed equals and hashCode, so changing
             * one changes the hash of an instance already held in a hash-based set or map.
             * SelectedFlag starts as "N".
             */
            data class UsersModel(private val Id: String = "", private val Name: String = "", private val ProfileImage: String = "", private val TotalMinutes: String = "", private var RequestTxt: String = "", private var SelectedFlag: String = "N") {
                fun getId(): String {
                    return Id
                }

                fun getName(): String {
                    return Name
                }

                fun getProfileImage(): String {
                    return ProfileImage
                }

                fun getTotalMinutes(): String {
                    return TotalMinutes
                }

                fun getRequestTxt(): String {
                    return RequestTxt
                }

                fun setRequestTxt(requestTxt: String) {
                    RequestTxt = requestTxt
                }

                fun getSelectedFlag(): String {
                    return SelectedFlag
                }

                fun setSelectedFlag(selectedFlag: String) {
                    SelectedFlag = selectedFlag
                }
            }

            fun getSuccess(): String {
                return success
            }

            fun getCount(): String {
                return count
            }

            fun getStart(): String {
                return start
            }

            fun getEnd(): String {
                return end
            }

            fun getUsers(): List<UsersModel> {
                return Users
            }
        }
    }

    data class FriendsRequestlistModel (val response: responseModel = responseModel(), val server_current_time : String = "") {
        data class responseModel(private val success: String = "", private val count : String = "", private val start : String ="", private val end : String = "", private val Users: List<UsersModel> = ArrayList()) {
            /**
             * RequestTxt comes before TotalMinutes here, unlike the search model, so positional
             * construction and componentN order differ between the two.
             */
            data class UsersModel(private val Id: String = "", private val Name: String = "", private val ProfileImage: String = "", private var RequestTxt: String = "", private val TotalMinutes: String = "", private var SelectedFlag: String = "N") {
                fun getId(): String {
                    return Id
                }

                fun getName(): String {
                    return Name
                }

                fun getProfileImage(): String {
                    return ProfileImage
                }
                fun getRequestTxt(): String {
                    return RequestTxt
                }

                fun setRequestTxt(RequestTxt: String) {
                    this.RequestTxt = RequestTxt
                }

                fun getTotalMinutes(): String {
                    return TotalMinutes
                }

                fun getSelectedFlag(): String {
                    return SelectedFlag
                }

                fun setSelectedFlag(selectedFlag: String) {
                    SelectedFlag = selectedFlag
                }
            }

            fun getSuccess(): String {
                return success
            }

            fun getCount(): String {
                return count
            }

            fun getStart(): String {
                return start
            }

            fun getEnd(): String {
                return end
            }

            fun getUsers(): List<UsersModel> {
                return Users
            }
        }
    }

}
