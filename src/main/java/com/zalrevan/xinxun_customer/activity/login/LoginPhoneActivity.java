/*
 * Builds the phone-number login screen: on create it binds views, sets the title bar and fills a
 * LinearLayout with an input row and a divider for each login item bean from DataUtil. The beans
 * in list are the shared state: each row's EditText gets its bean's text watcher, and login later
 * reads phone and password back from the beans rather than from the views. Pressing login runs a
 * click-time guard, field validation and a wrong-attempt check before a new LoginUtil performs the
 * login. Password rows share one flag that switches between masked and visible input, and an OK
 * result for request 200 closes this screen with an OK result.
 */
package com.zalrevan.xinxun_customer.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.activity.BaseActivity;
import com.zalrevan.xinxun_customer.beanlistitem.LoginItemBean;
import com.zalrevan.xinxun_customer.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_customer.interfaces.BarInterface;
import com.zalrevan.xinxun_customer.listeners.MClickListener;
import com.zalrevan.xinxun_customer.utils.DataUtil;
import com.zalrevan.xinxun_customer.utils.LoadingUtil;
import com.zalrevan.xinxun_customer.utils.currency.CheckClickTime;
import com.zalrevan.xinxun_customer.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.PhoneUtil;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;
import com.zalrevan.xinxun_customer.utils.login.LoginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * regist, forget and login each take a View, matching the click-handler signature, while setBar
 * fulfils BarInterface.
 */
public class LoginPhoneActivity extends BaseActivity implements BarInterface {


    LayoutInflater inflater;

    @BindView(R.id.list)
    LinearLayout listview;


    /**
     * Beans backing the rows; filled in setListview and read by check and login, so rows,
     * validation and collection all follow the same order.
     */
    List<LoginItemBean> list;

    LoadingUtil loadingUtil;

    /**
     * Created anew on each login attempt and kept so onDestroy can dismiss its dialog.
     */
    private LoginUtil loginUtil;

