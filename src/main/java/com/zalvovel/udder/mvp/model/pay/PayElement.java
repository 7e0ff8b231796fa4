/*
 * Mutable holder for the parameters of one payment. It stores the pay type from PayPresenter plus
 * user, story and target-user identifiers, and the milk counts and prices. Counts and prices are
 * kept as strings exactly as set; nothing here parses, validates or computes them.
 */
package com.zalvovel.udder.mvp.model.pay;

import com.zalvovel.udder.mvp.presenter.pay.PayPresenter;

/**
 * 支付Element
 *
 */

public class PayElement {
    /**
     * Stays null until setPayType is called, because no default is assigned.
     */
    PayPresenter.PayType payType;

    String userName;
    /**
     * Amounts are stored as text, so callers must supply already formatted values; no arithmetic
     * is done on them here.
     */
    String alipayMilkNum;
    String alipayMilkPrice;
    String totalMilkNum;
    String totalMilkPrice;
    /**
     * Package-private with only a setter, so code outside this package can write it but not read
     * it.
     */
    String targetUserId;
    String storyId;
    public PayPresenter.PayType getPayType() {
        return payType;
    }

    public void setPayType(PayPresenter.PayType payType) {
        this.payType = payType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAlipayMilkNum() {
        return alipayMilkNum;
    }

    public void setAlipayMilkNum(String alipayMilkNum) {
        this.alipayMilkNum = alipayMilkNum;
    }

    public String getTotalMilkNum() {
        return totalMilkNum;
    }

    public void setTotalMilkNum(String totalMilkNum) {
        this.totalMilkNum = totalMilkNum;
    }

    public String getAlipayMilkPrice() {
        return alipayMilkPrice;
    }

    public void setAlipayMilkPrice(String alipayMilkPrice) {
        this.alipayMilkPrice = alipayMilkPrice;
    }

    public String getTotalMilkPrice() {
        return totalMilkPrice;
    }

    public void setTotalMilkPrice(String totalMilkPrice) {
        this.totalMilkPrice = totalMilkPrice;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
