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
    private final a agent = new a();

    @After
    public void stopServer() {
        server.server.stop(0);
    }

    private void init(String path) throws Exception {
        server = new AnalyticsServer();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString(CAAgent.UPLOAD_URL_KEY, "http://localhost:" + server.server.getAddress().getPort() + path);
        CAAgent.init(app);
        f.a();
    }

    private void upload() throws Exception {
        a.checkAndUploadLog(agent);
        agent.c.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void checkAndUploadLogWaitsForInitThenUploadsTheHeartbeatWhileOn() throws Exception {
        a.checkAndUploadLog(agent);
        assertFalse(f.b());

        init("/analytics");
        a.sendHeartbeat(agent);
        agent.d();
        assertEquals(0, f.c());

        agent.c();
        a.sendHeartbeat(agent);
        upload();
        assertEquals(app.getPackageName(), new JSONArray(server.uploads.get(0)).getJSONObject(0).getString("package"));
        assertEquals(0, f.c());
    }

    @Test
    public void destroyStoresQueuedEventsThatAnErrorAnswerOrFailedConnectionKeeps() throws Exception {
        init("/missing");
        agent.a(new com.cocos.analytics.a.e(app));
        agent.a();
        assertEquals(1, f.c());

        upload();
        assertEquals(1, f.c());

        server.server.stop(0);
        upload();
        assertEquals(1, f.c());
    }
}
