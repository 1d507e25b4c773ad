/*
 * Robolectric tests of the people features: the home tab's recommended-user grid, and another
 * user's page with its follow, report, share and booking buttons. They also cover user search, the
 * Mine tab's follow, fan and visitor lists, contacts, the goddess and god lists, the 谁可以看 picker
 * with its limit of twenty, and gifts. Most tests seed the server's store directly (new users,
 * follows as "x>y" strings meaning x follows y, skills, visits). They drive the screens by taps
 * and check both what the screens show and what the store then holds. The last tests send protocol
 * requests straight through call to pin down server-side rules.
 */
package com.tornemex.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.adapter.AddFriendAdapter;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.factory.FragmentFactory;
import com.tornemex.friend.feature.me.MyWalletActivity;
import com.tornemex.friend.feature.me.fragment.ComeVisitorFragment;
import com.tornemex.friend.feature.me.fragment.FanFragment;
import com.tornemex.friend.feature.me.fragment.IdolFragment;
import com.tornemex.friend.feature.me.fragment.MyVisitorFragment;
import com.tornemex.friend.feature.me.protocol.GetBRecordByBIdNet;
import com.tornemex.friend.feature.me.protocol.GetIdolListNet;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.modle.RecommendUserBean;
import com.tornemex.friend.protocol.AddIodlNet;
import com.tornemex.friend.protocol.AddTrystOrderNet;
import com.tornemex.friend.protocol.CancelIdolNet;
import com.tornemex.friend.protocol.GetOthersHomePageNet;
import com.tornemex.friend.protocol.GetRecommendUserListNet;
import com.tornemex.friend.protocol.GiveGiftNet;
import com.tornemex.friend.ui.activity.AppointHerActivity;
import com.tornemex.friend.ui.activity.GiftActivity;
import com.tornemex.friend.ui.activity.MainActivity;
import com.tornemex.friend.ui.activity.OtherMainPageActivity;
import com.tornemex.friend.ui.activity.WhoCanSeeActivity;
import com.tornemex.friend.ui.fragment.AttentionFragment;
import com.tornemex.friend.ui.fragment.FollowFragment;
import com.tornemex.friend.ui.fragment.FriendFragment;
import com.tornemex.friend.ui.fragment.GodFragment;
import com.tornemex.friend.ui.fragment.GoddessFragment;
import com.tornemex.friend.ui.fragment.InteractFragment;
import com.tornemex.friend.ui.fragment.MutuallyFragment;
import com.tornemex.friend.ui.fragment.RecommendFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;
import server.FriendServer;
import server.Store;

