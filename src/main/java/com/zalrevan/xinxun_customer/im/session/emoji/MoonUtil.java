/*
 * Puts message text into a view, either as plain text as given or parsed as HTML markup.
 */
package com.zalrevan.xinxun_customer.im.session.emoji;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

/**
 * 消息文字的显示。应用不带表情图库，文字原样显示；通知文字里的 &lt;a&gt; 标签显示为链接。
 */
public class MoonUtil {

    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        // A view that is not a TextView is left unchanged.
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value);
        }
    }

    public static void identifyFaceExpressionAndATags(Context context, View textView, String value, int align) {
        // A null value is shown as empty text rather than passed to the HTML parser.
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value == null ? "" : Html.fromHtml(value));
        }
    }
}
