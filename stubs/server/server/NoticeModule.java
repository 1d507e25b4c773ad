// Backend replacement (stubs/server): notices — what is new per kind, and the lists of activity, system, comment, like, gift and new-fan notices.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each kind is read from its stored rows with a flag per recipient: activity and system notices (Store.notices),
 * comments on the user's shows and activities or replies to the user's comments, likes of the user's shows and
 * activities, gifts received, and new followers. A list marks the rows of the page it answers as seen.
 */
public class NoticeModule {
    private final Store mStore;

    /** A notice row: its time, what the app reads, and how it is marked seen. */
    private static class Row {
        final long time;
        final JSONObject data;
        final Runnable seen;

        Row(long time, JSONObject data, Runnable seen) {
            this.time = time;
            this.data = data;
            this.seen = seen;
        }
    }

    interface Kind {
        List<Row> rows(String userId, boolean unseenOnly);
    }

    public NoticeModule(Store store) {
        mStore = store;
    }

    public void register(Map<String, FriendServer.Handler> handlers) {
        handlers.put("/notice/isNewNotice", this::isNewNotice);
        handlers.put("/notice/getActivityNotice", call -> list(call, (me, unseen) -> notices(me, "activity", unseen)));
        handlers.put("/notice/getSysNotice", call -> list(call, (me, unseen) -> notices(me, "system", unseen)));
        handlers.put("/notice/getCommentNotice", call -> list(call, this::comments));
        handlers.put("/notice/getLikeNotice", call -> list(call, this::likes));
        handlers.put("/notice/getGiftNotice", call -> list(call, this::gifts));
        handlers.put("/notice/getNewFan", call -> list(call, this::fans));
    }

    /** Per kind, how many of the caller's notices are unseen. */
    private FriendServer.Reply isNewNotice(FriendServer.Call call) {
        synchronized (mStore) {
            Store.User me = mStore.caller(call, "userId");
            if (me == null) {
                return FriendServer.Reply.fail("请先登录");
            }
            JSONObject o = new JSONObject();
            o.put("isActivityNotice", notices(me.uId, "activity", true).size());
            o.put("isSysNotice", notices(me.uId, "system", true).size());
            o.put("isGiftNotice", gifts(me.uId, true).size());
            o.put("isCommentNotice", comments(me.uId, true).size());
            o.put("isLikeNotice", likes(me.uId, true).size());
            o.put("isNewFan", fans(me.uId, true).size());
            return FriendServer.Reply.ok(o);
        }
    }

    /** A page of the caller's notices of one kind, newest first; its rows are seen from now on. */
    private FriendServer.Reply list(FriendServer.Call call, Kind kind) {
        synchronized (mStore) {
            Store.User me = mStore.caller(call, "userId");
            if (me == null) {
                return FriendServer.Reply.fail("请先登录");
            }
            List<Row> rows = kind.rows(me.uId, false);
            rows.sort((a, b) -> Long.compare(b.time, a.time));
            List<JSONObject> data = new ArrayList<>();
            for (Row r : rows) {
                data.add(r.data);
            }
            FriendServer.Reply reply = FriendServer.Reply.page(data, call);
            for (Row r : FriendServer.Reply.onPage(rows, call)) {
                r.seen.run();
            }
            return reply;
        }
    }

    private List<Row> notices(String me, String category, boolean unseenOnly) {
        List<Row> rows = new ArrayList<>();
        for (Store.Notice n : mStore.notices) {
            if (n.userId.equals(me) && n.category.equals(category) && !(unseenOnly && n.read)) {
                JSONObject o = new JSONObject();
                o.put("id", n.id);
                o.put("title", n.title);
                o.put("content", n.content);
                o.put("createTime", Store.time(n.createTime));
                o.put("noticeType", String.valueOf(n.noticeType));
                o.put("activityId", n.activityId == 0 ? "" : String.valueOf(n.activityId));
                o.put("userId", n.userId);
                rows.add(new Row(n.createTime, o, () -> n.read = true));
            }
        }
        return rows;
    }

    /** The user fields of a notice row (the one who commented, liked, gave or followed). */
    private JSONObject from(String userId) {
        JSONObject o = new JSONObject();
        ActivityModule.putUser(o, mStore, mStore.users.get(userId));
        return o;
    }

    private String photo(Store.Activity a) {
        return mStore.fileUrl(a.photos.isEmpty() ? mStore.users.get(a.uId).userPhotoUrl : a.photos.get(0));
    }

