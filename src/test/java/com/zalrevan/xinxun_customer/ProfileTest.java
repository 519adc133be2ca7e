/*
 * Robolectric tests of account flows: picking sex and columns, password reset by SMS code, the
 * Mine tab and daily sign-in, profile editing, the city picker, settings and log-out. Each test
 * drives real screens. next takes the activity a screen started, and back returns a finished
 * screen's result to its starter and resumes it. Results are checked both on screen and in
 * serverUser, the server's login reply for the account. pause spaces taps so the app's double-tap
 * guard does not drop them and timed texts can close. Every account uses PWD, which loginFromMine
 * types in.
 */
package com.zalrevan.xinxun_customer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.zalrevan.xinxun_customer.activity.HomePageActivity;
import com.zalrevan.xinxun_customer.activity.SettingActivity;
import com.zalrevan.xinxun_customer.activity.WebActivity;
import com.zalrevan.xinxun_customer.activity.login.ForgetPswActivity;
import com.zalrevan.xinxun_customer.activity.login.LoginPhoneActivity;
import com.zalrevan.xinxun_customer.activity.login.SexSetActivity;
import com.zalrevan.xinxun_customer.activity.login.TopicalEditorActivity;
import com.zalrevan.xinxun_customer.activity.login.UserInfoEditActivity;
import com.zalrevan.xinxun_customer.bean.CitiesBean;
import com.zalrevan.xinxun_customer.customui.pickerview.lib.WheelView;
import com.zalrevan.xinxun_customer.utils.FragmentUtil;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.ShardPreferencesTool;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9–J15: sex and columns, password reset, Mine tab and sign-in, profile, city, settings, log out. */
public class ProfileTest extends AppTest {
    /**
     * Registration and every login here use this password, so changing it changes them all.
     */
    static final String PWD = "654321";


    /** J9: a user without columns picks sex and columns after logging in; the profile then shows the sex. */
    @Test
    public void newUserPicksSexAndColumnsAfterLogin() throws Exception {
        // Registered without sex or columns, so login must lead to the sex screen.
        register("13710000001", PWD);
        HomePageActivity home = home();
        LoginPhoneActivity phone = loginFromMine(home, "13710000001");
        // After login the phone screen starts the next screen; wait until it has.
        waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);
        SexSetActivity sex = next(phone);
        clickText(sex, "女");
        TopicalEditorActivity editor = next(sex);
        ViewGroup labels = (ViewGroup) editor.findViewById(R.id.label_list);
        // The label list is filled from the server; 10 entries mark it loaded.
        waitFor(() -> labels.getChildCount() == 10);
        String first = visibleTexts(labels.getChildAt(0)).get(0), second = visibleTexts(labels.getChildAt(1)).get(0);
        click(labels.getChildAt(0));
        click(labels.getChildAt(1));
        // Chosen labels appear in select_list in the order they were tapped.
        assertEquals(List.of(first, second), visibleTexts(editor.findViewById(R.id.select_list)));
        // Without a pause the finish tap can fall inside half a second of the last tap and be
        // ignored.
        pause();
        clickText(editor, "完成");
        waitFor(editor::isFinishing);
        // Results are handed back editor to sex, then sex to phone; only then does the phone login
        // screen finish.
        back(editor, sex);
        back(sex, phone);
        assertTrue(phone.isFinishing());
        JSONObject user = serverUser("13710000001", PWD);
        // Picking 女 stores sex as 1.
        assertEquals(1, user.getIntValue("sex"));
        // The two chosen column ids are stored joined by commas.
        assertEquals(2, user.getString("columns").split(",").length);

