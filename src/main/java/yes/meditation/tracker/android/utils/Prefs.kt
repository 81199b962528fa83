/*
 * Keeps the app's user, session, playback, location, cache and stats values in one private
 * SharedPreferences file, each under its own fixed string key. Reads pass a default, so most unset
 * keys read as "", false, 0 or a stated default. Writes go through edit().put...().apply(), so
 * each setter makes its own edit and nothing groups several values. Stats models are stored as
 * Gson JSON strings. A few setters do more than store: the e-mail, institution name and access
 * code also go to Heap, the e-mail also goes to Urban Airship and Firebase Analytics, and the
 * play-list setter appends instead of replacing.
 */
package yes.meditation.tracker.android.utils

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.heapanalytics.android.Heap
import com.urbanairship.UAirship

import java.util.HashMap

import yes.meditation.tracker.android.App

/**
 * The context is used only to open the preferences file while the instance is built. It is a plain
 * constructor parameter, not a property, so the instance keeps no reference to it.
 */
class Prefs(context: Context) {
    /**
     * The file name identifies the stored data, so changing it
     * starts from an empty file. Context hands out one SharedPreferences per name in a process, so
     * every Prefs instance sees the same values.
     */
    val prefs: SharedPreferences = context.getSharedPreferences("USER_REGISTERATION", Context.MODE_PRIVATE)
    val LANGUAGE_ENGLISH = "en"

    /**
     * String getters written as getString(...) ?: "" turn the platform's nullable result into a
     * non-null String, so callers get "" rather than null while the key is unset.
     */
    val dashBoardData: String
        get() = prefs.getString("DashBoardData", "") ?: ""

    fun clearAllOfflineSKYModels() {
        // This writes an empty string rather than removing the key. The key still exists
        // afterwards, but it reads back as "", just as an unset key would.
        prefs.edit().putString("OfflineSkyModel", "").apply()
    }

    /**
     * A read-only val paired with a plain set function gives no JVM name clash, because the val
     * generates only a getter.
     */
    fun setDashBoardData(value: String) {
        // apply() updates the in-memory values at once and writes the file in the background. A
        // read right after the call sees the new value, but a process kill before the write
        // finishes can lose it. Every setter in this class works this way.
        prefs.edit().putString("DashBoardData", value).apply()
    }

    var sessionBulkStore: String
        get() = prefs.getString("SessionBulkStore", "") ?: ""
        @JvmName("setSessionBulkStoreValue") set(value) = setSessionBulkStore(value)

    fun setSessionBulkStore(value: String) {
        prefs.edit().putString("SessionBulkStore", value).apply()
    }

    val shortcutSongValues: String
        get() = prefs.getString("ShortcutSongValues", "") ?: ""

    fun setShortcutSongValues(value: String) {
        prefs.edit().putString("ShortcutSongValues", value).apply()
    }

    var shortcutGuidedValues: String
        get() = prefs.getString("ShortcutGuidedValues", "") ?: ""
        @JvmName("setShortcutGuidedValuesValue") set(value) = setShortcutGuidedValues(value)

    fun setShortcutGuidedValues(value: String) {
        prefs.edit().putString("ShortcutGuidedValues", value).apply()
    }

    var shortcutChantsValues: String
        get() = prefs.getString("ShortcutChantsValues", "") ?: ""
        @JvmName("setShortcutChantsValuesValue") set(value) = setShortcutChantsValues(value)

    fun setShortcutChantsValues(value: String) {
        prefs.edit().putString("ShortcutChantsValues", value).apply()
    }

    var shortcutPlayListValues: String
        get() = prefs.getString("ShortcutPlayListValues", "") ?: ""
        @JvmName("setShortcutPlayListValuesValue") set(value) = setShortcutPlayListValues(value)

    fun setShortcutPlayListValues(value: String) {
        prefs.edit().putString("ShortcutPlayListValues", value).apply()
    }

    /**
     * Reads false until it is set. It is stored under "firstTimeScreen", which is a different key
     * from "showFirstTimeScreens", so the two flags change independently.
     */
    val firstTimeScreen: Boolean
        get() = prefs.getBoolean("firstTimeScreen", false)

    fun setFirstTimeScreen(value: Boolean) {
        prefs.edit().putBoolean("firstTimeScreen", value).apply()
    }

