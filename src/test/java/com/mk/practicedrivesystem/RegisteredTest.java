/*
 * Robolectric tests of Registered's sign-up form; register is also how the other tests put users
 * into the table. A full form with matching passwords stores the user, as class 0 for a coach and
 * class 1 for a student, toasts 注册完成 and opens Login. A mismatch or a blank field writes nothing
 * and shows its own toast.
 */
package com.mk.practicedrivesystem;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RegisteredTest {

    /** Fills in Registered as a new user would and taps 注册; returns the screen. */
    static Activity register(String nickname, String account, String password, String again, boolean coach) {
        Activity screen = Robolectric.buildActivity(Registered.class).setup().get();
        Ui.type(screen, R.id.editView, nickname);
        Ui.type(screen, R.id.editView2, account);
        Ui.type(screen, R.id.editView3, password);
        Ui.type(screen, R.id.editView4, again);
        // radioButton chooses coach and radioButton2 chooses student; the stored class follows
        // this choice.
        Ui.tap(screen, coach ? R.id.radioButton : R.id.radioButton2);
        // button2 submits the form.
        Ui.tap(screen, R.id.button2);
        return screen;
    }

    @Test
    public void eachKindLandsWithItsClassAndOpensLogin() {
        Activity coach = register("王教练", "wang", "123", "123", true);
        Activity student = register("李同学", "li", "456", "456", false);

        // The rows are ordered by the user column, so the coach, registered first, comes first.
        assertEquals(Arrays.asList("0 王教练 wang 123", "1 李同学 li 456"), Ui.users());
        assertEquals(Login.class.getName(), Ui.opened(coach));
        assertEquals(Login.class.getName(), Ui.opened(student));
        assertEquals("注册完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void differentOrMissingPasswordsWriteNothing() {
        register("李同学", "li", "456", "654", false);
        // Passwords 456 and 654 differ, so the mismatch toast shows and no row is written.
        assertEquals("两次密码输入不同", ShadowToast.getTextOfLatestToast());

        Activity screen = register("李同学", "li", "456", "", false);
        // An empty repeat is reported as incomplete, not as a mismatch.
        assertEquals("请输入完整注册信息", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), Ui.users());

        // Even after a refused sign-up, this button leads back to Login.
        Ui.tap(screen, R.id.button);
        assertEquals(Login.class.getName(), Ui.opened(screen));
    }
}
