package com.seldelin.shequ.api;

import android.content.Context;

import com.seldelin.shequ.model.Goods;

import java.util.List;

/**
 * No method takes a callback, and saveCartGoods returns void.
 */
public interface GoodsApi {
    List<Goods> getCartGoods();
    List<Goods> getCartGoods(Context context, int merchantId);
    void saveCartGoods(Context context, int merchantId);
}
