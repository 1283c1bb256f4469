/*
 * Holds a connection's user and locale, starting with an empty user and the JVM default locale
 * read when the object is created. Only subclasses or code in the same package can construct it or
 * change the values through the protected setters.
 */
package com.sap.ip.bi.sdk.dac.connector.impl;

import com.sap.ip.bi.sdk.exception.BIRuntimeException;

import java.util.Locale;

public class BIConnectionInfo implements IBIConnectionInfo
{

	protected BIConnectionInfo()
	{

	}

	private Locale	locale	= Locale.getDefault();
	private String	user	= "";

	public static final IBIConnectionInfo DEFAULT = new BIConnectionInfo();

	public static void assertConnectionInfo( IBIConnectionInfo connectionInfo )
	{
		// Rejects null with a runtime exception in the default locale, since a null info has no
		// locale of its own to report in.
		if (connectionInfo == null)
		{
			throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector_5000");
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo#getUser()
	 */
	public String getUser()
	{
		return user;
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo#getLocale()
	 */
	public Locale getLocale()
	{
		return locale;
	}

	/**
	 * @param user the user to set
	 */
	protected void setUser( String user )
	{
		this.user = user;
	}

	/**
	 * @param locale the locale to set
	 */
	protected void setLocale( Locale locale )
	{
		this.locale = locale;
	}

}
