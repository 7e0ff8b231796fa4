/*
 * Shows a policy page from the app's assets and registers the account when the user taps the agree
 * button. The phone number and password come from the "phone" and "password" extras of the
 * starting Intent and go to RegistePresenter. onRegisteSuccess starts a profile load and creates
 * the chat account with EMChatManager on a background thread. Every outcome of that attempt ends
 * in onRealSuccess, which opens MainActivity, posts RegisteSuccessEvent and finishes.
 */
package com.zalvovel.udder.ui.account;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.presenter.user.RegistePresenter;
import com.zalvovel.udder.mvp.presenter.user.SimpleGetProfilePresenter;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.ProgressActivity;

import de.greenrobot.event.EventBus;

public class PolicyRegisteActivity extends ProgressActivity implements RegistePresenter.RegisteView {


    @InjectView(R.id.policy_submit_btn)
    Button policySubmitBtn;
    @InjectView(R.id.webview_compontent)
    WebView policyWv;


    RegistePresenter registePresenter;

    @Override
    protected int getContentRes() {
        return R.layout.activity_policy;
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    private void initView() {

        WebSettings setting = policyWv.getSettings();
        setting.setTextSize(WebSettings.TextSize.LARGEST);//设置文字大小为最大
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(true);//支持缩放
        setting.setBuiltInZoomControls(true);//支持手势缩放
        setting.setDisplayZoomControls(false);//隐藏缩放控制
        setting.setUseWideViewPort(true);//自适应屏幕
        setting.setLoadWithOverviewMode(true);//自适应屏幕
        // The page's text is decoded as GBK when it declares no charset of its own.
        setting.setDefaultTextEncodingName("GBK");
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Sets the starting zoom to 25 percent; the user can zoom from there because zoom and
        // pinch gestures are enabled above.
        policyWv.setInitialScale(25);

        //加载assets目录下的HTML页
        policyWv.loadUrl("file:///android_asset/policy.html");

    }

    private void initData() {
        registePresenter = new RegistePresenter(this);
        registePresenter.onCreate();
        registePresenter.setRegisteView(this);
        addcancelPresenter(registePresenter);
    }


    @OnClick(R.id.policy_submit_btn)
    void submit() {
        // No local check is done here; the values come straight from the Intent, so a missing
        // extra reaches the presenter as null.
        registePresenter.registe(getPhone(), getLoginPsw());
    }

    @Override
    public void onRegisteSuccess() {

        // The profile load is started but not awaited; its callbacks are empty, so the navigation
        // below does not depend on it.
        new SimpleGetProfilePresenter(GlobalApplication.getApplication(), new SimpleGetProfilePresenter.View() {
            @Override
            public void onSStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess() {

            }
        }).loadData(LoginDataWarpper.getUserName(GlobalApplication.getApplication()));

        // The chat-account call runs on a new thread. Each outcome returns through runOnUiThread
        // before it sets values on the application object or starts activities.
        new Thread(new Runnable() {
            @Override
            public void run() {


                try {
                    // The user name stored by LoginDataWarpper serves as both the chat account
                    // name and its password.
                    final String userName = LoginDataWarpper.getUserName(GlobalApplication.getApplication());
                    //调用sdk注册方法
                    EMChatManager.getInstance().createAccountOnServer(userName, userName);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The name and password are stored on the application only after the
                            // account call returns without EaseMobException.
                            GlobalApplication.getApplication().setUserName(userName);
                            GlobalApplication.getApplication().setPassword(userName);
                            onRealSuccess();
                        }
                    });


                } catch (final EaseMobException e) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        final String userName = LoginDataWarpper.getUserName(GlobalApplication.getApplication());
                                        //调用sdk注册方法
                                        EMChatManager.getInstance().createAccountOnServer(userName, userName);

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                GlobalApplication.getApplication().setUserName(userName);
                                                GlobalApplication.getApplication().setPassword(userName);
                                                onRealSuccess();

                                            }
                                        });


                                    } catch (EaseMobException e1) {

                                        // After the second failure the name and password are left
                                        // unset, but onRealSuccess still runs, so the screen moves
                                        // to MainActivity either way.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                onRealSuccess();
                                            }
                                        });
                                    }

                                }
                            }).start();
                        }
                    });


                }
            }
        }).start();
    }

    /**
     * Starts MainActivity, posts RegisteSuccessEvent (the nested event type of
     * RegisteLoginActivity), then closes this screen.
     */
    private void onRealSuccess() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        EventBus.getDefault().post(new RegisteLoginActivity.RegisteSuccessEvent());
        finish();

    }

    /**
     * Returns null when the starting Intent carries no "phone" extra; getLoginPsw does the same
     * for "password".
     */
    private String getPhone() {
        return getIntent().getStringExtra("phone");
    }

    private String getLoginPsw() {
        return getIntent().getStringExtra("password");
    }

    @Override
    protected String getToolBarTitle() {
        return "免责声明";
    }
}
