/*
 * Drives the app end to end in Robolectric against the one FriendServer that TestServer hands out.
 * One test takes a launch with no stored session from the guide pager through login, registration
 * and the onboarding screens to MainActivity. It then reads the new user from the server store to
 * check what onboarding saved. The other test seeds a user, opens the main screen with it and
 * clicks each bottom tab in turn. Each screen change is picked up with AppRun.follow on the
 * activity whose click started it, and the @After hook lets pending requests settle between tests.
 */
package com.tornemex.friend;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.tornemex.friend.ui.activity.AddVGuideActivity;
import com.tornemex.friend.ui.activity.GuideActivity;
import com.tornemex.friend.ui.activity.InterestSelectActivity;
import com.tornemex.friend.ui.activity.JobGuideActivity;
import com.tornemex.friend.ui.activity.LoginActivity;
import com.tornemex.friend.ui.activity.MainActivity;
import com.tornemex.friend.ui.activity.RegisterActivity;
import com.tornemex.friend.ui.activity.SexGuideActivity;
import com.tornemex.friend.ui.activity.StartGuideActivity;
import com.tornemex.friend.ui.fragment.ChatFragment;
import com.tornemex.friend.ui.fragment.ClassifyFragment;
import com.tornemex.friend.ui.fragment.InteractFragment;
import com.tornemex.friend.feature.me.fragment.MineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.FriendServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: a fresh install goes through the guide, register and onboarding to the main screen; a stored session goes straight there. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** No request of this test is left to answer into the next one. */
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }
    /**
     * The same server instance serves every test, so its store keeps users and codes across tests;
     * the random phone number in the fresh-install test keeps its registration from meeting a user
     * stored earlier.
     */
    private final FriendServer mServer = TestServer.get();

    @Test
    public void freshInstallRegistersThroughTheGuideIntoTheMainScreen() throws Exception {
        // A launch with no stored session is expected to end on the guide pager.
        Activity guide = AppRun.follow(AppRun.open(AppRun.launcher()));
        assertEquals(GuideActivity.class, guide.getClass());
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // After moving to the third page (index 2), the loop clicks every attached page that has a
        // click listener rather than picking a child by index, because ViewPager children are not
        // ordered by page position.
        pager.setCurrentItem(2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        Activity login = AppRun.follow(guide);
        assertEquals(LoginActivity.class, login.getClass());
        ViewPager tabs = login.findViewById(R.id.viewPager);
        // The login screen has two tabs; switching to the second and back shows both pages before
        // the register link is used.
        assertEquals(2, tabs.getAdapter().getCount());
        tabs.setCurrentItem(1);
        tabs.setCurrentItem(0);

        login.findViewById(R.id.tv_register).performClick();
        final Activity register = AppRun.follow(login);
        assertEquals(RegisterActivity.class, register.getClass());
        // Gives an 11-digit number: 137 followed by a value from 10000000 to 10000000 + 89999998 =
        // 99999998, since the cast truncates Math.random() * 89999999 to at most 89999998.
        final String phone = "137" + (10000000 + (int) (Math.random() * 89999999));
        ((EditText) register.findViewById(R.id.userName)).setText(phone);
        // Asks the server for a verification code; waitFor retries until code(phone) finds it in
        // the store, and that code is then typed into the code field.
        register.findViewById(R.id.verify).performClick();
        AppRun.waitFor(() -> code(phone) != null);
        ((EditText) register.findViewById(R.id.et_login_pwd)).setText(code(phone));
        ((EditText) register.findViewById(R.id.password)).setText("secret1");
        // Drains queued main-looper work so the text changes are handled before the register
        // button is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        register.findViewById(R.id.ll_btn).performClick();
        // Registration has finished once the screen starts its next activity, so the wait covers
        // the server round trip before follow opens it.
        AppRun.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);

        // Onboarding order is start guide, sex, job, interests and then the add-V screen, each
        // reached by one click and a follow.
        Activity start = AppRun.follow(register);
        assertEquals(StartGuideActivity.class, start.getClass());
        start.findViewById(R.id.tv_next).performClick();
        Activity sex = AppRun.follow(start);
        assertEquals(SexGuideActivity.class, sex.getClass());
        // Choosing male here and student below are what the final checks read back as uSex "0" and
        // socialIdentity "0".
        sex.findViewById(R.id.ll_male).performClick();
        Activity job = AppRun.follow(sex);
        assertEquals(JobGuideActivity.class, job.getClass());
        job.findViewById(R.id.ll_student).performClick();
        final Activity interest = AppRun.follow(job);
        assertEquals(InterestSelectActivity.class, interest.getClass());
        final GridView sub = interest.findViewById(R.id.gv_subitem);
        // The interest grid has no adapter until its data arrives, so the click waits; choosing
        // item 0 is what makes tagTypeIds "11" below.
        AppRun.waitFor(() -> sub.getAdapter() != null);
        sub.performItemClick(sub.getAdapter().getView(0, null, sub), 0, 0);
        interest.findViewById(R.id.tv_save).performClick();
        Activity addV = AppRun.follow(interest);
        assertEquals(AddVGuideActivity.class, addV.getClass());
        addV.findViewById(R.id.tv_skip).performClick();
        Activity main = AppRun.follow(addV);
        assertEquals(MainActivity.class, main.getClass());

        // Reads the registered user straight from the server store, so the checks cover what was
        // saved and not only what was shown.
        Store.User user = mServer.store.userByPhone(phone);
        assertEquals("0", user.uSex);
        assertEquals("0", user.socialIdentity);
        assertEquals("11", user.tagTypeIds);
    }

    @Test
    public void storedSessionOpensTheMainScreenWhoseFiveTabsOpen() throws Exception {
        // Seeds a user in the store and opens MainActivity with it as the signed-in session, so
        // the guide and login are skipped.
        Store.User user = mServer.store.addUser("13600000001", "secret1");
        Activity main = AppRun.main(user);
        // Parallel arrays: clicking tabs[i] should put shown[i] in fragment_container; null marks
        // the centre button, which opens a popup window instead of switching fragment.
        int[] tabs = {R.id.ll_interac, R.id.ll_tv_show, R.id.iv_runon, R.id.ll_message, R.id.ll_self};
        Class<?>[] shown = {InteractFragment.class, ClassifyFragment.class, null, ChatFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Runs the fragment transaction that the click queued before the container is
            // inspected.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (shown[i] != null) {
                assertEquals(shown[i], ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
            } else {
                // For the centre button, waits for the popup, checks that it is showing and
                // dismisses it before the next tab is clicked.
                AppRun.waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
                assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
            }
        }
    }

    /**
     * Scans every stored verification for this phone and returns the first match in map order, or
     * null while none exists, which is the condition waitFor polls. Holds the store's monitor
     * while iterating the codes map, which the server fills while it handles requests.
     */
    private String code(String phone) {
        synchronized (mServer.store) {
            for (Store.Verification v : mServer.store.codes.values()) {
                if (v.phone.equals(phone)) {
                    return v.code;
                }
            }
        }
        return null;
    }
}
