/*
 * A click listener that carries per-item context into its handler. The bean, holder object and
 * position are captured at construction and passed to the abstract four-argument onClick on every
 * click.
 */
package com.zalrevan.xinxun_customer.listeners;

import android.view.View;

public abstract class MClickListener implements View.OnClickListener {

    Object bean;
    public Object holldler;
    /**
     * value and value2 are public but never passed to the callback, so subclasses read them as
     * fields. They stay null when a shorter constructor is used.
     */
    public Object value;
    public Object value2;
    int position;

    public MClickListener(Object bean, Object holldler, int position) {
        super();
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
    }

    public MClickListener(Object bean, Object holldler, int position, Object value) {
        super();
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
        this.value = value;
    }

    public MClickListener(Object bean, Object holldler, int position, Object value, Object value2) {
        super();
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
        this.value = value;
        this.value2 = value2;
    }

    public abstract void onClick(View v, Object bean, Object holldler, int position);

    @Override
    public void onClick(View v) {
        onClick(v, bean, holldler, position);
    }

}
