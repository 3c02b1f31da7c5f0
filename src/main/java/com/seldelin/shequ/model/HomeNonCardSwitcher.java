/*
 * Holds a single open flag for card-free payment.
 */
package com.seldelin.shequ.model;

/**
 * 无卡支付开关
 */
public class HomeNonCardSwitcher {
    private boolean open;

    public boolean isOpen() {
        return open;
    }
}
