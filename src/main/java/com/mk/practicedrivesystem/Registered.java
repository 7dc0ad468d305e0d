/*
 * Registers an account from a form and hosts the SQLite helper shared with phone registration.
 * onClick reads nickname, account, password and confirmation, and maps the first radio button to a
 * classes value. It rejects empty fields or mismatched passwords, then inserts a user row, writes
 * a name into the "spUtils" preferences and opens Login. MyHelper creates user.db with the user
 * and userorder tables on first open.
 */
package com.mk.practicedrivesystem;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/*
 * 账号注册界面 */

public class Registered extends AppCompatActivity implements View.OnClickListener {

    private Button btn1, btn2;

    /**
     * As read in onClick: edit1 is the nickname, edit2 the account, edit3 the password and edit4
     * the confirmation.
     */
    private EditText edit1, edit2, edit3, edit4;

    private RadioButton radio, radio2;

    private RadioGroup radioGroup;
    //储存账号信息
    private SharedPreferences.Editor edit;
    private SharedPreferences sp;

    Intent intent;

    /**
     * Each insert opens a writable database from this helper and closes it straight after.
     */
    MyHelper myHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);

        myHelper = new MyHelper(Registered.this);

        //获取按钮的ID
        btn1 = findViewById(R.id.button);
        btn2 = findViewById(R.id.button2);
        //获取其他控件的id
        radio = findViewById(R.id.radioButton);
        radio2 = findViewById(R.id.radioButton2);
        radioGroup = findViewById(R.id.radioGroup);
        edit1 = findViewById(R.id.editView);
        edit2 = findViewById(R.id.editView2);
        edit3 = findViewById(R.id.editView3);
        edit4 = findViewById(R.id.editView4);
//按钮监听
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
//获取SharedPreferences对象
        edit = getSharedPreferences("spUtils", Context.MODE_PRIVATE).edit();
        sp = getSharedPreferences("spUtils", Context.MODE_PRIVATE);

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // button only returns to Login; button2 runs validation and the insert.
        if (viewId == R.id.button) {
                //跳转回到登陆界面
                intent = new Intent(this, Login.class);
                startActivity(intent);
        } else if (viewId == R.id.button2) {
                //获取注册账号包括的各项信息，昵称，账号，密码，密码确认。
                String name = edit1.getText().toString().trim();//昵称
                String account = edit2.getText().toString().trim();//账号
                String password = edit3.getText().toString().trim();//密码
                String password2 = edit4.getText().toString().trim();//确认密码

                //radio选中时classes为0，否则为1
                int classes = 2;
                // Phone registration always stores 1, so 0 marks only accounts registered here
                // with the first radio button checked.
                if (!radio.isChecked()){
                    classes = 1;
                }else {
                    classes = 0;
                }

                //存入数据库
                if (!name.isEmpty() && !account.isEmpty() && !password.isEmpty() && !password2.isEmpty() && classes != 2) {
                    //判断两次密码是否相同
                    if (password.equals(password2)){
                        SQLiteDatabase database = myHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("classes", classes);
                        values.put("name", name);
                        values.put("account", account);
                        values.put("password", password);
                        values.put("day",0);
                        // The schema puts no UNIQUE constraint on account, so registering the same
                        // account twice adds a second row.
                        database.insert("user",null,values);
                        database.close();
                        // The fixed string is stored under "name" whatever nickname was entered;
                        // commit writes it synchronously before Login starts.
                        edit.putString("name", "测试账号");
                        edit.commit();
                        //跳转
                        intent = new Intent(this, Login.class);
                        startActivity(intent);
                        Toast.makeText(this, "注册完成", Toast.LENGTH_LONG).show();
                    }else {
                        Toast.makeText(this, "两次密码输入不同", Toast.LENGTH_LONG).show();
                    }
                } else {
                Toast.makeText(this, "请输入完整注册信息", Toast.LENGTH_LONG).show();
            }
            }
    }

    /**
     * Schema version 1 for user.db. onCreate runs only when the file does not yet exist, so
     * changes to the CREATE statements do not reach an existing database.
     */
    public static class MyHelper extends SQLiteOpenHelper {

        public MyHelper(Context context) {
            super(context, "user.db", null, 1);
        }

        @Override
        //创建表格
        public void onCreate(SQLiteDatabase db) {
            // The user column is the auto-increment row id; classes and day are integers, and the
            // text columns are declared VARCHAR(20).
            db.execSQL("CREATE TABLE user(user INTEGER PRIMARY KEY AUTOINCREMENT,classes int,name VARCHAR(20),account VARCHAR(20),password VARCHAR(20),day int)");
            // Order table keyed by _order, holding time, site, car and two user columns as text.
            db.execSQL("CREATE TABLE userorder(_order INTEGER PRIMARY KEY AUTOINCREMENT,time VARCHAR(20),site VARCHAR(20),car VARCHAR(20),user VARCHAR(20),user2 VARCHAR(20))");

        }

        /**
         * Left empty, so raising the version in the constructor would keep the old tables
         * unchanged.
         */
        @Override
        //更新表结构
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
