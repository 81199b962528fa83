/*
 * Hosts the main screen: a bottom tab bar whose tabs each swap a fresh fragment into the
 * listFragment container. onCreate picks the first tab from a deep link's host (for ACTION_VIEW
 * intents with data) or from the "navigate_to" extra, then wires the tab click listeners; the
 * dashboard fragment can also switch to Stats through onDashboardInteraction. Every tab switch
 * follows the same order: resetTabs greys all tabs, the chosen tab's text and icon are
 * highlighted, and a new transaction replaces the container's fragment. On each start, a stored
 * push token is sent to the server when a user token is present.
 */
package yes.meditation.tracker.android.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import yes.meditation.tracker.android.R;
import yes.meditation.tracker.android.base.BaseActivity;
import yes.meditation.tracker.android.explore.NewExploreFragment;
import yes.meditation.tracker.android.profile.ProfileFragment;
import yes.meditation.tracker.android.statics.StatsFragment;
import yes.meditation.tracker.android.timer.SetTimerFragment;
import yes.meditation.tracker.android.utils.GetRetrofit;
import yes.meditation.tracker.android.utils.L;
import yes.meditation.tracker.android.utils.LocaleManager;
import yes.meditation.tracker.android.utils.Models;
import yes.meditation.tracker.android.utils.UtilsKt;

