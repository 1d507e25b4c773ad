/*
 * Robolectric tests that drive the bidding screens end to end against the server store that
 * TestServer.get() hands out: the bid list and its first-visit guide, the detail screen, placing
 * and outright-buying bids, publishing with photos and a place, and the server's bid rules. Bids
 * are seeded through AddBiddingNet with a form built here, so each test starts from a known
 * activity. The test then finds that activity in the list by its random title. Helpers chain home
 * screen, bid list, row and detail, paging the list on until the title shows. Nothing here clears
 * the store between tests, so counts are taken over the whole store or filtered by owner.
 */
package com.tornemex.friend;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.modle.BidListBean;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.protocol.AddBiddingNet;
import com.tornemex.friend.protocol.AddBiddingRecordNet;
import com.tornemex.friend.ui.activity.BidActivity;
import com.tornemex.friend.ui.activity.BidDetailActivity;
import com.tornemex.friend.ui.activity.MainActivity;
import com.tornemex.friend.ui.activity.MySkillActivity;
import com.tornemex.friend.ui.activity.PublishBidActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.Store;

import static com.tornemex.friend.AppRun.PNG;
import static com.tornemex.friend.AppRun.chooseFirstProject;
import static com.tornemex.friend.AppRun.envelope;
import static com.tornemex.friend.AppRun.forResult;
import static com.tornemex.friend.AppRun.media;
import static com.tornemex.friend.AppRun.pick;
import static com.tornemex.friend.AppRun.publishMenu;
import static com.tornemex.friend.AppRun.tap;
import static com.tornemex.friend.AppRun.text;
import static com.tornemex.friend.AppRun.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bidding (竞价): browse, view, bid, buy outright, publish, and the checks on each. */
@RunWith(RobolectricTestRunner.class)
public class BidJobsTest {

