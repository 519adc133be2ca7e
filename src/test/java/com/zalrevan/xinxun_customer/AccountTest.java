/*
 * Drives the app's account flows in a Robolectric sandbox against the stub server: auto-login from
 * saved credentials, the login screen that a guarded action opens, phone login with its five-a-day
 * wrong-password lock, form validation, WeChat login and phone binding, and registration by SMS
 * code. The tap, fill and askCodeTwice helpers act on the visible screen as a user would. Each
 * flow is followed screen by screen with next() and result() from the shared base class.
 */
package com.zalrevan.xinxun_customer;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.zalrevan.xinxun_customer.activity.HomePageActivity;
import com.zalrevan.xinxun_customer.activity.WebActivity;
import com.zalrevan.xinxun_customer.activity.login.LoginActivity;
import com.zalrevan.xinxun_customer.activity.login.LoginPhoneActivity;
import com.zalrevan.xinxun_customer.activity.login.RegistActivity;
import com.zalrevan.xinxun_customer.activity.login.SexSetActivity;
import com.zalrevan.xinxun_customer.activity.login.SignActivity;
import com.zalrevan.xinxun_customer.activity.login.UserInfoEditActivity;
import com.zalrevan.xinxun_customer.activity.login.WXRegistActivity;
import com.zalrevan.xinxun_customer.bean.SaveLoginInfo;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.utils.FragmentUtil;
import com.zalrevan.xinxun_customer.utils.currency.CheckClickTime;
import com.zalrevan.xinxun_customer.utils.currency.ShardPreferencesTool;
import com.zalrevan.xinxun_customer.utils.login.LoginUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4–J8: auto-login, the login gate, phone login and its daily lock, WeChat login and binding, register. */
public class AccountTest extends AppTest {
    /**
     * The seed customer's phone and password, which the stub server's seed data must accept.
     */
    static final String SEED = "13800000000", PWD = "123456";

    /** Taps the visible view showing this text, after the pause a user leaves between taps. */
    static void tap(Activity screen, String text) {
        // Clears the click-time guard first, so that a tap coming soon after another is not
        // dropped as a double tap.
        CheckClickTime.getInstence().clear();
        click(view(screen.getWindow().getDecorView(), text));
    }

    /** Types the values into the form rows (phone, code, password...) top to bottom. */
    static void fill(Activity form, String... values) {
        ViewGroup rows = (ViewGroup) form.findViewById(R.id.list);
        // Each value goes to every second child of the list, values[i] into child 2*i (the second
        // value into child 2), so the rows are taken to alternate with other children; a row
        // without R.id.item_edit throws.
        for (int i = 0; i < values.length; i++) {
            ((EditText) rows.getChildAt(2 * i).findViewById(R.id.item_edit)).setText(values[i]);
        }
    }

    /** Taps 获取验证码 twice before the server answers; 2.5 s later the one countdown shows the label. */
    static void askCodeTwice(Activity form, String label) {
        tap(form, "获取验证码");
        tap(form, "获取验证码");
        // settle() lets both code requests answer before the clock moves.
        settle();
        // The label is checked after the main looper's clock has advanced 2.5 s, giving the
        // countdown time to tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(visibleTexts(form.getWindow().getDecorView()).contains(label));
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog has been shown, so callers' contains checks fail or keep
        // waiting instead of throwing.
        return d == null ? "" : visibleTexts(d.getWindow().getDecorView()).toString();
    }

    @Test
    public void savedPhoneAndPasswordLogInOnReachingHome() {
        ShardPreferencesTool.saveshare(MyApp.getApp(), "username", SEED);
        ShardPreferencesTool.saveshare(MyApp.getApp(), "userpwd", PWD);
        // Reaching home as a returning user starts the login from the saved username and userpwd.
        returning();
        waitFor(() -> MyApp.isLoagin);
        assertTrue(dialogText().contains("登录成功！"));
        // cus10001 is the account id the stub server gives the seed customer; the logged-in user
        // info is also saved under userinfo_login.
        assertEquals("cus10001", MyApp.getApp().userInfo.getAccid());
        assertTrue(ShardPreferencesTool.getshare(MyApp.getApp(), "userinfo_login", "").contains("cus10001"));
    }

