/*
 * Holds one device record and its channels through plain getters and setters with no validation.
 * Field names start upper case because the JSON keys match them, so renaming a field breaks that
 * mapping. The nested Channels class is non-static, so every channel object is tied to the
 * DeviceInfo that created it. TypeFromDevice has no setter, so only the JSON mapping or reflection
 * can fill it.
 */
package com.milero.cftvpro.bean;

import java.util.List;

/**
 * A device as the web page sends it (JSON, keys = field names): login data, type, online status
 * and its channels. DeviceType 1 is a single-channel camera, 2 an NVR; TypeFromDevice 14 with
 * DeviceType 1 is a thermal (Panda) device. Status 0 means offline.
 */
public class DeviceInfo {
 private String ID;
 private String NickName;
 private String User;
 private String Password;
 private int NetLinkType;
 private int LocalPort;
 private String Address;
 private int Status;
 private int DeviceType;
 private int TypeFromDevice;
 /**
  * "Economic" devices have no colour or enable settings for privacy masks.
  */
 private String DeviceStyle;
 private boolean Expand;
 /**
  * Null until set; it may hold null entries for empty windows.
  */
 private List<Channels> Channels;

public void setID(String ID){
	this.ID = ID;
}
public String getID(){
	return this.ID;
}
public void setNickName(String NickName){
	this.NickName = NickName;
}
public String getNickName(){
	return this.NickName;
}
public void setUser(String User){
	this.User = User;
}
public String getUser(){
	return this.User;
}
public void setPassword(String Password){
	this.Password = Password;
}
public String getPassword(){
	return this.Password;
}
public void setNetLinkType(int NetLinkType){
	this.NetLinkType = NetLinkType;
}
public int getNetLinkType(){
	return this.NetLinkType;
}
public void setLocalPort(int LocalPort){
	this.LocalPort = LocalPort;
}
public int getLocalPort(){
	return this.LocalPort;
}
public void setAddress(String Address){
	this.Address = Address;
}
public String getAddress(){
	return this.Address;
}
public void setStatus(int Status){
	this.Status = Status;
}
public int getStatus(){
	return this.Status;
}
public void setDeviceType(int DeviceType){
	this.DeviceType = DeviceType;
}
public int getDeviceType(){
	return this.DeviceType;
}
/**
 * There is no matching setter, so this stays 0 unless the object was filled from JSON.
 */
public int getTypeFromDevice(){
	return this.TypeFromDevice;
}
public void setDeviceStyle(String DeviceStyle){
	this.DeviceStyle = DeviceStyle;
}
public String getDeviceStyle(){
	return this.DeviceStyle;
}
public void setExpand(boolean Expand){
	this.Expand = Expand;
}
public boolean getExpand(){
	return this.Expand;
}
/**
 * Stores the caller's list reference, not a copy, so later changes to that list show here; passing
 * null clears it.
 */
public void setChannels(List<Channels> Channels){
	this.Channels = Channels;
}
public List<Channels> getChannels(){
	return this.Channels;
}

/**
 * A non-static inner class; callers create it with deviceInfo.new Channels().
 * Status: 1 online, 0 offline, -1 error.
 */
public class Channels {
 /**
  * An int here, while GroupInfo keeps a channel ID as a String, so matching the two needs a
  * conversion.
  */
 private int ID;
 private String NickName;
 private int Status;
 /**
  * Per-channel selection flag; it defaults to false and is read through getIsSelect.
  */
 private boolean IsSelect;
 /**
  * Set when the user closed the window that showed this channel.
  */
 private boolean IsRemoveWindow;

public void setID(int ID){
	this.ID = ID;
}
public int getID(){
	return this.ID;
}
public void setNickName(String NickName){
	this.NickName = NickName;
}
public String getNickName(){
	return this.NickName;
}
public void setStatus(int Status){
	this.Status = Status;
}
public int getStatus(){
	return this.Status;
}
public void setIsSelect(boolean IsSelect){
	this.IsSelect = IsSelect;
}
public boolean getIsSelect(){
	return this.IsSelect;
}
public void setIsRemoveWindow(boolean IsRemoveWindow){
	this.IsRemoveWindow = IsRemoveWindow;
}
public boolean getIsRemoveWindow(){
	return this.IsRemoveWindow;
}
}

}
