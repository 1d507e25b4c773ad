package com.tornemex.friend;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tornemex.friend.adapter.RecommendAdapter;
import com.tornemex.friend.modle.RecommendUserBean;
import com.tornemex.friend.ui.activity.AppointHerActivity;
import com.tornemex.friend.ui.activity.MainActivity;
import com.tornemex.friend.ui.activity.OtherMainPageActivity;
import com.tornemex.friend.ui.fragment.InteractFragment;
import com.tornemex.friend.ui.fragment.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;
import server.FriendServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** People: recommended users, other users' pages, follows, visitors, contacts, bookings and gifts. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {
    private final FriendServer mServer = TestServer.get();

    /** A user whose skill 陪逛街 (id 1) the skill job has approved at this price per hour. */
    private Store.User star(String name, int price) {
        Store.User user = AppRun.newUser();
        user.uName = name;
        user.uSex = "1";
        Store.UserSkill skill = new Store.UserSkill();
        skill.userId = user.uId;
        skill.skillId = "1";
        skill.skillPrice = String.valueOf(price);
        skill.state = 1;
        synchronized (mServer.store) {
            mServer.store.userSkills.add(skill);
        }
        return user;
    }

    private static String name(String prefix) {
        return prefix + (int) (Math.random() * 1000000);
    }

    /** The row a list shows at this adapter position, laid out so it can be tapped. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("row " + position + " not shown");
    }

    /** The home tab's 约网红 grid, once loaded. */
    private static RecyclerView recommended(MainActivity main) throws Exception {
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(InteractFragment.class, home.getClass());
        RecommendFragment recommend = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            recommend = f instanceof RecommendFragment ? (RecommendFragment) f : recommend;
        }
        final RecyclerView grid = recommend.getView().findViewById(R.id.rv_hd);
        AppRun.waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    /** The position of the user's tile in the grid, scrolling down (loading more) until it shows. */
    private static int tileOf(RecyclerView grid, Store.User user) throws Exception {
        final List<RecommendUserBean> data = ((RecommendAdapter) grid.getAdapter()).getData();
        while (true) {
            for (int i = 0; i < data.size(); i++) {
                if (user.uId.equals(data.get(i).uId)) {
                    return i;
                }
            }
            final int shown = data.size();
            final View footer = row(grid, grid.getAdapter().getItemCount() - 1);
            AppRun.waitFor(() -> data.size() > shown || "没有更多数据了".equals(((TextView) footer).getText().toString()));
            if (data.size() == shown) {
                throw new AssertionError(user.uName + " not recommended: " + com.alibaba.fastjson.JSON.toJSONString(data));
            }
        }
    }

    /** The viewer opens the star's page from the 约网红 grid, and it loads. */
    private OtherMainPageActivity profile(Store.User viewer, Store.User star) throws Exception {
        MainActivity main = AppRun.main(viewer);
        RecyclerView grid = recommended(main);
        row(grid, tileOf(grid, star)).performClick();
        final OtherMainPageActivity page = (OtherMainPageActivity) AppRun.follow(main);
        AppRun.waitFor(() -> page.mBean != null);
        return page;
    }

    /** A tap on a view of the screen, a moment after the last (ButterKnife ignores taps in the same frame). */
    private static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void e1RecommendedUsersShowTheSkilledWithCityAndFans() throws Exception {
        Store.User star = star(name("网红"), 100);
        Store.User fan = AppRun.newUser();
        mServer.store.follows.add(fan.uId + ">" + star.uId);
        Store.User plain = AppRun.newUser();
        plain.uName = name("无技能");

        MainActivity main = AppRun.main(AppRun.newUser());
        RecyclerView grid = recommended(main);
        View tile = row(grid, tileOf(grid, star));
        assertEquals("深圳市", ((TextView) tile.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("1", ((TextView) tile.findViewById(R.id.tv_cost)).getText().toString());
        for (RecommendUserBean shown : ((RecommendAdapter) grid.getAdapter()).getData()) {
            assertNotEquals(plain.uId, shown.uId);
        }
        tile.performClick();
        Activity page = AppRun.follow(main);
        assertEquals(OtherMainPageActivity.class, page.getClass());
        assertEquals(Integer.parseInt(star.uId), page.getIntent().getIntExtra("oId", 0));
    }

    @Test
    public void e2OtherUsersPageShowsTheUserAndRecordsTheVisit() throws Exception {
        Store.User star = star(name("主页"), 80);
        Store.User viewer = AppRun.newUser();
        mServer.store.follows.add(star.uId + ">" + viewer.uId);
        OtherMainPageActivity page = profile(viewer, star);
        assertEquals(star.uName, text(page, R.id.tv_name));
        assertEquals("1", text(page, R.id.tv_follow_count));
        assertEquals("0", text(page, R.id.tv_fan_count));
        assertEquals("加关注", text(page, R.id.tv_isfollow));
        assertEquals(1, page.mBean.personalSkill.size());
        assertEquals(80, page.mBean.personalSkill.get(0).skillPrice);
        assertEquals(viewer.uId, mServer.store.visitsTo(star.uId).get(0).browserId);
    }

    @Test
    public void e3FollowAndUnfollowFromTheUsersPage() throws Exception {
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

    @Test
    public void e5ShareAUsersProfile() throws Exception {
        Store.User star = star(name("分享"), 60);
        OtherMainPageActivity page = profile(AppRun.newUser(), star);
        tap(page, R.id.ll_share);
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

    @Test
    public void e6BookAUserForASkillWithTheBalance() throws Exception {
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
        assertEquals(100, GApp.selfBean.usableBalance);
        Store.Activity booked = null;
        for (Store.Activity a : mServer.store.activities.values()) {
            booked = viewer.uId.equals(a.uId) && "2".equals(a.activityType) ? a : booked;
        }
        assertEquals(star.uId, booked.bookedUserId);
        assertEquals(400, booked.aTipCost);
        assertEquals(4, booked.hour);
        assertEquals("海岸城", booked.aAddress);
        assertEquals("深圳", booked.cityName);
    }

    @Test
    public void e6BookingChecksSelfSkillsPlaceHoursAndBalance() throws Exception {
        Store.User star = star(name("自己"), 100);
        OtherMainPageActivity own = profile(star, star);
        tap(own, R.id.ll_yue);
        assertEquals("不能预约自己~", AppRun.toast());

        Store.User viewer = AppRun.newUser();
        viewer.balance = 150;
        Store.User unskilled = AppRun.newUser();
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
        assertEquals("余额不足", AppRun.toast());
        View custom = appoint.findViewById(R.id.et_self_hour);
        custom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tap(appoint, R.id.tv_pay);
        assertEquals("请选择时长", AppRun.toast());
        assertEquals(0, viewer.froze);
    }

    @Test
    public void e6TheServerRefusesABookingTheBalanceNoLongerCovers() throws Exception {
        Store.User star = star(name("冻结"), 100);
        Store.User viewer = AppRun.newUser();
        viewer.balance = 300;
        AppointHerActivity appoint = booking(viewer, star, "海岸城");
        viewer.froze = 200;
        tap(appoint, R.id.tv_pay);
        AppRun.waitForToast("余额不足");
        assertFalse(appoint.isFinishing());
        assertEquals(200, viewer.froze);
        for (Store.Activity a : mServer.store.activities.values()) {
            assertNotEquals(viewer.uId, a.uId);
        }
    }
}
