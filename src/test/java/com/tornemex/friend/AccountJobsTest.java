/*
 * Drives the account screens in Robolectric against the server from TestServer.get(), checking
 * toasts, button states, started activities and the server's Store after each step. The helpers
 * reset the phone to a logged-out launcher, find views inside the fragment of one login tab, type
 * text and then drain the main looper, and read a pending verification code out of the store in
 * place of an SMS. Each test makes its own users through AppRun.newUser and random phone numbers,
 * so tests share the server without reusing each other's accounts. Assertions read Store fields
 * such as password and uTelephone directly, so each follows a wait for the toast or activity start
 * the reply causes.
 */
package com.tornemex.friend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.feature.me.ChangePasswordActivity;
import com.tornemex.friend.feature.me.ChangePhoneActivity;
import com.tornemex.friend.feature.me.SettingActivity;
import com.tornemex.friend.ui.activity.AddVGuideActivity;
import com.tornemex.friend.ui.activity.AddVImgActivity;
import com.tornemex.friend.ui.activity.AgeGuideActivity;
import com.tornemex.friend.ui.activity.FinishGuideActivity;
import com.tornemex.friend.ui.activity.LoginActivity;
import com.tornemex.friend.ui.activity.MainActivity;
import com.tornemex.friend.ui.activity.PrivacyActivity;
import com.tornemex.friend.ui.activity.RegisterActivity;
import com.tornemex.friend.ui.fragment.LoginFragment;
import com.tornemex.friend.ui.fragment.VerifyLoginFragment;
import com.tornemex.friend.utils.UIUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.FriendServer;
import server.Store;

