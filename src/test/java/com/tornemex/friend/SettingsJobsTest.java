/*
 * Robolectric tests that drive the app's settings, home screen and background behaviour against
 * the shared in-process FriendServer. They check what the screens show, what the server's Store
 * now holds, and which intents, dialogs, toasts and logs result. Tests make fresh users with
 * AppRun.newUser and most start from MainActivity through AppRun.main, so no test relies on
 * another's account. The store's banner list, its latest release and the static
 * Constants.CACHE_DIR are changed only inside try blocks whose finally puts the old value back,
 * and the @After hook lets pending requests finish before the next test.
 */
package com.tornemex.friend;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.feature.me.SettingActivity;
import com.tornemex.friend.receiver.SealNotificationReceiver;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.ui.activity.LoginActivity;
import com.tornemex.friend.ui.activity.MainActivity;
import com.tornemex.friend.ui.activity.PrivacyActivity;
import com.tornemex.friend.ui.fragment.LoginFragment;
import com.tornemex.friend.widget.RollHeaderView;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.rong.imkit.RongIM;
import io.rong.imkit.StubConversationActivity;
import io.rong.imlib.model.UserInfo;
import io.rong.push.notification.PushNotificationMessage;
import server.FriendServer;
import server.Store;

import static com.tornemex.friend.AccountJobsTest.settings;
import static com.tornemex.friend.AccountJobsTest.tab;
import static com.tornemex.friend.AccountJobsTest.type;
import static com.tornemex.friend.AppRun.click;
import static com.tornemex.friend.AppRun.find;
import static com.tornemex.friend.AppRun.shownTexts;
import static com.tornemex.friend.AppRun.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and background jobs: switches, version, web pages, publish menu, banners, update, badge, chat names, push, share. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** No request of this test is left to answer into the next one. */
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }
    /**
     * One server serves every test, so anything a test adds to mServer.store stays visible to
     * later tests unless it is removed again.
     */
    private final FriendServer mServer = TestServer.get();
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Returns the resource id that the ImageView's current drawable was created from, read through
     * Robolectric's drawable shadow; switches are checked by comparing it with R.mipmap.on_icon
     * and off_icon. A view that is not an ImageView fails with a ClassCastException.
     */
    static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * Downloads the body at url as text and fails the test unless the status is 200, so a test can
     * prove that a page or file the app points at really exists on the server.
     */
    static String fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which stops the loop; each pass appends
            // only the n bytes actually read.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Decoding once, after all chunks are joined, keeps a multi-byte UTF-8 character
            // intact even when it straddles two 4096-byte reads.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void muteSwitchIsKeptAndQuietsTheChatAtTheNextLogin() throws Exception {
        Store.User user = AppRun.newUser();
        SettingActivity settings = settings(AppRun.main(user));
        View voice = settings.findViewById(R.id.btn_voice);
        // The voice switch starts off for a new user; one tap flips the icon and stores 1 under
        // "voice" in the "activity_setting" preferences.
        assertEquals(R.mipmap.off_icon, icon(voice));
        tap(voice);
        assertEquals(R.mipmap.on_icon, icon(voice));
        assertEquals(1, mApp.getSharedPreferences("activity_setting", Context.MODE_PRIVATE).getInt("voice", 0));

        // Clearing RongIM's private mQuietStart by reflection means the wait below passes only
        // once the coming login has set it again from the stored switch.
        java.lang.reflect.Field quiet = RongIM.class.getDeclaredField("mQuietStart");
        quiet.setAccessible(true);
        quiet.set(RongIM.getInstance(), null);
        LoginActivity login = AccountJobsTest.loginScreen();
        type(tab(login, LoginFragment.class, R.id.userName), user.uTelephone);
        type(tab(login, LoginFragment.class, R.id.password), "secret1");
        tap(tab(login, LoginFragment.class, R.id.ll_btn));
        // Login runs asynchronously, so the test polls until the quiet start is set, then checks
        // the span in minutes stored along with it.
        AppRun.waitFor(() -> quiet.get(RongIM.getInstance()) != null);
        assertEquals(1380, AppRun.field(RongIM.getInstance(), "mQuietSpanMinutes"));
    }

    @Test
    public void videoChatSwitchTurnsTheServersFlagOverAndShowsTheVersion() throws Exception {
        Store.User user = AppRun.newUser();
        SettingActivity settings = settings(AppRun.main(user));
        // The version label is checked before any tap changes the screen.
        assertEquals("V2.2.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        View video = settings.findViewById(R.id.btn_video);
        assertEquals(R.mipmap.off_icon, icon(video));
        // The server's flag runs opposite to the icon: after the first tap the icon is on_icon
        // while the server's user and GApp.selfBean both hold 0, and the second tap brings back
        // "1" and off_icon.
        tap(video);
        assertEquals("0", user.isVideoChat);
        assertEquals(0, GApp.selfBean.isVideoChat);
        assertEquals(R.mipmap.on_icon, icon(video));
        tap(video);
        assertEquals("1", user.isVideoChat);
        assertEquals(R.mipmap.off_icon, icon(video));
    }

    @Test
    public void agreementsAreServedFromTheServerRoot() throws Exception {
        // The three arrays line up by position: PrivacyActivity's "index" extra 0, 1 and 6 must
        // show the title at the same position and load the page at the same path under
        // Constants.URL_ROOT.
        int[] index = {0, 1, 6};
        String[] title = {"用户使用协议", "用户充值协议", "闪信钱包协议"};
        String[] path = {"/privacy.html", "/pay_privacy.html", "/lunbo/qbxy.html"};
        for (int i = 0; i < index.length; i++) {
            Activity page = AppRun.open(new Intent(mApp, PrivacyActivity.class).putExtra("index", index[i]));
            assertEquals(title[i], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
            assertEquals(Constants.URL_ROOT + path[i], url);
            // The served page must contain the title as well, so a wrong path or a file missing on
            // the server fails here rather than passing on the URL alone.
            assertTrue(fetch(url).contains(title[i]));
        }
    }

    @Test
    public void publishMenuShowsTheHeadlinesAndTheIntroVideo() throws Exception {
        MainActivity main = AppRun.main(AppRun.newUser());
        tap(main.findViewById(R.id.iv_runon));
        // The popup appears only after the menu's data arrives, so the test polls for it before
        // reading its content.
        AppRun.waitFor(() -> shadowOf(mApp).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(mApp).getLatestPopupWindow();
        View menu = popup.getContentView();
        ViewFlipper flipper = menu.findViewById(R.id.vf);
        // The five flipper children each have a first and a second line; child 0's first is
        // headline 0 and child 4's second is headline 9, the tenth.
        assertEquals(5, flipper.getChildCount());
        assertEquals(mServer.store.headlines.get(0), ((TextView) flipper.getChildAt(0).findViewById(R.id.tv_content_first)).getText().toString());
        assertEquals(mServer.store.headlines.get(9), ((TextView) flipper.getChildAt(4).findViewById(R.id.tv_content_second)).getText().toString());
        tap(menu.findViewById(R.id.iv_play));
        // The play button starts a screen whose "path" extra is the server URL of the intro video,
        // and fetching that URL returns the stored file's text.
        String video = shadowOf(main).getNextStartedActivity().getStringExtra("path");
        assertEquals(mServer.store.fileUrl(mServer.store.publishVideo), video);
        assertEquals("intro video", fetch(video));
        // Tapping the empty area of the menu dismisses the popup.
        tap(menu.findViewById(R.id.ll_empty));
        assertFalse(popup.isShowing());
    }

    @Test
    public void homeBannersOpenTheirPageOrActivity() throws Exception {
        Store.User user = AppRun.newUser();
        // The banner's last argument is the id of a newly stored activity, so tapping that banner
        // must open the activity's detail.
        Store.Activity activity = mServer.store.addActivity("1", AppRun.newUser().uId);
        Store.Banner banner = new Store.Banner(mServer.store.banners.get(0).image, 750, 300, 0, String.valueOf(activity.aId));
        mServer.store.banners.add(banner);
        MainActivity main;
        // The extra banner is needed only while MainActivity loads, so it is removed in finally
        // and later tests see the original list even if loading fails.
        try {
            main = AppRun.main(user);
        } finally {
            mServer.store.banners.remove(banner);
        }
        ViewPager pager = (ViewPager) find(main.getWindow().getDecorView(), RollHeaderView.class).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());

        // Pages are built with instantiateItem instead of being swiped to; page 1 starts nothing,
        // page 2 is the added banner, and page 0 leads to a web page.
        tap((View) pager.getAdapter().instantiateItem(pager, 1));
        assertNull(shadowOf(main).getNextStartedActivity());
        tap((View) pager.getAdapter().instantiateItem(pager, 2));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the activity id as a string extra, the same value the banner
        // carried.
        assertEquals(String.valueOf(activity.aId), detail.getStringExtra("activityId"));
        tap((View) pager.getAdapter().instantiateItem(pager, 0));
        Activity page = AppRun.follow(main);
        // The page behind banner 0 must be titled 热门活动 and be served from /lunbo/hot.html under
        // the server root.
        assertEquals("热门活动", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(Constants.URL_ROOT + "/lunbo/hot.html", url);
        assertTrue(fetch(url).contains("热门活动"));
    }

    @Test
    public void newerReleaseIsOfferedDownloadedFromTheServerAndInstalled() throws Exception {
        Store.AppVersion current = mServer.store.latest;
        Store.AppVersion next = new Store.AppVersion();
        next.version = "V2.3.0";
        next.versionNo = 18;
        next.desc = "修复已知问题";
        // isMustUpdate 1 marks the release as mandatory, which is why the dialog below must not
        // offer 以后再说.
        next.isMustUpdate = 1;
        byte[] apk = "friend V2.3.0 apk".getBytes(StandardCharsets.UTF_8);
        next.apk = mServer.store.addUpload("apk", ".apk", apk).name;
        // Granting these permissions up front lets the update check run at once instead of waiting
        // on a permission request, the case the next test covers.
        shadowOf(mApp).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.GET_ACCOUNTS,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CALL_PHONE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // latest is swapped in only while MainActivity starts and is restored in finally, since
        // the update dialog comes from start-up and other tests expect the old release.
        mServer.store.latest = next;
        MainActivity main;
        try {
            main = AppRun.main(AppRun.newUser());
        } finally {
            mServer.store.latest = current;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The assertion message carries both the screen's and the dialog's texts, so a failure
        // shows what was actually displayed.
        String shown = AppRun.describe(main) + shownTexts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("发现新版本：V2.3.0") && shown.contains("修复已知问题") && !shown.contains("以后再说"));

        // With storage reported as removed, the update button only shows a toast and no download
        // starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(dialog.getWindow().getDecorView(), "立即更新");
        assertEquals("亲，SD卡不在了，快去找找！！", AppRun.toast());

        // The storage is there now; the app reads where it is once, when it starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String cacheDir = Constants.CACHE_DIR;
        // Constants.CACHE_DIR is pointed at the shadow external storage directory for this
        // download and restored in finally, so later tests keep the directory the app computed at
        // start.
        Constants.CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
        try {
            click(dialog.getWindow().getDecorView(), "立即更新");
            // The download runs in the background; the test polls until the install screen has
            // been requested.
            AppRun.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertTrue(ShadowToast.showedToast("下载完成现在安装！！"));
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // friend.apk in the cache directory must hold exactly the bytes uploaded to the
            // server.
            assertArrayEquals(apk, Files.readAllBytes(new File(Constants.CACHE_DIR, "friend.apk").toPath()));
            assertFalse(dialog.isShowing());
        } finally {
            Constants.CACHE_DIR = cacheDir;
        }
    }

    @Test
    public void newerReleaseIsNotOfferedWhenThePermissionRequestIsCancelled() throws Exception {
        Store.AppVersion current = mServer.store.latest;
        Store.AppVersion next = new Store.AppVersion();
        next.version = "V2.3.0";
        next.versionNo = 18;
        next.desc = "修复已知问题";
        next.apk = mServer.store.addUpload("apk", ".apk", "friend V2.3.0 apk".getBytes(StandardCharsets.UTF_8)).name;
        mServer.store.latest = next;
        MainActivity main;
        try {
            main = AppRun.main(AppRun.newUser());
        } finally {
            mServer.store.latest = current;
        }
        // No permissions are granted here, so starting MainActivity leaves a permission request
        // with code 100 instead of an update dialog.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        // A request the user interrupts comes back with no results at all.
        main.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        // Idling runs whatever the result handler queued before the check that no dialog ever
        // appeared.
        AppRun.idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unreadBadgeFollowsTheImCount() throws Exception {
        MainActivity main = AppRun.main(AppRun.newUser());
        View badge = main.findViewById(R.id.iv_red);
        assertEquals(View.GONE, badge.getVisibility());
        // A count of 150 shows the red badge, and a count of 0 hides it again.
        main.onCountChanged(150);
        assertEquals(View.VISIBLE, badge.getVisibility());
        main.onCountChanged(0);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void chatNamesAndPicturesComeFromTheServer() throws Exception {
        Store.User peer = AppRun.newUser();
        peer.uName = "小明";
        peer.userPhotoUrl = mServer.store.addUpload("user_head_photo", ".png", new byte[]{1}).name;
        AppRun.main(AppRun.newUser());
        // The provider the app registered with RongIM is read from its static field, so the test
        // can ask it directly, as the chat library would.
        RongIM.UserInfoProvider provider = (RongIM.UserInfoProvider) AppRun.field(RongIM.class, "sUserInfoProvider");
        UserInfo info = provider.getUserInfo(peer.uId);
        // UserInfo's fields are read by reflection: the id, the name set on the server, and a
        // portrait URI built from the server's file URL of the uploaded photo.
        assertEquals(peer.uId, AppRun.field(info, "mId"));
        assertEquals("小明", AppRun.field(info, "mName"));
        assertEquals(mServer.store.fileUrl(peer.userPhotoUrl), AppRun.field(info, "mPortraitUri").toString());
        // An id the server does not know yields null rather than an empty profile.
        assertNull(provider.getUserInfo("99999999"));
    }

    @Test
    public void pushAliasIsTheUserAndAPushClickOpensTheSendersChat() throws Exception {
        Store.User user = AppRun.newUser();
        Store.User peer = AppRun.newUser();
        AppRun.main(user);
        // Opening MainActivity registers the user's id as the push alias.
        assertEquals(user.uId, AppRun.field(PushAgent.getInstance(mApp), "mAlias"));

        PushNotificationMessage message = new PushNotificationMessage(peer.uId, "小红");
        SealNotificationReceiver receiver = new SealNotificationReceiver();
        // While the logout flag is unset, the receiver returns false and starts nothing.
        assertFalse(receiver.onNotificationMessageClicked(mApp, message));
        assertNull(shadowOf(mApp).getNextStartedActivity());
        // The receiver's own branch for a logged-out app (nothing in the app sets the flag).
        mApp.getSharedPreferences("logout", Context.MODE_PRIVATE).edit().putBoolean("isLogout", true).commit();
        // With the flag set it returns true and starts a launch screen, which in turn opens the
        // conversation with the sender named in the message.
        assertTrue(receiver.onNotificationMessageClicked(mApp, message));
        Activity launch = AppRun.open(shadowOf(mApp).getNextStartedActivity());
        Activity chat = AppRun.follow(launch);
        assertEquals(StubConversationActivity.class, chat.getClass());
        assertTrue(AppRun.describe(chat).contains("与小红的聊天"));
    }

    @Test
    public void inviteSharingIsToldNoWeChatIsInstalled() throws Exception {
        Store.User user = AppRun.newUser();
        MainActivity main = AppRun.main(user);
        tap(main.findViewById(R.id.ll_self));
        // The self tab loads the profile asynchronously; waiting for the shown name keeps the
        // invite tap from running before the tab has its data.
        AppRun.waitFor(() -> user.uName.equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
        tap(main.findViewById(R.id.rl_invite));
        Activity invite = AppRun.follow(main);
        assertEquals("邀请好友下载APP领红包", ((TextView) invite.findViewById(R.id.tv_title)).getText().toString());
        WebView web = invite.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "js://share?url=http://invite&content=hi&title=invite");
        boolean told = false;
        // The share failure is seen through the log: every "share-error" entry is scanned for the
        // message that the app is not installed.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("share-error")) {
            told |= item.msg.contains("Wechat is not installed");
        }
        assertTrue(told);
    }
}
