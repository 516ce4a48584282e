package com.zenbevio.sdk;

import android.content.Context;

public class SdkInit {

    public static void init(Context context) {
    }

}