        resume(home);
        click(mine(home).findViewById(R.id.my_user_item));
        UserInfoEditActivity profile = next(home);
        assertEquals("女", ((TextView) profile.findViewById(R.id.user_gender)).getText().toString());
    }

    /** J9: columns edited later from the home tab replace the user's set, keep the sex, and become the home tabs. */
    @Test
    public void columnsEditedLaterBecomeHomeTabs() throws Exception {
        // Starts with sex 1 and columns 11 and 12, so the editor shows two chosen columns.
        register("13710000002", PWD, "sex", "1", "columns", "11,12");
        HomePageActivity home = home();
        waitFor(loginFromMine(home, "13710000002")::isFinishing);
        resume(home);
        click(home.findViewById(R.id.btn_home));
        View homeTab = FragmentUtil.getIntence(home).homeFragment.getView();
        TopicalEditorActivity editor;
        synchronized (server) { // the server answers the editor once released: the user's columns first,
            click(homeTab.findViewById(R.id.mark_btn_add_more_tab));
            editor = next(home);
        }
        ViewGroup chosen = (ViewGroup) editor.findViewById(R.id.select_list);
        while (calls(HttpUtils.class, "CLIENT") > 0) Thread.sleep(20);
        synchronized (server) { // the system columns only after a chosen column is tapped off
            shadowOf(Looper.getMainLooper()).idle();
            // Columns 11 and 12, shown by name in the stored order.
            assertEquals(List.of("恋爱心理", "婚姻家庭"), visibleTexts(chosen));
            click(chosen.getChildAt(0));
        }
        // 11 labels once the system columns have arrived.
        waitFor(() -> ((ViewGroup) editor.findViewById(R.id.label_list)).getChildCount() == 11);
        assertEquals(List.of("婚姻家庭"), visibleTexts(chosen));
        clickText(editor.findViewById(R.id.label_list), "青春期");
        pause();
        clickText(editor, "完成");
        waitFor(editor::isFinishing);
        JSONObject user = serverUser("13710000002", PWD);
        // Column 11 was tapped off and the column with id 22 added, so 11,12 becomes 12,22 and the
        // sex stays 1.
        assertEquals("12,22", user.getString("columns"));
        assertEquals(1, user.getIntValue("sex"));

        resume(home);
        // The home tabs are a fixed first tab followed by the chosen columns in order.
        waitFor(() -> visibleTexts(homeTab.findViewById(R.id.mark_tab)).equals(List.of("推荐", "婚姻家庭", "青春期")));
    }

    /** J10: the SMS code the server sent opens the new-password dialog; the new password then logs in. */
    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        register("13710000003", PWD);
        ForgetPswActivity forget = forgetScreen("13710000003");
        // Tapped twice in a row; the label is then checked after 2.5 s of main-looper time.
        click(forget.findViewById(R.id.get_authen_code));
        click(forget.findViewById(R.id.get_authen_code));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("59s重新获取", ((TextView) forget.findViewById(R.id.get_authen_code)).getText().toString());
        // The server records the code it sent for this phone under the purpose forget.
        waitFor(() -> smsCode("13710000003", "forget") != null);
        ((EditText) forget.findViewById(R.id.code_num)).setText(smsCode("13710000003", "forget"));
        click(forget.findViewById(R.id.forget_confirm));
        // Only waits for the new-password dialog to exist before the screen is recreated.
        newPasswordDialog(forget);
        // the screen turns while the dialog shows
        ForgetPswActivity turned = recreate(forget);
        // The recreated screen holds its own dialog, found again by its fragment tag.
        setPasswords(newPasswordDialog(turned), "abcdef", "abcdef");
        waitFor(turned::isFinishing);
        // A login with the new password succeeds, and the app saved it as the stored password.
        assertEquals("SUCCESS", serverUser("13710000003", "abcdef").getString("code"));
        assertEquals("abcdef", ShardPreferencesTool.getshare(turned, MString.getInstence().userpwd, ""));
    }

    /** J10 rules: no code, a wrong code, then a short or mismatched new password are refused. */
    @Test
    public void resetRefusesMissingOrWrongCodeAndBadPasswords() throws Exception {
        register("13710000004", PWD);
        ForgetPswActivity forget = forgetScreen("13710000004");
        // Confirming before any code was entered gives the toast and no request.
        click(forget.findViewById(R.id.forget_confirm));
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());

        click(forget.findViewById(R.id.get_authen_code));
        waitFor(() -> smsCode("13710000004", "forget") != null);
        String code = smsCode("13710000004", "forget");
        EditText codeNum = (EditText) forget.findViewById(R.id.code_num);
        // Any code other than the real one; 1111 when the real one is 0000.
        codeNum.setText(code.equals("0000") ? "1111" : "0000");
        pause();
        click(forget.findViewById(R.id.forget_confirm));
        waitFor(() -> visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("验证码错误"));
        // A wrong code shows an error dialog and never the new-password dialog.
        assertNull(forget.getFragmentManager().findFragmentByTag("EDITDialog"));

        codeNum.setText(code);
        pause();
        click(forget.findViewById(R.id.forget_confirm));
        // A 3-character password is refused. The code field is emptied as well, so the code is
        // typed again before the next try.
        setPasswords(newPasswordDialog(forget), "abc", "abc");
        assertEquals("密码不能小于6位！", ShadowToast.getTextOfLatestToast());
        assertEquals("", codeNum.getText().toString());
        codeNum.setText(code);
        pause();
        click(forget.findViewById(R.id.forget_confirm));
        setPasswords(newPasswordDialog(forget), "abcdef", "abcdeg");
        assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
        // Neither refused attempt changed the password: the old one still logs in.
        assertEquals("SUCCESS", serverUser("13710000004", PWD).getString("code"));
    }

    /** J11: the Mine tab shows the account; sign-in adds the points once a day. */
    @Test
    public void mineTabShowsAccountAndSignsInOnceADay() throws Exception {
        register("13710000005", PWD, "sex", "0", "columns", "11");
        HomePageActivity home = home();
        waitFor(loginFromMine(home, "13710000005")::isFinishing);
        resume(home);
        View mine = mine(home);
        // The name is built from the phone's last four digits: 13710000005 gives 用户0005.
        // Completeness starts at 20%, and balance, coupons and points start at zero.
        assertEquals(List.of("用户0005", "资料完善度20%", "￥0.00", "余额", "0", "优惠券", "0", "积分", "签到得积分"),
                visibleTexts(mine).subList(0, 9));
        pause();
        click(mine.findViewById(R.id.dailyattendance_button));
        waitFor(() -> visibleTexts(mine).contains("已签到"));
        // One sign-in adds 5 points, shown on the tab and in the success dialog.
        assertEquals("5", ((TextView) mine.findViewById(R.id.integral_value)).getText().toString());
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("签到成功，获得5点积分！"));

        // A second tap the same day only gives a toast; the server still has score 5 and is_sign
        // 1.
        click(mine.findViewById(R.id.dailyattendance_button));
        assertEquals("你今天已经签到！", ShadowToast.getTextOfLatestToast());
        JSONObject user = serverUser("13710000005", PWD);
        assertEquals(5, user.getIntValue("score"));
        assertEquals(1, user.getIntValue("is_sign"));
    }

    /** J12: avatar upload, nickname (an empty one refused), sex, birthday, address and brief; save; the Mine tab and the editor then show them. */
    @Test
    public void profileEditsAreSaved() throws Exception {
        register("13710000006", PWD, "sex", "0", "columns", "11");
        HomePageActivity home = home();
        waitFor(loginFromMine(home, "13710000006")::isFinishing);
        resume(home);
        click(mine(home).findViewById(R.id.my_user_item));
        UserInfoEditActivity edit = next(home);

        // A nickname of a single space counts as empty and is refused.
        nickname(edit, " ");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        nickname(edit, "小青");
        click(edit.findViewById(R.id.user_edit_gender));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
        click(edit.findViewById(R.id.user_edit_birth));
        View picker = shadowOf(edit.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(1990 - 1917);
        click(picker.findViewById(R.id.btnSubmit));
        click(edit.findViewById(R.id.user_edit_adress));
        View address = shadowOf(edit.getApplication()).getLatestPopupWindow().getContentView();
        WheelView provinces = address.findViewById(R.id.options1);
        // 31 provinces; index 2 gives the province and first city checked below.
        assertEquals(31, provinces.getAdapter().getItemsCount());
        provinces.setCurrentItem(2);
        click(address.findViewById(R.id.btnSubmit));
        ((EditText) edit.findViewById(R.id.user_insert)).setText("喜欢读书");
        // the avatar picked last: back from the album, the other edits are still shown
        click(edit.findViewById(R.id.list_item));
        // A small 40×40 PNG stands in for the picked album image.
        File png = File.createTempFile("face", ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the album pick as RESULT_OK with the file's Uri to the edit screen, which then
        // uploads it.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        resume(edit);
        // String.valueOf turns a missing avatar into the string null, so polling before the upload
        // lands does not throw.
        waitFor(() -> String.valueOf(serverUser("13710000006", PWD).getString("avatar")).startsWith("upload/"));
        assertEquals("喜欢读书", ((EditText) edit.findViewById(R.id.user_insert)).getText().toString());
        List<String> shown = visibleTexts(edit.getWindow().getDecorView());
        // Entries 4 to 7 of the visible texts hold the nickname and the sex row; 8 and 10 hold the
        // birthday and address values.
        assertEquals(List.of("小青", "性别", "女", "生日"), shown.subList(4, 8));
        assertTrue(shown.get(8).startsWith("1990-"));
        assertEquals("河北省-石家庄市", shown.get(10));

        // bar_right saves the edits to the server.
        click(edit.findViewById(R.id.bar_right));
        waitFor(() -> "小青".equals(serverUser("13710000006", PWD).getString("nickname")));
        JSONObject user = serverUser("13710000006", PWD);
        assertEquals(1, user.getIntValue("sex"));
        assertEquals("喜欢读书", user.getString("cus_brief"));
        // The birthday is stored as epoch milliseconds; %tY gives its year.
        assertEquals("1990", String.format("%tY", Long.parseLong(user.getString("birthday"))));
        assertEquals("河北省-石家庄市", user.getString("province") + "-" + user.getString("city"));
        pause();
        assertTrue(edit.isFinishing());
        resume(home);
        assertEquals("小青", ((TextView) mine(home).findViewById(R.id.username)).getText().toString());
        // back on the tab, the Mine tab asks for the user's info
        click(home.findViewById(R.id.btn_home));
        click(home.findViewById(R.id.btn_mine));
        // Switching tabs makes the Mine tab fetch the user again; with every field filled,
        // completeness reads 100%.
        waitFor(() -> visibleTexts(mine(home)).contains("资料完善度100%"));
        click(mine(home).findViewById(R.id.my_user_item));
        UserInfoEditActivity again = next(home);
        assertEquals("河北省-石家庄市", ((TextView) again.findViewById(R.id.user_adress)).getText().toString());
        // the nickname box stays, with what it holds, when the screen turns
        click(again.findViewById(R.id.user_edit_nick));
        Activity turned = recreate(again);
        // The nickname dialog is a DialogFragment, so after recreation it is found by tag with its
        // text kept.
        AlertDialog d = (AlertDialog) ((DialogFragment) turned.getFragmentManager().findFragmentByTag("nickDialog")).getDialog();
        assertEquals("小青", ((EditText) d.findViewById(R.id.nick_edit)).getText().toString());
    }

    /** J13: the consult tab's city picker shows the located city, the server's grid and the database list. */
    @Test
    public void cityIsPickedForTheConsultTab() throws Exception {
        // A fake location as city,latitude,longitude, read from a system property and cleared in
        // finally so later tests are not affected.
        System.setProperty("xinxun.location", "上海市,31.23,121.47");
        try {
            HomePageActivity home = home();
            Activity city = cityScreen(home);
            View consult = FragmentUtil.getIntence(home).businessFragment.getView();
            // The first 16 texts: title, located city, the server's 8 hot cities, then the
            // database list starting at letter A.
            assertEquals(List.of("选择城市", "当前定位城市", "上海市", "重新定位", "全部城市", "热门城市", "北京市", "上海市", "广州市",
                    "深圳市", "杭州市", "成都市", "南京市", "武汉市", "A", "安庆市"), visibleTexts(city.getWindow().getDecorView()).subList(0, 16));
            clickText(city.findViewById(R.id.select_city_gridview), "广州市");
            back(city, home);
            // Picking a city sets both the consult tab's label and MyApp.currentCity, and the
            // counsellor list is reloaded for it.
            assertEquals("广州市", ((TextView) consult.findViewById(R.id.location_tv)).getText().toString());
            assertEquals("广州市", MyApp.getApp().currentCity);
            waitFor(() -> visibleTexts(consult).contains("刘芳") && !visibleTexts(consult).contains("王静"));

            city = cityScreen(home);
            clickText(city, "全部城市");
            back(city, home);
            // All cities shows as 全国 and brings back counsellors from every city.
            assertEquals("全国", ((TextView) consult.findViewById(R.id.location_tv)).getText().toString());
            waitFor(() -> visibleTexts(consult).contains("王静"));
        } finally {
            System.clearProperty("xinxun.location");
        }
    }

    /** J13 rules: the database list opens each first letter with a letter row; the letter bar jumps to it. */
    @Test
    public void cityListGroupsByFirstLetterAndTheBarJumpsToIt() {
        HomePageActivity home = home();
        Activity city = cityScreen(home);
        ListView list = city.findViewById(R.id.select_city_listview);
        Set<String> letters = new HashSet<>();
        // Position 0 is skipped; only database rows from 1 on are checked.
        for (int i = 1; i < list.getCount(); i++) {
            CitiesBean c = (CitiesBean) list.getItemAtPosition(i);
            // isWord must be 1 exactly for the first city under each first letter: Set.add is true
            // only the first time a letter is seen.
            assertEquals(c.getCityName(), letters.add(c.getFirstWord()) ? 1 : 0, c.getIsWord());
        }
        View bar = city.findViewById(R.id.select_city_firstword);
        // Touches at 2.5/27 of the bar's height, the middle of its third of 27 equal bands, which
        // the test expects to be B.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 2.5f / 27, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The list jumps so the B letter row is at the top, followed by its cities.
        assertEquals(List.of("B", "保定市", "包头市"), visibleTexts(list).subList(0, 3));
        clickText(list, "包头市");
        // Tapping a city returns its name in the result's city extra.
        assertEquals("包头市", shadowOf(city).getResultIntent().getStringExtra("city"));
    }

    /** J14: settings check for an update, clear the cache, and open the about and security pages. */
    @Test
    public void settingsCheckUpdateClearCacheAndOpenPages() throws Exception {
        HomePageActivity home = home();
        click(home.findViewById(R.id.btn_mine));
        // 2048 bytes in the cache, which settings must show as 2.00KB.
        File cached = new File(home.getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        clickText(home, "我的设置");
        SettingActivity set = next(home);
        assertEquals(List.of("设置", "账号与安全", "检查更新", "1.0", "清除缓存", "2.00KB", "关于心询网"),
                visibleTexts(set.getWindow().getDecorView()));
        clickText(set, "检查更新");
        waitFor(() -> "暂无更新！".equals(ShadowToast.getTextOfLatestToast()));
        clickText(set, "清除缓存");
        // Clearing deletes the file and shows 0B.
        assertEquals("0B", ((TextView) set.findViewById(R.id.clear_value)).getText().toString());
        assertFalse(cached.exists());
        clickText(set, "关于心询网");
        // Each page is a WebActivity with the title and a URL under the server's /xinxun_html
        // path.
        assertPage(next(set), "关于心询网", "/aboutUs.html");
        clickText(set, "账号与安全");
        assertPage(next(set), "账号与安全", "/account_security.html");
    }

    /** J15: log out from settings; the phone stays saved, the password and user go, and no auto-login follows. */
    @Test
    public void logOutClearsTheSavedLogin() throws Exception {
        register("13710000007", PWD, "sex", "0", "columns", "11");
        HomePageActivity home = home();
        waitFor(loginFromMine(home, "13710000007")::isFinishing);
        resume(home);
        clickText(home, "我的设置");
        SettingActivity set = next(home);
        clickText(set, "退出登录");
        // Logging out closes settings, shows the Mine tab as not logged in and empties the saved
        // userinfo_login.
        assertTrue(set.isFinishing());
        resume(home);
        assertEquals("未登录", ((TextView) mine(home).findViewById(R.id.username)).getText().toString());
        assertEquals("", ShardPreferencesTool.getshare(home, "userinfo_login", ""));
        clickText(home, "我的设置");
        // Settings no longer offers logging out once logged out.
        assertFalse(visibleTexts(next(home).getWindow().getDecorView()).contains("退出登录"));

        // A fresh launch must not log in: no openIdent is restored.
        closeAll();
        home = (HomePageActivity) launch();
        pause();
        assertTrue(MyApp.getApp().userInfo.getOpenIdent() == null || MyApp.getApp().userInfo.getOpenIdent().isEmpty());
        click(home.findViewById(R.id.btn_mine));
        click(mine(home).findViewById(R.id.my_user_item));
        Activity login = next(home);
        clickText(login, "手机号码登录");
        ViewGroup rows = next(login).findViewById(R.id.list);
        // The phone row still shows the saved phone as its second text, while the password row
        // (row 2) is empty.
        assertEquals("13710000007", visibleTexts(rows.getChildAt(0)).get(1));
        assertEquals("", ((EditText) rows.getChildAt(2).findViewById(R.id.item_edit)).getText().toString());
    }

    // ---- helpers ----

    static View mine(HomePageActivity home) {
        // The Mine tab's root view, from the fragments FragmentUtil keeps for this home screen.
        return FragmentUtil.getIntence(home).mineFragment.getView();
    }

    /** From the Mine tab, opens login and logs in by phone; returns the phone-login screen. */
    static LoginPhoneActivity loginFromMine(HomePageActivity home, String phone) {
        // Row 0 of the login list is the phone field and row 2 the password field.
        LoginPhoneActivity byPhone = phoneLoginScreen(home);
        ViewGroup rows = (ViewGroup) byPhone.findViewById(R.id.list);
        ((EditText) rows.getChildAt(0).findViewById(R.id.item_edit)).setText(phone);
        ((EditText) rows.getChildAt(2).findViewById(R.id.item_edit)).setText(PWD);
        clickText(byPhone, "登录");
        // Callers still need to wait for the screen to finish if they need that; this only waits
        // for login.
        waitFor(() -> MyApp.isLoagin);
        return byPhone;
    }

    /**
     * Mine tab, then its user item, then the phone-number option on the login chooser.
     */
    static LoginPhoneActivity phoneLoginScreen(HomePageActivity home) {
        click(home.findViewById(R.id.btn_mine));
        click(mine(home).findViewById(R.id.my_user_item));
        Activity login = next(home);
        clickText(login, "手机号码登录");
        return next(login);
    }

    /** The forgotten-password screen, reached from phone login, with the phone filled in. */
    static ForgetPswActivity forgetScreen(String phone) {
        // Starts from a fresh home screen, so it needs no logged-in user.
        LoginPhoneActivity byPhone = phoneLoginScreen(home());
        clickText(byPhone, "忘记密码");
        ForgetPswActivity forget = next(byPhone);
        ((EditText) forget.findViewById(R.id.phone_num)).setText(phone);
        return forget;
    }

    static AlertDialog newPasswordDialog(Activity forget) {
        // The dialog's fragment is added after a server reply, so wait until its tag is found.
        waitFor(() -> forget.getFragmentManager().findFragmentByTag("EDITDialog") != null);
        return (AlertDialog) ((DialogFragment) forget.getFragmentManager().findFragmentByTag("EDITDialog")).getDialog();
    }

    /**
     * Fills both password fields and confirms; the app compares them and checks the length.
     */
    static void setPasswords(AlertDialog dialog, String first, String second) {
        ((EditText) dialog.findViewById(R.id.psw_first)).setText(first);
        ((EditText) dialog.findViewById(R.id.psw_scond)).setText(second);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Opens the nickname dialog, types the text and confirms; refusals show as a toast.
     */
    static void nickname(Activity edit, String nick) {
        click(edit.findViewById(R.id.user_edit_nick));
        AlertDialog d = (AlertDialog) ((DialogFragment) edit.getFragmentManager().findFragmentByTag("nickDialog")).getDialog();
        ((EditText) d.findViewById(R.id.nick_edit)).setText(nick);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Opens the city picker from the consult tab and waits for the server's city grid. */
    static Activity cityScreen(HomePageActivity home) {
        click(home.findViewById(R.id.btn_business));
        click(FragmentUtil.getIntence(home).businessFragment.getView().findViewById(R.id.location_button));
        Activity city = next(home);
        // The grid is filled from the server; a non-empty grid means the screen is ready.
        waitFor(() -> ((GridView) city.findViewById(R.id.select_city_gridview)).getCount() > 0);
        return city;
    }

    static void assertPage(Activity page, String title, String path) {
        assertTrue(page instanceof WebActivity);
        assertTrue(visibleTexts(page.getWindow().getDecorView()).contains(title));
        // The page must have loaded the server's base URL plus /xinxun_html and the given path.
        assertEquals(server.baseUrl() + "/xinxun_html" + path,
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview_item)).getLastLoadedUrl());
    }

    /** The user waits a moment: taps within half a second are ignored, result texts close after one. */
    static void pause() throws InterruptedException {
        // Real sleep of 600 ms clears the half-second tap guard; 1100 ms of main-looper time lets
        // texts that close after one second close.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Hands a finished screen's result to the screen that started it, and brings that one back. */
    static void back(Activity from, Activity to) {
        // The finished screen's own intent stands in as the request, with its result code and
        // result data.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        resume(to);
    }

    /** Taps the view that shows this text (or its nearest clickable parent). */
    static void clickText(Activity screen, String text) {
        clickText(screen.getWindow().getDecorView(), text);
    }

    static void clickText(View root, String text) {
        View v = view(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        click(v);
    }

    /** What the server holds for this account: its login reply. */
    static JSONObject serverUser(String phone, String pwd) throws Exception {
        // Logging in with these credentials returns the stored user fields, or a failure code if
        // they are wrong.
        return post("/loginControl/login", "phone", phone, "pwd", pwd);
    }
}
