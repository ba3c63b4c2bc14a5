/*
 * Holds a name and a list of GroupInfo entries as one level of a grouping, with plain accessors.
 */
package com.milero.cftvpro.bean;

import java.util.List;

/**
 * 获取联动托管信息 存放层次结构
 */
public class GroupInfoRootBean {
	private String Name;// 高清或普通
	private List<GroupInfo> devices;

	public void setDevices(List<GroupInfo> devices) {
		this.devices = devices;
	}

	/**
	 * Returns null until setDevices is called.
	 */
	public List<GroupInfo> getDevices() {
		return devices;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getName() {
		return Name;
	}
}
