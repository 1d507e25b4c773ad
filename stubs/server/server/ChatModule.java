// Backend replacement (stubs/server): chat — private-chat requests, video-chat invitations and hosts, IM groups of activities.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatModule {
    /** Reference data: the video-chat tariff in 乐币, the first 2 minutes and each further minute. */
    static final int START_PRICE = 20, UNIT_PRICE = 10;
    private final Store mStore;

    public ChatModule(Store store) {
        mStore = store;
    }

    public void register(Map<String, FriendServer.Handler> handlers) {
        handlers.put("/message/chatRequest", this::chatRequest);
        handlers.put("/message/getChatRequestList", this::getChatRequestList);
        handlers.put("/message/agreeChatRequest", call -> answer(mStore, call, "agreed"));
        handlers.put("/message/sendMessage", this::sendMessage);
        handlers.put("/videoChat/getVideoChatList", this::getVideoChatList);
        handlers.put("/group/getGroupInfo", this::getGroupInfo);
        handlers.put("/group/queryGroupUser", this::queryGroupUser);
        handlers.put("/group/quitGroup", this::quitGroup);
    }

    /** The request between these two users, or null. */
    private static Store.ChatRequest request(Store store, String requesterId, String targetId) {
        for (Store.ChatRequest r : store.chatRequests) {
            if (r.requesterId.equals(requesterId) && r.targetId.equals(targetId)) {
                return r;
            }
        }
        return null;
    }

    /** "1" once the target has agreed to the requester's chat request (getOthersHomePage's isAgreeRequest). */
    public static String isAgreeRequest(Store store, String requesterId, String targetId) {
        synchronized (store) {
            Store.ChatRequest r = request(store, requesterId, targetId);
            return r != null && "agreed".equals(r.state) ? "1" : "0";
        }
    }

    /** The caller asks requestUserId for a private chat; asking again while one is open changes nothing. */
    private FriendServer.Reply chatRequest(FriendServer.Call call) {
        synchronized (mStore) {
            Store.User me = mStore.caller(call, "userId"), target = mStore.users.get(call.str("requestUserId"));
            if (me == null || target == null) {
                return FriendServer.Reply.fail("用户不存在");
            }
            if (me == target) {
                return FriendServer.Reply.fail("不能和自己私聊");
            }
            Store.ChatRequest r = request(mStore, me.uId, target.uId);
            if (r == null) {
                r = new Store.ChatRequest();
                r.id = mStore.nextId();
                r.requesterId = me.uId;
                r.targetId = target.uId;
                mStore.chatRequests.add(r);
            } else if (!"refused".equals(r.state)) {
                return FriendServer.Reply.ok(null);
            }
            r.state = "pending";
            r.requestTime = System.currentTimeMillis();
        }
        return FriendServer.Reply.ok(null);
    }

    /** The requests waiting for the caller's answer, newest first. */
    private FriendServer.Reply getChatRequestList(FriendServer.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        synchronized (mStore) {
            Store.User me = mStore.caller(call, "userId");
            if (me == null) {
                return FriendServer.Reply.fail("请先登录");
            }
            for (Store.ChatRequest r : mStore.chatRequests) {
                if (r.targetId.equals(me.uId) && "pending".equals(r.state)) {
                    Store.User u = mStore.users.get(r.requesterId);
                    JSONObject o = new JSONObject();
                    ActivityModule.putUser(o, mStore, u);
                    o.put("uSex", u.uSex.isEmpty() ? "0" : u.uSex);
                    o.put("isVip", u.isVip);
                    o.put("vLevelId", u.vLevelId.isEmpty() ? 0 : Integer.parseInt(u.vLevelId));
                    o.put("requestTime", Store.time(r.requestTime));
                    o.put("content", r.content);
                    o.put("time", r.requestTime);
                    rows.add(o);
                }
            }
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return FriendServer.Reply.page(rows, call);
    }

    /**
     * The caller (requestUserId) answers the pending request of userId: agreed (/message/agreeChatRequest) or
     * refused (through /activity/activityConfirm, which the app calls to ignore one).
     */
    static FriendServer.Reply answer(Store store, FriendServer.Call call, String state) {
        synchronized (store) {
            String me = call.str("requestUserId");
            Store.ChatRequest r = me == null || !me.equals(call.userId) ? null : request(store, call.str("userId"), me);
            if (r == null || !"pending".equals(r.state)) {
                return FriendServer.Reply.fail("该私聊请求不存在");
            }
            r.state = state;
        }
        return FriendServer.Reply.ok(null);
    }

    /** The message that goes with a video-chat invitation. */
    private FriendServer.Reply sendMessage(FriendServer.Call call) {
        synchronized (mStore) {
            Store.User me = mStore.caller(call, "launchUserId"), to = mStore.users.get(call.str("receiveUserId"));
            if (me == null || to == null || me == to) {
                return FriendServer.Reply.fail("消息发送失败");
            }
            Store.Message m = new Store.Message();
            m.id = mStore.nextId();
            m.fromId = me.uId;
            m.toId = to.uId;
            m.content = call.str("content") == null ? "" : call.str("content");
            m.time = System.currentTimeMillis();
            mStore.messages.add(m);
        }
        return FriendServer.Reply.ok(null);
    }

    /**
     * The video-chat hosts: users whose switch in the settings shows on (the app shows isVideoChat 1 as off),
     * most fans first, then the newest; with their newest album video, their interests and the tariff.
     */
    private FriendServer.Reply getVideoChatList(FriendServer.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        synchronized (mStore) {
            for (Store.User u : mStore.users.values()) {
                if (!"0".equals(u.isVideoChat)) {
                    continue;
                }
                JSONObject o = new JSONObject();
                o.put("uId", u.uId);
                o.put("uName", u.uName);
                o.put("userPhotoUrl", mStore.fileUrl(u.userPhotoUrl));
                int fans = 0;
                for (String f : mStore.follows) {
                    fans += f.endsWith(">" + u.uId) ? 1 : 0;
                }
                o.put("popularity", fans);
                o.put("startPrice", START_PRICE);
                o.put("unitPrice", UNIT_PRICE);
                String video = "";
                for (Store.PersonalShow p : mStore.personalShows) {
                    video = p.userId.equals(u.uId) && "2".equals(p.type) ? mStore.fileUrl(p.url) : video;
                }
                o.put("video", video);
                o.put("tagList", mStore.tagList(u));
                rows.add(0, o);
            }
        }
        rows.sort((a, b) -> b.getIntValue("popularity") - a.getIntValue("popularity"));
        return FriendServer.Reply.page(rows, call);
    }

    /**
     * The group of an activity, made on first use once someone takes part: its publisher and agreed participants,
     * joined by those agreed later, except who has left.
     */
    private Store.Group group(String groupId) {
        Store.Activity a = null;
        try {
            a = mStore.activities.get(Integer.parseInt(groupId));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
        Store.Group g = mStore.groups.get(groupId);
        List<String> ids = new ArrayList<>();
        for (Store.Apply p : mStore.applies) {
            if (a != null && p.aId == a.aId && p.isYes == 1) {
                ids.add(p.uId);
            }
        }
        if (g == null && ids.isEmpty()) {
            return null;
        }
        if (g == null) {
            g = new Store.Group();
            g.groupId = groupId;
            g.groupName = mStore.typeName(a);
            g.groupPortraitUri = mStore.fileUrl(a.photos.isEmpty() ? mStore.users.get(a.uId).userPhotoUrl : a.photos.get(0));
            mStore.groups.put(groupId, g);
        }
        ids.add(0, a.uId);
        for (String id : ids) {
            if (!g.memberIds.contains(id) && !g.leftIds.contains(id)) {
                g.memberIds.add(id);
            }
        }
        return g;
    }

    private FriendServer.Reply getGroupInfo(FriendServer.Call call) {
        synchronized (mStore) {
            Store.Group g = group(call.str("groupId"));
            if (g == null) {
                return FriendServer.Reply.fail("群组不存在");
            }
            JSONObject o = new JSONObject();
            o.put("groupId", g.groupId);
            o.put("groupName", g.groupName);
            o.put("groupPortraitUri", g.groupPortraitUri);
            return FriendServer.Reply.ok(o);
        }
    }

    /** The members of a group as user rows, with the caller's relation to each. */
    private FriendServer.Reply queryGroupUser(FriendServer.Call call) {
        JSONArray rows = new JSONArray();
        synchronized (mStore) {
            Store.Group g = group(call.str("groupId"));
            if (g == null) {
                return FriendServer.Reply.fail("群组不存在");
            }
            for (String id : g.memberIds) {
                JSONObject o = new JSONObject();
                ActivityModule.putUser(o, mStore, mStore.users.get(id));
                o.put("nexus", mStore.nexus(call.userId, id));
                rows.add(o);
            }
        }
        return FriendServer.Reply.ok(rows);
    }

    /** The caller leaves a group for good. */
    private FriendServer.Reply quitGroup(FriendServer.Call call) {
        synchronized (mStore) {
            Store.User me = mStore.caller(call, "userId");
            Store.Group g = group(call.str("groupId"));
            if (me == null || g == null || !g.memberIds.remove(me.uId)) {
                return FriendServer.Reply.fail("您不在该群聊中");
            }
            g.leftIds.add(me.uId);
        }
        return FriendServer.Reply.ok(null);
    }
}
