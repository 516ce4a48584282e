/*
 * Queues analytics events in memory, moves them into the SQLite Store, and uploads from there. One
 * scheduled thread runs an upload check every 30 seconds, a heartbeat every 60 seconds while
 * resumed, and a flush after each addEvent. A second single thread runs UploadTask, and the upload
 * future keeps a new one from starting while one is running. The events array is replaced under
 * LOCK, so adds and flushes never interleave.
 */
package com.cocos.analytics.b;

import android.content.Context;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.c.Log;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public final class Agent {
    /**
     * Static, so one lock guards the events array of every Agent, across the scheduler thread and
     * callers of addEvent.
     */
    private static final Object LOCK = new Object();
    private ScheduledExecutorService scheduler = null;
    ExecutorService uploader = null;
    /**
     * Holds the most recently submitted UploadTask and stays null until the first submission;
     * package-private so the static helpers and tests can read it.
     */
    Future upload = null;
    private JSONArray events = new JSONArray();
    boolean resumed = false;

    public Agent() {
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        // With a fixed delay, the first check runs after 30 seconds and each later one 30 seconds
        // after the previous one ends, so a slow run pushes the next back.
        this.scheduler.scheduleWithFixedDelay(new UploadCheckTask(this), 30L, 30L, TimeUnit.SECONDS);
        this.scheduler.scheduleWithFixedDelay(new HeartbeatTask(this), 60L, 60L, TimeUnit.SECONDS);
        this.uploader = Executors.newSingleThreadExecutor();
    }

    // Stores pending events and starts an upload when the database holds records and no upload is running.
    static void checkAndUploadLog(Agent instance) {
        Log.d("checkAndUploadLog");
        if (CAAgent.isInited()) {
            // The store opens lazily here, not in CAAgent.init. A failed open is logged inside
            // Store and leaves isOpen false, so the next check tries again.
            if (!Store.isOpen()) {
                Store.open();
            }
            if (!Store.isOpen()) {
                Log.e("checkAndUploadLog, database is not open!");
                return;
            }
            // Flushing before counting lets events queued since the last flush go out in this same
            // upload.
            instance.flush();
            if (Store.count() != 0) {
                Future task = instance.upload;
                // An upload starts only when none was ever submitted or the last one has finished,
                // so two tasks never read and send the same rows at once.
                if (task == null || task.isDone()) {
                    instance.upload = instance.uploader.submit(new UploadTask(instance));
                }
            }
        }
    }

    /**
     * When the store is not open, the record is only logged as an error and is not kept anywhere.
     */
    private synchronized void addRecordToDataBase(String eventName, String data) {
        if (!Store.isOpen()) {
            Log.e("addRecordToDataBase, database init failed!");
        } else {
            Store.insert(eventName, toBytes(data));
        }
    }

    /**
     * A null string gives null, which is stored as a NULL blob; UTF-8 is always supported, so the
     * catch does not run in practice.
     */
    private static byte[] toBytes(String str) {
        if (str == null) {
            return null;
        } else {
            try {
                return str.getBytes("UTF-8");
            } catch (UnsupportedEncodingException ex) {
                return null;
            }
        }
    }

    /**
     * Heartbeats are added only between onResume and onPause, and are skipped when CAAgent has no
     * context.
     */
    static void sendHeartbeat(Agent instance) {
        if (instance.resumed) {
            Log.d("send heartbeat event");
            Context context = CAAgent.sharedInstance().getContext();
            if (context != null) {
                instance.addEvent(new com.cocos.analytics.a.Heartbeat(context));
            }
        }
    }

    final void flush() {
        if (this.events != null) {
            synchronized (LOCK) {
                for (int i = 0; i < this.events.length(); ++i) {
                    try {
                        // Each queued event is stored under the name userEvent, with its JSON text
                        // as UTF-8 bytes.
                        this.addRecordToDataBase("userEvent", this.events.get(i).toString());
                    } catch (JSONException ex) {
                        Log.e(ex);
                    }
                }

                // The array is replaced only after every insert, under the same lock addEvent
                // takes, so an event added during the loop waits and is not lost by the reset.
                this.events = new JSONArray();
            }
        }
    }

    /**
     * destroy only moves queued events into the store; the scheduled tasks and the upload thread
     * keep running.
     */
    public final void destroy() {
        Log.d("destroy...");
        this.flush();
    }

    public final void addEvent(com.cocos.analytics.a.Event event) {
        if (this.events != null) {
            synchronized (LOCK) {
                this.events.put(event.toJson());
                // Each add queues a FlushTask, so database writes happen on the scheduler thread;
                // a flush that runs after an earlier one finds an empty array and stores nothing.
                this.scheduler.execute(new FlushTask(this));
            }
        }
    }

    public final void onPause() {
        this.resumed = false;
    }

    public final void onResume() {
        this.resumed = true;
    }
}
