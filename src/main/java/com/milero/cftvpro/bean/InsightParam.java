/*
 * Holds one point with a direction and a done flag. The constructor places it at 0,0 with
 * direction 2 and not finished.
 */
package com.milero.cftvpro.bean;

public class InsightParam {
	public InsightParam(){ 
		x = 0; 
		y = 0; 
		direction = 2;
		isFinish = false;
	} 
	
	public int x;
	public int y;
	public int direction; //方向1 1-2  2 2-1
	public boolean isFinish; //是否画完绊线
}
