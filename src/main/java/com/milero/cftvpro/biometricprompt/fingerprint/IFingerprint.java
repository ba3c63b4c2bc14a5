/*
 * Declares a fingerprint check as two calls: canAuthenticate returns whether a Context supports
 * it, and authenticate shows a styled dialog on an Activity, with outcomes going to a
 * FingerprintCallback.
 */
package com.milero.cftvpro.biometricprompt.fingerprint;

import android.app.Activity;
import android.content.Context;

import com.milero.cftvpro.biometricprompt.fingerprint.bean.VerificationDialogStyleBean;

public interface IFingerprint {

    /**
     * 检测设备是否支持 biometric
     */
    boolean canAuthenticate(Context context, FingerprintCallback callback);

    /**
     * 显示验证对话框
     */
    void authenticate(Activity context, VerificationDialogStyleBean stylebean, FingerprintCallback mcallback);
}
