/*
 * Holds the parsed list; WifiSign is a non-static inner class with getters only, so a parser
 * supplies its values.
 */
package com.milero.cftvpro.bean;

import java.util.List;

/**
 * WiFi signal per channel, from the device event: {"wifi_sign":[{"chn","level"}]}.
 * Level 0 is the strongest signal, 4 the weakest.
 */
public class WiFiData {
 private List<WifiSign> wifi_sign;

public List<WifiSign> getWifi_sign(){
	return this.wifi_sign;
}

public class WifiSign {
 private int chn;
 private int level;

public int getChn(){
	return this.chn;
}
public int getLevel(){
	return this.level;
}
}

}
