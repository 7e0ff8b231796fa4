/*
 * Asks the server to create a payment order for a milk count and hands the resulting order string
 * to the view. `loadData` starts a GeneratePayOrderRepository request that answers through
 * `responseCallBack`. On success the response bean is stored, and `onInitSuccess` takes its
 * `getData()` value as the order. Start, finish and every failure type are passed straight to the
 * view.
 */
package com.zalvovel.udder.mvp.presenter.pay;

import android.content.Context;

import com.zalvovel.udder.mvp.model.pay.PayOrderBean;
import com.zalvovel.udder.mvp.presenter.BasePresenter;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;
import com.zalvovel.udder.support.http.repository.pay.GeneratePayOrderRepository;

public class GeneratePayOrderPresenter extends BasePresenter {

    /**
     * Saved from `loadData` but not read afterwards.
     */
    String milkCount;
    View view;
    PayOrderBean payOrderBean;

    public interface View {
        void onStart();
        void onFinish();
        void onSuccess(String payOrder);
        void onFailed();
    }
    public GeneratePayOrderPresenter(Context context, View view) {
        super(context);
        this.view = view;
    }

    public void loadData(String milkCount){
        this.milkCount = milkCount;
        request = new GeneratePayOrderRepository(context).setParams(milkCount).request(responseCallBack);
    }

    /**
     * Must only run after `payOrderBean` has been set in `onSuccess`; before that the field is
     * null.
     */
    private void onInitSuccess(){
        String payOrder = payOrderBean.getData();
        view.onSuccess(payOrder);
    }

    private ResponseCallBack<PayOrderBean> responseCallBack = new BaseResponseCallBack<PayOrderBean>(context){
        @Override
        public void onStart() {
            view.onStart();
        }

        @Override
        public void onApiError(String msg) {
            super.onApiError(msg);
            view.onFailed();
        }

        @Override
        public void onNoResponse() {
            super.onNoResponse();
            view.onFailed();
        }

        @Override
        public void onHttpError(int statusCode, String msg) {
            super.onHttpError(statusCode, msg);
            view.onFailed();
        }

        @Override
        public void onSessionTimeOut(String msg) {
            super.onSessionTimeOut(msg);
            view.onFailed();
        }

        @Override
        public void onFinish() {
            view.onFinish();
        }

        @Override
        public void onSuccess(PayOrderBean payOrderBean) {
            // The qualified `this` is needed because the parameter has the same name as the field.
            GeneratePayOrderPresenter.this.payOrderBean = payOrderBean;
            onInitSuccess();
        }
    };

    @Override
    protected ResponseCallBack getCallback() {
        return responseCallBack;
    }

}
