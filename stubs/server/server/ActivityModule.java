// Backend replacement (stubs/server): module "activity" — browsing, publishing, liking, commenting, sharing and applying to activities (约玩).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Every kind of activity lives in Store.activities; the home, category and search lists show the open meet-ups
 * (activityType "1": enabled and not yet started), newest first. Per-viewer flags are for call.userId.
 */
public class ActivityModule {
    private final Store mStore;

    public ActivityModule(Store store) {
        mStore = store;
    }

    public void register(Map<String, FriendServer.Handler> handlers) {
        handlers.put("/activity/getActivityListByPage", this::getActivityListByPage);
        handlers.put("/activity/getActivityInfoById", this::getActivityInfoById);
        handlers.put("/activity/getACommentListByAId", this::getACommentListByAId);
        handlers.put("/activity/getALikeListByAId", this::getALikeListByAId);
        handlers.put("/activity/getApplyListByAId", this::getApplyListByAId);
        handlers.put("/activity/getOthersActivity", this::getOthersActivity);
        handlers.put("/activity/addActivity", this::addActivity);
        handlers.put("/activity/addActivityLike", this::addActivityLike);
        handlers.put("/activity/addActivityComment", this::addActivityComment);
        handlers.put("/activity/addACommentLike", this::addACommentLike);
        handlers.put("/activity/addActivityForward", this::addActivityForward);
        handlers.put("/activity/delete", this::delete);
        handlers.put("/activity/addActivityApply", this::addActivityApply);
    }

    /** The user fields that list rows show beside an activity, a comment or an applicant: a person's and the city id. */
    public static void putUser(JSONObject o, Store store, Store.User u) {
        putPerson(o, store, u);
        o.put("uAddress", u.uAddress);
    }

    /** The fields of a user in any list row (a show's author, a found or followed user): id, name, sex, photo, city, levels. */
    public static void putPerson(JSONObject o, Store store, Store.User u) {
        o.put("uId", Integer.parseInt(u.uId));
        o.put("uName", u.uName);
        o.put("uSex", u.uSex.isEmpty() ? 0 : Integer.parseInt(u.uSex));
        o.put("userPhotoUrl", store.fileUrl(u.userPhotoUrl));
        o.put("uAddressName", u.uAddressName);
        o.put("sOrP", u.sOrP);
        o.put("isVip", Integer.parseInt(u.isVip));
        o.put("vipLevelId", u.vipLevelId);
        o.put("vLevelId", u.vLevelId);
        o.put("isIdentification", u.isIdentification);
    }

