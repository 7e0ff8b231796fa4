/*
 * Lets the user edit an Alipay account and holder name that arrive as "name" and "account" extras.
 * On submit it validates them and returns the trimmed values to the caller in the same two extras
 * with result code 100, then closes. init fills the fields, submit runs check, and the two getters
 * supply the trimmed field text to both check and the result intent.
 */
package com.zalvovel.udder.ui.buy;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvovel.udder.R;
import com.zalvovel.udder.ui.ProgressActivity;
import com.zalvovel.udder.utils.CommonUtil;
import com.zalvovel.udder.utils.CommonUtils;

public class EditAlipayInfoActivity extends ProgressActivity {

    @InjectView(R.id.alipay_name_et)
    EditText nameEt;
    @InjectView(R.id.alipay_account_tv)
    EditText accountTv;
    @InjectView(R.id.alipay_submit_btn)
    Button submitBtn;

    @Override
    protected void init() {
        // A missing extra yields null, which setText shows as an empty field.
        String name = getIntent().getStringExtra("name");
        String account = getIntent().getStringExtra("account");
        accountTv.setText(account);
        nameEt.setText(name);
    }
    @OnClick(R.id.alipay_submit_btn)void submit(){
        if(check()){
            Intent intent=new Intent();
            intent.putExtra("name",getName());
            intent.putExtra("account",getAccount());
            // Data is returned only on this path, so leaving by back gives the caller a null
            // intent.
            setResult(100,intent);
            finish();
        }
    }
    /**
     * The account must be non-empty and then match a phone or email format. The name is tested on
     * its own branch even when the account fails, so one tap runs the checks for both fields
     * instead of stopping at the first.
     */
    private boolean check() {
        boolean isRight=true;
        if(!CommonUtil.checkEdittextIsNotEmpty(accountTv,"必填项")){
            isRight=false;
        }else if(!(CommonUtils.isPhoneFormatRight(getAccount())|| CommonUtils.isEmailFormatRight(getAccount()))){
            isRight=false;
            CommonUtil.shakeAndWarn(accountTv,"请输入正确的手机号或者email格式");
        }
        if(!CommonUtil.checkEdittextIsNotEmpty(nameEt,"必填项")){
            isRight=false;
        }
        return isRight;
    }

    private String getName() {
        return nameEt.getText().toString().trim();
    }
    private String getAccount() {
        return accountTv.getText().toString().trim();
    }

    @Override
    protected int getContentRes() {
        return R.layout.activity_edit_alipayinfo;
    }

    @Override
    protected String getToolBarTitle() {
        return "转出现金";
    }
}
