/*
 * Carries only a channel ID, read through getID, with no setter.
 */
package com.milero.cftvpro.bean;

/**
 * The channel the user picked on the web page.
 */
public class ChannelInfo {
	private int ID;

	public int getID() {
		return ID;
	}
}
