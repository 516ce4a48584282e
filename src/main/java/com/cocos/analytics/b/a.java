package com.cocos.analytics.b;

import android.content.Context;

import com.cocos.analytics.CAAgent;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public final class a {
    private static final Object e = new Object();
    private ScheduledExecutorService a = null;
    ExecutorService b_3 = null;
    Future c = null;
    private JSONArray d = new JSONArray();
    boolean f_2 = false;

    public a() {
        this.a = Executors.newSingleThreadScheduledExecutor();
        this.a.scheduleWithFixedDelay(new b(this), 30L, 30L, TimeUnit.SECONDS);
        this.a.scheduleWithFixedDelay(new c(this), 60L, 60L, TimeUnit.SECONDS);
        this.b_3 = Executors.newSingleThreadExecutor();
    }

    // Stores pending events and starts an upload when the database holds records and no upload is running.
    static void checkAndUploadLog(a instance) {
        com.cocos.analytics.c.b.c("checkAndUploadLog");
        if (CAAgent.isInited()) {
            if (!f.b()) {
                f.a();
            }
            if (!f.b()) {
                com.cocos.analytics.c.b.b("checkAndUploadLog, database is not open!");
                return;
            }
            instance.d();
            if (f.c() != 0) {
                Future task = instance.c;
                if (task == null || task.isDone()) {
                    instance.c = instance.b_3.submit(new d(instance));
                }
            }
        }
    }

    private synchronized void a(String eventName, String data) {
        if (!f.b()) {
            com.cocos.analytics.c.b.b("addRecordToDataBase, database init failed!");
        } else {
            f.a(eventName, a(data));
        }
    }

    private static byte[] a(String str) {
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

    static void sendHeartbeat(a instance) {
        if (instance.f_2) {
            com.cocos.analytics.c.b.c("send heartbeat event");
            Context context = CAAgent.sharedInstance().getContext();
            if (context != null) {
                instance.a(new com.cocos.analytics.a.e(context));
            }
        }
    }

    final void d() {
        if (this.d != null) {
            synchronized (e) {
                for (int i = 0; i < this.d.length(); ++i) {
                    try {
                        this.a("userEvent", this.d.get(i).toString());
                    } catch (JSONException ex) {
                        com.cocos.analytics.c.b.a(ex);
                    }
                }

                this.d = new JSONArray();
            }
        }
    }

    public final void a() {
        com.cocos.analytics.c.b.c("destroy...");
        this.d();
    }

    public final void a(com.cocos.analytics.a.c event) {
        if (this.d != null) {
            synchronized (e) {
                this.d.put(event.b());
                this.a.execute(new e(this));
            }
        }
    }

    public final void b() {
        this.f_2 = false;
    }

    public final void c() {
        this.f_2 = true;
    }
}
