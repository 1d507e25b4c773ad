/*
 * Exercises the meet-up screens in Robolectric against the shared server: the home feed with its
 * type and city filters, the category tab, search, the detail page, and applying, liking,
 * commenting, sharing and deleting. Meet-ups are made through the app's own AddActivityNet with
 * what the publish screen sends, while balances, flags and some records are set straight on Store
 * objects. City-filtered tests use a private town from neighbours(), so their feeds hold only
 * their own rows. Screen helpers wait for adapters and lists to fill, since each list loads from a
 * server reply; checks then read adapter data, laid-out rows and the store.
 */
package com.tornemex.friend;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.modle.ActivityBean;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.protocol.AddActivityApplyNet;
import com.tornemex.friend.protocol.AddActivityNet;
import com.tornemex.friend.protocol.DeleteActivityNet;
import com.tornemex.friend.protocol.GetOthersActivityNet;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.ui.activity.MainActivity;
import com.tornemex.friend.ui.activity.OtherMainPageActivity;
import com.tornemex.friend.ui.fragment.ClassifyFragment;
import com.tornemex.friend.utils.NetWorkUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.FriendServer;
import server.Store;

import static com.tornemex.friend.AppRun.call;
import static com.tornemex.friend.AppRun.inDialog;
import static com.tornemex.friend.AppRun.layOutTall;
import static com.tornemex.friend.AppRun.sendInDialog;
import static com.tornemex.friend.AppRun.tap;
import static com.tornemex.friend.AppRun.text;
import static com.tornemex.friend.AppRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activities (约玩): the home feed, its filters and city, the categories, search, the detail and what a user does there. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {

    /** No request of this test is left to answer into the next one. */
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }
    /**
     * Counts towns handed out; static so it keeps counting across the fresh instance JUnit makes
     * for each test, which keeps each pair's city id unique within a run.
     */
    private static int sTowns;
    private final FriendServer mServer = TestServer.get();

    /** A +V publisher, living in the given city. */
    private static Store.User publisher(String cityId, String cityName) {
        Store.User u = AppRun.newUser();
        u.uName = "发布者" + u.uId;
        // vLevelId "1" makes the user +V, which the server asks of a publisher who is not a
        // member, as the last test shows.
        u.vLevelId = "1";
        // uAddress is the city id a feed is chosen by; uAddressName goes out as the cityName of
        // what they publish.
        u.uAddress = cityId;
        u.uAddressName = cityName;
        return u;
    }

    /** Publishes a meet-up through the app's AddActivityNet with what the publish screen sends; extra overrides. */
    private int publish(Store.User who, int typeId, String description, String... extra) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", who.uId);
        params.put("typeId", typeId + "");
        // Starts one day, 86400000 ms, after now so the meet-up is still open; the pattern stops
        // at minutes, so ":00" is added, turning "14:30" into "14:30:00".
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
        // Extras are name/value pairs applied after the defaults, so they override them; an odd
        // count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extra.length; i += 2) {
            params.put(extra[i], extra[i + 1]);
        }
        CodeBean reply = new AddActivityNet().loadData(NetWorkUtil.getInstance().getBaseJson(new JSONObject(params)));
        assertEquals(reply.msg, 0, reply.code);
        // Takes, under the store's lock, the last key the activities map yields, which the tests
        // use as the id of the meet-up just published.
        synchronized (mServer.store) {
            int last = 0;
            for (int id : mServer.store.activities.keySet()) {
                last = id;
            }
            return last;
        }
    }

    /** The home screen on its 一起玩 tab, once the feed has loaded. */
    private static RecyclerView homeFeed(MainActivity main) throws Exception {
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TabLayout tabs = home.getView().findViewById(R.id.tab);
        // Selects the second tab, then takes its page from the adapter; instantiateItem hands back
        // the fragment already made for position 1.
        tabs.getTabAt(1).select();
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        RecyclerView rv = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.rv_hd);
        // An adapter on the list is taken as the sign that the feed has loaded.
        AppRun.waitFor(() -> rv.getAdapter() != null);
        return rv;
    }

    /** The publisher names of the rows a list shows. */
    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // Lays the list out tall enough for its rows, then reads each row's uName; rows without
        // one are skipped, so a position here matches a child position only while such rows come
        // after the named ones.
        ViewGroup rows = layOutTall(rv);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.uName);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** From the home feed of viewer (who lives where author publishes), the detail of author's newest meet-up. */
    private static ActivityDetailActivity detail(Store.User viewer, Store.User author) throws Exception {
        MainActivity main = AppRun.main(viewer);
        RecyclerView rv = homeFeed(main);
        // If the author is missing, indexOf gives -1, getChildAt gives null and the click fails
        // with a NullPointerException.
        layOutTall(rv).getChildAt(names(rv).indexOf(author.uName)).performClick();
        ActivityDetailActivity detail = (ActivityDetailActivity) AppRun.follow(main);
        // The detail counts as ready once its bean has loaded and the pager of comments and
        // applicants has an adapter.
        AppRun.waitFor(() -> detail.mBean != null && ((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter() != null);
        return detail;
    }

    /** A viewer living in a town of their own, and a +V publisher there. */
    private static Store.User[] neighbours() {
        // Town ids from 9000 upward come from the counter, so no other test's meet-ups share this
        // viewer's feed; the viewer has no meet-ups of their own.
        Store.User author = publisher(String.valueOf(9000 + sTowns++), "测试镇");
        Store.User viewer = AppRun.newUser();
        viewer.uAddress = author.uAddress;
        viewer.uAddressName = author.uAddressName;
        return new Store.User[]{viewer, author};
    }

    static Store.Apply applyOf(Store.User user, int id) {
        Store store = TestServer.get().store;
        // Returns this user's apply to meet-up id, read under the store's lock, or null when there
        // is none.
        synchronized (store) {
            for (Store.Apply p : store.applies) {
                if (p.aId == id && p.uId.equals(user.uId)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The list of the detail's tab (1 comments, 2 applicants), once it shows. */
    private static RecyclerView tab(ActivityDetailActivity detail, int index) throws Exception {
        ((TabLayout) detail.findViewById(R.id.tab)).getTabAt(index).select();
        // Pages are found by FragmentPagerAdapter's tag, "android:switcher:" plus pager id and
        // position; the wait lasts until that page's list has an adapter.
        AppRun.waitFor(() -> {
            Fragment page = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
            return page != null && page.getView() != null && ((RecyclerView) page.getView().findViewById(R.id.rv)).getAdapter() != null;
        });
        return detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index).getView().findViewById(R.id.rv);
    }

    /** A comment by user, stored as the comment job leaves it. */
    private Store.ActivityComment comment(Store.User user, int id, String content) {
        Store.ActivityComment c = new Store.ActivityComment();
        // Takes the next id from the store and adds the comment under its lock, bypassing the app,
        // so a test can start with a comment already present.
        c.aCommentId = mServer.store.nextId();
        c.aId = id;
        c.uId = user.uId;
        c.content = content;
        c.time = System.currentTimeMillis();
        synchronized (mServer.store) {
            mServer.store.activityComments.add(c);
        }
        return c;
    }

    @SuppressWarnings("unchecked")
    private static List<ActivityBean> rowsOf(RecyclerView rv) {
        // Gives the rows as data rather than views; the cast fails on any adapter that is not a
        // BaseQuickAdapter.
        return ((BaseQuickAdapter<ActivityBean, ?>) rv.getAdapter()).getData();
    }

    /** The bottom tab of categories. */
    private static Fragment classify(MainActivity main) {
        // Tapping the bottom entry swaps the container's fragment; the assertion confirms the
        // swap.
        tap(main.findViewById(R.id.ll_tv_show));
        Fragment classify = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(classify instanceof ClassifyFragment);
        return classify;
    }

    /** The category tab's first page (运动), once its list has loaded. */
    private static Fragment sports(MainActivity main) throws Exception {
        Fragment classify = classify(main);
        // The first page is waited for by tag, and then its right-hand list until it has rows,
        // since both appear only after loads.
        AppRun.waitFor(() -> classify.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0") != null);
        Fragment page = classify.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        AppRun.waitFor(() -> !rowsOf(page.getView().findViewById(R.id.lv_right)).isEmpty());
        return page;
    }

    private static void pick(AdapterView<?> list, String name) {
        // Builds each item with getView and clicks the first whose views hold the text, passing
        // its position as both position and id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (withText(item, name) != null) {
                list.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    static String applyAs(Store.User user, int id) throws Exception {
        // "ok" for a code-0 reply, else the server's refusal message, so tests compare refusals as
        // text.
        BaseCodeHasDataBean reply = call(user, new AddActivityApplyNet(), "activityId", id + "", "userId", user.uId);
        return reply.code == 0 ? "ok" : reply.msg;
    }

    @Test
    public void homeFeedShowsTheOpenMeetupsOfTheOwnCityAndOpensOne() throws Exception {
        // A fresh viewer's feed is expected to hold the 2806 publisher's meet-up; the 1901 one is
        // the control that must stay out.
        Store.User author = publisher("2806", "深圳");
        int id = publish(author, 11, "周末打篮球");
        Store.User elsewhere = publisher("1901", "杭州");
        publish(elsewhere, 11, "杭州的篮球");
        MainActivity main = AppRun.main(AppRun.newUser());
        RecyclerView rv = homeFeed(main);
        // The newest meet-up of the city comes first.
        assertEquals(author.uName, names(rv).get(0));
        assertTrue(!names(rv).contains(elsewhere.uName));
        View row = rv.getChildAt(0);
        assertEquals("篮球", text(row, R.id.aTypeName));
        // The tip line comes from tipCost 50 with tipType 0.
        assertEquals("奖励:50元/人", text(row, R.id.aTipCostAndType));
        assertEquals("体育中心", text(row, R.id.aAddress));
        row.performClick();
        Activity detail = AppRun.follow(main);
        assertEquals(ActivityDetailActivity.class, detail.getClass());
        // The row hands the detail its meet-up id as a String extra.
        assertEquals(String.valueOf(id), detail.getIntent().getStringExtra("activityId"));
    }

    @Test
    public void filteringTheHomeFeedByTypeKeepsTheCityAndRefreshDropsTheFilter() throws Exception {
        Store.User[] two = neighbours();
        // A second publisher in the same private town adds a meet-up of another type; the 2806 one
        // must stay out of this feed.
        Store.User cook = publisher(two[1].uAddress, two[1].uAddressName);
        publish(two[1], 11, "篮球");
        publish(cook, 31, "火锅");
        publish(publisher("2806", "深圳"), 11, "深圳的篮球");
        MainActivity main = AppRun.main(two[0]);
        RecyclerView rv = homeFeed(main);
        // Newest first: cook published last, so cook leads.
        assertEquals(Arrays.asList(cook.uName, two[1].uName), names(rv));

        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TabLayout tabs = home.getView().findViewById(R.id.tab);
        // Waits for the fragment's activityFilterList, read by reflection, before selecting the
        // already selected feed tab again, which opens the filter popup.
        AppRun.waitFor(() -> AppRun.field(home, "activityFilterList") != null);
        tabs.getTabAt(1).select();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView groups = popup.getContentView().findViewById(R.id.recyclerView);
        // The type grid of the popup's first group is built with getView and the type is picked
        // from it.
        GridView types = groups.getAdapter().getView(0, null, groups).findViewById(R.id.gv_option);
        pick(types, "篮球");
        // Picking closes the popup and puts the type on the tab label, and the feed then keeps
        // only the town's meet-up of that type.
        assertTrue(!popup.isShowing());
        TextView label = tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tip);
        assertEquals("篮球", label.getText().toString());
        AppRun.waitFor(() -> names(rv).equals(Collections.singletonList(two[1].uName)));

        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        ((SwipeRefreshLayout.OnRefreshListener) pager.getAdapter().instantiateItem(pager, 1)).onRefresh();
        // onRefresh is called on the page fragment directly, as a pull would; it resets the label
        // and reloads both of the town's meet-ups.
        assertEquals("一起玩", label.getText().toString());
        AppRun.waitFor(() -> names(rv).size() == 2);
    }

    @Test
    public void choosingAnotherCityReloadsTheFeedThere() throws Exception {
        Store.User[] two = neighbours();
        publish(two[1], 11, "本地");
        Store.User there = publisher("1901", "杭州");
        publish(there, 12, "杭州的羽毛球");
        MainActivity main = AppRun.main(two[0]);
        RecyclerView rv = homeFeed(main);
        assertEquals(Collections.singletonList(two[1].uName), names(rv));
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The location label starts on the viewer's city name.
        assertEquals("测试镇", text(home.getView(), R.id.tv_location));

        tap(home.getView().findViewById(R.id.location));
        // Walks from the dialog's title up to its layout and down to the first NumberPicker, the
        // province column; value 2 is the one the next assertion shows as 浙江·杭州.
        NumberPicker province = (NumberPicker) ((ViewGroup) ((ViewGroup) inDialog("选择城市").getParent().getParent()).getChildAt(1)).getChildAt(0);
        province.setValue(2);
        inDialog("确定").performClick();
        assertEquals("浙江·杭州", text(home.getView(), R.id.tv_location));
        // The feed reloads for the new city: the 1901 meet-up shows and the town's one is gone.
        AppRun.waitFor(() -> names(rv).contains(there.uName) && !names(rv).contains(two[1].uName));
    }

    @Test
    public void categoriesListTheOpenMeetupsOfEachTypeAndOpenThem() throws Exception {
        Store.User hoops = publisher("2806", "深圳"), runner = publisher("1901", "杭州");
        int id = publish(hoops, 11, "篮球");
        publish(runner, 13, "跑步");
        MainActivity main = AppRun.main(AppRun.newUser());
        Fragment page = sports(main);
        TabLayout tabs = page.getParentFragment().getView().findViewById(R.id.tab);
        assertEquals("运动", tabs.getTabAt(0).getText().toString());
        // The category pager has three tabs, the first being 运动.
        assertEquals(3, tabs.getTabCount());
        RecyclerView right = page.getView().findViewById(R.id.lv_right);
        // The first page lists both cities' meet-ups, newest first, so it is not limited to the
        // viewer's city.
        assertEquals(runner.uName, rowsOf(right).get(0).uName);
        assertEquals(hoops.uName, rowsOf(right).get(1).uName);

        // Picking a type on the left reloads the right list; the wait lasts until its first row
        // changes.
        pick(page.getView().findViewById(R.id.lv_left), "篮球");
        AppRun.waitFor(() -> rowsOf(right).get(0).uName.equals(hoops.uName));
        for (ActivityBean row : rowsOf(right)) {
            assertEquals("篮球", row.aTypeName);
        }
        // The laid-out row shows the publisher's name and a click starts the detail with the
        // meet-up id.
        assertEquals(hoops.uName, text(layOutTall(right).getChildAt(0), R.id.tv_name));
        layOutTall(right).getChildAt(0).performClick();
        assertEquals(String.valueOf(id), shadowOf(main).getNextStartedActivity().getStringExtra("activityId"));
    }

    @Test
    public void theCategoriesStillOpenAfterTheMainScreenIsRecreated() throws Exception {
        Store.User runner = publisher("1901", "杭州");
        publish(runner, 13, "跑步");
        MainActivity main = AppRun.main(AppRun.newUser());
        sports(main);
        // Recreating gives a new MainActivity; the controller field of the old one's shadow, read
        // by reflection, hands back the new instance.
        main.recreate();
        AppRun.idle();
        MainActivity again = (MainActivity) ((ActivityController<?>) AppRun.field(shadowOf(main), "controller")).get();
        // The category tab and its first page load again in the new instance.
        assertEquals(runner.uName, rowsOf(sports(again).getView().findViewById(R.id.lv_right)).get(0).uName);
    }

    @Test
    public void theCategoryAndTheSearchPageOnWithinTheirTypeAndWord() throws Exception {
        Store.User author = publisher("2806", "深圳");
        author.uName = "跑者" + author.uId;
        // Eleven meet-ups of one type overflow a first page of ten, so only a second page can
        // bring the eleventh.
        for (int i = 0; i < 11; i++) {
            publish(author, 13, "跑步" + i);
        }
        publish(author, 11, "篮球");
        Fragment page = sports(AppRun.main(AppRun.newUser()));
        RecyclerView right = page.getView().findViewById(R.id.lv_right);
        pick(page.getView().findViewById(R.id.lv_left), "跑步");
        AppRun.waitFor(() -> "跑步".equals(rowsOf(right).get(0).aTypeName));
        // Laying the list out tall brings its end into view, which loads the next page; the wait
        // expects more than ten rows, all of the picked type.
        layOutTall(right);
        AppRun.waitFor(() -> rowsOf(right).size() > 10);
        for (ActivityBean row : rowsOf(right)) {
            assertEquals("跑步", row.aTypeName);
        }

        tap(page.getParentFragment().getView().findViewById(R.id.ll_search));
        Activity search = AppRun.follow(page.getActivity());
        ((EditText) search.findViewById(R.id.et_search)).setText(author.uName);
        // The search word is the author's nickname, so results span both types: twelve rows over
        // two pages, all by the author.
        tap(search.findViewById(R.id.ll_nickname));
        RecyclerView found = search.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> found.getAdapter() != null);
        layOutTall(found);
        AppRun.waitFor(() -> rowsOf(found).size() == 12);
        for (ActivityBean row : rowsOf(found)) {
            assertEquals(author.uName, row.uName);
        }
    }

    @Test
    public void anotherTypeChosenAfterLoadingMoreOfTheCategoryPagesOnFromItsSecondPage() throws Exception {
        // Publishes eleven of one type; add(0, ...) keeps the ids newest first, as the list shows
        // them.
        Store.User author = publisher("2806", "深圳");
        List<String> mine = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            mine.add(0, String.valueOf(publish(author, 12, "羽毛球" + i)));
        }
        Fragment page = sports(AppRun.main(AppRun.newUser()));
        RecyclerView right = page.getView().findViewById(R.id.lv_right);
        // Loads a second page of the unfiltered list first, so the page counter stands at two when
        // the type changes.
        layOutTall(right);
        AppRun.waitFor(() -> rowsOf(right).size() > 10);
        AppRun.settle();

        pick(page.getView().findViewById(R.id.lv_left), "羽毛球");
        AppRun.settle();
        // After picking the type exactly ten rows show, so the list starts over from page one.
        assertEquals(10, rowsOf(right).size());
        layOutTall(right);
        AppRun.waitFor(() -> rowsOf(right).size() > 10);
        AppRun.settle();
        List<String> shown = new ArrayList<>();
        for (ActivityBean row : rowsOf(right).subList(0, 11)) {
            shown.add(row.aId);
        }
        // The next page brings the eleventh, and the first eleven ids equal the published ones
        // newest first, so no row is skipped or repeated.
        assertEquals(mine, shown);
    }

    @Test
    public void aUsersMeetupListPagesOnAfterARefreshFindsMorePages() throws Exception {
        Store.User[] two = neighbours();
        // Five meet-ups fit on one page, so the first load finds no further page.
        for (int i = 0; i < 5; i++) {
            publish(two[1], 13, "晨跑" + i);
        }
        AppRun.main(two[0]);
        Activity his = AppRun.open(new android.content.Intent(RuntimeEnvironment.getApplication(), OtherMainPageActivity.class)
                .putExtra("oId", Integer.parseInt(two[1].uId)));
        String tag = "android:switcher:" + R.id.viewPager + ":1";
        AppRun.waitFor(() -> {
            Fragment page = ((FragmentActivity) his).getSupportFragmentManager().findFragmentByTag(tag);
            return page != null && page.getView() != null;
        });
        Fragment meetups = ((FragmentActivity) his).getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView rv = meetups.getView().findViewById(R.id.rv);
        assertEquals(5, rowsOf(rv).size());

        for (int i = 5; i < 15; i++) {
            publish(two[1], 13, "晨跑" + i);
        }
        ((SwipeRefreshLayout.OnRefreshListener) meetups).onRefresh();
        // Ten more are published; the refresh reloads a first page of ten, and loading more must
        // then bring the list to all fifteen.
        assertEquals(10, rowsOf(rv).size());
        layOutTall(rv);
        AppRun.waitFor(() -> rowsOf(rv).size() == 15);
    }

    @Test
    public void aNewSearchPagesItsResultsFromTheSecondPage() throws Exception {
        Store.User first = publisher("2806", "深圳"), second = publisher("2806", "深圳");
        // Two publishers with twelve meet-ups each, interleaved, so each nickname search spans two
        // pages.
        for (int i = 0; i < 12; i++) {
            publish(first, 13, "跑步" + i);
            publish(second, 13, "跑步" + i);
        }
        MainActivity main = AppRun.main(AppRun.newUser());
        tap(classify(main).getView().findViewById(R.id.ll_search));
        Activity search = AppRun.follow(main);
        EditText word = search.findViewById(R.id.et_search);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        word.setText(first.uName);
        tap(search.findViewById(R.id.ll_nickname));
        AppRun.waitFor(() -> found.getAdapter() != null);
        layOutTall(found);
        AppRun.waitFor(() -> rowsOf(found).size() == 12);
        // The first search is paged to its end before the word changes.
        layOutTall(found);
        AppRun.settle();

        RecyclerView.Adapter<?> before = found.getAdapter();
        word.setText(second.uName);
        tap(search.findViewById(R.id.ll_nickname));
        // A new search gives the list a new adapter; the wait uses that change, and the second
        // page must again bring twelve rows, all by the second publisher.
        AppRun.waitFor(() -> found.getAdapter() != before);
        layOutTall(found);
        AppRun.waitFor(() -> rowsOf(found).size() == 12);
        for (ActivityBean row : rowsOf(found)) {
            assertEquals(second.uName, row.uName);
        }
    }

    @Test
    public void searchFindsMeetupsByNicknameProjectOrPlace() throws Exception {
        Store.User author = publisher("1201", "上海");
        author.uName = "搜我" + author.uId;
        int id = publish(author, 32, "烧烤", "address", "滨江公园" + author.uId);
        MainActivity main = AppRun.main(AppRun.newUser());
        tap(classify(main).getView().findViewById(R.id.ll_search));
        Activity search = AppRun.follow(main);
        EditText word = search.findViewById(R.id.et_search);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // Searching with an empty word is refused by a toast, checked without waiting.
        tap(search.findViewById(R.id.ll_nickname));
        assertEquals("请输入关键字！", AppRun.toast());

        // Each pair is a search word and the id name of the button that searches by nickname, by
        // type or by place; the address includes the user id so only this meet-up matches.
        String[][] asks = {{author.uName, "ll_nickname"}, {"烧烤", "ll_project"}, {"滨江公园" + author.uId, "ll_location"}};
        for (String[] ask : asks) {
            // Clearing the word hides the result list before each new search.
            word.setText("");
            assertEquals(View.GONE, found.getVisibility());
            word.setText(ask[0]);
            // The button is looked up by its id name at run time.
            tap(search.findViewById(search.getResources().getIdentifier(ask[1], "id", search.getPackageName())));
            AppRun.waitFor(() -> found.getVisibility() == View.VISIBLE && !rowsOf(found).isEmpty() && rowsOf(found).get(0).aId.equals(String.valueOf(id)));
        }
        assertEquals(1, rowsOf(found).size());
        assertEquals("滨江公园" + author.uId, text(layOutTall(found).getChildAt(0), R.id.tv_location));
        layOutTall(found).getChildAt(0).performClick();
        assertEquals(String.valueOf(id), shadowOf(search).getNextStartedActivity().getStringExtra("activityId"));

        // A place matching nothing shows the empty view and hides the list.
        word.setText("没有这个地方" + author.uId);
        tap(search.findViewById(R.id.ll_location));
        AppRun.waitFor(() -> search.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, found.getVisibility());
    }

    @Test
    public void detailShowsTheMeetupItsCountsAndSimilarOnes() throws Exception {
        Store.User[] two = neighbours();
        // An earlier meet-up of the same type, with no description, is the one similar item
        // expected below.
        int similar = publish(two[1], 22, "");
        int id = publish(two[1], 22, "一起看电影", "inviteType", "4", "applyCount", "3");
        ActivityDetailActivity detail = detail(two[0], two[1]);
        // describe yields the screen's texts joined by " | ", so each expected part is matched at
        // the start of one text.
        String shown = AppRun.describe(detail);
        for (String part : new String[]{"电影", "发布人：" + two[1].uName, "50元", "奖励", "体育中心", "详细描述：一起看电影", "AA", "/设定3人",
                "评论(0)", "申请(0)", "申请约玩"}) {
            // inviteType 4 shows as AA and applyCount 3 as the set size.
            assertTrue(part + " in " + shown, shown.contains(" | " + part));
        }
        // Opening the detail once counts one hit.
        assertEquals(1, mServer.store.activities.get(id).aHitCount);
        GridView similars = detail.findViewById(R.id.gv_similarity);
        assertEquals(1, similars.getAdapter().getCount());
        // A tap on the single similar item opens that meet-up's detail.
        similars.performItemClick(similars.getAdapter().getView(0, null, similars), 0, 0);
        assertEquals(String.valueOf(similar), shadowOf(detail).getNextStartedActivity().getStringExtra("activityId"));
    }

    @Test
    public void applyingToAFreeMeetupTellsThePublisher() throws Exception {
        Store.User[] two = neighbours();
        int id = publish(two[1], 31, "吃火锅");
        ActivityDetailActivity detail = detail(two[0], two[1]);
        TextView state = detail.findViewById(R.id.tv_state);
        // On a free meet-up the state button applies at once, then reads 已申请 and turns off.
        state.performClick();
        AppRun.waitForToast("申请成功！");
        assertEquals("已申请", state.getText().toString());
        assertTrue(!state.isEnabled());
        // A free apply holds nothing, and the publisher gets a notice of type 1 for this meet-up.
        assertEquals(0, applyOf(two[0], id).cost);
        boolean told = false;
        for (Store.Notice n : mServer.store.notices) {
            told |= n.userId.equals(two[1].uId) && n.activityId == id && n.noticeType == 1;
        }
        assertTrue(told);
    }

    @Test
    public void aPaidMeetupHoldsItsCostFromTheWalletAndIsRefusedWhenTheBalanceIsShort() throws Exception {
        Store.User[] two = neighbours();
        // tipType 1 with tipCost 30 makes each applicant pay 30.
        int id = publish(two[1], 32, "烧烤", "tipType", "1", "tipCost", "30");
        // Balance 40 with 20 already frozen leaves 20 to spend, short of 30, so after the dialog
        // is confirmed the server refuses and no apply is stored.
        two[0].balance = 40;
        two[0].froze = 20;
        ActivityDetailActivity detail = detail(two[0], two[1]);
        TextView state = detail.findViewById(R.id.tv_state);
        state.performClick();
        inDialog("对方设置了被奖励,需要预支相应的元.");
        inDialog("确定").performClick();
        AppRun.waitForToast("余额不足,请先充值");
        assertEquals(null, applyOf(two[0], id));
        assertEquals("申请约玩", state.getText().toString());

        // With balance 50, 30 is free; the apply holds 30, froze grows from 20 to 50 and the
        // balance stays 50, so a hold freezes money without spending it.
        two[0].balance = 50;
        state.performClick();
        inDialog("确定").performClick();
        AppRun.waitForToast("申请成功！");
        assertEquals("已申请", state.getText().toString());
        assertEquals(30, applyOf(two[0], id).cost);
        assertEquals(50, two[0].froze);
        assertEquals(50, two[0].balance);
    }

    @Test
    public void applyingNeedsACompleteProfileAndAnOpenMeetupOfAnotherUserWithRoom() throws Exception {
        Store.User[] two = neighbours();
        // Room for one applicant only.
        int id = publish(two[1], 11, "三人篮球", "applyCount", "1");
        // An empty sex counts as an incomplete profile: the app stops at a dialog and no apply is
        // stored.
        two[0].uSex = "";
        ActivityDetailActivity detail = detail(two[0], two[1]);
        tap(detail.findViewById(R.id.tv_state));
        inDialog("请先完善个人资料再进行此操作");
        assertEquals(null, applyOf(two[0], id));
        // The publisher viewing their own meet-up gets the management button instead.
        assertEquals("约玩管理", ((TextView) detail(two[1], two[1]).findViewById(R.id.tv_state)).getText().toString());

        Store.User first = AppRun.newUser(), second = AppRun.newUser();
        // The remaining refusals are checked on the server: own meet-up, a second apply by the
        // same user, a full meet-up once the one apply is accepted with isYes 1, and, after making
        // room and moving the start a second into the past, an expired one.
        assertEquals("不能申请自己发布的约玩", applyAs(two[1], id));
        assertEquals("ok", applyAs(first, id));
        assertEquals("您已申请过该约玩", applyAs(first, id));
        applyOf(first, id).isYes = 1;
        assertEquals("该约玩人数已满", applyAs(second, id));
        mServer.store.activities.get(id).aCanParticipateCount = 2;
        mServer.store.activities.get(id).aStartTime = System.currentTimeMillis() - 1000;
        assertEquals("该约玩已过期", applyAs(second, id));
    }

    @Test
    public void likingAMeetupFromItsDetailAndFromTheFeed() throws Exception {
        Store.User[] two = neighbours();
        int id = publish(two[1], 13, "夜跑");
        ActivityDetailActivity detail = detail(two[0], two[1]);
        // A like from the detail toasts and turns the button off.
        detail.findViewById(R.id.ll_like).performClick();
        AppRun.waitForToast("点赞成功");
        assertTrue(!detail.findViewById(R.id.ll_like).isEnabled());

        Store.User other = AppRun.newUser();
        // Only the city id is copied, which is enough for this user's feed to show the town's
        // meet-up.
        other.uAddress = two[1].uAddress;
        RecyclerView rv = homeFeed(AppRun.main(other));
        View row = layOutTall(rv).getChildAt(names(rv).indexOf(two[1].uName));
        // The feed row shows the like from the detail, a like there counts at once to two, and the
        // store holds one like from each user.
        assertEquals("1", text(row, R.id.aLikeCount));
        row.findViewById(R.id.ll_like).performClick();
        assertEquals("2", text(row, R.id.aLikeCount));
        assertTrue(!row.findViewById(R.id.ll_like).isEnabled());
        int likes = 0;
        for (Store.ActivityLike like : mServer.store.activityLikes) {
            likes += like.aId == id && (like.userId.equals(two[0].uId) || like.userId.equals(other.uId)) ? 1 : 0;
        }
        assertEquals(2, likes);
    }

    @Test
    public void aLikedFeedRowStaysLikedWhenBoundAgain() throws Exception {
        Store.User[] two = neighbours();
        publish(two[1], 13, "晨泳");
        RecyclerView rv = homeFeed(AppRun.main(two[0]));
        View row = layOutTall(rv).getChildAt(names(rv).indexOf(two[1].uName));
        row.findViewById(R.id.ll_like).performClick();
        assertEquals("1", text(row, R.id.aLikeCount));
        // Rebinding every row must keep the count at one and the like button off.
        rv.getAdapter().notifyDataSetChanged();
        View again = layOutTall(rv).getChildAt(names(rv).indexOf(two[1].uName));
        assertEquals("1", text(again, R.id.aLikeCount));
        assertTrue(!again.findViewById(R.id.ll_like).isEnabled());
    }

    @Test
    public void commentingOnAMeetupAndReplyingToAComment() throws Exception {
        Store.User[] two = neighbours();
        int id = publish(two[1], 23, "桌游局");
        ActivityDetailActivity detail = detail(two[0], two[1]);
        tab(detail, 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_comment).getVisibility());
        ((EditText) detail.findViewById(R.id.text)).setText("   ");
        // Spaces alone count as an empty comment.
        tap(detail.findViewById(R.id.comment));
        AppRun.waitForToast("评论内容不能为空!");
        ((EditText) detail.findViewById(R.id.text)).setText("几点集合？");
        tap(detail.findViewById(R.id.comment));
        // The tab title counts comments; the wait ends when it reads 评论(1), and the input box is
        // then empty.
        AppRun.waitFor(() -> ((TabLayout) detail.findViewById(R.id.tab)).getTabAt(1).getText().toString().equals("评论(1)"));
        assertEquals("", ((EditText) detail.findViewById(R.id.text)).getText().toString());
        RecyclerView comments = tab(detail, 1);
        AppRun.waitFor(() -> ((BaseQuickAdapter) comments.getAdapter()).getData().size() == 1);
        View row = layOutTall(comments).getChildAt(0);
        assertEquals("几点集合？", text(row, R.id.aCommentContent));

        // Tapping a comment's reply control opens a dialog, which sendInDialog answers with the
        // reply text.
        row.findViewById(R.id.aCommentId).performClick();
        sendInDialog("七点");
        AppRun.waitFor(() -> ((TabLayout) detail.findViewById(R.id.tab)).getTabAt(1).getText().toString().equals("评论(2)"));
        Store.ActivityComment first = null, reply = null;
        for (Store.ActivityComment c : mServer.store.activityComments) {
            // Of this meet-up's comments, the one with replyToCommentId 0 is the original and the
            // other the reply, which points at the original's id.
            first = c.aId == id && c.replyToCommentId == 0 ? c : first;
            reply = c.aId == id && c.replyToCommentId != 0 ? c : reply;
        }
        assertEquals("几点集合？", first.content);
        assertEquals(first.aCommentId, reply.replyToCommentId);
        RecyclerView again = tab(detail, 1);
        AppRun.waitFor(() -> ((BaseQuickAdapter) again.getAdapter()).getData().size() == 2);
        // The reply, listed first, shows its text, then //回复, the replied user's name and the
        // original text.
        assertEquals("七点//回复" + two[0].uName + ":几点集合？", text(layOutTall(again).getChildAt(0), R.id.aCommentContent));
    }

    @Test
    public void likingACommentCountsItAndDisablesTheButton() throws Exception {
        Store.User[] two = neighbours();
        // The comment is put straight into the store, so only the like goes through the screen.
        Store.ActivityComment c = comment(two[1], publish(two[1], 21, "K歌"), "来唱歌");
        ActivityDetailActivity detail = detail(two[0], two[1]);
        RecyclerView comments = tab(detail, 1);
        AppRun.waitFor(() -> ((BaseQuickAdapter) comments.getAdapter()).getData().size() == 1);
        TextView like = layOutTall(comments).getChildAt(0).findViewById(R.id.aCommentLikeCount);
        assertEquals("0", like.getText().toString());
        // The count rises at once and the button turns off; the store keeps the viewer's id as the
        // only like.
        like.performClick();
        assertEquals("1", like.getText().toString());
        assertTrue(!like.isEnabled());
        assertEquals(Collections.singleton(two[0].uId), c.likes);
    }

    @Test
    public void applicantsTabListsWhoAppliedAndWhoPays() throws Exception {
        Store.User[] two = neighbours();
        // A paid meet-up; the applicant's balance of 20 covers the cost exactly, and their row
        // shows the cost marker.
        int id = publish(two[1], 12, "羽毛球双打", "tipType", "1", "tipCost", "20");
        Store.User applicant = AppRun.newUser();
        applicant.uName = "申请人" + applicant.uId;
        applicant.uAddressName = "广州";
        applicant.balance = 20;
        assertEquals("ok", applyAs(applicant, id));
        ActivityDetailActivity detail = detail(two[0], two[1]);
        // The applicant tab's title carries the count of one.
        assertEquals("申请(1)", ((TabLayout) detail.findViewById(R.id.tab)).getTabAt(2).getText().toString());
        RecyclerView applicants = tab(detail, 2);
        AppRun.waitFor(() -> ((BaseQuickAdapter) applicants.getAdapter()).getData().size() == 1);
        View row = layOutTall(applicants).getChildAt(0);
        assertEquals(applicant.uName, text(row, R.id.uName));
        assertEquals("广州", text(row, R.id.uAddressName));
        assertEquals(View.VISIBLE, row.findViewById(R.id.cost).getVisibility());
    }

    @Test
    public void sharingAMeetupHandsItToTheSharePanelFromTheDetailAndTheFeed() throws Exception {
        Store.User[] two = neighbours();
        publish(two[1], 22, "");
        ActivityDetailActivity detail = detail(two[0], two[1]);
        // Standard output is captured while sharing and restored in finally, even if a step
        // throws.
        PrintStream out = System.out;
        ByteArrayOutputStream said = new ByteArrayOutputStream();
        System.setOut(new PrintStream(said, true));
        try {
            tap(detail.findViewById(R.id.ll_share));
            RecyclerView rv = homeFeed(AppRun.main(two[0]));
            layOutTall(rv).getChildAt(names(rv).indexOf(two[1].uName)).findViewById(R.id.ll_share).performClick();
        } finally {
            System.setOut(out);
        }
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts the markers:
        // output with two markers splits into three pieces, giving 2, one per share.
        assertEquals(2, said.toString().split("onCancel==9", -1).length - 1);
    }

    @Test
    public void onlyThePublisherDeletesAMeetupWhichThenLeavesTheListsAndReleasesTheHolds() throws Exception {
        Store.User[] two = neighbours();
        // A paid meet-up with one applicant holding 25, beside a past meet-up of the same
        // publisher.
        int id = publish(two[1], 31, "火锅局", "tipType", "1", "tipCost", "25");
        int past = publish(two[1], 31, "上周的火锅");
        mServer.store.activities.get(past).aStartTime = System.currentTimeMillis() - 1000;
        two[0].balance = 25;
        assertEquals("ok", applyAs(two[0], id));
        assertEquals(25, two[0].froze);
        BaseCodeHasDataBean his = call(two[0], new GetOthersActivityNet(), "userId", two[1].uId, "pageSize", "10", "pageNumber", "1");
        assertEquals(2, JSON.parseArray(his.data, ActivityBean.class).size());

        // Another user's delete is refused; the publisher's succeeds and releases the applicant's
        // hold back to zero.
        assertEquals("只能删除自己发布的约玩", call(two[0], new DeleteActivityNet(), "activityId", id + "").msg);
        assertEquals(0, call(two[1], new DeleteActivityNet(), "activityId", id + "").code);
        assertEquals(0, two[0].froze);
        // A deleted meet-up refuses new applies and leaves the publisher's list, which keeps the
        // past one; the viewer's feed is empty, so the past one is not listed there either.
        assertEquals("该约玩已被删除！", applyAs(AppRun.newUser(), id));
        his = call(two[0], new GetOthersActivityNet(), "userId", two[1].uId, "pageSize", "10", "pageNumber", "1");
        assertEquals(String.valueOf(past), JSON.parseArray(his.data, ActivityBean.class).get(0).aId);
        assertEquals(1, JSON.parseArray(his.data, ActivityBean.class).size());
        assertTrue(names(homeFeed(AppRun.main(two[0]))).isEmpty());
    }

    @Test
    public void theDetailOfADeletedMeetupStaysOpenWhenSharedReportedOrCommented() throws Exception {
        Store.User[] two = neighbours();
        int id = publish(two[1], 31, "删掉的局");
        // The meet-up is deleted before its detail is opened directly by id.
        assertEquals(0, call(two[1], new DeleteActivityNet(), "activityId", id + "").code);
        AppRun.main(two[0]);
        ActivityDetailActivity detail = (ActivityDetailActivity) AppRun.open(new android.content.Intent(RuntimeEnvironment.getApplication(),
                ActivityDetailActivity.class).putExtra("activityId", id + ""));
        AppRun.settle();
        tap(detail.findViewById(R.id.ll_share));
        tap(detail.findViewById(R.id.ll_report));
        ((EditText) detail.findViewById(R.id.text)).setText("还在吗");
        tap(detail.findViewById(R.id.comment));
        AppRun.settle();
        // The bean never loads, yet sharing, reporting and commenting leave the screen open.
        assertTrue(detail.mBean == null && !detail.isFinishing());
    }

    @Test
    public void onlyPlusVUsersAndMembersPublish() throws Exception {
        Store.User plain = AppRun.newUser();
        // The same start-time form as publish() uses.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis() + 86400000L) + ":00";
        String[] params = {"userId", plain.uId, "typeId", "11", "startTime", start, "address", "体育中心"};
        // A user who is neither +V nor a member is refused; with vipLevelId 2 the same request
        // goes through.
        assertEquals("只有+V认证成功或者是会员才可以发布约玩!", call(plain, new AddActivityNet(), params).msg);
        plain.vipLevelId = "2";
        assertEquals(0, call(plain, new AddActivityNet(), params).code);
    }
}
