package com.cocos.analytics.c;

import android.util.Log;

// The analytics SDK's log.
public final class b {
    private static final String TAG = "CocosAnalytics";

    public static void c(String text) {
        Log.d(TAG, text);
    }

    public static void b(String text) {
        Log.e(TAG, text);
    }

    public static void a(Throwable throwable) {
        Log.e(TAG, "", throwable);
    }
}
