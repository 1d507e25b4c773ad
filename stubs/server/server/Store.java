// Backend replacement (stubs/server): the one in-memory store that every module reads and writes.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class Store {

    public static class User {
        public String uId, uTelephone, password, uName, uSex = "", userPhotoUrl = "", businessCard = "";
        public String uAddress = "2806", uAddressName = "深圳", socialIdentity = "", sOrP = "";
        public String vLevelId = "", vipLevelId = "", isVip = "0", isIdentification = "0";
        public String goldLevelValidTime = "", silverLevelValidTime = "", imToken = "";
        public String uBirthday = "", oneselfIntroduce = "", tagTypeIds = "";
        public String schoolId = "", jobId = "", isAudit = "0", isVideoChat = "1";
        public String alipayUserId = "", aliNickName = "", aliAvatar = "";
        public java.util.List<String> auditPhotos = new java.util.ArrayList<>();
        /** Wallet: usable = balance - froze. */
        public long balance, froze, income, virtualCoin;
    }

    /**
     * Activities of every kind, in one id sequence: activityType "1" meet-up (约玩), "2" booking (约Ta),
     * "3" bid (竞价). Times are epoch ms.
     */
    public static class Activity {
        public int aId, typeId, aInviteType, aTipType, aCanParticipateCount, aHitCount, aForwardCount, hour;
        public String activityType = "1", uId, aAddress = "", cityName = "", cityId = "", aDescription = "", aVoice = "";
        public String shieldUserIds = "", title = "", isOperation = "1", bookedUserId, skillId;
        public long aStartTime, aEndTime, aPublishTime, biddingEndTime, aTipCost, priceRange, highestPrice, seckillPrice;
        public String topBidderId;
        public boolean isEnable = true;
        public java.util.List<String> photos = new java.util.ArrayList<>();
    }

    /** A user's part in an activity: isYes 0 waiting, 1 agreed, 2 refused. */
    public static class Apply {
        public int applyId, aId, isYes, isConfirm, isComp;
        public String uId;
        public long cost, frozenAmount, applyTime;
    }

    /** A like of an activity (seenByOwner: for the publisher's like notices). */
    public static class ActivityLike {
        public int aLikeId, aId;
        public String userId;
        public long time;
        public boolean seenByOwner;
    }

    /** A comment on an activity, or a reply to one of its comments (replyToCommentId, 0 = none); likes: the user ids that liked it. */
    public static class ActivityComment {
        public int aCommentId, aId, replyToCommentId;
        public String uId, content;
        public long time;
        public boolean seenByTarget;
        public final Set<String> likes = new HashSet<>();
    }

    /** Reference data: the skill catalogue, in groups. */
    public static class Skill {
        public int id;
        public String group, name, photoDesc, videoDesc, intro;

        Skill(int id, String group, String name) {
            this.id = id;
            this.group = group;
            this.name = name;
            photoDesc = "请上传" + name + "相关的资质照片";
            videoDesc = "请上传一段" + name + "的视频";
            intro = name + "技能认证";
        }
    }

    /** A skill of a user (catalogue id skillId); state 1 once approved. */
    public static class UserSkill {
        public String userId, skillId, photo = "", video = "", skillPrice = "";
        public int state;
    }

    /** A stored notice: category "activity" or "system". */
    public static class Notice {
        public int id, noticeType, activityId;
        public String userId, category, title, content;
        public long createTime;
        public boolean read;
    }

    /** A money movement of a user's wallet: kind "spend" or "income". */
    public static class WalletRecord {
        public int id;
        public String userId, kind, title;
        public long money, createTime;
    }

    /** A visit of one user's page by another: one row per pair, its time refreshed on each visit. */
    public static class BrowseRecord {
        public String browserId, browsedId;
        public long browseTime;
    }

    /** A gift sent from one user to another; giftId 1..10 priced by GIFT_PRICES. */
    public static class GiftSend {
        public int id, giftId;
        public String senderId, receiverId;
        public long sendTime;
        public boolean seenByReceiver;
    }

    /** A bid placed on a bid activity: type "0" bid, "1" seckill (buy outright). */
    public static class BidRecord {
        public int aId;
        public String uId, type;
        public long cost, time;
    }

    /** A complaint by one side of an activity about the other; compReason 1..7. */
    public static class Complaint {
        public int aId, compReason;
        public String compUserId, beCompUserId, compContent;
        public long time;
    }

    /** A rating that one side of an activity gave the other after it took place; score 1..5. */
    public static class Evaluation {
        public int aId, score;
        public String userId, beEvaluateUserId, content;
        public long time;
    }

    /**
     * Reference data: a flash activity (秒活动) run by the platform (host*), in the activity id sequence. Its seats go
     * to the first users who grab them within [statrTime, endTime) (applicants, in order); a recap (repContent,
     * repImgs) is published for some past ones, naming the seeded winner when nobody here grabbed the seat.
     */
    public static class Instant {
        public int aId, seats = 1;
        public String title, img, hostName, hostPhoto, aDescription, aAddress, aVoice = "", repContent = "";
        public String winnerName = "", winnerPhoto = "";
        public long statrTime, endTime, aStartTime, aTipCost;
        public java.util.List<String> photos = new java.util.ArrayList<>(), repImgs = new java.util.ArrayList<>();
        public final java.util.List<String> applicants = new java.util.ArrayList<>();
    }

    /** Reference data: a paid product; type 1 balance (value 元 + giftValue), 2 gold / 3 silver VIP (value months), 5 coins. */
    public static class Product {
        public int productId, type, value, giftValue, goodsDiscount;
        public double priceCny;
        public String titile, productDesc;

        Product(int productId, int type, String titile, double priceCny, int value, int giftValue) {
            this.productId = productId;
            this.type = type;
            this.titile = titile;
            this.priceCny = priceCny;
            this.value = value;
            this.giftValue = giftValue;
            productDesc = titile;
            goodsDiscount = 10;
        }
    }

    /** An order for a product (or a plain top-up amount), channel "alipay" or "wx"; state "created" until paid. */
    public static class PaymentOrder {
        public String outTradeNo, userId, channel, state = "created";
        public int productId;
        public long amount, createTime;
    }

    /** A withdrawal of income: cashType "1" Alipay, "0" bank card; status "0" pending. */
    public static class CashRecord {
        public int id;
        public String userId, cashType, status = "0", title = "提现";
        public long cashGold, applyTime;
    }

    /** The bank card a user withdraws to (at most one). */
    public static class BankCard {
        public String realName, bankCardNumber, openBank;
    }

    /** Reference data: the activity type tree (parentId 0 = top level). */
    public static class ActivityType {
        public int id, parentId, order;
        public String name, icon = "", banner = "";

        ActivityType(int id, int parentId, int order, String name) {
            this.id = id;
            this.parentId = parentId;
            this.order = order;
            this.name = name;
        }
    }

    /** Reference data: a show zone (秀场专区); typeId = PrefectureActivity's index + 1. */
    public static class ShowType {
        public int id, order;
        public String name;

        ShowType(int id, String name) {
            this.id = id;
            this.order = id;
            this.name = name;
        }
    }

    /** A show (photo post) in one zone; photos are upload names. */
    public static class Show {
        public int sId, typeId;
        public String uId, sContent;
        public java.util.List<String> photos = new java.util.ArrayList<>();
        public long sTime;
    }

    /** A like of a show; seen once its owner has read it. */
    public static class ShowLike {
        public int sId;
        public String userId;
        public long time;
        public boolean seen;
    }

    /** A comment on a show; replyToCommentId 0 for a top-level comment. */
    public static class ShowComment {
        public int sCommentId, sId, replyToCommentId;
        public String uId, content;
        public long time;
        public boolean seen;
    }

    /** A report of a user (type 1), an activity (2) or a show (3); reportId 1 ad, 2 vulgar, 3 fake, 4 other. */
    public static class Report {
        public int type, typeId, reportId;
        public String reporterId, reportedUserId;
        public long time;
    }

    public static class Verification {
        public String sessionId, phone, type, code;
        public long expiresAt;
        public boolean used;
    }

    public static class Upload {
        public String name;
        public byte[] bytes;
    }

    /** Reference data: a home banner; bannerType 0 opens activity {@code parameter}, 3 the web page at {@code parameter}. */
    public static class Banner {
        public String image, parameter;
        public int width, height, bannerType;

        public Banner(String image, int width, int height, int bannerType, String parameter) {
            this.image = image;
            this.width = width;
            this.height = height;
            this.bannerType = bannerType;
            this.parameter = parameter;
        }
    }

    /** Reference data: the latest app release; its APK is an upload served by the server. */
    public static class AppVersion {
        public String version, apk, desc;
        public int versionNo, isMustUpdate;
    }

    /** A request to chat privately, from requesterId to targetId: state "pending", then "agreed" or "refused". */
    public static class ChatRequest {
        public int id;
        public String requesterId, targetId, state = "pending", content = "";
        public long requestTime;
    }

    /** A message sent with a video-chat invitation. */
    public static class Message {
        public int id;
        public String fromId, toId, content;
        public long time;
    }

    /** An IM group: one per activity (groupId = its aId) with its publisher and agreed participants; leftIds may not come back. */
    public static class Group {
        public String groupId, groupName, groupPortraitUri;
        public final java.util.List<String> memberIds = new java.util.ArrayList<>();
        public final Set<String> leftIds = new HashSet<>();
    }

    /** The server's own root URL, set when it starts; file URLs build on it. */
    public String root;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Verification> codes = new HashMap<>();
    public final Map<String, Upload> uploads = new HashMap<>();
    public final Map<Integer, Activity> activities = new LinkedHashMap<>();
    public final java.util.List<Apply> applies = new java.util.ArrayList<>();
    public final java.util.List<UserSkill> userSkills = new java.util.ArrayList<>();
    public final java.util.List<Notice> notices = new java.util.ArrayList<>();
    public final java.util.List<WalletRecord> walletRecords = new java.util.ArrayList<>();
    public final Map<Integer, Show> shows = new LinkedHashMap<>();
    public final java.util.List<ShowLike> showLikes = new java.util.ArrayList<>();
    public final java.util.List<ShowComment> showComments = new java.util.ArrayList<>();
    /** Likes of show comments, "sCommentId>userId". */
    public final Set<String> showCommentLikes = new HashSet<>();
    public final java.util.List<Report> reports = new java.util.ArrayList<>();
    public final java.util.List<ShowType> showTypes = java.util.Arrays.asList(
            new ShowType(1, "互动瞬间"), new ShowType(2, "随心爆照"), new ShowType(3, "运动健身"), new ShowType(4, "旅游美景"),
            new ShowType(5, "美食美酒"), new ShowType(6, "健康养生"), new ShowType(7, "传递正能量"), new ShowType(8, "我是基督徒"),
            new ShowType(9, "宠物萌宠"), new ShowType(10, "时尚艺术"), new ShowType(11, "爱车秀"), new ShowType(12, "美妆奢品"));
    public final java.util.List<BidRecord> bidRecords = new java.util.ArrayList<>();
    public final java.util.List<ActivityLike> activityLikes = new java.util.ArrayList<>();
    public final java.util.List<ActivityComment> activityComments = new java.util.ArrayList<>();
    public final java.util.List<Complaint> complaints = new java.util.ArrayList<>();
    public final java.util.List<Evaluation> evaluations = new java.util.ArrayList<>();
    public final Map<Integer, Instant> instants = new LinkedHashMap<>();
    /** Directed follows, "followerId>idolId", oldest first. */
    public final Set<String> follows = new LinkedHashSet<>();
    public final java.util.List<BrowseRecord> browseRecords = new java.util.ArrayList<>();
    public final java.util.List<GiftSend> gifts = new java.util.ArrayList<>();
    public final java.util.List<ChatRequest> chatRequests = new java.util.ArrayList<>();
    public final java.util.List<Message> messages = new java.util.ArrayList<>();
    public final Map<String, Group> groups = new LinkedHashMap<>();
    /** Follows ("followerId>idolId") whose new-fan notice the idol has seen. */
    public final Set<String> seenFollows = new HashSet<>();
    /** Reference data: the price in yuan of gift id n at index n - 1. */
    public static final long[] GIFT_PRICES = {10, 30, 50, 100, 300, 520, 999, 3666, 5888, 9999};
    /** Reference data of the common module: banners, the publish menu's intro video and headlines, the latest release, web pages by path. */
    public final java.util.List<Banner> banners = new java.util.ArrayList<>();
    public String publishVideo = "";
    public final java.util.List<String> headlines = new java.util.ArrayList<>();
    public AppVersion latest = new AppVersion();
    public final Map<String, String> pages = new HashMap<>();
    public final java.util.List<ActivityType> types = java.util.Arrays.asList(
            new ActivityType(1, 0, 0, "运动"), new ActivityType(2, 0, 1, "娱乐"), new ActivityType(3, 0, 2, "美食"),
            new ActivityType(11, 1, 0, "篮球"), new ActivityType(12, 1, 1, "羽毛球"), new ActivityType(13, 1, 2, "跑步"),
            new ActivityType(21, 2, 0, "唱歌"), new ActivityType(22, 2, 1, "电影"), new ActivityType(23, 2, 2, "桌游"),
            new ActivityType(31, 3, 0, "火锅"), new ActivityType(32, 3, 1, "烧烤"));
    public final java.util.List<Skill> skills = java.util.Arrays.asList(
            new Skill(1, "生活", "陪逛街"), new Skill(2, "生活", "陪吃饭"), new Skill(3, "生活", "陪看电影"),
            new Skill(4, "游戏", "王者荣耀"), new Skill(5, "游戏", "英雄联盟"),
            new Skill(6, "才艺", "唱歌"), new Skill(7, "才艺", "舞蹈"));
    public final java.util.List<Product> products = java.util.Arrays.asList(
            new Product(1, 1, "充值50元", 50, 50, 0), new Product(2, 1, "充值100元", 100, 100, 5),
            new Product(3, 1, "充值200元", 200, 200, 15), new Product(4, 1, "充值500元", 500, 500, 50),
            new Product(11, 2, "金级会员1个月", 98, 1, 0), new Product(12, 2, "金级会员3个月", 268, 3, 0),
            new Product(13, 2, "金级会员12个月", 888, 12, 0),
            new Product(21, 3, "银级会员1个月", 30, 1, 0), new Product(22, 3, "银级会员3个月", 78, 3, 0),
            new Product(23, 3, "银级会员12个月", 268, 12, 0),
            new Product(31, 5, "60乐币", 6, 60, 0), new Product(32, 5, "300乐币", 30, 300, 0),
            new Product(33, 5, "980乐币", 98, 980, 0));
    public final Map<String, PaymentOrder> orders = new LinkedHashMap<>();
    public final java.util.List<CashRecord> cashRecords = new java.util.ArrayList<>();
    public final Map<String, BankCard> bankCards = new HashMap<>();
    /** Users who asked for an Alipay authorisation that has not been redirected back yet. */
    public final Set<String> aliAuthPending = new HashSet<>();
    private int mNextUserId = 10001;
    /** One sequence for every other id (activities, applies, notices, records...). */
    private int mNextId = 1;
    private final Random mRandom = new Random();

    /** An item of a user's album (photo wall): type "1" photo, "2" video; url is an upload name. */
    public static class PersonalShow {
        public int id;
        public String userId, type, url;
        public long createTime;
    }

    public final java.util.List<PersonalShow> personalShows = new java.util.ArrayList<>();
    /** Qiniu upload tokens handed out by /common/getQiniuToken: token -> deadline (epoch ms). */
    public final Map<String, Long> qiniuTokens = new HashMap<>();
    /** Reference data: the schools of the school search (id -> name). */
    public final Map<Integer, String> schools = new LinkedHashMap<>();
    /** Reference data: the jobs of the app's job picker (assets/job.json), id -> name. */
    public final Map<Integer, String> jobs = new LinkedHashMap<>();

    {
        String[] schoolNames = {"北京大学", "清华大学", "复旦大学", "浙江大学", "深圳大学", "中山大学", "华南理工大学"};
        for (int i = 0; i < schoolNames.length; i++) {
            schools.put(i + 1, schoolNames[i]);
        }
        String[] jobNames = {"1:互联网", "2:教育", "3:服务业", "101:程序员", "102:产品经理", "201:教师", "301:厨师"};
        for (String job : jobNames) {
            jobs.put(Integer.valueOf(job.split(":")[0]), job.split(":")[1]);
        }
    }

    /** Stores bytes under a name the client chose (Qiniu's key); a later upload under the same key replaces it. */
    public synchronized Upload putUpload(String name, byte[] bytes) {
        Upload up = new Upload();
        up.name = name;
        up.bytes = bytes;
        uploads.put(name, up);
        return up;
    }

    public synchronized PersonalShow addPersonalShow(String userId, String type, String url) {
        PersonalShow p = new PersonalShow();
        p.id = nextId();
        p.userId = userId;
        p.type = type;
        p.url = url;
        p.createTime = System.currentTimeMillis();
        personalShows.add(p);
        return p;
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.uTelephone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User addUser(String phone, String password) {
        User u = new User();
        u.uId = String.valueOf(mNextUserId++);
        u.uName = u.uId;
        u.uTelephone = phone;
        u.password = password;
        users.put(u.uId, u);
        return u;
    }

    public synchronized int nextId() {
        return mNextId++;
    }

    /** A new activity of the given kind, stored under the next id, published now. */
    public synchronized Activity addActivity(String activityType, String uId) {
        Activity a = new Activity();
        a.aId = nextId();
        a.activityType = activityType;
        a.uId = uId;
        a.aPublishTime = System.currentTimeMillis();
        activities.put(a.aId, a);
        return a;
    }

    /** A flash activity under the next activity id, open for grabbing in [statrTime, endTime). */
    public synchronized Instant addInstant(String title, long statrTime, long endTime, long aTipCost) {
        Instant in = new Instant();
        in.aId = nextId();
        in.title = title;
        in.statrTime = statrTime;
        in.endTime = endTime;
        in.aTipCost = aTipCost;
        instants.put(in.aId, in);
        return in;
    }

    public synchronized Notice addNotice(String userId, String category, int noticeType, String title, String content, int activityId) {
        Notice n = new Notice();
        n.id = nextId();
        n.userId = userId;
        n.category = category;
        n.noticeType = noticeType;
        n.title = title;
        n.content = content;
        n.activityId = activityId;
        n.createTime = System.currentTimeMillis();
        notices.add(n);
        return n;
    }

    /** Records a money movement; the caller changes the wallet itself. */
    public synchronized WalletRecord addRecord(String userId, String kind, String title, long money) {
        WalletRecord r = new WalletRecord();
        r.id = nextId();
        r.userId = userId;
        r.kind = kind;
        r.title = title;
        r.money = money;
        r.createTime = System.currentTimeMillis();
        walletRecords.add(r);
        return r;
    }

    /** 1 when the user has an approved skill. */
    public synchronized int isSkill(String userId) {
        for (UserSkill s : userSkills) {
            if (s.userId.equals(userId) && s.state == 1) {
                return 1;
            }
        }
        return 0;
    }

    public synchronized Verification addCode(String phone, String type) {
        Verification v = new Verification();
        v.sessionId = UUID.randomUUID().toString();
        v.phone = phone;
        v.type = type;
        v.code = String.format("%06d", mRandom.nextInt(1000000));
        v.expiresAt = System.currentTimeMillis() + 10 * 60 * 1000;
        codes.put(v.sessionId, v);
        System.out.println("[server] verification code for " + phone + " (type " + type + "): " + v.code);
        return v;
    }

    /** Takes a code once: it must belong to this session, phone and type and not have expired. */
    public synchronized boolean useCode(String sessionId, String phone, String type, String code) {
        Verification v = sessionId == null ? null : codes.get(sessionId);
        if (v == null || v.used || !v.phone.equals(phone) || !v.type.equals(type) || !v.code.equals(code)
                || v.expiresAt < System.currentTimeMillis()) {
            return false;
        }
        v.used = true;
        return true;
    }

    public synchronized Upload addUpload(String type, String ext, byte[] bytes) {
        Upload up = new Upload();
        up.name = type + "_" + UUID.randomUUID().toString().replace("-", "") + ext;
        up.bytes = bytes;
        uploads.put(up.name, up);
        return up;
    }

    /** The user as login and register answer it: every UserInfoBean field, as text. */
    public synchronized JSONObject userInfo(Store.User u) {
        JSONObject o = new JSONObject();
        o.put("uId", u.uId);
        o.put("uName", u.uName);
        o.put("uSex", u.uSex);
        o.put("uTelephone", u.uTelephone);
        o.put("userPhotoUrl", fileUrl(u.userPhotoUrl));
        o.put("uAddress", u.uAddress);
        o.put("uAddressName", u.uAddressName);
        o.put("vLevelId", u.vLevelId);
        o.put("vipLevelId", u.vipLevelId);
        o.put("isVip", u.isVip);
        o.put("isIdentification", u.isIdentification);
        o.put("socialIdentity", u.socialIdentity);
        o.put("usableBalance", String.valueOf(u.balance - u.froze));
        o.put("income", String.valueOf(u.income));
        o.put("goldLevelValidTime", u.goldLevelValidTime);
        o.put("silverLevelValidTime", u.silverLevelValidTime);
        o.put("token", u.imToken);
        return o;
    }

    /** An upload name as the URL that serves it; "" stays "". */
    public String fileUrl(String name) {
        return name == null || name.isEmpty() ? "" : root + "/file/" + name;
    }

    /** 1 the viewer follows them only, 2 they follow the viewer only, 3 both, 4 neither. */
    public synchronized int nexus(String viewerId, String userId) {
        boolean mine = follows.contains(viewerId + ">" + userId), theirs = follows.contains(userId + ">" + viewerId);
        return mine && theirs ? 3 : mine ? 1 : theirs ? 2 : 4;
    }

    /** The visits to a user's page, newest first. */
    public synchronized java.util.List<BrowseRecord> visitsTo(String userId) {
        java.util.List<BrowseRecord> list = new java.util.ArrayList<>();
        for (BrowseRecord r : browseRecords) {
            if (r.browsedId.equals(userId)) {
                list.add(r);
            }
        }
        list.sort((a, b) -> Long.compare(b.browseTime, a.browseTime));
        return list;
    }

    /** The activity type with this id, or null. */
    public ActivityType type(int id) {
        for (ActivityType t : types) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    /** The skill of the catalogue with this id (as text), or null. */
    public Skill skill(String id) {
        for (Skill s : skills) {
            if (String.valueOf(s.id).equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** What an activity is called in lists: its skill for a booking, else its type; the title when neither is known. */
    public synchronized String typeName(Activity a) {
        Skill s = "2".equals(a.activityType) ? skill(a.skillId != null ? a.skillId : String.valueOf(a.typeId)) : null;
        if (s != null) {
            return s.name;
        }
        ActivityType t = type(a.typeId);
        return t != null ? t.name : a.title;
    }

    /** The user's hobbies (tagTypeIds: comma-separated type ids) as the tagList rows {id, hobby} of a profile. */
    public synchronized JSONArray tagList(User u) {
        JSONArray tags = new JSONArray();
        for (String id : u.tagTypeIds.split(",")) {
            for (ActivityType t : types) {
                if (String.valueOf(t.id).equals(id.trim())) {
                    JSONObject tag = new JSONObject();
                    tag.put("id", t.id);
                    tag.put("hobby", t.name);
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    /** Upload names as the URLs that serve them. */
    public JSONArray fileUrls(java.util.List<String> names) {
        JSONArray urls = new JSONArray();
        for (String name : names) {
            urls.add(fileUrl(name));
        }
        return urls;
    }

    /** The caller of a call, who may name only himself under key; null otherwise (or logged out). */
    public synchronized User caller(FriendServer.Call call, String key) {
        String named = call.str(key);
        return call.userId == null || named != null && !named.equals(call.userId) ? null : users.get(call.userId);
    }

    /** Money from the payer's balance to the payee's income, with a "spend" and an "income" record. */
    public synchronized void pay(User payer, User payee, long amount, String spendTitle, String incomeTitle) {
        payer.balance -= amount;
        payee.income += amount;
        addRecord(payer.uId, "spend", spendTitle, amount);
        addRecord(payee.uId, "income", incomeTitle, amount);
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