    /** An activity as a list row (ActivityBean), seen by viewerId. */
    public static JSONObject item(Store store, Store.Activity a, String viewerId) {
        synchronized (store) {
            JSONObject o = new JSONObject();
            putUser(o, store, store.users.get(a.uId));
            o.put("aId", String.valueOf(a.aId));
            o.put("activityType", a.activityType);
            o.put("aTypeName", store.typeName(a));
            o.put("aStartTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(a.aStartTime));
            o.put("aPublishTime", Store.time(a.aPublishTime));
            o.put("aPublishTimePlus", String.valueOf(a.aPublishTime));
            o.put("aAddress", a.aAddress);
            o.put("aDescription", a.aDescription);
            o.put("aVoice", store.fileUrl(a.aVoice));
            o.put("aPhotoUrl", store.fileUrls(a.photos));
            o.put("aLikeCount", likes(store, a.aId).size());
            o.put("aCommentCount", comments(store, a.aId).size());
            o.put("aHitCount", String.valueOf(a.aHitCount));
            o.put("aForwardCount", a.aForwardCount);
            o.put("aTipCost", a.aTipCost);
            o.put("aTipType", a.aTipType);
            o.put("aInviteType", a.aInviteType);
            o.put("aCanParticipateCount", a.aCanParticipateCount);
            int applied = 0, agreed = 0, isApply = 0;
            for (Store.Apply p : store.applies) {
                if (p.aId == a.aId) {
                    applied++;
                    agreed += p.isYes == 1 ? 1 : 0;
                    isApply = p.uId.equals(viewerId) ? 1 : isApply;
                }
            }
            o.put("aApplyCount", applied);
            o.put("aConfirmParticipateCount", agreed);
            o.put("isApply", isApply);
            int isLike = 0;
            for (Store.ActivityLike l : likes(store, a.aId)) {
                isLike = l.userId.equals(viewerId) ? 1 : isLike;
            }
            o.put("isLike", isLike);
            boolean follows = store.follows.contains(viewerId + ">" + a.uId);
            o.put("isFollow", follows);
            o.put("isIdol", follows ? "1" : "0");
            return o;
        }
    }

    private static List<Store.ActivityLike> likes(Store store, int aId) {
        List<Store.ActivityLike> list = new ArrayList<>();
        for (Store.ActivityLike l : store.activityLikes) {
            if (l.aId == aId) {
                list.add(l);
            }
        }
        return list;
    }

    private static List<Store.ActivityComment> comments(Store store, int aId) {
        List<Store.ActivityComment> list = new ArrayList<>();
        for (Store.ActivityComment c : store.activityComments) {
            if (c.aId == aId) {
                list.add(c);
            }
        }
        return list;
    }

    /** A meet-up that lists show: enabled, not yet started, and not shielded from the viewer. */
    private boolean open(Store.Activity a, String viewerId) {
        return "1".equals(a.activityType) && a.isEnable && a.aStartTime > System.currentTimeMillis()
                && (viewerId == null || !("," + a.shieldUserIds + ",").contains("," + viewerId + ","));
    }

    /** typeId is the type id or one of its children's. */
    private boolean ofType(Store.Activity a, String id) {
        Store.ActivityType t = mStore.type(a.typeId);
        return String.valueOf(a.typeId).equals(id) || t != null && String.valueOf(t.parentId).equals(id);
    }

    private static boolean has(String text, String part) {
        return part == null || text != null && text.contains(part);
    }

    /** Open meet-ups, newest first, narrowed by every filter given (city, invite type, a filter option, the play filters, search words). */
    private FriendServer.Reply getActivityListByPage(FriendServer.Call call) {
        String type = call.str("type"), id = call.str("id"), city = call.str("addressId"), invite = call.str("inviteType");
        String sex = call.str("sex"), typeId = call.str("typeId");
        List<JSONObject> rows = new ArrayList<>();
        synchronized (mStore) {
            List<Store.Activity> all = new ArrayList<>(mStore.activities.values());
            Collections.reverse(all);
            for (Store.Activity a : all) {
                Store.User u = mStore.users.get(a.uId);
                if (!open(a, call.userId) || city != null && !city.equals(a.cityId)
                        || invite != null && !invite.equals(String.valueOf(a.aInviteType))
                        || id != null && "1".equals(type) && !ofType(a, id)
                        || id != null && "2".equals(type) && !id.equals(u.uSex)
                        || sex != null && !sex.equals(u.uSex) || typeId != null && !ofType(a, typeId)
                        || !has(u.uName, call.str("nickName")) || !has(mStore.typeName(a), call.str("aTypeName"))
                        || !has(a.aAddress + a.cityName, call.str("address"))) {
                    continue;
                }
                rows.add(item(mStore, a, call.userId));
            }
        }
        return FriendServer.Reply.page(rows, call);
    }

    /** The detail of an activity; counts one more view. */
    private FriendServer.Reply getActivityInfoById(FriendServer.Call call) {
        synchronized (mStore) {
            Store.Activity a = mStore.activities.get(call.num("activityId", 0));
            if (a == null || !a.isEnable) {
                return FriendServer.Reply.fail("该约玩已被删除！");
            }
            a.aHitCount++;
            JSONObject o = item(mStore, a, call.userId);
            o.put("aStartTime", Store.time(a.aStartTime));
            o.put("aTipCost", String.valueOf(a.aTipCost));
            Store.ActivityType t = mStore.type(a.typeId);
            JSONArray banner = new JSONArray();
            if (t != null && !t.banner.isEmpty()) {
                banner.add(mStore.fileUrl(t.banner));
            }
            o.put("banner", banner.isEmpty() ? o.get("aPhotoUrl") : banner);
            JSONArray likers = new JSONArray();
            for (Store.ActivityLike l : likes(mStore, a.aId)) {
                likers.add(mStore.fileUrl(mStore.users.get(l.userId).userPhotoUrl));
            }
            o.put("likeUserPhoto", likers);
            JSONArray similar = new JSONArray();
            for (Store.Activity s : mStore.activities.values()) {
                if (similar.size() < 4 && s != a && s.typeId == a.typeId && open(s, call.userId)) {
                    JSONObject row = item(mStore, s, call.userId);
                    row.put("aId", s.aId);
                    row.put("aPublishTimePlus", s.aPublishTime);
                    similar.add(row);
                }
            }
            o.put("aSimilarList", similar);
            return FriendServer.Reply.ok(o);
        }
    }

    /** The comments of an activity, newest first, with the replied comment and its author. */
    private FriendServer.Reply getACommentListByAId(FriendServer.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        synchronized (mStore) {
            for (Store.ActivityComment c : comments(mStore, call.num("activityId", 0))) {
                JSONObject o = new JSONObject();
                putUser(o, mStore, mStore.users.get(c.uId));
                o.put("aId", c.aId);
                o.put("aCommentId", String.valueOf(c.aCommentId));
                o.put("aCommentContent", c.content);
                o.put("aCommentTime", Store.time(c.time));
                o.put("aCommentLikeCount", c.likes.size());
                o.put("isCommentLike", c.likes.contains(call.userId) ? 1 : 0);
                for (Store.ActivityComment r : mStore.activityComments) {
                    if (r.aCommentId == c.replyToCommentId) {
                        o.put("replayName", mStore.users.get(r.uId).uName);
                        o.put("replayCommentContent", r.content);
                    }
                }
                rows.add(0, o);
            }
        }
        return FriendServer.Reply.page(rows, call);
    }

    /** Who liked an activity, newest first. */
    private FriendServer.Reply getALikeListByAId(FriendServer.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        synchronized (mStore) {
            for (Store.ActivityLike l : likes(mStore, call.num("activityId", 0))) {
                JSONObject o = new JSONObject();
                putUser(o, mStore, mStore.users.get(l.userId));
                o.put("aId", l.aId);
                o.put("aLikeId", l.aLikeId);
                o.put("aLikeTime", Store.time(l.time));
                rows.add(0, o);
            }
        }
        return FriendServer.Reply.page(rows, call);
    }

    /** The applications to an activity (every state), newest first; none without an activity. */
    private FriendServer.Reply getApplyListByAId(FriendServer.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        synchronized (mStore) {
            for (Store.Apply p : mStore.applies) {
                if (p.aId == call.num("activityId", 0)) {
                    JSONObject o = new JSONObject();
                    putUser(o, mStore, mStore.users.get(p.uId));
                    o.put("uId", p.uId);
                    o.put("aApplyId", p.applyId);
                    o.put("aId", p.aId);
                    o.put("applyTime", Store.time(p.applyTime));
                    o.put("cost", p.cost);
                    rows.add(0, o);
                }
            }
        }
        return FriendServer.Reply.page(rows, call);
    }

    /** The meet-ups a user published (the 约玩 tab of a profile), newest first, past ones too. */
    private FriendServer.Reply getOthersActivity(FriendServer.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        synchronized (mStore) {
            for (Store.Activity a : mStore.activities.values()) {
                if ("1".equals(a.activityType) && a.isEnable && a.uId.equals(call.str("userId"))) {
                    rows.add(0, item(mStore, a, call.userId));
                }
            }
        }
        return FriendServer.Reply.page(rows, call);
    }

    /** Publishes a meet-up in the publisher's city; only +V users and members may. */
    private FriendServer.Reply addActivity(FriendServer.Call call) {
        Store.User u = mStore.users.get(call.str("userId"));
        if (u == null) {
            return FriendServer.Reply.fail("用户不存在");
        }
        if (u.vLevelId.isEmpty() && u.vipLevelId.isEmpty()) {
            return FriendServer.Reply.fail("只有+V认证成功或者是会员才可以发布约玩!");
        }
        Store.ActivityType type = mStore.type(call.num("typeId", 0));
        if (type == null || call.str("address") == null) {
            return FriendServer.Reply.fail(type == null ? "请选择约玩项目" : "请选择约玩地点");
        }
        long start;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(call.str("startTime")).getTime();
        } catch (ParseException | NullPointerException e) {
            return FriendServer.Reply.fail("时间选择有误");
        }
        if (start <= System.currentTimeMillis()) {
            return FriendServer.Reply.fail("开始时间已过");
        }
        synchronized (mStore) {
            Store.Activity a = mStore.addActivity("1", u.uId);
            a.typeId = type.id;
            a.aStartTime = start;
            a.aInviteType = call.num("inviteType", 2);
            a.aTipCost = call.num("tipCost", 0);
            a.aTipType = call.num("tipType", 0);
            a.aAddress = call.str("address");
            a.aCanParticipateCount = call.num("applyCount", 1);
            a.aDescription = call.str("description") == null ? "" : call.str("description");
            a.aVoice = call.str("voice") == null ? "" : call.str("voice");
            if (call.str("photoName") != null) {
                Collections.addAll(a.photos, call.str("photoName").split(","));
            }
            a.shieldUserIds = call.str("shieldUserIds") == null ? "" : call.str("shieldUserIds");
            a.cityName = call.str("cityName") == null ? u.uAddressName : call.str("cityName");
            a.cityId = u.uAddress;
        }
        return FriendServer.Reply.ok(null);
    }