public class Home extends BaseActivity implements
        DashboardFragment.OnDashboardInteractionListener
       {

    /**
     * Latest fragment created for each tab; every switch assigns a new instance, so these point at
     * whichever one was made last, not necessarily the one on screen.
     */
    DashboardFragment dashboardFragment;
    StatsFragment statsFragment;
    NewExploreFragment newexploreFragment;
    SetTimerFragment setTimerFragment;
    ProfileFragment meFragment;

    BottomSheetBehavior behavior;
    FragmentManager mFragmentManager;
    /**
     * Shared by every tab switch; each switch begins a new transaction into it before replacing
     * and committing.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Target screen key taken from the intent; null means the Home (dashboard) tab opens.
     */
    String nagivateTo = null;

    /**
     * Static, so it belongs to the class rather than one activity instance: once an intent carries
     * the "surpriseleft" extra it stays true for later Home instances in the same process, and
     * this class never sets it back to false.
     */
    static boolean issurpriseLeft = false;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context through LocaleManager before the activity is built, so resources
        // loaded from it, such as layouts and strings, follow the locale LocaleManager chooses.
        super.attachBaseContext(LocaleManager.setLocale(base));
        Log.d("Lang","At Activity Home attachBaseContext");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home);

        mFragmentManager = getSupportFragmentManager();

        RelativeLayout bottomSheet = findViewById(R.id.bottom_sheet);

        // Only the presence of the extra matters, not its value.
        try {
            if (getIntent().hasExtra("surpriseleft")){
                issurpriseLeft = true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // A deep link is handled only for ACTION_VIEW intents with data, and its host, not its
        // path, names the screen: a link whose host is "feed" becomes "show_Stats" and opens the
        // Stats tab. Any other intent reads the "navigate_to" extra, which is null when absent.
        if (getIntent()!=null && getIntent().getData()!=null && getIntent().getAction()!=null && getIntent().getAction().equals(Intent.ACTION_VIEW)){
            String path = getIntent().getData().getHost();
            switch (path) {
                case "explore":
                    path = "show_New_Explore"; // explore
                    break;
                case "feed":
                    path = "show_Stats"; // feed
                    break;
                case "profile":
                    path = "profile"; // profile
                    break;
                case "stats":
                    path = "show_Stats"; // stats
                    break;
                default:
                    // unknown host: keep the current target
                    path = nagivateTo;
                    break;
            }
            // On the first onCreate nagivateTo is still null, so an unknown host ends up opening
            // the Home tab.
            nagivateTo = path;
        } else {
            nagivateTo = getIntent().getStringExtra("navigate_to");
        }

        L.m("res","Nagivate "+nagivateTo);

        // Only "show_Stats", "stats", "profile" and "show_New_Explore" pick a tab here. Any other
        // key opens the home tab; the deep links explore and feed map to "show_New_Explore" and
        // "show_Stats" (the feed is on the Stats tab).
        if (nagivateTo!= null) {
            // Each branch below mirrors the matching tab's click handler: grey all tabs, highlight
            // this one, then replace the container with a new fragment.
            if (nagivateTo.equals("show_Stats") || nagivateTo.equals("stats")) { // stats
                resetTabs();

                fragmentTransaction = mFragmentManager.beginTransaction();
                TextView tabText = findViewById(R.id.tabTextStatistics);
                tabText.setTextColor(getResources().getColor(R.color.dashblue));
                ImageView iconText = findViewById(R.id.tabImageStatistics);
                iconText.setImageResource(R.drawable.stats_selected);
                statsFragment = new StatsFragment();
                fragmentTransaction.replace(R.id.listFragment, statsFragment);
                // commitAllowingStateLoss commits even after the activity's state was saved;
                // instead of throwing, the change may then be lost when the activity is restored.
                fragmentTransaction.commitAllowingStateLoss();

            } else if (nagivateTo.equals("profile") || nagivateTo.equals("profile")) { //profile
                resetTabs();

                fragmentTransaction = mFragmentManager.beginTransaction();
                TextView tabText = findViewById(R.id.tabTextMore);
                tabText.setTextColor(getResources().getColor(R.color.dashblue));
                ImageView iconText = findViewById(R.id.tabImageMore);
                iconText.setImageResource(R.drawable.more_selected);
                meFragment = new ProfileFragment();
                fragmentTransaction.replace(R.id.listFragment, meFragment);
                fragmentTransaction.commitAllowingStateLoss();

            }  else if (nagivateTo.equals("show_New_Explore")) {
                resetTabs();

                fragmentTransaction = mFragmentManager.beginTransaction();
                TextView tabText = findViewById(R.id.tabTextExplore);
                tabText.setTextColor(getResources().getColor(R.color.dashblue));
                ImageView iconText = findViewById(R.id.tabImageExplore);
                iconText.setImageResource(R.drawable.explore_selected);
                newexploreFragment = new NewExploreFragment();
                fragmentTransaction.replace(R.id.listFragment, newexploreFragment);
                fragmentTransaction.commitAllowingStateLoss();

            } else {
                L.print("// home default tab 0 "+nagivateTo);
                openDefaultTab();
            }

        } else {
            L.print("// home default tab 1 "+nagivateTo);
            openDefaultTab();
        }

        // Home and Statistics check the fragment now in listFragment and do nothing if it is
        // already of that type; Explore, Set Timer and More always build a new fragment, so
        // tapping them again restarts that screen.
        findViewById(R.id.tabHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // findFragmentById returns the fragment currently in the container, or null if
                // there is none, which the instanceof check treats as not Home.
                Fragment f = getSupportFragmentManager().findFragmentById(R.id.listFragment);
                if (!(f instanceof DashboardFragment)) {
                    resetTabs();

                    fragmentTransaction = mFragmentManager.beginTransaction();
                    TextView tabText = findViewById(R.id.tabTextHome);
                    tabText.setTextColor(getResources().getColor(R.color.dashblue));
                    ImageView iconText = findViewById(R.id.tabImageHome);
                    iconText.setImageResource(R.drawable.dash_selected);
                    dashboardFragment = new DashboardFragment();
                    fragmentTransaction.replace(R.id.listFragment, dashboardFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        });

        findViewById(R.id.tabExplore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                resetTabs();

                fragmentTransaction = mFragmentManager.beginTransaction();
                TextView tabText = findViewById(R.id.tabTextExplore);
                tabText.setTextColor(getResources().getColor(R.color.dashblue));
                ImageView iconText = findViewById(R.id.tabImageExplore);
                iconText.setImageResource(R.drawable.explore_selected);

                newexploreFragment = new NewExploreFragment();
                fragmentTransaction.replace(R.id.listFragment, newexploreFragment);
                fragmentTransaction.commitAllowingStateLoss();

            }
        });

        findViewById(R.id.tabSetTimer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                resetTabs();

                fragmentTransaction = mFragmentManager.beginTransaction();
                TextView tabText = findViewById(R.id.tabTextSetTime);
                tabText.setTextColor(getResources().getColor(R.color.dashblue));
                ImageView iconText = findViewById(R.id.tabImageTimer);
                iconText.setImageResource(R.drawable.ic_timer_selected);

                setTimerFragment = new SetTimerFragment();
                fragmentTransaction.replace(R.id.listFragment, setTimerFragment);
                fragmentTransaction.commitAllowingStateLoss();

            }
        });

        findViewById(R.id.tabMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                resetTabs();

                fragmentTransaction = mFragmentManager.beginTransaction();
                TextView tabText = findViewById(R.id.tabTextMore);
                tabText.setTextColor(getResources().getColor(R.color.dashblue));
                ImageView iconText = findViewById(R.id.tabImageMore);
                iconText.setImageResource(R.drawable.more_selected);
                meFragment = new ProfileFragment();
                fragmentTransaction.replace(R.id.listFragment, meFragment);
                fragmentTransaction.commitAllowingStateLoss();

            }
        });

        findViewById(R.id.tabStatistics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment f = getSupportFragmentManager().findFragmentById(R.id.listFragment);
                if (!(f instanceof StatsFragment)) {

                    resetTabs();

                    fragmentTransaction = mFragmentManager.beginTransaction();
                    TextView tabText = findViewById(R.id.tabTextStatistics);
                    tabText.setTextColor(getResources().getColor(R.color.dashblue));
                    ImageView iconText = findViewById(R.id.tabImageStatistics);
                    iconText.setImageResource(R.drawable.stats_selected);
                    statsFragment = new StatsFragment();
                    fragmentTransaction.replace(R.id.listFragment, statsFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        });

    }



    /**
     * Highlights Home and puts a new DashboardFragment in the container. Unlike the tab handlers
     * it does not call resetTabs first, so other tabs keep whatever highlight they have; in
     * onCreate it runs before any tab has been highlighted.
     */
    public void openDefaultTab() {

        fragmentTransaction = mFragmentManager.beginTransaction();
        TextView tabText = findViewById(R.id.tabTextHome);
        tabText.setTextColor(getResources().getColor(R.color.dashblue));
        ImageView iconText = findViewById(R.id.tabImageHome);
        iconText.setImageResource(R.drawable.dash_selected);
        dashboardFragment = new DashboardFragment();
        fragmentTransaction.replace(R.id.listFragment, dashboardFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

           @Override
           public void showBottomSheet(ArrayList<HashMap<String, String>> filters, String type) {

           }

           @Override
           public void showUnlockMessage(ArrayList<HashMap<String, String>> filters, String type) {

           }


           /**
            * Hands the view, title and message to UtilsKt.shareBG with this activity as context;
            * any exception it throws is printed and swallowed so sharing cannot crash the screen.
            */
           public void shareBadgeContent(View view, String title, String message){
        try {
            L.print(":// check this call");
            UtilsKt.shareBG(Home.this,view,title,message);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets all six tabs (Home, Explore, Timer, Live Feed, Statistics, More) to their unselected
     * icon and grey text, so the tab highlighted next is the only one shown as selected. Only
     * Resources.NotFoundException is caught, and it stops the reset at the failing tab.
     */
    private void resetTabs() {
        try {
            ImageView iconText1 = findViewById(R.id.tabImageHome);
            iconText1.setImageResource(R.drawable.dash_unselected);
            TextView tabText1 = findViewById(R.id.tabTextHome);
            tabText1.setTextColor(getResources().getColor(R.color.dash_grey));

            ImageView iconText = findViewById(R.id.tabImageExplore);
            iconText.setImageResource(R.drawable.explore_unselected);
            TextView tabText = findViewById(R.id.tabTextExplore);
            tabText.setTextColor(getResources().getColor(R.color.dash_grey));

            ImageView iconText2 = findViewById(R.id.tabImageTimer);
            iconText2.setImageResource(R.drawable.ic_timer_unselected);
            TextView tabText2 = findViewById(R.id.tabTextSetTime);
            tabText2.setTextColor(getResources().getColor(R.color.dash_grey));

            ImageView iconText3 = findViewById(R.id.tabImageLiveFeed);
            iconText3.setImageResource(R.drawable.feed_unselected);
            TextView tabText3 = findViewById(R.id.tabTextLiveFeed);
            tabText3.setTextColor(getResources().getColor(R.color.dash_grey));

            ImageView iconText4 = findViewById(R.id.tabImageStatistics);
            iconText4.setImageResource(R.drawable.stats_unselected);
            TextView tabText4 = findViewById(R.id.tabTextStatistics);
            tabText4.setTextColor(getResources().getColor(R.color.dash_grey));

            ImageView iconText5 = findViewById(R.id.tabImageMore);
            iconText5.setImageResource(R.drawable.more_unselected);
            TextView tabText5 = findViewById(R.id.tabTextMore);
            tabText5.setTextColor(getResources().getColor(R.color.dash_grey));

        }  catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * Only the "show_Stats" filter is acted on, switching to the Stats tab as tapping it would,
     * except that a new StatsFragment is built even if one is already showing; any other filter is
     * logged and ignored.
     */
    @Override
    public void onDashboardInteraction(final String filter) {

        L.m("res","dashboard "+filter);

        if (filter.equals("show_Stats")) {
            resetTabs();

            fragmentTransaction = mFragmentManager.beginTransaction();
            TextView tabText = findViewById(R.id.tabTextStatistics);
            tabText.setTextColor(getResources().getColor(R.color.dashblue));
            ImageView iconText = findViewById(R.id.tabImageStatistics);
            iconText.setImageResource(R.drawable.stats_selected);
            statsFragment = new StatsFragment();
            fragmentTransaction.replace(R.id.listFragment, statsFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Posts the user token together with the push token through the Retrofit API, and sends
     * nothing when no network is available. enqueue runs the call in the background and delivers
     * the callbacks later; onFailure does nothing, so a failed send is only repeated by the next
     * onStart.
     */
    private void sendRegistrationToServer(String token) {
        boolean isNetwork = UtilsKt.isNetworkAvailable(Home.this);
        if (isNetwork) {
            Call<Models.CommonModel> call = GetRetrofit.INSTANCE.api().AddPushTokenAPI(UtilsKt.getPrefs().getUserToken(), token);
            call.enqueue(new Callback<Models.CommonModel>() {
                @Override
                public void onResponse(Call<Models.CommonModel> call, Response<Models.CommonModel> response) {
                    if (response.isSuccessful()) {
                        Models.CommonModel respone = response.body();
                        if (respone != null) {
                            boolean mStatus = respone.getResponse().getSuccess().equals("Y");
                        }
                    }
                }

                @Override
                public void onFailure(Call<Models.CommonModel> call, Throwable t) {

                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The FCM token that MessagingService.onNewToken stored goes to the server for the
        // logged-in user.
        String pushToken = UtilsKt.getPrefs().getFCMPushToken();
        // Both tokens must be non-empty: without a user token there is no user to register for,
        // and without a push token there is nothing to send. As onStart runs each time the
        // activity becomes visible, the token is sent again on every start.
        if (!UtilsKt.getPrefs().getUserToken().isEmpty() && !pushToken.isEmpty()) {
            sendRegistrationToServer(pushToken);
        }
    }

    @Override
    public void onBackPressed() {
        // Any exception from the default back handling is printed and swallowed, so pressing back
        // does not crash the activity through this path.
        try {
            super.onBackPressed();

        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
