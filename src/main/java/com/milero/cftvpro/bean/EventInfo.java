/*
 * Carries one video or device event between components. It holds a command type, a channel, a
 * device id, a result code, a target window and optional wifi data.
 */
package com.milero.cftvpro.bean;

public class EventInfo {
	/**
	 * These values are meant for commandType. The setter accepts any int, and an event whose type
	 * was never set reads 0, which matches CommandNone.
	 */
	public final static int CommandNone = 0; //空指令
	public final static int CommandCloseVideo = 1; //关闭视频
	public final static int CommandOpenVideo = 2; //开启视频
	public final static int CommandCloseDevice = 3; //断开设备
	public final static int CommandReopenVideo = 4; //重新打开视频
	public final static int CommandRecvClose = 5; //接收视频关闭
	private int channelID;
	private int returnResult;
	private String deviceID;
	private int commandType;
	/**
	 * Starts at -1, so an event whose window was never set can be told apart from window 0.
	 */
	private int windowId = -1;
	private String wifiData;
	
	public int getChannelID() {
		return channelID;
	}
	public void setChannelID(int cid) {
		this.channelID = cid;
	}
	
	public int getReturnResult() {
		return returnResult;
	}
	public void setReturnResult(int result) {
		this.returnResult = result;
	}
	public String getDeviceID() {
		return deviceID;
	}
	public void setDeviceID(String did) {
		this.deviceID = did;
	}
	
	public int getCommandType() {
		return commandType;
	}
	public void setCommandType(int ctype) {
		this.commandType = ctype;
	}
	public int getWindowId() {
		return windowId;
	}
	public void setWindowId(int winid) {
		this.windowId = winid;
	}
	public String getWifiData() {
		return wifiData;
	}
	public void setWifiData(String data) {
		this.wifiData = data;
	}
}
