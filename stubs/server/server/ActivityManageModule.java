// Backend replacement (stubs/server): module "activity", second part — managing applicants, settling, complaints, ratings, the "my activities" lists and the flash activities (秒活动).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A participation is an Apply with isYes 1. Who pays: the publisher pays each participant the reward (aTipType 0,
 * bookings too, held from the booker's wallet since booking), unless the participants pay the publisher (aTipType 1,
 * held at applying; bids: the winner's top bid, held since bidding). The payer settles each participation once the
 * activity has started (activityConfirm); a free participation is over a day after the start. Applications still
 * waiting when the activity starts lapse and their holds are released.
 */
public class ActivityManageModule {
    private static final long HOUR = 60 * 60 * 1000L, DAY = 24 * HOUR;
    /** A 1x1 PNG: the pictures of the seeded flash activities. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private final Store mStore;

    interface Rule {
        boolean shows(Store.Activity a, String me, long now);
    }

    /** Seeds the flash activities: one open for grabbing now, one later, and a past one with its recap. */
    public ActivityManageModule(Store store) {
        mStore = store;
        long now = System.currentTimeMillis();
        synchronized (store) {
            Store.Instant open = seed("周末密室逃脱", now - HOUR, now + 3 * HOUR, 20, "欢乐谷密室馆", "两小时主题密室，抢到座位的小伙伴一起解谜！");
            open.aStartTime = now + DAY;
            Store.Instant later = seed("周五电影首映", now + DAY, now + DAY + 2 * HOUR, 10, "万达影城", "首映场情侣座，抢位开始后先到先得。");
            later.aStartTime = now + 2 * DAY;
            Store.Instant past = seed("海边烧烤派对", now - 3 * DAY, now - 3 * DAY + 2 * HOUR, 30, "大梅沙海滩", "日落时分的海边烧烤。");
            past.aStartTime = now - 2 * DAY;
            past.winnerName = "小鱼";
            past.winnerPhoto = store.addUpload("instant", ".png", PNG).name;
            past.repContent = "烤串、啤酒和海风，大家玩到很晚，约好下次再聚！";
            past.repImgs.add(store.addUpload("instant", ".png", PNG).name);
        }
    }

    private Store.Instant seed(String title, long start, long end, long cost, String address, String description) {
        Store.Instant in = mStore.addInstant(title, start, end, cost);
        in.img = mStore.addUpload("instant", ".png", PNG).name;
        in.photos.add(mStore.addUpload("instant", ".png", PNG).name);
        in.hostName = "共享娱乐官方";
        in.hostPhoto = mStore.addUpload("instant", ".png", PNG).name;
        in.aAddress = address;
        in.aDescription = description;
        return in;
    }

    public void register(Map<String, FriendServer.Handler> handlers) {
        handlers.put("/activity/activityManage", this::activityManage);
        handlers.put("/activity/agreeOthersActivity", this::agreeOthersActivity);
        handlers.put("/activity/activityConfirm", this::activityConfirm);
        handlers.put("/activity/activityComplaint", this::activityComplaint);
        handlers.put("/activity/addAEvaluateInfo", this::addAEvaluateInfo);
        handlers.put("/activity/getAEvaluateList", this::getAEvaluateList);
        handlers.put("/activity/getLaunchActivityList", call -> list(call, this::launched));
        handlers.put("/activity/getActivityWaitAgreeList", call -> list(call, this::waiting));
        handlers.put("/activity/getAHaveInHandList", this::getAHaveInHandList);
        handlers.put("/activity/getExpiredActivityList", call -> list(call, this::expired));
        handlers.put("/activity/getInstantList", this::getInstantList);
        handlers.put("/activity/getActivityInstantById", this::getActivityInstantById);
        handlers.put("/activity/getActivityReplyById", this::getActivityReplyById);
    }

    static boolean participantPays(Store.Activity a) {
        return a.aTipType == 1 || "3".equals(a.activityType);
    }

    /** What a participation costs its payer: the price held at applying or bidding, else the reward. */
    static long amount(Store.Activity a, Store.Apply p) {
        return p.cost > 0 ? p.cost : a.aTipCost;
    }

    private static boolean settled(Store.Activity a, Store.Apply p, long now) {
        return p.isConfirm == 1 || amount(a, p) == 0 && now > a.aStartTime + DAY;
    }

    /** Started, or for a bid: its bidding over. */
    private static boolean past(Store.Activity a, long now) {
        return "3".equals(a.activityType) ? a.biddingEndTime <= now : a.aStartTime <= now;
    }

