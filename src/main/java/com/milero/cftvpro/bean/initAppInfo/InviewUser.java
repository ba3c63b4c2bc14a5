package com.milero.cftvpro.bean.initAppInfo;

/**
 * The signed-in account part of the application settings; no setting is read from it yet.
 */
public class InviewUser {
}
