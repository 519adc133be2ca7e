/*
 * Displays the activity_notopen layout as a notice screen. On create it sets the title bar to "提示"
 * and passes View.GONE for the bar's extra control.
 */
package com.zalrevan.xinxun_customer.activity;

import android.os.Bundle;
import android.view.View;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.customui.barstyle.BarPanel;
import com.zalrevan.xinxun_customer.interfaces.BarInterface;

public class NotOpenActivity extends BaseActivity implements BarInterface{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notopen);
        setBar();
    }

    @Override
    public void setBar() {
        ((BarPanel) findViewById(R.id.barpanel)).setBar("提示",
                "", View.GONE, null);
    }

}
