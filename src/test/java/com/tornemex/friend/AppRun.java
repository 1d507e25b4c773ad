package com.tornemex.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.Store;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a phone would: opens screens from intents, follows started intents, waits for workers. */
public class AppRun {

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
        waitFor(() -> GApp.selfBean != null);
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
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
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
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
