package yes.meditation.tracker.android.utils

import com.google.gson.annotations.SerializedName

/**
 * Only a namespace for nested model types; it has no state of its own.
 */
class Models {
    class ChallDetailModel{
        /**
         * Gson sets these private vals through reflection despite the null initializers and the
         * lack of a constructor. Kotlin nullability is not enforced, so any key absent from the
         * JSON stays null.
         */
        class Response{

            /**
             * Serialized names must match the JSON keys exactly, including case. The Kotlin
             * property names can be changed freely.
             */
            @SerializedName("LeaderboardFlag")
            private val leaderboardFlag: String? = null

            @SerializedName("LeaderboardLink")
            private val leaderboardLink: String? = null


            /**
             * This class is nested, not inner, so it holds no reference to Response. Response has
             * no field of this type either, so Gson fills it only where it is named as a target
             * type on its own.
             */
            class ChallengePredDetail {
                @SerializedName("BadgeType")
                private val badgeType: String? = null

                @SerializedName("BottomColorCode")
                private val bottomColorCode: String? = null

                /**
                 * Counts, days and flags are all typed String. Gson's String adapter also accepts
                 * JSON numbers and booleans as text, so callers must parse these values
                 * themselves.
                 */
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

                /**
                 * These keys repeat those in Response. That is allowed because the two are
                 * separate classes, not a subclass and its parent; Gson rejects a repeated name
                 * only within one class hierarchy.
                 */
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

                /**
                 * Fields are folded in declaration order with the 31 multiplier, so moving or
                 * inserting a line changes every hash produced. Int overflow wraps silently, which
                 * is expected here. Example with two fields: badgeType "a" (97) and
                 * bottomColorCode "b" (98) give 97 * 31 + 98 = 3105. That value is then multiplied
                 * by 31 once per remaining field.
                 */
                override fun hashCode(): Int {
                    // A null field adds 0. An object with every field null therefore hashes to 0.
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

                /**
                 * Prints every field, including URLs and description text, so anything logging
                 * this writes all of them out.
                 */
                override fun toString(): String {
                    return "ChallengePredDetail(badgeType=$badgeType, bottomColorCode=$bottomColorCode, challengeCount=$challengeCount, challengeId=$challengeId, challengeName=$challengeName, completedDays=$completedDays, completedFlag=$completedFlag, count=$count, currentDay=$currentDay, dashboardImage=$dashboardImage, dayCompleteText=$dayCompleteText, description=$description, duration=$duration, durationExceptionFlag=$durationExceptionFlag, image=$image, journeyColor=$journeyColor, leaderboardFlag=$leaderboardFlag, leaderboardLink=$leaderboardLink, lockFlag=$lockFlag, loopFlag=$loopFlag, lowBitRateUrl=$lowBitRateUrl, lyricsUrl=$lyricsUrl, musicId=$musicId, name=$name, newSongAddedFlag=$newSongAddedFlag, participatedFlag=$participatedFlag, todayDoneFlag=$todayDoneFlag, todayFlag=$todayFlag, topColorCode=$topColorCode, type=$type, unitsValue=$unitsValue, dayCount=$dayCount, url=$url, durationTxt=$durationTxt)"
                }
            }

        }
    }

}
