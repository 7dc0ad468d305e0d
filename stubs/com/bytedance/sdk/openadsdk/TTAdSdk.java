/*
 * Stand-in for the ad SDK, which no registry serves: it shows no ads. init only records, in the
 * log under the tag TTAdSdk, that the SDK was started with the given media id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {

    public static void init(Context context, String appId) {
        Log.i("TTAdSdk", "init " + appId + " for " + context.getPackageName());
    }
}
