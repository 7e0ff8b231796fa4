/*
 * Tests sign-up across three screens. RegisteLoginActivity takes the phone and password,
 * RegistePhoneCodeActivity requests and checks the SMS code, and PolicyRegisteActivity shows the
 * policy page and submits. policyScreen builds on codeScreen, and both leave the field code
 * pointing at the code screen they opened, which the tests read afterwards. The success test
 * checks the server record, the stored login, the chat account and a profile bean that arrives
 * later with the matching phone.
 */
package com.zalvovel.udder.account;

import static com.zalvovel.udder.TestSupport.BRUNO;
import static com.zalvovel.udder.TestSupport.error;
import static com.zalvovel.udder.TestSupport.tap;
import static com.zalvovel.udder.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.easemob.chat.EMChatManager;
import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.R;
import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.account.PolicyRegisteActivity;
import com.zalvovel.udder.ui.account.RegisteLoginActivity;
import com.zalvovel.udder.ui.account.RegistePhoneCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Signing up with phone, password and the SMS code, then the policy page. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
  /**
   * A phone that the success test can sign up with, unlike BRUNO, which
   * phoneAlreadyRegisteredShowsServerMessage shows is already taken.
   */
  private static final String PHONE = "13900000009";
  /**
   * A password the sign-up screen accepts; it is also the value expected in the server record
   * afterwards.
   */
  private static final String PSW = "moo12345";
  private final Context app = RuntimeEnvironment.getApplication();
  private RegisteLoginActivity signUp;
  private RegistePhoneCodeActivity code;

  @Before
  public void setUp() {
    TestSupport.freshApp();
    signUp = TestSupport.start(RegisteLoginActivity.class);
  }

  @After
  public void tearDown() {
    TestSupport.closeScreens();
  }

  private void codeScreen(String phone, String psw) {
    type(signUp, R.id.registe_username_et, phone);
    type(signUp, R.id.registe_password_et, psw);
    tap(signUp, R.id.registe_submit_btn);
    // code is assigned here so the later tests can read its button and the success test can check
    // that it finishes.
    code = TestSupport.startNext(RegistePhoneCodeActivity.class);
    tap(code, R.id.registe_getcode_tv);
    // The success toast confirms that the code request went out before the test continues.
    TestSupport.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
  }

  private PolicyRegisteActivity policyScreen(String phone, String psw) {
    codeScreen(phone, psw);
    // Enters the code SMSSDK last issued for this phone, so the check passes.
    type(code, R.id.registe_phonecode_et, SMSSDK.lastCode(phone));
    tap(code, R.id.registe_submit_btn);
    return TestSupport.startNext(PolicyRegisteActivity.class);
  }

  @Test
  public void signsUpThroughCodeAndPolicyAndOpensHome() {
    PolicyRegisteActivity policy = policyScreen(PHONE, PSW);
    WebView page = policy.findViewById(R.id.webview_compontent);
    // The policy page is loaded into the WebView from the app's bundled asset policy.html.
    assertEquals("file:///android_asset/policy.html", shadowOf(page).getLastLoadedUrl());

    tap(policy, R.id.policy_submit_btn);
    TestSupport.waitFor(policy::isFinishing);
    assertEquals(MainActivity.class.getName(), TestSupport.nextStartedIntent().getComponent().getClassName());
    // Both earlier sign-up screens finish together with the policy screen.
    assertTrue(signUp.isFinishing() && code.isFinishing());
    assertEquals(PSW, StubServer.user(PHONE).get("password").getAsString());
    assertEquals(PHONE, LoginDataWarpper.getUserName(app));
    // Sign-up also creates a chat account for the phone and sets the phone as the application's
    // user name.
    assertTrue(EMChatManager.getInstance().hasAccount(PHONE));
    assertEquals(PHONE, GlobalApplication.getApplication().getUserName());
    // The profile bean comes after home opens, so it is waited for before its phone is read.
    TestSupport.waitFor(() -> ProfileDataWarpper.getProfileBean(app) != null);
    assertEquals(PHONE, ProfileDataWarpper.getProfileBean(app).getData().getPhone());
  }

  @Test
  public void emptyBadPhoneAndBadPasswordAreWarned() {
    // Submitting with both fields empty marks each one as required.
    tap(signUp, R.id.registe_submit_btn);
    assertEquals("必填项", error(signUp, R.id.registe_username_et).toString());
    assertEquals("必填项", error(signUp, R.id.registe_password_et).toString());

    // Ten digits fail the eleven-digit rule and moomoo fails the password rule, so both errors
    // show and no intent starts.
    type(signUp, R.id.registe_username_et, "1390000000");
    type(signUp, R.id.registe_password_et, "moomoo");
    tap(signUp, R.id.registe_submit_btn);
    assertEquals("手机号为11位纯数字", error(signUp, R.id.registe_username_et).toString());
    assertEquals("密码6-16位，不能是单一或连续数字", error(signUp, R.id.registe_password_et).toString());
    assertNull(TestSupport.nextStartedIntent());
  }

  @Test
  public void wrongCodeIsRefusedAndCodeCanBeAskedAgain() {
    codeScreen(PHONE, PSW);
    TextView getCode = code.findViewById(R.id.registe_getcode_tv);
    assertFalse(getCode.isEnabled()); // counting down
    // Types a four-digit code that differs from the one sent: 0000, unless that was the code sent,
    // in which case 1111.
    type(code, R.id.registe_phonecode_et, "0000".equals(SMSSDK.lastCode(PHONE)) ? "1111" : "0000");
    tap(code, R.id.registe_submit_btn);
    TestSupport.waitFor(() -> "验证失败，请修改输入的验证码或重新获取".equals(ShadowToast.getTextOfLatestToast()));
    // A failed check re-enables the get-code button and changes its label, so a new code can be
    // requested straight away.
    assertTrue(getCode.isEnabled());
    assertEquals("重新获取", getCode.getText().toString());
    assertNull(TestSupport.nextStartedIntent());
  }

  @Test
  public void phoneAlreadyRegisteredShowsServerMessage() {
    // BRUNO is already registered, yet the code steps pass; the server refuses only the final
    // policy submit.
    PolicyRegisteActivity policy = policyScreen(BRUNO, PSW);
    tap(policy, R.id.policy_submit_btn);
    TestSupport.waitFor(() -> "This phone number is already registered".equals(ShadowToast.getTextOfLatestToast()));
    // The policy screen stays open, nothing else starts and no login is stored.
    assertFalse(policy.isFinishing());
    assertNull(TestSupport.nextStartedIntent());
    assertFalse(LoginDataWarpper.hasLogin(app));
  }
}
