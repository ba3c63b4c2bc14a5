/*
 * Wraps the list of day strings; the calendar matches them by exact text, so each entry must use
 * the same pattern the calendar formats days with.
 */
package com.milero.cftvpro.bean;

import java.util.List;

/**
 * The days that hold recordings in the queried range, as the native player returns them:
 * {"data":["yyyy-MM-dd", ...]}. The calendar marks these days.
 */
public class RecordDateList {
 private List<String> data;

public void setData(List<String> data){
	this.data = data;
}
public List<String> getData(){
	return this.data;
}

}
