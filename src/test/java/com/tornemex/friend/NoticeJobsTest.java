/*
 * Drives the app's notice screens under Robolectric against an in-process server whose store the
 * tests both seed and inspect. Each test makes its own users and creates the source of a notice.
 * It does this either by writing into the store directly (a show, an activity) or by a protocol
 * request sent as another user through call. It then opens the recipient's main screen, taps a row
 * of the message tab and follows the screen that tap starts. Assertions cover the list's title and
 * rows, the intents a row starts, and the per-kind new-notice flags that news reads back from the
 * server.
 */
package com.tornemex.friend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.modle.BaseCodeDataBean;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.NotificationBean;
import com.tornemex.friend.protocol.AddActivityApplyNet;
import com.tornemex.friend.protocol.AddActivityCommentNet;
import com.tornemex.friend.protocol.AddActivityLikeNet;
import com.tornemex.friend.protocol.AddIodlNet;
import com.tornemex.friend.protocol.AddShowCommentNet;
import com.tornemex.friend.protocol.AddShowLikeNet;
import com.tornemex.friend.protocol.AuditNet;
import com.tornemex.friend.protocol.DeleteActivityNet;
import com.tornemex.friend.protocol.GetCommentNoticeNet;
import com.tornemex.friend.protocol.GetNewFanNet;
import com.tornemex.friend.protocol.GiveGiftNet;
import com.tornemex.friend.protocol.IsNewNoticeNet;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.ui.activity.AttestationActivity;
import com.tornemex.friend.ui.activity.LikeNoticeActivity;
import com.tornemex.friend.ui.activity.MainActivity;
import com.tornemex.friend.ui.activity.OtherMainPageActivity;
import com.tornemex.friend.ui.activity.ShowDetailsActivtiy;
import com.tornemex.friend.ui.fragment.NotificationFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.FriendServer;
import server.Store;