    /** The participations of an activity that concern the user: all of them for its publisher, else the user's own. */
    private List<Store.Apply> agreed(Store.Activity a, String me) {
        List<Store.Apply> list = new ArrayList<>();
        for (Store.Apply p : mStore.applies) {
            if (p.aId == a.aId && p.isYes == 1 && (a.uId.equals(me) || p.uId.equals(me))) {
                list.add(p);
            }
        }
        return list;
    }

    /** The participation joining two users of an activity, one its publisher and the other a participant, or null. */
    private Store.Apply pair(Store.Activity a, String one, String other) {
        for (Store.Apply p : agreed(a, one)) {
            if (a.uId.equals(one) ? p.uId.equals(other) : a.uId.equals(other)) {
                return p;
            }
        }
        return null;
    }

    private boolean bidOn(Store.Activity a, String me) {
        for (Store.BidRecord r : mStore.bidRecords) {
            if (r.aId == a.aId && r.uId.equals(me)) {
                return true;
            }
        }
        return false;
    }

    /** Applications still waiting when their activity starts lapse: cancelled, holds released, the applicant told. */
    private void sweep(long now) {
        for (Store.Apply p : mStore.applies) {
            Store.Activity a = mStore.activities.get(p.aId);
            if (p.isYes == 0 && a != null && a.aStartTime <= now) {
                p.isYes = 2;
                mStore.users.get(p.uId).froze -= p.frozenAmount;
                p.frozenAmount = 0;
                mStore.addNotice(p.uId, "activity", 3, "约玩申请已到期", "您对「" + mStore.typeName(a) + "」约玩的申请未获同意，已自动取消", a.aId);
            }
        }
    }

    private boolean launched(Store.Activity a, String me, long now) {
        return a.isEnable && a.uId.equals(me) && !past(a, now);
    }

    /** Waiting for an answer: my applications, applicants to my activities, and open bids I bid on. */
    private boolean waiting(Store.Activity a, String me, long now) {
        if (!a.isEnable || past(a, now)) {
            return false;
        }
        if ("3".equals(a.activityType)) {
            return "1".equals(a.isOperation) && bidOn(a, me);
        }
        for (Store.Apply p : mStore.applies) {
            if (p.aId == a.aId && p.isYes == 0 && (p.uId.equals(me) || a.uId.equals(me))) {
                return true;
            }
        }
        return false;
    }

    private boolean inProgress(Store.Activity a, String me, long now) {
        for (Store.Apply p : a.isEnable ? agreed(a, me) : new ArrayList<Store.Apply>()) {
            if (!settled(a, p, now)) {
                return true;
            }
        }
        return false;
    }

    /** Over for me: started (a bid: bidding over), published or applied to or bid on by me, and nothing left to settle. */
    private boolean expired(Store.Activity a, String me, long now) {
        boolean mine = a.uId.equals(me) || "3".equals(a.activityType) && bidOn(a, me);
        for (Store.Apply p : mStore.applies) {
            mine |= p.aId == a.aId && p.uId.equals(me);
        }
        return mine && a.isEnable && past(a, now) && !inProgress(a, me, now);
    }

    /** The caller's activities that the rule shows, newest first, as ActivityAdapter rows (start "MM-dd HH:mm"). */
    private FriendServer.Reply list(FriendServer.Call call, Rule rule) {
        List<JSONObject> rows = new ArrayList<>();
        synchronized (mStore) {
            Store.User me = mStore.caller(call, "userId");
            if (me == null) {
                return FriendServer.Reply.fail("用户不存在");
            }
            long now = System.currentTimeMillis();
            sweep(now);
            for (Store.Activity a : mStore.activities.values()) {
                if (rule.shows(a, me.uId, now)) {
                    JSONObject o = ActivityModule.item(mStore, a, me.uId);
                    o.put("aStartTime", new SimpleDateFormat("MM-dd HH:mm").format(a.aStartTime));
                    rows.add(0, o);
                }
            }
        }
        return FriendServer.Reply.page(rows, call);
    }

    /** The user fields of a row of the in-progress and rating lists. */
    private JSONObject person(Store.User u) {
        JSONObject o = new JSONObject();
        ActivityModule.putUser(o, mStore, u);
        o.put("uId", u.uId);
        return o;
    }

