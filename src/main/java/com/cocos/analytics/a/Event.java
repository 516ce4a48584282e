/*
 * Agent queues each event's toJson result and later stores its text as a record.
 */
package com.cocos.analytics.a;

import org.json.JSONObject;

// An analytics event.
public abstract class Event {

    public abstract JSONObject toJson();
}
