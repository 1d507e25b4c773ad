// Backend replacement (stubs/server): module "me" — the profile and its tags.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class MeModule {
    private final Store mStore;

    public MeModule(Store store) {
        mStore = store;
    }

    public void register(Map<String, FriendServer.Handler> handlers) {
        handlers.put("/me/updateUserInfo", this::updateUserInfo);
        handlers.put("/me/updateUserTag", this::updateUserTag);
        handlers.put("/me/getMyHomePage", this::getMyHomePage);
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
            o.put("income", u.income);
            o.put("isSkill", mStore.isSkill(u.uId));
            o.put("isVideoChat", Integer.parseInt(u.isVideoChat));
            o.put("isAudit", "0");
            o.put("auditPhotoUrl", new JSONArray());
            JSONArray visitors = new JSONArray();
            for (Store.BrowseRecord r : mStore.visitsTo(u.uId)) {
                visitors.add(mStore.fileUrl(mStore.users.get(r.browserId).userPhotoUrl));
            }
            o.put("newVisitorList", visitors);
            return FriendServer.Reply.ok(o);
        }
    }

    /** Partial update: only the keys given change. */
    private FriendServer.Reply updateUserInfo(FriendServer.Call call) {
        Store.User u = mStore.users.get(call.str("userId"));
        if (u == null) {
            return FriendServer.Reply.fail("用户不存在");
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
}
