/*
 * Static helpers: one joins two strings only when both are present, and isSupportAdAction checks
 * whether any activity answers an implicit intent for an action, giving false on missing input or
 * a failed query.
 */
package ad.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

public class AdUtils {
    public static String concatIfNotEmpty(String oldPkgName, String oldClassName) {
        // No separator is inserted: "a.b" and ".C" give "a.b.C", and an empty or null part gives
        // "".
        return !TextUtils.isEmpty(oldPkgName) && !TextUtils.isEmpty(oldClassName) ? oldPkgName + oldClassName : "";
    }

    private static boolean canResolveIntent(Context context, Intent intent) {
        if (context != null && intent != null) {
            try {
                // MATCH_DEFAULT_ONLY keeps only activities declaring CATEGORY_DEFAULT, the ones
                // startActivity would accept for an implicit intent.
                List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                return resolveInfoList != null && !resolveInfoList.isEmpty();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isSupportAdAction(String action, Context ctx) {
        Log.getInstance().log("MetaAdUtil", "isSupportAdAction action: ", action);
        if (!TextUtils.isEmpty(action) && ctx != null) {
            Intent intent = new Intent(action);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return canResolveIntent(ctx, intent);
        } else {
            return false;
        }
    }
}