    @Test
    public void guardedActionLogsInByPhoneThenOpensTheAskedScreen() {
        HomePageActivity home = returning();
        click(home.findViewById(R.id.btn_mine));
        // Tapping the integral button while logged out opens the login screen instead of its page.
        click(FragmentUtil.getIntence(home).mineFragment.getView().findViewById(R.id.integral_button));
        LoginActivity login = next(home);
        tap(login, "手机号码登录");
        LoginPhoneActivity phone = next(login);
        fill(phone, SEED, "wrong1");
        tap(phone, "登录");
        // One wrong password counts one failure; the later correct login resets the count to 0.
        waitFor(() -> LoginUtil.getWrongLoginNumber() == 1);
        fill(phone, SEED, PWD);
        tap(phone, "登录");
        waitFor(phone::isFinishing);
        assertTrue(MyApp.isLoagin);
        assertEquals(0, LoginUtil.getWrongLoginNumber());
        // Handing the phone screen's result back lets the login screen open the asked-for 积分 page
        // and finish itself.
        result(phone, login);
        WebActivity web = next(login);
        assertEquals("积分", web.Title);
        assertTrue(login.isFinishing());
    }

    /** J5, J11: logged out, the Mine tab's header and its 签到 log in, then open the profile editor and the sign-in. */
    @Test
    public void mineHeaderAndSignButtonLogInThenOpenTheirScreens() {
        HomePageActivity home = returning();
        click(home.findViewById(R.id.btn_mine));
        View mine = FragmentUtil.getIntence(home).mineFragment.getView();
        assertTrue(logInFrom(home, mine.findViewById(R.id.my_user_item)) instanceof UserInfoEditActivity);
        // Logging out between the two taps makes the 签到 button go through the login screen again.
        new LoginUtil().outLogin();
        assertTrue(logInFrom(home, mine.findViewById(R.id.dailyattendance_button)) instanceof SignActivity);
        // After the sign screen opens, the user's is_sign becomes 1.
        waitFor(() -> MyApp.getApp().userInfo.getIs_sign() == 1);
    }

    /** Taps the button, logs in by phone as the seed customer; returns the screen opened after the login. */
    static Activity logInFrom(HomePageActivity home, View button) {
        CheckClickTime.getInstence().clear();
        click(button);
        LoginActivity login = next(home);
        tap(login, "手机号码登录");
        LoginPhoneActivity phone = next(login);
        fill(phone, SEED, PWD);
        tap(phone, "登录");
        waitFor(phone::isFinishing);
        result(phone, login);
        return next(login);
    }

    @Test
    public void fiveWrongPasswordsLockPhoneLoginForTheDay() {
        LoginPhoneActivity phone = start(LoginPhoneActivity.class, null);
        // Five wrong tries; left is the number of chances the dialog reports, 4 after the first
        // and 0 after the fifth.
        for (int left = 4; left >= 0; left--) {
            fill(phone, SEED, "wrong1");
            tap(phone, "登录");
            final String said = "账号或密码错误，你还可以输入" + left + "次";
            waitFor(() -> dialogText().contains(said));
        }
        assertEquals(5, LoginUtil.getWrongLoginNumber());
        // A sixth try, even with the right password, is refused on the device with a toast, and
        // the last dialog still shows 0 chances left.
        fill(phone, SEED, PWD);
        tap(phone, "登录");
        assertEquals("您今天已输错5次，请明天再试", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogText().contains("0次"));
        // yesterday's count no longer locks
        ShardPreferencesTool.saveshare(MyApp.getApp(), "saveLoginInfo",
                JSON.toJSONString(new SaveLoginInfo(5, System.currentTimeMillis() - 86400000L)));
        assertEquals(0, LoginUtil.getWrongLoginNumber());
    }

