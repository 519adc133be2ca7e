/*
 * Base screen for the app's activities. On create it starts the push agent, turns on analytics
 * crash capture, caches MyApp in app and records itself as MyApp.activity; it repeats that last
 * step on every resume, so the field tracks the foreground screen. Subclasses call setContentView
 * and then findView, which binds ButterKnife views and then calls the initialization hook.
 * PERMISSIONSS is requested on resume through EasyPermissions with request code 0, and the
 * callbacks answer with toasts or a settings dialog. It also manages an optional NIM online-status
 * observer that shows a forced-logout dialog, and it builds toolbars from ToolBarOptions.
 */
package com.zalrevan.xinxun_customer.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.im.interfaceutil.ReceiveInterface;
import com.zalrevan.xinxun_customer.im.util.ToolBarOptions;
import com.zalrevan.xinxun_customer.interfaces.NotificationCall;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.login.LoginUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, NotificationCall, ReceiveInterface {
    /**
     * hasPermissions needs every entry granted, so a single missing permission triggers a new
     * request for the whole set.
     */
    static final String[] PERMISSIONSS =  new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    public MyApp app;
    public boolean checkLogin = true;// 是否在启动的时候检查登录
    /**
     * Once onPermissionsDenied sets this, nothing in this class clears it, so this instance stops
     * asking; a new instance of the activity starts at false.
     */
    private boolean permissionsDenied;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        PushAgent.getInstance(this).onAppStart();
        MobclickAgent.setCatchUncaughtExceptions(true);
        checkLogin = true;// 是否在启动的时候检查登录
        // app must be assigned before setActivity, which writes through it.
        app = ((MyApp)getApplication());
        setActivity();// 设置当前actvitiy
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        // Registering again here keeps MyApp.activity pointing at this screen after the user
        // returns from another one; toasts and navigation in other screens read that field.
        setActivity();
        if(checkLogin){checkLoginToLogin();}
        super.onResume();
        // This runs on every resume, so while any listed permission is still missing the request
        // is shown again, unless the user denied it on this screen: closing the system dialog
        // resumes the screen.
        if (!permissionsDenied) requsestPermission();
    }

    private void checkLoginToLogin(){
    }
    void setActivity(){
        app.activity = this;
    }
    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }
    /**
     * 界面中要写对应的findView函数
     */
    protected void findView(){
        // Binding needs the content view, so callers must call setContentView first;
        // initialization runs after binding, so overrides can use the bound views.
        ButterKnife.bind(this);
        initialization();
    }
    protected void initialization(){

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * No-op hook that list screens override to load the next page.
     */
    public void addMore() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // userInfo is stored as a fastjson string under the key "userInfo".
        outState.putString("userInfo", JSON.toJSONString(MyApp.getApp().userInfo));
        super.onSaveInstanceState(outState);
    }
    private void requsestPermission(){
        // Runtime permissions exist from API 23 on; below that the request is skipped.
        if(android.os.Build.VERSION.SDK_INT >= 23)
            if (!EasyPermissions.hasPermissions(this, PERMISSIONSS)) {
                // Request code 0 is the code that the granted and denied callbacks answer with
                // toasts.
                EasyPermissions.requestPermissions(this, "请允许下列权限，以保证应用的正常运行",0,
                        PERMISSIONSS);
            }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions split it and call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                ToastShow.showShort(this,"权限申请成功");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // This is set first so that the onResume caused by closing the system dialog does not show
        // the request again.
        permissionsDenied = true;
        // If any permission was denied with "don't ask again", the system dialog can no longer
        // appear, so the user is offered the app settings screen instead, with request code 2.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this,"应用需要的权限可能被您手动禁止了").setTitle("是否打开权限设置")
                    .setPositiveButton("设置").setNegativeButton("关闭", null)
                    .setRequestCode(2).build().show();
        }else {
            switch (requestCode) {
                case 0:
                    ToastShow.showShort(this,"权限申请失败,有些功能可能无法正常使用");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 监听下线通知
     */
    public void setLinstener(){
        // The observer is created once and reused, so closeListener unregisters the same instance
        // that was registered.
        if(userStatusObserver == null)addListener();
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);
    }
    public Observer<StatusCode> userStatusObserver;

    private void addListener(){
        userStatusObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                // wontAutoLogin is true for statuses after which the NIM SDK will not log back in
                // by itself, such as being kicked off by another device.
                if (code.wontAutoLogin()) {
                    onlinedialog();
                }
            }
        };
    }

    protected void onlinedialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("你的帐号在另一个设备登录。若不是你本人的操作，你的密码已经泄漏。请进入设置-帐号与安全-修改登录密码。");
        builder.setTitle("下线通知");
        // The dialog cannot be cancelled, so the only way out is the button, which logs out.
        builder.setCancelable(false);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Clears the login through LoginUtil, then calls ListenerMethod.function_login
                // with 0 and an empty string.
                LoginUtil loginUtil = new LoginUtil();
                loginUtil.outLogin();
                ListenerMethod.function_login(0,"");
            }
        });
        builder.create().show();
        // A video screen in front is finished as soon as the dialog is shown; the dialog itself
        // belongs to this activity, not to MyApp.activity.
        if(MyApp.getApp().activity instanceof PlayVideoActivity){
            ((PlayVideoActivity) MyApp.getApp().activity).finish();
        }
    }

    /**
     * 关闭监听
     */
    public void closeListener(){
        // There is nothing to unregister if setLinstener was never called.
        if(userStatusObserver==null)return;
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
    }

    @Override
    public void setNotificationCall() {

    }

    @Override
    public void hasNewItem(List<IMMessage> imMessages) {

    }

    @Override
    public void updateHistoryItem(List<RecentContact> recentContacts) {

    }

    private Toolbar toolbar;
    public void setToolBar(int toolBarId, ToolBarOptions options) {
        toolbar = (Toolbar) findViewById(toolBarId);
        // Order matters: titleId is applied first and a non-empty titleString then overrides it,
        // so with titleId set and titleString "Chat" the bar shows "Chat".
        if (options.titleId != 0) {
            toolbar.setTitle(options.titleId);
        }
        if (!TextUtils.isEmpty(options.titleString)) {
            toolbar.setTitle(options.titleString);
        }
        if (options.logoId != 0) {
            toolbar.setLogo(options.logoId);
        }

        // The toolbar becomes the action bar before the navigation listener is set, since
        // setSupportActionBar can replace a listener set earlier.
        setSupportActionBar(toolbar);

        if (options.isNeedNavigate) {
            toolbar.setNavigationIcon(options.navigateId);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Up navigation goes through onNavigateUpClicked, which by default acts as a
                    // back press; subclasses override it to change that.
                    onNavigateUpClicked();
                }
            });
        }
    }
    public void onNavigateUpClicked() {
        onBackPressed();
    }

    private boolean destroyed = false;
    /**
     * From API 17 on, the framework's isDestroyed is used; on older versions the method falls back
     * to the destroyed flag or isFinishing.
     */
    public boolean isDestroyedCompatible() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyedCompatible17();
        } else {
            return destroyed || super.isFinishing();
        }
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isDestroyedCompatible17() {
        return super.isDestroyed();
    }

    /**
     * For example, apiLevel 23 on an API 21 device returns false.
     */
    protected boolean isCompatible(int apiLevel) {
        return android.os.Build.VERSION.SDK_INT >= apiLevel;
    }
}
