/*
 * Lets the user choose between Alipay and milk as the way to buy. It preselects the option given
 * by the "type" extra and shows the remaining milk count. It returns the choice as a "type" extra
 * with RESULT_OK as soon as a radio button becomes checked, whether by tapping it or its row. The
 * two buttons are kept exclusive by hand in their own listeners.
 */
package com.zalvovel.udder.ui.buy;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvovel.udder.R;
import com.zalvovel.udder.ui.ProgressActivity;

public class SelectPayMethodActivity extends ProgressActivity {
    /**
     * Intent extra key for the remaining milk count shown on the milk option.
     */
    public static final String LEFTCOUNT="leftCount";
    public static final int PAYTYPE_ALIPAY=1;
    public static final int PAYTYPE_MILKE=2;
    @InjectView(R.id.select_paymeth_alipay_rb)
    RadioButton alipayRb;
    @InjectView(R.id.select_paymeth_alipay_layout)
    RelativeLayout alipayLayout;
    @InjectView(R.id.select_paymeth_milke_count_tv)
    TextView milkeCountTv;
    @InjectView(R.id.select_paymeth_milke_rb)
    RadioButton milkeRb;
    @InjectView(R.id.select_paymeth_gift_layout)
    RelativeLayout giftLayout;

    @Override
    protected void init() {
        // Any type other than PAYTYPE_ALIPAY, including the default 0 when no extra is sent,
        // preselects milk.
        int type = getIntent().getIntExtra("type", 0);
        if(type==PAYTYPE_ALIPAY){
            alipayRb.setChecked(true);
        }else{
            milkeRb.setChecked(true);
        }

        int milkCount = getIntent().getIntExtra(LEFTCOUNT, 0);
        milkeCountTv.setText("还有"+milkCount+"瓶奶");
        // Listeners are attached only after the initial setChecked above, so preselection does not
        // finish the screen at once.
        alipayRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Unchecking the other button fires its listener with false, which does
                    // nothing, so only this button's choice is returned.
                    milkeRb.setChecked(false);
                    finishWithData(PAYTYPE_ALIPAY);
                }
            }
        });
        milkeRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    alipayRb.setChecked(false);
                    finishWithData(PAYTYPE_MILKE);
                }
            }
        });
    }
    /**
     * setChecked(true) on a button that is already checked fires no change, so tapping the
     * preselected row leaves the screen open.
     */
    @OnClick(R.id.select_paymeth_alipay_layout)void onAlipayClick(){
        alipayRb.setChecked(true);
    }
    @OnClick(R.id.select_paymeth_gift_layout)void onMilkePayClick(){
        milkeRb.setChecked(true);
    }
    private void finishWithData(int type){
        Intent intent=new Intent();
        intent.putExtra("type",type);
        setResult(RESULT_OK,intent);
        finish();
    }
    @Override
    protected int getContentRes() {
        return R.layout.activity_select_pay_method;
    }

    @Override
    protected String getToolBarTitle() {
        return "选择买奶方式";
    }
}
