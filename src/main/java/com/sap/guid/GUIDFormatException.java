/*
 * Checked exception declared by the generator's byte-array and string parsing methods.
 */
package com.sap.guid;

public class GUIDFormatException extends Exception 
{
	public GUIDFormatException()
	{
		super();
	}
	
	public GUIDFormatException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
