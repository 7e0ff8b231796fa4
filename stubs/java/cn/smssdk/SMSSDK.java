// Stand-in for the SMS verification SDK (not served): getVerificationCode makes a random 4-digit
// code per phone and "sends" it by printing it to the log; submitVerificationCode checks it.
// Results reach the registered EventHandlers on a background thread, as the real SDK does.
// Test hook: lastCode(phone) reads the code last sent to a phone.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
  public static final int RESULT_COMPLETE = -1;
  public static final int RESULT_ERROR = 0;
  public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
  public static final int EVENT_GET_VERIFICATION_CODE = 2;
  public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

  private static final String TAG = "SMSSDK";
  private static final SecureRandom RANDOM = new SecureRandom();
  private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
  private static final Map<String, String> codes = new ConcurrentHashMap<>();
  private static volatile String appKey;

  /**
   * The context and app secret are ignored: the real SDK uses the key and secret with its service,
   * while this stub only needs a non-null key.
   */
  public static void initSDK(Context context, String appKey, String appSecret) {
    SMSSDK.appKey = appKey;
  }

  public static void registerEventHandler(EventHandler handler) {
    handlers.add(handler);
  }

  public static void unregisterEventHandler(EventHandler handler) {
    handlers.remove(handler);
  }

  /**
   * Unlike the real SDK, no SMS goes out: the code only goes to standard output and the Android
   * log, keyed by phone alone.
   */
  public static void getVerificationCode(final String country, final String phone) {
    if (appKey == null) {
      dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(400, "SDK not initialised"));
      return;
    }
    if (phone == null || !phone.matches("\\d{5,20}")) {
      dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(457, "invalid phone number"));
      return;
    }
    String code = String.format("%04d", RANDOM.nextInt(10000));
    codes.put(phone, code);
    String line = "verification code for +" + country + " " + phone + ": " + code;
    System.out.println(TAG + ": " + line);
    Log.i(TAG, line);
    dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
  }

  public static void submitVerificationCode(String country, String phone, String code) {
    String sent = phone == null ? null : codes.get(phone);
    if (sent == null) {
      dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(603, "no code was sent to this phone"));
    } else if (!sent.equals(code)) {
      dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(468, "wrong verification code"));
    } else {
      HashMap<String, Object> data = new HashMap<>();
      data.put("country", country);
      data.put("phone", phone);
      dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
    }
  }

  /** Test hook: the code last sent to this phone, or null. */
  public static String lastCode(String phone) {
    return codes.get(phone);
  }

  private static Throwable error(int status, String detail) {
    return new Throwable("{\"status\":" + status + ",\"detail\":\"" + detail + "\"}");
  }

  private static void dispatch(final int event, final int result, final Object data) {
    Thread thread = new Thread(new Runnable() {
      @Override public void run() {
        for (EventHandler handler : handlers) {
          handler.afterEvent(event, result, data);
        }
      }
    }, "SMSSDK-event");
    thread.setDaemon(true);
    thread.start();
  }
}
