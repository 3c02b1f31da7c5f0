package com.seldelin.shequ.common.widght.nonCardPay;

/**
 * Asks for the pay code of the next or the previous card.
 */
public interface CheckoutCardListener {

    void switchCard(boolean next);
}
