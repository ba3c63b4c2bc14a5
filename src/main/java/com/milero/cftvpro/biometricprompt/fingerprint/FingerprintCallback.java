/*
 * Reports a fingerprint check's outcome through six no-argument methods, one per result, so
 * implementers react without reading status codes.
 */
package com.milero.cftvpro.biometricprompt.fingerprint;

public interface FingerprintCallback {
    /**
     * 手机硬件不可用
     */
    void onHwUnavailable();

    /**
     * 未录入指纹
     */
    void onNoneEnrolled();

    /**
     * 使用密码登录
     */
    void onUsepwd();

    /**
     * 取消验证
     */
    void onCancel();

    /**
     * 验证失败
     */
    void onFailed();

    /**
     * 验证通过
     */
    void onSucceeded();
}
