/*
 * Adds extension properties and functions on Prefs that keep no state of their own, so every read
 * and write calls straight through to a Prefs member. A change made through one form is therefore
 * seen at once through the other. Kotlin resolves extensions statically and lets a member with the
 * same signature win over them, so each form here only takes effect for calls that Prefs has no
 * member for. Some values are read through one form and written through the other. A few values
 * get two property names here.
 */
package yes.meditation.tracker.android.utils

/*
 * The forms in which the screens read and write Prefs values that Prefs declares in the other form:
 * property syntax (`prefs.userToken = …`) for values stored through get/set functions, and
 * get/set calls (`prefs.getSongName()`) for values declared as properties. Each hands on to the
 * Prefs member of the same value.
 */

var Prefs.AWSAccessKey: String
    get() = getAWSAccessKey()
    set(value) = setAWSAccessKey(value)

var Prefs.AWSBucketName: String
    get() = getAWSBucketName()
    set(value) = setAWSBucketName(value)

var Prefs.AWSSecretKey: String
    get() = getAWSSecretKey()
    set(value) = setAWSSecretKey(value)

var Prefs.accessCode: String
    get() = getAccessCode()
    set(value) = setAccessCode(value)

/**
 * Nullable on both sides: a null from getAlarmIds passes straight through, and a null write is
 * handed to setAlarmIds as is.
 */
var Prefs.alarmIds: Set<String>?
    get() = getAlarmIds()
    set(value) = setAlarmIds(value)

var Prefs.autoCompleteBolFlag: Boolean
    get() = getAutoCompleteBolFlag()
    set(value) = setAutoCompleteBolFlag(value)

var Prefs.autoCompleteConfirmationResponse: String
    get() = getAutoCompleteConfirmationResponse()
    set(value) = setAutoCompleteConfirmationResponse(value)

var Prefs.backgroundImage: String
    get() = getBackgroundImage()
    set(value) = setBackgroundImage(value)

var Prefs.challengeId: String
    get() = getChallengeId()
    set(value) = setChallengeId(value)

var Prefs.chronoTimeWhenStopped: Long
    get() = getChronoTimeWhenStopped()
    set(value) = setChronoTimeWhenStopped(value)

var Prefs.instituitionId: String
    get() = getInstituitionId()
    set(value) = setInstituitionId(value)

var Prefs.isThisQuickStartSession: Boolean
    get() = getIsThisQuickStartSession()
    set(value) = setIsThisQuickStartSession(value)

/**
 * Goes through getMonthStats and setMonthStats with a MonthlyStatsModel. setMonthlyStats further
 * down reaches a different member, the monthlyStats property, and takes a FeedList.
 */
var Prefs.monthStats: Models.MonthlyStatsModel?
    get() = getMonthStats()
    set(value) = setMonthStats(value)

var Prefs.offlineDuration: String
    get() = getOfflineDuration()
    set(value) = setOfflineDuration(value)

var Prefs.playlistSessionId: String
    get() = getPlaylistSessionId()
    set(value) = setPlaylistSessionId(value)

/**
 * LocaleManager reads this value through getSelectLanguage and stores English through
 * setSelectLanguage. A write here makes the same setSelectLanguage call, so the next setLocale
 * uses the new language.
 */
var Prefs.selectLanguage: String
    get() = getSelectLanguage()
    set(value) = setSelectLanguage(value)

var Prefs.sessionBg: String
    get() = getSessionBg()
    set(value) = setSessionBg(value)

var Prefs.sessionCompletedBoolFlag: Boolean
    get() = getSessionCompletedBoolFlag()
    set(value) = setSessionCompletedBoolFlag(value)

var Prefs.sessionDurationInFormatHH_MM_SS: String
    get() = getSessionDurationInFormatHH_MM_SS()
    set(value) = setSessionDurationInFormatHH_MM_SS(value)

var Prefs.sessionEndTime: String
    get() = getSessionEndTime()
    set(value) = setSessionEndTime(value)

var Prefs.sessionId: String
    get() = getSessionId()
    set(value) = setSessionId(value)

var Prefs.sessionPausedDurationInSeconds: Int
    get() = getSessionPausedDurationInSeconds()
    set(value) = setSessionPausedDurationInSeconds(value)

var Prefs.sessionStartTime: String
    get() = getSessionStartTime()
    set(value) = setSessionStartTime(value)

var Prefs.showNotification: String
    get() = getShowNotification()
    set(value) = setShowNotification(value)

var Prefs.songDurationExceptionFlag: String
    get() = getSongDurationExceptionFlag()
    set(value) = setSongDurationExceptionFlag(value)

var Prefs.songDurationInSeconds: Int
    get() = getSongDurationInSeconds()
    set(value) = setSongDurationInSeconds(value)

