/*
 * View contract that reports login and registration outcomes, with each success or failure
 * carrying an info string.
 */
package com.milero.cftvpro.mvp.view;

public interface LoginRegiterInterface {
    public void loginSuccess(String info);
    public void loginFail(String info);
    public void regiterSuccess(String info);
    public void regiterFail(String info);
}
