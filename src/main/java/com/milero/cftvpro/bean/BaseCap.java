/*
 * Describes one video size capability: a size label with its width and height, plus minimum and
 * maximum bounds for frame rate, bit rate, quality and interval.
 */
package com.milero.cftvpro.bean;

/**
 * Nothing here keeps each minimum at or below its maximum, or ties the size label to width and
 * height. Unset ints read as 0, so a range of 0 to 0 may simply mean the value was never filled
 * in.
 */
public class BaseCap {
 private String size;
 private int width;
 private int height;
 private int max_fps;
 private int min_fps;
 private int max_bps;
 private int min_bps;
 private int max_qul;
 private int min_qul;
 private int max_inval;
 private int min_inval;
 
public void setSize(String size){
	this.size = size;
}
public String getSize(){
	return this.size;
}
public void setWidth(int width){
	this.width = width;
}
public int getWidth(){
	return this.width;
}
public void setHeight(int height){
	this.height = height;
}
public int getHeight(){
	return this.height;
}
public void setMax_fps(int max_fps){
	this.max_fps = max_fps;
}
public int getMax_fps(){
	return this.max_fps;
}
public void setMin_fps(int min_fps){
	this.min_fps = min_fps;
}
public int getMin_fps(){
	return this.min_fps;
}
public void setMax_bps(int max_bps){
	this.max_bps = max_bps;
}
public int getMax_bps(){
	return this.max_bps;
}
public void setMin_bps(int min_bps){
	this.min_bps = min_bps;
}
public int getMin_bps(){
	return this.min_bps;
}
public void setMax_qul(int max_qul){
	this.max_qul = max_qul;
}
public int getMax_qul(){
	return this.max_qul;
}
public void setMin_qul(int min_qul){
	this.min_qul = min_qul;
}
public int getMin_qul(){
	return this.min_qul;
}
public void setMax_inval(int max_inval){
	this.max_inval = max_inval;
}
public int getMax_inval(){
	return this.max_inval;
}
public void setMin_inval(int min_inval){
	this.min_inval = min_inval;
}
public int getMin_inval(){
	return this.min_inval;
}
 
 
}
