/*
 * Registers a user by phone number with the SMS SDK and stores the account locally. The send
 * button asks SMSSDK for a code to the +86 number, and the register button submits the entered
 * code. One EventHandler, created in regist during onCreate, receives both results. When a code
 * submission completes, it inserts a row into the user table through Registered.MyHelper, using
 * the phone as both name and account, then opens Login. onDestroy unregisters the same handler
 * instance.
 */
package com.mk.practicedrivesystem;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.mob.MobSDK;

/*
*   app的手机号注册注册界面
* */


public class PhoneRegActivity extends AppCompatActivity {

    private EditText userPhone, yzm, userpassword;
    private Button send, register, back;
    /**
     * Opens the same user.db whose schema Registered.MyHelper defines, so rows written here are
     * the ones Login reads alongside accounts from Registered.
     */
    Registered.MyHelper myHelper;
    Intent intent;
    String flag = "";
    /**
     * Kept in a field so onDestroy can unregister exactly the instance that regist registered.
     */
    EventHandler eventHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_reg);


        //提交隐私政策授权结果
        MobSDK.submitPolicyGrantResult(true, null);

        //创建数据库的连接
        myHelper = new Registered.MyHelper(PhoneRegActivity.this);

//布局
        userPhone = findViewById(R.id.userid);
        yzm = findViewById(R.id.yzm);
        userpassword = findViewById(R.id.password);

        send = findViewById(R.id.send);
        register = findViewById(R.id.register);
        back = findViewById(R.id.returnlogin);

        // Called once per activity instance; the SDK then reports every send and submit result to
        // this handler until onDestroy removes it.
        regist();//调用短信注册服务，只注册一次监听器

//返回按钮
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //发送验证码按钮
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phone = userPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getApplicationContext(), "输入的手机号不能为空", Toast.LENGTH_LONG).show();
                } else {
                    // The "86" country code is fixed. This call only starts the request; success
                    // or failure arrives later in afterEvent as EVENT_GET_VERIFICATION_CODE.
                    SMSSDK.getVerificationCode("86", phone);//发送验证码
                }
            }
        });

        //点击注册验证校验是否通过
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phone = userPhone.getText().toString().trim();
                String code = yzm.getText().toString().trim();//验证码

                // Phone and code are trimmed, but the password is tested untrimmed, so a password
                // of only spaces passes this check.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(userpassword.getText())) {
                    Toast.makeText(getApplicationContext(), "请检验您输入的信息", Toast.LENGTH_LONG).show();
                } else {
                    // Verification is asynchronous; the user row is written only when afterEvent
                    // reports RESULT_COMPLETE for EVENT_SUBMIT_VERIFICATION_CODE.
                    SMSSDK.submitVerificationCode("86", phone, code);
                }

            }
        });

    }

    //注册短信服务逻辑。
    public void regist() {
        // 创建EventHandler对象
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Each branch passes its view and Toast work to runOnUiThread so it runs on the
                // main thread, whichever thread delivers the event.
                if (result == SMSSDK.RESULT_COMPLETE) {

                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//假如是提交验证码
                        PhoneRegActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //在主线程
                                SQLiteDatabase database = myHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                // Phone registrations always get classes 1, the same value
                                // Registered stores when its first radio button is unchecked, and
                                // day starts at 0.
                                values.put("classes", 1);
                                // The fields are read when this runnable runs, not when register
                                // was pressed, and without trimming, so the saved phone can differ
                                // from the verified one.
                                values.put("name", userPhone.getText().toString());
                                values.put("account", userPhone.getText().toString());
                                values.put("password", userpassword.getText().toString());
                                values.put("day", 0);
                                database.insert("user", null, values);//没有错误检测
                                database.close();
                                //启动跳转
                                intent = new Intent(PhoneRegActivity.this, Login.class);
                                // The activity is not finished, so Back from Login returns to this
                                // screen.
                                startActivity(intent);
                                Toast.makeText(PhoneRegActivity.this, "注册完成", Toast.LENGTH_LONG).show();
                            }
                        });

                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        //获取验证码成功
                        PhoneRegActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PhoneRegActivity.this.getApplication(), "已发送验证码，请注意查收", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } else {
                    // Any result other than RESULT_COMPLETE, for either event, shows the same
                    // message, and data is treated as the Throwable describing the failure.
                    PhoneRegActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PhoneRegActivity.this.getApplication(), "操作失败，重新获取验证码", Toast.LENGTH_SHORT).show();
                        }
                    });
                    ((Throwable) data).printStackTrace();
                }

            }
        };
        // 注册监听器
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    protected void onDestroy() {
        // Removes the handler registered in regist so later SDK events no longer reach this
        // destroyed activity.
        SMSSDK.unregisterEventHandler(eventHandler);
        super.onDestroy();
    }

}
