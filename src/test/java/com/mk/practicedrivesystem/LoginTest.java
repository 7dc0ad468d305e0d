/*
 * Robolectric tests of Login's buttons and password check, plus two helpers that other tests
 * reuse. start opens Login and declines consent, so no ad init takes place. logIn types both
 * fields, taps login and reports which screen, if any, was opened.
 */
package com.mk.practicedrivesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Opens Login as the given intent does (null: as the launcher does) and declines the ad consent. */
    static Activity start(Intent intent) {
        Activity login = Robolectric.buildActivity(Login.class, intent).setup().get();
        // In a fresh test each Login start shows the consent dialog, so it is answered here;
        // declining keeps the ad SDK off.
        Ui.answer(AlertDialog.BUTTON_NEGATIVE);
        return login;
    }

    /** Logs in on the Login screen; returns the screen it opens, or null where it stays. */
    static String logIn(Activity login, String account, String password) {
        Ui.type(login, R.id.account, account);
        Ui.type(login, R.id.password, password);
        Ui.tap(login, R.id.login);
        return Ui.opened(login);
    }

    @Test
    public void registeredAccountLogsInAndWrongOrEmptyStays() {
        Activity registered = RegisteredTest.register("李同学", "li", "456", "456", false);
        // Starts Login from the intent that Registered sent, as the app moves on after sign-up.
        Activity login = start(shadowOf(registered).getNextStartedActivity());

        // The right account with a wrong password matches no row, so the screen stays and the
        // error toast shows.
        assertNull(logIn(login, "li", "654"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // An empty password stops before any query is made.
        assertNull(logIn(login, "li", ""));
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());

        assertEquals(ManageActivity.class.getName(), logIn(login, "li", "456"));
    }

    @Test
    public void buttonsOpenBothRegistrations() {
        Activity login = start(null);

        Ui.tap(login, R.id.register);
        assertEquals(Registered.class.getName(), Ui.opened(login));
        Ui.tap(login, R.id.phone_register);
        assertEquals(PhoneRegActivity.class.getName(), Ui.opened(login));
        // Each started intent can be taken only once, so after both taps the queue is empty.
        assertNull(Ui.opened(login));
    }
}
