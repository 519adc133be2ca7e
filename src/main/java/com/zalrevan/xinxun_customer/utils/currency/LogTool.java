/*
 * Writes debug output under the tag "DevTag" when the static debug flag is on, and swallows
 * logging exceptions.
 */
package com.zalrevan.xinxun_customer.utils.currency;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogTool {
    static String tag = "DevTag";
    static boolean debug = true;

    /**
     * Logs at error level; a null argument makes toString throw, which the catch of Exception and
     * Error swallows.
     */
    public static void p(Object s){
        if(debug)
        try{
            Log.e(tag,s.toString());
        }catch (Exception |Error e){

        }
    }

    /**
     * Concatenation turns a null argument into the text "null" instead of throwing.
     */
    public static void s(Object obj){
        if(debug)
        try{
            Log.v(tag,obj+"");
        }catch (Exception e){

        }
    }

    /**
     * Prints the full stack trace into a string so that it goes out as one log entry.
     */
    public static void ex(Throwable e) {
        if(debug) {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            try {
                Log.e(tag, writer.toString());
            } catch (Exception ee) {

            }
        }
    }

}
