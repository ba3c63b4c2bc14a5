/*
 * Replaces only authenticate. canAuthenticate is inherited, so the FingerprintManager hardware and
 * enrolment checks still run first. The button click and all results arrive on the activity's main
 * executor. No handle to the CancellationSignal is kept, so the prompt ends only by the user, by
 * success or by an error.
 */
package com.milero.cftvpro.biometricprompt.fingerprint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import com.milero.cftvpro.R;
import com.milero.cftvpro.biometricprompt.fingerprint.bean.VerificationDialogStyleBean;

/**
 * Android 9 and later: the system BiometricPrompt, with "use password" as its negative button.
 * The system draws the dialog, so the style bean is not used here.
 */
@TargetApi(Build.VERSION_CODES.P)
class FingerprintAndrP extends FingerprintAndrM {

    @Override
    public void authenticate(Activity context, VerificationDialogStyleBean stylebean, final FingerprintCallback mcallback) {
        BiometricPrompt biometricPrompt = new BiometricPrompt.Builder(context)
                .setTitle(context.getString(R.string.TK_TouchID))
                .setNegativeButton(context.getString(R.string.TK_BiometricpromptVerifyUsepwd), context.getMainExecutor(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The system prompt closes itself when this button is pressed, so
                                // nothing needs dismissing here.
                                mcallback.onUsepwd();
                            }
                        })
                .build();
        biometricPrompt.authenticate(new CancellationSignal(), context.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                mcallback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                // A rejected finger leaves the prompt open for another try.
                mcallback.onFailed();
            }

            //取消或锁定: the system dialog has closed, showing the error itself
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Every error code becomes onCancel, so callers cannot tell a lockout apart from
                // the user closing the prompt.
                mcallback.onCancel();
            }
        });
    }
}
