/*
 * Holds one spending or top-up record: a card number, a merchant name, an int dtype, an amount and
 * a time.
 */
package com.seldelin.shequ.model;

/**
 * 消费/充值记录
 */
public class Expend {

    private String cardNumber;
    private String merchantName;
    private int dtype;
    /**
     * The amount and the time are strings, which the caller shows or parses; dtype is the only
     * typed field and defaults to 0.
     */
    private String money;
    private String time;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public int getDtype() {
        return dtype;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
