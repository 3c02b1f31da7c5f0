package com.seldelin.shequ.errorcode;

import android.content.Context;

import com.android.myVolley.Response.ErrorListener;
import com.android.myVolley.Response.Listener;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.api.ActivityApi;
import com.seldelin.shequ.service.impl.LifeServiceRepository;
import com.seldelin.shequ.model.User;

/**
 * Adapts the manager-side ActivityApi onto the service-side interface of the same simple name.
 * Each method wraps the result in a Listener that hands the raw response on unchanged, and passes
 * errorListener straight through.
 */
public class ShequApiClient implements ActivityApi {

  /**
   * Fully qualified because the simple name ActivityApi already refers to the imported interface
   * this class implements.
   */
  private com.seldelin.shequ.service.api.ActivityApi service = new LifeServiceRepository();

  /**
   * Package-private so that ShequApiClientHolder, in the same package, can create the shared
   * instance.
   */
  ShequApiClient() {
  }

  /**
   * The instance is built when ShequApiClientHolder is first initialized. JVM class-initialization
   * rules make that happen once, even under concurrent calls.
   */
  public static ShequApiClient getInstance() {
    return ShequApiClientHolder.instance;
  }

  @Override
  public void queryActivities(Context context, int i, int i1, int i2, int i3,
     ResponseCallback responseCallback, ErrorListener errorListener) {
    // responseCallback is captured without final, which compiles only because it is effectively
    // final (Java 8+). Reassigning it in this method would break the build.
    service.queryActivities(context, i, i1, i2, i3, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  @Override
  public void queryActivityPage(Context context, int i, int i1, int i2,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    service.queryActivityPage(context, i, i1, i2, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  @Override
  public void loadActivity(Context context, int i, final ResponseCallback responseCallback,
     ErrorListener errorListener) {
    service.queryActivityById(context, i, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  @Override
  public void joinActivity(Context context, int i, String s, int i1, int i2, String s1, String s2,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    service.submitActivityEntry(context, i, s, i1, i2, s1, s2, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  @Override
  public void signUpActivity(Context context, int i, String s,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    // This is the only method that acts on the result before forwarding it. It changes the user
    // held by the user service as a side effect.
    service.queryActivityByCode(context, i, s, new Listener() {
      // Stores the returned user and marks it online before passing it on.
      public void handleUser(User user) {
        // The order matters: the online flag is set on whatever getCurrentUser() returns after
        // saveUser. Swapping the lines would mark the previous user instead.
        ServiceFactory.getUserService().saveUser(user);
        ServiceFactory.getUserService().getCurrentUser().setOnline(true);
        responseCallback.onResponse(user);
      }

      @Override
      public void onResponse(Object o) {
        // A non-User response throws ClassCastException here, and responseCallback is then never
        // called.
        handleUser((User) o);
      }
    }, errorListener);

  }

  @Override
  public void pay(Context context, int i, String s, String s1,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    service.joinActivity(context, i, s, s1, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);

  }

  @Override
  public void getPaymentStatus(Context context, final ResponseCallback responseCallback,
     ErrorListener errorListener) {
    service.queryAllActivities(context, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  /**
   * This method reports to a plain Listener rather than a ResponseCallback, so callers get the
   * same raw Object through Volley's interface.
   */
  @Override
  public void getMobileAddress(Context context, String s, final Listener listener,
     ErrorListener errorListener) {
    service.queryActivityByName(context, s, new Listener() {
      @Override
      public void onResponse(Object o) {
        listener.onResponse(o);
      }
    }, errorListener);

  }

  @Override
  public void pay(Context context, String s, String s1, String s2,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    service.searchActivities(context, s, s1, s2, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);

  }

  @Override
  public void queryOrderPage(Context context, int i, int i1, int i2,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    service.endActivity(context, i, i1, i2, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);

  }

  @Override
  public void removeActivity(Context context, int i, final ResponseCallback responseCallback,
     ErrorListener errorListener) {
    service.cancelActivity(context, i, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  @Override
  public void modifyAccountNickName(Context context, int i, String s,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    service.leaveActivity(context, i, s, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);

  }

  @Override
  public void updateActivity(Context context, int i, String s, String s1,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    service.quitActivity(context, i, s, s1, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);

  }

  @Override
  public void getMobileRecords(Context context, final ResponseCallback responseCallback,
      ErrorListener errorListener) {
    service.clearActivities(context, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  @Override
  public void payGas(Context context, String s, String s1, String s2,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    service.filterActivities(context, s, s1, s2, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  @Override
  public void likeActivity(Context context, int i, final ResponseCallback responseCallback,
      ErrorListener errorListener) {
    service.startActivity(context, i, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  @Override
  public void topActivity(Context context, int i, final ResponseCallback responseCallback,
     ErrorListener errorListener) {
    service.reviewActivity(context, i, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }

  @Override
  public void commentActivity(Context context, int i, String s,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    service.checkActivityCode(context, i, s, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);

  }

  @Override
  public void createMobileOrder(Context context, int i, String s, String s1,
      final ResponseCallback responseCallback, ErrorListener errorListener) {
    service.shareActivity(context, i, s, s1, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);

  }

  @Override
  public void clearMobileRecords(Context context, final ResponseCallback responseCallback,
      ErrorListener errorListener) {
    service.countActivities(context, new Listener() {
      @Override
      public void onResponse(Object o) {
        responseCallback.onResponse(o);
      }
    }, errorListener);
  }
}
