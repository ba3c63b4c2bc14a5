/*
 * Holds a width, a height and four edge values, all of which the constructor sets to zero.
 */
package com.milero.cftvpro.bean;

public class GridViewRect {
	public GridViewRect(){ 
		w = 0; 
		h = 0; 
		t = 0; 
		r = 0; 
		b = 0; 
		l = 0;
	} 
	
	public int w;
	public int h;
	public int t;
	public int r;
	public int b;
	public int l;
}
