/*
 * Thin wrappers over android.util.Log that use the calling class's simple name as the tag.
 */
package pro.quavavo.loyalty.partner.util;

import android.util.Log;

/**
 * Writes to android.util.Log, tagged with the simple name of the class that logs.
 */
public class Logger {

    public static void i(Class<?> clazz, String message) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        Log.i(clazz.getSimpleName(), String.valueOf(message));
    }

    public static void d(Class<?> clazz, String message) {
        Log.d(clazz.getSimpleName(), String.valueOf(message));
    }

    public static void w(Class<?> clazz, String message) {
        Log.w(clazz.getSimpleName(), String.valueOf(message));
    }

    public static void e(Class<?> clazz, String message) {
        Log.e(clazz.getSimpleName(), String.valueOf(message));
    }

    public static void e(Class<?> clazz, Throwable throwable) {
        // The throwable's message may be null; the stack trace is still logged.
        Log.e(clazz.getSimpleName(), String.valueOf(throwable.getMessage()), throwable);
    }

    public static void e(Class<?> clazz, String message, Throwable throwable) {
        Log.e(clazz.getSimpleName(), String.valueOf(message), throwable);
    }
}
