/*
 * Holder for the four R/3 destination values; the package-private constructor stores them and each
 * getter returns its stored value as given, including null.
 */
package com.sap.aii.proxy.framework.core;

/**
 *  Standard implementation of the R3RFCDestination interface.
 */
class R3RFCDestinationImpl implements R3RFCDestination
{
	private static final long serialVersionUID = 2009092002L;
	private String hostName = null;
	private String systemName = null;
	private String systemNumber = null;
	private String clientId = null;

	///////////////////////////////////////////////////////////////////////////
	// Package private
	///////////////////////////////////////////////////////////////////////////
	R3RFCDestinationImpl(String hostName, String systemName, String systemNumber, String clientId)
	{
		// No checks are made here, so null or malformed values such as a one-digit system number
		// are kept unchanged.
		this.hostName = hostName;
		this.systemName = systemName;
		this.systemNumber = systemNumber;
		this.clientId = clientId;
	}



	public String getHostName()
	{
		return this.hostName;
	}



	public String getSystemName()
	{
		return this.systemName;
	}



	public String getSystemNumber()
	{
		return this.systemNumber;
	}



	public String getClientId()
	{
		return this.clientId;
	}
}
