/*
 * Registers a receiver across Android versions: from API 33 the export flag is passed through,
 * while older releases use the overload without flags and ignore exported.
 */
package ad.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public final class ReceiverCompat {
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, boolean exported) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log.getInstance().print("BroadcastReceiverCompat target>= 33");
            context.registerReceiver(receiver, filter, exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            Log.getInstance().print("BroadcastReceiverCompat target< 33");
            context.registerReceiver(receiver, filter);
        }
    }
}
