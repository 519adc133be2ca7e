/*
 * A long-click listener that captures a bean, holder object and position at construction and
 * forwards each long click, with them, to the abstract four-argument onLongClick.
 */
package com.zalrevan.xinxun_customer.listeners;

import android.view.View;

public abstract class MyOnLongClickListener implements View.OnLongClickListener {

    Object bean;
    /**
     * Only the four-argument constructor sets this field, and it is not passed to the callback;
     * subclasses read it directly.
     */
    public Object value;
    public Object holldler;
    int position;

    public MyOnLongClickListener(Object bean, Object holldler, int position) {
        super();
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
    }

    public MyOnLongClickListener(Object bean, Object holldler, int position, Object value) {
        super();
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
        this.value = value;
    }

    public abstract boolean onLongClick(View v, Object bean, Object holldler, int position);

    @Override
    public boolean onLongClick(View v) {
        // The subclass's return value decides whether the long click is consumed.
        return onLongClick(v, bean, holldler, position);
    }

}
