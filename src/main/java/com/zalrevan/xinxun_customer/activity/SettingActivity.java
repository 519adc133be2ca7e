/*
 * Runs the settings screen: it shows the app version and the current cache size, hides the logout
 * row when no user is logged in, and sends taps on its rows to logout, update check, two web pages
 * and cache clearing. onCreate must set the layout and bind the ButterKnife fields before findView
 * runs, because findView writes into those bound views. Each action method takes an unused View
 * argument, which is the shape of a view click handler.
 */
package com.zalrevan.xinxun_customer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_customer.interfaces.BarInterface;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.utils.currency.DataCleanManager;
import com.zalrevan.xinxun_customer.utils.currency.JSUrl;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.currency.VersionUtil;
import com.zalrevan.xinxun_customer.utils.login.LoginUtil;

import java.io.File;

public class SettingActivity extends BaseActivity implements BarInterface {

    /**
     * Shows the version name from VersionUtil. The next field shows the cache size text from
     * DataCleanManager.
     */
    @BindView(R.id.check_value)
    TextView checkValue;
    @BindView(R.id.clear_value)
    TextView clearValue;
    /**
     * Logout row. It is visible only while the app holds a non-empty open identity.
     */
    @BindView(R.id.outlogin_item)
    RelativeLayout outloginItem;

    @Override
    public void setBar() {
        ((BarGreenPanel) findViewById(R.id.barpanel))
                .setBar("设置", "", View.GONE, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myset);
        // Binding has to come after setContentView, since the bound views exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        setBar();
        findView();
    }

    @Override
    protected void findView() {
        super.findView();

        // A null identity and an empty identity both count as logged out. The null test comes
        // first so that length() is never called on null.
        if(MyApp.getApp().userInfo.getOpenIdent() == null || MyApp.getApp().userInfo.getOpenIdent().length()==0){
            outloginItem.setVisibility(View.GONE);
        }else{
            outloginItem.setVisibility(View.VISIBLE);
        }
        checkValue.setText(VersionUtil.getVersionName(this));
        // If reading the cache size throws, the label keeps whatever the layout gave it and the
        // screen still opens.
        try {
            clearValue.setText(DataCleanManager.getCacheSize(this.getCacheDir()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 退出登录
     */
    public void outLogin(View v){
        // Clears the login through LoginUtil, hides the logout row, then closes this screen.
        LoginUtil loginUtil = new LoginUtil();
        loginUtil.outLogin();
        outloginItem.setVisibility(View.GONE);
        finish();
    }

    /**
     * 检查更新
     */
    public void checkUpdate(View v){
        ListenerMethod.founction_chenkupdate();
    }


    /**
     * 关于心询网
     */
    public void About(View v){
        ListenerMethod.founction_ToWeb("关于心询网", JSUrl.aboutUs);
    }

    /**
     * 账号与安全
     */
    public void safe(View v){
        ListenerMethod.founction_ToWeb("账号与安全", JSUrl.AccountSecurity);
    }


    /**
     * Always clears the Fresco memory caches first. It then cleans the internal cache only when
     * the reported size is not "0B", and refreshes the label by measuring again after cleaning.
     * The log line at the end runs even if an exception was caught.
     */
    public void clear(View v){
        File file = this.getCacheDir();

        try {
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            // The cache size is measured twice: once here to decide, and once after cleaning so
            // the label shows what is left.
            if(!DataCleanManager.getCacheSize(file).equals("0B")){
                DataCleanManager.cleanInternalCache(this);
                clearValue.setText(DataCleanManager.getCacheSize(file));
            }else{
                ToastShow.showShort(this, "暂时没有缓存数据！");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        MyLog.I(MyApp.getLog() + "缓存路径=" + file.getPath());
    }

}
