/*
 * Callback that receives the string from PasswordInputDialog's grid listener.
 */
package com.seldelin.shequ.common.widght;

public interface PasswordInputListener {
    void onPasswordComplete(String pwd);
}
