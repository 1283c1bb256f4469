/*
 * Defines a fixed set of connection parameter keys as typed constants whose toString returns the
 * key text; the protected constructor lets subclasses add more keys.
 */
package com.sap.ip.bi.sdk.dac.connector.impl;

public class BIConnectionConstants
{

	protected BIConnectionConstants( String name )
	{
		this.name = name;
	}

	private final String name;

	public String toString()
	{
		return name;
	}

	public static final BIConnectionConstants USERNAME = new BIConnectionConstants("UserName");

	public static final BIConnectionConstants PASSWORD = new BIConnectionConstants("Password");

	public static final BIConnectionConstants LANGUAGE = new BIConnectionConstants("Language");
}
