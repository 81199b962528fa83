/*
 * Shows the summary screen after a meditation session and offers two ways to share it. onCreate
 * fills the greeting, start and end times, duration, mood icons, quote, author and background from
 * one of three sources: JSON in the "response" extra, JSON in the "shareTimeLine" extra, or the
 * locally stored session values when neither extra is present. The wisdom share button captures
 * the share_c view, inserts it into MediaStore and opens a chooser. The whole-screen share writes
 * the parent view to a fixed PNG on external storage and shares it through FileProvider. Each
 * permission request only asks for access, and the user must tap again once it is granted. The
 * close button and back both clear the session state and restart Home as a new task, and the three
 * pager adapters render pages from the list fields.
 */
package yes.meditation.tracker.android.session;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

import yes.meditation.tracker.android.R;
import yes.meditation.tracker.android.base.BaseActivity;
import yes.meditation.tracker.android.dashboard.Home;
import yes.meditation.tracker.android.utils.AutoResizeTextView;
import yes.meditation.tracker.android.utils.CustomTypefaceSpan;
import yes.meditation.tracker.android.utils.L;
import yes.meditation.tracker.android.utils.UtilsKt;

/**
 * <h1>SessionConfirmationActivity</h1>
 * <p>
 * Description: Session Confirmation Activity Class is used
 * for after session is complete then show the theme background and
 * goto Dashboard page for Stats and Sriyas
 */
public class SessionConfirmationActivity extends BaseActivity {
    /**
     * Set in onCreate and only ever cleared, never read here. onBackPressed uses it without a null
     * check, so it relies on onCreate having run first.
     */
    SharedPreferences beginSessionPref;
    /**
     * Each entry maps "RemainingText", "ChallengeName" and "Image" to strings. ChallengeAdapter
     * reads the entries by page position and takes its page count from the list size, so the list
     * must not change while a pager shows it.
     */
    ArrayList<HashMap<String, String>> challeneg_list = new ArrayList<HashMap<String, String>>();
    /**
     * Entries map "Heading", "Message", "BadgeName" and "Image". BadgeAdapter reads one entry per
     * page.
     */
    ArrayList<HashMap<String, String>> badge_list = new ArrayList<HashMap<String, String>>();
    /**
     * Entries map "SecretMessage", "SenderName", "SecretDate" and "ProfileImage". SenderName must
     * be present, because SupriseAdapter takes its length to size the bold span; a missing name
     * throws inside that page's try block and leaves the page unfilled.
     */
    ArrayList<HashMap<String, String>> suprise_list = new ArrayList<HashMap<String, String>>();
    /**
     * Raw JSON from the "response" extra. A null or empty value sends onCreate to the
     * shareTimeLine branch, or to the offline branch when that extra is missing too.
     */
    String response = null;
    /**
     * Handled in onRequestPermissionsResult.
     */
    private final int REQUEST_PERRESULT = 100;
    /**
     * Both fonts are created from assets in onCreate. SupriseAdapter applies RotoboMedium to
     * sender names, so pages must not be built before onCreate has run.
     */
    Typeface robotoLight, RotoboMedium;
    /**
     * Obtained in onCreate. All three adapters inflate their pages with it.
     */
    LayoutInflater mLayoutInflater;
    TextView sharebadge_des, sharebadge_name, Sharebadge_title;
    ImageView sharebadge_image, conformation_bg, quotes_bg;
    /**
     * The container captured by the wisdom-share button. Only its drawing cache is used, so it
     * must be laid out and visible when the button is tapped.
     */
    RelativeLayout share_c = null;
    LinearLayout quotes_c;
    /**
     * Subject and body passed to store(). They start empty and are filled from "ShareSubject" and
     * "ShareTxt" in both JSON branches. The offline branch leaves them empty.
     */
    String shareSubject = "", shareDes = "";
    TextView txtDomain;
    /**
     * Assigned from the quote text and from the author or category in the JSON branches. In the
     * response branch, a blank quote is stored here as the default share string.
     */
    String share_quotes;
    String share_author;
    TextView txtSepareter;
    /**
     * The "Duration" string from the response branch, with a blank value replaced by "1". The
     * whole-screen share parses it as a float to choose the singular or plural unit. In the other
     * branches it stays null, so that share keeps mins at 1 and uses the singular unit.
     */
    String durationInResp;
    /**
     * Picasso holds a Target only weakly, so the screen keeps the background's one.
     */
    Target target;

    /**
     * Request code used by convertViewToBitmap and convertBadgeToBitmap.
     * onRequestPermissionsResult has no case for it.
     */
    final static int REQUEST_WRITE_EXTERNAL_STORAGE = 3001;

