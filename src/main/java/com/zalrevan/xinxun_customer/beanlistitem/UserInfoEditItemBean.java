/*
 * Carries one row's title, a display string, a value and two int flags, itemType and isGone. All
 * five are set together by the only constructor and can be changed afterwards through the setters.
 */
package com.zalrevan.xinxun_customer.beanlistitem;

public class UserInfoEditItemBean {
    public String itemTitle;
    public String itemString;
    public String itemValue;
    /**
     * Both ints are stored uninterpreted; this class gives no meaning to any value of itemType or
     * isGone.
     */
    public int itemType;
    public int isGone;

    /**
     * With no no-argument constructor, every instance must be given all five values up front.
     */
    public UserInfoEditItemBean(String itemTitle, String itemString, String itemValue, int itemType, int isGone) {
        this.itemTitle = itemTitle;
        this.itemString = itemString;
        this.itemValue = itemValue;
        this.itemType = itemType;
        this.isGone = isGone;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemString() {
        return itemString;
    }

    public void setItemString(String itemString) {
        this.itemString = itemString;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getIsGone() {
        return isGone;
    }

    public void setIsGone(int isGone) {
        this.isGone = isGone;
    }
}
