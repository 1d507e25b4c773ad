// Backend replacement (stubs/server): module "show" — shows (photo posts) in zones, their likes, comments and comment likes.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ShowModule {
    private final Store mStore;

    public ShowModule(Store store) {
        mStore = store;
    }

    public void register(Map<String, FriendServer.Handler> handlers) {
        handlers.put("/show/getShowEnumList", call -> FriendServer.Reply.ok(mStore.showTypes));
        handlers.put("/show/getShowInfoListPage", this::getShowInfoListPage);
        handlers.put("/show/getHottestShowInfoList", this::getHottestShowInfoList);
        handlers.put("/show/getShowInfoById", this::getShowInfoById);
        handlers.put("/show/getSCommentListBySId", this::getSCommentListBySId);
        handlers.put("/show/getSLikeListBySId", this::getSLikeListBySId);
        handlers.put("/show/getOthersShowInfo", this::getOthersShowInfo);
        handlers.put("/show/addShowInfo", this::addShowInfo);
        handlers.put("/show/addShowLike", this::addShowLike);
        handlers.put("/show/addShowComment", this::addShowComment);
        handlers.put("/show/addShowCommentLike", this::addShowCommentLike);
    }

    /** Newest first; classify 1 all, 2 by users the viewer follows, 3 by users of the viewer's city; optional typeId. */
    private FriendServer.Reply getShowInfoListPage(FriendServer.Call call) {
        String viewerId = call.str("userId") != null ? call.str("userId") : call.userId;
        Store.User viewer = viewerId == null ? null : mStore.users.get(viewerId);
        String classify = call.str("classify");
        int typeId = call.num("typeId", 0);
        synchronized (mStore) {
            List<Store.Show> found = new ArrayList<>();
            for (Store.Show s : mStore.shows.values()) {
                Store.User author = mStore.users.get(s.uId);
                if (typeId != 0 && s.typeId != typeId
                        || "2".equals(classify) && !mStore.follows.contains(viewerId + ">" + s.uId)
                        || "3".equals(classify) && (viewer == null || !viewer.uAddress.equals(author.uAddress))) {
                    continue;
                }
                found.add(s);
            }
            found.sort(Comparator.comparingInt((Store.Show s) -> s.sId).reversed());
            return FriendServer.Reply.page(rows(found, call.userId), call);
        }
    }

    /** The first pageSize shows by likes, then comments, then newest; optional typeId. */
    private FriendServer.Reply getHottestShowInfoList(FriendServer.Call call) {
        int typeId = call.num("typeId", 0);
        synchronized (mStore) {
            List<Store.Show> found = new ArrayList<>();
            for (Store.Show s : mStore.shows.values()) {
                if (typeId == 0 || s.typeId == typeId) {
                    found.add(s);
                }
            }
            found.sort(Comparator.comparingInt((Store.Show s) -> likes(s.sId).size())
                    .thenComparingInt(s -> comments(s.sId).size()).thenComparingInt(s -> s.sId).reversed());
            int size = call.num("pageSize", 10);
            return FriendServer.Reply.ok(rows(found.subList(0, Math.min(size, found.size())), call.userId));
        }
    }

    /** The shows of one author (userId = the viewed user), newest first. */
    private FriendServer.Reply getOthersShowInfo(FriendServer.Call call) {
        String authorId = call.str("userId");
        synchronized (mStore) {
            List<Store.Show> found = new ArrayList<>();
            for (Store.Show s : mStore.shows.values()) {
                if (s.uId.equals(authorId)) {
                    found.add(0, s);
                }
            }
            return FriendServer.Reply.page(rows(found, call.userId), call);
        }
    }

    private FriendServer.Reply getShowInfoById(FriendServer.Call call) {
        synchronized (mStore) {
            Store.Show s = mStore.shows.get(call.num("showInfoId", 0));
            if (s == null) {
                return FriendServer.Reply.fail("该秀场不存在");
            }
            String viewerId = call.userId != null ? call.userId : call.str("userId");
            JSONObject o = row(s, viewerId);
            JSONArray likers = new JSONArray();
            List<Store.ShowLike> likes = likes(s.sId);
            for (int i = likes.size() - 1; i >= 0; i--) {
                likers.add(mStore.fileUrl(mStore.users.get(likes.get(i).userId).userPhotoUrl));
            }
            o.put("likeUserPhoto", likers);
            return FriendServer.Reply.ok(o);
        }
    }

    /** The comments of a show, oldest first, each with the comment it replies to. */
    private FriendServer.Reply getSCommentListBySId(FriendServer.Call call) {
        synchronized (mStore) {
            Store.Show s = mStore.shows.get(call.num("showInfoId", 0));
            if (s == null) {
                return FriendServer.Reply.fail("该秀场不存在");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (Store.ShowComment c : comments(s.sId)) {
                JSONObject o = user(mStore.users.get(c.uId));
                o.put("sId", c.sId);
                o.put("sCommentId", String.valueOf(c.sCommentId));
                o.put("sCommentContent", c.content);
                o.put("sCommentTime", Store.time(c.time));
                int likes = 0;
                for (String like : mStore.showCommentLikes) {
                    likes += like.startsWith(c.sCommentId + ">") ? 1 : 0;
                }
                o.put("sCommentLikeCount", likes);
                o.put("isCommentLike", mStore.showCommentLikes.contains(c.sCommentId + ">" + call.userId) ? 1 : 0);
                o.put("replayCommentId", c.replyToCommentId);
                Store.ShowComment target = comment(c.replyToCommentId);
                if (target != null) {
                    o.put("replayName", mStore.users.get(target.uId).uName);
                    o.put("replayCommentContent", target.content);
                }
                rows.add(o);
            }
            return FriendServer.Reply.page(rows, call);
        }
    }

    /** Who liked a show, newest first. */
    private FriendServer.Reply getSLikeListBySId(FriendServer.Call call) {
        synchronized (mStore) {
            Store.Show s = mStore.shows.get(call.num("showInfoId", 0));
            if (s == null) {
                return FriendServer.Reply.fail("该秀场不存在");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (Store.ShowLike like : likes(s.sId)) {
                JSONObject o = user(mStore.users.get(like.userId));
                o.put("sLikeTime", Store.time(like.time));
                o.put("aLikeTime", "");
                rows.add(0, o);
            }
            return FriendServer.Reply.page(rows, call);
        }
    }

    /** A new show: a zone, some text and 1 to 9 uploaded photos. */
    private FriendServer.Reply addShowInfo(FriendServer.Call call) {
        synchronized (mStore) {
            Store.User u = mStore.users.get(call.str("userId"));
            if (u == null) {
                return FriendServer.Reply.fail("用户不存在");
            }
            int typeId = call.num("typeId", 0);
            if (typeId < 1 || typeId > mStore.showTypes.size()) {
                return FriendServer.Reply.fail("请选择分区");
            }
            String content = call.str("content");
            if (content == null || content.trim().isEmpty()) {
                return FriendServer.Reply.fail("不是应该说点什么吗？");
            }
            String[] names = call.str("photoName") == null ? new String[0] : call.str("photoName").split(",");
            if (names.length < 1 || names.length > 9) {
                return FriendServer.Reply.fail("请上传1到9张图片");
            }
            for (String name : names) {
                if (!mStore.uploads.containsKey(name)) {
                    return FriendServer.Reply.fail("图片不存在");
                }
            }
            Store.Show s = new Store.Show();
            s.sId = mStore.nextId();
            s.uId = u.uId;
            s.typeId = typeId;
            s.sContent = content.trim();
            s.photos.addAll(java.util.Arrays.asList(names));
            s.sTime = System.currentTimeMillis();
            mStore.shows.put(s.sId, s);
            return FriendServer.Reply.ok(null);
        }
    }

    /** One like per user and show; the app never takes one back. */
    private FriendServer.Reply addShowLike(FriendServer.Call call) {
        synchronized (mStore) {
            Store.Show s = mStore.shows.get(call.num("showInfoId", 0));
            String userId = call.str("likeUserId") != null ? call.str("likeUserId") : call.userId;
            if (s == null) {
                return FriendServer.Reply.fail("该秀场不存在");
            }
            if (userId == null || !mStore.users.containsKey(userId)) {
                return FriendServer.Reply.fail("用户不存在");
            }
            for (Store.ShowLike like : likes(s.sId)) {
                if (like.userId.equals(userId)) {
                    return FriendServer.Reply.fail("已经点过赞了");
                }
            }
            Store.ShowLike like = new Store.ShowLike();
            like.sId = s.sId;
            like.userId = userId;
            like.time = System.currentTimeMillis();
            like.seen = userId.equals(s.uId);
            mStore.showLikes.add(like);
            return FriendServer.Reply.ok(null);
        }
    }

    /** A comment, or with replayCommentId a reply to a comment of the same show. */
    private FriendServer.Reply addShowComment(FriendServer.Call call) {
        synchronized (mStore) {
            Store.Show s = mStore.shows.get(call.num("showInfoId", 0));
            String userId = call.str("commentUserId") != null ? call.str("commentUserId") : call.userId;
            String content = call.str("commentContent");
            if (s == null) {
                return FriendServer.Reply.fail("该秀场不存在");
            }
            if (userId == null || !mStore.users.containsKey(userId)) {
                return FriendServer.Reply.fail("用户不存在");
            }
            if (content == null || content.trim().isEmpty()) {
                return FriendServer.Reply.fail("请输入评论内容");
            }
            Store.ShowComment target = comment(call.num("replayCommentId", 0));
            if (call.str("replayCommentId") != null && (target == null || target.sId != s.sId)) {
                return FriendServer.Reply.fail("回复的评论不存在");
            }
            Store.ShowComment c = new Store.ShowComment();
            c.sCommentId = mStore.nextId();
            c.sId = s.sId;
            c.uId = userId;
            c.content = content.trim();
            c.replyToCommentId = target == null ? 0 : target.sCommentId;
            c.time = System.currentTimeMillis();
            c.seen = userId.equals(s.uId) && (target == null || userId.equals(target.uId));
            mStore.showComments.add(c);
            return FriendServer.Reply.ok(null);
        }
    }

    private FriendServer.Reply addShowCommentLike(FriendServer.Call call) {
        synchronized (mStore) {
            Store.ShowComment c = comment(call.num("commentId", 0));
            String userId = call.str("likeUserId") != null ? call.str("likeUserId") : call.userId;
            if (c == null) {
                return FriendServer.Reply.fail("该评论不存在");
            }
            if (userId == null || !mStore.users.containsKey(userId)) {
                return FriendServer.Reply.fail("用户不存在");
            }
            if (!mStore.showCommentLikes.add(c.sCommentId + ">" + userId)) {
                return FriendServer.Reply.fail("已经点过赞了");
            }
            return FriendServer.Reply.ok(null);
        }
    }

    private List<Store.ShowLike> likes(int sId) {
        List<Store.ShowLike> found = new ArrayList<>();
        for (Store.ShowLike like : mStore.showLikes) {
            if (like.sId == sId) {
                found.add(like);
            }
        }
        return found;
    }

    private List<Store.ShowComment> comments(int sId) {
        List<Store.ShowComment> found = new ArrayList<>();
        for (Store.ShowComment c : mStore.showComments) {
            if (c.sId == sId) {
                found.add(c);
            }
        }
        return found;
    }

    private Store.ShowComment comment(int sCommentId) {
        for (Store.ShowComment c : mStore.showComments) {
            if (c.sCommentId == sCommentId) {
                return c;
            }
        }
        return null;
    }

    private List<JSONObject> rows(List<Store.Show> shows, String viewerId) {
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Show s : shows) {
            rows.add(row(s, viewerId));
        }
        return rows;
    }

    /** A show as the feeds and the detail read it, with isLike for the viewer and the 3 latest comments. */
    private JSONObject row(Store.Show s, String viewerId) {
        JSONObject o = user(mStore.users.get(s.uId));
        o.put("sId", s.sId);
        o.put("typeId", s.typeId);
        o.put("sContent", s.sContent);
        o.put("sTime", Store.time(s.sTime));
        o.put("sTimePlus", String.valueOf(s.sTime));
        o.put("sPhotoUrl", mStore.fileUrls(s.photos));
        List<Store.ShowLike> likes = likes(s.sId);
        int isLike = 0;
        for (Store.ShowLike like : likes) {
            isLike |= like.userId.equals(viewerId) ? 1 : 0;
        }
        o.put("sLikeCount", likes.size());
        o.put("isLike", isLike);
        List<Store.ShowComment> comments = comments(s.sId);
        o.put("sCommentCount", comments.size());
        JSONArray preview = new JSONArray();
        for (Store.ShowComment c : comments.subList(Math.max(0, comments.size() - 3), comments.size())) {
            JSONObject p = new JSONObject();
            p.put("uId", Integer.parseInt(c.uId));
            p.put("uName", mStore.users.get(c.uId).uName);
            p.put("sCommentId", c.sCommentId);
            p.put("sCommentContent", c.content);
            p.put("sCommentTime", Store.time(c.time));
            preview.add(p);
        }
        o.put("sCommentList", preview);
        return o;
    }

    /** The author fields every show, comment and like row carries. */
    private JSONObject user(Store.User u) {
        JSONObject o = new JSONObject();
        ActivityModule.putPerson(o, mStore, u);
        return o;
    }
}
