package com.zalvovel.udder.mvp.model.pay;

import com.zalvovel.udder.mvp.model.BaseResponseInfo;

/**
 * data carries the order string handed to Alipay.
 */
public class PayOrderBean extends BaseResponseInfo {

    private String data;

    public String getData() {
        return data;
    }
}
