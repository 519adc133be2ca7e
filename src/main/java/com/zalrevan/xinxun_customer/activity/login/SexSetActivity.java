/*
 * Screen where the user picks a sex. sexBoy and sexGirl take a View, as layout click handlers do,
 * and pass 0 or 1 to ListenerMethod.function_totopicaleditor. The bar's skip button passes 0, like
 * sexBoy. Backing out, or getting RESULT_OK back from a started activity, ends this screen with
 * RESULT_OK and the extra info=1, so the caller sees the same result either way.
 */
package com.zalrevan.xinxun_customer.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.activity.BaseActivity;
import com.zalrevan.xinxun_customer.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_customer.interfaces.BarInterface;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;

/**
 * 设置性别
 */

public class SexSetActivity extends BaseActivity implements BarInterface {
    TextView topiceditorWordsTop;

    TextView topiceditorWordsBottom;

    TextView select_tv;

    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setsex);
        inflater = LayoutInflater.from(this);
        // Bind runs after setContentView because view lookups go against the content view.
        // findView then fills the two text fields by hand.
        ButterKnife.bind(this);
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        BarGreenPanel barpanel = (BarGreenPanel) findViewById(R.id.barpanel);
        // The right bar item is recoloured before setBar gives it the text '跳过' and its click
        // handler. The left title is empty.
        barpanel.getBar_right().setTextColor(this.getResources().getColor(R.color.blue5a));
        barpanel.setBar("", "跳过", View.VISIBLE, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListenerMethod.function_totopicaleditor(0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Same RESULT_OK with info=1 that onActivityResult returns, so backing out reads to the
        // caller like a finished step. super.onBackPressed is not called; finish() closes the
        // screen.
        intent.putExtra("info", 1);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void findView() {
        topiceditorWordsTop = (TextView) findViewById(R.id.topiceditor_words_top);
        topiceditorWordsBottom = (TextView) findViewById(R.id.topiceditor_words_bottom);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void sexBoy(View view) {
        ListenerMethod.function_totopicaleditor(0);
    }

    public void sexGirl(View view) {
        ListenerMethod.function_totopicaleditor(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.D(MyApp.getLog() + "setsex onActivityResult resultCode = " + resultCode);
        // The request code is not checked. Only RESULT_OK closes this screen; any other result
        // leaves the user here to choose again.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("info", 1);
            MyLog.D(MyApp.getLog() + "setResult(RESULT_OK, intent);");
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
