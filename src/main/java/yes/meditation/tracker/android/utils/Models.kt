/*
 * Declares data classes that JSON payloads are mapped onto, all nested in the Models namespace
 * object. Many follow a wrapper shape: a response object, a server_current_time string and nested
 * item classes for lists. Keys reach properties through Gson's @SerializedName or, where there is
 * no annotation, by the property name matching the key exactly, and most fields stay strings as
 * sent. The monthly, weekly and daily stats families implement Android Parcelable by hand, each
 * writeToParcel writing fields in a fixed order and each CREATOR reading them back in that order,
 * so both sides must change together. MonthlyStatsModel reuses MonthlyStatsCustomModel's
 * Parcelable item classes through the imports, and several classes rename JVM getters so
 * lower-case reads do not clash with capitalised properties.
 */
package yes.meditation.tracker.android.utils

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import yes.meditation.tracker.android.utils.Models.MonthlyStatsCustomModel.ResponseModel.StatsModel.CustomStreakModel
import yes.meditation.tracker.android.utils.Models.MonthlyStatsCustomModel.ResponseModel.StatsModel.MediateWithFriendsModel
import yes.meditation.tracker.android.utils.Models.MonthlyStatsCustomModel.ResponseModel.StatsModel.TimeArrayModel
import yes.meditation.tracker.android.utils.Models.MonthlyStatsCustomModel.ResponseModel.StatsModel.TopChantsMusicModel
import yes.meditation.tracker.android.utils.Models.MonthlyStatsCustomModel.ResponseModel.StatsModel.TopGuidedMusicModel

/**
 * Namespace object only: it holds no state and declares no functions of its own, so every nested
 * class is reached as Models.X and no instance of Models is ever needed. The nested classes are
 * not inner classes, so each can be built on its own without any enclosing instance.
 */
object Models {
    /**
     * Reply wrapper whose nested ResponseModel carries a success value, a Reason text and a
     * DetailsModel of account fields. Every parameter down this tree has a default, so Kotlin also
     * emits a no-argument constructor for each level; Gson uses such a constructor when one
     * exists, so keys missing from the JSON keep their empty-string or empty-object defaults
     * instead of turning into null.
     */
    data class FBCheck(
        val response: ResponseModel = ResponseModel(),
        val server_current_time: String = "",
    ) {
        data class ResponseModel(
            val success: String = "",
            @SerializedName("Details") val details: DetailsModel = DetailsModel(),
            @SerializedName("Reason") val reason: String = ""
        ) {
            data class DetailsModel(
                @SerializedName("NewUserFlag") val newUserFlag: String = "",
                @SerializedName("EmailFlag") val emailFlag: String = "",
                @SerializedName("Name") val name: String = "",
                val Email: String = "",
                @SerializedName("UserId") val userId: String = "",
                val AwsAccessKey: String = "",
                val BucketName: String = "",
                val AwsSecretkey: String = "",
                @SerializedName("PhraseToken") val phraseToken: String = "",
                val UserToken: String = "",
                val AccessCode: String = "",
                val InstitutionName: String = "",
                @SerializedName("Reminders") val reminders: RemindersModel = RemindersModel(),
                val InitialSettingsFlag: String = "",
                val WebSubscriptionFlag: String = ""
            ) {
                /**
                 * count arrives as its own string and is not computed from the list, so nothing
                 * here keeps it equal to reminders.size. The inner key is Reminders again, mapped
                 * to the lowercase reminders list by the annotation.
                 */
                data class RemindersModel(
                    val count: String = "",
                    @SerializedName("Reminders") val reminders: List<RemindersSubModel> = arrayListOf()
                ) {
                    data class RemindersSubModel(
                        @SerializedName("Id") val id: String = "",
                        @SerializedName("ReminderTime") val reminderTime: String = "",
                        @SerializedName("EnableFlag") val enableFlag: String = "",
                        @SerializedName("Title") val title: String = "",
                        val Days: String = "",
                        val Info: String = "",
                        @SerializedName("RepeatStatus") val repeatStatus: String = "",
                        val RepeatWeekly: String = ""
                    )
                }
            }

        }
    }

    /**
     * Single-field wrapper around a response of two strings; unlike FBCheck it has no
     * server_current_time property, so a time value in the JSON has nowhere to go here.
     */
    data class StorePushTokenToServer(val response: ResponseModel = ResponseModel()) {
        /**
         * Reason keeps its key spelling as the property name here, while CommonModel maps the same
         * key to a lowercase reason; code moving between the two must use the matching property
         * name.
         */
        data class ResponseModel(val success: String = "", val Reason: String = "")
    }

    /**
     * Generic reply of success and Reason; with every parameter defaulted, an empty CommonModel()
     * yields a response whose two strings are both empty.
     */
    data class CommonModel(val response: ResponseModel = ResponseModel()) {
        data class ResponseModel(val success: String = "", @SerializedName("Reason") val reason: String = "")
    }

    @Keep
    data class GoogleSignInModel(var meta : String="",
                                 @SerializedName("SuccessFlag") val successFlag:String="",
                                 @SerializedName("Details") var details: DetailsModel=DetailsModel(),
                                 var server_current_time : String="",
                                 var Timezone : String="",
                                 var Tz : String="") {
        data class DetailsModel(
                @SerializedName("NewUserFlag") val newUserFlag:String = "", @SerializedName("FirstName") val firstName:String ="",val ImageUrl:String="",val SattvaConnectedFlag:String="",
                val Privacy:String="", val EmailFlag:String="", val Name:String="", @SerializedName("Email") val email:String="", @SerializedName("UserId") val userId:String="",
            @SerializedName("AwsAccessKey") val awsAccessKey:String="", @SerializedName("BucketName") val bucketName:String="", @SerializedName("AwsSecretkey") val awsSecretkey:String="", @SerializedName("PhraseToken") val phraseToken:String="",
            @SerializedName("UserToken") val userToken:String="",  @SerializedName("AccessCode") val accessCode:String="", @SerializedName("InstitutionName") val institutionName:String="",
            val InitialSettingsFlag:String="",val WebSubscriptionFlag:String="")
        {
            // Getter-style reads for Kotlin callers (SignUpOrLogin). Kotlin cannot call the JVM
            // getters of Kotlin properties, and these JVM names keep clear of them.
            @JvmName("newUserFlagOf") fun getNewUserFlag(): String = newUserFlag
            /**
             * Each of these returns its property unchanged, with no trimming or copying; an absent
             * key therefore comes back as the empty-string default.
             */
            @JvmName("userIdOf") fun getUserId(): String = userId
            @JvmName("userTokenOf") fun getUserToken(): String = userToken
            /**
             * Reads Name, the unannotated property filled from the Name key, not firstName, which
             * is filled from FirstName.
             */
            @JvmName("nameOf") fun getName(): String = Name
            @JvmName("phraseTokenOf") fun getPhraseToken(): String = phraseToken
            /**
             * Reads email, which the annotation fills from the capitalised Email key.
             */
            @JvmName("emailOf") fun getEmail(): String = email
            @JvmName("awsAccessKeyOf") fun getAwsAccessKey(): String = awsAccessKey
            @JvmName("awsSecretkeyOf") fun getAwsSecretkey(): String = awsSecretkey
            @JvmName("bucketNameOf") fun getBucketName(): String = bucketName
            @JvmName("accessCodeOf") fun getAccessCode(): String = accessCode
            @JvmName("institutionNameOf") fun getInstitutionName(): String = institutionName
        }

        /**
         * Returns the DetailsModel instance currently held in details; since details is var, a
         * caller that reassigns it changes what later calls return. Named detailsOf on the JVM
         * because the details property already has a generated getDetails.
         */
        @JvmName("detailsOf") fun getDetails(): DetailsModel = details
    }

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
                val reason: String
        ) {
            /**
             * reminders is List<Any>, so its elements keep whatever JSON shape arrives: under
             * Gson's handling of Object that is a String, a Double for any number, a Boolean, a
             * nested list or a map, and nothing here checks which one.
             */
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


    /**
     * Reply holding a SessionId, renamed to sessionId by its annotation, and a PlaylistSessionId
     * that keeps its key spelling; both are strings and empty when built through the defaults.
     */
    data class CreateSessionModel(

            val response: responseModel= responseModel(),
            val server_current_time: String =""
    ) {
        /**
         * Named in lower camel case; several other wrappers in Models declare their own nested
         * responseModel, and each reference to that name resolves to the class nested in the
         * enclosing wrapper, not to any other.
         */
        data class responseModel(
        val success: String="",
        @SerializedName("SessionId") val sessionId: String="",
        val PlaylistSessionId: String ="" )
    }

// Guided music response models with their reminder and banner entries,
// and a monthly stats holder.
    data class GuidedMusicModel(
            val response: responseModel= responseModel(),
            val server_current_time: String=""
    ) {
        /**
         * Paging fields count, start and end are strings as sent; nothing here parses them or
         * checks them against the size of Reminders. Reminders and BannersImages default to fresh
         * ArrayLists, so an absent key yields an empty list, not null, when the defaults are used.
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
             * AlreadySelectedFlag and BannerType are var and default to "N", not the empty string
             * every other field here uses, so an entry nobody has changed reads "N". Being var,
             * they can be changed on a parsed entry; because they sit in the primary constructor,
             * changing them also changes equals and hashCode, which matters if entries are kept in
             * hashed sets or used as map keys while being changed.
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

            /**
             * Banner entry of seven read-only strings; BannerType here is a val with an empty
             * default, unlike the var BannerType defaulting to "N" on RemindersModel above.
             */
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
     * Wrapper whose Stats list holds StatsModel entries that implement Parcelable, so a parsed
     * stats entry can be passed through an Intent or Bundle; the wrapper and its ResponseModel are
     * not Parcelable themselves.
     */
    data class MonthlyStatsCustomModel(
        val response: ResponseModel=ResponseModel(),
        val server_current_time: String=""
    ) {
        data class ResponseModel(
            val success: String="",
            val Stats: List<StatsModel> = ArrayList()
        ) {
            /**
             * Stats entry: a since-string plus five lists of item models, each item class nested
             * below with its own CREATOR. The parcel layout is MediateWithFriendsSince, then, for
             * each list in declared order, an int size followed by that many items written by the
             * item's own writeToParcel. Creator.createFromParcel reads back in exactly this order,
             * so reordering one side breaks every parcel made by the other.
             */
            data class StatsModel(
                val MediateWithFriendsSince: String="",
                val MediateWithFriends: List<MediateWithFriendsModel> = emptyList(),
                val TopGuidedMusic: List<TopGuidedMusicModel> = emptyList(),
                val TopChantsMusic: List<TopChantsMusicModel> = emptyList(),
                val CustomStreak: List<CustomStreakModel> = ArrayList(),
                val TimeArray: List<TimeArrayModel> = emptyList()
            ) : Parcelable {

                /**
                 * Returns 0 because none of these parcels holds a file descriptor, so the
                 * CONTENTS_FILE_DESCRIPTOR bit is never set.
                 */
                override fun describeContents(): Int {
                    return 0
                }

                // Each list is written as its size followed by its items.
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // Worked example: an entry with some since-string, one friend and four empty
                    // lists writes the string, int 1, the friend's four strings, then int 0 four
                    // times, ten values in all.
                    parcel.writeString(MediateWithFriendsSince)
                    parcel.writeInt(MediateWithFriends.size)
                    for (model in MediateWithFriends) {
                        // Each item gets flags 0 rather than the flags this call received; the
                        // item writers below ignore flags in any case.
                        model.writeToParcel(parcel, 0)
                    }
                    parcel.writeInt(TopGuidedMusic.size)
                    for (model in TopGuidedMusic) {
                        model.writeToParcel(parcel, 0)
                    }
                    parcel.writeInt(TopChantsMusic.size)
                    for (model in TopChantsMusic) {
                        model.writeToParcel(parcel, 0)
                    }
                    parcel.writeInt(CustomStreak.size)
                    for (model in CustomStreak) {
                        model.writeToParcel(parcel, 0)
                    }
                    parcel.writeInt(TimeArray.size)
                    for (model in TimeArray) {
                        model.writeToParcel(parcel, 0)
                    }
                }

                /**
                 * Hand-written creator class; the companion's CREATOR field holds one instance of
                 * it, and Android looks up that static field by name when it rebuilds a StatsModel
                 * from a parcel.
                 */
                class Creator : Parcelable.Creator<StatsModel> {
                    override fun createFromParcel(parcel: Parcel): StatsModel {
                        // The !! turns a null string in the parcel into a NullPointerException;
                        // writeToParcel above always writes the non-null property, so a parcel
                        // made by it never trips this.
                        val mediateWithFriendsSince = parcel.readString()!!
                        // Each count is read just before its own items, mirroring the
                        // size-then-items framing. A zero count skips the loop and leaves an empty
                        // list; a negative one makes the ArrayList constructor throw
                        // IllegalArgumentException before any item is read.
                        var count = parcel.readInt()
                        val mediateWithFriends = ArrayList<MediateWithFriendsModel>(count)
                        // Counts down from the size, reading one item per pass, so items come back
                        // in the order they were written and the counter ends at zero.
                        while (count != 0) {
                            mediateWithFriends.add(MediateWithFriendsModel.CREATOR.createFromParcel(parcel))
                            count--
                        }
                        // Separate counters keep each list's size apart; the five blocks must stay
                        // in the write order: friends, guided music, chants, custom streak, time
                        // array.
                        var count1 = parcel.readInt()
                        val topGuidedMusic = ArrayList<TopGuidedMusicModel>(count1)
                        while (count1 != 0) {
                            topGuidedMusic.add(TopGuidedMusicModel.CREATOR.createFromParcel(parcel))
                            count1--
                        }
                        var count2 = parcel.readInt()
                        val topChantsMusic = ArrayList<TopChantsMusicModel>(count2)
                        while (count2 != 0) {
                            topChantsMusic.add(TopChantsMusicModel.CREATOR.createFromParcel(parcel))
                            count2--
                        }
                        var count3 = parcel.readInt()
                        val customStreak = ArrayList<CustomStreakModel>(count3)
                        while (count3 != 0) {
                            customStreak.add(CustomStreakModel.CREATOR.createFromParcel(parcel))
                            count3--
                        }
                        var count4 = parcel.readInt()
                        val timeArray = ArrayList<TimeArrayModel>(count4)
                        while (count4 != 0) {
                            timeArray.add(TimeArrayModel.CREATOR.createFromParcel(parcel))
                            count4--
                        }
                        // Positional call, so arguments must follow the primary constructor: the
                        // since-string, then the five lists in declaration order. The lists have
                        // different element types, so swapping two of them here would not compile.
                        return StatsModel(
                            mediateWithFriendsSince,
                            mediateWithFriends,
                            topGuidedMusic,
                            topChantsMusic,
                            customStreak,
                            timeArray
                        )
                    }

                    /**
                     * Returns an array of the requested size filled with nulls, as the
                     * Parcelable.Creator contract expects for typed arrays.
                     */
                    override fun newArray(size: Int): Array<StatsModel?> {
                        return arrayOfNulls(size)
                    }
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<StatsModel> = Creator()
                }

                /**
                 * Friend item in the stats: four strings parceled in declared order. The lowercase
                 * properties below are read-only views with no backing field, so they add nothing
                 * to equals, hashCode, toString or the parcel.
                 */
                data class MediateWithFriendsModel(
                    val Name: String="",
                    val UserId: String="",
                    val ProfileImage: String="",
                    val Count: String=""
                ) : Parcelable {
                    // camelCase reads used by StatsFragment; the JVM names avoid the getters above.
                    @get:JvmName("nameText") val name: String get() = Name
                    @get:JvmName("profileImageText") val profileImage: String get() = ProfileImage
                    @get:JvmName("countText") val count: String get() = Count

                    override fun describeContents(): Int {
                        return 0
                    }

                    /**
                     * Writes Name, UserId, ProfileImage, Count; the creator below reads four
                     * strings into the constructor in that same order, so the two lists must
                     * change together.
                     */
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(Name)
                        parcel.writeString(UserId)
                        parcel.writeString(ProfileImage)
                        parcel.writeString(Count)
                    }

                    class Creator : Parcelable.Creator<MediateWithFriendsModel> {
                        /**
                         * Kotlin evaluates these arguments left to right, so the four reads fill
                         * Name, UserId, ProfileImage and Count in write order; a null string in
                         * the parcel throws through the !!.
                         */
                        override fun createFromParcel(parcel: Parcel): MediateWithFriendsModel {
                            return MediateWithFriendsModel(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!
                            )
                        }

                        override fun newArray(size: Int): Array<MediateWithFriendsModel?> {
                            return arrayOfNulls(size)
                        }
                    }

                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<MediateWithFriendsModel> = Creator()
                    }
                }

                /**
                 * Guided-music item: five strings parceled in declared order, with name, image and
                 * count views for lowercase callers; Duration and MusicId have no view.
                 */
                data class TopGuidedMusicModel(
                    val Name: String = "",

                    val Image: String = "",

                    val Count: String = "",

                    val Duration: String = "",

                    val MusicId: String = ""
                ) : Parcelable {
                    // camelCase reads used by StatsFragment; the JVM names avoid the getters above.
                    @get:JvmName("nameText") val name: String get() = Name
                    @get:JvmName("imageText") val image: String get() = Image
                    @get:JvmName("countText") val count: String get() = Count

                    /**
                     * Write order Name, Image, Count, Duration, MusicId is what the creator's five
                     * positional reads assume.
                     */
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(Name)
                        parcel.writeString(Image)
                        parcel.writeString(Count)
                        parcel.writeString(Duration)
                        parcel.writeString(MusicId)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    class Creator : Parcelable.Creator<TopGuidedMusicModel> {
                        /**
                         * Expression-bodied creator; the parameter is written `in` with backticks
                         * because in is a Kotlin keyword. The five reads run left to right, in
                         * write order.
                         */
                        override fun createFromParcel(`in`: Parcel) = TopGuidedMusicModel(
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!
                        )

                        override fun newArray(size: Int): Array<TopGuidedMusicModel?> {
                            return arrayOfNulls(size)
                        }
                    }

                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<TopGuidedMusicModel> = Creator()
                    }
                }

                /**
                 * Same fields, views and parcel layout as TopGuidedMusicModel but a separate type,
                 * so the two lists cannot be mixed; its views reuse the same JVM names, which is
                 * allowed because they belong to a different class.
                 */
                data class TopChantsMusicModel(
                    val Name: String = "",

                    val Image: String = "",

                    val Count: String = "",

                    val Duration: String = "",

                    val MusicId: String = ""
                ) : Parcelable {
                    // camelCase reads used by StatsFragment; the JVM names avoid the getters above.
                    @get:JvmName("nameText") val name: String get() = Name
                    @get:JvmName("imageText") val image: String get() = Image
                    @get:JvmName("countText") val count: String get() = Count

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(Name)
                        parcel.writeString(Image)
                        parcel.writeString(Count)
                        parcel.writeString(Duration)
                        parcel.writeString(MusicId)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    class Creator : Parcelable.Creator<TopChantsMusicModel> {
                        override fun createFromParcel(`in`: Parcel) = TopChantsMusicModel(
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!
                        )

                        override fun newArray(size: Int): Array<TopChantsMusicModel?> {
                            return arrayOfNulls(size)
                        }
                    }

                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<TopChantsMusicModel> = Creator()
                    }
                }

                /**
                 * Streak item: six strings and no lowercase views; its parcel layout is the six
                 * properties in declared order.
                 */
                data class CustomStreakModel(
                    val CurrentStreak: String = "",

                    val BestStreak: String = "",

                    val Name: String = "",

                    val Image: String = "",

                    val StreakType: String = "",

                    val StreakId: String = ""
                ) : Parcelable {
                    /**
                     * Write order CurrentStreak, BestStreak, Name, Image, StreakType, StreakId,
                     * matched one for one by the six reads in the creator.
                     */
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(CurrentStreak)
                        parcel.writeString(BestStreak)
                        parcel.writeString(Name)
                        parcel.writeString(Image)
                        parcel.writeString(StreakType)
                        parcel.writeString(StreakId)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    class Creator : Parcelable.Creator<CustomStreakModel> {
                        override fun createFromParcel(`in`: Parcel) = CustomStreakModel(
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!
                        )

                        override fun newArray(size: Int): Array<CustomStreakModel?> {
                            return arrayOfNulls(size)
                        }
                    }

                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<CustomStreakModel> = Creator()
                    }
                }

                /**
                 * Time-bucket item: six strings parceled in declared order; Keyword, ScopeTxt,
                 * TimeText and Percentage have lowercase views, while Count and OrderTxt do not.
                 */
                data class TimeArrayModel(
                    val TimeText: String = "",

                    val Count: String = "",

                    val ScopeTxt: String = "",

                    val OrderTxt: String = "",

                    val Percentage: String = "",

                    val Keyword: String = ""
                ) : Parcelable {
                    // camelCase reads used by StatsFragment; the JVM names avoid the getters above.
                    @get:JvmName("keywordText") val keyword: String get() = Keyword
                    @get:JvmName("scopeTxtText") val scopeTxt: String get() = ScopeTxt
                    /**
                     * The view for TimeText is renamed timeTextText on the JVM because plain
                     * timeText would compile to getTimeText, the getter TimeText already uses.
                     */
                    @get:JvmName("timeTextText") val timeText: String get() = TimeText
                    @get:JvmName("percentageText") val percentage: String get() = Percentage

                    /**
                     * Six writes in property order; TimeArrayModel.CREATOR reads them back with
                     * six positional readString calls.
                     */
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(TimeText)
                        parcel.writeString(Count)
                        parcel.writeString(ScopeTxt)
                        parcel.writeString(OrderTxt)
                        parcel.writeString(Percentage)
                        parcel.writeString(Keyword)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    class Creator : Parcelable.Creator<TimeArrayModel> {
                        override fun createFromParcel(`in`: Parcel) = TimeArrayModel(
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!,
                            `in`.readString()!!
                        )

                        override fun newArray(size: Int): Array<TimeArrayModel?> {
                            return arrayOfNulls(size)
                        }
                    }

                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<TimeArrayModel> = Creator()
                    }
                }

            }

        }
    }

