/*
 * Robolectric tests of the show feature: the four home feeds, publishing with photos, the detail
 * screen's likes, comments, replies, likers and reports, zone screens and another user's show tab.
 * Server rules are also checked by calling the protocol classes directly. Test data is seeded
 * through the app's own Net classes (publish, like, comment) against the shared FriendServer, so
 * the server's checks apply to it too. UI helpers then navigate: feed or a zone opens a pager
 * screen, rows selects a pager page and waits for its list, row finds and lays out one item, and
 * detail taps it. Several tests hold the store's monitor to delay server answers and reproduce
 * races.
 */
package com.tornemex.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tornemex.friend.adapter.FxAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.modle.CommentBean;
import com.tornemex.friend.modle.ShowInfoBean;
import com.tornemex.friend.protocol.AddReportInfoNet;
import com.tornemex.friend.protocol.AddShowCommentLikeNet;
import com.tornemex.friend.protocol.AddShowCommentNet;
import com.tornemex.friend.protocol.AddShowInfoNet;
import com.tornemex.friend.protocol.AddShowLikeNet;
import com.tornemex.friend.protocol.GetOthersShowInfoNet;
import com.tornemex.friend.ui.activity.LikeShowActivity;
import com.tornemex.friend.ui.activity.MainActivity;
import com.tornemex.friend.ui.activity.OtherMainPageActivity;
import com.tornemex.friend.ui.activity.PrefectureActivity;
import com.tornemex.friend.ui.activity.PublishShowActivity;
import com.tornemex.friend.ui.activity.ShowActivity;
import com.tornemex.friend.ui.activity.ShowDetailsActivtiy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import server.FriendServer;
import server.Store;

import static com.tornemex.friend.AppRun.envelope;
import static com.tornemex.friend.AppRun.inDialog;
import static com.tornemex.friend.AppRun.pick;
import static com.tornemex.friend.AppRun.publishMenu;
import static com.tornemex.friend.AppRun.sendInDialog;
import static com.tornemex.friend.AppRun.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shows (秀场): the feed, publishing with photos, the detail with likes, comments, likers and reports, zones and a user's shows. */
@RunWith(RobolectricTestRunner.class)
public class ShowJobsTest {
    /**
     * The server and its store are shared by every test, so tests count before an action and
     * compare after, or look at the newest items, rather than expecting absolute sizes.
     */
    private final FriendServer mServer = TestServer.get();

