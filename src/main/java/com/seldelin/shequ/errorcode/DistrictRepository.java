/*
 * Serves the district, type and region lookup lists from the local database and routes store,
 * order, product and payment requests to an OrderApi backed by MerchantRequests. loadLifeHome
 * fetches fresh lookup data, replaces the three local tables and clears the in-memory
 * StoreDistrict, so the next getStoreDistrict call rebuilds it from those tables with default
 * entries placed first. Each remote method wraps its callback in a Listener that forwards the
 * response unchanged. Several methods choose the endpoint by storeType, where the values 1 and 11
 * get dedicated calls.
 */
package com.seldelin.shequ.errorcode;

import android.content.Context;

import com.android.myVolley.Response.ErrorListener;
import com.android.myVolley.Response.Listener;
import com.android.myVolley.VolleyError;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.api.LifeServiceApi;
import com.seldelin.shequ.service.api.OrderApi;
import com.seldelin.shequ.service.impl.MerchantRequests;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.LifeDefaults;
import com.seldelin.shequ.model.Address;
import com.seldelin.shequ.model.DeliveryTime;
import com.seldelin.shequ.model.LifeDistrict;
import com.seldelin.shequ.model.LifeRegion;
import com.seldelin.shequ.model.LifeType;
import com.seldelin.shequ.model.StoreDistrict;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * Singleton repository for the district, type and region lookup lists held in the local database,
 * plus a pass-through to OrderApi for the remote calls. It also keeps the address most recently
 * given to setChosenAddress, in memory only.
 */
public class DistrictRepository implements LifeServiceApi {
    /**
     * Assembled StoreDistrict, or null when it must be rebuilt from the tables; loadLifeHome sets
     * it back to null after a successful save.
     */
    private StoreDistrict cachedDistrict;
    private Address address;
    /**
     * Every remote call in this class goes through this object.
     */
    private OrderApi api;

    /**
     * Package-private, so callers outside this package cannot create their own instance;
     * InstanceHolder2 creates the shared one.
     */
    DistrictRepository() {
        this.api = new MerchantRequests();
    }

    /**
     * The holder's static field is set once, when InstanceHolder2 is first initialized, so every
     * call returns the same object.
     */
    public static DistrictRepository getInstance() {
        return InstanceHolder2.instance;
    }

    @Override
    public StoreDistrict getStoreDistrict(Context context) {
        DbUtils dbUtils = CommonUtils.getDbUtils(context);
        // The cache is built only on a miss. While the tables are empty, each call queries again
        // and returns null.
        if (cachedDistrict == null) {
            cachedDistrict = new StoreDistrict();
            try {
                // The type query takes only top-level rows, those with parent_id 0. A DbException
                // from any query is only logged, and the emptiness checks below then decide the
                // result.
                cachedDistrict.setMerchantCircle(dbUtils.findAll(Selector.from(LifeDistrict.class)));
                cachedDistrict.setMerchanType(dbUtils.findAll(Selector.from(LifeType.class).where("parent_id", "=", 0)));
                cachedDistrict.setRegion(dbUtils.findAll(Selector.from(LifeRegion.class)));
            } catch (DbException e) {
                e.printStackTrace();
            }

            // Checks run on types, then regions, then districts. The first null or empty list
            // discards the partly built object, so an incomplete value is never cached.
            if (cachedDistrict.getMerchanType() == null || cachedDistrict.getMerchanType().isEmpty()) {
                cachedDistrict = null;
                return null;
            }

            // Prepend the default entries to the type and region lists
            cachedDistrict.getMerchanType().add(0, LifeDefaults.getDefaultType());

            // The type list already has its default entry at this point, so the cached object
            // is cleared before this check returns null.
            if (cachedDistrict.getRegion() == null || cachedDistrict.getRegion().isEmpty()) {
                cachedDistrict = null;
                return null;
            }

            // The region default is added only after the region list is known to be non-empty. A
            // returned object therefore has at least two types, at least two regions and at least
            // one district.
            cachedDistrict.getRegion().add(0, LifeDefaults.getDefaultRegion());

            if (cachedDistrict.getMerchantCircle() == null || cachedDistrict.getMerchantCircle().isEmpty()) {
                cachedDistrict = null;
                return null;
            }
        }
        // Later calls return this same object, default entries included, until loadLifeHome clears
        // it.
        return cachedDistrict;
    }