    /** Activities with a participation of mine still to settle; each lists the other side (for the publisher: every participant). */
    private FriendServer.Reply getAHaveInHandList(FriendServer.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        synchronized (mStore) {
            Store.User me = mStore.caller(call, "userId");
            if (me == null) {
                return FriendServer.Reply.fail("用户不存在");
            }
            long now = System.currentTimeMillis();
            sweep(now);
            for (Store.Activity a : mStore.activities.values()) {
                if (!inProgress(a, me.uId, now)) {
                    continue;
                }
                JSONObject o = new JSONObject();
                o.put("aId", String.valueOf(a.aId));
                o.put("aTypeName", mStore.typeName(a));
                o.put("aPublishTime", Store.time(a.aPublishTime));
                o.put("isLaunch", a.uId.equals(me.uId) ? 1 : 0);
                o.put("aTipType", participantPays(a) ? 1 : 0);
                long cost = 0;
                JSONArray users = new JSONArray();
                for (Store.Apply p : agreed(a, me.uId)) {
                    cost = Math.max(cost, amount(a, p));
                    Store.User other = mStore.users.get(a.uId.equals(me.uId) ? p.uId : a.uId);
                    JSONObject u = person(other);
                    u.put("isConfirm", p.isConfirm);
                    u.put("isComp", complained(a, me.uId, other.uId) ? 1 : 0);
                    users.add(u);
                }
                o.put("aTipCost", cost);
                o.put("isReward", cost > 0 ? 1 : 0);
                o.put("uList", users);
                rows.add(0, o);
            }
        }
        return FriendServer.Reply.page(rows, call);
    }

    private boolean complained(Store.Activity a, String by, String about) {
        for (Store.Complaint c : mStore.complaints) {
            if (c.aId == a.aId && c.compUserId.equals(by) && c.beCompUserId.equals(about)) {
                return true;
            }
        }
        return false;
    }

    /** The publisher's view of an activity's applicants. */
    private FriendServer.Reply activityManage(FriendServer.Call call) {
        synchronized (mStore) {
            Store.Activity a = mStore.activities.get(call.num("activityId", 0));
            if (a == null || !a.isEnable) {
                return FriendServer.Reply.fail("该约玩已被删除！");
            }
            if (!a.uId.equals(call.userId)) {
                return FriendServer.Reply.fail("只能管理自己发布的约玩");
            }
            sweep(System.currentTimeMillis());
            JSONObject o = new JSONObject();
            o.put("aId", a.aId);
            o.put("aTypeName", mStore.typeName(a));
            o.put("aPublishTime", Store.time(a.aPublishTime));
            o.put("aStartTime", Store.time(a.aStartTime));
            o.put("aAddress", a.aAddress);
            o.put("aCanParticipateCount", "3".equals(a.activityType) ? 1 : a.aCanParticipateCount);
            int agreed = 0;
            JSONArray applicants = new JSONArray();
            for (Store.Apply p : mStore.applies) {
                if (p.aId == a.aId) {
                    agreed += p.isYes == 1 ? 1 : 0;
                    JSONObject u = new JSONObject();
                    ActivityModule.putUser(u, mStore, mStore.users.get(p.uId));
                    u.put("applyId", p.applyId);
                    u.put("aApplyTime", Store.time(p.applyTime));
                    u.put("isYes", p.isYes);
                    u.put("cost", p.cost);
                    applicants.add(0, u);
                }
            }
            o.put("aConfirmParticipateCount", agreed);
            o.put("applyUserList", applicants);
            return FriendServer.Reply.ok(o);
        }
    }

    /** The publisher lets an applicant join, while there is room and the activity has not started. */
    private FriendServer.Reply agreeOthersActivity(FriendServer.Call call) {
        synchronized (mStore) {
            sweep(System.currentTimeMillis());
            Store.Apply apply = null;
            for (Store.Apply p : mStore.applies) {
                apply = p.applyId == call.num("applyId", 0) ? p : apply;
            }
            Store.Activity a = apply == null ? null : mStore.activities.get(apply.aId);
            if (a == null || !a.isEnable) {
                return FriendServer.Reply.fail(a == null ? "该申请不存在" : "该约玩已被删除！");
            }
            if (!a.uId.equals(call.userId)) {
                return FriendServer.Reply.fail("只能处理自己发布的约玩的申请");
            }
            if (apply.isYes != 0) {
                return FriendServer.Reply.fail(apply.isYes == 1 ? "已同意过该申请" : "该申请已失效");
            }
            if (agreed(a, a.uId).size() >= a.aCanParticipateCount) {
                return FriendServer.Reply.fail("参与人数已满");
            }
            apply.isYes = 1;
            mStore.addNotice(apply.uId, "activity", 2, "约玩加入申请成功",
                    mStore.users.get(a.uId).uName + "同意了您对「" + mStore.typeName(a) + "」约玩的申请", a.aId);
            return FriendServer.Reply.ok(null);
        }
    }

