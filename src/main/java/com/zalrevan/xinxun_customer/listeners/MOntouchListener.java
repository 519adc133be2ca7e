/*
 * A touch listener that binds a bean, holder object and position at construction and forwards
 * every touch event, with them, to the abstract onTouch.
 */
package com.zalrevan.xinxun_customer.listeners;

import android.view.MotionEvent;
import android.view.View;

public abstract class MOntouchListener
        implements View.OnTouchListener {

    Object bean;
    Object holldler;
    int position;

    public MOntouchListener(Object bean, Object holldler, int position) {
        super();
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
    }

    public abstract boolean onTouch(View v, MotionEvent event, Object bean, Object holldler, int position);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The subclass's boolean is returned unchanged, so returning true consumes the event.
        return onTouch(v, event, bean, holldler, position);
    }

}
