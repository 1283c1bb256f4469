package com.sap.ip.bi.sdk.dac.connector.impl;

import java.util.Locale;

/**
 * This interface supplies the basic information about the connection, such as
 * the user and the locale.
 */
public interface IBIConnectionInfo {

	/**
	 * Implementations that need no custom user or locale can use this shared default, which
	 * BIRelational uses until a constructor replaces it.
	 */
	final IBIConnectionInfo DEFAULT = BIConnectionInfo.DEFAULT;

	/**
	 * Gets the user/logon for the session.
	 * 
	 * @return the user/logon
	 */
	String getUser();

	/**
	 * Gets the locale for the session.
	 * 
	 * @return the locale
	 */
	Locale getLocale();

}
