/*
 * Wraps either an AriticleBean or a NewsBean together with a numeric type, so both kinds can sit
 * in one list. Each constructor fills the type and exactly one payload and leaves the other null.
 */
package com.zalrevan.xinxun_customer.beanlistitem;

import com.zalrevan.xinxun_customer.bean.AriticleBean;
import com.zalrevan.xinxun_customer.bean.NewsBean;

public class ColumnListBean {
    public long type;

    public AriticleBean ariticleBean;
    public NewsBean newsBean;

    /**
     * The int argument widens into the long field. Nothing here checks that the type value matches
     * which bean was passed in.
     */
    public ColumnListBean(int type, NewsBean newsBean) {
        this.type = type;
        this.newsBean = newsBean;
    }


    public ColumnListBean(int type, AriticleBean ariticleBean) {
        this.type = type;
        this.ariticleBean = ariticleBean;
    }


    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public NewsBean getNewsBean() {
        return newsBean;
    }

    public void setNewsBean(NewsBean newsBean) {
        this.newsBean = newsBean;
    }

    public AriticleBean getAriticleBean() {
        return ariticleBean;
    }

    public void setAriticleBean(AriticleBean ariticleBean) {
        this.ariticleBean = ariticleBean;
    }
}
