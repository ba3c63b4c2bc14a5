/*
 * Collects account fields and sends them to LoginRegiterActivityPre on each button press. The
 * presenter reports back through the LoginRegiterInterface callbacks, which may arrive off the UI
 * thread, and each answer replaces the single answer line. Register and login pass raw field text;
 * refresh and logout pass none.
 */
package com.milero.cftvpro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milero.cftvpro.R;
import com.milero.cftvpro.mvp.presenter.LoginRegiterActivityPre;
import com.milero.cftvpro.mvp.view.LoginRegiterInterface;

/**
 * Account screen of the platform server: register, log in, refresh the token and log out through
 * LoginRegiterActivityPre; each answer the presenter hands back is shown below the buttons.
 */
public class LoginRegiterActivity extends AppCompatActivity implements LoginRegiterInterface, View.OnClickListener {
    @BindView(R.id.login_regiter_username)
    EditText login_regiter_username;
    @BindView(R.id.login_regiter_password)
    EditText login_regiter_password;
    @BindView(R.id.login_regiter_phone)
    EditText login_regiter_phone;
    @BindView(R.id.login_regiter_email)
    EditText login_regiter_email;
    @BindView(R.id.login_regiter_randomcode)
    EditText login_regiter_randomcode;
    @BindView(R.id.login_regiter_register)
    Button login_regiter_register;
    @BindView(R.id.login_regiter_login)
    Button login_regiter_login;
    @BindView(R.id.login_regiter_refresh)
    Button login_regiter_refresh;
    @BindView(R.id.login_regiter_logout)
    Button login_regiter_logout;
    @BindView(R.id.login_regiter_answer)
    TextView login_regiter_answer;

    private LoginRegiterActivityPre loginRegiterActivityPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_regiter);
        // Binding has to follow setContentView, because the fields are looked up in the window's
        // decor view.
        ButterKnife.bind(this);
        // Listeners are attached after binding, once the button fields are no longer null.
        loginRegiterActivityPre = new LoginRegiterActivityPre(this, this);
        login_regiter_register.setOnClickListener(this);
        login_regiter_login.setOnClickListener(this);
        login_regiter_refresh.setOnClickListener(this);
        login_regiter_logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_regiter_register:
                // Texts are sent as typed, empty ones included; no check is made here.
                loginRegiterActivityPre.regidter(login_regiter_username.getText().toString(), login_regiter_password.getText().toString(),
                        login_regiter_phone.getText().toString(), login_regiter_email.getText().toString());
                break;
            case R.id.login_regiter_login:
                // Login sends the random-code field in place of phone and email.
                loginRegiterActivityPre.login(login_regiter_username.getText().toString(), login_regiter_password.getText().toString(),
                        login_regiter_randomcode.getText().toString());
                break;
            case R.id.login_regiter_refresh:
                loginRegiterActivityPre.xintiao();
                break;
            case R.id.login_regiter_logout:
                loginRegiterActivityPre.zhuxiao();
                break;
        }
    }

    // The presenter answers from OkHttp's thread.
    private void showAnswer(final int call, final String info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posting to the UI thread is needed because setText from another thread would
                // throw.
                login_regiter_answer.setText(getString(call) + ": " + info);
            }
        });
    }

    /**
     * Success and failure print the same way and only the action label differs, so the info text
     * must tell them apart.
     */
    @Override
    public void loginSuccess(String info) {
        showAnswer(R.string.login_regiter_login, info);
    }

    @Override
    public void loginFail(String info) {
        showAnswer(R.string.login_regiter_login, info);
    }

    @Override
    public void regiterSuccess(String info) {
        showAnswer(R.string.login_regiter_register, info);
    }

    @Override
    public void regiterFail(String info) {
        showAnswer(R.string.login_regiter_register, info);
    }
}
