/*
 * Groups a list of BaseCap entries under an encoding type number and its name.
 */
package com.milero.cftvpro.bean;

import java.util.List;

public class CapParam {
 private int en_type;
 private String en_name;
 private List<BaseCap> base_cap;
 
public void setEn_type(int en_type){
	this.en_type = en_type;
}
public int getEn_type(){
	return this.en_type;
}
public void setEn_name(String en_name){
	this.en_name = en_name;
}
public String getEn_name(){
	return this.en_name;
}
/**
 * Stores the caller's list reference as given, and getBase_cap returns null until it is set.
 */
public void setBase_cap(List<BaseCap> base_cap){
	this.base_cap = base_cap;
}
public List<BaseCap> getBase_cap(){
	return this.base_cap;
}
 
 
}