/**
 * Every parameter in these models has a default, so each one can be built with no arguments,
 * giving empty strings throughout.
 */
    //Sessions Shortcut Model
    data class CreateSessionShortcutModel(
        val response: responseModel = responseModel(),
        val server_current_time: String = ""
    ) {

        /**
         * Details is a single object here, not a list; with the defaults it is a DetailsModel
         * whose six strings are all empty.
         */
        data class responseModel(
            val success: String = "",
            val Details: DetailsModel = DetailsModel()
        ) {

            /**
             * Describes one item by MusicId, Name, Duration, Url and Type, plus ShortCutId; all
             * six keep their key spelling as property names.
             */
            data class DetailsModel(
                val MusicId: String = "",
                val Name: String = "",
                val Duration: String = "",
                val Url: String = "",
                val Type: String = "",
                val ShortCutId: String = ""
            )
        }
    }


    /**
     * This class and its nested classes each declare an explicit no-argument constructor passing
     * the same values as the defaults, so SearchGuidedMusicModel() and a call relying on defaults
     * build equal objects. The qualified names in the header pick this wrapper's own responseModel
     * rather than any other responseModel in Models.
     */
    data class SearchGuidedMusicModel(val response: SearchGuidedMusicModel.responseModel = SearchGuidedMusicModel.responseModel(),
                                      val server_current_time: String = "") {

        /**
         * An empty reply: a default responseModel and an empty time string.
         */
        constructor() : this(SearchGuidedMusicModel.responseModel(), "")

        data class responseModel(
            val success: String = "",
            val count: String = "",
            val start: String = "",
            val end: String = "",
            val Reminders: List<SearchGuidedMusicModel.responseModel.RemindersModel> = arrayListOf()) {


            // Four empty paging strings and a fresh empty list, the same values the primary
            // defaults give.
            constructor() : this("", "", "", "",
                arrayListOf())

            // Type is var while the other ten fields are val, so only the type can be rewritten on
            // a parsed entry. LoopFlag is the last positional parameter, filled by the eleventh
            // empty string in the constructor below.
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
                // Passes eleven empty strings, one per property in declared order.
                constructor() : this("", "", "",
                    "", "", "",
                    "","","","","")

            }
        }
    }

    /**
     * Playlist search reply: paging strings plus mutable lists of entries and banners, so code can
     * add or remove items in place after parsing.
     */
    data class SearchPlayListModel (
        val response: responseModel = responseModel(),
        val server_current_time: String = ""
    )
    {
        data class responseModel (
            val success: String = "",
            val count: String = "",
            val start: String = "",
            val end: String = "",
            val Users: MutableList<UsersModel> = arrayListOf(),
            val BannersImages: MutableList<BannerModel> = arrayListOf()
        ) {
            /**
             * Playlist entry whose fields are all var except MusicImage, a val ArrayList of
             * strings; that reference cannot be replaced, but the list's contents can still be
             * changed.
             */
            data class UsersModel (
                var Id: String = "",
                var Name: String = "",
                var Privacy: String = "",
                var Description: String = "",
                var TrackersEnableFlag: String = "",
                var TotalDuration: String = "",
                var ColorCode: String = "",
                val MusicImage: ArrayList<String> = arrayListOf(),
                var Image: String = "",
                var ThumbnailImage: String = "",
                var NewSongAddedFlag: String = ""
            )

            /**
             * Banner entry; unlike the guided-music banner it carries Type and Count and lacks
             * Section, SubType and Description.
             */
            data class BannerModel(
                val Image: String = "",
                val BannerType: String = "",
                val Title: String = "",
                val Type: String = "",
                val Count: String = "",
                val DetailsId: String = ""
            )

        }
    }