    /**
     * The payer settles one participation after the activity has started: the amount leaves the payer's wallet
     * (from the hold when there is one) and goes to the payee's income, with a record on each side. Without an
     * activity, with userId and requestUserId, the app ignores a private-chat request through it: refused.
     */
    private FriendServer.Reply activityConfirm(FriendServer.Call call) {
        if (call.str("activityId") == null && call.str("requestUserId") != null) {
            return ChatModule.answer(mStore, call, "refused");
        }
        synchronized (mStore) {
            Store.Activity a = mStore.activities.get(call.num("activityId", 0));
            Store.User payer = mStore.caller(call, "rewardUserId"), payee = mStore.users.get(call.str("beRewardUserId"));
            if (a == null || !a.isEnable) {
                return FriendServer.Reply.fail("该约玩已被删除！");
            }
            Store.Apply p = payer == null || payee == null ? null : pair(a, payer.uId, payee.uId);
            if (p == null || payer.uId.equals(a.uId) == participantPays(a)) {
                return FriendServer.Reply.fail("该约玩不需要您支付");
            }
            if (p.isConfirm == 1) {
                return FriendServer.Reply.fail("您已确认支付过了");
            }
            long now = System.currentTimeMillis(), amount = amount(a, p);
            if (a.aStartTime > now) {
                return FriendServer.Reply.fail("约玩开始后才能确认支付");
            }
            long held = participantPays(a) ? p.frozenAmount : "2".equals(a.activityType) ? amount : 0;
            if (payer.balance - payer.froze + held < amount) {
                return FriendServer.Reply.fail("余额不足");
            }
            payer.froze -= held;
            p.frozenAmount = participantPays(a) ? 0 : p.frozenAmount;
            p.isConfirm = 1;
            String name = mStore.typeName(a);
            mStore.pay(payer, payee, amount, "约玩支付:" + name, "约玩收入:" + name);
            mStore.addNotice(payee.uId, "activity", 6, "约玩报酬已到帐", payer.uName + "为「" + name + "」约玩支付的" + amount + "元已到帐", a.aId);
            return FriendServer.Reply.ok(null);
        }
    }

    /** One side of a participation complains about the other, once, giving a reason 1..7. */
    private FriendServer.Reply activityComplaint(FriendServer.Call call) {
        synchronized (mStore) {
            Store.Activity a = mStore.activities.get(call.num("activityId", 0));
            Store.User by = mStore.caller(call, "compUserId"), about = mStore.users.get(call.str("beCompUserId"));
            int reason = call.num("compReason", 0);
            if (a == null || !a.isEnable) {
                return FriendServer.Reply.fail("该约玩已被删除！");
            }
            Store.Apply p = by == null || about == null ? null : pair(a, by.uId, about.uId);
            if (p == null) {
                return FriendServer.Reply.fail("你们没有一起参加该约玩");
            }
            if (reason < 1 || reason > 7) {
                return FriendServer.Reply.fail("请选择投诉原因");
            }
            if (complained(a, by.uId, about.uId)) {
                return FriendServer.Reply.fail("您已投诉过TA");
            }
            Store.Complaint c = new Store.Complaint();
            c.aId = a.aId;
            c.compUserId = by.uId;
            c.beCompUserId = about.uId;
            c.compReason = reason;
            c.compContent = call.str("compContent") == null ? "" : call.str("compContent");
            c.time = System.currentTimeMillis();
            mStore.complaints.add(c);
            p.isComp = 1;
            mStore.addNotice(about.uId, "activity", 5, "约玩投诉", by.uName + "投诉了您在「" + mStore.typeName(a) + "」约玩中的表现", a.aId);
            return FriendServer.Reply.ok(null);
        }
    }