    /** Comments on the user's shows and activities and replies to the user's comments: a reply is for the replied-to author alone. */
    private List<Row> comments(String me, boolean unseenOnly) {
        List<Row> rows = new ArrayList<>();
        for (Store.ShowComment c : mStore.showComments) {
            Store.Show s = mStore.shows.get(c.sId);
            Store.ShowComment target = null;
            for (Store.ShowComment t : mStore.showComments) {
                target = t.sCommentId == c.replyToCommentId ? t : target;
            }
            if (!c.uId.equals(me) && (target != null ? target.uId : s.uId).equals(me) && !(unseenOnly && c.seen)) {
                JSONObject o = from(c.uId);
                o.put("uSex", String.valueOf(o.get("uSex")));
                o.put("sCommentTime", Store.time(c.time));
                o.put("sId", String.valueOf(s.sId));
                o.put("sContent", s.sContent);
                o.put("sOnePhotoUrl", s.photos.isEmpty() ? "" : mStore.fileUrl(s.photos.get(0)));
                o.put("sCommentId", String.valueOf(c.sCommentId));
                o.put("sCommentContent", c.content);
                putReply(o, target == null ? 0 : target.sCommentId, target == null ? null : target.content, me);
                rows.add(new Row(c.time, o, () -> c.seen = true));
            }
        }
        for (Store.ActivityComment c : mStore.activityComments) {
            Store.Activity a = mStore.activities.get(c.aId);
            Store.ActivityComment target = null;
            for (Store.ActivityComment t : mStore.activityComments) {
                target = t.aCommentId == c.replyToCommentId ? t : target;
            }
            if (!c.uId.equals(me) && (target != null ? target.uId : a.uId).equals(me) && !(unseenOnly && c.seenByTarget)) {
                JSONObject o = from(c.uId);
                o.put("uSex", String.valueOf(o.get("uSex")));
                o.put("aCommentTime", Store.time(c.time));
                o.put("aId", String.valueOf(a.aId));
                o.put("aDescription", a.aDescription);
                o.put("aTypeName", mStore.typeName(a));
                o.put("activityUserPhotoUrl", photo(a));
                o.put("aCommentId", String.valueOf(c.aCommentId));
                o.put("aCommentContent", c.content);
                o.put("isEnable", a.isEnable ? "1" : "0");
                putReply(o, target == null ? 0 : target.aCommentId, target == null ? null : target.content, me);
                rows.add(new Row(c.time, o, () -> c.seenByTarget = true));
            }
        }
        return rows;
    }

    private void putReply(JSONObject o, int commentId, String content, String me) {
        o.put("replayCommentId", commentId);
        o.put("replayCommentContent", content == null ? "" : content);
        o.put("replayName", content == null ? "" : mStore.users.get(me).uName);
    }

    /** Likes by others of the user's shows and activities. */
    private List<Row> likes(String me, boolean unseenOnly) {
        List<Row> rows = new ArrayList<>();
        for (Store.ShowLike l : mStore.showLikes) {
            Store.Show s = mStore.shows.get(l.sId);
            if (s.uId.equals(me) && !l.userId.equals(me) && !(unseenOnly && l.seen)) {
                JSONObject o = from(l.userId);
                o.put("likeTime", Store.time(l.time));
                o.put("sId", String.valueOf(s.sId));
                o.put("sContent", s.sContent);
                o.put("sOnePhotoUrl", s.photos.isEmpty() ? "" : mStore.fileUrl(s.photos.get(0)));
                rows.add(new Row(l.time, o, () -> l.seen = true));
            }
        }
        for (Store.ActivityLike l : mStore.activityLikes) {
            Store.Activity a = mStore.activities.get(l.aId);
            if (a.uId.equals(me) && !l.userId.equals(me) && !(unseenOnly && l.seenByOwner)) {
                JSONObject o = from(l.userId);
                o.put("likeTime", Store.time(l.time));
                o.put("aId", String.valueOf(a.aId));
                o.put("aTypeName", mStore.typeName(a));
                o.put("activityUserPhotoUrl", photo(a));
                o.put("isEnable", a.isEnable ? "1" : "0");
                o.put("sOnePhotoUrl", "");
                rows.add(new Row(l.time, o, () -> l.seenByOwner = true));
            }
        }
        return rows;
    }

    private List<Row> gifts(String me, boolean unseenOnly) {
        List<Row> rows = new ArrayList<>();
        for (Store.GiftSend g : mStore.gifts) {
            if (g.receiverId.equals(me) && !(unseenOnly && g.seenByReceiver)) {
                JSONObject o = from(g.senderId);
                o.put("uSex", String.valueOf(o.get("uSex")));
                o.put("giftId", g.giftId);
                o.put("sendTime", Store.time(g.sendTime));
                rows.add(new Row(g.sendTime, o, () -> g.seenByReceiver = true));
            }
        }
        return rows;
    }

    /** The user's followers, the newest follow first (follows keep no time: their order stands for it). */
    private List<Row> fans(String me, boolean unseenOnly) {
        List<Row> rows = new ArrayList<>();
        int order = 0;
        for (String follow : mStore.follows) {
            String fan = follow.substring(0, follow.indexOf('>'));
            order++;
            if (follow.endsWith(">" + me) && mStore.users.containsKey(fan) && !(unseenOnly && mStore.seenFollows.contains(follow))) {
                JSONObject o = from(fan);
                o.put("nexus", mStore.nexus(me, fan));
                rows.add(new Row(order, o, () -> mStore.seenFollows.add(follow)));
            }
        }
        return rows;
    }
}
