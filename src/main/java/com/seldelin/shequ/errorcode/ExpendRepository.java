/*
 * Exposes the OrderApi wallet and card calls by delegating to a CardApi backed by WalletRequests.
 * Most methods pass results to the ResponseCallback unchanged and route errors straight to
 * errorListener. loadExpends instead groups the returned expends into a Map. The three
 * card-binding methods mark the returned User online and save it through ServiceFactory's user
 * service before notifying. queryRecordSummary and queryRecordList choose between two service
 * calls by an int type. One shared instance comes from getInstance via ExpendRepositoryHolder.
 */
package com.seldelin.shequ.errorcode;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.api.OrderApi;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.model.Expend;
import com.seldelin.shequ.model.User;
import com.seldelin.shequ.service.api.CardApi;
import com.seldelin.shequ.service.impl.WalletRequests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpendRepository implements OrderApi {
    /**
     * Assigned once in the constructor and used by every OrderApi method.
     */
    private CardApi service;

    ExpendRepository() {
        this.service = new WalletRequests();
    }

    /**
     * Lazy holder: ExpendRepositoryHolder is initialized, and the repository built, only on the
     * first call; later calls return the same object.
     */
    public static ExpendRepository getInstance() {
        return ExpendRepositoryHolder.instance;
    }

    @Override
    public void loadExpends(Context context, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // This listener is typed to List<Expend>, unlike the raw listeners elsewhere, because the
        // list is iterated before the callback runs.
        service.loadExpends(context, new Response.Listener<List<Expend>>() {
            @Override
            public void onResponse(List<Expend> response) {
                // The callback gets this Map rather than the list. "all" holds the response list
                // object itself, so each expend appears under "all" and also under exactly one of
                // "charge" or "deduct".
                Map<String, List<Expend>> expendsMap = new HashMap<>();
                List<Expend> chargeExpends = new ArrayList<>();
                List<Expend> deductExpends = new ArrayList<>();

                // An empty response still reaches the callback with three empty lists. A null
                // response would throw NullPointerException here, and the callback would not run.
                for (Expend expend : response) {
                    // Only dtype 2 goes to "charge"; every other value goes to "deduct". For
                    // dtypes [2, 1, 2, 3], charge holds items 0 and 2, deduct holds items 1 and 3,
                    // and all holds all four.
                    if (expend.getDtype() == 2) {
                        chargeExpends.add(expend);
                    } else {
                        deductExpends.add(expend);
                    }
                }

                expendsMap.put("all", response);
                expendsMap.put("charge", chargeExpends);
                expendsMap.put("deduct", deductExpends);
                callback.onResponse(expendsMap);
            }
        }, errorListener);
    }

    @Override
    public void loadHotStores(Context context, int page, int pageSize, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // page and pageSize pass through unchanged; this method only wraps the callback.
        service.loadHotStores(context, page, pageSize, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void changePayPassword(Context context, String cardNumber, String oldPassword, String newPassword, String verifyCode, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // The four strings are forwarded in the same order the method receives them, so the
        // argument order must match CardApi's signature.
        service.changePayPassword(context, cardNumber, oldPassword, newPassword, verifyCode, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void setMainCard(Context context, String cardNumber, String password, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // Flagging the user online and saving it both happen before the callback, so the saved
        // copy carries the online flag. A null User would throw at setOnline, and the callback
        // would not be reached.
        service.setMainCard(context, cardNumber, password, new Response.Listener<User>() {
            @Override
            public void onResponse(User response) {
                response.setOnline(true);
                ServiceFactory.getUserService().saveUser(response);
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void queryRecordSummary(Context context, int type, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // Only types 1 and 2 issue a request. Any other type returns without calling either the
        // callback or errorListener.
        switch (type) {
            case 1:
                // Type 1 selects the red packet summary.
                service.loadRedPacketSummary(context, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        callback.onResponse(response);
                    }
                }, errorListener);
                break;
            case 2:
                // Type 2 selects the recommend summary.
                service.loadRecommendSummary(context, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        callback.onResponse(response);
                    }
                }, errorListener);
                break;
            default:
                break;
        }
    }

    @Override
    public void createRechargeOrder(Context context, int money, String cardNumber, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // money is passed as an int, unconverted; any unit or range check is left to the service.
        service.createRechargeOrder(context, money, cardNumber, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void bindCardWithSecurityCode(Context context, String cardNumber, String password, String securityCode, final ResponseCallback callback, Response.ErrorListener errorListener) {
        service.bindCardWithSecurityCode(context, cardNumber, password, securityCode, new Response.Listener<User>() {
            @Override
            public void onResponse(User response) {
                // Same order as setMainCard: flag online, save, then notify.
                response.setOnline(true);
                ServiceFactory.getUserService().saveUser(response);
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void loadWallet(Context context, String startDate, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // startDate is passed through as the caller's string, with no parsing or formatting here.
        service.loadWallet(context, startDate, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void getRebateSummary(Context context, String startDate, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // The method is named getRebateSummary, but it calls loadRebateSummary; the result is not
        // changed.
        service.loadRebateSummary(context, startDate, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void recommendPhone(Context context, String mobile, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // mobile is forwarded as given, with no format check.
        service.recommendPhone(context, mobile, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void queryRecordList(Context context, int type, int page, int pageSize, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // Only type 1 and 2 issue a request. Any other value returns with no callback or error.
        switch (type) {
            case 1:
                // Type 1 pages through red packet records with the caller's page and pageSize.
                service.loadRedPacketRecords(context, page, pageSize, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        callback.onResponse(response);
                    }
                }, errorListener);
                break;
            case 2:
                // Type 2 pages through recommend records with the same paging arguments.
                service.loadRecommendRecords(context, page, pageSize, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        callback.onResponse(response);
                    }
                }, errorListener);
                break;
            default:
                break;
        }
    }

    @Override
    public void bindCard(Context context, String cardNumber, String password, final ResponseCallback callback, Response.ErrorListener errorListener) {
        service.bindCard(context, cardNumber, password, new Response.Listener<User>() {
            @Override
            public void onResponse(User response) {
                // Same order as setMainCard: flag online, save, then notify.
                response.setOnline(true);
                ServiceFactory.getUserService().saveUser(response);
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void applyForCard(Context context, String name, String number, String address, String telephone, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // All four applicant fields are forwarded in order, and the response passes to the
        // callback as a raw Object.
        service.applyForCard(context, name, number, address, telephone, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void getRecommendMoney(Context context, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // The method is named getRecommendMoney, but it calls loadRecommendMoney; the result
        // passes through unchanged.
        service.loadRecommendMoney(context, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }
}
