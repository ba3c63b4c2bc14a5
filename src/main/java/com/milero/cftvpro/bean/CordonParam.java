/*
 * Holds a mutable line segment with a crossing direction and an index number. The constructor
 * zeroes every field except direction, which starts at 2.
 */
package com.milero.cftvpro.bean;

public class CordonParam {
	public CordonParam(){ 
		startX = 0; 
		startY = 0; 
		endX = 0; 
		endY = 0; 
		direction = 2;//方向1 1-2  2 2-1
		orderNum = 0;
	} 
	
	public int startX;
	public int startY;
	public int endX;
	public int endY;
	public int direction; //方向1 1-2  2 2-1
	public int orderNum;  //绊线编号
}