    val channelId: String
        get() = prefs.getString("channelId", "") ?: ""

    /**
     * In SharedPreferences, passing null to putString removes the key, after which channelId reads
     * "" again. The same holds for every setter here that takes a String?.
     */
    fun setChannelId(value: String?) {
        prefs.edit().putString("channelId", value).apply()
    }

    /**
     * Keys are case-sensitive and identify the stored data. This one is "emailflag" in lower case,
     * and renaming or re-casing any key makes its old value read as unset.
     */
    var emailFlag: String
        get() = prefs.getString("emailflag", "") ?: ""
        set(value) {
            prefs.edit().putString("emailflag", value).apply()
        }
    var downloadedSongDetails: String
        get() = prefs.getString("DownloadedSongDetails", "") ?: ""
        set(value) {
            prefs.edit().putString("DownloadedSongDetails", value).apply()
        }


    var pendingDownloadedSongDetails: String
        get() = prefs.getString("PendingDownloadedSongDetails", "") ?: ""
        set(value) {
            prefs.edit().putString("PendingDownloadedSongDetails", value).apply()
        }

    fun setGOOGLE_ADID(value: String?) {
        prefs.edit().putString("GOOGLE_ADID", value).apply()
    }
    /**
     * Shares the key "GOOGLE_ADID" with setGOOGLE_ADID above. Calling setGOOGLE_ADID(null) clears
     * it, and it reads "" again.
     */
    val GOOGLE_ADID: String
        get() = prefs.getString("GOOGLE_ADID", "") ?: ""

    var reminderStore: String
        get() = prefs.getString("reminderStore", "") ?: ""
        set(value) {
            prefs.edit().putString("reminderStore", value).apply()
        }

