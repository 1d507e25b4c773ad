package com.tornemex.friend;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.protocol.AddActivityNet;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.ui.activity.MainActivity;
import com.tornemex.friend.utils.NetWorkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import server.FriendServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activities (约玩): the home feed, its filters and city, the categories, search, the detail and what a user does there. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {
    private final FriendServer mServer = TestServer.get();

    /** A +V publisher, living in the given city. */
    private static Store.User publisher(String cityId, String cityName) {
        Store.User u = AppRun.newUser();
        u.uName = "发布者" + u.uId;
        u.vLevelId = "1";
        u.uAddress = cityId;
        u.uAddressName = cityName;
        return u;
    }

    /** Publishes a meet-up through the app's AddActivityNet with what the publish screen sends; extra overrides. */
    private int publish(Store.User who, int typeId, String description, String... extra) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", who.uId);
        params.put("typeId", typeId + "");
        params.put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis() + 86400000L) + ":00");
        params.put("inviteType", "2");
        params.put("tipCost", "50");
        params.put("tipType", "0");
        params.put("address", "体育中心");
        params.put("applyCount", "2");
        params.put("description", description);
        params.put("photoName", "");
        params.put("shieldUserIds", "");
        params.put("cityName", who.uAddressName);
        for (int i = 0; i < extra.length; i += 2) {
            params.put(extra[i], extra[i + 1]);
        }
        CodeBean reply = new AddActivityNet().loadData(NetWorkUtil.getInstance().getBaseJson(new JSONObject(params)));
        assertEquals(reply.msg, 0, reply.code);
        synchronized (mServer.store) {
            int last = 0;
            for (int id : mServer.store.activities.keySet()) {
                last = id;
            }
            return last;
        }
    }

    /** The rows a list shows, laid out as on a tall screen. */
    private static ViewGroup list(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view showing exactly this text, within root. */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The home screen on its 一起玩 tab, once the feed has loaded. */
    private static RecyclerView homeFeed(MainActivity main) throws Exception {
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TabLayout tabs = home.getView().findViewById(R.id.tab);
        tabs.getTabAt(1).select();
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        RecyclerView rv = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.rv_hd);
        AppRun.waitFor(() -> rv.getAdapter() != null);
        return rv;
    }

    /** The publisher names of the rows a list shows. */
    private static java.util.List<String> names(RecyclerView rv) {
        java.util.List<String> names = new java.util.ArrayList<>();
        ViewGroup rows = list(rv);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.uName);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void homeFeedShowsTheOpenMeetupsOfTheOwnCityAndOpensOne() throws Exception {
        Store.User author = publisher("2806", "深圳");
        int id = publish(author, 11, "周末打篮球");
        Store.User elsewhere = publisher("1901", "杭州");
        publish(elsewhere, 11, "杭州的篮球");
        MainActivity main = AppRun.main(AppRun.newUser());
        RecyclerView rv = homeFeed(main);
        assertEquals(author.uName, names(rv).get(0));
        assertTrue(!names(rv).contains(elsewhere.uName));
        View row = rv.getChildAt(0);
        assertEquals("篮球", text(row, R.id.aTypeName));
        assertEquals("奖励:50元/人", text(row, R.id.aTipCostAndType));
        assertEquals("体育中心", text(row, R.id.aAddress));
        row.performClick();
        Activity detail = AppRun.follow(main);
        assertEquals(ActivityDetailActivity.class, detail.getClass());
        assertEquals(String.valueOf(id), detail.getIntent().getStringExtra("activityId"));
    }
}
