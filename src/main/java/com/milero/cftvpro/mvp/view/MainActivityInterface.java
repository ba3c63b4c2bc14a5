/*
 * View contract that receives the registration result flags with the login and time types, and the
 * notch height found for the screen.
 */
package com.milero.cftvpro.mvp.view;

public interface MainActivityInterface {
    public void registerInfo(boolean success, boolean hasDevice, String info, int loginType, int timeType);

    public void hasNotchInScreen(int nNotchHeight);
}
