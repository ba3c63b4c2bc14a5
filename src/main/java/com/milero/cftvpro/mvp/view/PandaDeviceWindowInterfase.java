package com.milero.cftvpro.mvp.view;

/**
 * Marker view type with no methods.
 */
public interface PandaDeviceWindowInterfase {
}
