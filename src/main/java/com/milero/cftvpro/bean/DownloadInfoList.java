/*
 * Wraps a list of DownloadVideoInfo entries, and the list is null until setDownloadList is called.
 */
package com.milero.cftvpro.bean;

import java.util.List;

public class DownloadInfoList {
 private List<DownloadVideoInfo> DownloadList;
 
public void setDownloadList(List<DownloadVideoInfo> DownloadList){
	this.DownloadList = DownloadList;
}
public List<DownloadVideoInfo> getDownloadList(){
	return this.DownloadList;
}
 
 
}
