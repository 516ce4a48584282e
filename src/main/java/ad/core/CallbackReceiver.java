/*
 * Relays ad playback events that arrive as broadcasts to the one video callback set by
 * setCallback. The single instance, created lazily by the holder class, listens for the action
 * "<package>.mpg.cm.callback" and maps the int callback_event extra to the matching callback
 * method. Show failure and close also drop the callback, so later events reach nothing until
 * setCallback is called again.
 */
package ad.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meta.android.mpg.cm.api.IAdCallback;

final class CallbackReceiver extends BroadcastReceiver {
    private IAdCallback.IVideoIAdCallback callback;

    private CallbackReceiver() {
    }

    private IntentFilter callbackFilter(String pkgName) {
        return new IntentFilter(String.format("%s.mpg.cm.callback", pkgName));
    }

    public static CallbackReceiver getInstance() {
        return InstanceHolder.instance;
    }

    private void clearCallback() {
        this.callback = null;
    }

    public void register(Context context) {
        if (context != null) {
            // The action is built from this app's own package name, so com.x gives
            // com.x.mpg.cm.callback, and the receiver is registered as exported.
            ReceiverCompat.registerReceiver(context, this, this.callbackFilter(context.getPackageName()), true);
        }
    }

    void setCallback(IAdCallback.IVideoIAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing or unknown event number, including the default 0, matches no case and is
        // ignored.
        switch(intent.getIntExtra("callback_event", 0)) {
            case 1:
                Log.getInstance().log("MetaAdVideoCBR", "onShow");
                if (this.callback != null) {
                    this.callback.onAdShow();
                }
                break;
            case 2:
                Log.getInstance().log("MetaAdVideoCBR", "onAdClickSkip");
                if (this.callback != null) {
                    this.callback.onAdClickSkip();
                }
                break;
            case 3:
                // With no callback_extra the value is null, is logged as "null", and is passed on
                // as null with the fixed code 30008.
                String extra = intent.getStringExtra("callback_extra");
                Log.getInstance().log("MetaAdVideoCBR", String.format("onShowFail %1s", extra));
                if (this.callback != null) {
                    this.callback.onAdShowFailed(30008, extra);
                }

                this.clearCallback();
                break;
            case 4:
                Log.getInstance().log("MetaAdVideoCBR", "onAdReward");
                if (this.callback != null) {
                    this.callback.onAdReward();
                }
                break;
            case 5:
                Log.getInstance().log("MetaAdVideoCBR", "onAdClose");
                if (this.callback != null) {
                    this.callback.onAdClose();
                }

                this.clearCallback();
                break;
            case 6:
                Log.getInstance().log("MetaAdVideoCBR", "onAdClick");
                if (this.callback != null) {
                    this.callback.onAdClick();
                }
        }

    }

    private static class InstanceHolder {
        private static final CallbackReceiver instance = new CallbackReceiver();
    }
}
