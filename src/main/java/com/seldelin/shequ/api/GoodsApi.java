package com.seldelin.shequ.api;

import android.content.Context;

import com.seldelin.shequ.model.Goods;

import java.util.List;

/**
 * No method takes a callback, and refreshGoods returns void.
 */
public interface GoodsApi {
    List<Goods> getCachedGoods();
    List<Goods> getGoodsList(Context context, int queryType);
    void refreshGoods(Context context, int queryType);
}
