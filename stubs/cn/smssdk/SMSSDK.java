/*
 * Stand-in for the SMS verification service, which no registry serves. It sends no SMS: a random
 * code is made for each phone number and "sent" by writing it to the log under the tag SMSSDK.
 * Every registered EventHandler hears the outcome of each call, on the caller's thread.
 */
package cn.smssdk;

import android.util.Log;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> sentCodes = new HashMap<>();
    private static final Random random = new Random();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        if (!MobSDK.isPolicyGranted()) {
            answer(EVENT_GET_VERIFICATION_CODE, new IllegalStateException("privacy policy not granted"));
            return;
        }
        String code = String.format("%04d", random.nextInt(10000));
        sentCodes.put(country + phone, code);
        Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
        answer(EVENT_GET_VERIFICATION_CODE, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        if (!MobSDK.isPolicyGranted()) {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, new IllegalStateException("privacy policy not granted"));
        } else if (code.equals(sentCodes.get(country + phone))) {
            sentCodes.remove(country + phone);
            answer(EVENT_SUBMIT_VERIFICATION_CODE, null);
        } else {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, new IllegalArgumentException("wrong verification code"));
        }
    }

    private static void answer(int event, Throwable error) {
        for (EventHandler handler : new ArrayList<>(handlers)) {
            handler.afterEvent(event, error == null ? RESULT_COMPLETE : RESULT_ERROR, error);
        }
    }
}
