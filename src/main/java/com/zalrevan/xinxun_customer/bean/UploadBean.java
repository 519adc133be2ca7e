/*
 * Holds two Strings, API and type, as public fields with plain getters and setters and no checks.
 */
package com.zalrevan.xinxun_customer.bean;

public class UploadBean {
    public String API;
    public String type;

    public String getAPI() {
        return API;
    }

    public void setAPI(String API) {
        this.API = API;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
