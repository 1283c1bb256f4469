package com.sap.security.core.server.securestorage.exception;

/**
 * Raised by shell commands; wraps the cause from the secure storage layer for printing to the
 * shell.
 */
public class CommandException extends SecureStorageException
{
	/**
	 * Constructs an exception without an explanatory message.
	 * 
	 */
	public CommandException() {
		super();
	}
	
	/**
	 * Constructs an exception with an explanatory message.
	 * 
	 */
	public CommandException(String s)
	{
		super(s);    
	}
	
	/**
	 * Constructs an exception without an explanatory message.
	 * 
	 */
	public CommandException(Exception e)
	{
		super(e);    
	}
	
	/**
	 * Construct an exception with an nested exception e and an 
	 * explanatory message.
	 * 
	 */
	public CommandException(Exception e, String s)
	{
		// Keeps e as the nested exception and s as the message.
		super(e, s);
	}
}