import static com.tornemex.friend.AppRun.click;
import static com.tornemex.friend.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: log in by password or SMS code, log out, change password and phone; the checks of register; the last onboarding steps. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** No request of this test is left to answer into the next one. */
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }
    /**
     * Obtained through TestServer.get(), as in the other test classes; sms() and several
     * assertions read its store directly.
     */
    private final FriendServer mServer = TestServer.get();

    /** The launcher of a phone whose user has logged out: the login screen. */
    static LoginActivity loginScreen() {
        // Drops the in-memory user an earlier test may have left, and below clears the saved token
        // preferences, so no session is found when the launcher opens.
        GApp.mUserInfo = null;
        GApp.selfBean = null;
        Context app = RuntimeEnvironment.getApplication();
        // Marks the guide as finished, as on a phone that has been through it before; commit()
        // writes before the next line runs.
        app.getSharedPreferences(Constants.SYSTEM_INIT_FILE_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.KEY_GUIDE_FINISH, true).commit();
        app.getSharedPreferences("token", Context.MODE_PRIVATE).edit().clear().commit();
        // The cast is the check: if the launcher leads anywhere but LoginActivity, the test fails
        // here with a ClassCastException.
        return (LoginActivity) AppRun.follow(AppRun.open(AppRun.launcher()));
    }

    /** A view of the login tab that holds the fragment of this type. */
    static <T extends View> T tab(FragmentActivity login, Class<? extends Fragment> type, int id) {
        // Both login tabs are fragments of one activity and reuse ids such as R.id.ll_btn, so the
        // view is searched inside the first fragment of the wanted type, where a search of the
        // whole activity could return the other tab's view.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        // Reached when no attached fragment is of the wanted type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Callers pass only EditText views; any other view fails the cast.
     */
    static void type(View view, String text) {
        ((EditText) view).setText(text);
        // Idling the main looper runs whatever the text change posted to the main thread, so a
        // button check on the next line sees the final state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The code the backend replacement sent to this phone for this purpose, as the user reads it off the SMS. */
    String sms(String phone, String type) {
        // Scans under the store's monitor, the same lock the other helpers take; only a code not
        // yet used, for this phone and this purpose, matches, and null comes back when none does.
        synchronized (mServer.store) {
            for (Store.Verification v : mServer.store.codes.values()) {
                if (v.phone.equals(phone) && v.type.equals(type) && !v.used) {
                    return v.code;
                }
            }
        }
        return null;
    }

    static String phone() {
        // Gives "138" plus an eight-digit number from 10000000 to 99999998, eleven digits in all;
        // with a random value of 0.5, (int) (0.5 * 89999999) is 44999999 and the phone is
        // 13854999999. A repeat of an existing number is unlikely but not ruled out.
        return "138" + (10000000 + (int) (Math.random() * 89999999));
    }

    /** The settings screen, reached from the Mine tab. */
    static SettingActivity settings(MainActivity main) throws Exception {
        // The settings icon sits on the Mine tab, so that tab is opened first; follow returns the
        // activity the tap started.
        AppRun.mineTab(main);
        tap(main.findViewById(R.id.iv_setting));
        return (SettingActivity) AppRun.follow(main);
    }

    @Test
    public void logsInWithPassword() throws Exception {
        // The new user's password is secret1, as the password-change test asserts; secret9 below
        // is a wrong password of valid length.
        Store.User user = AppRun.newUser();
        LoginActivity login = loginScreen();
        View button = tab(login, LoginFragment.class, R.id.ll_btn);
        View password = tab(login, LoginFragment.class, R.id.password);
        // Focusing the password field while the user name is empty gives the toast at once, with
        // no wait, so this check happens on the phone.
        password.requestFocus();
        assertEquals("请输入用户名!", AppRun.toast());
        // Focus is cleared so that the next requestFocus is again a change of focus and the name
        // check runs a second time.
        password.clearFocus();
        type(tab(login, LoginFragment.class, R.id.userName), "1234");
        password.requestFocus();
        assertEquals("请输入正确的手机号码!", AppRun.toast());

        type(tab(login, LoginFragment.class, R.id.userName), user.uTelephone);
        type(password, "secre");
        // Five characters keep the button off and seven turn it on, whether or not the password is
        // right; only the server's reply tells secret9 from the real one.
        assertFalse(button.isEnabled());
        type(password, "secret9");
        assertTrue(button.isEnabled());
        tap(button);
        AppRun.waitForToast("账号或密码错误");

        type(password, "secret1");
        tap(button);
        // The start follows the server's reply, so it is waited for; getNextStartedActivity then
        // takes it off the queue.
        AppRun.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.uId, GApp.mUserInfo.uId);
        // The saved rytoken is "rt-" plus the user id, the same form AccountNetTest checks on
        // GetTokenNet.
        assertEquals("rt-" + user.uId, login.getSharedPreferences("token", Context.MODE_PRIVATE).getString("rytoken", null));
    }

    @Test
    public void logsInWithAnSmsCode() throws Exception {
        Store.User user = AppRun.newUser();
        LoginActivity login = loginScreen();
        View getCode = tab(login, VerifyLoginFragment.class, R.id.btn_getcode);
        // A seven-digit number is refused on the phone without a request, so the toast is checked
        // without waiting.
        type(tab(login, VerifyLoginFragment.class, R.id.et_phone), "2345678");
        tap(getCode);
        assertEquals("请输入正确的手机号码!", AppRun.toast());
        // A random unregistered number passes the local check and is refused by the server, whose
        // message comes later.
        type(tab(login, VerifyLoginFragment.class, R.id.et_phone), phone());
        tap(getCode);
        AppRun.waitForToast("该手机号码未注册");

        type(tab(login, VerifyLoginFragment.class, R.id.et_phone), user.uTelephone);
        tap(getCode);
        // The code button is off straight after the tap for a registered number.
        assertFalse(getCode.isEnabled());
        View button = tab(login, VerifyLoginFragment.class, R.id.ll_btn);
        assertFalse(button.isEnabled());
        // Six characters, one of them a letter, are enough to enable the button; the wrong code is
        // then refused with the generic request-error string and no activity starts.
        type(tab(login, VerifyLoginFragment.class, R.id.et_code), "00000x");
        assertTrue(button.isEnabled());
        tap(button);
        AppRun.waitForToast(UIUtils.getString(R.string.request_error));
        assertNull(shadowOf(login).peekNextStartedActivity());
        // The real code is read from the store for purpose CODE_TYPE_LOGIN, as the user would read
        // it off the SMS.
        type(tab(login, VerifyLoginFragment.class, R.id.et_code), sms(user.uTelephone, Constants.CODE_TYPE_LOGIN));
        tap(button);
        // Waits for the login screen to finish; the MainActivity start is then taken from the
        // queue.
        AppRun.waitFor(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.uId, GApp.mUserInfo.uId);
    }

    @Test
    public void smsLoginButtonTurnsOffAgainWhenTheCodeIsShortened() throws Exception {
        // The enable limit lies between four and five characters: five turn the button on and four
        // turn it off again, so shortening the text is checked as well as lengthening it.
        LoginActivity login = loginScreen();
        View button = tab(login, VerifyLoginFragment.class, R.id.ll_btn);
        View code = tab(login, VerifyLoginFragment.class, R.id.et_code);
        type(code, "12345");
        assertTrue(button.isEnabled());
        type(code, "1234");
        assertFalse(button.isEnabled());
    }

    @Test
    public void logsOutToTheLoginScreen() throws Exception {
        MainActivity main = AppRun.main(AppRun.newUser());
        SettingActivity settings = settings(main);
        // Logging out finishes both the settings screen and MainActivity, empties the saved
        // userinfo and leaves the push agent's mAlias null, read by reflection.
        tap(settings.findViewById(R.id.btn_logout));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        assertEquals("", settings.getSharedPreferences("token", Context.MODE_PRIVATE).getString("userinfo", ""));
        assertNull(AppRun.field(com.umeng.message.PushAgent.getInstance(settings), "mAlias"));
        // Opening the launcher again afterwards leads to the login screen, so no session is left
        // behind.
        assertEquals(LoginActivity.class, AppRun.follow(AppRun.open(AppRun.launcher())).getClass());
    }

    @Test
    public void changesThePasswordWithACodeSentToTheOwnPhone() throws Exception {
        Store.User user = AppRun.newUser();
        SettingActivity settings = settings(AppRun.main(user));
        tap(settings.findViewById(R.id.btn_change_psd));
        ChangePasswordActivity change = (ChangePasswordActivity) AppRun.follow(settings);
        // The phone shown is the account's own, not one the user types.
        assertEquals(user.uTelephone, ((TextView) change.findViewById(R.id.tv_phone)).getText().toString());
        tap(change.findViewById(R.id.tv_getCode));
        // The counter shows as soon as the tap happens, without waiting for a reply.
        assertEquals(View.VISIBLE, change.findViewById(R.id.tv_counter).getVisibility());
        type(change.findViewById(R.id.et_psd), "newsecret");
        type(change.findViewById(R.id.et_identifying_code), "000000x");
        tap(change.findViewById(R.id.btn_submit));
        AppRun.waitForToast("验证码错误");
        // A wrong code leaves the stored password as it was.
        assertEquals("secret1", user.password);

        type(change.findViewById(R.id.et_identifying_code), sms(user.uTelephone, Constants.CODE_TYPE_CHANGE_PASSWORD));
        tap(change.findViewById(R.id.btn_submit));
        // With the right code the store holds the new password and the screen closes.
        AppRun.waitForToast("密码修改成功！");
        assertTrue(change.isFinishing());
        assertEquals("newsecret", user.password);
    }

    @Test
    public void changesThePhoneNumberWithACodeSentToTheNewOne() throws Exception {
        Store.User user = AppRun.newUser();
        // A second account supplies a number already in use.
        Store.User other = AppRun.newUser();
        SettingActivity settings = settings(AppRun.main(user));
        tap(settings.findViewById(R.id.btn_change_phone));
        ChangePhoneActivity change = (ChangePhoneActivity) AppRun.follow(settings);
        View getCode = change.findViewById(R.id.tv_getCode);
        // Seven digits fail the local format check without a request.
        type(change.findViewById(R.id.et_phone), "1380000");
        tap(getCode);
        assertEquals("请输入正确的手机号码!", AppRun.toast());
        type(change.findViewById(R.id.et_phone), other.uTelephone);
        tap(getCode);
        AppRun.waitForToast("该手机号码已被使用");

        String phone = phone();
        type(change.findViewById(R.id.et_phone), phone);
        tap(getCode);
        // The code is read for the new number, not the account's current one.
        type(change.findViewById(R.id.et_identifying_code), sms(phone, Constants.CODE_TYPE_CHANGE_PHONE));
        tap(change.findViewById(R.id.btn_submit));
        AppRun.waitForToast("手机号修改成功！");
        // Both the store and GApp.mUserInfo now carry the new number.
        assertEquals(phone, user.uTelephone);
        assertEquals(phone, GApp.mUserInfo.uTelephone);
    }

    @Test
    public void registerRefusesBadInputWithItsMessages() throws Exception {
        Store.User taken = AppRun.newUser();
        LoginActivity login = loginScreen();
        tap(tab(login, LoginFragment.class, R.id.tv_register));
        RegisterActivity register = (RegisterActivity) AppRun.follow(login);
        // The short number is caught locally by both the code button and the submit button.
        type(register.findViewById(R.id.userName), "1381234");
        tap(register.findViewById(R.id.verify));
        assertEquals("请输入正确的手机号码!", AppRun.toast());
        View password = register.findViewById(R.id.password);
        // The password field does not take focus here, yet setText still fills it, which is how
        // the test gets to submit.
        password.requestFocus();
        assertFalse(password.hasFocus());
        type(password, "secret1");
        tap(register.findViewById(R.id.ll_btn));
        assertEquals("请输入正确的手机号码!", AppRun.toast());

        type(register.findViewById(R.id.userName), taken.uTelephone);
        tap(register.findViewById(R.id.verify));
        AppRun.waitForToast("您的手机号码已注册!");
        // After the server refuses a registered number, the code button is enabled again so
        // another number can be tried.
        assertTrue(register.findViewById(R.id.verify).isEnabled());

        String phone = phone();
        type(register.findViewById(R.id.userName), phone);
        tap(register.findViewById(R.id.verify));
        // The code goes into et_login_pwd; a wrong one is refused by the server and no user exists
        // for the phone afterwards.
        type(register.findViewById(R.id.et_login_pwd), "000000x");
        tap(register.findViewById(R.id.ll_btn));
        AppRun.waitForToast("验证码错误");
        assertNull(mServer.store.userByPhone(phone));

        // The protocol link opens PrivacyActivity with the user-agreement title.
        tap(register.findViewById(R.id.tv_protocol));
        PrivacyActivity privacy = (PrivacyActivity) AppRun.follow(register);
        assertEquals("用户使用协议", ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void interestStepAsksForAPickOrASkip() throws Exception {
        Store.User user = AppRun.newUser();
        AppRun.session(user);
        Activity interest = AppRun.open(new android.content.Intent(RuntimeEnvironment.getApplication(), com.tornemex.friend.ui.activity.InterestSelectActivity.class));
        android.widget.GridView sub = interest.findViewById(R.id.gv_subitem);
        // The wait ensures the interest types have loaded, so the refusal below is about an empty
        // pick and not an empty list.
        AppRun.waitFor(() -> sub.getAdapter() != null);
        tap(interest.findViewById(R.id.tv_save));
        assertEquals("请至少选择一个或者跳过", AppRun.toast());
        // Nothing is saved: tagTypeIds stays empty in the store.
        assertEquals("", user.tagTypeIds);
        // Skipping goes straight to MainActivity.
        tap(interest.findViewById(R.id.tv_skip));
        assertEquals(MainActivity.class.getName(), shadowOf(interest).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void plusVGuideOpensThePhotoCheckInGuideMode() throws Exception {
        AppRun.session(AppRun.newUser());
        // Opened directly with a session set up, without passing through the earlier steps.
        AddVGuideActivity guide = (AddVGuideActivity) AppRun.open(new android.content.Intent(RuntimeEnvironment.getApplication(), AddVGuideActivity.class));
        tap(guide.findViewById(R.id.tv_next));
        Activity addV = AppRun.follow(guide);
        assertEquals(AddVImgActivity.class, addV.getClass());
        // Reached from the guide, the photo screen shows a skip control that leads to
        // MainActivity.
        assertEquals(View.VISIBLE, addV.findViewById(R.id.tv_skip).getVisibility());
        tap(addV.findViewById(R.id.tv_skip));
        assertEquals(MainActivity.class.getName(), shadowOf(addV).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void plusVPhotosAndBirthdayEndTheGuideWithTheFinishSplash() throws Exception {
        Store.User user = AppRun.newUser();
        AppRun.session(user);
        // Round-trips the store's userInfo JSON through Gson into the app's UserInfoBean, so
        // GApp.mUserInfo matches the server's profile of this user.
        GApp.mUserInfo = new com.google.gson.Gson().fromJson(mServer.store.userInfo(user).toJSONString(), com.tornemex.friend.modle.UserInfoBean.class);
        AddVGuideActivity guide = (AddVGuideActivity) AppRun.open(new android.content.Intent(RuntimeEnvironment.getApplication(), AddVGuideActivity.class));
        tap(guide.findViewById(R.id.tv_next));
        Activity addV = AppRun.follow(guide);
        int[] slots = {R.id.iv_item1, R.id.iv_item2, R.id.iv_item3};
        for (int i = 0; i < slots.length; i++) {
            // Each slot gets its own image file in DCIM; the tap opens the picker and pick answers
            // it with that file.
            AppRun.media(android.os.Environment.DIRECTORY_DCIM, "me" + i + ".png", AppRun.PNG);
            tap(addV.findViewById(slots[i]));
            AppRun.pick(addV, "DCIM/me" + i + ".png");
        }
        // Submit turns on once all three photos are in.
        AppRun.waitFor(() -> addV.findViewById(R.id.iv_submit).isEnabled());
        // Each call takes one start off the queue; draining the pickers' starts leaves it empty,
        // so the peek below sees only what submit starts.
        while (shadowOf(addV).getNextStartedActivity() != null) {
            // the pickers, already answered
        }
        tap(addV.findViewById(R.id.iv_submit));
        AppRun.waitFor(() -> shadowOf(addV).peekNextStartedActivity() != null);
        // Submitting marks the user for audit with all three photos stored.
        assertEquals("1", user.isAudit);
        assertEquals(3, user.auditPhotos.size());
        AgeGuideActivity age = (AgeGuideActivity) AppRun.follow(addV);
        tap(age.findViewById(R.id.tv_next));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirms the date dialog without moving it; 1988-01 is what that yields in the store.
        click(picker.getWindow().getDecorView(), "确定");
        AppRun.waitFor(() -> shadowOf(age).peekNextStartedActivity() != null);
        assertEquals("1988-01", user.uBirthday);
        Activity finish = AppRun.follow(age);
        assertEquals(FinishGuideActivity.class, finish.getClass());
        // The finish splash starts nothing at once; after 1.5 seconds of main-looper time it
        // starts MainActivity and finishes.
        assertNull(shadowOf(finish).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
        assertTrue(finish.isFinishing());
    }
}
