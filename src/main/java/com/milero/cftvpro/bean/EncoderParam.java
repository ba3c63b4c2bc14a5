/*
 * Wraps a list of EncoderParamData entries, and the list stays null until set.
 */
package com.milero.cftvpro.bean;

import java.util.List;

public class EncoderParam {
 private List<EncoderParamData> data;
 
public void setData(List<EncoderParamData> data){
	this.data = data;
}
public List<EncoderParamData> getData(){
	return this.data;
}
 
 
}
