/*
 * Holds one mask area, with a setter for every field. chnid, alpha, mirror and type have setters
 * but no getters, so they are written here and read only by whatever serialises the object. No
 * setter checks its range, so callers must keep colours within 0-255 and the percentages within
 * the picture.
 */
package com.milero.cftvpro.bean.Region;

/**
 * One privacy mask area of a channel, as the device reads and writes it: colour in 0-255,
 * position and size in percent of the picture, enable 1 for on.
 */
public class ChnData {

    private int chnid;
    private int areaid;
    private String name;
    /**
     * An int rather than a boolean, since the device uses 1 for on; any other value passes through
     * unchanged.
     */
    private int enable;
    private int red;
    private int green;
    private int blue;
    private int alpha;
    /**
     * Left edge in percent, read together with width; for example, topx 10 and width 30 cover 10
     * to 40 percent of the picture width.
     */
    private int topx;
    private int topy;
    private int width;
    private int height;
    private int mirror;
    private int type;

    public void setChnid(int chnid) {
        this.chnid = chnid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getEnable() {
        return enable;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getRed() {
        return red;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getGreen() {
        return green;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }

    public int getBlue() {
        return blue;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setTopx(int topx) {
        this.topx = topx;
    }

    public int getTopx() {
        return topx;
    }

    public void setTopy(int topy) {
        this.topy = topy;
    }

    public int getTopy() {
        return topy;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setMirror(int mirror) {
        this.mirror = mirror;
    }

    public void setType(int type) {
        this.type = type;
    }

}
