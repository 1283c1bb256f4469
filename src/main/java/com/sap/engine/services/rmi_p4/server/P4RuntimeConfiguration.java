/*
 * Holds the tunneling settings of the P4 service, read from Properties by updateServiceProperties,
 * which both the constructor and updateProperties call. Each of the five recognized keys that is
 * present overwrites its field. An absent key leaves the previous value, so fields that are never
 * set stay false or 0.
 */
package com.sap.engine.services.rmi_p4.server;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.runtime.RuntimeConfiguration;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.util.Properties;

public class P4RuntimeConfiguration extends RuntimeConfiguration
{
	
	private boolean allowNonSSLTunneling;
	private int tunnelingServersideNoreplyTimeout;
	private int tunnelingShortSessionTimeout;
	private int tunnelingDefaultSessionTimeout;
	private int tunnelingServerConnection_outputBufferCapacity;
	
	/**
	 * A null argument leaves every setting at its default; a non-numeric value makes parseInt
	 * throw NumberFormatException out of the constructor, unwrapped.
	 */
	public P4RuntimeConfiguration( Properties startTimeProperties) throws ServiceException
	{
		
		if( startTimeProperties != null)
		{
			updateServiceProperties(startTimeProperties);
		}
	}
	
	/**
	 * Returns how many recognized keys were present, for example 2 for a set holding
	 * ALLOW_NON_SSL_TUNNELING and one timeout; unknown keys are ignored. Any value other than
	 * "true", in any case, sets the boolean to false.
	 */
	public int updateServiceProperties( Properties newProroperties)
	{
		int out = 0;
		String newValue = newProroperties.getProperty("ALLOW_NON_SSL_TUNNELING");
		if( newValue != null)
		{
			allowNonSSLTunneling = Boolean.parseBoolean( newValue);
			out++;
		}

		newValue = newProroperties.getProperty("TUNNELING_SERVERSIDE_NO_REPLY_TIMEOUT");
		if( newValue != null)
		{
			tunnelingServersideNoreplyTimeout = Integer.parseInt(newValue);
			out++;
		}

		newValue = newProroperties.getProperty("TUNNELING_SHORT_SESSION_TIMEOUT");
		if( newValue != null)
		{
			tunnelingShortSessionTimeout = Integer.parseInt(newValue);
			out++;
		}
		newValue = newProroperties.getProperty("TUNNELING_DEFAULT_SESSION_TIMEOUT");
		if( newValue != null)
		{
			tunnelingDefaultSessionTimeout = Integer.parseInt(newValue);
			out++;
		}
		
		newValue = newProroperties.getProperty("TUNNELING_SERVER_CONNECTION_OUTPUT_BUFFER_CAPACITY");
		if( newValue != null)
		{
			tunnelingServerConnection_outputBufferCapacity = Integer.parseInt(newValue);
			out++;
		}
		
		return out;
	}
	
	/**
	 * Returns true only if the key is one of the five recognized names, whatever the value.
	 */
	public boolean setServiceProperty( String key, String value)
	{
		Properties newProroperties = new Properties();
		newProroperties.setProperty( key, value);
		int changed = 0;
		changed = updateServiceProperties( newProroperties);
		return changed > 0;
	}
	
	@Override
	public void updateProperties( Properties newProroperties) throws ServiceException
	{
		try
		{
			// Parse failures arrive wrapped in ServiceException, and keys processed before the
			// failing one keep their new values.
			updateServiceProperties( newProroperties);
		} catch (Exception e)
		{
    	throw new ServiceException( P4Logger.getLocation(), e);
		}
	}

	
	public boolean getAllowNonSSLTunneling()
	{
		return allowNonSSLTunneling;
	}

	public int getTunnelingServersideNoreplyTimeout()
	{
		return tunnelingServersideNoreplyTimeout;
	}
	
	public int getTunnelingShortSessionTimeout()
	{
		return tunnelingShortSessionTimeout;
	}

	public int getTunnelingDefaultSessionTimeout()
	{
		return tunnelingDefaultSessionTimeout;
	}


	public int getTunnelingServerConnection_outputBufferCapacity()
	{
		return tunnelingServerConnection_outputBufferCapacity;
	}

}
