/*
 * Package-private system fault for proxy setup errors. Its constructors only forward to
 * SystemFaultException. The two static helpers build message text for a missing descriptor and for
 * a missing connection type.
 */
package com.sap.aii.proxy.framework.core;

import com.sap.aii.util.misc.api.BabelMessage;

class BaseProxyException extends SystemFaultException
{
	
	private static final long serialVersionUID = 2009092002L;	
	
	/**
	 * The class name is appended as given, so a null name produces the text null.
	 */
	static String createMsg_NO_DESCRIPTOR(String className)
	{
		return new StringBuffer().append("No proxy descriptor found for ").append(className).toString();
	}

	static String createMsg_NO_CONNECTION_TYPE()
	{
		return "No connection type selected";
	}

	BaseProxyException()
	{
    	super();
	}
	
	BaseProxyException(Throwable rootCause)
	{
    	super(rootCause);
	}
	
	BaseProxyException(String msg)
	{
		super(msg);
	}
	
	BaseProxyException(String msg, Throwable rootCause)
	{
    	super(msg, rootCause);
	}
	
	BaseProxyException(BabelMessage babelMessage)
	{
		super(babelMessage);
	}
	
	BaseProxyException(BabelMessage babelMessage, Throwable rootCause)
	{
    	super(babelMessage, rootCause);
	}
}
