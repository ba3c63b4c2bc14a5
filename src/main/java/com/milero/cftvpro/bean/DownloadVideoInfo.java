/*
 * Describes one video download or local recording entry. It holds ids, a start and end time, a
 * state code, the device address and channel, a display name, percent done, a file path, a stream
 * type and a device id. All of these are plain fields with getters and setters.
 */
package com.milero.cftvpro.bean;

/**
 * Times are stored as raw Strings and never parsed here. Any sorting or duration math must convert
 * them first.
 */
public class DownloadVideoInfo {
	/** 下载id */
	private String DownloadId;
	/** 开始时间 */
	private String StartTime;
	/** 结束时间 */
	private String EndTime;
	/** 下载状态 */
	private int DownloadState;
	/** 设备adddess */
	private String DeviceAdrress;
	/** 通道id */
	private int ChannellId;
	/** 下载名字 */
	private String Name;
	/** 下载百分比 */
	private int DownloadPercen = 0;

	/**视频存储路径*/
	private String VideoPath;

	/**
	 * 类型0 表示远程录像,1-5表示客户端本地录像(普通，手动，移动，报警，网络摄像机)
	 */
	private int StreamType;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	/**
	 * Returns 0 for a new entry, because the field is initialised to 0.
	 */
	public int getDownloadPercen() {
		return DownloadPercen;
	}

	/**
	 * The value is stored as given with no clamping, so a caller passing something outside 0 to
	 * 100 gets it back unchanged.
	 */
	public void setDownloadPercen(int downloadPercen) {
		DownloadPercen = downloadPercen;
	}

	public String getVideoPath() {
		return VideoPath;
	}

	public void setVideoPath(String videoPath) {
		VideoPath = videoPath;
	}

	public int getStreamType() {
		return StreamType;
	}

	public void setStreamType(int streamType) {
		StreamType = streamType;
	}

	public void setDownloadId(String DownloadId) {
	 this.DownloadId = DownloadId;
	}

	public String getDownloadId() {
	 return this.DownloadId;
	}
	public void setStartTime(String StartTime) {
	 this.StartTime = StartTime;
	}

	public String getStartTime() {
	 return this.StartTime;
	}
	public void setEndTime(String EndTime) {
	 this.EndTime = EndTime;
	}

	public String getEndTime() {
	 return this.EndTime;
	}
	public void setDownloadState(int DownloadState) {
	 this.DownloadState = DownloadState;
	}

	public int getDownloadState() {
	 return this.DownloadState;
	}
	/**
	 * The device address is a separate field from DeviceId further down, and each must be set on
	 * its own.
	 */
	public void setDeviceAdrress(String DeviceAdrress) {
	 this.DeviceAdrress = DeviceAdrress;
	}

	public String getDeviceAdrress() {
	 return this.DeviceAdrress;
	}
	public void setChannellId(int ChannellId) {
	 this.ChannellId = ChannellId;
	}

	public int getChannellId() {
	 return this.ChannellId;
	}

	/** 设备id */
	private String DeviceId;
	/**
	 * Declared after the other accessors, and null until setDeviceId is called.
	 */
	public String getDeviceId() {
		return DeviceId;
	}

	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}

}
