/*
 * Describes one selectable device channel: its id, channel number, a selection flag and a status
 * code.
 */
package com.milero.cftvpro.bean;

public class Devices {
	private String ID;
	private int ChannelID;
	private boolean select;
	/**
	 * Starts at 0, so an instance whose status was never set reads as the first state in the note.
	 */
	private int status = 0; // 0 在线 1 离线 2 未激活
	public void setID(String ID){
		this.ID = ID;
	}
	public String getID(){
		return this.ID;
	}
	public void setChannelID(int ChannelID){
		this.ChannelID = ChannelID;
	}
	public int getChannelID(){
		return this.ChannelID;
	}
	public void setSelect(boolean select){
		this.select = select;
	}
	public boolean getSelect(){
		return this.select;
	}
	public void setStatus(int status) {
	 this.status = status;
	}
	public int getStatus() {
	 return this.status;
	}
}
