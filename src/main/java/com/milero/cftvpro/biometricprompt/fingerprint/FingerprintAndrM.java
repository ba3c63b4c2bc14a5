/*
 * Checks for fingerprint hardware and enrolled fingers, then shows a custom dialog while
 * FingerprintManager listens for a finger. One CancellationSignal ties the dialog to the sensor:
 * use password and cancel both fire it, so the sensor stops once the dialog closes. A rejected
 * finger only updates the tip so the user can retry, and errors show their text. authenticate does
 * no hardware check of its own, so canAuthenticate must return true first.
 */
package com.milero.cftvpro.biometricprompt.fingerprint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.milero.cftvpro.R;
import com.milero.cftvpro.biometricprompt.fingerprint.bean.VerificationDialogStyleBean;

/**
 * Android 6 to 8: FingerprintManager with the app's own dialog (fingerprint icon, tip, use
 * password, cancel). The check is shared with FingerprintAndrP.
 */
@TargetApi(Build.VERSION_CODES.M)
class FingerprintAndrM implements IFingerprint {

    @Override
    public boolean canAuthenticate(Context context, FingerprintCallback callback) {
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        // A null manager or a missing sensor is reported first, so a phone without a sensor never
        // reports none enrolled.
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            callback.onHwUnavailable();
            return false;
        }
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            callback.onNoneEnrolled();
            return false;
        }
        return true;
    }

    @Override
    public void authenticate(Activity context, VerificationDialogStyleBean stylebean, final FingerprintCallback mcallback) {
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fingerprint_andr_m_dialog);
        // Outside touches do not close it, but the back key still cancels through the cancel
        // listener below.
        dialog.setCanceledOnTouchOutside(false);
        ((ImageView) dialog.findViewById(R.id.fingerprint_icon)).setColorFilter(stylebean.getFingerprintColor());
        final TextView tvTip = dialog.findViewById(R.id.fingerprint_tip);
        dialog.findViewById(R.id.fingerprint_usepwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the cancel listener, so the signal is cancelled here and
                // onCancel is not also reported.
                cancellationSignal.cancel();
                dialog.dismiss();
                mcallback.onUsepwd();
            }
        });
        dialog.findViewById(R.id.fingerprint_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel() rather than dismiss() so the cancel listener stops the sensor and
                // reports onCancel.
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                cancellationSignal.cancel();
                mcallback.onCancel();
            }
        });
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        // Passes no crypto object, flags 0 and a null handler, so callbacks arrive on the main
        // looper.
        fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // Uses dismiss, not cancel, so onCancel is not sent after a success.
                dialog.dismiss();
                mcallback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                tvTip.setText(R.string.fingerprint_verify_failed);
                mcallback.onFailed();
            }

            //例如多次失败后被锁定: the message stays shown until cancel or use password
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Cancelling through cancellationSignal is reported with this code, so that text
                // is not shown over a dialog that is already closing.
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    tvTip.setText(errString);
                }
            }
        }, null);
        dialog.show();
    }
}
