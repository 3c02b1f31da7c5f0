/*
 * One account the user has bound, with an id, a nickname that can be changed, the account number
 * and the amount owed. Identity rests on the id alone.
 */
package com.seldelin.shequ.model;

import java.io.Serializable;

/**
 * 生活缴费户号
 */
public class LifePayAccount implements Serializable {
    private int id;
    private String accountNickName;
    private String payNum;
    // amount owed, filled by the bill query
    private float money;

    public int getId() {
        return id;
    }

    public String getAccountNickName() {
        return accountNickName;
    }

    public void setAccountNickName(String accountNickName) {
        this.accountNickName = accountNickName;
    }

    public String getPayNum() {
        return payNum;
    }

    public float getMoney() {
        return money;
    }

    // Accounts are the same when their ids are
    @Override
    public boolean equals(Object o) {
        // Nickname, number and amount play no part, so a renamed or refreshed copy still finds its
        // old entry in a list or set.
        return o instanceof LifePayAccount && ((LifePayAccount) o).id == id;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, since both use only the id.
        return id;
    }
}
