/*
 * Keeps a process-wide list of pending script function requests behind a lazily created singleton,
 * which JSAgreementUtil adds to before acting. Entries are matched by message name, ignoring case.
 * getFunction returns the first match, remove drops the first match, and removeAll(name) drops
 * every match by looping over a copy. addFunction never checks for an existing entry, so
 * duplicates are kept.
 */
package com.zalrevan.xinxun_customer.utils.jsutil;

import com.zalrevan.xinxun_customer.bean.JsFunctionBean;

import java.util.ArrayList;
import java.util.List;

public class JSFunctionCallBack {

    static JSFunctionCallBack instence;

    public static JSFunctionCallBack getInstence() {
        if (instence == null) {
            instence = new JSFunctionCallBack();
        }
        return instence;
    }

    public List<JsFunctionBean> getFunctionList() {
        return functionList;
    }

    public void setFunctionList(List<JsFunctionBean> functionList) {
        this.functionList = functionList;
    }

    public List<JsFunctionBean> functionList = new ArrayList<>();

    public void addFunction(JsFunctionBean jsBean) {
        if (functionList == null) {
            functionList = new ArrayList<>();
        }
        functionList.add(jsBean);
    }

    public JsFunctionBean getFunction(String msg) {
        if (functionList != null) {
            for (JsFunctionBean bean : functionList) {
                if (bean.getMsg().equalsIgnoreCase(msg)) {
                    return bean;
                }
            }
        }
        return null;
    }

    public void remove(String funtion) {
        if (functionList != null) {
            for (JsFunctionBean bean : functionList) {
                if (bean.getMsg().equalsIgnoreCase(funtion)) {
                    // Returning right after the removal ends the for-each over the changed list,
                    // which would otherwise throw ConcurrentModificationException.
                    functionList.remove(bean);
                    return;
                }
            }
        }
    }

    /***
     * 删除所有funtion
     */
    public void removeAll(String funtion) {

        if (functionList != null) {
            List<JsFunctionBean> list = new ArrayList<>();
            list.addAll(functionList);
            for (JsFunctionBean bean : list) {
                if (bean.getMsg().equalsIgnoreCase(funtion)) {
                    functionList.remove(bean);
                }
            }
        }
    }

    JSFunctionCallBack() {
    }

    public void removeAll() {
        if (functionList != null) {
            functionList.clear();
        }
    }

}
