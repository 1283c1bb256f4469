/*
 * Abstract base for system faults whose getMessage appends the XML form of the inherited fault to
 * the plain message text.
 */
package com.sap.aii.proxy.framework.core;

import com.sap.aii.util.misc.api.BabelMessage;

public abstract class SystemFaultException extends FaultException
{
	private static final long serialVersionUID = 20100902L;
	/**
	 * Element name passed to toXml, so the fault's XML is rendered under this tag.
	 */
	private static final String SYSTEM_FAULT_TAG = "System fault";
	
	///////////////////////////////////////////////////////////////////////////
	// Constructors
	///////////////////////////////////////////////////////////////////////////
	// Package private
	SystemFaultException()
	{
		super();
	}



	// Package private
	SystemFaultException(Throwable originalError)
	{
		super(originalError);
	}



	// Package private
	SystemFaultException(String message)
	{
		super(message);
	}



	// Package private
	SystemFaultException(String message, Throwable originalError)
	{
		super(message, originalError);
	}



	// Package private
	SystemFaultException(BabelMessage bmessage)
	{
		super(bmessage);
	}



	// Package private
	SystemFaultException(BabelMessage bmessage, Throwable originalError)
	{
		super(bmessage, originalError);
	}



	///////////////////////////////////////////////////////////////////////////
	// Public
	///////////////////////////////////////////////////////////////////////////
	public final String getMessage()
	{
		// The method is final, so subclasses cannot change this composition; with neither a
		// message nor a fault the result is an empty string, not null.
		StringBuffer buffer = new StringBuffer();
		String message = super.getMessage();
		if (message != null)
		{
			buffer.append(message);
		}
		// The XML follows the message directly, with no separator between them.
		if (super.fault != null)
		{
			String faultXmlTag = SYSTEM_FAULT_TAG;
			String xml = super.fault.toXml(faultXmlTag, null);
			buffer.append(xml);
		}
		return new String(buffer);
	}
} // End of SystemFaultException
