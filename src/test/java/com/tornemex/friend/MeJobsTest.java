/*
 * Robolectric tests drive the Mine tab, album, profile editor, +V certification and skill screens
 * against an in-process FriendServer, then check both the rendered views and the server's Store.
 * Most tests create users in the store, open MainActivity as one of them through the mine helper,
 * tap views and pick files written to emulated external storage by media or video, and wait for
 * asynchronous replies before asserting. The last two tests call protocol classes directly, with
 * the as helper setting the caller, to check rules the server enforces. Every test starts with
 * storage permission granted and ends with AppRun.settle.
 */
package com.tornemex.friend;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qiniu.android.http.ResponseInfo;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.feature.me.protocol.AddUserSkillNet;
import com.tornemex.friend.feature.me.protocol.UpdateUserInfoNet;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.modle.UserInfoBean;
import com.tornemex.friend.protocol.AddPersonalShowNet;
import com.tornemex.friend.protocol.AddShowInfoNet;
import com.tornemex.friend.protocol.ApplyAuditNet;
import com.tornemex.friend.protocol.AuditNet;
import com.tornemex.friend.protocol.GetAuditPhotoListNet;
import com.tornemex.friend.ui.activity.AddVImgActivity;
import com.tornemex.friend.ui.activity.MainActivity;
import com.tornemex.friend.ui.activity.MySkillActivity;
import com.tornemex.friend.utils.UIUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.FriendServer;
import server.Store;

