/*
 * Drives one Agent directly against a local AnalyticsServer, whose URL goes into the app's
 * manifest meta-data before CAAgent.init reads it. The first test covers heartbeats being added
 * only while resumed and an upload that empties the store. The second covers records surviving a
 * 404 answer and a stopped server.
 */
package com.cocos.analytics.b;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.AnalyticsServer;
import android.app.Application;

import com.cocos.analytics.CAAgent;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.*;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// A JVM of its own (reuseForks); by name, the test that starts before CAAgent.init runs first.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AnalyticsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AnalyticsServer server;
    /**
     * Each test instance builds a new Agent whose timers first fire after 30 and 60 seconds, so
     * the tests call each step directly instead of waiting for them.
     */
    private final Agent agent = new Agent();

    @After
    public void stopServer() {
        server.server.stop(0);
    }

    private void init(String path) throws Exception {
        server = new AnalyticsServer();
        // The URL points at the server's ephemeral port plus the given path, and must be set
        // before CAAgent.init reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString(CAAgent.UPLOAD_URL_KEY, "http://localhost:" + server.server.getAddress().getPort() + path);
        CAAgent.init(app);
        // Opened here because count is called before any check has opened the store.
        Store.open();
    }

    private void upload() throws Exception {
        Agent.checkAndUploadLog(agent);
        // Waits up to 10 seconds for the UploadTask the check submitted, so the assertions see its
        // result.
        agent.upload.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void checkAndUploadLogWaitsForInitThenUploadsTheHeartbeatWhileOn() throws Exception {
        // Before init, isInited is false, so the check returns without opening the store; this
        // relies on the test running first in a fresh JVM.
        Agent.checkAndUploadLog(agent);
        assertFalse(Store.isOpen());

        init("/analytics");
        // The agent is not yet resumed, so no heartbeat is added and the flush stores nothing.
        Agent.sendHeartbeat(agent);
        agent.flush();
        assertEquals(0, Store.count());

        agent.onResume();
        Agent.sendHeartbeat(agent);
        // The check flushes the heartbeat into the store, giving one record, and uploads it; the
        // server answers 200, so the record is deleted.
        upload();
        assertEquals(app.getPackageName(), new JSONArray(server.uploads.get(0)).getJSONObject(0).getString("package"));
        assertEquals(0, Store.count());
    }

    @Test
    public void destroyStoresQueuedEventsThatAnErrorAnswerOrFailedConnectionKeeps() throws Exception {
        // The stub server has a context only for /analytics, so the JDK HttpServer answers 404 for
        // this path.
        init("/missing");
        agent.addEvent(new com.cocos.analytics.a.Heartbeat(app));
        // destroy flushes the queued event at once; the FlushTask that addEvent scheduled may run
        // later and find the array empty.
        agent.destroy();
        assertEquals(1, Store.count());

        upload();
        // 404 is not a 2xx answer, so the record stays stored.
        assertEquals(1, Store.count());

        server.server.stop(0);
        // With the server stopped, the connection fails and the exception is caught, so the record
        // is kept again.
        upload();
        assertEquals(1, Store.count());
    }
}
