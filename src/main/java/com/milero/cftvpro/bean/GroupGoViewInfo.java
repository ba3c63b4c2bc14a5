/*
 * Holds a group id and name with its list of GroupInfo entries, plus an expand flag. A list of
 * several groups can use the flag to show each group open or closed. Apart from that flag, it has
 * the same shape as GroupInfoList.
 */
package com.milero.cftvpro.bean;

import java.util.List;

// 再次封装对象 联动界面带多个 group 进行选择
public class GroupGoViewInfo {
	private String ID;
	private String Name;
	private List<GroupInfo> devices;
	/**
	 * Defaults to false, so a new group starts closed until setExpand(true) is called.
	 */
	private boolean expand; // 是否展开
	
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
	public void setDevices(List<GroupInfo> devices) {
		this.devices = devices;
	}
	public List<GroupInfo> getDevices() {
		return devices;
	}
	public void setExpand(boolean expand) {
		this.expand = expand;
	}
	public boolean getExpand() {
		return expand;
	}
}
