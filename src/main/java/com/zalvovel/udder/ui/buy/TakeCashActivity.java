/*
 * Collects an Alipay account, holder name and amount for a cash withdrawal. One shared TextWatcher
 * keeps submit enabled only while all three are filled, and clamps the amount to getMaxMoney,
 * showing the limit notice when it clamps. Tapping the account row opens EditAlipayInfoActivity
 * with the current values under request code 100, and onActivityResult writes the returned values
 * back. Those writes fire the watcher again. Submit opens TakeCashResultActivity with type 1.
 */
package com.zalvovel.udder.ui.buy;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvovel.udder.R;
import com.zalvovel.udder.ui.ProgressActivity;

public class TakeCashActivity extends ProgressActivity {


    @Override
    protected void init() {
        initViews();
        initData();
    }
    @InjectView(R.id.takecash_account_tv)
    TextView accountTv;
    @InjectView(R.id.takecash_account_name_tv)
    TextView accountNameTv;
    @InjectView(R.id.takecash_maxmoney_tv)
    TextView maxMoneyTv;
    @InjectView(R.id.takecash_account_layout)
    View accountLayout;
    @InjectView(R.id.takecash_money_et)
    EditText moneyEt;
    @InjectView(R.id.takecash_submit_btn)
    Button submitBtn;


    /**
     * Shared by all three fields, so any edit re-evaluates both the button state and the amount
     * limit.
     */
    TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Uses trimmed text, so a field holding only spaces counts as empty and keeps submit
            // disabled.
            if(TextUtils.isEmpty(getAccount())||TextUtils.isEmpty(getName())||TextUtils.isEmpty(getMoney())){
                submitBtn.setEnabled(false);
            }else{
                submitBtn.setEnabled(true);
            }

            // Unparseable text counts as 0 and hides the notice. For an entry of 200,
            // setText("156.0") re-enters this method while setText runs. The inner call sees
            // 156.0, which is within the limit, and hides the notice. The outer call then moves
            // the cursor to index 5, the end of "156.0", and shows the notice, which is the state
            // left on screen.
            double money=getDoubleMoney();
            if(money<=getMaxMoney()){
                maxMoneyTv.setVisibility(View.GONE);
            }else{
                moneyEt.setText(getMaxMoney()+"");
                moneyEt.setSelection((getMaxMoney()+"").length());
                maxMoneyTv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void initViews() {

        accountTv.addTextChangedListener(textWatcher);
        accountNameTv.addTextChangedListener(textWatcher);
        moneyEt.addTextChangedListener(textWatcher);

        // The notice text is built once here from the same cap the watcher clamps to, so the two
        // stay in step.
        maxMoneyTv.setText("*您最多只能转出"+getMaxMoney()+"元");
    }
    private void initData(){

    }
    @OnClick(R.id.takecash_account_layout)void onAccountClick(){
        Intent intent=new Intent(this,EditAlipayInfoActivity.class);
        intent.putExtra("name",getName());
        intent.putExtra("account",getAccount());
        // Request code 100 is the value onActivityResult matches.
        startActivityForResult(intent,100);
    }
    @OnClick(R.id.takecash_submit_btn)void submit(){
        Intent intent=new Intent(this,TakeCashResultActivity.class);
        // Type 1 is the value TakeCashResultActivity treats as success.
        intent.putExtra("type",1);
        startActivity(intent);
    }
    private CharSequence getMoney() {
        return moneyEt.getText().toString().trim();
    }
    /**
     * Returns 0 for empty or malformed text instead of throwing, so the watcher can compare any
     * input against the cap.
     */
    private double getDoubleMoney(){
        try {
            return Double.valueOf(moneyEt.getText().toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private String getAccount() {
        return accountTv.getText().toString().trim();
    }
    private String getName() {
        return accountNameTv.getText().toString().trim();
    }

    /**
     * Fixed cap that both the notice text and the clamp read.
     */
    private double getMaxMoney() {
        return 156;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back navigation from the editor yields null data, so the labels change only when the
        // editor's submit sent values back; resultCode is not consulted.
        if(data!=null&&requestCode==100){
            String name = data.getStringExtra("name");
            String account = data.getStringExtra("account");
            accountTv.setText(account);
            accountNameTv.setText(name);
        }
    }

    @Override
    protected int getContentRes() {
        return R.layout.activity_takecash;
    }

    @Override
    protected String getToolBarTitle() {
        return "转出现金";
    }
}
