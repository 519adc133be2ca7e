/*
 * Holds a city's id, name and creation time as plain fields, each null or 0 until set.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 服务器城市列表的一项（cityControl/getCitys 的 lists）
 */
public class CitieBean {
    private int id;
    private String name;
    /**
     * Kept as a String; any parsing is left to the caller.
     */
    private String create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
