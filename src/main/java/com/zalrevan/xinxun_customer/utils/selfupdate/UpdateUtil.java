/*
 * Asks the server for the latest version and compares it with the installed one; if it is newer,
 * shows a dialog that downloads the APK. One shared instance keeps the state of the last check:
 * the caller's handler, its base code and whether a toast is wanted. The caller learns the outcome
 * through codes on its handler. Code + 1 means carry on (error, no update, the second button or a
 * finished download), while code means an optional update was accepted. Each getInstence call
 * rebuilds the loading dialog for the app's current activity.
 */
package com.zalrevan.xinxun_customer.utils.selfupdate;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.bean.SystemVersionBean;
import com.zalrevan.xinxun_customer.customui.ui_dialog.UpdateDialog;
import com.zalrevan.xinxun_customer.utils.LoadingUtil;
import com.zalrevan.xinxun_customer.utils.apk.APKAnsyTask;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.currency.VersionUtil;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

public class UpdateUtil {
    private Handler handler;
    /**
     * Caller's handler for outcome codes; checkUpdate() sets it to null, so nothing is reported
     * then.
     */
    Handler sucessHandler;
    LoadingUtil loadingUtil;
    /**
     * Base outcome code; the no-argument checkUpdate leaves it at its last value, 0 by default.
     */
    int code;
    SystemVersionBean bean;
    UpdateDialog dialog;
    static UpdateUtil instence;
    boolean showToast;

    public static UpdateUtil getInstence() {
        if (instence==null){
            instence=new UpdateUtil();
        }
        instence.reInit();
        return instence;
    }

        /**
         * Only the first getInstence call decides which constructor runs; once an instance exists,
         * the handler passed here is ignored.
         */
        public static UpdateUtil getInstence(Handler handler) {
        if (instence==null){
            instence=new UpdateUtil(handler);
        }
        instence.reInit();
        return instence;
    }

    UpdateUtil() {
        addHandler();
    }
    /**
     * Here the caller's handler receives the raw HTTP replies and addHandler never runs, so none
     * of this class's parsing or dialog logic applies.
     */
    UpdateUtil(Handler mhandler) {
        handler=mhandler;
    }

    public void reInit() {
        loadingUtil = new LoadingUtil(MyApp.getApp().activity);
    }

    public void checkUpdate() {
        showToast = true;
        sucessHandler = null;
        loadingUtil.start("请稍等...");
        MyApp.getApp().HTTP.getCheckUpdateVersion(handler);
    }

    /**
     * Example: with code 2, a check that finds no update sends 3 to sucessHandler.
     */
    public void checkUpdate(Handler sucessHandler, int code) {
        showToast = false;
        this.sucessHandler = sucessHandler;
        this.code = code;
        loadingUtil.start("请稍等...");
        MyApp.getApp().HTTP.getCheckUpdateVersion(handler);
    }

    void addHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case HttpStringUtil.ERROR:
                        loadingUtil.error((String) msg.obj);
                        if (sucessHandler != null) {
                            sucessHandler.sendEmptyMessage(code + 1);
                        }
                        break;
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {

                            loadingUtil.success();
                            bean = FastJsonUtil.JsonToSystemVersionBean((String) msg.obj);

                            String versionName = VersionUtil.getVersionName(MyApp.getApp().activity);
                            // An update needs a non-empty server version that differs from the
                            // installed version name and passes check.
                            if (bean.getVersion() != null && bean.getVersion().length() > 0 && !bean.getVersion().equals(versionName)&&check( bean.getVersion())) {
                                showUpdateDialog(bean);
                            }else {
                                // The toast needs showToast, set only by the no-argument overload,
                                // together with a code of 2.
                                if (showToast && code == 2) {
                                    ToastShow.showShort(MyApp.getApp().activity, "暂无更新！");
                                }
                                if (sucessHandler != null) {
                                    sucessHandler.sendEmptyMessage(code + 1);
                                }
                                    return;
                            }
                        } else {
                            loadingUtil.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                            if (sucessHandler != null) {
                                sucessHandler.sendEmptyMessage(code + 1);
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * Drops the dots and compares the number with the installed version code: "1.2.3" becomes 123,
     * which beats a version code of 122. Any failure, such as a letter or a value too large for
     * int, returns false.
     */
    private boolean check(String code) {
        try{
        String num = code.replace(".", "");
        int numCode = Integer.parseInt(num);
        int VersionCode = VersionUtil.getVersionCode(MyApp.getApp().activity);
        if (numCode > VersionCode) {
            return true;
        }
        }catch (Exception e){}
        return false;
    }

    private void showUpdateDialog(final SystemVersionBean bean) {
        dialog = new UpdateDialog(MyApp.app.activity, bean,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApp.getApp().wasUpdateInvoked = true;
                        // For an optional update (upgrade not 1), the caller gets code before the
                        // download starts; a mandatory one reports only when the download
                        // finishes.
                        if (bean == null || bean.getUpgrade() != 1) {
                            if (sucessHandler != null) {
                                sucessHandler.sendEmptyMessage(code);
                            }
                        }
                        dialog.dismiss();

                        APKAnsyTask apkAnsyTask = new APKAnsyTask(MyApp.getApp().activity, bean.getDownload_addr());
                        apkAnsyTask.setCallFinishBack(new APKAnsyTask.CallFinishBack() {
                            @Override
                            public void Back() {
                                //升级后直接进入主界面
                                if (sucessHandler != null) {
                                    sucessHandler.sendEmptyMessage(code + 1);
                                }
                            }
                        });
                        apkAnsyTask.execute();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second button reports code + 1 and starts no download.
                        if (sucessHandler != null) {
                            sucessHandler.sendEmptyMessage(code + 1);
                        }
                    }
                });

        // Back presses and outside touches can't close the dialog, so the user has to choose a
        // button.
        dialog.setCancelable(false);
        dialog.show();

    }

    public void onDestory() {
        if (loadingUtil != null) {
            // Closes the loading dialog at once so it does not outlive the activity.
            loadingUtil.closeDialogNow();
        }
    }
}
