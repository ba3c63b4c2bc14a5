/*
 * Carries a flag plus the channel and device it refers to; ChanneleID can be set but has no
 * getter, so receivers read only FLAG and DeviceID here.
 */
package com.milero.cftvpro.bean;

/**
 * EventBus event between the video windows and the screens; FLAG holds a FLAG constant such as
 * OPEN_VIDEO or REMOVE_CHANNEL.
 */
public class MessageEvent {
    private int FLAG;
    private int ChanneleID;
    private String DeviceID;

    public void setFLAG(int FLAG) {
        this.FLAG = FLAG;
    }

    public int getFLAG() {
        return FLAG;
    }

    public void setChanneleID(int ChanneleID) {
        this.ChanneleID = ChanneleID;
    }

    public void setDeviceID(String DeviceID) {
        this.DeviceID = DeviceID;
    }

    public String getDeviceID() {
        return DeviceID;
    }
}
