/*
 * Plain holder of a display name and a checked flag, set and read through accessors with no
 * checks.
 */
package com.milero.cftvpro.bean;

/**
 * One row of the stream settings list: a stream, resolution ("W*H"), frame rate or bit rate
 * value, and whether it is the one in use.
 */
public class ChildModel {
    private String name;
    /**
     * Stays false until setChecked(true) is called.
     */
    private boolean checked;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