    /**
     * Password visibility shared by every password row: true shows the text, false masks it.
     */
    boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginphone);
        // Binding must run before findView, because setListview uses the bound listview container.
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        setBar();
        findView();

    }

    @Override
    public void setBar() {
        BarGreenPanel barPanel = (BarGreenPanel) findViewById(R.id.barpanel);
        barPanel.setBar("手机号码登录", "", View.GONE, null);
    }

    @Override
    protected void findView() {
        super.findView();
        setListview();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        LogTool.s("onDestroy");
        super.onDestroy();
        // Dialogs are closed after super.onDestroy, and loginUtil is set to null once its dialog
        // is dismissed.
        if (loadingUtil != null) {
            loadingUtil.closeDialogNow();
        }
        if (loginUtil != null) {
            loginUtil.dismissDialog();
            loginUtil = null;
        }

    }


    private void setListview() {
        // Clearing the container first keeps a repeat call from stacking rows.
        listview.removeAllViews();
        if (inflater == null) {
            inflater = LayoutInflater.from(this);
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        list.addAll(DataUtil.getLoginItemBean());

        // Rows are chosen by item type: phone and psw use the text row, code uses the code row,
        // and any other type gets no row.
        for (LoginItemBean bean : list) {
            switch (bean.getItemType()) {
                case "phone":
                    addItem(bean);
                    break;
                case "code":
                    addCodeItem(bean);
                    break;
                case "psw":
                    addItem(bean);
                    break;
            }
        }


    }

    /**
     * Inflates one text row, fills icon, label and current value from the bean, then applies
     * type-specific setup and appends a divider.
     */
    private void addItem(LoginItemBean bean) {
        View item = inflater.inflate(R.layout.listview_item_logintext, null);
        SimpleDraweeView icon = (SimpleDraweeView) item.findViewById(R.id.item_icon);
        TextView list_name = (TextView) item.findViewById(R.id.item_name);
        EditText item_edit = (EditText) item.findViewById(R.id.item_edit);
        final SimpleDraweeView itemRight = (SimpleDraweeView) item.findViewById(R.id.item_right);
        itemRight.setVisibility(View.GONE);
        // Icon URI is LOCALIMAGEHEAD followed by the bean's resource value, turned into a Uri by
        // UriUtil.
        icon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + bean.getItemResourse()));
        list_name.setText(bean.getItemName());
        item_edit.setText(bean.getItemValue());
        // Adding the watcher after setText means the initial value is in place before the watcher
        // starts listening.
        item_edit.addTextChangedListener(bean.getTextWatcher());

        // Phone rows get a phone keypad; psw rows show the eye icon and start in the shared flag's
        // state; code rows need nothing extra.
        switch (bean.getItemType()) {
            case "phone":
                item_edit.setHint("请输入手机号");
                item_edit.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "psw":
                item_edit.setHint("请输入密码");
                itemRight.setVisibility(View.VISIBLE);
                change(item_edit, itemRight);
                // The casts below expect the listener to hand back the EditText and icon given to
                // its constructor.
                itemRight.setOnClickListener(new MClickListener(item_edit, itemRight, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        EditText editText = (EditText) bean;
                        SimpleDraweeView itemRight = (SimpleDraweeView) holldler;

                        // Flipping the one shared flag and reapplying change switches this row
                        // between masked and visible text.
                        if (flag) {
                            flag = false;

                        } else {
                            flag = true;
                        }
                        change(editText, itemRight);
                    }


                });
                break;
            case "code":
                break;
        }
        // Each row is followed by a divider line, so the container holds two views per bean.
        listview.addView(item);
        View v = inflater.inflate(R.layout.list_item_line, null);
        listview.addView(v);
    }

    /**
     * Opens RegistActivity; forget below opens ForgetPswActivity through the same IntentToActivity
     * helper.
     */
    public void regist(View v) {
        IntentToActivity.intent(this, RegistActivity.class);
    }

    public void forget(View v){
        IntentToActivity.intent(this,ForgetPswActivity.class);
    }
    //验证码
    private void addCodeItem(LoginItemBean bean) {
        // Same steps as addItem but inflated from the code row layout; setListview calls it only
        // for code beans, so only its code branch runs.
        View item = inflater.inflate(R.layout.listview_item_logincode, null);
        SimpleDraweeView icon = (SimpleDraweeView) item.findViewById(R.id.item_icon);
        TextView list_name = (TextView) item.findViewById(R.id.item_name);
        EditText item_edit = (EditText) item.findViewById(R.id.item_edit);
        final SimpleDraweeView itemRight = (SimpleDraweeView) item.findViewById(R.id.item_right);
        itemRight.setVisibility(View.GONE);

        icon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + bean.getItemResourse()));
        list_name.setText(bean.getItemName());
        item_edit.setText(bean.getItemValue());
        item_edit.addTextChangedListener(bean.getTextWatcher());

        switch (bean.getItemType()) {
            case "phone":
                item_edit.setHint("请输入手机号");
                item_edit.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "psw":
                item_edit.setHint("请输入密码");
                itemRight.setVisibility(View.VISIBLE);
                change(item_edit, itemRight);
                itemRight.setOnClickListener(new MClickListener(item_edit, itemRight, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        EditText editText = (EditText) bean;
                        SimpleDraweeView itemRight = (SimpleDraweeView) holldler;

                        if (flag) {
                            flag = false;

                        } else {
                            flag = true;
                        }
                        change(editText, itemRight);
                    }


                });
                break;
            case "code":
                break;
        }
        listview.addView(item);
        View v = inflater.inflate(R.layout.list_item_line, null);
        listview.addView(v);
    }


    /**
     * Applies the shared flag: true gives a visible-password input type with the visible-eye icon,
     * false a masked password type with the disabled-eye icon.
     */
    private void change(EditText editText, SimpleDraweeView itemRight) {

        if (flag) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            itemRight.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.new_eyes_visible));
        } else {
            itemRight.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.new_eyes_disable));
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Handles the login button: a throttled click passes check, then the wrong-attempt limit, then
     * phone and password are collected and handed to a new LoginUtil.
     */
    public void login(View v) {
        // CheckClickTime decides whether this click counts; a rejected click does nothing.
        if (CheckClickTime.getInstence().check()) {

            try {
                // Any validation failure is shown as a short toast and stops the login.
                check();
            } catch (Exception e) {

                ToastShow.showShort(this, e.getMessage());
                return;
            }

            try {
                // A count of exactly 5 blocks the attempt with a toast; if reading the count
                // throws, the error is logged and login continues.
                if (LoginUtil.getWrongLoginNumber() == 5)

                {
                    ToastShow.showShort(this, "您今天已输错5次，请明天再试");
                    return;
                }
            } catch (Exception e) {
                LogTool.ex(e);
            }
            // An item type missing from the list leaves its value as the empty string.
            String phone = "",psw="";
            for (LoginItemBean bean : list) {
                switch (bean.getItemType()) {
                    case "phone":
                        phone=bean.getItemValue();

                        break;
                    case "psw":
                        psw=bean.getItemValue();

                        break;
                    case "code":
                        break;
                }
            }
            loginUtil = new LoginUtil();
            loginUtil.Login(this, phone,psw);
        }
    }

    /**
     * Walks the beans in list order and throws on the first problem, whose message login shows; an
     * empty value of an unknown type passes. For example, with phone 123 listed before an empty
     * password, isMobileNO rejects the phone first, so the correct-phone prompt wins over the
     * password prompt.
     */
    private void check() throws Exception {
        for (LoginItemBean bean : list) {
            if (bean.getItemValue() == null || bean.getItemValue().length() == 0) {
                switch (bean.getItemType()) {
                    case "phone":
                        throw new Exception("请输入手机号！");
                    case "psw":
                        throw new Exception("请输入密码！");
                    case "code":
                        throw new Exception("请输入验证码!");
                }
            } else {
                if (bean.getItemType().equals("phone"))
                    if (!PhoneUtil.isMobileNO(bean.getItemValue())) {
                        throw new Exception("请输入正确的手机号！");
                    }
            }
        }
    }


    /**
     * Only a RESULT_OK reply to request 200 acts: it returns RESULT_OK with extra info set to 1
     * and finishes this screen; other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 200:
                    Intent intent=new Intent();
                    intent.putExtra("info",1);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                    break;

            }


        }
    }
}
