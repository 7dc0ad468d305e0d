/*
 * Saves the application context in a static field at startup for code that has no Context of its
 * own. It initializes the ad SDK through TTAdManagerHolder at launch only if the "spUtils" flag
 * isOK is true. ADS performs the same initialization on demand.
 */
package com.mk.practicedrivesystem.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class MyApplication extends Application {
    //获取全局的上下文
    private static Context mContext;
    private SharedPreferences.Editor edit;
    private SharedPreferences sp;

        @Override
        //初始化方法
        public void onCreate() {
            super.onCreate();
            mContext = getApplicationContext();
            edit = getSharedPreferences("spUtils", MODE_PRIVATE).edit();
            sp = getSharedPreferences("spUtils", MODE_PRIVATE);
        //从储存里面读取数据
            if (sp.getBoolean("isOK",false)){
                TTAdManagerHolder.init(this);
                Toast.makeText(this,"sdk初始化成功",Toast.LENGTH_SHORT).show();
            }
}

    //初始化广告SDK
    public static void ADS(){
        // Uses the context stored in onCreate, so ADS and getContext depend on the application
        // having been created first.
        TTAdManagerHolder.init(mContext);
        Toast.makeText(mContext,"sdk初始化成功",Toast.LENGTH_SHORT).show();
    }

    //获取上下文
        public static Context getContext() {
            return mContext;
        }
}
