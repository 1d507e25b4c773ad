// Backend replacement (stubs/server): module "me" — the profile, its tags, the album, skills, the +V audit, Qiniu uploads, the invite page.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MeModule {
    private final Store mStore;

    public MeModule(Store store) {
        mStore = store;
    }

    public void register(Map<String, FriendServer.Handler> handlers, Map<String, HttpHandler> raw) {
        handlers.put("/me/updateUserInfo", this::updateUserInfo);
        handlers.put("/me/updateUserTag", this::updateUserTag);
        handlers.put("/me/getMyHomePage", this::getMyHomePage);
        handlers.put("/me/getPersonalData", this::getPersonalData);
        handlers.put("/me/getAuditPhotoList", this::getAuditPhotoList);
        handlers.put("/me/addPersonalShow", this::addPersonalShow);
        handlers.put("/me/getOthersPersonalShow", this::getOthersPersonalShow);
        handlers.put("/me/skillAudit", this::skillAudit);
        handlers.put("/me/skillDetail", this::skillDetail);
        handlers.put("/me/addUserSkill", this::addUserSkill);
        handlers.put("/discovery/applyAudit", this::applyAudit);
        handlers.put("/discovery/audit", this::audit);
        handlers.put("/common/getQiniuToken", this::getQiniuToken);
        handlers.put("/common/searchSchool", this::searchSchool);
        raw.put("/qiniu/upload", this::qiniuUpload);
        raw.put("/invite", this::invitePage);
    }

    /** The own profile: the login fields and what the store counts for the user. */
    private FriendServer.Reply getMyHomePage(FriendServer.Call call) {
        Store.User u = mStore.users.get(call.str("userId"));
        if (u == null) {
            return FriendServer.Reply.fail("用户不存在");
        }
        synchronized (mStore) {
            JSONObject o = mStore.userInfo(u);
            int fans = 0, idols = 0, friends = 0;
            for (String id : mStore.users.keySet()) {
                int nexus = mStore.nexus(u.uId, id);
                idols += nexus == 1 || nexus == 3 ? 1 : 0;
                fans += nexus == 2 || nexus == 3 ? 1 : 0;
                friends += nexus == 3 ? 1 : 0;
            }
            o.put("fanCount", fans);
            o.put("idolCount", idols);
            o.put("friendCount", friends);
            o.put("businessCard", mStore.fileUrl(u.businessCard));
            o.put("sOrP", u.sOrP);
            o.put("oneselfIntroduce", u.oneselfIntroduce);
            o.put("balance", u.balance);
            o.put("froze", u.froze);
            o.put("income", u.income);
            o.put("virtualCoin", u.virtualCoin);
            o.put("isSkill", mStore.isSkill(u.uId));
            o.put("isVideoChat", Integer.parseInt(u.isVideoChat));
            o.put("alipayUserId", u.alipayUserId);
            o.put("aliNickName", u.aliNickName);
            o.put("aliAvatar", u.aliAvatar);
            o.put("isAudit", u.isAudit);
            o.put("auditPhotoUrl", mStore.fileUrls(u.auditPhotos));
            int waitAgree = 0, haveInHand = 0, launched = 0;
            for (Store.Activity a : mStore.activities.values()) {
                launched += a.isEnable && u.uId.equals(a.uId) ? 1 : 0;
            }
            for (Store.Apply p : mStore.applies) {
                Store.Activity a = mStore.activities.get(p.aId);
                boolean mine = a != null && a.isEnable && u.uId.equals(a.uId);
                waitAgree += mine && p.isYes == 0 ? 1 : 0;
                haveInHand += (mine || u.uId.equals(p.uId)) && p.isYes == 1 && p.isConfirm == 0 ? 1 : 0;
            }
            o.put("activityCount", launched);
            o.put("waitAgreeCount", waitAgree);
            o.put("haveInHandCount", haveInHand);
            JSONArray visitors = new JSONArray();
            for (Store.BrowseRecord r : mStore.visitsTo(u.uId)) {
                visitors.add(mStore.fileUrl(mStore.users.get(r.browserId).userPhotoUrl));
            }
            o.put("newVisitorList", visitors);
            return FriendServer.Reply.ok(o);
        }
    }

    /** The editable profile; uSex is left out (null) while the user has none. */
    private FriendServer.Reply getPersonalData(FriendServer.Call call) {
        Store.User u = mStore.users.get(call.str("userId"));
        if (u == null) {
            return FriendServer.Reply.fail("用户不存在");
        }
        synchronized (mStore) {
            JSONObject o = new JSONObject();
            o.put("uId", Integer.parseInt(u.uId));
            o.put("uName", u.uName);
            o.put("userPhotoUrl", mStore.fileUrl(u.userPhotoUrl));
            o.put("uSex", u.uSex.isEmpty() ? null : u.uSex);
            o.put("uBirthday", u.uBirthday);
            o.put("uAddressName", u.uAddressName);
            o.put("socialIdentity", u.socialIdentity);
            o.put("sOrP", u.sOrP);
            o.put("oneselfIntroduce", u.oneselfIntroduce);
            o.put("tagList", mStore.tagList(u));
            return FriendServer.Reply.ok(o);
        }
    }

    /** Partial update: only the keys given change. */
    private FriendServer.Reply updateUserInfo(FriendServer.Call call) {
        Store.User u = mStore.users.get(call.str("userId"));
        if (u == null) {
            return FriendServer.Reply.fail("用户不存在");
        }
        if (call.str("headPhotoId") != null && !mStore.uploads.containsKey(call.str("headPhotoId"))) {
            return FriendServer.Reply.fail("头像文件不存在");
        }
        if (call.str("schoolId") != null && !mStore.schools.containsKey(call.num("schoolId", 0))) {
            return FriendServer.Reply.fail("学校不存在");
        }
        if (call.str("jobId") != null && !mStore.jobs.containsKey(call.num("jobId", 0))) {
            return FriendServer.Reply.fail("职业不存在");
        }
        synchronized (mStore) {
            if (call.str("sex") != null) {
                u.uSex = call.str("sex");
            }
            if (call.str("socialIdentity") != null) {
                u.socialIdentity = call.str("socialIdentity");
            }
            if (call.str("nickName") != null) {
                u.uName = call.str("nickName");
            }
            if (call.params.containsKey("oneselfIntroduce")) {
                u.oneselfIntroduce = String.valueOf(call.params.get("oneselfIntroduce"));
            }
            if (call.str("headPhotoId") != null) {
                u.userPhotoUrl = call.str("headPhotoId");
            }
            if (call.str("birthday") != null) {
                u.uBirthday = call.str("birthday");
            }
            if (call.str("address") != null) {
                u.uAddress = call.str("address");
                u.uAddressName = call.str("addressName");
            }
            if (call.str("schoolId") != null) {
                u.schoolId = call.str("schoolId");
                u.sOrP = mStore.schools.get(call.num("schoolId", 0));
            }
            if (call.str("jobId") != null) {
                u.jobId = call.str("jobId");
                u.sOrP = mStore.jobs.get(call.num("jobId", 0));
            }
        }
        return FriendServer.Reply.ok(null);
    }

    private FriendServer.Reply updateUserTag(FriendServer.Call call) {
        Store.User u = mStore.users.get(call.str("userId"));
        if (u == null) {
            return FriendServer.Reply.fail("用户不存在");
        }
        u.tagTypeIds = call.str("hobbyIds") == null ? "" : call.str("hobbyIds");
        return FriendServer.Reply.ok(null);
    }

    /** Schools whose name holds the keyword (all for none). */
    private FriendServer.Reply searchSchool(FriendServer.Call call) {
        String keyword = call.str("keyword") == null ? "" : call.str("keyword");
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, String> school : mStore.schools.entrySet()) {
            if (school.getValue().contains(keyword)) {
                JSONObject o = new JSONObject();
                o.put("id", school.getKey());
                o.put("name", school.getValue());
                list.add(o);
            }
        }
        return FriendServer.Reply.ok(list);
    }

    /** Album items, given as a JSON array (of objects or of their JSON texts) in "parameter"; each url is a stored upload. */
    private FriendServer.Reply addPersonalShow(FriendServer.Call call) {
        JSONArray items = call.str("parameter") == null ? null : JSON.parseArray(call.str("parameter"));
        if (items == null || items.isEmpty()) {
            return FriendServer.Reply.fail("请选择照片或视频");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : items) {
            JSONObject row = item instanceof JSONObject ? (JSONObject) item : JSON.parseObject(item.toString());
            if (call.userId == null || !call.userId.equals(row.getString("userId"))) {
                return FriendServer.Reply.fail("只能上传到自己的相册");
            }
            if (!"1".equals(row.getString("type")) && !"2".equals(row.getString("type"))) {
                return FriendServer.Reply.fail("类型有误");
            }
            if (row.getString("url") == null || !mStore.uploads.containsKey(row.getString("url"))) {
                return FriendServer.Reply.fail("文件不存在");
            }
            rows.add(row);
        }
        for (JSONObject row : rows) {
            mStore.addPersonalShow(call.userId, row.getString("type"), row.getString("url"));
        }
        return FriendServer.Reply.ok(null);
    }

    /** A user's album, newest first, paged. */
    private FriendServer.Reply getOthersPersonalShow(FriendServer.Call call) {
        String userId = call.str("userId");
        if (userId == null || !mStore.users.containsKey(userId)) {
            return FriendServer.Reply.fail("用户不存在");
        }
        List<JSONObject> list = new ArrayList<>();
        synchronized (mStore) {
            for (int i = mStore.personalShows.size() - 1; i >= 0; i--) {
                Store.PersonalShow p = mStore.personalShows.get(i);
                if (p.userId.equals(userId)) {
                    JSONObject o = new JSONObject();
                    o.put("id", p.id);
                    o.put("type", p.type);
                    o.put("url", mStore.fileUrl(p.url));
                    list.add(o);
                }
            }
        }
        return FriendServer.Reply.page(list, call);
    }

    /**
     * The caller's skills: approved ones (store state 1) with their price in mySkill; the rest of the
     * catalogue by group in notOpenSkill, state "1" (审核中) when applied for, "0" (需审核) when not.
     */
    private FriendServer.Reply skillAudit(FriendServer.Call call) {
        if (call.userId == null || !mStore.users.containsKey(call.userId)) {
            return FriendServer.Reply.fail("请先登录");
        }
        JSONArray mine = new JSONArray(), groups = new JSONArray();
        Map<String, JSONArray> byGroup = new HashMap<>();
        synchronized (mStore) {
            for (Store.Skill skill : mStore.skills) {
                Store.UserSkill us = userSkill(call.userId, String.valueOf(skill.id));
                JSONObject o = new JSONObject();
                o.put("id", skill.id);
                o.put("name", skill.name);
                if (us != null && us.state == 1) {
                    o.put("skillPrice", us.skillPrice.isEmpty() ? 0 : Integer.parseInt(us.skillPrice));
                    o.put("state", "2");
                    mine.add(o);
                    continue;
                }
                o.put("state", us == null ? "0" : "1");
                if (!byGroup.containsKey(skill.group)) {
                    JSONObject group = new JSONObject();
                    group.put("name", skill.group);
                    group.put("list", new JSONArray());
                    groups.add(group);
                    byGroup.put(skill.group, group.getJSONArray("list"));
                }
                byGroup.get(skill.group).add(o);
            }
        }
        JSONObject data = new JSONObject();
        data.put("mySkill", mine);
        data.put("notOpenSkill", groups);
        return FriendServer.Reply.ok(data);
    }

    private FriendServer.Reply skillDetail(FriendServer.Call call) {
        Store.Skill skill = mStore.skill(call.str("id"));
        if (skill == null) {
            return FriendServer.Reply.fail("技能不存在");
        }
        JSONObject o = new JSONObject();
        o.put("photoDesc", skill.photoDesc);
        o.put("videoDesc", skill.videoDesc);
        o.put("intro", skill.intro);
        return FriendServer.Reply.ok(o);
    }

    /** Applies for a skill (or applies again): under review (store state 0) until approved outside the app. */
    private FriendServer.Reply addUserSkill(FriendServer.Call call) {
        String userId = call.str("userId");
        if (userId == null || !userId.equals(call.userId) || !mStore.users.containsKey(userId)) {
            return FriendServer.Reply.fail("请先登录");
        }
        if (mStore.skill(call.str("skillId")) == null) {
            return FriendServer.Reply.fail("技能不存在");
        }
        String photo = call.str("photo"), video = call.str("video"), price = call.str("skillPrice");
        if (photo == null || !mStore.uploads.containsKey(photo) || video == null || !mStore.uploads.containsKey(video)) {
            return FriendServer.Reply.fail("请上传资质证明和视频证明");
        }
        if (price == null || !price.matches("\\d{1,6}") || Integer.parseInt(price) <= 0) {
            return FriendServer.Reply.fail("技能单价有误");
        }
        synchronized (mStore) {
            Store.UserSkill us = userSkill(userId, call.str("skillId"));
            if (us == null) {
                us = new Store.UserSkill();
                us.userId = userId;
                us.skillId = call.str("skillId");
                mStore.userSkills.add(us);
            }
            us.photo = photo;
            us.video = video;
            us.skillPrice = String.valueOf(Integer.parseInt(price));
            us.state = 0;
        }
        return FriendServer.Reply.ok(null);
    }

    /** +V self-certification: three audit photos, then pending (isAudit "1") until reviewed. */
    private FriendServer.Reply applyAudit(FriendServer.Call call) {
        Store.User u = mStore.users.get(call.str("userId"));
        if (u == null || !u.uId.equals(call.userId)) {
            return FriendServer.Reply.fail("请先登录");
        }
        String[] photos = call.str("photoIds") == null ? new String[0] : call.str("photoIds").split(",");
        if (photos.length != 3) {
            return FriendServer.Reply.fail("请上传三张照片");
        }
        for (String photo : photos) {
            if (!photo.startsWith("user_audit_photo_") || !mStore.uploads.containsKey(photo)) {
                return FriendServer.Reply.fail("照片不存在");
            }
        }
        synchronized (mStore) {
            if ("1".equals(u.isAudit)) {
                return FriendServer.Reply.fail("审核中...");
            }
            if (!u.vLevelId.isEmpty()) {
                return FriendServer.Reply.fail("您已通过+V认证");
            }
            u.auditPhotos = new ArrayList<>(java.util.Arrays.asList(photos));
            u.isAudit = "1";
            u.isIdentification = "0";
        }
        return FriendServer.Reply.ok(null);
    }

    /**
     * The public review of a pending +V request: {auditUserId, result "1" pass / else fail}, by a
     * reviewer who is +V certified and not the applicant. Pass: +V男神 ("2") or +V女神 ("5") by sex;
     * fail: a system notice (type 3).
     */
    private FriendServer.Reply audit(FriendServer.Call call) {
        Store.User reviewer = call.userId == null ? null : mStore.users.get(call.userId);
        Store.User u = mStore.users.get(call.str("auditUserId"));
        if (reviewer == null || reviewer.vLevelId.isEmpty()) {
            return FriendServer.Reply.fail("只有+V认证用户才能评审");
        }
        if (u == null || u == reviewer || !"1".equals(u.isAudit)) {
            return FriendServer.Reply.fail("没有待审核的认证");
        }
        boolean pass = "1".equals(call.str("result"));
        synchronized (mStore) {
            u.isAudit = "0";
            u.isIdentification = "1";
            u.vLevelId = pass ? ("1".equals(u.uSex) ? "5" : "2") : "";
        }
        if (!pass) {
            mStore.addNotice(u.uId, "system", 3, "+V认证失败", "您的+V真我认证未通过，请重新申请", 0);
        }
        return FriendServer.Reply.ok(null);
    }

    /** The +V audit photos of userId (or of the caller). */
    private FriendServer.Reply getAuditPhotoList(FriendServer.Call call) {
        Store.User u = mStore.users.get(call.str("userId") == null ? String.valueOf(call.userId) : call.str("userId"));
        if (u == null || u.auditPhotos.isEmpty()) {
            return FriendServer.Reply.fail("没有认证照片");
        }
        JSONObject o = new JSONObject();
        o.put("auditPhotoUrl", mStore.fileUrls(u.auditPhotos));
        return FriendServer.Reply.ok(o);
    }

    /** A Qiniu upload token (ak:sign:policy, as the SDK parses it) for the logged-in caller, valid for an hour. */
    private FriendServer.Reply getQiniuToken(FriendServer.Call call) {
        if (call.userId == null || !mStore.users.containsKey(call.userId)) {
            return FriendServer.Reply.fail("请先登录");
        }
        long deadline = System.currentTimeMillis() + 3600 * 1000L;
        JSONObject policy = new JSONObject();
        policy.put("scope", "friend-video");
        policy.put("deadline", deadline / 1000);
        // The middle part of this token is a random hex string, not the HMAC-SHA1 signature of the
        // encoded policy that a real Qiniu upload token carries, and nothing is signed with a
        // secret key. The token therefore works only against qiniuUpload below, which looks it up
        // in qiniuTokens.
        String token = "friend:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        synchronized (mStore) {
            mStore.qiniuTokens.put(token, deadline);
        }
        JSONObject o = new JSONObject();
        o.put("upToken", token);
        return FriendServer.Reply.ok(o);
    }

    /** Qiniu's form upload (multipart token, key, file), where the app's UploadManager zone points: stored under the key. */
    private void qiniuUpload(HttpExchange ex) throws IOException {
        Map<String, byte[]> form = multipart(FriendServer.readAll(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Content-Type"));
        String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : null;
        String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : null;
        Long deadline;
        synchronized (mStore) {
            deadline = token == null ? null : mStore.qiniuTokens.get(token);
        }
        JSONObject reply = new JSONObject();
        int status = 200;
        // A token is accepted here only if it is found in qiniuTokens and its deadline has not
        // passed. Real Qiniu instead checks the token's signature against the secret key of its
        // access key.
        if (deadline == null || deadline < System.currentTimeMillis()) {
            status = 401;
            reply.put("error", "bad token");
        } else if (key == null || key.isEmpty() || !form.containsKey("file")) {
            status = 400;
            reply.put("error", "no key or file");
        } else {
            mStore.putUpload(key, form.get("file"));
            reply.put("key", key);
            // The hash returned is the hex of Java's Arrays.hashCode over the bytes, not Qiniu's
            // SHA-1-based etag. A client that compares it with a locally computed Qiniu etag will
            // not find a match.
            reply.put("hash", Integer.toHexString(java.util.Arrays.hashCode(form.get("file"))));
        }
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        FriendServer.send(ex, status, "application/json", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** The invite page (a plain page): its link asks the app to share the download page. */
    private void invitePage(HttpExchange ex) throws IOException {
        String userId = FriendServer.query(ex).get("userId");
        Store.User u = userId == null ? null : mStore.users.get(userId);
        String html;
        if (u == null) {
            html = "<html><body><p>邀请链接无效</p></body></html>";
        } else {
            html = "<html><head><meta charset=\"utf-8\"><title>邀请好友下载APP领红包</title></head><body>"
                    + "<h1>邀请好友下载APP领红包</h1><p>" + u.uName + " 邀请你一起来玩</p>"
                    + "<a href=\"js://share?url=" + mStore.root + "/invite&content=下载APP领红包&title=邀请好友下载APP领红包\">分享给微信好友</a>"
                    + "</body></html>";
        }
        FriendServer.send(ex, u == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Store.UserSkill userSkill(String userId, String skillId) {
        for (Store.UserSkill s : mStore.userSkills) {
            if (s.userId.equals(userId) && s.skillId.equals(skillId)) {
                return s;
            }
        }
        return null;
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return parts;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (int at = text.indexOf(boundary); at >= 0; ) {
            int headStart = at + boundary.length() + 2;
            int headEnd = text.indexOf("\r\n\r\n", headStart);
            int next = text.indexOf("\r\n" + boundary, headEnd < 0 ? headStart : headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = text.substring(headStart, headEnd);
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            if (n.find()) {
                String name = n.group(1);
                byte[] value = new byte[next - headEnd - 4];
                System.arraycopy(body, headEnd + 4, value, 0, value.length);
                parts.put(name, value);
            }
            at = next + 2;
        }
        return parts;
    }
}
