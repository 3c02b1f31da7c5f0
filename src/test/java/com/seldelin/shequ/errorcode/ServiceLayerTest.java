/*
 * Checks login error handling through the service layer and the built-in error-code table. A wrong
 * password must reach the error listener as code 200003, and the right password must then set the
 * current user. Separately, handling a freshly made ErrorCodeFactory must still leave
 * ErrorCodeManager with built-in descriptions, and an unlisted code must get the generic one.
 */
package com.seldelin.shequ.errorcode;

import static org.junit.Assert.assertEquals;

import com.android.myVolley.VolleyError;
import com.seldelin.shequ.AppTest;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.model.ErrorCodeFactory;
import com.seldelin.shequ.model.User;
import com.seldelin.shequ.service.errorcode.ErrorCodeListener;

import org.junit.Test;

public class ServiceLayerTest extends AppTest {

    @Test
    public void aWrongPasswordReachesTheErrorListenerWithItsCodeAndTheRightOneLogsIn() {
        final VolleyError[] error = new VolleyError[1];
        final User[] user = new User[1];
        ResponseCallback<User> loggedIn = response -> user[0] = response;
        // "654321" is the wrong password here and is expected to fail.
        ServiceFactory.getUserService().login(VolleyApplication.getInstance(), PHONE, "654321",
                loggedIn, e -> error[0] = e);
        waitUntil(() -> error[0] != null);
        assertEquals(200003, error[0].getCode());

        // The same callbacks are reused. error[0] is already set, so the test waits on user[0]
        // instead.
        ServiceFactory.getUserService().login(VolleyApplication.getInstance(), PHONE, PASSWORD,
                loggedIn, e -> error[0] = e);
        waitUntil(() -> user[0] != null);
        assertEquals(PHONE, ServiceFactory.getUserService().getCurrentUser().getTelephone());
    }

    @Test
    public void withNoCodesFromTheServerTheBuiltInOnesAreFound() {
        new ErrorCodeListener(ErrorCodeManager.getInstance(), VolleyApplication.getSystemPreferences())
                .handleErrorCodes(new ErrorCodeFactory());
        assertEquals("手机号码或密码错误，请重新输入", ErrorCodeManager.getInstance().toErrorCode(200003).getDesc());
        // Code 1 has no entry, so the generic "unknown error" description is expected.
        assertEquals("未知错误信息", ErrorCodeManager.getInstance().toErrorCode(1).getDesc());
    }
}
