/*
 * Shortens a string to a maximum length and appends an ellipsis when it cuts.
 */
package com.app.starsage.utils;

public class TextUtils {

    /**
     * For example, "abcdef" with 3 gives "abc...", so the result can be maxLength plus 3
     * characters long. A null text throws NullPointerException, and a negative maxLength makes
     * substring throw.
     */
    public static String getText(String text, int maxLength) {
        String newText = text;
        if (text.length() > maxLength) {
            newText = text.substring(0, maxLength) + "...";
        }
        return newText;
    }
}
