/*
 * Assigns the ten LoginRegiterActivity view fields by id and sets them back to null on unbind.
 * ButterKnife.bind on the activity builds this class through the one-argument constructor, which
 * searches the window's decor view, so setContentView has to come first.
 */
package com.milero.cftvpro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milero.cftvpro.R;

public class LoginRegiterActivity_ViewBinding implements Unbinder {
    private LoginRegiterActivity target;

    public LoginRegiterActivity_ViewBinding(LoginRegiterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the view tree searched for every id.
     */
    public LoginRegiterActivity_ViewBinding(LoginRegiterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent from the layout or the view is not of
        // the given class, so a layout change that drops one of these ids fails at bind time
        // rather than later.
        target.login_regiter_username = Utils.findRequiredViewAsType(source, R.id.login_regiter_username, "field 'login_regiter_username'", EditText.class);
        target.login_regiter_password = Utils.findRequiredViewAsType(source, R.id.login_regiter_password, "field 'login_regiter_password'", EditText.class);
        target.login_regiter_phone = Utils.findRequiredViewAsType(source, R.id.login_regiter_phone, "field 'login_regiter_phone'", EditText.class);
        target.login_regiter_email = Utils.findRequiredViewAsType(source, R.id.login_regiter_email, "field 'login_regiter_email'", EditText.class);
        target.login_regiter_randomcode = Utils.findRequiredViewAsType(source, R.id.login_regiter_randomcode, "field 'login_regiter_randomcode'", EditText.class);
        target.login_regiter_register = Utils.findRequiredViewAsType(source, R.id.login_regiter_register, "field 'login_regiter_register'", Button.class);
        target.login_regiter_login = Utils.findRequiredViewAsType(source, R.id.login_regiter_login, "field 'login_regiter_login'", Button.class);
        target.login_regiter_refresh = Utils.findRequiredViewAsType(source, R.id.login_regiter_refresh, "field 'login_regiter_refresh'", Button.class);
        target.login_regiter_logout = Utils.findRequiredViewAsType(source, R.id.login_regiter_logout, "field 'login_regiter_logout'", Button.class);
        target.login_regiter_answer = Utils.findRequiredViewAsType(source, R.id.login_regiter_answer, "field 'login_regiter_answer'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginRegiterActivity target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field keeps the activity from holding its old views after unbind.
        target.login_regiter_username = null;
        target.login_regiter_password = null;
        target.login_regiter_phone = null;
        target.login_regiter_email = null;
        target.login_regiter_randomcode = null;
        target.login_regiter_register = null;
        target.login_regiter_login = null;
        target.login_regiter_refresh = null;
        target.login_regiter_logout = null;
        target.login_regiter_answer = null;
    }
}
