/*
 * Holds three flags for whether a device supports IO alarm, resolution and video speed settings.
 * All three are false until set.
 */
package com.milero.cftvpro.bean;

public class DeviceVersionSuppor {
 private boolean ioAlarm;
 private boolean resolution;
 private boolean videoSpeed;
 
public void setIoAlarm(boolean ioAlarm){
	this.ioAlarm = ioAlarm;
}
public boolean getIoAlarm(){
	return this.ioAlarm;
}
public void setResolution(boolean resolution){
	this.resolution = resolution;
}
public boolean getResolution(){
	return this.resolution;
}
public void setVideoSpeed(boolean videoSpeed){
	this.videoSpeed = videoSpeed;
}
public boolean getVideoSpeed(){
	return this.videoSpeed;
}
 
 
}
