/*
 * Holds one gas card: an id, a card_id, a remark, a balance and an isbuck flag. It has getters
 * only, so code using it can read a card but not change it.
 */
package com.seldelin.shequ.model;

import java.io.Serializable;

/**
 * 燃气卡
 */
public class GasCard implements Serializable {
    private String id;
    private String card_id;
    private String remark;
    private float balance;
    private boolean isbuck;

    public String getId() {
        return id;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getRemark() {
        return remark;
    }

    public float getBalance() {
        return balance;
    }

    public boolean isIsbuck() {
        return isbuck;
    }
}
