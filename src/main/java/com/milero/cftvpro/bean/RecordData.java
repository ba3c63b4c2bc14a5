/*
 * Holds the list parsed from the recordings JSON; Data is a non-static inner class whose fields
 * have getters only, so a parser fills them.
 */
package com.milero.cftvpro.bean;

import java.util.List;

/**
 * One day's recordings (local or cloud) as the native player returns them:
 * {"data":[{"s_time","e_time","file_name","is_alarm"}]}, times as "yyyy-MM-dd HH:mm:ss".
 */
public class RecordData {
 private List<Data> data;

public void setData(List<Data> data){
	this.data = data;
}
public List<Data> getData(){
	return this.data;
}

public class Data {
 /**
  * Kept as text; callers parse it with the pattern noted above.
  */
 private String s_time;
 private String e_time;
 /**
  * Name of the cloud video file; local recordings may leave it empty.
  */
 private String file_name;
 /**
  * Defaults to false until the entry is filled.
  */
 private boolean is_alarm;

public String getS_time(){
	return this.s_time;
}
public String getE_time(){
	return this.e_time;
}
public String getFile_name(){
	return this.file_name;
}
public boolean getIs_alarm(){
	return this.is_alarm;
}
}

}
