/*
 * Public data access exception for type errors. Each constructor forwards its message,
 * BabelMessage or root cause unchanged to DataAccessException.
 */
package com.sap.aii.proxy.framework.core;

import com.sap.aii.util.misc.api.BabelMessage;

public class BaseTypeException extends DataAccessException
{
	public BaseTypeException()
	{
		super();
	}
	
	public BaseTypeException(Throwable rootCause)
	{
		super(rootCause);
	}
	
	public BaseTypeException(String msg)
	{
		super(msg);
	}
	
	public BaseTypeException(String msg, Throwable rootCause)
	{
		super(msg, rootCause);
	}
	
	public BaseTypeException(BabelMessage babelMessage)
	{
		super(babelMessage);
	}
	
	public BaseTypeException(BabelMessage babelMessage, Throwable rootCause)
	{
		super(babelMessage,rootCause);
	}
}
