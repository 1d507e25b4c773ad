/*
 * Robolectric tests of the chat features, driven through the app's screens against the in-process
 * FriendServer. Users get random name suffixes. Their relations go straight into the server store:
 * follows as "from>to" strings, applies and chat requests. The tests then open screens from the
 * home screen, tap, and check both what the screens show and what the store holds. Static
 * package-visible helpers reach the message tab, a fan's page and the private-chat dialog.
 */
package com.tornemex.friend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.feature.me.VipCenterActivity;
import com.tornemex.friend.modle.BaseCodeDataBean;
import com.tornemex.friend.modle.GroupBean;
import com.tornemex.friend.protocol.ChatRequestNet;
import com.tornemex.friend.protocol.GetGroupInfoNet;
import com.tornemex.friend.ui.activity.AddVImgActivity;
import com.tornemex.friend.ui.activity.ApplyPrivateChatActivity;
import com.tornemex.friend.ui.activity.ApplyVideoChatActivity;
import com.tornemex.friend.ui.activity.ClusterActivity;
import com.tornemex.friend.ui.activity.ConversationListActivity;
import com.tornemex.friend.ui.activity.LebiActivity;
import com.tornemex.friend.ui.activity.MainActivity;
import com.tornemex.friend.ui.activity.NewFanActivity;
import com.tornemex.friend.ui.activity.OtherMainPageActivity;
import com.tornemex.friend.ui.activity.VideoChatListActivity;
import com.tornemex.friend.ui.activity.VideoMessageActivity;
import com.tornemex.friend.ui.fragment.ChatFragment;
import com.tornemex.friend.ui.fragment.FollowFragment;
import com.tornemex.friend.ui.fragment.NotificationFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.rong.imkit.StubConversationActivity;
import server.FriendServer;
import server.Store;

