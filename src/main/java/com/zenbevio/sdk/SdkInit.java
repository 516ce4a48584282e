/*
 * Calls AdApi.init then CAAgent.init with the same context; exit posts process termination to the
 * main looper, behind messages already queued.
 */
package com.zenbevio.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ad.core.AdApi;
import com.cocos.analytics.CAAgent;

public class SdkInit {

    public static void init(Context context) {
        AdApi.init(context);
        CAAgent.init(context);
    }

    public static void exit() {
        new Handler(Looper.getMainLooper()).post(new ExitRunnable());
    }

}
