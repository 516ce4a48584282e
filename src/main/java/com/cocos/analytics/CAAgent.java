/*
 * Holds the analytics SDK's process-wide state: the application context, the upload URL read from
 * the app's manifest meta-data, and the one Agent that the static onResume, onPause and onDestroy
 * forward to. Those forwards and sharedInstance need init to have run first, because they use the
 * instance it creates.
 */
package com.cocos.analytics;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cocos.analytics.b.Agent;

public final class CAAgent {
    public static final String UPLOAD_URL_KEY = "com.cocos.analytics.UPLOAD_URL";
    private static CAAgent instance;
    private Context context;
    private String uploadUrl;
    private Agent agent;

    public static synchronized void init(Context context) {
        // Only the first call creates the instance and its Agent, whose constructor starts the
        // timers; later calls only refresh the context and the URL.
        if (instance == null) {
            instance = new CAAgent();
            instance.agent = new Agent();
        }
        instance.context = context.getApplicationContext();
        try {
            // getString gives null when the key is absent; an exception such as a missing
            // meta-data bundle is logged, and uploadUrl keeps its previous value.
            instance.uploadUrl = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(UPLOAD_URL_KEY);
        } catch (Exception ex) {
            com.cocos.analytics.c.Log.e(ex);
        }
    }

    /**
     * Agent.checkAndUploadLog does nothing until this is true.
     */
    public static boolean isInited() {
        return instance != null;
    }

    public static CAAgent sharedInstance() {
        return instance;
    }

    public Context getContext() {
        return this.context;
    }

    public String getUploadUrl() {
        return this.uploadUrl;
    }

    public static void onResume() {
        instance.agent.onResume();
    }

    public static void onPause() {
        instance.agent.onPause();
    }

    public static void onDestroy() {
        instance.agent.destroy();
    }
}
