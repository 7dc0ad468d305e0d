/*
 * Launch screen that checks an account and password against the user table and opens the
 * management screen on a match, with two buttons leading to the two registration screens. On a
 * start with no consent stored, it asks for privacy consent in a dialog that back and outside taps
 * cannot close. Agreeing stores the isOK flag in the spUtils preferences and starts the ad SDK;
 * declining stores nothing, so the question comes back on the next start.
 */
package com.mk.practicedrivesystem;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mk.practicedrivesystem.utils.MyApplication;

/*
 * 登录界面，app的启动界面 */

public class Login extends AppCompatActivity implements View.OnClickListener {

    private EditText account, password;

    private SharedPreferences sp;

    /**
     * Opens the same SQLite helper that Registered uses; it is built once in onCreate and asked
     * for a database on each login.
     */
    Registered.MyHelper myHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        myHelper = new Registered.MyHelper(Login.this);

        account = findViewById(R.id.account);
        password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.phone_register).setOnClickListener(this);

        // isOK in this file is the only consent record; a missing key reads as false, so the
        // dialog shows.
        sp = getSharedPreferences("spUtils", Context.MODE_PRIVATE);
        //未同意隐私政策时询问，同意后才初始化广告SDK
        if (!sp.getBoolean("isOK", false)) {
            new AlertDialog.Builder(this).setTitle("隐私政策")
                    .setMessage("本应用接入广告SDK，需要您同意隐私政策后才会初始化。是否同意？")
                    .setCancelable(false)
                    .setNegativeButton("不同意", null)
                    .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // commit writes synchronously, so the flag is on disk before the SDK
                            // is started.
                            sp.edit().putBoolean("isOK", true).commit();
                            MyApplication.ADS();
                        }
                    }).show();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.register) {
            startActivity(new Intent(this, Registered.class));
        } else if (viewId == R.id.phone_register) {
            startActivity(new Intent(this, PhoneRegActivity.class));
        } else if (viewId == R.id.login) {
            // Trimming makes "  li " match account "li", and whitespace-only input counts as
            // empty.
            String name = account.getText().toString().trim();
            String pwd = password.getText().toString().trim();
            if (name.isEmpty() || pwd.isEmpty()) {
                Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_LONG).show();
                return;
            }
            //在用户表中查找账号和密码
            SQLiteDatabase db = myHelper.getReadableDatabase();
            // Both values must match in the same row; they are bound as selection arguments, so
            // quotes in the input are matched as plain text.
            Cursor cursor = db.query("user", null, "account=? and password=?", new String[]{name, pwd}, null, null, null);
            // moveToFirst is true when at least one row matched; the cursor and database are
            // closed before the result is acted on.
            boolean found = cursor.moveToFirst();
            cursor.close();
            db.close();
            if (found) {
                startActivity(new Intent(this, ManageActivity.class));
            } else {
                Toast.makeText(this, "账号或密码错误", Toast.LENGTH_LONG).show();
            }
        }
    }
}
