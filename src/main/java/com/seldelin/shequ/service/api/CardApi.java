package com.seldelin.shequ.service.api;

import android.content.Context;

import com.android.myVolley.Response;

/**
 * The card number is a String in most methods but an int in unbindCard and reportCardLoss, so
 * values cannot pass between them unchanged.
 */
public interface CardApi {
    void loadCardInfo(Context context, int serial, int userId, Response.Listener listener, Response.ErrorListener errorListener);

    void loadCardByNumber(Context context, int cardId, String cardNo, Response.Listener listener, Response.ErrorListener errorListener);

    void loadCards(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    void loadCardBalance(Context context, String cardNo, Response.Listener listener, Response.ErrorListener errorListener);
    void loadRebateSummary(Context context, String startDate, Response.Listener listener, Response.ErrorListener errorListener);

    void bindCard(Context context, String cardNo, String cardName, Response.Listener listener, Response.ErrorListener errorListener);

    void activateCard(Context context, String cardNo, String mobileNo, String activityId, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * balance is passed as a String, not a number.
     */
    void transferCard(Context context, String cardNo, String balance, String mobileNo, String cardName, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * cardId and cardNo are both ints here, so swapping them compiles.
     */
    void unbindCard(Context context, int cardId, int cardNo, Response.Listener listener, Response.ErrorListener errorListener);

    void clearCards(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    void unbindCardByNumber(Context context, String cardNo, Response.Listener listener, Response.ErrorListener errorListener);

    void changeCardPassword(Context context, String cardNo, String password, Response.Listener listener, Response.ErrorListener errorListener);

    void resetCardPassword(Context context, String cardNo, String mobileNo, String verifyCode, String password, Response.Listener listener, Response.ErrorListener errorListener);

    void reportCardLoss(Context context, int cardId, int cardNo, Response.Listener listener, Response.ErrorListener errorListener);

    void queryCardStatus(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    void getDefaultCard(Context context, Response.Listener listener, Response.ErrorListener errorListener);
}