import static com.tornemex.friend.AppRun.PNG;
import static com.tornemex.friend.AppRun.call;
import static com.tornemex.friend.AppRun.sendInDialog;
import static com.tornemex.friend.AppRun.tap;
import static com.tornemex.friend.ChatJobsTest.messageTab;
import static com.tornemex.friend.ChatJobsTest.rowWith;
import static com.tornemex.friend.ChatJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Notices: which kinds are new, and the activity, system, comment, like, gift and new-fan lists of the message tab. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    /** No request of this test is left to answer into the next one. */
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }
    /**
     * The server the app's requests reach in these tests; the helpers below write into its store
     * directly instead of going through requests.
     */
    private final FriendServer mServer = TestServer.get();

    /** A show of the owner with one photo, as publishing it leaves it. */
    private Store.Show show(Store.User owner, String content) {
        // The show is built and put into shows under the store's lock, the same lock the other
        // direct writers here take, so a request the server answers meanwhile does not see it
        // half-made.
        synchronized (mServer.store) {
            Store.Show s = new Store.Show();
            s.sId = mServer.store.nextId();
            s.uId = owner.uId;
            s.typeId = 1;
            s.sContent = content;
            // The photo is a real upload of the PNG bytes, kept by the store under the kind
            // "show"; only the upload's name goes into the show's photo list.
            s.photos.add(mServer.store.addUpload("show", ".png", PNG).name);
            s.sTime = System.currentTimeMillis();
            mServer.store.shows.put(s.sId, s);
            return s;
        }
    }

    /** A meet-up (火锅) of the publisher tomorrow, for three, as publishing it leaves it. */
    private Store.Activity activity(Store.User publisher) {
        // addActivity registers the activity for the publisher; the fields below are then set on
        // the returned record in place.
        Store.Activity a = mServer.store.addActivity("1", publisher.uId);
        // Type 31 is the one the notice rows later name 火锅, as the comment test asserts through
        // aTypeName.
        a.typeId = 31;
        a.aDescription = "一起吃火锅";
        a.aCanParticipateCount = 3;
        // One day ahead: 24 × 3600 × 1000 = 86,400,000 ms added to now, with the L making the
        // product a long.
        a.aStartTime = System.currentTimeMillis() + 24 * 3600 * 1000L;
        return a;
    }

    /**
     * Asks IsNewNoticeNet which notice kinds the user has unseen and parses the reply's data into
     * a NotificationBean. The tests read each flag as 1 while something of that kind is unseen and
     * 0 once its list has been opened.
     */
    private static NotificationBean news(Store.User me) throws Exception {
        BaseCodeDataBean reply = call(me, new IsNewNoticeNet(), "userId", me.uId);
        return JSON.parseObject(reply.data, NotificationBean.class);
    }

    /** The notice list behind row lN of the user's message tab. */
    private static Activity notices(Store.User me, int row) throws Exception {
        // Row ids, as the titles asserted below show: l1 约玩通知, l2 系统通知, l3 打赏通知, l4 评论, l5 点赞通知,
        // l6 新增粉丝. The tap starts the list from the main screen, so follow returns that started
        // screen.
        MainActivity main = AppRun.main(me);
        tap(messageTab(main).getView().findViewById(row));
        return AppRun.follow(main);
    }

    /**
     * Visibility of one new-kind dot (iv_like, iv_fans and so on) in the message tab's view.
     */
    private static int shown(NotificationFragment hub, int dot) {
        return hub.getView().findViewById(dot).getVisibility();
    }

    /**
     * A follow and a show like make exactly the fan and like dots show. Tapping the like row hides
     * its dot, the server then reports likes seen while the new fan stays unseen, and a freshly
     * opened main screen shows only the fan dot.
     */
    @Test
    public void newKindsShowTheirDotsAndOpeningOneClearsIt() throws Exception {
        Store.User me = user("通知"), fan = user("粉丝");
        Store.Show s = show(me, "我的秀");
        assertEquals(0, call(fan, new AddIodlNet(), "userId", fan.uId, "idolId", me.uId).code);
        assertEquals(0, call(fan, new AddShowLikeNet(), "showInfoId", String.valueOf(s.sId), "likeUserId", fan.uId).code);

        MainActivity main = AppRun.main(me);
        NotificationFragment hub = messageTab(main);
        // The dots are set only after the new-notice answer arrives, so the test waits for the
        // like dot before checking the rest.
        AppRun.waitFor(() -> shown(hub, R.id.iv_like) == View.VISIBLE);
        assertEquals(View.VISIBLE, shown(hub, R.id.iv_fans));
        for (int dot : new int[]{R.id.iv_activity, R.id.iv_notification, R.id.iv_gift, R.id.iv_comment}) {
            assertEquals(View.GONE, shown(hub, dot));
        }
        tap(hub.getView().findViewById(R.id.l5));
        // Checked right after the tap, before the started list is followed.
        assertEquals(View.GONE, shown(hub, R.id.iv_like));
        Activity likes = AppRun.follow(main);
        assertEquals(LikeNoticeActivity.class, likes.getClass());
        assertNotNull(rowWith(likes, fan.uName));

        // Opening the like list marked likes seen on the server; the fan list was not opened, so
        // the new fan is still new.
        NotificationBean news = news(me);
        assertEquals(0, news.isLikeNotice);
        assertEquals(1, news.isNewFan);
        // A new main screen reloads the flags, so its dots reflect the server's state after the
        // visit to the like list.
        NotificationFragment again = messageTab(AppRun.main(me));
        AppRun.waitFor(() -> shown(again, R.id.iv_fans) == View.VISIBLE);
        assertEquals(View.GONE, shown(again, R.id.iv_like));
    }

    /**
     * An application to my activity becomes a notice whose row names the applicant and the
     * activity type. The row opens the activity's detail with the id as a string extra, and
     * opening the list clears the activity flag.
     */
    @Test
    public void activityNoticesOpenTheirActivity() throws Exception {
        Store.User me = user("发起人"), applicant = user("申请人");
        Store.Activity a = activity(me);
        assertEquals(0, call(applicant, new AddActivityApplyNet(), "activityId", String.valueOf(a.aId), "userId", applicant.uId).code);

        Activity list = notices(me, R.id.l1);
        assertEquals("约玩通知", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        View row = rowWith(list, "新的约玩申请");
        assertEquals(applicant.uName + "申请了您的约玩「火锅」", ((TextView) row.findViewById(R.id.content)).getText().toString());
        tap(row.findViewById(R.id.ll_start));
        // getNextStartedActivity reads the intent the tap started without running that screen.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(a.aId), detail.getStringExtra("activityId"));
        assertEquals(0, news(me).isActivityNotice);
    }

    /**
     * A failed audit gives the audited user a system notice. Its row opens AttestationActivity,
     * which loads the audit photos, and opening the list clears the system flag.
     */
    @Test
    public void systemNoticeOfAFailedAuditShowsTheAuditPhotos() throws Exception {
        Store.User me = user("认证"), reviewer = user("评审");
        // Before the request, the reviewer is given vLevelId "2" and the audited user isAudit "1"
        // and three uploaded audit photos; AuditNet with result "0" must then succeed.
        reviewer.vLevelId = "2";
        me.isAudit = "1";
        for (int i = 0; i < 3; i++) {
            me.auditPhotos.add(mServer.store.addUpload("user_audit_photo", ".png", PNG).name);
        }
        assertEquals(0, call(reviewer, new AuditNet(), "auditUserId", me.uId, "result", "0").code);

        Activity list = notices(me, R.id.l2);
        assertEquals("系统通知", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        tap(rowWith(list, "+V认证失败").findViewById(R.id.ll_start));
        Activity photos = AppRun.follow(list);
        assertEquals(AttestationActivity.class, photos.getClass());
        assertEquals("认证成功", ((TextView) photos.findViewById(R.id.tv_title)).getText().toString());
        // The photos arrive after the screen opens, so the test waits for the third slot to get
        // its drawable instead of checking at once.
        AppRun.waitFor(() -> ((ImageView) photos.findViewById(R.id.iv_3)).getDrawable() != null);
        assertEquals(0, news(me).isSysNotice);
    }

    /**
     * The newest show comment, read under the store's lock. Called right after a comment request,
     * it gives the comment that request added, as long as nothing else adds a comment in between.
     */
    private Store.ShowComment lastShowComment() {
        synchronized (mServer.store) {
            return mServer.store.showComments.get(mServer.store.showComments.size() - 1);
        }
    }

    @Test
    public void commentNoticesAndRepliesFromThem() throws Exception {
        Store.User me = user("秀主"), guest = user("评论者");
        Store.Show s = show(me, "海边日落");
        Store.Activity a = activity(me);
        assertEquals(0, call(guest, new AddShowCommentNet(), "showInfoId", String.valueOf(s.sId), "commentUserId", guest.uId, "commentContent", "真好看").code);
        Store.ShowComment theirs = lastShowComment();
        assertEquals(0, call(guest, new AddActivityCommentNet(), "activityId", String.valueOf(a.aId), "commentUserId", guest.uId, "commentContent", "算我一个").code);

        Activity list = notices(me, R.id.l4);
        assertEquals("评论", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        View showRow = rowWith(list, "真好看");
        assertEquals("海边日落", ((TextView) showRow.findViewById(R.id.aDescription)).getText().toString());
        tap(showRow.findViewById(R.id.reply));
        sendInDialog("谢谢");
        AppRun.waitForToast("回复秀场成功!");
        Store.ShowComment mine = lastShowComment();
        // The three fields are joined into one string so a mismatch prints them all: my id, the
        // reply text 谢谢, and the id of the guest comment it answers.
        assertEquals(me.uId + ":谢谢:" + theirs.sCommentId, mine.uId + ":" + mine.content + ":" + mine.replyToCommentId);

        View activityRow = rowWith(list, "算我一个");
        assertEquals("火锅", ((TextView) activityRow.findViewById(R.id.aTypeName)).getText().toString());
        tap(activityRow.findViewById(R.id.reply));
        sendInDialog("欢迎");
        AppRun.waitFor(() -> ShadowToast.showedToast("回复约玩成功!"));
        tap(activityRow.findViewById(R.id.ll_start));
        // The activity row's ll_start starts a screen carrying the activity id as a string extra.
        assertEquals(String.valueOf(a.aId), shadowOf(list).getNextStartedActivity().getStringExtra("activityId"));

        // The guest sees the reply to his comment, with what he had written.
        Activity guests = notices(guest, R.id.l4);
        // The expected row text puts the reply first, then //回复, the guest's name, a colon and his
        // original comment.
        View replied = rowWith(guests, "谢谢//回复" + guest.uName + ":真好看");
        tap(replied.findViewById(R.id.ll_start));
        Intent detail = shadowOf(guests).getNextStartedActivity();
        assertEquals(ShowDetailsActivtiy.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(s.sId), detail.getStringExtra("showInfoId"));
    }

    @Test
    public void noticesOfADeletedActivityRefuseToOpenIt() throws Exception {
        Store.User me = user("删除者"), guest = user("访客");
        Store.Activity a = activity(me);
        call(guest, new AddActivityCommentNet(), "activityId", String.valueOf(a.aId), "commentUserId", guest.uId, "commentContent", "还有位置吗");
        call(guest, new AddActivityLikeNet(), "activityId", String.valueOf(a.aId), "likeUserId", guest.uId);
        assertEquals(0, call(me, new DeleteActivityNet(), "activityId", String.valueOf(a.aId)).code);

        Activity comments = notices(me, R.id.l4);
        View row = rowWith(comments, "还有位置吗");
        tap(row.findViewById(R.id.reply));
        assertEquals("该约玩已被删除！", AppRun.toast());
        // The toast is reset between taps so the second assertion reads the toast of the second
        // tap, not the one the first tap left.
        ShadowToast.reset();
        tap(row.findViewById(R.id.ll_start));
        assertEquals("该约玩已被删除！", AppRun.toast());
        assertNull(shadowOf(comments).getNextStartedActivity());

        Activity likes = notices(me, R.id.l5);
        // Reset again before the tap, so the toast read next is the one this tap shows.
        ShadowToast.reset();
        tap(rowWith(likes, "火锅").findViewById(R.id.ll_start));
        assertEquals("该约玩已被删除！", AppRun.toast());
    }

    /**
     * A like on my show and one on my activity both appear in my like list. The show's row opens
     * ShowDetailsActivtiy with the show id as a string extra.
     */
    @Test
    public void likeNoticesOpenTheLikedShow() throws Exception {
        Store.User me = user("被赞"), fan = user("点赞者");
        Store.Show s = show(me, "今日穿搭");
        Store.Activity a = activity(me);
        call(fan, new AddShowLikeNet(), "showInfoId", String.valueOf(s.sId), "likeUserId", fan.uId);
        call(fan, new AddActivityLikeNet(), "activityId", String.valueOf(a.aId), "likeUserId", fan.uId);

        Activity list = notices(me, R.id.l5);
        assertEquals("点赞通知", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(rowWith(list, "火锅"));
        tap(rowWith(list, "今日穿搭").findViewById(R.id.ll_start));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ShowDetailsActivtiy.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(s.sId), detail.getStringExtra("showInfoId"));
    }

    /**
     * A sender with balance 100 gives gift 2. My gift list names the sender and shows gift 2 as
     * “一起看海” worth 30元. The avatar opens the sender's page with the id as an int extra, and
     * opening the list clears the gift flag.
     */
    @Test
    public void giftNoticesNameTheSenderAndTheGift() throws Exception {
        Store.User me = user("收礼"), sender = user("送礼");
        sender.balance = 100;
        // receiveUserId is sent as an int while sendUserId goes as the string id.
        assertEquals(0, call(sender, new GiveGiftNet(), "sendUserId", sender.uId, "receiveUserId", Integer.parseInt(me.uId), "giftId", 2).code);

        Activity list = notices(me, R.id.l3);
        assertEquals("打赏通知", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        View row = rowWith(list, sender.uName);
        assertEquals("TA打赏你价值30元的“一起看海”", ((TextView) row.findViewById(R.id.text)).getText().toString());
        tap(row.findViewById(R.id.userPhotoUrl));
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(OtherMainPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Integer.parseInt(sender.uId), page.getIntExtra("oId", 0));
        assertEquals(0, news(me).isGiftNotice);
    }

    /**
     * A new fan's row can be followed back from the fan list. After the tap both users follow each
     * other, the state for which these tests expect nexus to give 3.
     */
    @Test
    public void newFansCanBeFollowedBack() throws Exception {
        Store.User me = user("被关注"), fan = user("新粉");
        assertEquals(0, call(fan, new AddIodlNet(), "userId", fan.uId, "idolId", me.uId).code);

        Activity list = notices(me, R.id.l6);
        assertEquals("新增粉丝", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        tap(rowWith(list, fan.uName).findViewById(R.id.follow));
        assertEquals(3, mServer.store.nexus(me.uId, fan.uId));
    }

    /**
     * Notices go only to the user a comment is aimed at: the show owner for a's comment, a for b's
     * reply to it, and nobody for the owner's own comment or like. Reading a's comment page clears
     * only a's flag. Eleven new fans fill more than one page of ten, so reading the first page
     * leaves the fan flag set, and another user may not read the owner's fans.
     */
    @Test
    public void noticesGoToTheirRecipientAndAListMarksOnlyItsPageSeen() throws Exception {
        Store.User owner = user("秀主"), a = user("甲"), b = user("乙");
        Store.Show s = show(owner, "日常");
        call(a, new AddShowCommentNet(), "showInfoId", String.valueOf(s.sId), "commentUserId", a.uId, "commentContent", "沙发");
        Store.ShowComment first = lastShowComment();
        // b answers a's comment by passing its id as replayCommentId.
        call(b, new AddShowCommentNet(), "showInfoId", String.valueOf(s.sId), "commentUserId", b.uId, "commentContent", "回你",
                "replayCommentId", String.valueOf(first.sCommentId));
        call(owner, new AddShowCommentNet(), "showInfoId", String.valueOf(s.sId), "commentUserId", owner.uId, "commentContent", "自己评");
        call(owner, new AddShowLikeNet(), "showInfoId", String.valueOf(s.sId), "likeUserId", owner.uId);

        // The owner hears of a's comment only; a of b's reply; nobody of his own comment or like.
        assertEquals(1, news(owner).isCommentNotice);
        assertEquals(0, news(owner).isLikeNotice);
        assertEquals(1, news(a).isCommentNotice);
        // The first page of a's comment notices holds only b's reply.
        BaseCodeHasDataBean forA = call(a, new GetCommentNoticeNet(), "userId", a.uId, "pageSize", "10", "pageNumber", "1");
        List<JSONObject> rows = JSON.parseArray(forA.data, JSONObject.class);
        assertEquals(1, rows.size());
        // Joined so one assertion checks both texts: the reply 回你 and the comment it answers, 沙发.
        assertEquals("回你:沙发", rows.get(0).getString("sCommentContent") + ":" + rows.get(0).getString("replayCommentContent"));
        assertEquals(0, news(a).isCommentNotice);
        // The owner's flag stays set: a reading his own page marks only his own notices seen.
        assertEquals(1, news(owner).isCommentNotice);

        // Eleven new fans: the first page of ten leaves one unseen; nobody may read another's notices.
        for (int i = 0; i < 11; i++) {
            Store.User fan = AppRun.newUser();
            call(fan, new AddIodlNet(), "userId", fan.uId, "idolId", owner.uId);
        }
        BaseCodeHasDataBean page = call(owner, new GetNewFanNet(), "userId", owner.uId, "pageSize", "10", "pageNumber", "1");
        // hasmore 1: ten of the eleven fans fit the first page and one remains.
        assertEquals(1, page.hasmore);
        // The eleventh fan is not on the page just read, so the fan flag stays at 1.
        assertEquals(1, news(owner).isNewFan);
        // a asks for the owner's fans and is refused with code 1.
        assertEquals(1, call(a, new GetNewFanNet(), "userId", owner.uId, "pageSize", "10", "pageNumber", "1").code);
        // The owner follows none of these fans, and the test expects nexus 2 on such a row.
        assertEquals(2, JSON.parseArray(page.data, JSONObject.class).get(0).getIntValue("nexus"));
    }
}
