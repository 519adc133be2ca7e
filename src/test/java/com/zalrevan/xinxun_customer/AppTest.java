package com.zalrevan.xinxun_customer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.zalrevan.xinxun_customer.activity.GuidePageActivity;
import com.zalrevan.xinxun_customer.activity.HomePageActivity;
import com.zalrevan.xinxun_customer.utils.FragmentUtil;
import com.zalrevan.xinxun_customer.utils.currency.CheckClickTime;
import com.zalrevan.xinxun_customer.utils.currency.ShardPreferencesTool;
import com.zalrevan.xinxun_customer.utils.httputil.OkHttpUtil;
import com.zalrevan.xinxun_customer.utils.login.LoginUtil;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stand-in server per Robolectric sandbox, which the
 * xinxun.server setting points the app at before its classes load; helpers to follow the app
 * from screen to screen as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        if (System.getenv("XINXUN_LOG") != null) ShadowLog.stream = System.out;
        if (server == null) {
            server = StubServer.start(0, "stubs/stubserver/seed.json");
            System.setProperty("xinxun.server", server.baseUrl());
        }
    }

    /**
     * Lets the test's requests answer, so that no reply reaches the next test's app; closes every
     * screen the test opened, newest first, as leaving the app does; then, even when a close fails,
     * sets back the statics that a new app process starts without (the next test's).
     */
    @After
    public void closeAll() {
        try {
            settle();
            for (int i = screens.size() - 1; i >= 0; i--) {
                ActivityController<?> c = screens.remove(i);
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
            }
        } finally {
            screens.clear();
            MyApp.isLoagin = false;
            FragmentUtil.intence = null;
            HomePageActivity.isRef = HomePageActivity.toorder = false;
            CheckClickTime.getInstence().clear();
        }
    }

    /** Starts a screen as Android would for this intent. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        screens.add(c);
        T screen = c.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Taps a view and lets the main looper run what the tap posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: replies arrive from background threads. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the launcher activity and follows the app to the first screen it opens. */
    public static Activity launch() {
        final MainActivity main = start(MainActivity.class, null);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main);
    }

    /** Starts the screen that the given one asked for, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from, intent);
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the app's own LoginUtil from the given screen; waits for the IM login. */
    public static void login(Activity from, String phone, String pwd) {
        MyApp.isLoagin = false;
        new LoginUtil().Login(from, phone, pwd);
        waitFor(() -> MyApp.isLoagin);
    }

    /** The texts a user sees on the screen, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /** Hands a finished screen's result to the screen that started it for one, as Android does:
     *  a screen that is itself finishing gets nothing. */
    public static void result(Activity from, Activity to) {
        if (!to.isFinishing()) {
            shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible view under root that shows this text (a button, a label), for tapping. */
    public static TextView view(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView v = view(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Waits until the latest screen asked for is of this type (replies arrive from background threads). */
    public static void waitStarted(Class<? extends Activity> type) {
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName());
        });
    }

    /** Brings a screen back to the front, as Android does when the screen above it closes. */
    public static void resume(Activity screen) {
        for (ActivityController<?> c : screens) if (c.get() == screen) c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Re-creates a screen from its saved state, as Android does when the device turns; returns the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T screen) {
        for (ActivityController<?> c : screens) {
            if (c.get() != screen) continue;
            c.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            return (T) c.get();
        }
        throw new AssertionError("not started: " + screen);
    }

    /** Sends a screen to the back, as the home key does. */
    public static void leave(Activity screen) {
        for (ActivityController<?> c : screens) if (c.get() == screen) c.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app runs with the permissions its manifest asks for already allowed, as after the user
     * allowed them once; else every screen's permission request counts as a started screen.
     */
    @Before
    public void allowPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    // ---- shared by the job tests

    /**
     * Launches the app and follows it to the home screen (through the guide pages on a first
     * launch); returns it once settled, so its column pages are not rebuilt under the test.
     */
    public static HomePageActivity home() {
        Activity a = launch();
        if (a instanceof GuidePageActivity) {
            ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(3);
            click(a.findViewById(R.id.btn));
            a = next(a);
        }
        settle();
        return (HomePageActivity) a;
    }

    /** Home, as a returning user reaches it: the guide pages were seen on an earlier launch. */
    public static HomePageActivity returning() {
        ShardPreferencesTool.saveshare(MyApp.getApp(), "wasGuidePageInvoked", true);
        return home();
    }

    /**
     * Waits until no request of the app is in flight on its HTTP clients (counted as an idling
     * resource counts them) and the main looper has run the replies.
     */
    public static void settle() {
        waitFor(() -> calls(HttpUtils.class, "CLIENT") + calls(OkHttpUtil.class, "client") == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    static int calls(Class<?> owner, String client) throws Exception {
        Field f = owner.getDeclaredField(client);
        f.setAccessible(true);
        Dispatcher d = ((OkHttpClient) f.get(null)).dispatcher();
        return d.runningCallsCount() + d.queuedCallsCount();
    }

    /** The SMS code the server last sent to this phone for this purpose ("register", "forget"), or null. */
    public static String smsCode(String phone, String key) {
        synchronized (server) {
            return server.codes.get(phone + "|" + key);
        }
    }

    /** A form POST (name, value, ...) to the stand-in server, as a second party sends it; its JSON answer. */
    public static JSONObject post(String path, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Registers a new customer over HTTP with the SMS code the server sent, as the register screen
     * does; then edits the user with the given fields (name, value, ...), if any. Returns the
     * register answer (openIdent, customer_id, accid...).
     */
    public static JSONObject register(String phone, String pwd, String... edits) {
        post("/smsControl/sendIdentCode", "phone", phone, "key", "register");
        JSONObject me = post("/registerControl/register", "phone", phone, "pwd", pwd, "verificationCode", smsCode(phone, "register"));
        if (edits.length > 0) {
            String[] form = Arrays.copyOf(edits, edits.length + 2);
            form[edits.length] = "openIdent";
            form[edits.length + 1] = me.getString("openIdent");
            post("/consumerControl/editUser", form);
        }
        return me;
    }
}
