/*
 * View contract with one callback that hands the screen a new hint string to show.
 */
package com.milero.cftvpro.mvp.view;

public interface InsightInterfase {
    public void updateHint(String strHint);
}
