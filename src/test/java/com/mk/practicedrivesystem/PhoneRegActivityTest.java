/*
 * Follows phone sign-up from end to end, starting at Login. An empty number is refused. The sent
 * code is read back from the SMSSDK log, and a wrong code writes nothing. The right code stores
 * the number as both name and account in class 1 and returns to Login, where the number and the
 * password then log in.
 */
package com.mk.practicedrivesystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegActivityTest {

    @Test
    public void smsCodeRegistersThePhoneNumberWhichThenLogsIn() {
        Activity login = LoginTest.start(null);
        Ui.tap(login, R.id.phone_register);
        Intent opened = shadowOf(login).getNextStartedActivity();
        // Builds the screen from the intent that Login started, as the system would.
        Activity screen = Robolectric.buildActivity(PhoneRegActivity.class, opened).setup().get();

        Ui.tap(screen, R.id.send);
        assertEquals("输入的手机号不能为空", ShadowToast.getTextOfLatestToast());

        Ui.type(screen, R.id.userid, "13800000001");
        Ui.tap(screen, R.id.send);
        assertEquals("已发送验证码，请注意查收", ShadowToast.getTextOfLatestToast());
        String sent = ShadowLog.getLogsForTag("SMSSDK").get(0).msg;
        // The log line ends with the four-digit code, so its last four characters are the code.
        String code = sent.substring(sent.length() - 4);

        // Chooses a code that must differ: 0000, or 1111 when the sent code is 0000.
        Ui.type(screen, R.id.yzm, code.equals("0000") ? "1111" : "0000");
        Ui.type(screen, R.id.password, "secret");
        Ui.tap(screen, R.id.register);
        assertEquals("操作失败，重新获取验证码", ShadowToast.getTextOfLatestToast());
        // A failed check must leave the user table empty.
        assertEquals(Collections.emptyList(), Ui.users());

        Ui.type(screen, R.id.yzm, code);
        Ui.tap(screen, R.id.register);
        // Name and account both hold the phone number, and class 1 marks a student.
        assertEquals(Collections.singletonList("1 13800000001 13800000001 secret"), Ui.users());
        assertEquals(Login.class.getName(), Ui.opened(screen));

        assertEquals(ManageActivity.class.getName(), LoginTest.logIn(login, "13800000001", "secret"));
    }
}
