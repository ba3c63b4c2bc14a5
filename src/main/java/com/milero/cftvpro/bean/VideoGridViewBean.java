/*
 * Stores a cell index and a selection flag; sequence has no getter, and the flag is read through
 * getIsSelect.
 */
package com.milero.cftvpro.bean;

/**
 * One cell of the motion detection grid: its index and whether it is part of the region.
 */
public class VideoGridViewBean {
    private int sequence;
    private boolean select;

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean getIsSelect() {
        return select;
    }
}
