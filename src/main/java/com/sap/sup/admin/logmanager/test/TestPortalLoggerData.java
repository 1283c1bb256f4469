/*
 * Entry point whose main method does nothing when run.
 */
package com.sap.sup.admin.logmanager.test;

public class TestPortalLoggerData {
	
	public static void main(String[] args)
	{
	}
}
