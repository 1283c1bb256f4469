/*
 * Checked exception declared when creating a GUID for a requested version.
 */
package com.sap.guid;

public class GUIDVersionException extends Exception
{
	private static final long serialVersionUID = 4711;
}
