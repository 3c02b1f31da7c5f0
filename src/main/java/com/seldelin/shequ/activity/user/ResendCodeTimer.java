/*
 * Countdown for the verification-code button of a ChangePayPasswordActivity: every tick disables
 * the button and shows the whole seconds left, and finishing re-enables it with retry text.
 */
package com.seldelin.shequ.activity.user;

import android.os.CountDownTimer;

/**
 * 获取验证码按钮的倒计时
 */
class ResendCodeTimer extends CountDownTimer {
    final ChangePayPasswordActivity activity;

    public ResendCodeTimer(ChangePayPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.requestVerifyButton.setText("重新获取");
        activity.requestVerifyButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.requestVerifyButton.setClickable(false);
        // Integer division truncates, so 59999 ms left shows as 59s.
        activity.requestVerifyButton.setText(millisUntilFinished / 1000 + "s");
    }
}
