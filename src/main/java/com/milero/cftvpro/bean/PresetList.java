/*
 * Holds the presets of one device channel: a device id, a channel number and a list of MessageList
 * entries. Each entry names one preset by id and name and carries a delete flag.
 */
package com.milero.cftvpro.bean;

import java.util.List;

public class PresetList {
 private String DeviceID;
 private int ChannelID;
 /**
  * Stays null until setMessageList is called.
  */
 private List<MessageList> messageList;
 
public void setMessageList(List<MessageList> messageList){
	this.messageList = messageList;
}
public List<MessageList> getMessageList(){
	return this.messageList;
}
public void setDeviceID(String DeviceID){
	this.DeviceID = DeviceID;
}
public void setChannelID(int ChannelID){
	this.ChannelID = ChannelID;
}

public String getDeviceID(){
	return this.DeviceID;
}
public int getChannelID(){
	return this.ChannelID;
}
/**
 * Not a static class, so each entry needs an enclosing PresetList instance. Each entry also
 * carries its own channel and device id, and nothing keeps them equal to the outer ones.
 */
public class MessageList {
 private int ChannelID;
 private String PresetName;
 private String DeviceID;
 private boolean IsDelete;
 private int PresetId;
 
public void setPresetId(int PresetId){
	this.PresetId = PresetId;
}
public int getPresetId(){
	return this.PresetId;
}
public void setChannelID(int ChannelID){
	this.ChannelID = ChannelID;
}
public int getChannelID(){
	return this.ChannelID;
}
public void setPresetName(String PresetName){
	this.PresetName = PresetName;
}
public String getPresetName(){
	return this.PresetName;
}
public void setDeviceID(String DeviceID){
	this.DeviceID = DeviceID;
}
public String getDeviceID(){
	return this.DeviceID;
}
/**
 * IsDelete is false until set, so a new entry is not marked for deletion.
 */
public void setIsDelete(boolean IsDelete){
	this.IsDelete = IsDelete;
}
public boolean getIsDelete(){
	return this.IsDelete;
}
 
 
}

}
