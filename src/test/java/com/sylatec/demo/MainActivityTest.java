/*
 * Robolectric tests of MainActivity with both SDKs running; setup takes the activity through
 * onCreate and onResume. A dynamic proxy records each IVideoIAdCallback call by method name and
 * arguments. send mimics the ad service by broadcasting callback events on the package-scoped
 * action, running the main looper after each one.
 */
package com.sylatec.demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ad.core.AdApi;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.cocos.analytics.CAAgent;
import com.meta.android.mpg.cm.api.IAdCallback.IVideoIAdCallback;

import java.lang.reflect.Proxy;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final List<String> heard = new ArrayList<>();
    private final IVideoIAdCallback callback = (IVideoIAdCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {IVideoIAdCallback.class},
            (proxy, method, args) -> heard.add(method.getName() + (args == null ? "" : Arrays.toString(args))) ? null : null);

    // The ad service's broadcasts of these events.
    private void send(int... events) {
        for (int event : events) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".mpg.cm.callback")
                    .putExtra("callback_event", event).putExtra("callback_extra", "no fill"));
            // Idling the main looper delivers each broadcast before the next is sent, so the
            // callbacks arrive in send order.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startingTheAppStartsBothSdksAndBackingOutPostsTheExit() {
        assertTrue(CAAgent.isInited());
        activity.onBackPressed();
        // A pending message on the main looper shows that exit posted work instead of finishing at
        // once.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void videoAdEventsReachTheCallbackUntilItClosesOrFails() {
        // Only ad.VIDEO resolves to an activity here; the test expects ad.UNKNOWN to be refused
        // with no activity started.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("ad.VIDEO"), new ResolveInfo());
        assertFalse(AdApi.showVideoAd(activity, "ad.UNKNOWN", callback));
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(AdApi.showVideoAd(activity, "ad.VIDEO", callback));
        assertEquals("ad.VIDEO", shadowOf(activity).getNextStartedActivity().getAction());
        // Six events are sent but only five calls are expected: the event sent after the close
        // must reach no callback.
        send(1, 2, 4, 6, 5, 1);
        assertEquals(List.of("onAdShow", "onAdClickSkip", "onAdReward", "onAdClick", "onAdClose"), heard);

        heard.clear();
        // Shown again to hand over the callback after the close; the failure then ends delivery as
        // the close did, so the trailing event is not heard.
        AdApi.showVideoAd(activity, "ad.VIDEO", callback);
        send(3, 1);
        assertEquals(List.of("onAdShowFailed[30008, no fill]"), heard);
    }
}
