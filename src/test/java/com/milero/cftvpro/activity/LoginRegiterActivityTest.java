/*
 * Registers and logs in through the login screen against a platform server on a local port,
 * reading each server answer from the screen's answer text. answered builds a poll condition for
 * AppHost.await that holds once that text contains a given part. The finally block closes the host
 * and the server and clears the platform.server property, so later tests do not reach the stopped
 * server.
 */
package com.milero.cftvpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.mvp.presenter.PlatformServerStandIn;
import com.milero.cftvpro.utils.CommUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginRegiterActivityTest {
    private LoginRegiterActivity screen;

    /**
     * The condition reads screen each time it is polled, so screen must be set before the first
     * await.
     */
    private BooleanSupplier answered(final String part) {
        return new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return screen.login_regiter_answer.getText().toString().contains(part);
            }
        };
    }

    @Test
    public void registersThenLogsInWithTheTokenOnScreenAndRefusesAWrongPassword() throws Exception {
        PlatformServerStandIn server = new PlatformServerStandIn();
        System.setProperty("platform.server", server.startAndGetUrl());
        AppHost host = new AppHost();
        try {
            screen = (LoginRegiterActivity) host.start(new Intent().setComponent(new ComponentName(host.app, LoginRegiterActivity.class)));
            screen.login_regiter_username.setText("alice");
            screen.login_regiter_password.setText("secret1");
            screen.login_regiter_register.performClick();
            // The login waits until registration is answered, so it uses the account just created.
            AppHost.await(answered("VerifyCodeSecret"));

            screen.login_regiter_login.performClick();
            AppHost.await(answered("Token"));
            String token = CommUtils.getInstant().getToken();
            // The token from CommUtils must be non-empty and must also appear in the on-screen
            // answer.
            assertTrue(token.length() > 0 && screen.login_regiter_answer.getText().toString().contains(token));

            screen.login_regiter_password.setText("wrong");
            screen.login_regiter_login.performClick();
            AppHost.await(answered("wrong user name or password"));
            // A refused login leaves the earlier token unchanged.
            assertEquals(token, CommUtils.getInstant().getToken());
        } finally {
            host.close();
            server.stop();
            System.clearProperty("platform.server");
        }
    }
}
