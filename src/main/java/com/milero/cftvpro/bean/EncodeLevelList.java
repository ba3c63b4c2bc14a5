/*
 * Holds a single encoder level number, which reads as 0 until set.
 */
package com.milero.cftvpro.bean;

public class EncodeLevelList {
 private int encoder_level;
 
public void setEncoder_level(int encoder_level){
	this.encoder_level = encoder_level;
}
public int getEncoder_level(){
	return this.encoder_level;
}
 
 
}
