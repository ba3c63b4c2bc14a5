/*
 * View contract for the preset commands set, call and delete; each takes a device ID, a channel
 * and a preset number and returns an int.
 */
package com.milero.cftvpro.mvp.view;

public interface VideoPlayWindowInterfase {

    String TAG = "VideoPlayWindowInterfase";

    int presetPTZSet(String strDeviceID, int nChannelID, int presetnum, String name);

    int presetPTZCall(String strDeviceID, int nChannelID, int presetnum);

    int presetPTZDelete(String strDeviceID, int nChannelID, int presetnum);
}
