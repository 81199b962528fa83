package yes.meditation.tracker.android.statics

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Collections
import yes.meditation.tracker.android.R
import yes.meditation.tracker.android.base.BaseFragment
import yes.meditation.tracker.android.utils.CircularImageView
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.Models
import yes.meditation.tracker.android.utils.load
import yes.meditation.tracker.android.utils.prefs

/**
 * Renders the monthly overview from the stats cached in prefs: a timeline driven by
 * TimeLineAdapter, then top guided, chants, friends and time-of-day blocks.
 */
class StatsFragment : BaseFragment() {
    /**
     * Starts as an empty model and is replaced by the cached one in loadOldStats. Every block
     * below reads only from this field.
     */
    private var overallModel = Models.MonthlyStatsModel()
    /**
     * Holds one intCount per timeline entry, in timeline order, as the input for weekMax.
     */
    private var max_list = ArrayList<Int>()
    private val adapter = TimeLineAdapter()
    /**
     * Copied from response.count through toInt() when cached stats are loaded.
     */
    private var totalCount = 0
    /**
     * Largest intCount in max_list. It stays 0 until loadOldStats reaches its max step.
     */
    private var weekMax = 0

    /**
     * Parses each timeline entry's startDate. A SimpleDateFormat built without a Locale uses the
     * device's default locale, which also governs the month names produced by needMonFormat.
     */
    private var recvFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * "MMM" yields the abbreviated month name in the default locale, for example "Mar" for March
     * under an English locale. The stored label therefore follows the device language.
     */
    private var needMonFormat: SimpleDateFormat = SimpleDateFormat("MMM")
    /**
     * "yyyy" gives the four-digit year of the same parsed date, stored next to the month label.
     */
    private var needYearFormat: SimpleDateFormat = SimpleDateFormat("yyyy")