import static com.tornemex.friend.AppRun.call;
import static com.tornemex.friend.AppRun.click;
import static com.tornemex.friend.AppRun.row;
import static com.tornemex.friend.AppRun.tap;
import static com.tornemex.friend.AppRun.text;
import static com.tornemex.friend.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** People: recommended users, other users' pages, follows, visitors, contacts, bookings and gifts. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

    /** No request of this test is left to answer into the next one. */
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }
    /**
     * The server the app's requests reach; tests write into its store directly and read back what
     * requests changed.
     */
    private final FriendServer mServer = TestServer.get();

    /** A user whose skill 陪逛街 (id 1) the skill job has approved at this price per hour. */
    private Store.User star(String name, int price) {
        Store.User user = AppRun.newUser();
        user.uName = name;
        user.uSex = "1";
        AppRun.addSkill(user, "1", 1, String.valueOf(price));
        return user;
    }

    /**
     * Appends a number from 0 to 999999 to the prefix, for example 网红 becomes 网红123456, so a name
     * searched for in a list rarely matches a user made elsewhere.
     */
    private static String name(String prefix) {
        return prefix + (int) (Math.random() * 1000000);
    }

    /** The home tab's 约网红 grid, once loaded. */
    private static RecyclerView recommended(MainActivity main) throws Exception {
        // The home tab must be InteractFragment. The grid is rv_hd of a RecommendFragment found
        // anywhere below it, and the test waits for its adapter to be set before using it.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(InteractFragment.class, home.getClass());
        final RecyclerView grid = find(home.getChildFragmentManager().getFragments(), RecommendFragment.class).getView().findViewById(R.id.rv_hd);
        AppRun.waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    /** The row of a list showing this name in this view, scrolled down (loading more) until it shows; null if none does. */
    private static View rowOf(RecyclerView list, int id, String name) throws Exception {
        // Row i is read once it is loaded. When i reaches the loaded count, the extra item at that
        // index is BaseQuickAdapter's load-more footer; if there is none (item count equals data
        // size), the list has nothing more. Otherwise the wait ends when more data arrives or the
        // footer reads 没有更多数据了. Example: 10 loaded and 11 items; at i = 10, either data grows and
        // the scan goes on, or the footer says no more and null is returned.
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; ; i++) {
            // i is copied into a final local so the wait lambdas can capture it.
            final int shown = i;
            if (shown == adapter.getData().size()) {
                if (adapter.getItemCount() == shown) {
                    return null;
                }
                AppRun.waitFor(() -> adapter.getData().size() > shown
                        || "没有更多数据了".equals(((TextView) row(list, shown)).getText().toString()));
                if (adapter.getData().size() == shown) {
                    return null;
                }
            }
            View row = row(list, shown);
            if (name.equals(((TextView) row.findViewById(id)).getText().toString())) {
                return row;
            }
        }
    }

    /** The viewer opens the star's page from the 约网红 grid, and it loads. */
    private OtherMainPageActivity profile(Store.User viewer, Store.User star) throws Exception {
        // The viewer's main screen opens on the home tab, so the star is looked up in the 约网红
        // grid, loading more pages until found. The page is returned only once its mBean is set.
        MainActivity main = AppRun.main(viewer);
        RecyclerView grid = recommended(main);
        rowOf(grid, R.id.tv_type_name, star.uName).performClick();
        final OtherMainPageActivity page = (OtherMainPageActivity) AppRun.follow(main);
        AppRun.waitFor(() -> page.mBean != null);
        return page;
    }

    /**
     * A skilled star with one follower shows in the grid with city and fan count, and a user
     * without a skill never shows. A tile opens that user's page with the user id as an int extra.
     * Ten more stars lengthen the grid, so reaching one may take further pages.
     */
    @Test
    public void recommendedUsersShowTheSkilledWithCityAndFans() throws Exception {
        Store.User star = star(name("网红"), 100);
        Store.User fan = AppRun.newUser();
        // The follow is written straight into the store: fan follows star.
        mServer.store.follows.add(fan.uId + ">" + star.uId);
        Store.User last = null, plain = named(name("无技能"));
        for (int i = 0; i < 10; i++) {
            last = star(name("新人"), 10);
        }

        MainActivity main = AppRun.main(AppRun.newUser());
        RecyclerView grid = recommended(main);
        assertTrue(rowOf(grid, R.id.tv_type_name, last.uName) != null);
        // plain has no skill, so rowOf scans to the end of every page before returning null.
        assertNull(rowOf(grid, R.id.tv_type_name, plain.uName));
        View tile = rowOf(grid, R.id.tv_type_name, star.uName);
        assertEquals("深圳市", ((TextView) tile.findViewById(R.id.tv_location)).getText().toString());
        // The "1" is the star's fan count from the one follow added above.
        assertEquals("1", ((TextView) tile.findViewById(R.id.tv_cost)).getText().toString());
        tile.performClick();
        Activity page = AppRun.follow(main);
        assertEquals(OtherMainPageActivity.class, page.getClass());
        assertEquals(Integer.parseInt(star.uId), page.getIntent().getIntExtra("oId", 0));
    }

    /** The ids of the users the 约网红 grid holds. */
    private static String ids(RecyclerView grid) {
        // Starts with a comma and puts one after each id, for example ",12,34,", so a check for
        // ",12," matches the whole id 12 and not 112 or 123.
        StringBuilder out = new StringBuilder(",");
        for (Object user : ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
            out.append(((RecommendUserBean) user).uId).append(",");
        }
        return out.toString();
    }

    @Test
    public void filteringRecommendedUsersBySkillAndRefreshClearsIt() throws Exception {
        // Both start with skill 1; the next lines move singer's skill to 6, which the filter
        // offers as 唱歌.
        Store.User walker = star(name("逛街"), 10), singer = star(name("唱将"), 10);
        synchronized (mServer.store) {
            // star added singer's skill last, so the last userSkills entry is singer's; it is
            // changed under the store's lock.
            mServer.store.userSkills.get(mServer.store.userSkills.size() - 1).skillId = "6";
        }
        MainActivity main = AppRun.main(AppRun.newUser());
        final RecyclerView grid = recommended(main);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TabLayout tabs = home.getView().findViewById(R.id.tab);
        // The tab is selected only once the fragment's recommendFilterList, read reflectively, has
        // been filled.
        AppRun.waitFor(() -> AppRun.field(home, "recommendFilterList") != null);
        tabs.getTabAt(0).select();
        // Selecting tab 0 opens a popup, and the application's shadow hands out the latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView groups = popup.getContentView().findViewById(R.id.recyclerView);
        // The first group's row is built through the list's adapter, and the skill grid is taken
        // from that row.
        GridView skills = groups.getAdapter().getView(0, null, groups).findViewById(R.id.gv_option);
        // Every option showing 唱歌 is clicked, with its index used as both position and id.
        for (int i = 0; i < skills.getAdapter().getCount(); i++) {
            View option = skills.getAdapter().getView(i, null, skills);
            if (texts(option).contains("唱歌")) {
                skills.performItemClick(option, i, i);
            }
        }
        // The grid has reloaded once the singer is in it and the walker is not; ids keeps both
        // checks to whole ids.
        AppRun.waitFor(() -> ids(grid).contains("," + singer.uId + ",") && !ids(grid).contains("," + walker.uId + ","));
        // Page 0 of the pager is the refreshable list; instantiateItem returns its fragment.
        // Calling onRefresh directly is the pull the test expects to drop the filter, which brings
        // the walker back.
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        ((SwipeRefreshLayout.OnRefreshListener) pager.getAdapter().instantiateItem(pager, 0)).onRefresh();
        AppRun.waitFor(() -> rowOf(grid, R.id.tv_type_name, walker.uName) != null);
    }

    /**
     * The star follows the viewer, so the page shows one follow, no fans, and 加关注 because the
     * viewer does not follow back. Loading the page records the viewer's visit.
     */
    @Test
    public void otherUsersPageShowsTheUserAndRecordsTheVisit() throws Exception {
        Store.User star = star(name("主页"), 80);
        Store.User viewer = AppRun.newUser();
        mServer.store.follows.add(star.uId + ">" + viewer.uId);
        OtherMainPageActivity page = profile(viewer, star);
        assertEquals(star.uName, text(page, R.id.tv_name));
        assertEquals("1", text(page, R.id.tv_follow_count));
        assertEquals("0", text(page, R.id.tv_fan_count));
        assertEquals("加关注", text(page, R.id.tv_isfollow));
        // personalSkill holds the one skill star added, at its price of 80.
        assertEquals(1, page.mBean.personalSkill.size());
        assertEquals(80, page.mBean.personalSkill.get(0).skillPrice);
        assertEquals(viewer.uId, mServer.store.visitsTo(star.uId).get(0).browserId);
    }

    /**
     * Following and unfollowing from the page: each tap toasts and flips the label. nexus from the
     * viewer to the star gives 1 after the follow and 4 after the unfollow.
     */
    @Test
    public void followAndUnfollowFromTheUsersPage() throws Exception {
        Store.User star = star(name("关注"), 50);
        Store.User viewer = AppRun.newUser();
        OtherMainPageActivity page = profile(viewer, star);
        tap(page, R.id.ll_follow);
        AppRun.waitForToast("关注成功");
        assertEquals("已关注", text(page, R.id.tv_isfollow));
        assertEquals(1, mServer.store.nexus(viewer.uId, star.uId));
        tap(page, R.id.ll_follow);
        AppRun.waitForToast("取消关注成功");
        assertEquals("加关注", text(page, R.id.tv_isfollow));
        assertEquals(4, mServer.store.nexus(viewer.uId, star.uId));
    }

    /**
     * Reports from the report icon and from the gift button: each opens a dialog of reasons, and
     * picking one stores a report of the star by the viewer.
     */
    @Test
    public void reportAUserFromTheReportOrTheGiftButton() throws Exception {
        Store.User star = star(name("举报"), 40);
        Store.User viewer = AppRun.newUser();
        OtherMainPageActivity page = profile(viewer, star);
        // Reports already in the store are counted first, so only the two made here are checked.
        int reports = mServer.store.reports.size();
        tap(page, R.id.iv_report);
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "虚假欺骗"));
        AppRun.waitForToast("举报成功!");
        tap(page, R.id.ll_gift);
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "其他"));
        // No toast is awaited after the second pick, so the test waits for the report count to
        // grow by two.
        AppRun.waitFor(() -> mServer.store.reports.size() == reports + 2);
        for (int i = 0; i < 2; i++) {
            Store.Report r = mServer.store.reports.get(reports + i);
            // Both reports are of type 1 with typeId the star's id. reportId is 3 + i: 3 for 虚假欺骗
            // and 4 for 其他.
            assertEquals(viewer.uId + " " + star.uId + " 1 " + star.uId + " " + (3 + i),
                    r.reporterId + " " + r.reportedUserId + " " + r.type + " " + r.typeId + " " + r.reportId);
        }
    }

    /**
     * The share button fills the share: the url ends with the star's id and the title is 共享娱乐--网红
     * plus the name. The text lists the skill names, here 陪逛街 followed by a space.
     */
    @Test
    public void shareAUsersProfile() throws Exception {
        Store.User star = star(name("分享"), 60);
        OtherMainPageActivity page = profile(AppRun.newUser(), star);
        tap(page, R.id.ll_share);
        // sLastShown holds the share the app showed last.
        OnekeyShare share = OnekeyShare.sLastShown;
        assertTrue(share.mUrl.endsWith("main.Mandetails?userid=" + star.uId));
        assertEquals("共享娱乐--网红" + star.uName, share.mTitle);
        assertEquals("陪逛街 ", share.mText);
    }

    /** The booking screen of the star's page, its place picked as the user types it. */
    private AppointHerActivity booking(Store.User viewer, Store.User star, String place) throws Exception {
        OtherMainPageActivity page = profile(viewer, star);
        tap(page, R.id.ll_yue);
        AppointHerActivity appoint = (AppointHerActivity) AppRun.follow(page);
        // With a place, the booking screen's location picker, which it starts for a result, is
        // opened by hand, and the place is typed and confirmed. Its result code and intent are
        // handed back through receiveResult, and idling the main looper runs what that result
        // posts. With null, no place is chosen.
        if (place != null) {
            tap(appoint, R.id.rl_location);
            ShadowActivity.IntentForResult pick = shadowOf(appoint).getNextStartedActivityForResult();
            Activity location = AppRun.open(pick.intent);
            ((EditText) location.findViewById(R.id.et_title)).setText(place);
            tap(location, R.id.tv_sure);
            shadowOf(appoint).receiveResult(pick.intent, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
        }
        return appoint;
    }

    /**
     * Books four hours of a skill priced 100 per hour from a balance of 500. The price starts at
     * 200, which is two hours, and becomes 400 with the four-hour option. Paying holds 400, leaves
     * 100 usable and stores the booking with its hours, address and city.
     */
    @Test
    public void bookAUserForASkillWithTheBalance() throws Exception {
        Store.User star = star(name("约TA"), 100);
        Store.User viewer = AppRun.newUser();
        viewer.balance = 500;
        AppointHerActivity appoint = booking(viewer, star, "海岸城");
        assertEquals("200", text(appoint, R.id.tv_money));
        tap(appoint, R.id.tv_four_hour);
        assertEquals("400", text(appoint, R.id.tv_money));
        assertEquals("海岸城", text(appoint, R.id.tv_location));
        tap(appoint, R.id.tv_pay);
        AppRun.waitForToast("预约成功!");
        assertTrue(appoint.isFinishing());
        assertEquals(400, viewer.froze);
        // GApp.selfBean shows 500 − 400 = 100 usable.
        assertEquals(100, GApp.selfBean.usableBalance);
        Store.Activity booked = bookingOf(viewer);
        assertEquals(star.uId, booked.bookedUserId);
        assertEquals(400, booked.aTipCost);
        assertEquals(4, booked.hour);
        assertEquals("海岸城", booked.aAddress);
        assertEquals("深圳", booked.cityName);
    }

    /**
     * In turn, the booking and pay buttons refuse: booking oneself, a user without a skill, a
     * missing place, a balance under the price, and a missing duration. None of these refusals
     * holds any money.
     */
    @Test
    public void bookingChecksSelfSkillsPlaceHoursAndBalance() throws Exception {
        Store.User star = star(name("自己"), 100);
        OtherMainPageActivity own = profile(star, star);
        tap(own, R.id.ll_yue);
        assertEquals("不能预约自己~", AppRun.toast());

        Store.User viewer = AppRun.newUser();
        viewer.balance = 150;
        Store.User unskilled = AppRun.newUser();
        // The viewer's main screen is opened first, so the page opened by intent next runs as the
        // viewer.
        AppRun.main(viewer);
        final OtherMainPageActivity page = (OtherMainPageActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(),
                OtherMainPageActivity.class).putExtra("oId", Integer.parseInt(unskilled.uId)));
        AppRun.waitFor(() -> page.mBean != null);
        tap(page, R.id.ll_yue);
        assertEquals("TA还没有资质认证哦~", AppRun.toast());
        assertNull(shadowOf(page).getNextStartedActivity());

        AppointHerActivity appoint = booking(viewer, star, null);
        tap(appoint, R.id.tv_pay);
        assertEquals("请选择预约地点", AppRun.toast());
        appoint = booking(viewer, star, "海岸城");
        tap(appoint, R.id.tv_pay);
        // 150 is under the 200 of two hours at 100.
        assertEquals("余额不足", AppRun.toast());
        View custom = appoint.findViewById(R.id.et_self_hour);
        // Touching the custom-hour field drops the chosen preset, so paying then asks for a
        // duration.
        custom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tap(appoint, R.id.tv_pay);
        assertEquals("请选择时长", AppRun.toast());
        assertEquals(0, viewer.froze);
    }

    /**
     * The screen's own check passes, as 300 covers 200. The froze set right after leaves the
     * server 300 − 200 = 100, so the server refuses; the screen stays open and nothing more is
     * held.
     */
    @Test
    public void theServerRefusesABookingTheBalanceNoLongerCovers() throws Exception {
        Store.User star = star(name("冻结"), 100);
        Store.User viewer = AppRun.newUser();
        viewer.balance = 300;
        AppointHerActivity appoint = booking(viewer, star, "海岸城");
        viewer.froze = 200;
        tap(appoint, R.id.tv_pay);
        AppRun.waitForToast("余额不足");
        assertFalse(appoint.isFinishing());
        assertEquals(200, viewer.froze);
        assertNull(bookingOf(viewer));
    }

    /**
     * Scans every activity and keeps the last one, in the map's iteration order, that the booker
     * made with activityType "2", the type the booking tests look for; null if none.
     */
    private Store.Activity bookingOf(Store.User booker) {
        Store.Activity booked = null;
        synchronized (mServer.store) {
            for (Store.Activity a : mServer.store.activities.values()) {
                booked = booker.uId.equals(a.uId) && "2".equals(a.activityType) ? a : booked;
            }
        }
        return booked;
    }

    /**
     * Without a shadow the Alipay payment does not complete, so the screen toasts 支付失败, the
     * balance stays 0 and no booking exists.
     */
    @Test
    public void aBookingPaidWithAlipayLeftUnpaidIsNotMade() throws Exception {
        Store.User star = star(name("支付宝"), 100);
        Store.User viewer = AppRun.newUser();
        AppointHerActivity appoint = booking(viewer, star, "海岸城");
        tap(appoint, R.id.ll_alipay);
        tap(appoint, R.id.tv_pay);
        AppRun.waitForToast("支付失败");
        assertEquals(0, viewer.balance);
        assertNull(bookingOf(viewer));
    }

    /**
     * The PaidAlipay shadow from the wallet tests makes the Alipay payment succeed: the 200 paid
     * is added to the balance and held at once for the booking.
     */
    @Test
    @Config(shadows = WalletJobsTest.PaidAlipay.class)
    public void aBookingPaidWithAlipayTopsUpTheBalanceAndHoldsIt() throws Exception {
        Store.User star = star(name("已支付"), 100);
        Store.User viewer = AppRun.newUser();
        AppointHerActivity appoint = booking(viewer, star, "海岸城");
        tap(appoint, R.id.ll_alipay);
        tap(appoint, R.id.tv_pay);
        AppRun.waitForToast("预约成功!");
        assertEquals(200, viewer.balance);
        assertEquals(200, viewer.froze);
        assertEquals(200, bookingOf(viewer).aTipCost);
    }

    /**
     * A single character leaves the result list without an adapter. The full name finds the one
     * user, who can be followed and opened from the row, and tv01 shares the app's shareUrl.
     */
    @Test
    public void searchUsersFollowOneAndOpenTheirPage() throws Exception {
        Store.User found = AppRun.newUser();
        found.uName = name("搜索");
        Store.User me = AppRun.newUser();
        Activity search = fromMessageTab(me, R.id.ll_add_friend);
        assertEquals("添加好友", text(search, R.id.tv_title));
        RecyclerView list = search.findViewById(R.id.rv);
        ((EditText) search.findViewById(R.id.search)).setText(found.uName.substring(0, 1));
        // Idling the main looper runs the handling of the text change before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(list.getAdapter());

        ((EditText) search.findViewById(R.id.search)).setText(found.uName);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((AddFriendAdapter) list.getAdapter()).getData().size());
        View row = row(list, 0);
        assertEquals(found.uName, ((TextView) row.findViewById(R.id.uName)).getText().toString());
        row.findViewById(R.id.follow).performClick();
        // A follow from search gives nexus 1, as a follow from a user's page does.
        assertEquals(1, mServer.store.nexus(me.uId, found.uId));
        row.findViewById(R.id.userPhotoUrl).performClick();
        Activity page = AppRun.follow(search);
        assertEquals(Integer.parseInt(found.uId), page.getIntent().getIntExtra("oId", 0));

        tap(search, R.id.tv01);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.shareUrl), OnekeyShare.sLastShown.mUrl);
    }

    /**
     * Two groups of twelve users, each group sharing a name prefix. Each search is loaded to its
     * end and gives twelve rows, so the second search must start its paging over and show all of
     * its group, up to -11.
     */
    @Test
    public void aNewSearchPagesItsResultsFromTheSecondPage() throws Exception {
        String first = name("翻页甲"), second = name("翻页乙");
        for (int i = 0; i < 12; i++) {
            named(first + "-" + i);
            named(second + "-" + i);
        }
        Activity search = fromMessageTab(AppRun.newUser(), R.id.ll_add_friend);
        RecyclerView list = search.findViewById(R.id.rv);
        ((EditText) search.findViewById(R.id.search)).setText(first);
        shadowOf(Looper.getMainLooper()).idle();
        // No name is exactly "-", so rowOf scrolls through every page and returns null; here it
        // serves to load the whole result.
        assertNull(rowOf(list, R.id.uName, "-"));
        assertEquals(12, ((AddFriendAdapter) list.getAdapter()).getData().size());

        ((EditText) search.findViewById(R.id.search)).setText(second);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rowOf(list, R.id.uName, "-"));
        assertEquals(12, ((AddFriendAdapter) list.getAdapter()).getData().size());
        assertTrue(names(list).contains(second + "-11"));
    }

    /** The main screen on its Mine tab, once the tab has loaded the own profile and shows this follow count. */
    private static MainActivity mine(Store.User user, String follows) throws Exception {
        // The test waits for the follow count to read the expected value, not only for the view to
        // exist, so the tab shows the profile as the store now holds it.
        final MainActivity main = AppRun.main(user);
        tap(main, R.id.ll_self);
        AppRun.waitFor(() -> main.findViewById(R.id.tv_follow_count) != null && follows.equals(text(main, R.id.tv_follow_count)));
        return main;
    }

    /** The list a page of a tabbed screen shows (its pages' pages too), once loaded. */
    private static RecyclerView list(FragmentActivity host, Class<? extends Fragment> page) throws Exception {
        // The page may sit inside nested fragments, so find walks the whole tree; the test then
        // waits for the list's adapter to be set.
        final RecyclerView shown = find(host.getSupportFragmentManager().getFragments(), page).getView().findViewById(R.id.rv);
        AppRun.waitFor(() -> shown.getAdapter() != null);
        return shown;
    }

    /**
     * Depth first: each fragment is tested itself, then its children are searched, before its next
     * sibling. The first match wins, and null is returned if the tree holds none.
     */
    private static Fragment find(List<Fragment> fragments, Class<? extends Fragment> page) {
        for (Fragment f : fragments) {
            Fragment found = page.isInstance(f) ? f : find(f.getChildFragmentManager().getFragments(), page);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The names a list shows, in order. */
    private static String names(RecyclerView list) {
        // Only loaded data rows are read, so the footer is left out; two loaded rows give, for
        // example, "偶像,互关".
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size(); i++) {
            out.append(out.length() == 0 ? "" : ",").append(((TextView) row(list, i).findViewById(R.id.uName)).getText());
        }
        return out.toString();
    }

    private static Store.User named(String name) {
        Store.User user = AppRun.newUser();
        user.uName = name;
        return user;
    }

    /**
     * Two follows (friend and idol) and two fans (friend and fan). The follow list shows the later
     * follow first, and its flag unfollows. The fan list opens on page 1 and shows the later fan
     * first; its flag follows back, and an avatar opens that user's page.
     */
    @Test
    public void myFollowsAndFansWithTheirFollowIcons() throws Exception {
        Store.User me = AppRun.newUser(), friend = named("互关"), idol = named("偶像"), fan = named("粉丝");
        mServer.store.follows.add(me.uId + ">" + friend.uId);
        mServer.store.follows.add(friend.uId + ">" + me.uId);
        mServer.store.follows.add(me.uId + ">" + idol.uId);
        mServer.store.follows.add(fan.uId + ">" + me.uId);
        MainActivity main = mine(me, "2");
        assertEquals("2", text(main, R.id.tv_fans_count));

        tap(main, R.id.ll_follow);
        FragmentActivity contacts = (FragmentActivity) AppRun.follow(main);
        // The follow entry opens the contacts screen on page 0.
        assertEquals(0, ((ViewPager) contacts.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView idols = list(contacts, IdolFragment.class);
        assertEquals("偶像,互关", names(idols));
        row(idols, 0).findViewById(R.id.iv_flag).performClick();
        // Unfollowing gives nexus 4, as an unfollow on a user's page does.
        assertEquals(4, mServer.store.nexus(me.uId, idol.uId));

        // Mine is reopened and waits for the follow count to drop to 1.
        main = mine(me, "1");
        tap(main, R.id.ll_fans);
        contacts = (FragmentActivity) AppRun.follow(main);
        assertEquals(1, ((ViewPager) contacts.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView fans = list(contacts, FanFragment.class);
        assertEquals("粉丝,互关", names(fans));
        row(fans, 0).findViewById(R.id.iv_flag).performClick();
        // Following a fan back gives nexus 3.
        assertEquals(3, mServer.store.nexus(me.uId, fan.uId));
        row(fans, 1).findViewById(R.id.userPhotoUrl).performClick();
        assertEquals(Integer.parseInt(friend.uId), shadowOf(contacts).getNextStartedActivity().getIntExtra("oId", 0));
    }

    /** A visit an earlier viewing of the page left. */
    private void visit(Store.User browser, Store.User browsed, long at) {
        // Written under the store's lock, like the other direct writes.
        Store.BrowseRecord r = new Store.BrowseRecord();
        r.browserId = browser.uId;
        r.browsedId = browsed.uId;
        r.browseTime = at;
        synchronized (mServer.store) {
            mServer.store.browseRecords.add(r);
        }
    }

    @Test
    public void myVisitorsAndThePagesIVisited() throws Exception {
        Store.User me = AppRun.newUser(), early = named("早访客"), late = named("晚访客"), visited = named("被访");
        long now = System.currentTimeMillis();
        visit(early, me, now - 60000);
        visit(late, me, now);
        visit(me, visited, now);
        mServer.store.follows.add(late.uId + ">" + me.uId);
        MainActivity main = mine(me, "0");
        // With two visitors iv_visitor02 shows while iv_visitor03 stays hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_visitor02).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_visitor03).getVisibility());

        tap(main, R.id.rl_visitor);
        FragmentActivity visitors = (FragmentActivity) AppRun.follow(main);
        RecyclerView came = list(visitors, ComeVisitorFragment.class);
        assertEquals("晚访客,早访客", names(came));
        assertEquals(Store.time(now), ((TextView) row(came, 0).findViewById(R.id.tv_time)).getText().toString());
        row(came, 0).findViewById(R.id.iv_flag).performClick();
        assertEquals(3, mServer.store.nexus(me.uId, late.uId));
        assertEquals("被访", names(list(visitors, MyVisitorFragment.class)));
    }

    /** The contacts screen, from the message tab of a signed-in user. */
    private static FragmentActivity contacts(Store.User me) throws Exception {
        return (FragmentActivity) fromMessageTab(me, R.id.ll_contacts);
    }

    /** The screen that a row of the message tab opens. */
    private static Activity fromMessageTab(Store.User me, int row) throws Exception {
        // The message tab is tapped first so the given row can be tapped on it.
        MainActivity main = AppRun.main(me);
        tap(main, R.id.ll_message);
        tap(main, row);
        return AppRun.follow(main);
    }

    @Test
    public void contactsChatWithFriendsAndFollowsByTheStrangerRules() throws Exception {
        Store.User me = AppRun.newUser(), friend = named("好友"), idol = named("单关");
        mServer.store.follows.add(me.uId + ">" + friend.uId);
        mServer.store.follows.add(friend.uId + ">" + me.uId);
        mServer.store.follows.add(me.uId + ">" + idol.uId);
        // The idol's own vLevelId "3" does not let me chat; in this test only mine decides.
        idol.vLevelId = "3";
        FragmentActivity contacts = contacts(me);
        assertEquals("通讯录", text(contacts, R.id.tv_title));
        RecyclerView friends = list(contacts, FriendFragment.class);
        assertEquals("好友", names(friends));
        row(friends, 0).findViewById(R.id.private_chat).performClick();
        assertEquals("与好友的聊天", shadowOf(contacts).getNextStartedActivity().getStringExtra("text"));
        RecyclerView follows = list(contacts, FollowFragment.class);
        assertEquals("单关", names(follows));
        row(follows, 0).findViewById(R.id.private_chat).performClick();
        assertNull(shadowOf(contacts).getNextStartedActivity());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你们未互关,未+V用户不能和其他用户私聊"));

        me.vLevelId = "2";
        // The contacts screen is opened again after the change to my level.
        contacts = contacts(me);
        row(list(contacts, FollowFragment.class), 0).findViewById(R.id.private_chat).performClick();
        assertEquals("与单关的聊天", shadowOf(contacts).getNextStartedActivity().getStringExtra("text"));
    }

    private static View rowOf(RecyclerView list, Store.User user) throws Exception {
        return rowOf(list, R.id.uName, user.uName);
    }

    /**
     * Of these users, only goddess shows in the goddess list: unrated has sex "1" but no level,
     * away has uAddress "1101", god keeps the default sex, and only goddess has an audit photo.
     * Its follow button follows and then unfollows; god shows in the god list.
     */
    @Test
    public void goddessesAndGodsOfMyCityAreListedToFollow() throws Exception {
        Store.User me = AppRun.newUser(), goddess = named(name("女神")), god = named(name("男神"));
        Store.User unrated = named(name("未认证")), away = named(name("外地"));
        goddess.uSex = away.uSex = unrated.uSex = "1";
        goddess.vLevelId = away.vLevelId = "5";
        god.vLevelId = "2";
        away.uAddress = "1101";
        goddess.auditPhotos.add("a.jpg");
        MainActivity main = AppRun.main(me);
        // FragmentFactory's fragment 2 is put in the container with commitNow, so it is attached
        // before its views are looked up; the pager is then moved to page 1 and the looper idled.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, FragmentFactory.getInstance().getFragment(2)).commitNow();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView goddesses = list(main, GoddessFragment.class);
        View row = rowOf(goddesses, goddess);
        assertNull(rowOf(goddesses, unrated));
        assertNull(rowOf(goddesses, away));
        assertNull(rowOf(goddesses, god));
        row.findViewById(R.id.follow).performClick();
        assertEquals(1, mServer.store.nexus(me.uId, goddess.uId));
        row.findViewById(R.id.follow).performClick();
        // A second tap on follow unfollows, and nexus gives 4.
        assertEquals(4, mServer.store.nexus(me.uId, goddess.uId));
        assertTrue(rowOf(list(main, GodFragment.class), god) != null);
    }

    /**
     * Twenty-one follows, the last eleven of them mutual, and the mutual page first loads ten.
     * Picking twenty follows fills the picked grid. The twenty-first pick is refused with 屏蔽已达上限!
     * and the grid stays at twenty; confirming closes the screen.
     */
    @Test
    public void chooseUpToTwentyFollowsWhoMayNotSeeMe() throws Exception {
        Store.User me = AppRun.newUser(), firstFriend = null;
        List<Store.User> idols = new java.util.ArrayList<>();
        for (int i = 0; i < 21; i++) {
            Store.User idol = named(name("关注"));
            mServer.store.follows.add(me.uId + ">" + idol.uId);
            // i from 10 to 20 gives eleven mutual follows; firstFriend keeps the first of them.
            if (i >= 10) {
                mServer.store.follows.add(idol.uId + ">" + me.uId);
                firstFriend = firstFriend == null ? idol : firstFriend;
            }
            idols.add(idol);
        }
        AppRun.main(me);
        WhoCanSeeActivity who = (WhoCanSeeActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), WhoCanSeeActivity.class));
        assertEquals("谁可以看", text(who, R.id.tv_title));
        tap(who, R.id.ll_02);
        assertEquals(View.VISIBLE, who.findViewById(R.id.ll_show).getVisibility());
        RecyclerView friends = list(who, MutuallyFragment.class);
        assertEquals(10, ((BaseQuickAdapter<?, ?>) friends.getAdapter()).getData().size());
        assertTrue(rowOf(friends, firstFriend) != null);
        // idols.get(0) is a one-way follow, so rowOf scans the whole mutual list and finds
        // nothing.
        assertNull(rowOf(friends, idols.get(0)));

        RecyclerView follows = list(who, AttentionFragment.class);
        for (int i = 0; i < 20; i++) {
            rowOf(follows, idols.get(i)).performClick();
        }
        assertEquals(View.VISIBLE, who.findViewById(R.id.cv_select).getVisibility());
        assertEquals(20, ((GridView) who.findViewById(R.id.gv_image)).getAdapter().getCount());
        rowOf(follows, idols.get(20)).performClick();
        assertEquals("屏蔽已达上限!", AppRun.toast());
        assertEquals(20, ((GridView) who.findViewById(R.id.gv_image)).getAdapter().getCount());
        tap(who, R.id.tv_sure);
        assertTrue(who.isFinishing());
    }

    /** A new user who follows me and whom I follow, made now (so newest of my follows). */
    private Store.User mutualFriendOf(Store.User me) {
        Store.User friend = named(name("互关"));
        mServer.store.follows.add(me.uId + ">" + friend.uId);
        mServer.store.follows.add(friend.uId + ">" + me.uId);
        return friend;
    }

    /** The 谁可以看 screen of a signed-in user. */
    private static WhoCanSeeActivity whoCanSee(Store.User me) throws Exception {
        AppRun.main(me);
        return (WhoCanSeeActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), WhoCanSeeActivity.class));
    }

    /**
     * At the limit, clicking a picked row takes that friend out instead of being refused: 20
     * picked, one click, 19 left.
     */
    @Test
    public void atTheLimitOfTwentyAPickedFriendCanStillBeUnpicked() throws Exception {
        Store.User me = AppRun.newUser();
        List<Store.User> friends = new java.util.ArrayList<>();
        for (int i = 0; i < 20; i++) {
            friends.add(mutualFriendOf(me));
        }
        WhoCanSeeActivity who = whoCanSee(me);
        RecyclerView list = list(who, MutuallyFragment.class);
        for (Store.User friend : friends) {
            rowOf(list, friend).performClick();
        }
        assertEquals(20, ((GridView) who.findViewById(R.id.gv_image)).getAdapter().getCount());
        rowOf(list, friends.get(0)).performClick();
        assertEquals(19, ((GridView) who.findViewById(R.id.gv_image)).getAdapter().getCount());
    }

    /**
     * The same rule holds for the follow list.
     */
    @Test
    public void atTheLimitOfTwentyAPickedFollowCanStillBeUnpicked() throws Exception {
        Store.User me = AppRun.newUser();
        List<Store.User> idols = new java.util.ArrayList<>();
        for (int i = 0; i < 20; i++) {
            Store.User idol = named(name("关注"));
            mServer.store.follows.add(me.uId + ">" + idol.uId);
            idols.add(idol);
        }
        WhoCanSeeActivity who = whoCanSee(me);
        RecyclerView list = list(who, AttentionFragment.class);
        for (Store.User idol : idols) {
            rowOf(list, idol).performClick();
        }
        assertEquals(20, ((GridView) who.findViewById(R.id.gv_image)).getAdapter().getCount());
        rowOf(list, idols.get(0)).performClick();
        assertEquals(19, ((GridView) who.findViewById(R.id.gv_image)).getAdapter().getCount());
    }

    /**
     * Of eleven follows, six are mutual, with five one-way follows made between them. The first
     * load holds five rows, and rowOf loads on until the earliest mutual friend shows.
     */
    @Test
    public void mutualFriendsAfterAPageOfOneWayFollowsStillLoad() throws Exception {
        Store.User me = AppRun.newUser();
        Store.User earliest = mutualFriendOf(me);
        for (int i = 0; i < 5; i++) {
            mServer.store.follows.add(me.uId + ">" + named(name("单关")).uId);
            mutualFriendOf(me);
        }
        RecyclerView list = list(whoCanSee(me), MutuallyFragment.class);
        assertEquals(5, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertTrue(rowOf(list, earliest) != null);
    }

    /**
     * A friend made after the list loaded appears after a pull. The swipe layout is enabled, and
     * the fragment's onRefresh, called directly, reloads the list.
     */
    @Test
    public void pullingTheMutualFriendsListShowsAFriendMadeSinceItLoaded() throws Exception {
        Store.User me = AppRun.newUser();
        mutualFriendOf(me);
        WhoCanSeeActivity who = whoCanSee(me);
        RecyclerView list = list(who, MutuallyFragment.class);
        Store.User later = mutualFriendOf(me);
        Fragment page = find(who.getSupportFragmentManager().getFragments(), MutuallyFragment.class);
        assertTrue(page.getView().findViewById(R.id.swipeLayout).isEnabled());
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        AppRun.waitFor(() -> rowOf(list, later) != null);
    }

    /** Taps a gift of the grid and confirms it in the dialog. */
    private static void give(Activity gifts, int position) {
        // The gift at this position is clicked through performItemClick, and 确定 in the dialog it
        // opens confirms it.
        GridView grid = gifts.findViewById(R.id.gv_image);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    /**
     * From a balance of 100, the gift at position 2 costs 50: balance and label drop to 50, the
     * star's income gains 50, and the stored gift id is 3, one more than the position. Position 3
     * costs more than the 50 left, so it is refused and nothing changes. The pay button opens the
     * wallet.
     */
    @Test
    public void tipAUserWithAGiftFromTheBalance() throws Exception {
        Store.User me = AppRun.newUser(), star = named(name("受赏"));
        me.balance = 100;
        AppRun.main(me);
        Activity gifts = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), GiftActivity.class)
                .putExtra("receiveUserId", Integer.parseInt(star.uId)));
        assertEquals("打赏", text(gifts, R.id.tv_title));
        assertEquals("可用余额100元!", text(gifts, R.id.balance));
        give(gifts, 2);
        assertEquals("打赏成功!", AppRun.toast());
        assertEquals("可用余额50元!", text(gifts, R.id.balance));
        assertEquals(50, me.balance);
        assertEquals(50, star.income);
        assertEquals(3, mServer.store.gifts.get(mServer.store.gifts.size() - 1).giftId);

        give(gifts, 3);
        assertEquals("账户可用余额不足", AppRun.toast());
        assertEquals("可用余额50元!", text(gifts, R.id.balance));
        assertEquals(50, me.balance);
        assertEquals(50, star.income);

        tap(gifts, R.id.pay);
        assertEquals(MyWalletActivity.class.getName(), shadowOf(gifts).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * All ten gifts are offered; the last, at position 9 with id 10, costs 9999, leaving 10000 −
     * 9999 = 1.
     */
    @Test
    public void theGiftGridOffersAllTenGifts() throws Exception {
        Store.User me = AppRun.newUser(), star = named(name("受赏"));
        me.balance = 10000;
        AppRun.main(me);
        Activity gifts = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), GiftActivity.class)
                .putExtra("receiveUserId", Integer.parseInt(star.uId)));
        GridView grid = gifts.findViewById(R.id.gv_image);
        assertEquals(10, grid.getAdapter().getCount());
        give(gifts, 9);
        assertEquals("打赏成功!", AppRun.toast());
        assertEquals("可用余额1元!", text(gifts, R.id.balance));
        assertEquals(10, mServer.store.gifts.get(mServer.store.gifts.size() - 1).giftId);
    }

    /**
     * AddIodlNet refuses oneself and an unknown id with code 1. A second follow of the same user,
     * even with the id sent as an int, keeps one entry in the idol list. Cancelling twice is
     * accepted both times and leaves an empty list.
     */
    @Test
    public void followsRefuseSelfAndUnknownUsersAndDoNotRepeat() throws Exception {
        Store.User me = AppRun.newUser(), other = AppRun.newUser();
        assertEquals(1, call(me, new AddIodlNet(), "userId", me.uId, "idolId", me.uId).code);
        assertEquals(1, call(me, new AddIodlNet(), "userId", me.uId, "idolId", "99999999").code);
        assertEquals(0, call(me, new AddIodlNet(), "userId", me.uId, "idolId", other.uId).code);
        assertEquals(0, call(me, new AddIodlNet(), "userId", me.uId, "idolId", Integer.parseInt(other.uId)).code);
        Response idols = call(me, new GetIdolListNet(), "userId", me.uId, "pageSize", "10", "pageNumber", "1");
        assertEquals(1, JSON.parseArray(idols.data).size());
        assertEquals(0, call(me, new CancelIdolNet(), "userId", me.uId, "idolId", other.uId).code);
        assertEquals(0, call(me, new CancelIdolNet(), "userId", me.uId, "idolId", other.uId).code);
        assertEquals("[]", call(me, new GetIdolListNet(), "userId", me.uId, "pageSize", "10", "pageNumber", "1").data);
    }

    /**
     * Opening one's own page records no visit. Two openings of another's page leave a single
     * record, which that user's visitor list shows, and an unknown id gets code 1.
     */
    @Test
    public void visitsAreOneRowPerPairAndNotOfTheOwnPage() throws Exception {
        Store.User me = AppRun.newUser(), other = AppRun.newUser();
        call(me, new GetOthersHomePageNet(), "userId", me.uId);
        assertTrue(mServer.store.visitsTo(me.uId).isEmpty());
        call(me, new GetOthersHomePageNet(), "userId", other.uId);
        call(me, new GetOthersHomePageNet(), "userId", other.uId);
        assertEquals(1, mServer.store.visitsTo(other.uId).size());
        assertEquals(1, JSON.parseArray(call(other, new GetBRecordByBIdNet(), "userId", other.uId, "pageSize", "10", "pageNumber", "1").data).size());
        assertEquals(1, call(me, new GetOthersHomePageNet(), "userId", "99999999").code);
    }

    /**
     * Only users with an approved skill are recommended. Type "1" filters on the skill id in id
     * and type "2" on sex. The singer, sex "0" with skill 6, shows under skill 6 and sex 0 but not
     * under skill 1 or sex 1. A star whose skill is set to state 0 never shows.
     */
    @Test
    public void recommendedUsersFilterBySkillOrSexAndNeedAnApprovedSkill() throws Exception {
        Store.User singer = star(name("歌手"), 30), viewer = AppRun.newUser();
        singer.uSex = "0";
        // star added the singer's skill last, so the last userSkills entry is the singer's.
        mServer.store.userSkills.get(mServer.store.userSkills.size() - 1).skillId = "6";
        Store.User pending = star(name("待审"), 30);
        mServer.store.userSkills.get(mServer.store.userSkills.size() - 1).state = 0;
        // Empty type and id ask for the unfiltered list, in a single page of up to 1000.
        String all = call(viewer, new GetRecommendUserListNet(), "pageSize", "1000", "pageNumber", "1", "type", "", "id", "").data;
        assertTrue(all.contains(singer.uName));
        assertFalse(all.contains(pending.uName));
        String singers = call(viewer, new GetRecommendUserListNet(), "pageSize", "1000", "pageNumber", "1", "type", "1", "id", "6").data;
        assertTrue(singers.contains(singer.uName));
        assertFalse(call(viewer, new GetRecommendUserListNet(), "pageSize", "1000", "pageNumber", "1", "type", "1", "id", "1").data.contains(singer.uName));
        assertFalse(call(viewer, new GetRecommendUserListNet(), "pageSize", "1000", "pageNumber", "1", "type", "2", "id", "1").data.contains(singer.uName));
        assertTrue(call(viewer, new GetRecommendUserListNet(), "pageSize", "1000", "pageNumber", "1", "type", "2", "id", "0").data.contains(singer.uName));
    }

    /**
     * The server checks the booked skill and prices a booking itself. A skill the star lacks and
     * booking oneself are refused with the messages the screen shows. A three-hour booking sent
     * with tipCost "3" holds 3 × 100 = 300, not 3, and leaves one notice for the star about it.
     */
    @Test
    public void bookingsNeedTheBookedSkillAndCostItsOwnPrice() throws Exception {
        Store.User star = star(name("定价"), 100), booker = AppRun.newUser();
        booker.balance = 1000;
        CodeBean unskilled = call(booker, new AddTrystOrderNet(), "userId", Integer.parseInt(star.uId), "typeId", "2",
                "startTime", "2030-01-01 10:00:00", "hour", "2", "tipCost", "2", "address", "海岸城", "cityName", "深圳");
        assertEquals("TA还没有资质认证哦~", unskilled.msg);
        CodeBean self = call(star, new AddTrystOrderNet(), "userId", Integer.parseInt(star.uId), "typeId", "1",
                "startTime", "2030-01-01 10:00:00", "hour", "2", "tipCost", "200", "address", "海岸城", "cityName", "深圳");
        assertEquals("不能预约自己~", self.msg);
        CodeBean cheap = call(booker, new AddTrystOrderNet(), "userId", Integer.parseInt(star.uId), "typeId", "1",
                "startTime", "2030-01-01 10:00:00", "hour", "3", "tipCost", "3", "address", "海岸城", "cityName", "深圳");
        assertEquals(0, cheap.code);
        assertEquals(300, booker.froze);
        assertEquals(300, bookingOf(booker).aTipCost);
        // Counts the notices addressed to the star that point at this booking.
        assertEquals(1, mServer.store.notices.stream().filter(n -> star.uId.equals(n.userId) && n.activityId == bookingOf(booker).aId).count());
    }

    /**
     * A gift to oneself and the unknown gift 11 are refused with code 1. Gift 10 costs 9999, so
     * 100000 becomes 90001 and the receiver's income becomes 9999.
     */
    @Test
    public void giftsGoToAnotherUserAndAreKnownGifts() throws Exception {
        Store.User me = AppRun.newUser(), other = AppRun.newUser();
        me.balance = 100000;
        assertEquals(1, call(me, new GiveGiftNet(), "sendUserId", me.uId, "receiveUserId", Integer.parseInt(me.uId), "giftId", 1).code);
        assertEquals(1, call(me, new GiveGiftNet(), "sendUserId", me.uId, "receiveUserId", Integer.parseInt(other.uId), "giftId", 11).code);
        assertEquals(0, call(me, new GiveGiftNet(), "sendUserId", me.uId, "receiveUserId", Integer.parseInt(other.uId), "giftId", 10).code);
        assertEquals(100000 - 9999, me.balance);
        assertEquals(9999, other.income);
    }
}
