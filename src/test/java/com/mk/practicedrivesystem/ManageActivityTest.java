/*
 * Robolectric tests of the student and coach management lists. Before each test one coach (class
 * 0) and one student (class 1) are registered, and ManageActivity opens on its default student
 * list. manage drives the add, pick, edit and delete buttons. It checks the rows shown, read back
 * from title4 and price4, and the user table, whose rows must carry the class of the list that
 * created them.
 */
package com.mk.practicedrivesystem;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManageActivityTest {

    private Activity screen;

    @Before
    public void twoUsersOfEachKind() {
        RegisteredTest.register("王教练", "wang", "123", "123", true);
        RegisteredTest.register("李同学", "li", "456", "456", false);
        // Opened after registering, so the first list already holds the registered student.
        screen = Robolectric.buildActivity(ManageActivity.class).setup().get();
    }

    @Test
    public void studentsAreListedAddedEditedAndDeletedAsCategoryOne() {
        manage(1, "李同学 li");
        // Once both added users are deleted, only the two registered rows remain in the table.
        assertEquals(Arrays.asList("0 王教练 wang 123", "1 李同学 li 456"), Ui.users());
    }

    @Test
    public void coachesAreListedAddedEditedAndDeletedAsCategoryZero() {
        Ui.tap(screen, R.id.coaches);
        // On the coach list the one existing row is the registered coach, and added rows get class
        // 0.
        manage(0, "王教练 wang");
        assertEquals(Arrays.asList("0 王教练 wang 123", "1 李同学 li 456"), Ui.users());
    }

    @Test
    public void deleteOrEditWithNoUserChosenSaysSo() {
        RegisteredTest.register("刘教练", "liu", "789", "789", true);
        Ui.tap(screen, R.id.coaches);
        // Picks the second coach; switching lists is expected to forget the pick, so delete and
        // edit then find no user chosen.
        list().performItemClick(null, 1, 1);
        Ui.tap(screen, R.id.students);
        Ui.tap(screen, R.id.coaches);
        Ui.tap(screen, R.id.button2);
        // Confirming the delete question with no user picked must only toast, and all three users
        // must remain.
        Ui.answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("未选择账号", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("王教练 wang", "刘教练 liu"), shown());
        assertEquals(3, Ui.users().size());
        Ui.tap(screen, R.id.button3);
        assertEquals("未选择账号", ShadowToast.getTextOfLatestToast());
    }

    /** Adds two users to the list on screen, picks the first, edits it, then deletes both. */
    private void manage(int classes, String existing) {
        add("张三", "zhang", "1");
        add("赵四", "zhao", "2");
        assertEquals(Arrays.asList(existing, "张三 zhang", "赵四 zhao"), shown());
        assertEquals(classes + " 张三 zhang 1", Ui.users().get(2));
        assertEquals(classes + " 赵四 zhao 2", Ui.users().get(3));

        // Row 1 is the first added user, because row 0 is the registered one.
        list().performItemClick(null, 1, 1);
        assertEquals("您当前选择的用户是：张三", ShadowToast.getTextOfLatestToast());
        Ui.tap(screen, R.id.button3);
        // Edit opens the dialog with the picked user's account already filled in.
        assertEquals("zhang", field(R.id.editText2).getText().toString());
        confirm("张三丰", "zsf", "9");
        assertEquals(Arrays.asList(existing, "张三丰 zsf", "赵四 zhao"), shown());
        // Edit changes the row in place: index 2 still holds it, now with the new values and the
        // same class.
        assertEquals(classes + " 张三丰 zsf 9", Ui.users().get(2));

        // The first delete removes the picked user; the second finds no pick, since the pick is
        // expected to clear after a delete, and it toasts.
        Ui.tap(screen, R.id.button2);
        Ui.answer(AlertDialog.BUTTON_POSITIVE);
        Ui.tap(screen, R.id.button2);
        Ui.answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("未选择账号", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(existing, "赵四 zhao"), shown());
        list().performItemClick(null, 1, 1);
        Ui.tap(screen, R.id.button2);
        Ui.answer(AlertDialog.BUTTON_POSITIVE);
        // Picks 赵四, now at row 1, and deletes it, so only the registered row is left.
        assertEquals(Arrays.asList(existing), shown());
    }

    private void add(String name, String account, String password) {
        Ui.tap(screen, R.id.button1);
        confirm(name, account, password);
    }

    /** Fills the open user dialog, then confirms it and the question that follows. */
    private void confirm(String name, String account, String password) {
        field(R.id.editText).setText(name);
        field(R.id.editText2).setText(account);
        field(R.id.editText3).setText(password);
        Ui.answer(AlertDialog.BUTTON_POSITIVE);
        Ui.answer(AlertDialog.BUTTON_POSITIVE);
    }

    private EditText field(int id) {
        // Reads from the newest dialog, so this must run while the user dialog is open.
        return Ui.dialog().findViewById(id);
    }

    private ListView list() {
        return screen.findViewById(R.id.lv);
    }

    private List<String> shown() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            // Builds each row through the adapter instead of the laid-out list, so rows off screen
            // are read too.
            View row = list().getAdapter().getView(i, null, list());
            // Strips the 用户名： (name) and 账号： (account) labels, leaving for example "张三 zhang".
            rows.add(((TextView) row.findViewById(R.id.title4)).getText().toString().replace("用户名：", "")
                    + " " + ((TextView) row.findViewById(R.id.price4)).getText().toString().replace("账号：", ""));
        }
        return rows;
    }
}
