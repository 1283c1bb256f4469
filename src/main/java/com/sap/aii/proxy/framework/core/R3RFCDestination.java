package com.sap.aii.proxy.framework.core;

import java.io.Serializable;

/**
 *  Java-friendly wrapper of the <code>R3RFCDestination</code> object used in the SAP supplied XI
 *  API.
 *  It includes properties describing the R/3 system where the deployment (registration)
 *  of a proxy is desired.
 */
public interface R3RFCDestination extends Serializable
{
	/**
	 *  Returns this destination's host name.
	 *
	 *  @return the host name of the R/3 system.
	 */
	String getHostName();



	/**
	 *  Returns this destination's system name.
	 *
	 *  @return the system name of the R/3 system.
	 */
	String getSystemName();



	/**
	 *  Returns this destination's two digit system number.
	 *
	 *  @return the system number of the R/3 system.
	 */
	String getSystemNumber();



	/**
	 *  Returns this destination's three digit client ID.
	 *
	 *  @return the client ID of the R/3 system.
	 */
	String getClientId();
}
