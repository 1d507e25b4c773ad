// Backend replacement (stubs/server): module "common" — banners, publish-menu info, app version, and the web pages under the root.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

public class CommonModule {
    /** A 1x1 PNG: the seeded banner pictures. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private final Store mStore;

    /** Seeds the reference data that the app reads and never writes. */
    public CommonModule(Store store) {
        mStore = store;
        synchronized (store) {
            store.banners.add(new Store.Banner(store.addUpload("banner", ".png", PNG).name, 750, 300, 3, "/lunbo/hot.html"));
            store.banners.add(new Store.Banner(store.addUpload("banner", ".png", PNG).name, 750, 300, 1, ""));
            store.publishVideo = store.addUpload("publish_video", ".mp4", bytes("intro video")).name;
            String[] who = {"小雨", "阿杰", "Lily", "大熊", "晓晓", "明明", "可乐", "阿强", "糖糖", "小北"};
            String[] what = {"发布了约玩: 周末篮球", "晒出了秀场美照", "发起了竞价: 陪看电影", "通过了+V认证", "上传了相册视频"};
            for (int i = 0; i < who.length; i++) {
                store.headlines.add(who[i] + " " + what[i % what.length]);
            }
            store.latest.version = "V2.2.0";
            store.latest.versionNo = 17;
            store.latest.desc = "当前版本";
            store.latest.apk = store.addUpload("apk", ".apk", bytes("friend V2.2.0")).name;
            page(store, "/privacy.html", "用户使用协议", "欢迎使用本应用。注册即表示您同意遵守本协议及相关法律法规，文明交友，不发布违法违规内容。");
            page(store, "/pay_privacy.html", "用户充值协议", "充值金额用于平台内消费，充值成功后不予退还。未成年人请在监护人同意下充值。");
            page(store, "/lunbo/qbxy.html", "闪信钱包协议", "钱包余额可用于报名活动、预约与打赏，提现按平台规则审核后到账。");
            page(store, "/lunbo/hot.html", "热门活动", "本周热门活动：周末篮球、电影夜、火锅局，快来报名吧！");
        }
    }

    public void register(Map<String, FriendServer.Handler> handlers) {
        handlers.put("/common/getBanner", this::getBanner);
        handlers.put("/common/getPublishInfo", this::getPublishInfo);
        handlers.put("/common/update", this::update);
    }

    private FriendServer.Reply getBanner(FriendServer.Call call) {
        JSONArray list = new JSONArray();
        synchronized (mStore) {
            for (Store.Banner b : mStore.banners) {
                JSONObject o = new JSONObject();
                o.put("url", mStore.fileUrl(b.image));
                o.put("width", b.width);
                o.put("height", b.height);
                o.put("bannerType", b.bannerType);
                o.put("parameter", b.bannerType == 3 && b.parameter.startsWith("/") ? mStore.root + b.parameter : b.parameter);
                list.add(o);
            }
        }
        return FriendServer.Reply.ok(list);
    }

    private FriendServer.Reply getPublishInfo(FriendServer.Call call) {
        JSONObject o = new JSONObject();
        JSONArray headlines = new JSONArray();
        synchronized (mStore) {
            o.put("video", mStore.fileUrl(mStore.publishVideo));
            for (String h : mStore.headlines) {
                JSONObject line = new JSONObject();
                line.put("content", h);
                headlines.add(line);
            }
        }
        o.put("headlineInfo", headlines);
        return FriendServer.Reply.ok(o);
    }

    /** The latest release when it is newer than the caller's versionNo; code 1 when the caller is current. */
    private FriendServer.Reply update(FriendServer.Call call) {
        Store.AppVersion v = mStore.latest;
        if (v.versionNo <= call.num("versionNo", 0)) {
            return FriendServer.Reply.fail("已是最新版本");
        }
        JSONObject o = new JSONObject();
        o.put("version", v.version);
        o.put("versionNo", v.versionNo);
        o.put("url", mStore.fileUrl(v.apk));
        o.put("desc", v.desc);
        o.put("isMustUpdate", v.isMustUpdate);
        return FriendServer.Reply.ok(o);
    }

    private static void page(Store store, String path, String title, String text) {
        store.pages.put(path, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h3>" + title + "</h3><p>" + text + "</p></body></html>");
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
