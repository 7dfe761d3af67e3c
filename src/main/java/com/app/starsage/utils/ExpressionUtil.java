package com.app.starsage.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

import com.app.starsage.entity.MyImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Expression codes in text, written as "[name]", where name is the name of a drawable resource of
 * the app. Codes with a matching drawable are shown as that image; others stay plain text.
 */
public class ExpressionUtil {

    /**
     * Start of an expression code.
     */
    public static String delMatch = "[";

    /**
     * A whole expression code.
     */
    public static String zhengze = "\\[[a-z0-9_]+\\]";

    /**
     * Returns the text with every expression code that names an existing drawable covered by an
     * image span.
     */
    public static CharSequence getExpressionString(Context context, CharSequence text) {
        SpannableString spannableString = new SpannableString(text);
        Matcher matcher = Pattern.compile(zhengze).matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            String name = key.substring(1, key.length() - 1);
            int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (resId != 0) {
                spannableString.setSpan(new MyImageSpan(context, resId), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