    /** After an activity has started, one side rates the other once: score 1..5 and an optional text. */
    private FriendServer.Reply addAEvaluateInfo(FriendServer.Call call) {
        synchronized (mStore) {
            Store.Activity a = mStore.activities.get(call.num("activityId", 0));
            Store.User by = mStore.caller(call, "userId"), about = mStore.users.get(call.str("beEvaluateUserId"));
            int score = call.num("score", 0);
            if (a == null || !a.isEnable) {
                return FriendServer.Reply.fail("该约玩已被删除！");
            }
            if (by == null || about == null || pair(a, by.uId, about.uId) == null) {
                return FriendServer.Reply.fail("你们没有一起参加该约玩");
            }
            if (a.aStartTime > System.currentTimeMillis()) {
                return FriendServer.Reply.fail("约玩开始后才能评价");
            }
            if (score < 1 || score > 5) {
                return FriendServer.Reply.fail("请选择评分");
            }
            if (rated(a, by.uId, about.uId)) {
                return FriendServer.Reply.fail("您已评价过TA");
            }
            Store.Evaluation e = new Store.Evaluation();
            e.aId = a.aId;
            e.userId = by.uId;
            e.beEvaluateUserId = about.uId;
            e.score = score;
            e.content = call.str("content") == null ? "" : call.str("content");
            e.time = System.currentTimeMillis();
            mStore.evaluations.add(e);
            return FriendServer.Reply.ok(null);
        }
    }

    private boolean rated(Store.Activity a, String by, String about) {
        for (Store.Evaluation e : mStore.evaluations) {
            if (e.aId == a.aId && e.userId.equals(by) && e.beEvaluateUserId.equals(about)) {
                return true;
            }
        }
        return false;
    }

    /** Started activities of mine with someone I have not rated yet (uList: those people), newest first. */
    private FriendServer.Reply getAEvaluateList(FriendServer.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        synchronized (mStore) {
            Store.User me = mStore.caller(call, "userId");
            if (me == null) {
                return FriendServer.Reply.fail("用户不存在");
            }
            for (Store.Activity a : mStore.activities.values()) {
                JSONArray users = new JSONArray();
                for (Store.Apply p : a.isEnable && a.aStartTime <= System.currentTimeMillis() ? agreed(a, me.uId) : new ArrayList<Store.Apply>()) {
                    Store.User other = mStore.users.get(a.uId.equals(me.uId) ? p.uId : a.uId);
                    if (!rated(a, me.uId, other.uId)) {
                        JSONObject u = person(other);
                        u.put("uId", Integer.parseInt(other.uId));
                        u.put("uSex", other.uSex.isEmpty() ? "0" : other.uSex);
                        u.put("vLevelId", other.vLevelId.isEmpty() ? 0 : Integer.parseInt(other.vLevelId));
                        u.put("vipLevelId", other.vipLevelId.isEmpty() ? 0 : Integer.parseInt(other.vipLevelId));
                        u.put("isVip", other.isVip);
                        users.add(u);
                    }
                }
                if (!users.isEmpty()) {
                    JSONObject o = new JSONObject();
                    o.put("aId", a.aId);
                    o.put("aPublishTime", Store.time(a.aPublishTime));
                    o.put("aTypeName", mStore.typeName(a));
                    o.put("isLaunch", a.uId.equals(me.uId) ? 1 : 0);
                    o.put("uList", users);
                    rows.add(0, o);
                }
            }
        }
        return FriendServer.Reply.page(rows, call);
    }

    /** Flash activities in day groups (the day grabbing starts), latest first; an ended one with a recap is a recap item (type 1). */
    private FriendServer.Reply getInstantList(FriendServer.Call call) {
        Map<String, JSONArray> days = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        synchronized (mStore) {
            List<Store.Instant> all = new ArrayList<>(mStore.instants.values());
            all.sort((x, y) -> Long.compare(y.statrTime, x.statrTime));
            for (Store.Instant in : all) {
                JSONObject o = new JSONObject();
                o.put("parameterId", String.valueOf(in.aId));
                o.put("type", in.endTime <= now && !in.repContent.isEmpty() ? 1 : 0);
                o.put("title", in.title);
                o.put("img", mStore.fileUrl(in.img));
                timing(o, in, now);
                String day = new SimpleDateFormat("yyyy-MM-dd").format(in.statrTime);
                days.computeIfAbsent(day, d -> new JSONArray()).add(o);
            }
        }
        List<JSONObject> groups = new ArrayList<>();
        for (Map.Entry<String, JSONArray> day : days.entrySet()) {
            JSONObject g = new JSONObject();
            g.put("date", day.getKey());
            g.put("item", day.getValue());
            groups.add(g);
        }
        return FriendServer.Reply.page(groups, call);
    }