    @Test
    public void formsRefuseEmptyOrMalformedFields() {
        LoginPhoneActivity phone = start(LoginPhoneActivity.class, null);
        // Each case is phone, password and expected toast: an empty phone, a 10-digit phone, an
        // empty password.
        String[][] cases = {{"", PWD, "请输入手机号！"}, {"1380000000", PWD, "请输入正确的手机号！"}, {SEED, "", "请输入密码！"}};
        for (String[] c : cases) {
            fill(phone, c[0], c[1]);
            tap(phone, "登录");
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        RegistActivity regist = start(RegistActivity.class, null);
        // A 10-digit number starting with 2 is refused before any code is requested.
        fill(regist, "2370000000");
        tap(regist, "获取验证码");
        assertEquals("手机号填写有误！", ShadowToast.getTextOfLatestToast());
        // Each case is phone, code, password and toast: a missing code, then a 5-character
        // password under the 6-character minimum.
        String[][] forms = {{"13700000009", "", PWD, "请输入验证码!"}, {"13700000009", "1234", "12345", "密码不能小于6位！"}};
        for (String[] c : forms) {
            fill(regist, c[0], c[1], c[2]);
            tap(regist, "注册");
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // a code the server did not send is refused there, also on a fresh form whose get-code button was never tapped
        regist = start(RegistActivity.class, null);
        fill(regist, "13700000009", "0000", PWD);
        tap(regist, "注册");
        waitFor(() -> dialogText().contains("验证码错误"));
    }

    @Test
    public void wechatLoginOfABoundAccountOpensTheAskedScreen() {
        // The property holds a WeChat id, a nickname and an avatar address, comma-separated, used
        // while this login runs; the finally block clears it so later tests do not see it.
        System.setProperty("xinxun.wechat", "wx-unionid-0001,微信用户," + server.baseUrl() + "/img/a.png");
        try {
            HomePageActivity home = returning();
            // Type 1 with "jifen" asks for the 积分 page after login; the bound account is expected
            // to have phone 13900000000.
            ListenerMethod.function_login(1, "jifen");
            LoginActivity login = next(home);
            tap(login, "微信登录");
            waitFor(login::isFinishing);
            assertEquals("13900000000", MyApp.getApp().userInfo.getPhone());
            assertEquals("积分", ((WebActivity) next(login)).Title);
        } finally {
            System.clearProperty("xinxun.wechat");
        }
    }

    @Test
    public void newWechatUserBindsAPhoneBySmsCode() {
        System.setProperty("xinxun.wechat", "wx-a1-new,新微信," + server.baseUrl() + "/img/b.png");
        try {
            HomePageActivity home = returning();
            // Type 0 with an empty target asks for no page after login.
            ListenerMethod.function_login(0, "");
            LoginActivity login = next(home);
            tap(login, "微信登录");
            // A WeChat id with no bound account leads to the binding screen rather than a finished
            // login.
            waitStarted(WXRegistActivity.class);
            WXRegistActivity bind = next(login);
            String phone = "13700000002";
            fill(bind, phone);
            // The binding screen's countdown label lacks the 后 that the register screen shows.
            askCodeTwice(bind, "59s重新获取");
            waitFor(() -> smsCode(phone, "register") != null);
            // The code is the one the stub server recorded as sent for "register".
            fill(bind, phone, smsCode(phone, "register"), "abcdef");
            tap(bind, "立即绑定");
            waitFor(bind::isFinishing);
            result(bind, login);
            waitFor(() -> phone.equals(MyApp.getApp().userInfo.getPhone()));
            // The bound account takes the WeChat nickname.
            assertEquals("新微信", MyApp.getApp().userInfo.getNickname());
            // A newly created account is then asked for its sex.
            waitStarted(SexSetActivity.class);
        } finally {
            System.clearProperty("xinxun.wechat");
        }
    }

    @Test
    public void registerWithSmsCodeLogsInAndAsksForSex() {
        HomePageActivity home = returning();
        ListenerMethod.function_login(0, "");
        LoginActivity login = next(home);
        tap(login, "新用户注册");
        RegistActivity regist = next(login);
        String phone = "13700000001";
        fill(regist, phone);
        askCodeTwice(regist, "59s后重新获取");
        waitFor(() -> smsCode(phone, "register") != null);
        fill(regist, phone, smsCode(phone, "register"), "abcdef");
        tap(regist, "注册");
        // Registration logs in directly, and the user info carries the new phone.
        waitFor(() -> MyApp.isLoagin);
        assertEquals(phone, MyApp.getApp().userInfo.getPhone());
        waitStarted(SexSetActivity.class);
    }
}
