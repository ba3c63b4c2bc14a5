/*
 * Holds one group entry; only ID and ChannelID have setters, so DeviceType and Status stay 0 and
 * NickName stays null unless the object is filled from JSON.
 */
package com.milero.cftvpro.bean;

/**
 * One favourite entry of a group: a device and one of its channels. ChannelID is kept as a
 * String, as the group list stores it.
 */
public class GroupInfo {
	private String ID;
	private String ChannelID;
	private int DeviceType;
	private int Status;
	private String NickName;

	public void setID(String ID) {
		this.ID = ID;
	}
	public String getID() {
		return ID;
	}
	public void setChannelID(String ChannelID) {
		this.ChannelID = ChannelID;
	}
	public String getChannelID() {
		return ChannelID;
	}
	public int getDeviceType() {
		return DeviceType;
	}
	public int getStatus() {
		return Status;
	}
	public String getNickName() {
		return NickName;
	}
}
