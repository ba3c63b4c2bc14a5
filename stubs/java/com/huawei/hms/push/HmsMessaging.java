/*
 * Stand-in for Huawei's push kit (com.huawei.hms.push): auto-init has nothing to start here; no
 * token is requested from a push server.
 */
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {
    private static HmsMessaging instance;

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging();
        }
        return instance;
    }

    /**
     * The flag is ignored here, whereas Huawei's kit uses it to toggle automatic token requests.
     */
    public void setAutoInitEnabled(boolean enabled) {
    }
}
