/*
 * A radio-group selection listener that attaches a bean, holder object and list position, captured
 * at construction, to each checked-change callback.
 */
package com.zalrevan.xinxun_customer.listeners;

import android.widget.RadioGroup;

/**
 * 自定义选中监听
 *
 **/

public abstract class MRadioGroup
        implements RadioGroup.OnCheckedChangeListener {
    Object bean;
    Object holldler;
    int position;

    public MRadioGroup(Object bean, Object holldler, int position) {
        super();
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
    }

    public abstract void onCheckedChanged(RadioGroup group, int checkedId, Object bean, Object holldler,
                                          int position);

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the id RadioGroup delivers for the newly checked button; the stored values
        // are passed alongside it unchanged.
        onCheckedChanged(group, checkedId, bean, holldler, position);
    }

}
