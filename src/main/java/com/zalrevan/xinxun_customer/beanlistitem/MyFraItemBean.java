/*
 * Bundles a label, an int resource value, a message count and a click listener into one mutable
 * object; the constructor sets all four and each setter replaces one.
 */
package com.zalrevan.xinxun_customer.beanlistitem;

import android.view.View;

public class MyFraItemBean {
    public String itemName;
    public int itemResourse;
    public int itemMessageNum;
    /**
     * Held by reference and never checked for null here, so whoever attaches it to a view gets
     * exactly the object that was passed in, including null.
     */
    public View.OnClickListener itemListener;

    public MyFraItemBean(String itemName, int itemResourse, int itemMessageNum, View.OnClickListener itemListener) {
        this.itemName = itemName;
        this.itemResourse = itemResourse;
        this.itemMessageNum = itemMessageNum;
        this.itemListener = itemListener;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemResourse() {
        return itemResourse;
    }

    public void setItemResourse(int itemResourse) {
        this.itemResourse = itemResourse;
    }

    public int getItemMessageNum() {
        return itemMessageNum;
    }

    public void setItemMessageNum(int itemMessageNum) {
        this.itemMessageNum = itemMessageNum;
    }

    public View.OnClickListener getItemListener() {
        return itemListener;
    }

    public void setItemListener(View.OnClickListener itemListener) {
        this.itemListener = itemListener;
    }
}
