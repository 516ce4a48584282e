/*
 * init registers the shared CallbackReceiver with the application context. showVideoAd then stores
 * the caller's callback there and launches an activity for the given intent action. When AdUtils
 * rejects the action, it returns false and does neither step.
 */
package ad.core;

import android.content.Context;
import android.content.Intent;

import com.meta.android.mpg.cm.api.IAdCallback;

public final class AdApi {

    public static void init(Context context) {
        CallbackReceiver.getInstance().register(context.getApplicationContext());
    }

    public static boolean showVideoAd(Context context, String action, IAdCallback.IVideoIAdCallback callback) {
        if (!AdUtils.isSupportAdAction(action, context)) {
            return false;
        }
        CallbackReceiver.getInstance().setCallback(callback);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as the application,
        // start the ad activity.
        context.startActivity(new Intent(action).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
