/*
 * Shows the app's two pop-up dialogs, an error notice and a sign-in reward notice, on
 * MyApp.getApp().activity with the promoteDialogStyle theme. getInstence creates one shared
 * instance lazily on first call. Each open method does nothing unless
 * CheckClickTime.getInstence().check() returns true. Every call that passes that check builds a
 * fresh Dialog and view.
 */
package com.zalrevan.xinxun_customer.utils;

import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.utils.currency.CheckClickTime;

public class DialogUtil {
    static DialogUtil instence;
    //用于显示异常Dialog
    Dialog errorDialog;

    public static DialogUtil getInstence() {
        if(instence==null)
        {
            instence=new DialogUtil();
        }
        return instence;
    }
    public void openErrorDialog(String error) {
        if(CheckClickTime.getInstence().check()) {
            if (errorDialog != null) {
                errorDialog = null;
            }
            errorDialog = new Dialog(MyApp.getApp().activity, R.style.promoteDialogStyle);
            View view = LayoutInflater.from(MyApp.getApp().activity).inflate(R.layout.dialog_display, null);
            TextView ts = (TextView) view.findViewById(R.id.displayframe_title);
            TextView ws = (TextView) view.findViewById(R.id.displayframe_words);
            TextView bt = (TextView) view.findViewById(R.id.displayframe_button);
            // A null or empty message is shown as the placeholder text "无".
            String e = "无";
            if (error != null && error.length() != 0) {
                e = error;
            }
            ts.setText("异常");
            ws.setText(e);
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    errorDialog.dismiss();
                }
            });

            errorDialog.setContentView(view);
            errorDialog.show();
        }
    }
    public void openSignDialog(Handler handler, int code, int score){
        if(CheckClickTime.getInstence().check()) {
            // signDialog is a local final, so each dialog's button closes that same dialog rather
            // than one held in a field.
            final Dialog signDialog = new Dialog(MyApp.getApp().activity, R.style.promoteDialogStyle);
            View v=LayoutInflater.from(MyApp.getApp().activity).inflate(R.layout.dialog_sign,null);
            LinearLayout buttonfrom = (LinearLayout) v.findViewById(R.id.displayframe_button);
            TextView signwords = (TextView) v.findViewById(R.id.displayframe_words);
            signwords.setText("签到成功，获得" + score + "点积分！");
            buttonfrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller learns of the tap through its own handler: an empty message whose
                    // what is code is sent before the dialog is dismissed.
                    handler.sendEmptyMessage(code);
                    signDialog.dismiss();
                }
            });
            signDialog.setContentView(v);
            signDialog.show();
        }
    }
}