    @Override
    public void onBackPressed() {
        // Same teardown as the close button: reset the session values, empty the session
        // preferences, then start Home.
        UtilsKt.resetSessionValues();
        beginSessionPref.edit().clear().apply();
        Intent intent = new Intent(SessionConfirmationActivity.this, Home.class);
        // CLEAR_TASK only takes effect together with NEW_TASK. With both flags, Home starts in a
        // fresh task whose old activities are cleared, so back from Home cannot return to this
        // summary.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * <h3>onCreate</h3>
     * <p>
     * Description: shows the session summary from the "response" extra, or from the
     * "shareTimeLine" extra and the locally stored session values when there is no response.
     *
     * @param savedInstanceState saved state of the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The whole setup sits in one try block. Any exception that escapes an inner catch stops
        // the remaining setup, leaving the views filled so far and skipping the share listeners
        // registered below it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.confirmation);
            // Both exit paths clear this file.
            beginSessionPref = getSharedPreferences("CREATE_SESSION_PARAMS", MODE_PRIVATE);
            response = getIntent().getStringExtra("response");
            L.m("res", "---------- In Conformation Screen" + response);
            TextView session_mins = findViewById(R.id.session_mins);
            TextView session_dur = findViewById(R.id.session_duration);
            TextView txtGreetings = findViewById(R.id.txtGreetings);
            conformation_bg = findViewById(R.id.conformation_bg);
            quotes_bg = findViewById(R.id.quotes_bg);
            TextView tv_header_txt = findViewById(R.id.tv_header_txt);
            txtDomain = findViewById(R.id.txtDomain);
            RotoboMedium = Typeface.createFromAsset(getAssets(), "fonts/caviarreams_bold.ttf");
            robotoLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
            sharebadge_image = findViewById(R.id.badge_image);
            mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            share_c = findViewById(R.id.share_c);
            Sharebadge_title = findViewById(R.id.badge_title);
            sharebadge_name = findViewById(R.id.badge_name);
            sharebadge_des = findViewById(R.id.badge_des);
            sharebadge_image = findViewById(R.id.badge_image);
            quotes_c = findViewById(R.id.quotes_c);
            // Registered before any JSON parsing, so the user can leave the screen even when
            // parsing fails later.
            findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtilsKt.resetSessionValues();
                    beginSessionPref.edit().clear().apply();
                    Intent intent = new Intent(SessionConfirmationActivity.this, Home.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            });
            // Clears the manual-complete flag on SessionInProgressActivity's companion as soon as
            // the summary is being built.
            SessionInProgressActivity.Companion.setManualComplete(false);
            L.m("res", "Heart Rate Start");
            // Builds "start / end" with "-" in place of an empty value. For example, a start rate
            // "72" and an empty end give "72 / -", and two empty values give "- / -".
            StringBuilder hearRate = new StringBuilder();
            if (UtilsKt.getPrefs().getHearRateStartValue().isEmpty()) {
                hearRate.append("- / ");
            } else {
                hearRate.append(UtilsKt.getPrefs().getHearRateStartValue() + " / ");
            }
            if (UtilsKt.getPrefs().getHearRateEndValue().isEmpty()) {
                hearRate.append("-");
            } else {
                hearRate.append(UtilsKt.getPrefs().getHearRateEndValue());
            }
            L.m("res", "Emoji Start");
            // Same "start / end" format for the two mood labels. An empty start mood and an end
            // mood "Good" give "- / Good".
            StringBuilder emojiText = new StringBuilder();
            if (UtilsKt.getPrefs().getEmojiStartMood().isEmpty()) {
                emojiText.append("- / ");
            } else {
                emojiText.append(UtilsKt.getPrefs().getEmojiStartMood() + " / ");
            }
            if (UtilsKt.getPrefs().getEmojiEndMood().isEmpty()) {
                emojiText.append("-");
            } else {
                emojiText.append(UtilsKt.getPrefs().getEmojiEndMood());
            }
            L.m("res", "Session Start");

