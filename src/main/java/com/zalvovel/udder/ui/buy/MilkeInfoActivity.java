/*
 * Shows how many bottles of milk the user holds and their cash value, read from stored profile
 * data, and refreshes the same display after a profile load. init draws the stored values at once,
 * then starts SimpleGetProfilePresenter for the logged-in user name. The presenter's start, finish
 * and success callbacks show the progress dialog, hide it and redraw. The cash-out button only
 * opens a notice dialog.
 */
package com.zalvovel.udder.ui.buy;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.presenter.user.SimpleGetProfilePresenter;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;
import com.zalvovel.udder.ui.ProgressActivity;
import com.zalvovel.udder.ui.dialog.SendAndCommentDialog;

public class MilkeInfoActivity extends ProgressActivity implements SimpleGetProfilePresenter.View {


    @InjectView(R.id.milkeinfo_milkecount_tv)
    TextView milkecountTv;
    @InjectView(R.id.milkeinfo_money_tv)
    TextView moneyTv;
    @InjectView(R.id.milkeinfo_totalcount_tv)
    TextView totalcountTv;
    @InjectView(R.id.milkeinfo_totalMoney_tv)
    TextView totalMoneyTv;
    @InjectView(R.id.milkeinfo_takecash_btn)
    Button takecashBtn;

    /**
     * Created in initData and released in onDestroy, so onDestroy relies on init having run.
     */
    SimpleGetProfilePresenter presenter;

    @Override
    protected void init() {
        initViews();
        initData();
    }

    private void initData() {
        // The activity is passed twice, once in each of the two constructor roles.
        presenter=new SimpleGetProfilePresenter(this,this);
        presenter.onCreate();
        String username= LoginDataWarpper.getUserName(GlobalApplication.getApplication());
        presenter.loadData(username);
    }

    private void initViews() {
        showData();
    }
    /**
     * Reads the stored count each time it runs, so the redraw in onSuccess shows whatever count is
     * stored at that moment.
     */
    private void showData(){
        int milkeCount=getMilkeCount();
        setMilkeCount(milkeCount);
        // Replaces the fixed title from getToolBarTitle with the real count when a toolbar exists.
        if(toolbar!=null)toolbar.setTitle("您已获得"+milkeCount+"瓶奶");
        double milkeMoney = getMilkeMoney();
        setMilkeMoney(milkeMoney);
        totalcountTv.setText(milkeCount+"");
        totalMoneyTv.setText(milkeMoney+"");
    }
    private void setMilkeCount(int milkeCount) {
        // The prefix before the number is four characters long, so the enlarged span starts at
        // index 4. For a count of 12, "12" has length 2 and the span covers [4, 6), doubling only
        // the digits.
        SpannableString milkeCountSs=new SpannableString("您已获得"+milkeCount+"瓶奶");
        milkeCountSs.setSpan(new RelativeSizeSpan(2f),4,(milkeCount+"").length()+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        milkecountTv.setText(milkeCountSs);
    }
    private void setMilkeMoney(double milkeMoney) {
        SpannableString milkeMoneySs=new SpannableString("折合现金"+milkeMoney+"(元)");
        // Same four-character prefix; the span length comes from the double's text, so a value of
        // 36.0 enlarges the four characters at [4, 8).
        milkeMoneySs.setSpan(new RelativeSizeSpan(2f),4,(milkeMoney+"").length()+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyTv.setText(milkeMoneySs);
    }
    private double getMilkeMoney() {
        // Cash value is the unit price times the stored count, computed in double.
        return SendAndCommentDialog.singlePrice*getMilkeCount();
    }

    private int getMilkeCount() {
        return ProfileDataWarpper.getMilkCount(this);
    }

    @OnClick(R.id.milkeinfo_takecash_btn)
    void next(){
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("该功能尚未开启，敬请期待~")
                .positiveText("知道啦")
                .build();
        dialog.show();

    }

    @Override
    protected int getContentRes() {
        return R.layout.activity_milkeinfo;
    }

    @Override
    protected String getToolBarTitle() {
        // Placeholder title with a zero count, replaced by showData.
        return "您已获得0瓶奶";
    }

    @Override
    public void onSStart() {
        showProgressDialog();
    }

    @Override
    public void onFinish() {
        hideProgressDialog();
    }

    @Override
    public void onSuccess() {
        showData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the superclass has done its own teardown.
        presenter.onDestory();
    }
}
