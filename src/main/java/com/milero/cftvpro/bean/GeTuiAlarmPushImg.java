/*
 * Holds one alarm push image record: an image url, a source id, a time string, a channel and main
 * and sub type codes.
 */
package com.milero.cftvpro.bean;

public class GeTuiAlarmPushImg {
	/**
	 * Strings start empty rather than null, and the int fields start at -1. As a result, a getter
	 * for a field that was never set returns "" or -1, not null or 0.
	 */
	public GeTuiAlarmPushImg(){
		img_url = "";
		src_id = "";
		time = "";
		chn = -1;
		main_type = -1;
		sub_type = -1;
	}
	
	private String img_url;
	private String src_id;
	private String time;
	private int chn;
	private int main_type;
	private int sub_type;
	
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setChn(int chn) {
		this.chn = chn;
	}
	public int getChn() {
		return chn;
	}
	public void setSrc_id(String src_id) {
		this.src_id = src_id;
	}
	public String getSrc_id() {
		return src_id;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTime() {
		return time;
	}
	public void setMain_type(int main_type) {
		this.main_type = main_type;
	}
	public int getMain_type() {
		return main_type;
	}
	public void setSub_type(int sub_type) {
		this.sub_type = sub_type;
	}
	public int getSub_type() {
		return sub_type;
	}
}
