/*
 * Drives the dashboard, leaderboard, friend, message, achievement, profile and friend block
 * screens end to end under Robolectric, against a StubServer serving a PlatformApi with one app
 * and two members who are friends. setUp builds the PP object the way a host would and logs the
 * first member in through PPCore without screens, so every test starts logged in. Tests reach each
 * screen by polling the started intents and building the activity by hand, and they hand results
 * between screens back with receiveResult. The helpers rows and texts flatten a list into each
 * row's visible texts so tests can match on them.
 */
package com.brareno.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.model.Friend;
import com.brareno.core.model.Member;
import com.brareno.core.model.PagingList;
import com.brareno.core.model.PagingParam;
import com.brareno.ui.activity.PPAchievementMain;
import com.brareno.ui.activity.PPCompareFriend;
import com.brareno.ui.activity.PPFriendInfo;
import com.brareno.ui.activity.PPLeaderBoard;
import com.brareno.ui.activity.PPLeaderBoardList;
import com.brareno.ui.activity.PPMainMe;
import com.brareno.ui.activity.PPMemberSettingInput;
import com.brareno.ui.activity.PPMessageList;
import com.brareno.ui.activity.PPSelectCounty;
import com.brareno.ui.activity.PPSelectDistrict;
import com.brareno.ui.dialog.PPAlertDialog;
import com.brareno.ui.dialog.PPFriendBlock;
import com.brareno.ui.dialog.PPSetProfileArea;
import com.brareno.ui.dialog.PPSetProfileImage;
import com.brareno.ui.dialog.PPSetProfileNickname;
import com.brareno.ui.internal.CallbackManager;
import com.brareno.ui.internal.UIHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.ImageFiles;
import stub.PlatformApi;
import stub.StubServer;

