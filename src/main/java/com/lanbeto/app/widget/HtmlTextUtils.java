package com.lanbeto.app.widget;

import android.text.Html;

/** HTML 与纯文本 */
public class HtmlTextUtils {
    /** The text a reader sees in the HTML, tags dropped and entities decoded; "" for null. */
    public static String htmlToText(String html) {
        return html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }
}
