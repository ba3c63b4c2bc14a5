/*
 * Holds the fields of one alarm push message; PushType is a non-static inner class, so each
 * instance needs an enclosing AlarmPushType.
 */
package com.milero.cftvpro.bean;

/**
 * Alarm push text in the "push_v2" form.
 */
public class AlarmPushType {

/**
 * main_type 7 is a temperature alarm, 9 a face or plate alarm; sub_type tells the kind within it.
 */
public class PushType {
 private int main_type;
 private int sub_type;
 private int chn;
 private String img_url;

public int getMain_type(){
	return this.main_type;
}
public int getSub_type(){
	return this.sub_type;
}
public int getChn(){
	return this.chn;
}
public String getImg_url(){
	return this.img_url;
}
}

}
