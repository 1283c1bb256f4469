/*
 * Holds two version label constants, "3.0" and "3.2".
 */
package com.sap.engine.services.ejb3.administraton.impl;

public class Versions {

	public static final String V_3_0 = "3.0";
	
	public static final String V_3_2 = "3.2";
}
