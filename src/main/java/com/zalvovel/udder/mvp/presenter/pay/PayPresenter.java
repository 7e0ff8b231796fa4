/*
 * Pays for milk on a story either from the account balance or through Alipay and reports the
 * result to one View. `pay` chooses the path by PayType. Account goes straight to `feedMilk`,
 * while Alipay and AlipayAndAccount first create an order with GeneratePayOrderPresenter, then run
 * Alipayer with it, and only on payment success call `feedMilk`. The `isAfterAliPay` flag changes
 * how the feed step reports start and failure. Each step creates a new child presenter with an
 * anonymous View that forwards to this class's view.
 */
package com.zalvovel.udder.mvp.presenter.pay;

import android.app.Activity;
import android.content.Context;

import com.alipay.pay.Alipayer;
import com.alipay.pay.PayCallBack;
import com.zalvovel.udder.mvp.model.pay.PayElement;

public class PayPresenter {
    protected Context context;
    View view;
    public PayPresenter(Context context, View view) {
        this.context = context;
        this.view=view;
    }
    /**
     * A pay type outside the two tested branches leaves the view untouched.
     */
    public void pay(final PayElement payElement){

        if(payElement.getPayType() == PayType.Account){
            feedMilk(payElement, false);
        }else if(payElement.getPayType() == PayType.Alipay
                || payElement.getPayType() == PayType.AlipayAndAccount){
            startAlipay(payElement);
        }
    }

    /**
     * The order is generated for `getAlipayMilkNum()`, while the feed step afterwards uses
     * `getTotalMilkNum()`, so with AlipayAndAccount the two amounts can differ.
     */
    private void startAlipay(final PayElement payElement){
        new GeneratePayOrderPresenter(context, new GeneratePayOrderPresenter.View(){
            @Override
            public void onFailed() {
                view.onFailed();
                view.onFinish();
            }

            // Left empty so the sequence does not end here; the following feed step's `onFinish`
            // closes it on the success path.
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String orderInfo) {
                // The cast needs `context` to be an Activity; any other Context throws
                // ClassCastException here.
                new Alipayer((Activity)context, new PayCallBack(){
                    @Override
                    public void onPaySuccess() {
                        feedMilk(payElement, true);
                    }

                    @Override
                    public void onPayFaild() {
                        view.onFailed();
                        view.onFinish();
                    }
                }).pay(payElement.getUserName(), orderInfo, payElement.getAlipayMilkPrice());

            }

            @Override
            public void onStart() {
                view.showProgressDialog();
            }
        }).loadData(payElement.getAlipayMilkNum());
    }

    /**
     * With `isAfterAliPay` true, `onStart` is not forwarded because the order step already showed
     * progress, and a feed failure is reported to the view as success with the story id and total
     * milk count.
     */
    private void feedMilk(final PayElement payElement, final boolean isAfterAliPay){
        new FeedMilkPresenter(context, new FeedMilkPresenter.View(){

            @Override
            public void onStart() {
                if(!isAfterAliPay){
                    view.onStart();
                }
            }

            @Override
            public void onFailed() {
                if(isAfterAliPay){
                    view.onSuccess(payElement.getStoryId(), payElement.getTotalMilkNum());
                } else {
                    view.onFailed();
                }
            }

            // Hides the dialog and finishes for both payment paths, because the feed step is the
            // last one in each.
            @Override
            public void onFinish() {
                view.hideProgressDialog();
                view.onFinish();
            }

            @Override
            public void onSuccess(String storyId, String milkCount) {
                view.onSuccess(storyId, milkCount);
            }
        }).loadData(payElement.getStoryId(), payElement.getTotalMilkNum());
    }

    public enum PayType{
        Alipay, Account, AlipayAndAccount
    }

    public interface View {
        void showProgressDialog();
        void hideProgressDialog();
        void onSuccess(String storyId, String milkCount);
        void onStart();
        void onFailed();
        void onFinish();
    }

}
