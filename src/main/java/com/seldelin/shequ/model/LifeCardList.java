package com.seldelin.shequ.model;

import java.util.List;

/**
 * 生活缴费户号列表
 */
public class LifeCardList {
    // the user's accounts of one pay type
    private List<LifePayAccount> cardList;
    // the companies an account of that type can be bound to
    private List<LifePayCompany> companyList;

    public List<LifePayAccount> getCardList() {
        return cardList;
    }

    public List<LifePayCompany> getCompanyList() {
        return companyList;
    }
}
