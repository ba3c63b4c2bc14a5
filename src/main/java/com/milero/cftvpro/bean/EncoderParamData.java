/*
 * Pairs a stream id with that stream's list of BaseCap entries. EncoderParam can therefore hold
 * one capability list per stream id.
 */
package com.milero.cftvpro.bean;

import java.util.List;

public class EncoderParamData {
 private int stream_id;
 private List<BaseCap> base_cap;
 
public void setStream_id(int stream_id){
	this.stream_id = stream_id;
}
public int getStream_id(){
	return this.stream_id;
}
public void setBase_cap(List<BaseCap> base_cap){
	this.base_cap = base_cap;
}
public List<BaseCap> getBase_cap(){
	return this.base_cap;
}
 
 
}
