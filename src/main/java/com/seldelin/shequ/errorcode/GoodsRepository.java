/*
 * A merchant's shopping cart is kept in the local database, with one in-memory list as the working
 * copy. getCartGoods with a merchant id loads that merchant's rows into the list, and callers
 * reach and edit it through the no-argument getter. saveCartGoods then replaces the merchant's
 * stored rows with the list's contents, and goods flagged as standard also store their
 * specification rows, linked to the goods row's database id.
 */
package com.seldelin.shequ.errorcode;

import android.content.Context;

import com.seldelin.shequ.api.GoodsApi;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.GoodSpecificationDetails;
import com.seldelin.shequ.model.Goods;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class GoodsRepository implements GoodsApi{
    /**
     * Shared by all three methods; saveCartGoods iterates it, so it must have been loaded first.
     */
    private List<Goods> goods;

    /**
     * Public, so a caller can create a repository with its own cart list, apart from the shared
     * instance.
     */
    public GoodsRepository() {
    }

    public static GoodsRepository getInstance() {
        return GoodsRepositoryHolder.instance;
    }

    @Override
    public List<Goods> getCartGoods(Context context, int merchantId) {
        try {
            DbUtils db = CommonUtils.getDbUtils(context);
             // If the query throws, the list keeps its previous value, which may be another
             // merchant's cart; only a null list becomes empty.
             goods = db.findAll(Selector.from(Goods.class)
                    .where(WhereBuilder.b("merchant_id", "=", merchantId)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(goods == null) {
            goods = new ArrayList<>();
        }
        return goods;
    }

    @Override
    public List<Goods> getCartGoods() {
        // Null until getCartGoods(context, merchantId) has run at least once.
        return goods;
    }

    @Override
    public void saveCartGoods(Context context, int merchantId) {
        try{
            DbUtils db = CommonUtils.getDbUtils(context);
            // The merchant's old goods and specification rows are deleted before the list is
            // written, so saving fully replaces the cart instead of merging.
            db.delete(Goods.class, WhereBuilder.b("merchant_id","=",merchantId));
            db.delete(GoodSpecificationDetails.class, WhereBuilder.b("merchantId","=",merchantId));
            for (Goods g : goods) {
                if (g.isStandard()) {
                    db.save(g);
                    //获取商品ID
                    List<Goods> temp = db.findAll(Selector.from(Goods.class)
                            .where("productid", "=", g.getProductid()));
                    // The saved row is read back by product id to learn its database id; the last
                    // match is used, so with two rows of one product id the later one supplies it.
                    Goods thisGoods = temp.get(temp.size() - 1);
                    for(GoodSpecificationDetails gsd : g.getStandList()){
                        gsd.getGoods().setId(thisGoods.getId());
                    }
                    db.saveAll(g.getStandList());
                } else {
                    db.save(g);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
