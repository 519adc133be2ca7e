/*
 * Holds one server file path string, null until set.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 上传结果：服务器上的文件路径
 */
public class PathBean {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
