/*
 * Eagerly built singleton that exposes one native call; getInstant returns the single instance,
 * and the private constructor blocks any other.
 */
package com.milero.cftvpro.nativeFuntion;

public class DownVideoManager {

    private static DownVideoManager downVideoManager = new DownVideoManager();

    private DownVideoManager() {
    }

    public native void registerDownVideoManagerInfo(String fileName);

    public static DownVideoManager getInstant() {

        return downVideoManager;
    }
}
