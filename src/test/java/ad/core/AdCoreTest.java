/*
 * Robolectric tests of ad.core helpers. AdThreadPool must keep running later tasks after one
 * throws and name its threads MPG_AD_Thread # n. AdUtils must reject an empty action and a null
 * context.
 */
package ad.core;

import static org.junit.Assert.*;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdCoreTest {

    @Test
    public void threadPoolRunsTasksOnItsThreadPastOneThatThrows() throws Exception {
        CompletableFuture<String> name = new CompletableFuture<>();
        AdThreadPool.execute(() -> {
            throw new IllegalStateException("task fails");
        });
        // The second task completes the future with its own thread name; if the pool stopped after
        // the throwing task, the 5-second get below fails the test.
        AdThreadPool.execute(() -> name.complete(Thread.currentThread().getName()));
        // A name such as "MPG_AD_Thread # 1" matches; a space before and after # and at least one
        // digit are required.
        assertTrue(name.get(5, TimeUnit.SECONDS).matches("MPG_AD_Thread # \\d+"));
    }

    @Test
    public void adActionIsNotSupportedWhenEmptyOrWithoutContext() {
        assertFalse(AdUtils.isSupportAdAction("", RuntimeEnvironment.getApplication()));
        assertFalse(AdUtils.isSupportAdAction("ad.VIDEO", null));
    }
}
