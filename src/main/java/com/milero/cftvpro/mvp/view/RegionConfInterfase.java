/*
 * View contract with one callback asking the screen to change the selection state of its colour
 * list.
 */
package com.milero.cftvpro.mvp.view;

public interface RegionConfInterfase {
    public void changeShowColourListSelecteState();
}