    // Fills the overview screen from the monthly stats cached in prefs
    private fun loadOldStats() {

        // When nothing is cached, nothing on screen changes and the adapter is not notified.
        if(prefs.monthStats!=null){
            overallModel = prefs.monthStats!!
            totalCount = overallModel.response.count.toInt()
            // Each timeline entry is modified in place, with weekDate and weekYear derived from
            // its startDate. Anything holding these same entry objects sees the new labels.
            for (i in overallModel.response.timeline) {
                // Adds one value per entry, and duplicate counts are kept. Two entries of 5 and
                // one of 3 give a weekMax of 5.
                max_list.add(i.intCount)
                // parse reads a leading yyyy-MM-dd from startDate and ignores any text after it,
                // so a value that also carries a time part still gives the calendar day. Text that
                // does not start with that pattern throws ParseException, which ends the method
                // before weekMax and the blocks below. The format is lenient by default, so an
                // out-of-range day or month rolls over into a later month instead of failing.
                val date = recvFormat.parse(i.startDate);
                val weekMon =  needMonFormat.format(date)
                i.weekDate = weekMon.toString()
                i.weekYear = needYearFormat.format(date).toString()
            }
            // Collections.max throws NoSuchElementException when max_list is empty. When nothing
            // has been added to it, the method stops here, before the adapter is notified and
            // before any block below is shown, hidden or filled.
            weekMax = Collections.max(max_list)
            L.m("res", "weekMax "+weekMax)
            L.m("res", "over "+overallModel)

            // Signals a data change only after every timeline entry has its weekDate and weekYear.
            // It runs before the block code below, which can throw on a short stats list.
            adapter.notifyDataSetChanged()

            // Only stats[0] is read. An empty stats list throws IndexOutOfBoundsException here,
            // after the timeline labels and the adapter notification above have already been
            // applied. An empty topGuidedMusic list hides the whole guided block.
            if(overallModel.response.stats[0].topGuidedMusic.size==0){
                // Fragment.view is null before onCreateView returns and after onDestroyView. Every
                // view!! in this method therefore throws NullPointerException unless the method
                // runs while the fragment's view exists.
                view!!.findViewById<LinearLayout>(R.id.ov_top_guided_parent).visibility = View.GONE
            } else {
                view!!.findViewById<LinearLayout>(R.id.ov_top_guided_parent).visibility = View.VISIBLE

                // A single guided entry is written to the ov_top_two_guided_* views, the same slot
                // that holds the second entry when there are two. The one and three slots are not
                // touched in this branch.
                if (overallModel.response.stats[0].topGuidedMusic.size == 1) {

                    // Only this title comes from a string resource. The two- and three-entry
                    // titles below are literal text.
                    view!!.findViewById<TextView>(R.id.top_guided_title).text = getString(R.string.Top_Guided_Meditations)

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_guided_icon).load(overallModel.response.stats[0].topGuidedMusic[0].image)
                    view!!.findViewById<TextView>(R.id.ov_top_two_guided_name).text = overallModel.response.stats[0].topGuidedMusic[0].name
                    // The count is turned into text by string concatenation, so a count of 4 shows
                    // as "4 times".
                    view!!.findViewById<TextView>(R.id.ov_top_two_guided_days).text = "" + overallModel.response.stats[0].topGuidedMusic[0].count + " times"
                } else if (overallModel.response.stats[0].topGuidedMusic.size == 2) {

                    // With two entries, index 0 fills the one slot and index 1 the two slot. The
                    // three slot is neither filled nor hidden here.
                    view!!.findViewById<TextView>(R.id.top_guided_title).text = "Top 2 Guided Meditations"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_one_guided_icon).load(
                        overallModel.response.stats[0].topGuidedMusic[0].image
                    )
                    view!!.findViewById<TextView>(R.id.ov_top_one_guided_name).text = overallModel.response.stats[0].topGuidedMusic[0].name
                    view!!.findViewById<TextView>(R.id.ov_top_one_guided_days).text = "" + overallModel.response.stats[0].topGuidedMusic[0].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_guided_icon).load(
                        overallModel.response.stats[0].topGuidedMusic[1].image
                    )
                    view!!.findViewById<TextView>(R.id.ov_top_two_guided_name).text = overallModel.response.stats[0].topGuidedMusic[1].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_guided_days).text = "" + overallModel.response.stats[0].topGuidedMusic[1].count + " times"

                } else {

                    // This branch covers three or more entries. Only indexes 0 to 2 are read, so a
                    // fourth or later entry does not appear.
                    view!!.findViewById<TextView>(R.id.top_guided_title).text = "Top 3 Guided Meditations"

                    L.m("res", "Image Top 3 Guided Med " +overallModel.response.stats[0].topGuidedMusic[0].image)
                    view!!.findViewById<CircularImageView>(R.id.ov_top_one_guided_icon).load(
                        overallModel.response.stats[0].topGuidedMusic[0].image
                    )
                    view!!.findViewById<TextView>(R.id.ov_top_one_guided_name).text = overallModel.response.stats[0].topGuidedMusic[0].name
                    view!!.findViewById<TextView>(R.id.ov_top_one_guided_days).text = "" + overallModel.response.stats[0].topGuidedMusic[0].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_guided_icon).load(
                        overallModel.response.stats[0].topGuidedMusic[1].image
                    )
                    view!!.findViewById<TextView>(R.id.ov_top_two_guided_name).text = overallModel.response.stats[0].topGuidedMusic[1].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_guided_days).text = "" + overallModel.response.stats[0].topGuidedMusic[1].count + " times"


                    view!!.findViewById<CircularImageView>(R.id.ov_top_three_guided_icon).load(
                        overallModel.response.stats[0].topGuidedMusic[2].image
                    )
                    view!!.findViewById<TextView>(R.id.ov_top_three_guided_name).text = overallModel.response.stats[0].topGuidedMusic[2].name
                    view!!.findViewById<TextView>(R.id.ov_top_three_guided_days).text = "" + overallModel.response.stats[0].topGuidedMusic[2].count + " times"

                }
            }

            // The chants block follows the guided layout: no entries hides it, one fills the
            // ov_top_two_chants_* slot, two fill slots one and two, and three or more fill all
            // three slots.
            if(overallModel.response.stats[0].topChantsMusic.size==0){
                view!!.findViewById<LinearLayout>(R.id.ov_top_chants_parent).visibility = View.GONE
            } else {
                view!!.findViewById<LinearLayout>(R.id.ov_top_chants_parent).visibility = View.VISIBLE

                // A single chant goes into the two slot, matching the single-entry placement in
                // the guided block.
                if (overallModel.response.stats[0].topChantsMusic.size == 1) {

                    view!!.findViewById<TextView>(R.id.top_guided_title).text = "Top Chants Meditations"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_chants_icon).load(
                        overallModel.response.stats[0].topChantsMusic[0].image
                    )
                    view!!.findViewById<TextView>(R.id.ov_top_two_chants_name).text = overallModel.response.stats[0].topChantsMusic[0].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_chants_days).text = "" + overallModel.response.stats[0].topChantsMusic[0].count + " times"
                } else if (overallModel.response.stats[0].topChantsMusic.size == 2) {

                    view!!.findViewById<TextView>(R.id.top_guided_title).text = "Top 2 Chants Meditations"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_one_chants_icon).load(
                        overallModel.response.stats[0].topChantsMusic[0].image
                    )
                    view!!.findViewById<TextView>(R.id.ov_top_one_chants_name).text = overallModel.response.stats[0].topChantsMusic[0].name
                    view!!.findViewById<TextView>(R.id.ov_top_one_chants_days).text = "" + overallModel.response.stats[0].topChantsMusic[0].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_chants_icon).load(
                        overallModel.response.stats[0].topChantsMusic[1].image
                    )
                    view!!.findViewById<TextView>(R.id.ov_top_two_chants_name).text = overallModel.response.stats[0].topChantsMusic[1].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_chants_days).text = "" + overallModel.response.stats[0].topChantsMusic[1].count + " times"

                } else {

                    view!!.findViewById<TextView>(R.id.top_guided_title).text = "Top 3 Chants Meditations"

                    // Only indexes 0 to 2 are read, so chants beyond the third do not appear.
                    view!!.findViewById<CircularImageView>(R.id.ov_top_one_chants_icon).load(overallModel.response.stats[0].topChantsMusic[0].image)
                    view!!.findViewById<TextView>(R.id.ov_top_one_chants_name).text = overallModel.response.stats[0].topChantsMusic[0].name
                    view!!.findViewById<TextView>(R.id.ov_top_one_chants_days).text = "" + overallModel.response.stats[0].topChantsMusic[0].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_chants_icon).load(overallModel.response.stats[0].topChantsMusic[1].image)
                    view!!.findViewById<TextView>(R.id.ov_top_two_chants_name).text = overallModel.response.stats[0].topChantsMusic[1].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_chants_days).text = "" + overallModel.response.stats[0].topChantsMusic[1].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_three_chants_icon).load(overallModel.response.stats[0].topChantsMusic[2].image)
                    view!!.findViewById<TextView>(R.id.ov_top_three_chants_name).text = overallModel.response.stats[0].topChantsMusic[2].name
                    view!!.findViewById<TextView>(R.id.ov_top_three_chants_days).text = "" + overallModel.response.stats[0].topChantsMusic[2].count + " times"

                }
            }

            // Friend entries take their picture from profileImage rather than image. An empty list
            // hides the friends block.
            if(overallModel.response.stats[0].mediateWithFriends.size==0){
                view!!.findViewById<LinearLayout>(R.id.ov_top_friends_parent).visibility = View.GONE
            } else {
                view!!.findViewById<LinearLayout>(R.id.ov_top_friends_parent).visibility = View.VISIBLE

                // A single friend goes into the ov_top_two_friends_* views, matching the
                // single-entry placement of the guided and chants blocks.
                if (overallModel.response.stats[0].mediateWithFriends.size == 1) {
                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[0].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_name).text = overallModel.response.stats[0].mediateWithFriends[0].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[0].count + " times"
                } else if(overallModel.response.stats[0].mediateWithFriends.size == 2) {
                    // With two friends, index 0 fills the one slot and index 1 the two slot. The
                    // three slot is neither filled nor hidden here.
                    view!!.findViewById<CircularImageView>(R.id.ov_top_one_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[0].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_one_friends_name).text = overallModel.response.stats[0].mediateWithFriends[0].name
                    view!!.findViewById<TextView>(R.id.ov_top_one_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[0].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[1].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_name).text = overallModel.response.stats[0].mediateWithFriends[1].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[1].count + " times"
                }else if(overallModel.response.stats[0].mediateWithFriends.size == 3) {
                    view!!.findViewById<CircularImageView>(R.id.ov_top_one_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[0].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_one_friends_name).text = overallModel.response.stats[0].mediateWithFriends[0].name
                    view!!.findViewById<TextView>(R.id.ov_top_one_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[0].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[1].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_name).text = overallModel.response.stats[0].mediateWithFriends[1].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[1].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[2].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_name).text = overallModel.response.stats[0].mediateWithFriends[2].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[2].count + " times"

                } else {
                    view!!.findViewById<CircularImageView>(R.id.ov_top_one_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[0].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_one_friends_name).text = overallModel.response.stats[0].mediateWithFriends[0].name
                    view!!.findViewById<TextView>(R.id.ov_top_one_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[0].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[1].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_name).text = overallModel.response.stats[0].mediateWithFriends[1].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[1].count + " times"

                    view!!.findViewById<CircularImageView>(R.id.ov_top_two_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[2].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_name).text = overallModel.response.stats[0].mediateWithFriends[2].name
                    view!!.findViewById<TextView>(R.id.ov_top_two_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[2].count + " times"


                    view!!.findViewById<CircularImageView>(R.id.ov_top_three_friends_icon).load(overallModel.response.stats[0].mediateWithFriends[3].profileImage)
                    view!!.findViewById<TextView>(R.id.ov_top_three_friends_name).text = overallModel.response.stats[0].mediateWithFriends[3].name
                    view!!.findViewById<TextView>(R.id.ov_top_three_friends_days).text = "" + overallModel.response.stats[0].mediateWithFriends[3].count + " times"
                }
            }

            // This section has six fixed rows, early_morning through late_night, and fills them by
            // position, not by keyword. Row k always shows timeArray[k], and that entry's keyword
            // only picks the row's strip background and icon. With entries ordered NIGHT then
            // MORNING, the early_morning row shows the night entry's text with ov_strip_five and
            // ov_night, and the morning row shows the morning entry. An empty array hides the
            // whole block. A size from one to six shows that many leading rows and hides the rest.
            // A size above six matches no branch below, so every row keeps the visibility, strip,
            // icon and text it already had.
            if(overallModel.response.stats[0].timeArray.size==0){
                view!!.findViewById<LinearLayout>(R.id.ov_top_timearray_parent).visibility = View.GONE
            } else {
                view!!.findViewById<LinearLayout>(R.id.ov_top_timearray_parent).visibility = View.VISIBLE

                // Index of the time slot whose keyword picks the strip and icon of the next row
                var loop = 0

                // One entry: only the early_morning row stays visible, and it is styled and filled
                // from timeArray[0].
                if (overallModel.response.stats[0].timeArray.size == 1) {
                    // Visibility is set on every pass because another branch, run for a different
                    // array size, may have hidden this row.
                    view!!.findViewById<LinearLayout>(R.id.early_morning).visibility = View.VISIBLE

                    // Keywords map to visuals as follows: EARLY_MORNING to ov_strip_one, MORNING
                    // to two, AFTERNOON to three, EVENING to four, NIGHT to five and LATE_NIGHT to
                    // six. EARLY_MORNING and EVENING share the ov_evening_moring icon. Matching is
                    // exact, case-sensitive string equality, so a keyword in any other spelling,
                    // or a null keyword, leaves the row's previous background and icon in place.
                    // The same mapping repeats for every row in every branch below.
                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    loop++

                    view!!.findViewById<LinearLayout>(R.id.morning).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.afternoon).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.evening).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.night).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.late_night).visibility = View.GONE

                    // Texts use the fixed index 0 rather than loop. It is the same entry whose
                    // keyword styled this row.
                    view!!.findViewById<TextView>(R.id.day_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].timeText
                    // The percentage is appended as text, so "42" shows as "42 %".
                    view!!.findViewById<TextView>(R.id.ct_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].percentage + " %"
                } else if (overallModel.response.stats[0].timeArray.size == 2) {
                    view!!.findViewById<LinearLayout>(R.id.early_morning).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.morning).visibility = View.VISIBLE
                    // loop is 0 here, so the first entry's keyword styles the early_morning row.
                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // loop becomes 1, so the second entry's keyword now styles the morning row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // Rows beyond the second are hidden, so nothing left from a longer array stays
                    // visible.
                    view!!.findViewById<LinearLayout>(R.id.afternoon).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.evening).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.night).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.late_night).visibility = View.GONE

                    view!!.findViewById<TextView>(R.id.day_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].timeText
                    view!!.findViewById<TextView>(R.id.ct_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].percentage + " %"

                    // The morning row shows timeArray[1], whatever that entry's keyword is.
                    view!!.findViewById<TextView>(R.id.day_morning).text =
                        overallModel.response.stats[0].timeArray[1].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_morning).text =
                        overallModel.response.stats[0].timeArray[1].timeText
                    view!!.findViewById<TextView>(R.id.ct_morning).text =
                        overallModel.response.stats[0].timeArray[1].percentage + " %"
                } else if (overallModel.response.stats[0].timeArray.size == 3) {
                    view!!.findViewById<LinearLayout>(R.id.early_morning).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.morning).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.afternoon).visibility = View.VISIBLE

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // loop becomes 1 for the morning row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // loop becomes 2, so the third entry's keyword styles the afternoon row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // The evening, night and late_night rows are hidden for a three-entry array.
                    view!!.findViewById<LinearLayout>(R.id.evening).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.night).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.late_night).visibility = View.GONE

                    view!!.findViewById<TextView>(R.id.day_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].timeText
                    view!!.findViewById<TextView>(R.id.ct_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_morning).text =
                        overallModel.response.stats[0].timeArray[1].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_morning).text =
                        overallModel.response.stats[0].timeArray[1].timeText
                    view!!.findViewById<TextView>(R.id.ct_morning).text =
                        overallModel.response.stats[0].timeArray[1].percentage + " %"

                    // The afternoon row's text comes from timeArray[2], the same entry that styled
                    // it.
                    view!!.findViewById<TextView>(R.id.day_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].timeText
                    view!!.findViewById<TextView>(R.id.ct_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].percentage + " %"
                } else if (overallModel.response.stats[0].timeArray.size == 4) {
                    view!!.findViewById<LinearLayout>(R.id.early_morning).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.morning).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.afternoon).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.evening).visibility = View.VISIBLE

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // loop becomes 1, so the second entry styles the morning row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // loop becomes 2, so the third entry styles the afternoon row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // loop becomes 3, so the fourth entry styles the evening row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // Only the two rows past the fourth entry are hidden.
                    view!!.findViewById<LinearLayout>(R.id.night).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.late_night).visibility = View.GONE

                    view!!.findViewById<TextView>(R.id.day_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].timeText
                    view!!.findViewById<TextView>(R.id.ct_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_morning).text =
                        overallModel.response.stats[0].timeArray[1].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_morning).text =
                        overallModel.response.stats[0].timeArray[1].timeText
                    view!!.findViewById<TextView>(R.id.ct_morning).text =
                        overallModel.response.stats[0].timeArray[1].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].timeText
                    view!!.findViewById<TextView>(R.id.ct_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].percentage + " %"

                    // The evening row's text comes from timeArray[3], the same entry whose keyword
                    // styled it.
                    view!!.findViewById<TextView>(R.id.day_evening).text =
                        overallModel.response.stats[0].timeArray[3].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_evening).text =
                        overallModel.response.stats[0].timeArray[3].timeText
                    view!!.findViewById<TextView>(R.id.ct_evening).text =
                        overallModel.response.stats[0].timeArray[3].percentage + " %"
                } else if (overallModel.response.stats[0].timeArray.size == 5) {
                    view!!.findViewById<LinearLayout>(R.id.early_morning).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.morning).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.afternoon).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.evening).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.night).visibility = View.VISIBLE

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // loop becomes 1 for the morning row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // loop becomes 2 for the afternoon row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // loop becomes 3 for the evening row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // loop becomes 4, so the fifth entry styles the night row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // late_night is the only row hidden for a five-entry array.
                    view!!.findViewById<LinearLayout>(R.id.late_night).visibility = View.GONE

                    view!!.findViewById<TextView>(R.id.day_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].timeText
                    view!!.findViewById<TextView>(R.id.ct_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_morning).text =
                        overallModel.response.stats[0].timeArray[1].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_morning).text =
                        overallModel.response.stats[0].timeArray[1].timeText
                    view!!.findViewById<TextView>(R.id.ct_morning).text =
                        overallModel.response.stats[0].timeArray[1].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].timeText
                    view!!.findViewById<TextView>(R.id.ct_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_evening).text =
                        overallModel.response.stats[0].timeArray[3].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_evening).text =
                        overallModel.response.stats[0].timeArray[3].timeText
                    view!!.findViewById<TextView>(R.id.ct_evening).text =
                        overallModel.response.stats[0].timeArray[3].percentage + " %"

                    // The night row's text comes from timeArray[4].
                    view!!.findViewById<TextView>(R.id.day_night).text =
                        overallModel.response.stats[0].timeArray[4].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_night).text =
                        overallModel.response.stats[0].timeArray[4].timeText
                    view!!.findViewById<TextView>(R.id.ct_night).text =
                        overallModel.response.stats[0].timeArray[4].percentage + " %"
                } else if (overallModel.response.stats[0].timeArray.size == 6) {
                    view!!.findViewById<LinearLayout>(R.id.early_morning).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.morning).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.afternoon).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.evening).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.night).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.late_night).visibility = View.VISIBLE

                    // loop is 0, so the first entry styles the early_morning row.
                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.early_morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_early_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // loop becomes 1 for the morning row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.morning).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_morning_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // loop becomes 2 for the afternoon row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.afternoon).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_afternoon_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // loop becomes 3 for the evening row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.evening).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_evening_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }

                    // loop becomes 4 for the night row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.night).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_night_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }


                    // loop becomes 5, the last index, so the sixth entry styles the late_night
                    // row.
                    loop++

                    if (overallModel.response.stats[0].timeArray[loop].keyword == "EARLY_MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.late_night).setBackgroundResource(R.drawable.ov_strip_one)
                        view!!.findViewById<ImageView>(R.id.day_latenight_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "MORNING") {
                        view!!.findViewById<LinearLayout>(R.id.late_night).setBackgroundResource(R.drawable.ov_strip_two)
                        view!!.findViewById<ImageView>(R.id.day_latenight_icon)
                            .setImageResource(R.drawable.ov_morning)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "AFTERNOON") {
                        view!!.findViewById<LinearLayout>(R.id.late_night).setBackgroundResource(R.drawable.ov_strip_three)
                        view!!.findViewById<ImageView>(R.id.day_latenight_icon)
                            .setImageResource(R.drawable.ov_afternoon)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "EVENING") {
                        view!!.findViewById<LinearLayout>(R.id.late_night).setBackgroundResource(R.drawable.ov_strip_four)
                        view!!.findViewById<ImageView>(R.id.day_latenight_icon)
                            .setImageResource(R.drawable.ov_evening_moring)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.late_night).setBackgroundResource(R.drawable.ov_strip_five)
                        view!!.findViewById<ImageView>(R.id.day_latenight_icon)
                            .setImageResource(R.drawable.ov_night)
                    } else if (overallModel.response.stats[0].timeArray[loop].keyword == "LATE_NIGHT") {
                        view!!.findViewById<LinearLayout>(R.id.late_night).setBackgroundResource(R.drawable.ov_strip_six)
                        view!!.findViewById<ImageView>(R.id.day_latenight_icon)
                            .setImageResource(R.drawable.ov_latenight)
                    }


                    // Texts are written after all rows are styled. Text and style touch separate
                    // properties and come from the same index, so the two passes could run in
                    // either order with the same result.
                    view!!.findViewById<TextView>(R.id.day_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].timeText
                    view!!.findViewById<TextView>(R.id.ct_early_morning).text =
                        overallModel.response.stats[0].timeArray[0].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_morning).text =
                        overallModel.response.stats[0].timeArray[1].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_morning).text =
                        overallModel.response.stats[0].timeArray[1].timeText
                    view!!.findViewById<TextView>(R.id.ct_morning).text =
                        overallModel.response.stats[0].timeArray[1].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].timeText
                    view!!.findViewById<TextView>(R.id.ct_afternoon).text =
                        overallModel.response.stats[0].timeArray[2].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_evening).text =
                        overallModel.response.stats[0].timeArray[3].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_evening).text =
                        overallModel.response.stats[0].timeArray[3].timeText
                    view!!.findViewById<TextView>(R.id.ct_evening).text =
                        overallModel.response.stats[0].timeArray[3].percentage + " %"

                    view!!.findViewById<TextView>(R.id.day_night).text =
                        overallModel.response.stats[0].timeArray[4].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_night).text =
                        overallModel.response.stats[0].timeArray[4].timeText
                    view!!.findViewById<TextView>(R.id.ct_night).text =
                        overallModel.response.stats[0].timeArray[4].percentage + " %"


                    // The late_night row's text comes from timeArray[5], the same entry that
                    // styled it.
                    view!!.findViewById<TextView>(R.id.day_late_night).text =
                        overallModel.response.stats[0].timeArray[5].scopeTxt
                    view!!.findViewById<TextView>(R.id.time_late_night).text =
                        overallModel.response.stats[0].timeArray[5].timeText
                    view!!.findViewById<TextView>(R.id.ct_late_night).text =
                        overallModel.response.stats[0].timeArray[5].percentage + " %"

                }
            }
        }
    }

}