// Nested data holders for downloaded songs, their response wrapper and the reminder entries,
// with their defaults and property access.
    data class DownloadedSongModel(
        val response: responseModel = responseModel(),
        val server_current_time: String = "",
    ) {
        /**
         * Reminders defaults to an empty ArrayList; the trailing comma after the last parameter is
         * legal Kotlin and changes nothing.
         */
        data class responseModel(
            val success: String = "",
            val Reminders: List<RemindersModel> = ArrayList(),
        ) {

            /**
             * Downloaded-song entry with every field var, so any of them can be reassigned after
             * parsing; all default to empty strings. Because all twelve sit in the primary
             * constructor, any change also alters equals and hashCode.
             */
            data class RemindersModel(

                var Id: String = "",
                var Name:  String = "",
                var Duration:  String = "",
                var Url: String = "",
                var SubTitle: String = "",
                var Price: String = "",
                var LoopFlag: String = "",
                var Type: String = "",
                var Image: String = "",
                var NewSongAddedFlag: String = "",
                var ShowNameFlag: String = "",
                var DurationExceptionFlag: String = ""

            )

        }
    }

    /**
     * Reminders reply whose nested responseModel.RemindersModel shares its simple name with this
     * outer class; inside responseModel the name RemindersModel resolves to the nested entry
     * class, the innermost declaration in scope.
     */
    data class RemindersModel(
        val response: responseModel = responseModel(),
        val server_current_time: String = ""
    ) {


        data class responseModel(
            val success: String = "",
            val count: String = "",
            val start: String = "",
            val end: String = "",
            val Reminders: List<RemindersModel> = ArrayList()
        ) {


            /**
             * EnableFlag is the only var, so a caller can toggle it on a parsed entry while
             * everything else stays fixed.
             */
            data class RemindersModel(

                val Id: String = "",
                val Title: String = "",
                val ReminderTime: String = "",
                var EnableFlag: String = "",
                val Days: String = "",
                val RepeatWeekly: String = "",
                val Info: String = "",
                val RepeatStatus: String = ""
            )




        }
    }

    data class MusicDetailsModel(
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
            @SerializedName("Reminders")
            val reminders: Reminders,
            @SerializedName("success")
            val success: String
        ) {

            /**
             * Single object named Reminders in which every field is a String: URLs and durations
             * in plain, Short, Medium, Long and ExtraLong variants, sharing texts, lyrics, unlock
             * and shortcut flags, and play counts. Nothing here chooses among the variants;
             * callers pick the one they need.
             */
            data class Reminders (

                @SerializedName("AndroidUrl")
                val androidUrl: String,

                @SerializedName("ArtistLoungeId")
                val artistLoungeId: String,

                @SerializedName("Author")
                val author: String,

                @SerializedName("AuthorDesc")
                val authorDesc: String,

                @SerializedName("AuthorImage")
                val authorImage: String,

                @SerializedName("BackgroundImage")
                val backgroundImage: String,

                @SerializedName("BundleId")
                val bundleId: String,

                @SerializedName("ButtonHideFlag")
                val buttonHideFlag: String,

                @SerializedName("BestTime")
                val bestTime: String,

                @SerializedName("DefaultFlag")
                val defaultFlag: String,

                @SerializedName("DashboardShortcut")
                val dashboardShortcut: String,

                @SerializedName("Description")
                val description: String,

                @SerializedName("Duration")
                val duration: String,

                @SerializedName("DurationExceptionFlag")
                val durationExceptionFlag: String,

                @SerializedName("DurationExtraLong")
                val durationExtraLong: String,

                @SerializedName("DurationLong")
                val durationLong: String,

                @SerializedName("DurationMedium")
                val durationMedium: String,

                @SerializedName("DurationShort")
                val durationShort: String,

                @SerializedName("DurationTxt")
                val durationTxt: String,

                @SerializedName("Id")
                val id: String,

                @SerializedName("Image")
                val image: String,

                @SerializedName("LoopFlag")
                val loopFlag: String,

                @SerializedName("LowBitRateUrl")
                val lowBitRateUrl: String,

                @SerializedName("Lyrics")
                val lyrics: String,

                @SerializedName("LyricsFlag")
                val lyricsFlag: String,

                @SerializedName("LyricsUrl")
                val lyricsUrl: String,

                @SerializedName("m3u8")
                val m3u8: String,

                @SerializedName("m3u8ExtraLong")
                val m3u8ExtraLong: String,

                @SerializedName("m3u8Long")
                val m3u8Long: String,

                @SerializedName("m3u8Medium")
                val m3u8Medium: String,

                @SerializedName("m3u8Short")
                val m3u8Short: String,

                @SerializedName("MusicCategory")
                val musicCategory: String,

                @SerializedName("Name")
                val name: String,

                @SerializedName("NewSongAddedFlag")
                val newSongAddedFlag: String,

                @SerializedName("Price")
                val price: String,

                @SerializedName("SelectedImage")
                val selectedImage: String,

                @SerializedName("ShareUrl")
                val shareUrl: String,

                @SerializedName("ShareSubject")
                val shareSubject: String,

                @SerializedName("ShareTxt")
                val shareTxt: String,

                @SerializedName("ShortCutFlag")
                val shortCutFlag: String,

                @SerializedName("ShortCutId")
                val shortCutId: String,

                @SerializedName("ShortDescription")
                val shortDescription: String,

                @SerializedName("TotalNoOfMyPlays")
                val totalNoOfMyPlays: String,

                @SerializedName("TotalNoOfPlays")
                val totalNoOfPlays: String,

                @SerializedName("TrackId")
                val trackId: String,

                @SerializedName("UnlockFlag")
                val unlockFlag: String,

                @SerializedName("UnlockMess")
                val unlockMess: String,

                @SerializedName("Url")
                val url: String,

                @SerializedName("UrlExtraLong")
                val urlExtraLong: String,

                @SerializedName("UrlLong")
                val urlLong: String,

                @SerializedName("UrlMedium")
                val urlMedium: String,

                @SerializedName("UrlShort")
                val urlShort: String

            ) {
                // Overrides the generated toString with an explicit one listing every property as
                // name=value in declaration order. Because it replaces the generated version,
                // adding or renaming a property needs a matching edit here, or the output omits or
                // misnames it.
                override fun toString(): String {
                    return "Reminders(androidUrl=$androidUrl, artistLoungeId=$artistLoungeId, author=$author, authorDesc=$authorDesc, authorImage=$authorImage, backgroundImage=$backgroundImage, bundleId=$bundleId, buttonHideFlag=$buttonHideFlag, bestTime=$bestTime, defaultFlag=$defaultFlag, dashboardShortcut=$dashboardShortcut, description=$description, duration=$duration, durationExceptionFlag=$durationExceptionFlag, durationExtraLong=$durationExtraLong, durationLong=$durationLong, durationMedium=$durationMedium, durationShort=$durationShort, durationTxt=$durationTxt, id=$id, image=$image, loopFlag=$loopFlag, lowBitRateUrl=$lowBitRateUrl, lyrics=$lyrics, lyricsFlag=$lyricsFlag, lyricsUrl=$lyricsUrl, m3u8=$m3u8, m3u8ExtraLong=$m3u8ExtraLong, m3u8Long=$m3u8Long, m3u8Medium=$m3u8Medium, m3u8Short=$m3u8Short, musicCategory=$musicCategory, name=$name, newSongAddedFlag=$newSongAddedFlag, price=$price, selectedImage=$selectedImage, shareUrl=$shareUrl, shareSubject=$shareSubject, shareTxt=$shareTxt, shortCutFlag=$shortCutFlag, shortCutId=$shortCutId, shortDescription=$shortDescription, totalNoOfMyPlays=$totalNoOfMyPlays, totalNoOfPlays=$totalNoOfPlays, trackId=$trackId, unlockFlag=$unlockFlag, unlockMess=$unlockMess, url=$url, urlExtraLong=$urlExtraLong, urlLong=$urlLong, urlMedium=$urlMedium, urlShort=$urlShort)"
                }
            }
        }
    }

    data class AwsDetailsModel(@SerializedName("AA") val aA: String, @SerializedName("AS") val aS: String, @SerializedName("BN") val bN: String, @SerializedName("ServerCurrentTime") val serverCurrentTime: String, @SerializedName("SuccessFlag") val successFlag: String, @SerializedName("Timezone") val timezone: String, @SerializedName("Tz") val tz: String)
