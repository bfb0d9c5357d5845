/*
 * Compile-time debug switches; the two sub-flags are true only while DEBUG is.
 */
package com.welrolio.privilege.activity;

public class GroupPurchaseSettings {

	public static final boolean DEBUG = true;
	public static final boolean LOCATION_DEBUG = DEBUG && true;
	public static final boolean PARSER_DEBUG = DEBUG && true;
	

}
