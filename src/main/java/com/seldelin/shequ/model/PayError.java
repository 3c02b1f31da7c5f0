package com.seldelin.shequ.model;

import java.util.List;

/**
 * 错账详情: the sum that could not be paid, the card's balance and the pay sources with theirs
 */
public class PayError {
    private float total;
    private float balance;
    private List<HousePay> list;

    public float getTotal() {
        return total;
    }

    public float getBalance() {
        return balance;
    }

    public List<HousePay> getList() {
        return list;
    }
}
