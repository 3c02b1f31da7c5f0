package com.seldelin.standin;

import java.util.Map;

/**
 * Test code acting as UnionPay's server: its notice that a recharge order (chinaPayPbc/addOrder) was
 * paid. The stand-in back end has no path for it and the UnionPay stand-in answers unpaid, so only
 * a test sets a recharge paid.
 */
public final class UnionPayNotice {

    private UnionPayNotice() {
    }

    /** The order's money (fen) goes onto its card and the owner's record is written. */
    public static void rechargePaid(StandInServer server, String orderSn) {
        Community state = server.state;
        synchronized (state) {
            Map<String, Object> order = state.rechargeOrders.get(orderSn);
            if (order == null || Boolean.TRUE.equals(order.get("paid"))) {
                throw new IllegalArgumentException("no unpaid recharge order " + orderSn);
            }
            Community.Card card = state.cards.get((String) order.get("cardNumber"));
            double money = ((Integer) order.get("money")) / 100.0;
            card.balance = Community.round(card.balance + money);
            if (card.owner != null) {
                state.record(card, "银联充值", 2, money);
            }
            order.put("paid", true);
        }
    }
}