// Holds the nested response and home screen models, with their fields, constructors and accessors.
    data class ProfileNewDetailsModel(val response: ResponseModel = ResponseModel(), val server_current_time: String = "") {
        data class ResponseModel(
            val success: String = "",
            val HomeScreen: HomeScreenModel = HomeScreenModel()){
            /**
             * Home-screen block in which every field is a string, counters such as TotalTime,
             * Trophies and TotalFriends included; callers convert them as needed, and an absent
             * key gives "", which toInt() rejects with NumberFormatException.
             */
            data class HomeScreenModel(
                val TotalTime: String = "",
                val ProfileImage: String = "",
                val Name: String = "",
                val UserId: String = "",
                val Trophies: String = "",
                val LoungeId: String = "",
                val LastSessionDate: String = "",
                val ChallengeCount: String = "",
                val LastSessionDuration: String = "",
                val CurrentStreak: String = "",
                val BestStreak: String = "",
                val StartTime: String = "",
                val TotalPlaylists: String = "",
                val TotalFriends: String = "",
                val TotalSecrets: String = "",
                val HeartRateDisplay: String = "",
                val StateofMindDisplay: String = "",
                val FBConnectFlag: String = "",
                val FavouriteQuotes: String = "",
                val WebLink: String = "",
                val TipsTricks: String = "",
                val MeditationSince: String = "",
                val MeditationType: String = "",
                val FriendsFlag: String = "",
                val FriendRequestFlag: String = ""

            )
        }
    }

    /**
     * Monthly stats reply that is Parcelable all the way down: the wrapper writes its response
     * then server_current_time, and CREATOR reads them back in that order. Its StatsModel entries
     * carry many scalar fields around the same five item lists, whose item classes come from
     * MonthlyStatsCustomModel through the imports.
     */
    data class MonthlyStatsModel(
        val response: responseModel = responseModel(),
        val server_current_time: String = ""
    ) : Parcelable {
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<MonthlyStatsModel> = object : Parcelable.Creator<MonthlyStatsModel> {
                // The response is read first because writeToParcel writes it first; the trailing
                // string is read only after the whole nested response, lists included, has been
                // consumed.
                override fun createFromParcel(source: Parcel): MonthlyStatsModel =
                    MonthlyStatsModel(responseModel.CREATOR.createFromParcel(source), source.readString()!!)
                override fun newArray(size: Int): Array<MonthlyStatsModel?> = arrayOfNulls(size)
            }
        }
        override fun describeContents(): Int = 0
        /**
         * with(dest) makes the parcel the receiver, so the writeString call below is
         * dest.writeString; the block's value is the Unit that writeString returns, which fits the
         * Unit return the override needs.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // The response and both of its lists go first, so server_current_time sits after all
            // of them in the parcel.
            response.writeToParcel(this, 0)
            writeString(server_current_time)
        }

        /**
         * Response with paging strings and two Parcelable lists. Parcel layout: success, count,
         * start, end, then the Timeline size and entries, then the Stats size and entries; the
         * CREATOR below reads the same sequence.
         */
        data class responseModel(
            val success: String = "",
            val count: String = "",
            val start: String = "",
            val end: String = "",
            val Timeline: List<TimelineModel> = ArrayList(),
            val Stats: List<StatsModel> = ArrayList()
        ) : Parcelable {
            companion object {
                @JvmField val CREATOR: Parcelable.Creator<responseModel> = object : Parcelable.Creator<responseModel> {
                    // Arguments are evaluated left to right, so the reads happen in write order:
                    // four strings, then Timeline's size, read by List before it runs the lambda
                    // that many times, then Stats' size and entries. A negative size makes List
                    // throw IllegalArgumentException.
                    override fun createFromParcel(source: Parcel): responseModel = responseModel(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        List(source.readInt()) { TimelineModel.CREATOR.createFromParcel(source) },
                        List(source.readInt()) { StatsModel.CREATOR.createFromParcel(source) }
                    )
                    override fun newArray(size: Int): Array<responseModel?> = arrayOfNulls(size)
                }
            }
            override fun describeContents(): Int = 0
            /**
             * Writes the four paging strings, then both lists; each entry gets flags 0, whatever
             * flags this call received.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeString(success)
                writeString(count)
                writeString(start)
                writeString(end)
                // Lists are written as their size followed by each element
                writeInt(Timeline.size)
                for (model in Timeline) {
                    model.writeToParcel(this, 0)
                }
                writeInt(Stats.size)
                for (model in Stats) {
                    model.writeToParcel(this, 0)
                }
            }

            // camelCase reads used by StatsFragment. The capitalised properties stay the JSON keys
            // and the parcel fields; the JVM names keep these getters clear of theirs.
            @get:JvmName("timelineList") val timeline: List<TimelineModel> get() = Timeline
            /**
             * Each view returns the same list instance held in its capitalised property, not a
             * copy; the renamed getters avoid clashing with getTimeline and getStats.
             */
            @get:JvmName("statsList") val stats: List<StatsModel> get() = Stats

            data class TimelineModel(
                val StartDate: String = "",
                val Count : String ="",
                val IntCount: Int = 0,
                var WeekYear : String ="",
                var StartMonth: String = "",
                @SerializedName("AvgTotalTime") val avgTotalTime: String = "",
                @SerializedName("AvgBeforeEmoji") val avgBeforeEmoji: String = "",
                @SerializedName("AvgAfterEmoji") val avgAfterEmoji: String = "",
                @SerializedName("BeforeEmojiImage") val beforeEmojiImage: String = "",
                @SerializedName("AfterEmojiImage") val afterEmojiImage: String = "",
                var WeekDate: String = ""
            ) : Parcelable {
                // camelCase reads (and writes of the two labels) used by StatsFragment.
                @get:JvmName("startDateText") val startDate: String get() = StartDate
                @get:JvmName("countText") val count: String get() = Count
                /**
                 * intCount returns the stored Int and has no setter, so it stays read-only while
                 * weekYear and weekDate below can write through.
                 */
                @get:JvmName("intCountValue") val intCount: Int get() = IntCount
                /**
                 * weekYear has no backing field: its getter and setter go straight to WeekYear, so
                 * setting it changes WeekYear itself, and with it equals, hashCode and what
                 * writeToParcel later writes.
                 */
                var weekYear: String
                    @JvmName("weekYearText") get() = WeekYear
                    @JvmName("weekYearUpdate") set(value) { WeekYear = value }
                /**
                 * Same pass-through for WeekDate; the JVM names weekDateText and weekDateUpdate
                 * keep clear of getWeekDate and setWeekDate, which WeekDate's own accessors
                 * already use.
                 */
                var weekDate: String
                    @JvmName("weekDateText") get() = WeekDate
                    @JvmName("weekDateUpdate") set(value) { WeekDate = value }

                companion object {
                    /**
                     * Anonymous creator; each read below fills the next constructor parameter, so
                     * reads and parameters must stay in the same order.
                     */
                    @JvmField val CREATOR: Parcelable.Creator<TimelineModel> =
                        object : Parcelable.Creator<TimelineModel> {
                            // Order here is string, string, int, then eight strings. IntCount sits
                            // between the strings, so it cannot be read with readString.
                            override fun createFromParcel(source: Parcel): TimelineModel = TimelineModel(
                                source.readString()!!,
                                source.readString()!!,
                                source.readInt(),
                                source.readString()!!,
                                source.readString()!!,
                                // the five Avg*/emoji strings sit between StartMonth and WeekDate
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!
                            )
                            override fun newArray(size: Int): Array<TimelineModel?> = arrayOfNulls(size)
                        }
                }
                override fun describeContents(): Int = 0
                /**
                 * Eleven values in property order. An entry with IntCount 3 writes StartDate,
                 * Count, the int 3, then eight strings, and the creator's readInt in third place
                 * picks up that 3.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) =
                    with(dest) {
                        writeString(StartDate)
                        writeString(Count)
                        writeInt(IntCount)
                        writeString(WeekYear)
                        writeString(StartMonth)
                        writeString(avgTotalTime)
                        writeString(avgBeforeEmoji)
                        writeString(avgAfterEmoji)
                        writeString(beforeEmojiImage)
                        writeString(afterEmojiImage)
                        writeString(WeekDate)
                    }
            }

            /**
             * Monthly stats entry with no defaults, so every parameter must be supplied. Parcel
             * layout: twenty-one strings, the five lists each as size then items, then seven
             * strings. The creator mirrors this positionally, so inserting a property means
             * editing the constructor, writeToParcel and the creator's reads at the same position.
             */
            data class StatsModel(
                val TotalSessions: String,
                val TotalTime: String,
                val StartDate: String,
                val TotalPlaces: String,
                val Longest: String,
                val AverageSession: String,
                val AvgStartHeartRate: String,
                val AvgEndHeartRate: String,
                val AvgStartMood: String,
                val AvgEndMood: String,
                val EncodedString: String,
                val MaxLevelPoint: String,
                val MaxTimeCount: String,
                val MinLevelPoint: String,
                val CurrentStreak: String,
                val BestStreak: String,
                val ProfileImage: String,
                val TotalDays: String,
                val ShareMessage: String,
                val RankText: String,
                val MediateWithFriendsSince: String,
                val MediateWithFriends: List<MediateWithFriendsModel>,
                val TopGuidedMusic: List<TopGuidedMusicModel>,
                val TopChantsMusic: List<TopChantsMusicModel>,
                val CustomStreak: List<CustomStreakModel>,
                val TimeArray: List<TimeArrayModel>,
                val RankHighlightText: String,
                val BeforeEmojiName: String,
                val BeforeEmojiImage: String,
                val AfterEmojiName: String,
                val AfterEmojiImage: String,
                val AvgBeforeEmoji: String,
                val AvgAfterEmoji: String
            ) : Parcelable {
                companion object {
                    @JvmField val CREATOR: Parcelable.Creator<StatsModel> =
                        object : Parcelable.Creator<StatsModel> {
                            // Reads are positional: the first twenty-one calls fill TotalSessions
                            // through MediateWithFriendsSince in declaration order, then each List
                            // call reads its size and that many items with the matching item
                            // CREATOR, then seven strings fill RankHighlightText through
                            // AvgAfterEmoji.
                            override fun createFromParcel(source: Parcel): StatsModel = StatsModel(
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                List(source.readInt()) {
                                    // Friend items are rebuilt by the item creator shared with
                                    // MonthlyStatsCustomModel, so their four-string layout is the
                                    // same in both stats families.
                                    MediateWithFriendsModel.CREATOR.createFromParcel(source)
                                },
                                List(source.readInt()) {
                                    TopGuidedMusicModel.CREATOR.createFromParcel(source)
                                },
                                List(source.readInt()) {
                                    TopChantsMusicModel.CREATOR.createFromParcel(source)
                                },
                                List(source.readInt()) {
                                    CustomStreakModel.CREATOR.createFromParcel(source)
                                },
                                List(source.readInt()) {
                                    TimeArrayModel.CREATOR.createFromParcel(source)
                                },
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!
                            )
                            override fun newArray(size: Int): Array<StatsModel?> = arrayOfNulls(size)
                        }
                }

                // camelCase reads used by StatsFragment; the JVM names keep clear of the getters
                // of the capitalised properties, which stay the JSON keys and the parcel fields.
                @get:JvmName("totalSessionsText") val totalSessions: String get() = TotalSessions
                @get:JvmName("totalTimeText") val totalTime: String get() = TotalTime
                @get:JvmName("currentStreakText") val currentStreak: String get() = CurrentStreak
                @get:JvmName("bestStreakText") val bestStreak: String get() = BestStreak
                @get:JvmName("avgStartHeartRateText") val avgStartHeartRate: String get() = AvgStartHeartRate
                @get:JvmName("avgEndHeartRateText") val avgEndHeartRate: String get() = AvgEndHeartRate
                @get:JvmName("avgBeforeEmojiText") val avgBeforeEmoji: String get() = AvgBeforeEmoji
                @get:JvmName("avgAfterEmojiText") val avgAfterEmoji: String get() = AvgAfterEmoji
                @get:JvmName("beforeEmojiImageText") val beforeEmojiImage: String get() = BeforeEmojiImage
                @get:JvmName("afterEmojiImageText") val afterEmojiImage: String get() = AfterEmojiImage
                // The list views return the same instances as their capitalised properties;
                // CustomStreak has no such view.
                @get:JvmName("mediateWithFriendsList") val mediateWithFriends: List<MediateWithFriendsModel> get() = MediateWithFriends
                @get:JvmName("topGuidedMusicList") val topGuidedMusic: List<TopGuidedMusicModel> get() = TopGuidedMusic
                @get:JvmName("topChantsMusicList") val topChantsMusic: List<TopChantsMusicModel> get() = TopChantsMusic
                @get:JvmName("timeArrayList") val timeArray: List<TimeArrayModel> get() = TimeArray

                override fun describeContents(): Int = 0
                // Write order is the contract CREATOR.createFromParcel relies on: scalars, five
                // framed lists, trailing scalars. Example: an entry with two TimeArray items and
                // the other lists empty writes the twenty-one strings, four zero sizes, int 2 and
                // twelve strings, then the seven trailing strings.
                override fun writeToParcel(dest: Parcel, flags: Int) =
                    with(dest) {
                        writeString(TotalSessions)
                        writeString(TotalTime)
                        writeString(StartDate)
                        writeString(TotalPlaces)
                        writeString(Longest)
                        writeString(AverageSession)
                        writeString(AvgStartHeartRate)
                        writeString(AvgEndHeartRate)
                        writeString(AvgStartMood)
                        writeString(AvgEndMood)
                        writeString(EncodedString)
                        writeString(MaxLevelPoint)
                        writeString(MaxTimeCount)
                        writeString(MinLevelPoint)
                        writeString(CurrentStreak)
                        writeString(BestStreak)
                        writeString(ProfileImage)
                        writeString(TotalDays)
                        writeString(ShareMessage)
                        writeString(RankText)
                        writeString(MediateWithFriendsSince)
                        // Each list is preceded by its size so the reader knows how many items to
                        // pull before the next field.
                        writeInt(MediateWithFriends.size)
                        for (model in MediateWithFriends) {
                            model.writeToParcel(this, 0)
                        }
                        writeInt(TopGuidedMusic.size)
                        for (model in TopGuidedMusic) {
                            model.writeToParcel(this, 0)
                        }
                        writeInt(TopChantsMusic.size)
                        for (model in TopChantsMusic) {
                            model.writeToParcel(this, 0)
                        }
                        writeInt(CustomStreak.size)
                        for (model in CustomStreak) {
                            model.writeToParcel(this, 0)
                        }
                        writeInt(TimeArray.size)
                        for (model in TimeArray) {
                            model.writeToParcel(this, 0)
                        }
                        writeString(RankHighlightText)
                        writeString(BeforeEmojiName)
                        writeString(BeforeEmojiImage)
                        writeString(AfterEmojiName)
                        writeString(AfterEmojiImage)
                        writeString(AvgBeforeEmoji)
                        writeString(AvgAfterEmoji)
                    }

                // Replaces the generated toString with one listing all properties in declaration
                // order; the lists print through their items' own generated toString. A new
                // property must be added here by hand or it will not appear.
                override fun toString(): String {
                    return "StatsModel(TotalSessions=$TotalSessions, TotalTime=$TotalTime, StartDate=$StartDate, TotalPlaces=$TotalPlaces, Longest=$Longest, AverageSession=$AverageSession, AvgStartHeartRate=$AvgStartHeartRate, AvgEndHeartRate=$AvgEndHeartRate, AvgStartMood=$AvgStartMood, AvgEndMood=$AvgEndMood, EncodedString=$EncodedString, MaxLevelPoint=$MaxLevelPoint, MaxTimeCount=$MaxTimeCount, MinLevelPoint=$MinLevelPoint, CurrentStreak=$CurrentStreak, BestStreak=$BestStreak, ProfileImage=$ProfileImage, TotalDays=$TotalDays, ShareMessage=$ShareMessage, RankText=$RankText, MediateWithFriendsSince=$MediateWithFriendsSince, MediateWithFriends=$MediateWithFriends, TopGuidedMusic=$TopGuidedMusic, TopChantsMusic=$TopChantsMusic, CustomStreak=$CustomStreak, TimeArray=$TimeArray, RankHighlightText=$RankHighlightText, BeforeEmojiName=$BeforeEmojiName, BeforeEmojiImage=$BeforeEmojiImage, AfterEmojiName=$AfterEmojiName, AfterEmojiImage=$AfterEmojiImage, AvgBeforeEmoji=$AvgBeforeEmoji, AvgAfterEmoji=$AvgAfterEmoji)"
                }
            }
        }
    }

    /**
     * Weekly stats reply; the wrapper parcel is the response followed by server_current_time. The
     * flags received here are passed on to the response, while the monthly and daily wrappers pass
     * 0.
     */
    data class WeeklyStatsModel(val response: responseModel = responseModel(), val server_current_time: String = ""):Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Response first, then the time string; WeeklyStatsModel.Creator reads them in that
            // order.
            response.writeToParcel(parcel, flags)
            parcel.writeString(server_current_time)
        }

        /**
         * Writes its two lists with writeTypedList, which for each entry writes a presence marker
         * before the entry's own fields, rather than the bare size-then-items framing the monthly
         * models use. The creator reads them with readTypedList, which expects that format, so
         * each writeTypedList must stay paired with readTypedList.
         */
        data class responseModel(val success: String = "",
                                 val count: String = "",
                                 val start: String = "",
                                 val end: String = "",
                                 val Timeline: List<TimelineModel> = listOf(),
                                 val stats: List<StatsModel> = listOf()): Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(success)
                parcel.writeString(count)
                parcel.writeString(start)
                parcel.writeString(end)
                // Pairs with the readTypedList for Timeline in the creator; changing one side to a
                // manual size loop without the other would misread every later field.
                parcel.writeTypedList(Timeline)
                parcel.writeTypedList(stats)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<responseModel> = Creator()
            }

            class Creator : Parcelable.Creator<responseModel> {
                /**
                 * Reads the four strings, then fills fresh ArrayLists with readTypedList in
                 * Timeline-then-stats order, the order writeToParcel used.
                 */
                override fun createFromParcel(parcel: Parcel): responseModel {
                    return responseModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        arrayListOf<TimelineModel>().apply {
                            // readTypedList fills this fresh list, creating each entry through
                            // TimelineModel.CREATOR; apply returns the list itself as the
                            // argument.
                            parcel.readTypedList(this, TimelineModel.CREATOR) },
                        arrayListOf<StatsModel>().apply {
                            parcel.readTypedList(this, StatsModel.CREATOR) }
                    )
                }

                override fun newArray(size: Int): Array<responseModel?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Weekly timeline bucket: seven strings and the Int IntCount, parceled in declared
             * order with IntCount fourth; the four var fields can be relabelled after parsing.
             */
            data class TimelineModel(val StartDate: String = "",
                                     val EndDate: String = "",
                                     val Count: String = "",
                                     val IntCount: Int = 0,
                                     var WeekDate: String = "",
                                     var StartMonth: String = "",
                                     var EndMonth: String = "",
                                     var WeekYear: String = ""): Parcelable {


                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<TimelineModel> = Creator()
                }

                class Creator : Parcelable.Creator<TimelineModel> {
                    override fun createFromParcel(parcel: Parcel): TimelineModel {
                        // The fourth read is readInt to match writeInt(IntCount); reading a string
                        // there would shift every field after it.
                        return TimelineModel(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readInt(),
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                        )
                    }

                    override fun newArray(size: Int): Array<TimelineModel?> {
                        return arrayOfNulls(size)
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Eight values with IntCount fourth; the Creator's readInt sits in that same
                 * fourth place.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(StartDate)
                    parcel.writeString(EndDate)
                    parcel.writeString(Count)
                    parcel.writeInt(IntCount)
                    parcel.writeString(WeekDate)
                    parcel.writeString(StartMonth)
                    parcel.writeString(EndMonth)
                    parcel.writeString(WeekYear)
                }
            }

            /**
             * Weekly stats entry; TopWeeks is framed by a manual size-then-items loop inside this
             * entry, even though the entries themselves travel in a typed list, so each layer
             * keeps its own framing.
             */
            data class StatsModel(val BestWeekStartDate: String = "",
                                  val BestWeekEndDate: String = "",
                                  val AvgDurationWeek: String = "",
                                  val BestWeekTotalMinutes: String = "",
                                  val TotalTime: String = "",
                                  val TopWeeks:List<TopWeeksModel> = listOf(),
                                  val TotalPlaces:String = "",
                val EncodedString:String = ""
            ):Parcelable{
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(BestWeekStartDate)
                    parcel.writeString(BestWeekEndDate)
                    parcel.writeString(AvgDurationWeek)
                    parcel.writeString(BestWeekTotalMinutes)
                    parcel.writeString(TotalTime)
                    // Example: two top weeks write int 2 then eight strings, and TotalPlaces and
                    // EncodedString follow them.
                    parcel.writeInt(TopWeeks.size)
                    // Each TopWeeksModel is written as four strings with flags 0.
                    TopWeeks.forEach { it.writeToParcel(parcel, 0) }
                    parcel.writeString(TotalPlaces)
                    parcel.writeString(EncodedString)
                }

                /**
                 * Top-week item of four strings; IntCount is a String here, unlike the Int
                 * IntCount of TimelineModel, so it is parceled with writeString.
                 */
                data class TopWeeksModel(val StartDate: String = "",
                                         val EndDate: String = "",
                                         val Count: String = "",
                                         val IntCount: String = ""):Parcelable {
                    override fun describeContents(): Int {
                        return 0
                    }

                    /**
                     * Four strings in property order, read back by the Creator's four positional
                     * reads.
                     */
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(StartDate)
                        parcel.writeString(EndDate)
                        parcel.writeString(Count)
                        parcel.writeString(IntCount)
                    }

                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<TopWeeksModel> = Creator()
                    }

                    class Creator : Parcelable.Creator<TopWeeksModel> {
                        override fun createFromParcel(parcel: Parcel): TopWeeksModel {
                            return TopWeeksModel(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                            )
                        }

                        override fun newArray(size: Int): Array<TopWeeksModel?> {
                            return arrayOfNulls(size)
                        }
                    }
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<StatsModel> = Creator()
                }

                class Creator : Parcelable.Creator<StatsModel> {
                    override fun createFromParcel(parcel: Parcel): StatsModel {
                        // Positional reads: five strings, then TopWeeks, then TotalPlaces and
                        // EncodedString, matching writeToParcel.
                        return StatsModel(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                arrayListOf<TopWeeksModel>().apply {
                                    // The range bound calls readInt once, when the loop starts, so
                                    // the size is consumed before any item; zero or a negative
                                    // size gives an empty range and no item is read.
                                    for (i in 0 until parcel.readInt())
                                        this.add(TopWeeksModel.CREATOR.createFromParcel(parcel))
                                },
                                parcel.readString()!!,
                                parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<StatsModel?> {
                        return arrayOfNulls(size)
                    }
                }

            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WeeklyStatsModel> = Creator()
        }

        /**
         * Nested class named Creator; the companion's CREATOR holds one instance. Inside
         * WeeklyStatsModel the bare name Creator means this class, while the Android interface is
         * always written qualified as Parcelable.Creator.
         */
        class Creator : Parcelable.Creator<WeeklyStatsModel> {
            override fun createFromParcel(parcel: Parcel): WeeklyStatsModel {
                // Reads the whole response first, then the time string, mirroring writeToParcel.
                return WeeklyStatsModel(responseModel.CREATOR.createFromParcel(parcel), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<WeeklyStatsModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Daily stats reply; both properties are private, so outside code cannot read them by name.
     * server_current_time is nullable and read back without !!, so a null written here returns as
     * null instead of throwing.
     */
    data class DailyStatsModel(
        private val response: responseModel = responseModel(),
        private val server_current_time: String? = null
    ) : Parcelable {
        /**
         * Secondary constructor that reads the response first and then the nullable string, the
         * order writeToParcel writes them; CREATOR delegates here.
         */
        constructor(parcel: Parcel) : this(
            responseModel.CREATOR.createFromParcel(parcel),
            parcel.readString()
        ) {
        }

        /**
         * Writes the response with flags 0, then the time string; writeString accepts null, which
         * matches the nullable read in the parcel constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            response.writeToParcel(parcel, 0)
            parcel.writeString(server_current_time)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DailyStatsModel> {
            override fun createFromParcel(parcel: Parcel): DailyStatsModel {
                return DailyStatsModel(parcel)
            }

            override fun newArray(size: Int): Array<DailyStatsModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Daily response: four paging strings, then timeline and stats lists each framed by an int
         * size; the secondary constructor reads in that order and CREATOR delegates to it.
         */
        data class responseModel(
            val success: String = "",
            val count: String = "",
            val start: String = "",
            val end: String = "",
            val timeline: List<TimelineModel> = emptyList(),
            val stats: List<StatsModel> = emptyList()
        ) : Parcelable {
            /**
             * The lambdas inside apply run while the arguments are evaluated, left to right, so
             * the timeline size and items are read before the stats size; each apply returns its
             * filled list.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<TimelineModel>().apply {
                    // The size is read once before the loop; zero or a negative value gives no
                    // reads and an empty list.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        this.add(TimelineModel.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<StatsModel>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        this.add(StatsModel.CREATOR.createFromParcel(parcel))
                    }
                }
            ) {
            }

            /**
             * Layout: four strings, the timeline size and entries, the stats size and entries,
             * each entry written with flags 0, matching the parcel constructor.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(success)
                parcel.writeString(count)
                parcel.writeString(start)
                parcel.writeString(end)
                parcel.writeInt(timeline.size)
                for (item in timeline) {
                    item.writeToParcel(parcel, 0)
                }
                parcel.writeInt(stats.size)
                for (item in stats) {
                    item.writeToParcel(parcel, 0)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Named companion CREATOR, so the responseModel.CREATOR that DailyStatsModel calls
             * resolves to this object.
             */
            companion object CREATOR : Parcelable.Creator<responseModel> {
                override fun createFromParcel(parcel: Parcel): responseModel {
                    return responseModel(parcel)
                }

                override fun newArray(size: Int): Array<responseModel?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Daily timeline bucket: six strings around the Int IntCount, which sits third in both
             * the write and the read; StartDateFeed comes last in both.
             */
            data class TimelineModel
                (
                val StartDate: String = "",
                val Count: String = "",
                val IntCount: Int = 0,
                var WeekDate: String = "",
                var StartMonth: String = "",
                var WeekYear: String = "",
                var StartDateFeed: String = ""
            ) : Parcelable {
                override fun describeContents() = 0
                // Seven values with IntCount third; the parcel constructor's readInt sits at that
                // same third place.
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(this.StartDate)
                    dest.writeString(this.Count)
                    dest.writeInt(this.IntCount)
                    dest.writeString(this.WeekDate)
                    dest.writeString(this.StartMonth)
                    dest.writeString(this.WeekYear)
                    dest.writeString(this.StartDateFeed)
                }

                // Reads mirror writeToParcel: two strings, an int, four strings.
                constructor(source: Parcel) : this(
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
                )

                companion object {
                    // Unlike its siblings in DailyStatsModel, which use named companions, this one
                    // stores an anonymous creator in a @JvmField; either form gives the class a
                    // static CREATOR field.
                    @JvmField
                    val CREATOR: Parcelable.Creator<TimelineModel> =
                        object : Parcelable.Creator<TimelineModel> {
                            override fun createFromParcel(source: Parcel): TimelineModel =
                                TimelineModel(source)

                            override fun newArray(size: Int): Array<TimelineModel?> =
                                arrayOfNulls(size)
                        }
                }
            }

            /**
             * Daily stats entry: five strings, TopDays framed by its size, then TotalTime and
             * LongestSession; the parcel constructor and writeToParcel both follow that order.
             */
            data class StatsModel(
                val BestDaySoFar: String = "",
                val BestDayofWeek: String = "",
                val AvgDay: String = "",
                val BestDayWeekNumber: String = "",
                val BestDayMinutes: String = "",
                val TopDays: List<TopDaysModel> = emptyList(),
                val TotalTime: String = "",
                val LongestSession: String = ""
            ) : Parcelable {
                constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    // TopDays is stored as its size followed by each entry
                    mutableListOf<TopDaysModel>().apply {
                        // The count is read once before the loop; with count 3 the loop reads
                        // three TopDaysModel entries of two strings each, six strings in all,
                        // before TotalTime.
                        val count = parcel.readInt()
                        for (i in 0 until count) {
                            this.add(TopDaysModel.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readString()!!,
                    parcel.readString()!!
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(BestDaySoFar)
                    parcel.writeString(BestDayofWeek)
                    parcel.writeString(AvgDay)
                    parcel.writeString(BestDayWeekNumber)
                    parcel.writeString(BestDayMinutes)
                    parcel.writeInt(TopDays.size)
                    // Each entry is written with flags 0 and writes Date then TotalMinutes.
                    for (tail in TopDays) {
                        tail.writeToParcel(parcel, 0)
                    }
                    parcel.writeString(TotalTime)
                    parcel.writeString(LongestSession)
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Named companion implementing the creator, so StatsModel.CREATOR is a static
                 * field on the JVM, which the enclosing responseModel's parcel constructor calls
                 * for each stats entry.
                 */
                companion object CREATOR : Parcelable.Creator<StatsModel> {
                    override fun createFromParcel(parcel: Parcel): StatsModel {
                        return StatsModel(parcel)
                    }

                    override fun newArray(size: Int): Array<StatsModel?> {
                        return arrayOfNulls(size)
                    }
                }

                /**
                 * Smallest parcel item here: two strings, Date then TotalMinutes.
                 */
                data class TopDaysModel(
                    val Date: String = "",
                    val TotalMinutes: String = ""
                ) : Parcelable {
                    /**
                     * Reads Date then TotalMinutes in write order; the empty body adds nothing.
                     */
                    constructor(parcel: Parcel) : this(
                        parcel.readString()!!,
                        parcel.readString()!!
                    ) {
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(Date)
                        parcel.writeString(TotalMinutes)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    companion object CREATOR : Parcelable.Creator<TopDaysModel> {
                        override fun createFromParcel(parcel: Parcel): TopDaysModel {
                            return TopDaysModel(parcel)
                        }

                        override fun newArray(size: Int): Array<TopDaysModel?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reply carrying only success and a PlaylistId, both strings that stay empty when built
     * through the defaults.
     */
    data class AddPlaylistModel(
        val response: responseModel = responseModel(),
        val server_current_time: String = ""
    ){
        data class responseModel(
            val success: String = "",
            val PlaylistId: String = ""
        )
    }

    data class FriendsListModel(
        val response: responseModel = responseModel(),
        val server_current_time: String = ""
    ){
        data class responseModel(
            @SerializedName("success")
            val success: String = "",
            @SerializedName("MaximumUserSelections")
            val MaximumUserSelections : String = "",
            @SerializedName("TotalFriendsData")
            val TotalFriendsData : String = "",
        @SerializedName("count")
            val count : String = "",
            @SerializedName("start")
            val start : String = "",
            @SerializedName("end")
            val end : String = "",
            @SerializedName("FriendRequests")
            val FriendRequests : String = "",
            @SerializedName("FBConnectFlag")
            val FBConnectFlag : String = "",
            @SerializedName("FriendRequestsArray")
            val FriendRequestsArray: List<FriendRequestsArrayModel> = emptyList(),
            @SerializedName("Users")
            val Users: List<UsersModel> = emptyList(),


            ){

            /**
             * SelectedFlag is the only var and has no annotation; it defaults to "N" and is
             * matched by its own name, so a SelectedFlag key in the JSON would overwrite that
             * default.
             */
            data class UsersModel(
                @SerializedName("Id")
                val Id: String = "",
                @SerializedName("Name")
                val Name : String = "",
                @SerializedName("ProfileImage")
                val ProfileImage : String = "",
                @SerializedName("TotalMinutes")
                val TotalMinutes : String = "",
                @SerializedName("CurrentStreak")
                val CurrentStreak : String = "",




                 var SelectedFlag : String ="N"
            )

            /**
             * Friend request with a list of highlight snippets and a nested
             * NotificationDetailsModel, which is an object of empty strings when built through the
             * defaults.
             */
            data class FriendRequestsArrayModel(
                @SerializedName("Id")
                val Id: String = "",
                @SerializedName("Message")
                val Message : String = "",
                @SerializedName("Type")
                val Type : String = "",
                @SerializedName("DateCreated")
                val DateCreated : String = "",
                @SerializedName("TotalMinutes")
                val TotalMinutes : String = "",
                @SerializedName("HighlightArray")
                val HighlightArray : List<HighlightArrayModel> = emptyList(),
                @SerializedName("NotificationDetails")
                val NotificationDetails : NotificationDetailsModel = NotificationDetailsModel()
            ){
                /**
                 * Sender details of a request; all four fields are strings with empty defaults.
                 */
                data class NotificationDetailsModel(
                    @SerializedName("FromUserId")
                    val FromUserId: String = "",
                    @SerializedName("ProfileImage")
                    val ProfileImage : String = "",
                    @SerializedName("UserName")
                    val UserName : String = "",
                    @SerializedName("ReadStatus")
                    val ReadStatus : String = "",

                )
                /**
                 * Single-field wrapper, so each highlight arrives as an object with a HighlightTxt
                 * key rather than as a bare string.
                 */
                data class HighlightArrayModel(
                    @SerializedName("HighlightTxt")
                    val HighlightTxt : String = "",

                )
            }



        }
    }

    /**
     * Wrapper for a user search; response is public, but inside responseModel and UsersModel every
     * property is private, so the data is read through the explicit getX functions.
     */
    data class AddFriendsSearchModel(val response: responseModel = responseModel(), val server_current_time : String = "") {
        /**
         * The paging values and the user list are private; the get functions at the end of this
         * class expose them.
         */
        data class responseModel(private val success: String = "", private val count : String = "", private val start : String ="", private val end : String = "", private val Users: List<UsersModel> = ArrayList()) {
            /**
             * Private constructor properties get no generated JVM getters, so the explicit getId,
             * getName and the rest clash with nothing and act as the public reads. RequestTxt and
             * SelectedFlag are var with setters, SelectedFlag starting at "N"; as
             * primary-constructor properties, setting them changes equals and hashCode.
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

                /**
                 * Replaces RequestTxt in place; apart from SelectedFlag the entry is otherwise
                 * fixed.
                 */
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

            /**
             * Returns the success text as stored, which is empty when the object was built through
             * the defaults.
             */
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

            /**
             * Returns the stored list itself, not a copy, typed as a read-only List.
             */
            fun getUsers(): List<UsersModel> {
                return Users
            }
        }
    }

    /**
     * Same shape as AddFriendsSearchModel but a separate type, with RequestTxt before TotalMinutes
     * in the UsersModel constructor, so positional construction differs between the two.
     */
    data class FriendsRequestlistModel (val response: responseModel = responseModel(), val server_current_time : String = "") {
        data class responseModel(private val success: String = "", private val count : String = "", private val start : String ="", private val end : String = "", private val Users: List<UsersModel> = ArrayList()) {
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

                /**
                 * The parameter shares the property's name, so this.RequestTxt is needed to reach
                 * the property; the bare name would mean the read-only parameter.
                 */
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
    data class ThemesModel(
        val response: responseModel = responseModel(),
        val server_current_time: String = ""
    ) {
        /**
         * Items defaults to an empty list from listOf(), which is read-only.
         */
        data class responseModel(
            val success: String = "",
            val count: String = "",
            val Items: List<ItemsModel> = listOf()
        ) {
            /**
             * Title, RequestTxt and OrderFlag are var, OrderFlag starting at "N", so those three
             * can be changed on a parsed item; Image and LockFlag stay fixed.
             */
            data class ItemsModel(
                var Title: String = "",
                val Image: String = "",
                val LockFlag: String = "",
                var RequestTxt:String = "",
                var OrderFlag:String = "N"
            )
        }
    }

    /**
     * City leaderboard reply: each entry pairs a City with a Count string.
     */
    data class LeaderBoardCitiesModel(
        val response: responseModel = responseModel(),
        val server_current_time: String = ""
    ) {
        data class responseModel(
            val success: String = "",
            val Users: List<UsersModel> = listOf()
        ) {
            data class UsersModel(
                val City: String = "",
                val Count: String = ""
            )
        }
    }

    /**
     * User leaderboard reply; SattvaMinutes defaults to "N" rather than an empty string, so an
     * entry built through the defaults reads "N" there.
     */
    data class LeaderBoardUserModel(val response: responseModel = responseModel(),
                                        val server_current_time: String = ""
    ) {

        /**
         * Users defaults to an empty read-only list from listOf().
         */
        data class responseModel(val success: String = "",

                                 val Users: List<UsersModel> = listOf()
        ) {

            data class UsersModel(val Id: String = "",
                                  val Name: String = "",
                                  val Rank: String = "",
                                  val ProfileImage: String = "",
                                  val Email: String = "",
                                  val SattvaMinutes: String = "N"
            )
        }
    }

    /**
     * Friends leaderboard reply: the user leaderboard entry plus a Sum field, with paging strings
     * on the response.
     */
    data class LeaderBoardFriendsModel(val response: responseModel = responseModel(),
                                     val server_current_time: String = ""
    ) {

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

    /**
     * Song search reply grouping results: each RemindersModel is a Type with a list of ValuesModel
     * entries, so the payload is two levels deep.
     */
    data class SearchSongModel(
            val response: responseModel = responseModel(),
            val server_current_time: String = ""
    ) {

        data class responseModel(
                val success: String = "",
                val count: String = "",
                val start: String = "",
                val end: String = "",
                val Reminders: List<RemindersModel> = ArrayList()
        ) {
            /**
             * Type is var, so a group can be relabelled in place; its Values list is a val.
             */
            data class RemindersModel(
                    var Type: String = "",
                    val Values: List<ValuesModel> = ArrayList()
            ) {
                /**
                 * Duration is var, the only mutable field, so it can be rewritten without
                 * rebuilding the entry.
                 */
                data class ValuesModel(
                        val Id: String = "",
                        val Name: String = "",
                        var Duration: String = "",
                        val Type: String = "",
                        val Image: String = "",
                        val SubTitle: String = "",
                        val Url: String = "",
                        val NewSongAddedFlag: String = "",
                        val DurationExceptionFlag: String = ""
                )
            }
        }
    }

    /**
     * Notification reply holding friend requests and friend groups, each with a list of
     * ValuesModel entries.
     */
    data class notificationsModel(
            val response: responseModel = responseModel(),
            val server_current_time: String = ""
    ) {

        data class responseModel(
                val success: String = "",
                val count: String = "",
                val start: String = "",
                val end: String = "",
                val FriendReq: List<FriendReqModel> = ArrayList(),
                val Friends: List<FriendsModel> = ArrayList()
        ) {

            /**
             * Values is a MutableList, so entries can be added or removed in place.
             */
            data class FriendsModel(val Type:String="",val Values : MutableList<ValuesModel> = mutableListOf()){
                data class ValuesModel(val Id:String="",val Name:String="",val Duration:String="",val Type: String ="",val Image:String="",val SubTitle:String="",val Url:String = "",val NewSongAddedFlag:String="",val DurationExceptionFlag:String="")
            }

            data class FriendReqModel(val Id:String="",
                                      val Message : String = "",
                                      val Type :String="",
                                      val DateCreated:String = "",
                                      val Values : MutableList<ValuesModel> = mutableListOf()){
                /**
                 * Same fields as FriendsModel.ValuesModel, but a different type, so a value from
                 * one list cannot be stored in the other without converting it.
                 */
                data class ValuesModel(val Id:String="",val Name:String="",val Duration:String="",val Type: String ="",val Image:String="",val SubTitle:String="",val Url:String = "",val NewSongAddedFlag:String="",val DurationExceptionFlag:String="")
            }


        }
    }

    /**
     * Article reply with no defaults; Details is a list of Detail items described by Id, Name,
     * Type, Privacy and TotalDuration.
     */
    data class ArticleDetailModel(
        val Timezone: String,
        val Tz: String,
        val meta: String,
        val response: Response,
        val server_current_time: String
    ) {
        /**
         * Article body: Desc, Image and Name beside the Details list; no parameter has a default.
         */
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


// Holds, among others, the detail and challenge-details data holders nested
// under the guided meditation challenge response model.
    data class GuidedMeditationChallengeModel(
        val response: responseModel = responseModel(),
        val server_current_time: String = ""
    ) {
        /**
         * ChallengeDetails, Details and ChallengePredDetails are nullable but default to filled
         * objects or an empty list, so a reply built through the defaults has them present, while
         * an explicit null in the JSON can still leave them null; callers need safe calls.
         */
        data class responseModel(
            val ChallengeDetails: ChallengeDetailsModel? = ChallengeDetailsModel(),
            val success: String = "",
            val LeaderboardFlag: String = "",
            val LeaderboardLink: String = "",
            val Details: DetailModel? = DetailModel(),
            val ChallengePredDetails: List<ChallengePredDetailsModel>? = arrayListOf(),
            val ShareTxt: String = "",
        ) {
            /**
             * All thirteen fields are strings defaulting to empty; the trailing comma is legal
             * Kotlin.
             */
            data class DetailModel(
                val Description: String = "",
                val Id: String = "",
                val ChallengeId: String = "",
                val Image: String = "",
                val Name: String = "",
                val Privacy: String = "",
                val TopColorCode: String = "",
                val BottomColorCode: String = "",
                val TotalDuration: String = "",
                val LockFlag: String = "",
                val Title: String = "",
                val Subtitle: String = "",
                val Type: String = "",
            )

            /**
             * Summary of the challenge itself; the flag fields and CurrentDayText are strings as
             * sent.
             */
            data class ChallengeDetailsModel(
                val ChallengeId: String = "",
                val FeedChallengeId: String = "",
                val ChallengeName: String = "",
                val ChallengeImage: String = "",
                val ChallengeCount: String = "",
                val BadgeType: String = "",
                val Description: String = "",
                val DetailFlag: String = "",
                val DefinedFlag: String = "",
                val CurrentDayText: String = "",
            )
            /**
             * Per-day entry joining challenge progress fields such as CompletedDays, CurrentDay,
             * TodayDoneFlag and TodayFlag with track fields such as MusicId, Url, Duration and
             * LoopFlag; all strings with empty defaults.
             */
            data class ChallengePredDetailsModel(val ChallengeName: String = "",
                                                    val DashboardImage: String="",
                                                    val Description: String="",
                                                    val ParticipatedFlag: String="",
                                                    val CompletedDays: String ="",
                                                    val CurrentDay:String="",
                                                    val TopColorCode: String ="",
                                                    val BottomColorCode: String="",
                                                    val ChallengeCount: String ="",
                                                    val LockFlag: String="",
                                                    val ChallengeId:String="",
                                                    val DayCompleteText: String="",
                                                    val UnitsValue: String="",
                                                    val BadgeType: String="",
                                                    val Count: String="",
                                                    val MusicId: String="",
                                                    val Name: String="",
                                                    val Url: String="",
                                                    val Duration: String="",
                                                    val Type: String="",
                                                    val LyricsUrl: String="",
                                                    val NewSongAddedFlag: String="",
                                                    val Image: String="",
                                                    val TodayDoneFlag: String="",
                                                    val TodayFlag: String="",
                                                    val LoopFlag: String="",
                                                    val DurationExceptionFlag: String=""

                                                    )
        }

    }
    /**
     * Challenge detail reply without defaults; AcceptFlag and LockFlag sit beside the color codes
     * and texts in DetailsModel.
     */
    data class ChallengeDetailModel(
        val Timezone: String,
        val Tz: String,
        val meta: String,
        val response: Response,
        val server_current_time: String
    ) {
        data class Response(
            val Details: DetailsModel,
            val success: String
        ) {
            data class DetailsModel(
                val AcceptFlag: String,
                val BottomColorCode: String,
                val ChallengeId: String,
                val Description: String,
                val Image: String,
                val LockFlag: String,
                val Subtitle: String,
                val Title: String,
                val TopColorCode: String
            )
        }
    }

    data class UserShortcutDetails(
            val Timezone: String ,
            val Tz: String ,
            val meta: String ,
            val response: Response ,
            val server_current_time: String
    ) {
        /**
         * Shortcut list reply without defaults: paging strings plus a list of Detail entries that
         * carry both TotalDuration and DurationTxt.
         */
        data class Response(
                val Details: List<Detail> ,
                val count: String ,
                val end: String ,
                val start: String ,
                val success: String
        ) {
            data class Detail(
                    val Description: String ,
                    val Id: String ,
                    val Image: String ,
                    val Name: String ,
                    val Privacy: String ,
                    val TotalDuration: String ,
                    val DurationTxt: String ,
                    val Type: String
            )
        }
    }
    /**
     * Minimal reply whose response holds only success, next to the time, zone and meta strings.
     */
    data class ShortcutRemoveModel(
            val Timezone: String , val Tz: String , val meta: String ,
            val response: Response , val server_current_time: String
    ) {
        data class Response(
                val success: String
        )
    }

    data class AddNotesModel(
        val Timezone: String,
        val Tz: String,
        val meta: String,
        val response: Response,
        val server_current_time: String
    ) {

        data class Response(
            val Details: DetailsModel,
            val success: String
        ) {
            /**
             * AfterEmoji and EndHeartRate are typed Any, so they keep whatever JSON type arrives,
             * under Gson a String, a Double for numbers, a Boolean, a list or a map; code reading
             * them must check the type. Notes is a plain String.
             */
            data class DetailsModel(
                val AfterEmoji: Any,
                val EndHeartRate: Any,
                val Notes: String
            )
        }
    }

// The nested data classes ExplorerNewModel, Response, Category and Detail
// describe the explorer payload and its categories and details.
    data class ExplorerNewModel(
        val Timezone: String,
        val Tz: String,
        val meta: String,
        val response: Response,
        val server_current_time: String
    ) {
        /**
         * Paging strings and a list of categories; each category carries its own Details list, so
         * the payload is two levels deep.
         */
        data class Response(
            val Categories: List<Category>,
            val count: String,
            val end: String,
            val start: String,
            val success: String
        ) {
            /**
             * Category holding its details with a Title, Type, Description and ShowAllFlag; the
             * trailing comma is legal Kotlin.
             */
            data class Category(
                val Details: List<Detail>,
                val Title: String,
                val Type: String,
                val Description: String,
                val ShowAllFlag: String,
            ) {
                data class Detail(
                    val Duration: String,
                    val DurationExceptionFlag: String,
                    @SerializedName("DurationTxt") val durationTxt: String,
                    val Id: String,
                    @SerializedName("Image") val image: String,
                    val ThumbnailImage: String,
                    val ColorCode: String,
                    val LoopFlag: String,
                    @SerializedName("Name") val name: String,
                    val NewSongAddedFlag: String,
                    val SubTitle: String,
                    @SerializedName("Type") val type: String,
                    @SerializedName("Url") val url: String,
                    val Description: String,
                    val Title: String,
                )
            }
        }
    }

    /**
     * QuickStartMusicModel quick start music list
     */
    data class QuickStartMusicModel(
        @field:SerializedName("Timezone")
        val timezone: String,
        @field:SerializedName("Tz")
        val tz: String,
        @field:SerializedName("meta")
        val meta: String,
        @field:SerializedName("response")
        val response: Response,
        @field:SerializedName("server_current_time")
        val serverCurrentTime: String
    ) {

        data class Response(
            @SerializedName("BannersImages")
            val bannersImages: ArrayList<Any>,
            @SerializedName("Reminders")
            val reminders: ArrayList<Reminder>,
            @SerializedName("count")
            val count: String,
            @SerializedName("end")
            val end: String,
            @SerializedName("start")
            val start: String,
            @SerializedName("success")
            val success: String
        ) {

            /**
             * Quick start entry; each property is annotated, adding MusicIcon and BackgroundImage
             * to the usual track fields.
             */
            data class Reminder(
                @SerializedName("BackgroundImage")
                val backgroundImage: String,
                @SerializedName("Duration")
                val duration: String,
                @SerializedName("DurationExceptionFlag")
                val durationExceptionFlag: String,
                @SerializedName("Id")
                val id: String,
                @SerializedName("Image")
                val image: String,
                @SerializedName("LoopFlag")
                val loopFlag: String,
                @SerializedName("MusicIcon")
                val musicIcon: String,
                @SerializedName("Name")
                val name: String,
                @SerializedName("NewSongAddedFlag")
                val newSongAddedFlag: String,
                @SerializedName("SubTitle")
                val subTitle: String,
                @SerializedName("Type")
                val type: String,
                @SerializedName("Url")
                val url: String
            )
        }
    }

    /**
     * Reply with defaults throughout; BannersImages is List<Any>, so banner entries keep raw JSON
     * shapes, while Reminders are typed.
     */
    data class WisdomMusicModel(
        val Timezone: String = "",
        val Tz: String = "",
        val meta: String = "",
        val response: ResponseModel = ResponseModel(),
        val server_current_time: String = ""
    ) {

        /**
         * Title and Description describe the whole list; count, start and end are strings.
         */
        data class ResponseModel(
            val BannersImages: List<Any> = ArrayList(),
            val Reminders: List<Reminder> = ArrayList(),

            val count: String = "",
            val end: String = "",
            val start: String = "",
            val success: String = "",
            val Description: String = "",
            val Title: String = ""
        ) {

            /**
             * FavouriteFlag is the only var, so the favourite state can be toggled on an entry in
             * place while ShortcutId and the rest stay fixed.
             */
            data class Reminder(
                val BackgroundImage: String = "",
                val Description: String = "",
                val Duration: String = "",
                val DurationExceptionFlag: String = "",
                val ShortcutId: String = "",
                var FavouriteFlag: String = "",
                val Id: String = "",
                val Image: String = "",
                val LoopFlag: String = "",
                val Name:  String = "",
                val NewSongAddedFlag: String = "",
                val SubTitle: String = "",
                val Type: String = "",
                val Url: String = ""

            )
        }
    }

    /**
     * Reply whose Details list holds SecretDesc and Type pairs, with Title and SubTitle beside it;
     * no defaults.
     */
    data class SurpriseDetailModel(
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
            val details: ArrayList<Detail>,
            @SerializedName("SubTitle")
            val subTitle: String,
            @SerializedName("success")
            val success: String,
            @SerializedName("Title")
            val title: String
        ) {
            data class Detail(
                @SerializedName("SecretDesc")
                val secretDesc: String,
                @SerializedName("Type")
                val type: String
            )
        }
    }

    //Play List models

    data class NewPlayListModel(
    val response: ResponseModel = ResponseModel(),
    val Timezone: String = "",
    val Tz: String = "",
    val meta: String = "",
    val server_current_time: String = ""){

    /**
     * Playlist home reply of banners and categories; CategoryModel fields are all var, so
     * categories can be edited after parsing, whereas BannersModel is read-only.
     */
    data class ResponseModel(
        val success: String = "",
        val count: String = "",
        val end: String = "",
        val start: String = "",
        val BannersImages: List<BannersModel> = arrayListOf(),
        val Categories: List<CategoryModel> = arrayListOf()
    ) {
        /**
         * Same six fields as SearchPlayListModel's BannerModel in a different order, so positional
         * construction differs, while named arguments and the JSON mapping do not.
         */
        data class BannersModel(
            val BannerType: String = "",
            val DetailsId: String = "",
            val Image: String = "",
            val Title: String = "",
            val Type: String = "",
            val Count: String = ""
        )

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

    /**
     * Challenges reply split into completed, current and upcoming lists, all of the same Challenge
     * type. meta is private, so code outside this class cannot read it.
     */
    data class ChallengesModel(
            @SerializedName("meta")
            private val meta: String,
            @SerializedName("response")
            val response: Response,
            @SerializedName("server_current_time")
            val serverCurrentTime: String,
            @SerializedName("Timezone")
            val timezone: String,
            @SerializedName("Tz")
            val tz: String) {
        data class Response(
            @SerializedName("CompletedChallenges")
            val completedChallenges: List<Challenge>,
            @SerializedName("Count")
            val count: String,
            @SerializedName("CurrentChallenges")
            val currentChallenges: List<Challenge>,
            @SerializedName("ProfileImage")
            val profileImage: String,
            @SerializedName("success")
            val success: String,
            @SerializedName("ChallengeDes")
            val challengeDes: String,
            @SerializedName("UpcomingChallenges")
            val upcomingChallenges: List<Challenge>
        ) {
            data class Challenge(
                @SerializedName("AcceptFlag")
                val acceptFlag: String,
                @SerializedName("BadgeType")
                val badgeType: String,
                @SerializedName("BottomColorCode")
                val bottomColorCode: String,
                @SerializedName("ChallengeCount")
                val challengeCount: String,
                @SerializedName("ChallengeId")
                val challengeId: String,
                @SerializedName("ChallengeName")
                val challengeName: String,
                @SerializedName("ChallengeType")
                val challengeType: String,
                @SerializedName("CompletedDays")
                val completedDays: String,
                @SerializedName("CompletedFlag")
                val completedFlag: String,
                @SerializedName("DefinedFlag")
                val definedFlag: String,
                @SerializedName("Description")
                val description: String,
                @SerializedName("EnableCommunity")
                val enableCommunity: String,
                @SerializedName("FeedChallengeId")
                val feedChallengeId: String,
                @SerializedName("Id")
                val id: String,
                @SerializedName("Image")
                val image: String,
                @SerializedName("Images")
                val images: String,
                @SerializedName("JourneyColor")
                val journeyColor: String,
                @SerializedName("LockFlag")
                val lockFlag: String,
                @SerializedName("TopColorCode")
                val topColorCode: String,
                @SerializedName("Units")
                val units: String
            )
        }
    }

    /**
     * Every property is private, so code outside this class cannot read response or the time
     * fields by name.
     */
    data class ChallDetailModel (
        @SerializedName("meta")
        private val meta: String,
        @SerializedName("response")
        private val response: Response,
        @SerializedName("server_current_time")
        private val serverCurrentTime: String,
        @SerializedName("Timezone")
        private val timezone: String,
        @SerializedName("Tz")
        private val tz: String
    ) {

        /**
         * ChallengePredDetails is a list of the hand-written ChallengePredDetail class below, not
         * of a data class.
         */
        data class Response(
            @SerializedName("ChallengeDetails")
            val challengeDetails: ChallengeDetails,
            @SerializedName("ChallengePredDetails")
            val challengePredDetails: List<ChallengePredDetail>,
            @SerializedName("LeaderboardFlag")
            val leaderboardFlag: String,
            @SerializedName("LeaderboardLink")
            val leaderboardLink: String,
            @SerializedName("ShareTxt")
            val shareTxt: String,
            @SerializedName("success")
            val success: String
        ) {
            /**
             * The key written in each annotation is what is matched, ProgessTxt included; changing
             * an annotation's spelling changes which key fills that property.
             */
            data class ChallengeDetails(
                @SerializedName("BadgeType")
                val badgeType: String,
                @SerializedName("ChallengeCount")
                val challengeCount: String,
                @SerializedName("ChallengeId")
                val challengeId: String,
                @SerializedName("ChallengeImage")
                val challengeImage: String,
                @SerializedName("ChallengeName")
                val challengeName: String,
                @SerializedName("CompletedDays")
                val completedDays: String,
                @SerializedName("CurrentDay")
                val currentDay: String,
                @SerializedName("CurrentDayText")
                val currentDayText: String,
                @SerializedName("ProgessTxt")
                val progessTxt: String,
                @SerializedName("DayCompleteText")
                val dayCompleteText: String,
                @SerializedName("DefinedFlag")
                val definedFlag: String,
                @SerializedName("Description")
                val description: String,
                @SerializedName("DetailFlag")
                val detailFlag: String,
                @SerializedName("FeedChallengeId")
                val feedChallengeId: String,
                @SerializedName("HexBadgeImage")
                val hexBadgeImage: String,
                @SerializedName("JoinedDate")
                val joinedDate: String
            )
            /**
             * Plain class rather than a data class: its properties are private nullable vals
             * declared in the body, each starting as null. It overrides hashCode and toString by
             * hand.
             */
            class ChallengePredDetail {
                // Private and with no accessors, so these fields are not readable from outside the
                // class.
                @SerializedName("BadgeType")
                private val badgeType: String? = null

                @SerializedName("BottomColorCode")
                private val bottomColorCode: String? = null

                @SerializedName("ChallengeCount")
                private val challengeCount: String? = null

                @SerializedName("ChallengeId")
                private val challengeId: String? = null

                @SerializedName("ChallengeName")
                private val challengeName: String? = null

                @SerializedName("CompletedDays")
                private val completedDays: String? = null

                @SerializedName("CompletedFlag")
                private val completedFlag: String? = null

                @SerializedName("Count")
                private val count: String? = null

                @SerializedName("CurrentDay")
                private val currentDay: String? = null

                @SerializedName("DashboardImage")
                private val dashboardImage: String? = null

                @SerializedName("DayCompleteText")
                private val dayCompleteText: String? = null

                @SerializedName("Description")
                private val description: String? = null

                @SerializedName("Duration")
                private val duration: String? = null

                @SerializedName("DurationExceptionFlag")
                private val durationExceptionFlag: String? = null

                @SerializedName("Image")
                private val image: String? = null

                @SerializedName("JourneyColor")
                private val journeyColor: String? = null

                @SerializedName("LeaderboardFlag")
                private val leaderboardFlag: String? = null

                @SerializedName("LeaderboardLink")
                private val leaderboardLink: String? = null

                @SerializedName("LockFlag")
                private val lockFlag: String? = null

                @SerializedName("LoopFlag")
                private val loopFlag: String? = null

                @SerializedName("LowBitRateUrl")
                private val lowBitRateUrl: String? = null

                @SerializedName("LyricsUrl")
                private val lyricsUrl: String? = null

                @SerializedName("MusicId")
                private val musicId: String? = null

                @SerializedName("Name")
                private val name: String? = null

                @SerializedName("NewSongAddedFlag")
                private val newSongAddedFlag: String? = null

                @SerializedName("ParticipatedFlag")
                private val participatedFlag: String? = null

                @SerializedName("TodayDoneFlag")
                private val todayDoneFlag: String? = null

                @SerializedName("TodayFlag")
                private val todayFlag: String? = null

                @SerializedName("TopColorCode")
                private val topColorCode: String? = null

                @SerializedName("Type")
                private val type: String? = null

                @SerializedName("UnitsValue")
                private val unitsValue: String? = null

                @SerializedName("DayCount")
                private val dayCount: String? = null

                @SerializedName("Url")
                private val url: String? = null

                @SerializedName("DurationTxt")
                private val durationTxt: String? = null

                // Folds the fields in declaration order as result = 31 * result + hash, with a
                // null field adding 0. Example with two fields: badgeType "A" (hash 65) and
                // bottomColorCode null give 65 * 31 + 0 = 2015 after the second step; later steps
                // keep multiplying, and Int overflow wraps silently.
                override fun hashCode(): Int {
                    // The smart cast lets badgeType.hashCode() be called after the null check
                    // because badgeType is a private val.
                    var result = if (badgeType != null) badgeType.hashCode() else 0
                    result = 31 * result + if (bottomColorCode != null) bottomColorCode.hashCode() else 0
                    result = 31 * result + if (challengeCount != null) challengeCount.hashCode() else 0
                    result = 31 * result + if (challengeId != null) challengeId.hashCode() else 0
                    result = 31 * result + if (challengeName != null) challengeName.hashCode() else 0
                    result = 31 * result + if (completedDays != null) completedDays.hashCode() else 0
                    result = 31 * result + if (completedFlag != null) completedFlag.hashCode() else 0
                    result = 31 * result + if (count != null) count.hashCode() else 0
                    result = 31 * result + if (currentDay != null) currentDay.hashCode() else 0
                    result = 31 * result + if (dashboardImage != null) dashboardImage.hashCode() else 0
                    result = 31 * result + if (dayCompleteText != null) dayCompleteText.hashCode() else 0
                    result = 31 * result + if (description != null) description.hashCode() else 0
                    result = 31 * result + if (duration != null) duration.hashCode() else 0
                    result = 31 * result + if (durationExceptionFlag != null) durationExceptionFlag.hashCode() else 0
                    result = 31 * result + if (image != null) image.hashCode() else 0
                    result = 31 * result + if (journeyColor != null) journeyColor.hashCode() else 0
                    result = 31 * result + if (leaderboardFlag != null) leaderboardFlag.hashCode() else 0
                    result = 31 * result + if (leaderboardLink != null) leaderboardLink.hashCode() else 0
                    result = 31 * result + if (lockFlag != null) lockFlag.hashCode() else 0
                    result = 31 * result + if (loopFlag != null) loopFlag.hashCode() else 0
                    result = 31 * result + if (lowBitRateUrl != null) lowBitRateUrl.hashCode() else 0
                    result = 31 * result + if (lyricsUrl != null) lyricsUrl.hashCode() else 0
                    result = 31 * result + if (musicId != null) musicId.hashCode() else 0
                    result = 31 * result + if (name != null) name.hashCode() else 0
                    result = 31 * result + if (newSongAddedFlag != null) newSongAddedFlag.hashCode() else 0
                    result = 31 * result + if (participatedFlag != null) participatedFlag.hashCode() else 0
                    result = 31 * result + if (todayDoneFlag != null) todayDoneFlag.hashCode() else 0
                    result = 31 * result + if (todayFlag != null) todayFlag.hashCode() else 0
                    result = 31 * result + if (topColorCode != null) topColorCode.hashCode() else 0
                    result = 31 * result + if (type != null) type.hashCode() else 0
                    result = 31 * result + if (unitsValue != null) unitsValue.hashCode() else 0
                    result = 31 * result + if (dayCount != null) dayCount.hashCode() else 0
                    result = 31 * result + if (url != null) url.hashCode() else 0
                    result = 31 * result + if (durationTxt != null) durationTxt.hashCode() else 0
                    return result
                }

                // Lists all fields in declaration order, printing null for any that are null.
                override fun toString(): String {
                    return "ChallengePredDetail(badgeType=$badgeType, bottomColorCode=$bottomColorCode, challengeCount=$challengeCount, challengeId=$challengeId, challengeName=$challengeName, completedDays=$completedDays, completedFlag=$completedFlag, count=$count, currentDay=$currentDay, dashboardImage=$dashboardImage, dayCompleteText=$dayCompleteText, description=$description, duration=$duration, durationExceptionFlag=$durationExceptionFlag, image=$image, journeyColor=$journeyColor, leaderboardFlag=$leaderboardFlag, leaderboardLink=$leaderboardLink, lockFlag=$lockFlag, loopFlag=$loopFlag, lowBitRateUrl=$lowBitRateUrl, lyricsUrl=$lyricsUrl, musicId=$musicId, name=$name, newSongAddedFlag=$newSongAddedFlag, participatedFlag=$participatedFlag, todayDoneFlag=$todayDoneFlag, todayFlag=$todayFlag, topColorCode=$topColorCode, type=$type, unitsValue=$unitsValue, dayCount=$dayCount, url=$url, durationTxt=$durationTxt)"
                }
            }
        }
    }

    /**
     * Top-meditate reply with a single StatModel holding two ArrayLists; its TopChantsMusic and
     * TopGuidedMusic are plain classes of their own, not the Parcelable item classes of
     * MonthlyStatsCustomModel, so they cannot stand in for those types.
     */
    data class TopMeditateModel(
        val Timezone: String = "",
        val Tz: String = "",
        val meta: String = "",
        val response: ResponseModel = ResponseModel(),
        val server_current_time: String = ""
    ) {
        /**
         * Stats is one object, not a list like the Stats of the monthly models.
         */
        data class ResponseModel(
            val Stats: StatModel = StatModel(),
            val success: String = ""
        ) {
            /**
             * Each property shares its simple name with a nested class; in the type position the
             * name refers to the class declared in ResponseModel.
             */
            data class StatModel(
                val TopChantsMusic: ArrayList<TopChantsMusic> = arrayListOf(),
                val TopGuidedMusic: ArrayList<TopGuidedMusic> = arrayListOf()
            )

            data class TopChantsMusic(
                val Count: String = "",
                val Duration: String = "",
                val Image: String = "",
                val MusicId: String = "",
                val Name: String = ""
            )

            data class TopGuidedMusic(
                val Count: String = "",
                val Duration: String = "",
                val Image: String = "",
                val MusicId: String = "",
                val Name: String = ""
            )
        }
    }

    /**
     * Reply for a song type; its RemindersModel has no defaults, so every entry must be built with
     * all eleven values, while the outer classes default everything.
     */
    data class SearchSongTypeModel(val Timezone: String = "",
                                   val Tz: String = "",
                                   val meta: String = "",
                                   val response: responseModel = responseModel(),
                                   val server_current_time: String = "") {
        data class responseModel(val Description : String = "",
                                 val Reminders: List<RemindersModel> = ArrayList(),
                                 val count : String = "",
                                 val end : String = "",
                                 val start : String = "",
                                 val success : String = "") {
            /**
             * Type is var, the only mutable field, so it can be rewritten after parsing.
             */
            data class RemindersModel(val Duration: String,
                                      val DurationExceptionFlag: String,
                                      val DurationTxt : String,
                                      val Id: String,
                                      val Image: String,
                                      val LoopFlag: String,
                                      val Name: String,
                                      val NewSongAddedFlag: String,
                                      val SubTitle: String,
                                      var Type: String,
                                      val Url: String)
        }
    }


    @Keep
    data class SurprisesDetailModel(
        val success: String = "",
        val message: String = "",
        val meta: String = "",
        val response: ResponseModel = ResponseModel(),
        val server_current_time: String = ""
    ) {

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
             * MusicDetails is var, so the attached list can be replaced wholesale on an entry; its
             * other fields are vals.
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
                /**
                 * Music attached to a secret: Duration, Image, MusicId, Title and Type as strings.
                 */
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
         * ResponseModel lives in an object that holds nothing else; success is private, while
         * message and the HistorySubSave list are public. The data key fills HistorySubSave, so a
         * property name need not resemble its key.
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
             * Crossed names: the CreateDate property is filled from the CreatedDate key, and
             * NewCreateDate from the CreateDate key. Take the annotations, not the property names,
             * as the record of which key is read.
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
    /**
     * See-all reply: each item carries a Count, a ProfileImage, a Title and a list of highlight
     * texts.
     */
    data class SeeAllDataModel(
        val Timezone: String = "",
        val Tz: String = "",
        val meta: String = "",
        val response: ResponseModel = ResponseModel(),
        val server_current_time: String = ""
    ) {
        data class ResponseModel(
            val Items: List<ItemModel> = ArrayList(),
            val success: String = ""
        ) {
            data class ItemModel(
                val Count: String = "",
                val HighlightArray: List<HighlightArrayModel> = ArrayList(),
                val ProfileImage: String = "",
                val Title: String = ""
            ) {
                data class HighlightArrayModel(
                    val HighlightTxt: String = ""
                )
            }
        }
    }

    /**
     * Feed reply with no defaults; it carries a Details list grouped by month into sessions and a
     * flat Timeline list. Session and Timeline share every field except monthTxt, which only
     * Timeline has.
     */
    data class FeedList(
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
        /**
         * PageDateCreated and PageType sit beside the usual count, start and end strings.
         */
        data class Response(
            @SerializedName("count")
            val count: String,
            @SerializedName("Details")
            val details: List<Detail>,
            @SerializedName("end")
            val end: String,
            @SerializedName("PageDateCreated")
            val pageDateCreated: String,
            @SerializedName("PageType")
            val pageType: String,
            @SerializedName("start")
            val start: String,
            @SerializedName("success")
            val success: String,
            @SerializedName("Timeline")
            val timeline: List<Timeline>
        ) {
            /**
             * A month label and the sessions in it; the grouping comes from the JSON, and nothing
             * here regroups entries.
             */
            data class Detail(
                @SerializedName("Month")
                val month: String,

                @SerializedName("Sessions")
                val sessions: List<Session>
            ) {
                data class Session(
                    @SerializedName("ColorCode")
                    val colorCode: String,
                    @SerializedName("Duration")
                    val duration: String,
                    @SerializedName("EndDateTime")
                    val endDateTime: String,
                    @SerializedName("FriendName")
                    val friendName: String,
                    @SerializedName("FriendProfileImage")
                    val friendProfileImage: String,

                    @SerializedName("Highlights")
                    val highlights: List<Highlight>,
                    @SerializedName("Id")
                    val id: String,
                    @SerializedName("MusicDuration")
                    val musicDuration: String,
                    @SerializedName("MusicId")
                    val musicId: String,
                    @SerializedName("MusicImage")
                    val musicImage: String,
                    @SerializedName("MusicType")
                    val musicType: String,
                    @SerializedName("SentenceType")
                    val sentenceType: String,
                    @SerializedName("SentencedText")
                    val sentencedText: String,
                    @SerializedName("StartDateTime")
                    val startDateTime: String,
                    @SerializedName("Year")
                    val year: String,
                    @SerializedName("FeedDateTxt")
                    val feedDateTxt: String,
                    @SerializedName("BeforeEmoji")
                    val beforeEmoji: String,
                    @SerializedName("AfterEmoji")
                    val afterEmoji: String
                )
            }
            /**
             * Shared by Session and Timeline: both highlight lists use this one class, declared on
             * Response rather than inside Detail.
             */
            data class Highlight(
                @SerializedName("HighlightTxt")
                val highlightTxt: String
            )

            data class Timeline(
                @SerializedName("ColorCode")
                val colorCode: String,
                @SerializedName("Duration")
                val duration: String,
                @SerializedName("EndDateTime")
                val endDateTime: String,
                @SerializedName("FriendName")
                val friendName: String,
                @SerializedName("FriendProfileImage")
                val friendProfileImage: String,
                @SerializedName("Highlights")
                val highlights: List<Highlight>,
                @SerializedName("Id")
                val id: String,
                @SerializedName("MusicDuration")
                val musicDuration: String,
                @SerializedName("MusicId")
                val musicId: String,
                @SerializedName("MusicImage")
                val musicImage: String,
                @SerializedName("MusicType")
                val musicType: String,
                @SerializedName("SentenceType")
                val sentenceType: String,
                @SerializedName("SentencedText")
                val sentencedText: String,
                @SerializedName("StartDateTime")
                val startDateTime: String,
                @SerializedName("MonthTxt")
                val monthTxt: String,
                @SerializedName("Year")
                val year: String,
                @SerializedName("FeedDateTxt")
                val feedDateTxt: String,
                @SerializedName("BeforeEmoji")
                val beforeEmoji: String,
                @SerializedName("AfterEmoji")
                val afterEmoji: String,
            )
        }
    }

    /**
     * Music search reply; each Item has both a Url and an m3u8 string, and SubDesc in place of the
     * SubTitle other entries use.
     */
    data class SearchMusicModel(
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
            @SerializedName("count")
            val count: String,
            @SerializedName("end")
            val end: String,
            @SerializedName("Items")
            val items: List<Item>,
            @SerializedName("start")
            val start: String,
            @SerializedName("success")
            val success: String
        ) {
            data class Item(
                @SerializedName("Duration")
                val duration: String,
                @SerializedName("DurationTxt")
                val durationTxt: String,
                @SerializedName("Id")
                val id: String,
                @SerializedName("Image")
                val image: String,
                @SerializedName("LoopFlag")
                val loopFlag: String,
                @SerializedName("m3u8")
                val m3u8: String,
                @SerializedName("Name")
                val name: String,
                @SerializedName("SubDesc")
                val subDesc: String,
                @SerializedName("Type")
                val type: String,
                @SerializedName("Url")
                val url: String
            )
        }
    }

    /**
     * Profile reply with token and authToken declared in the class body, outside the primary
     * constructor, so they are excluded from equals, hashCode, toString and copy; both are var and
     * start as null.
     */
    data class ProfileDetails(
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
        /**
         * Not constructor parameters, so copy() leaves them null on the new object and equals
         * ignores them.
         */
        var token: String? = null
        var authToken: String? = null

        /**
         * Request body holding a UserId; userId is lateinit, so Kotlin code reading it before
         * assignment throws UninitializedPropertyAccessException.
         */
        class Request {
            @SerializedName("UserId")
            lateinit var userId: String
        }

        /**
         * HomeScreen and success come through the constructor; friends is declared in the body
         * below.
         */
        data class Response(
            @SerializedName("HomeScreen")
            val homeScreen: HomeScreen,
            @SerializedName("success")
            val success: String
        ) {

            /**
             * Declared in the body, so friends is not part of Response's equals, hashCode,
             * toString or copy, and the constructor cannot set it; it starts as null.
             */
            @SerializedName("Friends")
            val friends: List<FriendsList>? = null

            /**
             * Home-screen block with no defaults, each property mapped from its key; links, policy
             * texts and counters are all strings.
             */
            data class HomeScreen(
                @SerializedName("BestStreak")
                val bestStreak: String,
                @SerializedName("ChallengeCount")
                val challengeCount: String,
                @SerializedName("CurrentStreak")
                val currentStreak: String,
                @SerializedName("Email")
                val email: String,
                @SerializedName("FBConnectFlag")
                val fBConnectFlag: String,
                @SerializedName("FbLink")
                val fbLink: String,
                @SerializedName("HeartRateDisplay")
                val heartRateDisplay: String,
                @SerializedName("InstaLink")
                val instaLink: String,
                @SerializedName("LastSessionDate")
                val lastSessionDate: String,
                @SerializedName("LastSessionDuration")
                val lastSessionDuration: String,
                @SerializedName("LoungeId")
                val loungeId: String,
                @SerializedName("MeditationSince")
                val meditationSince: String,
                @SerializedName("MeditationType")
                val meditationType: String,
                @SerializedName("Name")
                val name: String,
                @SerializedName("Notification")
                val notification: String,
                @SerializedName("PrivacyPolicy")
                val privacyPolicy: String,
                @SerializedName("ProfileImage")
                val profileImage: String,
                @SerializedName("ShareAppTxt")
                val shareAppTxt: String,
                @SerializedName("ShareSubject")
                val shareSubject: String,
                @SerializedName("StateofMindDisplay")
                val stateofMindDisplay: String,
                @SerializedName("TermsOfService")
                val termsOfService: String,
                @SerializedName("TotalFriends")
                val totalFriends: String,
                @SerializedName("TotalPlaylists")
                val totalPlaylists: String,
                @SerializedName("TotalSecrets")
                val totalSecrets: String,
                @SerializedName("TotalTime")
                val totalTime: String,
                @SerializedName("Trophies")
                val trophies: String,
                @SerializedName("TwitterLink")
                val twitterLink: String,
                @SerializedName("UserId")
                val userId: String,
                @SerializedName("YoutubeLink")
                val youtubeLink: String,
                @SerializedName("About")
                val about: String,
                @SerializedName("ContactEmail")
                val contactEmail: String
            )

            /**
             * Friend entry where IsFriend and Status are strings, not booleans, so comparisons
             * must use the exact text the source sends.
             */
            data class FriendsList(
                @SerializedName("PrivacyType")
                val privacyType: String,

                @SerializedName("Status")
                val status: String,

                @SerializedName("IsFriend")
                val isFriend: String,

                @SerializedName("UserId")
                val userId: String,

                @SerializedName("Name")
                val name: String,

                @SerializedName("ProfileImageUrl")
                val profileImageUrl: String
            )
        }
    }

}
