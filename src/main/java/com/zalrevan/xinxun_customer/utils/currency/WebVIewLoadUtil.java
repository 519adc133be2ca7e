/*
 * Turns HTML into plain text with regular expressions. Script and style blocks are removed with
 * their content, then every remaining tag; only the &nbsp; entity is decoded, and null stays null.
 */
package com.zalrevan.xinxun_customer.utils.currency;

/**
 * 网页内容处理
 */
public class WebVIewLoadUtil {

    //去掉 html 标签（含 script、style 的内容），得到纯文本
    public static String delHTMLTag(String html) {
        if (html == null)
            return null;
        return html.replaceAll("(?is)<script[^>]*?>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*?>.*?</style>", "")
                .replaceAll("(?s)<[^>]+>", "")
                .replace("&nbsp;", " ")
                .trim();
    }
}
