/*
 * Models one row of a login or registration form and keeps the typed value in the bean itself. A
 * single TextWatcher per bean copies the field's text into itemValue after every edit. That
 * watcher is how the value is read later.
 */
package com.zalrevan.xinxun_customer.beanlistitem;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 登录、注册表单的一行：名称、图标、类型（phone/psw/code）和输入的值。
 * 输入框绑定 getTextWatcher() 后，输入的内容随时写回 itemValue。
 */
public class LoginItemBean {
    private String itemName;
    private int itemResourse;
    private String itemType;
    private String itemValue;
    /**
     * There is one watcher per bean. If a recycled input view still has an older bean's watcher
     * attached, edits reach both beans, so the old watcher must be removed before this one is
     * added.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, so itemValue always matches the field's latest text,
            // including an empty string once the field is cleared.
            itemValue = s.toString();
        }
    };

    public LoginItemBean(String itemName, int itemResourse, String itemType, String itemValue) {
        this.itemName = itemName;
        this.itemResourse = itemResourse;
        this.itemType = itemType;
        this.itemValue = itemValue;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemResourse() {
        return itemResourse;
    }

    public String getItemType() {
        return itemType;
    }

    public String getItemValue() {
        return itemValue;
    }

    /**
     * This changes only the stored value. Any input view showing the row is not updated by this
     * call.
     */
    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }
}
