package com.seldelin.shequ.common.utils.http;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.myVolley.VolleyError;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.model.ErrorCode;

/**
 * 网络错误处理: shows a request error to the user, as a prompt or in an error text view.
 */
public class HttpErrorHandler {

    // A failed request reads "网络错误"; a server error code reads its stored description.
    private static String getMessage(VolleyError error) {
        if (error.getErrorType() == VolleyError.ErrorType.SystemError) {
            return "网络错误";
        }
        ErrorCode errorCode = ServiceFactory.getAuthService().toErrorCode(error.getCode());
        return errorCode != null ? errorCode.getDesc() : "未知错误信息";
    }

    public static void handle(VolleyError error, Context context) {
        PromptUtils.showPrompt(context, getMessage(error));
    }

    public static void handle(VolleyError error, TextView textView) {
        textView.setText(getMessage(error));
        textView.setVisibility(View.VISIBLE);
    }

    public static void handleError(VolleyError error, Context context) {
        handle(error, context);
    }
}
