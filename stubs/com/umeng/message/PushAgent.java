/*
 * Stand-in for Umeng's PushAgent (not the real SDK): a client of the stand-in server's push relay
 * (stubserver.PushRelay, at System.getProperty("xinxun.server") + "/relay/push"). register gets a
 * device token; aliases and enable/disable are kept on the relay; while registered and enabled,
 * a background thread polls the relay every second and hands each message to the class set by
 * setPushIntentServiceClass: an Intent whose "body" extra holds the message JSON, given to
 * onMessage on the main thread. Without xinxun.server, register fails and nothing polls.
 * Relay calls run one at a time, in call order, on one background thread; every callback runs on
 * the main looper. Notification display settings are not used: no notification is shown here.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    /** Callbacks of an agent replaced by a new application's (a process gone) are dropped. */
    private final Handler main = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message m) {
            if (instance == PushAgent.this) super.dispatchMessage(m);
        }
    };
    private final OkHttpClient client = new OkHttpClient();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "push-agent");
        t.setDaemon(true);
        return t;
    });
    private volatile String token;
    private volatile Class<? extends UmengMessageService> serviceClass;
    private boolean enabled = true;
    private boolean polling;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent per application; a new application (a new process or test) gets a new one. */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            if (instance != null) instance.worker.shutdownNow();
            instance = new PushAgent(app);
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void setPushCheck(boolean check) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setNotificationPlayLights(int mode) {
    }

    public void setNotificationPlayVibrate(int mode) {
    }

    public String getRegistrationId() {
        return token;
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public void register(final IUmengRegisterCallback callback) {
        worker.execute(() -> {
            try {
                final String t = call("register").getString("token");
                token = t;
                if (!polling) worker.scheduleWithFixedDelay(this::poll, 1, 1, TimeUnit.SECONDS);
                polling = true;
                main.post(() -> callback.onSuccess(t));
            } catch (Exception e) {
                final String msg = String.valueOf(e.getMessage());
                main.post(() -> callback.onFailure("-1", msg));
            }
        });
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        alias("add", alias, type, callBack);
    }

    public void addExclusiveAlias(String alias, String type, UTrack.ICallBack callBack) {
        alias("exclusive", alias, type, callBack);
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        alias("remove", alias, type, callBack);
    }

    public void enable(IUmengCallback callback) {
        setEnabled(true, callback);
    }

    public void disable(IUmengCallback callback) {
        setEnabled(false, callback);
    }

    private void alias(final String op, final String alias, final String type, final UTrack.ICallBack callBack) {
        worker.execute(() -> {
            try {
                call("alias", "token", token(), "op", op, "alias", alias, "type", type);
                main.post(() -> callBack.onMessage(true, "success"));
            } catch (Exception e) {
                final String msg = String.valueOf(e.getMessage());
                main.post(() -> callBack.onMessage(false, msg));
            }
        });
    }

    private void setEnabled(final boolean on, final IUmengCallback callback) {
        worker.execute(() -> {
            try {
                call("enable", "token", token(), "enabled", String.valueOf(on));
                enabled = on;
                main.post(callback::onSuccess);
            } catch (Exception e) {
                final String msg = String.valueOf(e.getMessage());
                main.post(() -> callback.onFailure("-1", msg));
            }
        });
    }

    /** Fetches the queued messages while enabled and a service class is set; runs on the worker. */
    private void poll() {
        final Class<? extends UmengMessageService> target = serviceClass;
        if (!enabled || target == null) return;
        try {
            JSONArray messages = call("poll", "token", token()).getJSONArray("messages");
            for (int i = 0; i < messages.length(); i++) {
                final Intent intent = new Intent(context, target).putExtra("body", messages.getString(i));
                main.post(() -> {
                    try {
                        target.newInstance().onMessage(context, intent);
                    } catch (InstantiationException | IllegalAccessException e) {
                        Log.w("PushAgent", e);
                    }
                });
            }
        } catch (Exception e) {
            Log.w("PushAgent", "poll: " + e); // tried again at the next poll
        }
    }

    private String token() throws IOException {
        if (token == null) throw new IOException("not registered");
        return token;
    }

    /** POSTs a form to the relay; returns its reply, or throws unless the reply's code is SUCCESS. */
    private JSONObject call(String action, String... form) throws Exception {
        String server = System.getProperty("xinxun.server");
        if (server == null) throw new IOException("xinxun.server is not set");
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        Request request = new Request.Builder().url(server + "/relay/push/" + action).post(body.build()).build();
        try (Response response = client.newCall(request).execute()) {
            JSONObject reply = new JSONObject(response.body().string());
            if (!"SUCCESS".equals(reply.optString("code"))) throw new IOException(reply.optString("msg", "failed"));
            return reply;
        }
    }
}
