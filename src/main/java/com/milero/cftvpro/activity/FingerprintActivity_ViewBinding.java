/*
 * Binds three FingerprintActivity fields to views by id and sets them to null again on unbind; the
 * one-argument constructor searches the activity's decor view.
 */
package com.milero.cftvpro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milero.cftvpro.R;

public class FingerprintActivity_ViewBinding implements Unbinder {
    private FingerprintActivity target;

    public FingerprintActivity_ViewBinding(FingerprintActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FingerprintActivity_ViewBinding(FingerprintActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view is of another type, and the string
        // names the field in that error.
        target.biometricprompt_ic_finger_img = Utils.findRequiredViewAsType(source, R.id.biometricprompt_ic_finger_img, "field 'biometricprompt_ic_finger_img'", ImageView.class);
        target.biometricprompt_ic_finger_tv = Utils.findRequiredViewAsType(source, R.id.biometricprompt_ic_finger_tv, "field 'biometricprompt_ic_finger_tv'", TextView.class);
        target.biometricprompt_psw = Utils.findRequiredViewAsType(source, R.id.biometricprompt_psw, "field 'biometricprompt_psw'", TextView.class);
    }

    @Override
    public void unbind() {
        FingerprintActivity target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.biometricprompt_ic_finger_img = null;
        target.biometricprompt_ic_finger_tv = null;
        target.biometricprompt_psw = null;
    }
}