import static com.tornemex.friend.AppRun.PNG;
import static com.tornemex.friend.AppRun.addSkill;
import static com.tornemex.friend.AppRun.envelope;
import static com.tornemex.friend.AppRun.find;
import static com.tornemex.friend.AppRun.layOut;
import static com.tornemex.friend.AppRun.media;
import static com.tornemex.friend.AppRun.pick;
import static com.tornemex.friend.AppRun.publishMenu;
import static com.tornemex.friend.AppRun.sendInDialog;
import static com.tornemex.friend.AppRun.startedForResult;
import static com.tornemex.friend.AppRun.tap;
import static com.tornemex.friend.AppRun.text;
import static com.tornemex.friend.AppRun.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me, skills and verification: the own summary, cover, profile, album, invite, service, +V and skills. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /** No request of this test is left to answer into the next one. */
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }
    /**
     * Content of every video file that video creates, and the bytes the upload assertions compare
     * against. Playing length is never read from these bytes, only from the metadata video
     * registers.
     */
    private static final byte[] CLIP = "a short clip from the phone's camera".getBytes();
    /**
     * The store of this shared server is the same object the tests change and the assertions read,
     * so list walks and list additions lock on mServer.store.
     */
    private final FriendServer mServer = TestServer.get();

    @Before
    public void grantStorage() {
        // Media files and the reduced-video files are written to external storage, so write access
        // is granted before every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void summaryShowsMyCountsAndMoney() throws Exception {
        Store.User me = AppRun.newUser(), fan = AppRun.newUser(), idol = AppRun.newUser();
        me.uName = "小美";
        me.balance = 120;
        me.froze = 20;
        me.income = 35;
        // A follow entry is follower id, '>' and followed id; this one makes fan follow me.
        mServer.store.follows.add(fan.uId + ">" + me.uId);
        mServer.store.follows.add(me.uId + ">" + idol.uId);
        Store.Apply waiting = new Store.Apply();
        waiting.aId = mServer.store.addActivity("1", me.uId).aId;
        waiting.uId = fan.uId;
        // The applies list is also used by the server, so the addition is made under the store's
        // lock.
        synchronized (mServer.store) {
            mServer.store.applies.add(waiting);
        }
        MainActivity main = mine(me);
        assertEquals("小美", text(main, R.id.tv_name));
        assertEquals("1", text(main, R.id.tv_fans_count));
        assertEquals("1", text(main, R.id.tv_follow_count));
        // The assertions compare whole strings, so the trailing spaces are part of what the views
        // must hold.
        assertEquals("35元  ", text(main, R.id.tv_income));
        // The account line shows balance minus frozen money, 120 - 20 = 100, while the frozen 20
        // has its own line.
        assertEquals("100元", text(main, R.id.tv_account));
        assertEquals("(20元被冻结) ", text(main, R.id.tv_froze));
        assertEquals("1", text(main, R.id.tv_waitAgree_count));
    }

    @Test
    public void frozenMoneyIsNoLongerShownOnceReleased() throws Exception {
        Store.User me = AppRun.newUser();
        me.balance = 120;
        me.froze = 20;
        MainActivity main = mine(me);
        assertEquals("(20元被冻结) ", text(main, R.id.tv_froze));
        // The freeze is released only in the store; the screen notices only after it fetches the
        // summary again.
        me.froze = 0;
        // Keeps the current self bean so the wait below can tell when a fresh summary has replaced
        // it.
        Object before = GApp.selfBean;
        // The test relies on a pause and resume of the activity making the Mine tab load the
        // summary again.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        AppRun.waitFor(() -> GApp.selfBean != before);
        // With froze at 0 the account shows the whole 120, now with two trailing spaces, and the
        // frozen line is emptied.
        assertEquals("120元  ", text(main, R.id.tv_account));
        assertEquals("", text(main, R.id.tv_froze));
    }

    @Test
    public void coverPhotoIsUploadedAndKept() throws Exception {
        Store.User me = AppRun.newUser();
        MainActivity main = mine(me);
        // Puts a PNG into Pictures so the chooser launched by the tap below can be answered with
        // it.
        media(Environment.DIRECTORY_PICTURES, "cover.png", PNG);
        tap(main.findViewById(R.id.iv_bg));
        // Tapping the cover opens a dialog of choices; the latest dialog is the one just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(withText(dialog.getWindow().getDecorView(), "更换个人封面"));
        pick(main, "Pictures/cover.png");
        AppRun.waitForToast("上传成功!");
        // The server records the upload's name in the user's businessCard, so the cover is looked
        // up by that name.
        assertArrayEquals(PNG, mServer.store.uploads.get(me.businessCard).bytes);
    }

    @Test
    public void albumTakesAPhotoAndAVideo() throws Exception {
        Store.User me = AppRun.newUser();
        MainActivity main = mine(me);
        tap(main.findViewById(R.id.rl_album));
        // Continues in the activity that the tap on the album row started.
        Activity album = AppRun.follow(main);
        media(Environment.DIRECTORY_PICTURES, "album.png", PNG);
        tap(album.findViewById(R.id.ll_ablum));
        pick(album, "Pictures/album.png");
        // Uploads run asynchronously, so the test polls the store until the photo show appears.
        AppRun.waitFor(() -> shows(me).size() == 1);
        // Type 1 marks a photo show and type 2 a video show, as the clip check below shows.
        assertEquals("1", shows(me).get(0).type);
        assertArrayEquals(PNG, mServer.store.uploads.get(shows(me).get(0).url).bytes);

        // An 8000 ms clip, above the five-second minimum checked in the publish menu test.
        video(Environment.DIRECTORY_DCIM, "clip.mp4", 8000);
        tap(album.findViewById(R.id.ll_video));
        pick(album, "DCIM/clip.mp4");
        AppRun.waitFor(() -> shows(me).size() == 2);
        Store.PersonalShow clip = shows(me).get(1);
        assertEquals("2", clip.type);
        // The stored video name is video_, fourteen digits and .mp4, the same shape as the
        // yyyyMMddHHmmss names the next test writes.
        assertTrue(clip.url, clip.url.matches("video_\\d{14}\\.mp4"));
        // The stored bytes equal CLIP, so the content of the picked file reached the server.
        assertArrayEquals(CLIP, mServer.store.uploads.get(clip.url).bytes);
        AppRun.waitForToast("上传成功");
    }

    @Test
    public void aVideoWhoseReducedFileIsAlreadyThereLeavesTheAlbumFreeToClose() throws Exception {
        MainActivity main = mine(AppRun.newUser());
        tap(main.findViewById(R.id.rl_album));
        Activity album = AppRun.follow(main);
        video(Environment.DIRECTORY_DCIM, "again.mp4", 8000);
        // Each of the next ten seconds gets a file named video_, a 14-digit yyyyMMddHHmmss stamp
        // and _reduce.mp4, so a reduced output stamped in any of those seconds already exists. For
        // example, a stamp one second after now matches the file written when s is 1.
        long now = System.currentTimeMillis();
        for (int s = 0; s < 10; s++) {
            Files.write(new File(Environment.getExternalStorageDirectory(), "video_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now + s * 1000L)) + "_reduce.mp4").toPath(), CLIP);
        }
        tap(album.findViewById(R.id.ll_video));
        pick(album, "DCIM/again.mp4");
        // Waits until the latest dialog, the one shown while the clip is handled, is no longer
        // showing.
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Back must now finish the album instead of being held by an open dialog.
        album.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(album.isFinishing());
    }

    @Test
    public void publishMenuTakesAVideoOfFiveSecondsAtLeast() throws Exception {
        Store.User me = AppRun.newUser();
        // The publish menu is reached from the main screen, so the Mine tab summary is not loaded
        // here.
        MainActivity main = AppRun.main(me);
        // 3000 ms is below the 5000 ms minimum, so the picked clip must be refused with a toast
        // and nothing stored.
        video(Environment.DIRECTORY_DCIM, "short.mp4", 3000);
        // The album entry of the publish menu also accepts this video and applies the same length
        // check.
        publishMenu(main, R.id.ll_publish_album);
        pick(main, "DCIM/short.mp4");
        AppRun.waitForToast("视频时长不够5秒");
        assertTrue(shows(me).isEmpty());

        // 12000 ms passes the check, and the clip, picked through the video entry, becomes one
        // show of type 2.
        video(Environment.DIRECTORY_DCIM, "long.mp4", 12000);
        publishMenu(main, R.id.ll_publish_video);
        pick(main, "DCIM/long.mp4");
        AppRun.waitFor(() -> shows(me).size() == 1);
        assertEquals("2", shows(me).get(0).type);
    }

    @Test
    public void profileEditSavesNameAvatarSchoolInterestsAndIntro() throws Exception {
        Store.User me = AppRun.newUser();
        MainActivity main = mine(me);
        tap(main.findViewById(R.id.ll_edit));
        Activity edit = AppRun.follow(main);
        assertEquals(me.uId, text(edit, R.id.tv_userId));
        // Saving before a school is chosen is refused with a toast.
        tap(edit.findViewById(R.id.tv_sure));
        assertEquals("请选择自己的学校", AppRun.toast());

        media(Environment.DIRECTORY_PICTURES, "me.png", PNG);
        // Tapping the avatar picks an image; the assertions at the end find it uploaded under
        // userPhotoUrl.
        tap(edit.findViewById(R.id.img_head));
        pick(edit, "Pictures/me.png");
        ((EditText) edit.findViewById(R.id.et_name)).setText("阿杰");
        ((EditText) edit.findViewById(R.id.et_self)).setText("爱打篮球");

        tap(edit.findViewById(R.id.ll_school));
        Activity schools = AppRun.follow(edit);
        RecyclerView rows = schools.findViewById(R.id.rv);
        // The school list loads from the server; its rows can be found only after the adapter
        // fills and a layout pass runs.
        AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        layOut(rows);
        tap(withText(rows, "深圳大学"));
        // Choosing a row finishes the school list and writes the name back into the editor.
        assertTrue(schools.isFinishing());
        assertEquals("深圳大学", text(edit, R.id.tv_school));

        tap(edit.findViewById(R.id.rl_hobby));
        // Interests open for a result; the returned request is kept so that result can be
        // delivered by hand below.
        ShadowActivity.IntentForResult request = startedForResult(edit, "InterestSelect");
        Activity interests = AppRun.open(request.intent);
        GridView sub = interests.findViewById(R.id.gv_subitem);
        AppRun.waitFor(() -> sub.getAdapter() != null);
        tap(interests.findViewById(R.id.tv_save));
        // Saving with no interest selected is refused.
        assertEquals("请至少选择一个", AppRun.toast());
        sub.performItemClick(sub.getAdapter().getView(0, null, sub), 0, 0);
        tap(interests.findViewById(R.id.tv_save));
        // Robolectric does not pass results between activities by itself, so the interest screen's
        // result code and intent are handed to the editor here.
        shadowOf(edit).receiveResult(request.intent, shadowOf(interests).getResultCode(), shadowOf(interests).getResultIntent());
        // One interest was selected, so the editor's hobby grid holds one entry.
        assertEquals(1, ((GridView) edit.findViewById(R.id.gv_hobby)).getAdapter().getCount());

        tap(edit.findViewById(R.id.tv_sure));
        assertEquals("修改成功", AppRun.toast());
        assertTrue(edit.isFinishing());
        assertEquals("阿杰", me.uName);
        assertEquals("爱打篮球", me.oneselfIntroduce);
        assertEquals("深圳大学", me.sOrP);
        // tagTypeIds holds the id of the selected interest, which for the first grid item is 11
        // here.
        assertEquals("11", me.tagTypeIds);
        assertArrayEquals(PNG, mServer.store.uploads.get(me.userPhotoUrl).bytes);
        // The avatar upload is named with the prefix user_head_photo_, and that name is stored in
        // userPhotoUrl.
        assertTrue(me.userPhotoUrl.startsWith("user_head_photo_"));
    }

    @Test
    public void profileWithoutASexTakesOneAndAJobFromThePickers() throws Exception {
        Store.User me = AppRun.newUser();
        // A user with an empty sex, so the editor lets one be chosen from a dialog.
        me.uSex = "";
        MainActivity main = mine(me);
        tap(main.findViewById(R.id.iv_ava));
        Activity edit = AppRun.follow(main);
        tap(edit.findViewById(R.id.rl_sex));
        // Choosing 女 shows it in the editor; the store keeps it as code 1, asserted below.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女"));
        assertEquals("女", text(edit, R.id.et_sex));
        // Tapping the major icon switches the editor to the job form titled 职业, where saving asks
        // for an occupation.
        tap(edit.findViewById(R.id.iv_major));
        assertEquals("职业", text(edit, R.id.job_title));
        tap(edit.findViewById(R.id.tv_sure));
        assertEquals("请选择自己的职业", AppRun.toast());

        tap(edit.findViewById(R.id.ll_school));
        // In the job form the ll_school row opens a dialog with two number-picker wheels, industry
        // first and job second.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = all(picker, NumberPicker.class);
        assertEquals("互联网", wheels.get(0).getDisplayedValues()[0]);
        // Setting the second wheel to index 1 under 互联网 gives 产品经理, and the editor shows both
        // names joined by a middle dot.
        wheels.get(1).setValue(1);
        tap(withText(picker, "确定"));
        assertEquals("互联网·产品经理", text(edit, R.id.tv_job));
        tap(edit.findViewById(R.id.tv_sure));
        assertEquals("修改成功", AppRun.toast());
        // socialIdentity becomes 1 and sOrP holds the job name, so sOrP carries a school or a job
        // depending on the form saved.
        assertEquals("1", me.socialIdentity);
        assertEquals("产品经理", me.sOrP);
        assertEquals("1", me.uSex);
    }

    @Test
    public void albumListsNewestFirstAndLoadsTheNextPage() throws Exception {
        Store.User me = AppRun.newUser();
        // Sixteen photo shows, then one video below, make 17; the grid is expected to reach all 17
        // only after a scroll to its end loads the next page.
        for (int i = 0; i < 16; i++) {
            Store.Upload photo = mServer.store.addUpload("user_my_photo", ".png", PNG);
            mServer.store.addPersonalShow(me.uId, "1", photo.name);
        }
        // Added last, this video is the newest show and must appear in the first cell.
        Store.PersonalShow newest = mServer.store.addPersonalShow(me.uId, "2", mServer.store.putUpload("video_20240101120000.mp4", CLIP).name);
        MainActivity main = mine(me);
        tap(main.findViewById(R.id.rl_album));
        Activity album = AppRun.follow(main);
        RecyclerView grid = album.findViewById(R.id.recycler);
        // getItemCount of a BaseQuickAdapter can count extra views such as a load-more footer, so
        // the final check reads getData().size().
        AppRun.waitFor(() -> grid.getAdapter().getItemCount() >= 15);
        layOut(grid);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        // Each poll lays the grid out again so the scroll to the end takes effect and the next
        // page is requested.
        AppRun.waitFor(() -> {
            layOut(grid);
            return ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 17;
        });
        grid.scrollToPosition(0);
        layOut(grid);
        // Tapping the first cell opens a preview whose path extra is the full file URL of the
        // newest show.
        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        Intent preview = shadowOf(album).getNextStartedActivity();
        assertEquals(mServer.store.fileUrl(newest.url), preview.getStringExtra("path"));
    }

    @Test
    public void myShowsListMineToLikeAndComment() throws Exception {
        Store.User me = AppRun.newUser(), other = AppRun.newUser();
        // AddShowInfoNet is called directly, so the caller must be set first.
        as(me);
        // Two shows by me around one by another user; only my two should be listed, newest first.
        for (String[] show : new String[][]{{me.uId, "我的第一条秀"}, {other.uId, "别人的秀"}, {me.uId, "我的第二条秀"}}) {
            CodeBean reply = new AddShowInfoNet().loadData(envelope("typeId", "1", "userId", show[0], "content", show[1],
                    "photoName", mServer.store.addUpload("show_photo", ".jpg", PNG).name));
            // The server's message is passed along so a failing code explains itself.
            assertEquals(reply.msg, 0, reply.code);
        }
        MainActivity main = mine(me);
        tap(main.findViewById(R.id.rl_show));
        Activity shows = AppRun.follow(main);
        assertEquals("我的秀场", text(shows, R.id.tv_title));
        RecyclerView rv = shows.findViewById(R.id.rv);
        AppRun.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        layOut(rv);
        // Of three shows only two are mine, so the other user's show is left out.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
        View row = rv.getChildAt(0);
        assertTrue(texts(row), texts(row).contains("我的第二条秀"));
        assertTrue(texts(rv.getChildAt(1)).contains("我的第一条秀"));

        TextView like = row.findViewById(R.id.sLikeCount);
        // Liking changes the count in place and records a like under my id as the latest entry.
        tap(like);
        assertEquals("1", like.getText().toString());
        assertEquals(me.uId, mServer.store.showLikes.get(mServer.store.showLikes.size() - 1).userId);
        tap(row.findViewById(R.id.ll_comment));
        // Types the comment into the open dialog and sends it.
        sendInDialog("自己顶一下");
        AppRun.waitForToast("评论秀场成功!");
        assertEquals("1", ((TextView) row.findViewById(R.id.sCommentCount)).getText().toString());
    }

    @Test
    public void invitePageComesFromTheServerRoot() throws Exception {
        Store.User me = AppRun.newUser();
        MainActivity main = mine(me);
        tap(main.findViewById(R.id.rl_invite));
        Activity invite = AppRun.follow(main);
        assertEquals("邀请好友下载APP领红包", text(invite, R.id.tv_title));
        WebView web = invite.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page address is the invite path under the server root, with my id in the query.
        assertEquals(Constants.URL_ROOT + "/invite?userId=" + me.uId, url);
        // Fetches the same page over HTTP to find its share link.
        String page = new String(readAll(new URL(url).openStream()), "UTF-8");
        Matcher link = Pattern.compile("href=\"(js://share[^\"]*)\"").matcher(page);
        assertTrue(page, link.find());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void customerServiceOpensFromMine() throws Exception {
        MainActivity main = mine(AppRun.newUser());
        tap(main.findViewById(R.id.rl_service));
        Activity service = AppRun.follow(main);
        assertEquals("客服中心", text(service, R.id.tv_title));
        // The service screen's content must mention 客服.
        assertTrue(text(service, R.id.tv_content).contains("客服"));
    }

    @Test
    public void k1SelfCertificationSendsThreePhotosThenShowsTheResult() throws Exception {
        Store.User me = AppRun.newUser();
        MainActivity main = mine(me);
        tap(main.findViewById(R.id.ll_audit));
        Activity addV = AppRun.follow(main);
        // Three photo slots, each filled by picking its own image.
        int[] slots = {R.id.iv_item1, R.id.iv_item2, R.id.iv_item3};
        for (int i = 0; i < slots.length; i++) {
            media(Environment.DIRECTORY_DCIM, "face" + i + ".png", PNG);
            tap(addV.findViewById(slots[i]));
            pick(addV, "DCIM/face" + i + ".png");
        }
        // The submit button turns enabled once the photos are ready; the test waits for that
        // before tapping.
        AppRun.waitFor(() -> addV.findViewById(R.id.iv_submit).isEnabled());
        tap(addV.findViewById(R.id.iv_submit));
        AppRun.waitForToast("审核提交成功！");
        // isAudit 1 marks a pending audit, with all three photos stored.
        assertEquals("1", me.isAudit);
        assertEquals(3, me.auditPhotos.size());

        // Switching tabs reloads the summary so the app sees the pending audit and its three
        // photos.
        reopenMine(main);
        AppRun.waitFor(() -> GApp.selfBean.auditPhotoUrl.size() == 3);
        tap(main.findViewById(R.id.ll_audit));
        // While the audit is pending, tapping the audit entry only shows a toast.
        assertEquals("审核中...", AppRun.toast());

        // Sets the approved state in the store: not pending, identified and at level 2.
        me.isAudit = "0";
        me.isIdentification = "1";
        me.vLevelId = "2";
        reopenMine(main);
        AppRun.waitFor(() -> "2".equals(GApp.selfBean.vLevelId));
        tap(main.findViewById(R.id.ll_audit));
        // With a V level set, the audit entry opens the result screen.
        Activity result = AppRun.follow(main);
        assertEquals("+V真我认证", text(result, R.id.tv_title));
        assertEquals("+V男神", text(result, R.id.tv_sex));
    }

    @Test
    public void k1RefusedCertificationOffersToApplyAgain() throws Exception {
        Store.User me = AppRun.newUser();
        // Photos present and identified but with no V level is the state a refusal leaves, as the
        // audit-rule test shows, and the app answers it with a failure dialog.
        me.auditPhotos.addAll(Arrays.asList("a.png", "b.png", "c.png"));
        me.isIdentification = "1";
        MainActivity main = mine(me);
        tap(main.findViewById(R.id.ll_audit));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(withText(dialog, "认证失败!") != null);
        tap(withText(dialog, "重新申请"));
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(AddVImgActivity.class.getName(), again.getComponent().getClassName());
        // The reapply request opens AddVImgActivity with flag 1.
        assertEquals(1, again.getIntExtra("flag", 0));
    }

    @Test
    public void k2k3SkillsListThenCertifyOneWithPhotoVideoAndPrice() throws Exception {
        Store.User me = AppRun.newUser();
        // Skill 1 in state 1 at 80 and skill 4 in state 0 at 50; the screen lists skill 1 under my
        // skills and skill 4 as 审核中.
        addSkill(me, "1", 1, "80");
        addSkill(me, "4", 0, "50");
        MainActivity main = AppRun.main(me);
        tap(main.findViewById(R.id.ll_video));
        Activity skills = AppRun.follow(main);
        GridView mine = skills.findViewById(R.id.gv_myskill);
        AppRun.waitFor(() -> mine.getAdapter() != null);
        View row = mine.getAdapter().getView(0, null, mine);
        assertEquals("陪逛街 | 80元/h", texts(row));
        ListView groups = skills.findViewById(R.id.lv_unskill);
        // Skills the user does not hold are shown in three groups; group 0 holds the life skills
        // and group 1 the games.
        assertEquals(3, groups.getAdapter().getCount());
        GridView games = groups.getAdapter().getView(1, null, groups).findViewById(R.id.gv_option);
        assertEquals("王者荣耀 | 审核中", texts(games.getAdapter().getView(0, null, games)));
        // A game with no entry for this user reads 需审核.
        assertEquals("英雄联盟 | 需审核", texts(games.getAdapter().getView(1, null, games)));

        GridView life = groups.getAdapter().getView(0, null, groups).findViewById(R.id.gv_option);
        // The first life item is skill 2, 陪吃饭, as the store check below confirms.
        life.performItemClick(life.getAdapter().getView(0, null, life), 0, 0);
        Activity cert = AppRun.follow(skills);
        assertEquals("陪吃饭", text(cert, R.id.tv_title));
        AppRun.waitFor(() -> text(cert, R.id.tv_photo_desc).equals("请上传陪吃饭相关的资质照片"));
        tap(cert.findViewById(R.id.btn_submit));
        // Submit checks photo, then video, then price; each refusal toast names the next missing
        // item.
        assertEquals("请上传资质证明(若已上传，请稍后再试)", AppRun.toast());

        media(Environment.DIRECTORY_PICTURES, "licence.png", PNG);
        tap(cert.findViewById(R.id.ll_photo_desc));
        pick(cert, "Pictures/licence.png");
        // Submits again until the photo upload has landed and the refusal moves on to the video.
        AppRun.waitFor(() -> {
            tap(cert.findViewById(R.id.btn_submit));
            return "请上传视频证明(若已上传，请稍后再试)".equals(AppRun.toast());
        });
        // 6000 ms clears the five-second minimum.
        video(Environment.DIRECTORY_DCIM, "dinner.mp4", 6000);
        tap(cert.findViewById(R.id.ll_video_desc));
        pick(cert, "DCIM/dinner.mp4");
        AppRun.waitFor(() -> {
            tap(cert.findViewById(R.id.btn_submit));
            return "请填写技能单价".equals(AppRun.toast());
        });
        ((EditText) cert.findViewById(R.id.et_price)).setText("100");
        tap(cert.findViewById(R.id.btn_submit));
        assertEquals("资质认证提交成功", AppRun.toast());
        assertTrue(cert.isFinishing());

        Store.UserSkill applied = userSkill(me, "2");
        // State 0 marks an application waiting for review, the same state that reads 审核中 on
        // screen.
        assertEquals(0, applied.state);
        assertEquals("100", applied.skillPrice);
        assertArrayEquals(PNG, mServer.store.uploads.get(applied.photo).bytes);
        assertArrayEquals(CLIP, mServer.store.uploads.get(applied.video).bytes);
        // A new skills screen regroups from the server, so the applied skill now reads 审核中.
        Activity again = AppRun.open(new Intent(skills, MySkillActivity.class));
        ListView regrouped = again.findViewById(R.id.lv_unskill);
        AppRun.waitFor(() -> regrouped.getAdapter() != null);
        GridView lifeAgain = regrouped.getAdapter().getView(0, null, regrouped).findViewById(R.id.gv_option);
        assertEquals("陪吃饭 | 审核中", texts(lifeAgain.getAdapter().getView(0, null, lifeAgain)));
    }

    @Test
    public void serverKeepsAlbumSkillAndUploadRules() throws Exception {
        Store.User me = AppRun.newUser(), other = AppRun.newUser();
        as(me);
        Store.Upload photo = mServer.store.addUpload("user_my_photo", ".png", PNG);
        // The server refuses to add a show to another user's album.
        CodeBean foreign = new AddPersonalShowNet().loadData(envelope("parameter",
                "[{\"userId\":\"" + other.uId + "\",\"type\":\"1\",\"url\":\"" + photo.name + "\"}]"));
        assertEquals("只能上传到自己的相册", foreign.msg);
        // A url with no matching upload is refused.
        CodeBean unknown = new AddPersonalShowNet().loadData(envelope("parameter",
                "[{\"userId\":\"" + me.uId + "\",\"type\":\"1\",\"url\":\"nothing.png\"}]"));
        assertEquals("文件不存在", unknown.msg);
        // An unknown school id fails with code 1 and leaves sOrP empty.
        assertEquals(1, new UpdateUserInfoNet().loadData(envelope("userId", me.uId, "schoolId", "999")).code);
        assertEquals("", me.sOrP);

        // A skill application without a video fails.
        Response noVideo = new AddUserSkillNet().loadData(envelope("skillId", "2", "userId", me.uId, "photo", photo.name, "skillPrice", "80"));
        assertEquals(1, noVideo.code);
        Store.Upload clip = mServer.store.putUpload("video_20240101000000.mp4", CLIP);
        // A price of 0 is refused as wrong.
        Response free = new AddUserSkillNet().loadData(envelope("skillId", "2", "userId", me.uId, "photo", photo.name, "video", clip.name, "skillPrice", "0"));
        assertEquals("技能单价有误", free.msg);
        // Applying in another user's name fails, and afterwards neither user holds skill 2.
        Response forOther = new AddUserSkillNet().loadData(envelope("skillId", "2", "userId", other.uId, "photo", photo.name, "video", clip.name, "skillPrice", "80"));
        assertEquals(1, forOther.code);
        assertEquals(null, userSkill(me, "2"));
        assertEquals(null, userSkill(other, "2"));

        // An upload token whose signature part the server did not issue, used to check that
        // storage answers 401 and keeps nothing.
        String forged = "friend:forged:" + Base64.getUrlEncoder().encodeToString("{\"scope\":\"friend-video\",\"deadline\":4102444800}".getBytes());
        ResponseInfo refused = UIUtils.getUploadManager().syncPut(CLIP, "video_forged.mp4", forged, null);
        assertEquals(401, refused.statusCode);
        assertTrue(!mServer.store.uploads.containsKey("video_forged.mp4"));
    }

    @Test
    public void serverKeepsTheAuditRules() throws Exception {
        Store.User me = AppRun.newUser(), plain = AppRun.newUser(), certified = AppRun.newUser();
        me.uSex = "1";
        certified.vLevelId = "2";
        String[] faces = new String[3];
        for (int i = 0; i < 3; i++) {
            faces[i] = mServer.store.addUpload("user_audit_photo", ".png", PNG).name;
        }
        as(me);
        // Two photos are too few to apply.
        assertEquals(1, new ApplyAuditNet().loadData(envelope("userId", me.uId, "photoIds", faces[0] + "," + faces[1])).code);
        String shows = mServer.store.addUpload("user_my_photo", ".png", PNG).name;
        // A photo uploaded under the album prefix user_my_photo does not count as an audit photo.
        assertEquals(1, new ApplyAuditNet().loadData(envelope("userId", me.uId, "photoIds", faces[0] + "," + faces[1] + "," + shows)).code);
        // Three audit photos are accepted; sending them again while pending gives 审核中....
        assertEquals(0, new ApplyAuditNet().loadData(envelope("userId", me.uId, "photoIds", String.join(",", faces))).code);
        assertEquals("审核中...", new ApplyAuditNet().loadData(envelope("userId", me.uId, "photoIds", String.join(",", faces))).msg);
        // An applicant cannot judge their own audit.
        assertEquals(1, new AuditNet().loadData(envelope("auditUserId", me.uId, "result", "1")).code);

        as(plain);
        // A user with no V level cannot judge an audit.
        assertEquals(1, new AuditNet().loadData(envelope("auditUserId", me.uId, "result", "1")).code);
        as(certified);
        // A certified user refuses: the applicant stays identified, the level is cleared and a
        // notice of type 3 is sent.
        assertEquals(0, new AuditNet().loadData(envelope("auditUserId", me.uId, "result", "0")).code);
        assertEquals("1", me.isIdentification);
        assertEquals("", me.vLevelId);
        assertTrue(mServer.store.notices.stream().anyMatch(n -> n.userId.equals(me.uId) && n.noticeType == 3));

        as(me);
        // After a refusal the same photos can be sent again.
        assertEquals(0, new ApplyAuditNet().loadData(envelope("userId", me.uId, "photoIds", String.join(",", faces))).code);
        as(certified);
        assertEquals(0, new AuditNet().loadData(envelope("auditUserId", me.uId, "result", "1")).code);
        // Approval by a certified user sets the applicant's level to 5.
        assertEquals("5", me.vLevelId);
        BaseCodeHasDataBean photos = new GetAuditPhotoListNet().loadData(envelope("userId", me.uId));
        // The photo list returns full file URLs in the order sent, so index 2 is the third face.
        assertEquals(mServer.store.fileUrl(faces[2]), JSON.parseObject(photos.data).getJSONArray("auditPhotoUrl").getString(2));
    }

    // ---- helpers

    /** The main screen of this user on its Mine tab, once the tab has loaded the summary. */
    private static MainActivity mine(Store.User user) throws Exception {
        // Opens the main screen as this user, then switches to the Mine tab.
        MainActivity main = AppRun.main(user);
        tap(main.findViewById(R.id.ll_self));
        // A non-empty name marks the summary as loaded; the view is checked for null first because
        // the tab's layout may not exist yet.
        AppRun.waitFor(() -> main.findViewById(R.id.tv_name) != null && text(main, R.id.tv_name).length() > 0);
        return main;
    }

    /** Calls go out as this user (the envelope's baseJson names the caller). */
    private static void as(Store.User user) {
        // Replaces the logged-in user with a new bean holding only this user's id.
        GApp.mUserInfo = new UserInfoBean();
        GApp.mUserInfo.uId = user.uId;
    }

    /** Back on the Mine tab from another tab: it loads the summary again. */
    private static void reopenMine(MainActivity main) {
        // Leaving through the interaction tab and coming back is what makes the Mine tab load the
        // summary again.
        tap(main.findViewById(R.id.ll_interac));
        tap(main.findViewById(R.id.ll_self));
    }

    /**
     * Copies this user's shows in store order under the lock, so the server cannot change the list
     * during the walk.
     */
    private List<Store.PersonalShow> shows(Store.User user) {
        List<Store.PersonalShow> list = new ArrayList<>();
        synchronized (mServer.store) {
            for (Store.PersonalShow p : mServer.store.personalShows) {
                if (p.userId.equals(user.uId)) {
                    list.add(p);
                }
            }
        }
        return list;
    }

    /** A video of the given length (ms), as the phone's media store reads it. */
    private static void video(String folder, String name, int millis) throws Exception {
        File file = media(folder, name, CLIP);
        // Registers the duration under this file's path, so a MediaMetadataRetriever in the app
        // reads millis as its length.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
    }

    /**
     * Returns the first entry for this user and skill id, or null if there is none.
     */
    private Store.UserSkill userSkill(Store.User user, String skillId) {
        synchronized (mServer.store) {
            for (Store.UserSkill s : mServer.store.userSkills) {
                if (s.userId.equals(user.uId) && s.skillId.equals(skillId)) {
                    return s;
                }
            }
        }
        return null;
    }

    /** The visible texts of a row, joined by " | ". */
    private static String texts(View row) {
        List<String> out = new ArrayList<>();
        for (TextView tv : all(row, TextView.class)) {
            // Hidden or empty text views are skipped, so a skill row reads like 陪逛街 | 80元/h.
            if (tv.getVisibility() == View.VISIBLE && tv.getText().length() > 0) {
                out.add(tv.getText().toString());
            }
        }
        return String.join(" | ", out);
    }

    /**
     * Walks the tree depth-first, the view itself before its children in order, collecting every
     * view of the given type.
     */
    private static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream; the > 0 test also stops on a read of zero
            // bytes.
            for (int n; (n = input.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