    // A non-empty value is appended to the stored list with an "@" separator; an empty value clears the list.
    var downloadedPlayListDetails: String
        get() = prefs.getString("DownloadedPlayListDetails", "") ?: ""
        set(value) {
            // The try covers both the read of the old list and the write. If either throws, the
            // stack trace is printed and the setter returns without storing anything.
            try {
                // The previous list is read through getPrefs() rather than through this instance's
                // prefs field.
                val prevVal = getPrefs().downloadedPlayListDetails
                if (value.isNotEmpty())
                    // Each value gets a trailing "@". For example, a stored "a@" with value "b"
                    // becomes "a@b@". Assigning the same value twice stores it twice.
                    prefs.edit().putString("DownloadedPlayListDetails", "$prevVal$value@").apply()
                else
                    prefs.edit().putString("DownloadedPlayListDetails", value).apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    fun setLocationFlag(value: String) {
        prefs.edit().putString("locationFlag", value).apply()
    }

    fun getLocationFlag(): String {
        return prefs.getString("locationFlag", "") ?: ""
    }


    /**
     * Coordinates are kept as text and read back as "" while unset, so any numeric use has to
     * parse them and handle the empty case.
     */
    var latitude: String
        get() = prefs.getString("latitude", "") ?: ""
        set(value) {
            prefs.edit().putString("latitude", value).apply()
        }
    var longitude: String
        get() = prefs.getString("longitude", "") ?: ""
        set(value) {
            prefs.edit().putString("longitude", value).apply()
        }

    var city: String
        get() = prefs.getString("city", "") ?: ""
        set(value) {
            prefs.edit().putString("city", value).apply()
        }
    var state: String
        get() = prefs.getString("state", "") ?: ""
        set(value) {
            prefs.edit().putString("state", value).apply()
        }

    var country: String
        get() = prefs.getString("country", "") ?: ""
        set(value) {
            prefs.edit().putString("country", value).apply()
        }
    var institutionName: String
        get() = prefs.getString("InstitutionName", "") ?: ""
        set(value) {
            // The name is stored even when it is empty, so assigning "" clears it locally. Only a
            // non-empty name is sent to Heap.
            prefs.edit().putString("InstitutionName", value).apply()
            if (value.isNotEmpty()) {
                // A new map is built on each call and holds only this one user property for
                // Heap.addUserProperties.
                val userProperties = HashMap<String, String>()
                userProperties["InstitutionName"] = value
                Heap.addUserProperties(userProperties)
            }

        }

    var userAccessCode: String
        get() = prefs.getString("UserAccessCode", "") ?: ""
        set(value) {

            // An empty value is dropped before anything is written, so this setter cannot clear
            // the stored code. The stored key is "UserAccessCode", which is separate from the
            // "AccessCode" key read by getAccessCode.
            if (value.isNotEmpty()) {
                prefs.edit().putString("UserAccessCode", value).apply()
                val userProperties = HashMap<String, String>()
                userProperties["AccessCode"] = value
                Heap.addUserProperties(userProperties)
            }
        }

    var emailId: String
        get() = prefs.getString("USER_EMAIL_ID", "") ?: ""
        set(value) {
            // The Urban Airship named-user id is set first and outside any try. If this throws,
            // the e-mail is not stored, and Heap and Firebase are not updated.
            val airship = UAirship.shared()
            val namedUser = airship.namedUser
            namedUser.id = value
            // The value is stored before the analytics calls, so a failure in those calls leaves
            // the new e-mail saved.
            prefs.edit().putString("USER_EMAIL_ID", value).apply()
            // Heap and Firebase each have their own try. A Heap failure is printed to standard
            // output, and the Firebase user id is still set.
            try {
                Heap.identify(value)
                val userProperties = HashMap<String, String>()
                userProperties["Email"] = value
                Heap.addUserProperties(userProperties)

            } catch (e: Exception) {
                print(e)
            }
            try {
                // If this call throws for any reason, the exception is printed and the setter
                // returns normally.
                App.mFirebaseAnalytics.setUserId(value)
            } catch (e: Exception) {
                print(e)
            }
        }

    val FBSNId: String
        get() = prefs.getString("FBSNId", "") ?: ""

    fun setFBSNId(value: String?) {
        prefs.edit().putString("FBSNId", value).apply()
    }


    var FBConnectFlag: String
        get() = prefs.getString("FBConnectFlag", "") ?: ""
        set(value) {
            prefs.edit().putString("FBConnectFlag", value).apply()
        }

    var profileImage: String
        get() = prefs.getString("profileImage", "") ?: ""
        @JvmName("setProfileImageValue") set(value) = setProfileImage(value)

    fun setProfileImage(value: String?) {
        prefs.edit().putString("profileImage", value).apply()
    }


    /**
     * Unlike the other String getters, this one keeps getString's nullable type. It reads "08:00"
     * until set, and setAlarmTimeIn24Ft(null) removes the key so "08:00" comes back.
     */
    fun getAlarmTimeIn24Ft(): String? {
        return prefs.getString("alarmTimein24Ft", "08:00")
    }

    fun setAlarmTimeIn24Ft(value: String?) {
        prefs.edit().putString("alarmTimein24Ft", value).apply()
    }

    /**
     * The 12-hour value lives under "alarmTimeIn12Ft", which is cased differently from
     * "alarmTimein24Ft" and defaults to "". Nothing here keeps the two formats in step, so each
     * must be written separately.
     */
    fun getAlarmTimeIn12Ft(): String {
        return prefs.getString("alarmTimeIn12Ft", "") ?: ""
    }


    fun setAlarmTimeIn12Ft(timeIn12ft: String?) {
        prefs.edit().putString("alarmTimeIn12Ft", timeIn12ft).apply()
    }

    var userFirstName: String
        get() = prefs.getString("USER_NAME", "") ?: ""
        @JvmName("setUserFirstNameValue") set(value) = setUserFirstName(value)

    fun setUserFirstName(value: String?) {
        prefs.edit().putString("USER_NAME", value).apply()
    }

    val meditatingSince: String
        get() = prefs.getString("MEDITATING_SINCE", "") ?: ""

    fun setMeditatingSince(value: String?) {
        prefs.edit().putString("MEDITATING_SINCE", value).apply()
    }

    var privacy: String
        get() = prefs.getString("Privacy", "EVERYONE") ?: ""
        set(value) {
            prefs.edit().putString("Privacy", value).apply()
        }

    var phraseToken: String
        get() = prefs.getString("PhraseToken", "") ?: ""
        @JvmName("setPhraseTokenValue") set(value) = setPhraseToken(value)

    fun setPhraseToken(value: String?) {
        prefs.edit().putString("PhraseToken", value).apply()
    }

    val FBAccessToken: String
        get() = prefs.getString("FBAccessToken", "") ?: ""

    fun setFBAccessToken(value: String?) {
        prefs.edit().putString("FBAccessToken", value).apply()
    }

    /**
     * The purchase flag and product id are written independently, so setting one leaves the other
     * unchanged.
     */
    var purchaseFlag: Boolean
        get() = prefs.getBoolean("INAPP_FLAG", false)
        set(value) {
            prefs.edit().putBoolean("INAPP_FLAG", value).apply()
        }

    var purchasedProductId: String
        get() = prefs.getString("INAPP_PRODUCT_NAME", "") ?: ""
        set(value) {
            prefs.edit().putString("INAPP_PRODUCT_NAME", value).apply()
        }

    /**
     * The key must always hold the same type. In SharedPreferences, reading a key with getInt
     * after it was stored with another type throws a ClassCastException. The count reads 0 while
     * unset.
     */
    fun setNotificationCount(notificationCount: Int) {
        prefs.edit().putInt("NotificationCount", notificationCount).apply()
    }

    fun getNotificationCount(): Int {
        return prefs.getInt("NotificationCount", 0)
    }


    /**
     * Name, URL and image URL are each written in a separate edit. A read between two assignments
     * can therefore see the new name alongside the previous URL.
     */
    var songName: String
        get() = prefs.getString("SongName", "") ?: ""
        set(value) {
            prefs.edit().putString("SongName", value).apply()
        }


    var songUrl: String
        get() = prefs.getString("SongUrl", "") ?: ""
        set(value) {
            prefs.edit().putString("SongUrl", value).apply()
        }
    var songImageUrl: String
        get() = prefs.getString("SongImageUrl", "") ?: ""
        set(value) {
            prefs.edit().putString("SongImageUrl", value).apply()
        }

    /**
     * Each feed and comment cache is a separate string entry per audience. An unset cache reads
     * "".
     */
    var everyoneFeed: String
        get() = prefs.getString("EveryoneFeed", "") ?: ""
        set(value) {
            prefs.edit().putString("EveryoneFeed", value).apply()
        }

    var everyoneComm: String
        get() = prefs.getString("EveryoneComm", "") ?: ""
        set(value) {
            prefs.edit().putString("EveryoneComm", value).apply()
        }


    var meFeed: String
        get() = prefs.getString("MeFeed", "") ?: ""
        set(value) {
            prefs.edit().putString("MeFeed", value).apply()
        }
    var friendsFeed: String
        get() = prefs.getString("FriendsFeed", "") ?: ""
        set(value) {
            prefs.edit().putString("FriendsFeed", value).apply()
        }

    var friendsComm: String
        get() = prefs.getString("FriendsComm", "") ?: ""
        set(value) {
            prefs.edit().putString("FriendsComm", value).apply()
        }


    /**
     * These flags read false until they are set.
     */
    var songDownloadedBolFlag: Boolean
        get() = prefs.getBoolean("SongDownloadedBolFlag", false)
        set(value) {
            prefs.edit().putBoolean("SongDownloadedBolFlag", value).apply()
        }

    var FTQ_StateOfMindBolFlag: Boolean
        get() = prefs.getBoolean("FTQ_StateOfMindBolFlag", false)
        set(value) {
            prefs.edit().putBoolean("FTQ_StateOfMindBolFlag", value).apply()
        }

    var FTQ_HeartRateBolFlag: Boolean
        get() = prefs.getBoolean("FTQ_HeartRateBolFlag", false)
        set(value) {
            prefs.edit().putBoolean("FTQ_HeartRateBolFlag", value).apply()
        }

    var walkThroughScreenVersion: String
        get() = prefs.getString("5", "5") ?: ""
        set(value) {
            prefs.edit().putString("5", value).apply()
        }
    var songCategory: String
        get() = prefs.getString("SongCategory", "") ?: ""
        set(value) {
            prefs.edit().putString("SongCategory", value).apply()
        }


    var sessionType: String
        get() = prefs.getString("SessionType", "") ?: ""
        set(value) {
            prefs.edit().putString("SessionType", value).apply()
        }

    var endingBellRefName: String
        get() = prefs.getString("EndingBellRefName", "") ?: ""
        set(value) {
            prefs.edit().putString("EndingBellRefName", value).apply()
        }

    /**
     * Gson returns null for an empty string, so an unset entry reads as null. Malformed JSON makes
     * fromJson throw out of the getter, since nothing catches it here. Each read builds a new
     * object, so changes to that object are kept only when it is assigned back.
     */
    var monthlyStats: Models.FeedList?
        get() = Gson().fromJson(
            prefs.getString(
                "monthlyStatsModel",
                ""
            ) ?: "", Models.FeedList::class.java
        )
        set(value) {
            // toJson(null) produces "null", which fromJson reads back as null, so assigning null
            // round-trips.
            val gsonString = Gson().toJson(value)
            prefs.edit().putString("monthlyStatsModel", gsonString).apply()
        }


    /**
     * This entry uses the same JSON round trip under its own key, "MonthlyStatsCustom". It is
     * separate from "monthlyStatsModel" and from the "MonthStats" entry used by getMonthStats.
     */
    var monthlyStatsCustom: Models.MonthlyStatsCustomModel?
        get() = Gson().fromJson(
            prefs.getString(
                "MonthlyStatsCustom",
                ""
            ) ?: "", Models.MonthlyStatsCustomModel::class.java
        )
        set(value) {
            val gsonString = Gson().toJson(value)
            prefs.edit().putString("MonthlyStatsCustom", gsonString).apply()
        }

    /**
     * The weekly and daily stats below use the same Gson pattern: an unset entry reads as null,
     * and each read creates a fresh object.
     */
    var weeklyStats: Models.WeeklyStatsModel?
        get() = Gson().fromJson(prefs.getString("WeeklyStats", "") ?: "", Models.WeeklyStatsModel::class.java)
        set(value) {
            val gsonString = Gson().toJson(value)
            prefs.edit().putString("WeeklyStats", gsonString).apply()
        }


    var dailyStats: Models.DailyStatsModel?
        get() = Gson().fromJson(prefs.getString("DailyStats", "") ?: "", Models.DailyStatsModel::class.java)
        set(value) {
            val gsonString = Gson().toJson(value)
            prefs.edit().putString("DailyStats", gsonString).apply()
        }


    /**
     * Heart-rate and mood values are kept as text, with "" meaning not recorded yet.
     */
    var hearRateEndValue: String
        get() = prefs.getString("HearRateEndValue", "") ?: ""
        set(value) {
            prefs.edit().putString("HearRateEndValue", value).apply()
        }


    var hearRateStartValue: String
        get() = prefs.getString("HearRateStartValue", "") ?: ""
        set(value) {
            prefs.edit().putString("HearRateStartValue", value).apply()
        }

    var emojiStartMood: String
        get() = prefs.getString("EmojiStartMood", "") ?: ""
        set(value) {
            prefs.edit().putString("EmojiStartMood", value).apply()
        }


    var emojiEndMood: String
        get() = prefs.getString("EmojiEndMood", "") ?: ""
        set(value) {
            prefs.edit().putString("EmojiEndMood", value).apply()
        }

    var songId: String
        get() = prefs.getString("SongId", "") ?: ""
        set(value) {
            prefs.edit().putString("SongId", value).apply()
        }


    var songDuration: String
        get() = prefs.getString("SongDuration", "") ?: ""
        set(value) {
            prefs.edit().putString("SongDuration", value).apply()
        }


    var songPrice: String
        get() = prefs.getString("SongPrice", "") ?: ""
        set(value) {
            prefs.edit().putString("SongPrice", value).apply()
        }

    fun getChallengeId(): String {
        return prefs.getString("ChallengeId", "") ?: ""
    }


    fun setChallengeId(challengeId: String) {
        prefs.edit().putString("ChallengeId", challengeId).apply()
    }

    /**
     * The text is stored exactly as given, and no check is made that it follows the HH_MM_SS
     * layout.
     */
    fun getSessionDurationInFormatHH_MM_SS(): String {
        return prefs.getString("SessionDurationInFormatHH_MM_SS", "") ?: ""
    }

    fun setSessionDurationInFormatHH_MM_SS(sessionDurationInFormatHH_MM_SS: String) {
        prefs.edit().putString("SessionDurationInFormatHH_MM_SS", sessionDurationInFormatHH_MM_SS)
            .apply()
    }

    /**
     * This is a Long stored with putLong, so it must also be read with getLong. It reads 0 while
     * unset.
     */
    fun getChronoTimeWhenStopped(): Long {
        return prefs.getLong("chronoTimeWhenStopped", 0)
    }


    fun setChronoTimeWhenStopped(chronoTimeWhenStopped: Long) {
        prefs.edit().putLong("chronoTimeWhenStopped", chronoTimeWhenStopped).apply()
    }


    /**
     * Session and song start and end times are kept as plain strings, each under its own key, and
     * read "" until written.
     */
    fun getSessionStartTime(): String {
        return prefs.getString("SessionStartTime", "") ?: ""
    }


    fun setSessionStartTime(sessionStartTime: String) {
        prefs.edit().putString("SessionStartTime", sessionStartTime).apply()
    }


    fun getSongStartTime(): String {
        return prefs.getString("SongStartTime", "") ?: ""
    }


    fun setSongStartTime(songStartTime: String) {
        prefs.edit().putString("SongStartTime", songStartTime).apply()
    }

    fun getSongEndTime(): String {
        return prefs.getString("SongEndTime", "") ?: ""
    }


    fun setSongEndTime(songEndTime: String) {
        prefs.edit().putString("SongEndTime", songEndTime).apply()
    }


    fun getSessionEndTime(): String {
        return prefs.getString("SessionEndTime", "") ?: ""
    }


    fun setSessionEndTime(sessionEndTime: String) {
        prefs.edit().putString("SessionEndTime", sessionEndTime).apply()
    }

    /**
     * This flag is a string rather than a Boolean and reads "N" until it is written. The
     * duration-exception and play-duration flags below also default to "N".
     */
    fun getSongLoopFlag(): String {
        return prefs.getString("SongLoopFlag", "N") ?: ""
    }


    fun setSongLoopFlag(songLoopFlag: String) {
        prefs.edit().putString("SongLoopFlag", songLoopFlag).apply()
    }

    fun getBackgroundImage(): String {
        return prefs.getString("BackgroundImage", "") ?: ""
    }

    fun setBackgroundImage(backgroundImage: String) {
        prefs.edit().putString("BackgroundImage", backgroundImage).apply()
    }

    fun getSongDurationExceptionFlag(): String {
        return prefs.getString("DurationExceptionFlag", "N") ?: ""
    }

    fun setSongDurationExceptionFlag(durationExceptionFlag: String) {
        prefs.edit().putString("DurationExceptionFlag", durationExceptionFlag).apply()
    }

    /**
     * The Boolean counterparts of these flags read false until set.
     */
    fun getSessionCompletedBoolFlag(): Boolean {
        return prefs.getBoolean("SessionCompletedBoolFlag", false)
    }

    fun setSessionCompletedBoolFlag(SessionCompletedBolFlag: Boolean) {
        prefs.edit().putBoolean("SessionCompletedBoolFlag", SessionCompletedBolFlag).apply()
    }

    fun getSongPlayDurationFlag(): String {
        return prefs.getString("SongPlayDurationPlayFlag", "N") ?: ""
    }

    fun setSongPlayDurationFlag(SongPlayDurationPlayFlag: String) {
        prefs.edit().putString("SongPlayDurationPlayFlag", SongPlayDurationPlayFlag).apply()
    }

    fun getAutoCompleteBolFlag(): Boolean {
        return prefs.getBoolean("AutoCompleteBolFlag", false)
    }

    fun setAutoCompleteBolFlag(AutoCompleteBolFlag: Boolean) {
        prefs.edit().putBoolean("AutoCompleteBolFlag", AutoCompleteBolFlag).apply()
    }

    /**
     * The second counts below are Ints that read 0 until set. Each count has its own key, so
     * updating one leaves the others unchanged.
     */
    fun getSongDurationInSeconds(): Int {
        return prefs.getInt("SongDurationInSeconds", 0)
    }

    fun setSongDurationInSeconds(SongDurationInSeconds: Int) {
        prefs.edit().putInt("SongDurationInSeconds", SongDurationInSeconds).apply()
    }

    /**
     * Reads true until the flag is explicitly turned off.
     */
    fun getShowLocationAlert(): Boolean {
        return prefs.getBoolean("ShowLocationAlert", true)
    }

    fun setShowLocationAlert(showLocationAlert: Boolean) {
        prefs.edit().putBoolean("ShowLocationAlert", showLocationAlert).apply()
    }

    fun getSessionPausedDurationInSeconds(): Int {
        return prefs.getInt("SessionPausedDurationInSeconds", 0)
    }

    fun setSessionPausedDurationInSeconds(SessionPausedDurationInSeconds: Int) {
        prefs.edit().putInt("SessionPausedDurationInSeconds", SessionPausedDurationInSeconds)
            .apply()
    }

    fun getSongDurationInSecondsSetManually(): Int {
        return prefs.getInt("SongDurationInSecondsSetManually", 0)
    }

    fun setSongDurationInSecondsSetManually(SongDurationInSecondsSetManually: Int) {
        prefs.edit()
            .putInt("SongDurationInSecondsSetManually", SongDurationInSecondsSetManually).apply()
    }

    fun getOfflineDuration(): String {
        return prefs.getString("OfflineDuration", "") ?: ""
    }

    fun setOfflineDuration(offlineDuration: String) {
        prefs.edit().putString("OfflineDuration", offlineDuration).apply()
    }

    fun getTotalSecondsPlayed(): Int {
        return prefs.getInt("TotalSecondsPlayed", 0)
    }

    fun setTotalSecondsPlayed(totalSecondsPlayed: Int) {
        prefs.edit().putInt("TotalSecondsPlayed", totalSecondsPlayed).apply()
    }

    /**
     * The key matches the property name's spelling exactly, and changing either spelling makes the
     * saved flag read as unset.
     */
    var shownWlakThroughScreens: Boolean
        get() = prefs.getBoolean("ShownWlakThroughScreens", false)
        set(value) {
            prefs.edit().putBoolean("ShownWlakThroughScreens", value).apply()
        }

    var showFirstTimeScreens: Boolean
        get() = prefs.getBoolean("showFirstTimeScreens", false)
        set(value) {
            prefs.edit().putBoolean("showFirstTimeScreens", value).apply()
        }

    /**
     * Reads true while the key is unset.
     */
    var alarmFlag: Boolean
        get() = prefs.getBoolean("AlarmFlag", true)
        set(value) {
            prefs.edit().putBoolean("AlarmFlag", value).apply()
        }

    /**
     * Passing null removes the key. Callers should copy a set from getAlarmIds before changing it,
     * because SharedPreferences does not guarantee consistency if a returned set is modified.
     */
    fun setAlarmIds(ids: Set<String>?) {
        prefs.edit().putStringSet("alarmIds", ids).apply()
    }


    /**
     * Returns null, not an empty set, while no ids have been stored.
     */
    fun getAlarmIds(): Set<String>? {
        return prefs.getStringSet("alarmIds", null)
    }


    /**
     * The Urban Airship and FCM push tokens are separate keys, and each reads "" until saved.
     */
    fun getUrbanPushToken(): String {
        return prefs.getString("UrbanPushToken", "") ?: ""
    }

    fun setUrbanPushToken(UrbanPushToken: String) {
        prefs.edit().putString("UrbanPushToken", UrbanPushToken).apply()
    }

    fun getWisdomNewTag(): Boolean {
        return prefs.getBoolean("WisdomNewTag", false)
    }

    fun setWisdomNewTag(wisdomNewTag: Boolean) {
        prefs.edit().putBoolean("WisdomNewTag", wisdomNewTag).apply()
    }

    fun getNagivationParent(): String {
        return prefs.getString("nagivationParent", "") ?: ""
    }

    fun setNagivationParent(nagivationParent: String) {
        prefs.edit().putString("nagivationParent", nagivationParent).apply()
    }


    fun getFCMPushToken(): String {
        return prefs.getString("FCMPushToken", "") ?: ""
    }

    fun setFCMPushToken(FCMPushToken: String) {
        prefs.edit().putString("FCMPushToken", FCMPushToken).apply()
    }

    fun getSessionId(): String {
        return prefs.getString("SessionId", "") ?: ""
    }

    fun setSessionId(sessionId: String) {
        prefs.edit().putString("SessionId", sessionId).apply()
    }

    fun getSessionBg(): String {
        return prefs.getString("SessionBg", "") ?: ""
    }

    fun setSessionBg(sessionBg: String) {
        prefs.edit().putString("SessionBg", sessionBg).apply()
    }


    /**
     * Reads "" until a value is stored, so an empty string and an unset flag look the same to
     * callers.
     */
    fun getDeActivatedFlag(): String {
        return prefs.getString("DeActivatedFlag", "") ?: ""
    }

    fun setDeActivatedFlag(deActivatedFlag: String) {
        prefs.edit().putString("DeActivatedFlag", deActivatedFlag).apply()
    }


    fun getPlaylistSessionId(): String {
        return prefs.getString("PlaylistSessionId", "") ?: ""
    }


    fun setPlaylistSessionId(playlistSessionId: String) {
        prefs.edit().putString("PlaylistSessionId", playlistSessionId).apply()
    }


    fun getAutoCompleteConfirmationResponse(): String {
        return prefs.getString("AutoCompleteConfirmationResponse", "") ?: ""
    }

    fun setAutoCompleteConfirmationResponse(autoCompleteConfirmationResponse: String) {
        prefs.edit().putString("AutoCompleteConfirmationResponse", autoCompleteConfirmationResponse).apply()
    }

    /**
     * Reads "" until a language is chosen. setSelectLanguage(null) removes the key, which makes it
     * read "" again.
     */
    fun getSelectLanguage(): String {
        return prefs.getString("LanguageCode", "") ?: ""
    }

    fun setSelectLanguage(selectedLanguage: String?) {
        prefs.edit().putString("LanguageCode", selectedLanguage).apply()
    }

    fun getIsThisQuickStartSession(): Boolean {
        return prefs.getBoolean("isThisQuickStartSession", false)
    }

    fun setIsThisQuickStartSession(isThisQuickStartSession: Boolean) {
        prefs.edit().putBoolean("isThisQuickStartSession", isThisQuickStartSession).apply()
    }

    /**
     * "InstituitionId" is a separate key from "InstitutionName", so setting one leaves the other
     * untouched.
     */
    fun getInstituitionId(): String {
        return prefs.getString("InstituitionId", "") ?: ""
    }

    fun setInstituitionId(instituitionId: String) {
        prefs.edit().putString("InstituitionId", instituitionId).apply()
    }

    /**
     * This reads the "AccessCode" key directly and sends nothing to Heap, unlike the
     * userAccessCode setter.
     */
    fun getAccessCode(): String {
        return prefs.getString("AccessCode", "") ?: ""
    }

    fun setAccessCode(accessCode: String) {
        prefs.edit().putString("AccessCode", accessCode).apply()
    }

    fun getUserToken(): String {
        return prefs.getString("UserToken", "") ?: ""
    }

    fun setUserToken(userToken: String) {
        prefs.edit().putString("UserToken", userToken).apply()
    }

    fun getUserID(): String {
        return prefs.getString("UserID", "") ?: ""
    }

    fun setUserID(userID: String) {
        prefs.edit().putString("UserID", userID).apply()
    }

    fun getAWSBucketName(): String {
        return prefs.getString("AWSBucketName", "") ?: ""
    }

    fun setAWSBucketName(AWSBucketName: String) {
        prefs.edit().putString("AWSBucketName", AWSBucketName).apply()
    }

    fun getAWSAccessKey(): String {
        return prefs.getString("AWSAccessKey", "") ?: ""
    }

    fun setAWSAccessKey(AWSAccessKey: String) {
        prefs.edit().putString("AWSAccessKey", AWSAccessKey).apply()
    }

    fun getAWSSecretKey(): String {
        return prefs.getString("AWSSecretKey", "") ?: ""
    }

    fun setAWSSecretKey(AWSSecretKey: String) {
        prefs.edit().putString("AWSSecretKey", AWSSecretKey).apply()
    }

    /**
     * This follows the same Gson behaviour as monthlyStats, but uses a different model type under
     * the key "MonthStats".
     */
    fun getMonthStats(): Models.MonthlyStatsModel? {
        return Gson().fromJson(
            prefs.getString("MonthStats", "") ?: "", Models.MonthlyStatsModel::class.java
        )
    }

    fun setMonthStats(monthStats: Models.MonthlyStatsModel?) {
        val gsonString = Gson().toJson(monthStats)
        prefs.edit().putString("MonthStats", gsonString).apply()
    }

    /**
     * Reads "Y" until a value is stored.
     */
    fun getShowNotification(): String {
        return prefs.getString("ShowNotification", "Y") ?: ""
    }

    fun setShowNotification(showNotification: String) {
        prefs.edit().putString("ShowNotification", showNotification).apply()
    }
}
