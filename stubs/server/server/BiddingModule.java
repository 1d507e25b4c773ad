// Backend replacement (stubs/server): module "bidding" — bids (activities of type "3"): publish, list, detail, bid and buy outright.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BiddingModule {
    private static final long HOUR = 60 * 60 * 1000L;
    private final Store mStore;

    public BiddingModule(Store store) {
        mStore = store;
    }

    public void register(Map<String, FriendServer.Handler> handlers) {
        handlers.put("/bidding/addBidding", this::addBidding);
        handlers.put("/bidding/getBiddingList", this::getBiddingList);
        handlers.put("/bidding/getBiddingInfo", this::getBiddingInfo);
        handlers.put("/bidding/addBiddingRecord", this::addBiddingRecord);
    }

    /** A skilled user puts an appointment up for bidding; the opening price is the first highest price. */
    private FriendServer.Reply addBidding(FriendServer.Call call) {
        synchronized (mStore) {
            Store.User u = mStore.users.get(call.str("userId"));
            if (u == null) {
                return FriendServer.Reply.fail("用户不存在");
            }
            if (mStore.isSkill(u.uId) == 0) {
                return FriendServer.Reply.fail("亲，此项活动必须是经过技能认证的用户才有权发布哦");
            }
            int typeId = (int) number(call.str("typeId"));
            boolean typeKnown = false;
            for (Store.ActivityType t : mStore.types) {
                typeKnown |= t.id == typeId;
            }
            String photos = call.str("photoName");
            long tipCost = number(call.str("tipCost")), range = number(call.str("priceRange"));
            long hour = number(call.str("hour")), seckill = call.str("seckillPrice") == null ? 0 : number(call.str("seckillPrice"));
            long start = time(call.str("startTime")), end = time(call.str("biddingEndTime"));
            if (!typeKnown) {
                return FriendServer.Reply.fail("请选择竞价项目");
            }
            if (photos == null) {
                return FriendServer.Reply.fail("请上传至少一张图片");
            }
            if (call.str("address") == null) {
                return FriendServer.Reply.fail("请选择竞价地点");
            }
            if (call.str("description") == null && call.str("voice") == null) {
                return FriendServer.Reply.fail("语音和描述内容至少选填一个!");
            }
            if (tipCost < 0) {
                return FriendServer.Reply.fail("请填写起拍价格!");
            }
            if (range <= 0) {
                return FriendServer.Reply.fail("请选择加价幅度");
            }
            if (call.str("title") == null) {
                return FriendServer.Reply.fail("请填写活动主题!");
            }
            if (hour <= 0 || hour > 240) {
                return FriendServer.Reply.fail("请选择活动时长");
            }
            if (start < 0 || end <= System.currentTimeMillis()) {
                return FriendServer.Reply.fail("竞价截止时间有误");
            }
            if (start < end + HOUR) {
                return FriendServer.Reply.fail("活动开始时间不能早于竞价截止时间后一小时");
            }
            if (call.str("seckillPrice") != null && seckill <= tipCost) {
                return FriendServer.Reply.fail("秒杀价须高于起拍价");
            }
            Store.Activity a = mStore.addActivity("3", u.uId);
            a.typeId = typeId;
            a.title = call.str("title");
            a.aStartTime = start;
            a.hour = (int) hour;
            a.aEndTime = start + hour * HOUR;
            a.biddingEndTime = end;
            a.aAddress = call.str("address");
            a.cityName = call.str("cityName") == null ? "" : call.str("cityName");
            a.priceRange = range;
            a.aTipCost = tipCost;
            a.highestPrice = tipCost;
            a.seckillPrice = seckill;
            a.aDescription = call.str("description") == null ? "" : call.str("description");
            a.aVoice = call.str("voice") == null ? "" : call.str("voice");
            for (String name : photos.split(",")) {
                a.photos.add(name.trim());
            }
            return FriendServer.Reply.ok(null);
        }
    }

    /** Open bids first (soonest end first), then the sold and ended ones, newest end first. */
    private FriendServer.Reply getBiddingList(FriendServer.Call call) {
        synchronized (mStore) {
            List<Store.Activity> bids = new ArrayList<>();
            for (Store.Activity a : mStore.activities.values()) {
                if ("3".equals(a.activityType) && a.isEnable) {
                    settle(a);
                    bids.add(a);
                }
            }
            long now = System.currentTimeMillis();
            bids.sort((x, y) -> {
                boolean xOpen = open(x, now), yOpen = open(y, now);
                return xOpen != yOpen ? (xOpen ? -1 : 1) : xOpen ? Long.compare(x.biddingEndTime, y.biddingEndTime)
                        : Long.compare(y.biddingEndTime, x.biddingEndTime);
            });
            List<JSONObject> rows = new ArrayList<>();
            for (Store.Activity a : bids) {
                Store.User owner = mStore.users.get(a.uId);
                JSONObject o = new JSONObject();
                o.put("aId", a.aId);
                o.put("title", a.title);
                o.put("uId", Integer.parseInt(a.uId));
                o.put("uName", owner.uName);
                o.put("uSex", owner.uSex);
                o.put("userPhotoUrl", mStore.fileUrl(owner.userPhotoUrl));
                o.put("aHitCount", a.aHitCount);
                o.put("aApplyCount", bidders(a).size());
                o.put("highestPrice", a.highestPrice);
                o.put("seckillPrice", a.seckillPrice);
                o.put("biddingEndTime", a.biddingEndTime);
                o.put("aStartTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(a.aStartTime));
                o.put("aPhotoUrl", mStore.fileUrls(a.photos));
                o.put("isOperation", a.isOperation);
                o.put("isApply", bidders(a).contains(call.userId) ? 1 : 0);
                rows.add(o);
            }
            return FriendServer.Reply.page(rows, call);
        }
    }

    /** One bid with its bidders; every look counts as a view. */
    private FriendServer.Reply getBiddingInfo(FriendServer.Call call) {
        synchronized (mStore) {
            Store.Activity a = bid(call.str("id"));
            if (a == null) {
                return FriendServer.Reply.fail("该竞价不存在");
            }
            settle(a);
            a.aHitCount++;
            Store.User owner = mStore.users.get(a.uId);
            JSONObject o = new JSONObject();
            o.put("aId", String.valueOf(a.aId));
            o.put("uId", a.uId);
            o.put("uName", owner.uName);
            o.put("uSex", owner.uSex);
            o.put("userPhotoUrl", mStore.fileUrl(owner.userPhotoUrl));
            o.put("title", a.title);
            o.put("aAddress", a.aAddress);
            o.put("aStartTime", Store.time(a.aStartTime));
            o.put("aEndTime", Store.time(a.aEndTime));
            o.put("aDescription", a.aDescription);
            o.put("aVoice", mStore.fileUrl(a.aVoice));
            o.put("biddingEndTime", String.valueOf(a.biddingEndTime));
            o.put("highestPrice", a.highestPrice);
            o.put("priceRange", a.priceRange);
            o.put("seckillPrice", a.seckillPrice);
            Set<String> bidders = bidders(a);
            o.put("aApplyCount", String.valueOf(bidders.size()));
            o.put("isApply", bidders.contains(call.userId) ? "1" : "0");
            o.put("isOperation", a.isOperation);
            o.put("banner", mStore.fileUrls(a.photos));
            JSONArray avatars = new JSONArray();
            for (String id : bidders) {
                avatars.add(mStore.fileUrl(mStore.users.get(id).userPhotoUrl));
            }
            o.put("aApplyPhotoList", avatars);
            o.put("tagList", mStore.tagList(owner));
            return FriendServer.Reply.ok(o);
        }
    }

    /**
     * A bid (type "0", at least the highest price plus one step) or a buy outright (type "1", at the
     * seckill price). The cost is held in the bidder's wallet (froze) and the previous top bidder's
     * hold is released; buying outright closes the bid and makes the buyer its participant.
     */
    private FriendServer.Reply addBiddingRecord(FriendServer.Call call) {
        synchronized (mStore) {
            Store.Activity a = bid(call.str("activityId"));
            Store.User bidder = mStore.users.get(call.str("userId"));
            if (a == null || bidder == null) {
                return FriendServer.Reply.fail("该竞价不存在");
            }
            settle(a);
            String type = "1".equals(call.str("type")) ? "1" : "0";
            long cost = number(call.str("cost"));
            if (a.uId.equals(bidder.uId)) {
                return FriendServer.Reply.fail("不能参加自己的竞拍哦~");
            }
            if ("0".equals(a.isOperation)) {
                return FriendServer.Reply.fail("亲，该项目已被人竞拍成功啦，谢谢你的参与！");
            }
            if (a.biddingEndTime <= System.currentTimeMillis()) {
                return FriendServer.Reply.fail("竞价已经结束！");
            }
            if ("1".equals(type)) {
                if (a.seckillPrice <= 0) {
                    return FriendServer.Reply.fail("该竞价没有秒杀价");
                }
                if (a.highestPrice > a.seckillPrice) {
                    return FriendServer.Reply.fail("当前竞拍价已超过秒杀价，秒杀失败");
                }
                if (cost != a.seckillPrice) {
                    return FriendServer.Reply.fail("秒杀价格有误");
                }
            } else if (cost < a.highestPrice + a.priceRange) {
                return FriendServer.Reply.fail("出价不能低于￥" + (a.highestPrice + a.priceRange));
            }
            long ownHold = bidder.uId.equals(a.topBidderId) ? a.highestPrice : 0;
            if (bidder.balance - bidder.froze + ownHold < cost) {
                return FriendServer.Reply.fail("余额不足");
            }
            Store.User top = a.topBidderId == null ? null : mStore.users.get(a.topBidderId);
            if (top != null) {
                top.froze -= a.highestPrice;
            }
            bidder.froze += cost;
            a.highestPrice = cost;
            a.topBidderId = bidder.uId;
            Store.BidRecord r = new Store.BidRecord();
            r.aId = a.aId;
            r.uId = bidder.uId;
            r.type = type;
            r.cost = cost;
            r.time = System.currentTimeMillis();
            mStore.bidRecords.add(r);
            if ("1".equals(type)) {
                close(a);
            }
            return FriendServer.Reply.ok(null);
        }
    }

    private Store.Activity bid(String id) {
        Store.Activity a = id == null || !id.matches("\\d+") ? null : mStore.activities.get(Integer.parseInt(id));
        return a != null && "3".equals(a.activityType) && a.isEnable ? a : null;
    }

    /** Bidding time over with a top bidder: sold to them. Without bidders it stays open and ended. */
    private void settle(Store.Activity a) {
        if ("1".equals(a.isOperation) && a.topBidderId != null && a.biddingEndTime <= System.currentTimeMillis()) {
            close(a);
        }
    }

    /** Sold: the top bidder becomes the agreed participant, their hold kept for the payment. */
    private void close(Store.Activity a) {
        a.isOperation = "0";
        Store.Apply apply = new Store.Apply();
        apply.applyId = mStore.nextId();
        apply.aId = a.aId;
        apply.uId = a.topBidderId;
        apply.cost = a.highestPrice;
        apply.frozenAmount = a.highestPrice;
        apply.isYes = 1;
        apply.applyTime = System.currentTimeMillis();
        mStore.applies.add(apply);
    }

    private static boolean open(Store.Activity a, long now) {
        return !"0".equals(a.isOperation) && a.biddingEndTime > now;
    }

    /** Distinct bidders, the latest first. */
    private Set<String> bidders(Store.Activity a) {
        Set<String> ids = new LinkedHashSet<>();
        for (int i = mStore.bidRecords.size() - 1; i >= 0; i--) {
            if (mStore.bidRecords.get(i).aId == a.aId) {
                ids.add(mStore.bidRecords.get(i).uId);
            }
        }
        return ids;
    }

    /** A whole number, -1 when missing or not one. */
    private static long number(String v) {
        return v != null && v.matches("\\d{1,12}") ? Long.parseLong(v) : -1;
    }

    /** "yyyy-MM-dd HH:mm:ss" as epoch ms, -1 when missing or malformed. */
    private static long time(String v) {
        try {
            return v == null ? -1 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(v).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
