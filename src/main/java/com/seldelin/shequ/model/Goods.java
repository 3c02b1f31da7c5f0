/*
 * Models a product that can also stand as a cart line, with price data, stock, a buy count and the
 * chosen specification rows. Two items count as the same product when their productid values are
 * equal. sameStandList decides whether two lines have the same specifications. contrastStandList
 * and getResidualStock both scan a cart list and combine these two tests.
 */
package com.seldelin.shequ.model;

import com.lidroid.xutils.db.annotation.Finder;

import java.io.Serializable;
import java.util.List;

/**
 * 商品，也是购物车中的一项（库表 Goods）
 */
public class Goods implements Serializable {
    private int id;
    private int productid;
    private int merchant_id;
    private int typeId;
    private String title;
    private String img;
    private String description;
    private String unit;
    private float price;
    private float originalPrice;
    private float discount;
    private float balePrice;
    private int sold;
    private int stock;
    private int buyNumber;
    private boolean standard;
    private boolean isbale;
    private boolean send;
    // 购物车中此商品选的规格（库表 GoodSpecificationDetails 中 goodsId 为本商品 id 的行）
    @Finder(valueColumn = "id", targetColumn = "goodsId")
    private List<GoodSpecificationDetails> standList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public int getMerchant_id() {
        return merchant_id;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public String getDescription() {
        return description;
    }

    public String getUnit() {
        return unit;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public float getDiscount() {
        return discount;
    }

    public float getBalePrice() {
        return balePrice;
    }

    public int getSold() {
        return sold;
    }

    public int getStock() {
        return stock;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }

    public boolean isStandard() {
        return standard;
    }

    public boolean isIsbale() {
        return isbale;
    }

    public void setIsbale(boolean isbale) {
        this.isbale = isbale;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public List<GoodSpecificationDetails> getStandList() {
        return standList;
    }

    public void setStandList(List<GoodSpecificationDetails> standList) {
        this.standList = standList;
    }

    /**
     * 购物车中是否已有同规格的此商品；有则把它的数量改为本商品的数量
     */
    public boolean contrastStandList(List<Goods> goodsList) {
        // goodsList must not be null here, while getResidualStock accepts null. Only the first
        // line that matches on product and specs is updated; any later duplicate is left
        // unchanged.
        for (Goods g : goodsList) {
            if (equals(g) && sameStandList(g)) {
                // The cart line takes this item's count in place of its own, without adding to it.
                // A line holding 2 becomes 5 when this item's buyNumber is 5.
                g.setBuyNumber(buyNumber);
                return true;
            }
        }
        return false;
    }

    /**
     * 剩余库存：库存减去购物车中此商品其他规格的数量
     */
    public int getResidualStock(List<Goods> goodsList) {
        int residual = stock;
        if (goodsList != null) {
            for (Goods g : goodsList) {
                // Lines with the same product and the same specs are skipped, so this item's own
                // line never lowers the result. For example, stock 10 with other-spec lines of 3
                // and 2 gives 5; the result goes below zero when those lines exceed stock.
                if (equals(g) && !sameStandList(g)) {
                    residual -= g.getBuyNumber();
                }
            }
        }
        return residual;
    }

    private boolean sameStandList(Goods g) {
        boolean empty = standList == null || standList.isEmpty();
        boolean otherEmpty = g.standList == null || g.standList.isEmpty();
        // Null and an empty list count the same. If either side has no specs, the two match only
        // when both have none, so a line with specs never matches one without.
        if (empty || otherEmpty) {
            return empty && otherEmpty;
        }
        // Order does not matter. Every element of the other list must be found in this one through
        // its own equals.
        return standList.size() == g.standList.size() && standList.containsAll(g.standList);
    }

    // Goods are the same when their product ids are
    @Override
    public boolean equals(Object o) {
        // Uses instanceof, so an instance of any subclass with the same productid also counts as
        // equal.
        return o instanceof Goods && ((Goods) o).productid == productid;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, so lines that differ only in specs share a hash and a hashed set
        // keeps just one of them.
        return productid;
    }
}