    private FriendServer.Reply addActivityLike(FriendServer.Call call) {
        String userId = call.str("likeUserId") != null ? call.str("likeUserId") : call.userId;
        synchronized (mStore) {
            Store.Activity a = mStore.activities.get(call.num("activityId", 0));
            if (a == null || !a.isEnable || !mStore.users.containsKey(userId)) {
                return FriendServer.Reply.fail(a == null || !a.isEnable ? "该约玩已被删除！" : "用户不存在");
            }
            for (Store.ActivityLike l : likes(mStore, a.aId)) {
                if (l.userId.equals(userId)) {
                    return FriendServer.Reply.fail("您已经赞过了");
                }
            }
            Store.ActivityLike like = new Store.ActivityLike();
            like.aLikeId = mStore.nextId();
            like.aId = a.aId;
            like.userId = userId;
            like.time = System.currentTimeMillis();
            like.seenByOwner = userId.equals(a.uId);
            mStore.activityLikes.add(like);
        }
        return FriendServer.Reply.ok(null);
    }

    /** A comment, or with replayCommentId a reply to a comment of the same activity. */
    private FriendServer.Reply addActivityComment(FriendServer.Call call) {
        String userId = call.str("commentUserId"), content = call.str("commentContent");
        if (content == null || content.trim().isEmpty()) {
            return FriendServer.Reply.fail("评论内容不能为空!");
        }
        synchronized (mStore) {
            Store.Activity a = mStore.activities.get(call.num("activityId", 0));
            if (a == null || !a.isEnable || !mStore.users.containsKey(userId)) {
                return FriendServer.Reply.fail(a == null || !a.isEnable ? "该约玩已被删除！" : "用户不存在");
            }
            int reply = call.num("replayCommentId", 0);
            Store.ActivityComment target = null;
            for (Store.ActivityComment c : comments(mStore, a.aId)) {
                target = c.aCommentId == reply ? c : target;
            }
            if (reply != 0 && target == null) {
                return FriendServer.Reply.fail("该评论不存在");
            }
            Store.ActivityComment c = new Store.ActivityComment();
            c.aCommentId = mStore.nextId();
            c.aId = a.aId;
            c.replyToCommentId = reply;
            c.uId = userId;
            c.content = content.trim();
            c.time = System.currentTimeMillis();
            c.seenByTarget = userId.equals(target != null ? target.uId : a.uId);
            mStore.activityComments.add(c);
        }
        return FriendServer.Reply.ok(null);
    }

