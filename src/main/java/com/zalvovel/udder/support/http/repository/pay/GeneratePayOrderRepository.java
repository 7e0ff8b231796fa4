/*
 * Requests a buy-milk order. The amount from setParams is sent with the login token and user name,
 * and the reply is parsed as PayOrderBean.
 */
package com.zalvovel.udder.support.http.repository.pay;

import android.content.Context;

import com.zalvovel.udder.mvp.model.pay.PayOrderBean;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.http.repository.BaseVolleyHttpRepository;
import com.zalvovel.udder.support.http.repository.HttpRepository;

import java.util.HashMap;
import java.util.Map;

public class GeneratePayOrderRepository extends BaseVolleyHttpRepository {

    private String buyMilkNum;
    private String userName;

    public GeneratePayOrderRepository(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return HOST_URL+"milk/buyMilk";
    }

    @Override
    public Map<String, String> getParams() {

        Map<String,String> params=new HashMap<>();
        params.put("token", LoginDataWarpper.getToken(context));
        params.put("userName",LoginDataWarpper.getUserName(context));
        params.put("buyMilkNum",buyMilkNum);
        // A constant field whose key and value are the same literal, sent with every order
        // request.
        params.put("alipay","alipay");
        return params;
    }

    @Override
    public HttpRepository setParams(String... params) {

        // Only the first argument, the amount, is read. Any further values are ignored.
        this.buyMilkNum=params[0];


        return this;
    }

    @Override
    public Class getBeanClazz() {
        return PayOrderBean.class;
    }
}
