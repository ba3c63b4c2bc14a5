/*
 * View contract with one callback, onCloseDevice, that a presenter can call on the screen
 * implementing it.
 */
package com.milero.cftvpro.mvp.view;

public interface DeviceManagerActivityInterface {

    public void onCloseDevice();
}
