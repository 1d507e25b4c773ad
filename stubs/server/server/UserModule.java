// Backend replacement (stubs/server): module "user" — verification codes, register, login, IM token, search; and the account changes under /me (password, phone, video-chat switch).
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserModule {
    private final Store mStore;

    public UserModule(Store store) {
        mStore = store;
    }

    public void register(Map<String, FriendServer.Handler> handlers) {
        handlers.put("/user/getVerification", this::getVerification);
        handlers.put("/user/simplyRegister", this::simplyRegister);
        handlers.put("/user/login", this::login);
        handlers.put("/user/getToken", this::getToken);
        handlers.put("/user/getUserNameAndHeadPhoto", this::getUserNameAndHeadPhoto);
        handlers.put("/user/searchUser", this::searchUser);
        handlers.put("/me/replacePassword", this::replacePassword);
        handlers.put("/me/replaceMobile", this::replaceMobile);
        handlers.put("/me/updateIsVideoChat", this::updateIsVideoChat);
    }

    private FriendServer.Reply getVerification(FriendServer.Call call) {
        String phone = call.str("userName"), type = call.str("type");
        Store.User self = call.userId == null ? null : mStore.users.get(call.userId);
        if (phone == null && self != null) {
            // A signed-in user's own bound number, as the unbind screen asks without one.
            phone = self.uTelephone;
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return FriendServer.Reply.fail("请输入正确的手机号码");
        }
        Store.User user = mStore.userByPhone(phone);
        if ("0".equals(type) && user != null) {
            return FriendServer.Reply.fail("您的手机号码已注册!");
        }
        if (("1".equals(type) || "2".equals(type)) && user == null) {
            return FriendServer.Reply.fail("该手机号码未注册");
        }
        if ("4".equals(type) && user != null) {
            return FriendServer.Reply.fail("该手机号码已被使用");
        }
        JSONObject data = new JSONObject();
        data.put("sessionId", mStore.addCode(phone, type).sessionId);
        return FriendServer.Reply.ok(data);
    }

    private FriendServer.Reply simplyRegister(FriendServer.Call call) {
        String phone = call.str("userName"), password = call.str("password");
        if (phone == null || password == null) {
            return FriendServer.Reply.fail("请输入手机号码和密码");
        }
        if (mStore.userByPhone(phone) != null) {
            return FriendServer.Reply.fail("您的手机号码已注册!");
        }
        if (!mStore.useCode(call.str("sessionId"), phone, "0", call.str("code"))) {
            return FriendServer.Reply.fail("验证码错误");
        }
        return FriendServer.Reply.ok(mStore.userInfo(mStore.addUser(phone, password)));
    }

    private FriendServer.Reply login(FriendServer.Call call) {
        String phone = call.str("userName");
        Store.User user = phone == null ? null : mStore.userByPhone(phone);
        if ("0".equals(call.str("type"))) {
            if (user == null || !mStore.useCode(call.str("sessionId"), phone, "1", call.str("code"))) {
                return FriendServer.Reply.fail("验证码错误");
            }
        } else if (user == null || !user.password.equals(call.str("password"))) {
            return FriendServer.Reply.fail("账号或密码错误");
        }
        return FriendServer.Reply.ok(mStore.userInfo(user));
    }

    private FriendServer.Reply getToken(FriendServer.Call call) {
        Store.User user = mStore.users.get(call.str("userId"));
        if (user == null) {
            return FriendServer.Reply.fail("用户不存在");
        }
        user.imToken = "rt-" + user.uId;
        JSONObject data = new JSONObject();
        data.put("token", user.imToken);
        return FriendServer.Reply.ok(data);
    }

    private FriendServer.Reply getUserNameAndHeadPhoto(FriendServer.Call call) {
        Store.User user = mStore.users.get(call.str("userId"));
        if (user == null) {
            return FriendServer.Reply.fail("用户不存在");
        }
        JSONObject data = new JSONObject();
        data.put("uId", user.uId);
        data.put("uName", user.uName);
        data.put("userPhotoUrl", mStore.fileUrl(user.userPhotoUrl));
        return FriendServer.Reply.ok(data);
    }

    private FriendServer.Reply searchUser(FriendServer.Call call) {
        String text = call.str("searchContent");
        List<JSONObject> rows = new ArrayList<>();
        synchronized (mStore) {
            for (Store.User u : mStore.users.values()) {
                if (text != null && (u.uId.equals(text) || u.uName.contains(text) || u.uTelephone.equals(text))) {
                    JSONObject o = new JSONObject();
                    ActivityModule.putPerson(o, mStore, u);
                    o.put("nexus", mStore.nexus(call.userId, u.uId));
                    rows.add(o);
                }
            }
        }
        return FriendServer.Reply.page(rows, call);
    }

    /** A new password, confirmed by a code sent to the user's own phone (type 2). */
    private FriendServer.Reply replacePassword(FriendServer.Call call) {
        Store.User user = mStore.users.get(call.str("userId"));
        if (user == null) {
            return FriendServer.Reply.fail("用户不存在");
        }
        String password = call.str("newPassword");
        if (password == null) {
            return FriendServer.Reply.fail("请输入新密码");
        }
        if (!mStore.useCode(call.str("sessionId"), user.uTelephone, "2", call.str("code"))) {
            return FriendServer.Reply.fail("验证码错误");
        }
        user.password = password;
        return FriendServer.Reply.ok(null);
    }

    /** A new phone number, confirmed by a code sent to that number (type 4); it must be unused. */
    private FriendServer.Reply replaceMobile(FriendServer.Call call) {
        Store.User user = mStore.users.get(call.str("userId"));
        String mobile = call.str("mobile");
        if (user == null) {
            return FriendServer.Reply.fail("用户不存在");
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return FriendServer.Reply.fail("请输入正确的手机号码");
        }
        synchronized (mStore) {
            if (mStore.userByPhone(mobile) != null) {
                return FriendServer.Reply.fail("该手机号码已被使用");
            }
            if (!mStore.useCode(call.str("sessionId"), mobile, "4", call.str("code"))) {
                return FriendServer.Reply.fail("验证码错误");
            }
            user.uTelephone = mobile;
        }
        return FriendServer.Reply.ok(null);
    }

    /** Turns the caller's own switch for video chats over (1 ⇄ 0). */
    private FriendServer.Reply updateIsVideoChat(FriendServer.Call call) {
        Store.User user = call.userId == null ? null : mStore.users.get(call.userId);
        if (user == null) {
            return FriendServer.Reply.fail("请先登录");
        }
        user.isVideoChat = "1".equals(user.isVideoChat) ? "0" : "1";
        return FriendServer.Reply.ok(null);
    }
}
