/*
 * Holds the current encoding settings for one channel and stream. These cover resolution, the
 * video encoder, frame and bit rate, interval, quality, bit type, encoder level, unit, the audio
 * encoder and the stream name. Each value has a plain getter and setter with no validation, and
 * every int reads as 0 until it is set.
 */
package com.milero.cftvpro.bean;

public class CurrentParam {
 private int chn;
 private int stream;
 private int width;
 private int height;
 private int v_enc;
 private int fps;
 private int bps;
 private int if_int;
 private int quality;
 private int bit_type;
 private int v_enc_level;
 private int i_unit;
 private int a_enc;
 private String streamname;
 
public void setChn(int chn){
	this.chn = chn;
}
public int getChn(){
	return this.chn;
}
public void setStream(int stream){
	this.stream = stream;
}
public int getStream(){
	return this.stream;
}
public void setWidth(int width){
	this.width = width;
}
public int getWidth(){
	return this.width;
}
/**
 * These accessors are spelled setHight and getHight while the field is height. Tools that read
 * bean properties from accessor names will therefore see a property called hight.
 */
public void setHight(int height){
	this.height = height;
}
public int getHight(){
	return this.height;
}
public void setV_enc(int v_enc){
	this.v_enc = v_enc;
}
public int getV_enc(){
	return this.v_enc;
}
public void setFps(int fps){
	this.fps = fps;
}
public int getFps(){
	return this.fps;
}
public void setBps(int bps){
	this.bps = bps;
}
public int getBps(){
	return this.bps;
}
public void setIf_int(int if_int){
	this.if_int = if_int;
}
public int getIf_int(){
	return this.if_int;
}
public void setQuality(int quality){
	this.quality = quality;
}
public int getQuality(){
	return this.quality;
}
public void setBit_type(int bit_type){
	this.bit_type = bit_type;
}
public int getBit_type(){
	return this.bit_type;
}
public void setV_enc_level(int v_enc_level){
	this.v_enc_level = v_enc_level;
}
public int getV_enc_level(){
	return this.v_enc_level;
}
public void setI_unit(int i_unit){
	this.i_unit = i_unit;
}
public int getI_unit(){
	return this.i_unit;
}
public void setA_enc(int a_enc){
	this.a_enc = a_enc;
}
public int getA_enc(){
	return this.a_enc;
}
/**
 * The stream name stays null until set, unlike the int fields, which start at 0.
 */
public void setStreamname(String streamname){
	this.streamname = streamname;
}
public String getStreamname(){
	return this.streamname;
}
 
 
}