            // Response branch. The nested object sits under the "response" key. optJSONObject
            // returns null when that key is missing or is not an object, and the next call on it
            // then throws into the catch at the end of this branch.
            if  (response != null && !response.isEmpty()) {
                try {
                    L.m("play", "Start Time " + UtilsKt.getPrefs().getSessionStartTime());
                    L.m("play", "End Time " + UtilsKt.getPrefs().getSessionEndTime());
                    JSONObject objSession = new JSONObject(response);
                    objSession = objSession.optJSONObject("response");
                    L.m("res", "Response from SessionConfirmationActivity " + objSession);
                    String beforemood = "", afteremood = "";
                    // The mood fields have their own catch, so a malformed emoji value does not
                    // stop the greeting, times, duration and quote below.
                    try {
                        if (objSession.has("BeforeEmoji")) {
                            TextView txtBeforemood = findViewById(R.id.txtBeforemood);
                            ImageView imgBefore = findViewById(R.id.imgBefore);
                            beforemood = objSession.getString("BeforeEmoji");
                            if (!beforemood.isEmpty()) {
                                txtBeforemood.setText(beforemood);
                            }
                            // The label is matched case-insensitively against the localized mood
                            // strings, from very poor to very good. A label that matches none of
                            // them keeps whatever image the layout defines.
                            if (beforemood.equalsIgnoreCase(getString(R.string.str_very_poor))) {
                                imgBefore.setImageResource(R.drawable.ic_v_poor);
                            } else if (beforemood.equalsIgnoreCase(getString(R.string.str_poor))) {
                                imgBefore.setImageResource(R.drawable.ic_poor);
                            } else if (beforemood.equalsIgnoreCase(getString(R.string.str_avg))) {
                                imgBefore.setImageResource(R.drawable.ic_ave);
                            } else if (beforemood.equalsIgnoreCase(getString(R.string.str_good))) {
                                imgBefore.setImageResource(R.drawable.ic_good);
                            } else if (beforemood.equalsIgnoreCase(getString(R.string.very_good))) {
                                imgBefore.setImageResource(R.drawable.ic_v_good);
                            }
                        }
                        if (objSession.has("AfterEmoji")) {
                            TextView txtAftermood = findViewById(R.id.txtAftermood);
                            ImageView imgAfter = findViewById(R.id.imgAfter);
                            afteremood = objSession.getString("AfterEmoji");
                            if (!afteremood.isEmpty()) {
                                txtAftermood.setText(afteremood);
                            }
                            if (afteremood.equalsIgnoreCase(getString(R.string.str_very_poor))) {
                                imgAfter.setImageResource(R.drawable.ic_v_poor);
                            } else if (afteremood.equalsIgnoreCase(getString(R.string.str_poor))) {
                                imgAfter.setImageResource(R.drawable.ic_poor);
                            } else if (afteremood.equalsIgnoreCase(getString(R.string.str_avg))) {
                                imgAfter.setImageResource(R.drawable.ic_ave);
                            } else if (afteremood.equalsIgnoreCase(getString(R.string.str_good))) {
                                imgAfter.setImageResource(R.drawable.ic_good);
                            } else if (afteremood.equalsIgnoreCase(getString(R.string.very_good))) {
                                imgAfter.setImageResource(R.drawable.ic_v_good);
                            }
                        }
                        // Hides the mood row when both labels are empty, which includes the case
                        // where both keys are absent.
                        if (beforemood.isEmpty() && afteremood.isEmpty()) {
                            findViewById(R.id.emojiC).setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // "GreetingsTxt" is required. getString throws JSONException when it is
                    // missing, and the outer catch then skips every field after this one.
                    txtGreetings.setText(objSession.getString("GreetingsTxt"));

                    try {
                        // The start time comes from "StartDateTime" when it is non-empty, and
                        // otherwise from the stored session start. The end time always comes from
                        // the stored session end. Each value must look like "<date> <time>",
                        // because index 1 of the split on a space is taken as the time. A value
                        // without a space throws ArrayIndexOutOfBoundsException, which this catch
                        // for JSONException does not handle.
                        if (objSession.optString("StartDateTime") != null && !objSession.optString("StartDateTime").isEmpty()) {
                            String startDate = objSession.getString("StartDateTime");
                            String[] stime = startDate.split(" ");
                            String endtime;
                            L.print(":// endtime of session " + UtilsKt.getPrefs().getSessionEndTime());
                            String endDate = UtilsKt.getPrefs().getSessionEndTime();
                            String[] etime = endDate.split(" ");
                            endtime = etime[1];
                            getFormatedTimeOne(stime[1], endtime, session_dur);
                        } else {
                            String startDate = UtilsKt.getPrefs().getSessionStartTime();
                            String[] stime = startDate.split(" ");
                            String endtime;
                            String endDate = UtilsKt.getPrefs().getSessionEndTime();
                            String[] etime = endDate.split(" ");
                            endtime = etime[1];
                            L.print(":// endtime " + UtilsKt.getPrefs().getSessionEndTime());
                            getFormatedTimeOne(stime[1], endtime, session_dur);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // "Duration" is required in this branch, since getString throws when it is
                    // missing. A blank value such as "  " is shown as "1".
                    durationInResp = objSession.getString("Duration");
                    L.print(":// duration of session " + durationInResp);
                    if (durationInResp!= null && durationInResp.trim().length() == 0) {
                        durationInResp = "1";
                    }
                    L.print(":// duration of session 1 " + durationInResp);
                    session_mins.setText(durationInResp);
                    L.print(":// response object value " + objSession.toString());
                    // optString returns an empty string rather than null for a missing key, so the
                    // null check below still lets that case through. The Picasso call has its own
                    // try for that reason.
                    String ConfirmBackgroundImage = objSession.optString("ConfirmBackgroundImage");
                    txtDomain.setText(objSession.optString("WebLink"));

                    shareSubject = objSession.optString("ShareSubject");
                    shareDes = objSession.optString("ShareTxt");

                    L.m("res", ":// ConfirmBackgroundImage value " + ConfirmBackgroundImage);

                    if (ConfirmBackgroundImage != null) {
                        // On success the downloaded bitmap replaces the quote background. On
                        // failure the bundled offline background is used instead. onPrepareLoad
                        // only logs.
                        target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                L.m("play", "Bitmap " + bitmap.getByteCount());
                                quotes_bg.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                L.m("play", "onBitmapFailed " + e.getMessage());
                                quotes_bg.setImageDrawable(getDrawable(R.drawable.offline_confirmation_bg));
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                L.m("play", "onPrepareLoad ");
                            }
                        };
                        try {
                            Picasso.get().load(ConfirmBackgroundImage).into(target);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        // A blank or missing "Quotes" falls back to the default share string. That
                        // text goes into the header, the auto-resizing quote view and share_quotes
                        // alike.
                        String quotesText = objSession.optString("Quotes");
                        if (quotesText == null || quotesText.trim().length() == 0) {
                            quotesText = getResources().getString(R.string.str_default_share);
                        }
                        share_quotes = quotesText;
                        L.m("res", "wisdom share -before click ----- " + share_quotes);
                        tv_header_txt.setText(quotesText);
                        // When "Category" is present it fills the title and also replaces
                        // "AuthorName" as the author line. Otherwise "AuthorName" is required, and
                        // a missing value throws into the catch just below.
                        if (objSession.has("Category")) {
                            TextView sriyaTitle = findViewById(R.id.sriyaTitle);
                            sriyaTitle.setText(objSession.getString("Category"));
                        }
                        SpannableString spanString = new SpannableString(quotesText);
                        AutoResizeTextView wisdom_quotes = findViewById(R.id.wisdom_quotes);
                        L.m("con", "quotesText_for_share " + quotesText);
                        wisdom_quotes.setText(spanString);
                        // The quote is limited to six lines and centred. AutoResizeTextView
                        // shrinks the text to fit.
                        wisdom_quotes.setMaxLines(6);
                        wisdom_quotes.setGravity(Gravity.CENTER);
                        final float scaledSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
                        wisdom_quotes.setTextSize(scaledSp);
                        wisdom_quotes.invalidate();
                        TextView txtAuthor = findViewById(R.id.wisdom_author);
                        if (objSession.has("Category")) {
                            txtAuthor.setText(objSession.getString("Category"));
                            share_author = objSession.getString("Category");
                        } else {
                            txtAuthor.setText(objSession.getString("AuthorName"));
                            share_author = objSession.getString("AuthorName");
                        }
                    } catch (Exception e) {
                        L.m("res", "error at MeditateWithImageArray con " + e.getMessage());
                    }

                } catch (Exception e) {
                    L.m("res", "error at MeditateWithImageArray con " + e.getMessage());
                }
            } else {
                // shareTimeLine branch. It reads the same nested "response" object, but it also
                // takes the end time from "EndDateTime", appends " mins" to the duration, and
                // colours the whole quote white with a span covering index 0 to its length.
                try {
                    JSONObject objSession;
                    L.m("res", "getIntent().getStringExtra(Constants.shareTimeLine) " + getIntent().getStringExtra("shareTimeLine"));
                    if (getIntent().getStringExtra("shareTimeLine") != null) {
                        objSession = new JSONObject(getIntent().getStringExtra("shareTimeLine"));
                        objSession = objSession.optJSONObject("response");
                        txtGreetings.setText(objSession.getString("GreetingsTxt"));
                        // Times are shown only when "StartDateTime" is non-empty. "EndDateTime"
                        // must then exist and contain a space, and only the time after the first
                        // space is used.
                        if (objSession.optString("StartDateTime") != null && !objSession.optString("StartDateTime").isEmpty()) {
                            String startDate = objSession.getString("StartDateTime");
                            String[] time = startDate.split(" ");
                            String endDate = objSession.getString("EndDateTime");
                            String[] etime = endDate.split(" ");
                            getFormatedTimeOne(time[1], etime[1], session_dur);
                        }
                        session_mins.setText(objSession.getString("Duration") + " mins");
                        String quotesText = objSession.getString("Quotes");
                        SpannableString spanString = new SpannableString(quotesText);
                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, quotesText.length(), 0);
                        AutoResizeTextView wisdom_quotes = findViewById(R.id.wisdom_quotes);
                        L.m("con", " spanString " + spanString);
                        wisdom_quotes.setText(spanString);
                        tv_header_txt.setText(spanString);
                        // This branch reads the background from "QuotesBackgroundImage", not
                        // "ConfirmBackgroundImage".
                        String ConfirmBackgroundImage = objSession.optString("QuotesBackgroundImage");

                        L.m("play", "ConfirmBackgroundImage " + ConfirmBackgroundImage);
                        shareSubject = objSession.optString("ShareSubject");
                        shareDes = objSession.optString("ShareTxt");
                        if (ConfirmBackgroundImage != null) {
                            target = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    L.m("play", "Bitmap " + bitmap.getByteCount());
                                    quotes_bg.setImageBitmap(bitmap);
                                }

                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                    L.m("play", "onBitmapFailed " + e.getMessage());
                                    quotes_bg.setImageDrawable(getDrawable(R.drawable.offline_confirmation_bg));
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    L.m("play", "onPrepareLoad ");
                                }
                            };
                            // Unlike the response branch, a failed load call here also falls back
                            // to the offline background right away.
                            try {

                                Picasso.get().load(ConfirmBackgroundImage).into(target);
                            } catch (Exception e) {
                                e.printStackTrace();
                                quotes_bg.setImageDrawable(getDrawable(R.drawable.offline_confirmation_bg));
                            }
                        }
                        // "Quotes" and "AuthorName" are both required here; a missing key throws
                        // JSONException into the catch at the end of this branch.
                        share_quotes = objSession.getString("Quotes");
                        share_author = objSession.getString("AuthorName");
                        L.m("res", "Share qutoes from below " + share_quotes);
                    } else {
                        // Offline branch: the duration comes from the stored seconds played. For
                        // 150 seconds, toMinutes(150000) gives 2, and 150 % 60 = 30 rounds it up
                        // to "3 mins". For 45 seconds the whole minutes are 0, so it shows "45
                        // secs". A value of 0 or less leaves the duration view unchanged. The
                        // multiplication by 1000 is done in int arithmetic, so it is exact only up
                        // to 2,147,483 seconds.
                        int totalSeconds = UtilsKt.getPrefs().getTotalSecondsPlayed();
                        L.m("play", "No Connection ---- " + totalSeconds);
                        if (totalSeconds > 0) {
                            long secs = TimeUnit.MILLISECONDS.toMinutes(totalSeconds * 1000);
                            L.m("play", "No Connection ---- " + totalSeconds + " : " + secs);
                            if (secs > 0) {
                                // Round up when at least half a minute is left over
                                if (totalSeconds % 60 >= 30) {
                                    ++secs;
                                }
                                session_mins.setText(secs + " mins");
                            } else {
                                session_mins.setText(totalSeconds + " secs");
                            }
                        }

                        try {
                            // Uses the stored start and end times, taking the part after the first
                            // space of each. Its own try keeps a badly formed value from skipping
                            // the default quote set below.
                            getFormatedTimeOne(UtilsKt.getPrefs().getSessionStartTime().split(" ")[1], UtilsKt.getPrefs().getSessionEndTime().split(" ")[1], session_dur);
                        } catch (Exception ed) {
                            ed.printStackTrace();
                        }
                        // No JSON is available offline, so the quote is always the default share
                        // string, coloured white over its full length.
                        String quotesText = getResources().getString(R.string.str_default_share);
                        SpannableString spanString = new SpannableString(quotesText);
                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, quotesText.length(), 0);
                        AutoResizeTextView wisdom_quotes = findViewById(R.id.wisdom_quotes);
                        L.m("con", " spanString " + spanString);
                        wisdom_quotes.setText(spanString);
                        tv_header_txt.setText(spanString);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            // On API 23 and above, both storage permissions must already be granted before
            // anything is captured. Otherwise write, read and camera access are requested under
            // REQUEST_PERRESULT, and the tap ends there. Below API 23 the capture and share happen
            // at once.
            findViewById(R.id.txtWisdomShare).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            // You already have permission
                            store(getScreenShot(share_c), shareSubject, shareDes);
                        } else {
                            // Ask for the missing permissions
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERRESULT);

                        }
                    } else {
                        store(getScreenShot(share_c), shareSubject, shareDes);
                    }

                }
            });

            // Whole-screen share, available only with a network connection; without one it just
            // shows a toast. It first renders conformation_parent into the fixed file, then builds
            // a FileProvider URI for that file and offers it with a text that states the minutes.
            findViewById(R.id.whole_myshare).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UtilsKt.isNetworkAvailable(getApplicationContext())) {
                        Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                        // Writes the file synchronously before the URI is built, so the chooser
                        // receives the freshly captured image. When permission is missing, this
                        // call requests it and writes nothing.
                        convertViewToBitmap(findViewById(R.id.conformation_parent));
                        // Without storage permission nothing was written; the user taps again
                        // once it is granted.
                        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        if (UtilsKt.isNetworkAvailable(getApplicationContext())) {
                            // The share is recorded with the user token only when the BaseActivity
                            // storage callback reports onDone. Cancelling records nothing, but the
                            // chooser below still opens.
                            enableStoragePermission(new CallBack() {
                                @Override
                                public void onDone() {
                                    UtilsKt.addShare(getApplicationContext(), UtilsKt.getPrefs().getUserToken(), "", "");
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                        // The authority comes from a string resource, and FileProvider requires it
                        // to match a provider declared in the manifest whose paths include the
                        // file's location.
                        Uri bmpUri = FileProvider.getUriForFile(
                                SessionConfirmationActivity.this,getString(R.string.file_provider_authority), file);

                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.str_share_ijust));
                        int mins = 1;
                        // The duration text is parsed as a float and rounded. "2.4" gives 2, so
                        // the plural unit is used. "1.4" gives 1 and "0.6" also gives 1, so both
                        // use the singular unit.
                        if (durationInResp != null && !durationInResp.isEmpty()) {
                            mins = Math.round(Float.parseFloat(durationInResp));
                        }

                        if (mins > 1) {
                            intent.putExtra(Intent.EXTRA_TEXT, "I meditated for " + durationInResp + " " + getResources().getString(R.string.str_Mins) + " using the " + "@SKY Daily Reset");
                        } else {
                            intent.putExtra(Intent.EXTRA_TEXT, "I meditated for " + durationInResp + " " + getResources().getString(R.string.str_Min) + " using the " + "@SKY Daily Reset");
                        }
                        intent.setType("image/png");
                        intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        startActivity(Intent.createChooser(intent, "Choose To Share..."));
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noconnection), Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Offline at creation: the offline background is forced even when a JSON branch
            // started a download, and BaseActivity's no-connection alert is shown.
            if (!UtilsKt.isNetworkAvailable(getApplicationContext())) {
                quotes_bg.setImageDrawable(getDrawable(R.drawable.offline_confirmation_bg));
                showNoInternetConnectionAlert();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The session values are reset on every stop as well as on destroy, so the reset happens
     * however the user leaves the screen, not only through close or back.
     */
    @Override
    protected void onStop() {
        super.onStop();
        UtilsKt.resetSessionValues();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UtilsKt.resetSessionValues();
    }

    /**
     * Reads the view's drawing cache and leaves the cache enabled. With permission, or below API
     * 23, it saves the image to the share file. Without permission it shows a rationale toast when
     * the system asks for one, requests storage access, and discards the captured bitmap.
     */
    protected void convertViewToBitmap(View parent) {
        parent.setDrawingCacheEnabled(true);
        Bitmap bitmap = parent.getDrawingCache();
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveInToSdcard(bitmap);
            } else {
                if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Explain why the permission is needed
                    Toast.makeText(getApplicationContext(), "Your Permission is needed to get access the External Storage", Toast.LENGTH_SHORT).show();
                }
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_WRITE_EXTERNAL_STORAGE
                );
            }
        } else {
            // No runtime permissions below Android M
            saveInToSdcard(bitmap);
        }
    }

    /**
     * Expects times that start with "HH:mm", such as "14:05:30". In Portuguese or with the 24-hour
     * system setting, the first five characters of each are joined, giving "14:05 - 14:25".
     * Otherwise both are converted to 12-hour form, giving "2:05 PM - 2:25 PM". Only
     * NumberFormatException is caught here; a time shorter than five characters throws
     * StringIndexOutOfBoundsException to the caller.
     */
    private void getFormatedTimeOne(String startTime, String endtime, TextView view) {
        try {
            if (Locale.getDefault().getLanguage().equals("pt")) {
                String currentTime = startTime.substring(0, 5) + " - " + endtime.substring(0, 5);
                view.setText(currentTime);

            } else {
                Boolean is24 = DateFormat.is24HourFormat(getApplicationContext());
                if (is24) {
                    String currentTime = startTime.substring(0, 5) + " - " + endtime.substring(0, 5);
                    view.setText(currentTime);
                } else {
                    String finalTime;
                    String Time12Hr = null;
                    String time_12Hr = null;

                    // The end time is converted first by endTime, and the start time below gets
                    // the same conversion inline.
                    finalTime = endTime(endtime);

                    startTime = startTime.trim();
                    // Splitting on ":" and parsing the first two parts ignores any seconds.
                    // "14:05:30" gives hour 14 and minute 5.
                    String[] time12 = startTime.split(":");
                    int hour12 = Integer.parseInt(time12[0]);
                    int min12 = Integer.parseInt(time12[1]);
                    String minString;
                    if (min12 < 10) {
                        minString = "0" + min12;
                    } else {
                        minString = String.valueOf(min12);
                    }
                    // Hours 13 to 23 lose 12 and get PM, e.g. "14:05" becomes "2:05 PM". Hour 12
                    // stays "12 … PM", and lower hours get AM unpadded, e.g. "09:07" becomes "9:07
                    // AM" and "00:15" becomes "12:15 AM". Minutes below 10 are padded, so 7 shows
                    // as "07".
                    if (hour12 > 12) {
                        time_12Hr = (hour12 - 12) + ":" + minString + " PM";
                        Time12Hr = time_12Hr + " - " + finalTime;
                        view.setText(Time12Hr);
                    }
                    if (hour12 == 12) {
                        time_12Hr = "12" + ":" + minString + " PM";
                        Time12Hr = time_12Hr + " - " + finalTime;
                        view.setText(Time12Hr);
                    }
                    if (hour12 < 12) {
                        time_12Hr = (hour12 == 0 ? 12 : hour12) + ":" + minString + " AM";
                        Time12Hr = time_12Hr + " - " + finalTime;
                        view.setText(Time12Hr);
                    }

                }

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts one "HH:mm…" time to 12-hour text by the same rules as the start time, for example
     * "00:15:00" becomes "12:15 AM". The three hour checks do not overlap, so exactly one sets the
     * result. A non-numeric part throws NumberFormatException, which getFormatedTimeOne catches.
     */
    private String endTime(String endtime) {
        String endTime12Hr = null;
        String finalTime = null;
        endtime = endtime.trim();
        String[] time12 = endtime.split(":");
        int hour12 = Integer.parseInt(time12[0]);
        int min12 = Integer.parseInt(time12[1]);
        String minString;
        if (min12 < 10) {
            minString = "0" + min12;
        } else {
            minString = String.valueOf(min12);
        }

        if (hour12 > 12) {
            endTime12Hr = (hour12 - 12) + ":" + minString + " PM";
            finalTime = endTime12Hr;
        }
        if (hour12 == 12) {
            endTime12Hr = "12" + ":" + minString + " PM";
            finalTime = endTime12Hr;
        }
        if (hour12 < 12) {
            endTime12Hr = (hour12 == 0 ? 12 : hour12) + ":" + minString + " AM";

            finalTime = endTime12Hr;
        }

        return finalTime;
    }

    /**
     * Works like convertViewToBitmap, with an extra log line: it saves the view's drawing cache
     * when write access is held or below API 23, and otherwise requests access and discards the
     * bitmap.
     */
    protected void convertBadgeToBitmap(View parent) {
        L.m("share", "Share convertBadgeToBitmap");
        parent.setDrawingCacheEnabled(true);
        Bitmap bitmap = parent.getDrawingCache();
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveInToSdcard(bitmap);
            } else {
                if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Explain why the permission is needed
                    Toast.makeText(getApplicationContext(), "Your Permission is needed to get access the External Storage", Toast.LENGTH_SHORT).show();
                }
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_WRITE_EXTERNAL_STORAGE
                );
            }
        } else {
            // No runtime permissions below Android M
            saveInToSdcard(bitmap);
        }
    }

    /**
     * One fixed path at the root of external storage, built when the activity object is
     * constructed. Every save replaces this file, and the whole-screen share always sends it.
     */
    final File file = new File(Environment.getExternalStorageDirectory() + File.separator + "share_summary.png");

    /**
     * A null bitmap returns without touching the file, so a file left by an earlier capture may
     * still be shared. Otherwise the image is compressed to PNG in memory; PNG ignores the quality
     * value 100 because it is lossless. Any existing file is then deleted and the bytes are
     * written. A write error is logged and the stream is closed when it was opened.
     */
    private void saveInToSdcard(Bitmap bitmap) {
        if (bitmap == null) {
            L.m("con", "No bitmap return ");
            return;
        }
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        L.m("share", "file created " + file.getAbsolutePath());
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes.toByteArray());
            fileOutputStream.close();
        } catch (Exception e) {
            L.m("con", "error " + e.getLocalizedMessage());
            e.printStackTrace();
            try {
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for REQUEST_WRITE_EXTERNAL_STORAGE match no case and are dropped.
        switch (requestCode) {
            case REQUEST_PERRESULT: {
                // Only grantResults[0] is checked. That is WRITE_EXTERNAL_STORAGE, first in every
                // request made with REQUEST_PERRESULT. A grant does not repeat the share; the toast
                // asks for another tap. A denial shows nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    UtilsKt.print("loc", "Permission grated for camera ");
                    Toast.makeText(this, "Please Try again", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Copies the drawing cache into a new bitmap before turning the cache off, because disabling
     * the cache destroys the cached bitmap. The caller then owns the copy.
     */
    public Bitmap getScreenShot(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Inserts the bitmap into MediaStore under the title "SessionQuotes" and shares the returned
     * content URI as a PNG with the given subject and text. Any exception, including a failed
     * insert, is printed and no chooser appears. A null bitmap only shows a retry toast.
     */
    public void store(Bitmap bm, String subject, String text) {
        try {
            if (bm != null) {
                String bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bm, "SessionQuotes", null);
                Uri bitmapUri = Uri.parse(bitmapPath);

                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                intent.putExtra(Intent.EXTRA_SUBJECT, subject); // Subject
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                startActivity(Intent.createChooser(intent, "Share Image"));
            } else {
                Toast.makeText(this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the share container, name and description for one page. On click it only requests
     * storage and camera access on API 23 and above when either storage permission is missing;
     * with access already held, or on older versions, the tap does nothing more.
     */
    class MyChallenegClick implements View.OnClickListener {
        RelativeLayout Bt;
        int posi;
        String name, des;
        RelativeLayout Parent;

        public MyChallenegClick(RelativeLayout parent, String name, String des) {
            this.name = name;
            this.des = des;
            this.Parent = parent;
        }

        @Override
        public void onClick(View v) {
            L.m("share", "Share Badge");
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Ask for the missing permissions
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERRESULT);
                }
            }
        }
    }

    /**
     * Builds one page per challenge entry. Each page fills two sets of views, the visible box and
     * the copy with the "s" prefix, from the same entry. isViewFromObject compares by identity
     * because instantiateItem returns the page view itself as the key.
     */
    public class ChallengeAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return challeneg_list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.con_challenge_box, container, false);

            try {
                TextView txtDays = itemView.findViewById(R.id.challenge_days);
                TextView txtName = itemView.findViewById(R.id.challenge_name);
                ImageView imgChallenge = itemView.findViewById(R.id.challege_image);
                TextView txtWisdomShare = itemView.findViewById(R.id.txtWisdomShare);
                txtDays.setText(challeneg_list.get(position).get("RemainingText"));
                L.m("res", "Challeneg " + position + " : " + challeneg_list.get(position).get("ChallengeName"));
                txtName.setText(challeneg_list.get(position).get("ChallengeName"));
                UtilsKt.load(imgChallenge, challeneg_list.get(position).get("Image"));

                TextView schallenge_days = itemView.findViewById(R.id.schallenge_days);
                TextView schallenge_name = itemView.findViewById(R.id.schallenge_name);
                ImageView schallege_image = itemView.findViewById(R.id.schallege_image);

                schallenge_days.setText(challeneg_list.get(position).get("RemainingText"));
                L.m("res", "Challeneg " + position + " : " + challeneg_list.get(position).get("ChallengeName"));
                schallenge_name.setText(challeneg_list.get(position).get("ChallengeName"));
                UtilsKt.load(schallege_image, challeneg_list.get(position).get("Image"));

                RelativeLayout shareParent = itemView.findViewById(R.id.share_parent);

                // Uses the entry's name and remaining text as the share name and description.
                txtWisdomShare.setOnClickListener(new MyChallenegClick(shareParent, challeneg_list.get(position).get("ChallengeName"), challeneg_list.get(position).get("RemainingText")));
            } catch (Exception e) {
                e.printStackTrace();
                L.m("res", "error in ChallengeAdapter adapeter " + e.getMessage());
            }

            // Runs after the try block, so a page whose filling failed is still added. This keeps
            // the pages in step with getCount.
            container.addView(itemView);

            return itemView;
        }
    }


    /**
     * Builds one page per badge entry, showing an image only when the "Image" value is non-empty.
     * The visible header is set to "Heading" and then overwritten by the unlocked-badge string,
     * while the copy with the "s" prefix keeps "Heading".
     */
    public class BadgeAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return badge_list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.con_badge_box, container, false);

            try {
                TextView txtDesc = itemView.findViewById(R.id.badge_des);
                TextView txtName = itemView.findViewById(R.id.badge_name);
                TextView txtHeader = itemView.findViewById(R.id.badge_title);
                ImageView imgBadge = itemView.findViewById(R.id.badge_image);
                TextView txtWisdomShare = itemView.findViewById(R.id.txtWisdomShare);
                txtHeader.setText(badge_list.get(position).get("Heading"));
                txtDesc.setText(badge_list.get(position).get("Message"));
                txtHeader.setText(getString(R.string.str_unlocked_badge));
                txtName.setText(badge_list.get(position).get("BadgeName"));
                if (badge_list.get(position).get("Image") != null && !badge_list.get(position).get("Image").isEmpty()) {
                    try {
                        Picasso.get().load(badge_list.get(position).get("Image")).into(imgBadge);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                TextView sbadge_des = itemView.findViewById(R.id.sbadge_des);
                TextView sbadge_name = itemView.findViewById(R.id.sbadge_name);
                TextView sbadge_title = itemView.findViewById(R.id.sbadge_title);
                ImageView sbadge_image = itemView.findViewById(R.id.sbadge_image);
                sbadge_title.setText(badge_list.get(position).get("Heading"));
                sbadge_des.setText(badge_list.get(position).get("Message"));
                sbadge_name.setText(badge_list.get(position).get("BadgeName"));
                if (badge_list.get(position).get("Image") != null && !badge_list.get(position).get("Image").isEmpty()) {
                    try {
                        Picasso.get().load(badge_list.get(position).get("Image")).into(sbadge_image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                RelativeLayout shareParent = itemView.findViewById(R.id.share_parent);

                // The share name is read back from the text view, so it matches the displayed
                // "BadgeName" value.
                txtWisdomShare.setOnClickListener(new MyChallenegClick(shareParent, txtName.getText().toString(), ""));
            } catch (Exception e) {
                e.printStackTrace();
                L.m("res", "error in BadgeAdapter adapeter " + e.getMessage());
            }
            container.addView(itemView);

            return itemView;
        }
    }


    /**
     * Builds one page per surprise entry. The sender's profile image is loaded when present, and
     * otherwise the bundled round profile icon is shown.
     */
    public class SupriseAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return suprise_list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.con_suprise_box, container, false);

            try {
                TextView txtName = itemView.findViewById(R.id.suprise_name);
                TextView txtTime = itemView.findViewById(R.id.suprise_time);
                ImageView imgSuprise = itemView.findViewById(R.id.suprise_image);
                LinearLayout llSuprise = itemView.findViewById(R.id.llSurpriseItemLayer);
                ImageView img_surprise = itemView.findViewById(R.id.suprise_view);
                L.m("sup", "suprise auto " + suprise_list.get(position).get("SecretMessage"));
                String duplicate = suprise_list.get(position).get("SecretMessage");
                StringEscapeUtils.unescapeJava(duplicate);

                L.m("sup", "1" + RotoboMedium);
                SpannableString spannableString = new SpannableString(suprise_list.get(position).get("SenderName") + " left a surprise");
                int namestartSpanning = 0;
                // The span covers only the sender name. A name of four characters gets the bold
                // font on indices 0 to 3, and " left a surprise" stays in the view's own font.
                namestartSpanning = suprise_list.get(position).get("SenderName").length();
                // Sender name in the bold font
                spannableString.setSpan(new CustomTypefaceSpan("", RotoboMedium), 0, namestartSpanning, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                txtName.setText(spannableString);
                L.m("sup", "2" + suprise_list.get(position).get("SecretDate"));
                txtTime.setText(suprise_list.get(position).get("SecretDate"));
                L.m("sup", "3" + suprise_list.get(position).get("ProfileImage"));
                if (suprise_list.get(position).get("ProfileImage") != null && !suprise_list.get(position).get("ProfileImage").isEmpty()) {
                    try {
                        Picasso.get().load(suprise_list.get(position).get("ProfileImage")).into(imgSuprise);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    imgSuprise.setImageResource(R.drawable.green_profile_round);
                }
                L.m("sup", "4");
                // Each item layer gets a listener that holds its own page position.
                llSuprise.setOnClickListener(new MySupriseClick(position));
                L.m("sup", "5");
            } catch (Exception e) {
                e.printStackTrace();
                L.m("res", "error in SupriseAdapter adapeter " + e.getMessage());
            }

            container.addView(itemView);

            return itemView;
        }
    }


    class MySupriseClick implements View.OnClickListener {
        int position;

        public MySupriseClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
        }
    }
}
