/*
 * Holds a group id, a name and its list of GroupInfo entries. Each of these is null until set.
 */
package com.milero.cftvpro.bean;

import java.util.List;

// 接口返回的json
public class GroupInfoList {
	private String ID;
	private String Name;
	private List<GroupInfo> devices;
	
	public void setID(String ID) {
		this.ID = ID;
	}
	public String getID() {
		return ID;
	}
	public void setName(String Name) {
		this.Name = Name;
	}
	public String getName() {
		return Name;
	}
	/**
	 * Keeps the caller's list reference, so later changes to that list show through getDevices.
	 */
	public void setDevices(List<GroupInfo> devices) {
		this.devices = devices;
	}
	public List<GroupInfo> getDevices() {
		return devices;
	}
}
