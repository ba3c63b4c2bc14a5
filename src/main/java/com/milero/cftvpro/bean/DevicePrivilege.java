/*
 * Holds five per-device permission flags: download, playback, preview, ptz and talk.
 */
package com.milero.cftvpro.bean;

public class DevicePrivilege {
 /**
  * These explicit false initialisers match Java's default, so a new instance grants none of the
  * five permissions until each one is set.
  */
 private boolean download=false;
 private boolean playback=false;
 private boolean preview=false;
 private boolean ptz=false;
 private boolean talk=false;
 
public void setDownload(boolean download){
	this.download = download;
}
public boolean getDownload(){
	return this.download;
}
public void setPlayback(boolean playback){
	this.playback = playback;
}
public boolean getPlayback(){
	return this.playback;
}
public void setPreview(boolean preview){
	this.preview = preview;
}
public boolean getPreview(){
	return this.preview;
}
public void setPtz(boolean ptz){
	this.ptz = ptz;
}
public boolean getPtz(){
	return this.ptz;
}
public void setTalk(boolean talk){
	this.talk = talk;
}
public boolean getTalk(){
	return this.talk;
}
 
 
}
