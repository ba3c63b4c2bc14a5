/*
 * Forwards every broadcast it receives, whatever its action, to one listener, passing the current
 * network state from NetUtils.
 */
package com.milero.cftvpro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milero.cftvpro.utils.NetUtils;

/**
 * 网络变化时把网络类型（NetUtils.getNetworkState）交给监听者
 */
public class NetWorkChangReceiver extends BroadcastReceiver {
    private NetEvevt netEvevt;

    public interface NetEvevt {
        void onMobileChange(int state);
    }

    public void setNetEvevtListener(NetEvevt netEvevt) {
        this.netEvevt = netEvevt;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before a listener is set are dropped.
        if (netEvevt != null) {
            netEvevt.onMobileChange(NetUtils.getNetworkState(context));
        }
    }
}
