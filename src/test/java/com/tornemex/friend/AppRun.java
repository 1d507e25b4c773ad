package com.tornemex.friend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.UserInfoBean;
import com.tornemex.friend.ui.activity.MainActivity;
import com.tornemex.friend.utils.NetWorkUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import server.Store;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a phone would: opens screens from intents, follows started intents, waits for workers. */
public class AppRun {
    /** A 1x1 PNG. */
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    public static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "com.tornemex.friend.ui.activity.LaunchActivity");
    }

    /**
     * Opens the screen of this intent. ButterKnife's one-tap-per-frame guard is armed again first: the runnable
     * that re-arms it dies with the main looper's queue at the end of each test.
     */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            java.lang.reflect.Field guard = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            guard.setAccessible(true);
            guard.setBoolean(null, true);
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A new user with a complete profile (a sex), stored by the backend replacement as register and onboarding leave it. */
    public static Store.User newUser() {
        Store.User user = TestServer.get().store.addUser("135" + (10000000 + (int) (Math.random() * 89999999)), "secret1");
        user.uSex = "0";
        return user;
    }

    /** A skill of the user as applying for it leaves it: state 0 under review, 1 approved. */
    public static void addSkill(Store.User user, String skillId, int state, String price) {
        Store.UserSkill skill = new Store.UserSkill();
        skill.userId = user.uId;
        skill.skillId = skillId;
        skill.state = state;
        skill.skillPrice = price;
        Store store = TestServer.get().store;
        synchronized (store) {
            store.userSkills.add(skill);
        }
    }

    /**
     * The stored session that an earlier login leaves: the guide is done and the user is kept in prefs "token".
     * The app starts as a new process would: no user in memory, and no main-screen tabs kept from an earlier run.
     */
    public static void session(Store.User user) {
        GApp.selfBean = null;
        GApp.mUserInfo = null;
        try {
            java.lang.reflect.Field tabs = com.tornemex.friend.factory.FragmentFactory.class.getDeclaredField("mFragmentFactory");
            tabs.setAccessible(true);
            tabs.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        android.content.Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(Constants.SYSTEM_INIT_FILE_NAME, android.content.Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.KEY_GUIDE_FINISH, true).commit();
        app.getSharedPreferences("token", android.content.Context.MODE_PRIVATE).edit()
                .putString("userinfo", JSON.toJSONString(TestServer.get().store.userInfo(user))).commit();
    }

    /** The launcher with that session: the main screen, once it has loaded the own profile. */
    public static MainActivity main(Store.User user) throws Exception {
        session(user);
        Activity main = follow(open(launcher()));
        // A late worker of the previous test may still store its own user's home page.
        waitFor(() -> GApp.selfBean != null && String.valueOf(GApp.selfBean.uId).equals(user.uId));
        return (MainActivity) main;
    }

    /** The text of the last toast. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until a toast with this text has shown (a later toast from another worker may cover it). */
    public static void waitForToast(String text) throws Exception {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** The screen that {@code from} started last, opened. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        return open(next);
    }

    /** A private field of an object, or a static one of a class: what the app or a stand-in keeps. */
    public static Object field(Object owner, String name) throws Exception {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        java.lang.reflect.Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    /**
     * Waits until no request of the app (its Net calls and its uploads) is out, no worker of the
     * app is still running its code (a reply read but not yet posted), and the main looper is idle:
     * run after each test, so that no worker answers into the next one.
     */
    public static void settle() throws Exception {
        okhttp3.OkHttpClient net = (okhttp3.OkHttpClient) field(BaseProtocol.class, "CLIENT");
        okhttp3.OkHttpClient uploads = (okhttp3.OkHttpClient) field(com.lzy.okgo.OkGo.class, "sClient");
        waitFor(() -> net.dispatcher().runningCallsCount() == 0 && uploads.dispatcher().runningCallsCount() == 0
                && !appWorkerRunning() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static boolean appWorkerRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread() || thread.getKey().getState() != Thread.State.RUNNABLE) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("com.tornemex.friend.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (worker threads post their results there). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts a screen shows, in order. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName());
        describeInto(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describeInto(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            out.append(" | [").append(((ViewPager) view).getAdapter().getCount()).append(" pages]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describeInto(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs what the main looper has due. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a view a moment after the last (ButterKnife ignores taps in the same frame), then what it posted runs. */
    public static void tap(View view) {
        idle();
        view.performClick();
        idle();
    }

    /** Taps the view with this id on the screen. */
    public static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** Clicks the first TextView below root that shows exactly this text and takes the click; false when none does. */
    public static boolean click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (click(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The text of the TextView with this id on the screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id below root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first TextView below root (root included, depth first) that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of this type below root (root included, depth first), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of every TextView below the view (visible or not), each followed by "|". */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The texts of the TextViews shown below a shown view (empty ones too), each after " | ". */
    public static String shownTexts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(" | ").append(((TextView) view).getText());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The view laid out on a 1080 x 1920 screen. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The list laid out 1080 x 20000 px, tall enough that every row is a child. */
    public static RecyclerView layOutTall(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The row at this adapter position, scrolled to and laid out on a 1080 x 1920 screen. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("row " + position + " not shown");
    }

    /** The view showing this text in the latest dialog, which must be showing. */
    public static View inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        View view = withText(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError(text + " not in the dialog");
        }
        return view;
    }

    /** Types the text into the latest dialog's input box and taps its 发送. */
    public static void sendInDialog(String text) {
        idle();
        View send = inDialog("发送");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText(text);
        tap(send);
    }

    /** What a test does on a screen that another started for a result. */
    public interface ScreenAction {
        void run(Activity screen) throws Exception;
    }

    /** Opens the screen that from started for a result last, acts on it, and hands its result back to from once it has finished. */
    public static void forResult(Activity from, ScreenAction action) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        Activity screen = open(started.intent);
        action.run(screen);
        if (!screen.isFinishing()) {
            throw new AssertionError(screen.getClass().getSimpleName() + " did not finish");
        }
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The main screen's publish menu (the middle tab), and the tap on one of its entries. */
    public static MainActivity publishMenu(MainActivity main, int entry) throws Exception {
        tap(main.findViewById(R.id.iv_runon));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry));
        return main;
    }

    /** On a publish screen: the project choice, and in it the first project of the first group. */
    public static void chooseFirstProject(Activity publish) throws Exception {
        tap(publish.findViewById(R.id.rl_project));
        forResult(publish, project -> {
            ListView groups = project.findViewById(R.id.lv_right);
            waitFor(() -> groups.getChildCount() > 0);
            GridView grid = groups.getChildAt(0).findViewById(R.id.gv_sub);
            waitFor(() -> grid.getChildCount() > 0);
            grid.performItemClick(grid.getChildAt(0), 0, 0);
        });
    }

    /** Taps the Mine tab and waits until it has loaded the own profile again. */
    public static void mineTab(Activity main) throws Exception {
        Object before = GApp.selfBean;
        tap(main.findViewById(R.id.ll_self));
        waitFor(() -> GApp.selfBean != before);
    }

    /** A file written into a public folder of the phone (Environment.DIRECTORY_PICTURES, DCIM...). */
    public static File media(String folder, String name, byte[] bytes) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * Picks one file through the picker screen that from has started for a result (that start is followed): the item
     * shown as shownName ("Pictures/a.png"), confirmed, and the picker's result handed back to from.
     */
    public static void pick(Activity from, String shownName) {
        pick(from, shownName, null);
    }

    /** As pick, with the picked file deleted after the picker has returned it and before from takes it, so its upload fails. */
    public static void pick(Activity from, String shownName, File gone) {
        ShadowActivity.IntentForResult request = startedForResult(from, "Picture|ImageGrid");
        Intent started = shadowOf(from).peekNextStartedActivity();
        if (started != null && started.filterEquals(request.intent)) {
            shadowOf(from).getNextStartedActivity();
        }
        Activity picker = open(request.intent);
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (shownName.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        tap(find(picker.getWindow().getDecorView(), Button.class));
        if (!picker.isFinishing()) {
            throw new AssertionError("the picker did not return " + shownName);
        }
        if (gone != null && !gone.delete()) {
            throw new AssertionError(gone + " not deleted");
        }
        shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** The last request from started for a result to a screen whose class name matches screen (a regex part). */
    public static ShadowActivity.IntentForResult startedForResult(Activity from, String screen) {
        ShadowActivity.IntentForResult request, found = null;
        while ((request = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (request.intent.getComponent() != null && request.intent.getComponent().getClassName().matches(".*(" + screen + ").*")) {
                found = request;
            }
        }
        if (found == null) {
            throw new AssertionError("no " + screen + " screen was started for a result");
        }
        return found;
    }

    /** The app's envelope of a call with these parameters. */
    public static JSONObject envelope(Map<String, Object> params) {
        return NetWorkUtil.getInstance().getBaseJson(new JSONObject(params));
    }

    /** The app's envelope of a call with these parameters, given as key, value, key, value... */
    public static JSONObject envelope(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return envelope(map);
    }

    /** The user in memory as login leaves it (baseJson then carries this user). */
    public static void signIn(Store.User user) {
        GApp.mUserInfo = JSON.parseObject(TestServer.get().store.userInfo(user).toJSONString(), UserInfoBean.class);
    }

    /** A call of the app's Net class as this user (baseJson carries the signed-in user). */
    public static <T> T call(Store.User as, BaseProtocol<T> net, Object... keysAndValues) throws Exception {
        signIn(as);
        return net.loadData(envelope(keysAndValues));
    }
}
