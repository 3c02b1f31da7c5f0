/*
 * Pairs a list of HeXinCard, the shared card model, with an int checkStatus.
 */
package com.seldelin.shequ.model;

import java.util.List;

public class NonCardListBean {

    private List<HeXinCard> cardList;
    private int checkStatus;

    public List<HeXinCard> getCardList() {
        return cardList;
    }

    public int getCheckStatus() {
        return checkStatus;
    }
}
