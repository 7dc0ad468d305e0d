/*
 * Robolectric tests of the consent question that Login asks at start. Agreeing must store isOK,
 * show the SDK toast and log one TTAdSdk init. Declining must close the dialog with nothing stored
 * or started. With consent already stored, the application start must start the SDK and Login must
 * skip the dialog. The checks read the same preferences, toasts and log tags that the app writes.
 */
package com.mk.practicedrivesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdConsentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = app.getSharedPreferences("spUtils", Context.MODE_PRIVATE);

    @Test
    public void firstStartAsksAndAgreeingStoresConsentAndInitsSdk() {
        // A fresh test starts with no toasts, so the later toast can only come from agreeing.
        assertEquals(0, ShadowToast.shownToastCount());
        Robolectric.buildActivity(Login.class).setup();
        assertTrue(Ui.dialog().isShowing());

        Ui.answer(AlertDialog.BUTTON_POSITIVE);

        assertTrue(sp.getBoolean("isOK", false));
        assertEquals("sdk初始化成功", ShadowToast.getTextOfLatestToast());
        // The first TTAdSdk log line carries the media id that was passed to init.
        assertTrue(ShadowLog.getLogsForTag("TTAdSdk").get(0).msg.contains("YOUR_MEDIA_ID"));
    }

    @Test
    public void decliningLeavesSdkOff() {
        Robolectric.buildActivity(Login.class).setup();

        Ui.answer(AlertDialog.BUTTON_NEGATIVE);

        assertFalse(Ui.dialog().isShowing());
        assertFalse(sp.getBoolean("isOK", false));
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(ShadowLog.getLogsForTag("TTAdSdk").isEmpty());
    }

    @Test
    public void startWithStoredConsentInitsSdkWithoutAsking() {
        sp.edit().putBoolean("isOK", true).commit();

        // Reruns the application start with the flag already stored; the test expects this call,
        // not Login, to start the SDK.
        app.onCreate();
        Robolectric.buildActivity(Login.class).setup();

        assertEquals("sdk初始化成功", ShadowToast.getTextOfLatestToast());
        // Exactly one init: the one from the application start, with none added by Login.
        assertEquals(1, ShadowLog.getLogsForTag("TTAdSdk").size());
        // No alert dialog was ever built, so the latest is null.
        assertNull(Ui.dialog());
    }
}
