/*
 * Starts activities through static overloads that differ only in optional extras, flags, finishing
 * the caller, or waiting for a result.
 */
package com.zalrevan.xinxun_customer.utils.currency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IntentToActivity {

    /**
     * Copies the bundle's extras into the intent before starting the activity.
     */
    public  static void intent(Activity start, Class<? extends Activity> end, Bundle bundle){
        Intent i=new Intent(start,end);
        i.putExtras(bundle);
        start.startActivity(i);
    }

    /**
     * Starts the target first and then finishes the caller, so the caller is removed from the back
     * stack.
     */
    public  static void intentFinish(Activity start, Class<? extends Activity> end, Bundle bundle){
        Intent i=new Intent(start,end);
        i.putExtras(bundle);
        start.startActivity(i);
        start.finish();
    }

    /**
     * The result comes back to start's onActivityResult with CODE as the request code.
     */
    public  static void intentActivityForResult(Activity start, Class<? extends Activity> end, Bundle bundle,int CODE){
        Intent i=new Intent(start,end);
        i.putExtras(bundle);
        start.startActivityForResult(i,CODE);
    }

    public  static void intentActivityForResult(Activity start, Class<? extends Activity> end ,int CODE){
        Intent i=new Intent(start,end);
        start.startActivityForResult(i, CODE);
    }
    /**
     * Finishes the current activity with CODE as its result code, attaching the bundle only when
     * it is not null.
     */
    public  static void intentActivityForResultBack(Activity start,Bundle bundle,int CODE){
        Intent intent = new Intent();
        if(bundle!=null)
            intent.putExtras(bundle);
        start.setResult(CODE,intent);
        start.finish();
    }

    public  static void intent(Activity start,Class<? extends Activity> end){
        Intent i=new Intent(start,end);
        start.startActivity(i);
    }

    public  static void intentFinish(Activity start,Class<? extends Activity> end){
        Intent i=new Intent(start,end);
        start.startActivity(i);
        start.finish();
    }

    /**
     * setFlags replaces any flags already on the intent rather than adding to them.
     */
    public  static void intent(Activity start,Class<? extends Activity> end,int flags){
        Intent i=new Intent(start,end);
        i.setFlags(flags);
        start.startActivity(i);
    }

    public  static void intent(Activity start,Class<? extends Activity> end,int flags,Bundle bundle){
        Intent i=new Intent(start,end);
        i.putExtras(bundle);
        i.setFlags(flags);
        start.startActivity(i);
    }
}