    private FriendServer.Reply addACommentLike(FriendServer.Call call) {
        String userId = call.str("likeUserId") != null ? call.str("likeUserId") : call.userId;
        synchronized (mStore) {
            for (Store.ActivityComment c : mStore.activityComments) {
                if (c.aCommentId == call.num("commentId", 0)) {
                    if (userId == null || !c.likes.add(userId)) {
                        return FriendServer.Reply.fail("您已经赞过了");
                    }
                    return FriendServer.Reply.ok(null);
                }
            }
        }
        return FriendServer.Reply.fail("该评论不存在");
    }

    private FriendServer.Reply addActivityForward(FriendServer.Call call) {
        synchronized (mStore) {
            Store.Activity a = mStore.activities.get(call.num("activityId", 0));
            if (a == null || !a.isEnable) {
                return FriendServer.Reply.fail("该约玩已被删除！");
            }
            a.aForwardCount++;
        }
        return FriendServer.Reply.ok(null);
    }

    /** The publisher takes an activity down: it leaves every list, and the holds of applicants, booker and top bidder are released. */
    private FriendServer.Reply delete(FriendServer.Call call) {
        synchronized (mStore) {
            Store.Activity a = mStore.activities.get(call.num("activityId", 0));
            if (a == null || !a.isEnable) {
                return FriendServer.Reply.fail("该约玩已被删除！");
            }
            if (!a.uId.equals(call.userId)) {
                return FriendServer.Reply.fail("只能删除自己发布的约玩");
            }
            a.isEnable = false;
            if ("3".equals(a.activityType) && "1".equals(a.isOperation) && a.topBidderId != null) {
                mStore.users.get(a.topBidderId).froze -= a.highestPrice;
            }
            for (Store.Apply p : mStore.applies) {
                if (p.aId == a.aId && "2".equals(a.activityType) && p.isYes == 1 && p.isConfirm == 0) {
                    mStore.users.get(a.uId).froze -= a.aTipCost;
                }
                if (p.aId == a.aId) {
                    mStore.users.get(p.uId).froze -= p.frozenAmount;
                    p.frozenAmount = 0;
                    p.isYes = p.isYes == 0 ? 2 : p.isYes;
                }
            }
        }
        return FriendServer.Reply.ok(null);
    }

