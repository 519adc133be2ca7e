/*
 * Holds one version record: the version string, the update notes, an upgrade flag and a download
 * address. It only stores values and has no logic to compare versions or act on the flag.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 版本信息（systemControl/sysVersion 的 sysVersion）
 */
public class SystemVersionBean {
    private String version;
    private String content;//更新说明
    /**
     * Any value other than 1, including the default 0 of an unset field, is the non-forced case.
     */
    private int upgrade;//1 强制更新
    private String download_addr;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public String getDownload_addr() {
        return download_addr;
    }

    public void setDownload_addr(String download_addr) {
        this.download_addr = download_addr;
    }
}
