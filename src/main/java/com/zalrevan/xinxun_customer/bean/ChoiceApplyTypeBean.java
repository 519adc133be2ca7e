/*
 * Pairs the text shown for a choice with the code sent for it; built either empty for setters or
 * with both values at once.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 选项：显示名 typename，提交值 typecode
 */
public class ChoiceApplyTypeBean {
    private String typename;
    private String typecode;

    public ChoiceApplyTypeBean() {
    }

    /**
     * Argument order is name first, then code; swapping them would show the code as the label.
     */
    public ChoiceApplyTypeBean(String typename, String typecode) {
        this.typename = typename;
        this.typecode = typecode;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }
}
