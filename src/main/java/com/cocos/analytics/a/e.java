package com.cocos.analytics.a;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

// The heartbeat event.
public final class e extends c {
    private final JSONObject event = new JSONObject();

    public e(Context context) {
        try {
            this.event.put("event", "heartbeat").put("package", context.getPackageName()).put("time", System.currentTimeMillis());
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public JSONObject b() {
        return this.event;
    }
}
