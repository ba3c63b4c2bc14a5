/*
 * View contract with one callback that tells the implementing screen its data has changed.
 */
package com.milero.cftvpro.mvp.view;

public interface DownloadActivityInterface {
    public void notifyDataChange();
}
