/*
 * Robolectric tests drive the app's meet-up screens and network calls against an in-process
 * FriendServer, then check the server's Store directly. Each test builds users and activities
 * either through the app's own protocol classes via call() or by editing Store objects, for
 * example moving a start time into the past to make a meet-up begin. It then taps through screens
 * with the AppRun helpers or reads replies, and asserts on toasts, dialogs, list rows and Store
 * fields. The server instance is shared, so iteration over its collections holds the store's
 * monitor. After each test, AppRun.settle() runs so no request is left pending.
 */
package com.tornemex.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.ActivityBean;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.modle.GetAEvaluateListBean;
import com.tornemex.friend.modle.GetAHaveInHandListBean;
import com.tornemex.friend.modle.GetInstantListBean;
import com.tornemex.friend.protocol.ActivityComplaintNet;
import com.tornemex.friend.protocol.ActivityConfirmRequest;
import com.tornemex.friend.protocol.AddAEvaluateInfoNet;
import com.tornemex.friend.protocol.AddActivityApplyNet;
import com.tornemex.friend.protocol.AddActivityLikeNet;
import com.tornemex.friend.protocol.AddActivityNet;
import com.tornemex.friend.protocol.AgreeOthersActivityNet;
import com.tornemex.friend.protocol.DeleteActivityNet;
import com.tornemex.friend.protocol.GetAEvaluateListNet;
import com.tornemex.friend.protocol.GetApplyActivityListNet;
import com.tornemex.friend.protocol.GetExpiredActivityListNet;
import com.tornemex.friend.ui.activity.ActivityManageActivtiy;
import com.tornemex.friend.ui.activity.ComplaintActivity;
import com.tornemex.friend.ui.activity.InteractActivity;
import com.tornemex.friend.ui.activity.LikeActivtiyActivity;
import com.tornemex.friend.ui.activity.MainActivity;
import com.tornemex.friend.ui.activity.MyInteractActivity;
import com.tornemex.friend.ui.activity.OtherMainPageActivity;
import com.tornemex.friend.ui.activity.PromotionDetailActivity;
import com.tornemex.friend.ui.activity.PublishActivityActivity;
import com.tornemex.friend.ui.fragment.PromotionAvtivityFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.FriendServer;
import server.Store;

import static com.tornemex.friend.ActivityJobsTest.applyAs;
import static com.tornemex.friend.ActivityJobsTest.applyOf;
import static com.tornemex.friend.AppRun.PNG;
import static com.tornemex.friend.AppRun.call;
import static com.tornemex.friend.AppRun.chooseFirstProject;
import static com.tornemex.friend.AppRun.forResult;
import static com.tornemex.friend.AppRun.inDialog;
import static com.tornemex.friend.AppRun.layOutTall;
import static com.tornemex.friend.AppRun.media;
import static com.tornemex.friend.AppRun.mineTab;
import static com.tornemex.friend.AppRun.pick;
import static com.tornemex.friend.AppRun.publishMenu;
import static com.tornemex.friend.AppRun.tap;
import static com.tornemex.friend.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activities (约玩) after browsing: publish, my lists, manage, delete, settle, complain, rate, invitations, flash activities, likers. */
@RunWith(RobolectricTestRunner.class)
public class ActivityManageJobsTest {