    @Override
    public List<LifeDistrict> getLifeDistricts(Context context, int id) {
        DbUtils dbUtils = CommonUtils.getDbUtils(context);
        try {
            List<LifeDistrict> districts;
            // An id of 0 returns every district with the default one first. Any other id returns
            // only the districts whose regionId matches, with no default entry; for example, id 3
            // yields only the rows with regionId 3. On a DbException the method logs it and
            // returns null.
            if (id == 0) {
                districts = dbUtils.findAll(Selector.from(LifeDistrict.class));
                districts.add(0, LifeDefaults.getDefaultDistrict());
            } else {
                districts = dbUtils.findAll(Selector.from(LifeDistrict.class).where("regionId", "=", id));
            }
            return districts;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<LifeType> getLifeTypes(Context context, LifeType type) {
        DbUtils dbUtils = CommonUtils.getDbUtils(context);
        try {
            // A parent_id of -1 returns null without querying. Otherwise the children of type are
            // loaded, using -1 as the parent key when typeId is 0. A synthetic entry is placed
            // first, named with a fixed prefix plus type's name and carrying type's typeId. For
            // example, typeId 5 gives the rows with parent_id 5, preceded by that entry with
            // typeId 5.
            if (type.getParent_id() != -1) {
                List<LifeType> types = dbUtils.findAll(Selector.from(LifeType.class).where("parent_id", "=", type.getTypeId() != 0 ? type.getTypeId() : -1));
                LifeType defaultType = new LifeType();
                defaultType.setName("全部" + type.getName());
                defaultType.setTypeId(type.getTypeId());
                types.add(0, defaultType);
                return types;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void submitExpressOrder(final Context context, double longitude, double latitude, String address, String name, String telephone, String cardNumber, String password, String list, final ResponseCallback callback, ErrorListener errorListener) {
        // Delegates to submitEuroOrder with the arguments in the same order. The response reaches
        // callback unchanged, so callback must not be null, and failures go straight to
        // errorListener.
        this.api.submitEuroOrder(context, longitude, latitude, address, name, telephone, cardNumber, password, list, new Listener() {

            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }

        }, errorListener);
    }

    @Override
    public void searchLifeServices(final Context context, int districtId, double longitude, double latitude, int typeId, int subTypeId, int page, int pageSize, final ResponseCallback callback, ErrorListener errorListener) {
        // Uses the same forwarding pattern: the district, the type filters and the paging values
        // pass through untouched.
        api.queryStoresByLocation(context, districtId, longitude, latitude, typeId, subTypeId, page, pageSize, new Listener() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);

    }

    @Override
    public void getFoodStorePage(final Context context, int storeType, int storeId, int page, int pageSize, final ResponseCallback callback, ErrorListener errorListener) {

        // Only storeType 1 and 11 send a request. Any other value makes no call, so neither
        // callback nor errorListener is invoked.
        if (storeType == 1) {
            api.queryFoodStorePage(context, storeId, page, pageSize, new Listener() {
                @Override
                public void onResponse(Object response) {
                    callback.onResponse(response);
                }
            }, errorListener);
        } else if (storeType == 11) {
            api.queryEuroStorePage(context, storeId, page, pageSize, new Listener() {
                @Override
                public void onResponse(Object response) {
                    callback.onResponse(response);
                }
            }, errorListener);
        }
    }

    @Override
    public void getStoreList(final Context context, int storeType, int page, int pageSize, final ResponseCallback callback, ErrorListener errorListener) {

        // Values other than 1 and 11 use the generic queryStores, which also receives storeType.
        if (storeType == 1) {
            api.queryFoodStores(context, page, pageSize, new Listener() {
                @Override
                public void onResponse(Object response) {
                    callback.onResponse(response);
                }
            }, errorListener);
        } else if (storeType == 11) {
            api.queryEuroStores(context, page, pageSize, new Listener() {
                @Override
                public void onResponse(Object response) {
                    callback.onResponse(response);
                }
            }, errorListener);
        } else {
            api.queryStores(context, storeType, page, pageSize, new Listener() {
                @Override
                public void onResponse(Object response) {
                    callback.onResponse(response);
                }
            }, errorListener);
        }
    }

    @Override
    public void getOrderDetail(final Context context, int storeType, int orderId, final ResponseCallback callback, ErrorListener errorListener) {

        // A storeType of 11 selects the dedicated order lookup; every other value uses
        // queryOrderById.
        if (storeType == 11) {
            api.queryEuroOrderById(context, orderId, new Listener() {
                @Override
                public void onResponse(Object response) {
                    callback.onResponse(response);
                }
            }, errorListener);
        } else {
            api.queryOrderById(context, orderId, new Listener() {
                @Override
                public void onResponse(Object response) {
                    callback.onResponse(response);
                }
            }, errorListener);
        }
    }

    /**
     * Fetches the district, type and region data, replaces the local tables with it and hands it
     * to the callback; a failure goes to the error listener. Either may be null.
     */
    @Override
    public void loadLifeHome(final Context context, final ResponseCallback callback, final ErrorListener errorListener) {
        // On success the data is saved first and the callback is notified afterwards, so the
        // callback runs once the tables hold the new data or the save failure has been logged.
        api.queryStoreDistrict(context, new Listener<StoreDistrict>() {
            @Override
            public void onResponse(StoreDistrict response) {
                saveDistrictData(response);
                if (callback != null) {
                    callback.onResponse(response);
                }
            }

            private void saveDistrictData(StoreDistrict response) {
                DbUtils dbUtils = CommonUtils.getDbUtils(context);
                try {
                    // Tables are dropped before saving so that rows absent from the response do
                    // not survive. If any drop or save throws, the exception is only logged, the
                    // later steps are skipped and cachedDistrict keeps its previous value.
                    dbUtils.dropTable(LifeDistrict.class);
                    dbUtils.dropTable(LifeType.class);
                    dbUtils.dropTable(LifeRegion.class);

                    // The lists are saved as received, without default entries; getStoreDistrict
                    // adds those in memory.
                    dbUtils.saveAll(response.getMerchantCircle());
                    dbUtils.saveAll(response.getMerchanType());
                    dbUtils.saveAll(response.getRegion());
                    // getStoreDistrict reads the new tables on its next call
                    cachedDistrict = null;
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {
            // The existing local tables are left unchanged.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }
        });
    }

    @Override
    public void searchNearbyLife(Context context, String keyword, double longitude, double latitude, int page, int pageSize, final ResponseCallback callback, ErrorListener errorListener) {

        // The keyword, the location and the paging values are forwarded to searchStores as given.
        api.searchStores(context, keyword, longitude, latitude, page, pageSize, new Listener() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void loadStore(Context context, String merchantId, final ResponseCallback callback, ErrorListener errorListener) {

        // merchantId is passed as a string to queryStoreById.
        api.queryStoreById(context, merchantId, new Listener() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void payWithPassword(Context context, String orderId, String cardNumber, String password, final ResponseCallback callback, ErrorListener errorListener) {


        // Delegates to payReturneeOrder; the card number and password are passed through as given.
        api.payReturneeOrder(context, orderId, cardNumber, password, new Listener() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void payFilmOrder(Context context, String orderId, String phone, String cardNumber, String password, final ResponseCallback callback, ErrorListener errorListener) {


        // The phone number is forwarded along with the card credentials; the response goes to
        // callback unchanged.
        api.payFilmOrder(context, orderId, phone, cardNumber, password, new Listener() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void submitOrder(Context context, String longitude, String latitude, String address, String name, String telephone, String cardNumber, String password, String remark, String list, DeliveryTime deliveryTime, int type, final ResponseCallback callback, ErrorListener errorListener) {


        // longitude and latitude are strings here, unlike in submitExpressOrder. deliveryTime and
        // type are passed through as given.
        api.createDeliveryOrder(context, longitude, latitude, address, name, telephone, cardNumber, password, remark, list, deliveryTime, type, new Listener() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void setChosenAddress(Address address) {
        // Replaces any previous address without copying or checking it. The value lives only in
        // this field.
        this.address = address;
    }

    @Override
    public void getMerchantProducts(Context context, int shopId, int page, int pageSize, final ResponseCallback callback, ErrorListener errorListener) {

        // Products are paged by shopId alone, with no storeType split.
        api.queryMerchantProducts(context, shopId, page, pageSize, new Listener() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void getGoodSpecifications(final Context context, int storeType, int productId, final ResponseCallback callback, ErrorListener errorListener) {

        // Uses the same 1 and 11 split as getStoreList, with querySpecifications for every other
        // storeType.
        if (1 == storeType) {
            api.queryFoodSpecifications(context, productId, new Listener() {
                @Override
                public void onResponse(Object response) {
                    callback.onResponse(response);
                }
            }, errorListener);
        } else if (11 == storeType) {
            api.queryEuroSpecifications(context, productId, new Listener() {
                @Override
                public void onResponse(Object response) {
                    callback.onResponse(response);
                }
            }, errorListener);
        } else {
            api.querySpecifications(context, productId, new Listener() {
                @Override
                public void onResponse(Object response) {
                    callback.onResponse(response);
                }
            }, errorListener);
        }
    }

    @Override
    public void loadFilmOrderDetail(Context context, String orderId, final ResponseCallback callback, ErrorListener errorListener) {
        // The detail is fetched through queryFilmOrderSms, not through queryFilmOrder, which
        // loadFilmOrder uses.
        api.queryFilmOrderSms(context, orderId, new Listener() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public Address getDefaultAddress() {
        // Returns the address last set by setChosenAddress, or null if none has been set.
        return address;
    }

    @Override
    public void getOrderList(Context context, int storeType, int page, int pageSize, final ResponseCallback callback, ErrorListener errorListener) {
        if (storeType == 11) {
            // queryEuroOrders still receives storeType, which is always 11 on this branch.
            api.queryEuroOrders(context, storeType, page, pageSize, new Listener() {
                @Override
                public void onResponse(Object response) {
                    callback.onResponse(response);
                }
            }, errorListener);
        } else {
            api.queryOrders(context, storeType, page, pageSize, new Listener() {
                @Override
                public void onResponse(Object response) {
                    callback.onResponse(response);
                }
            }, errorListener);
        }
    }

    @Override
    public void getFilmOrderList(Context context, int page, int pageSize, final ResponseCallback callback, ErrorListener errorListener) {

        // Film orders are paged without a storeType.
        api.queryFilmOrders(context, page, pageSize, new Listener() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void loadFilmOrder(Context context, String orderId, final ResponseCallback callback, ErrorListener errorListener) {

        // Loads a single film order by its string id; compare loadFilmOrderDetail.
        api.queryFilmOrder(context, orderId, new Listener() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

}
