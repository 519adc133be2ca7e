/*
 * Switches the main screen's content area between five bottom-tab pages, keyed by the tags "1" to
 * "5". One shared instance, built on the first activity passed to getIntence, creates all five
 * fragments up front and keeps them; clear() drops it so the next getIntence builds a new one. A
 * page is added to R.id.fragment_content the first time it is shown and is afterwards only shown
 * or hidden, so each page stays alive. Every switch calls Refresh on the page that comes forward.
 */
package com.zalrevan.xinxun_customer.utils;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.customui.bottomview.BottomControlPanel;
import com.zalrevan.xinxun_customer.fragments.BaseFragment;
import com.zalrevan.xinxun_customer.fragments.BusinessFragment;
import com.zalrevan.xinxun_customer.fragments.FindFragment;
import com.zalrevan.xinxun_customer.fragments.MineFragment;
import com.zalrevan.xinxun_customer.fragments.NewHomeFragment;
import com.zalrevan.xinxun_customer.fragments.OrderFragment;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;

//碎片添加的管理方法
public class FragmentUtil {
    private FragmentActivity activity;
    private FragmentManager FM = null;
    private FragmentTransaction fragmentTransaction = null;
    public String currtag="" ;
    BaseFragment currf;

    public NewHomeFragment homeFragment = null;               //首页
    public FindFragment findFragment = null;                   //发现
    public BusinessFragment businessFragment = null;         //服务
    public OrderFragment orderFragment = null;               //订单
    public MineFragment mineFragment = null;                 //我的

    public static FragmentUtil intence;
    public static FragmentUtil getIntence(FragmentActivity activity){
        // Only the first call uses its activity argument; later calls return the same instance
        // whatever they pass, until clear() is called.
        if (intence == null) {
            intence = new FragmentUtil(activity);
        }
        return intence;
    }
    public void clear()
    {
        intence=null;
    }
    FragmentUtil(FragmentActivity activity){
        homeFragment = new NewHomeFragment();
        findFragment = new FindFragment();
        businessFragment = new BusinessFragment();
        orderFragment = new OrderFragment();
        mineFragment = new MineFragment();
        FM = activity.getSupportFragmentManager();
        this.activity = activity;
    }
    /**首页，必须设置，初始化 */
    public void setDefaultFirstFragment(String tag, BottomControlPanel bottomPanel) {
        setTabSelection(tag);
        //第一个按钮选中
        bottomPanel.defaultBtnChecked();
    }
    public void setTabSelection(String tag) {
        switchF(tag);
    }
    private void switchF(String tag) {
        if (FM==null){
            FM=activity.getSupportFragmentManager();}
        // Selecting the tab already shown does nothing, and a tag outside "1" to "5" matches no
        // case and is ignored.
        if(!currtag.equals(tag)) {
            switch (tag){
                case "1":
                    replaceFragment(homeFragment,tag);
                    break;
                case "2":
                    replaceFragment(findFragment,tag);
                    break;
                case "3":
                    replaceFragment(businessFragment,tag);
                    break;
                case "4":
                    replaceFragment(orderFragment,tag);
                    // The order tab checks login after the switch. With a null or empty open ident
                    // it calls ListenerMethod.function_login(1, "order"); otherwise it calls
                    // orderFragment.Refresh() again.
                    if(MyApp.getApp().activity!=null) {
                        if (MyApp.getApp().userInfo.getOpenIdent() == null || MyApp.getApp().userInfo.getOpenIdent().length() == 0) {
                            ListenerMethod.function_login(1, "order");
                        } else if (orderFragment != null) {
                            orderFragment.Refresh();
                        }
                    }
                    break;
                case "5":
                    replaceFragment(mineFragment,tag);
                    break;
            }
        }
    }
    private void replaceFragment(BaseFragment newFragment,String tag){
        // Any exception is swallowed; if it comes before the state updates, currf and currtag keep
        // the old page, so the same tag can be selected again.
        try {
            // Example: going from "1" to "5" for the first time, mine is not yet added, so it is
            // added under tag "5" and home is hidden; after commit currf is mine and currtag is
            // "5". Going back to "1" then only shows home and hides mine.
            if(currf != newFragment ){
                fragmentTransaction = FM.beginTransaction();
                if (!newFragment.isAdded()){//未添加进内容里面
                    fragmentTransaction.add(R.id.fragment_content, newFragment, tag);
                }
                else{
                    fragmentTransaction.show(newFragment);}
                if(currf != null && currf != newFragment) {
                    fragmentTransaction.hide(currf);
                }
                fragmentTransaction.commit();
                currf = newFragment;
                currtag=tag;
                newFragment.Refresh();
            }
        } catch (Exception e){}
    }
}
