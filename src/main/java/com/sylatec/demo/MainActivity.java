/*
 * Ties both SDKs to the activity lifecycle: SdkInit.init at creation, then CAAgent's forwards,
 * which turn heartbeats on and off and flush queued events on destroy. Those forwards need
 * CAAgent.init to have run.
 */
package com.sylatec.demo;

import android.app.Activity;
import android.os.Bundle;

import com.cocos.analytics.CAAgent;
import com.zenbevio.sdk.SdkInit;

// Stands in for the game's screen: the game and its engine are not rebuilt.
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkInit.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CAAgent.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CAAgent.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CAAgent.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity is not finished here; SdkInit.exit
        // handles the back press.
        SdkInit.exit();
    }
}
