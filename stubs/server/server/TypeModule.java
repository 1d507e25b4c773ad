// Backend replacement (stubs/server): module "activityTypeEnum" — the seeded type tree and the filter groups that the lists honour.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Filter groups are FilterBean {key, title, list: [{id, name, type}]}. An option's type says what its id means
 * in /activity/getActivityListByPage: "1" an activity type (its own id or its parent's), "2" the publisher's sex;
 * the play filters (5.3) are sent as key=id, and an empty id means any.
 */
public class TypeModule {
    private final Store mStore;

    public TypeModule(Store store) {
        mStore = store;
    }

    public void register(Map<String, FriendServer.Handler> handlers) {
        handlers.put("/activityTypeEnum/getActivityTypeList", call -> FriendServer.Reply.ok(mStore.types));
        handlers.put("/activityTypeEnum/getActivityScreenInfo", this::getActivityScreenInfo);
        handlers.put("/activityTypeEnum/getPlayScreenInfo", this::getPlayScreenInfo);
        handlers.put("/activityTypeEnum/getScreenInfo", this::getScreenInfo);
        handlers.put("/activityTypeEnum/getATypeListBySubclass", this::getATypeListBySubclass);
    }

    /** Home tab 一起玩: by type (every type of the tree) and by the publisher's sex. */
    private FriendServer.Reply getActivityScreenInfo(FriendServer.Call call) {
        JSONArray types = new JSONArray();
        types.add(option("", "全部", ""));
        for (Store.ActivityType t : mStore.types) {
            types.add(option(String.valueOf(t.id), t.name, "1"));
        }
        return FriendServer.Reply.ok(groups(group("type", "类型", types), group("sex", "性别", sexes(false))));
    }

    /** The TA请 / AA / 免费 tabs: key=id pairs, "" = 不限. */
    private FriendServer.Reply getPlayScreenInfo(FriendServer.Call call) {
        JSONArray types = new JSONArray();
        types.add(option("", "不限", ""));
        for (Store.ActivityType t : mStore.types) {
            if (t.parentId == 0) {
                types.add(option(String.valueOf(t.id), t.name, "1"));
            }
        }
        return FriendServer.Reply.ok(groups(group("sex", "性别", sexes(true)), group("typeId", "类型", types)));
    }

    /** Home tab 约网红: by skill and by sex (served by the recommended users list). */
    private FriendServer.Reply getScreenInfo(FriendServer.Call call) {
        JSONArray skills = new JSONArray();
        skills.add(option("", "全部", ""));
        for (Store.Skill s : mStore.skills) {
            skills.add(option(String.valueOf(s.id), s.name, "1"));
        }
        return FriendServer.Reply.ok(groups(group("skill", "技能", skills), group("sex", "性别", sexes(false))));
    }

    /** The children of one type. */
    private FriendServer.Reply getATypeListBySubclass(FriendServer.Call call) {
        List<Store.ActivityType> children = new ArrayList<>();
        for (Store.ActivityType t : mStore.types) {
            if (t.parentId == call.num("parentId", -1)) {
                children.add(t);
            }
        }
        return FriendServer.Reply.ok(children);
    }

    /** The publisher's sex, with a first option "不限" when any is allowed. */
    private static JSONArray sexes(boolean any) {
        JSONArray list = new JSONArray();
        if (any) {
            list.add(option("", "不限", ""));
        }
        list.add(option("0", "男", "2"));
        list.add(option("1", "女", "2"));
        return list;
    }

    private static JSONObject option(String id, String name, String type) {
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("name", name);
        o.put("type", type);
        return o;
    }

    private static JSONObject group(String key, String title, JSONArray list) {
        JSONObject o = new JSONObject();
        o.put("key", key);
        o.put("title", title);
        o.put("list", list);
        return o;
    }

    private static JSONArray groups(JSONObject... groups) {
        JSONArray list = new JSONArray();
        for (JSONObject g : groups) {
            list.add(g);
        }
        return list;
    }
}