/**
 * The dashboard, leaderboard, achievement, profile and friend block jobs as a host drives them:
 * PPImpl.initialize, setProperties with the DEV server settings, a member logged in through the
 * core, then the PP call; the screens run under Robolectric against the platform stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PPDashboardJobsTest {

    /**
     * Started in setUp and stopped in tearDown; the message test also stops it partway so that its
     * second send fails.
     */
    private StubServer server;
    private PlatformApi platform;
    private Application app;
    private Activity host;
    /**
     * Built by PPImpl.initialize with a Handler on the main looper, so its callbacks run only when
     * a test idles that looper, which await does on every round.
     */
    private PP pp;
    /**
     * Member ids returned by the PlatformApi in setUp: me is the member who logs in, and friend is
     * the other member that every friend screen shows.
     */
    private long me;
    private long friend;

    @Before
    public void setUp() throws Exception {
        // App 7, key7 and secret7 are the same values that PROPERTIES passes to setProperties
        // below.
        platform = new PlatformApi("platform.test", "/api").app(7L, "key7", "secret7", "Points");
        server = new StubServer().add(platform).start().proxy();
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The properties go in right after initialize, before the login at the end of setUp
        // reaches the server.
        pp = PPImpl.initialize(app, new Handler(Looper.getMainLooper()));
        pp.setProperties(PPImplLoginTest.PROPERTIES);
        // The proxy returns null for every delegate method, so delegate calls are ignored in this
        // test class.
        pp.setMainDelegate((PPDelegate) Proxy.newProxyInstance(PPDelegate.class.getClassLoader(),
                new Class<?>[] {PPDelegate.class}, (proxy, method, args) -> null));

        me = platform.member("kim@example.com", "kim", "secret123");
        friend = platform.member("lee@example.com", "lee", "secret123");
        // The friendship and the friend's play of app 7 give the friend ranking two rows and the
        // shared game list one row.
        platform.friends(me, friend).played(friend, 7L);
        // Logging in last means the members and the friendship above already exist when the
        // session starts.
        login("kim@example.com");
    }

    @After
    public void tearDown() {
        // CallbackManager is used through static calls, so a profile callback left registered by
        // one test is removed here before the next test builds its PP object.
        CallbackManager.getAndRemove(CallbackManager.OPEN_PROFILE);
        server.stop();
    }

    /**
     * Logs in through PPCore with no screens and blocks until onSuccess stores the member; only
     * onSuccess is overridden, so a failed login ends in await's 10 second timeout rather than an
     * error.
     */
    private void login(String email) throws InterruptedException {
        final Member[] member = new Member[1];
        PPCore.getInstance().login(false, new ApiCallbackAdapter<Member>() {
            @Override
            public void onSuccess(Member result) {
                member[0] = result;
            }
        }, email, "secret123", "1.0");
        PPImplLoginTest.await(() -> member[0] != null);
    }

    /** The screen an activity started for a result. */
    private <T extends Activity> T nextFrom(Activity from, Class<T> expected) throws InterruptedException {
        // Each getNextStartedActivity call takes an intent off the queue, so the one found is kept
        // in the array for the checks below.
        final Intent[] started = new Intent[1];
        PPImplLoginTest.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fails at once if the started screen is another class than expected, instead of waiting
        // on.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // The activity is built from the started intent itself, so extras such as MEMBER_ID reach
        // it; idling afterwards runs whatever its setup posted to the main looper.
        T activity = Robolectric.buildActivity(expected, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of every row of a list, row by row. */
    private static List<String> rows(AdapterView<?> list) {
        // Builds a fresh view for each adapter position, with no view to reuse, gathers its
        // visible texts depth first and trims the trailing space.
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // Lists fill asynchronously, so a missing adapter is an expected early state; the empty
        // result just keeps size-based await conditions false.
        if (adapter == null) {
            return rows;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            StringBuilder sb = new StringBuilder();
            // Example: a row whose visible TextViews read "1", "name" and "300" in child order
            // fills sb with "1 name 300 ", and the trim removes the last space.
            texts(adapter.getView(i, null, (ViewGroup) list), sb);
            rows.add(sb.toString().trim());
        }
        return rows;
    }

    /**
     * Visibility is checked on each TextView alone, not on its parents, and every ViewGroup is
     * walked child by child in index order, so texts come out in layout order.
     */
    private static void texts(View view, StringBuilder sb) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** A leaderboard "Score" with a daily and a weekly period, where lee leads daily and kim weekly. */
    private PPLeaderBoard openLeaderboard() throws InterruptedException {
        // Under 310 the friend leads by 300 to 100, and under 311 the logged-in member leads by
        // 900 to 200; the tests read the default tab as the 310 ranking and the second tab as the
        // 311 ranking.
        platform.leaderboard(7L, 31L, "Score", "daily", "weekly")
                .score(7L, 31L, 310L, me, 100).score(7L, 31L, 310L, friend, 300)
                .score(7L, 31L, 311L, me, 900).score(7L, 31L, 311L, friend, 200);
        // The list screen is taken from the application's started intents, and the board is then
        // taken from those of the list screen, hence next followed by nextFrom.
        assertTrue(pp.openLeaderboard(host));
        PPLeaderBoardList menus = PPImplLoginTest.next(PPLeaderBoardList.class);
        // a single root board opens at once
        PPLeaderBoard board = nextFrom(menus, PPLeaderBoard.class);
        // Waits for both members' rows in the overall ranking, so callers can read rows at once.
        PPImplLoginTest.await(() -> rows((AdapterView<?>) board.findViewById(R.id.pp_lb_rank_total_list)).size() == 2);
        return board;
    }

    /** Taps lee's row of the friend ranking and waits for lee's info. */
    private PPFriendInfo openFriendInfo(PPLeaderBoard board) throws InterruptedException {
        // The friend ranking holds both members in score order, so the friend's row is found by
        // the friend's nickname rather than by a fixed position.
        AdapterView<?> friends = (AdapterView<?>) board.findViewById(R.id.pp_lb_rank_friend_list);
        PPImplLoginTest.await(() -> rows(friends).size() == 2);
        int row = rows(friends).get(0).contains("lee") ? 0 : 1;
        // The row gets a freshly built view, and its position is passed as both position and id,
        // which is what the list's click listener receives.
        friends.performItemClick(friends.getAdapter().getView(row, null, friends), row, row);
        PPFriendInfo info = nextFrom(board, PPFriendInfo.class);
        // The info screen must be opened for the friend's member id; the 0 default would mean the
        // extra was never set.
        assertEquals(friend, info.getIntent().getLongExtra("MEMBER_ID", 0));
        // The friend's data loads after the screen starts, so the test waits until its text shows
        // the friend's nickname.
        PPImplLoginTest.await(() -> {
            StringBuilder sb = new StringBuilder();
            texts(info.findViewById(R.id.pp_friend_info), sb);
            return sb.toString().contains("lee");
        });
        return info;
    }

    @Test
    public void theDashboardShowsTheLoggedInMember() throws Exception {
        // openDashboard with 0 must report true before the PPMainMe screen is taken from the
        // application's started intents.
        assertTrue(pp.openDashboard(host, 0));
        PPMainMe dashboard = PPImplLoginTest.next(PPMainMe.class);

        AdapterView<?> memberRows = (AdapterView<?>) dashboard.findViewById(R.id.pp_setting_list_member);
        // The member settings list fills in two rows, the e-mail first and the nickname second.
        PPImplLoginTest.await(() -> rows(memberRows).size() == 2);
        assertTrue(rows(memberRows).get(0).contains("kim@example.com"));
        assertTrue(rows(memberRows).get(1).contains("kim"));
        assertTrue(dashboard.findViewById(R.id.pp_main_me_logout).isShown());

        // the feeling box opens its edit dialog
        dashboard.findViewById(R.id.pp_player_chatbox).performClick();
        // Clicking the chat box shows a dialog straight away, and its title must be the feeling
        // request string.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(dashboard.getString(R.string.pp_request_feeling), shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void aNicknameEditedInTheMemberSettingsShowsOnTheDashboard() throws Exception {
        pp.openDashboard(host, 0);
        PPMainMe dashboard = PPImplLoginTest.next(PPMainMe.class);
        AdapterView<?> memberRows = (AdapterView<?>) dashboard.findViewById(R.id.pp_setting_list_member);
        PPImplLoginTest.await(() -> rows(memberRows).size() == 2);
        // Row 1 is the nickname row; with a null view the list's click listener still runs and
        // starts the input screen for a result.
        memberRows.performItemClick(null, 1, 1);

        ShadowActivity.IntentForResult toInput = shadowOf(dashboard).getNextStartedActivityForResult();
        // The input screen is built from the exact intent the dashboard started, so it edits what
        // the dashboard asked for.
        PPMemberSettingInput input = Robolectric.buildActivity(PPMemberSettingInput.class, toInput.intent).setup().get();
        EditText field = (EditText) input.findViewById(R.id.pp_setting_input);
        field.setText("kimbap");
        input.findViewById(R.id.pp_setting_btn_confirm).performClick();
        // The test waits for the input screen to finish before the dashboard hears back.
        PPImplLoginTest.await(input::isFinishing);

        // RESULT_OK with no data is handed to the dashboard by hand; the dashboard then reloads
        // its rows until the new nickname shows.
        shadowOf(dashboard).receiveResult(toInput.intent, Activity.RESULT_OK, null);
        PPImplLoginTest.await(() -> rows(memberRows).size() == 2 && rows(memberRows).get(1).contains("kimbap"));
    }

    @Test
    public void aLeaderboardShowsTheRanksOfThePeriodChosenAndAFriendRowOpensTheFriend() throws Exception {
        PPLeaderBoard board = openLeaderboard();
        AdapterView<?> global = (AdapterView<?>) board.findViewById(R.id.pp_lb_rank_total_list);
        // the default (daily) period: lee first
        assertTrue(rows(global).get(0), rows(global).get(0).startsWith("1") && rows(global).get(0).contains("lee"));

        // The tab strip has one child for each period given to the leaderboard, two here, and
        // child 1 is the second period.
        ViewGroup tabs = (ViewGroup) board.findViewById(R.id.pp_lb_event_tab);
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        // Switching tabs reloads the ranking, so the test waits for the logged-in member to reach
        // the top before checking the 900 and 200 scores.
        PPImplLoginTest.await(() -> rows(global).get(0).contains("kim"));
        assertTrue(rows(global).get(0).contains("900"));
        assertTrue(rows(global).get(1).contains("lee") && rows(global).get(1).contains("200"));

        // the friend's row opens their info
        openFriendInfo(board);
    }

    @Test
    public void aSharedGameOpensTheComparisonWithTheMedalOfTheMemberAhead() throws Exception {
        // Only the logged-in member achieves 51, worth 10, so the comparison must show a medal on
        // that member's side and none on the friend's.
        platform.achievement(7L, 51L, "First win", 10).achieved(me, 51L);
        PPFriendInfo info = openFriendInfo(openLeaderboard());
        AdapterView<?> games = (AdapterView<?>) info.findViewById(R.id.pp_shared_gamelist);
        // The shared game list has one row because setUp recorded the friend's play of app 7.
        PPImplLoginTest.await(() -> rows(games).size() == 1);
        games.performItemClick(null, 0, 0);

        PPCompareFriend compare = nextFrom(info, PPCompareFriend.class);
        // The friend's name stays empty until the comparison loads, so a non-empty name is the
        // signal to go on.
        PPImplLoginTest.await(() -> ((TextView) compare.findViewById(R.id.pp_compare_frnd_name)).getText().length() > 0);
        assertEquals("lee", ((TextView) compare.findViewById(R.id.pp_compare_frnd_name)).getText().toString());
        assertEquals(View.VISIBLE, compare.findViewById(R.id.pp_compare_img_me_medal).getVisibility());
        assertEquals(View.GONE, compare.findViewById(R.id.pp_compare_img_frnd_medal).getVisibility());
    }

    @Test
    public void aMessageSentToAFriendShowsInTheList() throws Exception {
        PPFriendInfo info = openFriendInfo(openLeaderboard());
        info.findViewById(R.id.pp_send_message_to).performClick();
        PPMessageList messages = nextFrom(info, PPMessageList.class);

        ((EditText) messages.findViewById(R.id.pp_msgs_edit)).setText("hello lee");
        messages.findViewById(R.id.pp_msgs_btn_send).performClick();
        AdapterView<?> list = (AdapterView<?>) messages.findViewById(R.id.pp_messagelist);
        // The rows are joined with | so the sent text is found in whichever row it lands.
        PPImplLoginTest.await(() -> String.join("|", rows(list)).contains("hello lee"));

        // a send that fails hides the progress box and says so
        server.stop();
        ((EditText) messages.findViewById(R.id.pp_msgs_edit)).setText("are you there");
        // With the server stopped this second send fails, and the test searches every shown dialog
        // for one whose message view holds the fail text.
        messages.findViewById(R.id.pp_msgs_btn_send).performClick();
        // The expected text is the fail string with a newline before and after it, and it must
        // match the dialog's text character for character.
        String failed = "\n" + messages.getString(R.string.pp_err_message_fail) + "\n";
        PPImplLoginTest.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(UIHelper.CONFIRM_DIAG_MSG_ID) != null
                && failed.equals(((TextView) d.findViewById(UIHelper.CONFIRM_DIAG_MSG_ID)).getText().toString())));
        // After the failure the loading progress view must be GONE, not merely INVISIBLE.
        assertEquals(View.GONE, messages.findViewById(R.id.pp_loading_progress).getVisibility());
    }

    @Test
    public void achievementsListTheMembersState() throws Exception {
        // Of the two achievements, 51 and 52, the logged-in member has only 51, so row 0 is
        // expected to be 51 with its check mark shown and row 1 without it.
        platform.achievement(7L, 51L, "First win", 10).achievement(7L, 52L, "Ten wins", 50).achieved(me, 51L);
        // ImageFiles is added after the server has started, so the icon requests the list makes
        // get answers.
        server.add(new ImageFiles());
        assertTrue(pp.openAchievement(host));
        PPAchievementMain screen = PPImplLoginTest.next(PPAchievementMain.class);

        AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.pp_achvs);
        PPImplLoginTest.await(() -> rows(list).size() == 2);
        View done = list.getAdapter().getView(0, null, (ViewGroup) list).findViewById(R.id.pp_achv_check);
        View open = list.getAdapter().getView(1, null, (ViewGroup) list).findViewById(R.id.pp_achv_check);
        assertTrue(rows(list).get(0).contains("First win"));
        assertEquals(View.VISIBLE, done.getVisibility());
        // Asserting that the check is not VISIBLE lets the open achievement's check be either
        // INVISIBLE or GONE.
        assertFalse(open.getVisibility() == View.VISIBLE);

        // once the icons are loaded, a row shows its icon and the list keeps its rows
        PPImplLoginTest.await(() -> ((BitmapDrawable) list.getAdapter().getView(1, null, (ViewGroup) list)
                .findViewById(R.id.pp_icon).getBackground()).getBitmap().getWidth() == 320);
        // Icons load after the rows; the loop above waits until row 1's icon bitmap is 320 pixels
        // wide, and the count must still be 2 after loading.
        assertEquals(2, list.getCount());
    }

    @Test
    public void aNicknameChangeReachesGetProfile() throws Exception {
        PPImplLoginTest.HostCallback opened = new PPImplLoginTest.HostCallback();
        // Passing "nickname" starts the nickname dialog screen, and opened receives the outcome
        // once OK is pressed.
        pp.openProfile(host, "nickname", opened);
        PPSetProfileNickname dialog = PPImplLoginTest.next(PPSetProfileNickname.class);
        ((EditText) dialog.findViewById(R.id.edit_profile_nickname)).setText("kimchi");
        dialog.findViewById(R.id.btn_ok).performClick();
        // Either callback ends the wait, so a failure shows up as a non-null error in the next
        // assert rather than as a timeout.
        PPImplLoginTest.await(() -> opened.success != null || opened.error != null);
        assertNull(opened.error);
        assertTrue(dialog.isFinishing());

        PPImplLoginTest.HostCallback profile = new PPImplLoginTest.HostCallback();
        // getProfile reads back the stored value, so the new nickname must appear in its success
        // JSON.
        pp.getProfile("nickname", profile);
        PPImplLoginTest.await(() -> profile.success != null || profile.error != null);
        assertTrue(profile.success, profile.success.contains("kimchi"));
    }

    @Test
    public void aLibraryImageChosenForTheProfileReachesGetProfile() throws Exception {
        PPImplLoginTest.HostCallback opened = new PPImplLoginTest.HostCallback();
        pp.openProfile(host, "image", opened);
        PPSetProfileImage dialog = PPImplLoginTest.next(PPSetProfileImage.class);
        // the third image of the library
        ((AdapterView<?>) dialog.findViewById(R.id.profile_image)).performItemClick(null, 2, 2);
        // Position 2 is clicked and the stored URL ends in 3.png, so positions count from 0 while
        // the file names count from 1.
        PPImplLoginTest.await(() -> opened.success != null || opened.error != null);
        assertNull(opened.error);

        PPImplLoginTest.HostCallback profile = new PPImplLoginTest.HostCallback();
        pp.getProfile("image", profile);
        // it answers 100 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Advancing the clock first lets the delayed answer run, because await only idles and
        // never moves time forward.
        PPImplLoginTest.await(() -> profile.success != null || profile.error != null);
        // The value's data field is itself a JSON string, so it is parsed a second time to reach
        // profile_img_url.
        String data = new JSONObject(profile.success).getJSONObject("value").getString("data");
        assertTrue(data, new JSONObject(data).getString("profile_img_url").endsWith("/profile/library/3.png"));
    }

    @Test
    public void aNicknameInUseIsRefusedAndTheDialogStays() throws Exception {
        PPImplLoginTest.HostCallback opened = new PPImplLoginTest.HostCallback();
        pp.openProfile(host, "nickname", opened);
        PPSetProfileNickname dialog = PPImplLoginTest.next(PPSetProfileNickname.class);
        ((EditText) dialog.findViewById(R.id.edit_profile_nickname)).setText("lee");
        // The typed nickname is the friend's, which is already taken, so the server refuses it.
        dialog.findViewById(R.id.btn_ok).performClick();

        // The refusal opens PPAlertDialog as a screen of its own, with the message in its errorMsg
        // extra.
        PPAlertDialog alert = PPImplLoginTest.next(PPAlertDialog.class);
        assertEquals(app.getString(R.string.pp_signup_nick_wrong_already_diag),
                alert.getIntent().getStringExtra("errorMsg"));
        // After the refusal the dialog stays open, opened gets no success, and the session keeps
        // the original nickname.
        assertFalse(dialog.isFinishing());
        assertNull(opened.success);
        assertEquals("kim", PPCore.getInstance().getLoginMember().getNickname());
    }

    @Test
    public void anAreaChosenInTheDistrictAndCountyListsReachesTheProfile() throws Exception {
        // District 1 has counties 11 and 12, and district 2 has county 21; choosing district row 0
        // and then county row 1 selects county 12, and the result must carry its name.
        platform.area(1, "Seoul", 11, "Gangnam").area(1, "Seoul", 12, "Mapo").area(2, "Busan", 21, "Haeundae");
        PPImplLoginTest.HostCallback opened = new PPImplLoginTest.HostCallback();
        pp.openProfile(host, "area", opened);
        PPSetProfileArea setter = PPImplLoginTest.next(PPSetProfileArea.class);

        // The area setter starts the district list for a result as soon as it is set up.
        ShadowActivity.IntentForResult toDistricts = shadowOf(setter).getNextStartedActivityForResult();
        PPSelectDistrict districts = Robolectric.buildActivity(PPSelectDistrict.class, toDistricts.intent).setup().get();
        AdapterView<?> districtList = (AdapterView<?>) districts.findViewById(R.id.pp_select_dist_list);
        // The district list has one row for each district, so two rows.
        PPImplLoginTest.await(() -> rows(districtList).size() == 2);
        districtList.performItemClick(null, 0, 0);

        ShadowActivity.IntentForResult toCounties = shadowOf(districts).getNextStartedActivityForResult();
        PPSelectCounty counties = Robolectric.buildActivity(PPSelectCounty.class, toCounties.intent).setup().get();
        AdapterView<?> countyList = (AdapterView<?>) counties.findViewById(R.id.countylist);
        // Only the counties of the chosen district are listed, which is two for district 1.
        PPImplLoginTest.await(() -> rows(countyList).size() == 2);
        countyList.performItemClick(null, 1, 1);

        // each screen's result goes back to the one that asked for it
        shadowOf(districts).receiveResult(toCounties.intent, Activity.RESULT_OK, shadowOf(counties).getResultIntent());
        // The results go back innermost first: the district screen gets the county result before
        // its own result intent is read and passed to the setter, which then reports to opened.
        shadowOf(setter).receiveResult(toDistricts.intent, Activity.RESULT_OK, shadowOf(districts).getResultIntent());
        PPImplLoginTest.await(() -> opened.success != null || opened.error != null);
        assertTrue(opened.success, opened.success.contains("Mapo"));
    }

    @Test
    public void blockingAFriendHidesThem() throws Exception {
        pp.openFriendBlock(host);
        PPFriendBlock block = PPImplLoginTest.next(PPFriendBlock.class);
        AdapterView<?> grid = (AdapterView<?>) block.findViewById(R.id.friend_break);
        // Only the one friend appears, so the grid has a single row once its adapter is set.
        PPImplLoginTest.await(() -> grid.getAdapter() != null && rows(grid).size() == 1);
        assertTrue(rows(grid).get(0).contains("lee"));
        // Tapping block asks for confirmation in an AlertDialog, and the next line presses its
        // positive button.
        grid.getAdapter().getView(0, null, (ViewGroup) grid).findViewById(R.id.btn_block).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row view is rebuilt on each poll, and its unblock button becoming visible marks the
        // block as done.
        PPImplLoginTest.await(() -> grid.getAdapter().getView(0, null, (ViewGroup) grid).findViewById(R.id.btn_unblock)
                .getVisibility() == View.VISIBLE);

        final List<Friend> shown = new ArrayList<Friend>();
        final boolean[] done = new boolean[1];
        // Page 0 of the friend list from PPCore must then be empty, because the blocked friend is
        // no longer listed.
        PPCore.getInstance().listFriends(new ApiCallbackAdapter<PagingList<Friend>>() {
            @Override
            public void onSuccess(PagingList<Friend> result) {
                shown.addAll(result.getList());
                done[0] = true;
            }
        }, new PagingParam(0));
        PPImplLoginTest.await(() -> done[0]);
        assertTrue(shown.isEmpty());
    }
}
