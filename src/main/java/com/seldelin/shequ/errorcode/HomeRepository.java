/*
 * Delegates the NearbyApi calls to the StoreApi implementation in the service.impl package.
 * loadHome is the one method that changes its result before the callback: it gives each home
 * button a default drawable by position, then passes the same Home object on. The other methods
 * only wrap the callback in a Listener. One shared instance comes from getInstance via
 * HomeRepositoryHolder.
 */
package com.seldelin.shequ.errorcode;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.api.NearbyApi;
import com.seldelin.shequ.model.EightButton;
import com.seldelin.shequ.model.FeedBack;
import com.seldelin.shequ.model.Home;
import com.seldelin.shequ.service.api.StoreApi;

import java.util.List;

/**
 * Adapts StoreApi to NearbyApi. Apart from loadHome, results pass to the callback unchanged, and
 * errors always go to the supplied errorListener.
 */
public class HomeRepository implements NearbyApi {
    /**
     * Set once in the constructor and used by every NearbyApi method.
     */
    private StoreApi service;

    HomeRepository() {
        // The implementation has the same simple name as this class, so it must be written with
        // its full package name.
        this.service = new com.seldelin.shequ.service.impl.HomeRepository();
    }
    
    /**
     * Lazy holder: the first call initializes HomeRepositoryHolder, and every later call gets that
     * same instance.
     */
    public static HomeRepository getInstance() {
        return HomeRepositoryHolder.instance;
    }

    @Override
    public void loadFeedbackPage(Context context, int page, int size, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // page and size are forwarded unchanged; the typed List<FeedBack> is passed on without
        // inspection.
        service.queryFeedbackPage(context, page, size, new Response.Listener<List<FeedBack>>() {

            @Override
            public void onResponse(List<FeedBack> response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void loadNearbyStores(Context context, int page, int size, double lat, double lng, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // lat and lng go to the service in that order as doubles, with no range check here.
        service.queryStoresNearby(context, page, size, lat, lng, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void loadLastedRedPackage(Context context, final ResponseCallback callback, Response.ErrorListener errorListener) {
        service.queryLastedRedPackage(context, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void loadHome(Context context, final ResponseCallback callback, Response.ErrorListener errorListener) {
        service.queryHomePage(context, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // A response that is not a Home throws ClassCastException here, so neither the
                // callback nor errorListener is called.
                Home home = (Home) response;
                // An empty button list skips the loop and returns the Home as is; a null list
                // would throw NullPointerException at size().
                List<EightButton> buttonList = ((Home) response).getButton();
                for (int i = 0; i < buttonList.size(); i++) {
                    EightButton btn = buttonList.get(i);
                    // Icons depend only on list position, not on any field of the button. Indexes
                    // 0 to 6 each get their own icon, and index 7 and above get icon_nav_all; with
                    // ten buttons, indexes 7, 8 and 9 all get icon_nav_all.
                    switch (i) {
                        case 0:
                            btn.setDefaultPic(R.drawable.icon_nav_supermarket);
                            break;
                        case 1:
                            btn.setDefaultPic(R.drawable.icon_nav_food);
                            break;
                        case 2:
                            btn.setDefaultPic(R.drawable.icon_nav_movie);
                            break;
                        case 3:
                            btn.setDefaultPic(R.drawable.icon_nav_amusement);
                            break;
                        case 4:
                            btn.setDefaultPic(R.drawable.icon_medical_treatment);
                            break;
                        case 5:
                            btn.setDefaultPic(R.drawable.icon_nav_financing);
                            break;
                        case 6:
                            btn.setDefaultPic(R.drawable.icon_nav_payment);
                            break;
                        case 7:
                            btn.setDefaultPic(R.drawable.icon_nav_all);
                            break;
                        default:
                            btn.setDefaultPic(R.drawable.icon_nav_all);
                            break;
                    }
                }
                // The callback gets the same Home instance whose buttons were just changed in
                // place.
                callback.onResponse(home);
            }
        }, errorListener);
    }

}