var Prefs.songDurationInSecondsSetManually: Int
    get() = getSongDurationInSecondsSetManually()
    set(value) = setSongDurationInSecondsSetManually(value)

var Prefs.songLoopFlag: String
    get() = getSongLoopFlag()
    set(value) = setSongLoopFlag(value)

var Prefs.songPlayDurationFlag: String
    get() = getSongPlayDurationFlag()
    set(value) = setSongPlayDurationFlag(value)

var Prefs.totalSecondsPlayed: Int
    get() = getTotalSecondsPlayed()
    set(value) = setTotalSecondsPlayed(value)

var Prefs.urbanPushToken: String
    get() = getUrbanPushToken()
    set(value) = setUrbanPushToken(value)

/**
 * HttpSetup.signIn stores the signed-in user through userToken and userID. Those writes reach
 * setUserToken and setUserID.
 */
var Prefs.userID: String
    get() = getUserID()
    set(value) = setUserID(value)

var Prefs.userToken: String
    get() = getUserToken()
    set(value) = setUserToken(value)

var Prefs.wisdomNewTag: Boolean
    get() = getWisdomNewTag()
    set(value) = setWisdomNewTag(value)

/**
 * awsAccessKey, awsBucketName and awsSecretKey are second names for AWSAccessKey, AWSBucketName
 * and AWSSecretKey above. Both spellings reach the same get/set pair, so a value written under one
 * name reads back under the other.
 */
var Prefs.awsAccessKey: String
    get() = getAWSAccessKey()
    set(value) = setAWSAccessKey(value)

var Prefs.awsBucketName: String
    get() = getAWSBucketName()
    set(value) = setAWSBucketName(value)

var Prefs.awsSecretKey: String
    get() = getAWSSecretKey()
    set(value) = setAWSSecretKey(value)

/**
 * Reads through the FBAccessToken property but writes through setFBAccessToken; fbsnId below
 * splits the same way with FBSNId.
 */
var Prefs.fbAccessToken: String
    get() = FBAccessToken
    set(value) = setFBAccessToken(value)

var Prefs.fbsnId: String
    get() = FBSNId
    set(value) = setFBSNId(value)

/**
 * isFirstTimeScreen and getFirstTimeScreen() below both read the firstTimeScreen property. Writes
 * go only through setFirstTimeScreen.
 */
var Prefs.isFirstTimeScreen: Boolean
    get() = firstTimeScreen
    set(value) = setFirstTimeScreen(value)

/**
 * From here on the forms are get calls over Prefs properties. Each call reads the property again,
 * so nothing is cached in these functions.
 */
fun Prefs.getCity(): String = city

fun Prefs.getEmailId(): String = emailId

fun Prefs.getEmojiEndMood(): String = emojiEndMood

fun Prefs.getEmojiStartMood(): String = emojiStartMood

fun Prefs.getFirstTimeScreen(): Boolean = firstTimeScreen

fun Prefs.getHearRateEndValue(): String = hearRateEndValue

fun Prefs.getHearRateStartValue(): String = hearRateStartValue

fun Prefs.getLatitude(): String = latitude

fun Prefs.getLongitude(): String = longitude

fun Prefs.getPurchaseFlag(): Boolean = purchaseFlag

fun Prefs.getSessionType(): String = sessionType

fun Prefs.getSongCategory(): String = songCategory

fun Prefs.getSongDuration(): String = songDuration

fun Prefs.getSongId(): String = songId

fun Prefs.getSongName(): String = songName

/**
 * Each set function assigns the Prefs property directly, so whatever setter that property declares
 * runs on every call. From Java, a call passes the Prefs receiver as the first argument.
 */
fun Prefs.setEmailId(value: String) {
    emailId = value
}

fun Prefs.setEndingBellRefName(value: String) {
    endingBellRefName = value
}

fun Prefs.setInstitutionName(value: String) {
    institutionName = value
}

/**
 * A null value is assigned to monthlyStats as is.
 */
fun Prefs.setMonthlyStats(value: Models.FeedList?) {
    monthlyStats = value
}

fun Prefs.setSessionType(value: String) {
    sessionType = value
}

fun Prefs.setSongCategory(value: String) {
    songCategory = value
}

fun Prefs.setSongDownloadedBolFlag(value: Boolean) {
    songDownloadedBolFlag = value
}

fun Prefs.setSongId(value: String) {
    songId = value
}

fun Prefs.setSongName(value: String) {
    songName = value
}

fun Prefs.setSongUrl(value: String) {
    songUrl = value
}

/**
 * Writes the userAccessCode property, which is not the member that accessCode above reads and
 * writes through getAccessCode and setAccessCode.
 */
fun Prefs.setUserAccessCode(value: String) {
    userAccessCode = value
}
