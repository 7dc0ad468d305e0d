/*
 * Single static entry point that starts the ad SDK with the media id held in config.
 */
package com.mk.practicedrivesystem.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.mk.practicedrivesystem.config.config;

/*
 * 广告SDK的初始化入口 */
public class TTAdManagerHolder {

    //用config中的媒体id初始化广告SDK
    public static void init(Context context) {
        TTAdSdk.init(context, config.mMediaId);
    }
}
