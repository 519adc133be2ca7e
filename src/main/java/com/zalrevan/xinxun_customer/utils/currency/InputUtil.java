/*
 * Hides or shows the soft keyboard, ignoring NullPointerExceptions.
 */
package com.zalrevan.xinxun_customer.utils.currency;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputUtil {
    /**
     * With no focused view, getCurrentFocus() returns null, the NullPointerException is caught,
     * and nothing happens.
     */
    public static void closeInput(Activity context) {
        try{
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(context
                    .getCurrentFocus().getApplicationWindowToken(), 0);
        }catch (NullPointerException e){
        }
    }

    /**
     * Calls showSoftInput for v and then toggleSoftInput; a NullPointerException is swallowed.
     */
    public static void openInput(Activity context, View v) {
        try{
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, 0);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (NullPointerException e){
        }
    }
}