import static com.tornemex.friend.AppRun.call;
import static com.tornemex.friend.AppRun.row;
import static com.tornemex.friend.AppRun.tap;
import static com.tornemex.friend.AppRun.texts;
import static com.tornemex.friend.AppRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat: the message tab, private chats and their requests, activity groups, video chats with hosts. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /** No request of this test is left to answer into the next one. */
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }
    /**
     * The same server whose store the static helpers reach through TestServer.get().
     */
    private final FriendServer mServer = TestServer.get();

    static Store.User user(String name) {
        Store.User u = AppRun.newUser();
        // The random suffix, up to 999999, keeps names apart among users that other tests left in
        // the store, since rows are found by name.
        u.uName = name + (int) (Math.random() * 1000000);
        return u;
    }

    /** The main screen's message tab, with its notice hub loaded. */
    static NotificationFragment messageTab(MainActivity main) throws Exception {
        tap(main.findViewById(R.id.ll_message));
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The message tab's container must hold a ChatFragment; the notice hub is its child
        // fragment in fl_notice and is ready once it has a view.
        assertEquals(ChatFragment.class, tab.getClass());
        NotificationFragment hub = (NotificationFragment) tab.getChildFragmentManager().findFragmentById(R.id.fl_notice);
        AppRun.waitFor(() -> hub.getView() != null);
        return hub;
    }

    /** The shown row of a list that holds this text, once the list has it. */
    static View rowWith(Activity screen, String text) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rv);
        // Waits for at least one row, so it is not for lists expected to stay empty. A list with
        // rows but none holding the text yields null.
        AppRun.waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        for (int i = 0; i < ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size(); i++) {
            View row = row(list, i);
            if (withText(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    /** The text of the screen the last one started, if it is the IM stand-in's chat or call screen. */
    static String imScreen(Activity from) {
        // Takes the next started intent off the shadow, so a second call sees the one after it.
        // That intent must target StubConversationActivity, and its text extra is returned.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(StubConversationActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("text");
    }

    /** The viewer's page of a fan (who follows the viewer), from the new-fan list of the message tab. */
    static OtherMainPageActivity fanPage(Store.User viewer, Store.User fan) throws Exception {
        // Writes the follow fan to viewer into the store, so the fan shows on the viewer's new-fan
        // list, which l6 on the message tab opens.
        TestServer.get().store.follows.add(fan.uId + ">" + viewer.uId);
        MainActivity main = AppRun.main(viewer);
        tap(messageTab(main).getView().findViewById(R.id.l6));
        NewFanActivity fans = (NewFanActivity) AppRun.follow(main);
        tap(rowWith(fans, fan.uName).findViewById(R.id.userPhotoUrl));
        OtherMainPageActivity page = (OtherMainPageActivity) AppRun.follow(fans);
        // Waits until the page has loaded the fan's profile into mBean.
        AppRun.waitFor(() -> page.mBean != null);
        return page;
    }

    /** Taps the private-chat button and answers the dialog that opens with its positive button; the dialog's texts. */
    static String chatDialog(OtherMainPageActivity page, String button) {
        tap(page.findViewById(R.id.ll_chat));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The texts are read before answering, because tapping the button closes the dialog.
        String texts = texts(dialog.getWindow().getDecorView());
        tap(withText(dialog.getWindow().getDecorView(), button));
        assertFalse(dialog.isShowing());
        return texts;
    }

    /**
     * First request in the store from one user to the other, or null; the scan holds the store's
     * monitor.
     */
    private Store.ChatRequest request(Store.User from, Store.User to) {
        synchronized (mServer.store) {
            for (Store.ChatRequest r : mServer.store.chatRequests) {
                if (r.requesterId.equals(from.uId) && r.targetId.equals(to.uId)) {
                    return r;
                }
            }
        }
        return null;
    }

    @Test
    public void messageTabShowsTheNoticesAndOpensTheConversations() throws Exception {
        MainActivity main = AppRun.main(user("聊天"));
        NotificationFragment hub = messageTab(main);
        // The hub shows its l1 entry, and ll_conversation opens the conversation list.
        assertNotNull(hub.getView().findViewById(R.id.l1));
        tap(main.findViewById(R.id.ll_conversation));
        assertEquals(ConversationListActivity.class, AppRun.follow(main).getClass());
    }

    /**
     * Follows go both ways: me to friend here, friend to me through fanPage. So ll_chat opens the
     * chat at once, with no dialog.
     */
    @Test
    public void mutualFollowersChatAtOnce() throws Exception {
        Store.User me = user("我"), friend = user("好友");
        mServer.store.follows.add(me.uId + ">" + friend.uId);
        OtherMainPageActivity page = fanPage(me, friend);
        tap(page.findViewById(R.id.ll_chat));
        assertEquals("与" + friend.uName + "的聊天", imScreen(page));
    }

    /**
     * Each case puts a different viewer on the page of a fan the viewer has not followed back, so
     * only the level fields decide which dialog shows and where its button leads.
     */
    @Test
    public void strangersMeetTheLevelGatesAndMayAskToChat() throws Exception {
        // Without +V or VIP: go and get +V.
        OtherMainPageActivity page = fanPage(user("无V"), user("粉丝"));
        assertTrue(chatDialog(page, "去+V").contains("你们未互关,未+V用户不能和其他用户私聊"));
        assertEquals(AddVImgActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // +V 帅哥 (1) to a user without a level: become a member.
        Store.User handsome = user("帅哥");
        handsome.vLevelId = "1";
        page = fanPage(handsome, user("无级"));
        assertTrue(chatDialog(page, "了解会员").contains("你们未互关,暂时不能和女神私聊|成为会员尊享私聊多项特权."));
        assertEquals(VipCenterActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // +V 帅哥 to a +V 佳丽 (3): ask; asking twice keeps one request.
        Store.User beauty = user("佳丽");
        beauty.vLevelId = "3";
        page = fanPage(handsome, beauty);
        assertTrue(chatDialog(page, "申请").contains("你们未互关,跟TA私聊需要申请"));
        AppRun.waitForToast("请求已发出!");
        chatDialog(page, "申请");
        assertEquals("pending", request(handsome, beauty).state);
        assertEquals(1, mServer.store.chatRequests.stream().filter(r -> r.requesterId.equals(handsome.uId)).count());

        // Silver VIP to a user without a level: ask too; +V 男神 (2) chats at once.
        Store.User silver = user("银卡");
        silver.isVip = "1";
        silver.vipLevelId = "2";
        page = fanPage(silver, user("无级"));
        assertTrue(chatDialog(page, "申请").contains("你们未互关,跟女神聊天需要申请"));
        AppRun.waitForToast("请求已发出!");
        Store.User god = user("男神");
        god.vLevelId = "2";
        Store.User stranger = user("陌生人");
        page = fanPage(god, stranger);
        tap(page.findViewById(R.id.ll_chat));
        assertEquals("与" + stranger.uName + "的聊天", imScreen(page));
    }

    /**
     * Here me follows idol one way, and the request starts from the follow list of the contacts
     * screen. The first row's private_chat button shows the request dialog, and 申请 stores a
     * pending request.
     */
    @Test
    public void askingFromTheFollowsOfTheContacts() throws Exception {
        Store.User me = user("通讯录"), idol = user("关注的人");
        me.vLevelId = "1";
        idol.vLevelId = "3";
        mServer.store.follows.add(me.uId + ">" + idol.uId);
        MainActivity main = AppRun.main(me);
        messageTab(main);
        tap(main.findViewById(R.id.ll_contacts));
        FragmentActivity contacts = (FragmentActivity) AppRun.follow(main);
        Fragment follows = null;
        // Keeps the last FollowFragment the manager lists.
        for (Fragment f : contacts.getSupportFragmentManager().getFragments()) {
            follows = f instanceof FollowFragment ? f : follows;
        }
        RecyclerView list = follows.getView().findViewById(R.id.rv);
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        tap(row(list, 0).findViewById(R.id.private_chat));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("你们未互关,跟TA私聊需要申请"));
        tap(withText(dialog.getWindow().getDecorView(), "申请"));
        AppRun.waitForToast("提交成功，请等待对方同意");
        assertEquals("pending", request(me, idol).state);
    }

    /**
     * The server refuses with code 1 a target id of 0, the caller itself, and a userId that is not
     * the caller's; none of them leaves a request from me in the store.
     */
    @Test
    public void chatRequestsGoFromTheCallerToAnotherKnownUser() throws Exception {
        Store.User me = user("请求");
        assertEquals(1, call(me, new ChatRequestNet(), "userId", me.uId, "requestUserId", 0).code);
        assertEquals(1, call(me, new ChatRequestNet(), "userId", me.uId, "requestUserId", Integer.parseInt(me.uId)).code);
        assertEquals(1, call(me, new ChatRequestNet(), "userId", user("别人").uId, "requestUserId", Integer.parseInt(me.uId)).code);
        assertTrue(mServer.store.chatRequests.stream().noneMatch(r -> r.requesterId.equals(me.uId)));
    }

    /**
     * Two users ask. On the request screen, stv_next hides that row's ll_show and marks the
     * request refused, while stv_agree marks it agreed and finishes the screen. A reopened screen
     * lists nothing, and each asker's view of me reports isAgreeRequest "1" or "0".
     */
    @Test
    public void agreeingOrIgnoringAnswersTheRequest() throws Exception {
        Store.User me = user("被请求"), asker = user("请求者"), other = user("另一个");
        for (Store.User from : new Store.User[]{asker, other}) {
            assertEquals(0, call(from, new ChatRequestNet(), "userId", from.uId, "requestUserId", Integer.parseInt(me.uId)).code);
        }
        MainActivity main = AppRun.main(me);
        messageTab(main);
        tap(main.findViewById(R.id.ll_chat_request));
        Activity requests = AppRun.follow(main);
        assertEquals("私聊请求", ((TextView) requests.findViewById(R.id.tv_title)).getText().toString());
        View ignored = rowWith(requests, other.uName);
        assertNotNull(withText(ignored, "向你发起了私聊请求"));
        tap(ignored.findViewById(R.id.stv_next));
        assertEquals(View.GONE, ignored.findViewById(R.id.ll_show).getVisibility());
        assertEquals("refused", request(other, me).state);

        tap(rowWith(requests, asker.uName).findViewById(R.id.stv_agree));
        assertTrue(requests.isFinishing());
        assertEquals("agreed", request(asker, me).state);

        requests = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ApplyPrivateChatActivity.class));
        assertEquals(0, ((BaseQuickAdapter<?, ?>) ((RecyclerView) requests.findViewById(R.id.rv)).getAdapter()).getData().size());
        assertEquals("1", fanPage(asker, me).mBean.isAgreeRequest);
        assertEquals("0", fanPage(other, me).mBean.isAgreeRequest);
    }

    /**
     * Builds a group by hand from an activity of host with typeId 21 and an accepted apply (isYes
     * 1) for member. The server's group info then names the group 唱歌 and lists both users.
     */
    @Test
    public void groupMembersMuteAndLeave() throws Exception {
        Store.User host = user("群主"), member = user("群友");
        Store.Activity a = mServer.store.addActivity("1", host.uId);
        a.typeId = 21;
        Store.Apply apply = new Store.Apply();
        apply.applyId = mServer.store.nextId();
        apply.aId = a.aId;
        apply.uId = member.uId;
        apply.isYes = 1;
        mServer.store.applies.add(apply);
        BaseCodeDataBean info = call(member, new GetGroupInfoNet(), "groupId", String.valueOf(a.aId));
        AppRun.main(member);
        assertEquals("唱歌", com.alibaba.fastjson.JSON.parseObject(info.data, GroupBean.class).groupName);

        Activity group = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ClusterActivity.class).putExtra("groupId", String.valueOf(a.aId)));
        assertEquals("群好友", ((TextView) group.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(rowWith(group, host.uName));
        assertNotNull(rowWith(group, member.uName));

        // Each tap on off switches the mute icon: chat02 after the first tap, chat01 after the
        // second.
        tap(group.findViewById(R.id.off));
        assertEquals(R.mipmap.chat02, SettingsJobsTest.icon(group.findViewById(R.id.off)));
        tap(group.findViewById(R.id.off));
        assertEquals(R.mipmap.chat01, SettingsJobsTest.icon(group.findViewById(R.id.off)));

        tap(group.findViewById(R.id.exit));
        String texts = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.contains("退出群聊后不能收到群聊信息，并且不能再次进入该群聊，是否退出？"));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出"));
        // Leaving takes 退出 in the confirm dialog; the screen then returns result code 112,
        // finishes and drops member from the store's group.
        assertEquals(112, shadowOf(group).getResultCode());
        assertTrue(group.isFinishing());
        assertFalse(mServer.store.groups.get(String.valueOf(a.aId)).memberIds.contains(member.uId));

        // A fresh group screen lists host only.
        group = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ClusterActivity.class).putExtra("groupId", String.valueOf(a.aId)));
        assertNotNull(rowWith(group, host.uName));
        assertNull(rowWith(group, member.uName));
    }

    /** The host's video-chat screen, from the home tab's 视频快聊 list. */
    private ApplyVideoChatActivity hostScreen(Store.User viewer, Store.User host) throws Exception {
        MainActivity main = AppRun.main(viewer);
        tap(main.findViewById(R.id.ll_video_chat));
        VideoChatListActivity list = (VideoChatListActivity) AppRun.follow(main);
        View row = rowWith(list, host.uName);
        // The host must show as 在线 in the 视频快聊 list before its row is tapped.
        assertEquals("在线", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        tap(row);
        return (ApplyVideoChatActivity) AppRun.follow(list);
    }

    private static Store.User host(String name) {
        Store.User host = user(name);
        // With isVideoChat "0" the host is listed; coinsAndSelfAndTheSwitchGateVideoChats shows
        // that "1" takes it off the list.
        host.isVideoChat = "0";
        host.tagTypeIds = "21,31";
        return host;
    }

    /**
     * With 100 coins the viewer covers the 20-coin prepay. The chat screen text names the host by
     * id together with the 20-coin start and 10 per minute. The typed words become the store's
     * newest message from me to host.
     */
    @Test
    public void videoChatWithAHost() throws Exception {
        Store.User me = user("快聊"), host = host("主播");
        me.virtualCoin = 100;
        ApplyVideoChatActivity card = hostScreen(me, host);
        assertTrue(AppRun.describe(card).contains("亲，预付20乐币视频2分钟"));
        tap(card.findViewById(R.id.ll_next));
        VideoMessageActivity invite = (VideoMessageActivity) AppRun.follow(card);
        assertTrue(AppRun.describe(invite).contains("亲，此项需先预付20乐币视频2分钟 | 后续每分钟收费10乐币"));
        ((EditText) invite.findViewById(R.id.et_content)).setText("你好，聊聊吧");
        tap(invite.findViewById(R.id.ll_next));
        assertEquals("与" + host.uId + "视频通话\n起步价20乐币，每分钟10乐币", imScreen(invite));
        Store.Message sent = mServer.store.messages.get(mServer.store.messages.size() - 1);
        assertEquals(me.uId + ">" + host.uId + ":你好，聊聊吧", sent.fromId + ">" + sent.toId + ":" + sent.content);
    }

    /**
     * Three gates apply. Without coins the invite is refused with a toast, and LebiActivity with
     * flag 1 opens only after 2 seconds of main-looper time. A host inviting itself is refused.
     * Switching isVideoChat to "1" takes a host off the list, while another host with "0" stays.
     */
    @Test
    public void coinsAndSelfAndTheSwitchGateVideoChats() throws Exception {
        Store.User poor = user("没币"), host = host("主播");
        ApplyVideoChatActivity card = hostScreen(poor, host);
        tap(card.findViewById(R.id.ll_next));
        VideoMessageActivity invite = (VideoMessageActivity) AppRun.follow(card);
        tap(invite.findViewById(R.id.ll_next));
        assertTrue(ShadowToast.showedToast("余额不足，邀请快聊需要20乐币"));
        assertNull(shadowOf(invite).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent shop = shadowOf(invite).getNextStartedActivity();
        assertEquals(LebiActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1, shop.getIntExtra("flag", 0));

        card = hostScreen(host, host);
        tap(card.findViewById(R.id.ll_next));
        assertEquals("不能邀请自己进行快聊！", AppRun.toast());
        assertNull(shadowOf(card).getNextStartedActivity());

        Store.User on = host("在线主播");
        host.isVideoChat = "1";
        MainActivity main = AppRun.main(poor);
        tap(main.findViewById(R.id.ll_video_chat));
        Activity list = AppRun.follow(main);
        assertNotNull(rowWith(list, on.uName));
        assertNull(rowWith(list, host.uName));
    }
}