    /** Lets every answer the screens still wait for reach them, so none is left pending into the next test. */
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }

    @Test
    public void browsesTheFourFeedsFromHome() throws Exception {
        // Only the stranger gets a Beijing address; the viewer follows the idol, which the store
        // keeps as "viewerId>idolId" in its follows set.
        Store.User viewer = AppRun.newUser(), idol = AppRun.newUser(), stranger = AppRun.newUser();
        stranger.uAddress = "0101";
        stranger.uAddressName = "北京";
        mServer.store.follows.add(viewer.uId + ">" + idol.uId);
        Store.Show near = publish(idol, 1, "关注的人晒晚霞"), far = publish(stranger, 1, "北京的陌生人晒早餐");
        // Five fans like the far show and the first four of them also like the near one, so far
        // leads with 5 likes to 4.
        for (int i = 0; i < 5; i++) {
            Store.User fan = AppRun.newUser();
            like(fan, far);
            if (i < 4) {
                like(fan, near);
            }
        }

        Activity show = feed(viewer);
        ViewPager pager = show.findViewById(R.id.viewPager);
        assertEquals("最热", pager.getAdapter().getPageTitle(0));
        // Page 0 ranks by likes, and page 1 also starts with far, the show published later; pages
        // 2 and 3 list the followed idol's show and leave out the stranger's.
        assertEquals(Arrays.asList("北京的陌生人晒早餐", "关注的人晒晚霞"), page(show, 0).subList(0, 2));
        assertEquals(Arrays.asList("北京的陌生人晒早餐", "关注的人晒晚霞"), page(show, 1).subList(0, 2));
        assertEquals("关注的人晒晚霞", page(show, 2).get(0));
        assertFalse(page(show, 2).contains("北京的陌生人晒早餐"));
        assertEquals("关注的人晒晚霞", page(show, 3).get(0));
        assertFalse(page(show, 3).contains("北京的陌生人晒早餐"));
        // The near show's row must show 深圳 and, as a separate text, its 4 likes.
        String row = shownTexts(row(rows(show, 1), "关注的人晒晚霞"));
        assertTrue(row, row.contains("深圳") && row.contains(" | 4 | "));
    }

    @Test
    public void publishesAShowWithAPickedPhoto() throws Exception {
        byte[] bytes = picture("sunrun.png");
        Store.User user = AppRun.newUser();
        Activity publish = publishScreen(AppRun.main(user));
        GridView zones = publish.findViewById(R.id.gv_prefecture);
        // The zone grid loads from the server; all 12 tiles must be present before tile 2 is
        // chosen.
        AppRun.waitFor(() -> zones.getAdapter().getCount() == 12);
        // The zone tile at position 2 is the one the published show later stores as typeId 3.
        zones.performItemClick(null, 2, 2);
        pickPhoto(publish, "Pictures/sunrun.png");
        picture("blurred.png");
        pickPhoto(publish, "Pictures/blurred.png");
        GridView photos = publish.findViewById(R.id.gv_image);
        // Two photos plus the add tile at the end, the tile pickPhoto taps to add a photo.
        assertEquals(3, photos.getAdapter().getCount());
        // A photo whose upload fails leaves the grid, so publishing does not wait for it.
        java.io.File gone = AppRun.media(Environment.DIRECTORY_PICTURES, "gone.png", bytes);
        // Tapping the last tile, the add tile, starts a third pick, this time of gone.png through
        // the pick overload that also takes the file.
        photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
        pick(publish, "Pictures/gone.png", gone);
        AppRun.waitForToast("上传失败");
        // The connection of the half-sent upload stays in OkHttp's pool; later tests must not reuse it.
        ((OkHttpClient) AppRun.field(OkGo.class, "sClient")).connectionPool().evictAll();
        // Still three tiles: the failed photo was dropped, and the two earlier ones remain.
        assertEquals(3, photos.getAdapter().getCount());
        // Long-pressing the first tile and confirming with 确定 deletes that photo, leaving one
        // photo and the add tile.
        photos.getOnItemLongClickListener().onItemLongClick(photos, null, 0, 0);
        inDialog("确定").performClick();
        assertEquals(2, photos.getAdapter().getCount());
        ((EditText) publish.findViewById(R.id.content)).setText("晨跑打卡");
        publish.findViewById(R.id.tv_sure).performClick();
        AppRun.waitForToast("发布成功!");
        // A successful publish closes the screen.
        assertTrue(publish.isFinishing());
        Store.Show s = lastShow();
        assertEquals(user.uId, s.uId);
        assertEquals(3, s.typeId);
        assertEquals("晨跑打卡", s.sContent);
        // One photo reached the show, and its uploaded bytes must equal the bytes written for
        // sunrun.png.
        assertEquals(1, s.photos.size());
        assertTrue(java.util.Arrays.equals(bytes, mServer.store.uploads.get(s.photos.get(0)).bytes));
    }

    @Test
    public void viewsAShowWithItsCommentsAndLikers() throws Exception {
        Store.User author = AppRun.newUser(), fan = AppRun.newUser();
        author.uName = "小画家";
        fan.uName = "铁粉";
        Store.Show s = publish(author, 10, "新画的油画");
        comment(fan, s, "画得真好");
        like(fan, s);

        Activity detail = detail(feed(AppRun.newUser()), "新画的油画");
        // The detail loads its comments after opening, so the test waits for the comment before
        // reading the whole screen.
        AppRun.waitFor(() -> AppRun.describe(detail).contains("画得真好"));
        String text = AppRun.describe(detail);
        assertTrue(text, text.contains("小画家") && text.contains("评论(1)") && text.contains("共有1个赞") && text.contains("铁粉"));
        // The screen shows the show's time as characters 5 to 15 of the string Store.time gives
        // for it.
        assertTrue(text, text.contains(Store.time(s.sTime).substring(5, 16)));
    }

    @Test
    public void likesAShowInAFeedRowAndInItsDetail() throws Exception {
        Store.User viewer = AppRun.newUser();
        Store.Show dog = publish(AppRun.newUser(), 9, "求点赞的狗");
        Store.Show s = publish(AppRun.newUser(), 1, "求点赞的猫");
        Activity show = feed(viewer);
        TextView rowLike = row(rows(show, 1), "求点赞的狗").findViewById(R.id.sLikeCount);
        // The first like comes from the dog show's feed row: the counter updates at once, disables
        // itself, and the store's newest like points at that show.
        rowLike.performClick();
        assertEquals("1", rowLike.getText().toString());
        assertFalse(rowLike.isEnabled());
        assertEquals(dog.sId, mServer.store.showLikes.get(mServer.store.showLikes.size() - 1).sId);

        Activity detail = detail(show, "求点赞的猫");
        TextView like = detail.findViewById(R.id.sLikeCount);
        // The detail fetches its like count after opening; waiting for "0" makes the click below
        // act on loaded data.
        AppRun.waitFor(() -> "0".contentEquals(like.getText()));
        like.performClick();
        AppRun.waitForToast("点赞成功");
        assertEquals("1", like.getText().toString());
        assertFalse(like.isEnabled());
        assertEquals(viewer.uId, mServer.store.showLikes.get(mServer.store.showLikes.size() - 1).userId);

        // The finished detail's result is handed back to the feed screen, which must then show the
        // new like in the cat show's row too.
        returnTo(show, detail);
        View row = row(rows(show, 1), "求点赞的猫");
        // The row is looked up again on each poll, because the list may bind a new view after it
        // refreshes.
        AppRun.waitFor(() -> "1".contentEquals(((TextView) row(rows(show, 1), "求点赞的猫").findViewById(R.id.sLikeCount)).getText()));
        assertEquals(s.sId, mServer.store.showLikes.get(mServer.store.showLikes.size() - 1).sId);
    }

    @Test
    public void commentsOnAFeedRowAndRepliesToACommentInTheDetail() throws Exception {
        Store.User viewer = AppRun.newUser(), other = AppRun.newUser();
        viewer.uName = "评论家";
        other.uName = "路人甲";
        Store.Show s = publish(AppRun.newUser(), 4, "海边日落");
        comment(other, s, "在哪个海边");

        Activity show = feed(viewer);
        RecyclerView news = rows(show, 1);
        // Tapping a row's comment count opens a comment dialog; after sending, the count goes from
        // the seeded 1 to 2.
        row(news, "海边日落").findViewById(R.id.sCommentCount).performClick();
        sendInDialog("好想去");
        AppRun.waitForToast("评论秀场成功!");
        assertEquals("2", ((TextView) row(rows(show, 1), "海边日落").findViewById(R.id.sCommentCount)).getText().toString());
        Store.ShowComment first = lastComment();
        assertEquals(viewer.uId, first.uId);
        assertEquals("好想去", first.content);

        Activity detail = detail(show, "海边日落");
        AppRun.waitFor(() -> AppRun.describe(detail).contains("在哪个海边"));
        RecyclerView comments = detail.findViewById(R.id.rv);
        // Tapping a comment's own field starts a reply to it; the detail then shows the reply
        // followed by //回复, the quoted name and the quoted text.
        row(comments, "在哪个海边").findViewById(R.id.sCommentId).performClick();
        sendInDialog("三亚");
        AppRun.waitFor(() -> AppRun.describe(detail).contains("三亚//回复路人甲:在哪个海边"));
        Store.ShowComment reply = lastComment();
        assertEquals("三亚", reply.content);
        assertEquals(s.sId, reply.sId);
        // This test adds three comments in order (the seeded one, the feed comment, then the
        // reply), so the one at size minus 3 is 在哪个海边, the comment replied to.
        assertEquals(mServer.store.showComments.get(mServer.store.showComments.size() - 3).sCommentId, reply.replyToCommentId);
    }

    @Test
    public void likesACommentInTheDetail() throws Exception {
        Store.User viewer = AppRun.newUser();
        Store.Show s = publish(AppRun.newUser(), 2, "新发型");
        comment(AppRun.newUser(), s, "哪里剪的");
        Store.ShowComment gone = lastComment();
        comment(AppRun.newUser(), s, "很精神");
        Activity detail = detail(feed(viewer), "新发型");
        AppRun.waitFor(() -> AppRun.describe(detail).contains("很精神"));
        TextView like = row(detail.findViewById(R.id.rv), "很精神").findViewById(R.id.sCommentLikeCount);
        like.performClick();
        assertEquals("1", like.getText().toString());
        assertFalse(like.isEnabled());
        // The store keeps a comment like as "commentId>userId"; the newest comment here is 很精神.
        assertTrue(mServer.store.showCommentLikes.contains(lastComment().sCommentId + ">" + viewer.uId));

        // A comment removed while the detail was open is refused, and neither counted nor shown as liked.
        TextView refused = row(detail.findViewById(R.id.rv), "哪里剪的").findViewById(R.id.sCommentLikeCount);
        // The server does its work under the store's lock, so the removal holds the lock too.
        synchronized (mServer.store) {
            mServer.store.showComments.remove(gone);
        }
        // The row still shows 哪里剪的; its like is refused with 该评论不存在, and the counter keeps 0 and
        // stays enabled for another try.
        refused.performClick();
        assertEquals("该评论不存在", AppRun.toast());
        assertEquals("0", refused.getText().toString());
        assertTrue(refused.isEnabled());
    }

    @Test
    public void seesWhoLikedAShow() throws Exception {
        Store.User first = AppRun.newUser(), second = AppRun.newUser();
        first.uName = "先赞的";
        second.uName = "后赞的";
        Store.Show s = publish(AppRun.newUser(), 9, "我家柯基");
        like(first, s);
        like(second, s);
        Activity detail = detail(feed(AppRun.newUser()), "我家柯基");
        // Waiting for 共有2个赞 makes sure both likes are loaded before the likers list opens.
        AppRun.waitFor(() -> AppRun.describe(detail).contains("共有2个赞"));
        detail.findViewById(R.id.ll_like_content).performClick();
        Activity likers = AppRun.follow(detail);
        assertEquals(LikeShowActivity.class, likers.getClass());
        AppRun.waitFor(() -> AppRun.describe(likers).contains("先赞的"));
        String text = AppRun.describe(likers);
        // The user who liked last is listed before the one who liked first.
        assertTrue(text, text.indexOf("后赞的") < text.indexOf("先赞的"));
    }

    @Test
    public void aZoneRowPreviewsTheShowsComments() throws Exception {
        Store.User viewer = AppRun.newUser(), other = AppRun.newUser();
        AppRun.main(viewer);
        other.uName = "跑友";
        Store.Show s = publish(AppRun.newUser(), 3, "夜跑十公里");
        comment(other, s, "配速多少");
        // PrefectureActivity's index 2 opens the zone that holds typeId 3 shows, as the next
        // test's title check also confirms.
        Activity zone = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PrefectureActivity.class).putExtra("index", 2));
        String row = shownTexts(row(rows(zone, 1), "夜跑十公里"));
        // A zone row previews a comment as the commenter's name, a colon and the text.
        assertTrue(row, row.contains("跑友:") && row.contains("配速多少"));
    }

    @Test
    public void browsesAndCommentsInOneZone() throws Exception {
        Store.User viewer = AppRun.newUser();
        AppRun.main(viewer);
        publish(AppRun.newUser(), 3, "健身房打卡");
        publish(AppRun.newUser(), 5, "火锅走起");
        Activity zone = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PrefectureActivity.class).putExtra("index", 2));
        assertEquals("运动健身", ((TextView) zone.findViewById(R.id.tv_title)).getText().toString());
        // Page 0 of the zone contains the typeId 3 show but not the typeId 5 one, and page 1
        // starts with it.
        assertTrue(page(zone, 0).contains("健身房打卡") && !page(zone, 0).contains("火锅走起"));
        assertEquals("健身房打卡", page(zone, 1).get(0));
        assertFalse(page(zone, 1).contains("火锅走起"));

        // The zone row's ll_comment opens the same comment dialog as the feed's comment count.
        row(rows(zone, 1), "健身房打卡").findViewById(R.id.ll_comment).performClick();
        sendInDialog("坚持就是胜利");
        AppRun.waitForToast("评论秀场成功!");
        assertEquals("1", ((TextView) row(rows(zone, 1), "健身房打卡").findViewById(R.id.sCommentCount)).getText().toString());
        assertEquals("坚持就是胜利", lastComment().content);
        assertEquals(viewer.uId, lastComment().uId);
    }

    @Test
    public void viewsAUsersShowsFromTheirAvatarAndCommentsThere() throws Exception {
        Store.User author = AppRun.newUser(), viewer = AppRun.newUser();
        publish(author, 4, "山顶的云海");
        publish(AppRun.newUser(), 4, "别人的山");
        publish(author, 4, "湖边的倒影");
        Activity show = feed(viewer);
        row(rows(show, 1), "湖边的倒影").findViewById(R.id.userPhotoUrl).performClick();
        Activity other = AppRun.follow(show);
        assertEquals(OtherMainPageActivity.class, other.getClass());
        ViewPager pager = other.findViewById(R.id.viewPager);
        // The other user's page gets its adapter only after its data arrives.
        AppRun.waitFor(() -> pager.getAdapter() != null);
        assertEquals("秀场", pager.getAdapter().getPageTitle(2));
        // Page 2, titled 秀场, lists only the author's shows, newest first, and leaves out 别人的山,
        // which was published between them.
        assertEquals(Arrays.asList("湖边的倒影", "山顶的云海"), page(other, 2));

        row(rows(other, 2), "山顶的云海").findViewById(R.id.ll_comment).performClick();
        sendInDialog("云海真壮观");
        AppRun.waitForToast("评论秀场成功!");
        assertEquals("1", ((TextView) row(rows(other, 2), "山顶的云海").findViewById(R.id.sCommentCount)).getText().toString());
        assertEquals(viewer.uId, lastComment().uId);
        // Tapping the row opens that show's detail, which must list the comment just sent.
        row(rows(other, 2), "山顶的云海").performClick();
        Activity detail = AppRun.follow(other);
        AppRun.waitFor(() -> AppRun.describe(detail).contains("云海真壮观"));
    }

    @Test
    public void reportsAShowFromItsDetail() throws Exception {
        Store.User viewer = AppRun.newUser(), author = AppRun.newUser();
        Store.Show s = publish(author, 2, "可疑的广告");
        Activity detail = detail(feed(viewer), "可疑的广告");
        AppRun.waitFor(() -> AppRun.describe(detail).contains("可疑的广告"));
        detail.findViewById(R.id.report).performClick();
        // Choosing 虚假欺骗 sends a report that the store keeps with type 3, typeId the show's id and
        // reportId 3, naming the viewer as reporter and the author as the reported user.
        inDialog("虚假欺骗").performClick();
        AppRun.waitForToast("举报成功!");
        Store.Report r = mServer.store.reports.get(mServer.store.reports.size() - 1);
        assertEquals(viewer.uId, r.reporterId);
        assertEquals(author.uId, r.reportedUserId);
        assertEquals(3, r.type);
        assertEquals(s.sId, r.typeId);
        assertEquals(3, r.reportId);
    }

    @Test
    public void publishRefusesAShowWithoutPhotoOrTextAndAnIncompleteProfile() throws Exception {
        // The picture is written first, so it can be picked later in the test.
        picture("blank.png");
        Activity publish = publishScreen(AppRun.main(AppRun.newUser()));
        int shows = mServer.store.shows.size();
        // With no photo the tap only shows a toast; with a photo but text of spaces alone it shows
        // another, and the store never gains a show.
        publish.findViewById(R.id.tv_sure).performClick();
        AppRun.waitForToast("请晒美照让更多人点赞哦");
        pickPhoto(publish, "Pictures/blank.png");
        ((EditText) publish.findViewById(R.id.content)).setText("   ");
        publish.findViewById(R.id.tv_sure).performClick();
        AppRun.waitForToast("不是应该说点什么吗？");
        assertEquals(shows, mServer.store.shows.size());

        Store.User noSex = AppRun.newUser();
        // With an empty uSex the publish menu opens a dialog instead of the publish screen.
        noSex.uSex = "";
        MainActivity main = AppRun.main(noSex);
        publishMenu(main, R.id.ll_publish_show);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        publish(AppRun.newUser(), 6, "养生茶");
        Activity show = feed(AppRun.newUser());
        // The count is taken first, since the shared store already holds comments from other
        // tests.
        int comments = mServer.store.showComments.size();
        row(rows(show, 1), "养生茶").findViewById(R.id.sCommentCount).performClick();
        // A single space counts as empty: the dialog shows a toast and nothing reaches the server.
        sendInDialog(" ");
        AppRun.waitForToast("请输入评论内容");
        assertEquals(comments, mServer.store.showComments.size());
    }

    @Test
    public void aCommentSentAfterPagingTheDetailStillListsEveryPage() throws Exception {
        Store.User viewer = AppRun.newUser(), talker = AppRun.newUser();
        Store.Show s = publish(AppRun.newUser(), 8, "盖楼");
        for (int i = 1; i <= 25; i++) {
            comment(talker, s, "第" + i + "楼");
        }
        Activity detail = detail(feed(viewer), "盖楼");
        RecyclerView comments = detail.findViewById(R.id.rv);
        AppRun.waitFor(() -> comments.getAdapter() != null);
        // All 25 comments must be reachable by scrolling until the footer says there is no more.
        assertEquals(25, pageToTheEnd(comments));
        AppRun.tap(detail, R.id.sCommentCount);
        sendInDialog("沙发");
        // settle lets the comment's answer and any reload of the list finish before paging again.
        AppRun.settle();
        // After sending, paging again must reach all 26 rows, so the reload kept the pages loaded
        // before it.
        assertEquals(26, pageToTheEnd(comments));
        assertEquals("沙发", lastComment().content);
    }

    @Test
    public void publishingWhileTheLastPhotoUploadsSendsTheShowOnce() throws Exception {
        picture("first.png");
        picture("second.png");
        Store.User user = AppRun.newUser();
        Activity publish = publishScreen(AppRun.main(user));
        pickPhoto(publish, "Pictures/first.png");
        // Uploads are counted before the second pick, so the wait below can tell when it has been
        // stored.
        int uploads = mServer.store.uploads.size();
        GridView photos = publish.findViewById(R.id.gv_image);
        photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
        // The server cannot store the second photo while the store is held, so its answer comes after the pick.
        synchronized (mServer.store) {
            pick(publish, "Pictures/second.png");
        }
        // The upload has answered; its result waits on the main thread, ahead of the tap's first upload check.
        OkHttpClient uploader = (OkHttpClient) AppRun.field(OkGo.class, "sClient");
        // Polls for up to 10000 ms, in 10 ms sleeps, until the store has the second upload and
        // OkGo's client has no running call.
        long deadline = System.currentTimeMillis() + 10000;
        while (mServer.store.uploads.size() == uploads || uploader.dispatcher().runningCallsCount() > 0) {
            assertTrue("upload timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
        ((EditText) publish.findViewById(R.id.content)).setText("两张晚霞");
        // The publish tap now races the queued upload result; the toast shows that one publish
        // went through.
        publish.findViewById(R.id.tv_sure).performClick();
        AppRun.waitForToast("发布成功!");
        // Advancing the main looper three seconds lets any delayed or repeated publish run before
        // the count below.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        AppRun.settle();
        // Counting every stored show by this user, under the store's lock since the server writes
        // it, must give exactly one, and that one must carry both photos.
        int shows = 0;
        synchronized (mServer.store) {
            for (Store.Show s : mServer.store.shows.values()) {
                shows += user.uId.equals(s.uId) ? 1 : 0;
            }
        }
        assertEquals(1, shows);
        assertEquals(2, lastShow().photos.size());
    }

    @Test
    public void theServerKeepsOneLikeAUserAndRepliesWithinTheShow() throws Exception {
        Store.User fan = AppRun.newUser();
        Store.Show s = publish(AppRun.newUser(), 7, "正能量"), other = publish(AppRun.newUser(), 7, "另一条");
        // A first like answers code 0; a second one by the same user is refused with code 1 and
        // 已经点过赞了.
        assertEquals(0, like(fan, s).code);
        CodeBean again = like(fan, s);
        assertEquals(1, again.code);
        assertEquals("已经点过赞了", again.msg);
        comment(fan, s, "加油");
        String commentId = "" + lastComment().sCommentId;
        // Comment likes follow the same rule: code 0 the first time, 1 the second.
        assertEquals(0, new AddShowCommentLikeNet().loadData(envelope("commentId", commentId, "likeUserId", fan.uId)).code);
        assertEquals(1, new AddShowCommentLikeNet().loadData(envelope("commentId", commentId, "likeUserId", fan.uId)).code);
        // A reply naming a comment from another show is refused, and the newest comment stays 加油.
        CodeBean elsewhere = new AddShowCommentNet().loadData(envelope("showInfoId", "" + other.sId, "commentUserId", fan.uId,
                "commentContent", "串台了", "replayCommentId", commentId));
        assertEquals(1, elsewhere.code);
        assertEquals("加油", lastComment().content);
    }

    @Test
    public void theServerTakesShowsOnlyWithUploadedPhotosAndReportsOnlyOfWhatTheUserPosted() throws Exception {
        Store.User author = AppRun.newUser();
        int shows = mServer.store.shows.size();
        // A show with no photo name, or one naming a file never uploaded, is refused with code 1,
        // and the store's show count stays the same.
        assertEquals(1, new AddShowInfoNet().loadData(envelope("typeId", "1", "userId", author.uId, "content", "没有图", "photoName", "")).code);
        assertEquals(1, new AddShowInfoNet().loadData(envelope("typeId", "1", "userId", author.uId, "content", "假图",
                "photoName", "show_photo_none.jpg")).code);
        assertEquals(shows, mServer.store.shows.size());

        Store.Show s = publish(author, 1, "被举报的秀");
        Store.User reporter = AppRun.newUser();
        AppRun.main(reporter);
        int reports = mServer.store.reports.size();
        // Both reports, one by another user and one by the author on their own show, are refused
        // with code 1 and store nothing.
        assertEquals(1, new AddReportInfoNet().loadData(envelope("userId", reporter.uId, "type", "3", "typeId", "" + s.sId, "reportId", "1")).code);
        assertEquals(1, new AddReportInfoNet().loadData(envelope("userId", author.uId, "type", "3", "typeId", "" + s.sId, "reportId", "5")).code);
        assertEquals(reports, mServer.store.reports.size());
    }

    @Test
    public void aUsersShowsComePagedNewestFirst() throws Exception {
        Store.User author = AppRun.newUser();
        // Eleven shows by one author with a page size of 10: page 1 holds 10 rows starting at 第11条
        // with hasmore 1, and page 2 starts at 第1条 with hasmore 0.
        for (int i = 1; i <= 11; i++) {
            publish(author, 1, "第" + i + "条");
        }
        BaseCodeHasDataBean first = new GetOthersShowInfoNet().loadData(envelope("userId", author.uId, "pageSize", "10", "pageNumber", "1"));
        BaseCodeHasDataBean second = new GetOthersShowInfoNet().loadData(envelope("userId", author.uId, "pageSize", "10", "pageNumber", "2"));
        assertEquals(1, first.hasmore);
        assertEquals(0, second.hasmore);
        assertEquals("第11条", JSON.parseArray(first.data, ShowInfoBean.class).get(0).sContent);
        assertEquals(10, JSON.parseArray(first.data, ShowInfoBean.class).size());
        assertEquals("第1条", JSON.parseArray(second.data, ShowInfoBean.class).get(0).sContent);
    }

    @Test
    public void pullingTheNewestFeedBeforeItsFirstPageHasArrivedLoadsIt() throws Exception {
        publish(AppRun.newUser(), 1, "刚发的秀");
        MainActivity main = AppRun.main(AppRun.newUser());
        Activity show;
        // The server cannot answer while the store is held, so the first page is still on its way when the user pulls.
        synchronized (mServer.store) {
            // Opening the show screen and pulling page 1 both happen while the store is held, so
            // the pull's request and the first page's request are pending together.
            main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(R.id.ll_show).performClick();
            show = AppRun.follow(main);
            ViewPager pager = show.findViewById(R.id.viewPager);
            ((SwipeRefreshLayout.OnRefreshListener) ((FxAdapter) pager.getAdapter()).getItem(1)).onRefresh();
        }
        // Once the store is released, the newest page must still list the show.
        assertEquals("刚发的秀", page(show, 1).get(0));
    }

    @Test
    public void pullingAZonesNewestPageBeforeItsFirstPageHasArrivedLoadsIt() throws Exception {
        AppRun.main(AppRun.newUser());
        publish(AppRun.newUser(), 3, "刚到的健身秀");
        Activity zone;
        // The server cannot answer while the store is held, so the page is still waiting for its first reply.
        synchronized (mServer.store) {
            // Opening the zone and pulling its page 1 both happen under the store's lock, so both
            // requests wait together.
            zone = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PrefectureActivity.class).putExtra("index", 2));
            ViewPager pager = zone.findViewById(R.id.viewPager);
            ((SwipeRefreshLayout.OnRefreshListener) ((FxAdapter) pager.getAdapter()).getItem(1)).onRefresh();
        }
        assertEquals("刚到的健身秀", page(zone, 1).get(0));
    }

    @Test
    public void aRefreshAnsweredAfterItsFeedPageWasSwipedAwayLeavesTheFeedUsable() throws Exception {
        publish(AppRun.newUser(), 1, "刷新到一半的秀");
        Activity show = feed(AppRun.newUser());
        List<String> hottest = page(show, 0);
        ViewPager pager = show.findViewById(R.id.viewPager);
        // hot is page 0's fragment, kept so its refresh can be started and its view checked after
        // swiping.
        Fragment hot = ((FxAdapter) pager.getAdapter()).getItem(0);
        // The refresh's answer waits while the store is held; meanwhile the user swipes two pages on, which drops the first page's view.
        synchronized (mServer.store) {
            ((SwipeRefreshLayout.OnRefreshListener) hot).onRefresh();
            pager.setCurrentItem(1);
            pager.setCurrentItem(2);
            // At page 2 the pager has dropped page 0's view, so the refresh answer arrives with no
            // view to fill.
            assertNull(hot.getView());
        }
        AppRun.settle();
        // After the answer, page 0 must list the same shows as before and still be usable.
        assertEquals(hottest, page(show, 0));
    }

    @Test
    public void aRefreshOfTheHottestFeedAnsweredAfterTheShowScreenWasClosedShowsNoError() throws Exception {
        publish(AppRun.newUser(), 1, "关屏前刷新的秀");
        MainActivity main = AppRun.main(AppRun.newUser());
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(R.id.ll_show).performClick();
        // The show screen is built with an ActivityController, so the test can drive its pause,
        // stop and destroy itself.
        ActivityController<ShowActivity> show = Robolectric.buildActivity(ShowActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Reading page 0 waits until the hottest page has rows before the refresh starts.
        page(show.get(), 0);
        Fragment hot = ((FxAdapter) ((ViewPager) show.get().findViewById(R.id.viewPager)).getAdapter()).getItem(0);
        // The refresh's answer waits while the store is held; meanwhile the user goes back and the show screen is destroyed.
        synchronized (mServer.store) {
            ((SwipeRefreshLayout.OnRefreshListener) hot).onRefresh();
            show.get().onBackPressed();
            show.pause().stop().destroy();
        }
        AppRun.settle();
        // The late answer must not show the refresh_error toast.
        assertFalse(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.refresh_error)));
    }

    // ---- helpers ----

    /** A show as publishing leaves it: an uploaded photo and the app's own publish call. */
    private Store.Show publish(Store.User author, int typeId, String text) throws Exception {
        // Each show gets its own 3-byte upload, since the server takes shows only with photos it
        // has stored, as a later test checks.
        Store.Upload photo = mServer.store.addUpload("show_photo", ".jpg", new byte[]{1, 2, 3});
        CodeBean reply = new AddShowInfoNet().loadData(envelope("typeId", "" + typeId, "userId", author.uId,
                "content", text, "photoName", photo.name));
        // The server's message becomes the failure text if the publish is refused.
        assertEquals(reply.msg, 0, reply.code);
        return lastShow();
    }

    private CodeBean like(Store.User user, Store.Show s) throws Exception {
        // Returns the server's reply unchecked, so callers can assert refusals as well as success.
        return new AddShowLikeNet().loadData(envelope("likeUserId", user.uId, "showInfoId", "" + s.sId));
    }

    private void comment(Store.User user, Store.Show s, String text) throws Exception {
        // Fails the test unless the server accepts the comment, with the server's message as the
        // failure text.
        CodeBean reply = new AddShowCommentNet().loadData(envelope("showInfoId", "" + s.sId, "commentUserId", user.uId,
                "commentUserName", user.uName, "commentContent", text));
        assertEquals(reply.msg, 0, reply.code);
    }

    private Store.Show lastShow() {
        // Returns the last value in the store's iteration order, which tests take as the newest
        // show; null if the store has no show.
        Store.Show last = null;
        for (Store.Show s : mServer.store.shows.values()) {
            last = s;
        }
        return last;
    }

    private Store.ShowComment lastComment() {
        // Throws if the store has no comment.
        return mServer.store.showComments.get(mServer.store.showComments.size() - 1);
    }

    /** Home shortcut ll_show: the show screen. */
    private static Activity feed(Store.User viewer) throws Exception {
        // Opens MainActivity for the viewer and taps ll_show in the home fragment; it fails unless
        // ShowActivity opened.
        MainActivity main = AppRun.main(viewer);
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(R.id.ll_show).performClick();
        Activity show = AppRun.follow(main);
        assertEquals(ShowActivity.class, show.getClass());
        return show;
    }

    /** The publish menu's ll_publish_show: the publish screen. */
    private static Activity publishScreen(MainActivity main) throws Exception {
        // Fails unless the publish menu's item opened PublishShowActivity.
        Activity publish = AppRun.follow(publishMenu(main, R.id.ll_publish_show));
        assertEquals(PublishShowActivity.class, publish.getClass());
        return publish;
    }

    /** The row of a feed showing this text tapped: the show's detail. */
    private static Activity detail(Activity host, String text) throws Exception {
        // The row is looked for on pager page 1 only.
        row(rows(host, 1), text).performClick();
        Activity detail = AppRun.follow(host);
        assertEquals(ShowDetailsActivtiy.class, detail.getClass());
        return detail;
    }

    /** The list of pager page i, once it shows rows. */
    private static RecyclerView rows(Activity host, int i) throws Exception {
        ViewPager pager = host.findViewById(R.id.viewPager);
        // Setting the current item makes the pager create that page's fragment and view; the wait
        // then needs at least one row, so an empty page times out here.
        pager.setCurrentItem(i);
        RecyclerView rv = ((FxAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.rv);
        AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** The texts of the shows pager page i lists, in order. */
    private static List<String> page(Activity host, int i) throws Exception {
        List<String> shown = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) rows(host, i).getAdapter()).getData()) {
            // Items are cast to ShowInfoBean, so page works only on lists of shows.
            shown.add(((ShowInfoBean) item).sContent);
        }
        return shown;
    }

    /** The row of the list that shows this text, scrolled into view. */
    private static View row(RecyclerView rv, String text) {
        List<?> items = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // A list holds either shows or comments; the text compared is sContent or
            // sCommentContent.
            if (text.equals(item instanceof ShowInfoBean ? ((ShowInfoBean) item).sContent : ((CommentBean) item).sCommentContent)) {
                // Scrolling, idling and a fixed 320 by 2000 layout make the RecyclerView bind a
                // holder for position i, so findViewHolderForAdapterPosition does not return null.
                rv.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 320, 2000);
                return rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** A small image in the device's Pictures folder, where the picker looks. */
    private static byte[] picture(String name) throws Exception {
        // The bytes are "PNG" followed by the file name, so each picture's content differs and
        // uploads can be told apart by their bytes.
        byte[] bytes = ("PNG" + name).getBytes("UTF-8");
        AppRun.media(Environment.DIRECTORY_PICTURES, name, bytes);
        return bytes;
    }

    /** The add tile of the photo grid, the file ticked in the picker and confirmed; waits until its upload has answered the screen. */
    private void pickPhoto(Activity publish, String shownName) throws Exception {
        // Uploads are counted first, so the wait knows when the new one has arrived.
        int uploads = mServer.store.uploads.size();
        GridView photos = publish.findViewById(R.id.gv_image);
        // The last grid tile is the add tile.
        photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
        pick(publish, shownName);
        AppRun.waitFor(() -> mServer.store.uploads.size() > uploads);
        OkHttpClient uploader = (OkHttpClient) AppRun.field(OkGo.class, "sClient");
        // Once the store has the file, waiting until the dispatcher has no running call and then
        // idling the main looper delivers the upload's answer to the screen before the caller goes
        // on.
        AppRun.waitFor(() -> uploader.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its end until the footer says there is no more; the number of rows then listed. */
    private static int pageToTheEnd(RecyclerView rv) throws Exception {
        // rows is the adapter's live data list, so its size grows as pages load.
        List<?> rows = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        // Starting from -1 ensures one pass; each pass scrolls to the position just past the last
        // row, where the footer sits, and waits until rows grow or the footer reads 没有更多数据了, and
        // the loop ends on the first pass where the size did not change.
        for (int shown = -1; shown < rows.size(); ) {
            final int before = shown = rows.size();
            rv.scrollToPosition(before);
            AppRun.waitFor(() -> rows.size() > before || "没有更多数据了".equals(footer(rv, before)));
        }
        return rows.size();
    }

    private static String footer(RecyclerView rv, int at) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(at);
        // A position that is not laid out gives an empty string, so the wait keeps polling; the
        // footer's item view is cast to TextView.
        return holder == null ? "" : ((TextView) holder.itemView).getText().toString();
    }

    /** The HTTP client the app's class keeps in that static field: its dispatcher tells whether a request is still out. */
    /** Hands the result of a finished screen back to the one that started it. */
    private static void returnTo(Activity caller, Activity callee) {
        // Gives the caller's shadow the callee's starting intent, result code and result data, as
        // finishing would deliver them.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }
}
