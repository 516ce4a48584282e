/*
 * Builds one JSON object at construction holding the event name heartbeat, the app's package name
 * and the creation time in epoch milliseconds. toJson returns that same object on every call.
 */
package com.cocos.analytics.a;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

// The heartbeat event.
public final class Heartbeat extends Event {
    private final JSONObject event = new JSONObject();

    public Heartbeat(Context context) {
        try {
            this.event.put("event", "heartbeat").put("package", context.getPackageName()).put("time", System.currentTimeMillis());
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public JSONObject toJson() {
        return this.event;
    }
}