    /** No request of this test is left to answer into the next one. */
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }
    /**
     * Server-side state that the tests seed and inspect directly, reading and changing its users,
     * activities, applies and uploads without going through the app.
     */
    private final Store mStore = TestServer.get().store;

    /**
     * The guide overlay shows on the first visit only: after one left swipe hides it, a second
     * opening of the list has it GONE at once. The row prices come from publish(owner, 100, 500):
     * the current price 100 with an up arrow, and the 秒杀 price 500.
     */
    @Test
    public void browseBidsShowsTheGuideOnceThenTheList() throws Exception {
        Store.User owner = skilled();
        Store.Activity bid = publish(owner, 100, 500);
        MainActivity main = AppRun.main(AppRun.newUser());

        BidActivity list = bidList(main);
        View guide = list.findViewById(R.id.definedview);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(2, ((ViewGroup) guide).getChildCount());
        swipeLeft(guide);
        assertEquals(View.GONE, guide.getVisibility());
        View row = row(list, bid.title);
        assertEquals(owner.uName, text(row, R.id.tv_name));
        assertEquals("￥100↑", text(row, R.id.tv_current_price));
        assertEquals("￥500", text(row, R.id.tv_seckillPrice));

        BidActivity again = bidList(main);
        assertEquals(View.GONE, again.findViewById(R.id.definedview).getVisibility());
        // Waits until the latest dialog reads 加载完成 before looking the bid up in the second list.
        AppRun.waitFor(() -> dialogText().contains("加载完成"));
        assertNotNull(row(again, bid.title));
    }

    /**
     * Eleven bids are more than the ten rows the first page holds, so the list must load at least
     * a second page. Bids left by other tests also stay in the store, so the expected count is
     * every activity of type "3" in the store. The id set proves that no row was loaded twice.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void bidListPagesOnAtItsEnd() throws Exception {
        Store.User owner = skilled();
        for (int i = 0; i < 11; i++) {
            publish(owner, 100, 0);
        }
        BidActivity list = bidList(AppRun.main(AppRun.newUser()));
        RecyclerView rv = list.findViewById(R.id.rv);
        List<BidListBean> rows = ((BaseQuickAdapter<BidListBean, ?>) rv.getAdapter()).getData();
        assertEquals(10, rows.size());
        for (int shown = 0; shown < rows.size(); ) {
            // Setting shown to the current size ends the loop when a wait ends without new rows,
            // that is, on the END footer; otherwise the loop scrolls past the newly loaded rows
            // again.
            final int before = shown = rows.size();
            rv.scrollToPosition(before);
            AppRun.waitFor(() -> rows.size() > before || END.equals(footer(rv, before)));
        }
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        for (BidListBean row : rows) {
            ids.add(row.getAId());
        }
        int bids = 0;
        for (Store.Activity a : mStore.activities.values()) {
            bids += "3".equals(a.activityType) ? 1 : 0;
        }
        assertEquals(bids, ids.size());
        assertEquals(bids, rows.size());
    }

    /**
     * Opening the detail counts one look on the bid (aHitCount 1). The owner's tag ids 11,22 show
     * as 篮球 电影, and the form's address, step 10 and description appear too. The bid price starts
     * one step above the current price: 100 + 10 = 110.
     */
    @Test
    public void viewBidShowsItsDetailAndCountsTheLook() throws Exception {
        Store.User owner = skilled();
        owner.tagTypeIds = "11,22";
        Store.Activity bid = publish(owner, 100, 500);
        BidDetailActivity detail = openBid(AppRun.newUser(), bid, false);

        String shown = AppRun.describe(detail);
        assertTrue(shown, shown.contains("↑￥当前价100 | "));
        assertTrue(shown, shown.contains(owner.uName));
        assertTrue(shown, shown.contains("篮球 电影"));
        assertTrue(shown, shown.contains("南山公园 | "));
        assertTrue(shown, shown.contains("￥10元"));
        assertTrue(shown, shown.contains("逛一下午"));
        assertEquals("110", text(detail, R.id.tv_price));
        assertEquals("竞拍", text(detail, R.id.tv_bid_now));
        assertEquals(1, bid.aHitCount);
    }

    /**
     * With tipCost 50 and the form's step of 10, the price starts at 60, which is its floor:
     * lowering is refused and one raise gives 70. The new bidder's balance is too low at first, so
     * the bid opens the wallet with flag 1. Under the PaidAlipay shadow, picking the second
     * product tops the balance up to 105. The bid of 70 then freezes 70 and makes the bidder the
     * top bidder.
     */
    @Test
    @Config(shadows = WalletJobsTest.PaidAlipay.class)
    public void placeBidAfterToppingUpHoldsTheCostAndRaisesThePrice() throws Exception {
        Store.Activity bid = publish(skilled(), 50, 500);
        Store.User bidder = AppRun.newUser();
        BidDetailActivity detail = openBid(bidder, bid, false);

        tap(detail.findViewById(R.id.ll_reduce));
        assertEquals("没法再减啦~", AppRun.toast());
        tap(detail.findViewById(R.id.ll_add));
        assertEquals("70", text(detail, R.id.tv_price));
        tap(detail.findViewById(R.id.tv_bid_now));
        assertEquals("余额不足!", AppRun.toast());
        forResult(detail, wallet -> {
            assertEquals(1, wallet.getIntent().getIntExtra("flag", 0));
            GridView products = wallet.findViewById(R.id.gv_product);
            AppRun.waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() > 1);
            products.performItemClick(products.getAdapter().getView(1, null, products), 1, 1);
            // The wallet screen finishes on its own once the product is paid for; the test waits
            // for that before going back to the detail.
            AppRun.waitFor(wallet::isFinishing);
        });
        assertEquals(105, GApp.selfBean.usableBalance);
        tap(detail.findViewById(R.id.tv_bid_now));
        assertEquals("竞拍成功！请等待竞拍结果或再次竞拍", AppRun.toast());
        AppRun.waitFor(() -> "↑￥当前价70".equals(text(detail, R.id.tv_current_price)));
        assertEquals("1", text(detail, R.id.tv_apply_count));
        assertEquals(70, bidder.froze);
        assertEquals(bidder.uId, bid.topBidderId);
    }

    /**
     * Entered through the row's 秒杀 button, the detail fixes the price at the 秒杀 price 300 and
     * refuses changes. A balance of exactly 300 is enough. Buying closes the bid (isOperation "0")
     * and freezes 300. It also adds an accepted apply (isYes 1) for the buyer as the newest entry
     * of the store's applies.
     */
    @Test
    public void buyBidOutrightClosesItForTheBuyer() throws Exception {
        Store.Activity bid = publish(skilled(), 100, 300);
        Store.User buyer = AppRun.newUser();
        buyer.balance = 300;
        BidDetailActivity detail = openBid(buyer, bid, true);
        assertEquals("秒杀", text(detail, R.id.tv_bid_now));
        assertEquals("300", text(detail, R.id.tv_price));

        tap(detail.findViewById(R.id.ll_add));
        assertEquals("秒杀时无法改动价格", AppRun.toast());
        tap(detail.findViewById(R.id.tv_bid_now));
        assertEquals("秒杀成功！可前往我的订单查看", AppRun.toast());
        assertEquals("0", bid.isOperation);
        assertEquals(300, buyer.froze);
        Store.Apply apply = mStore.applies.get(mStore.applies.size() - 1);
        assertEquals(bid.aId, apply.aId);
        assertEquals(buyer.uId, apply.uId);
        assertEquals(1, apply.isYes);
    }

    /**
     * The first 发布 without a project is refused. The first project is 篮球 (typeId 11), whose name
     * also fills in the place screen's title. The stored bid keeps the starting price 50 as
     * highestPrice, and after tv_third_item is tapped its stored step is 30. The photo lands in
     * the store's uploads under an activity_photo_ name with the PNG's byte length.
     */
    @Test
    public void publishBidWithProjectPhotoAndPlace() throws Exception {
        Store.User owner = skilled();
        media(Environment.DIRECTORY_PICTURES, "bid.png", PNG);
        PublishBidActivity publish = (PublishBidActivity) AppRun.follow(publishMenu(AppRun.main(owner), R.id.ll_publish_bid));
        // A skilled owner gets no skill-gate dialog; publishingNeedsAnApprovedSkill checks the
        // dialog that a plain user gets.
        assertFalse(dialogText().contains("亲，此项活动必须是经过技能"));

        tap(publish.findViewById(R.id.tv_publish));
        assertEquals("请选择竞价项目", AppRun.toast());
        chooseFirstProject(publish);
        assertEquals("篮球", text(publish, R.id.tv_project));
        tap(publish.findViewById(R.id.ll_pic));
        pick(publish, "Pictures/bid.png");
        tap(publish.findViewById(R.id.rl_location));
        forResult(publish, place -> {
            assertEquals("篮球", text(place, R.id.et_title));
            ((EditText) place.findViewById(R.id.et_title)).setText("南山篮球场");
            tap(place.findViewById(R.id.tv_sure));
        });
        assertEquals("南山篮球场", text(publish, R.id.tv_location));
        ((EditText) publish.findViewById(R.id.et_describe)).setText("一起打一场");
        ((EditText) publish.findViewById(R.id.et_init)).setText("50");
        ((EditText) publish.findViewById(R.id.et_theme)).setText("周末篮球陪练");
        tap(publish.findViewById(R.id.tv_third_item));
        tap(publish.findViewById(R.id.tv_publish));
        AppRun.waitForToast("发布成功!");
        assertTrue(publish.isFinishing());

        Store.Activity bid = last();
        assertEquals("3", bid.activityType);
        assertEquals(owner.uId, bid.uId);
        assertEquals("周末篮球陪练", bid.title);
        assertEquals(11, bid.typeId);
        assertEquals(50, bid.highestPrice);
        assertEquals(30, bid.priceRange);
        assertEquals("南山篮球场", bid.aAddress);
        assertEquals("深圳", bid.cityName);
        assertEquals(1, bid.photos.size());
        assertTrue(bid.photos.get(0).startsWith("activity_photo_"));
        assertEquals(PNG.length, mStore.uploads.get(bid.photos.get(0)).bytes.length);
    }

    /**
     * While a second photo's upload is still unhandled, tapping 发布 must still give one bid
     * carrying both photos. Idling the main looper for 3 seconds and settling give any second post
     * time to happen. Counting the owner's type "3" activities then proves there is only one.
     */
    @Test
    public void publishWaitingForAnUploadPostsTheBidOnce() throws Exception {
        Store.User owner = skilled();
        media(Environment.DIRECTORY_PICTURES, "first.png", PNG);
        media(Environment.DIRECTORY_PICTURES, "second.png", PNG);
        PublishBidActivity publish = publishForm(owner);
        tap(publish.findViewById(R.id.ll_pic));
        pick(publish, "Pictures/first.png");
        AppRun.waitFor(() -> photoNames(publish).size() == 1);
        // Tile 0 of the strip is the add tile; tapping it starts the image picker again.
        tap(((ViewGroup) publish.findViewById(R.id.id_gallery)).getChildAt(0).findViewById(R.id.im_upadd));
        // As pick() does, but the main thread does not run on: the second upload answers, and its
        // result waits there until the tap on 发布 has started the wait for it.
        ShadowActivity.IntentForResult request = AppRun.startedForResult(publish, "ImageGrid");
        // Opens the picker from the recorded intent, selects the file by its list label and
        // confirms with the Button that AppRun.find returns.
        Activity picker = AppRun.open(request.intent);
        ListView files = AppRun.find(picker.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < files.getCount(); i++) {
            if ("Pictures/second.png".equals(files.getItemAtPosition(i).toString())) {
                files.performItemClick(files.getAdapter().getView(i, null, files), i, i);
            }
        }
        tap(AppRun.find(picker.getWindow().getDecorView(), Button.class));
        // Delivers the picker's result to the publish screen by hand, so the main looper is not
        // idled at this point.
        shadowOf(publish).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Polls OkGo's shared OkHttp client until no call is running, so the second upload has
        // answered on the network side.
        okhttp3.OkHttpClient uploads = (okhttp3.OkHttpClient) AppRun.field(com.lzy.okgo.OkGo.class, "sClient");
        while (uploads.dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        // Still one name: the publish screen has not yet handled the second upload's result.
        assertEquals(1, photoNames(publish).size());
        publish.findViewById(R.id.tv_publish).performClick();
        AppRun.waitForToast("发布成功!");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppRun.settle();
        int bids = 0;
        for (Store.Activity a : mStore.activities.values()) {
            bids += owner.uId.equals(a.uId) && "3".equals(a.activityType) ? 1 : 0;
        }
        assertEquals(1, bids);
        assertEquals(2, last().photos.size());
    }

    /**
     * newer.png is one byte longer than older.png, so the stored upload can be told apart by its
     * content. Older is deleted by a long press and confirmation, then a third upload fails. The
     * bid then carries exactly the newer photo's bytes.
     */
    @Test
    public void deletingAnOlderPhotoPublishesTheNewerOne() throws Exception {
        Store.User owner = skilled();
        byte[] newer = Arrays.copyOf(PNG, PNG.length + 1);
        media(Environment.DIRECTORY_PICTURES, "older.png", PNG);
        media(Environment.DIRECTORY_PICTURES, "newer.png", newer);
        PublishBidActivity publish = publishForm(owner);
        tap(publish.findViewById(R.id.ll_pic));
        pick(publish, "Pictures/older.png");
        AppRun.waitFor(() -> photoNames(publish).size() == 1);
        ViewGroup gallery = publish.findViewById(R.id.id_gallery);
        tap(gallery.getChildAt(0).findViewById(R.id.im_upadd));
        pick(publish, "Pictures/newer.png");
        AppRun.waitFor(() -> photoNames(publish).size() == 2);
        // The strip shows the add tile, then the newest photo first.
        gallery.getChildAt(2).findViewById(R.id.im_upadd).performLongClick();
        tap(AppRun.inDialog("确定"));
        // Three tiles (add, newer, older) drop to two after the delete.
        assertEquals(2, gallery.getChildCount());
        // A photo whose upload fails leaves the strip, so publishing does not wait for it.
        java.io.File gone = media(Environment.DIRECTORY_PICTURES, "gone.png", PNG);
        tap(gallery.getChildAt(0).findViewById(R.id.im_upadd));
        pick(publish, "Pictures/gone.png", gone);
        AppRun.waitForToast("activity_photo上传失败");
        // The connection of the half-sent upload stays in OkHttp's pool; later tests must not reuse it.
        ((okhttp3.OkHttpClient) AppRun.field(com.lzy.okgo.OkGo.class, "sClient")).connectionPool().evictAll();
        // Still two tiles: the failed photo is not left in the strip.
        assertEquals(2, gallery.getChildCount());
        tap(publish.findViewById(R.id.tv_publish));
        AppRun.waitForToast("发布成功!");
        Store.Activity bid = last();
        assertEquals(1, bid.photos.size());
        assertArrayEquals(newer, mStore.uploads.get(bid.photos.get(0)).bytes);
    }

    /**
     * Every enabled bid in the store is disabled so that the list loads empty and shows tv_empty.
     * The finally block re-enables exactly those bids, so later tests see them whatever happens
     * here. After a new bid is published, onRefresh must bring the RecyclerView back and hide the
     * empty view.
     */
    @Test
    public void refreshAfterAnEmptyBidListShowsTheNewBid() throws Exception {
        MainActivity main = AppRun.main(AppRun.newUser());
        List<Store.Activity> hidden = new ArrayList<>();
        BidActivity list;
        // Holds the store's monitor while scanning and changing the flags, as last() and request()
        // do.
        synchronized (mStore) {
            for (Store.Activity a : mStore.activities.values()) {
                if ("3".equals(a.activityType) && a.isEnable) {
                    a.isEnable = false;
                    hidden.add(a);
                }
            }
        }
        try {
            tap(main.findViewById(R.id.ll_bid));
            list = (BidActivity) AppRun.follow(main);
            AppRun.waitFor(() -> list.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        } finally {
            for (Store.Activity a : hidden) {
                a.isEnable = true;
            }
        }
        Store.Activity bid = publish(skilled(), 100, 500);
        list.onRefresh();
        RecyclerView rv = list.findViewById(R.id.rv);
        AppRun.waitFor(() -> rv.getAdapter() != null);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());
        assertNotNull(row(list, bid.title));
    }

    /**
     * A user without an approved skill gets the gate dialog on opening the publish screen. The
     * dialog's ll_recharge button leads to MySkillActivity and finishes the publish screen. The
     * server refuses the same form too, with the full gate message.
     */
    @Test
    public void publishingNeedsAnApprovedSkill() throws Exception {
        Store.User plain = AppRun.newUser();
        Activity publish = AppRun.follow(publishMenu(AppRun.main(plain), R.id.ll_publish_bid));
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains("亲，此项活动必须是经过技能"));
        tap(gate.findViewById(R.id.ll_recharge));
        assertEquals(MySkillActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        assertTrue(publish.isFinishing());

        Map<String, Object> form = form(plain, 100, 0);
        assertEquals("亲，此项活动必须是经过技能认证的用户才有权发布哦", new AddBiddingNet().loadData(envelope(form)).msg);
    }

    /**
     * Three client-side refusals: bidding on one's own bid, and bidding after biddingEndTime, set
     * a second into the past. The third is the list's 秒杀 button on a bid already bought through
     * bidNet with type "1" at its 秒杀 price 200, which opens no detail screen. The other bidders
     * are rich(), so their balance is never the reason for a refusal.
     */
    @Test
    public void bidChecksRefuseOwnSoldAndEnded() throws Exception {
        Store.User owner = skilled();
        Store.Activity bid = publish(owner, 100, 500);
        BidDetailActivity own = openBid(owner, bid, false);
        tap(own.findViewById(R.id.tv_bid_now));
        assertEquals("不能参加自己的竞拍哦~", AppRun.toast());

        Store.Activity ended = publish(owner, 100, 0);
        ended.biddingEndTime = System.currentTimeMillis() - 1000;
        BidDetailActivity late = openBid(rich(), ended, false);
        tap(late.findViewById(R.id.tv_bid_now));
        assertEquals("竞价已经结束！", AppRun.toast());

        Store.Activity sold = publish(owner, 100, 200);
        assertEquals(0, bidNet(rich(), sold, 200, "1").code);
        BidActivity list = bidList(AppRun.main(rich()));
        tap(row(list, sold.title).findViewById(R.id.tv_seckill));
        assertEquals("亲，该项目已被人竞拍成功啦，谢谢你的参与！", AppRun.toast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    /**
     * Server rules with 秒杀 price 150 and step 10: first bids 110, and second's 115 is under 110 +
     * 10 = 120. With a balance of 140, second cannot bid 150. Second's 130 takes the top and
     * releases first's hold to 0, and raising to 140 leaves second holding 140, not 130 + 140.
     * First's 160 releases second again, and a 秒杀 at 150 is refused since 160 already exceeds it.
     */
    @Test
    public void serverHoldsOnlyTheTopBidAndRefusesWhatItMustNotTake() throws Exception {
        Store.Activity bid = publish(skilled(), 100, 150);
        Store.User first = rich(), second = AppRun.newUser();
        assertEquals(0, bidNet(first, bid, 110, "0").code);
        assertEquals("出价不能低于￥120", bidNet(second, bid, 115, "0").msg);
        second.balance = 140;
        assertEquals("余额不足", bidNet(second, bid, 150, "0").msg);
        assertEquals(0, bidNet(second, bid, 130, "0").code);
        assertEquals(0, first.froze);
        assertEquals(0, bidNet(second, bid, 140, "0").code);
        assertEquals(140, second.froze);
        assertEquals(0, bidNet(first, bid, 160, "0").code);
        assertEquals(0, second.froze);
        assertEquals("当前竞拍价已超过秒杀价，秒杀失败", bidNet(second, bid, 150, "1").msg);

        // Without a 秒杀 price, a bid after biddingEndTime is refused as sold. Afterwards the bid is
        // closed (isOperation "0") and the newest apply names the top bidder, second, as winner.
        // Second's 110 stays frozen.
        Store.Activity ending = publish(skilled(), 100, 0);
        assertEquals(0, bidNet(second, ending, 110, "0").code);
        ending.biddingEndTime = System.currentTimeMillis() - 1000;
        assertEquals("亲，该项目已被人竞拍成功啦，谢谢你的参与！", bidNet(first, ending, 120, "0").msg);
        assertEquals("0", ending.isOperation);
        Store.Apply winner = mStore.applies.get(mStore.applies.size() - 1);
        assertEquals(ending.aId, winner.aId);
        assertEquals(second.uId, winner.uId);
        assertEquals(110, second.froze);
    }

    // ---- helpers ----

    /** The publish screen of a skilled owner with everything but the photos filled in. */
    private static PublishBidActivity publishForm(Store.User owner) throws Exception {
        // Fills the form as publishBidWithProjectPhotoAndPlace does but accepts the place screen's
        // default title, so callers only add photos and tap 发布.
        PublishBidActivity publish = (PublishBidActivity) AppRun.follow(publishMenu(AppRun.main(owner), R.id.ll_publish_bid));
        chooseFirstProject(publish);
        tap(publish.findViewById(R.id.rl_location));
        forResult(publish, place -> tap(place.findViewById(R.id.tv_sure)));
        ((EditText) publish.findViewById(R.id.et_describe)).setText("一起打一场");
        ((EditText) publish.findViewById(R.id.et_init)).setText("50");
        ((EditText) publish.findViewById(R.id.et_theme)).setText("周末篮球陪练");
        return publish;
    }

    /** The server names of the photos whose upload the publish screen has taken. */
    private static List<?> photoNames(PublishBidActivity publish) throws Exception {
        // Read by reflection, so the publish screen's field must keep the name mFileIdList for
        // these tests.
        return (List<?>) AppRun.field(publish, "mFileIdList");
    }

    /** A user with a skill the skill job has certified and approved. */
    private Store.User skilled() {
        Store.User user = AppRun.newUser();
        // publish() asserts code 0, which depends on the skill that AppRun.addSkill adds here
        // getting the user past the server's publish gate.
        AppRun.addSkill(user, "1", 1, "100");
        return user;
    }

    /** A user whose wallet a recharge has filled. */
    private static Store.User rich() {
        Store.User user = AppRun.newUser();
        // 10000 is far above every price these tests use, so balance never refuses a rich()
        // bidder.
        user.balance = 10000;
        return user;
    }

    /** The form the publish screen sends, with a photo its upload left on the server. */
    private Map<String, Object> form(Store.User owner, int tipCost, int seckill) {
        // The pattern fixes the seconds at 00. Bidding ends 24 hours from now and the meeting
        // starts an hour after that, so new bids are open. The title's random number, up to
        // 999999, lets rows be found by title among bids other tests left in the store. The photo
        // goes into the store directly as an upload, and seckillPrice is only sent when positive,
        // so 0 publishes a bid that cannot be bought outright.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        long end = System.currentTimeMillis() + 24 * 60 * 60 * 1000L;
        Map<String, Object> map = new HashMap<>();
        map.put("userId", owner.uId);
        map.put("typeId", "1");
        map.put("startTime", f.format(new Date(end + 60 * 60 * 1000L)));
        map.put("hour", "2");
        map.put("biddingEndTime", f.format(new Date(end)));
        map.put("address", "南山公园");
        map.put("priceRange", "10");
        map.put("tipCost", "" + tipCost);
        map.put("title", "陪逛街" + (int) (Math.random() * 1000000));
        map.put("description", "逛一下午");
        map.put("photoName", mStore.addUpload("activity_photo", ".png", PNG).name);
        if (seckill > 0) {
            map.put("seckillPrice", "" + seckill);
        }
        map.put("cityName", "深圳");
        return map;
    }

    private Store.Activity publish(Store.User owner, int tipCost, int seckill) throws Exception {
        // Publishes through the app's own request class and fails with the server's message when
        // the code is not 0; the new bid is then taken from last().
        CodeBean reply = new AddBiddingNet().loadData(envelope(form(owner, tipCost, seckill)));
        assertEquals(reply.msg, 0, reply.code);
        return last();
    }

    /**
     * Returns the activity that the store's map yields last, which the tests take as the newest;
     * null when the map is empty.
     */
    private Store.Activity last() {
        synchronized (mStore) {
            Store.Activity last = null;
            for (Store.Activity a : mStore.activities.values()) {
                last = a;
            }
            return last;
        }
    }

    /**
     * Sends a bid record as the given user; the tests use type "0" for a normal bid and "1" to buy
     * at the 秒杀 price. The result carries the server's code and msg.
     */
    private static com.tornemex.friend.modle.BaseCodeHasDataBean bidNet(Store.User bidder, Store.Activity bid, int cost, String type) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", "" + bid.aId);
        map.put("userId", bidder.uId);
        map.put("cost", "" + cost);
        map.put("type", type);
        return new AddBiddingRecordNet().loadData(envelope(map));
    }

    /** Home shortcut ll_bid: the bid list, loaded. */
    private static BidActivity bidList(MainActivity main) throws Exception {
        tap(main.findViewById(R.id.ll_bid));
        BidActivity list = (BidActivity) AppRun.follow(main);
        // Waits until the list's RecyclerView has an adapter before callers read its data.
        AppRun.waitFor(() -> ((RecyclerView) list.findViewById(R.id.rv)).getAdapter() != null);
        return list;
    }

    /** The list row of the bid with this title, scrolled into view; the list pages on at its end until it shows. */
    @SuppressWarnings("unchecked")
    private static View row(BidActivity list, String title) throws Exception {
        RecyclerView rv = list.findViewById(R.id.rv);
        List<BidListBean> rows = ((BaseQuickAdapter<BidListBean, ?>) rv.getAdapter()).getData();
        // shown starts at -1 so the search runs at least once, even on an empty page. After each
        // miss the loop scrolls past the last loaded row and waits for more rows or the END
        // footer. When no rows came, shown equals the size and the loop ends in the
        // AssertionError.
        for (int shown = -1; shown < rows.size(); ) {
            for (int i = 0; i < rows.size(); i++) {
                if (title.equals(rows.get(i).getTitle())) {
                    final int at = i;
                    rv.scrollToPosition(at);
                    // Waits for the row's view holder, which only exists once the scroll has been
                    // laid out.
                    AppRun.waitFor(() -> rv.findViewHolderForAdapterPosition(at) != null);
                    return rv.findViewHolderForAdapterPosition(at).itemView;
                }
            }
            final int before = shown = rows.size();
            rv.scrollToPosition(before);
            AppRun.waitFor(() -> rows.size() > before || END.equals(footer(rv, before)));
        }
        throw new AssertionError(title + " not listed");
    }

    /**
     * Footer text the list shows when there is no further page; footer() results are compared with
     * it.
     */
    private static final String END = "没有更多数据了";

    /**
     * Casts the item view at the position to a TextView footer; when no view is bound there yet it
     * returns the empty string, which never equals END.
     */
    private static String footer(RecyclerView rv, int at) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(at);
        return holder == null ? "" : ((TextView) holder.itemView).getText().toString();
    }

    /** From the home screen through the list to the bid's detail: the row (a bid) or its 秒杀 button. */
    private static BidDetailActivity openBid(Store.User viewer, Store.Activity bid, boolean seckill) throws Exception {
        // Each call starts from a fresh home screen for the viewer and returns only once the
        // detail shows the bid's title.
        BidActivity list = bidList(AppRun.main(viewer));
        View row = row(list, bid.title);
        tap(seckill ? row.findViewById(R.id.tv_seckill) : row);
        BidDetailActivity detail = (BidDetailActivity) AppRun.follow(list);
        AppRun.waitFor(() -> bid.title.equals(text(detail, R.id.tv_title)));
        return detail;
    }

    /** Drags the view one page to the left, as a finger would. */
    private static void swipeLeft(View view) throws Exception {
        // Waits for layout so the width is not 0. The drag starts at 90% of the width and makes
        // five moves of 15% each, 10 ms apart, then lifts at 15% of the width after 60 ms. For a
        // 1000 px view that is 900 to 150.
        AppRun.waitFor(() -> view.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f, x = view.getWidth() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * view.getWidth() * 0.15f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - view.getWidth() * 0.75f, y, 0));
    }

    /** The texts of the dialog that shows last. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty when no dialog has been shown.
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

}
