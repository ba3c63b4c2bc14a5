/*
 * Declares the preset actions a host carries out for the PTZ preset lists, each aimed at one
 * device id and channel.
 */
package com.milero.cftvpro.Listener;

import androidx.recyclerview.widget.RecyclerView;

import com.milero.cftvpro.bean.PresetList;

/**
 * Actions of the PTZ preset lists, carried out by the live screen on its selected window.
 * Call and delete return the device's result, 0 for success.
 */
public interface PresetListener {
    /**
     * Asks for a name and adds a preset at the camera's current position.
     */
    int presetPTZSet(RecyclerView.Adapter adapter, PresetList presetList, String p_strDeviceId, int p_nchannelID);

    /**
     * presetId selects the stored preset the call acts on.
     */
    int presetPTZCall(String p_strDeviceId, int p_nchannelID, int presetId);

    int presetPTZDelete(String p_strDeviceId, int p_nchannelID, int presetId);
}
