/*
 * A LitePal model: each instance maps to a table row, with the id, nickname, avatar and accid
 * fields stored as columns and accessed through plain getters and setters.
 */
package com.zalrevan.xinxun_customer.db;

import org.litepal.crud.DataSupport;

public class ConsultantInfo extends DataSupport {

    /**
     * LitePal treats an int field named id as the table's primary key, filled in when the row is
     * saved.
     */
    private int id;
    private String ConsultantNickname;
    private String ConsultantAvatar;
    private String ConsultantAccid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getConsultantNickname() {
        return ConsultantNickname;
    }

    public void setConsultantNickname(String consultantNickname) {
        ConsultantNickname = consultantNickname;
    }

    public String getConsultantAvatar() {
        return ConsultantAvatar;
    }

    public void setConsultantAvatar(String consultantAvatar) {
        ConsultantAvatar = consultantAvatar;
    }

    public String getConsultantAccid() {
        return ConsultantAccid;
    }

    public void setConsultantAccid(String consultantAccid) {
        ConsultantAccid = consultantAccid;
    }
}
