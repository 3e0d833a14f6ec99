package com.lansanex.android.activity.friends.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * 把文字里的网址变成可点击的链接
 */
public class UrlUtils {

    /**
     * Returns the text with a URLSpan on every web address in it; a null text gives an empty
     * builder. The spans are ClickableSpans, so CircleMovementMethod handles their taps.
     */
    public static SpannableStringBuilder formatUrlString(String contentStr) {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        if (TextUtils.isEmpty(contentStr)) {
            return sp;
        }
        sp.append(contentStr);
        // The matcher's offsets fit the builder because the builder holds exactly contentStr.
        Matcher matcher = Patterns.WEB_URL.matcher(contentStr);
        while (matcher.find()) {
            String url = matcher.group();
            // A bare host such as "www.x.com" gets a scheme so the browser can open it.
            if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                url = "http://" + url;
            }
            // The span covers the text as written; only the link target gains the scheme.
            sp.setSpan(new URLSpan(url), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
}
