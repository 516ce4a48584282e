/*
 * Logs under the fixed tag CocosAnalytics: d at debug level and e at error level. The Throwable
 * form passes an empty message, so the stack trace carries the detail.
 */
package com.cocos.analytics.c;

// The analytics SDK's log.
public final class Log {
    private static final String TAG = "CocosAnalytics";

    public static void d(String text) {
        android.util.Log.d(TAG, text);
    }

    public static void e(String text) {
        android.util.Log.e(TAG, text);
    }

    public static void e(Throwable throwable) {
        android.util.Log.e(TAG, "", throwable);
    }
}
