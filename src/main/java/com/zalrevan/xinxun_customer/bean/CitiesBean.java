/*
 * Holds one entry of the city list, where isWord decides whether SelectCityListAdapter draws it as
 * a plain name row or as a row that also shows firstWord.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * cities的数据解析
 *
 */
public class CitiesBean {
    private String create_time;
 private  int  isWord;//是否是字母   判定这条数据是不是城市字母
    private String firstWord;
    private int id;
    private String name;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIsWord() {
        return isWord;
    }

    public void setIsWord(int isWord) {
        this.isWord = isWord;
    }

    public String getFirstWord() {
        return firstWord;
    }

    public void setFirstWord(String firstWord) {
        this.firstWord = firstWord;
    }

    /**
     * getCityId and setCityId read and write the field id, and getCityName and setCityName the
     * field name, so the property names differ from the field names.
     */
    public int getCityId() {
        return id;
    }

    public void setCityId(int cityId) {
        this.id = cityId;
    }

    public String getCityName() {
        return name;
    }

    public void setCityName(String cityName) {
        this.name = cityName;
    }
}
