/*
 * Stand-in for the SMS verification SDK (cn.smssdk, not served by any registry). There is no SMS
 * gateway: getVerificationCode makes a code for the phone and writes it to the log (tag SMSSDK) as
 * its SMS; submitVerificationCode checks it. Handlers registered when the result comes (later, on
 * the main thread) hear it: RESULT_COMPLETE
 * or, on error, a Throwable whose message is JSON with status and detail.
 */
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Random RANDOM = new Random();

    public static void initSDK(android.content.Context context, String appKey, String appSecret) {
    }

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        if (phone == null || !phone.matches("\\d{11}")) {
            fail(EVENT_GET_VERIFICATION_CODE, 603, "请填写正确的手机号码");
            return;
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        CODES.put(country + phone, code);
        Log.i("SMSSDK", "SMS to +" + country + " " + phone + ": code " + code);
        post(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, false);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        if (code == null || !code.equals(CODES.get(country + phone))) {
            fail(EVENT_SUBMIT_VERIFICATION_CODE, 468, "验证码错误");
            return;
        }
        CODES.remove(country + phone);
        Map<String, String> data = new HashMap<>();
        data.put("country", country);
        data.put("phone", phone);
        post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
    }

    private static void fail(int event, int status, String detail) {
        post(event, RESULT_ERROR, new Throwable("{\"status\":" + status + ",\"detail\":\"" + detail + "\"}"));
    }

    private static void post(int event, int result, Object data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventHandler handler : HANDLERS) {
                handler.afterEvent(event, result, data);
            }
        });
    }
}
