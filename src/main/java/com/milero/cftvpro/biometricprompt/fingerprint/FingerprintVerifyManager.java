/*
 * The constructor does all the work: it picks an implementation by API level, runs its checks and
 * starts authentication. It keeps no reference to the implementation, so the returned object only
 * ends the builder chain.
 */
package com.milero.cftvpro.biometricprompt.fingerprint;

import android.app.Activity;
import android.os.Build;

import com.milero.cftvpro.biometricprompt.fingerprint.bean.VerificationDialogStyleBean;

/**
 * 指纹验证入口: build() checks the device and starts verification at once, with the system
 * BiometricPrompt on Android 9 and later, the app's own dialog on Android 6 to 8. Below Android 6
 * there is no fingerprint API, which is reported as unavailable hardware.
 */
public class FingerprintVerifyManager {

    public FingerprintVerifyManager(Builder builder) {
        IFingerprint fingerprint;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            fingerprint = new FingerprintAndrP();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprint = new FingerprintAndrM();
        } else {
            // callback is used here without a null check, so Builder.callback must be set before
            // build on every path.
            builder.callback.onHwUnavailable();
            return;
        }
        if (!fingerprint.canAuthenticate(builder.context, builder.callback)) {
            return;
        }
        // The bean carries only the colour, which is 0 if fingerprintColor was never set; the
        // Android 6 to 8 dialog passes that value to setColorFilter.
        VerificationDialogStyleBean bean = new VerificationDialogStyleBean();
        bean.setFingerprintColor(builder.fingerprintColor);
        fingerprint.authenticate(builder.context, bean, builder.callback);
    }

    public static class Builder {
        private final Activity context;
        private FingerprintCallback callback;
        private int fingerprintColor;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder callback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        //指纹图标颜色
        public Builder fingerprintColor(int fingerprintColor) {
            this.fingerprintColor = fingerprintColor;
            return this;
        }

        public FingerprintVerifyManager build() {
            return new FingerprintVerifyManager(this);
        }
    }
}