    /** No request of this test is left to answer into the next one. */
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }
    /**
     * Static so that it keeps counting across tests in the same run: each call to neighbours()
     * takes the next town id, so one test's lists never see activities published by another test.
     */
    private static int sTowns;
    /**
     * The server is shared between tests; its store is read and changed directly, and iterating
     * its collections holds the store's lock because the server answers on another thread.
     */
    private final FriendServer mServer = TestServer.get();
    private final Store mStore = mServer.store;

    // ---- publish ----

    @Test
    public void publishAMeetupWithProjectPlaceCountAndPhoto() throws Exception {
        // A +V user, because publishing is refused to plain users, as the third test shows.
        Store.User me = plusV();
        // Puts a picture into the emulated Pictures folder so the image picker has a file to
        // return.
        media(Environment.DIRECTORY_PICTURES, "meetup.png", PNG);
        PublishActivityActivity publish = (PublishActivityActivity) AppRun.follow(publishMenu(AppRun.main(me), R.id.rl_publish_activity));
        // The time field's default text is kept so the stored start time can be compared with it
        // once ":00" seconds are added.
        String start = text(publish, R.id.tv_time);
        // Each tap on publish before a field is filled must stop at the first missing field, in
        // the order project, place, description or voice, count.
        tap(publish.findViewById(R.id.tv_publish));
        assertEquals("请选择约玩项目", AppRun.toast());
        chooseFirstProject(publish);
        assertEquals("篮球", text(publish, R.id.tv_project));
        tap(publish.findViewById(R.id.tv_publish));
        assertEquals("请选择约玩地点", AppRun.toast());
        tap(publish.findViewById(R.id.rl_location));
        // The place picker opens for a result; typing a title and confirming returns it to the
        // publish screen's location field.
        forResult(publish, place -> {
            ((EditText) place.findViewById(R.id.et_title)).setText("南山篮球场");
            tap(place.findViewById(R.id.tv_sure));
        });
        assertEquals("南山篮球场", text(publish, R.id.tv_location));
        tap(publish.findViewById(R.id.tv_publish));
        assertEquals("语音和描述内容至少选填一个!", AppRun.toast());
        ((EditText) publish.findViewById(R.id.et_describe)).setText("三对三斗牛");
        // A touch on the custom-count field seems to clear the preset choice, which is why the
        // next publish asks for the number of participants.
        touch(publish.findViewById(R.id.et_self_count));
        tap(publish.findViewById(R.id.tv_publish));
        assertEquals("请选择参与人数", AppRun.toast());
        // Two participants, the AA option and the second cost preset give the stored count 2,
        // invite type 4 and tip cost 100 checked below.
        tap(publish.findViewById(R.id.tv_two_count));
        tap(publish.findViewById(R.id.tv_aa));
        tap(publish.findViewById(R.id.tv_second_cost));
        tap(publish.findViewById(R.id.iv_add_img));
        pick(publish, "Pictures/meetup.png");
        tap(publish.findViewById(R.id.tv_publish));
        // The publish screen waits on a timer, so the looper clock must move forward until the
        // success toast has shown.
        waitAdvancing(() -> ShadowToast.showedToast("发布成功!"));
        assertTrue(publish.isFinishing());

        Store.Activity a = last(me);
        assertEquals(11, a.typeId);
        assertEquals(start + ":00", Store.time(a.aStartTime));
        assertEquals("南山篮球场", a.aAddress);
        // The city name is the one the app sends for this user, not typed on the screen.
        assertEquals("深圳", a.cityName);
        assertEquals("三对三斗牛", a.aDescription);
        assertEquals(2, a.aCanParticipateCount);
        assertEquals(4, a.aInviteType);
        assertEquals(100, a.aTipCost);
        assertEquals(1, a.photos.size());
        // Uploaded photos are stored under names with this prefix, and their bytes are kept in the
        // store's uploads map.
        assertTrue(a.photos.get(0).startsWith("activity_photo_"));
        assertEquals(PNG.length, mStore.uploads.get(a.photos.get(0)).bytes.length);
        // After three seconds of timers and a short real wait, the newest activity by this user
        // must still be the same one, so no second publish happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(300);
        assertEquals(a, last(me));
    }

    @Test
    public void aDeletedPhotoIsNotPublishedAndTheOthersAre() throws Exception {
        Store.User me = plusV();
        // Each picture is the PNG with one extra trailing byte, 0, 1 or 2, so every upload can be
        // matched back to the file it came from.
        byte[][] bytes = new byte[3][];
        for (int i = 0; i < 3; i++) {
            bytes[i] = java.util.Arrays.copyOf(PNG, PNG.length + 1);
            bytes[i][PNG.length] = (byte) i;
            media(Environment.DIRECTORY_PICTURES, "three" + i + ".png", bytes[i]);
        }
        PublishActivityActivity publish = (PublishActivityActivity) AppRun.follow(publishMenu(AppRun.main(me), R.id.rl_publish_activity));
        chooseFirstProject(publish);
        tap(publish.findViewById(R.id.rl_location));
        forResult(publish, place -> {
            ((EditText) place.findViewById(R.id.et_title)).setText("南山篮球场");
            tap(place.findViewById(R.id.tv_sure));
        });
        ((EditText) publish.findViewById(R.id.et_describe)).setText("三张图");
        ViewGroup gallery = publish.findViewById(R.id.id_gallery);
        tap(publish.findViewById(R.id.iv_add_img));
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                // After the first pick, more pictures are added through the add tile, which stays
                // the first child of the strip.
                tap(gallery.getChildAt(0).findViewById(R.id.im_upadd));
            }
            pick(publish, "Pictures/three" + i + ".png");
            // Lets the picked image load into the strip before the next tile is looked up.
            AppRun.settle();
        }
        // The strip shows the newest first after the add tile: the last tile is the first photo.
        gallery.getChildAt(3).findViewById(R.id.im_upadd).performLongClick();
        // Confirming the delete dialog drops the first picked photo, three0.png.
        inDialog("确定").performClick();
        tap(publish.findViewById(R.id.tv_publish));
        waitAdvancing(() -> ShadowToast.showedToast("发布成功!"));

        Store.Activity a = last(me);
        // Only the second and third picks remain, uploaded in the order they were picked.
        assertEquals(2, a.photos.size());
        assertTrue(java.util.Arrays.equals(bytes[1], mStore.uploads.get(a.photos.get(0)).bytes));
        assertTrue(java.util.Arrays.equals(bytes[2], mStore.uploads.get(a.photos.get(1)).bytes));
    }

    @Test
    public void publishingNeedsACompleteProfileAndPlusVOrMembership() throws Exception {
        Store.User plain = AppRun.newUser();
        // A new user is neither +V nor a member, so the menu shows a toast and starts no screen.
        MainActivity main = publishMenu(AppRun.main(plain), R.id.rl_publish_activity);
        assertEquals("只有+V认证成功或者是会员才可以发布约玩!", AppRun.toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        Store.User noSex = plusV();
        // An empty sex counts as an incomplete profile, so even a +V user is stopped by a dialog
        // before the publish screen.
        noSex.uSex = "";
        main = publishMenu(AppRun.main(noSex), R.id.rl_publish_activity);
        inDialog("请先完善个人资料再进行此操作");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- my activities ----

    @Test
    public void myActivitiesShowWhatIWaitForWhatIPublishedAndWhatIsOverAndDeleteMine() throws Exception {
        Store.User[] two = neighbours();
        Store.User me = two[0];
        // Makes the viewer +V too, so it can publish meet-ups of its own.
        me.vLevelId = "1";
        // Type 31 is stored for the other user's meet-up; the viewer then applies to it so it
        // appears in the waiting tab.
        int theirs = publish(two[1], "description", "火锅局", "typeId", "31");
        assertEquals("ok", applyAs(me, theirs));
        int mine = publish(me, "description", "我的篮球局");
        int over = publish(me, "description", "上周的羽毛球", "typeId", "12");
        // Starting a second ago makes this meet-up over, so it moves to the third tab instead of
        // the published one.
        mStore.activities.get(over).aStartTime = System.currentTimeMillis() - 1000;

        MyInteractActivity screen = interact(me, R.id.ll_interact);
        assertEquals("我的约玩", text(screen, R.id.tv_title));
        // Tab 0 holds only the viewer's application, not its own published meet-ups.
        List<ActivityBean> waiting = beans(page(screen, 0));
        assertEquals(1, waiting.size());
        assertEquals(String.valueOf(theirs), waiting.get(0).aId);
        View row = layOutTall(page(screen, 0)).getChildAt(0);
        // An applied row has a disabled button and no delete icon, since the viewer is not its
        // owner.
        assertEquals("已申请", text(row, R.id.stv_submit));
        assertFalse(row.findViewById(R.id.stv_submit).isEnabled());
        assertEquals(View.GONE, row.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(String.valueOf(over), beans(page(screen, 2)).get(0).aId);
        assertEquals("已过期", text(layOutTall(page(screen, 2)).getChildAt(0), R.id.stv_submit));

        RecyclerView published = page(screen, 3);
        // Tab 3 lists only the viewer's current meet-up; the over one sits in tab 2.
        assertEquals(1, beans(published).size());
        row = layOutTall(published).getChildAt(0);
        assertEquals("约玩管理", text(row, R.id.stv_submit));
        assertEquals("约玩", text(row, R.id.tv_type));
        tap(row.findViewById(R.id.tv_delete));
        inDialog("约玩删除后不能恢复，是否删除？");
        inDialog("删除").performClick();
        assertEquals("删除成功", AppRun.toast());
        // The row is removed asynchronously after the delete reply, so the list is polled until it
        // is empty.
        AppRun.waitFor(() -> beans(published).isEmpty());
        // Deleting keeps the activity in the store and only clears its enabled flag.
        assertFalse(mStore.activities.get(mine).isEnable);

        MainActivity main = AppRun.main(me);
        mineTab(main);
        // Each pair is a row of the Mine tab and the tab index the opened screen must select:
        // confirm and rate open tab 0, underway tab 1, finished tab 2.
        for (int[] entry : new int[][]{{R.id.rl_confirm, 0}, {R.id.rl_evaluate, 0}, {R.id.rl_underway, 1}, {R.id.rl_finished, 2}}) {
            tap(main.findViewById(entry[0]));
            MyInteractActivity opened = (MyInteractActivity) AppRun.follow(main);
            assertEquals(entry[1], ((TabLayout) opened.findViewById(R.id.tab)).getSelectedTabPosition());
            loaded(opened, entry[1]);
        }
    }

    @Test
    public void pullingTheEmptyPublishedListAfterPublishingShowsTheNewMeetup() throws Exception {
        // The publisher of a fresh pair, who has published nothing yet, so the published tab
        // starts empty.
        Store.User me = neighbours()[1];
        MyInteractActivity screen = interact(me, R.id.ll_interact);
        RecyclerView published = page(screen, 3);
        // FragmentPagerAdapter tags its pages "android:switcher:" plus the pager id and position,
        // so this finds the fragment behind tab 3.
        Fragment mine = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":3");
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.tv_empty).getVisibility());
        // The pull-to-refresh stays enabled on an empty list, so a pull can still load new data.
        assertTrue(mine.getView().findViewById(R.id.swipeLayout).isEnabled());

        int id = publish(me, "description", "新开的篮球局");
        ((SwipeRefreshLayout.OnRefreshListener) mine).onRefresh();
        AppRun.waitFor(() -> beans(published).size() == 1);
        assertEquals(String.valueOf(id), beans(published).get(0).aId);
        assertEquals(View.VISIBLE, published.getVisibility());
        assertEquals(View.GONE, mine.getView().findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void theRunningListShownAgainPagesOnFromItsSecondPage() throws Exception {
        Store.User[] two = neighbours();
        List<String> all = new ArrayList<>();
        // Each new meet-up is put at the front so the list is newest first, the order the running
        // list shows.
        for (int i = 0; i < 11; i++) {
            all.add(0, String.valueOf(joined(two[1], two[0])));
        }
        MyInteractActivity screen = interact(two[1], R.id.rl_underway);
        RecyclerView running = page(screen, 1);
        // Laying the list out tall makes its last row visible, which triggers load-more for the
        // second page.
        layOutTall(running);
        AppRun.waitFor(() -> running(running).size() > 10);
        AppRun.settle();

        Fragment underway = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        AppRun.idle();
        assertNull(underway.getView());
        RecyclerView again = page(screen, 1);
        // The rebuilt page starts again from the first ten, and load-more must then fetch the
        // eleventh rather than repeating the first page.
        assertEquals(all.subList(0, 10), running(again));
        layOutTall(again);
        AppRun.waitFor(() -> running(again).size() > 10);
        AppRun.settle();
        assertEquals(all, running(again));
    }

    @Test
    public void aWaitingApplicationLapsesWhenTheMeetupStartsAndItsHoldIsReleased() throws Exception {
        Store.User[] two = neighbours();
        int id = publish(two[1], "tipType", "1", "tipCost", "30");
        // The tip is 30 with tip type 1, so a balance of exactly 30 lets the application hold all
        // of it.
        two[0].balance = 30;
        assertEquals("ok", applyAs(two[0], id));
        assertEquals(30, two[0].froze);
        assertEquals(1, listOf(two[0], new GetApplyActivityListNet()).size());

        mStore.activities.get(id).aStartTime = System.currentTimeMillis() - 1000;
        // Once the start time has passed, the waiting application drops off the apply list, its
        // state becomes 2, the 30 held is released, and the meet-up shows in the expired list.
        assertTrue(listOf(two[0], new GetApplyActivityListNet()).isEmpty());
        assertEquals(2, applyOf(two[0], id).isYes);
        assertEquals(0, two[0].froze);
        assertEquals(String.valueOf(id), listOf(two[0], new GetExpiredActivityListNet()).get(0).aId);
        assertEquals(3, lastNotice(two[0]).noticeType);
    }

    @Test
    public void deletingABookingOrAnOpenBidReleasesTheHoldsOnIt() throws Exception {
        long now = System.currentTimeMillis();
        Store.User booker = AppRun.newUser(), booked = AppRun.newUser();
        // The booker's whole balance of 200 is already held for the booking, matching its tip
        // cost.
        booker.balance = booker.froze = 200;
        Store.Activity booking = mStore.addActivity("2", booker.uId);
        booking.skillId = "1";
        booking.aTipCost = 200;
        booking.aStartTime = now + 86400000L;
        // The booked user's participation holds nothing itself; the hold sits on the booker.
        participant(booking, booked, 0);
        assertEquals(0, call(booker, new DeleteActivityNet(), "activityId", booking.aId + "").code);
        assertEquals(0, booker.froze);

        Store.User seller = AppRun.newUser(), top = AppRun.newUser();
        top.balance = top.froze = 150;
        Store.Activity bid = mStore.addActivity("3", seller.uId);
        bid.typeId = 21;
        // Bidding is still open for an hour, with the top bidder's 150 held until it ends.
        bid.biddingEndTime = now + 3600000L;
        bid.highestPrice = 150;
        bid.topBidderId = top.uId;
        // Deleting the open bid releases the top bidder's hold, taking froze from 150 to 0.
        assertEquals(0, call(seller, new DeleteActivityNet(), "activityId", bid.aId + "").code);
        assertEquals(0, top.froze);
    }

    // ---- manage ----

    @Test
    public void approvingAnApplicantFromMyWaitingList() throws Exception {
        Store.User[] two = neighbours();
        Store.User me = two[1], applicant = two[0];
        applicant.uName = "报名者" + applicant.uId;
        // One seat, so a single approval fills the meet-up.
        int id = publish(me, "applyCount", "1");
        assertEquals("ok", applyAs(applicant, id));

        MyInteractActivity screen = interact(me, R.id.rl_confirm);
        View row = layOutTall(page(screen, 0)).getChildAt(0);
        assertEquals("互动管理", text(row, R.id.stv_submit));
        tap(row.findViewById(R.id.stv_submit));
        ActivityManageActivtiy manage = (ActivityManageActivtiy) AppRun.follow(screen);
        // The manage screen's header includes the project name chosen by the default type 11.
        assertEquals("我发起的“篮球”约玩", text(manage, R.id.aTypeName));
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(mStore.activities.get(id).aPublishTime) + " 发布", text(manage, R.id.aPublishTime));
        // The agreed count starts at 0 against the one seat set at publish.
        assertEquals("0", text(manage, R.id.num));
        assertEquals("人/设定1人", text(manage, R.id.num2));
        View applicantRow = layOutTall(manage.findViewById(R.id.rv)).getChildAt(0);
        assertEquals(applicant.uName, text(applicantRow, R.id.uName));
        TextView agree = applicantRow.findViewById(R.id.stv_submit);
        assertEquals("同意", agree.getText().toString());
        // Agreeing updates the row, the agreed count and the applicant's stored state in one step,
        // and sends the applicant a notice of type 2.
        tap(agree);
        assertEquals("已同意", agree.getText().toString());
        assertFalse(agree.isEnabled());
        assertEquals("1", text(manage, R.id.num));
        assertEquals(1, applyOf(applicant, id).isYes);
        assertEquals(2, lastNotice(applicant).noticeType);
    }

    @Test
    public void onlyThePublisherAgreesWhileThereIsRoom() throws Exception {
        Store.User[] two = neighbours();
        int id = publish(two[1], "applyCount", "1");
        Store.User second = AppRun.newUser();
        assertEquals("ok", applyAs(two[0], id));
        assertEquals("ok", applyAs(second, id));
        String first = String.valueOf(applyOf(two[0], id).applyId);
        // An applicant cannot agree to its own application; only the publisher can.
        assertEquals("只能处理自己发布的约玩的申请", call(two[0], new AgreeOthersActivityNet(), "applyId", first).msg);
        assertEquals(0, call(two[1], new AgreeOthersActivityNet(), "applyId", first).code);
        // A second agreement of the same application is refused with its own message.
        assertEquals("已同意过该申请", call(two[1], new AgreeOthersActivityNet(), "applyId", first).msg);
        // With one seat taken, agreeing the second applicant fails and leaves its state 0.
        assertEquals("参与人数已满", call(two[1], new AgreeOthersActivityNet(), "applyId", String.valueOf(applyOf(second, id).applyId)).msg);
        assertEquals(0, applyOf(second, id).isYes);
    }

    // ---- settle, complain ----

    @Test
    public void confirmingThePaymentAfterTheMeetupMovesTheReward() throws Exception {
        Store.User[] two = neighbours();
        Store.User me = two[1], guest = two[0];
        guest.uName = "参与者" + guest.uId;
        // The default tip type is 0, so no money is held from the guest; the publisher pays the 50
        // at confirmation.
        int id = joined(me, guest, "tipCost", "50");
        // With 80 in the wallet and a 50 tip, paying leaves 30 and the guest's income rises by 50.
        me.balance = 80;
        mStore.activities.get(id).aStartTime = System.currentTimeMillis() - 1000;

        MyInteractActivity screen = interact(me, R.id.rl_underway);
        // The running tab groups participants under each meet-up, so the guest is a row in a
        // nested list.
        View activityRow = layOutTall(page(screen, 1)).getChildAt(0);
        assertEquals("我同意的“篮球”活动", text(activityRow, R.id.title));
        View row = layOutTall(activityRow.findViewById(R.id.rv)).getChildAt(0);
        assertEquals(guest.uName, text(row, R.id.uName));
        TextView pay = row.findViewById(R.id.isConfirm);
        assertEquals("确认支付", pay.getText().toString());
        tap(pay);
        assertEquals("已支付", pay.getText().toString());
        assertFalse(pay.isEnabled());
        assertEquals(30, me.balance);
        assertEquals(50, guest.income);
        assertEquals(1, applyOf(guest, id).isConfirm);
        // Paying writes a spend record for the publisher, an income record for the guest, sends a
        // notice of type 6 and moves the meet-up to the expired list.
        assertEquals(6, lastNotice(guest).noticeType);
        assertEquals(50, record(me, "spend").money);
        assertEquals(50, record(guest, "income").money);
        assertEquals(String.valueOf(id), listOf(me, new GetExpiredActivityListNet()).get(0).aId);
    }

    @Test
    public void settlingTakesHeldMoneyFirstAndRefusesTheWrongSideTooEarlyOrShort() throws Exception {
        Store.User[] two = neighbours();
        // With tip type 1 the guest pays: joined() gives the guest 40 and the application holds
        // all 40.
        int paid = joined(two[1], two[0], "tipType", "1", "tipCost", "40");
        assertEquals(40, two[0].froze);
        // Confirmation before the start time is refused whoever sends it.
        assertEquals("约玩开始后才能确认支付", confirm(two[0], paid, two[1]));
        mStore.activities.get(paid).aStartTime = System.currentTimeMillis() - 1000;
        // The publisher is not the payer when the tip type is 1, so it cannot confirm.
        assertEquals("该约玩不需要您支付", confirm(two[1], paid, two[0]));
        // Paying takes the held 40 first: froze and balance both drop to 0, and the publisher
        // gains 40 income.
        assertEquals("ok", confirm(two[0], paid, two[1]));
        assertEquals(0, two[0].froze);
        assertEquals(0, two[0].balance);
        assertEquals(40, two[1].income);
        assertEquals("您已确认支付过了", confirm(two[0], paid, two[1]));

        Store.User guest = AppRun.newUser();
        int reward = joined(two[1], guest, "tipCost", "60");
        mStore.activities.get(reward).aStartTime = System.currentTimeMillis() - 1000;
        // The publisher pays the 60 tip here but has only 50, so confirmation fails.
        two[1].balance = 50;
        assertEquals("余额不足", confirm(two[1], reward, guest));

        Store.User seller = AppRun.newUser(), winner = AppRun.newUser();
        Store.Activity bid = mStore.addActivity("3", seller.uId);
        bid.typeId = 21;
        bid.aStartTime = System.currentTimeMillis() - 1000;
        // The bidding closed an hour before the start, which has passed, so the winner can settle.
        bid.biddingEndTime = bid.aStartTime - 3600000L;
        bid.isOperation = "0";
        winner.balance = 120;
        winner.froze = 120;
        // The winning bid's 120 is held on the participation and on the winner, so settling takes
        // it from the hold and leaves both at 0.
        participant(bid, winner, 120);
        assertEquals("ok", confirm(winner, bid.aId, seller));
        assertEquals(0, winner.froze);
        assertEquals(0, winner.balance);
        assertEquals(120, seller.income);
    }

    @Test
    public void complainingAboutAParticipantOfAFreeMeetup() throws Exception {
        Store.User[] two = neighbours();
        Store.User me = two[1], guest = two[0];
        // Tip cost 0 and invite type 1 make the meet-up free, so no pay button shows on the
        // guest's row.
        int id = joined(me, guest, "tipCost", "0", "inviteType", "1");
        MyInteractActivity screen = interact(me, R.id.rl_underway);
        View row = layOutTall(layOutTall(page(screen, 1)).getChildAt(0).findViewById(R.id.rv)).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.isConfirm).getVisibility());
        tap(row.findViewById(R.id.isCompTemp));
        ComplaintActivity complaint = (ComplaintActivity) AppRun.follow(screen);
        assertEquals("投诉", text(complaint, R.id.tv_title));
        // The submit button stays disabled until a reason is chosen.
        assertFalse(complaint.findViewById(R.id.stv_submit).isEnabled());
        // The third reason option is stored as complaint reason 3.
        tap(complaint.findViewById(R.id.tv_03));
        ((EditText) complaint.findViewById(R.id.content)).setText("迟到一小时");
        tap(complaint.findViewById(R.id.stv_submit));
        assertEquals("投诉成功!", AppRun.toast());
        assertTrue(complaint.isFinishing());
        Store.Complaint c = mStore.complaints.get(mStore.complaints.size() - 1);
        assertEquals(me.uId, c.compUserId);
        assertEquals(guest.uId, c.beCompUserId);
        assertEquals(3, c.compReason);
        assertEquals("迟到一小时", c.compContent);
        // The complaint marks the guest's participation and sends the guest a notice of type 5.
        assertEquals(1, applyOf(guest, id).isComp);
        assertEquals(5, lastNotice(guest).noticeType);

        // Reopening the running tab shows the complaint state on the same button that pay uses.
        screen = interact(me, R.id.rl_underway);
        row = layOutTall(layOutTall(page(screen, 1)).getChildAt(0).findViewById(R.id.rv)).getChildAt(0);
        assertEquals("已投诉", text(row, R.id.isConfirm));
        // Further complaints fail in turn for a repeat, for an outsider to the meet-up, and for a
        // missing reason.
        assertEquals("您已投诉过TA", complain(me, id, guest, 3));
        assertEquals("你们没有一起参加该约玩", complain(AppRun.newUser(), id, guest, 1));
        assertEquals("请选择投诉原因", complain(guest, id, me, 0));
    }

    // ---- rate ----

    @Test
    public void ratingTheOtherSideOnceAfterTheMeetup() throws Exception {
        Store.User[] two = neighbours();
        int id = joined(two[1], two[0]);
        // Rating is only open after the start time, which is still tomorrow here.
        assertEquals("约玩开始后才能评价", rate(two[0], id, two[1], 5));
        mStore.activities.get(id).aStartTime = System.currentTimeMillis() - 1000;
        // The pending-rating list names the meet-up, the side not launched by this user, and the
        // other participant to rate.
        GetAEvaluateListBean waiting = JSON.parseArray(call(two[0], new GetAEvaluateListNet(), "userId", two[0].uId).data, GetAEvaluateListBean.class).get(0);
        assertEquals(id, waiting.aId);
        assertEquals(0, waiting.isLaunch);
        assertEquals(Integer.parseInt(two[1].uId), waiting.uList.get(0).uId);
        // A score of 0 counts as no score chosen.
        assertEquals("请选择评分", rate(two[0], id, two[1], 0));
        assertEquals("ok", rate(two[0], id, two[1], 4));
        assertEquals("您已评价过TA", rate(two[0], id, two[1], 5));
        // After rating, the guest has nothing left to rate, while the publisher still has the
        // guest to rate.
        assertEquals("[]", call(two[0], new GetAEvaluateListNet(), "userId", two[0].uId).data);
        assertEquals(1, JSON.parseArray(call(two[1], new GetAEvaluateListNet(), "userId", two[1].uId).data, GetAEvaluateListBean.class).size());
        assertEquals("你们没有一起参加该约玩", rate(AppRun.newUser(), id, two[1], 3));
    }

    // ---- invitations ----

    @Test
    public void invitationsByWhoPaysWithThePlayFilter() throws Exception {
        Store.User[] two = neighbours();
        // A second publisher in the same town, so both appear in the viewer's invitation lists.
        Store.User her = publisher(two[1].uAddress);
        her.uSex = "1";
        int treat = publish(two[1], "inviteType", "2");
        int hers = publish(her, "inviteType", "2");
        int aa = publish(two[1], "inviteType", "4");
        int free = publish(her, "inviteType", "1");
        InteractActivity screen = invitations(two[0]);
        // Invite types split into three tabs: type 2 on tab 0, type 4 on tab 1, type 1 on tab 2.
        assertEquals(3, ((TabLayout) screen.findViewById(R.id.tab)).getTabCount());
        // Newest first, so the second published meet-up of type 2 comes before the first.
        assertEquals(ids(hers, treat), ids(beans(page(screen, 0))));
        assertEquals(ids(aa), ids(beans(page(screen, 1))));
        assertEquals(ids(free), ids(beans(page(screen, 2))));

        page(screen, 0);
        // Choosing women in the filter leaves only the meet-up of the publisher whose sex is "1".
        filterWomen(screen);
        RecyclerView his = page(screen, 0);
        AppRun.waitFor(() -> ids(beans(his)).equals(ids(hers)));
    }

    @Test
    public void loadingMoreAAInvitationsAddsTheNextPageOnce() throws Exception {
        assertLoadingMoreAddsTheNextPageOnce("4", 1);
    }

    @Test
    public void loadingMoreFreeInvitationsAddsTheNextPageOnce() throws Exception {
        assertLoadingMoreAddsTheNextPageOnce("1", 2);
    }

    /** Eleven invitations of the type on the tab: the first page shows ten, load-more adds the eleventh once. */
    private void assertLoadingMoreAddsTheNextPageOnce(String inviteType, int tab) throws Exception {
        Store.User[] two = neighbours();
        List<String> all = new ArrayList<>();
        // Ids go to the front, so the list reads newest first like the page.
        for (int i = 0; i < 11; i++) {
            all.add(0, String.valueOf(publish(two[1], "inviteType", inviteType)));
        }
        InteractActivity screen = invitations(two[0]);
        RecyclerView list = page(screen, tab);
        assertEquals(all.subList(0, 10), ids(beans(list)));
        layOutTall(list);
        // Laying out tall shows the tenth row, which starts load-more; settling afterwards lets
        // any second load run, so the final check proves the eleventh was added once.
        AppRun.waitFor(() -> beans(list).size() > 10);
        AppRun.settle();
        assertEquals(all, ids(beans(list)));
    }

    @Test
    public void aRefreshAfterAFilterLoadsTheUnfilteredNextPage() throws Exception {
        Store.User[] two = neighbours();
        Store.User her = publisher(two[1].uAddress);
        her.uSex = "1";
        List<String> all = new ArrayList<>();
        // Eleven of her meet-ups and then one newer one by the other publisher, twelve in all.
        for (int i = 0; i < 11; i++) {
            all.add(0, String.valueOf(publish(her, "inviteType", "2")));
        }
        all.add(0, String.valueOf(publish(two[1], "inviteType", "2")));
        InteractActivity screen = invitations(two[0]);
        RecyclerView list = page(screen, 0);
        assertEquals(all.subList(0, 10), ids(beans(list)));
        filterWomen(screen);
        // The filter drops the newest meet-up, leaving her eleven, of which the first ten are
        // shown.
        AppRun.waitFor(() -> ids(beans(page(screen, 0))).equals(all.subList(1, 11)));
        Fragment his = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        ((SwipeRefreshLayout.OnRefreshListener) his).onRefresh();
        RecyclerView refreshed = his.getView().findViewById(R.id.rv);
        AppRun.waitFor(() -> ids(beans(refreshed)).equals(all.subList(0, 10)));
        layOutTall(refreshed);
        AppRun.waitFor(() -> beans(refreshed).size() > 10);
        AppRun.settle();
        assertEquals(all, ids(beans(refreshed)));
    }

    // ---- flash activities ----

    @Test
    public void grabbingASeatOfAFlashActivityPaysFromTheWallet() throws Exception {
        Store.User me = AppRun.newUser(), late = AppRun.newUser();
        // A 20 seat from 25 leaves 5; the later user's 100 must stay untouched because no seat is
        // left.
        me.balance = 25;
        late.balance = 100;
        MainActivity main = AppRun.main(me);
        Fragment flash = new PromotionAvtivityFragment();
        // Shows the flash-activity fragment in the main screen's container, in place of the home
        // tab.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, flash).commitNow();
        RecyclerView days = flash.getView().findViewById(R.id.rv);
        AppRun.waitFor(() -> days.getAdapter() != null);
        tapFlash(layOutTall(days), "周末密室逃脱");
        Intent started = shadowOf(main).getNextStartedActivity();
        // The list starts the detail screen with index 0 for a running flash activity.
        assertEquals(0, started.getIntExtra("index", -1));
        ActivityController<PromotionDetailActivity> first = Robolectric.buildActivity(PromotionDetailActivity.class, started).setup();
        PromotionDetailActivity detail = first.get();
        String shown = AppRun.describe(detail);
        // Each expected part must appear as its own " | " separated piece of the described screen.
        for (String part : new String[]{"热门活动", "周末密室逃脱", "共享娱乐官方", "抢位中...", "距结束:", "欢乐谷密室馆"}) {
            assertTrue(part + " in " + shown, shown.contains(" | " + part));
        }
        tap(detail.findViewById(R.id.btn1));
        // The confirm dialog states the seat price of 20 before anything is charged.
        inDialog("抢位需要20元.");
        inDialog("确定").performClick();
        assertEquals("恭喜报名成功", AppRun.toast());
        assertEquals("已报名", text(detail, R.id.btn2));
        assertFalse(detail.findViewById(R.id.btn1).isEnabled());
        assertEquals(5, me.balance);
        assertEquals(20, record(me, "spend").money);

        // The second user sees the first user's name on the taken seat, and a grab attempt fails
        // and opens the recharge screen.
        login(late);
        ActivityController<PromotionDetailActivity> second = Robolectric.buildActivity(PromotionDetailActivity.class, started).setup();
        detail = second.get();
        assertEquals(me.uName, text(detail, R.id.tv_name_select));
        tap(detail.findViewById(R.id.btn2));
        inDialog("确定").performClick();
        assertEquals("名额已被抢完", AppRun.toast());
        Intent wallet = shadowOf(detail).getNextStartedActivity();
        assertEquals("充值", wallet.getStringExtra("titleStr"));
        assertEquals(100, late.balance);
        first.destroy();
        second.destroy();
    }

    @Test
    public void grabbingIsRefusedOutsideTheWindowAndWhenTheBalanceIsShort() throws Exception {
        long now = System.currentTimeMillis();
        // Three flash activities whose windows start in an hour, ended an hour ago, and run across
        // now, each costing 10.
        Store.Instant soon = mStore.addInstant("明日抢位", now + 3600000L, now + 7200000L, 10);
        Store.Instant gone = mStore.addInstant("昨日抢位", now - 7200000L, now - 3600000L, 10);
        Store.Instant open = mStore.addInstant("正在抢位", now - 3600000L, now + 3600000L, 10);
        open.seats = 2;
        Store.User user = AppRun.newUser();
        user.balance = 15;
        // With 15 in the wallet and 10 held, 5 is free, less than the 10 seat, so the grab is
        // refused.
        user.froze = 10;
        assertEquals("抢位还未开始", grab(user, soon));
        assertEquals("抢位已结束", grab(user, gone));
        assertEquals("余额不足,请先充值", grab(user, open));
        user.froze = 0;
        // With the hold gone the grab takes 10, leaving 5, and a second grab by the same user is
        // refused.
        assertEquals("ok", grab(user, open));
        assertEquals("您已报名过该活动", grab(user, open));
        assertEquals(5, user.balance);
    }

    @Test
    public void pullingTheFlashListBeforeItsFirstPageHasArrivedLoadsIt() throws Exception {
        MainActivity main = AppRun.main(AppRun.newUser());
        Fragment flash = new PromotionAvtivityFragment();
        // The server cannot answer while the store is held, so the list is still waiting for its first page.
        synchronized (mStore) {
            main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, flash).commitNow();
            ((SwipeRefreshLayout.OnRefreshListener) flash).onRefresh();
        }
        RecyclerView days = flash.getView().findViewById(R.id.rv);
        // After the store is released the pending request answers, and the list must fill although
        // the refresh came before its first page.
        AppRun.waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theRecapOfAPastFlashActivity() throws Exception {
        Store.Instant past = null, open = null;
        // Finds the two flash activities by title among the server's data; a later match would
        // replace an earlier one.
        for (Store.Instant in : mStore.instants.values()) {
            past = "海边烧烤派对".equals(in.title) ? in : past;
            open = "周末密室逃脱".equals(in.title) ? in : open;
        }
        login(AppRun.newUser());
        PromotionDetailActivity recap = (PromotionDetailActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PromotionDetailActivity.class)
                .putExtra("index", 1).putExtra("parameterId", String.valueOf(past.aId)));
        String shown = AppRun.describe(recap);
        for (String part : new String[]{"活动现场", "海边烧烤派对", "共享娱乐官方", "小鱼", "日落时分的海边烧烤。", past.repContent, "大梅沙海滩"}) {
            assertTrue(part + " in " + shown, shown.contains(" | " + part));
        }
        assertFalse(recap.isFinishing());

        PromotionDetailActivity none = (PromotionDetailActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PromotionDetailActivity.class)
                .putExtra("index", 1).putExtra("parameterId", String.valueOf(open.aId)));
        // An activity that has no recap yet toasts and closes the screen.
        assertEquals("活动现场还未发布", AppRun.toast());
        assertTrue(none.isFinishing());
    }

    // ---- likers ----

    @Test
    public void whoLikedAnActivityNewestFirst() throws Exception {
        Store.User[] two = neighbours();
        int id = publish(two[1]);
        Store.User other = AppRun.newUser();
        two[0].uName = "先赞" + two[0].uId;
        other.uName = "后赞" + other.uId;
        for (Store.User u : new Store.User[]{two[0], other}) {
            // Each user likes the meet-up once, the other user second, so the list shows the other
            // user first.
            assertEquals(0, call(u, new AddActivityLikeNet(), "activityId", id + "", "likeUserId", u.uId).code);
        }
        login(two[1]);
        LikeActivtiyActivity likers = (LikeActivtiyActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), LikeActivtiyActivity.class)
                .putExtra("activityId", String.valueOf(id)));
        RecyclerView rows = layOutTall(likers.findViewById(R.id.rv));
        assertEquals(2, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        assertEquals(other.uName, text(rows.getChildAt(0), R.id.uName));
        assertEquals(two[0].uName, text(rows.getChildAt(1), R.id.uName));
        // Tapping the avatar opens the liker's profile with the user id passed as an int.
        tap(rows.getChildAt(1).findViewById(R.id.userPhotoUrl));
        Intent profile = shadowOf(likers).getNextStartedActivity();
        assertEquals(OtherMainPageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(Integer.parseInt(two[0].uId), profile.getIntExtra("oId", 0));
    }

    // ---- report ----

    @Test
    public void reportingAMeetupFromItsDetailStoresTheChosenReason() throws Exception {
        Store.User[] two = neighbours();
        int id = publish(two[1]);
        assertEquals("ok", applyAs(two[0], id));
        MyInteractActivity screen = interact(two[0], R.id.ll_interact);
        // Tapping the applied row opens the meet-up's detail, whose bean loads asynchronously.
        layOutTall(page(screen, 0)).getChildAt(0).performClick();
        com.tornemex.friend.ui.activity.ActivityDetailActivity detail = (com.tornemex.friend.ui.activity.ActivityDetailActivity) AppRun.follow(screen);
        AppRun.waitFor(() -> detail.mBean != null);
        tap(detail.findViewById(R.id.ll_report));
        // The report dialog offers four reasons and cancel; each must be present before one is
        // clicked.
        for (String reason : new String[]{"其他", "虚假欺骗", "黄色低俗", "广告推销", "取消"}) {
            inDialog(reason);
        }
        inDialog("广告推销").performClick();
        // Choosing a reason closes the dialog and the report is sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppRun.waitForToast("举报成功!");
        Store.Report r = mStore.reports.get(mStore.reports.size() - 1);
        // All five report fields are joined into one string so a single assertion checks them.
        assertEquals(two[0].uId + " " + two[1].uId + " 2 " + id + " 1", r.reporterId + " " + r.reportedUserId + " " + r.type + " " + r.typeId + " " + r.reportId);
    }

    // ---- helpers ----

    /** A +V user (an earlier audit left vLevelId). */
    private static Store.User plusV() {
        // New user made +V by setting its level, with a name built from its id so rows can be
        // matched.
        Store.User u = AppRun.newUser();
        u.uName = "发布者" + u.uId;
        u.vLevelId = "1";
        return u;
    }

    private static Store.User publisher(String cityId) {
        Store.User u = plusV();
        // The town id goes in the address and a shared town name in the address name, which
        // publish() sends as city name.
        u.uAddress = cityId;
        u.uAddressName = "测试镇";
        return u;
    }

    /** A viewer and a +V publisher, both in a town of their own. */
    private static Store.User[] neighbours() {
        // Each pair gets a town from 8000 upward that no earlier pair used, and the viewer copies
        // the author's town so it sees the author's meet-ups.
        Store.User author = publisher(String.valueOf(8000 + sTowns++));
        Store.User viewer = AppRun.newUser();
        viewer.uName = "用户" + viewer.uId;
        viewer.uAddress = author.uAddress;
        viewer.uAddressName = author.uAddressName;
        return new Store.User[]{viewer, author};
    }

    /** Publishes a basketball meet-up starting tomorrow through the app's AddActivityNet; extra overrides. */
    private int publish(Store.User who, String... extra) throws Exception {
        // Tomorrow at the current minute, with seconds fixed at ":00" as the server stores times.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis() + 86400000L) + ":00";
        List<String> params = new ArrayList<>(java.util.Arrays.asList("userId", who.uId, "typeId", "11", "startTime", start,
                "inviteType", "2", "tipCost", "50", "tipType", "0", "address", "体育中心", "applyCount", "2",
                "description", "打球", "photoName", "", "shieldUserIds", "", "cityName", who.uAddressName));
        // Extra key-value pairs are appended after the defaults.
        java.util.Collections.addAll(params, extra);
        CodeBean reply = call(who, new AddActivityNet(), params.toArray(new String[0]));
        // Fails the test with the server's message if publishing was refused.
        assertEquals(reply.msg, 0, reply.code);
        // The new id is taken as the last activity of this user in the store's iteration order.
        return last(who).aId;
    }

    private Store.Activity last(Store.User who) {
        synchronized (mStore) {
            Store.Activity found = null;
            for (Store.Activity a : mStore.activities.values()) {
                // Keeps the last match, so the result is null if the user has published nothing.
                found = a.uId.equals(who.uId) ? a : found;
            }
            return found;
        }
    }

    /** A meet-up of publisher that guest applied to and was let into (the apply and manage jobs). */
    private int joined(Store.User publisher, Store.User guest, String... extra) throws Exception {
        int id = publish(publisher, extra);
        // When the tip type is 1 the guest pays, so the guest is given exactly the tip cost,
        // enough for the application's hold.
        guest.balance += mStore.activities.get(id).aTipType == 1 ? mStore.activities.get(id).aTipCost : 0;
        assertEquals("ok", applyAs(guest, id));
        agree(publisher, guest, id);
        return id;
    }

    /** An agreed participation as booking and bidding leave it, with what they hold from the participant. */
    private void participant(Store.Activity a, Store.User user, long held) {
        Store.Apply p = new Store.Apply();
        p.applyId = mStore.nextId();
        p.aId = a.aId;
        p.uId = user.uId;
        // The held amount is both the cost and what is frozen, and state 1 marks the participation
        // agreed.
        p.cost = p.frozenAmount = held;
        p.isYes = 1;
        // The list is shared with the server thread, so it is changed under the store's lock.
        synchronized (mStore) {
            mStore.applies.add(p);
        }
    }

    private void agree(Store.User publisher, Store.User guest, int id) throws Exception {
        // Agreeing needs the guest's application id, looked up from the store.
        assertEquals(0, call(publisher, new AgreeOthersActivityNet(), "applyId", String.valueOf(applyOf(guest, id).applyId)).code);
    }

    private static String result(CodeBean reply) {
        // Turns a reply into "ok" on code 0, otherwise the server's message, so rule checks
        // compare one string.
        return reply.code == 0 ? "ok" : reply.msg;
    }

    private static String grab(Store.User user, Store.Instant in) throws Exception {
        // Applying to a flash activity uses the ordinary apply request with its activity id.
        com.tornemex.friend.modle.BaseCodeHasDataBean reply = call(user, new AddActivityApplyNet(), "activityId", in.aId + "", "userId", user.uId, "cost", "1");
        return reply.code == 0 ? "ok" : reply.msg;
    }

    private static String confirm(Store.User payer, int id, Store.User payee) throws Exception {
        // The payer is sent as the rewarding user and the payee as the rewarded one.
        com.tornemex.friend.base.Response reply = call(payer, new ActivityConfirmRequest(), "activityId", id + "",
                "rewardUserId", payer.uId, "beRewardUserId", payee.uId, "isReward", "1");
        return reply.code == 0 ? "ok" : reply.msg;
    }

    private static String complain(Store.User by, int id, Store.User about, int reason) throws Exception {
        // Complaints are sent with empty content, so only the reason and the parties are checked.
        return result(call(by, new ActivityComplaintNet(), "activityId", id + "", "compUserId", by.uId,
                "beCompUserId", about.uId, "compReason", reason + "", "compContent", ""));
    }

    private static String rate(Store.User by, int id, Store.User about, int score) throws Exception {
        return result(call(by, new AddAEvaluateInfoNet(), "activityId", id + "", "userId", by.uId,
                "beEvaluateUserId", about.uId, "score", score + "", "content", "很准时"));
    }

    private static List<ActivityBean> listOf(Store.User user, BaseProtocol<com.tornemex.friend.modle.BaseCodeHasDataBean> net) throws Exception {
        // Only the first page of ten is fetched, enough for the small lists these tests build.
        return JSON.parseArray(call(user, net, "userId", user.uId, "pageSize", "10", "pageNumber", "1").data, ActivityBean.class);
    }

    private Store.Notice lastNotice(Store.User user) {
        synchronized (mStore) {
            Store.Notice found = null;
            for (Store.Notice n : mStore.notices) {
                // The last notice for the user in store order, or null if none.
                found = n.userId.equals(user.uId) ? n : found;
            }
            return found;
        }
    }

    private Store.WalletRecord record(Store.User user, String kind) {
        synchronized (mStore) {
            Store.WalletRecord found = null;
            for (Store.WalletRecord r : mStore.walletRecords) {
                // The last wallet record of this kind for the user, or null if none.
                found = r.userId.equals(user.uId) && r.kind.equals(kind) ? r : found;
            }
            return found;
        }
    }

    /** A finger put on the view (what the custom-value fields listen for). */
    private static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at (1, 1) with the same time stamp, a tap as the field's touch listener
        // sees it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @SuppressWarnings("unchecked")
    private static List<ActivityBean> beans(RecyclerView rv) {
        // An empty list while the adapter is still unset, so polling conditions can call it before
        // the page has loaded.
        return rv.getAdapter() == null ? new ArrayList<ActivityBean>() : ((BaseQuickAdapter<ActivityBean, ?>) rv.getAdapter()).getData();
    }

    /** The ids of the rows of the running list (进行中). */
    @SuppressWarnings("unchecked")
    private static List<String> running(RecyclerView rv) {
        List<String> list = new ArrayList<>();
        // Returns an empty list until the running page has its adapter.
        if (rv.getAdapter() != null) {
            for (GetAHaveInHandListBean row : ((BaseQuickAdapter<GetAHaveInHandListBean, ?>) rv.getAdapter()).getData()) {
                list.add(row.aId);
            }
        }
        return list;
    }

    /** The stored session of an earlier login, as the app holds it once started (for screens opened directly). */
    private void login(Store.User user) {
        // Stores the session and then signs in, so screens started directly find a logged-in user.
        AppRun.session(user);
        AppRun.signIn(user);
    }

    /**
     * Activity ids are kept as strings in beans, so ints are turned into strings for comparison.
     */
    private static List<String> ids(int... ids) {
        List<String> list = new ArrayList<>();
        for (int id : ids) {
            list.add(String.valueOf(id));
        }
        return list;
    }

    private static List<String> ids(List<ActivityBean> rows) {
        List<String> list = new ArrayList<>();
        for (ActivityBean row : rows) {
            list.add(row.aId);
        }
        return list;
    }

    /** Runs the main looper, moving its clock on, until the condition holds (for screens that poll on a timer). */
    private static void waitAdvancing(Callable<Boolean> condition) throws Exception {
        // Gives up after ten real seconds; each round sleeps briefly for the server thread and
        // moves the looper 200 ms forward.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** My activities, opened from this row of the Mine tab. */
    private static MyInteractActivity interact(Store.User user, int row) throws Exception {
        // Opens the main screen, switches to the Mine tab and taps the row, then follows the
        // screen it starts.
        MainActivity main = AppRun.main(user);
        mineTab(main);
        tap(main.findViewById(row));
        return (MyInteractActivity) AppRun.follow(main);
    }

    /** The invitations screen, opened from the home tab of the viewer's main screen. */
    private static InteractActivity invitations(Store.User viewer) throws Exception {
        MainActivity main = AppRun.main(viewer);
        // The home fragment is the one in the main container when the screen opens.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        tap(home.getView().findViewById(R.id.ll_activity));
        return (InteractActivity) AppRun.follow(main);
    }

    /** Confirms the filter popup with women chosen in its first group (sex). */
    private static void filterWomen(InteractActivity screen) throws Exception {
        // Taps the filter until its popup is showing, since the tap has no effect before the
        // screen is ready.
        AppRun.waitFor(() -> {
            tap(screen.findViewById(R.id.rl_filter));
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing();
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView groups = popup.getContentView().findViewById(R.id.recyclerView);
        // The first group's option grid is built from the list's adapter, and its third option is
        // clicked.
        GridView sexes = groups.getAdapter().getView(0, null, groups).findViewById(R.id.gv_option);
        sexes.performItemClick(sexes.getAdapter().getView(2, null, sexes), 2, 2);
        // Confirming closes the popup and applies the filter.
        tap(popup.getContentView().findViewById(R.id.tv_sure));
        assertFalse(popup.isShowing());
    }

    /** The list of a tab of My activities, once loaded (rows shown, or the empty text). */
    private static RecyclerView page(FragmentActivity screen, int index) throws Exception {
        ((TabLayout) screen.findViewById(R.id.tab)).getTabAt(index).select();
        return loaded(screen, index);
    }

    private static RecyclerView loaded(FragmentActivity screen, int index) throws Exception {
        // Pages are found by the pager's fragment tag, since the view is rebuilt when a page is
        // recreated.
        String tag = "android:switcher:" + R.id.viewPager + ":" + index;
        AppRun.waitFor(() -> {
            Fragment page = screen.getSupportFragmentManager().findFragmentByTag(tag);
            View view = page == null ? null : page.getView();
            // A page counts as loaded when its list has an adapter or its empty text is visible.
            return view != null && (((RecyclerView) view.findViewById(R.id.rv)).getAdapter() != null
                    || view.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        });
        // The list returned belongs to the current view of the page, which may differ from an
        // earlier one.
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rv);
    }

    /** Taps the flash activity with this title in the day groups. */
    private static void tapFlash(ViewGroup days, String title) {
        for (int d = 0; d < days.getChildCount(); d++) {
            // Each day group holds its own list, laid out tall so every item has a view.
            RecyclerView items = layOutTall(days.getChildAt(d).findViewById(R.id.rvDayItem));
            @SuppressWarnings("unchecked")
            List<GetInstantListBean.DataBean.ItemBean> data = ((BaseQuickAdapter<GetInstantListBean.DataBean.ItemBean, ?>) items.getAdapter()).getData();
            for (int i = 0; i < data.size(); i++) {
                if (title.equals(data.get(i).title)) {
                    View item = items.getChildAt(i);
                    // An item shows one of two layouts; the visible one is clicked.
                    item.findViewById(item.findViewById(R.id.rl1).getVisibility() == View.VISIBLE ? R.id.rl1 : R.id.rl2).performClick();
                    return;
                }
            }
        }
        // Fails the test when no day lists the title.
        throw new AssertionError(title + " not listed");
    }
}
