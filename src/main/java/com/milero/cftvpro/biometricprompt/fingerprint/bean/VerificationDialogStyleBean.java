/*
 * Holds one int colour; FingerprintVerifyManager fills it and only FingerprintAndrM reads it.
 */
package com.milero.cftvpro.biometricprompt.fingerprint.bean;

/**
 * 验证对话框样式: the colour of the fingerprint icon in the app's own dialog.
 */
public class VerificationDialogStyleBean {
    private int fingerprintColor;

    public int getFingerprintColor() {
        return fingerprintColor;
    }

    public void setFingerprintColor(int fingerprintColor) {
        this.fingerprintColor = fingerprintColor;
    }
}
