/*
 * Holds an int that selects what to open and a string of extra parameters, each 0 or null until
 * set.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 推送消息的 custom：openType 决定打开的界面，exdParam 为附加参数（json）
 */
public class ExdParamBean {
    private int openType;
    /**
     * Raw text, so it must be parsed separately before its fields can be read.
     */
    private String exdParam;

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getExdParam() {
        return exdParam;
    }

    public void setExdParam(String exdParam) {
        this.exdParam = exdParam;
    }
}