    private static void timing(JSONObject o, Store.Instant in, long now) {
        o.put("isStatr", now >= in.statrTime ? 1 : 0);
        o.put("isEnd", now >= in.endTime ? 1 : 0);
        o.put("statrTime", String.valueOf(in.statrTime));
        o.put("endTime", String.valueOf(in.endTime));
        o.put("nowDate", String.valueOf(now));
    }

    /** The host, the place and time, the seat price and state for the caller, and who holds the seat. */
    private FriendServer.Reply getActivityInstantById(FriendServer.Call call) {
        synchronized (mStore) {
            Store.Instant in = mStore.instants.get(call.num("activityId", 0));
            if (in == null) {
                return FriendServer.Reply.fail("该活动不存在");
            }
            JSONObject o = instant(in);
            timing(o, in, System.currentTimeMillis());
            o.put("aPhotoUrl", mStore.fileUrls(in.photos));
            o.put("aApplyCount", in.applicants.size());
            o.put("isApply", in.applicants.contains(call.userId) ? 1 : 0);
            o.put("isSelected", in.applicants.isEmpty() ? 0 : 1);
            return FriendServer.Reply.ok(o);
        }
    }

    /** The recap (活动现场) of a past flash activity: the host and the winner, the text and its pictures. */
    private FriendServer.Reply getActivityReplyById(FriendServer.Call call) {
        synchronized (mStore) {
            Store.Instant in = mStore.instants.get(call.num("activityId", 0));
            if (in == null || in.repContent.isEmpty() || in.endTime > System.currentTimeMillis()) {
                return FriendServer.Reply.fail("活动现场还未发布");
            }
            JSONObject o = instant(in);
            o.put("repContent", in.repContent);
            o.put("img", mStore.fileUrls(in.repImgs));
            if (in.applicants.isEmpty()) {
                o.put("applyUserName", in.winnerName);
                o.put("applyUserPhotoUrl", mStore.fileUrl(in.winnerPhoto));
                o.put("applyUserId", 0);
            }
            return FriendServer.Reply.ok(o);
        }
    }

    /** The fields the detail and the recap share; the applicant is the one who grabbed the first seat. */
    private JSONObject instant(Store.Instant in) {
        JSONObject o = new JSONObject();
        o.put("aId", in.aId);
        o.put("uId", 0);
        o.put("title", in.title);
        o.put("uName", in.hostName);
        o.put("userPhotoUrl", mStore.fileUrl(in.hostPhoto));
        o.put("aDescription", in.aDescription);
        o.put("aAddress", in.aAddress);
        o.put("aStartTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(in.aStartTime));
        o.put("aVoice", mStore.fileUrl(in.aVoice));
        o.put("aTipCost", in.aTipCost);
        if (!in.applicants.isEmpty()) {
            Store.User u = mStore.users.get(in.applicants.get(0));
            o.put("applyUserId", u.uId);
            o.put("applyUserName", u.uName);
            o.put("applyUserPhotoUrl", mStore.fileUrl(u.userPhotoUrl));
            o.put("applyUserSex", u.uSex);
        }
        return o;
    }

    /**
     * Grabs a seat of a flash activity (addActivityApply with a flash activity's id): within its window, once, while
     * a seat is free; the stored price is paid from the usable balance at once, with a spend record.
     */
    static FriendServer.Reply grab(Store store, FriendServer.Call call) {
        synchronized (store) {
            Store.Instant in = store.instants.get(call.num("activityId", 0));
            Store.User u = store.users.get(call.str("userId"));
            long now = System.currentTimeMillis();
            if (u == null) {
                return FriendServer.Reply.fail("用户不存在");
            }
            if (now < in.statrTime || now >= in.endTime) {
                return FriendServer.Reply.fail(now < in.statrTime ? "抢位还未开始" : "抢位已结束");
            }
            if (in.applicants.contains(u.uId)) {
                return FriendServer.Reply.fail("您已报名过该活动");
            }
            if (in.applicants.size() >= in.seats) {
                return FriendServer.Reply.fail("名额已被抢完");
            }
            if (u.balance - u.froze < in.aTipCost) {
                return FriendServer.Reply.fail("余额不足,请先充值");
            }
            u.balance -= in.aTipCost;
            store.addRecord(u.uId, "spend", "秒活动抢位:" + in.title, in.aTipCost);
            in.applicants.add(u.uId);
            return FriendServer.Reply.ok(null);
        }
    }
}
