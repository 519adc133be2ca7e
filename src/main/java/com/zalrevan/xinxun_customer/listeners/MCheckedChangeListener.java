/*
 * An adapter that ties a list position to a compound-button change listener. On each change, the
 * position given at construction is passed along to the abstract three-argument callback.
 */
package com.zalrevan.xinxun_customer.listeners;

import android.widget.CompoundButton;

public abstract class MCheckedChangeListener
        implements CompoundButton.OnCheckedChangeListener {

    int position;

    public MCheckedChangeListener(int position) {
        super();
        this.position = position;
    }

    public abstract void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position);

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        onCheckedChanged(buttonView, isChecked, position);
    }

}
