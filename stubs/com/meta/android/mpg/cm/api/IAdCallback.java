// Stand-in for the ad service SDK's callback type, which can't be had here:
// only the methods that ad.core.CallbackReceiver calls.
package com.meta.android.mpg.cm.api;

public interface IAdCallback {

    interface IVideoIAdCallback {
        void onAdShow();
        void onAdShowFailed(int code, String message);
        void onAdClose();
        void onAdClick();
        void onAdClickSkip();
        void onAdReward();
    }
}
