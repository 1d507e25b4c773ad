// Backend replacement (stubs/server): module "reportInfo" — reports of users, activities and shows.
package server;

import java.util.Map;

public class ReportModule {
    private final Store mStore;

    public ReportModule(Store store) {
        mStore = store;
    }

    public void register(Map<String, FriendServer.Handler> handlers) {
        handlers.put("/reportInfo/addReportInfo", this::addReportInfo);
    }

    /** userId is the reported user; type 1 user, 2 activity, 3 show names what typeId is; reportId 1..4 the reason. */
    private FriendServer.Reply addReportInfo(FriendServer.Call call) {
        synchronized (mStore) {
            if (call.userId == null || !mStore.users.containsKey(call.userId)) {
                return FriendServer.Reply.fail("请先登录");
            }
            int type = call.num("type", 0), typeId = call.num("typeId", 0), reportId = call.num("reportId", 0);
            String reported = call.str("userId");
            if (reportId < 1 || reportId > 4) {
                return FriendServer.Reply.fail("请选择举报原因");
            }
            boolean found = type == 1 ? String.valueOf(typeId).equals(reported)
                    : type == 2 ? mStore.activities.containsKey(typeId) && mStore.activities.get(typeId).uId.equals(reported)
                    : type == 3 && mStore.shows.containsKey(typeId) && mStore.shows.get(typeId).uId.equals(reported);
            if (!found || !mStore.users.containsKey(reported)) {
                return FriendServer.Reply.fail("举报对象不存在");
            }
            Store.Report r = new Store.Report();
            r.reporterId = call.userId;
            r.reportedUserId = reported;
            r.type = type;
            r.typeId = typeId;
            r.reportId = reportId;
            r.time = System.currentTimeMillis();
            mStore.reports.add(r);
            return FriendServer.Reply.ok(null);
        }
    }
}