    /**
     * Applies to an open meet-up of another user. When the applicants pay the publisher (aTipType 1), the price
     * (the stored aTipCost, not the cost sent) is held from the usable balance until the activity settles.
     * A flash activity's id grabs one of its seats instead (ActivityManageModule.grab).
     */
    private FriendServer.Reply addActivityApply(FriendServer.Call call) {
        synchronized (mStore) {
            if (mStore.instants.containsKey(call.num("activityId", 0))) {
                return ActivityManageModule.grab(mStore, call);
            }
            Store.Activity a = mStore.activities.get(call.num("activityId", 0));
            Store.User u = mStore.users.get(call.str("userId"));
            if (a == null || !a.isEnable || u == null) {
                return FriendServer.Reply.fail(u == null ? "用户不存在" : "该约玩已被删除！");
            }
            if (!"1".equals(a.activityType) || a.uId.equals(u.uId)) {
                return FriendServer.Reply.fail(a.uId.equals(u.uId) ? "不能申请自己发布的约玩" : "该活动不能申请");
            }
            if (a.aStartTime <= System.currentTimeMillis()) {
                return FriendServer.Reply.fail("该约玩已过期");
            }
            int agreed = 0;
            for (Store.Apply p : mStore.applies) {
                if (p.aId == a.aId && p.uId.equals(u.uId)) {
                    return FriendServer.Reply.fail("您已申请过该约玩");
                }
                agreed += p.aId == a.aId && p.isYes == 1 ? 1 : 0;
            }
            if (agreed >= a.aCanParticipateCount) {
                return FriendServer.Reply.fail("该约玩人数已满");
            }
            long price = a.aTipType == 1 ? a.aTipCost : 0;
            if (u.balance - u.froze < price) {
                return FriendServer.Reply.fail("余额不足,请先充值");
            }
            u.froze += price;
            Store.Apply p = new Store.Apply();
            p.applyId = mStore.nextId();
            p.aId = a.aId;
            p.uId = u.uId;
            p.cost = price;
            p.frozenAmount = price;
            p.applyTime = System.currentTimeMillis();
            mStore.applies.add(p);
            mStore.addNotice(a.uId, "activity", 1, "新的约玩申请", u.uName + "申请了您的约玩「" + mStore.typeName(a) + "」", a.aId);
        }
        return FriendServer.Reply.ok(null);
    }
}
