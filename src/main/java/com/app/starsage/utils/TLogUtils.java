/*
 * Declares one static varargs method, e, whose body is empty, so calls accept any arguments and
 * return at once.
 */
package com.app.starsage.utils;

public class TLogUtils {

    public static void e(Object... args) {
    }

}
