/*
 * Stand-in for the SMS service's policy grant, which no registry serves: it records whether the
 * user granted the privacy policy. SMSSDK refuses to work until it has been granted.
 */
package com.mob;

public class MobSDK {

    private static boolean granted;

    public static void submitPolicyGrantResult(boolean grant, Runnable callback) {
        granted = grant;
        if (callback != null) {
            callback.run();
        }
    }

    public static boolean isPolicyGranted() {
        return granted;
    }
}
