/*
 * Holds two single-bit values, 0x01 and 0x02, which can be combined with bitwise OR and tested
 * with AND.
 */
package com.milero.cftvpro.bean;

public class FLAG {
    public static int OPEN_VIDEO = 0X01;//打开视频
    public static int REMOVE_CHANNEL= 0X02;//摘掉通道
}
