/*
 * View contract with a hook to pause refreshing and an alarm I/O update that takes an int type.
 */
package com.milero.cftvpro.mvp.view;

public interface PandaDeviceActivityInterface {
    public void setIsPauseRefresh();
    public void updateAlarmIOUI(int nIOType);
}
