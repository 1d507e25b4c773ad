// Backend replacement (stubs/server): people — follows, visitors, other users' home pages, gifts, discovery lists, bookings (约TA).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PeopleModule {
    private final Store mStore;

    public PeopleModule(Store store) {
        mStore = store;
    }

    public void register(Map<String, FriendServer.Handler> handlers) {
        handlers.put("/me/addIodl", this::addIdol);
        handlers.put("/me/cancelIdol", this::cancelIdol);
        handlers.put("/me/getIdolList", call -> relations(call, true, 0));
        handlers.put("/me/myGetIdolList", call -> relations(call, true, 0));
        handlers.put("/me/getFanList", call -> relations(call, false, 0));
        handlers.put("/me/getFriendList", call -> relations(call, true, 3));
        handlers.put("/me/getOnlyIdolList", call -> relations(call, true, 1));
        handlers.put("/me/getBRecordByUId", call -> visits(call, true));
        handlers.put("/me/getBRecordByBId", call -> visits(call, false));
        handlers.put("/me/getOthersHomePage", this::getOthersHomePage);
        handlers.put("/me/giveGift", this::giveGift);
        handlers.put("/discovery/getUserListByVAndPage", this::getUserListByVAndPage);
        handlers.put("/discovery/getRecommendUserList", this::getRecommendUserList);
        handlers.put("/activity/addTrystOrder", this::addTrystOrder);
    }

    /** The user a call is about: its userId parameter, else the caller. */
    private String self(FriendServer.Call call) {
        return call.str("userId") != null ? call.str("userId") : call.userId;
    }

    private FriendServer.Reply addIdol(FriendServer.Call call) {
        String me = self(call), idol = call.str("idolId");
        synchronized (mStore) {
            if (me == null || idol == null || !mStore.users.containsKey(me) || !mStore.users.containsKey(idol)) {
                return FriendServer.Reply.fail("用户不存在");
            }
            if (me.equals(idol)) {
                return FriendServer.Reply.fail("不能关注自己");
            }
            mStore.follows.add(me + ">" + idol);
        }
        return FriendServer.Reply.ok(null);
    }

    private FriendServer.Reply cancelIdol(FriendServer.Call call) {
        synchronized (mStore) {
            mStore.follows.remove(self(call) + ">" + call.str("idolId"));
        }
        return FriendServer.Reply.ok(null);
    }

    /**
     * The people a user follows (idols) or who follow them (fans), newest follow first; with a nexus (Store.nexus)
     * only those: 3 both ways (friends), 1 idols who don't follow back; 0 all.
     */
    private FriendServer.Reply relations(FriendServer.Call call, boolean idols, int nexus) {
        String me = self(call);
        List<JSONObject> rows = new ArrayList<>();
        synchronized (mStore) {
            for (String id : related(me, idols)) {
                if (nexus == 0 || mStore.nexus(me, id) == nexus) {
                    rows.add(row(mStore.users.get(id), me));
                }
            }
        }
        return FriendServer.Reply.page(rows, call);
    }

    /** Idols or fans of a user, newest follow first. */
    private List<String> related(String userId, boolean idols) {
        List<String> ids = new ArrayList<>();
        for (String follow : mStore.follows) {
            String[] pair = follow.split(">");
            if (pair[idols ? 0 : 1].equals(userId) && mStore.users.containsKey(pair[idols ? 1 : 0])) {
                ids.add(0, pair[idols ? 1 : 0]);
            }
        }
        return ids;
    }

    /** Pages a user visited (mine) or the visitors of their page, newest first. */
    private FriendServer.Reply visits(FriendServer.Call call, boolean mine) {
        String me = self(call);
        List<JSONObject> rows = new ArrayList<>();
        synchronized (mStore) {
            List<Store.BrowseRecord> records = new ArrayList<>(mStore.browseRecords);
            records.sort((a, b) -> Long.compare(b.browseTime, a.browseTime));
            for (Store.BrowseRecord r : records) {
                if ((mine ? r.browserId : r.browsedId).equals(me)) {
                    JSONObject o = row(mStore.users.get(mine ? r.browsedId : r.browserId), me);
                    o.put("vLevelId", o.getString("vLevelId").isEmpty() ? 0 : Integer.parseInt(o.getString("vLevelId")));
                    o.put("browseTime", Store.time(r.browseTime));
                    rows.add(o);
                }
            }
        }
        return FriendServer.Reply.page(rows, call);
    }

    /** Another user's page as the viewer (the caller) sees it; the visit is recorded. */
    private FriendServer.Reply getOthersHomePage(FriendServer.Call call) {
        String viewer = call.userId;
        synchronized (mStore) {
            Store.User u = mStore.users.get(call.str("userId"));
            if (u == null) {
                return FriendServer.Reply.fail("用户不存在");
            }
            if (viewer != null && !viewer.equals(u.uId)) {
                Store.BrowseRecord visit = null;
                for (Store.BrowseRecord r : mStore.browseRecords) {
                    if (r.browserId.equals(viewer) && r.browsedId.equals(u.uId)) {
                        visit = r;
                    }
                }
                if (visit == null) {
                    visit = new Store.BrowseRecord();
                    visit.browserId = viewer;
                    visit.browsedId = u.uId;
                    mStore.browseRecords.add(visit);
                }
                visit.browseTime = System.currentTimeMillis();
            }
            JSONObject o = new JSONObject();
            o.put("uId", Integer.parseInt(u.uId));
            o.put("uName", u.uName);
            o.put("uSex", u.uSex.isEmpty() ? "0" : u.uSex);
            o.put("userPhotoUrl", mStore.fileUrl(u.userPhotoUrl));
            o.put("businessCard", mStore.fileUrl(u.businessCard));
            List<String> fans = related(u.uId, false);
            o.put("fanCount", fans.size());
            o.put("idolCount", related(u.uId, true).size());
            JSONArray newestFans = new JSONArray();
            for (String id : fans.subList(0, Math.min(3, fans.size()))) {
                newestFans.add(mStore.fileUrl(mStore.users.get(id).userPhotoUrl));
            }
            o.put("newestFanList", newestFans);
            o.put("vLevelId", u.vLevelId);
            o.put("vipLevelId", u.vipLevelId);
            o.put("isVip", u.isVip);
            o.put("uAddress", u.uAddress);
            o.put("uAddressName", u.uAddressName);
            o.put("sOrP", u.sOrP);
            o.put("socialIdentity", u.socialIdentity);
            o.put("oneselfIntroduce", u.oneselfIntroduce);
            o.put("isIdentification", u.isIdentification);
            o.put("isAgreeRequest", viewer == null ? "0" : ChatModule.isAgreeRequest(mStore, viewer, u.uId));
            o.put("nexus", viewer == null ? 4 : mStore.nexus(viewer, u.uId));
            o.put("tagList", mStore.tagList(u));
            JSONArray skills = new JSONArray();
            for (Store.UserSkill us : mStore.userSkills) {
                Store.Skill skill = mStore.skill(us.skillId);
                if (us.userId.equals(u.uId) && us.state == 1 && skill != null) {
                    JSONObject s = new JSONObject();
                    s.put("id", skill.id);
                    s.put("name", skill.name);
                    s.put("skillPrice", price(us));
                    s.put("state", String.valueOf(us.state));
                    skills.add(s);
                }
            }
            o.put("personalSkill", skills);
            o.put("auditPhotoUrl", mStore.fileUrls(u.auditPhotos));
            return FriendServer.Reply.ok(o);
        }
    }

    /** A gift from the sender's usable balance to the receiver's income. */
    private FriendServer.Reply giveGift(FriendServer.Call call) {
        String senderId = call.str("sendUserId") != null ? call.str("sendUserId") : call.userId;
        int giftId = call.num("giftId", 0);
        synchronized (mStore) {
            Store.User sender = mStore.users.get(senderId), receiver = mStore.users.get(call.str("receiveUserId"));
            if (sender == null || receiver == null) {
                return FriendServer.Reply.fail("用户不存在");
            }
            if (sender == receiver) {
                return FriendServer.Reply.fail("不能打赏自己");
            }
            if (giftId < 1 || giftId > Store.GIFT_PRICES.length) {
                return FriendServer.Reply.fail("没有这个礼物");
            }
            long price = Store.GIFT_PRICES[giftId - 1];
            if (sender.balance - sender.froze < price) {
                return FriendServer.Reply.fail("账户可用余额不足");
            }
            mStore.pay(sender, receiver, price, "打赏", "收到礼物");
            Store.GiftSend gift = new Store.GiftSend();
            gift.id = mStore.nextId();
            gift.giftId = giftId;
            gift.senderId = sender.uId;
            gift.receiverId = receiver.uId;
            gift.sendTime = System.currentTimeMillis();
            mStore.gifts.add(gift);
        }
        return FriendServer.Reply.ok(null);
    }

    /** +V users (女神 / 男神) of one sex, in one city or all cities, other than the viewer. */
    private FriendServer.Reply getUserListByVAndPage(FriendServer.Call call) {
        String me = self(call), sex = call.str("sex"), city = call.str("cityId");
        List<JSONObject> rows = new ArrayList<>();
        synchronized (mStore) {
            for (Store.User u : mStore.users.values()) {
                if (!u.vLevelId.isEmpty() && !u.uId.equals(me) && (sex == null || sex.equals(u.uSex))
                        && (city == null || city.equals(u.uAddress))) {
                    JSONObject o = row(u, me);
                    o.put("auditPhotolist", mStore.fileUrls(u.auditPhotos));
                    o.put("isIdol", mStore.follows.contains(me + ">" + u.uId) ? 1 : 0);
                    rows.add(o);
                }
            }
        }
        return FriendServer.Reply.page(rows, call);
    }

    /** 约网红: users with an approved skill, by skill (type 1) or sex (type 2), most fans first. */
    private FriendServer.Reply getRecommendUserList(FriendServer.Call call) {
        String type = call.str("type"), id = call.str("id");
        List<JSONObject> rows = new ArrayList<>();
        synchronized (mStore) {
            for (Store.User u : mStore.users.values()) {
                boolean skilled = false;
                for (Store.UserSkill us : mStore.userSkills) {
                    skilled |= us.userId.equals(u.uId) && us.state == 1 && (!"1".equals(type) || id == null || id.equals(us.skillId));
                }
                if (skilled && (!"2".equals(type) || id == null || id.equals(u.uSex))) {
                    JSONObject o = new JSONObject();
                    o.put("uId", u.uId);
                    o.put("uName", u.uName);
                    o.put("userPhotoUrl", mStore.fileUrl(u.userPhotoUrl));
                    o.put("cityName", u.uAddressName);
                    o.put("fanCount", related(u.uId, false).size());
                    rows.add(o);
                }
            }
        }
        rows.sort((a, b) -> b.getIntValue("fanCount") - a.getIntValue("fanCount"));
        return FriendServer.Reply.page(rows, call);
    }

    /**
     * 约TA: the caller books a user for one of their approved skills at its price per hour. The cost is
     * held from the booker's usable balance; the booking is an activity of type "2" with the booked user
     * as its agreed participant, and the booked user gets a notice.
     */
    private FriendServer.Reply addTrystOrder(FriendServer.Call call) {
        int hour = call.num("hour", 0);
        long start;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(call.str("startTime")).getTime();
        } catch (ParseException | NullPointerException e) {
            return FriendServer.Reply.fail("时间选择有误");
        }
        synchronized (mStore) {
            Store.User booker = mStore.users.get(call.userId), booked = mStore.users.get(call.str("userId"));
            if (booker == null || booked == null) {
                return FriendServer.Reply.fail("用户不存在");
            }
            if (booker == booked) {
                return FriendServer.Reply.fail("不能预约自己~");
            }
            Store.UserSkill userSkill = null;
            for (Store.UserSkill us : mStore.userSkills) {
                if (us.userId.equals(booked.uId) && us.state == 1 && us.skillId.equals(call.str("typeId"))) {
                    userSkill = us;
                }
            }
            if (userSkill == null) {
                return FriendServer.Reply.fail("TA还没有资质认证哦~");
            }
            if (hour <= 0) {
                return FriendServer.Reply.fail("请选择时长");
            }
            long cost = (long) price(userSkill) * hour;
            if (booker.balance - booker.froze < cost) {
                return FriendServer.Reply.fail("余额不足");
            }
            booker.froze += cost;
            Store.Activity a = mStore.addActivity("2", booker.uId);
            a.bookedUserId = booked.uId;
            a.skillId = userSkill.skillId;
            a.typeId = Integer.parseInt(userSkill.skillId);
            a.hour = hour;
            a.aStartTime = start;
            a.aEndTime = start + hour * 3600000L;
            a.aAddress = call.str("address");
            a.cityName = call.str("cityName") == null ? "" : call.str("cityName");
            a.aTipCost = cost;
            a.aTipType = 0;
            a.aCanParticipateCount = 1;
            Store.Apply apply = new Store.Apply();
            apply.applyId = mStore.nextId();
            apply.aId = a.aId;
            apply.uId = booked.uId;
            apply.isYes = 1;
            apply.applyTime = System.currentTimeMillis();
            mStore.applies.add(apply);
            mStore.addNotice(booked.uId, "activity", 3, "您有新的预约",
                    booker.uName + "预约了您的" + mStore.skill(userSkill.skillId).name + hour + "小时", a.aId);
        }
        return FriendServer.Reply.ok(null);
    }

    private static int price(Store.UserSkill us) {
        return us.skillPrice == null || us.skillPrice.isEmpty() ? 0 : Integer.parseInt(us.skillPrice);
    }

    /** A user as the people lists show them, with the viewer's relation to them. */
    private JSONObject row(Store.User u, String viewerId) {
        JSONObject o = new JSONObject();
        ActivityModule.putPerson(o, mStore, u);
        o.put("nexus", mStore.nexus(viewerId, u.uId));
        return o;
    }
}
