/*
 * Keeps one process-wide list of nativeSDK instances behind a static singleton that callers add
 * to, read and clear.
 */
package com.milero.cftvpro.HTML5;

import java.util.ArrayList;

/**
 * 当前的 nativeSDK 插件实例，供 Activity 转交权限结果
 */
public class nativeSDKManager {
    private static nativeSDKManager instance = new nativeSDKManager();
    private ArrayList<nativeSDK> nativeSDKList = new ArrayList<>();

    public static nativeSDKManager getInstance() {
        return instance;
    }

    public void addNativeSDK(nativeSDK sdk) {
        nativeSDKList.add(sdk);
    }

    public void clearNativeSDKList() {
        nativeSDKList.clear();
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public ArrayList<nativeSDK> getnativeSDKList() {
        return nativeSDKList;
    }
}
