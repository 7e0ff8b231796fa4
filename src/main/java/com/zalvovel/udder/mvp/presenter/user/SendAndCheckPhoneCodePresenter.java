/*
 * Drives SMS code verification through SMSSDK. getPhoneCode asks for a code and checkPhoneCode
 * submits one, and both report back through the single registered eventHandler, which posts each
 * result to the main looper. There it hides the progress dialog and acts on the event type. On
 * failure, the isGetPhoneCode flag set by the last request picks which toast shows. After a code
 * is sent, a 60-second CountDownTimer keeps the view's code button disabled while showing the
 * seconds left, and regetCode then re-enables it. onCreate must run before any request so results
 * reach the handler, and onDestory unregisters it and cancels a running timer.
 */
package com.zalvovel.udder.mvp.presenter.user;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.zalvovel.udder.mvp.presenter.BasePresenter;
import com.zalvovel.udder.mvp.view.MvpView;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;
import com.zalvovel.udder.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SendAndCheckPhoneCodePresenter extends BasePresenter {
    View view;
    /**
     * Bound to the main looper so that view calls and Toasts made from SDK callbacks run on the UI
     * thread, whatever thread afterEvent arrives on.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    CountDownTimer countDownTimer;
    /**
     * Set true by getPhoneCode and false by checkPhoneCode, and read only in the failure branch,
     * so the toast matches the most recent request.
     */
    boolean isGetPhoneCode;
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            // The SDK arguments are final so the posted Runnable can read them after afterEvent
            // returns.
            handler.post(new Runnable() {
                             @Override
                             public void run() {
                                 // Hidden before the event type is checked, so every outcome,
                                 // success or failure, closes the dialog.
                                 view.hideProgressDialog();
                                 if (result == SMSSDK.RESULT_COMPLETE) {
                                     if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                                         onCheckCodeSuccess();
                                     } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                                         onGetCodeSuccess();
                                     } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                                         //返回支持发送验证码的国家列表
                                         LogUtils.e(data.toString());
                                     }
                                 } else {
                                     // Any result other than RESULT_COMPLETE restores the button
                                     // so the user can ask for a new code.
                                     regetCode();
                                     if (isGetPhoneCode) {
                                         Toast.makeText(context, "获取验证码失败，请重新获取", Toast.LENGTH_LONG).show();
                                     } else {
                                         Toast.makeText(context, "验证失败，请修改输入的验证码或重新获取", Toast.LENGTH_LONG).show();
                                     }
                                     try {
                                         new JSONObject(data.toString());
                                     } catch (JSONException e) {
                                         e.printStackTrace();
                                     }
                                     LogUtils.e(data.toString());
                                 }
                             }
                         }
            );
        }
    };


    public SendAndCheckPhoneCodePresenter(Context context, View view) {
        super(context);
        this.view = view;

    }

    public void getPhoneCode(String phoneNumber) {
        isGetPhoneCode = true;
        view.showProgressDialog("");
        // "86" is passed as the country code argument, so only numbers for that one region are
        // requested.
        SMSSDK.getVerificationCode("86", phoneNumber);
    }

    public void checkPhoneCode(String phoneNumber, String code) {
        isGetPhoneCode = false;
        view.showProgressDialog("");
        SMSSDK.submitVerificationCode("86", phoneNumber, code);
    }


    private void onCheckCodeSuccess() {
        // Only a completed EVENT_SUBMIT_VERIFICATION_CODE reaches this, so the view learns of
        // success only after the SDK accepted the code.
        view.onCheckCodeSuccess();

    }

    private void onGetCodeSuccess() {
        Toast.makeText(context, "验证码发送成功", Toast.LENGTH_LONG).show();
        // Runs 60,000 ms with a tick every 1,000 ms; when the timer finishes, regetCode re-enables
        // the button.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                TextView textView = view.getGetPhoneCodeBtn();
                // Integer division truncates, so 59,600 ms left shows 59 seconds.
                textView.setText(millisUntilFinished / 1000 + "秒后重新发送");
                textView.setTextSize(14);
                textView.setEnabled(false);
            }

            @Override
            public void onFinish() {
                regetCode();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected ResponseCallBack getCallback() {
        // No HTTP callback is used here, because results arrive through eventHandler instead.
        return null;
    }

    /**
     * Returns the button to its idle state, undoing the smaller text size and disabled state set
     * on each tick.
     */
    private void regetCode() {
        TextView textView = view.getGetPhoneCodeBtn();
        textView.setText("重新获取");
        textView.setTextSize(16);
        textView.setEnabled(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without this registration, afterEvent never fires and the progress dialog shown by a
        // request is never hidden.
        SMSSDK.registerEventHandler(eventHandler); //注册回调监听接口
    }

    @Override
    public void onDestory() {
        super.onDestory();
        SMSSDK.unregisterEventHandler(eventHandler);//注销回调监听接口
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * The presenter fetches the button from the view on every tick and on every reset. The
     * inherited MvpView supplies the progress dialog calls.
     */
    public interface View extends MvpView {
        void onCheckCodeSuccess();

        TextView getGetPhoneCodeBtn();

    }
}
