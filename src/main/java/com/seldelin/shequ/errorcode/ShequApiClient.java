/*
 * Adapts the service-layer activity API to the app-facing ActivityApi, so screens get results
 * through a ResponseCallback instead of a raw Volley Listener. Each method passes its arguments
 * unchanged to the shared service and wraps the caller's callback in an anonymous Listener.
 * Failures skip the wrapper: the caller's ErrorListener is handed straight to the service.
 * setAutoDeduct is the one method that does more, writing the returned user to the user service
 * before notifying the caller. One instance is shared through getInstance and its holder class.
 */
package com.seldelin.shequ.errorcode;

import android.content.Context;

import com.android.myVolley.Response.ErrorListener;
import com.android.myVolley.Response.Listener;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.api.ActivityApi;
import com.seldelin.shequ.service.impl.LifeServiceRepository;
import com.seldelin.shequ.model.User;

public class ShequApiClient implements ActivityApi {

  /**
   * The backing service, built once per client. Because the client is a singleton, every caller
   * shares this one repository. Some service methods carry different names from the ones here, for
   * example loadPropertyDetails calls queryPropertyDetails.
   */
  private com.seldelin.shequ.service.api.ActivityApi service = new LifeServiceRepository();

  /**
   * Package-private, so code outside this package must go through getInstance. The holder class
   * builds the shared instance with this constructor.
   */
  ShequApiClient() {
  }

  /**
   * The JVM initializes the holder class, and so builds the client, on first access to that class.
   * Class initialization runs once even under concurrent calls, so every caller gets the same
   * object.
   */
  public static ShequApiClient getInstance() {
    return ShequApiClientHolder.instance;
  }

  @Override
  public void queryRepairs(Context context, int houseId, int groupId, int page, int pageSize,
     ResponseCallback responseCallback, ErrorListener errorListener) {
    // responseCallback is not marked final here, unlike in the other methods. It still compiles
    // because it is effectively final, so reassigning it anywhere in this method would break the
    // anonymous class.
    service.queryRepairs(context, houseId, groupId, page, pageSize, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  @Override
  public void queryRepairTypes(Context context, int type, int houseId, int groupId,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    // The type argument goes to the service as given. This layer checks no range or value.
    service.queryRepairTypes(context, type, houseId, groupId, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  @Override
  public void loadPropertyDetails(Context context, int id, final ResponseCallback responseCallback,
     ErrorListener errorListener) {
    // The public name says load while the service call says query. The response object reaches the
    // callback without a cast or any change.
    service.queryPropertyDetails(context, id, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  @Override
  public void submitRepair(Context context, int type, String repairsType, int houseId, int groupId, String images, String content,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    // images and content are plain strings passed through untouched. Any encoding or joining of
    // several images must happen before this call.
    service.submitRepair(context, type, repairsType, houseId, groupId, images, content, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  @Override
  public void setAutoDeduct(Context context, int houseId, String auto,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    // This listener holds a side effect, unlike the pure forwarders in the other methods. Whatever
    // the callback does runs after the user service already holds the new user.
    service.setAutoDeduct(context, houseId, auto, new Listener() {
      // Stores the returned user and marks it online before passing it on.
      public void handleUser(User user) {
        // The order matters: the online flag is set on whatever getCurrentUser() returns after
        // saveUser. Swapping the lines would mark the previous user instead.
        ServiceFactory.getUserService().saveUser(user);
        ServiceFactory.getUserService().getCurrentUser().setOnline(true);
        // The caller gets the object the server returned, not the one re-read from getCurrentUser.
        responseCallback.onResponse(user);
      }

      @Override
      public void onResponse(Object o) {
        // If the response is not a User, this cast throws ClassCastException inside onResponse.
        // Nothing in this method sends that failure to errorListener.
        handleUser((User) o);
      }
    }, errorListener);

  }

  @Override
  public void payProperty(Context context, int houseId, String cardNumber, String password,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    // The card number and password go to the service exactly as received. payElectricity and
    // payGas follow the same pattern with a String id in place of houseId.
    service.payProperty(context, houseId, cardNumber, password, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);

  }

  @Override
  public void getPaymentStatus(Context context, final ResponseCallback responseCallback,
     ErrorListener errorListener) {
    // Takes only a context, so any account or house scoping happens below this layer.
    service.queryPaymentStatus(context, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  @Override
  public void getMobileAddress(Context context, String telephone, final Listener listener,
     ErrorListener errorListener) {
    // Takes a plain Listener instead of a ResponseCallback, yet still wraps it, so the caller's
    // listener receives the response unchanged.
    service.queryMobileAddress(context, telephone, new Listener() {
      @Override
      public void onResponse(Object o) {
        listener.onResponse(o);
      }
    }, errorListener);

  }

  @Override
  public void payElectricity(Context context, String id, String cardNumber, String password,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    service.payElectricity(context, id, cardNumber, password, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);

  }

  @Override
  public void queryPayRecords(Context context, int type, int page, int pageSize,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    // page and pageSize are forwarded raw. With page 2 and pageSize 20, the service is asked for
    // exactly those two numbers, and no offset is worked out here.
    service.queryPayRecords(context, type, page, pageSize, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);

  }

  @Override
  public void loadPropertyBills(Context context, int houseId, final ResponseCallback responseCallback,
     ErrorListener errorListener) {
    // The bills response is not parsed here. Its shape is whatever the service delivers.
    service.queryPropertyBills(context, houseId, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  @Override
  public void modifyAccountNickName(Context context, int id, String remark,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    service.modifyAccountNickName(context, id, remark, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);

  }

  @Override
  public void bindLifeCard(Context context, int type, String billKey, String companyId,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    // billKey and companyId go down as strings. queryPayment below uses the same billKey with a
    // type.
    service.bindLifeCard(context, type, billKey, companyId, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);

  }

  @Override
  public void getMobileRecords(Context context, final ResponseCallback responseCallback,
      ErrorListener errorListener) {
    // This is the read side of the records that clearMobileRecords removes. The two calls share no
    // state in this class.
    service.queryMobileRecords(context, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  @Override
  public void payGas(Context context, String id, String cardNumber, String password,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    service.payGas(context, id, cardNumber, password, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  @Override
  public void loadLifeCards(Context context, int type, final ResponseCallback responseCallback,
      ErrorListener errorListener) {
    // type picks which cards are listed. deleteLifeCard later takes one card's int id.
    service.queryLifeCards(context, type, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  @Override
  public void deleteLifeCard(Context context, int id, final ResponseCallback responseCallback,
     ErrorListener errorListener) {
    service.deleteLifeCard(context, id, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  @Override
  public void queryPayment(Context context, int type, String billKey,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    // Only forwards the query. Creating the order is a separate call to createPayOrder.
    service.queryPayment(context, type, billKey, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);

  }

  @Override
  public void createPayOrder(Context context, int type, String money, String phone,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    // money is a String and is not parsed or checked here, so a value such as "10.00" reaches the
    // service as typed.
    service.createPayOrder(context, type, money, phone, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);

  }

  @Override
  public void clearMobileRecords(Context context, final ResponseCallback responseCallback,
      ErrorListener errorListener) {
    // Like every forwarder here, a success just passes the service's response object to the
    // callback, with no local state touched.
    service.clearMobileRecords(context, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }
}
