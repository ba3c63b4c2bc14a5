/*
 * Holds one alarm record. It stores the device and channel nicknames, the device id and ip, the
 * major and minor type codes, the link type, a read marker, the source id and type, a time string
 * and a uuid. Each value has a getter and setter that store it with no checks.
 */
package com.milero.cftvpro.bean;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so Java computes a default id from the class
 * shape. Adding or removing fields changes that id, and instances serialized earlier can then no
 * longer be read.
 */
public class AlarmInfo implements Serializable {
	private String channelNickname;//通道昵称
	private String device_id;
	private String info;
	private String ip;
	private int major_type;
	private int minor_type;
	private int net_linktype;
	private String nickname;
	/**
	 * The read marker is an int, not a boolean, and nothing here limits its range.
	 */
	private int read;
	private int src_id;
	private int src_type;
	/**
	 * Kept as a raw String and never parsed here, so any ordering or comparison by time is left to
	 * the caller.
	 */
	private String time;
	private String uuid;
	
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public String getDevice_id() {
		return device_id;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getInfo() {
		return info;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getIp() {
		return ip;
	}
	public void setMajor_type(int major_type) {
		this.major_type = major_type;
	}
	public int getMajor_type() {
		return major_type;
	}
	public void setMinor_type(int minor_type) {
		this.minor_type = minor_type;
	}
	public int getMinor_type() {
		return minor_type;
	}
	public void setNet_linktype(int net_linktype) {
		this.net_linktype = net_linktype;
	}
	public int getNet_linktype() {
		return net_linktype;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getNickname() {
		return nickname;
	}
	public void setRead(int read) {
		this.read = read;
	}
	public int getRead() {
		return read;
	}
	public void setSrc_id(int src_id) {
		this.src_id = src_id;
	}
	public int getSrc_id() {
		return src_id;
	}
	public void setSrc_type(int src_type) {
		this.src_type = src_type;
	}
	public int getSrc_type() {
		return src_type;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTime() {
		return time;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getUuid() {
		return uuid;
	}

	public void setChannelNickname(String channelNickname) {
		this.channelNickname = channelNickname;
	}

	public String getChannelNickname() {
		return channelNickname;
	}
}
